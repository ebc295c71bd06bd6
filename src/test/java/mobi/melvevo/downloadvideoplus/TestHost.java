/*
 * settle advances time in 10 ms steps. Each step first starts a pending download service, then
 * runs the main looper's tasks due in that step.
 */
package mobi.melvevo.downloadvideoplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.liulishuo.filedownloader.services.FileDownloadService;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the system's part for the tests and the start command: starts the services the app asked
 * for and lets the main looper run.
 */
public final class TestHost {

    public static void settle(long millis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // One round per 10 ms: settle(1000) makes 100 rounds, and each round also sleeps 10 ms of
        // real time so background threads can progress.
        for (long waited = 0; waited < millis; waited += 10) {
            // Only the head of the started-service queue is examined, and it is removed only when
            // it is the download service. startCommand(0, 1) passes no flags and start id 1.
            Intent started = shadowOf(app).peekNextStartedService();
            if (started != null && started.getComponent() != null && started.getComponent().getClassName()
                    .equals(FileDownloadService.SharedMainProcessService.class.getName())) {
                shadowOf(app).getNextStartedService();
                Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, started)
                        .create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}

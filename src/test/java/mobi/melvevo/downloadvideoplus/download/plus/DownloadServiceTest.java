/*
 * Drives DownloadService directly with start commands against a local HTTP server, then checks the
 * broadcasts it sends, the file on disk, the stored download row and the posted notification. send
 * builds each command with the id the downloader derives from url and path, creating the service
 * once per test and reusing it; sent scans the application's recorded broadcasts; await polls a
 * condition for about five seconds. The /slow.mp4 route stalls its first full request on the
 * release latch so a test can pause mid-download, and stop counts the latch down so that no
 * handler keeps waiting.
 */
package mobi.melvevo.downloadvideoplus.download.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import mobi.melvevo.downloadvideoplus.TestHost;
import mobi.melvevo.downloadvideoplus.activity.MainActivity;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.model.ItemDownload;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * Every command sent and every broadcast checked uses this prefix plus ADD, PENDING, PROGRESS,
     * PAUSE, RESUME, CANCEL, COMPLETE or ERROR.
     */
    private static final String ACTION = "mobi.melvevo.downloadvideoplus.service.download.action.";
    /**
     * Counted down by the pause test after pausing, or in stop, to let the stalled /slow.mp4
     * request end.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Counts requests to /slow.mp4 for bytes 0-899 so that only the first of them stalls.
     */
    private final AtomicInteger slowRequests = new AtomicInteger();
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private ServiceController<DownloadService> service;

    @Before
    public void serve() throws Exception {
        // 900 zero bytes serve as the clip on both routes.
        byte[] clip = new byte[900];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A thread pool lets a stalled /slow.mp4 handler and a later request run at the same time.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/clip.mp4", exchange -> {
            exchange.sendResponseHeaders(200, clip.length);
            exchange.getResponseBody().write(clip);
            exchange.close();
        });
        // serves ranges; the first request for the whole rest gets 300 bytes, then waits until released and breaks off
        server.createContext("/slow.mp4", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // A header such as bytes=300- is cut after its six-character prefix and split with the
            // empty end kept; an empty end means up to the last byte, 899.
            String[] bounds = range == null ? new String[] {"0", "899"} : range.substring(6).split("-", -1);
            int from = Integer.parseInt(bounds[0]);
            int to = bounds[1].isEmpty() ? 899 : Integer.parseInt(bounds[1]);
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/900");
            // The length is to+1-from, for example 600 for 300-899; the status is 206 only when a
            // Range was requested.
            exchange.sendResponseHeaders(range == null ? 200 : 206, to + 1 - from);
            // Only the first request for bytes 0-899 stalls after 300 bytes; any later request,
            // such as a resume from 300, gets its whole range.
            if (from == 0 && to == 899 && slowRequests.getAndIncrement() == 0) {
                exchange.getResponseBody().write(clip, 0, 300);
                exchange.getResponseBody().flush();
                try { release.await(10, TimeUnit.SECONDS); } catch (InterruptedException ignored) { }
            } else {
                exchange.getResponseBody().write(clip, from, to + 1 - from);
            }
            exchange.close();
        });
        server.start();
        // the downloader checks the free space before it writes a file that is served in ranges
        ShadowStatFs.registerStats(app.getFilesDir(), 100, 100, 100);
    }

    @After
    public void stop() {
        // Releases any handler still stalled so that it does not wait on the latch after the test.
        release.countDown();
        server.stop(0);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    private int send(String action, String url, String path) {
        // Uses the downloader's own id for this url and path, so the ids in broadcasts and
        // database rows can be predicted.
        int id = FileDownloadUtils.generateId(url, path);
        Intent intent = new Intent(app, DownloadService.class).setAction(ACTION + action).putExtra("id", id)
                .putExtra("name", "clip").putExtra("url", url).putExtra("path", path).putExtra("size", 900L);
        // The first command creates the service and later ones reuse it, so PAUSE or CANCEL reach
        // the same instance that started the download.
        if (service == null) {
            service = Robolectric.buildService(DownloadService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, 1);
        return id;
    }

    private boolean sent(String action, int id) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Matches on both action and id; an intent without an id reads as 0.
            if (intent.getAction().equals(ACTION + action) && intent.getIntExtra("id", 0) == id) {
                return true;
            }
        }
        return false;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, stopping as soon as the condition holds;
        // a timeout does not fail here, the assertions that follow do.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            TestHost.settle(10);
        }
    }

    private Notification notification(int id) {
        // Returns null when no notification with that id is posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private int download(File file) throws InterruptedException {
        int id = send("ADD", url("clip.mp4"), file.getPath());
        await(() -> sent("COMPLETE", id));
        return id;
    }

    @Test
    public void addDownloadsTheUrlStoresCompleteAndNotifies() throws Exception {
        File file = new File(app.getFilesDir(), "clip.mp4");
        int id = download(file);

        assertTrue(sent("ADD", id));
        assertTrue(sent("PENDING", id));
        assertEquals(900, file.length());
        ItemDownload row = BrowserApp.getInstance().downloadDatabase.getDownloadById(id);
        // A completed row stores progress -3.
        assertEquals(-3, row.getProgress());
        Notification notification = notification(id);
        assertNotNull(notification);
        assertEquals("clip", notification.extras.getString(Notification.EXTRA_TITLE));
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void cancelRemovesRowFileAndNotificationAndBroadcasts() throws Exception {
        File file = new File(app.getFilesDir(), "cancel.mp4");
        int id = download(file);
        assertTrue(file.exists());

        // Cancel resolves the id from the same url and path, so it reaches the finished row.
        send("CANCEL", url("clip.mp4"), file.getPath());
        assertFalse(file.exists());
        assertFalse(BrowserApp.getInstance().downloadDatabase.existsById(id));
        assertNull(notification(id));
        assertTrue(sent("CANCEL", id));

        // An id with no row and no download still gets a CANCEL broadcast.
        int unknown = send("CANCEL", url("none.mp4"), file.getPath());
        assertTrue(sent("CANCEL", unknown));
    }

    @Test
    public void pauseThenResumeFinishesTheDownload() throws Exception {
        File file = new File(app.getFilesDir(), "slow.mp4");
        int id = send("ADD", url("slow.mp4"), file.getPath());
        // Waits for the first PROGRESS while the stalled request has sent 300 of its 900 bytes.
        await(() -> sent("PROGRESS", id));
        // Keeps the row's date to show later that resuming does not rewrite it.
        long date = BrowserApp.getInstance().downloadDatabase.getDownloadById(id).toContentValues().getAsLong("date");

        send("PAUSE", url("slow.mp4"), file.getPath());
        await(() -> sent("PAUSE", id));
        // A paused row stores -2, and the target file does not exist while the download is
        // unfinished.
        assertEquals(-2, BrowserApp.getInstance().downloadDatabase.getDownloadById(id).getProgress());
        assertFalse(file.exists());
        // Lets the stalled handler end now, and the short settle gives it time before resume sends
        // a new request.
        release.countDown();
        TestHost.settle(300);

        // Any request after the first is served without stalling, so the resumed download can
        // finish.
        send("RESUME", url("slow.mp4"), file.getPath());
        await(() -> sent("COMPLETE", id));
        assertEquals(900, file.length());
        ItemDownload row = BrowserApp.getInstance().downloadDatabase.getDownloadById(id);
        assertEquals(-3, row.getProgress());
        // The date survives pause and resume unchanged.
        assertEquals(date, (long) row.toContentValues().getAsLong("date"));
    }

    @Test
    public void failingUrlBroadcastsError() throws Exception {
        File file = new File(app.getFilesDir(), "missing.mp4");
        // No route matches /missing.mp4, so the server answers 404.
        int id = send("ADD", url("missing.mp4"), file.getPath());
        await(() -> sent("ERROR", id));
        // A failed row stores -1, and no file is left behind.
        assertEquals(-1, BrowserApp.getInstance().downloadDatabase.getDownloadById(id).getProgress());
        assertFalse(file.exists());
    }
}

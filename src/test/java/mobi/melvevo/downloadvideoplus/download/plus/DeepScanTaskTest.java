/*
 * Runs DeepScanTask against a local HTTP server whose answers depend only on the request path, and
 * records each onScanFinished result in reports as a string of path and size pairs. scan builds
 * the task on a fresh MainActivity, turns the given paths into full URLs, executes it and waits
 * about a second for a report. Cases check that duplicates are dropped, that a redirect is
 * followed, that cancelling through the progress dialog works, and that a request times out.
 */
package mobi.melvevo.downloadvideoplus.download.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.melvevo.downloadvideoplus.TestHost;
import mobi.melvevo.downloadvideoplus.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepScanTaskTest {
    private HttpServer server;
    private final List<String> reports = new ArrayList<>();

    @Before
    public void serve() throws Exception {
        // .mp4 and .webm are video, of 100 bytes per character of the path; /slow answers after 2 s,
        // /silent.mp4 after 60 s
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every answer carries a Location header pointing to /b.webm, but only /moved answers 302;
        // bodies are empty (length -1), so only the headers matter.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            try { Thread.sleep(path.equals("/slow") ? 2000 : path.equals("/silent.mp4") ? 60000 : 0); } catch (InterruptedException ignored) { }
            exchange.getResponseHeaders().set("Location", url("/b.webm"));
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".mp4") ? "video/mp4"
                    : path.endsWith(".webm") ? "VIDEO/webm" : "text/html");
            // The size is 100 times the path length including the slash: /a.mp4 has 6 characters
            // and gives 600, and /b.webm gives 700.
            exchange.getResponseHeaders().set("Content-Length", "" + path.length() * 100);
            exchange.sendResponseHeaders(path.equals("/moved") ? 302 : 200, -1);
            exchange.close();
        });
        server.start();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private DeepScanTask scan(int mode, String... paths) throws Exception {
        DeepScanTask task = new DeepScanTask(Robolectric.buildActivity(MainActivity.class).setup().get(), mode) {
            @Override
            protected void onScanFinished(ArrayList<TempDownloadDetail> found) {
                super.onScanFinished(found);
                String report = "";
                // Strips the server prefix so that reports read like "/a.mp4 600 "; each entry
                // ends with a space.
                for (TempDownloadDetail detail : found) report += detail.url.replace(url(""), "") + " " + detail.size + " ";
                reports.add(report);
            }
        };
        // Rewrites the caller's array in place into absolute URLs before execute.
        for (int i = 0; i < paths.length; i++) paths[i] = url(paths[i]);
        task.execute(paths);
        // Polls up to 50 times at 20 ms and returns early once a report arrives; the slow cases
        // return before any report exists.
        for (int i = 0; i < 50 && reports.isEmpty(); i++) TestHost.settle(20);
        return task;
    }

    @Test
    public void scanKeepsEachVideoOnceAndFollowsA302() throws Exception {
        // probed last to first: /c.mp4 has the size of /a.mp4, the first /a.mp4 repeats the last
        scan(0, "/c.mp4", "/a.mp4", "/moved", "/page", "/a.mp4");
        // /page is text/html and is dropped, /moved yields /b.webm at 700, and /c.mp4 is missing
        // even though it differs from /a.mp4 only in name, so a repeated size counts as the same
        // video.
        assertEquals(Arrays.asList("/a.mp4 600 /b.webm 700 "), reports);
    }

    @Test
    public void dismissingTheDialogCancelsAndReportsWhatWasFound() throws Exception {
        // Mode 1 shows a progress dialog; /a.mp4 is probed first and found while /slow is still
        // holding its answer for 2 s.
        DeepScanTask task = scan(1, "/slow", "/a.mp4");
        assertEquals("Scanning for videos: 1 found", shadowOf(task.progressDialog).getMessage().toString());
        // Cancelling the dialog cancels the task, which still reports the one video found so far.
        task.progressDialog.cancel();
        TestHost.settle(1500);
        assertTrue(task.isCancelled());
        assertEquals(Arrays.asList("/a.mp4 600 "), reports);
    }

    @Test
    public void aServerThatNeverAnswersIsGivenUpAfterFiveSeconds() throws Exception {
        // /a.mp4 is probed first; /silent.mp4 holds for 60 s, and the 6 s wait shows that the scan
        // still finishes, giving up on it after about five seconds.
        scan(0, "/silent.mp4", "/a.mp4");
        TestHost.settle(6000);
        assertEquals(Arrays.asList("/a.mp4 600 "), reports);
    }
}

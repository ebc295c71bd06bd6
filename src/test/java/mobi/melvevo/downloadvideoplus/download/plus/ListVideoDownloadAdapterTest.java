/*
 * Sets up one paused and one completed download and checks how ListVideoDownloadAdapter shows them
 * in a RecyclerView and passes clicks on. A local server sends 300 of 900 bytes and never the
 * rest, so a real FileDownloader task reaches 300 bytes and is then paused; the second item points
 * at an empty file that already exists. The adapter's click listener records the row position for
 * the cancel view and -2 for any other view.
 */
package mobi.melvevo.downloadvideoplus.download.plus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;
import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.TestHost;
import mobi.melvevo.downloadvideoplus.activity.MainActivity;
import mobi.melvevo.downloadvideoplus.model.ItemDownload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class ListVideoDownloadAdapterTest {

    @Test
    public void showsAPausedAndACompletedDownloadAndPassesClicksOn() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {   // 300 of 900 bytes, the rest never comes
            exchange.getResponseHeaders().set("Content-Range", "bytes 0-899/900");
            exchange.sendResponseHeaders(206, 900);
            exchange.getResponseBody().write(new byte[300]);
            exchange.getResponseBody().flush();
        });
        server.start();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowStatFs.registerStats(activity.getFilesDir(), 100, 100, 100);   // FileDownloader checks free space
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4";
        String partial = activity.getFilesDir() + "/partial.mp4", done = activity.getFilesDir() + "/done.mp4";
        // Creates the empty done.mp4 so that the second item's file exists.
        new FileOutputStream(done).close();
        int id = FileDownloader.getImpl().create(url).setPath(partial).start();
        // Waits up to about three seconds for 300 bytes before pausing, so the paused task holds a
        // known share of the total.
        for (int i = 0; i < 300 && FileDownloader.getImpl().getSoFar(id) < 300; i++) TestHost.settle(10);
        FileDownloader.getImpl().pause(id);
        // Gives the pause time to take effect before the list binds.
        TestHost.settle(100);

        int[] clicked = {-1};
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The first item reuses the downloader id so the adapter can find its paused task and byte
        // count; id 7 has no task.
        list.setAdapter(new ListVideoDownloadAdapter(Arrays.asList(new ItemDownload(id, "partial", url, partial, 900),
                new ItemDownload(7, "done", url, done, 0)), R.drawable.ic_file_download_white_24dp,
                (view, position) -> clicked[0] = view.getId() == R.id.item_clip_local_cancel ? position : -2));
        activity.setContentView(list);
        // Idling the main looper lets the RecyclerView lay out and bind both rows.
        shadowOf(Looper.getMainLooper()).idle();

        ListVideoDownloadAdapter.VideoItemViewHolder row =
                (ListVideoDownloadAdapter.VideoItemViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Paused", row.progressStatus.getText().toString());
        // 300 of 900 bytes gives 33 percent once the fraction is cut to a whole number.
        assertEquals(33, row.progressBar.getProgress());
        assertEquals("Resume", row.actionText.getText().toString());
        row = (ListVideoDownloadAdapter.VideoItemViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Completed", row.progressStatus.getText().toString());
        // A completed row hides its action area.
        assertEquals(View.GONE, row.actionLayout.getVisibility());
        row.cancel.performClick();
        // Cancel on row 1 reports position 1.
        assertEquals(1, clicked[0]);
        server.stop(0);
    }
}

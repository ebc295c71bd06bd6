/*
 * Round-trips one ItemDownload through the app's DownloadDatabase. It is inserted with id 42, mode
 * 1, progress -3 and date 1234, then read back with getDownloadById. Both toContentValues results
 * must be equal, so every value written, including a negative progress, must come back unchanged.
 */
package mobi.melvevo.downloadvideoplus.model;

import static org.junit.Assert.assertEquals;

import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.download.plus.DownloadDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemDownloadTest {

    @Test
    public void survivesContentValuesAndACursorOfTheRealTable() {
        ItemDownload item = new ItemDownload(42, "clip", "http://127.0.0.1/clip", "/tmp/clip.mp4", 900L);
        item.setMode(1);
        item.setProgress(-3);
        item.setDate(1234L);
        DownloadDatabase database = BrowserApp.getInstance().downloadDatabase;
        database.insertDownload(item);

        ItemDownload read = database.getDownloadById(42);
        assertEquals(item.toContentValues(), read.toContentValues());
    }
}

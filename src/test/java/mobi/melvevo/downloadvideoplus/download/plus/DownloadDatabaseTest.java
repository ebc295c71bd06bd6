/*
 * Exercises the app's DownloadDatabase with rows built by item, each with an id, the name
 * clip<id>, a local URL, a /tmp path, size 900, a mode and a date. The single case walks through
 * insert, existence checks, listing by mode, update, delete and clearing temporary rows on one
 * database, so later steps depend on the rows that earlier steps left behind.
 */
package mobi.melvevo.downloadvideoplus.download.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.model.ItemDownload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadDatabaseTest {

    private static ItemDownload item(int id, int mode, long date) {
        ItemDownload item = new ItemDownload(id, "clip" + id, "http://127.0.0.1/" + id, "/tmp/clip" + id, 900);
        item.setMode(mode);
        item.setDate(date);
        return item;
    }

    @Test
    public void storesListsUpdatesAndRemovesDownloads() {
        DownloadDatabase database = BrowserApp.getInstance().downloadDatabase;
        // Insert returns the row id.
        assertEquals(1, database.insertDownload(item(1, 0, 100)));
        assertEquals(3, database.insertDownload(item(3, 0, 300)));
        assertEquals(2, database.insertDownload(item(2, 1, 200)));
        // A second insert with id 1 returns 0 and leaves the first row as it was; id 1 later still
        // lists under mode 0.
        assertEquals(0, database.insertDownload(item(1, 1, 999)));

        assertTrue(database.existsById(2));
        assertFalse(database.existsById(4));
        assertTrue(database.existsByName("clip3"));
        // A name containing quote characters is matched literally and finds nothing.
        assertFalse(database.existsByName("clip' OR '1'='1"));

        ArrayList<ItemDownload> publicRows = database.getDownloadsByMode(0);
        assertEquals(2, publicRows.size());
        // Mode 0 rows come newest date first: id 3 (date 300) before id 1 (date 100), while id 2
        // is mode 1.
        assertEquals(3, publicRows.get(0).getId());
        assertEquals(1, publicRows.get(1).getId());

        ItemDownload changed = database.getDownloadById(3);
        changed.setProgress(-3);
        assertEquals(1, database.updateDownload(changed));
        assertEquals(-3, database.getDownloadById(3).getProgress());
        // Updating an id that has no row changes 0 rows.
        assertEquals(0, database.updateDownload(item(9, 0, 0)));

        database.deleteDownload(3);
        assertNull(database.getDownloadById(3));
        // Clearing temporary rows removes the mode 1 row (id 2) and keeps the mode 0 row (id 1).
        database.clearTemporaryDownloads();
        assertFalse(database.existsById(2));
        assertTrue(database.existsById(1));
    }
}

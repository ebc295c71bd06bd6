/*
 * Checks three FileUtils helpers. A saved Bundle is returned by the first readBundle and null
 * after that. readStream joins the lines it reads without their line breaks. moveFile replaces a
 * file already at the destination and removes the origin.
 */
package mobi.melvevo.downloadvideoplus.util;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Bundle;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void bundleIsReadBackOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://127.0.0.1/v");
        FileUtils.saveBundle(app, bundle, "tabs");
        // Waits until a no-op task, handed to BrowserApp's executor after saveBundle, has run,
        // expecting the save to be done by then.
        CountDownLatch saved = new CountDownLatch(1);
        BrowserApp.getExecutor().execute(saved::countDown);
        saved.await();
        assertEquals("http://127.0.0.1/v", FileUtils.readBundle(app, "tabs").getString("url"));
        assertNull(FileUtils.readBundle(app, "tabs"));
    }

    @Test
    public void readsStreamLines() throws Exception {
        // Two lines, a and b, come back as ab.
        assertEquals("ab", FileUtils.readStream(new ByteArrayInputStream("a\nb\n".getBytes("UTF-8")), "UTF-8"));
    }

    @Test
    public void movesFileOverAnExistingOne() throws Exception {
        File dir = Files.createTempDirectory("move").toFile();
        File origin = new File(dir, "a.mp4"), dest = new File(dir, "b.mp4");
        Files.write(origin.toPath(), "new".getBytes());
        assertTrue(FileUtils.moveFile(origin.getPath(), dest.getPath()));
        // The second move finds b.mp4 already there, still returns true, and leaves only the newer
        // content.
        Files.write(origin.toPath(), "newer".getBytes());
        assertTrue(FileUtils.moveFile(origin.getPath(), dest.getPath()));
        assertFalse(origin.exists());
        assertEquals("newer", new String(Files.readAllBytes(dest.toPath())));
    }
}

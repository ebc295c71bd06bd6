/*
 * Checks the per-row buttons and the overflow menu of VideosManagerFragment inside a live
 * MainActivity. row stores a download in the database, writes its 100-byte file if the download is
 * finished, and broadcasts ADD so the fragment lists it at the top. view reads a child of the top
 * row, tap clicks and returns the next service intent the app started, and deliver hands that
 * intent to the one DownloadService kept per test. The local server holds every request until stop
 * counts release down, so a resumed download keeps running for the whole test. choose opens the
 * row's popup menu and taps an item by id, and confirm presses the positive button of the latest
 * alert dialog.
 */
package mobi.melvevo.downloadvideoplus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.TestHost;
import mobi.melvevo.downloadvideoplus.activity.MainActivity;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.dialog.DialogCreatePassword;
import mobi.melvevo.downloadvideoplus.download.plus.DownloadService;
import mobi.melvevo.downloadvideoplus.model.ItemDownload;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RowActionsTest {
    private static final String ACTION = "mobi.melvevo.downloadvideoplus.service.download.action.";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every request handler waits on this latch, for at most 10 s per request, until stop counts
     * it down.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private ServiceController<DownloadService> service;
    private VideosManagerFragment fragment;

    @Before
    public void launch() throws Exception {
        // answers nothing until the test ends, so a download stays started
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Several held requests can stay open at the same time.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try { release.await(10, TimeUnit.SECONDS); } catch (InterruptedException ignored) { }
            exchange.close();
        });
        server.start();
        // Finds the fragment in the newly set-up activity through the helper in
        // VideosManagerFragmentTest.
        fragment = VideosManagerFragmentTest.find(Robolectric.buildActivity(MainActivity.class).setup().get(),
                VideosManagerFragment.class);
        TestHost.settle(100);
    }

    @After
    public void stop() {
        release.countDown();
        server.stop(0);
    }

    /**
     * The id is the downloader's id for this url and path, as DownloadService computes it; with
     * finished false no file is written.
     */
    private ItemDownload row(int mode, String dir, String name, boolean finished) throws Exception {
        File file = new File(dir, name);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
        if (finished) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[100]);
        }
        ItemDownload item = new ItemDownload(FileDownloadUtils.generateId(url, file.getPath()), "clip", url, file.getPath(), 100);
        item.setMode(mode);
        BrowserApp.getInstance().downloadDatabase.insertDownload(item);
        // The row is inserted before the broadcast because ADD carries only the id.
        app.sendBroadcast(new Intent(ACTION + "ADD").putExtra("id", item.getId()));
        TestHost.settle(50);
        return item;
    }

    private View view(int id) {
        // Always the row at adapter position 0, the newest; with an empty or unlaid list the view
        // holder is null.
        return fragment.listVideos.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private Intent tap(int id) throws Exception {
        return tap(view(id));
    }

    private Intent tap(View view) throws Exception {
        view.performClick();
        TestHost.settle(20);
        // Each call consumes one recorded service start and returns null when the click started
        // none, which the removed-row case relies on.
        return shadowOf(app).getNextStartedService();
    }

    private void deliver(Intent intent) throws Exception {
        if (service == null) {
            service = Robolectric.buildService(DownloadService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, 1);
        TestHost.settle(100);
    }

    private int icon() {
        // Reads which drawable resource the action icon was created from, to tell play from pause.
        return shadowOf(((ImageView) view(R.id.item_download_action)).getDrawable()).getCreatedFromResId();
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Polls for about three seconds at 10 ms steps.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            TestHost.settle(10);
        }
    }

    private void choose(int itemId) throws Exception {
        view(R.id.item_download_option).performClick();
        // The overflow menu shows as a popup whose content is a ListView of MenuItems.
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == itemId) {
                // Taps, by list position, every entry whose id matches.
                menu.performItemClick(null, i, i);
            }
        }
        TestHost.settle(20);
    }

    private void confirm() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(20);
    }

    @Test
    public void actionButtonResumesOrPausesByTheDownloaderStatus() throws Exception {
        ItemDownload item = row(0, app.getFilesDir().getPath(), "slow.mp4", false);
        // A row with no running download offers RESUME, carrying its id, url and path.
        Intent resume = tap(R.id.item_download_action);
        assertEquals(ACTION + "RESUME", resume.getAction());
        assertEquals(item.getId(), resume.getIntExtra("id", 0));
        assertEquals(item.getUrl(), resume.getStringExtra("url"));
        assertEquals(item.getPath(), resume.getStringExtra("path"));
        deliver(resume);
        // Once the service runs the download, the icon switches to pause.
        assertEquals(R.drawable.ic_pause_black_24dp, icon());

        Intent pause = tap(R.id.item_download_action);
        assertEquals(ACTION + "PAUSE", pause.getAction());
        assertEquals(item.getId(), pause.getIntExtra("id", 0));
        // After pause the icon returns to play, and the next tap asks to resume again.
        deliver(pause);
        assertEquals(R.drawable.ic_play_arrow_black_24dp, icon());
        assertEquals(ACTION + "RESUME", tap(R.id.item_download_action).getAction());
    }

    @Test
    public void actionButtonOfARowThatLeftTheListDoesNothing() throws Exception {
        ItemDownload item = row(0, app.getFilesDir().getPath(), "slow.mp4", false);
        // The button is taken before the row is cancelled, so the tap hits a view whose row has
        // left the list, and no service start is expected.
        View action = view(R.id.item_download_action);
        app.sendBroadcast(new Intent(ACTION + "CANCEL").putExtra("id", item.getId()));
        TestHost.settle(50);
        assertNull(tap(action));
    }

    @Test
    public void cancelButtonAsksThenCancelsTheRowItAskedFor() throws Exception {
        ItemDownload item = row(0, app.getFilesDir().getPath(), "slow.mp4", false);
        deliver(tap(R.id.item_download_action));
        // Opens the confirm dialog while the first row is still at position 0.
        view(R.id.item_download_cancel).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();

        // a new download goes to the top while the dialog is open
        ItemDownload other = row(0, app.getFilesDir().getPath(), "other.mp4", true);
        assertEquals(other.getId(), fragment.adapter.getItem(0).getId());
        // Confirming has to cancel the row the dialog was opened for, not the new top row.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(20);
        Intent cancel = shadowOf(app).getNextStartedService();
        assertEquals(ACTION + "CANCEL", cancel.getAction());
        assertEquals(item.getId(), cancel.getIntExtra("id", 0));
        deliver(cancel);
        // Only the other download remains.
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals(other.getId(), fragment.adapter.getItem(0).getId());
    }

    @Test
    public void shareStartsAChooserWithAContentUri() throws Exception {
        // The finished file is written into the download directory that the share serves from.
        row(0, fragment.preferences.getDownloadDirectory(), "clip.mp4", true);
        choose(R.id.action_share);
        Intent chooser = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose EXTRA_STREAM holds the file's content uri.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("mobi.melvevo.downloadvideoplus.fileprovider", uri.getAuthority());
        // Querying the provider with that uri reports the file's 100 bytes.
        try (Cursor file = app.getContentResolver().query(uri, null, null, null, null)) {
            file.moveToFirst();
            assertEquals(100, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void moveToPublicCopiesIntoTheDownloadFolder() throws Exception {
        // Shows the private list by unlocking it first and then selecting mode 1 in the spinner.
        fragment.adapter.unlockPrivate();
        fragment.videoMode.setSelection(1);
        TestHost.settle(50);
        // The private file is named 1234, but the copy in the public folder is expected under the
        // row's name as clip.mp4.
        ItemDownload item = row(1, BrowserApp.getInstance().getPrivateDirectory(), "1234", true);
        // The public folder may not exist yet, so it is made before the move.
        new File(fragment.preferences.getDownloadDirectory()).mkdirs();
        choose(R.id.action_public);
        confirm();
        // The row leaves the private list once the move completes.
        await(() -> fragment.adapter.getItemCount() == 0);

        File moved = new File(fragment.preferences.getDownloadDirectory(), "clip.mp4");
        assertEquals(100, moved.length());
        assertFalse(new File(item.getPath()).exists());
        ItemDownload stored = BrowserApp.getInstance().downloadDatabase.getDownloadById(item.getId());
        assertEquals(0, stored.getMode());
        // The row now points at the public copy with mode 0, and the private file is gone.
        assertEquals(moved.getPath(), stored.getPath());
    }

    @Test
    public void moveToPrivateNeedsAPasswordThenCopiesIntoThePrivateFolder() throws Exception {
        ItemDownload item = row(0, fragment.preferences.getDownloadDirectory(), "clip.mp4", true);
        // With no password account, confirming opens the create-password dialog instead of moving
        // the file, and the row stays.
        choose(R.id.action_private);
        confirm();
        assertNotNull(VideosManagerFragmentTest.find(fragment.getActivity(), DialogCreatePassword.class));
        assertEquals(1, fragment.adapter.getItemCount());

        // Once an account is set, the same steps move the file into the private folder with mode
        // 1, and it keeps its 100 bytes.
        BrowserApp.getPasswordManager().setAccount("secret", "me@example.com");
        choose(R.id.action_private);
        confirm();
        await(() -> fragment.adapter.getItemCount() == 0);
        assertFalse(new File(item.getPath()).exists());
        ItemDownload stored = BrowserApp.getInstance().downloadDatabase.getDownloadById(item.getId());
        assertEquals(1, stored.getMode());
        assertEquals(BrowserApp.getInstance().getPrivateDirectory(), new File(stored.getPath()).getParent());
        assertEquals(100, new File(stored.getPath()).length());
    }
}

/*
 * Exercises the downloaded-videos screen under Robolectric. Each test seeds the app's download
 * database through store, builds a full MainActivity with launch, and then checks the
 * VideosManagerFragment it holds through its fields: adapter, emptyView, listVideos, videoMode and
 * tipLayout. Rows show up only on a later launch or after an ADD broadcast, so store runs before
 * launch wherever a list is expected. Within one test the database and saved settings outlast a
 * launch, which the tips and rate-prompt checks depend on. find and editText locate fragments and
 * fields without knowing their ids.
 */
package mobi.melvevo.downloadvideoplus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.cast.MediaInfo;

import java.io.File;
import java.io.FileOutputStream;

import mobi.melvevo.downloadvideoplus.TestHost;
import mobi.melvevo.downloadvideoplus.activity.MainActivity;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.cast.LocalPlayerActivity;
import mobi.melvevo.downloadvideoplus.dialog.DialogConfirmPassword;
import mobi.melvevo.downloadvideoplus.dialog.DialogCreatePassword;
import mobi.melvevo.downloadvideoplus.model.ItemDownload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideosManagerFragmentTest {

    /**
     * Writes a 100-byte file named video<id>.mp4 in the app's files directory. It then inserts a
     * matching ItemDownload with title video<id>, size 100, and the mode and date given. In these
     * tests, mode 0 rows appear in the normal list, and mode 1 rows appear only once private mode
     * is open.
     */
    private static ItemDownload store(int id, int mode, long date) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "video" + id + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[100]);
        }
        ItemDownload item = new ItemDownload(id, "video" + id, "http://127.0.0.1/" + id, file.getPath(), 100);
        item.setMode(mode);
        item.setDate(date);
        BrowserApp.getInstance().downloadDatabase.insertDownload(item);
        return item;
    }

    /**
     * Each call builds and fully sets up a new MainActivity, so earlier activities stay alive. The
     * result is null if that activity holds no VideosManagerFragment.
     */
    private static VideosManagerFragment launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.settle(100);
        return find(activity, VideosManagerFragment.class);
    }

    /**
     * Depth-first search that returns the first EditText under view, the view itself included, or
     * null. It is used to reach the confirm dialog's password field without knowing its id.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // A view that is not a ViewGroup ends the loop before the first cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first fragment of the given type that the activity's support fragment manager
     * reports, or null. Fragments nested inside other fragments are not searched.
     */
    static <T> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void launcherListsStoredDownloadsOrShowsEmptyView() throws Exception {
        VideosManagerFragment empty = launch();
        // With an empty database the adapter holds no rows and the empty view is shown.
        assertEquals(0, empty.adapter.getItemCount());
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());

        store(1, 0, 1000);
        store(2, 0, 2000);
        // Id 3 is stored in mode 1 and the list starts in mode 0, so the count below is 2.
        store(3, 1, 3000);
        VideosManagerFragment fragment = launch();
        assertEquals(2, fragment.adapter.getItemCount());
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
        // Ids 1 and 2 carry dates 1000 and 2000, and id 2 is expected first.
        assertEquals(2, fragment.adapter.getItem(0).getId());
        View row = fragment.listVideos.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("video2", ((TextView) row.findViewById(mobi.melvevo.downloadvideoplus.R.id.item_download_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(mobi.melvevo.downloadvideoplus.R.id.item_download_option).getVisibility());

        // A one-slot array, because the anonymous listener can only capture an effectively final
        // local. 0 means no failure has been seen yet.
        final int[] adError = {0};
        fragment.initAds(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adError[0] = errorCode;
            }
        });
        // The failure is read only after settling. 3 equals AdRequest.ERROR_CODE_NO_FILL.
        TestHost.settle(20);
        assertEquals(3, adError[0]);
    }

    @Test
    public void addAndCancelBroadcastsChangeTheList() throws Exception {
        VideosManagerFragment fragment = launch();
        // Stored after launch, so id 5 reaches the list only through the ADD broadcast that names
        // it.
        store(5, 0, 5000);
        Intent add = new Intent("mobi.melvevo.downloadvideoplus.service.download.action.ADD").putExtra("id", 5);
        fragment.getActivity().sendBroadcast(add);
        TestHost.settle(50);
        assertEquals(5, fragment.adapter.getItem(0).getId());

        // CANCEL with the same id removes the row, leaving the list empty.
        Intent cancel = new Intent("mobi.melvevo.downloadvideoplus.service.download.action.CANCEL").putExtra("id", 5);
        fragment.getActivity().sendBroadcast(cancel);
        TestHost.settle(50);
        assertEquals(0, fragment.adapter.getItemCount());
    }

    @Test
    public void privateModeNeedsAPassword() throws Exception {
        store(7, 1, 7000);
        VideosManagerFragment fragment = launch();
        // Position 1 of the mode selector asks for private mode. With no account set, the latest
        // dialog's positive button leads to DialogCreatePassword, and the adapter stays in mode 0.
        fragment.videoMode.setSelection(1);
        TestHost.settle(50);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(50);
        assertNotNull(find(fragment.getActivity(), DialogCreatePassword.class));
        assertEquals(0, fragment.adapter.getMode());

        // The first argument is the password that the confirm dialog checks below.
        BrowserApp.getPasswordManager().setAccount("secret", "me@example.com");
        fragment.videoMode.setSelection(1);
        TestHost.settle(50);
        DialogConfirmPassword confirm = find(fragment.getActivity(), DialogConfirmPassword.class);
        AlertDialog dialog = (AlertDialog) confirm.getDialog();
        EditText password = editText(dialog.getWindow().getDecorView());
        password.setText("wrong");
        // No settle here: a wrong password is expected to set an error on the field during the
        // click itself, leaving mode 0.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(password.getError());
        assertEquals(0, fragment.adapter.getMode());

        // With the right password the adapter switches to mode 1 and lists the private download,
        // id 7.
        password.setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(50);
        assertEquals(1, fragment.adapter.getMode());
        assertEquals(7, fragment.adapter.getItem(0).getId());
    }

    @Test
    public void tappingAFinishedRowPlaysIt() throws Exception {
        ItemDownload item = store(9, 0, 9000);
        VideosManagerFragment fragment = launch();
        // A click on the only row should start LocalPlayerActivity with a MediaInfo under "media".
        // Its custom data keeps the file path as originPath.
        fragment.listVideos.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestHost.settle(50);
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(LocalPlayerActivity.class.getName(), intent.getComponent().getClassName());
        MediaInfo media = intent.getParcelableExtra("media");
        assertEquals(item.getPath(), media.getCustomData().getString("originPath"));

        // The player built from that same intent is expected to start its VideoView on the stored
        // file.
        LocalPlayerActivity player = Robolectric.buildActivity(LocalPlayerActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(mobi.melvevo.downloadvideoplus.R.id.video));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertTrue(video.getVideoURIString().endsWith("video9.mp4"));
    }

    @Test
    public void tipsHideForGoodAndRateDialogNeedsThreeFinished() throws Exception {
        VideosManagerFragment fragment = launch();
        // The tips show on a first launch. Closing them hides them and opens no dialog, and a new
        // launch keeps them hidden.
        assertEquals(View.VISIBLE, fragment.tipLayout.getVisibility());
        fragment.getView().findViewById(mobi.melvevo.downloadvideoplus.R.id.video_manager_tips_close).performClick();
        assertEquals(View.GONE, fragment.tipLayout.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, launch().tipLayout.getVisibility());

        // Two stored downloads bring no rate prompt on launch; a third brings it on the next
        // launch.
        store(11, 0, 1);
        store(12, 0, 2);
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        store(13, 0, 3);
        VideosManagerFragment rated = launch();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you like the app? Please rate it.",
                ((TextView) rate.findViewById(android.R.id.message)).getText().toString());
        // The positive button should open the app's market page.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(20);
        assertEquals("market://details?id=mobi.melvevo.downloadvideoplus",
                shadowOf(rated.getActivity()).getNextStartedActivity().getDataString());
        // A later launch shows no new dialog, so the latest dialog is still rate.
        launch();
        assertSame(rate, ShadowDialog.getLatestDialog());
    }
}

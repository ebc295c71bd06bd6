/*
 * Drives the video player screen through Robolectric. Each case builds the activity from an intent
 * whose action and "path"/"url" extras pick the source, then reads the shadowed VideoView's path
 * and play state and the latest alert dialog. The helpers start, video, dialog and click are
 * shared by every case; dialog and click idle the main looper so that anything posted to it has
 * run before the dialog is read or after a button is pressed. Cases cover local playback with an
 * online fallback on error, the offline and online actions with and without a source, and pausing
 * when the screen is left.
 */
package mobi.melvevo.downloadvideoplus.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.VideoView;

import mobi.melvevo.downloadvideoplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * Sets the action and both extras even when they are null; setup() runs the activity through
     * create, start and resume, so playback has already begun when the controller returns.
     */
    private ActivityController<VideoPlayerActivity> start(String action, String path, String url) {
        Intent intent = new Intent().setAction(action).putExtra("path", path).putExtra("url", url);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
    }

    /**
     * Finds the player by R.id.video in the activity's layout and returns its shadow, which
     * records the last path set and the last play command.
     */
    private ShadowVideoView video(VideoPlayerActivity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.video));
    }

    /**
     * Returns null when no dialog has been created in this test, which the silent online case
     * relies on.
     */
    private AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * which is one of the DialogInterface.BUTTON_ constants; idling afterwards lets the click's
     * effects, such as finishing or restarting playback, land before the assertions run.
     */
    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsTheFileAndOnErrorOffersPlayingTheUrlOnline() {
        // A null action with both extras means the local path is played first.
        VideoPlayerActivity activity = start(null, "/sdcard/a.mp4", "http://127.0.0.1/a.mp4").get();
        ShadowVideoView video = video(activity);
        assertEquals("/sdcard/a.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Simulates a playback error with what=1 and extra=0; the listener is handed a null player
        // here.
        video.getOnErrorListener().onError(null, 1, 0);
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        // The negative button is the fallback that switches to the URL, and the screen stays open
        // afterwards.
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("http://127.0.0.1/a.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offlineWithoutPathShowsTheErrorDialogWhoseExitClosesTheScreen() {
        // Offline with no path leaves nothing to play, so an error dialog appears at once and its
        // positive button is the exit.
        VideoPlayerActivity activity = start("action_offline", null, null).get();
        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlinePlaysTheUrlAndAnErrorOffersOnlyExit() {
        // The online action ignores the local path and plays the URL.
        VideoPlayerActivity activity = start("action_online", "/sdcard/a.mp4", "http://127.0.0.1/b.mp4").get();
        ShadowVideoView video = video(activity);
        assertEquals("http://127.0.0.1/b.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        video.getOnErrorListener().onError(null, 1, 0);
        AlertDialog dialog = dialog();
        // In the online case the negative fallback button is hidden, leaving only exit.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlineWithoutUrlStaysOpenAndSilent() {
        // Online with no URL sets nothing on the player, shows no dialog and leaves the screen
        // open.
        VideoPlayerActivity activity = start("action_online", null, null).get();
        assertNull(video(activity).getVideoPath());
        assertNull(dialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingTheScreenPausesPlayback() {
        // Only a path is given, so playback starts locally; pause() takes the activity to onPause,
        // which is expected to pause the video.
        ActivityController<VideoPlayerActivity> controller = start(null, "/sdcard/a.mp4", null);
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, video(controller.get()).getCurrentVideoState());
    }
}

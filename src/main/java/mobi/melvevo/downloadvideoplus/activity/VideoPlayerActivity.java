package mobi.melvevo.downloadvideoplus.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.app.ActivityTracker;
import mobi.melvevo.downloadvideoplus.util.StringUtils;

/**
 * Full-screen video player that plays a local file or a remote URL, chosen by the intent action.
 * An empty action is treated as offline, and an offline start uses the "path" extra. If that path
 * is missing or playback fails, the error dialog offers to exit or to switch to the "url" extra.
 * Online playback failures get a dialog that can only exit. Error listeners return true so
 * VideoView's own error handling is skipped, and dialogs are shown only while the activity is not
 * finishing.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    // action for the player when action_offline is play offline video and when action_online play online video
    public String action;
    VideoView videoView;
    private String path;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
//        hide top status bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features and fullscreen flags have to be set before content is added, so this
        // comes before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        ActivityTracker.track(this);
        setContentView(R.layout.activity_video_player);

        action = getIntent().getAction();
        if (StringUtils.isNullOrEmpty(action)) {
            action = "action_offline";
        }
        ActivityTracker.log(this);
        path = getIntent().getStringExtra("path");
        url = getIntent().getStringExtra("url");
        videoView = findViewById(R.id.video);

        // Only the exact string "action_online" selects streaming; any other action plays the
        // local path.
        if ("action_online".equals(action)) {
            playOnline();
        } else {
            ActivityTracker.log(this);

            // A null path skips the player setup and goes straight to the error dialog.
            if (path != null) {
                try {
                    MediaController mediaControls = new MediaController(this);

                    videoView.setMediaController(mediaControls);

                    mediaControls.setAnchorView(videoView);

                    videoView.setOnPreparedListener(mp -> ActivityTracker.log(VideoPlayerActivity.this));
                    // Returning true marks the error handled, so VideoView shows no dialog of its
                    // own and only this error dialog appears.
                    videoView.setOnErrorListener((mp, what, extra) -> {
                        ActivityTracker.log(VideoPlayerActivity.this);
                        showErrorDialog();
                        videoView.stopPlayback();
                        return true;
                    });

                    videoView.setVideoPath(path);
                    videoView.requestFocus();
                    videoView.start();
                } catch (Exception e) {
                    ActivityTracker.log(VideoPlayerActivity.this);
                    showErrorDialog();
                }
            } else {
                showErrorDialog();
            }
        }
    }

    void showErrorDialog() {
        ActivityTracker.log(this);
        ActivityTracker.trackEvent(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.video_player_error_alert_title)
                .setMessage(R.string.video_player_error_alert_message)
                .setPositiveButton(R.string.button_exit, (dialog, which) -> VideoPlayerActivity.this.finish())
                .setNegativeButton(R.string.button_play_online, (dialog, which) -> {
                    ActivityTracker.trackEvent(VideoPlayerActivity.this);
                    playOnline();
                });
        // Not shown while finishing, since a dialog cannot attach to a window that is going away.
        if (!isFinishing()) {
            builder.show();
        }
    }

    private void showOnlineErrorDialog() {
        ActivityTracker.log(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.video_player_error_alert_title)
                .setMessage(R.string.video_player_error_alert_message_online)
                .setPositiveButton(R.string.button_exit, (dialog, which) -> VideoPlayerActivity.this.finish());
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Streams the "url" extra. A null or empty URL returns without doing anything, so choosing
     * play online from the error dialog then only closes it.
     */
    private void playOnline() {
        ActivityTracker.log(this);
        if (StringUtils.isNullOrEmpty(url)) {
            return;
        }

        try {
            videoView.setVideoPath(url);
            MediaController mediaControls = new MediaController(this);
            videoView.setMediaController(mediaControls);
            mediaControls.setAnchorView(videoView);
            // Replaces any offline error listener, so a streaming failure shows the exit-only
            // dialog instead of offering online play again.
            videoView.setOnErrorListener((mp, what, extra) -> {
                ActivityTracker.log(VideoPlayerActivity.this);
                showOnlineErrorDialog();
                videoView.stopPlayback();
                return true;
            });
            videoView.requestFocus();
            videoView.start();

        } catch (Exception e) {
            showOnlineErrorDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses on every pause so playback does not continue in the background.
        videoView.pause();
    }

}

/*
 * Reads a Cast MediaInfo from the intent, shows its title, and plays its content ID as a URI in a
 * VideoView with standard media controls. Playback pauses each time the activity pauses.
 */
package mobi.melvevo.downloadvideoplus.cast;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;

import mobi.melvevo.downloadvideoplus.R;

/**
 * Plays the "media" extra on this device; it starts at once when "shouldStart" is set.
 */
public class LocalPlayerActivity extends AppCompatActivity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.video);
        // The intent must carry "media". A missing extra gives null, and the next line then throws
        // NullPointerException.
        MediaInfo media = getIntent().getParcelableExtra("media");
        setTitle(media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(media.getContentId()));
        if (getIntent().getBooleanExtra("shouldStart", false)) {
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }
}

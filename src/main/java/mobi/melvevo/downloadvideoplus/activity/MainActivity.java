/*
 * Puts a VideosManagerFragment into content_frame. Then, in onPostCreate, it starts the fragment's
 * ads with an AdListener that overrides nothing, so each callback keeps its default no-op, and
 * calls showPrivateHint.
 */
package mobi.melvevo.downloadvideoplus.activity;

import android.os.Bundle;

import com.google.android.gms.ads.AdListener;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.fragment.VideosManagerFragment;

public class MainActivity extends BrowserActivity {

    private VideosManagerFragment videosManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        videosManager = new VideosManagerFragment();
        // commitNow attaches the fragment at once, so videosManager is already added when
        // onPostCreate calls into it.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, videosManager).commitNow();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // the fragment's view exists from onStart on
        videosManager.initAds(new AdListener() {
        });
        videosManager.showPrivateHint();
    }
}

/*
 * Wraps an AdView. loadConfig sets the listener before it starts the load, with a request from
 * AdRequestFactory, so that every callback of that load reaches the listener.
 */
package mobi.melvevo.downloadvideoplus.a;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import mobi.melvevo.downloadvideoplus.util.AdRequestFactory;

/**
 * Loads a banner into the videos manager's ad view.
 */
public final class VideoBannerAd {
    private final AdView adView;

    public VideoBannerAd(Activity activity, AdView adView, LinearLayout nativeLayout) {
        this.adView = adView;
    }

    public void loadConfig(AdListener listener) {
        adView.setAdListener(listener);
        adView.loadAd(AdRequestFactory.createAdRequest());
    }
}

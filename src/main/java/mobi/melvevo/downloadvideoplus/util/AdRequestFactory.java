/*
 * Creates a default Mobile Ads request with no targeting or extras.
 */
package mobi.melvevo.downloadvideoplus.util;

import com.google.android.gms.ads.AdRequest;

public final class AdRequestFactory {

    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }
}

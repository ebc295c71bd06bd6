package mobi.melvevo.downloadvideoplus.app;

import com.google.android.gms.ads.AdListener;

/**
 * Told how the videos manager's banner loaded.
 */
public class AdListener2 extends AdListener {
}

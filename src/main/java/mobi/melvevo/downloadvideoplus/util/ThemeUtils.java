/*
 * Looks up the fixed light and dark background colors as ARGB ints through ContextCompat, which
 * resolves them against the context's theme where the platform supports that.
 */
package mobi.melvevo.downloadvideoplus.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import mobi.melvevo.downloadvideoplus.R;

public final class ThemeUtils {

    public static int getLightBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.light_background);
    }

    public static int getDarkBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.dark_background);
    }
}

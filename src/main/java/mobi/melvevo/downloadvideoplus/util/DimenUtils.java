/*
 * Resolves a dimension resource to whole pixels for the context's display density, rounding as
 * getDimensionPixelSize does.
 */
package mobi.melvevo.downloadvideoplus.util;

import android.content.Context;

public final class DimenUtils {

    public static int getDimenPixels(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}

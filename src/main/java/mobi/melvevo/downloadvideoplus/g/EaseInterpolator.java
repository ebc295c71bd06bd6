/*
 * Supplies the standard ease curve for view animations by delegating to one interpolator that is
 * chosen when the class loads and shared by every instance.
 */
package mobi.melvevo.downloadvideoplus.g;

import android.os.Build;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Easing standard
 */
public final class EaseInterpolator implements Interpolator {

    private static Interpolator interpolator;

    static {
        // >= 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Cubic Bézier with control points (0.25, 0.1) and (0.25, 1), the CSS ease curve;
            // PathInterpolator needs API 21.
            interpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
        }
        // < 21
        else {
            interpolator = new DecelerateInterpolator();
        }
    }

    @Override
    public float getInterpolation(float input) {
        return interpolator.getInterpolation(input);
    }
}

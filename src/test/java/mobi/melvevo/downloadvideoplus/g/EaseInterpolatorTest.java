/*
 * Checks that EaseInterpolator maps 0 to 0 and 1 to 1 within 0.01. At 0.5 it must give more than
 * 0.6, so it runs ahead of a linear curve at the midpoint.
 */
package mobi.melvevo.downloadvideoplus.g;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EaseInterpolatorTest {

    @Test
    public void easesFromZeroToOneAheadOfLinear() {
        EaseInterpolator ease = new EaseInterpolator();
        assertEquals(0f, ease.getInterpolation(0f), 0.01f);
        assertEquals(1f, ease.getInterpolation(1f), 0.01f);
        assertTrue(ease.getInterpolation(0.5f) > 0.6f);
    }
}

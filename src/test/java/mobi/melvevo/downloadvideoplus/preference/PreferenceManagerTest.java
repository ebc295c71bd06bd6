/*
 * Checks that PreferenceManager's homepage defaults to about:home. A homepage and a disabled
 * history set through one instance must be read back by a second instance built on the same
 * context, so the values are kept outside the instance.
 */
package mobi.melvevo.downloadvideoplus.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest {

    @Test
    public void keepsAValueAcrossANewInstance() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager first = new PreferenceManager(context);
        assertEquals("about:home", first.getHomepage());
        first.setHomepage("http://127.0.0.1/start");
        first.setHistoryEnabled(false);

        PreferenceManager second = new PreferenceManager(context);
        assertEquals("http://127.0.0.1/start", second.getHomepage());
        assertFalse(second.isHistoryEnabled());
    }
}

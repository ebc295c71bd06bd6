/*
 * Checks startup wiring. The test application must be the BrowserApp singleton, one object must
 * serve as both download database and data manager, and a password manager must exist. Then
 * MainActivity, taken through setup, must have its preference manager and a content view.
 */
package mobi.melvevo.downloadvideoplus.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import mobi.melvevo.downloadvideoplus.app.BrowserApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void appStartsAndMainActivityOpensWithItsPreferences() {
        BrowserApp app = (BrowserApp) RuntimeEnvironment.getApplication();
        assertSame(app, BrowserApp.getInstance());
        assertNotNull(app.downloadDatabase);
        assertSame(app.downloadDatabase, app.downloadDataManager);
        assertNotNull(BrowserApp.getPasswordManager());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.preferenceManager);
        assertNotNull(activity.findViewById(android.R.id.content));
    }
}

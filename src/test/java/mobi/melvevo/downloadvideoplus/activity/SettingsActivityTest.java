/*
 * Checks SettingsActivity's look and navigation. For theme modes 0, 1 and 2 it compares the window
 * and toolbar colors and the header list. It also opens the bookmark fragment by intent, closes on
 * Up, and checks that the activity is rebuilt when the theme mode changes while it is stopped. The
 * mode is written straight into the "settings" file that PreferenceManager reads.
 */
package mobi.melvevo.downloadvideoplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.support.v7.widget.Toolbar;



import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.fragment.BookmarkSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * commit() writes synchronously, so the activity built next already sees the new mode.
     */
    private static void setThemeMode(int mode) {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit().putInt("themeMode", mode).commit();
    }

    @Test
    public void opensInEachThemeModeUnderAToolbarAndListsHeadersWithoutDebug() {
        // Indexed by mode: 0 gives the light background and light toolbar, 1 gives dark and dark,
        // and 2 gives the dark background with the black toolbar.
        int[] backgrounds = {R.color.light_background, R.color.dark_background, R.color.dark_background};
        int[] toolbars = {R.color.settings_primary_light, R.color.settings_primary_dark, R.color.settings_primary_black};
        for (int mode = 0; mode < 3; mode++) {
            setThemeMode(mode);
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            Context app = RuntimeEnvironment.getApplication();
            // Both backgrounds must be plain ColorDrawables; any other drawable makes the cast
            // throw.
            assertEquals(app.getColor(backgrounds[mode]),
                    ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            assertEquals(app.getColor(toolbars[mode]), ((ColorDrawable) toolbar.getBackground()).getColor());
            assertNotNull(activity.getSupportActionBar());

            // Exactly one header, the bookmarks one, is listed in every mode.
            assertEquals(1, activity.getListAdapter().getCount());
            PreferenceActivity.Header header = (PreferenceActivity.Header) activity.getListAdapter().getItem(0);
            assertEquals(R.string.action_bookmarks, header.titleRes);
        }
    }

    @Test
    public void opensTheBookmarkFragmentAndRefusesAnother() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, BookmarkSettingsFragment.class.getName());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertTrue(activity.isValidFragment(BookmarkSettingsFragment.class.getName()));
        // Only the bookmark fragment's class name is accepted; another fragment name from the app
        // is refused.
        assertFalse(activity.isValidFragment("mobi.melvevo.downloadvideoplus.fragment.VideosManagerFragment"));
        // The requested fragment is the first one the fragment manager holds after setup.
        assertTrue(activity.getFragmentManager().getFragments().get(0) instanceof BookmarkSettingsFragment);
    }

    @Test
    public void upClosesIt() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The Up item, android.R.id.home, finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aThemeChangeWhilePausedRecreatesIt() {
        setThemeMode(0);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity first = controller.get();
        // Stopping first means the mode changes while the screen is not in front.
        controller.pause().stop();
        setThemeMode(1);
        controller.restart().start().resume();
        // Idling runs work posted during the resume before the instances are compared; a different
        // object from the controller shows the activity was rebuilt.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, controller.get());
    }
}

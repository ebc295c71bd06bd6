/*
 * Base settings activity that picks one of three themes from the stored theme mode and sets the
 * window background before the superclass creates the views. onResume compares the stored mode
 * with the one applied and recreates the activity when they differ, so a theme changed elsewhere
 * takes effect on return.
 */
package mobi.melvevo.downloadvideoplus.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.preference.PreferenceManager;
import mobi.melvevo.downloadvideoplus.util.ThemeUtils;

public abstract class ThemableSettingsActivity extends AppCompatPreferenceActivity {
    PreferenceManager preferenceManager;
    private int themeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BrowserApp.getAppComponent().inject(this);
        // Injection on the line above must come first, since preferenceManager is read here.
        themeMode = preferenceManager.getThemeMode();
        // 0 = light, 1 = dark, 2 = black
        if (themeMode == 0) {
            setTheme(R.style.Theme_SettingsTheme);
            getWindow().setBackgroundDrawable(new ColorDrawable(ThemeUtils.getLightBackgroundColor(this)));
        } else if (themeMode == 1) {
            setTheme(R.style.Theme_SettingsTheme_Dark);
            getWindow().setBackgroundDrawable(new ColorDrawable(ThemeUtils.getDarkBackgroundColor(this)));
        } else if (themeMode == 2) {
            setTheme(R.style.Theme_SettingsTheme_Black);
            getWindow().setBackgroundDrawable(new ColorDrawable(ThemeUtils.getDarkBackgroundColor(this)));
        }
        // setTheme must be called before super.onCreate, so the views are built with the chosen
        // theme. A mode outside 0 to 2 sets no theme and the manifest theme stays.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(preferenceManager.getThemeMode() != themeMode) {
            recreate();
        }
    }

}

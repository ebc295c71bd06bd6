/*
 * Base for browser activities with a deferred theme hook: each onResume sets a pending flag, and
 * the next time the window gains focus applyTheme runs once and clears it. The preference manager
 * is injected before the superclass onCreate runs.
 */
package mobi.melvevo.downloadvideoplus.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.preference.PreferenceManager;

public abstract class ThemableBrowserActivity extends AppCompatActivity {

    PreferenceManager preferenceManager;
    private boolean themeable = true;
    private boolean pendingThemeRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BrowserApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Empty here; a subclass can override it to restyle once focus returns after a resume.
     */
    void applyTheme() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && pendingThemeRefresh) {
            pendingThemeRefresh = false;
            applyTheme();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        pendingThemeRefresh = true;
    }

}

/*
 * Holds a static tips flag that is always true, and runAction, which posts a Runnable to the UI
 * thread.
 */
package mobi.melvevo.downloadvideoplus.activity;

public abstract class BrowserActivity extends ThemableBrowserActivity {

    public static boolean canShowTips() {
        return true;
    }

    public void runAction(Runnable action) {
        runOnUiThread(action);
    }
}

/*
 * Shows the video manager tips in a titled alert. Its OK button has no listener, so pressing it
 * only dismisses the dialog, and nothing records that the tip was seen.
 */
package mobi.melvevo.downloadvideoplus.util;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import mobi.melvevo.downloadvideoplus.R;

public final class TipHelper {

    public static void showTip(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.video_manager_tips_title)
                .setMessage(R.string.video_manager_tips_message)
                .setPositiveButton(R.string.button_ok, null)
                .show();
    }
}

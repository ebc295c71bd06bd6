/*
 * Shows a rate-the-app prompt with three choices; declining and rating both turn the prompt off
 * through PreferenceManager, while "later" only closes it.
 */
package mobi.melvevo.downloadvideoplus.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.crashlytics.android.Crashlytics;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.activity.BrowserActivity;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.preference.PreferenceManager;

public final class RateAppDialog {

    public static void show(final BrowserActivity activity, final PreferenceManager preferenceManager) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_rate_app_title);
        builder.setMessage(R.string.dialog_rate_app_message);
        builder.setNegativeButton(R.string.button_no_thanks, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                preferenceManager.disableRateAppDialog();
            }
        });
        // A null listener just dismisses the dialog, leaving the preference untouched so the
        // prompt can appear again.
        builder.setNeutralButton(R.string.button_later, null);
        builder.setPositiveButton(R.string.button_rate, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                preferenceManager.disableRateAppDialog();
                // Opens the store listing through the market scheme; if starting it fails, for
                // example when no app handles that scheme, the exception is logged to Crashlytics
                // instead of crashing.
                try {
                    String packageName = BrowserApp.getInstance().getPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }
        });
        builder.show();
    }
}

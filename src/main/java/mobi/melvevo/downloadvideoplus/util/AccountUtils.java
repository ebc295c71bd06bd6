/*
 * Drives the account dialogs of the settings screens: it shows the create-password dialog, resets
 * the account after an e-mail check, and wipes every setting together with the account. Both the
 * reset and the wipe clear the application's password manager. After that, resetAccount reopens
 * account creation, while confirmResetAll restarts the calling screen.
 */
package mobi.melvevo.downloadvideoplus.util;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.activity.SettingActivity;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.dialog.DialogCreatePassword;
import mobi.melvevo.downloadvideoplus.dialog.DialogHelper;
import mobi.melvevo.downloadvideoplus.preference.PreferenceManager;

public final class AccountUtils {

    public static void registerAccount(FragmentActivity activity) {
        new DialogCreatePassword().show(activity.getSupportFragmentManager(), null);
    }

    // the password is cleared only for the one who knows the account e-mail
    public static void resetAccount(final FragmentActivity activity) {
        DialogHelper.showEditText(activity, R.string.dialog_reset_account_title, R.string.hint_email, value -> {
            if (!value.trim().equalsIgnoreCase(BrowserApp.getPasswordManager().getEmail())) {
                Toast.makeText(activity, R.string.message_email_not_match, Toast.LENGTH_SHORT).show();
                return;
            }
            BrowserApp.getPasswordManager().clear();
            // Only a SettingActivity has password rows to refresh; any other activity goes
            // straight to the create dialog.
            if (activity instanceof SettingActivity) {
                ((SettingActivity) activity).updatePasswordViews();
            }
            registerAccount(activity);
        });
    }

    public static void confirmResetAll(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.setting_reset_all_message)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_ok, (dialog, which) -> {
                    // Both stores are cleared inside the OK handler only; Cancel has no listener
                    // and just dismisses the dialog.
                    new PreferenceManager(activity).clear();
                    BrowserApp.getPasswordManager().clear();
                    // a new screen reads every setting again: recreate() would restore the old switch states
                    activity.finish();
                    activity.startActivity(activity.getIntent());
                })
                .show();
    }
}

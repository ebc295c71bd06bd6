/*
 * Shows a confirm dialog for a forgotten password. On Submit it registers an account if the app
 * has none, or resets the existing one. Cancel has no listener, so it only closes the dialog.
 */
package mobi.melvevo.downloadvideoplus.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.util.AccountUtils;

public final class ForgetPasswordDialog extends AppCompatDialogFragment {
    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setTitle(R.string.dialog_forget_password_title);
        builder.setMessage(R.string.dialog_forget_password_message);
        builder.setNegativeButton(R.string.button_cancel, null);
        builder.setPositiveButton(R.string.button_submit, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialog, final int which) {
                // The account check happens at click time rather than when the dialog is built, so
                // it sees the state current when the user confirms.
                if (!BrowserApp.getInstance().hasAccount()){
                    AccountUtils.registerAccount(getActivity());
                } else {
                    AccountUtils.resetAccount(getActivity());
                }

            }
        });
        return builder.create();
    }
}

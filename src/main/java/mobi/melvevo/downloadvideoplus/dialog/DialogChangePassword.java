/*
 * Inflates the two password fields and replaces the positive button's click handler once the
 * dialog is shown. The old password is checked first against the value in PasswordManager, and
 * then the new one must not be empty. Only when both checks pass is the new password saved and the
 * dialog dismissed.
 */
package mobi.melvevo.downloadvideoplus.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.app.PasswordManager;

/**
 * Stores a new app password once the old one is typed right.
 */
public final class DialogChangePassword extends AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_change_password, null);
        final EditText oldPassword = view.findViewById(R.id.old_password);
        final EditText newPassword = view.findViewById(R.id.new_password);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.setting_change_password)
                .setView(view)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_ok, null)
                .create();
        // getButton returns null until the dialog is shown. Setting our own listener also stops
        // the builder's automatic dismiss on click.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            PasswordManager passwordManager = BrowserApp.getPasswordManager();
            // An exact, case-sensitive comparison. When no password is stored, equals(null) is
            // false, so every old-password entry is refused.
            if (!oldPassword.getText().toString().equals(passwordManager.getPassword())) {
                oldPassword.setError(getString(R.string.error_password_wrong));
            } else if (newPassword.length() == 0) {
                newPassword.setError(getString(R.string.error_password_empty));
            } else {
                passwordManager.setPassword(newPassword.getText().toString());
                dismiss();
            }
        }));
        return dialog;
    }
}

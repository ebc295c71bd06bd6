/*
 * ButterKnife binds the four views from the inflated layout. createPassword, run from the positive
 * button, checks the password and then the trimmed e-mail, and saves both in one
 * PasswordManager.setAccount call. Each failed check shows its error on the matching
 * TextInputLayout and returns, so later checks do not run.
 */
package mobi.melvevo.downloadvideoplus.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.activity.SettingActivity;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;

/**
 * Stores the app password with the account e-mail. An empty password or e-mail keeps the dialog open.
 */
public final class DialogCreatePassword extends AppCompatDialogFragment {
    @BindView(R.id.layout_password)
    TextInputLayout passwordLayout;
    @BindView(R.id.password)
    TextInputEditText password;
    @BindView(R.id.layout_email)
    TextInputLayout emailLayout;
    @BindView(R.id.email)
    TextInputEditText email;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_create_password, null);
        // Binding has to happen here, before the dialog is shown, because createPassword reads the
        // bound fields.
        ButterKnife.bind(this, view);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.setting_create_password)
                .setView(view)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_create, null)
                .create();
        // set here, so that a refused password does not close the dialog
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(v -> createPassword()));
        return dialog;
    }

    private void createPassword() {
        String value = password.getText().toString();
        // The password is not trimmed, so "  " counts as a password and is stored with its spaces.
        if (value.isEmpty()) {
            passwordLayout.setError(getString(R.string.error_password_empty));
            return;
        }
        String mail = email.getText().toString().trim();
        if (mail.isEmpty()) {
            emailLayout.setError(getString(R.string.error_email_empty));
            return;
        }
        BrowserApp.getPasswordManager().setAccount(value, mail);
        // Only a SettingActivity host refreshes its password views. With any other host, the
        // dialog just closes.
        if (getActivity() instanceof SettingActivity) {
            ((SettingActivity) getActivity()).updatePasswordViews();
        }
        dismiss();
    }
}

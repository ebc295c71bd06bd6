/*
 * Builds an AlertDialog around a masked text field and checks it against the password in
 * PasswordManager when the positive button is clicked. The listener comes from newInstance and is
 * kept in a plain field, not in the fragment's arguments, so it exists only on the instance that
 * newInstance made.
 */
package mobi.melvevo.downloadvideoplus.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.InputType;
import android.widget.EditText;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;

/**
 * Asks for the app password; only the right one closes the dialog and tells the listener.
 */
public final class DialogConfirmPassword extends AppCompatDialogFragment {

    public interface PasswordConfirmListener {
        void onConfirmed();
    }

    private PasswordConfirmListener listener;

    public static DialogConfirmPassword newInstance(PasswordConfirmListener listener) {
        DialogConfirmPassword dialog = new DialogConfirmPassword();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText password = new EditText(getActivity());
        // The password variation hides the typed characters.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_confirm_password_title)
                .setView(password)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_ok, null)
                .create();
        // set once shown, so that a wrong password keeps the dialog open
        dialog.setOnShowListener(shown -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Exact, case-sensitive match. When no password is stored, the right side is null and
            // equals returns false, so every input is refused.
            if (password.getText().toString().equals(BrowserApp.getPasswordManager().getPassword())) {
                // dismiss runs before the callback, so the listener acts while the dialog is
                // already closing.
                dismiss();
                listener.onConfirmed();
            } else {
                password.setError(getString(R.string.message_wrong_password));
            }
        }));
        return dialog;
    }
}

/*
 * Binds four views inside a dialog's root view to the target dialog's fields, one field and one ID
 * per view, and clears those fields again. The constructor does every lookup at once. A missing
 * view or one of the wrong type fails during binding instead of later. unbind() may be called only
 * once per binding.
 */
package mobi.melvevo.downloadvideoplus.dialog;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.melvevo.downloadvideoplus.R;

public class DialogCreatePassword_ViewBinding implements Unbinder {
    /**
     * Holds the dialog being bound; it is set to null by unbind(), which is how a second unbind()
     * is detected.
     */
    private DialogCreatePassword target;

    public DialogCreatePassword_ViewBinding(DialogCreatePassword target, View source) {
        this.target = target;

        // Each lookup names its field in the error text, so a missing or mistyped view in the
        // layout reports which field could not be bound.
        target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.layout_password, "field 'passwordLayout'", TextInputLayout.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TextInputEditText.class);
        target.emailLayout = Utils.findRequiredViewAsType(source, R.id.layout_email, "field 'emailLayout'", TextInputLayout.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextInputEditText.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local before clearing the field, so the nulling below still
        // reaches the dialog after this binding lets go of it.
        DialogCreatePassword target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.passwordLayout = null;
        target.password = null;
        target.emailLayout = null;
        target.email = null;
    }
}

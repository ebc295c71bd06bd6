package mobi.melvevo.downloadvideoplus.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Passes the text typed into the input field to the callback when the button is clicked. Which
 * button was pressed is ignored.
 */
final class DialogHelper$2 implements DialogInterface.OnClickListener {
    final DialogHelper.InputCallback val$callback;
    final EditText val$input;

    DialogHelper$2(final DialogHelper.InputCallback callback, final EditText input) {
        this.val$callback = callback;
        this.val$input = input;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.val$callback.onClick(this.val$input.getText().toString());
    }
}

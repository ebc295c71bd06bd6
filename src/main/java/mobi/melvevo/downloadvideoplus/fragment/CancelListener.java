/*
 * Negative-button handler for the rename dialog. A click only cancels the dialog, so the item and
 * its file stay as they were.
 */
package mobi.melvevo.downloadvideoplus.fragment;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
    final VideosManagerFragment fragment;

    CancelListener(VideosManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

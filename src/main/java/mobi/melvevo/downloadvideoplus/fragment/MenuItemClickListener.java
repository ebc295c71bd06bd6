/*
 * Handles the popup menu shown for one finished download and turns each chosen entry into an
 * action on that item. Share runs at once. Rename, remove, move-to-public and move-to-private each
 * open an AlertDialog whose positive button is one of the sibling listeners, so the real work
 * happens only after the user confirms. Move-to-private first checks the app password and, when
 * none is set, offers password creation through OpenSettingsListener instead of the move.
 */
package mobi.melvevo.downloadvideoplus.fragment;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.app.ActivityTracker;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.util.FileUtils;
import mobi.melvevo.downloadvideoplus.util.StringUtils;
import mobi.melvevo.downloadvideoplus.model.ItemDownload;

final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final VideosManagerFragment fragment;
    final ItemDownload download;

    MenuItemClickListener(VideosManagerFragment fragment, ItemDownload download) {
        this.fragment = fragment;
        this.download = download;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Unknown item ids fall to default. The method returns true in every case, so the click
        // always counts as consumed.
        switch (item.getItemId()) {
            case R.id.action_share:
                FileUtils.shareFile(fragment.getActivity(), download);
                break;
            case R.id.action_rename: {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.getActivity());
                alertDialog.setTitle(R.string.action_rename);
                // The layout is inflated with no parent because the dialog, not a view group,
                // becomes its container.
                View viewInflated = fragment.getLayoutInflater().inflate(R.layout.dialog_with_edit_text, null);
                final EditText input = viewInflated.findViewById(R.id.editText);
                input.setText(download.getName());
                // Places the cursor at the end of the current name. The length must be that of the
                // text set just above, or setSelection is given an index past the end.
                input.setSelection(download.getName().length());
                alertDialog.setView(viewInflated);
                // RenameListener receives the EditText itself and reads the typed text only when
                // Rename is pressed.
                alertDialog.setPositiveButton(R.string.action_rename, new RenameListener(fragment, input, download));
                alertDialog.setNegativeButton("Cancel", new CancelListener(fragment));
                alertDialog.show();
                break;
            }
            case R.id.action_remove: {
                ActivityTracker.trackAction(fragment.getActivity());
                // Counts the action, then asks for confirmation. The message is the localized
                // prompt plus the item name plus "?", for example prompt + "clip" + "?".
                new AlertDialog.Builder(fragment.getActivity())
                        .setMessage(fragment.getString(R.string.item_download_delete_message) + download.getName() + "?")
                        .setNegativeButton(R.string.button_no, null)
                        .setPositiveButton(R.string.button_yes, new CancelDownloadListener(fragment, download)).show();
                break;
            }
            case R.id.action_public: {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setMessage(R.string.item_download_public_confirm_message);
                builder.setNegativeButton(R.string.button_no, null);
                // The file is moved only on Yes. No passes a null listener, which just dismisses
                // the dialog.
                builder.setPositiveButton(R.string.button_yes, new MoveToPublicListener(fragment, download));
                builder.show();
                break;
            }
            case R.id.action_private: {
                // In this branch a null item makes the entry do nothing.
                if (download != null) {
                    // An empty or null app password means the move is not offered. The positive
                    // button leads to password creation through OpenSettingsListener instead.
                    if (StringUtils.isNullOrEmpty(BrowserApp.getInstance().getPassword())) {
                        new AlertDialog.Builder(fragment.getActivity())
                                .setMessage(fragment.getString(R.string.item_download_private_none_password_message))
                                .setNegativeButton(fragment.getString(R.string.button_cancel), null)
                                .setPositiveButton(fragment.getString(R.string.button_create), new OpenSettingsListener(fragment)).show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                        builder.setMessage(fragment.getString(R.string.item_download_private_confirm_message));
                        builder.setNegativeButton(fragment.getString(R.string.button_no), null);
                        builder.setPositiveButton(fragment.getString(R.string.button_yes), new MoveToPrivateListener(fragment, download));
                        builder.show();
                    }
                }
                break;
            }
            default:
                break;
        }
        return true;
    }
}

/*
 * Applies a rename typed into the rename dialog. It builds a file name from the text and the
 * item's mode and asks FileUtils to rename the file on disk. Only on success are the name, the new
 * path and the database row updated and the row redrawn. The result message is shown as a toast
 * either way.
 */
package mobi.melvevo.downloadvideoplus.fragment;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.util.FileUtils;
import mobi.melvevo.downloadvideoplus.model.FileActionMessage;
import mobi.melvevo.downloadvideoplus.model.ItemDownload;

final class RenameListener implements DialogInterface.OnClickListener {
    final VideosManagerFragment fragment;
    final EditText textInput;
    final ItemDownload download;

    RenameListener(VideosManagerFragment fragment, EditText textInput, ItemDownload download) {
        this.fragment = fragment;
        this.textInput = textInput;
        this.download = download;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String text = textInput.getText().toString();
        // The target file name comes from generateFileName, so the mode can shape it beyond the
        // raw text.
        FileActionMessage message = FileUtils.renameFile(fragment.getActivity(), download.getPath(),
                ItemDownload.generateFileName(download.getMode(), text));
        if (message.isSuccess()) {
            download.setName(text);
            // The path comes from the rename result, not from the typed text, because the final
            // file name is derived.
            download.setPath(message.getData());
            BrowserApp.getInstance().downloadDatabase.updateDownload(download);
            // The row is found by id, not by position, so a shift in the list since the menu
            // opened still redraws the right row.
            fragment.adapter.notifyItemChanged(fragment.adapter.indexOfId(download.getId()));
        }
        Toast.makeText(fragment.getActivity(), message.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

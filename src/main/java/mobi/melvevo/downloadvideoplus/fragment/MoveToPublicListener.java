/*
 * Runs a public move off the main thread. A confirm click builds a destination inside the user's
 * download directory and hands both paths to an AsyncTask. The task shows a blocking progress
 * dialog, moves the file on a worker thread, and then on the main thread stores the new path and
 * mode, saves the row, drops it from the adapter and shows a result dialog.
 */
package mobi.melvevo.downloadvideoplus.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.util.FileUtils;
import mobi.melvevo.downloadvideoplus.model.ItemDownload;

/**
 * Confirm handler that moves a download into the public download directory, marks it mode 0 and
 * takes it out of the current list.
 */
final class MoveToPublicListener implements DialogInterface.OnClickListener {
    final VideosManagerFragment fragment;
    final ItemDownload download;

    MoveToPublicListener(VideosManagerFragment fragment, ItemDownload download) {
        this.fragment = fragment;
        this.download = download;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // The destination uses the item name plus ".mp4". For example, a download directory D
            // and the name "clip" give D/clip.mp4, unlike the private move's timestamp name.
            String destination = fragment.preferences.getDownloadDirectory() + "/" + download.getName() + ".mp4";
            new AsyncTask<String, Void, String>() {
                ProgressDialog progressDialog;

                @Override
                protected final void onPreExecute() {
                    progressDialog = new ProgressDialog(fragment.getActivity());
                    progressDialog.setMessage(fragment.getString(R.string.item_download_action_processing));
                    // The dialog cannot be dismissed by the user, so it lasts exactly as long as
                    // the move.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    super.onPreExecute();
                }

                @Override
                protected final String doInBackground(String... params) {
                    // The order matches execute: the current path first, then the destination.
                    String source = params[0];
                    String destination = params[1];

                    FileUtils.moveFile(source, destination);
                    return destination;
                }

                @Override
                protected final void onPostExecute(String destination) {
                    progressDialog.dismiss();
                    super.onPostExecute(destination);
                    // The path must be updated before updateDownload so the database stores the
                    // new location.
                    download.setPath(destination);
                    // Mode 0 is what spinner position 0 selects in the fragment, the public list.
                    download.setMode(0);
                    BrowserApp.getInstance().downloadDatabase.updateDownload(download);
                    // Removed from the current (private) list by id right away, with no full
                    // refresh.
                    fragment.adapter.removeItem(download.getId());

                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    builder.setMessage(fragment.getString(R.string.item_download_moved_public));
                    builder.setNegativeButton(fragment.getString(R.string.button_ok), null);
                    builder.show();
                }
            }.execute(download.getPath(), destination);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

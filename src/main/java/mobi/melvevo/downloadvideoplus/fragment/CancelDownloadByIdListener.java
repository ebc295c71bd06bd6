/*
 * Positive-button handler that asks DownloadService to cancel one download, known only by its
 * numeric id, by starting the service with the CANCEL action and an "id" extra.
 */
package mobi.melvevo.downloadvideoplus.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import mobi.melvevo.downloadvideoplus.download.plus.DownloadService;

final class CancelDownloadByIdListener implements DialogInterface.OnClickListener {
    final VideosManagerFragment fragment;
    final int downloadId;

    CancelDownloadByIdListener(VideosManagerFragment fragment, int downloadId) {
        this.fragment = fragment;
        this.downloadId = downloadId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(fragment.getActivity(), DownloadService.class);
        intent.setAction("mobi.melvevo.downloadvideoplus.service.download.action.CANCEL");
        // This "id" key is the same one the fragment's broadcast receiver reads when it looks up
        // the row.
        intent.putExtra("id", downloadId);
        fragment.getActivity().startService(intent);
    }
}

/*
 * Starts DownloadService with the CANCEL action when the user confirms removal from the popup
 * menu. It keeps the whole ItemDownload and reads its id only at click time.
 */
package mobi.melvevo.downloadvideoplus.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import mobi.melvevo.downloadvideoplus.download.plus.DownloadService;
import mobi.melvevo.downloadvideoplus.model.ItemDownload;

final class CancelDownloadListener implements DialogInterface.OnClickListener {
    final VideosManagerFragment fragment;
    final ItemDownload download;

    CancelDownloadListener(VideosManagerFragment fragment, ItemDownload download) {
        this.fragment = fragment;
        this.download = download;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(fragment.getActivity(), DownloadService.class);
        intent.setAction("mobi.melvevo.downloadvideoplus.service.download.action.CANCEL");
        // The row is not removed here. The fragment's receiver removes it when a CANCEL broadcast
        // with this id arrives.
        intent.putExtra("id", download.getId());
        fragment.getActivity().startService(intent);
    }
}

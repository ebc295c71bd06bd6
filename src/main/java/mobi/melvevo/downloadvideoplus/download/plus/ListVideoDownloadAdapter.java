/*
 * Shows a list of ItemDownload records in a RecyclerView, drawing each row from the live state
 * that FileDownloader reports for the item's id and path. On every bind it reads the status and
 * byte counts and turns them into a percentage and a megabyte figure. It then picks a row look per
 * status, setting the progress bar, status text, action icon and label, thumbnail, and clear or
 * delete icon. The row holder forwards taps on the row, action area, mode icon and cancel icon,
 * and long presses on the row, to one ItemClickListener along with the adapter position.
 */
package mobi.melvevo.downloadvideoplus.download.plus;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;
import java.util.List;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.model.ItemDownload;
import mobi.melvevo.downloadvideoplus.view.ItemClickListener;

@Deprecated
public final class ListVideoDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by position in every callback and held directly, so changes to the list must be
     * followed by the matching notify call to keep the rows in sync.
     */
    private List<ItemDownload> items;
    /**
     * Drawable resource shown in the mode icon, the same for every row.
     */
    private int modeIconRes;
    /**
     * May be null, in which case the holders ignore clicks and do not consume long presses.
     */
    private ItemClickListener listener;

    public ListVideoDownloadAdapter(List<ItemDownload> items, int modeIconRes, ItemClickListener listener) {
        this.items = items;
        this.modeIconRes = modeIconRes;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clip_download, parent, false);
        return new VideoItemViewHolder(view, listener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // getItemViewType returns 0 for every position, so this check always passes.
        if (getItemViewType(position) == 0) {
            VideoItemViewHolder viewHolder = (VideoItemViewHolder) holder;
            ItemDownload item = items.get(position);
            // Status, bytes so far and total bytes are queried fresh from the downloader on each
            // bind, so a row only changes on screen when it is bound again.
            byte status = FileDownloader.getImpl().getStatus(item.getId(), item.getPath());
            long soFarBytes = FileDownloader.getImpl().getSoFar(item.getId());
            long totalBytes = FileDownloader.getImpl().getTotal(item.getId());
            String sizeFormat = viewHolder.progressText.getContext().getString(R.string.item_download_size_format);
            // Gives the percentage for a bar whose max is 100: 512 of 2048 bytes gives 512 /
            // 2048.0 = 0.25, times 100 = 25, truncated to an int.
            int progress = (int) (soFarBytes / (float) totalBytes * 100);
            viewHolder.contentTitle.setText(item.getName());
            // status codes reported by the downloader
            switch (status) {
                // Error and paused rows look alike, with the bar at the reached percentage and the
                // downloaded size shown. They differ only in the status text and in the action
                // label, retry versus resume.
                case FileDownloadStatus.error:
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setProgress(progress);
                    viewHolder.progressBar.setIndeterminate(false);
                    viewHolder.progressText.setVisibility(View.VISIBLE);
                    viewHolder.progressStatus.setText(R.string.item_download_status_error);
                    // Downloaded size in megabytes for the format string: 5,242,880 bytes / 1024 /
                    // 1024 = 5.0.
                    viewHolder.progressText.setText(String.format(sizeFormat, soFarBytes / 1024F / 1024F));
                    viewHolder.actionLayout.setVisibility(View.VISIBLE);
                    viewHolder.actionImage.setImageResource(R.drawable.ic_refresh_white_36dp);
                    viewHolder.actionText.setText(R.string.action_download_retry);
                    // Clears any image a recycled holder still shows from a completed row, since
                    // only the completed case loads a thumbnail.
                    viewHolder.thumbnail.setImageResource(android.R.color.transparent);
                    viewHolder.mode.setVisibility(View.GONE);
                    viewHolder.mode.setImageResource(modeIconRes);
                    viewHolder.cancel.setVisibility(View.VISIBLE);
                    // Unfinished rows get the clear icon, and only the completed and file-missing
                    // cases use the delete icon.
                    viewHolder.cancel.setImageResource(R.drawable.ic_clear_black_24dp);
                    break;
                case FileDownloadStatus.paused:
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setProgress(progress);
                    viewHolder.progressBar.setIndeterminate(false);
                    viewHolder.progressText.setVisibility(View.VISIBLE);
                    viewHolder.progressStatus.setText(R.string.item_download_status_paused);
                    viewHolder.progressText.setText(String.format(sizeFormat, soFarBytes / 1024F / 1024F));
                    viewHolder.actionLayout.setVisibility(View.VISIBLE);
                    viewHolder.actionImage.setImageResource(R.drawable.ic_refresh_white_36dp);
                    viewHolder.actionText.setText(R.string.action_download_resume);
                    viewHolder.thumbnail.setImageResource(android.R.color.transparent);
                    viewHolder.mode.setVisibility(View.GONE);
                    viewHolder.mode.setImageResource(modeIconRes);
                    viewHolder.cancel.setVisibility(View.VISIBLE);
                    viewHolder.cancel.setImageResource(R.drawable.ic_clear_black_24dp);
                    break;
                // These four statuses, including the downloader not knowing the id at all, are
                // decided by the file on disk. So an item with no downloader record still shows as
                // completed if its file exists.
                case FileDownloadStatus.warn:
                case FileDownloadStatus.completed:
                case FileDownloadStatus.INVALID_STATUS:
                case FileDownloadStatus.blockComplete:
                    File file = new File(item.getPath());
                    if (file.exists()) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        viewHolder.progressText.setVisibility(View.VISIBLE);
                        viewHolder.progressStatus.setText(R.string.item_download_status_completed);
                        // Completed rows report the real file length, not the downloader's byte
                        // counts.
                        viewHolder.progressText.setText(String.format(sizeFormat, file.length() / 1024F / 1024F));
                        viewHolder.actionLayout.setVisibility(View.GONE);
                        // Glide loads a preview from the local file path into the thumbnail.
                        Glide.with(viewHolder.thumbnail.getContext()).load(item.getPath()).into(viewHolder.thumbnail);
                        viewHolder.mode.setVisibility(View.VISIBLE);
                        viewHolder.mode.setImageResource(modeIconRes);
                        viewHolder.cancel.setVisibility(View.VISIBLE);
                        viewHolder.cancel.setImageResource(R.drawable.ic_delete_black_24dp);
                    } else {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        viewHolder.progressText.setVisibility(View.VISIBLE);
                        viewHolder.progressStatus.setText(R.string.item_download_status_file_not_found);
                        viewHolder.progressText.setText(R.string.item_download_size_format_null);
                        viewHolder.actionLayout.setVisibility(View.VISIBLE);
                        viewHolder.actionImage.setImageResource(R.drawable.ic_refresh_white_36dp);
                        viewHolder.actionText.setText(R.string.action_download_retry);
                        viewHolder.thumbnail.setImageResource(android.R.color.transparent);
                        viewHolder.mode.setVisibility(View.GONE);
                        viewHolder.cancel.setVisibility(View.VISIBLE);
                        viewHolder.cancel.setImageResource(R.drawable.ic_delete_black_24dp);
                    }
                    break;
                // Retry uses the same look as error, with a determinate bar, the downloaded size
                // and a retry action.
                case FileDownloadStatus.retry:
                    viewHolder.progressStatus.setText(R.string.item_download_status_retry);
                    viewHolder.actionLayout.setVisibility(View.VISIBLE);
                    viewHolder.actionImage.setImageResource(R.drawable.ic_refresh_white_36dp);
                    viewHolder.actionText.setText(R.string.action_download_retry);
                    viewHolder.progressText.setVisibility(View.VISIBLE);
                    viewHolder.progressText.setText(String.format(sizeFormat, soFarBytes / 1024F / 1024F));
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setProgress(progress);
                    viewHolder.progressBar.setIndeterminate(false);
                    viewHolder.thumbnail.setImageResource(android.R.color.transparent);
                    viewHolder.mode.setVisibility(View.GONE);
                    viewHolder.mode.setImageResource(modeIconRes);
                    viewHolder.cancel.setVisibility(View.VISIBLE);
                    viewHolder.cancel.setImageResource(R.drawable.ic_clear_black_24dp);
                    break;
                // Pending shows an indeterminate bar and hides the size text, and its action
                // becomes pause.
                case FileDownloadStatus.pending:
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setProgress(progress);
                    viewHolder.progressBar.setIndeterminate(true);
                    viewHolder.progressStatus.setText(R.string.item_download_status_pending);
                    viewHolder.progressText.setVisibility(View.GONE);
                    viewHolder.progressText.setText(R.string.item_download_size_format_null);
                    viewHolder.actionLayout.setVisibility(View.VISIBLE);
                    viewHolder.actionImage.setImageResource(R.drawable.ic_pause_white_36dp);
                    viewHolder.actionText.setText(R.string.action_download_pause);
                    viewHolder.thumbnail.setImageResource(android.R.color.transparent);
                    viewHolder.mode.setVisibility(View.GONE);
                    viewHolder.mode.setImageResource(modeIconRes);
                    viewHolder.cancel.setVisibility(View.VISIBLE);
                    viewHolder.cancel.setImageResource(R.drawable.ic_clear_black_24dp);
                    break;
                // Started and progress differ only in the status text: both show a determinate
                // bar, the downloaded size and a pause action.
                case FileDownloadStatus.started:
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setProgress(progress);
                    viewHolder.progressBar.setIndeterminate(false);
                    viewHolder.progressText.setVisibility(View.VISIBLE);
                    viewHolder.progressStatus.setText(R.string.item_download_status_started);
                    viewHolder.progressText.setText(String.format(sizeFormat, soFarBytes / 1024F / 1024F));
                    viewHolder.actionLayout.setVisibility(View.VISIBLE);
                    viewHolder.actionImage.setImageResource(R.drawable.ic_pause_white_36dp);
                    viewHolder.actionText.setText(R.string.action_download_pause);
                    viewHolder.thumbnail.setImageResource(android.R.color.transparent);
                    viewHolder.mode.setVisibility(View.GONE);
                    viewHolder.mode.setImageResource(modeIconRes);
                    viewHolder.cancel.setVisibility(View.VISIBLE);
                    viewHolder.cancel.setImageResource(R.drawable.ic_clear_black_24dp);
                    break;
                case FileDownloadStatus.progress:
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setProgress(progress);
                    viewHolder.progressBar.setIndeterminate(false);
                    viewHolder.progressText.setVisibility(View.VISIBLE);
                    viewHolder.progressStatus.setText(R.string.item_download_status_progress);
                    viewHolder.progressText.setText(String.format(sizeFormat, soFarBytes / 1024F / 1024F));
                    viewHolder.actionLayout.setVisibility(View.VISIBLE);
                    viewHolder.actionImage.setImageResource(R.drawable.ic_pause_white_36dp);
                    viewHolder.actionText.setText(R.string.action_download_pause);
                    viewHolder.thumbnail.setImageResource(android.R.color.transparent);
                    viewHolder.mode.setVisibility(View.GONE);
                    viewHolder.mode.setImageResource(modeIconRes);
                    viewHolder.cancel.setVisibility(View.VISIBLE);
                    viewHolder.cancel.setImageResource(R.drawable.ic_clear_black_24dp);
                    break;
                // Any other status changes nothing but the title, leaving the views as the
                // holder's previous binding set them.
                default:
                    break;
            }
        }
    }

    @Override
    public final long getItemId(int position) {
        // Reports the download id as the row's item id.
        return items.get(position).getId();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Only one row type exists, which the guard in onBindViewHolder relies on.
        return 0;
    }

    public static class VideoItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.item_clip_download_action_icon)
        ImageView actionImage;
        @BindView(R.id.item_clip_download_action)
        View actionLayout;
        @BindView(R.id.item_clip_download_action_status)
        TextView actionText;
        @BindView(R.id.item_clip_local_cancel)
        ImageView cancel;
        @BindView(R.id.item_clip_local_title)
        TextView contentTitle;

        @BindView(R.id.item_clip_local_downloadprogress)
        ProgressBar progressBar;
        @BindView(R.id.item_clip_local_progress_title)
        TextView progressText;
        @BindView(R.id.item_clip_local_status_title)
        TextView progressStatus;

        @BindView(R.id.item_clip_local_images)
        ImageView thumbnail;
        @BindView(R.id.item_clip_local_mode)
        ImageView mode;

        ItemClickListener listener;

        VideoItemViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            // Must run before the lines below, because the view fields stay null until bound.
            ButterKnife.bind(this, itemView);
            // A max of 100 matches the percentage computed in onBindViewHolder.
            progressBar.setMax(100);
            // The secondary track is always drawn full.
            progressBar.setSecondaryProgress(100);
            // All four targets report to the same onClick, so the listener tells them apart by the
            // view passed in.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            actionLayout.setOnClickListener(this);
            mode.setOnClickListener(this);
            cancel.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being
                // removed, and it is passed on unchanged.
                listener.onItemAction(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemAction(v, getAdapterPosition());
                return true;
            }
            // Without a listener the long press is not consumed.
            return false;
        }
    }
}

/*
 * Feeds the download list with one row per ItemDownload that the DownloadDatabase returns for the
 * current mode. Each row's look comes from the FileDownloader status and byte count read at bind
 * time, not from stored state. The list, mode and privateUnlocked flag are shared: refreshData
 * reloads the list for the mode, falling back to mode 0 while mode 1 is locked, and addItem and
 * removeItem patch it by id with narrow change notices. Taps on a row or its buttons go through
 * VideoItemViewHolder to the listener, which each holder copies when it is created.
 */
package mobi.melvevo.downloadvideoplus.fragment;

import android.content.Context;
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
import java.util.ArrayList;
import java.util.List;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.download.plus.DownloadDatabase;
import mobi.melvevo.downloadvideoplus.model.ItemDownload;
import mobi.melvevo.downloadvideoplus.util.FileUtils;
import mobi.melvevo.downloadvideoplus.view.ItemClickListener;

public final class VideosManagerAdapter extends RecyclerView.Adapter< RecyclerView.ViewHolder > {
    /**
     * Replaced whole by refreshData; addItem inserts at the front and removeItem deletes in place,
     * so list indexes are adapter positions.
     */
    private List< ItemDownload > items;
    private DownloadDatabase downloadData;
    private Context context;
    private ItemClickListener listener;
    private int mode; // mode = 0 : public videos ---  1 : private videos
    private boolean privateUnlocked = false; // whether private videos may be shown

    /**
     * Loads the mode 0 list right away, so BrowserApp's downloadDataManager must already be set
     * when the adapter is built.
     */
    public VideosManagerAdapter( Context context ) {
        this.context = context;
        this.downloadData = BrowserApp.getInstance().downloadDataManager;
        this.mode = 0;
        this.items = downloadData.getDownloadsByMode( this.mode );
    }

    /**
     * True only when at least 3 items report completed. Lists under 3 return before any status
     * lookup, and the scan stops at the third match.
     */
    public boolean hasEnoughCompletedItems() {
        if( items == null ) return false;
        if( items.size() < 3 ) return false;
        int count = 0;
        for( ItemDownload itemDownload : items ) {
            // The status is asked for each item by id and path. With five items where the 1st, 2nd
            // and 4th are completed, this returns true at the 4th without checking the 5th.
            if( FileDownloader.getImpl().getStatus( itemDownload.getId(), itemDownload.getPath() ) == FileDownloadStatus.completed )
                if( ++count >= 3 ) return true;
        }

        return false;
    }

    public synchronized void refreshData() {
        // Mode 1 is honoured only after unlockPrivate. setMode(1) followed by refreshData still
        // shows public videos while locked, and mode is reset to 0.
        if( ( mode == 1 ) // PRIVATE Videos
                && !privateUnlocked ) {
            mode = 0;
        }

        this.items = downloadData.getDownloadsByMode( mode );
        // The new list has no link to the old positions, so every row is redrawn.
        this.notifyDataSetChanged();
    }

    public void setListener( ItemClickListener listener ) {
        this.listener = listener;
    }

    public ItemDownload getItem( int position ) {
        // An out-of-range position, such as -1 from getAdapterPosition for a row being removed,
        // yields null instead of throwing.
        if( position < 0 || position >= items.size() ) return null;
        return items.get( position );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        // Every row uses item_download, which matches the single view type 0; attachToRoot is
        // false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_download, parent, false );
        return new VideoItemViewHolder( view, listener );
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
        VideoItemViewHolder viewHolder = ( VideoItemViewHolder ) holder;
        ItemDownload itemDownload = this.items.get( position );
        byte status = FileDownloader.getImpl().getStatus( itemDownload.getId(), itemDownload.getPath() );
        long sofar = FileDownloader.getImpl().getSoFar( itemDownload.getId() );
        long total = itemDownload.getSize();
        String sofarStr = FileUtils.formatFileSize( sofar );
        String totalStr = FileUtils.formatFileSize( total );
        // Percent of bytes so far over the stored size: 30 MB of 120 MB gives 30 * 100 / 120 = 25.
        // A size of 0 shows 0 instead of dividing by zero. The multiply is done in long before the
        // cast.
        int progress = total != 0 ? ( int ) ( sofar * 100 / total ) : 0;
        viewHolder.title.setText( itemDownload.getName() );
        // Rows are recycled, so each branch sets every view's visibility.
        switch( status ) {
            // Warning, invalid and block-complete states look the same as completed: full size,
            // option button shown, and action and cancel hidden.
            case FileDownloadStatus.warn:
            case FileDownloadStatus.completed:
            case FileDownloadStatus.INVALID_STATUS:
            case FileDownloadStatus.blockComplete:
                viewHolder.thumbnail.setVisibility( View.VISIBLE );
                viewHolder.progress.setVisibility( View.GONE );
                viewHolder.status.setText( R.string.item_download_status_completed );
                viewHolder.size.setText( totalStr );
                viewHolder.action.setVisibility( View.GONE );
                viewHolder.cancel.setVisibility( View.GONE );
                viewHolder.option.setVisibility( View.VISIBLE );
                //if item download has status completed : load preview of item
                if( new File( itemDownload.getPath() ).exists() ) {
                    Glide.with( viewHolder.thumbnail.getContext() ).load( itemDownload.getPath() ).into( viewHolder.thumbnail );
                } else {
                    // Clearing keeps a recycled row from showing another item's thumbnail when
                    // this file is missing.
                    Glide.with( viewHolder.thumbnail.getContext() ).clear( viewHolder.thumbnail );
                }
                break;

            // These share the pending status text with the waiting states below; only the play
            // icon on the action button sets them apart.
            case FileDownloadStatus.paused:
            case FileDownloadStatus.error: // stopped : show the resume action
                viewHolder.thumbnail.setVisibility( View.GONE );
                viewHolder.progress.setVisibility( View.VISIBLE );
                viewHolder.status.setText( R.string.item_download_status_pending );
                viewHolder.progress.setProgress( progress );
                viewHolder.size.setText( sofarStr + "/" + totalStr );
                viewHolder.action.setVisibility( View.VISIBLE );
                viewHolder.action.setImageResource( R.drawable.ic_play_arrow_black_24dp );
                viewHolder.cancel.setVisibility( View.VISIBLE );
                viewHolder.option.setVisibility( View.GONE );
                break;

            case FileDownloadStatus.pending:
            case FileDownloadStatus.connected:
            case FileDownloadStatus.retry:
            case FileDownloadStatus.started: // waiting to download
                viewHolder.thumbnail.setVisibility( View.GONE );
                viewHolder.progress.setVisibility( View.VISIBLE );
                viewHolder.status.setText( R.string.item_download_status_pending );
                viewHolder.progress.setProgress( progress );
                viewHolder.size.setText( sofarStr + "/" + totalStr );
                viewHolder.action.setVisibility( View.VISIBLE );
                viewHolder.action.setImageResource( R.drawable.ic_pause_black_24dp );
                viewHolder.cancel.setVisibility( View.VISIBLE );
                viewHolder.option.setVisibility( View.GONE );
                break;

            // Only an active transfer gets the progress status text; its controls match the
            // waiting states.
            case FileDownloadStatus.progress:
                viewHolder.thumbnail.setVisibility( View.GONE );
                viewHolder.progress.setVisibility( View.VISIBLE );
                viewHolder.progress.setProgress( progress );
                viewHolder.status.setText( R.string.item_download_status_progress );
                viewHolder.size.setText( sofarStr + "/" + totalStr );
                viewHolder.action.setVisibility( View.VISIBLE );
                viewHolder.action.setImageResource( R.drawable.ic_pause_black_24dp );
                viewHolder.cancel.setVisibility( View.VISIBLE );
                viewHolder.option.setVisibility( View.GONE );
                break;

            default:
                break;
        }
    }

    @Override
    public long getItemId( int position ) {
        // Uses the download id, the same key that indexOfId, addItem and removeItem search by.
        return this.items.get( position ).getId();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public int getMode() {
        return mode;
    }

    public void setMode( int mode ) {
        this.mode = mode;
    }

    public boolean isPrivateUnlocked() {
        return privateUnlocked;
    }

    public void unlockPrivate() {
        this.privateUnlocked = true;
    }

    @Override
    public int getItemViewType( int position ) {
        return 0;
    }

    public int indexOfId( int id ) {
        // Linear scan from the front; returns the first match, or -1 when the id is absent.
        for( int i = 0; i < items.size(); i++ ) {
            if( items.get( i ).getId() == id )
                return i;
        }
        return -1;
    }

    public void addItem( int id ) {
        ItemDownload item = downloadData.getDownloadById( id );
        // Adds only an item that exists in the database, is not listed yet and belongs to the
        // current mode. Duplicate ids and items from the other mode are ignored.
        if( ( indexOfId( id ) < 0 ) && item != null ) {
            if( item.getMode() != mode ) return;
            if( items == null )
                items = new ArrayList< ItemDownload >();
            items.add( 0, item );
            // The first item after an empty list triggers a full refresh; otherwise only position
            // 0 is announced, and existing rows shift down by one.
            if( items.size() == 1 ) {
                this.notifyDataSetChanged();
            } else {
                this.notifyItemRangeInserted( 0, 1 );
            }
        }
    }

    public void removeItem( int id ) {
        // Unknown ids are ignored; otherwise only the removed position is announced, so later rows
        // shift up.
        int pos = indexOfId( id );
        if( pos >= 0 ) {
            items.remove( pos );
            this.notifyItemRemoved( pos );
        }
    }

    /**
     * A view holder class
     */
    public static class VideoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Copied from the adapter at creation, so a later setListener call does not reach holders
         * that already exist.
         */
        ItemClickListener listener;
        @BindView( R.id.item_download_thumbnail )
        ImageView thumbnail;
        @BindView( R.id.item_download_title )
        TextView title;
        @BindView( R.id.item_download_progress )
        ProgressBar progress;
        @BindView( R.id.item_download_status )
        TextView status;
        @BindView( R.id.item_download_size )
        TextView size;
        @BindView( R.id.item_download_action )
        ImageView action;
        @BindView( R.id.item_download_cancel )
        ImageView cancel;
        @BindView( R.id.item_download_option )
        ImageView option;

        VideoItemViewHolder( View itemView, ItemClickListener listener ) {
            super( itemView );
            this.listener = listener;
            // Binding must come before the listener calls below, because they use the action,
            // cancel and option fields that it fills.
            ButterKnife.bind( this, itemView );

            itemView.setOnClickListener( this );
            itemView.setOnLongClickListener( this );
            action.setOnClickListener( this );
            cancel.setOnClickListener( this );
            option.setOnClickListener( this );
        }

        @Override
        public void onClick( View view ) {
            if( listener != null ) {
                // The row and its three buttons all report here; the view passed in lets the
                // receiver tell them apart. The position may be -1 while a row is being removed.
                listener.onItemAction( view, getAdapterPosition() );
            }
        }

        @Override
        public boolean onLongClick( View view ) {
            if( listener != null ) {
                listener.onItemAction( view, getAdapterPosition() );
                // A long press is consumed only when a listener exists; returning false leaves it
                // to the default handling.
                return true;
            }
            return false;
        }
    }
}

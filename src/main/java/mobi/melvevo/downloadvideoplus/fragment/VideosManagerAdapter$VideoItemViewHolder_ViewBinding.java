/*
 * Wires the views of one download row into a VideoItemViewHolder and later detaches them. The
 * constructor looks up eight views inside the row and stores them in the holder's fields; unbind
 * nulls those same fields and may run only once per binding.
 */
package mobi.melvevo.downloadvideoplus.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.melvevo.downloadvideoplus.R;

public class VideosManagerAdapter$VideoItemViewHolder_ViewBinding implements Unbinder {
  private VideosManagerAdapter.VideoItemViewHolder holder;

  public VideosManagerAdapter$VideoItemViewHolder_ViewBinding(
      VideosManagerAdapter.VideoItemViewHolder holder, View source) {
    this.holder = holder;
    // Each lookup throws if the id is missing from the row or the view is not of the given class;
    // the quoted text names the field in that error.
    holder.thumbnail = Utils.findRequiredViewAsType(source, R.id.item_download_thumbnail, "field 'thumbnail'", ImageView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.item_download_title, "field 'title'", TextView.class);
    holder.progress = Utils.findRequiredViewAsType(source, R.id.item_download_progress, "field 'progress'", ProgressBar.class);
    holder.status = Utils.findRequiredViewAsType(source, R.id.item_download_status, "field 'status'", TextView.class);
    holder.size = Utils.findRequiredViewAsType(source, R.id.item_download_size, "field 'size'", TextView.class);
    holder.action = Utils.findRequiredViewAsType(source, R.id.item_download_action, "field 'action'", ImageView.class);
    holder.cancel = Utils.findRequiredViewAsType(source, R.id.item_download_cancel, "field 'cancel'", ImageView.class);
    holder.option = Utils.findRequiredViewAsType(source, R.id.item_download_option, "field 'option'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideosManagerAdapter.VideoItemViewHolder holder = this.holder;
    // A second unbind finds the stored holder already cleared and throws instead of doing nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.thumbnail = null;
    holder.title = null;
    holder.progress = null;
    holder.status = null;
    holder.size = null;
    holder.action = null;
    holder.cancel = null;
    holder.option = null;
  }
}

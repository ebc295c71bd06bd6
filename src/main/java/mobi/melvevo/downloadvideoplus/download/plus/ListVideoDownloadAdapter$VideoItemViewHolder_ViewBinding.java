/*
 * Connects a ListVideoDownloadAdapter.VideoItemViewHolder to the views of an inflated row for
 * ButterKnife. The constructor looks up each id in the row and stores the view in the matching
 * holder field, and unbind clears those fields again. Because a second unbind throws, each
 * instance can be unbound once only.
 */
package mobi.melvevo.downloadvideoplus.download.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.melvevo.downloadvideoplus.R;

public class ListVideoDownloadAdapter$VideoItemViewHolder_ViewBinding implements Unbinder {
  private ListVideoDownloadAdapter.VideoItemViewHolder target;

  public ListVideoDownloadAdapter$VideoItemViewHolder_ViewBinding(ListVideoDownloadAdapter.VideoItemViewHolder target, 
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or the
    // view has another type, so the layout and these ids must stay in step.
    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.item_clip_local_title, "field 'contentTitle'", TextView.class);
    // actionLayout is kept as a plain View, so any view type is accepted for this id.
    target.actionLayout = Utils.findRequiredView(source, R.id.item_clip_download_action, "field 'actionLayout'");
    target.actionImage = Utils.findRequiredViewAsType(source, R.id.item_clip_download_action_icon, "field 'actionImage'", ImageView.class);
    target.actionText = Utils.findRequiredViewAsType(source, R.id.item_clip_download_action_status, "field 'actionText'", TextView.class);
    target.mode = Utils.findRequiredViewAsType(source, R.id.item_clip_local_mode, "field 'mode'", ImageView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.item_clip_local_cancel, "field 'cancel'", ImageView.class);
    target.progressStatus = Utils.findRequiredViewAsType(source, R.id.item_clip_local_status_title, "field 'progressStatus'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.item_clip_local_downloadprogress, "field 'progressBar'", ProgressBar.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.item_clip_local_progress_title, "field 'progressText'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.item_clip_local_images, "field 'thumbnail'", ImageView.class);
  }

  @Override
  public void unbind() {
    ListVideoDownloadAdapter.VideoItemViewHolder target = this.target;
    // A second call throws here, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder outlive its row without keeping the row's views
    // reachable.
    target.contentTitle = null;
    target.actionLayout = null;
    target.actionImage = null;
    target.actionText = null;
    target.mode = null;
    target.cancel = null;
    target.progressStatus = null;
    target.progressBar = null;
    target.progressText = null;
    target.thumbnail = null;
  }
}

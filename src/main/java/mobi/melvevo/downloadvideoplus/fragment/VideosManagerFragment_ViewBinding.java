/*
 * Attaches the video manager screen's views to a VideosManagerFragment and routes the tips close
 * button to its onTip method. The constructor fills eight fragment fields from the inflated layout
 * and installs a debouncing click listener. unbind clears those fields and removes that listener,
 * and it can run only once. Keeping tipsCloseView here lets unbind reach the button, because the
 * fragment holds no field for it.
 */
package mobi.melvevo.downloadvideoplus.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.view.RecyclerViewEmptySupport;

public class VideosManagerFragment_ViewBinding implements Unbinder {
  private VideosManagerFragment fragment;

  /**
   * Held only so that unbind can detach the click listener.
   */
  private View tipsCloseView;

  public VideosManagerFragment_ViewBinding(final VideosManagerFragment fragment, View source) {
    this.fragment = fragment;
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    fragment.listVideos = Utils.findRequiredViewAsType(source, R.id.list_video, "field 'listVideos'", RecyclerViewEmptySupport.class);
    fragment.emptyView = Utils.findRequiredViewAsType(source, R.id.list_empty, "field 'emptyView'", TextView.class);
    fragment.videoMode = Utils.findRequiredViewAsType(source, R.id.video_mode, "field 'videoMode'", Spinner.class);
    // These two are fetched as plain View with no class check, unlike the typed lookups around
    // them.
    fragment.tipLayout = Utils.findRequiredView(source, R.id.video_manager_tips, "field 'tipLayout'");
    fragment.tipActionView = Utils.findRequiredView(source, R.id.video_manager_tips_title, "field 'tipActionView'");
    fragment.gNativeAd = Utils.findRequiredViewAsType(source, R.id.ad_banner_videos_manager_panel, "field 'gNativeAd'", AdView.class);
    fragment.fNativeAdLayout = Utils.findRequiredViewAsType(source, R.id.fan_native_videos_manager_layout, "field 'fNativeAdLayout'", LinearLayout.class);
    tipsCloseView = Utils.findRequiredView(source, R.id.video_manager_tips_close, "method 'onTip'");
    // DebouncingOnClickListener drops repeat taps that arrive before the previous one has finished
    // dispatching, so rapid taps call onTip once.
    tipsCloseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onTip(view);
      }
    });
  }

  @Override
  public void unbind() {
    VideosManagerFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.refreshLayout = null;
    fragment.listVideos = null;
    fragment.emptyView = null;
    fragment.videoMode = null;
    fragment.tipLayout = null;
    fragment.tipActionView = null;
    fragment.gNativeAd = null;
    fragment.fNativeAdLayout = null;

    // The anonymous listener captures the fragment, so removing it stops the button from keeping
    // the fragment reachable.
    tipsCloseView.setOnClickListener(null);
    tipsCloseView = null;
  }
}

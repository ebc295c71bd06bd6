/*
 * Lists downloads, with a spinner that switches between a public list (mode 0) and a
 * password-gated private list (mode 1), both shown by VideosManagerAdapter. Row taps reach
 * onItemAction, where the action button pauses or resumes through DownloadService intents
 * depending on the FileDownloader status, the option button opens a per-mode popup menu, the row
 * body starts local playback and the cancel button asks before sending a cancel request. Between
 * onStart and onStop a broadcast receiver follows the service's download actions and redraws, adds
 * or removes rows by id. Swipe-to-refresh, onResume and mode changes all reload through
 * adapter.refreshData.
 */
package mobi.melvevo.downloadvideoplus.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.a.VideoBannerAd;
import mobi.melvevo.downloadvideoplus.activity.BrowserActivity;
import mobi.melvevo.downloadvideoplus.app.ActivityTracker;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.cast.LocalPlayerActivity;
import mobi.melvevo.downloadvideoplus.cast.MediaUrlHelper;
import mobi.melvevo.downloadvideoplus.dialog.DialogConfirmPassword;
import mobi.melvevo.downloadvideoplus.dialog.DialogCreatePassword;
import mobi.melvevo.downloadvideoplus.download.plus.DownloadService;
import mobi.melvevo.downloadvideoplus.util.RateAppDialog;
import mobi.melvevo.downloadvideoplus.util.StringUtils;
import mobi.melvevo.downloadvideoplus.util.TipHelper;
import mobi.melvevo.downloadvideoplus.model.ItemDownload;
import mobi.melvevo.downloadvideoplus.preference.PreferenceManager;
import mobi.melvevo.downloadvideoplus.view.ItemClickListener;
import mobi.melvevo.downloadvideoplus.view.RecyclerViewEmptySupport;

import org.json.JSONException;
import org.json.JSONObject;

public class VideosManagerFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemSelectedListener, ItemClickListener {

    /**
     * Read here for the tips flag, password and rate-dialog checks, and by MoveToPublicListener
     * for the download directory.
     */
    PreferenceManager preferences;
    @BindView(R.id.fan_native_videos_manager_layout)
    LinearLayout fNativeAdLayout;
    @BindView(R.id.ad_banner_videos_manager_panel)
    AdView gNativeAd;
    @BindView(R.id.video_mode)
    Spinner videoMode;
    @BindView(R.id.list_video)
    RecyclerViewEmptySupport listVideos;
    @BindView(R.id.list_empty)
    TextView emptyView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.video_manager_tips)
    View tipLayout;
    @BindView(R.id.video_manager_tips_title)
    View tipActionView;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView. The bound views
     * must not be used after that.
     */
    Unbinder unbinder;
    /**
     * Created in initAds only once the host activity is known.
     */
    VideoBannerAd adManager;
    /**
     * Set in onCreateView. Until then initAds returns without doing anything.
     */
    private BrowserActivity browserActivity;
    /**
     * Package-private so the dialog listeners can remove, update and redraw rows. It is null until
     * onCreateView, which is why the receiver and onRefresh check it.
     */
    VideosManagerAdapter adapter;
    private ItemDownload playingDownload = null;
    /**
     * Every broadcast first redraws the row whose id is in the "id" extra, which defaults to -1
     * when the extra is missing. After that, ADD inserts the row and CANCEL removes it. The other
     * seven actions need nothing beyond the redraw.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            ActivityTracker.track(this);
            // A broadcast can arrive before onCreateView has created the adapter.
            if (adapter == null) {
                return;
            }
            int id = -1;
            try {
                id = intent.getIntExtra("id", -1);
                int index = adapter.indexOfId(id);
                // Only an index from 0 to itemCount-1 is redrawn. Any other result from indexOfId,
                // for example for an id not in the current list, is ignored.
                if (index >= 0 && index < adapter.getItemCount()) {
                    adapter.notifyItemChanged(index);
                }
            } catch (Exception e) {
                ActivityTracker.track(this);
            }

            // ADD and CANCEL use the id read above. If reading failed, id is still -1.
            if ("mobi.melvevo.downloadvideoplus.service.download.action.ADD".equals(action)) {
                adapter.addItem(id);

            } else if ("mobi.melvevo.downloadvideoplus.service.download.action.PROGRESS".equals(action)
                    || "mobi.melvevo.downloadvideoplus.service.download.action.PAUSE".equals(action)
                    || "mobi.melvevo.downloadvideoplus.service.download.action.RESUME".equals(action)) {
                // the row was already refreshed above

            } else if ("mobi.melvevo.downloadvideoplus.service.download.action.CANCEL".equals(action)) {
                adapter.removeItem(id);

            } else if ("mobi.melvevo.downloadvideoplus.service.download.action.COMPLETE".equals(action)
                    || "mobi.melvevo.downloadvideoplus.service.download.action.ERROR".equals(action)
                    || "mobi.melvevo.downloadvideoplus.service.download.action.WARN".equals(action)
                    || "mobi.melvevo.downloadvideoplus.service.download.action.PENDING".equals(action)) {
                // the row was already refreshed above

            }
        }
    };

    /**
     * Injection runs at construction, before any lifecycle callback reads the injected fields.
     */
    public VideosManagerFragment() {
        BrowserApp.getAppComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the FileDownloader service only when it is not already connected. Any failure is
        // reported to Crashlytics instead of stopping onCreate.
        try {
            FileDownloader fileDownloader = FileDownloader.getImpl();
            if (!fileDownloader.isServiceConnected()) {
                fileDownloader.bindService();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the host is a BrowserActivity, or the cast throws. initAds relies on this
        // reference.
        browserActivity = ((BrowserActivity) getActivity());
        View view = inflater.inflate(R.layout.video_manager_drawer, container, false);
        unbinder = ButterKnife.bind(this, view);

        refreshLayout.setOnRefreshListener(this);
        listVideos.setEmptyView(emptyView);

        listVideos.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A new adapter is built for each new view. It takes this fragment as its
        // ItemClickListener, so row taps come back to onItemAction.
        adapter = new VideosManagerAdapter(getActivity());
        adapter.setListener(this);

        listVideos.setAdapter(adapter);
        // Spinner entries come from R.array.list_mode. In onItemSelected, position 0 maps to mode
        // 0 and any other position maps to mode 1.
        String[] menuMode = getResources().getStringArray(R.array.list_mode);
        ArrayAdapter<String> modeAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_mode, menuMode);

        videoMode.setAdapter(modeAdapter);
        videoMode.setOnItemSelectedListener(this);
        // Tips are checked here and again after ads are set up in initAds.
        updateTips();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Returns early when called before onCreateView. Otherwise it builds the banner manager over
     * the two ad containers, loads its config with the caller's listener, and checks the tips
     * panel again.
     */
    public final void initAds(final AdListener listener) {
        if (browserActivity == null) {
            return;
        }
        adManager = new VideoBannerAd(browserActivity, gNativeAd, fNativeAdLayout);
        adManager.loadConfig(listener);
        updateTips();
    }

    @OnClick(R.id.video_manager_tips_close)
    void onTip(final View v) {
        // The flag is disabled before the cast, so if the parent is not a View the cast fails
        // silently but the tips stay off from then on.
        try {
            preferences.disableVideoManagerTips();
            ((View) v.getParent()).setVisibility(View.GONE);
        } catch (ClassCastException e) {
        }
    }

    private void updateTips() {
        // The panel shows only when both the preference and the activity-wide check allow it.
        // Tapping the title turns tips off, shows the tip and hides the panel.
        if (preferences.isVideoManagerTipsEnabled()&& BrowserActivity.canShowTips() ) {
            tipLayout.setVisibility(View.VISIBLE);
            tipActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preferences.disableVideoManagerTips();
                    TipHelper.showTip(getActivity());
                    tipLayout.setVisibility(View.GONE);
                }
            });
        } else {
            tipLayout.setVisibility(View.GONE);
        }
    }

    public final void showPrivateHint() {
        // Opens the rate dialog only when the preferences allow it and the adapter reports enough
        // completed items. It needs the adapter and a BrowserActivity host.
        if (preferences.shouldShowRateDialog() && adapter.hasEnoughCompletedItems()) {
            RateAppDialog.show((BrowserActivity) getActivity(), preferences);
        }
    }

    @Override
    public final void onItemAction(View view, int position) {
        // Dispatches on the id of the tapped child view, with position as the row's adapter
        // position. Ids not listed are ignored.
        switch (view.getId()) {
            case R.id.item_download_option: {
                ItemDownload downloadItem = adapter.getItem(position);
                if (downloadItem != null) {
                    FileDownloader fileDownloader = FileDownloader.getImpl();
                    byte status = fileDownloader.getStatus(downloadItem.getId(), downloadItem.getPath());
                    // The option menu opens only for completed or INVALID_STATUS; any other status
                    // ignores the tap. Mode 0 gets the public menu, and every other mode gets the
                    // private one.
                    if (status == FileDownloadStatus.completed || status == FileDownloadStatus.INVALID_STATUS) {
                        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
                        if (downloadItem.getMode() == 0) {
                            popupMenu.getMenuInflater().inflate(R.menu.menu_item_download_public, popupMenu.getMenu());
                        } else {
                            popupMenu.getMenuInflater().inflate(R.menu.menu_item_download_private, popupMenu.getMenu());
                        }
                        // Each popup gets its own listener bound to this item, so menu actions act
                        // on the row that was tapped.
                        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this, downloadItem));

                        popupMenu.show();
                    }
                }
                break;
            }
            case R.id.item_download_action: {
                ItemDownload download = adapter.getItem(position);
                if (download == null) break;
                FileDownloader fileDownloader = FileDownloader.getImpl();
                // The status comes from FileDownloader by id and path, not from a value stored on
                // the item.
                byte status = fileDownloader.getStatus(download.getId(), download.getPath());
                // With status completed or blockComplete the tap does nothing. Paused, error and
                // similar states send RESUME, and pending, progress or started send PAUSE.
                ActivityTracker.track(this);
                // completed and blockComplete do nothing, and unlisted statuses fall out of the
                // switch. RESUME carries name, url and path besides id, while PAUSE carries only id.
                switch (status) {
                    case FileDownloadStatus.completed:
                        return;
                    case FileDownloadStatus.blockComplete:
                        return;
                    // states in which the download gets resumed
                    case FileDownloadStatus.warn:
                    case FileDownloadStatus.paused:
                    case FileDownloadStatus.error:
                    case FileDownloadStatus.INVALID_STATUS:
                    case FileDownloadStatus.connected:
                    case FileDownloadStatus.retry: {
                        Intent intent = new Intent(getActivity(), DownloadService.class);
                        intent.setAction("mobi.melvevo.downloadvideoplus.service.download.action.RESUME");
                        intent.putExtra("id", download.getId());
                        intent.putExtra("name", download.getName());
                        intent.putExtra("url", download.getUrl());
                        intent.putExtra("path", download.getPath());
                        getActivity().startService(intent);
                        return;
                    }
                    // states in which the download gets paused
                    case FileDownloadStatus.pending:
                    case FileDownloadStatus.progress:
                    case FileDownloadStatus.started: {
                        Intent intent = new Intent(getActivity(), DownloadService.class);
                        intent.setAction("mobi.melvevo.downloadvideoplus.service.download.action.PAUSE");
                        intent.putExtra("id", download.getId());
                        getActivity().startService(intent);
                        return;
                    }

                }
                break;
            }
            // Playback goes through BrowserActivity.runAction. The item is looked up by position
            // inside run, so it is the item at that position when the Runnable actually runs.
            case R.id.item_download: {
                ((BrowserActivity) getActivity()).runAction(new Runnable() {
                    @Override
                    public void run() {
                        ItemDownload item = adapter.getItem(position);
                        playingDownload = item;
                        if (playingDownload != null) {
                            Intent intent = new Intent(getActivity(), LocalPlayerActivity.class);
                            final MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                            movieMetadata.putString(MediaMetadata.KEY_TITLE, playingDownload.getName());
                            JSONObject customJson = new JSONObject();
                            try {
                                customJson.put("originPath", playingDownload.getPath());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The media URL comes from MediaUrlHelper for the local path, while
                            // the raw path travels separately in custom data under "originPath".
                            // The content type is fixed to video/mp4.
                            MediaInfo selectedMedia = new MediaInfo.Builder(MediaUrlHelper.getMediaUrl(getActivity(), playingDownload.getPath()))
                                    .setStreamType(0).setContentType("video/mp4")
                                    .setMetadata(movieMetadata).setCustomData(customJson).build();
                            // Passed together with "shouldStart" and the "action_offline" action
                            // to LocalPlayerActivity.
                            intent.putExtra("media", selectedMedia);
                            intent.putExtra("shouldStart", true);
                            intent.setAction("action_offline");
                            getActivity().startActivity(intent);
                        }
                    }
                });
                break;
            }
            case R.id.item_download_cancel: {
                ActivityTracker.trackAction(getActivity());
                // Positions outside the list are ignored. The id is captured now, so Yes cancels
                // that download even if rows move while the dialog is open.
                if (position >= 0 && position < adapter.getItemCount()) {
                    int id = adapter.getItem(position).getId();
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getString(R.string.item_download_delete_message))
                            .setNegativeButton(R.string.button_no, null)
                            .setPositiveButton(R.string.button_yes, new CancelDownloadByIdListener(this, id)).show();
                }
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The filter lists the same nine actions the receiver tests. A new action has to be added
        // both here and in the receiver to be handled.
        IntentFilter filter = new IntentFilter();
        filter.addAction("mobi.melvevo.downloadvideoplus.service.download.action.ADD");
        filter.addAction("mobi.melvevo.downloadvideoplus.service.download.action.PROGRESS");
        filter.addAction("mobi.melvevo.downloadvideoplus.service.download.action.PAUSE");
        filter.addAction("mobi.melvevo.downloadvideoplus.service.download.action.RESUME");
        filter.addAction("mobi.melvevo.downloadvideoplus.service.download.action.CANCEL");
        filter.addAction("mobi.melvevo.downloadvideoplus.service.download.action.COMPLETE");
        filter.addAction("mobi.melvevo.downloadvideoplus.service.download.action.ERROR");
        filter.addAction("mobi.melvevo.downloadvideoplus.service.download.action.WARN");
        filter.addAction("mobi.melvevo.downloadvideoplus.service.download.action.PENDING");
        // Registered on the activity and paired with the unregister in onStop, so broadcasts are
        // handled only while the fragment is started.
        getActivity().registerReceiver(downloadReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list on every resume. This assumes onCreateView has already created the
        // adapter.
        adapter.refreshData();
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(downloadReceiver);
    }

    @Override
    public final void onRefresh() {
        // The spinner stops at once. The reload happens only when the adapter exists.
        refreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.refreshData();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ActivityTracker.track(this);
        // Position 0 gives mode 0 and any other, for example 1, gives mode 1. Choosing the mode
        // the adapter already has does nothing.
        int mode = position == 0 ? 0 : 1;
        if(adapter!=null && mode != adapter.getMode()) {
            if (mode == 0) {
                adapter.setMode(0);
                adapter.refreshData();
            } else {
                // Once the adapter is unlocked, private mode is entered without asking again.
                if (adapter.isPrivateUnlocked()) {
                    switchToPrivate();
                } else {
                    // Without a stored password, the spinner goes back to public and the user is
                    // offered a create-password dialog. The list stays public either way.
                    if(StringUtils.isNullOrEmpty(preferences.getPassword(getActivity()))){
                         videoMode.setSelection(0);
                        new AlertDialog.Builder(getActivity())
                                .setMessage(R.string.message_create_password)
                                .setPositiveButton(R.string.button_create, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        new DialogCreatePassword().show(getActivity().getSupportFragmentManager(), null);
                                    }
                                }).setNegativeButton(R.string.button_cancel, null).show();
                    }else{
                         // setSelection(0) fires onItemSelected again with position 0. The adapter
                         // is still in mode 0, so that call does nothing, and only a confirmed
                         // password reaches switchToPrivate.
                         videoMode.setSelection(0);
                        DialogConfirmPassword.newInstance(new DialogConfirmPassword.PasswordConfirmListener() {
                            @Override
                            public void onConfirmed() {
                                switchToPrivate();
                            }
                        }).show(getActivity().getSupportFragmentManager(), null);
                    }

                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Sets mode 1 and unlocks before moving the spinner. The onItemSelected call that
     * setSelection(1) triggers then finds mode 1 already set and returns without asking for the
     * password again.
     */
    private synchronized void switchToPrivate(){
        adapter.setMode(1);
        adapter.unlockPrivate();
        videoMode.setSelection(1);
        adapter.refreshData();
    }
}

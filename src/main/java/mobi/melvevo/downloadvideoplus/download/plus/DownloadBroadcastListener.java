/*
 * Bridges FileDownloader task callbacks to the app. It builds a notification item for each task
 * from its stored download record. On each lifecycle event (pending, progress, complete, pause,
 * error, warn), it writes the task's current status into that record and sends a broadcast
 * carrying the task id. It then lets the base class update the notification. The service passed in
 * is used both as the notification context and as the broadcast sender.
 */
package mobi.melvevo.downloadvideoplus.download.plus;

import android.content.Intent;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;

import mobi.melvevo.downloadvideoplus.app.ActivityTracker;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.model.ItemDownload;

public final class DownloadBroadcastListener extends FileDownloadNotificationListener {
    private DownloadService service;

    public DownloadBroadcastListener(DownloadService service) {
        super(new FileDownloadNotificationHelper<>());
        this.service = service;
    }

    @Override
    protected BaseNotificationItem create(BaseDownloadTask task) {
        // The task id is also the primary key of the downloads table, which links a FileDownloader
        // task to its stored record.
        ItemDownload itemDownload = BrowserApp.getInstance().downloadDatabase.getDownloadById(task.getId());

        if (itemDownload == null) {
            // A task with no stored record still gets a notification, using a fixed placeholder
            // title and an empty description.
            return new DownloadNotification(this.service, task.getId(), "title", "");
        }

        return new DownloadNotification(this.service, task.getId(), itemDownload.getName(),itemDownload.getUrl());
    }

    @Override
    public void addNotificationItem(BaseDownloadTask task) {
        super.addNotificationItem(task);
    }

    @Override
    public void destroyNotification(BaseDownloadTask task) {
        super.destroyNotification(task);
    }

    @Override
    protected boolean disableNotification(BaseDownloadTask task) {
        return super.disableNotification(task);
    }


    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        ActivityTracker.track(this);
        // The broadcast is sent before the super call, so receivers see the database row already
        // updated when the notification changes.
        broadcastAction(task, "mobi.melvevo.downloadvideoplus.service.download.action.PENDING");
        super.pending(task, soFarBytes, totalBytes);

    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        broadcastAction(task, "mobi.melvevo.downloadvideoplus.service.download.action.PROGRESS");
        super.progress(task, soFarBytes, totalBytes);
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        ActivityTracker.track(this);
        broadcastAction(task, "mobi.melvevo.downloadvideoplus.service.download.action.COMPLETE");
        super.completed(task);
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        ActivityTracker.track(this);
        broadcastAction(task, "mobi.melvevo.downloadvideoplus.service.download.action.PAUSE");

        super.paused(task, soFarBytes, totalBytes);
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        ActivityTracker.track(this);
        broadcastAction(task, "mobi.melvevo.downloadvideoplus.service.download.action.ERROR");
        super.error(task, e);
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        ActivityTracker.track(this);
        broadcastAction(task, "mobi.melvevo.downloadvideoplus.service.download.action.WARN");
        super.warn(task);
    }

    // Stores the task's progress and tells the app about the state change
    private void broadcastAction(BaseDownloadTask task, String action) {
        // Tasks without a stored record are skipped entirely, with no database write and no
        // broadcast.
        ItemDownload itemDownload = BrowserApp.getInstance().downloadDatabase.getDownloadById(task.getId());
        if (itemDownload != null) {
            // The status FileDownloader reports for the id and path is stored in the progress
            // column, so the row tracks the latest lifecycle state.
            itemDownload.setProgress(FileDownloader.getImpl().getStatus(task.getId(), itemDownload.getPath()));
            BrowserApp.getInstance().downloadDatabase.updateDownload(itemDownload);
            Intent intent = new Intent(action);
            // Receivers get only the id under the key "id" and must read the record back from the
            // database for details.
            intent.putExtra("id", task.getId());
            this.service.sendBroadcast(intent);
        }
    }

    @Override
    protected boolean interceptCancel(BaseDownloadTask task, BaseNotificationItem notificationItem) {
        // Returning true tells the base listener to skip its cancel handling for every task,
        // whatever its state.
        return true;
    }
}

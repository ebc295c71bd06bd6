package mobi.melvevo.downloadvideoplus.download.plus;

import android.content.Intent;

import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.q;

import mobi.melvevo.downloadvideoplus.app.ActivityTracker;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.model.ItemDownload;

/**
 * Turns download task callbacks into app updates. Each state change saves progress to the download
 * table and sends a broadcast whose action names the state.
 */
public final class DownloadBroadcastListener extends com.liulishuo.filedownloader.d.c {
    private DownloadService service;

    public DownloadBroadcastListener(DownloadService service) {
        super(new com.liulishuo.filedownloader.d.b<>());
        this.service = service;
    }

    @Override
    protected com.liulishuo.filedownloader.d.a_2 f(a_2 task) {
        // A task with no row in the table still gets a notification, with the placeholder title
        // "title" and an empty description.
        mobi.melvevo.downloadvideoplus.model.ItemDownload itemDownload = BrowserApp.getInstance().downloadDatabase.getDownloadById(task.f());

        if (itemDownload == null) {
            return new DownloadNotification(this.service, task.f(), "title", "");
        }

        // The download URL is passed as the description text.
        return new DownloadNotification(this.service, task.f(), itemDownload.getName(),itemDownload.getUrl());
    }

    @Override
    public void d(a_2 task) {
        super.d(task);
    }

    @Override
    public void e(a_2 task) {
        super.e(task);
    }

    @Override
    protected boolean g(a_2 task) {
        return super.g(task);
    }


    @Override
    protected void a(a_2 task, int soFarBytes, int totalBytes) {
        new StringBuilder().append("pending : ").append(task.f()).toString();
        ActivityTracker.track(this);
        broadcastAction(task, "mobi.melvevo.downloadvideoplus.service.download.action.PENDING");
        super.a(task, soFarBytes, totalBytes);

    }

    @Override
    protected void b(a_2 task, int soFarBytes, int totalBytes) {
        broadcastAction(task, "mobi.melvevo.downloadvideoplus.service.download.action.PROGRESS");
        super.b(task, soFarBytes, totalBytes);
    }

    @Override
    protected void b(a_2 task) {
        new StringBuilder().append("completed : ").append(task.f()).toString();
        ActivityTracker.track(this);
        broadcastAction(task, "mobi.melvevo.downloadvideoplus.service.download.action.COMPLETE");
        super.b(task);
    }

    @Override
    protected void c(a_2 task, int soFarBytes, int totalBytes) {
        new StringBuilder().append("paused : ").append(task.f()).toString();

        ActivityTracker.track(this);
        broadcastAction(task, "mobi.melvevo.downloadvideoplus.service.download.action.PAUSE");

        super.c(task, soFarBytes, totalBytes);
    }

    @Override
    protected void a(a_2 task, Throwable e) {
        new StringBuilder().append("error : ").append(task.f()).toString();
        ActivityTracker.track(this);
        broadcastAction(task, "mobi.melvevo.downloadvideoplus.service.download.action.ERROR");
        super.a(task, e);
    }

    @Override
    protected void c(a_2 task) {
        new StringBuilder().append("warn : ").append(task.f()).toString();
        ActivityTracker.track(this);
        broadcastAction(task, "mobi.melvevo.downloadvideoplus.service.download.action.WARN");
        super.c(task);
    }

    // Stores the task's progress and tells the app about the state change
    private void broadcastAction(a_2 task, String action) {
        // A task with no row in the table is neither saved nor broadcast.
        ItemDownload itemDownload = BrowserApp.getInstance().downloadDatabase.getDownloadById(task.f());
        if (itemDownload != null) {
            itemDownload.setProgress(q.a().a(task.f(), itemDownload.getPath()));
            // The row is updated before the broadcast is sent, so receivers that read the table
            // see the new progress.
            BrowserApp.getInstance().downloadDatabase.updateDownload(itemDownload);
            Intent intent = new Intent(action);
            // Receivers tell downloads apart by the int "id" extra.
            intent.putExtra("id", task.f());
            this.service.sendBroadcast(intent);
        }
    }

    @Override
    protected boolean b() {
        return true;
    }
}

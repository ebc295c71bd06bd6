/*
 * Runs download commands in the background through the FileDownloader library, taking intents
 * whose action string and id, name, url, path and size extras ask it to add, cancel, pause or
 * resume a transfer. Each started download is recorded in the app-wide download database, and its
 * progress goes to a shared DownloadBroadcastListener. The service announces starts and
 * cancellations with broadcasts that use the same action strings. The downloader's own service is
 * bound in onCreate. It is paused and unbound when the app's task is removed, and on destroy only
 * below Android O.
 */
package mobi.melvevo.downloadvideoplus.download.plus;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

import mobi.melvevo.downloadvideoplus.app.ActivityTracker;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.model.ItemDownload;

public class DownloadService extends Service {
    /**
     * Returned to every client, but it exposes no methods, so binding gives callers only the
     * connection itself.
     */
    private final IBinder binder = new DownloadBinder();
    private DownloadBroadcastListener notifier;
    private DownloadDatabase repository;

    public DownloadService() {}

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        ActivityTracker.track(this);
        if (notifier == null) {
            notifier = new DownloadBroadcastListener(this);
        }
        if (repository == null) {
            // Shares the database instance held by the application object rather than opening one
            // of its own.
            repository = BrowserApp.getInstance().downloadDatabase;
        }

        // Connects to the downloader's service so that the create, pause and stop calls made later
        // can reach it.
        FileDownloader.getImpl().bindService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from the system restarting a sticky service, and there is no command
        // to run.
        if (intent == null) {
            return START_STICKY;
        }
        if (intent.getAction() != null) {
            final String action = intent.getAction();
            // A missing id extra yields 0, which each branch then uses unchanged.
            final int id = intent.getIntExtra("id", 0);
            ActivityTracker.track(this);
            if (action.equals("mobi.melvevo.downloadvideoplus.service.download.action.ADD")) {
                startDownload(id, intent.getStringExtra("name"), intent.getStringExtra("url"), intent.getStringExtra("path"), intent.getLongExtra("size", 0));
            } else if (action.equals("mobi.melvevo.downloadvideoplus.service.download.action.CANCEL")) {
                // Cancel first stops the transfer, then drops its notification, its database row
                // and its file, and finally tells listeners by broadcast.
                FileDownloader.getImpl().pause(id);
                // Read before the row is deleted below, so the file path is still known when the
                // file is removed.
                ItemDownload itemDownload = repository.getDownloadById(id);
                try {
                    notifier.getHelper().remove(id);
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(id);

                    FileDownloader.getImpl().stopForeground(true);
                } catch (Exception e) {
                    ActivityTracker.track(this);
                }
                if (itemDownload != null) {
                    repository.deleteDownload(id);
                    File file = new File(itemDownload.getPath());
                    if (file.exists()) {
                        file.delete();
                    }
                }
                Intent cancelIntent = new Intent("mobi.melvevo.downloadvideoplus.service.download.action.CANCEL");
                cancelIntent.putExtra("id", id);
                sendBroadcast(cancelIntent);
            } else if (action.equals("mobi.melvevo.downloadvideoplus.service.download.action.PAUSE")) {
                FileDownloader.getImpl().pause(id);
            } else if (action.equals("mobi.melvevo.downloadvideoplus.service.download.action.RESUME")) {
                // Resume passes size 0, and that size is used only when startDownload finds no
                // record for this id.
                startDownload(id, intent.getStringExtra("name"), intent.getStringExtra("url"), intent.getStringExtra("path"), 0);
            }
        }
		return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload(final int id, final String name, final String url, final String path, final long size) {
        // An existing record is reused, while a new one is stamped with the current time and
        // progress 1 before the transfer starts.
        boolean hasDownload = repository.existsById(id);
        ItemDownload itemDownload;
        if (!hasDownload) {
            itemDownload = new ItemDownload(id, name, url, path, size);
            itemDownload.setDate(System.currentTimeMillis());
            itemDownload.setProgress(1);
            repository.insertDownload(itemDownload);
        } else {
            itemDownload = repository.getDownloadById(id);
        }
        // Asks for up to 100 progress callbacks, all delivered to the shared notifier. The id in
        // the ADD broadcast is the one start() returns, not the id argument.
        int downloadId = FileDownloader.getImpl().create(url).setPath(path).setCallbackProgressTimes(100).setListener(notifier).start();
        Intent intent = new Intent("mobi.melvevo.downloadvideoplus.service.download.action.ADD");
        intent.putExtra("id", downloadId);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        ActivityTracker.track(this);
        super.onDestroy();
        repository = null;
        // Below Android O, destroying the service also pauses every transfer and unbinds the
        // downloader. On newer versions neither call is made here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            FileDownloader.getImpl().pauseAll();
            FileDownloader.getImpl().unBindService();
        }
    }

    public final class DownloadBinder extends Binder {}

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        ActivityTracker.track(this);

        // Removing the app's task pauses all transfers and unbinds on every Android version.
        FileDownloader.getImpl().pauseAll();
        FileDownloader.getImpl().unBindService();

        super.onTaskRemoved(rootIntent);
    }
}

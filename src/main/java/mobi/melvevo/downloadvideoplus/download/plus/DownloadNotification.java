/*
 * Builds and refreshes the system notification for one download task. The constructor sets up a
 * NotificationCompat builder with a tap action that opens MainActivity. On Android O and later it
 * also registers the low-importance download_video channel. The base class then calls show with
 * each status change. show adjusts the ongoing flag, progress bar, priority and sound on that same
 * builder and posts under the task id, so each update replaces the earlier notification.
 */
package mobi.melvevo.downloadvideoplus.download.plus;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.activity.MainActivity;
import mobi.melvevo.downloadvideoplus.app.ActivityTracker;

public final class DownloadNotification extends BaseNotificationItem {
    DownloadService service;
    PendingIntent contentIntent;
    NotificationCompat.Builder builder;

    public DownloadNotification(DownloadService service, int id, String title, String description) {
        super(id, title, description);
        ActivityTracker.track(this);
        this.service = service;
        Intent intent = new Intent(this.service, MainActivity.class);
        // Every item uses request code 0 with FLAG_UPDATE_CURRENT, so all download notifications
        // share one PendingIntent to MainActivity.
        contentIntent = PendingIntent.getActivity(this.service, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        String CHANNEL_ID = "download_video";
        this.builder = new NotificationCompat.Builder(this.service, CHANNEL_ID);
        // Channels exist only from API 26, and there the channel's IMPORTANCE_LOW decides how
        // intrusive the notification is. On older versions the builder priority set below is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(CHANNEL_ID, "download chanel",
                            NotificationManager.IMPORTANCE_LOW);

            notificationChannel
                    .setDescription("download video chanel");
            getManager().createNotificationChannel(notificationChannel);
        }

        builder.setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MIN)
                .setContentTitle(getTitle())
                .setContentText(description)
                .setContentIntent(contentIntent)
                .setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_file_download_white_24dp);
    }

    @Override
    public void show(boolean statusChanged, final int status, final boolean isStart) {
        String msg = "";
        switch (status) {
            case FileDownloadStatus.retry:
                // The third argument is the indeterminate flag, so the bar spins until the
                // download reports that it has started, then shows soFar out of total.
                builder.setOngoing(true).setProgress(getTotal(), getSofar(), !isStart);
                msg = this.service.getBaseContext().getString(R.string.item_download_status_retry);
                break;
            case FileDownloadStatus.pending:
                builder.setOngoing(true);
                msg = this.service.getBaseContext().getString(R.string.item_download_status_pending);
                break;
            case FileDownloadStatus.started:
                builder.setOngoing(true);
                builder.setProgress(getTotal(), getSofar(), !isStart);
                msg = this.service.getBaseContext().getString(R.string.item_download_status_started);
                break;
            case FileDownloadStatus.progress:
                builder.setOngoing(true).setProgress(getTotal(), getSofar(), !isStart);
                msg = this.service.getBaseContext().getString(R.string.item_download_status_progress);
                break;
            case FileDownloadStatus.error:
                // Error and pause show a determinate bar frozen at the bytes done, and the
                // notification stays ongoing.
                builder.setOngoing(true).setProgress(getTotal(), getSofar(), false);
                msg = this.service.getBaseContext().getString(R.string.item_download_status_error);
                break;
            case FileDownloadStatus.paused:
                builder.setOngoing(true).setProgress(getTotal(), getSofar(), false);
                msg = this.service.getBaseContext().getString(R.string.item_download_status_paused);
                break;
            case FileDownloadStatus.completed:
                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // Completion raises the priority and plays the default notification sound. It
                // stops being ongoing, and setProgress(0, 0, false) removes the bar, so the user
                // can swipe it away.
                builder.setPriority(Notification.PRIORITY_MAX);
                builder.setOngoing(false).setSound(alarmSound).setProgress(0, 0, false);
                msg = this.service.getBaseContext().getString(R.string.item_download_status_completed);
                break;
            case FileDownloadStatus.warn:
                // Warn changes only the text and keeps the previous bar and flags, which persist
                // on the shared builder.
                msg = this.service.getBaseContext().getString(R.string.item_download_status_warn);
                break;
        }
        // A status not listed in the switch leaves msg empty, so the text is cleared but the rest
        // of the builder state stays.
        builder.setContentText(msg);
        Notification notification = builder.build();
        // Posting with the task id replaces the previous notification for the same download
        // instead of adding a new one.
        getManager().notify(getId(), notification);
    }
}

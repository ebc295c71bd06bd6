// Stand-in for the Google Cast client library's remote media player: each public call builds its
// request (a zz* class), which runs under the player's lock and is sent by the media channel through
// the request's client to the Cast device; the device's answer completes it.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

public class RemoteMediaPlayer {
    public interface MediaChannelResult {
        Status getStatus();
    }

    /** A request: runs on a client and completes once the device answers it or the send fails. */
    public abstract static class zzb {
        final MediaChannel.Listener listener = statusCode -> setResult(createFailedResult(new Status(statusCode)));
        private MediaChannelResult result;

        protected abstract void doExecute(Api.AnyClient client);

        protected abstract void execute();

        final MediaChannelResult createFailedResult(Status status) {
            return () -> status;
        }

        final void setResult(MediaChannelResult result) {
            this.result = result;
        }

        /** The result, or null while the request is pending. */
        public final MediaChannelResult getResult() {
            return result;
        }
    }

    /** Sends the channel's messages through the client of the request being sent. */
    static final class Sender {
        private GoogleApiClient client;

        void setClient(GoogleApiClient client) {
            this.client = client;
        }

        void send(String message) {
            if (client == null) {
                throw new IllegalStateException("No client to send through");
            }
            client.sendMessage(MediaChannel.NAMESPACE, message);
        }
    }

    final Object lock = new Object();
    final Sender sender = new Sender();
    final MediaChannel mediaChannel = new MediaChannel(sender);

    public String getNamespace() {
        return MediaChannel.NAMESPACE;
    }

    /**
     * Each public call here returns the zzb request object itself, unlike the library, whose calls
     * return a PendingResult of MediaChannelResult.
     */
    public zzb load(GoogleApiClient client, MediaInfo media, boolean autoplay, long playPosition, long[] activeTrackIds, JSONObject customData) {
        return run(client, new zzba(client, autoplay, playPosition, activeTrackIds, customData, media, this));
    }

    public zzb queueLoad(GoogleApiClient client, MediaQueueItem[] items, int startIndex, int repeatMode, long playPosition, JSONObject customData) {
        return run(client, new zzas(client, items, startIndex, repeatMode, playPosition, customData, this));
    }

    public zzb queueInsertItems(GoogleApiClient client, MediaQueueItem[] items, int insertBeforeItemId, JSONObject customData) {
        return run(client, new zzat(client, items, insertBeforeItemId, customData, this));
    }

    public zzb queueInsertAndPlayItem(GoogleApiClient client, MediaQueueItem item, int insertBeforeItemId, long playPosition, JSONObject customData) {
        return run(client, new zzau(client, item, insertBeforeItemId, playPosition, customData, this));
    }

    public zzb queueUpdateItems(GoogleApiClient client, MediaQueueItem[] items, JSONObject customData) {
        return run(client, new zzav(client, items, customData, this));
    }

    public zzb queueRemoveItems(GoogleApiClient client, int[] itemIds, JSONObject customData) {
        return run(client, new zzaw(client, itemIds, customData, this));
    }

    public zzb queueReorderItems(GoogleApiClient client, int[] itemIds, int insertBeforeItemId, JSONObject customData) {
        return run(client, new zzax(client, itemIds, insertBeforeItemId, customData, this));
    }

    public zzb queuePrev(GoogleApiClient client, JSONObject customData) {
        return run(client, new zzay(client, customData, this));
    }

    public zzb queueNext(GoogleApiClient client, JSONObject customData) {
        return run(client, new zzaz(client, customData, this));
    }

    public zzb queueSetRepeatMode(GoogleApiClient client, int repeatMode, JSONObject customData) {
        return run(client, new zzbb(client, repeatMode, customData, this));
    }

    public zzb queueRemoveItem(GoogleApiClient client, int itemId, JSONObject customData) {
        return run(client, new zzbc(itemId, client, customData, this));
    }

    public zzb queueJumpToItem(GoogleApiClient client, int itemId, long playPosition, JSONObject customData) {
        return run(client, new zzbd(itemId, client, playPosition, customData, this));
    }

    public zzb queueMoveItemToNewIndex(GoogleApiClient client, int itemId, int newIndex, JSONObject customData) {
        return run(client, new zzbe(itemId, newIndex, client, customData, this));
    }

    public zzb pause(GoogleApiClient client, JSONObject customData) {
        return run(client, new zzbf(client, customData, this));
    }

    public zzb stop(GoogleApiClient client, JSONObject customData) {
        return run(client, new zzbg(client, customData, this));
    }

    public zzb play(GoogleApiClient client, JSONObject customData) {
        return run(client, new zzbh(client, customData, this));
    }

    public zzb seek(GoogleApiClient client, long position, int resumeState, JSONObject customData) {
        return run(client, new zzbi(client, position, resumeState, customData, this));
    }

    public zzb setStreamVolume(GoogleApiClient client, double volume, JSONObject customData) {
        return run(client, new zzbj(client, volume, customData, this));
    }

    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        synchronized (lock) {
            mediaChannel.onMessage(message);
        }
    }

    /**
     * The request's doExecute runs at once on the caller's thread, and the request itself is given
     * back. The library instead hands each request to the client's execute method. This stub
     * passes the client straight to doExecute and does not route through it.
     */
    private zzb run(GoogleApiClient client, zzb request) {
        request.doExecute(client);
        return request;
    }

    MediaStatus getMediaStatus() {
        return mediaChannel.status;
    }

    // the index of the item in the current queue, or -1
    static int queueIndexOf(RemoteMediaPlayer player, int itemId) {
        MediaStatus status = player.getMediaStatus();
        for (int i = 0; status != null && status.getQueueItem(i) != null; i++) {
            if (status.getQueueItem(i).getItemId() == itemId) {
                return i;
            }
        }
        return -1;
    }
}

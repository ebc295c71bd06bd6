// Part of the stand-in for the Google Cast client library's remote media player: turns its requests
// into Cast media messages with a request id, completes each request when the device answers that
// id, and keeps the media status the device reports.
package com.google.android.gms.cast;

import com.google.android.gms.internal.cast.zzdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MediaChannel {
    static final String NAMESPACE = "urn:x-cast:com.google.cast.media";
    private static final String[] REPEAT_MODES = {"REPEAT_OFF", "REPEAT_ALL", "REPEAT_SINGLE", "REPEAT_ALL_AND_SHUFFLE"};
    private static final String[] RESUME_STATES = {null, "PLAYBACK_START", "PLAYBACK_PAUSE"};

    interface Listener {
        void onResult(int statusCode);
    }

    private final RemoteMediaPlayer.Sender sender;
    private final Map<Long, Listener> pending = new HashMap<>();
    private long lastRequestId;
    MediaStatus status;

    MediaChannel(RemoteMediaPlayer.Sender sender) {
        this.sender = sender;
    }

    void load(Listener listener, MediaInfo media, MediaLoadOptions options) {
        send(listener, "LOAD", "media", media.toJson(), "autoplay", options.autoplay, "currentTime", seconds(options.playPosition),
                "activeTrackIds", options.activeTrackIds, "customData", options.customData);
    }

    void queueLoad(Listener listener, MediaQueueItem[] items, int startIndex, int repeatMode, long playPosition, JSONObject customData) {
        send(listener, "QUEUE_LOAD", "items", json(items), "startIndex", startIndex, "repeatMode", REPEAT_MODES[repeatMode],
                "currentTime", seconds(playPosition), "customData", customData);
    }

    void queueInsert(Listener listener, MediaQueueItem[] items, int insertBefore, int currentItemIndex, long playPosition, JSONObject customData) throws zzdk {
        send(listener, "QUEUE_INSERT", "mediaSessionId", sessionId(), "items", json(items), "insertBefore", itemId(insertBefore),
                "currentItemIndex", currentItemIndex != -1 ? currentItemIndex : null, "currentTime", seconds(playPosition), "customData", customData);
    }

    void queueUpdate(Listener listener, int currentItemId, long playPosition, MediaQueueItem[] items, int jump, Integer repeatMode, JSONObject customData) throws zzdk {
        send(listener, "QUEUE_UPDATE", "mediaSessionId", sessionId(), "currentItemId", itemId(currentItemId), "currentTime", seconds(playPosition),
                "items", json(items), "jump", jump != 0 ? jump : null, "repeatMode", repeatMode != null ? REPEAT_MODES[repeatMode] : null,
                "customData", customData);
    }

    void queueRemove(Listener listener, int[] itemIds, JSONObject customData) throws zzdk {
        send(listener, "QUEUE_REMOVE", "mediaSessionId", sessionId(), "itemIds", itemIds, "customData", customData);
    }

    void queueReorder(Listener listener, int[] itemIds, int insertBefore, JSONObject customData) throws zzdk {
        send(listener, "QUEUE_REORDER", "mediaSessionId", sessionId(), "itemIds", itemIds, "insertBefore", itemId(insertBefore),
                "customData", customData);
    }

    void pause(Listener listener, JSONObject customData) throws zzdk {
        send(listener, "PAUSE", "mediaSessionId", sessionId(), "customData", customData);
    }

    void stop(Listener listener, JSONObject customData) throws zzdk {
        send(listener, "STOP", "mediaSessionId", sessionId(), "customData", customData);
    }

    void play(Listener listener, JSONObject customData) throws zzdk {
        send(listener, "PLAY", "mediaSessionId", sessionId(), "customData", customData);
    }

    void seek(Listener listener, long position, int resumeState, JSONObject customData) throws zzdk {
        send(listener, "SEEK", "mediaSessionId", sessionId(), "currentTime", seconds(position), "resumeState", RESUME_STATES[resumeState],
                "customData", customData);
    }

    void setStreamVolume(Listener listener, double volume, JSONObject customData) throws zzdk {
        if (!(volume >= 0 && volume <= 1)) {
            throw new IllegalArgumentException("Volume out of range: " + volume);
        }
        send(listener, "SET_VOLUME", "mediaSessionId", sessionId(), "volume", new JSONObject(Collections.singletonMap("level", volume)),
                "customData", customData);
    }

    /** Takes a message from the device: its media status, and the answer to a pending request. */
    void onMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            JSONArray statuses = json.optJSONArray("status");
            if (statuses != null && statuses.length() > 0) {
                status = new MediaStatus(statuses.getJSONObject(0));
            }
            Listener listener = pending.remove(json.optLong("requestId"));
            if (listener != null) {
                listener.onResult("MEDIA_STATUS".equals(json.optString("type")) ? 0 : 2100);
            }
        } catch (JSONException e) {
            // not a media message
        }
    }

    private long sessionId() throws zzdk {
        if (status == null) {
            throw new zzdk("No current media session");
        }
        return status.mediaSessionId;
    }

    // fields come as name, value pairs; a null value is left out
    private void send(Listener listener, String type, Object... fields) {
        long requestId = ++lastRequestId;
        JSONObject message = new JSONObject();
        try {
            message.put("type", type).put("requestId", requestId);
            for (int i = 0; i < fields.length; i += 2) {
                if (fields[i + 1] != null) {
                    message.put((String) fields[i], JSONObject.wrap(fields[i + 1]));
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        pending.put(requestId, listener);
        try {
            sender.send(message.toString());
        } catch (IllegalStateException e) {
            pending.remove(requestId);
            throw e;
        }
    }

    private static JSONArray json(MediaQueueItem[] items) {
        if (items == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (MediaQueueItem item : items) {
            array.put(item.toJson());
        }
        return array;
    }

    private static Double seconds(long millis) {
        return millis != -1 ? millis / 1000.0 : null;
    }

    // 0 is no item
    private static Integer itemId(int itemId) {
        return itemId != 0 ? itemId : null;
    }
}

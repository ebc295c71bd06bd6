// Stand-in for the Google Cast client library's MediaStatus: the media session and queue that the
// device last reported.
package com.google.android.gms.cast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaStatus {
    final long mediaSessionId;
    private final List<MediaQueueItem> items = new ArrayList<>();

    MediaStatus(JSONObject json) {
        mediaSessionId = json.optLong("mediaSessionId");
        JSONArray queue = json.optJSONArray("items");
        for (int i = 0; queue != null && i < queue.length(); i++) {
            items.add(new MediaQueueItem(queue.optJSONObject(i)));
        }
    }

    /** The queue item at index, or null past the end. */
    MediaQueueItem getQueueItem(int index) {
        return index < items.size() ? items.get(index) : null;
    }
}

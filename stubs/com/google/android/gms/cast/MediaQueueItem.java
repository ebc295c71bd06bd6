// Stand-in for the Google Cast client library's MediaQueueItem: an item of the player's queue.
package com.google.android.gms.cast;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaQueueItem {
    // 0 until the device has given the item an id
    private final int itemId;
    private final MediaInfo media;

    public MediaQueueItem(MediaInfo media) {
        this.itemId = 0;
        this.media = media;
    }

    MediaQueueItem(JSONObject json) {
        itemId = json.optInt("itemId");
        JSONObject mediaJson = json.optJSONObject("media");
        media = mediaJson != null ? new MediaInfo(mediaJson) : null;
    }

    int getItemId() {
        return itemId;
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("itemId", itemId != 0 ? itemId : null).put("media", media != null ? media.toJson() : null);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}

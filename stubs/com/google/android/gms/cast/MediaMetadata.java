// Stand-in for the Google Cast client library's MediaMetadata: a media item's metadata, kept as the
// JSON that the Cast media messages carry.
package com.google.android.gms.cast;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaMetadata {
    public static final int MEDIA_TYPE_MOVIE = 1;
    public static final String KEY_TITLE = "title";

    final JSONObject json;

    public MediaMetadata(int mediaType) {
        this(new JSONObject());
        put("metadataType", mediaType);
    }

    MediaMetadata(JSONObject json) {
        this.json = json;
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public String getString(String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}

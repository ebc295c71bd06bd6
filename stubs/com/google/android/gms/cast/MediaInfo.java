// Stand-in for the Google Cast client library's MediaInfo: a media item as the Cast media messages
// carry it, parcelled as that JSON.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfo implements Parcelable {
    private static final List<String> STREAM_TYPES = Arrays.asList("NONE", "BUFFERED", "LIVE");

    public static final Parcelable.Creator<MediaInfo> CREATOR = new Parcelable.Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            try {
                return new MediaInfo(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    private final String contentId;
    private int streamType = -1;
    private String contentType;
    private MediaMetadata metadata;
    private JSONObject customData;

    MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    MediaInfo(JSONObject json) {
        this(json.optString("contentId"));
        streamType = STREAM_TYPES.indexOf(json.optString("streamType"));
        contentType = json.optString("contentType", null);
        JSONObject metadataJson = json.optJSONObject("metadata");
        metadata = metadataJson != null ? new MediaMetadata(metadataJson) : null;
        customData = json.optJSONObject("customData");
    }

    public String getContentId() {
        return contentId;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("contentId", contentId).put("contentType", contentType).put("customData", customData)
                    .put("streamType", streamType >= 0 && streamType < STREAM_TYPES.size() ? STREAM_TYPES.get(streamType) : null)
                    .put("metadata", metadata != null ? metadata.json : null);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(toJson().toString());
    }

    public static class Builder {
        private final MediaInfo media;

        public Builder(String contentId) {
            media = new MediaInfo(contentId);
        }

        /**
         * Any int is stored as given, unlike the library, whose setter throws
         * IllegalArgumentException for a value that is not one of its stream types. Here such a
         * value, say 7 (outside indexes 0 to 2 of STREAM_TYPES), is kept and then written as a
         * null streamType by toJson.
         */
        public Builder setStreamType(int streamType) {
            media.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            media.contentType = contentType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            media.metadata = metadata;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            media.customData = customData;
            return this;
        }

        public MediaInfo build() {
            return media;
        }
    }
}

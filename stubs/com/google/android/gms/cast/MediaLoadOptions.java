// Stand-in for the Google Cast client library's MediaLoadOptions: how a load request starts playback.
package com.google.android.gms.cast;

import org.json.JSONObject;

public class MediaLoadOptions {
    boolean autoplay = true;
    long playPosition;
    long[] activeTrackIds;
    JSONObject customData;

    public static class Builder {
        private final MediaLoadOptions options = new MediaLoadOptions();

        public Builder setAutoplay(boolean autoplay) {
            options.autoplay = autoplay;
            return this;
        }

        public Builder setPlayPosition(long playPosition) {
            options.playPosition = playPosition;
            return this;
        }

        public Builder setActiveTrackIds(long[] activeTrackIds) {
            options.activeTrackIds = activeTrackIds;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            options.customData = customData;
            return this;
        }

        /**
         * Returns one shared object, so later setters alter it; the library builds a fresh one per
         * call.
         */
        public MediaLoadOptions build() {
            return options;
        }
    }
}

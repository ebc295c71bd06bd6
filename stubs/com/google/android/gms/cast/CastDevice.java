// A plain stand-in for a Cast device (the device itself is not rebuilt): it keeps each message it
// receives and answers it with its request id and the media status it holds.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CastDevice {
    /** The messages received, in order. */
    public final List<JSONObject> messages = new ArrayList<>();
    /** The media status sent with each answer, or null for none. */
    public JSONObject status;

    public void onMessage(GoogleApiClient client, String namespace, String message) {
        try {
            JSONObject request = new JSONObject(message);
            messages.add(request);
            JSONObject answer = new JSONObject().put("type", "MEDIA_STATUS").put("requestId", request.getLong("requestId"))
                    .put("status", status != null ? new JSONArray().put(status) : new JSONArray());
            client.deliver(namespace, answer.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}

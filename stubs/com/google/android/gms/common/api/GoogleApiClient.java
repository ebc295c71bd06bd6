// Stand-in for the Google Cast client library's GoogleApiClient: carries messages between the app
// and a stand-in Cast device once connected.
package com.google.android.gms.common.api;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.RemoteMediaPlayer;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient implements Api.AnyClient {
    private final CastDevice device;
    private final Map<String, RemoteMediaPlayer> receivers = new HashMap<>();
    private boolean connected;

    public GoogleApiClient(CastDevice device) {
        this.device = device;
    }

    public void connect() {
        connected = true;
    }

    public void setMessageReceivedCallbacks(String namespace, RemoteMediaPlayer receiver) {
        receivers.put(namespace, receiver);
    }

    public void sendMessage(String namespace, String message) {
        if (!connected) {
            throw new IllegalStateException("The client is not connected");
        }
        device.onMessage(this, namespace, message);
    }

    /** Hands a message from the device to the receiver of its namespace. */
    public void deliver(String namespace, String message) {
        RemoteMediaPlayer receiver = receivers.get(namespace);
        if (receiver != null) {
            receiver.onMessageReceived(device, namespace, message);
        }
    }
}

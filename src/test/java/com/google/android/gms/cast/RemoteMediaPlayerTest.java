/*
 * Exercises RemoteMediaPlayer against a client and a CastDevice whose status and recorded messages
 * the tests set and read. setUp registers the player for its namespace's messages and gives the
 * device a status with session 7 and queue items 10 to 13. It then loads one item, so every test
 * starts with that QUEUE_LOAD as device.messages.get(0). Outcomes are read as status codes: 0 for
 * success, 2001 for a rejected argument, and 2100 for the failure cases below.
 */
package com.google.android.gms.cast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.os.Parcel;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteMediaPlayerTest {
    private final CastDevice device = new CastDevice();
    private final GoogleApiClient client = new GoogleApiClient(device);
    private final RemoteMediaPlayer player = new RemoteMediaPlayer();

    @Before
    public void setUp() throws Exception {
        client.connect();
        client.setMessageReceivedCallbacks(player.getNamespace(), player);
        device.status = new JSONObject("{mediaSessionId: 7, items: [{itemId: 10}, {itemId: 11}, {itemId: 12}, {itemId: 13}]}");
        MediaInfo media = new MediaInfo.Builder("http://127.0.0.1/a.mp4").setStreamType(1).setContentType("video/mp4").build();
        // the answer carries the device's status, which gives the player its session and queue
        assertEquals(0, code(player.queueLoad(client, new MediaQueueItem[]{new MediaQueueItem(media)}, 0, 1, 2000L, null)));
    }

    @Test
    public void queueLoadAndSeekSendTheirMessagesAndComplete() throws Exception {
        // setUp's arguments come back converted: repeat mode 1 as "REPEAT_ALL", and the 2000 ms
        // start position as 2.0 seconds.
        JSONObject load = device.messages.get(0);
        assertEquals("QUEUE_LOAD", load.getString("type"));
        assertEquals("http://127.0.0.1/a.mp4", load.getJSONArray("items").getJSONObject(0).getJSONObject("media").getString("contentId"));
        assertEquals("REPEAT_ALL", load.getString("repeatMode"));
        assertEquals(2.0, load.getDouble("currentTime"), 0);

        // 1500 ms becomes 1.5 seconds and resume state 2 is sent as "PLAYBACK_PAUSE". Session id 7
        // comes from the status set in setUp, and each request gets its own requestId.
        assertEquals(0, code(player.seek(client, 1500L, 2, new JSONObject("{a: 1}"))));
        JSONObject seek = device.messages.get(1);
        assertEquals("SEEK", seek.getString("type"));
        assertEquals(7, seek.getLong("mediaSessionId"));
        assertEquals(1.5, seek.getDouble("currentTime"), 0);
        assertEquals("PLAYBACK_PAUSE", seek.getString("resumeState"));
        assertEquals(1, seek.getJSONObject("customData").getInt("a"));
        assertNotEquals(load.getLong("requestId"), seek.getLong("requestId"));
    }

    @Test
    public void moveToNewIndexInsertsBeforeTheRightItem() throws Exception {
        // With the queue 10, 11, 12, 13, moving 10 forward to index 2 gives 11, 12, 10, 13. So 10
        // is inserted before 13, the item one past the target index.
        assertEquals(0, code(player.queueMoveItemToNewIndex(client, 10, 2, null)));
        JSONObject forward = device.messages.get(1);
        assertEquals("QUEUE_REORDER", forward.getString("type"));
        assertEquals(10, forward.getJSONArray("itemIds").getInt(0));
        assertEquals(13, forward.getInt("insertBefore"));

        // Moving 13 back to index 1 gives 10, 13, 11, 12, so it goes before 11, the item now at
        // the target index. This expected value is traced from the original order, not from the
        // queue after the first move.
        player.queueMoveItemToNewIndex(client, 13, 1, null);
        assertEquals(11, device.messages.get(2).getInt("insertBefore"));

        // to the last index: no item to insert before, so it goes to the end
        player.queueMoveItemToNewIndex(client, 10, 3, null);
        assertFalse(device.messages.get(3).has("insertBefore"));
    }

    @Test
    public void unknownItemSameIndexAndNegativeIndexSendNothing() {
        // An unknown item id returns 0 and sends nothing even with index -1, so the item lookup
        // comes before the index check. Moving 11 to the index it already holds is likewise a
        // no-op.
        assertEquals(0, code(player.queueMoveItemToNewIndex(client, 99, -1, null)));
        assertEquals(0, code(player.queueRemoveItem(client, 99, null)));
        assertEquals(0, code(player.queueMoveItemToNewIndex(client, 11, 1, null)));
        // A known item with a negative index fails with 2001 and a message naming the index, still
        // without sending anything.
        Status negative = player.queueMoveItemToNewIndex(client, 10, -1, null).getResult().getStatus();
        assertEquals(2001, negative.getStatusCode());
        assertEquals("Invalid request: Invalid newIndex -1.", negative.getStatusMessage());
        // Only setUp's QUEUE_LOAD was ever sent.
        assertEquals(1, device.messages.size());
    }

    @Test
    public void channelFailuresCompleteWith2100() {
        // This client is never connected.
        GoogleApiClient notConnected = new GoogleApiClient(device);
        assertEquals(2100, code(player.load(notConnected, new MediaInfo.Builder("u").build(), true, 0L, null, null)));
        assertEquals(2100, code(player.pause(notConnected, null)));
        // no media session yet
        assertEquals(2100, code(new RemoteMediaPlayer().play(client, null)));
        // A stream volume of 2.0 also completes with 2100.
        assertEquals(2100, code(player.setStreamVolume(client, 2.0, null)));
        // None of the four failures sent a message.
        assertEquals(1, device.messages.size());
        // the failures left nothing behind: the next request goes through
        assertEquals(0, code(player.stop(client, null)));
    }

    @Test
    public void adBreakInfoParcelRoundTrip() {
        Parcel written = Parcel.obtain();
        new AdBreakInfo(1000L, "break", 30000L, true, new String[]{"clip"}, false).writeToParcel(written, 0);
        // Rewinding before reading is needed; otherwise createFromParcel would start reading after
        // the written data.
        written.setDataPosition(0);
        AdBreakInfo read = AdBreakInfo.CREATOR.createFromParcel(written);
        Parcel again = Parcel.obtain();
        read.writeToParcel(again, 0);
        // Writing the read copy again must give identical bytes, which shows every field survives
        // in the same order.
        assertArrayEquals(written.marshall(), again.marshall());
    }

    private static int code(RemoteMediaPlayer.zzb request) {
        return request.getResult().getStatus().getStatusCode();
    }
}

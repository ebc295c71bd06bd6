/*
 * Inserts one queue item before the item with the given id, along with a play position, through
 * the player's media channel. The call runs under the player's lock with the sender bound to this
 * request's client. The sender is cleared in the finally block whether the send succeeds or
 * throws, and zzdk or IllegalStateException become a failed result with status 2100.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzau extends RemoteMediaPlayer.zzb {
   private GoogleApiClient client;
   private MediaQueueItem item;
   private int insertBeforeItemId;
   private long playPosition;
   private JSONObject customData;
   private RemoteMediaPlayer player;

   zzau(GoogleApiClient client, MediaQueueItem item, int insertBeforeItemId, long playPosition, JSONObject customData, RemoteMediaPlayer player) {
      this.client = client;
      this.item = item;
      this.insertBeforeItemId = insertBeforeItemId;
      this.playPosition = playPosition;
      this.customData = customData;
      this.player = player;
   }

   @Override
   protected final void doExecute(Api.AnyClient client) {
      this.execute();
   }

   @Override
   protected final void execute() {
      synchronized(this.player.lock) {
         this.player.sender.setClient(this.client);

         try {
            // The single item is wrapped in a one-element array so it goes through the same
            // queueInsert as the batch insert in zzat, with 0 just before the position.
            this.player.mediaChannel.queueInsert(this.listener, new MediaQueueItem[]{this.item}, this.insertBeforeItemId, 0, this.playPosition, this.customData);
         }
         catch(zzdk | IllegalStateException e) {
            this.setResult(this.createFailedResult(new Status(2100)));
         }
         finally {
            this.player.sender.setClient(null);
         }
      }
   }
}

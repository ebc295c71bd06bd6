/*
 * Removes one queue item by id, but first checks under the player's lock that the id is present in
 * the player's current queue. An absent id ends the request with a failed result carrying status
 * 0, and nothing is sent. Otherwise the id is wrapped in a one-element array for queueRemove.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzbc extends RemoteMediaPlayer.zzb {
   private int itemId;
   private GoogleApiClient client;
   private JSONObject customData;
   private RemoteMediaPlayer player;

   zzbc(int itemId, GoogleApiClient client, JSONObject customData, RemoteMediaPlayer player) {
      this.itemId = itemId;
      this.client = client;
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
         // nothing to do when the item is not in the queue
         if(RemoteMediaPlayer.queueIndexOf(this.player, this.itemId) == -1) {
            this.setResult(this.createFailedResult(new Status(0)));
            return;
         }

         // The sender is set only after the check, so the early return leaves it untouched and
         // needs no reset.
         this.player.sender.setClient(this.client);

         try {
            this.player.mediaChannel.queueRemove(this.listener, new int[]{this.itemId}, this.customData);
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

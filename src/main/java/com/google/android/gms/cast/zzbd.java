/*
 * Sends a queue update naming one queue item id and a position, after confirming under the
 * player's lock that the id is in the current queue. A missing id produces a failed result with
 * status 0 without contacting the channel. A present one is sent with the position and custom
 * JSON, and send failures of type zzdk or IllegalStateException become status 2100.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzbd extends RemoteMediaPlayer.zzb {
   private int itemId;
   private GoogleApiClient client;
   private long playPosition;
   private JSONObject customData;
   private RemoteMediaPlayer player;

   zzbd(int itemId, GoogleApiClient client, long playPosition, JSONObject customData, RemoteMediaPlayer player) {
      this.itemId = itemId;
      this.client = client;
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
         // nothing to do when the item is not in the queue
         if(RemoteMediaPlayer.queueIndexOf(this.player, this.itemId) == -1) {
            this.setResult(this.createFailedResult(new Status(0)));
            return;
         }

         // The sender is bound only past the early return, so a missing item never changes the
         // sender's client.
         this.player.sender.setClient(this.client);

         try {
            // The checked item id is passed second. The fifth argument is 0, and no array or
            // Integer is sent.
            this.player.mediaChannel.queueUpdate(this.listener, this.itemId, this.playPosition, null, 0, null, this.customData);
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

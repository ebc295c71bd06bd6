/*
 * Asks the player's media channel to remove the queue items whose ids are listed, with optional
 * custom JSON. The sender is bound to this request's client only for the duration of the send,
 * inside the player's lock, so concurrent requests on the same player cannot see each other's
 * client.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzaw extends RemoteMediaPlayer.zzb {
   private GoogleApiClient client;
   private int[] itemIds;
   private JSONObject customData;
   private RemoteMediaPlayer player;

   zzaw(GoogleApiClient client, int[] itemIds, JSONObject customData, RemoteMediaPlayer player) {
      this.client = client;
      this.itemIds = itemIds;
      this.customData = customData;
      this.player = player;
   }

   @Override
   protected final void doExecute(Api.AnyClient client) {
      // The AnyClient handed in is ignored; the request relies on the GoogleApiClient captured at
      // construction.
      this.execute();
   }

   @Override
   protected final void execute() {
      synchronized(this.player.lock) {
         this.player.sender.setClient(this.client);

         try {
            this.player.mediaChannel.queueRemove(this.listener, this.itemIds, this.customData);
         }
         catch(zzdk | IllegalStateException e) {
            // A failure from the send becomes status 2100. The finally below still resets the sender.
            this.setResult(this.createFailedResult(new Status(2100)));
         }
         finally {
            this.player.sender.setClient(null);
         }
      }
   }
}

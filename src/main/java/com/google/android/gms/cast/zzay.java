/*
 * Sends a queue update that carries only custom JSON plus the fixed arguments 0, -1L and -1,
 * through the player's media channel under the player's lock. The sender is bound to this
 * request's client for the send and cleared afterwards; zzdk or IllegalStateException give a
 * failed result with status 2100.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzay extends RemoteMediaPlayer.zzb {
   private GoogleApiClient client;
   private JSONObject customData;
   private RemoteMediaPlayer player;

   zzay(GoogleApiClient client, JSONObject customData, RemoteMediaPlayer player) {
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
         this.player.sender.setClient(this.client);

         try {
            // This call differs from the one in zzaz only in the fifth argument, which is -1 here
            // and 1 there.
            this.player.mediaChannel.queueUpdate(this.listener, 0, -1L, null, -1, null, this.customData);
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

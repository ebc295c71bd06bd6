/*
 * Requests a stop from the player's media channel, forwarding only the custom JSON. The player's
 * lock guards binding the sender to this request's client, the call, and clearing the client
 * again; zzdk or IllegalStateException from the call turn into a failed result with status 2100.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzbg extends RemoteMediaPlayer.zzb {
   private GoogleApiClient client;
   private JSONObject customData;
   private RemoteMediaPlayer player;

   zzbg(GoogleApiClient client, JSONObject customData, RemoteMediaPlayer player) {
      this.client = client;
      this.customData = customData;
      this.player = player;
   }

   @Override
   protected final void doExecute(Api.AnyClient client) {
      // The send runs directly here; the AnyClient argument plays no part.
      this.execute();
   }

   @Override
   protected final void execute() {
      synchronized(this.player.lock) {
         this.player.sender.setClient(this.client);

         try {
            this.player.mediaChannel.stop(this.listener, this.customData);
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

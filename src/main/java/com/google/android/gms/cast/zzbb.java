/*
 * Changes the queue's repeat mode by sending a queue update whose only payload besides custom JSON
 * is the repeat mode, boxed as an Integer. The other arguments are 0, -1L, no items and 0. The
 * send runs under the player's lock with the sender bound to this request's client and reset in
 * finally; zzdk or IllegalStateException give status 2100.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzbb extends RemoteMediaPlayer.zzb {
   private GoogleApiClient client;
   private int repeatMode;
   private JSONObject customData;
   private RemoteMediaPlayer player;

   zzbb(GoogleApiClient client, int repeatMode, JSONObject customData, RemoteMediaPlayer player) {
      this.client = client;
      this.repeatMode = repeatMode;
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
            this.player.mediaChannel.queueUpdate(this.listener, 0, -1L, null, 0, Integer.valueOf(this.repeatMode), this.customData);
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

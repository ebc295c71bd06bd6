/*
 * Requests a pause by passing custom JSON to the media channel's pause call, with the player's
 * lock held and the sender bound to this request's client for the send. The client is cleared in
 * finally even when the call throws. A zzdk or IllegalStateException is reported as a failed
 * result with status 2100 rather than propagated.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzbf extends RemoteMediaPlayer.zzb {
   private GoogleApiClient client;
   private JSONObject customData;
   private RemoteMediaPlayer player;

   zzbf(GoogleApiClient client, JSONObject customData, RemoteMediaPlayer player) {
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
            // This has the same two-argument shape as zzbg and zzbh, which call stop and play
            // instead. Only the JSON is passed.
            this.player.mediaChannel.pause(this.listener, this.customData);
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

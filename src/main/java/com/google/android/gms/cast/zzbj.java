/*
 * Sets the stream volume on the remote player by sending a double volume and custom JSON through
 * the player's media channel, under the player's lock with the sender bound to this request's
 * client. It is the only request here that also catches IllegalArgumentException, so that
 * exception from the call ends as a failed result with status 2100 like a channel failure.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzbj extends RemoteMediaPlayer.zzb {
   private GoogleApiClient client;
   private double volume;
   private JSONObject customData;
   private RemoteMediaPlayer player;

   zzbj(GoogleApiClient client, double volume, JSONObject customData, RemoteMediaPlayer player) {
      this.client = client;
      this.volume = volume;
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
            this.player.mediaChannel.setStreamVolume(this.listener, this.volume, this.customData);
         }
         catch(zzdk | IllegalArgumentException | IllegalStateException e) {
            this.setResult(this.createFailedResult(new Status(2100)));
         }
         finally {
            this.player.sender.setClient(null);
         }
      }
   }
}

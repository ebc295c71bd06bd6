/*
 * Sends a seek to a position, together with a resume state and custom JSON, through the player's
 * media channel. The lock on the player is held throughout, and the sender is bound to this client
 * for the send and cleared in finally. A zzdk or IllegalStateException becomes a failed result
 * with status 2100.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzbi extends RemoteMediaPlayer.zzb {
   private GoogleApiClient client;
   private long position;
   private int resumeState;
   private JSONObject customData;
   private RemoteMediaPlayer player;

   zzbi(GoogleApiClient client, long position, int resumeState, JSONObject customData, RemoteMediaPlayer player) {
      this.client = client;
      this.position = position;
      this.resumeState = resumeState;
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
            // position and resumeState are passed exactly as given; no range check is made on them
            // before sending.
            this.player.mediaChannel.seek(this.listener, this.position, this.resumeState, this.customData);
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

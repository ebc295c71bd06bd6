package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

final class zzas extends RemoteMediaPlayer.zzb {
   private GoogleApiClient client;
   private MediaQueueItem[] items;
   private int startIndex;
   private int repeatMode;
   private long playPosition;
   private JSONObject customData;
   private RemoteMediaPlayer player;

   zzas(GoogleApiClient client, MediaQueueItem[] items, int startIndex, int repeatMode, long playPosition, JSONObject customData, RemoteMediaPlayer player) {
      this.client = client;
      this.items = items;
      this.startIndex = startIndex;
      this.repeatMode = repeatMode;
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
      // The lock is held across the set, the send and the reset, so requests on the same player
      // never interleave these steps.
      synchronized(this.player.lock) {
         // route results to this request's client while it is being sent
         this.player.sender.setClient(this.client);

         try {
            this.player.mediaChannel.queueLoad(this.listener, this.items, this.startIndex, this.repeatMode, this.playPosition, this.customData);
         }
         catch(IllegalStateException e) {
            this.setResult(this.createFailedResult(new Status(2100)));
         }
         finally {
            // This runs on success and failure alike, so the value set above never outlives this
            // send.
            this.player.sender.setClient(null);
         }
      }
   }
}

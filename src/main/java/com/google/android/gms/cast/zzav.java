/*
 * Sends a queue update carrying a replacement set of item objects, with item id 0, position -1L
 * and no Integer, through the player's media channel under the player's lock. Send failures of
 * type zzdk or IllegalStateException become a failed result with status 2100.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzav extends RemoteMediaPlayer.zzb {
   private GoogleApiClient client;
   private MediaQueueItem[] items;
   private JSONObject customData;
   private RemoteMediaPlayer player;

   /**
    * The array reference is stored as given, so the array's contents at the time execute runs are
    * what get sent.
    */
   zzav(GoogleApiClient client, MediaQueueItem[] items, JSONObject customData, RemoteMediaPlayer player) {
      this.client = client;
      this.items = items;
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
            this.player.mediaChannel.queueUpdate(this.listener, 0, -1L, this.items, 0, null, this.customData);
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

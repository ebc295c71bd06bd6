/*
 * Sends an insert of several queue items, placed relative to a given item id, through the player's
 * media channel. The player's lock is held while the sender is pointed at this request's client
 * and reset afterwards. A thrown zzdk or IllegalStateException turns into a failed result with
 * status 2100 instead of escaping.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzat extends RemoteMediaPlayer.zzb {
   private GoogleApiClient client;
   private MediaQueueItem[] items;
   private int insertBeforeItemId;
   private JSONObject customData;
   private RemoteMediaPlayer player;

   zzat(GoogleApiClient client, MediaQueueItem[] items, int insertBeforeItemId, JSONObject customData, RemoteMediaPlayer player) {
      this.client = client;
      this.items = items;
      this.insertBeforeItemId = insertBeforeItemId;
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
            // The two trailing numeric arguments are fixed at -1 and -1L here, unlike zzau, which
            // passes 0 and a caller-supplied position for its single item.
            this.player.mediaChannel.queueInsert(this.listener, this.items, this.insertBeforeItemId, -1, -1L, this.customData);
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

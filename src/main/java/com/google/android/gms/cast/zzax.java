/*
 * Sends a reorder of the listed queue item ids, relative to insertBeforeItemId, through the
 * player's media channel. The player's lock is held for the whole exchange. The sender is set to
 * this request's client before the send and cleared after it, and a zzdk or IllegalStateException
 * yields a failed result with status 2100.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzax extends RemoteMediaPlayer.zzb {
   private GoogleApiClient client;
   private int[] itemIds;
   private int insertBeforeItemId;
   private JSONObject customData;
   private RemoteMediaPlayer player;

   zzax(GoogleApiClient client, int[] itemIds, int insertBeforeItemId, JSONObject customData, RemoteMediaPlayer player) {
      this.client = client;
      this.itemIds = itemIds;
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
            // Unlike zzbe, no lookup against the current queue is made first, so the ids are
            // passed on unchecked.
            this.player.mediaChannel.queueReorder(this.listener, this.itemIds, this.insertBeforeItemId, this.customData);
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

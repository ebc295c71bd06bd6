/*
 * Moves one queue item to a new index by turning that index into the id of the item it should be
 * placed before, then sending a reorder. Under the player's lock it finds the item's current index
 * and rejects an absent item with status 0. It rejects a negative index with status 2001 and a
 * message, and returns status 0 when the index is unchanged. Only then is the sender bound to this
 * client for the reorder.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.cast.zzdk;

import java.util.Locale;

import org.json.JSONObject;

final class zzbe extends RemoteMediaPlayer.zzb {
   private int itemId;
   private int newIndex;
   private GoogleApiClient client;
   private JSONObject customData;
   private RemoteMediaPlayer player;

   zzbe(int itemId, int newIndex, GoogleApiClient client, JSONObject customData, RemoteMediaPlayer player) {
      this.itemId = itemId;
      this.newIndex = newIndex;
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
         // All checks run under the lock in this order, so an unknown item returns status 0 even
         // when newIndex is negative.
         int currentIndex = RemoteMediaPlayer.queueIndexOf(this.player, this.itemId);
         if(currentIndex == -1) {
            this.setResult(this.createFailedResult(new Status(0)));
            return;
         }

         if(this.newIndex < 0) {
            this.setResult(this.createFailedResult(new Status(2001, String.format(Locale.ROOT, "Invalid request: Invalid newIndex %d.", Integer.valueOf(this.newIndex)))));
            return;
         }

         if(currentIndex == this.newIndex) {
            this.setResult(this.createFailedResult(new Status(0)));
            return;
         }

         // moving forward skips over the item's own current slot
         int insertBefore = this.newIndex > currentIndex ? this.newIndex + 1 : this.newIndex;
         MediaQueueItem item = this.player.getMediaStatus().getQueueItem(insertBefore);
         // When getQueueItem returns null for that position, the id sent is 0.
         int insertBeforeId = item != null ? item.getItemId() : 0;
         this.player.sender.setClient(this.client);

         try {
            this.player.mediaChannel.queueReorder(this.listener, new int[]{this.itemId}, insertBeforeId, this.customData);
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

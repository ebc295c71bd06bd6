/*
 * Loads a MediaInfo on the remote player. Autoplay, start position, active track ids and custom
 * JSON are packed into MediaLoadOptions, and the media plus the options go to the player's media
 * channel. Everything happens under the player's lock with the sender bound to this request's
 * client and cleared in finally.
 */
package com.google.android.gms.cast;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

final class zzba extends RemoteMediaPlayer.zzb {
   private GoogleApiClient client;
   private boolean autoplay;
   private long playPosition;
   private long[] activeTrackIds;
   private JSONObject customData;
   private MediaInfo media;
   private RemoteMediaPlayer player;

   zzba(GoogleApiClient client, boolean autoplay, long playPosition, long[] activeTrackIds, JSONObject customData, MediaInfo media, RemoteMediaPlayer player) {
      this.client = client;
      this.autoplay = autoplay;
      this.playPosition = playPosition;
      this.activeTrackIds = activeTrackIds;
      this.customData = customData;
      this.media = media;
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
         // The options are built from the values captured by the constructor, after the sender is
         // set and while the lock is held.
         MediaLoadOptions options = new MediaLoadOptions.Builder().setAutoplay(this.autoplay).setPlayPosition(this.playPosition).setActiveTrackIds(this.activeTrackIds).setCustomData(this.customData).build();

         try {
            this.player.mediaChannel.load(this.listener, this.media, options);
         }
         catch(IllegalStateException e) {
            // Only IllegalStateException is caught here, unlike the queue requests that also catch
            // zzdk. It is logged under the tag RemoteMediaPlayer with the exception before the
            // status 2100 result is set.
            Log.e("RemoteMediaPlayer", "load - channel error", e);
            this.setResult(this.createFailedResult(new Status(2100)));
         }
         finally {
            this.player.sender.setClient(null);
         }
      }
   }
}

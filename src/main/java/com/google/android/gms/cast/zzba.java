package com.google.android.gms.cast;

import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class zzba extends RemoteMediaPlayer.zzb {
   private GoogleApiClient c;
   private boolean d;
   private long e;
   private long[] f;
   private JSONObject g;
   private MediaInfo h;
   private RemoteMediaPlayer i;

   zzba(GoogleApiClient client, boolean autoplay, long playPosition, long[] activeTrackIds, JSONObject customData, MediaInfo media, RemoteMediaPlayer player) {
      this.c = client;
      this.d = autoplay;
      this.e = playPosition;
      this.f = activeTrackIds;
      this.g = customData;
      this.h = media;
      this.i = player;
   }

   @Override
   protected final void a(Api.AnyClient client) {
      this.a();
   }

   @Override
   protected final void a() {
      synchronized(this.i.b) {
         this.i.d.a(this.c);
         // The options come from the stored flag, long, long array and JSON before the send. Only
         // the send itself is inside the try.
         MediaLoadOptions options = new MediaLoadOptions.Builder().a(this.d).a(this.e).a(this.f).a(this.g).a();

         try {
            this.i.c.a(this.a, this.h, options);
         }
         catch(IllegalStateException e) {
            // Unlike most sibling requests, this one does not catch zzdk. The failure is logged
            // before status 2100 completes the request.
            Log.e("RemoteMediaPlayer", "load - channel error", e);
            this.a(this.a(new Status(2100)));
         }
         finally {
            this.i.d.a(null);
         }
      }
   }
}

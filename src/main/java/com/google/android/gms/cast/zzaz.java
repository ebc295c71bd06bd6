package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzaz extends RemoteMediaPlayer.zzb {
   private GoogleApiClient c;
   private JSONObject d;
   private RemoteMediaPlayer e;

   zzaz(GoogleApiClient client, JSONObject customData, RemoteMediaPlayer player) {
      this.c = client;
      this.d = customData;
      this.e = player;
   }

   @Override
   protected final void a(Api.AnyClient client) {
      this.a();
   }

   @Override
   protected final void a() {
      synchronized(this.e.b) {
         this.e.d.a(this.c);

         try {
            // This matches zzay's call except that the fifth argument is 1 instead of -1. zzbb
            // passes 0 there, together with an Integer.
            this.e.c.a(this.a, 0, -1L, null, 1, null, this.d);
         }
         catch(zzdk | IllegalStateException e) {
            this.a(this.a(new Status(2100)));
         }
         finally {
            this.e.d.a(null);
         }
      }
   }
}

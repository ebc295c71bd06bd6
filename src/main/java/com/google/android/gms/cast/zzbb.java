package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzbb extends RemoteMediaPlayer.zzb {
   private GoogleApiClient c;
   private int d;
   private JSONObject e;
   private RemoteMediaPlayer f;

   zzbb(GoogleApiClient client, int repeatMode, JSONObject customData, RemoteMediaPlayer player) {
      this.c = client;
      this.d = repeatMode;
      this.e = customData;
      this.f = player;
   }

   @Override
   protected final void a(Api.AnyClient client) {
      this.a();
   }

   @Override
   protected final void a() {
      synchronized(this.f.b) {
         this.f.d.a(this.c);

         try {
            this.f.c.a(this.a, 0, -1L, null, 0, Integer.valueOf(this.d), this.e);
         }
         catch(zzdk | IllegalStateException e) {
            this.a(this.a(new Status(2100)));
         }
         finally {
            this.f.d.a(null);
         }
      }
   }
}

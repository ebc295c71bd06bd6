package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzbj extends RemoteMediaPlayer.zzb {
   private GoogleApiClient c;
   private double d;
   private JSONObject e;
   private RemoteMediaPlayer f;

   zzbj(GoogleApiClient client, double volume, JSONObject customData, RemoteMediaPlayer player) {
      this.c = client;
      this.d = volume;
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
            this.f.c.a(this.a, this.d, this.e);
         }
         catch(zzdk | IllegalArgumentException | IllegalStateException e) {
            this.a(this.a(new Status(2100)));
         }
         finally {
            this.f.d.a(null);
         }
      }
   }
}

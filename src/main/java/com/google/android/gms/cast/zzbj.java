package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.d;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzbj extends RemoteMediaPlayer.zzb {
   private d c;
   private double d;
   private JSONObject e;
   private RemoteMediaPlayer f;

   zzbj(d client, double volume, JSONObject customData, RemoteMediaPlayer player) {
      this.c = client;
      this.d = volume;
      this.e = customData;
      this.f = player;
   }

   @Override
   protected final void a(com.google.android.gms.common.api.a_2.b client) {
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

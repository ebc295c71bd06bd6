package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.d;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzbb extends RemoteMediaPlayer.zzb {
   private d c;
   private int d;
   private JSONObject e;
   private RemoteMediaPlayer f;

   zzbb(d client, int repeatMode, JSONObject customData, RemoteMediaPlayer player) {
      this.c = client;
      this.d = repeatMode;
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

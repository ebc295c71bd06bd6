package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzbh extends RemoteMediaPlayer.zzb {
   private GoogleApiClient c;
   private JSONObject d;
   private RemoteMediaPlayer e;

   zzbh(GoogleApiClient client, JSONObject customData, RemoteMediaPlayer player) {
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
            // Only the stored JSON is sent. The lock, the reset and the 2100 mapping match the
            // other requests.
            this.e.c.c(this.a, this.d);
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

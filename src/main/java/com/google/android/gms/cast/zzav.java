package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzav extends RemoteMediaPlayer.zzb {
   private GoogleApiClient c;
   private MediaQueueItem[] d;
   private JSONObject e;
   private RemoteMediaPlayer f;

   zzav(GoogleApiClient client, MediaQueueItem[] items, JSONObject customData, RemoteMediaPlayer player) {
      this.c = client;
      this.d = items;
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
            // Of the seven-argument calls, only this one passes an item array. The int after it is
            // 0 and the Integer slot is null.
            this.f.c.a(this.a, 0, -1L, this.d, 0, null, this.e);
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

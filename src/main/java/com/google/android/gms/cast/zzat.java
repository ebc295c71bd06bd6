package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzat extends RemoteMediaPlayer.zzb {
   private GoogleApiClient c;
   private MediaQueueItem[] d;
   private int e;
   private JSONObject f;
   private RemoteMediaPlayer g;

   zzat(GoogleApiClient client, MediaQueueItem[] items, int insertBeforeItemId, JSONObject customData, RemoteMediaPlayer player) {
      this.c = client;
      this.d = items;
      this.e = insertBeforeItemId;
      this.f = customData;
      this.g = player;
   }

   @Override
   protected final void a(Api.AnyClient client) {
      this.a();
   }

   @Override
   protected final void a() {
      synchronized(this.g.b) {
         this.g.d.a(this.c);

         try {
            // This has the same shape as zzau's call, with -1 and -1L where zzau passes 0 and its
            // stored long.
            this.g.c.b(this.a, this.d, this.e, -1, -1L, this.f);
         }
         catch(zzdk | IllegalStateException e) {
            // Both zzdk and IllegalStateException end the request with status 2100 rather than
            // propagating.
            this.a(this.a(new Status(2100)));
         }
         finally {
            this.g.d.a(null);
         }
      }
   }
}

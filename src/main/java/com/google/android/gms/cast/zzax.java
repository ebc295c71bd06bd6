package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzax extends RemoteMediaPlayer.zzb {
   private GoogleApiClient c;
   private int[] d;
   private int e;
   private JSONObject f;
   private RemoteMediaPlayer g;

   zzax(GoogleApiClient client, int[] itemIds, int insertBeforeItemId, JSONObject customData, RemoteMediaPlayer player) {
      this.c = client;
      this.d = itemIds;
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
            // This is the same call zzbe makes for one item. Here the whole array and the stored
            // int go out without any queue check.
            this.g.c.a(this.a, this.d, this.e, this.f);
         }
         catch(zzdk | IllegalStateException e) {
            this.a(this.a(new Status(2100)));
         }
         finally {
            this.g.d.a(null);
         }
      }
   }
}

package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzau extends RemoteMediaPlayer.zzb {
   private GoogleApiClient c;
   private MediaQueueItem d;
   private int e;
   private long f;
   private JSONObject g;
   private RemoteMediaPlayer h;

   zzau(GoogleApiClient client, MediaQueueItem item, int insertBeforeItemId, long playPosition, JSONObject customData, RemoteMediaPlayer player) {
      this.c = client;
      this.d = item;
      this.e = insertBeforeItemId;
      this.f = playPosition;
      this.g = customData;
      this.h = player;
   }

   @Override
   protected final void a(Api.AnyClient client) {
      this.a();
   }

   @Override
   protected final void a() {
      synchronized(this.h.b) {
         this.h.d.a(this.c);

         try {
            // The single item is wrapped in a one-element array to reuse the multi-item call. 0
            // and the stored long fill the slots zzat sets to -1.
            this.h.c.b(this.a, new MediaQueueItem[]{this.d}, this.e, 0, this.f, this.g);
         }
         catch(zzdk | IllegalStateException e) {
            this.a(this.a(new Status(2100)));
         }
         finally {
            this.h.d.a(null);
         }
      }
   }
}

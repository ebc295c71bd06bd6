package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzbd extends RemoteMediaPlayer.zzb {
   private int c;
   private GoogleApiClient d;
   private long e;
   private JSONObject f;
   private RemoteMediaPlayer g;

   zzbd(int itemId, GoogleApiClient client, long playPosition, JSONObject customData, RemoteMediaPlayer player) {
      this.c = itemId;
      this.d = client;
      this.e = playPosition;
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
         // nothing to do when the item is not in the queue
         if(RemoteMediaPlayer.access$2300(this.g, this.c) == -1) {
            this.a(this.a(new Status(0)));
            return;
         }

         // This is set only after the queue check, so the early return above leaves nothing to
         // reset.
         this.g.d.a(this.d);

         try {
            // The checked value c is passed second. The fifth argument is 0, and no array or
            // Integer is sent.
            this.g.c.a(this.a, this.c, this.e, null, 0, null, this.f);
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

package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzbc extends RemoteMediaPlayer.zzb {
   private int c;
   private GoogleApiClient d;
   private JSONObject e;
   private RemoteMediaPlayer f;

   zzbc(int itemId, GoogleApiClient client, JSONObject customData, RemoteMediaPlayer player) {
      this.c = itemId;
      this.d = client;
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
         // nothing to do when the item is not in the queue
         if(RemoteMediaPlayer.access$2300(this.f, this.c) == -1) {
            this.a(this.a(new Status(0)));
            return;
         }

         this.f.d.a(this.d);

         try {
            // The lone item goes out as a one-element array, through the same call zzaw uses for
            // many.
            this.f.c.a(this.a, new int[]{this.c}, this.e);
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

package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzaw extends RemoteMediaPlayer.zzb {
   private GoogleApiClient c;
   private int[] d;
   private JSONObject e;
   private RemoteMediaPlayer f;

   zzaw(GoogleApiClient client, int[] itemIds, JSONObject customData, RemoteMediaPlayer player) {
      this.c = client;
      this.d = itemIds;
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
            // The int array goes out as given. zzbc uses this same call with a one-element array.
            this.f.c.a(this.a, this.d, this.e);
         }
         catch(zzdk | IllegalStateException e) {
            // A failure from the send becomes status 2100. The finally below still resets d.a.
            this.a(this.a(new Status(2100)));
         }
         finally {
            this.f.d.a(null);
         }
      }
   }
}

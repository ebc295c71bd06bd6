package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.zzdk;

import org.json.JSONObject;

final class zzbi extends RemoteMediaPlayer.zzb {
   private GoogleApiClient c;
   private long d;
   private int e;
   private JSONObject f;
   private RemoteMediaPlayer g;

   zzbi(GoogleApiClient client, long position, int resumeState, JSONObject customData, RemoteMediaPlayer player) {
      this.c = client;
      this.d = position;
      this.e = resumeState;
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
            // The long, int and JSON go out unchecked. zzdk or IllegalStateException from the send
            // ends the request with status 2100.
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

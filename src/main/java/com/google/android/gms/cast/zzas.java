package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONObject;

final class zzas extends RemoteMediaPlayer.zzb {
   private GoogleApiClient c;
   private MediaQueueItem[] d;
   private int e;
   private int f;
   private long g;
   private JSONObject h;
   private RemoteMediaPlayer i;

   zzas(GoogleApiClient client, MediaQueueItem[] items, int startIndex, int repeatMode, long playPosition, JSONObject customData, RemoteMediaPlayer player) {
      this.c = client;
      this.d = items;
      this.e = startIndex;
      this.f = repeatMode;
      this.g = playPosition;
      this.h = customData;
      this.i = player;
   }

   @Override
   protected final void a(Api.AnyClient client) {
      this.a();
   }

   @Override
   protected final void a() {
      // Lock b is held across the set, the send and the reset, so requests on the same player
      // never interleave these steps.
      synchronized(this.i.b) {
         // route results to this request's client while it is being sent
         this.i.d.a(this.c);

         try {
            this.i.c.a(this.a, this.d, this.e, this.f, this.g, this.h);
         }
         catch(IllegalStateException e) {
            this.a(this.a(new Status(2100)));
         }
         finally {
            // This runs on success and failure alike, so the value set above never outlives this
            // send.
            this.i.d.a(null);
         }
      }
   }
}

package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.cast.zzdk;

import java.util.Locale;

import org.json.JSONObject;

final class zzbe extends RemoteMediaPlayer.zzb {
   private int c;
   private int d;
   private GoogleApiClient e;
   private JSONObject f;
   private RemoteMediaPlayer g;

   zzbe(int itemId, int newIndex, GoogleApiClient client, JSONObject customData, RemoteMediaPlayer player) {
      this.c = itemId;
      this.d = newIndex;
      this.e = client;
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
         // All checks run under lock b in this order, so an unknown item returns status 0 even
         // when newIndex is negative.
         int currentIndex = RemoteMediaPlayer.access$2300(this.g, this.c);
         if(currentIndex == -1) {
            this.a(this.a(new Status(0)));
            return;
         }

         if(this.d < 0) {
            this.a(this.a(new Status(2001, String.format(Locale.ROOT, "Invalid request: Invalid newIndex %d.", Integer.valueOf(this.d)))));
            return;
         }

         if(currentIndex == this.d) {
            this.a(this.a(new Status(0)));
            return;
         }

         // moving forward skips over the item's own current slot
         int insertBefore = this.d > currentIndex ? this.d + 1 : this.d;
         // Example with four items: moving index 0 to 2 gives insertBefore 3, so the item lands
         // before the one at 3. Moving 3 to 1 uses 1 directly.
         MediaQueueItem item = this.g.a().b(insertBefore);
         // 0 is sent when the lookup finds no item.
         int insertBeforeId = item != null ? item.b() : 0;
         this.g.d.a(this.e);

         try {
            this.g.c.a(this.a, new int[]{this.c}, insertBeforeId, this.f);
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

/*
 * Rebuilds an AdBreakInfo from a parcel by walking its tagged fields up to the end offset read
 * from the object header, and also makes typed AdBreakInfo arrays. Each field header is dispatched
 * on its id: ids 2 to 7 fill local values, and anything else is skipped. Fields that never appear
 * keep their defaults of 0, null or false. After the loop ensureAtEnd is given the end offset, and
 * the six values go to the constructor in id order.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzb implements Parcelable.Creator {
   @Override
   public final Object[] newArray(int size) {
      return new AdBreakInfo[size];
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      long longAt2 = 0L;
      long longAt4 = 0L;
      boolean flagAt5 = false;
      String stringAt3 = null;
      boolean flagAt7 = false;
      String[] stringsAt6 = null;
      // A header whose low 16 bits are 4, for example, has its payload read as a long into
      // longAt4; a later header with the same id would overwrite it.
      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // the low 16 bits of the header hold the field id
         switch(65535 & header) {
            case 2: {
               longAt2 = SafeParcelReader.readLong(parcel, header);
               continue;
            }
            case 3: {
               stringAt3 = SafeParcelReader.createString(parcel, header);
               continue;
            }
            case 4: {
               longAt4 = SafeParcelReader.readLong(parcel, header);
               continue;
            }
            case 5: {
               flagAt5 = SafeParcelReader.readBoolean(parcel, header);
               continue;
            }
            case 6: {
               stringsAt6 = SafeParcelReader.createStringArray(parcel, header);
               continue;
            }
            case 7: {
               flagAt7 = SafeParcelReader.readBoolean(parcel, header);
               continue;
            }
            default: {
               SafeParcelReader.skipUnknownField(parcel, header);
               continue;
            }
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      return new AdBreakInfo(longAt2, stringAt3, longAt4, flagAt5, stringsAt6, flagAt7);
   }
}

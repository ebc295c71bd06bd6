// Stand-in for the Google Cast client library's parcel reader. A parcel holds an object header
// (OBJECT_ID and the object's size) and then fields, each an int header (field id in the low 16
// bits, its size in the high 16 bits, or 0xFFFF there and the size in the next int) and its value.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public final class SafeParcelReader {
    public static final int OBJECT_ID = 0x4F45;

    private SafeParcelReader() {
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int a(Parcel parcel) {
        int header = parcel.readInt();
        int size = size(parcel, header);
        if ((header & 0xFFFF) != OBJECT_ID) {
            throw new IllegalArgumentException("Expected object header, got " + Integer.toHexString(header));
        }
        return parcel.dataPosition() + size;
    }

    public static long f(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readLong();
    }

    public static String n(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readString();
    }

    public static boolean c(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readInt() != 0;
    }

    public static String[] w(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.createStringArray();
    }

    /** Skips a field. */
    public static void b(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /** Checks that the fields ended where the object header said. */
    public static void A(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Fields end at " + parcel.dataPosition() + ", expected " + end);
        }
    }

    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : parcel.readInt();
    }
}

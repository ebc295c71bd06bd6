// Stand-in for the Google Cast client library's AdBreakInfo: an ad break, parcelled field by field
// in the layout SafeParcelReader reads (field ids 2 to 7).
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class AdBreakInfo implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<AdBreakInfo> CREATOR = new zzb();

    private final long playbackPositionInMs;
    private final String id;
    private final long durationInMs;
    private final boolean watched;
    private final String[] breakClipIds;
    private final boolean embedded;

    public AdBreakInfo(long playbackPositionInMs, String id, long durationInMs, boolean watched, String[] breakClipIds, boolean embedded) {
        this.playbackPositionInMs = playbackPositionInMs;
        this.id = id;
        this.durationInMs = durationInMs;
        this.watched = watched;
        this.breakClipIds = breakClipIds;
        this.embedded = embedded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int object = begin(out, SafeParcelReader.OBJECT_ID);
        int field = begin(out, 2);
        out.writeLong(playbackPositionInMs);
        end(out, field);
        field = begin(out, 3);
        out.writeString(id);
        end(out, field);
        field = begin(out, 4);
        out.writeLong(durationInMs);
        end(out, field);
        field = begin(out, 5);
        out.writeInt(watched ? 1 : 0);
        end(out, field);
        field = begin(out, 6);
        out.writeStringArray(breakClipIds);
        end(out, field);
        field = begin(out, 7);
        out.writeInt(embedded ? 1 : 0);
        end(out, field);
        end(out, object);
    }

    // a header with the size in the next int, filled in by end
    private static int begin(Parcel out, int fieldId) {
        out.writeInt(0xFFFF0000 | fieldId);
        out.writeInt(0);
        return out.dataPosition();
    }

    private static void end(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }
}

// Stand-in for the Google Cast client library's AdBreakInfo: an ad break, parcelled field by field
// with SafeParcelWriter (field ids 2 to 7), in the layout zzb reads.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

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
        int object = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeLong(out, 2, playbackPositionInMs);
        SafeParcelWriter.writeString(out, 3, id, false);
        SafeParcelWriter.writeLong(out, 4, durationInMs);
        SafeParcelWriter.writeBoolean(out, 5, watched);
        SafeParcelWriter.writeStringArray(out, 6, breakClipIds, false);
        SafeParcelWriter.writeBoolean(out, 7, embedded);
        SafeParcelWriter.finishObjectHeader(out, object);
    }
}

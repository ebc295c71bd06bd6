/*
 * Carries one candidate download link, made of a url and an integer size, and lets it pass between
 * Android components as a Parcelable.
 */
package mobi.melvevo.downloadvideoplus.download.plus;

import android.os.Parcel;
import android.os.Parcelable;

public class TempDownloadDetail implements Parcelable {

    public int size;
    public String url;

    public TempDownloadDetail(String url, int size) {
        this.size = size;
        this.url = url;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, int then string. Changing one side
     * alone scrambles the values.
     */
    protected TempDownloadDetail(Parcel in) {
        size = in.readInt();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(size);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild objects and arrays from a parcel.
     */
    public static final Creator<TempDownloadDetail> CREATOR = new Creator<TempDownloadDetail>() {
        @Override
        public TempDownloadDetail createFromParcel(Parcel in) {
            return new TempDownloadDetail(in);
        }

        @Override
        public TempDownloadDetail[] newArray(int size) {
            return new TempDownloadDetail[size];
        }
    };
}

package mobi.melvevo.downloadvideoplus.cast;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class MediaUrlHelper {

    public static String getMediaUrl(Context context, String path) {
        return Uri.fromFile(new File(path)).toString();
    }
}

/*
 * Static wrappers over android.util.Log. The calls that take an object log that object's simple
 * class name under the fixed tag: track and log at debug level, trackEvent and trackAction at info
 * level. The logError calls log at error level.
 */
package mobi.melvevo.downloadvideoplus.app;

import android.util.Log;

/**
 * Plain logging of the app's tracking calls.
 */
public final class ActivityTracker {

    private static final String TAG = "ActivityTracker";

    /**
     * source must not be null, because its class is read. An anonymous class has an empty simple
     * name, so only the prefix would appear.
     */
    public static void track(Object source) {
        Log.d(TAG, "track " + source.getClass().getSimpleName());
    }

    public static void log(Object source) {
        Log.d(TAG, "log " + source.getClass().getSimpleName());
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void trackEvent(Object source) {
        Log.i(TAG, "event " + source.getClass().getSimpleName());
    }

    public static void trackAction(Object source) {
        Log.i(TAG, "action " + source.getClass().getSimpleName());
    }
}

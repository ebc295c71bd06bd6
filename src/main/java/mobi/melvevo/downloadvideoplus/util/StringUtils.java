/*
 * True for null or a zero-length string; a string of spaces counts as non-empty.
 */
package mobi.melvevo.downloadvideoplus.util;

public final class StringUtils {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}

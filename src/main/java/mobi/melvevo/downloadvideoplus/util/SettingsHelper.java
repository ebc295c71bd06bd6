/*
 * Holds a context given at construction and a preferenceManager field that the constructor leaves
 * null; both fields are package-visible.
 */
package mobi.melvevo.downloadvideoplus.util;

import android.content.Context;

import mobi.melvevo.downloadvideoplus.preference.PreferenceManager;

public final class SettingsHelper {
    final Context context;
    PreferenceManager preferenceManager;

    SettingsHelper(Context context) {
        this.context = context;
    }
}

/*
 * Stores the browser's user settings as key/value pairs in one private SharedPreferences file
 * named "settings". Each getter supplies a default when its key is absent, and each setter writes
 * through apply(). Getters read the live store on every call, so instances built from different
 * contexts see each other's writes. The app password is not kept in this file; getPassword hands
 * off to the application's password manager.
 */
package mobi.melvevo.downloadvideoplus.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import mobi.melvevo.downloadvideoplus.app.BrowserApp;

public class PreferenceManager {

    /**
     * These strings are the stored key names, so renaming one orphans values saved under the old
     * name. SettingsActivityTest writes "themeMode" into the same file directly.
     */
    private static final String THEME_MODE = "themeMode";
    private static final String HOMEPAGE = "homepage";
    private static final String DOWNLOAD_DIRECTORY = "downloadDirectory";
    private static final String HISTORY_ENABLED = "historyEnabled";
    private static final String AUTO_DETECT_VIDEO = "autoDetectVideo";
    private static final String DOWNLOAD_VIA_WIFI_ONLY = "downloadViaWifiOnly";
    private static final String RESTORE_TABS = "restoreTabs";
    private static final String VIDEO_MANAGER_TIPS = "videoManagerTips";
    private static final String RATE_APP_DIALOG = "rateAppDialog";

    private final SharedPreferences preferences;

    public PreferenceManager(Context context) {
        // The platform caches SharedPreferences per file name within a process, so every
        // PreferenceManager shares one in-memory map.
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public int getThemeMode() {
        // No method in this class writes the theme mode, and an unset key yields 0.
        return preferences.getInt(THEME_MODE, 0);
    }

    public String getHomepage() {
        return preferences.getString(HOMEPAGE, "about:home");
    }

    public void setHomepage(String homepage) {
        // apply() updates the in-memory map at once and writes the file in the background, so a
        // getter called right after already sees the new value.
        preferences.edit().putString(HOMEPAGE, homepage).apply();
    }

    public String getDownloadDirectory() {
        // When no directory is stored, the public Downloads path is computed on each call rather
        // than saved.
        return preferences.getString(DOWNLOAD_DIRECTORY,
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
    }

    public void setDownloadDirectory(String directory) {
        preferences.edit().putString(DOWNLOAD_DIRECTORY, directory).apply();
    }

    public boolean isHistoryEnabled() {
        return preferences.getBoolean(HISTORY_ENABLED, true);
    }

    public void setHistoryEnabled(boolean enabled) {
        preferences.edit().putBoolean(HISTORY_ENABLED, enabled).apply();
    }

    public boolean isAutoDetectVideoEnabled() {
        return preferences.getBoolean(AUTO_DETECT_VIDEO, true);
    }

    public void setAutoDetectVideoEnabled(boolean enabled) {
        preferences.edit().putBoolean(AUTO_DETECT_VIDEO, enabled).apply();
    }

    public boolean isDownloadViaWifiOnly() {
        return preferences.getBoolean(DOWNLOAD_VIA_WIFI_ONLY, false);
    }

    public void setDownloadViaWifiOnly(boolean enabled) {
        preferences.edit().putBoolean(DOWNLOAD_VIA_WIFI_ONLY, enabled).apply();
    }

    public boolean isRestoreTabsEnabled() {
        return preferences.getBoolean(RESTORE_TABS, true);
    }

    public void setRestoreTabsEnabled(boolean enabled) {
        preferences.edit().putBoolean(RESTORE_TABS, enabled).apply();
    }

    public boolean isVideoManagerTipsEnabled() {
        return preferences.getBoolean(VIDEO_MANAGER_TIPS, true);
    }

    public void disableVideoManagerTips() {
        preferences.edit().putBoolean(VIDEO_MANAGER_TIPS, false).apply();
    }

    public boolean shouldShowRateDialog() {
        return preferences.getBoolean(RATE_APP_DIALOG, true);
    }

    public void disableRateAppDialog() {
        preferences.edit().putBoolean(RATE_APP_DIALOG, false).apply();
    }

    // the app password is kept by the PasswordManager
    public String getPassword(Context context) {
        return BrowserApp.getPasswordManager().getPassword();
    }

    public void clear() {
        // Removes every key, so each getter falls back to its default; for example, getHomepage()
        // returns "about:home" again.
        preferences.edit().clear().apply();
    }
}

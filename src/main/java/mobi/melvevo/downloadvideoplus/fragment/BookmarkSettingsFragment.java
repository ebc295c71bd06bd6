/*
 * A preference fragment that asks the app component to inject it during onCreate.
 * BrowserApp.onCreate must have run first, or getAppComponent returns null.
 */
package mobi.melvevo.downloadvideoplus.fragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.download.plus.DownloadDatabase;

public class BookmarkSettingsFragment extends PreferenceFragment {
    DownloadDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BrowserApp.getAppComponent().inject(this);
    }
}

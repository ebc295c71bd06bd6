/*
 * Four package-private fields with no logic. They can be written from within the dialog package,
 * which is where the injector that fills them lives.
 */
package mobi.melvevo.downloadvideoplus.dialog;

import mobi.melvevo.downloadvideoplus.database.DatabaseHelper;
import mobi.melvevo.downloadvideoplus.download.plus.DownloadDatabase;
import mobi.melvevo.downloadvideoplus.preference.PreferenceManager;

/**
 * Holds what DialogMembersInjector fills.
 */
public class InjectableDialog {
    DownloadDatabase downloadDatabase;
    PreferenceManager preferences;
    DatabaseHelper database;
    com.a.a.b thirdParty;
}

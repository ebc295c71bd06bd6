/*
 * Fills the injected fields of an InjectableDialog from four providers given at creation.
 * Instances come only from create(), which wraps the private constructor. Each injectMembers call
 * asks every provider afresh, so the values a dialog receives depend on each provider's own
 * scoping. A null dialog is rejected before any provider is touched.
 */
package mobi.melvevo.downloadvideoplus.dialog;

import dagger.MembersInjector;
import javax.inject.Provider;

import mobi.melvevo.downloadvideoplus.database.DatabaseHelper;
import mobi.melvevo.downloadvideoplus.download.plus.DownloadDatabase;
import mobi.melvevo.downloadvideoplus.preference.PreferenceManager;

public final class DialogMembersInjector implements MembersInjector<InjectableDialog> {
    private final Provider<DownloadDatabase> downloadDatabaseProvider;
    private final Provider<PreferenceManager> preferenceManagerProvider;
    private final Provider<DatabaseHelper> databaseProvider;
    /**
     * Supplies the thirdParty field; its type is taken as declared.
     */
    private final Provider<com.a.a.b> thirdPartyProvider;

    @Override
    public final void injectMembers(final InjectableDialog injectableDialog) {
        // Fails with a clear message instead of a bare NullPointerException on the first field
        // write.
        if (injectableDialog == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The four fields are written in a fixed order. If a provider throws, the fields before it
        // stay set and the ones after it stay unset.
        injectableDialog.downloadDatabase = this.downloadDatabaseProvider.get();
        injectableDialog.preferences = this.preferenceManagerProvider.get();
        injectableDialog.database = this.databaseProvider.get();
        injectableDialog.thirdParty = this.thirdPartyProvider.get();
    }

    private DialogMembersInjector(final Provider<DownloadDatabase> downloadDatabaseProvider, final Provider<PreferenceManager> preferenceManagerProvider, final Provider<DatabaseHelper> databaseProvider, final Provider<com.a.a.b> thirdPartyProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise a null provider
        // surfaces later, at injectMembers.
        assert downloadDatabaseProvider != null;
        this.downloadDatabaseProvider = downloadDatabaseProvider;
        assert preferenceManagerProvider != null;
        this.preferenceManagerProvider = preferenceManagerProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert thirdPartyProvider != null;
        this.thirdPartyProvider = thirdPartyProvider;
    }

    public static MembersInjector<InjectableDialog> create(final Provider<DownloadDatabase> downloadDatabaseProvider, final Provider<PreferenceManager> preferenceManagerProvider, final Provider<DatabaseHelper> databaseProvider, final Provider<com.a.a.b> thirdPartyProvider) {
        return new DialogMembersInjector(downloadDatabaseProvider, preferenceManagerProvider, databaseProvider, thirdPartyProvider);
    }
}

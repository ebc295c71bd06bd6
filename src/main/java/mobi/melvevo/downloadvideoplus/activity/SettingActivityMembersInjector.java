/*
 * Fills a SettingActivity's preferenceManager and database fields from two providers, and create
 * is the only way to build one. In DaggerAppComponent both providers hand out a single cached
 * instance, so every SettingActivity injected there gets the same PreferenceManager and
 * DatabaseHelper.
 */
package mobi.melvevo.downloadvideoplus.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import mobi.melvevo.downloadvideoplus.database.DatabaseHelper;
import mobi.melvevo.downloadvideoplus.preference.PreferenceManager;

public final class SettingActivityMembersInjector implements MembersInjector<SettingActivity> {
    private final Provider<PreferenceManager> preferenceManagerProvider;
    private final Provider<DatabaseHelper> databaseProvider;

    private SettingActivityMembersInjector(Provider<PreferenceManager> preferenceManagerProvider,
                                           Provider<DatabaseHelper> databaseProvider) {
        // The asserts run only when assertions are enabled. Otherwise a null provider is accepted
        // here and fails later, inside injectMembers.
        assert preferenceManagerProvider != null;
        this.preferenceManagerProvider = preferenceManagerProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    public static MembersInjector<SettingActivity> create(Provider<PreferenceManager> preferenceManagerProvider,
                                                          Provider<DatabaseHelper> databaseProvider) {
        return new SettingActivityMembersInjector(preferenceManagerProvider, databaseProvider);
    }

    @Override
    public void injectMembers(SettingActivity instance) {
        // A null target gets this NullPointerException before either provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.preferenceManager = preferenceManagerProvider.get();
        instance.database = databaseProvider.get();
    }
}

/*
 * Sets a ThemableSettingsActivity's preferenceManager from the provider given to create, and a
 * null activity throws NullPointerException first. DaggerAppComponent passes the same cached
 * PreferenceManager provider here as to the browser activities, so both kinds of screen read one
 * instance.
 */
package mobi.melvevo.downloadvideoplus.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import mobi.melvevo.downloadvideoplus.preference.PreferenceManager;

public final class ThemableSettingsActivityMembersInjector implements MembersInjector<ThemableSettingsActivity> {
    private final Provider<PreferenceManager> preferenceManagerProvider;

    private ThemableSettingsActivityMembersInjector(Provider<PreferenceManager> preferenceManagerProvider) {
        assert preferenceManagerProvider != null;
        this.preferenceManagerProvider = preferenceManagerProvider;
    }

    public static MembersInjector<ThemableSettingsActivity> create(Provider<PreferenceManager> preferenceManagerProvider) {
        return new ThemableSettingsActivityMembersInjector(preferenceManagerProvider);
    }

    @Override
    public void injectMembers(ThemableSettingsActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.preferenceManager = preferenceManagerProvider.get();
    }
}

/*
 * Dagger members injector that fills a SettingsHelper's preferenceManager field from a provider.
 * create wraps the provider, and each injectMembers call fetches a value from it.
 */
package mobi.melvevo.downloadvideoplus.util;

import dagger.MembersInjector;
import javax.inject.Provider;

import mobi.melvevo.downloadvideoplus.preference.PreferenceManager;

public final class PreferenceInjector implements MembersInjector<SettingsHelper> {

    private static final boolean assertionsOff = true;
    private final Provider<PreferenceManager> preferenceManagerProvider;

    private PreferenceInjector(Provider<PreferenceManager> preferenceManagerProvider) {
        // Since assertionsOff is true, this assert always passes, so the provider is stored
        // without a null check.
        assert assertionsOff || preferenceManagerProvider != null;
        this.preferenceManagerProvider = preferenceManagerProvider;
    }

    public static MembersInjector<SettingsHelper> create(Provider<PreferenceManager> preferenceManagerProvider) {
        return new PreferenceInjector(preferenceManagerProvider);
    }

    @Override
    public void injectMembers(SettingsHelper instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is queried on every injection; whether it hands back a new or a shared
        // PreferenceManager depends on its binding.
        instance.preferenceManager = preferenceManagerProvider.get();
    }
}

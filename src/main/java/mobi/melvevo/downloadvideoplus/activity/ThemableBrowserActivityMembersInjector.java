/*
 * Sets a ThemableBrowserActivity's preferenceManager from the provider given to create, and a null
 * activity throws NullPointerException before the provider is touched. The field belongs to
 * ThemableBrowserActivity, so subclasses such as MainActivity get it too when they are passed
 * here.
 */
package mobi.melvevo.downloadvideoplus.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import mobi.melvevo.downloadvideoplus.preference.PreferenceManager;

public final class ThemableBrowserActivityMembersInjector implements MembersInjector<ThemableBrowserActivity> {
    private final Provider<PreferenceManager> preferenceManagerProvider;

    private ThemableBrowserActivityMembersInjector(Provider<PreferenceManager> preferenceManagerProvider) {
        // Checked only when assertions are enabled.
        assert preferenceManagerProvider != null;
        this.preferenceManagerProvider = preferenceManagerProvider;
    }

    public static MembersInjector<ThemableBrowserActivity> create(Provider<PreferenceManager> preferenceManagerProvider) {
        return new ThemableBrowserActivityMembersInjector(preferenceManagerProvider);
    }

    @Override
    public void injectMembers(ThemableBrowserActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.preferenceManager = preferenceManagerProvider.get();
    }
}

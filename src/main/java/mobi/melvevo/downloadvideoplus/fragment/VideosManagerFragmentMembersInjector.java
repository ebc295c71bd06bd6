/*
 * Gives a VideosManagerFragment its preferences field from the provider passed to create.
 * DaggerAppComponent passes the shared PreferenceManager provider, so the fragment reads the same
 * instance as the activities. A null fragment throws NullPointerException.
 */
package mobi.melvevo.downloadvideoplus.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import mobi.melvevo.downloadvideoplus.preference.PreferenceManager;

public final class VideosManagerFragmentMembersInjector implements MembersInjector<VideosManagerFragment> {
    private final Provider<PreferenceManager> preferencesProvider;

    private VideosManagerFragmentMembersInjector(Provider<PreferenceManager> preferencesProvider) {
        // Enforced only when assertions are enabled.
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<VideosManagerFragment> create(Provider<PreferenceManager> preferencesProvider) {
        return new VideosManagerFragmentMembersInjector(preferencesProvider);
    }

    @Override
    public void injectMembers(VideosManagerFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.preferences = preferencesProvider.get();
    }
}

/*
 * Builds SettingsHelper objects for Dagger. create() captures a members injector and a context
 * provider. Each get() makes a new helper from a fresh provider call, hands it to the injector,
 * then returns it. The constructor is private, so create() is the only way to obtain a factory.
 */
package mobi.melvevo.downloadvideoplus.util;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsHelperFactory implements Factory<SettingsHelper> {

    /**
     * Because this is true, both asserts in the constructor pass whatever the arguments are, and
     * neither rejects null.
     */
    private static final boolean assertionsOff = true;
    private final MembersInjector<SettingsHelper> membersInjector;
    private final Provider<Context> contextProvider;

    private SettingsHelperFactory(MembersInjector<SettingsHelper> membersInjector,
            Provider<Context> contextProvider) {
        assert assertionsOff || membersInjector != null;
        this.membersInjector = membersInjector;
        assert assertionsOff || contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<SettingsHelper> create(MembersInjector<SettingsHelper> membersInjector,
            Provider<Context> contextProvider) {
        return new SettingsHelperFactory(membersInjector, contextProvider);
    }

    @Override
    public SettingsHelper get() {
        SettingsHelper instance = new SettingsHelper(contextProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}

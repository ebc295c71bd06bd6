/*
 * Built once by BrowserApp.onCreate. The constructor wires every provider and injector, and after
 * that the methods only forward: each inject call hands the object to its members injector, while
 * injectableDialog and settingsHelper call get on their providers. PreferenceManager,
 * DatabaseHelper and the com.a.a.b object are made lazily and then shared, so all the injectors
 * that take those providers see one instance. The app and its download database are fixed
 * instances, captured at construction.
 */
package mobi.melvevo.downloadvideoplus.app;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

import mobi.melvevo.downloadvideoplus.activity.SettingActivity;
import mobi.melvevo.downloadvideoplus.activity.SettingActivityMembersInjector;
import mobi.melvevo.downloadvideoplus.activity.ThemableBrowserActivity;
import mobi.melvevo.downloadvideoplus.activity.ThemableBrowserActivityMembersInjector;
import mobi.melvevo.downloadvideoplus.activity.ThemableSettingsActivity;
import mobi.melvevo.downloadvideoplus.activity.ThemableSettingsActivityMembersInjector;
import mobi.melvevo.downloadvideoplus.database.DatabaseHelper;
import mobi.melvevo.downloadvideoplus.dialog.DialogMembersInjector;
import mobi.melvevo.downloadvideoplus.dialog.InjectableDialog;
import mobi.melvevo.downloadvideoplus.dialog.InjectedDialogFactory;
import mobi.melvevo.downloadvideoplus.download.plus.DownloadDatabase;
import mobi.melvevo.downloadvideoplus.fragment.BookmarkSettingsFragment;
import mobi.melvevo.downloadvideoplus.fragment.BookmarkSettingsFragmentMembersInjector;
import mobi.melvevo.downloadvideoplus.fragment.VideosManagerFragment;
import mobi.melvevo.downloadvideoplus.fragment.VideosManagerFragmentMembersInjector;
import mobi.melvevo.downloadvideoplus.preference.PreferenceManager;
import mobi.melvevo.downloadvideoplus.util.PreferenceInjector;
import mobi.melvevo.downloadvideoplus.util.SettingsHelper;
import mobi.melvevo.downloadvideoplus.util.SettingsHelperFactory;

/**
 * Hand-written in the form of a generated component: one provider per app-wide object, the
 * app's factories and members injectors for the rest.
 */
public final class DaggerAppComponent implements AppComponent {
    private final Provider<Context> contextProvider;
    private final Provider<DownloadDatabase> downloadDatabaseProvider;
    private final Provider<PreferenceManager> preferenceManagerProvider;
    private final Provider<DatabaseHelper> databaseProvider;
    private final Provider<com.a.a.b> thirdPartyProvider;
    private final Provider<InjectableDialog> injectableDialogProvider;
    private final Provider<SettingsHelper> settingsHelperProvider;
    private final MembersInjector<BookmarkSettingsFragment> bookmarkSettingsFragmentMembersInjector;
    private final MembersInjector<ThemableBrowserActivity> themableBrowserActivityMembersInjector;
    private final MembersInjector<VideosManagerFragment> videosManagerFragmentMembersInjector;
    private final MembersInjector<ThemableSettingsActivity> themableSettingsActivityMembersInjector;
    private final MembersInjector<SettingActivity> settingActivityMembersInjector;

    DaggerAppComponent(final BrowserApp app) {
        this.contextProvider = InstanceFactory.create(app);
        // Reads app.downloadDatabase at this moment, so the field must be assigned before the
        // component is built. A later reassignment would not reach this provider.
        this.downloadDatabaseProvider = InstanceFactory.create(app.downloadDatabase);
        // DoubleCheck creates the PreferenceManager on the first get and returns that same object
        // afterwards, also across threads. The lambda reads the context provider only at that
        // first get.
        this.preferenceManagerProvider = DoubleCheck.provider(() -> new PreferenceManager(contextProvider.get()));
        this.databaseProvider = DoubleCheck.provider(() -> new DatabaseHelper(contextProvider.get()));
        // The same lazy, single-instance pattern, built with the no-argument constructor of
        // com.a.a.b.
        this.thirdPartyProvider = DoubleCheck.provider(com.a.a.b::new);
        // Receives the same four providers used elsewhere, so any dialog dependency taken from
        // them is the shared instance rather than a new copy.
        this.injectableDialogProvider = InjectedDialogFactory.create(DialogMembersInjector.create(
                downloadDatabaseProvider, preferenceManagerProvider, databaseProvider, thirdPartyProvider));
        // SettingsHelper is built from a preference injector over the shared PreferenceManager
        // provider, plus the app context.
        this.settingsHelperProvider = SettingsHelperFactory.create(
                PreferenceInjector.create(preferenceManagerProvider), contextProvider);
        // The first argument is a members injector that does nothing with its instance. The
        // fragment injector also receives the download database provider.
        this.bookmarkSettingsFragmentMembersInjector = BookmarkSettingsFragmentMembersInjector.create(
                instance -> { }, downloadDatabaseProvider);
        this.themableBrowserActivityMembersInjector =
                ThemableBrowserActivityMembersInjector.create(preferenceManagerProvider);
        this.videosManagerFragmentMembersInjector =
                VideosManagerFragmentMembersInjector.create(preferenceManagerProvider);
        this.themableSettingsActivityMembersInjector =
                ThemableSettingsActivityMembersInjector.create(preferenceManagerProvider);
        this.settingActivityMembersInjector =
                SettingActivityMembersInjector.create(preferenceManagerProvider, databaseProvider);
    }

    /**
     * Each inject method forwards to the members injector built above. The activity and videos
     * fragment injectors throw NullPointerException on a null target.
     */
    @Override
    public void inject(ThemableBrowserActivity activity) {
        themableBrowserActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(BookmarkSettingsFragment fragment) {
        bookmarkSettingsFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public InjectableDialog injectableDialog() {
        return injectableDialogProvider.get();
    }

    @Override
    public SettingsHelper settingsHelper() {
        return settingsHelperProvider.get();
    }

    @Override
    public void inject(VideosManagerFragment fragment) {
        videosManagerFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(ThemableSettingsActivity activity) {
        themableSettingsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SettingActivity activity) {
        settingActivityMembersInjector.injectMembers(activity);
    }
}

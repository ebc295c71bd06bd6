/*
 * Fills the database field of a BookmarkSettingsFragment: injectMembers first runs the
 * PreferenceFragment injector on the same instance, then assigns a value taken from the
 * DownloadDatabase provider. Instances are built only through the static create factory.
 */
package mobi.melvevo.downloadvideoplus.fragment;

import android.preference.PreferenceFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import mobi.melvevo.downloadvideoplus.download.plus.DownloadDatabase;

public final class BookmarkSettingsFragmentMembersInjector
    implements MembersInjector<BookmarkSettingsFragment> {
  private final MembersInjector<PreferenceFragment> superMembersInjector;

  private final Provider<DownloadDatabase> databaseProvider;

  private BookmarkSettingsFragmentMembersInjector(
      MembersInjector<PreferenceFragment> superMembersInjector,
      Provider<DownloadDatabase> databaseProvider) {
    // These asserts check for null only when assertions are enabled; otherwise a null argument
    // fails later, at injection time.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public void injectMembers(BookmarkSettingsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before the subclass field, so parent state is in place
    // first.
    superMembersInjector.injectMembers(instance);
    instance.database = databaseProvider.get();
  }

  public static MembersInjector<BookmarkSettingsFragment> create(
      MembersInjector<PreferenceFragment> superMembersInjector,
      Provider<DownloadDatabase> databaseProvider) {
    return new BookmarkSettingsFragmentMembersInjector(superMembersInjector, databaseProvider);
  }
}

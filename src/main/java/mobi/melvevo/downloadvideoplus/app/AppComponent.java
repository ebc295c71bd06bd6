package mobi.melvevo.downloadvideoplus.app;

import mobi.melvevo.downloadvideoplus.activity.SettingActivity;
import mobi.melvevo.downloadvideoplus.activity.ThemableBrowserActivity;
import mobi.melvevo.downloadvideoplus.activity.ThemableSettingsActivity;
import mobi.melvevo.downloadvideoplus.dialog.InjectableDialog;
import mobi.melvevo.downloadvideoplus.fragment.BookmarkSettingsFragment;
import mobi.melvevo.downloadvideoplus.util.SettingsHelper;

public interface AppComponent {

    void inject(ThemableBrowserActivity activity);

    void inject(BookmarkSettingsFragment fragment);

    InjectableDialog injectableDialog();

    SettingsHelper settingsHelper();

    void inject(ThemableSettingsActivity activity);

    void inject(SettingActivity activity);
}

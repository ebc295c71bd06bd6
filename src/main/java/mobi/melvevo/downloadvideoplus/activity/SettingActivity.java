/*
 * Shows and edits the browser's settings: startup page, history, video auto-detect, Wi-Fi-only
 * downloads, tab restore, password, download folder and app info. onCreate loads each value from
 * the injected preference manager, shows it, and wires switches to write back on every toggle.
 * onClick handles taps on the other rows by view id, mostly with AlertDialogs whose OK handlers
 * write the preference and refresh the matching label. The folder row starts a system tree picker,
 * and onActivityResult checks the chosen directory before saving it. The homepage,
 * restoreTabSwitch and label fields are shared between onCreate, onClick and the dialog callbacks.
 */
package mobi.melvevo.downloadvideoplus.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.app.ActivityTracker;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.database.DatabaseHelper;
import mobi.melvevo.downloadvideoplus.dialog.DialogChangePassword;
import mobi.melvevo.downloadvideoplus.dialog.DialogCreatePassword;
import mobi.melvevo.downloadvideoplus.dialog.DialogHelper;
import mobi.melvevo.downloadvideoplus.dialog.ForgetPasswordDialog;
import mobi.melvevo.downloadvideoplus.preference.PreferenceManager;
import mobi.melvevo.downloadvideoplus.util.AccountUtils;
import mobi.melvevo.downloadvideoplus.util.FileUtils;
import mobi.melvevo.downloadvideoplus.util.HistoryUtils;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Never assigned in this class; onCreate reads it right after the app component's inject call,
     * so that call must come first.
     */
    PreferenceManager preferenceManager;
    /**
     * Used only by the clear-history task, which runs on the app executor.
     */
    DatabaseHelper database;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before setContentView and before any preference read below; reading
        // preferenceManager earlier would find it unset.
        BrowserApp.getAppComponent().inject(this);

        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView, because the toolbar is looked up in the inflated
        // layout and is used right after by setSupportActionBar.
        ButterKnife.bind(this);

        ActivityTracker.track(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.setting_title);
        // startupPageTitle shows a friendly label for the startup page, while homepageValue below
        // shows the raw string.
        startupPageTitle = findViewById(R.id.startup_page_tit);
        homepage = preferenceManager.getHomepage();
        if (homepage.contains("about:home")) {
            startupPageTitle.setText(getResources().getString(R.string.action_homepage));
        } else if (homepage.contains("about:blank")) {
            startupPageTitle.setText(getResources().getString(R.string.action_blank));
        } else if (homepage.contains("about:bookmarks")) {
            startupPageTitle.setText(getResources().getString(R.string.action_bookmarks));
        } else {
            startupPageTitle.setText(homepage);
        }
        homepageValue = findViewById(R.id.homepage_value);
        homepageValue.setText(homepage);

        // Each switch gets its stored state before its listener is attached, so setting the
        // initial state does not write back to preferences; after that every toggle is saved at
        // once, with no save button.
        Switch enableHistory = findViewById(R.id.enable_history);
        enableHistory.setChecked(preferenceManager.isHistoryEnabled());
        enableHistory.setOnCheckedChangeListener(
                (buttonView, isChecked) -> preferenceManager.setHistoryEnabled(isChecked));

        Switch autoDetectVideo = findViewById(R.id.download_auto_detect_video);
        autoDetectVideo.setChecked(preferenceManager.isAutoDetectVideoEnabled());
        autoDetectVideo.setOnCheckedChangeListener(
                (buttonView, isChecked) -> preferenceManager.setAutoDetectVideoEnabled(isChecked));

        Switch downloadViaWiFiOnly = findViewById(R.id.download_via_wifi_only);
        downloadViaWiFiOnly.setChecked(preferenceManager.isDownloadViaWifiOnly());
        downloadViaWiFiOnly.setOnCheckedChangeListener(
                (buttonView, isChecked) -> preferenceManager.setDownloadViaWifiOnly(isChecked));

        restoreTabSwitch = findViewById(R.id.restore_tab);
        restoreTabSwitch.setChecked(preferenceManager.isRestoreTabsEnabled());
        restoreTabSwitch.setOnCheckedChangeListener(
                (button, isChecked) -> preferenceManager.setRestoreTabsEnabled(isChecked));

        createPasswordView = findViewById(R.id.create_password);
        // Goes through the static helper so the dialog needs only an AppCompatActivity's fragment
        // manager.
        createPasswordView.setOnClickListener(v -> SettingActivity.showCreatePasswordDialog(SettingActivity.this));

        passwordSetView = findViewById(R.id.password_setted);

        // Both password rows must be looked up before this call, since it toggles their
        // visibility.
        updatePasswordViews();
        updateDownloadLocation();
        TextView appVersionTextView = findViewById(R.id.setting_app_version);
        appVersionTextView.setText("release1.15.a.180715");
        findViewById(R.id.application_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = SettingActivity.this;
                // Stays empty if the package lookup throws, and the about message then gets an
                // empty version.
                String versionName = "";
                try {
                    PackageInfo packageInfo =
                            activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    versionName = packageInfo.versionName;
                } catch (Exception ignored) {
                }
                new AlertDialog.Builder(activity).
                        setTitle(R.string.settings_about).
                        setMessage(activity.getString(R.string.dialog_about_message, versionName)).
                        setPositiveButton(R.string.button_ok, null).
                        show();
            }
        });
    }
    /**
     * Shows the stored download directory; called at startup and again after onActivityResult
     * saves a new folder.
     */
    private void updateDownloadLocation() {
        final String path = preferenceManager.getDownloadDirectory();
        TextView downloadLocationSetupDescription = findViewById(R.id.download_location_setup_description);
        downloadLocationSetupDescription.setText(path);
    }

    @Override
    public void onClick(View view) {
            // One handler serves several rows, dispatched by view id; ids not listed fall through
            // and do nothing.
            switch (view.getId()) {
                case R.id.download_location_setup: {
                    // Below Lollipop the tap does nothing. Request code 1 must match the check in
                    // onActivityResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Intent folderPicker = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        startActivityForResult(folderPicker, 1);
                    }
                    break;
                }
                case R.id.clear_history: {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.setting_clear_history));
                    builder.setNegativeButton(R.string.button_cancel, null);
                    builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The actual clearing runs on the background executor, not the UI
                            // thread, and only after the user confirms.
                            BrowserApp.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    HistoryUtils.clearHistory(SettingActivity.this, database);
                                }
                            });
                        }
                    });
                    builder.show();
                    break;
                }
                case R.id.homepage_setup: {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    View builderView = getLayoutInflater().inflate(R.layout.dialog_change_homepage_url, null);
                    final EditText url = builderView.findViewById(R.id.url);
                    url.setText(preferenceManager.getHomepage());
                    builder.setTitle(getString(R.string.setting_set_homepage));
                    builder.setView(builderView);
                    builder.setNegativeButton(R.string.button_cancel, null);
                    builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The typed text is saved as entered, with no check, and mirrored into
                            // homepageValue.
                            preferenceManager.setHomepage(url.getText().toString());
                            homepageValue.setText(url.getText().toString());
                        }
                    });
                    builder.show();
                    break;
                }
                case R.id.forget_password:{
                    new ForgetPasswordDialog().show(getSupportFragmentManager(),null);
                    break;
                }
                case R.id.change_password:
                    new DialogChangePassword().show(getSupportFragmentManager(),null);
                    break;

                case R.id.reset_all: {
                    AccountUtils.confirmResetAll(SettingActivity.this);
                    break;
                }
                case R.id.startup_page: {
                    // Preselects the option for the current homepage by exact match: "about:blank"
                    // selects 1, and anything else, such as a URL, selects 3, the custom entry.
                    int which = 0;
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getResources().getString(R.string.home));
                    homepage = preferenceManager.getHomepage();
                    switch (homepage) {
                        case "about:home":
                            which = 0;
                            break;
                        case "about:blank":
                            which = 1;
                            break;
                        case "about:bookmarks":
                            which = 2;
                            break;
                        default:
                            which = 3;
                            break;
                    }

                    // Picking an item saves immediately; the dialog's OK button only closes it.
                    builder.setSingleChoiceItems(R.array.homepage, which, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // Shifts the 0-based list index to cases 1 to 4, so the fourth item
                            // (index 3) reaches case 4 and opens a second dialog for a custom URL.
                            switch (i + 1) {
                                case 1:
                                    preferenceManager.setHomepage("about:home");
                                    startupPageTitle.setText(getResources().getString(R.string.action_homepage));
                                    break;
                                case 2:
                                    preferenceManager.setHomepage("about:blank");
                                    startupPageTitle.setText(getResources().getString(R.string.action_blank));
                                    break;
                                case 3:
                                    preferenceManager.setHomepage("about:bookmarks");
                                    startupPageTitle.setText(getResources().getString(R.string.action_bookmarks));
                                    break;
                                case 4:
                                    final AlertDialog.Builder builderSingle = new AlertDialog.Builder(SettingActivity.this);
                                    builderSingle.setTitle(getResources().getString(R.string.title_custom_homepage));
                                    final EditText input = new EditText(SettingActivity.this);
                                    int padding = getResources().getDimensionPixelSize(R.dimen.dialog_padding);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams.setMargins(padding, 0, padding, 0);
                                    input.setLayoutParams(layoutParams);
                                    homepage = preferenceManager.getHomepage();
                                    // Prefills the field with the current homepage when it is a
                                    // real URL; for an about: page it offers a default search page
                                    // address instead.
                                    if (!(homepage).startsWith("about:")) {
                                        input.setText(homepage);
                                    } else {
                                        input.setText("https://www.google.com");
                                    }
                                    LinearLayout container = new LinearLayout(SettingActivity.this);
                                    container.addView(input, layoutParams);
                                    builderSingle.setView(container);
                                    builderSingle.setPositiveButton(getResources().getString(R.string.action_ok),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    // Saved as typed; the label shows the URL itself
                                                    // rather than a named option.
                                                    String url = input.getText().toString();
                                                    preferenceManager.setHomepage(url);
                                                    startupPageTitle.setText(url);
                                                }
                                            });

                                    DialogHelper.setDialogWidth(SettingActivity.this, builderSingle.show());
                                    break;
                            }

                        }
                    });
                    // A null listener means OK just dismisses; the choice has already been stored
                    // by the item listener.
                    builder.setPositiveButton(getResources().getString(R.string.action_ok), null);
                    DialogHelper.setDialogWidth(SettingActivity.this, builder.show());
                }
            }
    }

    private View createPasswordView;
    private View passwordSetView;

    /**
     * No stored password shows the create row and hides the password-set row, and the reverse when
     * one exists; public, so code outside onCreate can refresh the rows after a password change.
     */
    public final void updatePasswordViews() {
        if (BrowserApp.getPasswordManager().getPassword() == null) {
            createPasswordView.setVisibility(View.VISIBLE);
            passwordSetView.setVisibility(View.GONE);
        } else {
            createPasswordView.setVisibility(View.GONE);
            passwordSetView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen; the event is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    String homepage;
    Switch restoreTabSwitch;
    TextView homepageValue;
    TextView startupPageTitle;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the folder picker started from the download_location_setup row.
        if (requestCode == 1) {
            String path = null;
            // A cancelled pick, or a device below Lollipop, leaves path null, so nothing is saved
            // or shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && resultCode == RESULT_OK) {
                Uri treeUri = data.getData();
                // Keeps write access to the chosen tree beyond this session, using the content
                // resolver's persistable grant.
                getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // May yield null when the tree cannot be mapped to a file path, which again ends
                // silently.
                path = FileUtils.getPathFromTreeUri(this, treeUri);
            }
            if (path != null) {
                final File dir = new File(path);
                // Only a directory the app can write to is stored; otherwise an alert is shown and
                // the previous setting stays.
                if (dir.canWrite()) {
                    preferenceManager.setDownloadDirectory(path);
                    updateDownloadLocation();
                } else {
                    new AlertDialog.Builder(this).
                            setMessage(getString(R.string.downloading_path_can_not_write)).
                            setNegativeButton(R.string.button_ok, null).show();
                }
            }
        }
    }
    /**
     * Static so any AppCompatActivity can open the create-password dialog through its own fragment
     * manager.
     */
    public static void showCreatePasswordDialog(AppCompatActivity activity) {
        new DialogCreatePassword().show(activity.getSupportFragmentManager(), null);
    }
}

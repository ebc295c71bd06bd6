/*
 * Drives SettingActivity through its views and dialogs under Robolectric and checks what lands in
 * PreferenceManager, the history table and the password manager. Helpers open the screen, click a
 * row and take the dialog it shows, press a dialog's positive button, and fill its fields. Each
 * click or press idles the main looper so posted work has run before the next check.
 */
package mobi.melvevo.downloadvideoplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;
import mobi.melvevo.downloadvideoplus.app.PasswordManager;
import mobi.melvevo.downloadvideoplus.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private ActivityController<SettingActivity> controller;
    private SettingActivity activity;

    /**
     * setup() takes the activity through create, start and resume, so its views and listeners
     * exist before any click.
     */
    private void open() {
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        activity = controller.get();
    }

    private AlertDialog click(int row) {
        activity.findViewById(row).performClick();
        return latest();
    }

    /**
     * Idling first lets posted work, such as showing a dialog, finish before the latest dialog is
     * taken. The cast fails if that dialog is not an AlertDialog.
     */
    private static AlertDialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idling after the click lets anything the handler posted, such as a follow-up dialog, appear
     * before the next check.
     */
    private static void press(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first EditText, used for dialogs whose input field has no id
     * known to these tests. It returns null when none is found, and the callers then throw a
     * NullPointerException.
     */
    private static EditText edit(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = edit(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The field is looked up by id inside the dialog's window; an id not present there throws a
     * NullPointerException.
     */
    private static void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void switchesStoreTheirSettings() {
        open();
        // One click each flips a switch away from its default: history on to off, video detection
        // on to off, Wi-Fi only off to on, and restore tabs on to off.
        for (int id : new int[]{R.id.enable_history, R.id.download_auto_detect_video,
                R.id.download_via_wifi_only, R.id.restore_tab}) {
            activity.findViewById(id).performClick();
        }
        PreferenceManager preferences = activity.preferenceManager;
        assertFalse(preferences.isHistoryEnabled());
        assertFalse(preferences.isAutoDetectVideoEnabled());
        assertTrue(preferences.isDownloadViaWifiOnly());
        assertFalse(preferences.isRestoreTabsEnabled());
    }

    @Test
    public void startupPageChoiceAndCustomUrlAreStored() {
        open();
        AlertDialog list = click(R.id.startup_page);
        // Position 1 of the startup list stores "about:blank" and shows the blank-page label.
        list.getListView().performItemClick(null, 1, 1);
        assertEquals("about:blank", activity.preferenceManager.getHomepage());
        TextView label = activity.findViewById(R.id.startup_page_tit);
        assertEquals(activity.getString(R.string.action_blank), label.getText().toString());

        // Position 3 opens a further dialog for a typed address, picked up with latest(). Both the
        // stored homepage and the label take the typed text.
        list.getListView().performItemClick(null, 3, 3);
        AlertDialog custom = latest();
        edit(custom.getWindow().getDecorView()).setText("http://example.com/start");
        press(custom);
        assertEquals("http://example.com/start", activity.preferenceManager.getHomepage());
        assertEquals("http://example.com/start", label.getText().toString());
    }

    @Test
    public void homepageOkStoresTheTypedUrl() {
        open();
        AlertDialog dialog = click(R.id.homepage_setup);
        // The homepage dialog opens prefilled with the stored value, here the default
        // "about:home".
        assertEquals("about:home", ((EditText) dialog.findViewById(R.id.url)).getText().toString());
        type(dialog, R.id.url, "http://example.com/");
        press(dialog);
        assertEquals("http://example.com/", activity.preferenceManager.getHomepage());
        assertEquals("http://example.com/", ((TextView) activity.findViewById(R.id.homepage_value)).getText().toString());
    }

    @Test
    public void clearHistoryEmptiesTheHistoryTable() throws InterruptedException {
        open();
        SQLiteDatabase db = activity.database.getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("url", "http://example.com/");
        db.insert("history", null, row);
        // Two rows give the clear something to remove.
        db.insert("history", null, row);

        press(click(R.id.clear_history));
        CountDownLatch done = new CountDownLatch(1);
        // A latch task queued on the app executor after the clear must run within five seconds,
        // and the row count is read only after that.
        BrowserApp.getExecutor().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "history"));
    }

    @Test
    public void createPasswordRefusesAnEmptyPasswordOrEmailThenStoresItAndSwapsTheRows() {
        PasswordManager passwords = BrowserApp.getPasswordManager();
        open();
        assertEquals(View.GONE, visibility(R.id.password_setted));
        AlertDialog dialog = click(R.id.create_password);
        // With both fields empty, the password error is shown, the dialog stays open and nothing
        // is stored.
        press(dialog);
        assertNotNull(((TextInputLayout) dialog.findViewById(R.id.layout_password)).getError());
        assertTrue(dialog.isShowing());
        assertNull(passwords.getPassword());

        type(dialog, R.id.password, "1234");
        // An e-mail of only spaces is refused like an empty one, even though the password is
        // valid.
        type(dialog, R.id.email, "  ");
        press(dialog);
        assertNotNull(((TextInputLayout) dialog.findViewById(R.id.layout_email)).getError());
        assertTrue(dialog.isShowing());
        assertNull(passwords.getPassword());

        // Once both fields are valid, the account is stored and the create row is swapped for the
        // password-set row.
        type(dialog, R.id.email, "me@example.com");
        press(dialog);
        assertEquals("1234", passwords.getPassword());
        assertEquals("me@example.com", passwords.getEmail());
        assertEquals(View.GONE, visibility(R.id.create_password));
        assertEquals(View.VISIBLE, visibility(R.id.password_setted));
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        PasswordManager passwords = BrowserApp.getPasswordManager();
        passwords.setAccount("old", "me@example.com");
        open();
        AlertDialog dialog = click(R.id.change_password);
        // A wrong old password keeps the stored one, puts an error on the old-password field and
        // leaves the dialog open, so the same dialog object is reused below.
        type(dialog, R.id.old_password, "wrong");
        type(dialog, R.id.new_password, "new");
        press(dialog);
        assertEquals("old", passwords.getPassword());
        assertNotNull(((EditText) dialog.findViewById(R.id.old_password)).getError());

        type(dialog, R.id.old_password, "old");
        press(dialog);
        assertEquals("new", passwords.getPassword());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forgetPasswordRegistersWithoutAccountAndResetsWithTheAccountEmail() {
        PasswordManager passwords = BrowserApp.getPasswordManager();
        // Only a password is stored, with no e-mail. Confirming forget-password therefore leads to
        // the create dialog, where the account is registered with an e-mail.
        passwords.setPassword("pw");
        open();
        press(click(R.id.forget_password));
        AlertDialog create = latest();
        type(create, R.id.password, "pw");
        type(create, R.id.email, "me@example.com");
        press(create);

        // Later attempts ask for the e-mail, and a different address keeps the password.
        press(click(R.id.forget_password));
        AlertDialog ask = latest();
        edit(ask.getWindow().getDecorView()).setText("other@example.com");
        press(ask);
        assertEquals("pw", passwords.getPassword());

        press(click(R.id.forget_password));
        ask = latest();
        // The matching address clears password and e-mail, brings back the create row and opens
        // the create dialog again, recognised by its password layout.
        edit(ask.getWindow().getDecorView()).setText("me@example.com");
        press(ask);
        assertNull(passwords.getPassword());
        assertNull(passwords.getEmail());
        assertEquals(View.VISIBLE, visibility(R.id.create_password));
        assertNotNull(latest().findViewById(R.id.layout_password));
    }

    @Test
    public void resetAllRestoresDefaultsAndClearsTheAccount() {
        PasswordManager passwords = BrowserApp.getPasswordManager();
        passwords.setAccount("pw", "me@example.com");
        open();
        // Non-default values make the reset visible: homepage blank, history off and Wi-Fi only
        // on.
        activity.preferenceManager.setHomepage("about:blank");
        activity.findViewById(R.id.enable_history).performClick();
        activity.findViewById(R.id.download_via_wifi_only).performClick();

        // Confirming clears the account at once and finishes the screen, which starts itself
        // again.
        press(click(R.id.reset_all));
        assertNull(passwords.getPassword());
        assertNull(passwords.getEmail());
        assertTrue(activity.isFinishing());
        // The new screen is built from the intent that the finished one recorded as started.
        controller = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        activity = controller.get();
        // A fresh PreferenceManager reads the same "settings" file, so it shows what is stored
        // now, not values held by the old screen.
        PreferenceManager preferences = new PreferenceManager(activity);
        assertEquals("about:home", preferences.getHomepage());
        assertTrue(preferences.isHistoryEnabled());
        assertFalse(preferences.isDownloadViaWifiOnly());
        // The new screen's switches match those defaults.
        assertTrue(((Switch) activity.findViewById(R.id.enable_history)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.download_via_wifi_only)).isChecked());
        assertEquals(View.VISIBLE, visibility(R.id.create_password));
    }
}

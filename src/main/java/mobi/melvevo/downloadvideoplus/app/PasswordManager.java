/*
 * Keeps the password and the e-mail as strings in a private "account" SharedPreferences file, and
 * both getters return null for a key that was never set. Writes use apply, so readers in this
 * process see the new values at once while the disk write finishes in the background. clear
 * removes both keys together.
 */
package mobi.melvevo.downloadvideoplus.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one stored app password, with the account e-mail that goes with it. getPassword() is null
 * while none is set.
 */
public final class PasswordManager {

    private static final String PASSWORD = "password";
    private static final String EMAIL = "email";
    private final SharedPreferences preferences;

    public PasswordManager(Context context) {
        preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public String getPassword() {
        return preferences.getString(PASSWORD, null);
    }

    public String getEmail() {
        return preferences.getString(EMAIL, null);
    }

    public void setAccount(String password, String email) {
        preferences.edit().putString(PASSWORD, password).putString(EMAIL, email).apply();
    }

    public void setPassword(String password) {
        preferences.edit().putString(PASSWORD, password).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}

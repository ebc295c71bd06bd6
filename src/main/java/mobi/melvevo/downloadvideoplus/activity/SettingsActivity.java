/*
 * Shows preference headers from XML in a PreferenceActivity with the theme set by its parent,
 * under an injected toolbar. onCreate moves the framework's content into a toolbar layout.
 * onBuildHeaders builds the header list and records each header's fragment, and isValidFragment
 * accepts only those names, so only fragments from the built headers can be opened.
 */
package mobi.melvevo.downloadvideoplus.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.anthonycr.grant.PermissionsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.app.BrowserApp;

@SuppressWarnings("deprecation")
@Deprecated
public class SettingsActivity extends ThemableSettingsActivity {

    /**
     * Static and rebuilt on every onBuildHeaders, so it always matches the last header list built.
     */
    private static final List<String> validFragments = new ArrayList<>(7);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup root = findViewById(android.R.id.content);
        // Takes the framework's first content child, the preference list container, and wraps it
        // in the toolbar layout so the toolbar sits above it.
        LinearLayout ll = (LinearLayout) root.getChildAt(0);
        LinearLayout content = (LinearLayout) View.inflate(this, R.layout.toolbar_settings, null);

        root.removeAllViews();
        content.addView(ll);
        root.addView(content);
        Toolbar tb = content.findViewById(R.id.toolbar);

        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.preferences_headers, target);

        validFragments.clear();
        // An explicit iterator is used because headers are removed during the loop; a for-each
        // loop would throw a ConcurrentModificationException.
        for (Iterator<Header> iterator = target.iterator(); iterator.hasNext();) {
            Header header = iterator.next();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // On pre-Lollipop devices every header icon is replaced with an empty drawable.
                header.iconRes = R.drawable.empty;
            }
            // The debug header is removed unless this is a debug build.
            if (header.titleRes == R.string.debug_title && !BrowserApp.isDebug()) {
                iterator.remove();
                continue;
            }
            // Removed headers skip this step, so their fragments stay invalid.
            validFragments.add(header.fragment);
        }
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Consulted by PreferenceActivity before it creates a fragment by name; a name absent from
        // the list is refused.
        return validFragments.contains(fragmentName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, closes the screen and reports the event
        // handled.
        finish();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards runtime permission results to the shared PermissionsManager before the normal
        // handling.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

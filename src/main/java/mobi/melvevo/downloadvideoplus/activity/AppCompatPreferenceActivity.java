/*
 * Sends the PreferenceActivity's lifecycle calls and setContentView through one lazily made
 * AppCompatDelegate, so the activity can use a support action bar and toolbar. Each lifecycle call
 * is passed to the delegate in the order AppCompat expects, either before or after the framework's
 * own step.
 */
package mobi.melvevo.downloadvideoplus.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;

/**
 * A PreferenceActivity that hosts an AppCompat delegate, so it can use a support action bar.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {

    private AppCompatDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view factory has to be installed before super.onCreate inflates anything. Otherwise
        // the views would not get their AppCompat versions.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Going through the delegate places the layout inside AppCompat's decor view, which the
        // support action bar needs.
        getDelegate().setContentView(layoutResID);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    private AppCompatDelegate getDelegate() {
        if (delegate == null) {
            // Made on first use with no callback and then cached, so every call shares the same
            // delegate.
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }
}

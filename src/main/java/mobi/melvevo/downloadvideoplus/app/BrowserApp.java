/*
 * The Application subclass that builds the app's singletons in onCreate and exposes them through
 * static getters, which return null until onCreate has run. These are the file downloader setup,
 * the download database (held under two field names that point to the same object), the password
 * manager and the component. It also provides a private storage folder and a Volley request queue
 * made on demand.
 */
package mobi.melvevo.downloadvideoplus.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import mobi.melvevo.downloadvideoplus.download.plus.DownloadDatabase;

public class BrowserApp extends Application {

    private static final String TAG = "BrowserApp";
    /**
     * A single worker thread, so tasks handed out through getExecutor run one at a time, in the
     * order they were submitted.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();
    private static BrowserApp instance;
    private static AppComponent appComponent;
    private static PasswordManager passwordManager;

    public DownloadDatabase downloadDatabase;
    public DownloadDatabase downloadDataManager;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FileDownloader.setup(this);
        downloadDatabase = new DownloadDatabase(this);
        downloadDataManager = downloadDatabase;
        passwordManager = new PasswordManager(this);
        // Built last because its constructor reads downloadDatabase once. Building it before that
        // field is set would capture null.
        appComponent = new DaggerAppComponent(this);
    }

    public static BrowserApp getInstance() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static Executor getExecutor() {
        return executor;
    }

    public static boolean isDebug() {
        // Reads the debuggable flag from the application info. instance must already be set, so a
        // call before onCreate throws NullPointerException.
        return (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static PasswordManager getPasswordManager() {
        return passwordManager;
    }

    public String getPassword() {
        return passwordManager.getPassword();
    }

    public boolean hasAccount() {
        // False when no e-mail is stored (null) or when it is empty, and true otherwise.
        return !TextUtils.isEmpty(passwordManager.getEmail());
    }

    // private videos are kept in the app's own storage
    public String getPrivateDirectory() {
        // Makes the folder under getFilesDir when it is missing and returns its absolute path, so
        // an existing folder is simply reused.
        File directory = new File(getFilesDir(), "private");
        directory.mkdirs();
        return directory.getAbsolutePath();
    }

    public RequestQueue getRequestQueue() {
        // Made on the first call with the application context and reused after that.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // A null or empty tag falls back to "BrowserApp", so all requests added without a tag
        // share that one.
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(request);
    }
}

/*
 * Loads a JSON response for a URL through the app's shared Volley queue, optionally answering from
 * the Volley cache, and reports the result as a string to a RequestCallback. Callers build it with
 * create, optionally call setTimeout, then call load. sendRequest queues the request, notifies
 * onRequestStart and shows an optional progress dialog, which both response paths dismiss.
 */
package mobi.melvevo.downloadvideoplus.h;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;

import mobi.melvevo.downloadvideoplus.app.BrowserApp;

import org.json.JSONObject;

/**
 * Request with from cache or server
 */
public final class CachedRequest {

    // url to load
    private String url;

    // use cache
    private boolean useCache;

    // request tag
    private String requestTag;

    // callback
    private RequestCallback callback;

    // timeout
    private int timeoutMs = -1;

    private boolean showProgress = false;
    private String progressMessage;
    private boolean progressCancelable = false;

    // Progress
    private ProgressDialog progressDialog;

    private Context context;

    /**
     * Builds the URL once from the builder; useCache is set false here, so load on a request built
     * this way skips the cache lookup.
     */
    public static CachedRequest create(ApiUrlBuilder builder, String requestTag, RequestCallback callback) {
        String url = builder.build();
        CachedRequest cachedRequest = new CachedRequest();
        cachedRequest.url = url;
        cachedRequest.useCache = false;
        cachedRequest.requestTag = requestTag;
        cachedRequest.callback = callback;
        return cachedRequest;
    }

    /**
     * Sets a 60 second socket timeout; without this call timeoutMs stays -1 and Volley's default
     * retry policy is kept.
     */
    public CachedRequest setTimeout() {
        this.timeoutMs = 60000;
        return this;
    }

    public void load() {
        if (useCache) {
            // The cache is keyed by the URL; a hit is decoded as UTF-8 and passed to onSuccess
            // with no network call and no onRequestStart.
            Cache.Entry entry = BrowserApp.getInstance().getRequestQueue().getCache().get(url);
            if (entry != null) {
                try {
                    String data = new String(entry.data, "UTF-8");
                    callback.onSuccess(data);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                sendRequest();
            }
        } else {
            sendRequest();
        }
    }

    private void sendRequest() {
        // The dialog is created only when progress was requested and a Context is available;
        // otherwise progressDialog stays null and every dismiss and show below is skipped.
        if (showProgress && context != null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(progressCancelable);
            progressDialog.setMessage(progressMessage);
        }

        // make request
        JsonObjectRequest request = new JsonObjectRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Exceptions thrown by the callback are caught and printed here, so they never
                // reach the error listener.
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    callback.onSuccess(response.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                callback.onError();
            }
        });

        if (timeoutMs > 0) {
            // One retry with a backoff multiplier of 1.0, so the retry uses the same timeout.
            request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, 1.0f));
        }

        // start Request
        BrowserApp.getInstance().addToRequestQueue(request, requestTag);
        // Called after the request is queued and before the dialog is shown.
        callback.onRequestStart(url);

        if (progressDialog != null) {
            progressDialog.show();
        }
    }
}

/*
 * Probes a list of candidate links in the background with HTTP HEAD requests and collects those
 * whose content type is video. Links are checked from the last to the first, and duplicates are
 * dropped. In mode 1 a progress dialog shows how many links have been found so far. Dismissing
 * that dialog before the scan ends cancels the task. Both the normal end and the dismiss path go
 * through onScanFinished.
 */
package mobi.melvevo.downloadvideoplus.download.plus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Html;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.app.ActivityTracker;

public class DeepScanTask extends AsyncTask<String, Integer, ArrayList<TempDownloadDetail>> {

    /**
     * Written by the dialog's dismiss listener on the UI thread and read between probes on the
     * worker thread, so it is volatile.
     */
    private volatile boolean cancelled = false;
    /**
     * Set only when doInBackground reaches the end of the list, so the dismiss listener can tell a
     * user dismissal from the dismiss done in onScanFinished.
     */
    private volatile boolean finished = false;

    int mode;
    Activity activity;
    ProgressDialog progressDialog;

    /**
     * Shared between the worker thread and the dismiss listener, which hands over whatever was
     * found before the cancel.
     */
    ArrayList<TempDownloadDetail> details = new ArrayList<>();

    public DeepScanTask(Activity activity, int mode) {
        super();
        this.activity = activity;
        this.mode = mode;
        if (this.mode == 1) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // When the scan is finished, onScanFinished has already run and the dismiss
                    // came from it, so nothing more is done.
                    if (!finished) {
                        cancelled = true;
                        DeepScanTask.this.cancel(true);
                        onScanFinished(details);
                    }

                }
            });
        }
    }

    @Override
    protected void onPreExecute() {
        if (progressDialog != null) {
            progressDialog.setMessage(Html.fromHtml(activity.getResources().getString(R.string.deep_scan_processing, 0)));
            progressDialog.show();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (progressDialog != null) {
            progressDialog
                    .setMessage(Html.fromHtml(activity.getResources().getString(R.string.deep_scan_processing, values[0])));
        }
    }

    @Override
    protected ArrayList<TempDownloadDetail> doInBackground(String... urls) {
        boolean contain;
        finished = false;
        int size = urls.length;
        // Walks from the last URL down to index 0, so links later in the array are kept when an
        // earlier one has the same URL or size.
        for (int i = size-1; i >=0;i--) {
            TempDownloadDetail detail = probeLink(urls[i]);
            if (detail != null) {
                // Skip links already found with the same url or the same size
                contain = false;
                for (TempDownloadDetail item : details) {
                    // A size match counts as a duplicate even when the URLs differ. For example,
                    // two mirrors of one file both reporting 1048576 bytes keep only the first
                    // probed. Links with no Content-Length both report -1 and also collide.
                    if (detail.url.equals(item.url) ||
                            detail.size == item.size) {
                        contain = true;
                        break;
                    }
                }
                if (!contain) {
                    details.add(detail);
                    // Passes the running count, which becomes the number shown in the
                    // deep_scan_processing message.
                    publishProgress(details.size());
                }

            }

            // Checked only after each probe ends, so a cancel waits for the current request, up to
            // its 5 second timeouts.
            if (cancelled) {
                return details;
            }
        }
        finished = true;
        return details;
    }

    @Override
    protected void onPostExecute(ArrayList<TempDownloadDetail> result) {
        onScanFinished(result);
    }

    private TempDownloadDetail probeLink(String url) {
        Long overlapsTime = System.currentTimeMillis();

        try {
            HttpURLConnection huc=(HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
            huc.setRequestMethod("HEAD");
            huc.setConnectTimeout(5*1000);
            huc.setReadTimeout(5*1000);
            huc.setRequestProperty("Connection", "close");
            // Redirects are turned off so that a 302 can be re-probed below with its own HEAD
            // request. Other 3xx codes fall through to the content-type check.
            huc.setInstanceFollowRedirects(false);
            int responseCode = huc.getResponseCode();

            // Temporary redirects are followed by hand
            if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                     ) {
                String location = huc.getHeaderField("Location");
                huc.disconnect();
                if (cancelled) {
                    return null;
                }
                // Probes the Location target recursively. A match returns the detail under the
                // redirected URL, not the original one.
                return probeLink(location);
            }
            String fileType = huc.getContentType();

            int fileSize = huc.getContentLength();
            if (fileType != null && fileType.toLowerCase().startsWith("video")) {
                ActivityTracker.log("FilterVideoLinks",
                        "Detect Video Link from Response: " + url + "\nLength : " + fileSize + "\nTime:"
                        + String.valueOf(System.currentTimeMillis() - overlapsTime));
                huc.disconnect();
                return new TempDownloadDetail(url, fileSize);
            }
            huc.disconnect();
        } catch (Exception e) {
            ActivityTracker.logError("FilterVideoLinks", e);
        }
        return null;
    }

    /**
     * Called both from onPostExecute and from the dismiss listener. Its only work beyond the super
     * call is closing a dialog that is still showing.
     */
    protected void onScanFinished(ArrayList<TempDownloadDetail> downloadDetails) {
        super.onPostExecute(downloadDetails);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}

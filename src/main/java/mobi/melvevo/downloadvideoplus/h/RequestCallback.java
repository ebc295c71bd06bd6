package mobi.melvevo.downloadvideoplus.h;

public interface RequestCallback {

    /**
     * Invoked when successful finishing request
     */
    void onSuccess(String response);

    /**
     * Error
     */
    void onError();

    /**
     * Invoked when the request is queued
     */
    void onRequestStart(String url);
}

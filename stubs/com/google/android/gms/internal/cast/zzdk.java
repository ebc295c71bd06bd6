// Stand-in for the Google Cast client library's zzdk: thrown when a request needs a media session
// and there is none.
package com.google.android.gms.internal.cast;

public class zzdk extends Exception {
    public zzdk(String message) {
        super(message);
    }
}

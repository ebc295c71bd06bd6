// Stand-in for the Google Cast client library's Api: b is the client a request is executed on.
package com.google.android.gms.common.api;

public final class a_2 {
    public interface b {
    }
}

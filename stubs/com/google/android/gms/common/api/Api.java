// Stand-in for the Google Cast client library's Api: AnyClient is the client a request is executed on.
package com.google.android.gms.common.api;

public final class Api {
    public interface AnyClient {
    }
}

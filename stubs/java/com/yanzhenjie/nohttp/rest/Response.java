// Stand-in for NoHttp (not served by Maven): only the members this app calls.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

/** The outcome of a request: result or exception, headers, and whether it came from the cache. */
public class Response<T> {
    private final Request<T> request;
    private final int responseCode;
    private final Headers headers;
    private final T result;
    private final boolean fromCache;
    private final Exception exception;

    public Response(Request<T> request, int responseCode, Headers headers, T result, boolean fromCache,
            Exception exception) {
        this.request = request;
        this.responseCode = responseCode;
        this.headers = headers == null ? new Headers() : headers;
        this.result = result;
        this.fromCache = fromCache;
        this.exception = exception;
    }

    public Request<T> request() {
        return request;
    }

    public int responseCode() {
        return responseCode;
    }

    public Headers getHeaders() {
        return headers;
    }

    public boolean isSucceed() {
        return exception == null;
    }

    public T get() {
        return result;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public Exception getException() {
        return exception;
    }
}

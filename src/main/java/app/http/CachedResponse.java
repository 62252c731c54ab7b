/*
 * Holds the outcome of one dispatch: the response, the parsed data, whether it came from the
 * cache, and any exception. The exception alone decides isSuccess. toString prints each header
 * value on its own line, then the data's string form.
 */
package app.http;

import network.Response;

public class CachedResponse<T> implements NetworkResponse<T> {

    private CacheRequest<?, T> request;
    private final boolean fromCache;
    private final Response networkResponse;
    private final T data;
    private final long elapsed;
    private Exception exception;

    public CachedResponse(CacheRequest<?, T> request, boolean fromCache, Response networkResponse, T data,
                          long elapsed, Exception exception) {
        this.request = request;
        this.fromCache = fromCache;
        this.networkResponse = networkResponse;
        this.data = data;
        this.elapsed = elapsed;
        this.exception = exception;
    }

    @Override
    public Response getNetworkResponse() {
        return networkResponse;
    }

    @Override
    public boolean isFromCache() {
        return fromCache;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    @Override
    public boolean isSuccess() {
        // Only a recorded exception means failure; a cache hit or a 304 still counts as success.
        return exception == null;
    }

    @Override
    public T get() {
        return data;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        Response response = getNetworkResponse();
        if (response != null) {
            for (String key : response.keySet()) {
                for (String item : response.getValues(key)) {
                    // Values stored under a null key are printed without a name prefix.
                    if (key != null) {
                        stringBuilder.append(key).append(": ");
                    }
                    stringBuilder.append(item).append("\n");
                }
            }
        }
        T body = get();
        if (body != null) {
            stringBuilder.append(body.toString());
        }
        return stringBuilder.toString();
    }
}

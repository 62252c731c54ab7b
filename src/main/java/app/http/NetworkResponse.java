package app.http;

import network.Response;

/**
 * Outcome of one request as handed to a ResponseListener, whether it came from cache or from the
 * network.
 */
public interface NetworkResponse<T> {

    /**
     * Return true when get data from cache.
     */
    boolean isFromCache();

    /**
     * Return true when in the event of success.
     */
    boolean isSuccess();

    /**
     * Return network response.
     */
    Response getNetworkResponse();

    /**
     * Return data if success, else return null.
     */
    T get();

    /**
     * Return exception when error.
     */
    Exception getException();
}

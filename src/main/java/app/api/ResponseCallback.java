package app.api;

import vg.e;

/**
 * onFailed carries an untyped payload, while onFailedReal carries the typed result.
 */
public interface ResponseCallback<T> {
    void onSucceed(int code, String msg, T t);

    void onFailed(int code, String msg, Object object);

    void onFailedReal(int code, String msg, T t);

    void onResponseHeader(e header);
}

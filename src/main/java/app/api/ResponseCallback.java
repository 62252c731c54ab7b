package app.api;

import network.ResponseHeader;

/**
 * onFailed carries an untyped payload, while onFailedReal carries the typed result.
 */
public interface ResponseCallback<T> {
    void onSucceed(int code, String msg, T t);

    void onFailed(int code, String msg, Object object);

    default void onFailedReal(int code, String msg, T t) {
        CallbackDefaults.onFailedReal(this, code, msg, t);
    }

    default void onResponseHeader(ResponseHeader header) {
        CallbackDefaults.onResponseHeader(this, header);
    }
}

package app.api;

import network.ResponseHeader;

/**
 * onFailed carries an untyped payload; onFailedReal carries what the failed answer held.
 */
public interface ResponseCallback<T> {
    void onSucceed(int code, String msg, T t);

    void onFailed(int code, String msg, Object object);

    default void onFailedReal(int code, String msg, Object object) {
        CallbackDefaults.onFailedReal(this, code, msg, object);
    }

    default void onResponseHeader(ResponseHeader header) {
        CallbackDefaults.onResponseHeader(this, header);
    }
}

package com.branenex.client.api;

/**
 * Receives an API result: typed data on success, an untyped error object on failure.
 */
public interface APICallback<T> {

    void onSucceed(int statusCode, String message, T data);

    void onFailed(int statusCode, String message, Object error);
}

package com.branenex.client.api;

public interface Callback<T> {
    /**
     * Receives the result of a successful call.
     */
    void onSuccess(T result);

    void onFailure(String error);

    void onError();

    void onComplete();
}

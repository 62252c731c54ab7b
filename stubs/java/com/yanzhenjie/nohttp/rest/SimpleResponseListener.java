// Stand-in for NoHttp (not served by Maven): only the members this app calls.
package com.yanzhenjie.nohttp.rest;

/** Callbacks of an asynchronous request, on the main thread; all default to doing nothing. */
public class SimpleResponseListener<T> {
    public void onStart(int what) {
    }

    public void onSucceed(int what, Response<T> response) {
    }

    public void onFailed(int what, Response<T> response) {
    }

    public void onFinish(int what) {
    }
}

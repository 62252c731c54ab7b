/*
 * Reports the outcome of a control action, with code and message on failure.
 */
package com.branenex.client.widget.cling.callback;

public interface ControlCallback {
    void onSuccess();

    void onError(int errorCode, String msg);
}

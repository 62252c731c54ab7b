// Stand-in for DLNA cast control listeners (com.android.cast.dlna, not served by Maven): only the members this app calls.
package com.android.cast.dlna.dmc.control;

/** Outcome of one action sent to a renderer. */
public interface ServiceActionListener<T> {
    void onSuccess(T result);

    void onFailed(String errMsg);
}

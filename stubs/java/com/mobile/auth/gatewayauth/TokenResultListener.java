// Stand-in for one-key login gateway auth SDK (not served by Maven): only the members this app calls.
package com.mobile.auth.gatewayauth;

/** Receives a TokenRet as JSON. */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}

// Stand-in for one-key login gateway auth SDK (not served by Maven): only the members this app calls.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendorName);

    void onTokenFailed(String vendorName, String result);
}

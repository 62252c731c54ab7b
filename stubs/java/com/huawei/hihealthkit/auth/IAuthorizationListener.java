// Stand-in for Huawei HiHealth Kit (not served by Maven): only the members this app calls.
package com.huawei.hihealthkit.auth;

public interface IAuthorizationListener {
    void onResult(int resultCode, Object data);
}

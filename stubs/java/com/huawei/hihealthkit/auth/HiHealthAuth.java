// Stand-in for Huawei HiHealth Kit (not served by Maven): only the members this app calls.
package com.huawei.hihealthkit.auth;

import android.content.Context;

/**
 * There is no Huawei Health app to grant access, so every authorization request answers
 * ERR_HEALTH_UNAVAILABLE (non-zero, i.e. not authorized).
 */
public final class HiHealthAuth {
    public static final int SUCCESS = 0;
    public static final int ERR_HEALTH_UNAVAILABLE = 1001;

    private HiHealthAuth() {
    }

    public static void requestAuthorization(Context context, int[] writeTypes, int[] readTypes,
            IAuthorizationListener listener) {
        if (listener != null) {
            listener.onResult(ERR_HEALTH_UNAVAILABLE, "Huawei Health is not available");
        }
    }
}

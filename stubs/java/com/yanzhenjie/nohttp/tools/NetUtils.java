// Stand-in for NoHttp's NetUtils (com.yanzhenjie.nohttp, not served by any registry): network
// state read from the platform's ConnectivityManager.
package com.yanzhenjie.nohttp.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetUtils {
    private NetUtils() {
    }

    private static Context application() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Context ? (Context) app : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** Whether a network is connected. */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork(application());
        return info != null && info.isConnected();
    }

    /** Same as isNetworkAvailable. */
    public static boolean d() {
        return isNetworkAvailable();
    }

    /** 0 = none, 1 = Wi-Fi (or other non-mobile), 2 = mobile data. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 1;
    }
}

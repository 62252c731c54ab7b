/*
 * Gives static connectivity checks that all forward to a shared helper. It also holds one
 * process-wide instance that registers and unregisters owners for connectivity change events
 * through that helper. getInstance must run before register or unregister can be called.
 */
package app.util;

import android.content.Context;

/**
 * Network state checks and watching, as {@link com.branenex.client.util.NetworkUtils}.
 */
public class NetworkUtils {

    private static NetworkUtils instance;

    private final com.branenex.client.util.NetworkUtils watcher;

    private NetworkUtils(Context context) {
        watcher = com.branenex.client.util.NetworkUtils.getInstance(context);
    }

    /**
     * synchronized so two threads can't both see null and build two instances; the first context
     * passed is kept and later ones are ignored.
     */
    public static synchronized NetworkUtils getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkUtils(context);
        }
        return instance;
    }

    public static boolean isNetworkAvailable(Context context) {
        return com.branenex.client.util.NetworkUtils.hasNetwork(context);
    }

    public static boolean isConnected(Context context) {
        return com.branenex.client.util.NetworkUtils.hasNetwork(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return com.branenex.client.util.NetworkUtils.hasNetwork(context);
    }

    public static boolean isWifiConnected(Context context) {
        return com.branenex.client.util.NetworkUtils.isWifiConnected(context);
    }

    /** Posts an AppEvent on each connectivity change while the owner is registered. */
    public void register(Object owner) {
        watcher.registerAppEvent(owner);
    }

    public void unregister(Object owner) {
        watcher.unRegisterAppEvent(owner);
    }
}

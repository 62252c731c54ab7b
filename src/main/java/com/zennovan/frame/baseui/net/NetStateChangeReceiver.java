/*
 * Tracks connectivity for the whole app through one static receiver instance. registerReceiver
 * hooks that instance to CONNECTIVITY_ACTION broadcasts, and onReceive classifies the active
 * network. notifyObservers then tells each registered observer, but only when that classification
 * changes. Observers stay in the instance's list, so they must unregister themselves to stop being
 * called and to be released.
 */
package com.zennovan.frame.baseui.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for connectivity changes once for the whole app and tells the registered observers.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    /**
     * Callback pair: disconnection carries no type, connection carries the new type.
     */
    public interface NetStateChangeObserver {
        void onNetDisconnected();

        void onNetConnected(NetworkType networkType);
    }

    private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    /**
     * Guards against registering the single instance twice, or unregistering it while it is not
     * registered.
     */
    private static boolean registered;

    private final List<NetStateChangeObserver> observers = new ArrayList<>();
    /**
     * Last type reported. It starts as NETWORK_OTHER, so a first broadcast that also classifies as
     * OTHER notifies nobody.
     */
    private NetworkType networkType = NetworkType.NETWORK_OTHER;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            notifyObservers(getNetworkType(context));
        }
    }

    public static void registerReceiver(Context context) {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(INSTANCE, filter);
        registered = true;
    }

    public static void unregisterReceiver(Context context) {
        if (!registered) {
            return;
        }
        // The flag is cleared before the call, so a failed unregister still leaves the receiver
        // marked as not registered.
        registered = false;
        try {
            context.unregisterReceiver(INSTANCE);
        } catch (IllegalArgumentException ignored) {
        }
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        // Null, and an observer already in the list, are ignored, so each observer is called at
        // most once per change.
        if (observer != null && !INSTANCE.observers.contains(observer)) {
            INSTANCE.observers.add(observer);
        }
    }

    public static void unregisterObserver(NetStateChangeObserver observer) {
        INSTANCE.observers.remove(observer);
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_MOBILE;
        }
        return NetworkType.NETWORK_OTHER;
    }

    /**
     * Repeats of the same type are dropped: WIFI then WIFI again calls nothing, while WIFI then NO
     * calls onNetDisconnected on every observer.
     */
    private void notifyObservers(NetworkType type) {
        if (type == networkType) {
            return;
        }
        networkType = type;
        // Iterating a copy lets an observer unregister itself inside its callback without breaking
        // the loop.
        for (NetStateChangeObserver observer : new ArrayList<>(observers)) {
            if (type == NetworkType.NETWORK_NO) {
                observer.onNetDisconnected();
            } else {
                observer.onNetConnected(type);
            }
        }
    }
}

package com.branenex.client.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.branenex.client.event.AppEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Network state: static checks, and per-screen watching that posts an {@link AppEvent} on the
 * default EventBus whenever connectivity changes (netWorkType {@link #TYPE_NONE},
 * {@link #TYPE_WIFI} or {@link #TYPE_MOBILE}).
 */
public class NetworkUtils {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    private static NetworkUtils instance;

    private final Context appContext;
    private final Map<Object, BroadcastReceiver> receivers = new HashMap<>();

    private NetworkUtils(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized NetworkUtils getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkUtils(context);
        }
        return instance;
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean hasNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isAvailable(Context context) {
        return hasNetwork(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** {@link #TYPE_NONE}, {@link #TYPE_WIFI} or {@link #TYPE_MOBILE} (any other connected network). */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    /** Starts posting an AppEvent for each connectivity change while the owner is registered. */
    public synchronized void registerAppEvent(Object owner) {
        if (receivers.containsKey(owner)) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventBus.getDefault().post(new AppEvent(getNetworkType(appContext)));
            }
        };
        receivers.put(owner, receiver);
        appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public synchronized void unRegisterAppEvent(Object owner) {
        BroadcastReceiver receiver = receivers.remove(owner);
        if (receiver != null) {
            appContext.unregisterReceiver(receiver);
        }
    }
}

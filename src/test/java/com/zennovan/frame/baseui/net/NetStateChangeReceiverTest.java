/*
 * Registers an observer on the receiver's static list, then sends connectivity broadcasts while
 * changing Robolectric's active network. A lost network, the same lost network again, and then
 * Wi-Fi must produce exactly two calls. The observer records "down" on loss and the network type's
 * name on connect.
 */
package com.zennovan.frame.baseui.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** Connectivity broadcasts reach the page observers once per change of network kind. */
@RunWith(RobolectricTestRunner.class)
public class NetStateChangeReceiverTest {

    @Test
    public void observersHearEachChangeOnce() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<String> heard = new ArrayList<>();
        // The observer records every call in one list, so both the order and the count of calls
        // can be compared at the end.
        NetStateChangeReceiver.NetStateChangeObserver observer = new NetStateChangeReceiver.NetStateChangeObserver() {
            @Override
            public void onNetDisconnected() {
                heard.add("down");
            }

            @Override
            public void onNetConnected(NetworkType networkType) {
                heard.add(networkType.name());
            }
        };
        NetStateChangeReceiver.registerObserver(observer);
        try {
            // No active network, which the receiver reports through onNetDisconnected.
            shadowOf(cm).setActiveNetworkInfo(null);
            broadcast(context);
            // The same state again; the expected list holds only one "down", so the repeat is not
            // passed on.
            broadcast(context);
            // A connected Wi-Fi network, heard as NETWORK_WIFI.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            broadcast(context);
        } finally {
            // The observer list is static, so the observer is removed even when a step throws.
            NetStateChangeReceiver.unregisterObserver(observer);
        }
        assertEquals(List.of("down", "NETWORK_WIFI"), heard);
    }

    private static void broadcast(Context context) {
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the receiver on the main looper before the test changes the network again.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

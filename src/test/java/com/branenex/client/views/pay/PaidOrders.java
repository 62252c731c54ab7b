/*
 * Creates a paid order for the signed-in account, so job tests can start from a membership already
 * bought. It places the order through ApiManager on the ali channel, waits until the backend lists
 * one more order for the user, then marks that new order paid on the server. Callers must have
 * signed in first, since the user's id comes from the profile.
 */
package com.branenex.client.views.pay;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.branenex.client.models.pojo.PayOrderData;

import java.time.Duration;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;

/** For the job tests: the signed-in account orders a product as the pay sheet orders it, and the test pays it. */
public final class PaidOrders {
    private PaidOrders() {
    }

    /** Orders the product, then pays the order by the pay provider's confirmation, which only a test's call stands in for (markPaid). */
    public static void pay(BackendServer server, String productId) throws InterruptedException {
        int me = ApiManager.getInstance().getUserProfile().getId();
        int before = server.ordersOf(me).size();
        // The callback does nothing; success is judged by the server's order list, not by the
        // answer.
        ApiManager.getInstance().unifiedOrder("", "", String.valueOf(me), productId, 0L, 0L, "ali", false, 0, false,
                new ResponseCallback<PayOrderData>() {
                    @Override public void onSucceed(int code, String msg, PayOrderData data) { }
                    @Override public void onFailed(int code, String msg, Object data) { }
                });
        // the order reaches the server over HTTP a little later
        for (int i = 0; i < 100 && server.ordersOf(me).size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        server.markPaid(server.ordersOf(me).get(before));
    }
}

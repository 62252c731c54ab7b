package com.branenex.client.views.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.databinding.ActivityGlobalPaymentBinding;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.models.pojo.PayOrderData;
import com.branenex.client.views.pay.global.GlobalPaymentActivity;
import com.branenex.client.views.pay.global.GlobalPaymentPresent;
import com.branenex.client.views.pay.global.GlobalPaymentRequest;

/** J15: the pay sheet against the backend, where orders stay unpaid. */
@RunWith(RobolectricTestRunner.class)
public class GlobalPaymentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * An order made as the presenter makes it stays unpaid here; the sheet's order poll sees no paid
     * status, keeps the sheet open on its loading state, and when the query is stopped reports failure.
     */
    @Test
    public void unpaidOrderEndsInAFailedQuery() throws Exception {
        GlobalPaymentActivity a = open("9");
        final PayOrderData[] order = new PayOrderData[1];
        ApiManager.getInstance().unifiedOrder("", "", ApiManager.getInstance().getUserProfile().getId() + "", "9",
                0L, 0L, "ali", false, 0, false, new ResponseCallback<PayOrderData>() {
                    @Override
                    public void onSucceed(int code, String msg, PayOrderData data) {
                        order[0] = data;
                    }

                    @Override
                    public void onFailed(int code, String msg, Object data) {
                    }
                });
        idle();
        assertEquals(0, order[0].getStatus());

        GlobalPaymentPresent present = present(a);
        present.loopOrderNormal("ali", order[0].getOrder_no());
        for (int i = 0; i < 3; i++) {
            idle();
        }
        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE, binding(a).loadingProgress.getVisibility());

        present.stopQuery(true);
        idle();
        assertEquals("查询订单失败", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /**
     * spax://pay for a product paid by Alipay: the sheet orders it and hands it to Alipay, which answers unpaid; the
     * user is told, the order stays unpaid with the backend, and the sheet stays open to try again.
     */
    @Test
    public void alipayAnswersUnpaidAndTheUserIsTold() throws Exception {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        assertTrue(SchemeRouter2.skipTo(from, "spax://pay?product_id=10&pay_methods=ali", "test"));
        GlobalPaymentActivity a = Robolectric.buildActivity(GlobalPaymentActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
        // the Alipay row picked from the product's methods
        androidx.recyclerview.widget.RecyclerView methods = binding(a).paymentList;
        methods.measure(0, 0);
        methods.layout(0, 0, 1080, 1920);
        com.branenex.client.views.pay.global.MethodAdapter rows = (com.branenex.client.views.pay.global.MethodAdapter) methods.getAdapter();
        for (int i = 0; i < rows.getData().size(); i++) {
            if ("ali".equals(rows.getData().get(i).getPayMethodType())) {
                methods.findViewHolderForAdapterPosition(i).itemView.findViewById(com.branenex.client.R.id.llContainer).performClick();
            }
        }
        a.findViewById(com.branenex.client.R.id.totalText).performClick();
        idle();
        // the terms not yet ticked: the tips dialog asks, and its pay button agrees and goes on
        androidx.fragment.app.Fragment tips = a.getSupportFragmentManager().findFragmentByTag("PhilipExitDialog");
        tips.requireView().findViewById(com.branenex.client.R.id.retry_button).performClick();
        for (int i = 0; i < 5 && !told("支付失败，请重试"); i++) {
            idle();
        }
        assertTrue(told("支付失败，请重试"));
        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE, binding(a).frameContainer.getVisibility());
        java.util.List<String> orders = server.ordersOf(ApiManager.getInstance().getUserProfile().getId());
        assertEquals(1, orders.size());
    }

    /** An unknown product is refused by the backend: the sheet shows its error with the server's message. */
    @Test
    public void unknownProductShowsTheError() throws Exception {
        ActivityGlobalPaymentBinding b = binding(open("999"));
        assertEquals(View.VISIBLE, b.footerLayout.getVisibility());
        assertEquals(View.INVISIBLE, b.frameContainer.getVisibility());
        assertTrue(b.statusText.getText().toString(), b.statusText.getText().toString().endsWith("商品不存在"));
    }

    private static boolean told(String text) {
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View view = toast.getView() == null ? null : toast.getView().findViewById(com.branenex.client.R.id.tv_toast_des1);
            if (view instanceof TextView ? text.contentEquals(((TextView) view).getText()) : ShadowToast.showedToast(text)) {
                return true;
            }
        }
        return false;
    }

    private static GlobalPaymentActivity open(String productId) throws Exception {
        GlobalPaymentRequest request = new GlobalPaymentRequest();
        request.setProductId(productId);
        request.setShowAgreement(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlobalPaymentActivity.class)
                .putExtra(GlobalPaymentActivity.key, request);
        GlobalPaymentActivity a = Robolectric.buildActivity(GlobalPaymentActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static GlobalPaymentPresent present(GlobalPaymentActivity a) throws Exception {
        java.lang.reflect.Method m = Class.forName("com.zennovan.frame.baseui.mvp.View.BaseActivity").getDeclaredMethod("getPresent");
        m.setAccessible(true);
        return (GlobalPaymentPresent) m.invoke(a);
    }

    private static ActivityGlobalPaymentBinding binding(GlobalPaymentActivity a) throws Exception {
        java.lang.reflect.Field f = GlobalPaymentActivity.class.getDeclaredField("paymentBinding");
        f.setAccessible(true);
        return (ActivityGlobalPaymentBinding) f.get(a);
    }

    private static void login() throws Exception {
        final RespLoginUser[] user = new RespLoginUser[1];
        ApiManager.getInstance().createUser(new ResponseCallback<RespLoginUser>() {
            @Override
            public void onSucceed(int code, String msg, RespLoginUser data) {
                user[0] = data;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        for (int i = 0; user[0] == null && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

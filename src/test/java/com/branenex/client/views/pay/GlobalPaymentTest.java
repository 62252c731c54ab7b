package com.branenex.client.views.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.WeChatPhone;
import com.branenex.client.databinding.ActivityGlobalPaymentBinding;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.models.pojo.OrderStatus;
import com.branenex.client.models.pojo.PayOrderData;
import com.branenex.client.views.pay.global.GlobalPaymentActivity;
import com.branenex.client.views.pay.global.GlobalPaymentPresent;
import com.branenex.client.views.pay.global.GlobalPaymentRequest;
import com.branenex.client.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

/** The pay sheet against the backend, where orders stay unpaid. */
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
        GlobalPaymentActivity a = openFromLink("ali").get();
        pay(a, "ali");
        for (long end = System.nanoTime() + 60_000_000_000L; !told("支付失败，请重试") && System.nanoTime() < end; ) {
            idle();
        }
        assertTrue(told("支付失败，请重试"));
        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE, binding(a).frameContainer.getVisibility());
        java.util.List<String> orders = server.ordersOf(ApiManager.getInstance().getUserProfile().getId());
        assertEquals(1, orders.size());
    }

    /**
     * spax://pay for a product paid by WeChat: the sheet orders it and hands it to WeChat (the stand-in's order has no
     * app id or sign, so the SDK's checkArgs keeps WeChat from being opened); WeChat's answer, the user cancelled,
     * comes back to WXPayEntryActivity the way the WeChat app delivers it. The sheet leaves its waiting state for
     * the methods again and stays open; the entry screen closes; the order stays unpaid with the backend.
     */
    @Test
    public void wechatAnswersCancelledAndTheSheetShowsItsMethodsAgain() throws Exception {
        WeChatPhone.install();
        ActivityController<GlobalPaymentActivity> sheet = openFromLink("wx");
        GlobalPaymentActivity a = sheet.get();
        pay(a, "wx");
        idle();
        // the order reaches the stand-in server over HTTP a little later
        for (int i = 0; i < 5 && server.ordersOf(ApiManager.getInstance().getUserProfile().getId()).isEmpty(); i++) {
            idle();
        }
        java.util.List<String> orders = server.ordersOf(ApiManager.getInstance().getUserProfile().getId());
        assertEquals(1, orders.size());

        // WeChat is in front while the user decides; then it answers
        sheet.pause().stop();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = orders.get(0);
        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(resp)).setup();
        assertTrue(entry.get().isFinishing());
        entry.pause().stop().destroy();
        sheet.restart().resume();
        idle();

        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE, binding(a).frameContainer.getVisibility());
        assertEquals(View.GONE, binding(a).loadingProgress.getVisibility());
        final OrderStatus[] status = new OrderStatus[1];
        ApiManager.getInstance().getOrderStatus(orders.get(0), new ResponseCallback<OrderStatus>() {
            @Override
            public void onSucceed(int code, String msg, OrderStatus data) {
                status[0] = data;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        idle();
        assertEquals(0, status[0].getStatus());
        sheet.pause().stop().destroy();
    }

    /** Without WeChat on the phone the WeChat row is refused before any order is made. */
    @Test
    public void wechatNotInstalledMakesNoOrder() throws Exception {
        ActivityController<GlobalPaymentActivity> sheet = openFromLink("wx");
        pay(sheet.get(), "wx");
        idle();
        assertTrue(told("安装微信后才能支付"));
        assertTrue(server.ordersOf(ApiManager.getInstance().getUserProfile().getId()).isEmpty());
        sheet.pause().stop().destroy();
    }

    /** The sheet as spax://pay opens it for product 10 with the given pay methods. */
    private static ActivityController<GlobalPaymentActivity> openFromLink(String methods) throws Exception {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        assertTrue(SchemeRouter2.skipTo(from, "spax://pay?product_id=10&pay_methods=" + methods, "test"));
        ActivityController<GlobalPaymentActivity> sheet =
                Robolectric.buildActivity(GlobalPaymentActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        idle();
        return sheet;
    }

    /** Picks the method's row and pays; the terms not yet ticked, the tips dialog asks, and its pay button agrees. */
    private static void pay(GlobalPaymentActivity a, String method) throws Exception {
        androidx.recyclerview.widget.RecyclerView methods = binding(a).paymentList;
        methods.measure(0, 0);
        methods.layout(0, 0, 1080, 1920);
        com.branenex.client.views.pay.global.MethodAdapter rows = (com.branenex.client.views.pay.global.MethodAdapter) methods.getAdapter();
        for (int i = 0; i < rows.getData().size(); i++) {
            if (method.equals(rows.getData().get(i).getPayMethodType())) {
                methods.findViewHolderForAdapterPosition(i).itemView.findViewById(com.branenex.client.R.id.llContainer).performClick();
            }
        }
        a.findViewById(com.branenex.client.R.id.totalText).performClick();
        idle();
        androidx.fragment.app.Fragment tips = a.getSupportFragmentManager().findFragmentByTag("PhilipExitDialog");
        tips.requireView().findViewById(com.branenex.client.R.id.retry_button).performClick();
    }

    /**
     * The intent WeChat starts the app's pay entry with: the SDK's own channel aimed at WXPayEntryActivity, plus the
     * token WeChat adds (the SDK's handleIntent takes only intents that carry it).
     */
    private static Intent fromWeChat(PayResp resp) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent delivered = shadowOf(app).getNextStartedActivity();
        delivered.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        return delivered;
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
        for (long end = System.nanoTime() + 60_000_000_000L; user[0] == null && System.nanoTime() < end; ) {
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

/*
 * Drives a membership purchase end to end under Robolectric against a local backend. A plain
 * activity follows the payment link into PayActivity, and the test acts as the page's script
 * through the WebView's prompt hook. It checks the price on the pay bar and on the pay sheet, then
 * commits with and without the terms ticked. Finally it waits for the failure toast and the script
 * call sent back to the page. ApiManager is a shared singleton, so setUp points it at a fresh
 * server and signs in a new account before each test.
 */
package com.branenex.client.views.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.PopupWindow;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseWebFragment;
import com.branenex.client.models.resp.RespLoginUser;

/**
 * The membership page (spax://payment → PayActivity). The page's script asks for payment; the pay bar takes
 * its price, the pay sheet (PayPopWindow) orders from the backend and hands the order to Alipay, which answers
 * unpaid: the user is told, and the Alipay result (AlipayEventBus) reaches the page as payment_failed.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberPayJobTest {

    private BackendServer server;
    /**
     * Kept so tearDown can walk PayActivity through pause, stop and destroy; it stays null if the
     * test fails before the activity is built, hence the null check there.
     */
    private ActivityController<PayActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Each test starts a new backend seeded from stubs/data, and apiHost must point at its URL
        // before login, since login goes over HTTP to whatever host ApiManager holds.
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        login();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void alipayAnswersUnpaidAndThePageIsTold() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // With the config cleared in setUp, this link must resolve to PayActivity, which the next
        // lines read from the intent the plain activity started.
        SchemeRouter2.skipTo(from, "spax://payment?refer_page=我的页面", "我的页面");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started activities, so the intent is built into a real
        // PayActivity by hand.
        controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        PayActivity pay = controller.get();
        idle();

        // the page's script: the year membership picked, 开通 tapped
        BaseWebFragment page = (BaseWebFragment) pay.getSupportFragmentManager().findFragmentById(R.id.ll_payweb);
        WebView web = page.getWebView();
        // Sends goto_payment with a discount of 238.00 and an original of 298.00; the bar shows
        // the discount as the total and the original in the rebate view, as the two asserts check.
        prompt(web, "goto_payment", "{\"discount\":\"238.00\",\"original\":\"298.00\",\"product_id\":\"10\",\"coupon_id\":\"\",\"time\":\"372\"}");
        idle();
        assertEquals("总价¥ 238.00", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("¥298.00", ((TextView) pay.findViewById(R.id.tv_rebate)).getText().toString());

        // The prompt also shows the pay sheet; the shadow application keeps only the latest
        // PopupWindow, so this relies on no other popup opening in between.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(sheet);
        View content = sheet.getContentView();
        assertEquals("¥238.00", ((TextView) content.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("12个月会员", ((TextView) content.findViewById(R.id.tv_time)).getText().toString());

        // paying before the terms are ticked is refused
        content.findViewById(R.id.tv_commit).performClick();
        // The commit checks the terms box first, so this refusal comes before any order is placed.
        assertEquals("请先阅读并勾选", ShadowToast.getTextOfLatestToast());

        content.findViewById(R.id.agree_click).performClick();
        content.findViewById(R.id.tv_commit).performClick();
        String told = null;
        // The order and its answer arrive asynchronously, so the loop idles until that toast
        // appears or 60 s of real time (60_000_000_000 ns) pass; the assert below then fails
        // showing the last toast seen.
        for (long end = System.nanoTime() + 60_000_000_000L; !"支付失败，请重试".equals(told) && System.nanoTime() < end; ) {
            idle();
            told = ShadowToast.getTextOfLatestToast();
        }
        assertEquals("支付失败，请重试", told);
        // The page is told by a javascript: URL loaded into the same WebView, with an empty
        // argument.
        assertEquals("javascript:payment_failed('')", shadowOf(web).getLastLoadedUrl());
        // the order stays with the backend, unpaid
        assertEquals(1, server.ordersOf(ApiManager.getInstance().getUserProfile().getId()).size());
    }

    /** What the page's script does through prompt(): the fragment's chrome client takes it. */
    private static void prompt(WebView web, String message, String value) {
        // Reflection builds the JsPromptResult with a receiver that ignores the answer, since the
        // test reads the outcome from views and toasts.
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ReflectionHelpers.ClassParameter.from(android.webkit.JsResult.ResultReceiver.class, (android.webkit.JsResult.ResultReceiver) r -> { }));
        // The message names the call and the value carries its JSON; the WebView's last loaded URL
        // is passed as the page URL.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, shadowOf(web).getLastLoadedUrl(), message, value, result);
    }

    /**
     * Creates a fresh account over HTTP and waits up to 60 s of real time for it, idling the
     * looper so the callback can run; if creation never succeeds, handleLogin receives null.
     */
    private static void login() throws Exception {
        // A one-slot array lets the anonymous callback hand the account back to this method.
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

    /**
     * Ten rounds of 100 ms looper time plus 20 ms of real sleep give about 1 s of looper time and
     * 200 ms of wall time; the sleep leaves room for background HTTP threads to answer.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

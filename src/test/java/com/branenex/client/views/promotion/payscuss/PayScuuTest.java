/*
 * Drives the WeChat purchase of the new-user training-plan offer from start to finish under
 * Robolectric, against a BackendServer loaded from stubs/data. setUp starts the server, points
 * ApiManager at it and logs in a new user. The test then builds each page by hand from the intent
 * the previous page recorded. Between steps it reads and changes server state over HTTP through
 * ordersOf, markPaid and call. idle() advances the main looper in virtual time, and its real
 * sleeps let network answers arrive. Every built controller goes into controllers, which tearDown
 * destroys newest first before it stops the server.
 */
package com.branenex.client.views.promotion.payscuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.WeChatPhone;
import com.branenex.client.databinding.FragmentPayScuuBinding;
import com.branenex.client.models.pojo.NewUserCustomize;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.pay.global.GlobalPaymentActivity;
import com.branenex.client.views.promotion.zalrator.ZalraTorActivity;
import com.branenex.client.views.promotion.PlanOffers;

@RunWith(RobolectricTestRunner.class)
public class PayScuuTest {

    /**
     * Created and started again in setUp for each test, and stopped in tearDown.
     */
    private BackendServer server;
    /**
     * Controllers of the activities built in the test, in build order; open() also adds the
     * offer's controller here.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        // From here on, every ApiManager request of the test goes to this server's base URL.
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        // Must come after the server is running and apiHost is set, because it creates the user
        // through the API.
        login();
    }

    @After
    public void tearDown() {
        // Walking backwards destroys the pages opened later, such as the pay-success page and the
        // sheet, before the offer that started them.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
        // Stopped only after every built activity has been destroyed.
        server.stop();
    }

    /**
     * The offer's member product paid with WeChat: the sheet places the order (unpaid) and asks WeChat to pay it; back
     * on the sheet with no answer from WeChat it asks whether to look the order up. Once the order is paid (the test's own call,
     * as WeChat's confirmation to the backend) the lookup finds it paid and the offer opens the pay-success page,
     * which subscribes the plan and shows it.
     */
    @Test
    public void paidOrderOpensThePaySuccessPage() throws Exception {
        // Makes WeChat count as installed, so the sheet goes on to place the order instead of
        // stopping with the install toast that ZalraTorTest expects.
        WeChatPhone.install();
        ZalraTorActivity offer = open();
        offer.findViewById(R.id.image_second).performClick();   // agree to the terms
        offer.findViewById(R.id.text_ninth).performClick();     // buy
        // Robolectric does not launch started activities itself, so the sheet is built from the
        // intent the offer recorded.
        ActivityController<GlobalPaymentActivity> pay =
                Robolectric.buildActivity(GlobalPaymentActivity.class, shadowOf(offer).getNextStartedActivity()).setup();
        controllers.add(pay);
        idle();
        pay.get().findViewById(R.id.totalText).performClick();   // pay with WeChat, the first method
        idle();
        // the order reaches the stand-in server over HTTP a little later
        for (int i = 0; i < 5 && server.ordersOf(ApiManager.getInstance().getUserProfile().getId()).isEmpty(); i++) {
            // Up to five more idles, 10 s of virtual time in all, while the order request is in
            // flight.
            idle();
        }
        List<String> orders = server.ordersOf(ApiManager.getInstance().getUserProfile().getId());
        // Exactly one order is expected; a second one would mean the click placed the order twice.
        assertEquals(1, orders.size());

        // Paying on the server while the sheet is paused matches a return from WeChat with no
        // result callback, and that is what makes the sheet ask about the order.
        pay.pause();                        // off to WeChat
        server.markPaid(orders.get(0));
        pay.resume();                       // back, with no answer from WeChat
        // Three idles, 6 s of virtual time, let the sheet's wait run out and show its dialog.
        idle();
        idle();
        idle();
        Fragment ask = pay.get().getSupportFragmentManager().findFragmentByTag("PayWaitTimeoutDialog");
        assertNotNull(ask);
        ask.requireView().findViewById(R.id.retry_button_2).performClick();   // look the order up
        Intent success = null;
        // The pay-success page is started from the offer activity, so its intent is read from the
        // offer's shadow. Up to five idles, 10 s of virtual time, allow for the lookup request.
        for (int i = 0; success == null && i < 5; i++) {
            idle();
            success = shadowOf(offer).getNextStartedActivity();
        }
        assertNotNull(success);
        assertEquals(PayScuuActivity.class.getName(), success.getComponent().getClassName());
        // The sheet closes itself once the order is found paid.
        assertTrue(pay.get().isFinishing());

        ActivityController<PayScuuActivity> page = Robolectric.buildActivity(PayScuuActivity.class, success).setup();
        controllers.add(page);
        idle();
        // The page offers no getter for its view binding, so the binding is read by reflection.
        FragmentPayScuuBinding b = binding(page.get());
        // These texts, the two labels and the two courses all come from the plan in stubs/data.
        assertEquals("21天燃脂跑", b.durationView.getText().toString());
        assertEquals("每周四练，循序渐进的燃脂跑步计划", b.actionView.getText().toString());
        assertEquals(2, b.labelsView.getChildCount());
        assertEquals("入门", ((TextView) b.labelsView.getChildAt(0)).getText().toString());
        RecyclerView courses = b.recyclerView;
        assertEquals(2, courses.getAdapter().getItemCount());
        // Position 0 has a view because setup() and idle() have already laid the list out.
        View first = courses.getLayoutManager().findViewByPosition(0);
        assertEquals("第1天", ((TextView) first.findViewById(R.id.header_view)).getText().toString());
        assertEquals("晨间慢跑 20 分钟", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // no group to join is configured: its row stays hidden
        assertEquals(View.GONE, b.subtitleView.getVisibility());
        // the page subscribed the account to the plan
        JsonObject mine = JsonParser.parseString(call("GET", server.baseUrl() + "/api/v1/new_user_plan/my", null)).getAsJsonObject();
        // A true data.plan.is_subscribed shows that the page's own subscribe request reached the
        // server.
        assertTrue(mine.getAsJsonObject("data").getAsJsonObject("plan").get("is_subscribed").getAsBoolean());
        assertFalse(page.get().isFinishing());
    }

    /**
     * Reads the private field named binding; if that field is renamed, getDeclaredField throws
     * NoSuchFieldException and the test fails.
     */
    private static FragmentPayScuuBinding binding(PayScuuActivity a) throws Exception {
        java.lang.reflect.Field f = PayScuuActivity.class.getDeclaredField("binding");
        f.setAccessible(true);
        return (FragmentPayScuuBinding) f.get(a);
    }

    private ZalraTorActivity open() throws Exception {
        // Opens the offer through its scheme key and adds the offer's controller to controllers.
        return PlanOffers.open("new_training_plan", ZalraTorActivity.class, controllers);
    }

    /**
     * Sends the logged-in account's token in X-ACCESS-TOKEN, so the server answers for the same
     * user the app uses. A null body sends no body at all. The whole answer comes back decoded as
     * UTF-8, and an error status makes getInputStream throw IOException.
     */
    private static String call(String method, String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-ACCESS-TOKEN", ApiManager.getInstance().getToken());
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Creates a user and logs in with it; the callback writes into a one-element array because an
     * anonymous class can only capture effectively final locals.
     */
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
        // Polls for up to 100 rounds, which is 10 s virtual and about 2 s real; onFailed leaves
        // user[0] unset, so the loop simply runs out.
        for (int i = 0; user[0] == null && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    /**
     * Each call runs 20 rounds of 100 ms looper time plus a 20 ms real sleep, which is 2 s virtual
     * and about 0.4 s real. The sleep gives HTTP answers, which arrive off the main thread, time
     * to be posted before the next round.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

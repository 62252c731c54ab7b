package com.branenex.client.views.experiencecard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.pojo.PayOrderData;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.pay.PayActivity;

/** The account's experience cards (spax://cards) as the backend keeps them. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceCardsTest {

    private BackendServer server;
    /**
     * Both the host activities and the card pages, closed in tearDown in the order they were
     * built.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        // A login before every test, so order() and open() act for a new account that holds no
        // cards.
        login();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    /** A new account holds no card: the empty state, whose buy button opens the pay page for cards. */
    @Test
    public void noCardsShowsTheEmptyStateAndBuyOpensPayment() throws Exception {
        ExperienceCardsActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.experience_cards_empty).getVisibility());
        // The empty panel shows and the list is gone, not merely empty.
        assertEquals(View.GONE, a.findViewById(R.id.rv_experience_cards).getVisibility());
        assertEquals("暂无可用体验卡", ((TextView) a.findViewById(R.id.experience_cards_empty_text)).getText().toString());

        a.findViewById(R.id.experience_cards_buy).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        // The buy button must set the experienceCard extra to true; if the extra is missing, the
        // default of false fails this assertion.
        assertTrue(next.getBooleanExtra("experienceCard", false));
    }

    /** A card order that this test itself marks paid gives the account a card, listed with its uses. */
    @Test
    public void aPaidCardOrderIsListed() throws Exception {
        // Creates an unpaid order for product "20", which the server marks paid before the page
        // opens, so the page's first fetch already sees the card.
        server.markPaid(order("20"));
        ExperienceCardsActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.experience_cards_empty).getVisibility());
        assertEquals("还有3次体验机会，可继续购买体验卡", ((TextView) a.findViewById(R.id.text_tips)).getText().toString());
        RecyclerView list = a.findViewById(R.id.rv_experience_cards);
        assertEquals(1, list.getAdapter().getItemCount());
        // findViewByPosition returns a view only because setup and idle have already laid the list
        // out.
        View card = list.getLayoutManager().findViewByPosition(0);
        assertEquals("还剩 3 次体验机会", ((TextView) card.findViewById(R.id.note_text)).getText().toString());
        assertEquals("去使用", ((TextView) card.findViewById(R.id.card_status_text)).getText().toString());
    }

    /** Only the pay provider marks an order paid: the account's own client writing its order back as paid (status 1) gets no card. */
    @Test
    public void aClientCannotMarkItsOwnOrderPaid() throws Exception {
        // The same order URL is used to read the order, to write it with PUT, and to write it with
        // POST.
        String url = server.baseUrl() + "/api/v1/pay/orders/" + order("20");
        // The order object is taken from the answer's data field and changed only in its status
        // before being sent back.
        JsonObject order = JsonParser.parseString(call("GET", url, null)).getAsJsonObject().getAsJsonObject("data");
        order.addProperty("status", 1);
        call("PUT", url, order.toString());
        // If either write set the order paid, the empty state and the status check below would
        // fail.
        call("POST", url, order.toString());
        ExperienceCardsActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.experience_cards_empty).getVisibility());
        // The server's copy must still read status 0, the unpaid status order() asserts when it
        // creates the order.
        assertEquals(0, JsonParser.parseString(call("GET", url, null)).getAsJsonObject().getAsJsonObject("data").get("status").getAsInt());
    }

    private ExperienceCardsActivity open() throws Exception {
        // A plain Activity only hosts the routing call; the page itself is built from the Intent
        // the router started.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        controllers.add(host);
        SchemeRouter2.skipTo(host.get(), "spax://cards", "会员中心");
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        // setup() and then idle(), two seconds of looper time, for the card list to arrive.
        ActivityController<ExperienceCardsActivity> c = Robolectric.buildActivity(ExperienceCardsActivity.class, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    /** An order made as the pay sheet makes it (it stays unpaid). */
    private static String order(String productId) throws Exception {
        // Calls unifiedOrder for the logged-in user's id and the given product. It waits one idle
        // call for the answer, requires the new order to be unpaid (status 0), and returns its
        // order number.
        final PayOrderData[] order = new PayOrderData[1];
        ApiManager.getInstance().unifiedOrder("", "", ApiManager.getInstance().getUserProfile().getId() + "", productId,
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
        return order[0].getOrder_no();
    }

    /**
     * A plain HttpURLConnection call carrying the logged-in user's token in X-ACCESS-TOKEN. The
     * body, when given, is written as UTF-8, and the whole answer is read back as UTF-8.
     * getInputStream throws an IOException for a status of 400 or above, so every call here must
     * get a success status.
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
     * Same as the other files' login, but idles inline, waiting up to 100 steps of 100 ms for the
     * new user.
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
        for (int i = 0; user[0] == null && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    /**
     * Twice the other files' idle: 20 steps of 100 ms, two seconds of looper time per call.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

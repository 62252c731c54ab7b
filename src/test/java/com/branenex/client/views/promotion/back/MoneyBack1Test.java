/*
 * Checks that closing the new-training-plan offer finishes ZalraTorActivity and starts
 * MoneyBack1Activity, that the money-back page shows the leaving-offer title from the backend
 * data, and that buying there hands product "10" to the pay sheet without making the account a
 * member. Each test gets a fresh BackendServer loaded from stubs/data, points ApiManager at it and
 * logs in a newly created user. Every activity built along the way goes into controllers so
 * tearDown can destroy it before the server stops. Asynchronous results are awaited by advancing
 * the main looper in idle, never by waiting on callbacks.
 */
package com.branenex.client.views.promotion.back;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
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
import com.branenex.client.models.pojo.NewUserCustomize;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.pay.global.GlobalPaymentActivity;
import com.branenex.client.views.promotion.zalrator.ZalraTorActivity;
import com.branenex.client.views.pay.global.GlobalPaymentRequest;
import com.branenex.client.views.promotion.PlanOffers;
import config.AppConfig;

/** Leaving the new training-plan offer opens the money-back page with the backend's leaving offer; buying it stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MoneyBack1Test {

    /**
     * This is a local HTTP backend serving the data under stubs/data; it is started per test, so
     * accounts and orders never carry over between tests.
     */
    private BackendServer server;
    /**
     * It holds every controller built, in creation order, including the ones PlanOffers.open adds.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        // apiHost is static, so every ApiManager request from here on goes to this test's server.
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        login();
    }

    @After
    public void tearDown() {
        // Walking backwards destroys later pages before the screens that started them, and the
        // server stops only after all pages are gone.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void leavingTheOfferShowsTheLeavingOfferAndBuyingStaysUnpaid() throws Exception {
        ZalraTorActivity offer = open();
        offer.findViewById(R.id.image_view1).performClick();   // close the offer
        // The close click records a start of the money-back page rather than launching it, so the
        // page is built by hand below.
        Intent back = shadowOf(offer).getNextStartedActivity();
        assertEquals(MoneyBack1Activity.class.getName(), back.getComponent().getClassName());
        // The offer both starts the money-back page and finishes itself.
        assertTrue(offer.isFinishing());

        // Built from the recorded intent, the page sees exactly what the offer passed it.
        ActivityController<MoneyBack1Activity> c = Robolectric.buildActivity(MoneyBack1Activity.class, back).setup();
        controllers.add(c);
        // The title arrives from the backend, so its response must land before the text is read.
        idle();
        MoneyBack1Activity page = c.get();
        // The expected text is the leaving offer's title from stubs/data; a layout default would
        // fail here.
        assertEquals("别走！年度会员限时优惠", ((TextView) page.findViewById(R.id.text_four)).getText().toString());

        page.findViewById(R.id.image_one).performClick();            // agree to the terms
        page.findViewById(R.id.comment_count_text).performClick();   // buy
        // The recorded start carries a GlobalPaymentRequest serialized under
        // GlobalPaymentActivity.key, read below.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GlobalPaymentActivity.class.getName(), next.getComponent().getClassName());
        GlobalPaymentRequest request = (GlobalPaymentRequest) next.getSerializableExtra(GlobalPaymentActivity.key);
        // The product id must be the one the leaving offer lists, "10".
        assertEquals("10", request.getProductId());

        // The sheet is built from the same intent, so it loads the same request.
        ActivityController<GlobalPaymentActivity> pay = Robolectric.buildActivity(GlobalPaymentActivity.class, next).setup();
        controllers.add(pay);
        // This gives the sheet time to load its product before the pay click.
        idle();
        // the sheet pays with its first method, WeChat, which this device lacks: nothing is paid
        pay.get().findViewById(R.id.totalText).performClick();
        // The toast is posted on the main looper, so it only exists after this.
        idle();
        assertEquals("安装微信后才能支付", ShadowToast.getTextOfLatestToast());
        // The page started nothing else, so no success page followed the failed payment.
        assertNull(shadowOf(page).getNextStartedActivity());
        // Membership stays off because no order was ever marked paid.
        assertFalse(AppConfig.isMember());
    }

    private ZalraTorActivity open() throws Exception {
        return PlanOffers.open("new_training_plan", ZalraTorActivity.class, controllers);
    }

    /**
     * Creates an account on the server and makes it the logged-in one; if creation fails, user[0]
     * stays null and handleLogin receives null.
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
        // The loop stops as soon as the callback fires, or after 100 rounds of 100 ms of virtual
        // time (10 s).
        for (int i = 0; user[0] == null && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    /**
     * Twenty rounds of 100 ms of virtual time (2 s), with a 20 ms real sleep each, so
     * network-thread responses can post to the looper.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

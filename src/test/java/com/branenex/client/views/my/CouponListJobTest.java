/*
 * A Robolectric test of the coupon list, run against the stub backend. The test signs up a fresh
 * user, opens the main screen and its Mine tab, then clicks the coupon entry and builds the coupon
 * screen from the recorded intent. It checks the server's two coupons as bound rows and follows
 * the first coupon to the pay page. Every controller the test builds goes into a shared list so
 * tearDown can destroy them all.
 */
package com.branenex.client.views.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.views.pay.PayActivity;

/** The Mine tab's coupon entry lists the coupons the server holds for the account; a usable one leads to the pay page. */
@RunWith(RobolectricTestRunner.class)
public class CouponListJobTest {

    private BackendServer server;
    /**
     * Collects every activity the test builds, so tearDown can destroy each one whether or not the
     * test passed.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        // Starts with an empty token, before any login is made.
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void couponEntryListsTheAccountsCoupons() throws Exception {
        login();
        // The main screen is built only after login, so the Mine tab loads for the signed-in user.
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(mc);
        FragmentActivity main = mc.get();
        idle();
        main.findViewById(R.id.mine_tab).performClick();
        idle();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("MineFragment");
        // Clears the intents recorded so far, so the next started activity is the one the coupon
        // entry starts.
        shadowOf(main).clearNextStartedActivities();
        mine.requireView().findViewById(R.id.discount).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CurrentDiscountActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<CurrentDiscountActivity> cc = Robolectric.buildActivity(CurrentDiscountActivity.class, next).setup();
        controllers.add(cc);
        CurrentDiscountActivity coupons = cc.get();
        // Ten looper rounds give the coupon request time to return and fill the list.
        idle();
        RecyclerView list = coupons.findViewById(R.id.coupon_recycling);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, coupons.findViewById(R.id.empty_view).getVisibility());
        // The stub server holds two coupons for this new account.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("新人专享满减券", text(first, R.id.coupon_title_text));
        // The first coupon's amount is 10 and it needs a total of 30; the second shows a cap of 50
        // instead.
        assertEquals("10", text(first, R.id.coupon_amount_text));
        assertEquals("满30元可用", text(first, R.id.coupon_condition_text));
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("新人会员折扣券", text(second, R.id.coupon_title_text));
        assertEquals("最多抵50元", text(second, R.id.coupon_condition_text));

        // Clicking a usable coupon starts the pay page.
        first.performClick();
        Intent pay = shadowOf(coupons).getNextStartedActivity();
        assertNotNull(pay);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Signs up a fresh user, waits for the answer, then hands it to handleLogin.
     */
    private static RespLoginUser login() throws Exception {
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
        // Polls for up to 100 calls to idle(), and each call is itself ten rounds.
        for (int i = 0; user[0] == null && i < 100; i++) {
            idle();
        }
        ApiManager.getInstance().handleLogin(user[0]);
        return user[0];
    }

    private static void idle() throws InterruptedException {
        // Ten rounds of 100 ms of looper time plus 20 ms of real sleep: one second of looper time
        // per call.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

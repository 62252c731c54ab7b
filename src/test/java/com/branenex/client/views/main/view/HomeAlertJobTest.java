/*
 * Checks the pop-ups MainActivity shows one after another on start, driving real backend calls
 * against a stub server whose clock the tests can move forward. Each test logs an account in
 * through call, which waits on the main looper for the answer. It may change server state and then
 * starts MainActivity with startMain, closing or tapping each dialog in turn.
 * ShadowDialog.getLatestDialog follows which pop-up comes next. idle advances the main looper and
 * also sleeps in real time, so callbacks from the network thread get a chance to arrive.
 */
package com.branenex.client.views.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.SFData;
import com.branenex.client.views.dialog.CampOpenDialog;
import com.branenex.client.views.dialog.LotteryDialog;
import com.branenex.client.views.dialog.PicAdDialog;
import com.branenex.client.views.dialog.RegisterGiftDialog;
import com.branenex.client.views.training.TrainingPlanDetailActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;

/** Home pop-ups: what the backend lists for the account on the home page, HomeAlertManager shows one after another. */
@RunWith(RobolectricTestRunner.class)
public class HomeAlertJobTest {

    private BackendServer server;
    /**
     * Null until a test starts MainActivity, which is why tearDown checks it first.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        // Pending main-looper work runs after the activity is destroyed and before the server
        // stops.
        idle();
        server.stop();
    }

    /** A returning account whose camp opens today: the ad first, and once it is closed the camp opening, which leads to the camp. */
    @Test
    public void adThenCampOpeningLeadsToTheCamp() {
        // createUser's answer is passed to handleLogin, so every later call in the test is made as
        // that account.
        ApiManager.getInstance().handleLogin(call(cb -> ApiManager.getInstance().createUser(cb)));
        call(cb -> ApiManager.getInstance().signUpCamp(402, cb));
        // Moves the server's clock forward by the days between today and the camp's day, so on the
        // server that day is today.
        server.passDays(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2030, 6, 3)));

        startMain();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof PicAdDialog);
        assertTrue(ad.isShowing());
        // Closing the ad lets the next pop-up in line show.
        ad.findViewById(R.id.button_close).performClick();
        idle();
        assertFalse(ad.isShowing());
        Dialog lottery = ShadowDialog.getLatestDialog();
        assertTrue(lottery instanceof LotteryDialog);
        // The lottery alert comes between the ad and the camp opening, and is closed without
        // tapping its action.
        lottery.findViewById(R.id.alert_close).performClick();
        idle();

        Dialog camp = ShadowDialog.getLatestDialog();
        assertTrue(camp instanceof CampOpenDialog);
        assertTrue(camp.isShowing());
        camp.findViewById(R.id.status_text_2).performClick();
        // A click only records the intent, so it is read from the shadow rather than from a
        // started screen.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(TrainingPlanDetailActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the same camp id the account signed up for.
        assertEquals(402, next.getIntExtra("CampId", 0));
        // Tapping the camp opening also dismisses it.
        assertFalse(camp.isShowing());
    }

    /** An account registered by phone today gets the register gift; its button copies the assistant's WeChat id. */
    @Test
    public void newPhoneAccountGetsTheRegisterGift() {
        String phone = "13800000031";
        // The explicit String type argument is needed because the lambda alone gives call no type
        // to infer; the captcha's answer itself is unused.
        HomeAlertJobTest.<String>call(cb -> ApiManager.getInstance().requestCaptcha(phone, cb));
        // The captcha comes from the stub server, so the phone login succeeds without any real
        // text message.
        ApiManager.getInstance().handleLogin(call(cb -> ApiManager.getInstance().loginWithPhone(phone, server.captchaFor(phone), null, cb)));

        startMain();
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift instanceof RegisterGiftDialog);
        assertTrue(gift.isShowing());
        assertEquals("新人礼包：添加助教微信领取7天训练指导", ((TextView) gift.findViewById(R.id.text_view_6)).getText().toString());
        gift.findViewById(R.id.view_15).performClick();
        // The toast confirms the copy, and the clipboard check below confirms what was copied.
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kinetra_coach", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * A pop-up whose button the account tapped (the lottery alert marks it clicked) is not offered again: a tab tap
     * reloads the home's pop-ups, and the ad, which is never marked, comes alone.
     */
    @Test
    public void aTappedPopUpIsNotOfferedAgain() {
        ApiManager.getInstance().handleLogin(call(cb -> ApiManager.getInstance().createUser(cb)));
        // One day on, the account is no longer registered on the server's today.
        server.passDays(1);
        startMain();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof PicAdDialog);
        ad.findViewById(R.id.button_close).performClick();
        idle();
        Dialog lottery = ShadowDialog.getLatestDialog();
        assertTrue(lottery instanceof LotteryDialog);
        assertTrue(lottery.isShowing());
        // alert_action, not alert_close, is the tap that marks the lottery pop-up as clicked.
        lottery.findViewById(R.id.alert_action).performClick();
        idle();
        assertFalse(lottery.isShowing());

        // Tapping the mine tab reloads the home's pop-ups.
        main.get().findViewById(R.id.mine_tab).performClick();
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof PicAdDialog);
        assertTrue(again.isShowing());
        again.findViewById(R.id.button_close).performClick();
        idle();
        // Reference equality shows that closing the second ad made no new dialog, so the clicked
        // lottery alert was not offered again.
        assertTrue("no lottery alert again", ShadowDialog.getLatestDialog() == again);
    }

    /** A coupon pop-up that expired before the server's time is left hidden: its countdown has no time left to run. */
    @Test
    public void anExpiredCouponIsNotShown() {
        ApiManager.getInstance().handleLogin(call(cb -> ApiManager.getInstance().createUser(cb)));
        // This starts MainActivity without startMain, because that helper asserts that some dialog
        // appeared.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        long now = System.currentTimeMillis();
        // serverDate is now and expire_time is 3,600,000 ms, one hour, before it, so the coupon's
        // countdown starts with nothing left.
        SFData data = new Gson().fromJson("{\"serverDate\": " + now + ", \"items\": [{\"id\": 1, \"type\": \"new_coupon\", \"params\": "
                + "{\"coupon_id\": \"7\", \"price\": 20, \"scheme\": \"spax://coupons\", \"expire_time\": \"" + (now - 3600000) + "\"}}]}", SFData.class);
        // The data goes straight into onSFDataLoaded, with no backend involved.
        main.get().onSFDataLoaded(data);
        idle();
        assertEquals(View.GONE, main.get().findViewById(R.id.coupon_view).getVisibility());
    }

    private void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Three idle calls make 30 looper steps, about 3 seconds of main-looper time for the
        // pop-ups' requests to answer.
        for (int i = 0; i < 3; i++) {
            idle();
        }
        // Fails early if no pop-up was shown at all, before a test casts the latest dialog.
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    /** Runs one backend call the way the app makes it and gives its answer. */
    private static <T> T call(Consumer<ResponseCallback<T>> request) {
        // A list holds the answer because the callback can't assign a local variable.
        List<T> answer = new ArrayList<>();
        request.accept(new ResponseCallback<T>() {
            @Override
            public void onSucceed(int code, String msg, T data) {
                answer.add(data);
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        // Polls at most 20 idle calls, about 20 seconds of looper time, and stops as soon as one
        // answer arrives.
        for (int i = 0; answer.isEmpty() && i < 20; i++) {
            idle();
        }
        // A failure is ignored by onFailed and leaves the list empty, so it fails here; so does a
        // second answer that arrives within the same round.
        assertEquals(1, answer.size());
        return answer.get(0);
    }

    private static void idle() {
        // Ten rounds move the main looper 1 second in all, and sleep about 200 ms of real time for
        // work on other threads.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored rather than lost.
                Thread.currentThread().interrupt();
            }
        }
    }
}

/*
 * Drives the scene detail screen against a local BackendServer seeded from stubs/data, with a
 * phone-signed-in session made in setUp. Each test opens the detail through open(), which pumps
 * the main looper until the title has loaded, then reads views through text(). The tests check
 * whether the start button or the purchase panel shows, and follow that control into the target
 * dialog or the payment page. idle() advances virtual main-looper time and also sleeps real time,
 * so the server's answers, which arrive in real time, can land on the looper between steps.
 */
package com.branenex.client.views.scene.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.dialog.CustomTargetRuleDialog;
import com.branenex.client.views.pay.PaidOrders;
import com.branenex.client.views.pay.global.GlobalPaymentActivity;
import com.branenex.client.views.pay.global.GlobalPaymentRequest;
import com.branenex.client.views.scene.running.SceneRunningActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;

/**
 * A scene's detail comes from the backend; a free scene starts a run, a locked one offers its purchase instead
 * (its own product at its price), and a member finds a members' scene open.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneDetailJobTest {

    /**
     * A fresh server per test, built from the same seed directory and stopped in tearDown, so one
     * test's paid orders or logins never reach the next.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        // The token is cleared before login(), so the sign-in starts with no session left by an
        // earlier test on the ApiManager singleton.
        ApiManager.getInstance().setToken2("");
        // Login runs last because its requests need apiHost to point at this test's server.
        login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void freeSceneStartsARunWithTheChosenTarget() throws Exception {
        // A non-empty title means the detail answer for scene 701 has arrived; the seed makes this
        // scene free.
        SceneDetailActivity detail = open("701");
        assertEquals("湖边晨跑", text(detail, R.id.tv_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.button).getVisibility());
        // The purchase panel stays hidden for a free scene; the next test shows it as the locked
        // case.
        assertEquals(View.GONE, detail.findViewById(R.id.sliding_layout_focus).getVisibility());

        detail.findViewById(R.id.button).performClick();
        // getLatestDialog returns the dialog shown most recently, so the start button must show
        // the target picker during the click itself.
        Dialog target = ShadowDialog.getLatestDialog();
        assertEquals(CustomTargetRuleDialog.class, target.getClass());
        // "no target": run freely
        target.findViewById(R.id.tv_honghuo_select).performClick();
        // getNextStartedActivity removes the recorded Intent and gives null when nothing was
        // started; assertNotNull guards the cast below.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SceneRunningActivity.class.getName(), next.getComponent().getClassName());
        CustomTargetRuleDialog.Target run = (CustomTargetRuleDialog.Target) next.getSerializableExtra("scene_target");
        // The id comes from the "701" given to open(), and the type from the 1000000 that open()
        // passes to createIntent.
        assertEquals(701, run.getSceneId());
        assertEquals(1000000, run.getSceneType());
        assertEquals("none", run.getTargetType());
    }

    @Test
    public void distanceConfirmedUnscrolledStartsWithTheRulersFive() throws Exception {
        SceneDetailActivity detail = open("701");
        detail.findViewById(R.id.button).performClick();
        Dialog target = ShadowDialog.getLatestDialog();
        // The distance tab is chosen and then confirmed with no scroll, so the ruler's starting
        // value is the one sent.
        target.findViewById(R.id.tv_distance_select).performClick();
        target.findViewById(R.id.tv_bottom_select_value).performClick();
        CustomTargetRuleDialog.Target run = (CustomTargetRuleDialog.Target)
                shadowOf(detail).getNextStartedActivity().getSerializableExtra("scene_target");
        assertEquals("distance", run.getTargetType());
        // The value is a float, so it is compared with a zero tolerance to require exactly 5.
        assertEquals(5f, run.getTargetValue(), 0f);
    }

    @Test
    public void lockedSceneShowsItsPriceInsteadOfTheStartButton() throws Exception {
        // Scene 702 is locked for a user who is not a member, so the start button is gone and the
        // purchase panel shows in its place.
        SceneDetailActivity detail = open("702");
        assertEquals("城市夜跑", text(detail, R.id.tv_title));
        assertEquals(View.GONE, detail.findViewById(R.id.button).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sliding_layout_focus).getVisibility());
        // On this screen tv_level carries the scene's price.
        assertEquals("19.9", text(detail, R.id.tv_level));
        // its 购买 opens the pay page for the scene's own product at its price
        detail.findViewById(R.id.sliding_body_ll).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        // The payment request travels as a Serializable extra under GlobalPaymentActivity.key, and
        // its product id is the one the seed gives scene 702.
        assertEquals("31", ((GlobalPaymentRequest) pay.getSerializableExtra(GlobalPaymentActivity.key)).getProductId());
        // The pay page is built from the very Intent the detail started, then idled so that it can
        // load the product's title and price from the server.
        ActivityController<GlobalPaymentActivity> page = Robolectric.buildActivity(GlobalPaymentActivity.class, pay).setup();
        idle();
        assertEquals("城市夜跑", text(page.get(), R.id.titleText));
        // The price is shown with a currency sign in front of the same figure the detail screen
        // shows.
        assertEquals("￥19.9", text(page.get(), R.id.priceText));
        // Torn down here, because no field holds this controller for tearDown to destroy.
        page.pause().stop().destroy();
    }

    /** A member (a member order this test's own call pays) finds the members' scene open: it starts like a free one. */
    @Test
    public void membersSceneOpensForAMember() throws Exception {
        // The member order is paid before the detail opens, so the detail's first answer already
        // counts this user as a member.
        PaidOrders.pay(server, "9");
        SceneDetailActivity detail = open("702");
        assertEquals("城市夜跑", text(detail, R.id.tv_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.button).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.sliding_layout_focus).getVisibility());
    }

    /**
     * Builds the detail from the launcher's Intent with type 1000000, then calls idle() up to 50
     * times until the title is filled. Each idle() is 1 s of virtual time, so this waits at most
     * 50 s virtual. It returns even if nothing loaded, and the caller's title assertion then
     * fails.
     */
    private static SceneDetailActivity open(String sceneId) throws InterruptedException {
        Intent intent = SceneDetailActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), sceneId, 1000000);
        SceneDetailActivity detail = Robolectric.buildActivity(SceneDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 50 && text(detail, R.id.tv_title).isEmpty(); i++) {
            idle();
        }
        return detail;
    }

    /**
     * The id must name a TextView; any other view type makes the cast throw.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs are for accounts with a phone: sign in by phone and SMS code. */
    private void login() throws Exception {
        // Slot 0 marks that the captcha was sent and slot 1 holds the logged-in user. An array is
        // used because the anonymous callbacks can only write into a local that is effectively
        // final.
        final Object[] answer = new Object[2];
        ApiManager.getInstance().requestCaptcha("13800000009", new ResponseCallback<String>() {
            @Override
            public void onSucceed(int code, String msg, String data) {
                answer[0] = "sent";
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        // Waits at most 100 idle() calls; a failed request leaves the slot null and the code goes
        // on after the limit.
        for (int i = 0; answer[0] == null && i < 100; i++) {
            idle();
        }
        // captchaFor reads the code the server issued for this number, so the captcha request
        // above has to finish first.
        ApiManager.getInstance().loginWithPhone("13800000009", server.captchaFor("13800000009"), null,
                new ResponseCallback<RespLoginUser>() {
                    @Override
                    public void onSucceed(int code, String msg, RespLoginUser data) {
                        answer[1] = data;
                    }

                    @Override
                    public void onFailed(int code, String msg, Object data) {
                    }
                });
        for (int i = 0; answer[1] == null && i < 100; i++) {
            idle();
        }
        // Makes the returned user the app's session for the detail and payment calls that follow.
        ApiManager.getInstance().handleLogin((RespLoginUser) answer[1]);
    }

    /**
     * Ten steps of 100 ms virtual time, each followed by 20 ms of real sleep: 1 s on the looper
     * for about 200 ms of wall time.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

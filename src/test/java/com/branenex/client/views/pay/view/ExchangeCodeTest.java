/*
 * Tests redeeming a code in the member centre against a local backend. open() turns on the
 * new-member-centre flag and follows the payment link to VipCenterActivity. redeem() finds the
 * user card fragment, taps its level text to show ExchangeCodePopWindow, types the code and
 * commits. The outcome is read from the latest dialog or toast. Every activity built is kept in
 * controllers so that tearDown destroys them all before the server stops.
 */
package com.branenex.client.views.pay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.pojo.ConfigBean;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.pay.PaymentSuccessDialog;
import com.branenex.client.views.promotion.vipcenter.VipCenterActivity;
import com.branenex.client.views.promotion.vipcenter.fragment.VipCenterUserCardFragment;

/** The member centre's redeem button opens the redeem-code window; the backend redeems a code it knows once. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCodeTest {

    private BackendServer server;
    /**
     * Holds both the plain host and the member centre from each open(), so tearDown destroys every
     * one, in the order built.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A new backend per test from stubs/data, with ApiManager's static host switched to it
        // before login.
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        login();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    /** A seed code redeems: the success dialog tells the days it adds; the same code a second time is spent. */
    @Test
    public void knownCodeIsRedeemedOnce() throws Exception {
        VipCenterActivity vip = open();
        // SPAXGIFT30 is a code the seeded backend knows, and the success dialog's content names
        // the 30 days it adds.
        redeem(vip, "SPAXGIFT30");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof PaymentSuccessDialog);
        assertEquals("兑换成功", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        assertEquals("会员增加 30 天", ((TextView) shown.findViewById(R.id.content)).getText().toString());
        // Dismissed before the second attempt, whose result is judged by the toast alone.
        shown.dismiss();

        // The same code again: the backend has spent it, so the answer is the invalid-code toast,
        // not a second dialog.
        redeem(vip, "SPAXGIFT30");
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
    }

    /** An empty code and one the backend does not know are both refused with the same message. */
    @Test
    public void emptyOrUnknownCodeIsRefused() throws Exception {
        VipCenterActivity vip = open();
        redeem(vip, "");
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts so the next assert cannot pass on the toast left by the empty
        // code.
        ShadowToast.reset();
        redeem(vip, "NOSUCHCODE");
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        // Neither attempt may have shown a success dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PaymentSuccessDialog);
    }

    private void redeem(VipCenterActivity vip, String code) throws Exception {
        VipCenterUserCardFragment card = null;
        // The loop keeps the last matching fragment; a card must be present or the assert below
        // fails.
        for (Fragment f : vip.getSupportFragmentManager().getFragments()) {
            if (f instanceof VipCenterUserCardFragment) {
                card = (VipCenterUserCardFragment) f;
            }
        }
        assertNotNull(card);
        // levelText opens the redeem window as a child fragment of the card; it is looked up by
        // tag only after the looper has run.
        card.requireView().findViewById(R.id.levelText).performClick();
        idle();
        ExchangeCodePopWindow window = (ExchangeCodePopWindow) card.getChildFragmentManager()
                .findFragmentByTag("exchangeCodePopWindow");
        assertNotNull(window);
        ((EditText) window.requireView().findViewById(R.id.et_num)).setText(code);
        // Commits whatever text was set, including an empty one, and idles so the backend's answer
        // is shown before the caller asserts.
        window.requireView().findViewById(R.id.tv_commit).performClick();
        idle();
    }

    private VipCenterActivity open() throws Exception {
        ConfigBean config = new ConfigBean();
        // With this flag on, the payment link routes to VipCenterActivity, while MemberPayJobTest,
        // with the config cleared, gets PayActivity from the same scheme.
        config.setShowNewMemberCenter(true);
        ApiManager.getInstance().applyConfig(config);
        // The plain host is kept in controllers too, so it is destroyed with the member centre.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        controllers.add(host);
        SchemeRouter2.skipTo(host.get(), "spax://payment", "我的");
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VipCenterActivity> c = Robolectric.buildActivity(VipCenterActivity.class, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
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
        // Up to 100 rounds, about 10 s of looper time and 2 s of sleep, for the new account; if it
        // never arrives, handleLogin gets null.
        for (int i = 0; user[0] == null && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    /**
     * Twenty rounds per call: 2 s of looper time and 400 ms of real sleep.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

/*
 * Signs a new account up for camp 402 through ApiManager, then cancels from the camp's detail
 * page. Afterwards it checks both the page's button and the server's camp details. setUp starts a
 * fresh stub server, points ApiManager at it, clears any stored account and signs in a new one.
 * Only one activity is started, so a single controller field is enough for tearDown.
 */
package com.branenex.client.views.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.branenex.client.models.pojo.TrainDetailsData;
import com.branenex.client.models.resp.RespLoginUser;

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
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;

/** Before a camp starts, its detail (spax://camps) lets a signed-up account cancel; the server lets it go. */
@RunWith(RobolectricTestRunner.class)
public class CampLeaveJobTest {

    private BackendServer server;
    /**
     * The one activity this test builds. It stays null if the test fails before building it, hence
     * the check in tearDown.
     */
    private ActivityController<TrainingPlanDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so the sign-up count starts from the seed each time.
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager api = ApiManager.getInstance();
        api.init(RuntimeEnvironment.getApplication());
        api.clearAccount();
        AtomicReference<RespLoginUser> login = new AtomicReference<>();
        api.createUser(new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser user) { login.set(user); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && login.get() == null; i++) {
            idle();
        }
        api.handleLogin(login.get());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void cancellingTheSignUpLeavesTheCamp() throws Exception {
        AtomicReference<Object> signedUp = new AtomicReference<>();
        // Signing up goes through the API rather than the page, so the detail opens already signed
        // up.
        ApiManager.getInstance().signUpCamp(402, new ResponseCallback<Object>() {
            @Override public void onSucceed(int code, String msg, Object o) { signedUp.set(o); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && signedUp.get() == null; i++) {
            idle();
        }
        // If sign-up never answered, the test fails here rather than later at the button text.
        assertNotNull(signedUp.get());

        Intent intent = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://camps?id=402", "");
        controller = Robolectric.buildActivity(TrainingPlanDetailActivity.class, intent).setup();
        TrainingPlanDetailActivity camp = controller.get();
        // setup() creates the page; the idle then lets its detail request be answered.
        idle();
        assertEquals("取消报名", camp.binding.tvRegister.getText().toString());

        // One click with no dialog: the next idle is enough for the cancel request, the toast and
        // the reload.
        camp.binding.tvRegister.performClick();
        idle();
        assertEquals("取消报名成功", ShadowToast.getTextOfLatestToast());
        // the page reloads and offers signing up again
        assertEquals("立即报名", camp.binding.tvRegister.getText().toString());
        // The server is asked independently of the page, so the check does not rest on what the
        // page shows.
        TrainDetailsData detail = detail(402);
        assertFalse(detail.isIs_subscribe());
        // The count is back to 0, which matches this account having been the camp's only member.
        assertEquals(0, detail.getStat_count().getInvolvement_count());
    }

    private static TrainDetailsData detail(int id) throws Exception {
        AtomicReference<TrainDetailsData> data = new AtomicReference<>();
        ApiManager.getInstance().getTrainDetails(new ResponseCallback<TrainDetailsData>() {
            @Override public void onSucceed(int code, String msg, TrainDetailsData d) { data.set(d); }
            @Override public void onFailed(int code, String msg, Object o) { }
        }, "share", id);
        // Returns null if the details never arrive; onFailed leaves the reference empty.
        for (int i = 0; i < 100 && data.get() == null; i++) {
            idle();
        }
        return data.get();
    }

    private static void idle() throws InterruptedException {
        // Each call moves the main looper 1 s forward, with real sleeps so answers from other
        // threads can get posted.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

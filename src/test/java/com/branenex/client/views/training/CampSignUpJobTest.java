/*
 * Drives a camp's detail screen against a local stub server. setUp points ApiManager at the
 * server, and the test logs a new user in. It then opens the screen from its scheme link, taps
 * register, and checks both the screen and a fresh read from the server. Server replies come back
 * through callbacks, so each wait is a bounded loop of idle() calls that ends once a one-slot
 * array is filled.
 */
package com.branenex.client.views.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.models.pojo.TrainDetailsData;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.dialog.CampSuccessDialog;

/** A camp's detail (spax://camps) loads, and signing up for it is kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class CampSignUpJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before anything else because its baseUrl() is the host
        // ApiManager's requests are sent to.
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void campDetailLoadsAndSigningUpIsKept() throws Exception {
        login();
        // The router turns the link into an intent for the detail screen; a null means the link
        // was not routed, and the assertion stops the test there.
        Intent intent = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://camps?id=402", "");
        assertNotNull(intent);
        TrainingPlanDetailActivity camp = Robolectric.buildActivity(TrainingPlanDetailActivity.class, intent).setup().get();
        // The detail loads asynchronously, so the looper runs before the title, status and button
        // text are read.
        idle();
        assertEquals("减脂训练营", camp.binding.tvPlanTitle.getText().toString());
        assertEquals("报名期", camp.binding.tvStatus.getText().toString());
        assertEquals("立即报名", camp.binding.tvRegister.getText().toString());

        camp.binding.tvRegister.performClick();
        // The tap sends the sign-up, and idle() gives the request and the page's reload time to
        // land before the dialog and the new button text are checked.
        idle();
        // the welcome dialog with the camp group's WeChat, and the page reloads offering to cancel
        assertTrue(ShadowDialog.getLatestDialog() instanceof CampSuccessDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("取消报名", camp.binding.tvRegister.getText().toString());
        // These values are read straight from the server rather than from the screen, so they show
        // the sign-up was stored; each call makes its own request.
        assertTrue(detail(402).isIs_subscribe());
        assertEquals(1, detail(402).getStat_count().getInvolvement_count());
    }

    private static TrainDetailsData detail(int id) throws Exception {
        // A one-element array lets the anonymous callback hand its result back, because a local it
        // captures must be effectively final.
        final TrainDetailsData[] data = new TrainDetailsData[1];
        ApiManager.getInstance().getTrainDetails(new ResponseCallback<TrainDetailsData>() {
            @Override
            public void onSucceed(int code, String msg, TrainDetailsData d) {
                data[0] = d;
            }

            @Override
            public void onFailed(int code, String msg, Object d) {
            }
        }, "share", id);
        // The loop runs at most 50 idle() rounds, each about one second of looper time. If the
        // request failed, onFailed leaves the slot null and null is returned.
        for (int i = 0; data[0] == null && i < 50; i++) {
            idle();
        }
        return data[0];
    }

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
        for (int i = 0; user[0] == null && i < 100; i++) {
            idle();
        }
        // handleLogin gets whatever the loop ended with, or null if createUser never succeeded
        // within 100 rounds.
        ApiManager.getInstance().handleLogin(user[0]);
        return user[0];
    }

    /**
     * Each call runs ten rounds: 10 × 100 ms gives one second of main-looper time. The 20 ms real
     * sleep per round (200 ms in all) lets work on other threads, such as HTTP calls, finish and
     * post back.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

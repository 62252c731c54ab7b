package com.branenex.client.views.mypoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;

/** spax://my_credits opens the account's points, which the backend counts from its workouts. */
@RunWith(RobolectricTestRunner.class)
public class MyPointsJobTest {

    private BackendServer server;
    /**
     * Set only once the points screen is built, so tearDown checks it for null.
     */
    private ActivityController<MyPointsActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void pointsOfAWorkoutAreShown() throws Exception {
        login();
        Map<String, Object> workout = new HashMap<>();
        workout.put("title", "跑步");
        workout.put("seconds", 600);
        // No callback is passed, so the submit is never awaited directly. The idle that follows
        // only gives the request time to reach the server before the points are read.
        ApiManager.getInstance().submitSport(workout, null);
        idle();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // skipTo returns whether the router took the link. The Intent it started is then opened
        // directly.
        assertTrue(SchemeRouter2.skipTo(host, "spax://my_credits", ""));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MyPointsActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(MyPointsActivity.class, next).setup();
        idle();

        // 10 points are expected for the single 600-second workout.
        assertEquals("10", ((TextView) controller.get().findViewById(R.id.tv_vip_points)).getText().toString());
    }

    /**
     * Blocks on createUser for up to 100 idle rounds, then passes the account to handleLogin. If
     * no answer arrives, user[0] stays null and that null is passed on.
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
        for (int i = 0; user[0] == null && i < 100; i++) {
            idle();
        }
        ApiManager.getInstance().handleLogin(user[0]);
        return user[0];
    }

    /**
     * Ten rounds of 100 ms of looper time and a 20 ms real sleep, so answers from background
     * threads can be posted and run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

/*
 * Turns a fresh account into a paying member by placing an order through ApiManager.unifiedOrder
 * and marking it paid on the BackendServer. It then opens CourseFinishActivity for a finished
 * course and checks that the primary button only finishes the page and starts nothing. Unlike the
 * other tests, login happens inside the test, because the order needs the returned user id. Only
 * one controller is kept. Here idle runs ten rounds, 1 s of virtual time, so each wait loop below
 * is counted in seconds.
 */
package com.branenex.client.views.promotion.coursefinish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.pojo.PayOrderData;
import com.branenex.client.models.resp.RespLoginUser;

/**
 * The course-finish page makes its offer only to one who has not paid. A member (an order the test's own
 * call marks paid) gets the page's numbers and a button that just closes it, no offer behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseFinishMemberTest {

    /**
     * A fresh server per test, so only this test's order exists for the account.
     */
    private BackendServer server;
    /**
     * This stays null if the test fails before the page is built, which is why tearDown checks it.
     */
    private ActivityController<CourseFinishActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        // No login here: the test logs in itself so it can keep the returned user.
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
    public void memberIsOfferedNothing() throws Exception {
        RespLoginUser me = login();
        // Places an order for the new user's id; both callbacks are empty because the test checks
        // the order on the server instead.
        ApiManager.getInstance().unifiedOrder("", "", String.valueOf(me.getUser().getId()), "10",
                0L, 0L, "ali", false, 0, false, new ResponseCallback<PayOrderData>() {
                    @Override
                    public void onSucceed(int code, String msg, PayOrderData data) {
                    }

                    @Override
                    public void onFailed(int code, String msg, Object data) {
                    }
                });
        // Lets the request leave and its response post back before the server is polled.
        idle();
        // the order reaches the stand-in server over HTTP a little later
        for (int i = 0; i < 10 && server.ordersOf(me.getUser().getId()).isEmpty(); i++) {
            idle();
        }
        List<String> orders = server.ordersOf(me.getUser().getId());
        // Exactly one order is expected; that is the one marked paid next.
        assertEquals(1, orders.size());
        // Marks the order paid directly on the server, so later account lookups see a paying
        // member.
        server.markPaid(orders.get(0));

        // A plain started Activity gives CourseFinishActivity.start something to start from; its
        // controller is not kept.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The page is started for course 101, with 1200 as the seconds, 120 as the calories, plan
        // "301", source "test" and exit method "exit_directly"; start only records the intent
        // here.
        CourseFinishActivity.start(from, new CourseFinishStartParams.Builder()
                .courseId(101L).second(1200).calorie(120).planId("301").source("test").exitMethod("exit_directly").build());
        controller = Robolectric.buildActivity(CourseFinishActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        CourseFinishActivity page = controller.get();
        // The primary button gets its listener only after the page's data has loaded, so this
        // waits up to 20 idles (20 s of virtual time).
        for (int i = 0; i < 20 && !page.findViewById(R.id.primary_text).hasOnClickListeners(); i++) {
            idle();
        }
        // This fails if the page never finished loading within the wait.
        assertTrue(page.findViewById(R.id.primary_text).hasOnClickListeners());

        page.findViewById(R.id.primary_text).performClick();
        // For a member the button only closes the page.
        assertTrue(page.isFinishing());
        Intent next = shadowOf(page).getNextStartedActivity();
        // Nothing was started, so no offer sits behind the button.
        assertNull(next);
    }

    /**
     * Returns the created user because the test needs its id for the order and the server lookup.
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
        // Each round is a full idle (1 s of virtual time), so this waits at most 100 s of virtual
        // time for the account.
        for (int i = 0; user[0] == null && i < 100; i++) {
            idle();
        }
        ApiManager.getInstance().handleLogin(user[0]);
        return user[0];
    }

    /**
     * Ten rounds here, not twenty: 1 s of virtual time per call, with 20 ms real sleeps for
     * network replies.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

/*
 * Robolectric tests of the missed-day notice on the plan tab, run against the stub BackendServer.
 * Each test joins a plan through the API, moves the server's clock forward with passDays, then
 * opens the main screen and waits for the notice dialog. The shared state is the server, the
 * logged-in ApiManager singleton and the single MainActivity controller. join must run before
 * openPlanTab so that the plan exists when the tab asks for its alert.
 */
package com.branenex.client.views.evtetra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.AbsentPlanBean;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.main.view.MainActivity;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;

/**
 * Days of a joined plan passed without training: the plan tab tells so when it opens, offering
 * to make them up while the plan runs; once the plan's days are over it offers to restart it, and
 * "重新开始" starts the plan again from today, with no day missed.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanAbsentJobTest {

    private BackendServer server;
    /**
     * Set by openPlanTab; it stays null if a test fails before opening the tab, which is why
     * tearDown checks it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        AtomicReference<RespLoginUser> user = new AtomicReference<>();
        ApiManager.getInstance().createUser(new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser data) { user.set(data); }
            @Override public void onFailed(int code, String msg, Object data) { }
        });
        // Waits up to 100 idle rounds for the new user; if none comes, handleLogin receives null.
        for (int i = 0; user.get() == null && i < 100; i++) {
            idle();
        }
        ApiManager.getInstance().handleLogin(user.get());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void missedDaysOfARunningPlanAreToldOnThePlanTab() throws Exception {
        join("301");
        // Joined from today with every weekday kept, so after two days both day 1 and day 2 went
        // untrained and the notice counts 2.
        server.passDays(2);
        Dialog notice = openPlanTab();
        assertEquals("21天燃脂跑", text(notice, R.id.title));
        assertEquals("有2天的训练没有完成", text(notice, R.id.message));
        assertEquals("立即去补课", text(notice, R.id.yes));
        assertEquals("忽略", text(notice, R.id.no));
    }

    @Test
    public void aPlanOverWithMissedDaysIsRestarted() throws Exception {
        join("303");
        // With the stub data, plan 303's days end within these six, so the message reports the
        // plan as over with 5 missed days.
        server.passDays(6);
        Dialog notice = openPlanTab();
        assertEquals("计划已结束，有5天的训练没有完成", text(notice, R.id.message));
        assertEquals("重新开始", text(notice, R.id.yes));
        notice.findViewById(R.id.yes).performClick();
        // One idle round gives the restart request time to answer before alert() asks the backend.
        idle();
        // Read back straight from the API rather than from the screen, so the check holds on the
        // server's state after 重新开始.
        assertEquals(0, alert().getType());
    }

    /**
     * Builds the main screen on the plan tab and polls up to 10 idle rounds for the latest dialog
     * that has a message view. A dialog without R.id.message is not the notice, so polling goes on
     * past it. If no dialog ever shows, notice stays null and isShowing throws.
     */
    private Dialog openPlanTab() throws InterruptedException {
        Intent plan = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Push_Tag", 1031);
        controller = Robolectric.buildActivity(MainActivity.class, plan).setup();
        Dialog notice = null;
        // the notice shows once the plan tab's alert is answered
        for (int i = 0; i < 10 && (notice == null || notice.findViewById(R.id.message) == null); i++) {
            idle();
            notice = ShadowDialog.getLatestDialog();
        }
        assertTrue(notice.isShowing());
        return notice;
    }

    /** Joins the plan from today, as its date page sends it. */
    private static void join(String planId) throws InterruptedException {
        HashMap<String, Object> days = new HashMap<>();
        days.put("notify_time", "20:00");
        days.put("starttoday", true);
        // Days 0 to 6 keep every weekday, so each day from today is a training day and every
        // passed day counts as missed.
        days.put("training_plan_days", Arrays.asList(0, 1, 2, 3, 4, 5, 6));
        AtomicReference<Object> joined = new AtomicReference<>();
        ApiManager.getInstance().subscribeTrainingPlan(days, planId, new ResponseCallback<Object>() {
            @Override public void onSucceed(int code, String msg, Object o) { joined.set(o); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        // Returns after 100 idle rounds even if the join never succeeded; the tests then see the
        // result only through the notice.
        for (int i = 0; i < 100 && joined.get() == null; i++) {
            idle();
        }
    }

    /**
     * Asks the backend for the current plan alert the way the app does; returns null if no answer
     * came within 100 rounds, and getType() then throws.
     */
    private static AbsentPlanBean alert() throws InterruptedException {
        AtomicReference<AbsentPlanBean> alert = new AtomicReference<>();
        ApiManager.getInstance().getPlanAlert(new ResponseCallback<AbsentPlanBean>() {
            @Override public void onSucceed(int code, String msg, AbsentPlanBean data) { alert.set(data); }
            @Override public void onFailed(int code, String msg, Object data) { }
        });
        for (int i = 0; i < 100 && alert.get() == null; i++) {
            idle();
        }
        return alert.get();
    }

    /**
     * Throws if the dialog has no view under id, or if that view is not a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Same stepping as CourseTabJobTest.idle: one second of looper time per call, with short real
     * sleeps so the backend's replies can post back.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

/*
 * Creates a fresh account and a joined custom plan through the same API calls the questionnaire
 * sends, then opens the plan tab of the main screen. From there it goes through 管理计划 and the
 * settings' enter button to the change-course screen. After a replacement is chosen and submitted,
 * a newly built main screen must show it, which proves the server kept the change. start records
 * every controller for tearDown, withText finds visible labels, and idle drives the main looper
 * while giving server replies real time to arrive.
 */
package com.branenex.client.views.cydetor.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.cydetor.custom.bean.CydeTorResultBean;
import com.branenex.client.views.evtetra.view.PlanCalendarFragment;
import com.branenex.client.views.train_plan.view.MelmeTraSettingActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;

/**
 * A custom (smart) plan's course of today is changed from the plan tab: "管理计划" opens its
 * settings, "换课" (CydeTorChangeCourseActivity) lists the courses that can take its place, and the
 * one chosen is kept by the server for that day and shown on the tab. (The custom plan is made by
 * the calls the CydeTor questionnaire sends: those screens are started only by the debug screen.)
 */
@RunWith(RobolectricTestRunner.class)
public class CustomPlanCourseJobTest {

    private BackendServer server;
    /**
     * Every activity built by start goes here, so tearDown ends them all, including both main
     * screens.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        // Signing in during setUp gives each test a new account on a new server, so the plan
        // starts empty.
        login();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void todaysCourseOfACustomPlanIsChangedAndKept() throws Exception {
        // The plan is made and joined before the main screen opens, so the plan tab loads it on
        // first display.
        customPlan();
        FragmentActivity main = start(MainActivity.class, planTab());
        View list = planList(main);
        assertNotNull(withText(list, "智能训练计划"));
        assertNotNull(withText(list, "晨间慢跑 20 分钟"));
        // Drops anything the main screen started on launch, so the next getNextStartedActivity
        // returns only what the 管理计划 click starts.
        shadowOf(main).clearNextStartedActivities();
        withText(list, "管理计划").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MelmeTraSettingActivity.class.getName(), next.getComponent().getClassName());

        MelmeTraSettingActivity setting = start(MelmeTraSettingActivity.class, next);
        assertEquals("智能训练计划设置", ((TextView) setting.findViewById(androidx.media.R.id.title)).getText().toString());
        // The enter button must be visible; the change-course screen is reached only through it.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.enter).getVisibility());
        setting.findViewById(R.id.enter).performClick();
        next = shadowOf(setting).getNextStartedActivity();
        assertEquals(CydeTorChangeCourseActivity.class.getName(), next.getComponent().getClassName());

        // today's course is not offered again; take the other one
        CydeTorChangeCourseActivity change = start(CydeTorChangeCourseActivity.class, next);
        View rows = change.findViewById(R.id.recyclerView);
        // withText finds only shown views, so null means no visible row offers today's course.
        assertNull(withText(rows, "晨间慢跑 20 分钟"));
        ((View) withText(rows, "间歇跑进阶").getParent()).performClick();
        // The row is chosen by clicking the title's parent view; submit then sends that choice to
        // the server.
        change.findViewById(R.id.tv_change_submit).performClick();
        idle();
        // The toast and the finishing screen show that the server accepted the change.
        assertEquals("更换课程成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());

        // A newly built main screen loads the plan from the server again, so the new course
        // appears only if the server stored it.
        list = planList(start(MainActivity.class, planTab()));
        assertNotNull(withText(list, "间歇跑进阶"));
        assertNull(withText(list, "晨间慢跑 20 分钟"));
    }

    /** What the custom plan questionnaire sends: the answers, then joining the plan made of them. */
    private static void customPlan() throws Exception {
        // Sends an empty answers map. The server's reply gives the id of the plan it made, which
        // subscribePlanification then joins; each step waits up to 50 idle rounds.
        final CydeTorResultBean[] made = new CydeTorResultBean[1];
        ApiManager.getInstance().customizeMelmeTra(new HashMap<>(), new ResponseCallback<CydeTorResultBean>() {
            @Override
            public void onSucceed(int code, String msg, CydeTorResultBean data) {
                made[0] = data;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        for (int i = 0; made[0] == null && i < 50; i++) {
            idle();
        }
        final boolean[] joined = new boolean[1];
        // This call needs made[0], so it runs only after the first wait ends.
        ApiManager.getInstance().subscribePlanification(made[0].getId(), new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object data) {
                joined[0] = true;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        for (int i = 0; !joined[0] && i < 50; i++) {
            idle();
        }
    }

    private static Intent planTab() {
        // The intent carries the extra "Push_Tag" set to 1031; a main screen built from it is
        // expected to hold the fragment tagged "PlanCalendarFragment", which planList looks up.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Push_Tag", 1031);
    }

    /**
     * Idles first so the plan data has loaded, then returns the plan fragment's list. It fails if
     * no fragment has that tag.
     */
    private static View planList(FragmentActivity main) throws InterruptedException {
        idle();
        PlanCalendarFragment plan = (PlanCalendarFragment) main.getSupportFragmentManager()
                .findFragmentByTag("PlanCalendarFragment");
        return plan.requireView().findViewById(R.id.recycler_view);
    }

    /**
     * setup takes the activity through create, start and resume. The controller is recorded for
     * tearDown, and one idle round lets the screen's requests return.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly
     * and which isShown reports visible with all its ancestors. Returns null when none matches,
     * which the test uses to prove a course is absent.
     */
    private static TextView withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * createUser makes a new account with no phone step; handleLogin stores it on the shared
     * ApiManager so later requests are made as that account.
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
        for (int i = 0; user[0] == null && i < 100; i++) {
            idle();
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    private static void idle() throws InterruptedException {
        // Ten rounds of 100 ms simulated main-looper time, each followed by 20 ms of real sleep so
        // server replies on other threads can post back.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

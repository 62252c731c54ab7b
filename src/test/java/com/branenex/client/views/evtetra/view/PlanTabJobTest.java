/*
 * Robolectric tests of the plan tab after joining a plan, against the stub BackendServer. Each
 * test logs in, joins plan 301 with a chosen set of weekdays through subscribeTrainingPlan, and
 * waits for the join to finish. It then starts the main screen and reads the
 * PlanCalendarFragment's list. The second test also changes the selected date through the
 * activity-scoped PlanCalendarViewModel to look at the next day. This file keeps its own copies of
 * withText and idle instead of importing them.
 */
package com.branenex.client.views.evtetra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.evtetra.viewmodel.PlanCalendarViewModel;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.views.train_plan.view.MelmeTraDetailActivity;

/** After joining a plan, the plan tab shows today's course of it and opens the plan's detail. */
@RunWith(RobolectricTestRunner.class)
public class PlanTabJobTest {

    /**
     * Started in setUp and stopped in tearDown; login happens inside each test, after the server
     * is up.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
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
    public void planTabShowsTodaysCourseOfTheJoinedPlan() throws Exception {
        // Login comes first, so the join below is made for the new user.
        login();
        // what MelmeTraSetDateActivity sends when the user confirms the plan's training days
        HashMap<String, Object> days = new HashMap<>();
        days.put("notify_time", "08:00");
        days.put("starttoday", true);
        // All seven weekdays are kept, so today is a training day and day 1 of the plan falls
        // today.
        days.put("training_plan_days", Arrays.asList(0, 1, 2, 3, 4, 5, 6));
        // A one-element array, so the anonymous callback can set it.
        final boolean[] joined = new boolean[1];
        ApiManager.getInstance().subscribeTrainingPlan(days, "301", new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object data) {
                joined[0] = true;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        // Up to 50 idle rounds, about 50 seconds of looper time, stopping once the join answers.
        for (int i = 0; !joined[0] && i < 50; i++) {
            idle();
        }
        assertTrue(joined[0]);

        // and then it opens the main screen on the plan tab
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Push_Tag", 1031);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Two idle rounds let the tab fetch and draw today's plan rows.
        idle();
        idle();
        PlanCalendarFragment plan = (PlanCalendarFragment) main.getSupportFragmentManager()
                .findFragmentByTag("PlanCalendarFragment");
        assertNotNull(plan);
        View list = plan.requireView().findViewById(R.id.recycler_view);
        assertEquals("今日", ((TextView) plan.requireView().findViewById(R.id.tv_selected_date)).getText().toString());
        // day 1 of the plan is its first course, not done yet
        assertNotNull(withText(list, "21天燃脂跑"));
        assertNotNull(withText(list, "第1天"));
        assertNotNull(withText(list, "晨间慢跑 20 分钟"));
        assertNotNull(withText(list, "0 /1节"));

        // Cleared so the next intent read is the one from the 查看详情 click.
        shadowOf(main).clearNextStartedActivities();
        withText(list, "查看详情").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MelmeTraDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail page receives the joined plan's id as a string extra.
        assertEquals("301", next.getStringExtra("plan_id"));
    }

    /**
     * The plan's courses lie on the training days kept by the plan date page: joined today with every day but
     * today's weekday, the plan tab shows no course of it today, and its first course on the next day.
     */
    @Test
    public void planTabLaysTheCoursesOnTheKeptDays() throws Exception {
        login();
        // DayOfWeek values run from 1 for Monday to 7 for Sunday, so subtracting 1 matches the
        // date page's numbering; a Wednesday, for example, gives 2.
        int today = LocalDate.now().getDayOfWeek().getValue() - 1;   // the date page's days: 0 Monday .. 6 Sunday
        List<Integer> kept = new ArrayList<>();
        // Keeps every weekday except today's, six in all; on a Wednesday, kept is [0, 1, 3, 4, 5,
        // 6].
        for (int d = 0; d < 7; d++) {
            if (d != today) {
                kept.add(d);
            }
        }
        HashMap<String, Object> days = new HashMap<>();
        days.put("notify_time", "08:00");
        days.put("starttoday", true);
        days.put("training_plan_days", kept);
        final boolean[] joined = new boolean[1];
        ApiManager.getInstance().subscribeTrainingPlan(days, "301", new ResponseCallback<Object>() {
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
        assertTrue(joined[0]);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Push_Tag", 1031);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        idle();
        PlanCalendarFragment plan = (PlanCalendarFragment) main.getSupportFragmentManager()
                .findFragmentByTag("PlanCalendarFragment");
        View list = plan.requireView().findViewById(R.id.recycler_view);
        assertEquals("今日", ((TextView) plan.requireView().findViewById(R.id.tv_selected_date)).getText().toString());
        // With today's weekday left out, no row of the plan is shown for today.
        assertNull("today is no training day", withText(list, "21天燃脂跑"));

        // the next day, as its tap in the week strip selects it
        new ViewModelProvider(main).get(PlanCalendarViewModel.class).getSelectedDate().postValue(LocalDate.now().plusDays(1));
        idle();
        assertNotNull(withText(list, "21天燃脂跑"));
        assertNotNull(withText(list, "第1天"));
        assertNotNull(withText(list, "晨间慢跑 20 分钟"));
    }

    /**
     * Same search as CourseTabJobTest.withText: depth-first, returning the first shown TextView
     * with exactly this text, or null.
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
     * Creates a user through the API, waits up to 100 idle rounds for it, then passes it to
     * handleLogin.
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
     * One second of looper time in ten 100 ms steps, with 20 ms of real sleep between steps so
     * background work can post its replies.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

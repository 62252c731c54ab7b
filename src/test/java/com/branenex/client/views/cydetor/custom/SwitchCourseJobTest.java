/*
 * Creates a fresh account with a joined custom plan, opens the plan tab, and goes through 管理计划 and
 * the settings' switch-course entry to the seven-day course list. A simulated long-press drag
 * moves today's course below tomorrow's, and the test checks that the rows swap. It then submits
 * and confirms that a newly built main screen shows the new order from the server. The drag is
 * built from raw MotionEvents with its timing advanced on the main looper, and both lists are
 * given an exact layout so their rows exist as children for index-based reads.
 */
package com.branenex.client.views.cydetor.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.cydetor.custom.bean.CydeTorResultBean;
import com.branenex.client.views.evtetra.view.PlanCalendarFragment;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.views.train_plan.view.MelmeTraSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
 * A custom (smart) plan's settings, opened by "管理计划" on the plan tab, offer the switch-course entry
 * (CydeTorSwitchCourseActivity): the plan's next seven days with their courses; a course dragged
 * onto the next day swaps the two days' courses, and the server keeps the new order for the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchCourseJobTest {

    private BackendServer server;
    /**
     * Every controller built by start goes here, so tearDown ends each one, including both main
     * screens.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        // Signing in during setUp gives each test a new account, so only the plan made below
        // exists.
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
    public void draggedCourseSwapsDaysAndIsKept() throws Exception {
        customPlan();
        FragmentActivity main = start(MainActivity.class, planTab());
        View list = planList(main);
        assertNotNull(withText(list, "晨间慢跑 20 分钟"));
        // Clears what the main screen started on launch, so the next started activity read is the
        // settings screen the click opens.
        shadowOf(main).clearNextStartedActivities();
        withText(list, "管理计划").performClick();
        MelmeTraSettingActivity setting = start(MelmeTraSettingActivity.class, shadowOf(main).getNextStartedActivity());
        // The switch-course entry must be visible in the settings before it is clicked.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.rl_switch_course).getVisibility());
        setting.findViewById(R.id.rl_switch_course).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(CydeTorSwitchCourseActivity.class.getName(), next.getComponent().getClassName());

        // seven days from today, the plan's courses in turn
        CydeTorSwitchCourseActivity change = start(CydeTorSwitchCourseActivity.class, next);
        RecyclerView days = change.findViewById(R.id.day_recycler_view);
        RecyclerView courses = change.findViewById(R.id.course_recycler_view);
        // Both lists are laid out at a fixed size so their rows exist as children before
        // getChildAt is used.
        layout(days);
        layout(courses);
        // Counts the adapter's items, which does not depend on how many rows fit on screen.
        assertEquals(7, courses.getAdapter().getItemCount());
        LocalDate today = LocalDate.now();
        // The date is built from plain ints with no zero padding, so 5 March reads 3月5日.
        assertEquals(today.getMonthValue() + "月" + today.getDayOfMonth() + "日",
                ((TextView) days.getChildAt(0).findViewById(R.id.dayDateText)).getText().toString());
        assertEquals("晨间慢跑 20 分钟", title(courses, 0));
        assertEquals("20分钟 · 跑步· L1", ((TextView) courses.getChildAt(0).findViewById(R.id.tv_subtitle)).getText().toString());
        assertEquals("间歇跑进阶", title(courses, 1));

        // today's course held and dragged below tomorrow's
        drag(courses, courses.getChildAt(0), courses.getChildAt(1).getBottom());
        // The list is laid out again so the child at each index reflects the adapter's order after
        // the move.
        layout(courses);
        assertEquals("间歇跑进阶", title(courses, 0));
        assertEquals("晨间慢跑 20 分钟", title(courses, 1));
        // Submitting sends the new order to the server; the screen finishes only after the request
        // is handled.
        change.findViewById(R.id.btn_submit).performClick();
        idle();
        assertTrue(change.isFinishing());

        // A newly built main screen reads the plan from the server again, so today's row shows the
        // swapped course only if it was stored.
        list = planList(start(MainActivity.class, planTab()));
        assertNotNull(withText(list, "间歇跑进阶"));
        assertNull(withText(list, "晨间慢跑 20 分钟"));
    }

    /** A long press on the row, then the finger moved down to y (the list's ItemTouchHelper drags it). */
    private static void drag(RecyclerView list, View row, int y) throws InterruptedException {
        // All events share this down time, so the list treats them as one gesture.
        long down = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f;
        // The touch starts at the centre of the row, so the row's middle has to cross the next
        // row's middle for the swap.
        float from = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        // 600 ms of simulated time with no movement lets a long press register and the drag start
        // before the first move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Ten moves step evenly from the start to y: with from = 100 and y = 400 they land at 130,
        // 160, and so on up to 400, each followed by 20 ms of looper time.
        for (int i = 1; i <= 10; i++) {
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, from + (y - from) * i / 10f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        long up = SystemClock.uptimeMillis();
        // Lifting the finger at y drops the row; the idle after it lets the swap and any callbacks
        // finish.
        list.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static String title(RecyclerView list, int row) {
        // The row index is a child index, valid only for rows that are currently laid out.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }

    private static void layout(View view) {
        // EXACTLY specs give the list a definite 1080×2000 size, so it binds every row that fits;
        // the test checks rows 0 and 1.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 2000);
    }

    /** What the custom plan questionnaire sends: the answers, then joining the plan made of them. */
    private static void customPlan() throws Exception {
        final CydeTorResultBean[] made = new CydeTorResultBean[1];
        // Sends an empty answers map; the id of the plan the server makes is then joined. Each
        // step waits up to 50 idle rounds.
        ApiManager.getInstance().customizeMelmeTra(new HashMap<>(), new ResponseCallback<CydeTorResultBean>() {
            @Override public void onSucceed(int code, String msg, CydeTorResultBean data) { made[0] = data; }
            @Override public void onFailed(int code, String msg, Object data) { }
        });
        for (int i = 0; made[0] == null && i < 50; i++) {
            idle();
        }
        final boolean[] joined = new boolean[1];
        // Needs made[0] from the first call, so it runs only after that wait ends.
        ApiManager.getInstance().subscribePlanification(made[0].getId(), new ResponseCallback<Object>() {
            @Override public void onSucceed(int code, String msg, Object data) { joined[0] = true; }
            @Override public void onFailed(int code, String msg, Object data) { }
        });
        for (int i = 0; !joined[0] && i < 50; i++) {
            idle();
        }
    }

    private static Intent planTab() {
        // The extra "Push_Tag" set to 1031 is what makes planList expect a fragment tagged
        // "PlanCalendarFragment" in the main screen built from this intent.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Push_Tag", 1031);
    }

    /**
     * Idles first so the plan data has loaded, then returns the plan fragment's list.
     */
    private static View planList(FragmentActivity main) throws InterruptedException {
        idle();
        PlanCalendarFragment plan = (PlanCalendarFragment) main.getSupportFragmentManager()
                .findFragmentByTag("PlanCalendarFragment");
        return plan.requireView().findViewById(R.id.recycler_view);
    }

    /**
     * setup takes the activity through create, start and resume. The controller is recorded for
     * tearDown, and one idle round lets its requests return.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Depth-first search for the first shown TextView whose text matches exactly; returns null
     * when none does, which the test uses to show a course is gone.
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
     * ApiManager for later requests.
     */
    private static void login() throws Exception {
        final RespLoginUser[] user = new RespLoginUser[1];
        ApiManager.getInstance().createUser(new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser data) { user[0] = data; }
            @Override public void onFailed(int code, String msg, Object data) { }
        });
        for (int i = 0; user[0] == null && i < 100; i++) {
            idle();
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    private static void idle() throws InterruptedException {
        // Ten rounds of 100 ms simulated main-looper time, each followed by 20 ms of real sleep,
        // about 1 s simulated and 200 ms real per call.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

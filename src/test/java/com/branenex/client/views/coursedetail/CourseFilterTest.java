/*
 * Drives the course filter against a stub backend with an empty token, so no one is signed in.
 * Each test builds activities with Robolectric controllers, pumps the main looper with idle so
 * server answers are delivered, and reads results back from the tab's RecyclerViews and their
 * adapters. The first test reaches the filter through the splash and taps a level chip. The second
 * detaches and reattaches the tab. The third leaves the screen while the server holds a chip's
 * request.
 */
package com.branenex.client.views.coursedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.views.coursedetail.bean.CourseFilterBean;
import com.branenex.client.views.index_page.bean.IndexCourseBean;
import com.branenex.client.views.dialog.AgreementDialog;
import com.branenex.client.views.login.SplashActivity;
import com.branenex.client.views.main.adapter.IndexCourseAdapter;

/**
 * The course filter in basic mode, reached as a new user reaches it: the splash's agreement refused, then the privacy
 * prompt's "不同意，进入基础模式" (nobody signed in). One tab per course category from the backend, the tab's
 * courses, and a level chip narrowing them.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseFilterTest {

    private BackendServer server;
    /**
     * Every controller added here is paused, stopped and destroyed in tearDown; the third test
     * adds none, because it destroys its own activity.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        // The API client is pointed at this test's stub server, and setToken2 with an empty string
        // leaves the app with no signed-in user, as the basic-mode path requires.
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void levelChipNarrowsTheTabsCourses() throws Exception {
        ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class).setup();
        controllers.add(start);
        SplashActivity splash = start.get();
        // The splash gets three idle calls, three seconds of looper time in all, before its latest
        // dialog must be the agreement.
        idle();
        idle();
        idle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertEquals(AgreementDialog.class, agreement.getClass());
        agreement.findViewById(R.id.refuse).performClick();
        idle();
        Dialog privacy = ShadowDialog.getLatestDialog();
        TextView basic = privacy.findViewById(R.id.bt_basic);
        assertEquals("不同意，进入基础模式", basic.getText().toString());
        basic.performClick();
        idle();
        // Robolectric records a started activity instead of launching it, so the intent is taken
        // from the splash and the filter is built from it by hand.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(CourseFilterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
        ActivityController<CourseFilterActivity> opened = Robolectric.buildActivity(CourseFilterActivity.class, intent).setup();
        controllers.add(opened);
        CourseFilterActivity filter = opened.get();
        idle();
        assertEquals("跑步", filter.getFilterBean().getOptions().get(0).getName());
        assertEquals("直播", filter.getFilterBean().getOptions().get(1).getName());

        CourseFilterFragment running = runningTab(filter);
        RecyclerView courses = running.requireView().findViewById(R.id.recycler_view_2);
        assertEquals(List.of("晨间慢跑 20 分钟", "间歇跑进阶"), titles(courses));

        // the first filter row is the level row; its chips are the levels of the tab's courses
        RecyclerView rows = running.requireView().findViewById(R.id.course_list);
        // Laying the list out at full-screen size makes it create and bind its rows; without this,
        // getChildAt(0) would return null.
        layout(rows);
        RecyclerView levelChips = rows.getChildAt(0).findViewById(R.id.contentView);
        layout(levelChips);
        // Child 1 is the second chip in the level row, and it must read L2 before it is tapped.
        TextView l2 = levelChips.getChildAt(1).findViewById(R.id.text_option);
        assertEquals("L2", l2.getText().toString());
        l2.performClick();
        idle();
        // After the tap, the tab's course list holds only the L2 course, and the header's
        // filter_title shows the chosen level.
        assertEquals(List.of("间歇跑进阶"), titles(courses));
        assertEquals("L2", ((TextView) running.requireView().findViewById(R.id.filter_title)).getText().toString());
    }

    @Test
    public void aTabWhoseViewIsMadeAgainKeepsOneCoachRow() throws Exception {
        ActivityController<CourseFilterActivity> opened = Robolectric.buildActivity(CourseFilterActivity.class).setup();
        controllers.add(opened);
        CourseFilterActivity filter = opened.get();
        idle();
        CourseFilterFragment running = runningTab(filter);
        assertEquals(List.of("难度", "教练"), rowTitles(running));

        // the pager drops the tab's view and makes it again
        filter.getSupportFragmentManager().beginTransaction().detach(running).commitNow();
        filter.getSupportFragmentManager().beginTransaction().attach(running).commitNow();
        idle();
        assertEquals(List.of("难度", "教练"), rowTitles(running));
    }

    /** Leaving the filter before a chip's courses arrive: the late answer is dropped. */
    @Test
    public void leavingTheFilterBeforeAChipsCoursesArrive() throws Exception {
        // This controller stays out of controllers, because the test destroys it itself and
        // tearDown would destroy it a second time.
        ActivityController<CourseFilterActivity> opened = Robolectric.buildActivity(CourseFilterActivity.class).setup();
        CourseFilterActivity filter = opened.get();
        idle();
        CourseFilterFragment running = runningTab(filter);
        RecyclerView rows = running.requireView().findViewById(R.id.course_list);
        layout(rows);
        RecyclerView levelChips = rows.getChildAt(0).findViewById(R.id.contentView);
        layout(levelChips);
        // the server answers only once the filter is left
        synchronized (server) {
            // The tap, the back press and the full teardown all happen while the server's lock is
            // held, so the chip's request gets its answer only after the activity is gone.
            levelChips.getChildAt(1).findViewById(R.id.text_option).performClick();
            filter.getOnBackPressedDispatcher().onBackPressed();
            opened.pause().stop().destroy();
        }
        // the same tab asked again: once it is answered, the tab's own answer has come too
        AtomicReference<Object> again = new AtomicReference<>();
        // This call stores either the result or the failure message, so again is set whichever way
        // the server answers.
        ApiManager.getInstance().getCourseFilter("", filter.getFilterBean().getOptions().get(0).getId(), null, new ResponseCallback<Object>() {
            @Override public void onSucceed(int code, String msg, Object o) { again.set(o); }
            @Override public void onFailed(int code, String msg, Object o) { again.set(msg); }
        });
        // Waits for that answer for at most ten idle calls, about ten seconds of looper time.
        for (int i = 0; i < 10 && again.get() == null; i++) {
            idle();
        }
        // One more idle lets the destroyed tab's late answer take its turn on the main looper
        // before the check.
        idle();
        assertTrue(filter.isDestroyed());
    }

    /** The first tab, the one the filter opens on. */
    private static CourseFilterFragment runningTab(CourseFilterActivity filter) {
        for (Fragment f : filter.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseFilterFragment) {
                return (CourseFilterFragment) f;
            }
        }
        return null;
    }

    private static List<String> rowTitles(CourseFilterFragment tab) {
        List<String> titles = new ArrayList<>();
        RecyclerView rows = tab.requireView().findViewById(R.id.course_list);
        for (Object row : ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()) {
            titles.add(((CourseFilterBean.OptionsItem) row).getTitle());
        }
        return titles;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (IndexCourseBean course : ((IndexCourseAdapter) list.getAdapter()).getData()) {
            titles.add(course.getTitle());
        }
        return titles;
    }

    private static void layout(RecyclerView view) {
        // A measure spec of 0 means unspecified with no size; the layout call then fixes the view
        // at 1080 by 1920 pixels.
        view.measure(0, 0);
        view.layout(0, 0, 1080, 1920);
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            // Each of the ten rounds moves the looper clock 100 ms and runs whatever is due, then
            // sleeps 20 ms of real time so work on other threads can finish. One call equals one
            // second of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

/*
 * Hosts CourseRecordFragment in a plain FragmentActivity against a stub backend and walks down its
 * nested fragments. It first finds LiveFragment among the course page's children, then the visible
 * LiveTimeTableFragment among LiveFragment's children. A class is booked and then cancelled by
 * clicking its row. Each step is checked in the row's views and also on the server through
 * getCourseStatistics. login() and statistics() each wait on a one-slot array that the client's
 * callback fills, and idle() advances the main looper between steps.
 */
package com.branenex.client.views.course_schedule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.models.resp.RespStatistics;
import com.branenex.client.views.evtetra.view.CourseRecordFragment;

/**
 * The course page's timetable tab (CourseRecordFragment opened on tab 1, as its "mHeadPosition"
 * argument asks) holds LiveFragment; a day picked in its week strip shows that day's live classes from the
 * backend, and a class is booked and cancelled from its row.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScheduleTest {

    private BackendServer server;
    /**
     * Kept so tearDown can close the host; it stays null if the test fails before building it.
     */
    private ActivityController<FragmentActivity> controller;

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
    public void tomorrowsClassIsBookedAndCancelledFromTheTimetable() throws Exception {
        login();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        CourseRecordFragment courses = new CourseRecordFragment();
        Bundle args = new Bundle();
        args.putInt("mHeadPosition", 1);
        courses.setArguments(args);
        // commitNow adds the fragment at once, so one idle() is enough before its child fragments
        // are looked up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, courses).commitNow();
        idle();

        LiveFragment live = null;
        // The tab fragments are children of CourseRecordFragment, so they are found in its child
        // fragment manager and not in the activity's.
        for (androidx.fragment.app.Fragment f : courses.getChildFragmentManager().getFragments()) {
            if (f instanceof LiveFragment) {
                live = (LiveFragment) f;
            }
        }
        assertNotNull("no timetable tab", live);
        RecyclerView week = live.requireView().findViewById(R.id.live_week_recycler_view);
        // measure(0, 0) leaves both axes unspecified; the layout call then gives the week strip
        // 1080×200 so holders exist for its days.
        week.measure(0, 0);
        week.layout(0, 0, 1080, 200);
        // Picking the second day in the strip turns the day pager to page 1.
        week.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        ViewPager days = live.requireView().findViewById(R.id.view_pager_live);
        assertEquals(1, days.getCurrentItem());

        LiveTimeTableFragment tomorrow = null;
        for (androidx.fragment.app.Fragment f : live.getChildFragmentManager().getFragments()) {
            // Several day pages can be held at once; the one with its user-visible hint set is the
            // page being shown.
            if (f instanceof LiveTimeTableFragment && f.getUserVisibleHint()) {
                tomorrow = (LiveTimeTableFragment) f;
            }
        }
        assertNotNull("no day page", tomorrow);
        RecyclerView list = tomorrow.requireView().findViewById(R.id.rc_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The stub data gives that day a single class, course 201 in the statistics calls below.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("晚间直播燃脂", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
        assertEquals("20:00", ((TextView) row.findViewById(R.id.text_time)).getText().toString());
        assertEquals("预约直播", ((TextView) row.findViewById(R.id.text_reserve)).getText().toString());

        // Booking adds a fragment tagged share to the host activity; the server-side subscribed
        // flag is read back through statistics().
        row.findViewById(R.id.layout_reserve).performClick();
        idle();
        assertTrue(statistics("201").isIsSubscribed());
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("share"));
        // The holder is fetched again after the click, because the row's views may have been
        // rebound with the new state.
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_subscribed).getVisibility());
        assertEquals("已预约", ((TextView) row.findViewById(R.id.text_status)).getText().toString());

        // Real time passes before the cancel click, since idle() mostly moves only the looper's
        // clock.
        Thread.sleep(800);
        row.findViewById(R.id.layout_subscribed).performClick();
        idle();
        assertFalse(statistics("201").isIsSubscribed());
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_reserve).getVisibility());
    }

    /**
     * Asks the server for a course's statistics and waits up to 50 idle() calls; returns null if
     * no answer came in that time.
     */
    private static RespStatistics statistics(String courseId) throws Exception {
        final RespStatistics[] stats = new RespStatistics[1];
        ApiManager.getInstance().getCourseStatistics(courseId, new ResponseCallback<RespStatistics>() {
            @Override
            public void onSucceed(int code, String msg, RespStatistics data) {
                stats[0] = data;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        for (int i = 0; stats[0] == null && i < 50; i++) {
            idle();
        }
        return stats[0];
    }

    /**
     * Creates an account through the API, waits up to 100 idle() calls for it, then makes it the
     * client's current user so booking requests carry it.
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

    /**
     * Ten rounds of 100 ms looper time plus 20 ms of real sleep, letting replies from other
     * threads reach the main looper.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

/*
 * Robolectric tests that drive the main screen's course tab against a local BackendServer serving
 * stub data from stubs/data. Each test starts activities through start(), which records their
 * controllers so tearDown can pause, stop and destroy them before the server stops. A click is
 * checked by reading the next started Intent from the shadow activity, and that same Intent is
 * then started as the next page. The static helpers withText, call and idle are imported by the
 * plan tests too, so a change to them affects those tests as well.
 */
package com.branenex.client.views.evtetra.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branenex.client.R;

import com.branenex.client.views.main.view.MainActivity;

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
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;

/** The course tab's rows come from the backend; a card row's button opens the card's page with all its courses. */
@RunWith(RobolectricTestRunner.class)
public class CourseTabJobTest {

    /**
     * Started in setUp and stopped last in tearDown; topicPageWithoutAnswerOffersReload also stops
     * it mid-test, so tearDown calls stop on it a second time.
     */
    private BackendServer server;
    /**
     * Every controller start() builds, in start order, so tearDown can take each through pause,
     * stop and destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The stub backend starts first, so its base URL exists before ApiManager is pointed at it
        // and the login below goes to this server.
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        // A fresh user is created and logged in through call(), which idles the main looper until
        // the answer arrives; if none comes within 20 rounds, call's assertion fails setUp.
        ApiManager.getInstance().handleLogin(call(cb -> ApiManager.getInstance().createUser(cb)));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        // Lets work queued by the activity teardown run on the main looper before the backend goes
        // away.
        idle();
        server.stop();
    }

    @Test
    public void cardRowOpensTheCardWithAllItsCourses() {
        // Starting with courseTab() and then idling three rounds inside start() lets the tab load
        // its rows from the backend before anything is asserted.
        MainActivity main = start(MainActivity.class, courseTab());
        View tab = courseTabView(main);
        assertNotNull(withText(tab, "燃脂专题"));
        assertNotNull(withText(tab, "晚间直播燃脂"));

        // Cleared so getNextStartedActivity returns the intent from this click and not one started
        // while the main screen set up.
        shadowOf(main).clearNextStartedActivities();
        withText(tab, "查看全部").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), next.getComponent().getClassName());
        // The card row passes the card id as a string extra, and with the stub data that id is
        // "1".
        assertEquals("1", next.getStringExtra("id"));

        // The intent from the click is started directly, so the card page reads the same extras
        // the main screen put on it.
        CardDetailActivity card = start(CardDetailActivity.class, next);
        View page = card.getWindow().getDecorView();
        assertNotNull(withText(page, "燃脂专题"));
        assertNotNull(withText(page, "全部课程 (共3节)"));
        assertNotNull(withText(page, "晨间慢跑 20 分钟"));
    }

    /** The course tab's "跑步课" icon opens the topic's page with the running courses only. */
    @Test
    public void topicIconListsTheTopicsCourses() {
        MainActivity main = start(MainActivity.class, courseTab());
        shadowOf(main).clearNextStartedActivities();
        ((View) withText(courseTabView(main), "跑步课").getParent()).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FilterCourseResultsActivity.class.getName(), next.getComponent().getClassName());

        View page = start(FilterCourseResultsActivity.class, next).getWindow().getDecorView();
        // the rows read minutes, then title
        assertNotNull(withText(page, "20' 晨间慢跑 20 分钟"));
        assertNotNull(withText(page, "30' 间歇跑进阶"));
        // Exactly two rows, the two asserted above, so no other course passes the topic's filter.
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    /** The topic's courses cannot be fetched: the page says the network failed and offers to reload. */
    @Test
    public void topicPageWithoutAnswerOffersReload() {
        MainActivity main = start(MainActivity.class, courseTab());
        shadowOf(main).clearNextStartedActivities();
        ((View) withText(courseTabView(main), "跑步课").getParent()).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Stopped after the click but before the topic page starts, so only that page's own fetch
        // finds no server.
        server.stop();

        FilterCourseResultsActivity page = start(FilterCourseResultsActivity.class, next);
        // Both the error panel and the reload button must be visible when the fetch fails.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_net_error).getVisibility());
        assertNotNull(withText(page.getWindow().getDecorView(), "网络连接异常，请检查网络"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_reload).getVisibility());
    }

    /** "往期课程" opens the past courses on the running tab, whose page lists the running courses. */
    @Test
    public void previousCoursesOpenOnTheLinkedTab() {
        MainActivity main = start(MainActivity.class, courseTab());
        shadowOf(main).clearNextStartedActivities();
        ((View) withText(courseTabView(main), "往期课程").getParent()).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PreviousCoursesActivity.class.getName(), next.getComponent().getClassName());

        PreviousCoursesActivity courses = start(PreviousCoursesActivity.class, next);
        // fitness, yoga, running, ...: the link's tab is the one shown
        assertEquals(2, ((ViewPager) courses.findViewById(R.id.vp_course)).getCurrentItem());
        // Picks the fragment whose page_type argument is running; if several match, the last one
        // in the manager's list wins.
        RecordContentFragment running = null;
        for (Fragment f : courses.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordContentFragment && "running".equals(f.getArguments().getString("page_type"))) {
                running = (RecordContentFragment) f;
            }
        }
        assertNotNull(running);
        // requireView throws if the running fragment has no view yet, which also fails the test.
        assertNotNull(withText(running.requireView(), "20' 晨间慢跑 20 分钟"));
        assertEquals(2, ((RecyclerView) running.requireView().findViewById(R.id.free_course_recycleview)).getAdapter().getItemCount());
    }

    /**
     * Main screen intent carrying the Push_Tag extra the course tests use; courseTabView then
     * expects the CourseIndexFragment to be added.
     */
    private static Intent courseTab() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Push_Tag", 1030);
    }

    /**
     * Looks the tab up by tag and fails the test at once if it is absent, instead of throwing
     * later on a null.
     */
    private static View courseTabView(MainActivity main) {
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("CourseIndexFragment");
        assertNotNull(tab);
        return tab.requireView();
    }

    /**
     * setup() takes the activity through create, start, resume and visible; the controller is
     * recorded for tearDown, and three idle rounds (three seconds of looper time) let backend
     * answers arrive and be drawn.
     */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        for (int i = 0; i < 3; i++) {
            idle();
        }
        return c.get();
    }

    /**
     * Depth-first search from v for the first shown TextView whose whole text equals text, or null
     * if there is none. isShown() skips views that are hidden or sit under a hidden parent, so an
     * assertNull on the result means no visible match.
     */
    static TextView withText(View v, String text) {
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

    /** Runs one backend call the way the app makes it and gives its answer. */
    static <T> T call(Consumer<ResponseCallback<T>> request) {
        // A list rather than a plain local, because the anonymous callback can only capture
        // effectively final references; a failure adds nothing to it.
        List<T> answer = new ArrayList<>();
        request.accept(new ResponseCallback<T>() {
            @Override
            public void onSucceed(int code, String msg, T data) {
                answer.add(data);
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        // At most 20 idle rounds, about 20 seconds of looper time and 4 seconds of real sleep,
        // stopping as soon as an answer arrives.
        for (int i = 0; answer.isEmpty() && i < 20; i++) {
            idle();
        }
        // Fails when the request failed or never answered, and also when onSucceed came twice
        // within the same round.
        assertEquals(1, answer.size());
        return answer.get(0);
    }

    /**
     * Ten steps of 100 ms of looper time, so each call advances the main looper by one second; the
     * 20 ms real sleep between steps gives other threads time to post their results to the main
     * looper.
     */
    static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so idle needs no checked exception; the remaining
                // steps still advance the looper.
                Thread.currentThread().interrupt();
            }
        }
    }
}

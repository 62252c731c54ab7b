/*
 * Follows the course_calendar link from a plain activity, captures the started intent, and builds
 * LivingTableActivity from it. After the list has loaded, it collects the adapter's course titles
 * and expects exactly one. It then calls the item click listener for that row and checks that the
 * course detail screen is asked for with course 201.
 */
package com.branenex.client.views.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexDataBean;
import com.branenex.client.views.coursedetail.CourseDetailActivity;

/** The live timetable (spax://course_calendar) lists a day's live classes and opens a class's detail. */
@RunWith(RobolectricTestRunner.class)
public class LivingTableTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        // The token is set to the empty string, so the page loads without an account's token.
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void todaysLiveClassesOpenTheirDetail() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // skipTo returns true when the link was routed, and the started intent is then read from
        // the source activity's shadow.
        assertTrue(SchemeRouter2.skipTo(from, "spax://course_calendar", "home"));
        Intent intent = shadowOf(from).getNextStartedActivity();
        LivingTableActivity table = Robolectric.buildActivity(LivingTableActivity.class, intent).setup().get();
        idle();

        RecyclerView list = table.findViewById(R.id.second_list);
        // The adapter is cast to LivingTableAdapter so that its data list and click listener can
        // be reached.
        LivingTableAdapter adapter = (LivingTableAdapter) list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (IndexDataBean.IndexLivingCourseBean course : adapter.getData()) {
            titles.add(course.title);
        }
        // the daily evening class; the weekend class of another date is not on today's page
        assertEquals(List.of("晚间直播燃脂"), titles);

        // The listener is called directly for position 0, so the list does not need to be laid
        // out.
        adapter.getOnItemClickListener().onItemClick(adapter, list, 0);
        Intent next = shadowOf(table).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        // The course id travels as the string "201", not as a number.
        assertEquals("201", next.getStringExtra("course_id"));
    }

    /**
     * Each call gives about one second of looper time and 200 ms of sleep.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

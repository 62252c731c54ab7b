/*
 * One Robolectric test that follows the plan tab's add control to the plan library and its level
 * filter, against the stub BackendServer. It reuses call, idle and withText from CourseTabJobTest.
 * start() records each activity's controller so tearDown can close them before the server stops.
 * The library page is opened from the Intent the choice dialog started, then filtered by clicking
 * a level.
 */
package com.branenex.client.views.evtetra.view;

import static com.branenex.client.views.evtetra.view.CourseTabJobTest.call;
import static com.branenex.client.views.evtetra.view.CourseTabJobTest.idle;
import static com.branenex.client.views.evtetra.view.CourseTabJobTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import backend.BackendServer;

/** On the plan tab, "add" on an empty day offers the plan library; it lists the plans, and a level keyword narrows them. */
@RunWith(RobolectricTestRunner.class)
public class PlanListJobTest {

    private BackendServer server;
    /**
     * Controllers in start order; tearDown pauses, stops and destroys each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        ApiManager.getInstance().handleLogin(call(cb -> ApiManager.getInstance().createUser(cb)));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        idle();
        server.stop();
    }

    @Test
    public void planLibraryListsPlansAndALevelNarrowsThem() {
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Push_Tag", 1031));
        View list = main.getSupportFragmentManager().findFragmentByTag("PlanCalendarFragment").requireView()
                .findViewById(R.id.recycler_view);
        ((View) withText(list, "添加训练计划、单节课程").getParent()).findViewById(R.id.course_add_plan).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        choice.findViewById(R.id.tv_sport_library).performClick();
        // The library is identified by the Intent the choice dialog started; start() then opens
        // that same Intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlanListActivity.class.getName(), next.getComponent().getClassName());

        View page = start(PlanListActivity.class, next).getWindow().getDecorView();
        assertNotNull(withText(page, "21天燃脂跑"));
        assertNotNull(withText(page, "心肺提升计划"));

        ((View) withText(page, "入门").getParent()).performClick();
        idle();
        assertNotNull(withText(page, "21天燃脂跑"));
        assertNotNull(withText(page, "7天晨跑唤醒"));
        // assertNull holds because withText returns only shown views, so a plan that is gone from
        // the list, or hidden, no longer matches.
        assertNull(withText(page, "心肺提升计划"));
    }

    /**
     * Same as CourseTabJobTest.start: setup(), record the controller, then three idle rounds.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        for (int i = 0; i < 3; i++) {
            idle();
        }
        return c.get();
    }
}

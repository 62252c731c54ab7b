/*
 * Follows a single course from being added on today's plan day to being deleted, against a local
 * stub backend. The test opens the plan tab and clicks the empty day's add footer. From the choice
 * dialog it goes to the course library, where it picks and submits a course. It then reopens the
 * plan tab to see the course as its own plan row, and deletes the course from that row's
 * management page. Each screen is reached by reading the intent that Robolectric queued for the
 * previous click and starting it with start(), so every activity is destroyed in tearDown.
 */
package com.branenex.client.views.train_plan.view;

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
import com.branenex.client.views.evtetra.view.PlanCalendarFragment;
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
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;

/**
 * On the plan tab a day's "add" opens the choice of plan or single course; a course picked in
 * MelmeTraAddCourseActivity is kept by the server for that day, the day shows it as its own plan
 * row, and that row's course management (MelmeTraExtraListActivity) lists it and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtraCourseJobTest {

    private BackendServer server;
    /**
     * Holds every controller started through start(), including the two MainActivity instances, so
     * all of them are torn down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server has to be up before baseUrl is read, and the host has to be set before
        // login() calls the API.
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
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
    public void anAddedCourseIsKeptShownOnTheDayAndDeletedFromItsList() throws Exception {
        FragmentActivity main = start(MainActivity.class, planTab());
        View list = planList(main);
        // the day has nothing yet: its footer offers to add
        View footer = (View) withText(list, "添加训练计划、单节课程").getParent();
        footer.findViewById(R.id.course_add_plan).performClick();
        // getLatestDialog returns the most recently created dialog, which is the choice that the
        // add click just showed.
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        choice.findViewById(R.id.tv_course_library).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MelmeTraAddCourseActivity.class.getName(), next.getComponent().getClassName());
        // The date extra must equal today's ISO date string from LocalDate.toString, so the add
        // page targets the day whose footer was clicked.
        assertEquals(LocalDate.now().toString(), next.getStringExtra("date"));

        // today's page offers the day's live class; pick it and add it
        MelmeTraAddCourseActivity add = start(MelmeTraAddCourseActivity.class, next);
        // The whole decor view is searched because the course row can sit anywhere in the page;
        // the label's parent is the row that holds ll_train_time.
        View row = (View) withText(add.getWindow().getDecorView(), "晚间直播燃脂").getParent();
        row.findViewById(R.id.ll_train_time).performClick();
        // One click selects one course, so the count label must report exactly one.
        assertEquals("已选 1 节", ((TextView) add.findViewById(R.id.title_text_4)).getText().toString());
        add.findViewById(R.id.action_text).performClick();
        idle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // After a successful add the page finishes itself rather than staying open.
        assertTrue(add.isFinishing());

        // the day now holds the course as its own plan row, managed from there
        main = start(MainActivity.class, planTab());
        list = planList(main);
        assertNotNull(withText(list, "自选课程"));
        assertNotNull(withText(list, "晚间直播燃脂"));
        // This drops intents queued earlier, so the next read returns the one that the management
        // click starts.
        shadowOf(main).clearNextStartedActivities();
        withText(list, "课程管理").performClick();
        Intent manage = shadowOf(main).getNextStartedActivity();
        assertEquals(MelmeTraExtraListActivity.class.getName(), manage.getComponent().getClassName());

        MelmeTraExtraListActivity extras = start(MelmeTraExtraListActivity.class, manage);
        View rows = extras.findViewById(R.id.rv_list);
        // The variable row is reused here for the row in the extras list, which holds its own
        // ll_train_time.
        row = (View) withText(rows, "晚间直播燃脂").getParent();
        row.findViewById(R.id.ll_train_time).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(withText(confirm.getWindow().getDecorView(), "确认删除添加课程"));
        // yes confirms the delete; idle then lets the request and the list refresh finish before
        // the toast is read.
        confirm.findViewById(R.id.yes).performClick();
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The row is no longer found, either because it was removed or because it is hidden; the
        // isShown filter in withText covers both cases.
        assertNull(withText(rows, "晚间直播燃脂"));
    }

    private static Intent planTab() {
        // Push_Tag 1031 opens MainActivity on the plan tab, where planList expects
        // PlanCalendarFragment.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Push_Tag", 1031);
    }

    private static View planList(FragmentActivity main) throws InterruptedException {
        // idle first so the fragment is committed and its data loaded before it is looked up by
        // its tag.
        idle();
        PlanCalendarFragment plan = (PlanCalendarFragment) main.getSupportFragmentManager()
                .findFragmentByTag("PlanCalendarFragment");
        return plan.requireView().findViewById(R.id.recycler_view);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        // setup runs create, start and resume; the controller is registered so tearDown can
        // destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Searches depth-first and returns the first shown TextView whose text matches exactly, or
     * null.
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
        // The loop ends as soon as the callback stores a user, or after 100 idle calls.
        for (int i = 0; user[0] == null && i < 100; i++) {
            idle();
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    private static void idle() throws InterruptedException {
        // Each call gives one second of looper time and about 200 ms of real sleep, so background
        // replies can be posted to the main looper.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

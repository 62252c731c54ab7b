/*
 * Plays course 101 in LivingRoomActivity against a local BackendServer, with a newly created
 * account. It advances the looper's clock by 15 minutes, ends the class through the back prompt,
 * and reads the uploaded record from the server. One test follows the record screen to the plan's
 * course-finish page and then on to MoneyBack1Activity. The other rates the class from the records
 * list and reads the stored feedback back. The helpers build activities, wait for started intents,
 * lay out views and wait for async calls. tearDown also clears the app database, because saved
 * class snapshots would otherwise carry over between tests.
 */
package com.branenex.client.views.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.motion_record.view.AlnoTiaActivity;
import com.branenex.client.views.motion_record.view.AlnoTiaFragment;
import com.branenex.client.views.promotion.back.MoneyBack1Activity;
import com.branenex.client.views.promotion.coursefinish.CourseFinishActivity;
import com.branenex.client.views.promotion.coursefinish.CourseFinishStartParams;
import com.branenex.client.views.sportresult.SportResultActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import com.branenex.client.db.AppDatabase;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;

/** After class: the class ends and is uploaded; a plan's trial class goes on to the plan's finish page; a class is rated from the records. */
@RunWith(RobolectricTestRunner.class)
public class AfterClassJobTest {

    private BackendServer server;
    /**
     * Every activity built through build() is recorded here, so that tearDown can destroy each one
     * in order.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager api = ApiManager.getInstance();
        api.init(RuntimeEnvironment.getApplication());
        // ApiManager is a shared instance, so the account from the previous test is cleared before
        // a new one is created.
        api.clearAccount();
        AtomicReference<RespLoginUser> login = new AtomicReference<>();
        api.createUser(new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser user) { login.set(user); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && login.get() == null; i++) {
            idle();
        }
        api.handleLogin(login.get());
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        server.stop();
        // Runs after the server stops, so the next test starts with empty database tables.
        forgetKeptClasses();
    }

    /** The snapshots of classes left part-way live in the app's database across tests: leave none behind. */
    private static void forgetKeptClasses() throws InterruptedException {
        // The clearing runs on its own thread, and join blocks until the tables are empty.
        Thread clear = new Thread(() -> AppDatabase.Companion.getInstance().clearAllTables());
        clear.start();
        clear.join();
    }

    @Test
    public void planTrialClassEndsOnThePlansFinishPage() throws Exception {
        // the questionnaire's plan (goal 0: plan 301, whose first course 101 is the free trial)
        Map<String, Object> answers = new HashMap<>();
        answers.put("goal", 0);
        // call() blocks until the plan answer arrives and fails if none comes. my_plan_id is read
        // as a string to compare it with the finish page's params.
        JsonObject plan = call(cb -> ApiManager.getInstance().createNewUserPlan("questionnaire", answers, cb));
        String myPlanId = plan.get("my_plan_id").getAsString();

        assertTrue(SchemeRouter2.skipTo(RuntimeEnvironment.getApplication(), "spax://course_player?id=101", "test"));
        // The router was given the application as context, so the started intent is read from the
        // application's shadow.
        LivingRoomActivity room = build(LivingRoomActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // isOpen is a static flag on the room activity, polled for at most 50 rounds of idle().
        for (int i = 0; i < 50 && !LivingRoomActivity.isOpen; i++) {
            idle();
        }
        assertTrue(LivingRoomActivity.isOpen);
        // 15 of the class's 20 minutes, then back: the end-workout prompt, confirmed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        room.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("再坚持一会儿就可以获得奖励啦，确定退出吗", ((TextView) prompt.findViewById(R.id.note_text)).getText().toString());
        // The view_9 button in the prompt confirms ending the class.
        prompt.findViewById(R.id.view_9).performClick();
        Intent result = nextStarted(room);
        assertEquals(SportResultActivity.class.getName(), result.getComponent().getClassName());
        ResultStartParams params = (ResultStartParams) result.getSerializableExtra("start_params");
        // The record is fetched by the id from the result screen's params, which proves the upload
        // reached the server.
        JsonObject kept = call(cb -> ApiManager.getInstance().getRenviLio(params.getId(), cb));
        assertEquals(101, kept.get("course_id").getAsInt());
        assertTrue(kept.get("seconds").getAsInt() >= 15 * 60);

        // the record screen opens the plan's course-finish page, which carries the plan ids
        SportResultActivity record = build(SportResultActivity.class, result);
        // The record screen is expected to start the finish page on its own, without any tap.
        Intent finish = nextStarted(record);
        assertEquals(CourseFinishActivity.class.getName(), finish.getComponent().getClassName());
        CourseFinishStartParams finishParams = (CourseFinishStartParams) finish.getSerializableExtra("startParams");
        assertEquals("301", finishParams.getPlanId());
        assertEquals(myPlanId, finishParams.getMyPlanId());
        assertEquals(101L, finishParams.getCourseId());

        // the page shows the server's answer; its button leads to the offer for one leaving unpaid
        CourseFinishActivity page = build(CourseFinishActivity.class, finish);
        // The button gets its listener only after the server's answer, so its presence shows that
        // loading has finished.
        for (int i = 0; i < 50 && !page.findViewById(R.id.primary_text).hasOnClickListeners(); i++) {
            idle();
        }
        assertFalse(page.isFinishing());
        page.findViewById(R.id.primary_text).performClick();
        assertEquals(MoneyBack1Activity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The tap both starts the offer page and finishes the finish page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void classIsRatedFromTheRecordsAndTheRatingKept() throws Exception {
        // a class played in the room and ended there: the room's own upload
        assertTrue(SchemeRouter2.skipTo(RuntimeEnvironment.getApplication(), "spax://course_player?id=101", "test"));
        LivingRoomActivity room = build(LivingRoomActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        for (int i = 0; i < 50 && !LivingRoomActivity.isOpen; i++) {
            idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        room.onBackPressed();
        // view_9 confirms the end-workout prompt, as in the first test.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.view_9).performClick();
        String id = ((ResultStartParams) nextStarted(room).getSerializableExtra("start_params")).getId();
        JsonObject kept = call(cb -> ApiManager.getInstance().getRenviLio(id, cb));
        assertEquals("playback", kept.get("type").getAsString());
        // A non-empty start_time shows that the upload stored when the class began.
        assertFalse(kept.get("start_time").getAsString().isEmpty());

        AlnoTiaActivity records = build(AlnoTiaActivity.class,
                SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://activities", ""));
        RecyclerView list = null;
        // Waits until the list has at least three rows. The list == null guard keeps the first
        // list found, so later rounds only re-check its count.
        for (int i = 0; i < 100 && (list == null || list.getAdapter().getItemCount() < 3); i++) {
            idle();
            for (Fragment page : records.getSupportFragmentManager().getFragments()) {
                if (page instanceof AlnoTiaFragment && list == null && page.getView() != null) {
                    list = page.getView().findViewById(R.id.recyclerView);
                }
            }
        }
        layout(list);
        // Index 2 is the third row, which the wait above guaranteed exists.
        View rate = list.getChildAt(2).findViewById(R.id.feedbackButton);
        assertTrue("the class asks for a rating", rate.isShown());
        rate.performClick();
        // The rating screen is started for a result, so it is read from the queue of
        // started-for-result intents.
        Intent intent = shadowOf(records).getNextStartedActivityForResult().intent;
        assertEquals(CourseEvaluationActivity.class.getName(), intent.getComponent().getClassName());

        CourseEvaluationActivity rating = build(CourseEvaluationActivity.class, intent);
        TextView title = rating.findViewById(R.id.tv_course_name_below);
        // The title is filled in after the course loads, so the loop waits for that exact text.
        for (int i = 0; i < 50 && !"晨间慢跑 20 分钟".equals(title.getText().toString()); i++) {
            idle();
        }
        assertEquals("晨间慢跑 20 分钟", title.getText().toString());
        assertEquals("周教练 · L1", ((TextView) rating.findViewById(R.id.tv_course_desc)).getText().toString());
        // Laying out the decor view makes both rating lists bind their options, so getChildAt can
        // find them.
        layout(rating.getWindow().getDecorView());
        // 特别赞 for the coach, 刚刚好 for the workout
        ((RecyclerView) rating.findViewById(R.id.card_coach).findViewById(R.id.mRv)).getChildAt(2).performClick();
        ((RecyclerView) rating.findViewById(R.id.card_feel).findViewById(R.id.mRv)).getChildAt(2).performClick();
        rating.findViewById(R.id.tv_submit).performClick();
        Intent next = nextStarted(rating);
        assertEquals(SportResultActivity.class.getName(), next.getComponent().getClassName());
        // Submitting both starts the record screen and sets RESULT_OK for the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(rating).getResultCode());

        JsonObject rated = call(cb -> ApiManager.getInstance().getCourseFeedback(id, cb));
        JsonObject feedback = rated.getAsJsonObject("feedback");
        // The option at index 2 is stored as "3". The music card was never touched and reads "0".
        assertEquals("3", feedback.get("feel_coach").getAsString());
        assertEquals("0", feedback.get("feel_music").getAsString());
        assertEquals("3", feedback.get("feel").getAsString());
    }

    /**
     * Asserts that the intent is not null, runs the activity's setup, and records its controller
     * for tearDown.
     */
    private <T extends Activity> T build(Class<T> type, Intent intent) {
        assertNotNull(intent);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Polls the activity's started intents for at most 100 rounds of idle(), and fails if none
     * appears.
     */
    private static Intent nextStarted(Activity from) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    /**
     * Gives the view a 1080 by 20000 size, tall enough that every row used here gets a bound view.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    /**
     * Lets a lambda pass the callback to any ApiManager method that answers with a JsonObject.
     */
    interface Call {
        void run(ResponseCallback<JsonObject> callback);
    }

    /**
     * Waits at most 100 rounds for a success. Unlike the other tests' helpers, it fails at once if
     * onFailed leaves no answer.
     */
    private static JsonObject call(Call call) throws InterruptedException {
        AtomicReference<JsonObject> answer = new AtomicReference<>();
        call.run(new ResponseCallback<JsonObject>() {
            @Override public void onSucceed(int code, String msg, JsonObject data) { answer.set(data); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            idle();
        }
        assertNotNull(answer.get());
        return answer.get();
    }

    /**
     * A single round of 100 ms of looper time and 20 ms of sleep, so callers loop on it
     * themselves.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}

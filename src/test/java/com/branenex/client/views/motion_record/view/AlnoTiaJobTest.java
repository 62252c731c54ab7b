package com.branenex.client.views.motion_record.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branenex.client.R;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.models.pojo.SportData;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.sportresult.SportResultActivity;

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
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;

/** The activity records (spax://activities) list the account's uploaded workout, its totals and monthly statistics; each sport tab its own workouts. */
@RunWith(RobolectricTestRunner.class)
public class AlnoTiaJobTest {

    private BackendServer server;
    /**
     * Null until a test builds the activity; tearDown only tears it down when set.
     */
    private ActivityController<AlnoTiaActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager api = ApiManager.getInstance();
        api.init(RuntimeEnvironment.getApplication());
        // Drops the singleton's current account, so a new one is created for this test.
        api.clearAccount();
        // Carries the user out of the sign-up callback; it stays null if sign-up fails, and
        // handleLogin then gets null.
        AtomicReference<RespLoginUser> login = new AtomicReference<>();
        api.createUser(new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser user) { login.set(user); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        // Up to 100 rounds of idle() for the sign-up answer to come back.
        for (int i = 0; i < 100 && login.get() == null; i++) {
            idle();
        }
        api.handleLogin(login.get());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void listsTheUploadedWorkoutWithTotalsAndOpensIt() throws Exception {
        SportData run = new SportData();
        run.setTitle("自由跑");
        run.setType("run");
        // The expected texts below come from these values: 1800 s / 60 = 30 minutes, a distance of
        // 5000 shown as "5.00", and 320 shown as "320 kcal".
        run.setSeconds(1800);
        run.setDistance(5000);
        run.setCalorie(320);
        // Set only on success; the wait below makes sure the backend holds the workout before the
        // records ask for it.
        AtomicReference<Object> kept = new AtomicReference<>();
        ApiManager.getInstance().saveSportData(run, new ResponseCallback<Object>() {
            @Override public void onSucceed(int code, String msg, Object o) { kept.set(o); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && kept.get() == null; i++) {
            idle();
        }

        // getDestIntent only builds the intent for the link, so the activity is built from it here
        // rather than started by the router.
        Intent intent = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://activities", "");
        controller = Robolectric.buildActivity(AlnoTiaActivity.class, intent).setup();
        AlnoTiaActivity activity = controller.get();
        RecyclerView list = null;
        // The first AlnoTiaFragment with a view supplies the list, which is kept from then on,
        // while the rounds go on until it holds at least three items.
        for (int i = 0; i < 100 && (list == null || list.getAdapter().getItemCount() < 3); i++) {
            idle();
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (page instanceof AlnoTiaFragment && list == null && page.getView() != null) {
                    list = page.getView().findViewById(R.id.recyclerView);
                }
            }
        }
        assertNotNull(list);
        // A height of 20000 lets all three rows lay out at once, so getChildAt(0..2) lines up with
        // adapter positions 0..2.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // the cards row with the account's totals, the month header, the workout
        assertEquals(3, list.getAdapter().getItemCount());
        View card = list.getChildAt(0);
        View row = list.getChildAt(2);
        // 1800 s / 60 = 30, with the unit in minutes.
        assertEquals("30", ((TextView) card.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("分钟", ((TextView) card.findViewById(R.id.tv_unit)).getText().toString());
        assertEquals("自由跑", ((TextView) row.findViewById(R.id.resultTitle)).getText().toString());
        // 5000 appears as "5.00", two decimals.
        assertEquals("5.00", ((TextView) row.findViewById(R.id.resultDistance)).getText().toString());
        assertEquals("320 kcal", ((TextView) row.findViewById(R.id.resultCalorie)).getText().toString());

        // the totals' details: twelve weeks of minutes, this week's bar holding the workout's 30
        card.findViewById(R.id.tv_details).performClick();
        TextView max = null;
        // Up to 50 rounds for the sheet tagged "details" to show with a non-empty maximum; max
        // stays null if the sheet never appears.
        for (int i = 0; i < 50 && (max == null || max.getText().toString().equals("")); i++) {
            idle();
            Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("details");
            max = sheet == null || sheet.getView() == null ? null : sheet.getView().findViewById(R.id.tv_statistics_details_max);
        }
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("details") instanceof StatisticsDetailsFragment);
        // The largest bar is 30, the workout's 30 minutes in the current week.
        assertEquals("30", max.getText().toString());

        // A row tap starts SportResultActivity with a ResultStartParams under "start_params" that
        // carries the workout's title.
        row.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SportResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("自由跑", ((ResultStartParams) next.getSerializableExtra("start_params")).getTitle());
    }

    /** The statistics sheet closed before its weeks arrive: their late answer is dropped. */
    @Test
    public void theSheetClosedBeforeItsWeeksArriveStaysClosed() throws Exception {
        controller = Robolectric.buildActivity(AlnoTiaActivity.class,
                SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://activities", "")).setup();
        // showNow commits at once, so the sheet's view is available on the next line.
        StatisticsDetailsFragment sheet = StatisticsDetailsFragment.newInstance();
        sheet.showNow(controller.get().getSupportFragmentManager(), "details");
        // Closed before any idle, so the request for the weeks is still unanswered.
        sheet.getView().findViewById(R.id.iv_statistics_details_close).performClick();
        // Applies the pending dismissal right away.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        // Twenty rounds give the late answer time to arrive; if it brought the sheet back, the
        // lookup below would find it.
        for (int i = 0; i < 20; i++) {
            idle();
        }
        assertEquals(null, controller.get().getSupportFragmentManager().findFragmentByTag("details"));
    }

    @Test
    public void aSportTabShowsThatSportsWorkouts() throws Exception {
        SportData run = new SportData();
        run.setTitle("自由跑");
        run.setType("run");
        // Only the duration is set; the tab test needs no distance or calories.
        run.setSeconds(1800);
        AtomicReference<Object> kept = new AtomicReference<>();
        ApiManager.getInstance().saveSportData(run, new ResponseCallback<Object>() {
            @Override public void onSucceed(int code, String msg, Object o) { kept.set(o); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && kept.get() == null; i++) {
            idle();
        }
        Intent intent = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://activities", "");
        controller = Robolectric.buildActivity(AlnoTiaActivity.class, intent).setup();
        AlnoTiaActivity activity = controller.get();
        // The first child of the tab layout is taken as the strip that holds the tab labels; the
        // loop waits until there are at least three.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.motion_record_tabLayout)).getChildAt(0);
        for (int i = 0; i < 100 && tabs.getChildCount() < 3; i++) {
            idle();
        }

        // the free-sport tab turns the pager to the free workouts, its label grows; back to all, the free one shrinks
        TextView free = (TextView) tabs.getChildAt(2);
        assertEquals("自由运动", free.getText().toString());
        free.performClick();
        idle();
        ViewPager pager = activity.findViewById(R.id.vp_motion_record);
        // Tab index 2 maps to pager page 2.
        assertEquals(2, pager.getCurrentItem());
        // The tap gives the label an animation, the growth the comment above describes.
        assertNotNull(free.getAnimation());
        RecyclerView list = null;
        for (int i = 0; i < 100 && (list == null || list.getAdapter().getItemCount() < 3); i++) {
            idle();
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                // Picks the fragment whose "page_type" argument is "free"; the reference is
                // replaced on each match, so the last match found wins.
                if (page.getView() != null && "free".equals(page.getArguments().getString("page_type"))) {
                    list = page.getView().findViewById(R.id.recyclerView);
                }
            }
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("自由跑", ((TextView) list.getChildAt(2).findViewById(R.id.resultTitle)).getText().toString());

        // Kept so the shrink started by returning to the first tab can be told apart as a new
        // Animation object.
        Animation grown = free.getAnimation();
        tabs.getChildAt(0).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(free.getAnimation() != grown);
    }

    /**
     * Advances the main looper by 100 ms and runs what falls due, then sleeps 20 ms so the local
     * server's answers on other threads can arrive.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}

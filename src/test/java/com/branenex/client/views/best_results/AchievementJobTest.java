/*
 * Checks the records screen, the achievement details and the share card against a stub backend;
 * setUp logs in a newly created account. Every screen is opened through open(). It checks that the
 * intent names the expected activity, builds the activity and keeps its controller in screens, so
 * tearDown can close them all before stopping the server. The first test saves one run and follows
 * it from records to share card; the second stops the server first to see how the share card
 * handles a failed fetch.
 */
package com.branenex.client.views.best_results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.SportData;
import com.branenex.client.models.resp.RespLoginUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;

/** A best result on the records screen opens its achievement, whose share button opens the share card. */
@RunWith(RobolectricTestRunner.class)
public class AchievementJobTest {

    private BackendServer server;
    /**
     * Filled by open() and walked by tearDown in opening order.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Taken from the login answer so the share card's nickname can be compared with it.
     */
    private String nickName;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager api = ApiManager.getInstance();
        api.init(RuntimeEnvironment.getApplication());
        // clearAccount before createUser leaves the records screen with only what this test saves.
        api.clearAccount();
        AtomicReference<RespLoginUser> login = new AtomicReference<>();
        api.createUser(new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser user) { login.set(user); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        // The loop stops as soon as the callback has set the user, or after 100 idle() calls.
        for (int i = 0; i < 100 && login.get() == null; i++) {
            idle();
        }
        api.handleLogin(login.get());
        nickName = login.get().getUser().getNickName();
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void bestFiveKilometresOpensItsAchievementAndShareCard() throws Exception {
        // A 5000 m run in 1800 s covers exactly the 5 km distance, so the 5 km row shows 1800 s as
        // 30:00 while the 10 km row stays empty.
        SportData run = new SportData();
        run.setTitle("自由跑");
        run.setType("run");
        run.setSeconds(1800);
        run.setDistance(5000);
        run.setCalorie(320);
        AtomicReference<Object> kept = new AtomicReference<>();
        // Saved before the records screen opens, so that screen's first load already includes the
        // run.
        ApiManager.getInstance().saveSportData(run, new ResponseCallback<Object>() {
            @Override public void onSucceed(int code, String msg, Object o) { kept.set(o); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && kept.get() == null; i++) {
            idle();
        }

        // start() is given the application context, so the started intent is read from the
        // application's shadow rather than from an activity's.
        BestResultActivity.start(RuntimeEnvironment.getApplication());
        Activity records = open(BestResultActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TextView summary = records.findViewById(R.id.summary_tv);
        // The summary fills in only once the records request answers; polling its text avoids a
        // fixed wait.
        for (int i = 0; i < 100 && summary.getText().length() == 0; i++) {
            idle();
        }
        assertEquals("你在SPAX坚持锻炼了1天", summary.getText().toString());
        RecyclerView list = records.findViewById(R.id.result_list);
        // Laid out 8000 px tall so all eight rows get child views. With the list scrolled to the
        // top, getChildAt(n) is then adapter position n.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        // 1, 3, 5, 10 km, half and full marathon, farthest, longest
        assertEquals(8, list.getAdapter().getItemCount());
        View fiveKm = list.getChildAt(2);
        assertEquals("30:00", ((TextView) fiveKm.findViewById(R.id.record)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.empty).getVisibility());

        // a result not yet reached (10 km) opens nothing; the 5 km one opens its achievement
        list.getChildAt(3).performClick();
        assertNull(shadowOf(records).getNextStartedActivity());
        fiveKm.performClick();
        Activity details = open(AchievementDetailsActivity.class, shadowOf(records).getNextStartedActivity());
        assertEquals("5公里最快用时", ((TextView) details.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("30:00", ((TextView) details.findViewById(R.id.record_tv)).getText().toString());
        // The run carries no date of its own, so its achievement date is expected to be today's,
        // formatted with dots.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new Date()) + " 达成",
                ((TextView) details.findViewById(R.id.date_tv)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.detail_tv).getVisibility());

        details.findViewById(R.id.share_btn).performClick();
        Activity share = open(RecordShareActivity.class, shadowOf(details).getNextStartedActivity());
        assertEquals("30:00", ((TextView) share.findViewById(R.id.tv_record_value)).getText().toString());
        assertEquals("5公里最快用时", ((TextView) share.findViewById(R.id.tv_achieve)).getText().toString());
        assertEquals(nickName, ((TextView) share.findViewById(R.id.txt_nickname)).getText().toString());
    }

    /** A scanned record's share card (an id only) whose record can't be fetched: its share still sends the card. */
    @Test
    public void shareCardWithoutItsRecordStillShares() throws Exception {
        server.stop();
        Activity share = open(RecordShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordShareActivity.class).putExtra("id", "1"));
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
        }
        assertEquals("数据请求失败", ShadowToast.getTextOfLatestToast());

        // After the click the latest toast is still the failure message and the screen is not
        // finishing, so sharing neither closes the card nor reports anything else.
        share.findViewById(R.id.iv_share_wx).performClick();
        assertEquals("数据请求失败", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());
    }

    /**
     * Asserts that an intent was started and names the expected type before building it, so a
     * wrong screen fails here and not later as a missing view.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /**
     * One step only: 100 ms of looper time and 20 ms of real time. Callers loop it up to 100 times
     * while they wait.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}

/*
 * Tests the camp rank reached from camp 402's detail page and the rank page on its own, against a
 * stub server started for each test. setUp only points ApiManager at the server and clears the
 * account. Each test signs accounts in and up through loginAndSignUp, and the last one signed in
 * is the account the pages show. The first test moves the server's calendar into the camp's run so
 * the detail shows the rank row. The second test leaves the rank page before the server answers
 * it.
 */
package com.branenex.client.views.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;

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
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;

/**
 * Two accounts sign up for camp 402; once it runs, the second one's camp detail (spax://camps)
 * shows its place and the rank row opens TrainingRankActivity, which shows the server's rank.
 */
@RunWith(RobolectricTestRunner.class)
public class CampRankJobTest {

    private BackendServer server;
    /**
     * Activities started through start, destroyed in tearDown. The second test builds its page
     * directly and destroys it itself, so it is not listed here.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().init(RuntimeEnvironment.getApplication());
        // No sign-in here, because the first test needs two accounts.
        ApiManager.getInstance().clearAccount();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void campDetailRankRowOpensTheCampRank() throws Exception {
        RespLoginUser first = loginAndSignUp(402);
        // Sign-up order decides the ranking: the first account takes place 1, and me, signed in
        // last and so the current account, takes place 2.
        RespLoginUser me = loginAndSignUp(402);
        // the camp starts on 2030-06-03: let the server's calendar reach its third day
        server.passDays(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2030, 6, 5)));

        Intent intent = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://camps?id=402", "");
        TrainingPlanDetailActivity camp = start(TrainingPlanDetailActivity.class, intent);
        assertEquals("进行中", camp.binding.tvStatus.getText().toString());
        assertEquals(View.VISIBLE, camp.binding.llRank.getVisibility());
        // tvRankTitle holds the current account's place, which is 2 because it signed up second.
        assertEquals("2", camp.binding.tvRankTitle.getText().toString());

        camp.binding.llRank.performClick();
        Intent next = shadowOf(camp).getNextStartedActivity();
        assertEquals(TrainingRankActivity.class.getName(), next.getComponent().getClassName());
        TrainingRankActivity rank = start(TrainingRankActivity.class, next);
        assertEquals(me.getUser().getNickName(), ((TextView) rank.findViewById(R.id.mine_name)).getText().toString());
        assertEquals("当前排名2", ((TextView) rank.findViewById(R.id.mine_current_rank)).getText().toString());

        RecyclerView list = rank.findViewById(R.id.recycler_view_2);
        // A RecyclerView creates child views only when it is laid out, so it is measured and laid
        // out by hand before getChildAt is used. 4000 px high leaves room for all three rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Three items: a title row at position 0 that carries the member count, then one row per
        // member.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("训练营排行榜（2人）", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // Rows follow sign-up order: position 1 is the first account, position 2 is me.
        assertEquals(first.getUser().getNickName(), nickAt(list, 1));
        assertEquals(me.getUser().getNickName(), nickAt(list, 2));
    }

    /** Leaving the camp rank before its list arrives: the late answer is dropped. */
    @Test
    public void leavingTheCampRankBeforeItsListArrives() throws Exception {
        loginAndSignUp(402);
        Intent intent = TrainingRankActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 402, "", 0);
        ActivityController<TrainingRankActivity> rank;
        // the server answers only once the page is left
        synchronized (server) {
            rank = Robolectric.buildActivity(TrainingRankActivity.class, intent).setup();
            rank.pause().stop().destroy();
        }
        // the same list asked again: once it is answered, the page's own answer has come too
        AtomicReference<Object> again = new AtomicReference<>();
        ApiManager.getInstance().getCampRank(new ResponseCallback<Object>() {
            @Override public void onSucceed(int code, String msg, Object o) { again.set(o); }
            // The reference is filled on failure too, so the wait ends whether the request
            // succeeds or fails.
            @Override public void onFailed(int code, String msg, Object o) { again.set(msg); }
        }, 402);
        for (int i = 0; i < 100 && again.get() == null; i++) {
            idle();
        }
        // One more idle runs the page's own late answer on the main looper. The test passes only
        // if delivering it to the destroyed page throws nothing.
        idle();
        assertTrue(rank.get().isDestroyed());
    }

    private static String nickAt(RecyclerView list, int position) {
        // Reads the nickname from the row's child view at the given position, so the list must
        // already be laid out.
        return ((TextView) list.getChildAt(position).findViewById(R.id.item_rank_nickname)).getText().toString();
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Each call creates a new account and makes it the current one through handleLogin, then signs
     * it up. The returned login lets callers compare nicknames.
     */
    private static RespLoginUser loginAndSignUp(int campId) throws Exception {
        ApiManager api = ApiManager.getInstance();
        AtomicReference<RespLoginUser> login = new AtomicReference<>();
        api.createUser(new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser user) { login.set(user); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && login.get() == null; i++) {
            idle();
        }
        api.handleLogin(login.get());
        AtomicReference<Object> signedUp = new AtomicReference<>();
        api.signUpCamp(campId, new ResponseCallback<Object>() {
            @Override public void onSucceed(int code, String msg, Object o) { signedUp.set(o); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && signedUp.get() == null; i++) {
            idle();
        }
        // Fails here if the sign-up is never answered, before any page is opened.
        assertNotNull(signedUp.get());
        return login.get();
    }

    private static void idle() throws InterruptedException {
        // Each call moves the main looper 1 s forward, with real sleeps so answers from other
        // threads can get posted.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

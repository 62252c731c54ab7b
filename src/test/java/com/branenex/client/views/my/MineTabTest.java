/*
 * Drives the main screen's mine tab against a local BackendServer. Each test signs in, or stays
 * signed out, uploads what it needs, then builds MainActivity, clicks the tab and reads the
 * MineFragment found under the tag "MineFragment". Started screens are read from Robolectric's
 * record of started intents, and the record is cleared before each click whose target is checked.
 * The looper is pumped with idle() after every step that waits on the backend.
 */
package com.branenex.client.views.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.login.LoginActivity;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.views.pay.PaidOrders;
import com.branenex.client.views.promotion.vipcenter.VipCenterActivity;
import com.google.gson.JsonObject;

/** The mine tab of the main screen shows the signed-in account and opens the settings. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * A new server per test, so counts and rankings include only accounts made in that test.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        // The host is written after applyConfig, so it ends up as the server's address, and the
        // token is blanked for a fresh account.
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        // MainActivity is built directly rather than tracked, so only the server is stopped here.
        server.stop();
    }

    @Test
    public void mineTabShowsTheAccountAndOpensSettings() throws Exception {
        RespLoginUser user = login();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The tab click adds the fragment; idle() lets it load the account before its views are
        // read.
        main.findViewById(R.id.mine_tab).performClick();
        idle();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("MineFragment");
        assertNotNull(mine);
        int id = user.getUser().getId();
        // A new account's nickname is "用户" followed by its id; an id of 42 reads "用户42".
        assertEquals("用户" + id, ((TextView) mine.requireView().findViewById(R.id.nickname)).getText().toString());

        // Drops intents started while the main screen set up, so the next one read is the settings
        // click's.
        shadowOf(main).clearNextStartedActivities();
        mine.requireView().findViewById(R.id.settings).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The tab's three counts come from what the account did: the days it trained (yesterday and today), the medals
     * its workouts earned (the first workout, an hour in all) and its place in this week's ranking (behind an
     * account that trained longer).
     */
    @Test
    public void mineTabCountsTrainingDaysMedalsAndWeekRank() throws Exception {
        // The first account trains 90 minutes today. The second account, signed in from then on,
        // trains 40 minutes yesterday and 30 today: two days, 70 minutes in all. That is behind
        // 90, so it ranks second.
        login();
        workout(90 * 60, LocalDate.now());
        login();
        workout(40 * 60, LocalDate.now().minusDays(1));
        workout(30 * 60, LocalDate.now());
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.mine_tab).performClick();
        idle();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("MineFragment");
        assertEquals("2", ((TextView) mine.requireView().findViewById(R.id.total_days)).getText().toString());
        assertEquals("徽章 2", ((TextView) mine.requireView().findViewById(R.id.medal_count)).getText().toString());
        assertEquals("第 2 名", ((TextView) mine.requireView().findViewById(R.id.rank_text)).getText().toString());
    }

    /**
     * A member who paid for a month (连续包月会员) reads on the mine tab until when its membership runs, a month from
     * its order; the member centre, opened by the app's payment link, shows the same end.
     */
    @Test
    public void memberReadsTheEndOfItsMembership() throws Exception {
        login();
        // The payment is made on the server before the main screen is built, so the tab reads the
        // membership on its first load.
        PaidOrders.pay(server, "9");
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.mine_tab).performClick();
        idle();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("MineFragment");
        // plusMonths keeps the day of the month but clamps to the month's end, so an order on
        // January 31 ends on the last day of February.
        String end = "有效期至" + LocalDate.now().plusMonths(1).format(DateTimeFormatter.ofPattern("yyyy.MM.dd"));
        assertEquals(end, ((TextView) mine.requireView().findViewById(R.id.vip_subtitle)).getText().toString());

        shadowOf(main).clearNextStartedActivities();
        // The third argument names the page the link was followed from; the member centre is built
        // from the intent the router started.
        SchemeRouter2.skipTo(main, "spax://payment", "我的页面");
        FragmentActivity vip = Robolectric.buildActivity(VipCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        TextView centre = vip.findViewById(R.id.actionText);
        // isShown also needs every ancestor visible and the view attached, so a hidden parent
        // fails this too.
        assertTrue(centre.isShown());
        assertEquals(end, centre.getText().toString());
    }

    /** Uploads a workout of the signed-in account that started on that day, as the record screens send it. */
    private static void workout(int seconds, LocalDate day) throws Exception {
        Map<String, Object> report = new HashMap<>();
        report.put("seconds", seconds);
        // LocalDate prints as year-month-day, so the field reads as that day at a fixed 08:00.
        report.put("start_time", day + " 08:00:00");
        final boolean[] done = new boolean[1];
        ApiManager.getInstance().submitSport(report, new ResponseCallback<JsonObject>() {
            @Override
            public void onSucceed(int code, String msg, JsonObject data) {
                // done is set on success and on failure alike, so the wait ends either way and a
                // failed upload shows up only in the counts asserted later.
                done[0] = true;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                done[0] = true;
            }
        });
        // Waits up to 100 idle rounds for either callback.
        for (int i = 0; !done[0] && i < 100; i++) {
            idle();
        }
    }

    /** No account yet: the login prompt tries one-key login, which isn't available, and falls back to the login screen. */
    @Test
    public void loginPromptFallsBackToTheLoginScreen() throws Exception {
        // No login: setUp blanked the token, so the tab shows its signed-out content.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.mine_tab).performClick();
        idle();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("MineFragment");
        shadowOf(main).clearNextStartedActivities();
        mine.requireView().findViewById(R.id.expanded_content_not_login).performClick();
        idle();
        // One-key login can't run here, so the prompt shows this toast and then starts the login
        // screen.
        assertEquals("一键登录失败切换到其他登录方式", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    private static RespLoginUser login() throws Exception {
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
        // Waits up to 100 idle rounds for the new account; a failure hands null on.
        for (int i = 0; user[0] == null && i < 100; i++) {
            idle();
        }
        ApiManager.getInstance().handleLogin(user[0]);
        return user[0];
    }

    private static void idle() throws InterruptedException {
        // Each round moves the main looper 100 ms and sleeps 20 ms real time so replies from other
        // threads can post.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

package com.branenex.client.views.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.PermissionUtils;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;

/**
 * The medal page lists the backend's medals, lights the ones the account's workouts earned, opens a kind's
 * detail, and an earned medal is shared from there as a card that saves to the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class MedalsJobTest {

    /**
     * A new stub server per test; setUp points ApiManager.apiHost at its address, so every
     * ApiManager call in the test reaches it.
     */
    private BackendServer server;
    /**
     * Holds every activity built through open so tearDown can end each one; host activities built
     * directly are not in it. JUnit makes a new test instance per method, so the list starts empty
     * each time.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        // ApiManager is a shared singleton, so its config, host and token are set again for every
        // test instead of being left over from the last one.
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        // Starts with an empty token; login later calls handleLogin with the new account.
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            // Each controller runs through pause, stop and destroy before the server it talks to
            // is stopped below.
            c.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Follows the preview path: the box with one ball, the kind list, the kind's detail for the
     * logged-in uid, then the share card and its save-to-phone button.
     */
    @Test
    public void firstWorkoutEarnsAMedalShownInTheBox() throws Exception {
        RespLoginUser user = login();
        workout();

        // A plain activity is only a context to launch from; Robolectric does not start the
        // launched screen, so the intent is taken from the host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MedalsPreviewActivity.launch(host);
        MedalsPreviewActivity medals = open(MedalsPreviewActivity.class, shadowOf(host).getNextStartedActivity());

        assertEquals("我的徽章", ((TextView) medals.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // balls walks the whole view tree, so exactly one tagged icon means one medal is lit.
        assertEquals(1, balls(medals.findViewById(R.id.poolBallView)));
        RecyclerView list = medals.findViewById(R.id.rv_course);
        // Four entries, as served by the stub data; the wall test shows the same total as "1 / 4".
        assertEquals(4, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("初次运动", ((TextView) first.findViewById(R.id.title_view)).getText().toString());

        first.performClick();
        Intent detail = shadowOf(medals).getNextStartedActivity();
        assertEquals(MedalsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first entry opens its detail as the "times" kind, with the uid passed as a string
        // rather than a number.
        assertEquals("times", detail.getStringExtra("page_type_string"));
        assertEquals(String.valueOf(user.getUser().getId()), detail.getStringExtra("uid"));

        // The medal was earned by workout() in this same test, so its date is today's, formatted
        // yyyy.MM.dd as the screens show it.
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        MedalsDetailActivity kind = open(MedalsDetailActivity.class, detail);
        assertEquals(today + "获得", ((TextView) kind.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.VISIBLE, kind.findViewById(R.id.iv_share).getVisibility());
        kind.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(kind).getNextStartedActivity();
        assertEquals(MedalsShareOutActivity.class.getName(), share.getComponent().getClassName());

        MedalsShareOutActivity card = open(MedalsShareOutActivity.class, share);
        assertEquals(user.getUser().getNickName(), ((TextView) card.findViewById(R.id.tv_medal_nick_name)).getText().toString());
        assertEquals("初次运动", ((TextView) card.findViewById(R.id.tv_medal_title)).getText().toString());
        assertEquals(today + "获得这枚徽章", ((TextView) card.findViewById(R.id.tv_medal_date)).getText().toString());
        // Storage permissions are held before the save button is clicked, so the save runs without
        // waiting on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.STORAGE_PERMISSIONS);
        card.findViewById(R.id.tv_save_to_local_btn).performClick();
        // Gives the save time to finish and its toast time to be shown.
        idle();
        assertTrue(told("保存成功"));
    }

    /** spax://medals opens the medal wall; an earned medal's dialog offers sharing, which opens its share card. */
    @Test
    public void medalWallSharesAnEarnedMedal() throws Exception {
        RespLoginUser user = login();
        workout();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The userid query carries the logged-in account's id, so the wall shows this account's
        // medals.
        SchemeRouter2.skipTo(host, "spax://medals?userid=" + user.getUser().getId(), "test");
        MedalsActivity wall = open(MedalsActivity.class, shadowOf(host).getNextStartedActivity());
        // One earned medal out of the four the stub serves.
        assertEquals("earned of all the medals", "1 / 4", ((TextView) wall.findViewById(R.id.tv_medal_stats)).getText().toString());

        ViewPager pages = wall.findViewById(R.id.vp_pager);
        assertEquals("运动次数", pages.getAdapter().getPageTitle(0).toString());
        // Child 0 of the pager is taken as the first page, the one titled 运动次数.
        RecyclerView grid = pages.getChildAt(0).findViewById(R.id.recyclerView);
        // RecyclerView creates no view holders until it is measured and laid out; without these
        // two lines findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("初次运动", ((TextView) first.findViewById(R.id.title_view)).getText().toString());
        first.performClick();
        // The click on an item shows a dialog; the latest one is that medal's.
        Dialog shown = ShadowDialog.getLatestDialog();
        View share = shown.findViewById(R.id.view_medal_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();

        // The share card is started from the wall itself, so its intent is read from the wall's
        // shadow.
        Intent next = shadowOf(wall).getNextStartedActivity();
        assertEquals(ShareMedalActivity.class.getName(), next.getComponent().getClassName());
        ShareMedalActivity card = open(ShareMedalActivity.class, next);
        assertEquals("初次运动", ((TextView) card.findViewById(R.id.tv_medal_title)).getText().toString());
        assertEquals(user.getUser().getNickName(), ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
    }

    /** After the account's own medal wall, another user's wall shows that user's earned medal. */
    @Test
    public void anotherUsersWallShowsTheirMedals() throws Exception {
        // The first account earns the medal; the second login makes the other account the current
        // one, and it has no workout.
        RespLoginUser other = login();
        workout();
        RespLoginUser user = login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeRouter2.skipTo(host, "spax://medals?userid=" + user.getUser().getId(), "test");
        // The current account's own wall is opened first, so the other user's wall is the second
        // one opened in this app run.
        open(MedalsActivity.class, shadowOf(host).getNextStartedActivity());

        SchemeRouter2.skipTo(host, "spax://medals?userid=" + other.getUser().getId(), "test");
        MedalsActivity wall = open(MedalsActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView grid = ((ViewPager) wall.findViewById(R.id.vp_pager)).getChildAt(0).findViewById(R.id.recyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("初次运动", ((TextView) first.findViewById(R.id.title_view)).getText().toString());
        first.performClick();
        // The share control is visible only for an earned medal, so here it proves the other
        // user's medal is lit even though the logged-in account earned none.
        assertEquals("earned, so it can be shared", View.VISIBLE,
                ShadowDialog.getLatestDialog().findViewById(R.id.view_medal_share).getVisibility());
    }

    /** Opened again, the wall shows the medals it kept from the first visit. */
    @Test
    public void wallOpenedAgainShowsItsKeptMedals() throws Exception {
        RespLoginUser user = login();
        workout();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeRouter2.skipTo(host, "spax://medals?userid=" + user.getUser().getId(), "test");
        // First visit; the second open below must show the same pages again.
        open(MedalsActivity.class, shadowOf(host).getNextStartedActivity());

        SchemeRouter2.skipTo(host, "spax://medals?userid=" + user.getUser().getId(), "test");
        MedalsActivity wall = open(MedalsActivity.class, shadowOf(host).getNextStartedActivity());
        ViewPager pages = wall.findViewById(R.id.vp_pager);
        assertNotNull("the wall has its pages", pages.getAdapter());
        assertEquals("运动次数", pages.getAdapter().getPageTitle(0).toString());
    }

    /** A medal earned after the wall was first opened is lit when the wall is opened again. */
    @Test
    public void medalEarnedAfterAVisitShowsOnTheNext() throws Exception {
        RespLoginUser user = login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeRouter2.skipTo(host, "spax://medals?userid=" + user.getUser().getId(), "test");
        // The wall is first opened before any workout, so nothing is earned yet at that point.
        open(MedalsActivity.class, shadowOf(host).getNextStartedActivity());
        // The medal is earned only now, between the two visits.
        workout();

        SchemeRouter2.skipTo(host, "spax://medals?userid=" + user.getUser().getId(), "test");
        MedalsActivity wall = open(MedalsActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView grid = ((ViewPager) wall.findViewById(R.id.vp_pager)).getChildAt(0).findViewById(R.id.recyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Clicks the first medal, 初次运动, which the workout has now earned.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("earned, so it can be shared", View.VISIBLE,
                ShadowDialog.getLatestDialog().findViewById(R.id.view_medal_share).getVisibility());
    }

    /** A ten-minute run kept by the server (the account's first workout). */
    private static void workout() throws Exception {
        // Ten minutes, given as 600 seconds, of a run titled 跑步.
        Map<String, Object> workout = new HashMap<>();
        workout.put("title", "跑步");
        workout.put("seconds", 600);
        // A one-slot array lets the anonymous callback set a result the enclosing method can read.
        final boolean[] saved = new boolean[1];
        ApiManager.getInstance().submitSport(workout, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object data) {
                saved[0] = true;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        // One idle round: one simulated second on the main looper and about 200 ms of real time
        // for the reply.
        idle();
        assertEquals(true, saved[0]);
    }

    /** Whether a toast told the user this (the app's own toasts carry their text in their view). */
    private static boolean told(String text) {
        // Checks every toast shown during the test, not just the latest, so a later toast cannot
        // hide the one wanted.
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // A toast with no custom view yields null here and goes to the fallback below.
            View view = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_toast_des1);
            // When the app's layout holds tv_toast_des1 its text is compared; otherwise
            // ShadowToast.showedToast reports whether any toast at all showed this text.
            if (view instanceof TextView ? text.contentEquals(((TextView) view).getText()) : ShadowToast.showedToast(text)) {
                return true;
            }
        }
        return false;
    }

    /** The icons the page put in the pool (tagged as balls). */
    private static int balls(View pool) {
        int n = 0;
        // Only a tag equal to Boolean.TRUE counts; a missing tag or any other value adds nothing.
        if (Boolean.TRUE.equals(pool.getTag(R.id.tag_key_poollball_icon))) {
            n++;
        }
        // Recurses into children, so nested icons count too: a parent with two tagged children and
        // no tag of its own gives 2.
        if (pool instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) pool).getChildCount(); i++) {
                n += balls(((ViewGroup) pool).getChildAt(i));
            }
        }
        return n;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // Points the intent at the given class inside this application, whatever component it
        // named before.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        // setup runs create, start and resume, so the screen is visible and has begun any loading
        // it does on start.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        // Lets the requests made while starting get their replies before the test inspects the
        // screen.
        idle();
        return c.get();
    }

    private static RespLoginUser login() throws Exception {
        final RespLoginUser[] user = new RespLoginUser[1];
        // Each call creates a new account on the stub server, so repeated calls give different
        // users.
        ApiManager.getInstance().createUser(new ResponseCallback<RespLoginUser>() {
            @Override
            public void onSucceed(int code, String msg, RespLoginUser data) {
                user[0] = data;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        // Stops as soon as the callback fills the slot, or after 100 rounds of about 200 ms real
        // time each.
        for (int i = 0; user[0] == null && i < 100; i++) {
            idle();
        }
        // Makes this account the current session, so later ApiManager calls act as this user.
        ApiManager.getInstance().handleLogin(user[0]);
        return user[0];
    }

    private static void idle() throws InterruptedException {
        // Ten rounds of 100 ms simulated time give one simulated second, while each 20 ms sleep
        // lets background threads post their replies to the looper.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

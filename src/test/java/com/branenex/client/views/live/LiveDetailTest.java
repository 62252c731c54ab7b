package com.branenex.client.views.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.models.resp.RespStatistics;

/** A live class's page as a push (spax://course_detail) opens it, and booking it there. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailTest {

    private BackendServer server;

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pushOpensTheClassAndBookingIsKept() throws Exception {
        login();
        LiveDetailActivity live = openClass("202");
        assertEquals("周末直播核心", ((TextView) live.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals("林教练", ((TextView) live.findViewById(R.id.tv_coach_name)).getText().toString());

        live.findViewById(R.id.tv_detail_subscribe).performClick();
        idle();
        // Booking brings up a sheet under the tag share, and the server's statistics for the class
        // then report it as booked.
        assertNotNull(live.getSupportFragmentManager().findFragmentByTag("share"));
        assertTrue(statistics("202").isIsSubscribed());

        // tapped again (the page takes one tap per 800 ms of the wall clock): the booking is cancelled
        for (int i = 0; ShadowToast.getTextOfLatestToast() == null && i < 10; i++) {
            live.findViewById(R.id.tv_detail_subscribe).performClick();
            idle();
        }
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
    }

    /** On a dense screen the class's main figure keeps its font size: the pixels of its dimension, not those pixels read as sp. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void mainFigureHasItsFontSizeOnADenseScreen() throws Exception {
        login();
        LiveDetailActivity live = openClass("202");
        TextView figure = live.findViewById(R.id.tv_value_main);
        assertEquals("L2", figure.getText().toString());
        // getDimension returns pixels. At xxhdpi the density is 3, so a 20 px size read again as
        // sp would come out near 60 px and fail the 0.5 px tolerance.
        assertEquals(live.getResources().getDimension(R.dimen.font_size_40), figure.getTextSize(), 0.5f);
    }

    @Test
    public void classStartingWithinItsCountdownShowsTheCountdown() throws Exception {
        // a live class of my own that starts in two minutes and opens ten minutes ahead
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 2 * 60_000));
        Files.write(data.getRoot().toPath().resolve("courses.json"), ("[{\"id\": 203, \"title\": \"午间直播拉伸\", \"type\": \"live\", \"status\": 1,"
                + " \"start_time\": \"" + start + "\", \"minute\": 30, \"live_advance_time\": 10,"
                + " \"sections\": [], \"music_list\": [], \"category\": {\"id\": 2, \"title\": \"直播\"},"
                + " \"level\": {\"id\": 2, \"title\": \"L2\"}, \"coach\": {\"id\": 11, \"nick_name\": \"林教练\"}}]").getBytes(StandardCharsets.UTF_8));
        // The server restarts on the temporary folder so course 203 is served, and apiHost is
        // repointed to the new base URL. The user is then created again on the new server.
        server.stop();
        server = new BackendServer(data.getRoot()).start();
        ApiManager.apiHost = server.baseUrl();
        login();
        LiveDetailActivity live = openClass("203");
        assertEquals("午间直播拉伸", ((TextView) live.findViewById(R.id.tv_toolbar_title)).getText().toString());
        String countdown = ((TextView) live.findViewById(R.id.tv_detail_action_countdown)).getText().toString();
        // Less than two minutes remain by the time the page shows, so the countdown reads 00:ss or
        // 01:ss, for example 01:58.
        assertTrue(countdown, countdown.matches("0[01]:\\d\\d"));
    }

    /** The class's page as a push for it opens it. */
    private static LiveDetailActivity openClass(String courseId) throws Exception {
        // A plain started Activity serves as the context for routing, as a push arriving from
        // outside the page would need.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = SchemeRouter2.getDestIntent(from, "spax://course_detail?id=" + courseId, "push");
        LiveDetailActivity live = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        idle();
        return live;
    }

    private static RespStatistics statistics(String courseId) throws Exception {
        final RespStatistics[] stats = new RespStatistics[1];
        ApiManager.getInstance().getCourseStatistics(courseId, new ResponseCallback<RespStatistics>() {
            @Override
            public void onSucceed(int code, String msg, RespStatistics data) {
                stats[0] = data;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        // Polls for up to 50 idle calls; a failed answer leaves the array empty, so null is
        // returned.
        for (int i = 0; stats[0] == null && i < 50; i++) {
            idle();
        }
        return stats[0];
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
        // Waits up to 100 idle calls for the new user; handleLogin is called either way, with null
        // if no user arrived.
        for (int i = 0; user[0] == null && i < 100; i++) {
            idle();
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            // Each call is ten rounds of 100 ms looper time plus 20 ms of real sleep.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

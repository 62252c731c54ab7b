/*
 * Runs the class room against a local BackendServer for four cases: a free course reported after
 * three minutes, a course id the server lacks, a members' course played as a trial, and the same
 * course played by a member. setUp starts the server, logs in a fresh account and empties the app
 * database, so no half-done class from an earlier test is offered again. openRoom routes a course
 * link and builds the room from the intent it started, storing the controller that tearDown
 * destroys. playMembersCourse registers the members' stream with ShadowMediaPlayer and waits until
 * the player reports the playing state.
 */
package com.branenex.client.views.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.branenex.client.R;
import com.branenex.client.views.pay.PaidOrders;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.sportresult.SportResultActivity;
import com.branenex.live.SpaxPlayer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;

/** spax://course_player opens the room for a course; leaving after a few minutes reports the workout. */
@RunWith(RobolectricTestRunner.class)
public class LivingRoomJobTest {

    /**
     * Started for each test from the stub data folder; tearDown stops it.
     */
    private BackendServer server;
    /**
     * Set by openRoom; stays null if a test fails before any room is built, which tearDown checks.
     */
    private ActivityController<LivingRoomActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        // The local server's address is assigned after applyConfig, so it is the host that stands
        // for the test.
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager api = ApiManager.getInstance();
        api.init(RuntimeEnvironment.getApplication());
        // A cleared account makes each test log in as a new user, with no membership unless a test
        // pays for one.
        api.clearAccount();
        AtomicReference<RespLoginUser> login = new AtomicReference<>();
        api.createUser(new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser user) { login.set(user); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        // Polls at most 100 rounds and ends as soon as the createUser callback stores the user.
        for (int i = 0; i < 100 && login.get() == null; i++) {
            idle();
        }
        api.handleLogin(login.get());
        // classes left part-way by earlier tests live in the app's database: the room would offer to resume them
        Thread clear = new Thread(() -> com.branenex.client.db.AppDatabase.Companion.getInstance().clearAllTables());
        clear.start();
        clear.join();
    }

    @After
    public void tearDown() {
        // Destroying the room stops its player and timers before the server they talk to is
        // stopped.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void leavingTheClassReportsTheWorkout() throws Exception {
        LivingRoomActivity room = openRoom("201");
        // Waits up to 5 s of fake time for the room to report that it has opened.
        for (int i = 0; i < 50 && !LivingRoomActivity.isOpen; i++) {
            idle();
        }
        assertTrue("the room shows the course", LivingRoomActivity.isOpen);
        assertTrue(room.findViewById(R.id.player_view).isShown());
        assertFalse(room.isFinishing());
        // Course 201 is free, so no trial card is shown.
        assertEquals("a free course shows no trial card", View.GONE, room.findViewById(R.id.trial_card_view).getVisibility());

        // three minutes of the class, then the player's back button
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        // Clears older starts so only the activity opened by the back click is picked up.
        shadowOf(room).clearNextStartedActivities();
        room.findViewById(R.id.iv_back).performClick();
        Intent next = null;
        // Leaving is asynchronous: up to 100 idle rounds for the record screen's intent to appear.
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(room).getNextStartedActivity();
        }
        assertNotNull("the record screen opens", next);
        assertEquals(SportResultActivity.class.getName(), next.getComponent().getClassName());
        // The id in start_params is the key under which the server kept this workout.
        String id = ((ResultStartParams) next.getSerializableExtra("start_params")).getId();

        AtomicReference<JsonObject> kept = new AtomicReference<>();
        ApiManager.getInstance().getRenviLio(id, new ResponseCallback<JsonObject>() {
            @Override public void onSucceed(int code, String msg, JsonObject record) { kept.set(record); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && kept.get() == null; i++) {
            idle();
        }
        assertNotNull("the server kept the workout", kept.get());
        assertEquals(201, kept.get().get("course_id").getAsInt());
        // More than 120 s must be recorded after three minutes of fake time in the class.
        assertTrue(kept.get().get("seconds").getAsInt() > 120);
    }

    /** A course the server doesn't know: the room tells the user the request failed and starts no class. */
    @Test
    public void unknownCourseShowsRequestFailed() throws Exception {
        // Course 999 does not exist on the stub server, so the course request fails.
        LivingRoomActivity room = openRoom("999");
        Toast toast = null;
        // Polls the latest toast, since the failure arrives after the network call returns.
        for (int i = 0; i < 50 && toast == null; i++) {
            idle();
            toast = ShadowToast.getLatestToast();
        }
        assertNotNull(toast);
        // The toast uses a custom layout, so its text is read from tv_toast_des1 and compared with
        // the app's failure text.
        assertEquals("请求失败", ((TextView) toast.getView().findViewById(R.id.tv_toast_des1)).getText().toString());
        // The room stays on screen without finishing, but never reports that a class has opened.
        assertFalse(LivingRoomActivity.isOpen);
        assertFalse(room.isFinishing());
    }

    /**
     * A members' course (seed 103) for an account without a membership is a trial: the room counts its trial down
     * and stops the video at the trial's end, offering the experience card.
     */
    @Test
    public void aMembersCourseStopsAtTheEndOfItsTrial() throws Exception {
        SpaxPlayer player = playMembersCourse();
        LivingRoomActivity room = controller.get();
        // Without a membership the trial card is shown as soon as the course plays.
        assertEquals(View.VISIBLE, room.findViewById(R.id.trial_card_view).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        // getVodProcess is in milliseconds; after three minutes of fake time the video must sit
        // within 5 s of the 60 s mark.
        assertEquals("the video stopped at the trial's end", 60, player.getVodProcess() / 1000, 5);
        // Once the trial has run out, the card's tip shows a remaining time of zero.
        assertEquals("可试看00:00，完整跟练请", ((TextView) room.findViewById(R.id.card_tip_text)).getText().toString());
        assertEquals(View.VISIBLE, room.findViewById(R.id.view_bug_free_card_disc_view).getVisibility());
    }

    /** A member (a member order the test's own call marks paid) is told so, sees no trial card and takes the whole members' course. */
    @Test
    public void aMemberTakesTheWholeMembersCourse() throws Exception {
        // The order is marked paid before the room opens, so the course loads for a member.
        PaidOrders.pay(server, "10");
        SpaxPlayer player = playMembersCourse();
        // For a member the room shows this notice in place of the trial card.
        View told = controller.get().findViewById(R.id.view_free_card_disc_view);
        assertEquals(View.GONE, controller.get().findViewById(R.id.trial_card_view).getVisibility());
        assertEquals(View.VISIBLE, told.getVisibility());
        // The notice's text is read from its first child view.
        assertEquals("已开通会员，可完整跟练", ((TextView) ((android.view.ViewGroup) told).getChildAt(0)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        // 180 s within 2 s: a member's playback follows all three minutes of fake time without a
        // stop.
        assertEquals("the video went on with the class", 180, player.getVodProcess() / 1000, 2);
    }

    private SpaxPlayer playMembersCourse() throws Exception {
        // ShadowMediaPlayer can only prepare a source it knows; the stream is registered as 20 ×
        // 60 × 1000 = 1 200 000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/streams/103.m3u8"),
                new ShadowMediaPlayer.MediaInfo(20 * 60 * 1000, 0));
        // The player is looked up in the room that openRoom just built and stored in controller.
        SpaxPlayer player = openRoom("103").findViewById(R.id.spaxPlayer);
        // Polls up to 100 rounds for the player state to reach 1, the value asserted below.
        for (int i = 0; i < 100 && player.getPlayState() != 1; i++) {
            idle();
        }
        assertEquals("the course's stream plays", 1, player.getPlayState());
        return player;
    }

    private LivingRoomActivity openRoom(String courseId) throws Exception {
        // The router must report that it handled the link; the intent it started is read from the
        // shadow application on the next line.
        assertTrue(SchemeRouter2.skipTo(RuntimeEnvironment.getApplication(), "spax://course_player?id=" + courseId, "test"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        // Confirms that the link maps to the class room before that screen is built from the
        // intent.
        assertEquals(LivingRoomActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(LivingRoomActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * One 100 ms step of fake time plus a 20 ms real sleep; the polling loops call it until their
     * condition holds.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}

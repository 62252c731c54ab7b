/*
 * Checks PortraitLivingRoomActivity for course 201 from opening to leaving. The room builds an
 * IjkPlayerFragment that plays the stream registered with the media player shadow and shows the
 * course title. After three minutes, the back button finishes the room and opens
 * SportResultActivity. The workout id passed to that screen is then fetched back from the server
 * through ApiManager, to show that the class's seconds were reported. setUp logs in a new user
 * against a BackendServer over stubs/data.
 */
package com.branenex.client.views.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.living.player.IjkPlayerFragment;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;

/** Portrait room: opened as the course page's mirror button opens it, it plays the course's stream; leaving after a few minutes reports the workout. */
@RunWith(RobolectricTestRunner.class)
public class PortraitLivingRoomJobTest {

    private BackendServer server;
    private ActivityController<PortraitLivingRoomActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager api = ApiManager.getInstance();
        api.init(RuntimeEnvironment.getApplication());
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
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void roomPlaysTheCourseStreamAndLeavingReportsTheWorkout() throws Exception {
        // the stream the server hosts for course 201: a 20-minute video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/streams/201.m3u8"),
                new ShadowMediaPlayer.MediaInfo(20 * 60 * 1000, 0));
        // as CourseDetailActivity's mirror button starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortraitLivingRoomActivity.class)
                .putExtra("course_id", "201").putExtra("source", "App 课程详情页");
        // setup drives create, start and resume with the Intent built above, which carries the
        // course id as a string extra.
        controller = Robolectric.buildActivity(PortraitLivingRoomActivity.class, intent).setup();
        PortraitLivingRoomActivity room = controller.get();

        // The player fragment may be added after setup, so it is looked up again on every pass.
        // The loop stops when it exists and its video view plays, or after 100 idles.
        IjkPlayerFragment player = null;
        for (int i = 0; i < 100 && (player == null || !player.getVideoView().isPlaying()); i++) {
            idle();
            player = (IjkPlayerFragment) room.getSupportFragmentManager().findFragmentByTag("LiveCourseFragment");
        }
        // The title must match what the server's data holds for course 201.
        assertEquals("晚间直播燃脂", ((TextView) room.findViewById(R.id.title_text)).getText().toString());
        assertNotNull("a player is built for the course's stream", player);
        assertTrue("the server's stream plays", player.getVideoView().isPlaying());

        // three minutes of the class, then the back button
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        // Clearing earlier started activities makes the first one read below the one that the back
        // button causes.
        shadowOf(room).clearNextStartedActivities();
        room.findViewById(R.id.back_button).performClick();
        Intent next = null;
        // Leaving can wait on network calls, so the next started activity is polled for up to 100
        // idles.
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(room).getNextStartedActivity();
        }
        assertNotNull("the record screen opens", next);
        assertEquals(SportResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(room.isFinishing());
        // The serialized start_params extra carries the id of the workout record that the room
        // reported.
        String id = ((ResultStartParams) next.getSerializableExtra("start_params")).getId();

        AtomicReference<JsonObject> kept = new AtomicReference<>();
        // The record arrives through the callback, and the loop below waits up to 100 idles for
        // it.
        ApiManager.getInstance().getRenviLio(id, new ResponseCallback<JsonObject>() {
            @Override public void onSucceed(int code, String msg, JsonObject record) { kept.set(record); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && kept.get() == null; i++) {
            idle();
        }
        assertNotNull("the server kept the workout", kept.get());
        assertEquals(201, kept.get().get("course_id").getAsInt());
        // The three minutes of looper time above are 180 seconds, so the reported time must be at
        // least that. The idles spent opening the room can add a little more.
        assertTrue(kept.get().get("seconds").getAsInt() >= 180);
    }

    /**
     * Advances the main looper 100 ms, then sleeps 20 ms of real time so that HTTP work on other
     * threads can post back.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}

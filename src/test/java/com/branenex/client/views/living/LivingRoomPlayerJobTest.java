/*
 * Checks that opening the course_player link for course 102 starts LivingRoomActivity, and that
 * the room's SpaxPlayer plays the stream registered with Robolectric's media player shadow and
 * keeps going through three minutes of looper time. setUp starts the BackendServer over
 * stubs/data, points ApiManager at it and logs in a newly created user. tearDown closes the
 * activity and stops the server. Every wait is a bounded loop over idle().
 */
package com.branenex.client.views.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.live.SpaxPlayer;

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
import app.util.SchemeRouter2;
import backend.BackendServer;

/** The player: the landscape room hands the recorded course's stream (decrypted) to the course player, which plays it along with the class. */
@RunWith(RobolectricTestRunner.class)
public class LivingRoomPlayerJobTest {

    private BackendServer server;
    private ActivityController<LivingRoomActivity> controller;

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
        // createUser answers through its callback, so up to 100 idles (10 s of looper time, about
        // 2 s of real sleep) wait for login to be filled before handleLogin reads it.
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
    public void recordedCourseStreamPlaysInThePlayer() throws Exception {
        // the stream the server hosts for course 102: a 30-minute video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/streams/102.m3u8"),
                new ShadowMediaPlayer.MediaInfo(30 * 60 * 1000, 0));
        // skipTo only starts an activity. The test asserts that the link was accepted, takes the
        // Intent it started from the shadow application, and builds the room from that Intent
        // through the full setup lifecycle.
        assertTrue(SchemeRouter2.skipTo(RuntimeEnvironment.getApplication(), "spax://course_player?id=102", "test"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(LivingRoomActivity.class, intent).setup();
        LivingRoomActivity room = controller.get();
        SpaxPlayer player = room.findViewById(R.id.spaxPlayer);
        // State 1 is what the assertion below treats as playing, and the player gets up to 100
        // idles to reach it.
        for (int i = 0; i < 100 && player.getPlayState() != 1; i++) {
            idle();
        }
        assertEquals("the course's stream plays", 1, player.getPlayState());
        assertEquals("标清", player.getDefaultVideoQuality().name);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        // getVodProcess is in milliseconds and integer division truncates it to whole seconds, so
        // 180,900 ms gives 180, which is inside the 2-second tolerance.
        assertEquals("the video went on with the class", 180, player.getVodProcess() / 1000, 2);
    }

    /**
     * Advances the main looper's clock by 100 ms and runs whatever falls due, then sleeps 20 ms of
     * real time so that work on other threads, such as HTTP calls, can finish and post back.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}

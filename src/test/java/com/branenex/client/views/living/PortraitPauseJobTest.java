/*
 * Checks pausing in PortraitLivingRoomActivity for course 201. The play button pauses the video
 * view, which holds its position and later resumes from it. Stopping the activity and bringing it
 * back pauses and resumes it the same way. The calories text does not change while the activity is
 * stopped. openPlayingRoom registers the stream, opens the room and waits for its player fragment.
 * Each test then drives clicks, lifecycle calls and looper time, and reads positions in
 * milliseconds from the fragment's video view.
 */
package com.branenex.client.views.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.living.player.IjkPlayerFragment;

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

/** Pause and restore: the portrait room's play button pauses and goes on with the class; leaving the app pauses it and coming back goes on from there. */
@RunWith(RobolectricTestRunner.class)
public class PortraitPauseJobTest {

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
    public void pausedClassStandsStillAndGoesOnWhereItStopped() throws Exception {
        PortraitLivingRoomActivity room = openPlayingRoom();
        // Same tag that openPlayingRoom waited for, so the fragment is already attached here.
        IjkPlayerFragment player = (IjkPlayerFragment) room.getSupportFragmentManager().findFragmentByTag("LiveCourseFragment");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        // a tap on the video shows the controls; the play button pauses
        room.findViewById(R.id.player_container).performClick();
        room.findViewById(R.id.play_button).performClick();
        assertFalse(player.getVideoView().isPlaying());
        // Position in milliseconds at the moment of pausing. After one minute of looper time it
        // must be exactly the same.
        int at = player.getVideoView().getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("the class stands still while paused", at, player.getVideoView().getCurrentPosition());

        // and goes on
        room.findViewById(R.id.play_button).performClick();
        assertTrue(player.getVideoView().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        int later = player.getVideoView().getCurrentPosition();
        // One minute of play adds 60,000 ms to the paused position, within 1,000 ms. For example,
        // at = 60,000 gives about 120,000.
        assertEquals(at + 60_000, later, 1000);

        // leaving the app pauses it, coming back goes on from there
        controller.pause().stop();
        assertFalse(player.getVideoView().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // restart, start and resume bring the activity back, and one idle lets the player act on
        // the resume.
        controller.restart().start().resume();
        idle();
        assertTrue(player.getVideoView().isPlaying());
        // The five minutes away add nothing: the position is still about later, within 1,000 ms,
        // not 300,000 ms further on.
        assertEquals(later, player.getVideoView().getCurrentPosition(), 1000);
    }

    /** With the class paused while the app is away, the calories shown (and reported) stand still. */
    @Test
    public void caloriesStandStillWhileTheAppIsAway() throws Exception {
        PortraitLivingRoomActivity room = openPlayingRoom();
        // a tap on the video shows the controls, which hide again while the class plays on
        room.findViewById(R.id.player_container).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        // The text is read only after the activity has stopped, so the five minutes below must
        // leave it exactly as it was.
        controller.pause().stop();
        TextView calories = room.findViewById(R.id.credit_text);
        String shown = calories.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(shown, calories.getText().toString());
    }

    /** Opens course 201's portrait room as CourseDetailActivity's mirror button does, and waits until its class plays. */
    private PortraitLivingRoomActivity openPlayingRoom() throws Exception {
        // Gives the shadow media player a 20-minute (1,200,000 ms) duration for the stream URL
        // with no preparation delay, so the player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/streams/201.m3u8"),
                new ShadowMediaPlayer.MediaInfo(20 * 60 * 1000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortraitLivingRoomActivity.class)
                .putExtra("course_id", "201").putExtra("source", "App 课程详情页");
        controller = Robolectric.buildActivity(PortraitLivingRoomActivity.class, intent).setup();
        PortraitLivingRoomActivity room = controller.get();
        IjkPlayerFragment player = null;
        // The fragment is looked up again on each pass until it exists and plays, for at most 100
        // idles. Only its presence is asserted afterwards.
        for (int i = 0; i < 100 && (player == null || !player.getVideoView().isPlaying()); i++) {
            idle();
            player = (IjkPlayerFragment) room.getSupportFragmentManager().findFragmentByTag("LiveCourseFragment");
        }
        assertNotNull(player);
        return room;
    }

    /**
     * Advances the main looper 100 ms, then sleeps 20 ms of real time so that work on other
     * threads can finish.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}

/*
 * Checks that a recorded class of course 102 left part-way is offered again. Reopening
 * LivingRoomActivity shows RestorePlayFragment. Continuing resumes from the last kept snapshot and
 * adds to the same server record. Starting over creates a new record and the old one keeps its
 * seconds. Every opened room's controller is kept so that tearDown can destroy them all.
 * AppDatabase is cleared before and after each test. Records are read back from the server by id
 * through seconds().
 */
package com.branenex.client.views.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branenex.client.R;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.models.resp.RespLoginUser;
import com.google.gson.JsonObject;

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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.branenex.client.db.AppDatabase;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;

/** A recorded class left part-way is offered again on coming back; continuing goes on from where it was left and merges into the kept record. */
@RunWith(RobolectricTestRunner.class)
public class ResumeClassJobTest {

    private BackendServer server;
    /**
     * Holds every room opened by openRoom, so that tearDown can take each one through pause, stop
     * and destroy.
     */
    private final List<ActivityController<LivingRoomActivity>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Runs before anything opens a room, so no snapshot left in the database can bring up the
        // resume prompt.
        forgetKeptClasses();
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
    public void tearDown() throws Exception {
        for (ActivityController<LivingRoomActivity> c : controllers) {
            c.pause().stop().destroy();
        }
        server.stop();
        forgetKeptClasses();
    }

    /** The snapshots of classes left part-way live in the app's database across tests: leave none behind. */
    private static void forgetKeptClasses() throws InterruptedException {
        // Room refuses database access on the main thread, and the test runs on the looper's main
        // thread. The clear therefore runs on its own thread, and join waits for it to finish.
        Thread clear = new Thread(() -> AppDatabase.Companion.getInstance().clearAllTables());
        clear.start();
        clear.join();
    }

    @Test
    public void leftClassIsContinuedAndMergedIntoItsRecord() throws Exception {
        // ten minutes of the 30-minute recorded class, then the player's back button: kept as a record
        LivingRoomActivity room = openRoom();
        // The player view must be on screen before the ten minutes of looper time begin.
        assertTrue(room.findViewById(R.id.player_view).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        String first = leave(room);
        // 600 seconds of class are expected, within 2.
        assertEquals(600, seconds(first), 2);

        // coming back: the prompt asks whether to start over or go on
        LivingRoomActivity again = openRoom();
        Fragment prompt = null;
        // The prompt fragment can exist before its view does. The loop waits for both, because its
        // text and buttons are read from the view.
        for (int i = 0; i < 100 && (prompt == null || prompt.getView() == null); i++) {
            idle();
            prompt = again.getSupportFragmentManager().findFragmentByTag("RestorePlayFragment");
        }
        assertNotNull("the resume prompt shows", prompt);
        assertEquals("您希望重头开始还是继续上次训练，继续训练的运动数据会和上次训练合并",
                ((TextView) prompt.getView().findViewById(R.id.message_text)).getText().toString());
        // it offers to go on from the last snapshot the room kept of the class (one every five seconds of it): one
        // from the last six seconds before leaving (where the snapshot ticks fall depends on how long the room took
        // to open)
        long kept = prompt.requireArguments().getLong("prePlayTime");
        assertTrue("kept up to where it was left: " + kept, kept >= 594 && kept <= 600);
        // This container continues the class, and the wait below ends once the room reports that
        // it is open.
        prompt.getView().findViewById(R.id.ll_restore_play_container).performClick();
        for (int i = 0; i < 100 && !LivingRoomActivity.isOpen; i++) {
            idle();
        }
        assertTrue(LivingRoomActivity.isOpen);
        // The prompt fragment is removed once the class goes on.
        assertNull("the prompt is gone", again.getSupportFragmentManager().findFragmentByTag("RestorePlayFragment"));

        // five more minutes: the same record now holds the whole class, gone on from the kept snapshot (rewound by
        // five seconds, as the room does)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // Leaving again returns the same record id as the first leave did.
        assertEquals(first, leave(again));
        // Worked example: kept = 597 gives 597 − 5 + 300 = 892 seconds, within 1.
        assertEquals(kept - 5 + 300, seconds(first), 1);
    }

    /** Starting over instead: the class runs from the beginning and is kept as a record of its own. */
    @Test
    public void startingOverKeepsANewRecord() throws Exception {
        LivingRoomActivity room = openRoom();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        String first = leave(room);

        LivingRoomActivity again = openRoom();
        // openRoom stopped waiting once this fragment appeared, so it is read here without
        // polling.
        Fragment prompt = again.getSupportFragmentManager().findFragmentByTag("RestorePlayFragment");
        assertNotNull(prompt);
        // restore_button starts over, and the room then runs the class from its beginning.
        prompt.getView().findViewById(R.id.restore_button).performClick();
        for (int i = 0; i < 100 && !LivingRoomActivity.isOpen; i++) {
            idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        String second = leave(again);
        // Starting over yields a different record holding 180 seconds for the three new minutes,
        // while the first record still holds its 600.
        assertNotEquals(first, second);
        assertEquals(180, seconds(second), 2);
        assertEquals(600, seconds(first), 2);
    }

    /**
     * Routes the course_player link and builds the room from the Intent the router started. It
     * then waits up to 100 idles until the room is open or the resume prompt exists, whichever
     * comes first.
     */
    private LivingRoomActivity openRoom() throws Exception {
        assertTrue(SchemeRouter2.skipTo(RuntimeEnvironment.getApplication(), "spax://course_player?id=102", "test"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<LivingRoomActivity> controller = Robolectric.buildActivity(LivingRoomActivity.class, intent).setup();
        controllers.add(controller);
        for (int i = 0; i < 100 && !LivingRoomActivity.isOpen
                && controller.get().getSupportFragmentManager().findFragmentByTag("RestorePlayFragment") == null; i++) {
            idle();
        }
        return controller.get();
    }

    /** The player's back button; answers the id of the record the class was kept as. */
    private String leave(LivingRoomActivity room) throws Exception {
        // Clearing first makes the activity read below the one that the back button starts.
        shadowOf(room).clearNextStartedActivities();
        room.findViewById(R.id.iv_back).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(room).getNextStartedActivity();
        }
        assertNotNull("the record screen opens", next);
        return ((ResultStartParams) next.getSerializableExtra("start_params")).getId();
    }

    /**
     * Fetches the record by id through getRenviLio and waits up to 100 idles for the callback. It
     * then checks that the record belongs to course 102 and returns its seconds.
     */
    private int seconds(String id) throws Exception {
        AtomicReference<JsonObject> kept = new AtomicReference<>();
        ApiManager.getInstance().getRenviLio(id, new ResponseCallback<JsonObject>() {
            @Override public void onSucceed(int code, String msg, JsonObject record) { kept.set(record); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && kept.get() == null; i++) {
            idle();
        }
        assertEquals(102, kept.get().get("course_id").getAsInt());
        return kept.get().get("seconds").getAsInt();
    }


    /**
     * Advances the main looper 100 ms, then sleeps 20 ms of real time so that HTTP and database
     * work on other threads can post back.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}

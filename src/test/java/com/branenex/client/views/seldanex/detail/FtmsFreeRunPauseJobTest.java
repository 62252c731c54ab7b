/*
 * Drives a full free run against a simulated treadmill and a stub backend under Robolectric. setUp
 * points the API at the stub server and readies Bluetooth. openFreeRun pairs the treadmill through
 * the equipment screens and opens the run screen by its scheme link. The test then presses pause,
 * resume and back, and checks the frames the treadmill received and the record the server kept.
 * Time moves only when run() idles the main looper in 100 ms steps, with a short real sleep so
 * background network and Bluetooth threads can deliver. Every screen opened goes into a list that
 * tearDown closes, newest first.
 */
package com.branenex.client.views.seldanex.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetor.SpaxBleManager;
import com.branenex.client.R;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.views.my_equipment.view.BlueScreenActivity;
import com.branenex.client.views.my_equipment.view.MyEquipmentActivity;
import com.branenex.client.views.seldanex.intro.IntroSeldaNexActivity;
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
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.AppUtil;
import app.util.PrefsUtils;
import app.util.SchemeRouter2;
import backend.BackendServer;
import ble.FtmsTreadmillPeripheral;

/**
 * On the Fitness Machine treadmill (brand 33, which has a real pause): free run from its link, the screen's
 * button pauses the belt (08 02) and the screen shows its paused panel while the run's time stands still; the
 * button again resumes (07); the back button then ends the run and its record is kept and opened.
 */
@RunWith(RobolectricTestRunner.class)
public class FtmsFreeRunPauseJobTest {

    /**
     * Stub backend serving the files under stubs/data; started for each test and stopped in
     * tearDown.
     */
    private BackendServer server;
    /**
     * Simulated peripheral built with an address, a name and the code that openFreeRun later
     * stores under the device's address; its received frames and running flag are what the test
     * asserts on.
     */
    private FtmsTreadmillPeripheral treadmill;
    /**
     * Controllers of every screen opened through open(), kept in opening order so tearDown can
     * close them in reverse.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        // tearDown sets the static click and call timestamps to a day before zero, and this step
        // puts the clock two days ahead, so those values always lie long in the past for the next
        // test.
        ShadowSystemClock.advanceBy(Duration.ofDays(2));
        // Grants the runtime permissions up front, so no permission check stops scanning or
        // connecting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // BluetoothUtils keeps the adapter of the test that first made it
        org.robolectric.util.ReflectionHelpers.setStaticField(app.util.BluetoothUtils.class, "instance", null);
        SpaxBleManager.getInstance().init(RuntimeEnvironment.getApplication());
        treadmill = new FtmsTreadmillPeripheral("48:57:00:00:00:34", "FTMS-TM34", "3c0033");
    }

    @After
    public void tearDown() {
        // Closes screens newest first, skipping those already destroyed, since a controller cannot
        // be destroyed twice.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).pause().stop().destroy();
            }
        }
        // Disconnects, then idles 500 ms so the disconnect callbacks run before the server goes
        // away.
        SpaxBleManager.getInstance().disconnectAllDevices();
        run(Duration.ofMillis(500));
        // These static timestamps outlive the test; resetting them keeps one test's clicks and
        // calls from affecting the next.
        ReflectionHelpers.setStaticField(SpaxBleManager.class, "lastCallTime", -Duration.ofDays(1).toMillis());
        ReflectionHelpers.setStaticField(AppUtil.class, "lastClickTime", -Duration.ofDays(1).toMillis());
        server.stop();
    }

    @Test
    public void pauseStopsTheBeltResumeRunsItAgainAndBackKeepsTheRecord() {
        ApiManager.getInstance().setToken2("");
        // call() blocks until createUser answers, so the new user is logged in before any screen
        // opens.
        ApiManager.getInstance().handleLogin(call(cb -> ApiManager.getInstance().createUser(cb)));
        SeldaNexActivity run = openFreeRun();
        assertTrue("the app started the belt", treadmill.isRunning());
        // Runs 125 s so the run is past two minutes, which the back button needs later to keep the
        // record.
        run(Duration.ofSeconds(125));
        View button = run.findViewById(R.id.start_stop_button);
        // The paused panel is the view with id speed_panel_layout; it must be hidden while the
        // belt runs.
        View pausedPanel = run.findViewById(R.id.speed_panel_layout);
        assertEquals(View.GONE, pausedPanel.getVisibility());

        // while running the button pauses this treadmill: Fitness Machine control 08 02
        button.performClick();
        // Two seconds give the control write time to reach the peripheral before its state is
        // read.
        run(Duration.ofSeconds(2));
        assertFalse("the belt stopped", treadmill.isRunning());
        assertArrayEquals(new byte[]{0x08, 0x02}, last(treadmill.getReceived()));
        assertFalse("a pause does not end the run", run.isFinishing());
        assertEquals("the paused panel shows", View.VISIBLE, pausedPanel.getVisibility());
        ViewGroup data = run.findViewById(R.id.data_panel);
        // Second cell of the data panel, whose text is the run's time as shown.
        String pausedAt = item(data, 1);
        run(Duration.ofSeconds(20));
        // Twenty seconds of looper time pass, yet the text must match exactly.
        assertEquals("the run's time stands while paused", pausedAt, item(data, 1));

        // the same button resumes: 07
        button.performClick();
        run(Duration.ofSeconds(3));
        assertTrue("the belt runs again", treadmill.isRunning());
        assertArrayEquals(new byte[]{0x07}, last(treadmill.getReceived()));
        assertEquals(View.GONE, pausedPanel.getVisibility());
        // After three seconds of running the shown time must differ from the value frozen at the
        // pause.
        assertFalse("the time counts again", pausedAt.equals(item(data, 1)));

        // the screen's back button ends a run longer than two minutes: its record is sent and opened
        run.findViewById(R.id.back_button_2).performClick();
        Intent next = null;
        // Polls up to 100 steps of 100 ms (ten seconds of looper time) until the screen starts
        // another activity.
        for (int i = 0; i < 100 && next == null; i++) {
            run(Duration.ofMillis(100));
            next = shadowOf(run).getNextStartedActivity();
        }
        assertNotNull("the record screen opens", next);
        assertEquals(SportResultActivity.class.getName(), next.getComponent().getClassName());
        // The record's id comes from the ResultStartParams carried in the "start_params" extra.
        String id = ((ResultStartParams) next.getSerializableExtra("start_params")).getId();
        List<JsonObject> answer = new ArrayList<>();
        // Reads the record back from the stub server by that id, so the check covers what was
        // actually stored.
        ApiManager.getInstance().getRenviLio(id, new ResponseCallback<JsonObject>() {
            @Override public void onSucceed(int code, String msg, JsonObject record) { answer.add(record); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && answer.isEmpty(); i++) {
            run(Duration.ofMillis(100));
            sleep(15);
        }
        assertEquals("the server kept the run", 1, answer.size());
        JsonObject kept = answer.get(0);
        int seconds = kept.get("seconds").getAsInt();
        // ~132 s of belt time; the 20 s pause does not count
        assertTrue("seconds: " + seconds, seconds > 125 && seconds < 140);
        assertEquals(1000000, kept.get("course_type_id").getAsInt());
    }

    /** Connects the treadmill on the device screen ("my devices", Bluetooth treadmill), then opens free run by its link. */
    private SeldaNexActivity openFreeRun() {
        MyEquipmentActivity equipment = open(MyEquipmentActivity.class, null);
        // The tap starts BlueScreenActivity; the next line opens it with that started intent.
        equipment.findViewById(R.id.rl_blue_screen).performClick();
        BlueScreenActivity search = open(BlueScreenActivity.class, shadowOf(equipment).getNextStartedActivity());
        // The treadmill advertises only once the search screen is up, and 300 ms let it reach the
        // list at position 0.
        treadmill.advertise();
        run(Duration.ofMillis(300));
        RecyclerView list = search.findViewById(R.id.recycle);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        boolean accepted = false;
        // Calls accept() every 100 ms, up to 30 times, until the peripheral reports true.
        for (int i = 0; i < 30 && !accepted; i++) {
            run(Duration.ofMillis(100));
            accepted = treadmill.accept();
        }
        assertTrue(accepted);
        // Waits up to 100 steps for the manager's connection state to reach 2.
        for (int i = 0; i < 100 && SpaxBleManager.getInstance().getConnectionState() != 2; i++) {
            run(Duration.ofMillis(100));
            sleep(30);
        }
        assertEquals(2, SpaxBleManager.getInstance().getConnectionState());
        // Model 33 is the brand with a real pause, which the rest of the test depends on.
        assertEquals(33, SpaxBleManager.getInstance().getCurrentDevice().getDeviceModel());
        // the console's code scanned on an earlier run, kept under the treadmill's address (saveUnlockCode)
        PrefsUtils.put(RuntimeEnvironment.getApplication(), SpaxBleManager.getInstance().getCurrentDevice().getMacAddress2(), "3c0033");

        // The scheme link goes through the app's router, so the run opens the same way a link
        // would open it.
        Intent link = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://free?type=treadmill", "");
        IntroSeldaNexActivity intro = open(IntroSeldaNexActivity.class, link);
        // The intro screen starts the run screen itself; opening that started intent follows the
        // app's own path.
        SeldaNexActivity run = open(SeldaNexActivity.class, shadowOf(intro).getNextStartedActivity());
        run(Duration.ofSeconds(4));
        return run;
    }

    private static byte[] last(List<byte[]> frames) {
        // Throws on an empty list, since get(-1) is out of range.
        return frames.get(frames.size() - 1);
    }

    private static String item(ViewGroup panel, int index) {
        // Expects each cell to be a ViewGroup whose first child is a TextView; any other layout
        // throws ClassCastException.
        return ((TextView) ((ViewGroup) panel.getChildAt(index)).getChildAt(0)).getText().toString();
    }

    /** Runs one backend call the way the app makes it and gives its answer. */
    private static <T> T call(java.util.function.Consumer<ResponseCallback<T>> request) {
        List<T> answer = new ArrayList<>();
        request.accept(new ResponseCallback<T>() {
            @Override
            public void onSucceed(int code, String msg, T data) {
                answer.add(data);
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        // Waits up to 100 steps; a failure callback adds nothing, so the assertion below fails
        // instead of returning null.
        for (int i = 0; answer.isEmpty() && i < 100; i++) {
            run(Duration.ofMillis(100));
            sleep(15);
        }
        assertEquals(1, answer.size());
        return answer.get(0);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before it is recorded for
        // teardown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        run(Duration.ofMillis(300));
        return controller.get();
    }

    private static void run(Duration time) {
        // Steps in 100 ms, rounding up: 250 ms runs three steps, 300 ms; zero runs none.
        for (long t = 0; t < time.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real 3 ms pause gives background threads a chance to post their results to the
            // looper.
            sleep(3);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }
}

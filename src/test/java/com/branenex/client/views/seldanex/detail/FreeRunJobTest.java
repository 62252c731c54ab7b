package com.branenex.client.views.seldanex.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetor.SpaxBleManager;
import com.branenex.client.R;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.views.sportresult.SportResultActivity;
import com.google.gson.JsonObject;
import com.branenex.client.views.seldanex.intro.IntroSeldaNexActivity;
import com.branenex.client.views.my_equipment.view.BlueScreenActivity;
import com.branenex.client.views.my_equipment.view.MyEquipmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.AppUtil;
import app.util.SchemeRouter2;
import backend.BackendServer;
import ble.TreadmillPeripheral;

/** Free run opened by its link (spax://free) on a treadmill connected on the device screen: the app starts the belt and the run's time and pace show. */
@RunWith(RobolectricTestRunner.class)
public class FreeRunJobTest {

    private BackendServer server;
    private ActivityController<IntroSeldaNexActivity> intro;
    /**
     * Both controllers are fields so tearDown can destroy the intro and run screens; each is null
     * in a test that never built it.
     */
    private ActivityController<SeldaNexActivity> controller;
    /**
     * The simulated treadmill that advertises, accepts the connection and reports its speed and
     * running state.
     */
    private TreadmillPeripheral treadmill;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        // the manager is a process singleton with a 600 ms connect throttle on the system clock; earlier
        // tests (e.g. the 3-minute scene run) leave it later than one day on
        ShadowSystemClock.advanceBy(Duration.ofDays(2));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // BluetoothUtils keeps the adapter of the test that first made it
        org.robolectric.util.ReflectionHelpers.setStaticField(app.util.BluetoothUtils.class, "instance", null);
        // Init comes after the adapter is enabled and BluetoothUtils' cached instance is cleared,
        // so the manager works on this test's adapter.
        SpaxBleManager.getInstance().init(RuntimeEnvironment.getApplication());
        treadmill = new TreadmillPeripheral("48:4C:4C:00:00:26", "HLL-TM26");
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (intro != null) {
            intro.pause().stop().destroy();
        }
        SpaxBleManager.getInstance().disconnectAllDevices();
        // One idle() step lets the disconnect callbacks run before the timestamps are reset and
        // the server stops.
        idle();
        // the connect throttle and the tap guard keep this test's clock, which a long run puts past the next
        // test's start: put them a day before the clock's start
        ReflectionHelpers.setStaticField(SpaxBleManager.class, "lastCallTime", -Duration.ofDays(1).toMillis());
        ReflectionHelpers.setStaticField(AppUtil.class, "lastClickTime", -Duration.ofDays(1).toMillis());
        server.stop();
    }

    @Test
    public void freeRunOpensAndRunsOnTheTreadmill() throws Exception {
        connectFromMyEquipment();
        // getDestIntent only builds the Intent; the intro screen started from it is what starts
        // the run screen during its setup.
        Intent link = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://free?type=treadmill", "");
        intro = Robolectric.buildActivity(IntroSeldaNexActivity.class, link).setup();
        Intent next = shadowOf(intro.get()).getNextStartedActivity();
        assertEquals(SeldaNexActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(SeldaNexActivity.class, next).setup();
        SeldaNexActivity run = controller.get();
        // two seconds after the screen starts its data sync, a still belt gets the start command
        run(Duration.ofSeconds(3));
        assertTrue("the app started the belt", treadmill.isRunning());
        View button = run.findViewById(R.id.start_stop_button);
        assertTrue("connected: the start/stop button is on", button.isShown() && button.isEnabled());

        run(Duration.ofSeconds(70));
        assertTrue(treadmill.isRunning());
        assertFalse(run.isFinishing());
        ViewGroup data = run.findViewById(R.id.data_panel);
        // About 73 s of virtual time since the run screen's setup; the panel's second item shows
        // 01:12.
        assertEquals("01:12", item(data, 1));
        // At 1.0 km/h a kilometre takes 60 minutes, so the pace reads 60 minutes and 0 seconds.
        assertEquals("pace of the belt's 1.0 km/h", "60'00''", item(data, 3));

        // the speed on the run screen opens the speed panel; its plus sends the next speed to the belt, 收起 closes it
        View speed = run.findViewById(R.id.resistance_add_button);
        assertTrue("the speed is on the screen", speed.isShown());
        speed.performClick();
        run(Duration.ofSeconds(1));
        View panel = run.findViewById(R.id.full_screen_speed_view);
        assertTrue("the speed panel opens", panel.isShown());
        assertEquals("调节速度", ((TextView) run.findViewById(R.id.title_text)).getText().toString());
        run.findViewById(R.id.add_speed).performClick();
        run(Duration.ofSeconds(2));
        // The speed is reported in tenths of km/h: one press of plus from 1.0 gives 1.1, which
        // reads as 11.
        assertEquals("the belt goes 1.1 km/h", 11, treadmill.getSpeed());
        run.findViewById(R.id.hide_speed).performClick();
        run(Duration.ofSeconds(1));
        assertFalse("the panel closes", panel.isShown());
    }

    @Test
    public void stoppingAfterTwoMinutesSendsTheRunAndOpensItsRecord() throws Exception {
        // Only this test signs in, through a fresh createUser account, because the upload needs a
        // session; the other tests run signed out.
        ApiManager.getInstance().setToken2("");
        ApiManager.getInstance().handleLogin(call(cb -> ApiManager.getInstance().createUser(cb)));
        SeldaNexActivity run = openRunOnTheConnectedTreadmill();
        // 125 s is past the two-minute threshold below which a run is not recorded.
        run(Duration.ofSeconds(125));
        assertTrue(treadmill.isRunning());

        // while running, the button stops the belt (this treadmill has no pause: C2 00); its stop report ends the run
        run.findViewById(R.id.start_stop_button).performClick();
        Intent next = null;
        // The record screen starts only after the stop report and the upload, so this polls up to
        // 100 idle() calls.
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(run).getNextStartedActivity();
        }
        assertFalse("the belt stopped", treadmill.isRunning());
        assertNotNull("the record screen opens", next);
        assertEquals(SportResultActivity.class.getName(), next.getComponent().getClassName());
        String id = ((ResultStartParams) next.getSerializableExtra("start_params")).getId();
        List<JsonObject> answer = new ArrayList<>();
        ApiManager.getInstance().getRenviLio(id, new ResponseCallback<JsonObject>() {
            @Override public void onSucceed(int code, String msg, JsonObject record) { answer.add(record); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && answer.isEmpty(); i++) {
            idle();
        }
        assertEquals("the server kept the run", 1, answer.size());
        JsonObject kept = answer.get(0);
        int seconds = kept.get("seconds").getAsInt();
        // Bounded on both sides: over 120 s proves the run counted, and at most 130 s proves the
        // time was taken from the belt and not padded.
        assertTrue("the run's ~128 s from the belt's start: " + seconds, seconds > 120 && seconds <= 130);
        // The kept run carries the treadmill course type, the same 1000000 the scene tests use as
        // the category.
        assertEquals(1000000, kept.get("course_type_id").getAsInt());
    }

    @Test
    public void leavingARunShorterThanTwoMinutesAsksAndKeepsNoRecord() throws Exception {
        SeldaNexActivity run = openRunOnTheConnectedTreadmill();
        // 30 s is under the two-minute threshold, so leaving must ask first and then keep nothing.
        run(Duration.ofSeconds(30));
        assertTrue(treadmill.isRunning());
        run.onBackPressedSupport();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("运动时间小于2分钟，将不会被记录，\n确定结束吗", ((TextView) ask.findViewById(R.id.content_tv)).getText().toString());

        // enter_button confirms; the activity finishes with no Intent started, so no upload led to
        // a record screen.
        ask.findViewById(R.id.enter_button).performClick();
        idle();
        assertTrue(run.isFinishing());
        assertNull("nothing is sent: no record screen", shadowOf(run).getNextStartedActivity());
    }

    /** A hold on the end button that the system cancels (a parent takes the gesture) ends as a release does: the button takes its full size again. */
    @Test
    public void aCancelledHoldOnTheEndButtonEndsTheHold() throws Exception {
        SeldaNexActivity run = openRunOnTheConnectedTreadmill();
        View hold = run.findViewById(R.id.long_press_image);
        // Down at time 0 and cancel at 300 ms, both at the same point; the 300 ms in between let
        // the hold begin shrinking the button.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        run(Duration.ofMillis(300));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        run(Duration.ofSeconds(1));
        // After the cancel, the width is back to MATCH_PARENT and the run keeps going, as it does
        // after a release that comes before the hold completes.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, hold.getLayoutParams().width);
        assertFalse(run.isFinishing());
    }

    /**
     * Connects, opens the link, and gives the run screen 3 s so the belt has been started before
     * the caller goes on.
     */
    private SeldaNexActivity openRunOnTheConnectedTreadmill() throws Exception {
        connectFromMyEquipment();
        Intent link = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://free?type=treadmill", "");
        intro = Robolectric.buildActivity(IntroSeldaNexActivity.class, link).setup();
        controller = Robolectric.buildActivity(SeldaNexActivity.class, shadowOf(intro.get()).getNextStartedActivity()).setup();
        run(Duration.ofSeconds(3));
        return controller.get();
    }

    /** Runs one backend call the way the app makes it and gives its answer. */
    private static <T> T call(java.util.function.Consumer<ResponseCallback<T>> request) throws InterruptedException {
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
        for (int i = 0; answer.isEmpty() && i < 100; i++) {
            idle();
        }
        assertEquals(1, answer.size());
        return answer.get(0);
    }

    /**
     * Each data item is a group whose first child is the value's TextView, taken at the given
     * index.
     */
    private static String item(ViewGroup panel, int index) {
        return ((TextView) ((ViewGroup) panel.getChildAt(index)).getChildAt(0)).getText().toString();
    }

    /** The treadmill is connected first, on the device screen ("my devices", Bluetooth treadmill). */
    private void connectFromMyEquipment() throws Exception {
        // The equipment screen's Bluetooth entry starts BlueScreenActivity; that screen is built
        // from the recorded Intent and scans once it is set up.
        ActivityController<MyEquipmentActivity> equipment = Robolectric.buildActivity(MyEquipmentActivity.class).setup();
        equipment.get().findViewById(R.id.rl_blue_screen).performClick();
        Intent next = shadowOf(equipment.get()).getNextStartedActivity();
        ActivityController<BlueScreenActivity> screen = Robolectric.buildActivity(BlueScreenActivity.class, next).setup();
        idle();
        treadmill.advertise();
        idle();
        RecyclerView list = screen.get().findViewById(R.id.recycle);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        boolean accepted = false;
        // Polls up to 30 idle() calls for the peripheral to accept, since the connect goes through
        // the GATT worker in real time.
        for (int i = 0; i < 30 && !accepted; i++) {
            idle();
            accepted = treadmill.accept();
        }
        assertTrue(accepted);
        run(Duration.ofSeconds(2));
        assertEquals(2, SpaxBleManager.getInstance().getConnectionState());
        // Both screens are destroyed, but the connection stays with the manager singleton, and the
        // run screens opened later use it.
        screen.pause().stop().destroy();
        equipment.pause().stop().destroy();
    }

    /**
     * Steps of 100 ms virtual with 3 ms of real sleep, so long runs (125 s is 1250 steps) take
     * only a few real seconds.
     */
    private static void run(Duration time) throws InterruptedException {
        for (long t = 0; t < time.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(3);
        }
    }

    /**
     * One 100 ms virtual step plus 20 ms real, for waits on server answers.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}

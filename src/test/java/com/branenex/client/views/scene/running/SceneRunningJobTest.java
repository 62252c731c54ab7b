/*
 * Follows a scene run end to end on a simulated Bluetooth treadmill. The run screen is started
 * from an Intent produced by the real scene detail screen and its target dialog. Setup resets
 * process-wide state (the app config, login, the BLE manager's connect throttle, the tap guard and
 * the cached BluetoothUtils) so tests stay independent within one JVM. The main test connects
 * through the player's device panel, runs three virtual minutes, checks the time, distance and
 * target progress, then leaves and reads the saved workout back from the server. Two more tests
 * check RunningProgressHolder before layout and the time picked by scrolling the target dialog.
 * run() moves virtual time quickly with short real sleeps, while idle() allows longer real waits
 * for network answers.
 */
package com.branenex.client.views.scene.running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.content.Intent;
import android.os.Looper;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.scanner.SpaxScanRecord;
import com.branenex.client.models.resp.RespLoginUser;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.views.sportresult.SportResultActivity;
import com.google.gson.JsonObject;
import com.branenex.client.views.living.SpaxPlayerView;
import com.branenex.client.views.scene.detail.SceneDetailActivity;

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

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import ble.BleScanResult;
import ble.TreadmillPeripheral;
import scene.running.RunningProgressHolder;

/** A scene run with a time target on a connected treadmill: start the belt, run, leave; the workout is kept and its record opens. */
@RunWith(RobolectricTestRunner.class)
public class SceneRunningJobTest {

    private BackendServer server;
    /**
     * Both controllers are fields so tearDown can destroy whichever activities a test built; each
     * one is null when a test did not build it.
     */
    private ActivityController<SceneRunningActivity> controller;
    /**
     * A simulated peripheral: the test makes it advertise, accept the connection, press start and
     * report its speed.
     */
    private TreadmillPeripheral treadmill;
    private ActivityController<SceneDetailActivity> detail;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        // the app's start fetches its config before anyone signs in
        ApiManager.getInstance().getAppConfig(null);
        for (int i = 0; i < 100 && ApiManager.getInstance().getConfig() == null; i++) {
            idle();
        }
        login();
        // the manager is a process singleton with a 600 ms connect throttle on the system clock
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        // and forget what earlier tests left in them
        for (java.lang.reflect.Field last : new java.lang.reflect.Field[] {SpaxBleManager.class.getDeclaredField("lastCallTime"),
                app.util.AppUtil.class.getDeclaredField("lastClickTime")}) {
            last.setAccessible(true);
            // setLong(null, …) writes the static fields. A value one day below zero keeps the gap
            // to the current clock well above the 600 ms throttle, so this test's first connect
            // and first tap are never refused as too soon.
            last.setLong(null, -Duration.ofDays(1).toMillis());
        }
        // Robolectric denies permissions until they are granted, and the scan and connect paths
        // need these.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // BluetoothUtils keeps the adapter of the test that first made it
        org.robolectric.util.ReflectionHelpers.setStaticField(app.util.BluetoothUtils.class, "instance", null);
        // Runs after the adapter is enabled and the cached BluetoothUtils is cleared, so the
        // manager starts from this test's adapter.
        SpaxBleManager.getInstance().init(RuntimeEnvironment.getApplication());
        treadmill = new TreadmillPeripheral("48:4C:4C:00:00:26", "HLL-TM26");
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            // Activities are destroyed before the devices are disconnected; the idle() that
            // follows lets disconnect callbacks run while the server is still up.
            controller.pause().stop().destroy();
        }
        if (detail != null) {
            detail.pause().stop().destroy();
        }
        SpaxBleManager.getInstance().disconnectAllDevices();
        idle();
        server.stop();
    }

    @Test
    public void runOnTheTreadmillIsKeptAndItsRecordOpens() throws Exception {
        // Scene 701 with the time tab and no scroll, so the run starts with a 5-minute time
        // target.
        controller = Robolectric.buildActivity(SceneRunningActivity.class, startFromSceneDetail("701")).setup();
        SceneRunningActivity run = controller.get();
        idle();
        // the player's Bluetooth button opens the device search; the nearby treadmill is tapped
        ((SpaxPlayerView) run.findViewById(R.id.player_view_2)).onBluetoothClick();
        idle();
        run.findViewById(R.id.nearby_title).performClick();
        // The refresh starts a scan, and the treadmill advertises only after it, so the
        // advertisement falls inside the scan.
        run.findViewById(R.id.refresh_img).performClick();
        idle();
        treadmill.advertise();
        idle();
        RecyclerView found = run.findViewById(R.id.search_recylerView);
        // The treadmill is the only device advertising, so it is the first row.
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        for (int i = 0; i < 4; i++) {
            idle();
        }
        // The peripheral must have taken the connection; run() then gives 3 virtual seconds with
        // short real sleeps so the GATT exchange can finish.
        assertTrue(treadmill.accept());
        run(Duration.ofSeconds(3));
        View start = run.findViewById(R.id.bluetooth_state_icon);
        assertTrue("connected: the belt's start button shows", start.isShown());
        // a tap beside the device panel closes it
        View panel = run.findViewById(R.id.bluetooth_container);
        panel.performClick();
        idle();
        assertEquals(View.GONE, panel.getVisibility());

        // with live Bluetooth on, a treadmill is started on its own console, as the prompt says
        start.performClick();
        // The tap alone is not enough: the belt starts only after the console's start is pressed.
        treadmill.pressStart();
        run(Duration.ofMinutes(3));
        assertTrue(treadmill.isRunning());
        ViewGroup info = run.findViewById(R.id.info_detail_view_2);
        // The elapsed time shows one second short of the 3 minutes run() advanced.
        assertEquals("02:59", ((TextView) info.getChildAt(0)).getText().toString());
        // 1.0 km/h for 3 minutes: 1.0 × 3 / 60 = 0.05 km.
        assertEquals("about 3 min at 1.0 km/h", "0.05km", ((TextView) info.getChildAt(2)).getText().toString());
        // the time target's progress: the 5 minutes set, the whole minutes played
        View progress = run.findViewById(R.id.ll_target_progress_container);
        assertTrue(progress.isShown());
        assertEquals("5", ((TextView) progress.findViewById(R.id.text_target)).getText().toString());
        // Whole minutes played: about 2:59 elapsed still counts as 3 here, shown against the
        // target of 5.
        assertEquals("3", ((TextView) progress.findViewById(R.id.text_value)).getText().toString());
        assertEquals("分钟", ((TextView) progress.findViewById(R.id.text_unit)).getText().toString());

        // leaving asks first, then the workout goes to the server and its record opens
        shadowOf(run).clearNextStartedActivities();
        run.onBackPressedSupport();
        idle();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // view_11 is the dialog's confirm; confirming uploads the workout and then starts the
        // record screen.
        exit.findViewById(R.id.view_11).performClick();
        Intent next = null;
        // Polls up to 100 idle() calls for the Intent, because it is started only after the
        // upload's answer comes back.
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(run).getNextStartedActivity();
        }
        assertNotNull("the record screen opens", next);
        assertEquals(SportResultActivity.class.getName(), next.getComponent().getClassName());
        // The record id in start_params is the key that getRenviLio uses to read the saved workout
        // back.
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
        System.out.println("KEPT " + kept.get());
        // More than 120 s kept, consistent with the roughly three minutes the belt ran.
        assertTrue(kept.get().get("seconds").getAsInt() > 120);
    }

    /** The run's first tick can come before the target bar is laid out (its height still 0): the unit does not say the goal is reached. */
    @Test
    public void targetIsNotReachedBeforeTheBarIsLaidOut() {
        // The layout is inflated with no parent and never measured, so the bar's height stays 0
        // when updateProgress runs.
        View container = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_scene_running, null).findViewById(R.id.ll_target_progress_container);
        RunningProgressHolder target = new RunningProgressHolder(container);
        target.setUnitType("time");
        // 1 of a 300 target on the "time" unit: far from the goal, so the unit label must not
        // switch to a reached state.
        target.updateProgress(1, 300);
        assertEquals("分钟", ((TextView) container.findViewById(R.id.text_unit)).getText().toString());
    }

    /** The user takes the 时间 tab of the scene's target picker and scrolls the minutes until 30 is in the middle: the run's time target is 30 minutes. */
    @Test
    public void timePickedInTheTargetDialogIsTheRunsTarget() throws Exception {
        // The time tab lists the minutes in a horizontal RecyclerView; the middle item when the
        // user confirms becomes the target.
        Dialog target = openTargetDialog("701");
        target.findViewById(R.id.tv_time_select).performClick();
        idle();
        RecyclerView minutes = target.findViewById(R.id.recycleview);
        View thirty = null;
        // Only items already laid out are children, so "30" must be on screen before any scroll.
        for (int i = 0; i < minutes.getChildCount(); i++) {
            if ("30".equals(((TextView) minutes.getChildAt(i).findViewById(R.id.titleView)).getText().toString())) {
                thirty = minutes.getChildAt(i);
            }
        }
        assertNotNull("the minutes are listed", thirty);
        // Scrolls by the item's centre minus the list's centre: (left + right − width) / 2. For
        // example, left 1400, right 1600 and width 1000 give (3000 − 1000) / 2 = 1000, which moves
        // the item's centre from 1500 to the middle at 500.
        minutes.smoothScrollBy((thirty.getLeft() + thirty.getRight() - minutes.getWidth()) / 2, 0);
        // Twenty idle() calls let the smooth scroll and any snapping settle before the value is
        // read.
        for (int i = 0; i < 20; i++) {
            idle();
        }
        target.findViewById(R.id.tv_bottom_select_value).performClick();
        // The detail screen, not the dialog, starts the run, so the Intent is taken from the
        // detail's shadow.
        Intent next = shadowOf(detail.get()).getNextStartedActivity();
        controller = Robolectric.buildActivity(SceneRunningActivity.class, next).setup();
        // the target shows once the scene has loaded and the run's clock ticks
        View progress = controller.get().findViewById(R.id.ll_target_progress_container);
        TextView minutesSet = progress.findViewById(R.id.text_target);
        // The target text stays empty until the scene has loaded and the clock has ticked, so this
        // polls up to 100 idle() calls.
        for (int i = 0; i < 100 && minutesSet.getText().length() == 0; i++) {
            idle();
        }
        assertTrue(progress.isShown());
        assertEquals("30", minutesSet.getText().toString());
    }

    /** The scene's start button, then the time tab and start in the target dialog (5 minutes, the first on the list): the Intent the detail screen starts. */
    private Intent startFromSceneDetail(String sceneId) throws Exception {
        // Confirming with no scroll takes the first minute value on the list, which is 5.
        Dialog target = openTargetDialog(sceneId);
        target.findViewById(R.id.tv_time_select).performClick();
        target.findViewById(R.id.tv_bottom_select_value).performClick();
        Intent next = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(SceneRunningActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The scene's detail screen, its start button tapped: the target dialog. */
    private Dialog openTargetDialog(String sceneId) throws Exception {
        // The controller is kept in the field so tearDown destroys it. The loop waits up to 50
        // idle() calls for the start button, which shows only once a free scene has loaded.
        detail = Robolectric.buildActivity(SceneDetailActivity.class,
                SceneDetailActivity.Launcher.createIntent(RuntimeEnvironment.getApplication(), sceneId, 1000000)).setup();
        for (int i = 0; i < 50 && !detail.get().findViewById(R.id.button).isShown(); i++) {
            idle();
        }
        detail.get().findViewById(R.id.button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Runs are for accounts with a phone: sign in by phone and SMS code. */
    private void login() throws Exception {
        ApiManager api = ApiManager.getInstance();
        AtomicReference<String> sent = new AtomicReference<>();
        api.requestCaptcha("13800000009", new ResponseCallback<String>() {
            @Override public void onSucceed(int code, String msg, String data) { sent.set("sent"); }
            @Override public void onFailed(int code, String msg, Object data) { }
        });
        for (int i = 0; sent.get() == null && i < 100; i++) {
            idle();
        }
        AtomicReference<RespLoginUser> user = new AtomicReference<>();
        api.loginWithPhone("13800000009", server.captchaFor("13800000009"), null, new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser data) { user.set(data); }
            @Override public void onFailed(int code, String msg, Object data) { }
        });
        for (int i = 0; user.get() == null && i < 100; i++) {
            idle();
        }
        api.handleLogin(user.get());
    }

    /** Lets the run go on in virtual time while the GATT worker thread keeps up. */
    private static void run(Duration time) throws InterruptedException {
        for (long t = 0; t < time.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(3);
        }
    }

    /**
     * One 100 ms virtual step plus 20 ms real, for the longer real waits that network answers
     * need.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}

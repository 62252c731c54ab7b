/*
 * Checks that a heart-rate strap paired before class shows its beats in the class room and ends up
 * in the saved workout, using a local BackendServer and a simulated BLE strap. setUp logs in a
 * fresh account, grants Bluetooth access, resets the static timestamps and singletons, and empties
 * the app database. connectStrapThenOpenClass walks from free run to the band search, pairs the
 * strap, backs out and opens the class through open, which records each controller. tearDown
 * destroys those controllers newest first, disconnects all devices and rewinds the static
 * timestamps. Both tests drive the strap with beat() and poll the room's text fields while the
 * main looper advances in 100 ms steps.
 */
package com.branenex.client.views.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.heartrate.HeartRateTrackData;
import com.branenex.client.views.my_equipment.view.BlueScreenActivity;
import com.branenex.client.views.seldanex.detail.SeldaNexActivity;
import com.branenex.client.views.seldanex.intro.IntroSeldaNexActivity;
import com.brinetor.SpaxBleManager;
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
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.AppUtil;
import app.util.BluetoothUtils;
import app.util.SchemeRouter2;
import backend.BackendServer;
import ble.HeartRatePeripheral;

/**
 * Live data: a heart-rate strap connected before class (free run's heart-rate button, the band search); in the
 * class its beats show in the room's heart-rate panel and the class's heart rate goes with the kept record.
 */
@RunWith(RobolectricTestRunner.class)
public class LivingRoomHeartRateJobTest {

    private BackendServer server;
    /**
     * Every activity built by open is recorded here, so tearDown can destroy the whole stack,
     * including the free-run and search screens.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private HeartRatePeripheral strap;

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
        // Moves the fake uptime three days ahead, so any call stamped at an earlier uptime lies
        // well outside a short throttle window.
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Clears the cached BluetoothUtils instance, so it is built again against this test's
        // enabled shadow adapter.
        ReflectionHelpers.setStaticField(BluetoothUtils.class, "instance", null);
        // Rewinding the static timestamps here as well as in tearDown covers test classes that ran
        // earlier without resetting them.
        ReflectionHelpers.setStaticField(SpaxBleManager.class, "lastCallTime", -Duration.ofDays(1).toMillis());
        ReflectionHelpers.setStaticField(AppUtil.class, "lastClickTime", -Duration.ofDays(1).toMillis());
        SpaxBleManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The strap stays out of scans until advertise() is called, and connects only when
        // accept() is polled.
        strap = new HeartRatePeripheral("48:52:00:00:00:48", "HRM-48");
        // classes left part-way by earlier tests live in the app's database: the room would offer to resume them
        Thread clear = new Thread(() -> com.branenex.client.db.AppDatabase.Companion.getInstance().clearAllTables());
        clear.start();
        clear.join();
    }

    @After
    public void tearDown() throws Exception {
        // Destroys the screens newest first, mirroring the back stack, and skips any that are
        // already destroyed so none is taken down twice.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).pause().stop().destroy();
            }
        }
        // Drops the strap's connection so the shared BLE manager starts the next test with no
        // device attached.
        SpaxBleManager.getInstance().disconnectAllDevices();
        idle();
        // The timestamps are rewound again after this test's taps and connects, so the next test's
        // first ones are not treated as repeats.
        ReflectionHelpers.setStaticField(SpaxBleManager.class, "lastCallTime", -Duration.ofDays(1).toMillis());
        ReflectionHelpers.setStaticField(AppUtil.class, "lastClickTime", -Duration.ofDays(1).toMillis());
        server.stop();
    }

    @Test
    public void aStrapConnectedBeforeClassShowsInTheRoomAndGoesWithTheRecord() throws Exception {
        LivingRoomActivity room = connectStrapThenOpenClass();
        View heart = room.findViewById(R.id.ll_live_heart);
        TextView rate = room.findViewById(R.id.dur_tips_view2);
        // A single beat of 132, then up to 30 idle rounds for the number to reach the panel's
        // text.
        strap.beat(132);
        for (int i = 0; i < 30 && !"132".equals(rate.getText().toString()); i++) {
            idle();
        }
        // The heart-rate panel itself must be visible, and not just its text updated.
        assertEquals(View.VISIBLE, heart.getVisibility());
        assertEquals("132", rate.getText().toString());

        // three minutes of class with the strap beating; on leaving, the kept record carries the heart rate
        for (int s = 0; s < 180; s++) {
            strap.beat(132);
            for (int t = 0; t < 10; t++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // A short real sleep every fake second lets the peripheral's thread deliver the beat
            // before the next one is sent.
            Thread.sleep(3);
        }
        // Clears older starts so only the activity opened by the back click is read below.
        shadowOf(room).clearNextStartedActivities();
        room.findViewById(R.id.iv_back).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(room).getNextStartedActivity();
        }
        assertNotNull("the record screen opens", next);
        ResultStartParams params = (ResultStartParams) next.getSerializableExtra("start_params");
        // one sample every five seconds goes to the record screen and into the kept record
        List<HeartRateTrackData> samples = params.getSyncData().getHeartRateData();
        // 180 s at one sample per 5 s gives 36 samples; the 30 to 40 range allows for the time
        // before and after the loop.
        assertTrue("about 36 samples: " + samples.size(), samples.size() >= 30 && samples.size() <= 40);
        // The newest sample carries the last beat that was sent.
        assertEquals(132, samples.get(samples.size() - 1).getValue());
        AtomicReference<JsonObject> kept = new AtomicReference<>();
        ApiManager.getInstance().getRenviLio(params.getId(), new ResponseCallback<JsonObject>() {
            @Override public void onSucceed(int code, String msg, JsonObject record) { kept.set(record); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && kept.get() == null; i++) {
            idle();
        }
        assertEquals(102, kept.get().get("course_id").getAsInt());
        // Searches the serialized JSON for a 132 value, without depending on the layout of each
        // stored sample.
        assertTrue(kept.get().get("heart_rate_data").toString().contains("\"value\":132"));
    }

    @Test
    public void beatsWhileThePanelIsHiddenLeaveOnlyTheCurrentZoneShown() throws Exception {
        // Same setup as the first test, but checks the zone labels and not the saved record.
        LivingRoomActivity room = connectStrapThenOpenClass();
        TextView rate = room.findViewById(R.id.dur_tips_view2);
        strap.beat(90);
        for (int i = 0; i < 30 && !"90".equals(rate.getText().toString()); i++) {
            idle();
        }
        // At 90 beats the step_text1 label is the visible one.
        assertEquals(View.VISIBLE, room.findViewById(R.id.step_text1).getVisibility());
        // the playing class hides the room's overlays, the heart-rate panel with them; the strap goes on beating
        room.onCrossScreenChanged(true);
        // 200 falls in a different zone from 90, so the shown label has to change while the panel
        // is hidden.
        strap.beat(200);
        for (int i = 0; i < 30 && !"200".equals(rate.getText().toString()); i++) {
            idle();
        }
        assertEquals("200", rate.getText().toString());
        // The label for the earlier zone is gone and only step_text5 remains, so updates made
        // while hidden still switch which label is shown.
        assertEquals(View.GONE, room.findViewById(R.id.step_text1).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.step_text5).getVisibility());
    }

    /** Before class, free run's heart-rate button opens the band search and the strap found there is tapped; then the class opens. */
    private LivingRoomActivity connectStrapThenOpenClass() throws InterruptedException {
        // A bare Activity launched with no intent serves only as a context from which the router
        // can start free run.
        Activity host = open(Activity.class, null);
        // The result is not checked; the free-run intro that follows must open from the started
        // intent.
        SchemeRouter2.skipTo(host, "spax://free?type=treadmill", "");
        // Each screen is built from the intent the previous one started, which gives the path
        // intro, then free run, then band search.
        IntroSeldaNexActivity intro = open(IntroSeldaNexActivity.class, shadowOf(host).getNextStartedActivity());
        SeldaNexActivity run = open(SeldaNexActivity.class, shadowOf(intro).getNextStartedActivity());
        run.findViewById(R.id.blue_screen_button).performClick();
        BlueScreenActivity search = open(BlueScreenActivity.class, shadowOf(run).getNextStartedActivity());
        // The strap starts advertising only after the search screen is open, so it appears in that
        // screen's own scan.
        strap.advertise();
        idle();
        RecyclerView found = search.findViewById(R.id.recycle);
        // Assumes the strap is the first row of the results list; the click asks the app to
        // connect.
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        // accept() is polled after each idle round, for up to 30 rounds, until the strap has taken
        // the connection request.
        boolean accepted = false;
        for (int i = 0; i < 30 && !accepted; i++) {
            idle();
            accepted = strap.accept();
        }
        assertTrue(accepted);
        // Two seconds of fake time let the list row update its status once connected.
        for (int i = 0; i < 20; i++) {
            idle();
        }
        // Compares the row's status label with the app's connected-state text, read straight from
        // the row's view.
        assertEquals("已连接", ((TextView) found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.connect_status)).getText().toString());
        // Backing out of search and free run returns to the host while the strap stays connected
        // for the class.
        search.onBackPressed();
        run.onBackPressed();
        idle();

        // the class
        assertTrue(SchemeRouter2.skipTo(RuntimeEnvironment.getApplication(), "spax://course_player?id=102", "test"));
        // The class room is built from the intent the router started on the application, just as a
        // tapped link would build it.
        return open(LivingRoomActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Builds and fully sets up the activity, records its controller for tearDown and gives it ten
     * idle rounds (1 s of fake time) to finish loading.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        for (int i = 0; i < 10; i++) {
            idle();
        }
        return controller.get();
    }

    /**
     * One 100 ms step of fake time plus a 20 ms real sleep; the polling loops call it until their
     * condition holds or their limit runs out.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}

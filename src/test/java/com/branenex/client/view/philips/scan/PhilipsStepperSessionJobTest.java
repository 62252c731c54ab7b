/*
 * Runs a whole stepper session, and then a dropped link, through the zone's screens under
 * Robolectric, using a local BackendServer and a StepperPeripheral made fresh in each setUp.
 * connectedScan logs in through the server, opens the scan screen and connects the peripheral.
 * Each test then moves on by reading the Intent that a tap started from the tapping screen's
 * shadow, and building that screen with open. open records every controller so tearDown can
 * destroy them newest first, before it drops the BLE links and stops the server. run steps the
 * main looper in 100 ms slices, and bounded polls wait on the peripheral and the network.
 */
package com.branenex.client.view.philips.scan;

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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetor.SpaxBleManager;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.view.philips.result.PhilipsSportResultActivity;
import com.branenex.client.view.philips.splash.PhilipsModeChoiceActivity;
import com.branenex.client.view.philips.sport.PhilipExitDialog;
import com.branenex.client.view.philips.sport.PhilipsSportActivity;
import com.branenex.client.view.philips.target.PhilipsModeListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import ble.StepperPeripheral;

/**
 * To its end: in the zone's stepper area (spax://free?type=philips_stepper) the scan screen finds the
 * stepper stand-in, connects it, opens mode choice; the free session in resistance mode starts the stepper,
 * the sport screen shows its live steps, time and energy; ending it uploads the session, the result screen
 * shows it and the zone's record list has it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhilipsStepperSessionJobTest {

    private BackendServer server;
    /**
     * A new peripheral for each test, made in setUp with the same address and name every time, so
     * no frames or readings carry over from an earlier test.
     */
    private StepperPeripheral stepper;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        // the manager's 600 ms connect throttle and the tap guard remember earlier tests' clocks (each test's clock
        // starts again): put them before this test's start
        ShadowSystemClock.advanceBy(Duration.ofDays(2));
        // Both stamps are written through plain reflection to a day before zero. With the clock
        // two days ahead, now minus either stamp is about three days.
        for (java.lang.reflect.Field last : new java.lang.reflect.Field[] {SpaxBleManager.class.getDeclaredField("lastCallTime"),
                app.util.AppUtil.class.getDeclaredField("lastClickTime")}) {
            last.setAccessible(true);
            last.setLong(null, -Duration.ofDays(1).toMillis());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // BluetoothUtils keeps the adapter of the test that first made it
        org.robolectric.util.ReflectionHelpers.setStaticField(app.util.BluetoothUtils.class, "instance", null);
        // The manager is initialised after the adapter is on and BluetoothUtils' cached instance
        // is cleared; the peripheral is made last.
        SpaxBleManager.getInstance().init(RuntimeEnvironment.getApplication());
        stepper = new StepperPeripheral("50:48:49:32:02:53", "Philips FIT3202S");
    }

    @After
    public void tearDown() throws Exception {
        // Destroys the screens newest first so ones opened on top go before the ones under them;
        // screens already destroyed are skipped.
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<?> screen = screens.get(i);
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        SpaxBleManager.getInstance().disconnectAllDevices();
        // 500 ms of looper time lets the disconnect settle before the server it may still call is
        // stopped.
        run(Duration.ofMillis(500));
        server.stop();
    }

    @Test
    public void stepperSessionRunsToItsResult() throws Exception {
        // Returns with the stepper linked and at least its first frame received, unless
        // connectedScan's wait ran out.
        PhilipsScanActivity scan = connectedScan();
        // The first frame the app sent must begin with 0x00, and the manager's state must then
        // read 2.
        assertEquals("control requested", 0x00, stepper.getReceived().get(0)[0]);
        assertEquals(2, SpaxBleManager.getInstance().getConnectionState());

        scan.findViewById(R.id.mode_choice_button).performClick();
        Intent choiceIntent = shadowOf(scan).getNextStartedActivity();
        assertEquals(PhilipsModeChoiceActivity.class.getName(), choiceIntent.getComponent().getClassName());
        PhilipsModeChoiceActivity choice = open(PhilipsModeChoiceActivity.class, choiceIntent);
        RecyclerView cards = choice.findViewById(R.id.f);
        layout(cards);
        // Card 0 here opens the mode list, where the target flow used card 1.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        PhilipsModeListActivity list = open(PhilipsModeListActivity.class, shadowOf(choice).getNextStartedActivity());
        RecyclerView modes = list.findViewById(R.id.recycler_view);
        layout(modes);
        // Mode position 1 goes straight to the sport screen, with no set-target step in between.
        modes.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent sportIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(PhilipsSportActivity.class.getName(), sportIntent.getComponent().getClassName());

        // the sport screen sets the stepper to resistance mode and starts it; the stepper's data shows live
        PhilipsSportActivity sport = open(PhilipsSportActivity.class, sportIntent);
        // Three seconds let the screen send its mode and start commands; the peripheral's state
        // then shows them as running and mode 1.
        run(Duration.ofSeconds(3));
        assertTrue("the app started the stepper", stepper.isRunning());
        assertEquals("resistance mode", 1, stepper.getMode());
        // Forty more seconds let steps build up and the device panel's countdown finish.
        run(Duration.ofSeconds(40));
        // the screen knew the stepper was connected: its device panel counted down and left the data page
        assertEquals(View.GONE, sport.findViewById(R.id.constraint_layout).getVisibility());
        // Steps and energy are read once, so every later check, down to the result and record
        // screens, compares against the same values.
        int steps = stepper.getSteps();
        int energy = stepper.getEnergy();
        assertTrue(steps >= 60);
        assertEquals(String.valueOf(steps), text(sport, R.id.tv_free_count));
        // The fixed 00 minute part matches only while the peripheral's elapsed seconds stay below
        // 60.
        assertEquals(String.format("00:%02d", stepper.getElapsedSeconds()), text(sport, R.id.tv_center_data_value1));
        assertEquals(String.valueOf(energy), text(sport, R.id.tv_center_data_value2));
        // the average pace in steps per minute, as the screen works it out from the steps and seconds so far
        assertEquals(String.valueOf(steps * 60 / stepper.getElapsedSeconds()), text(sport, R.id.tv_center_data_value3));
        assertEquals("阻力", text(sport, R.id.tv_level_type));
        assertEquals("4", text(sport, R.id.tv_level_value));

        // ending: the close button pauses the stepper and asks; "结束" uploads the session and opens its result
        sport.findViewById(R.id.image_view1).performClick();
        run(Duration.ofSeconds(1));
        assertFalse("paused while asking", stepper.isRunning());
        // The dialog is looked up by the tag that PhilipExitDialog's companion gives.
        DialogFragment exit = (DialogFragment) sport.getSupportFragmentManager().findFragmentByTag(PhilipExitDialog.Companion.getTag());
        assertNotNull(exit);
        ((TextView) exit.getDialog().findViewById(R.id.content_text)).performClick();
        Intent resultIntent = null;
        // The result opens only after the upload answers, so this polls up to 50 slices of 100 ms
        // for the started Intent.
        for (int i = 0; i < 50 && resultIntent == null; i++) {
            run(Duration.ofMillis(100));
            resultIntent = shadowOf(sport).getNextStartedActivity();
        }
        assertNotNull("the uploaded session's result opens", resultIntent);
        assertEquals(PhilipsSportResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        // The sport screen finishes itself as it hands over to the result.
        assertTrue(sport.isFinishing());

        PhilipsSportResultActivity result = open(PhilipsSportResultActivity.class, resultIntent);
        run(Duration.ofSeconds(1));
        // it names the device, says "null" nowhere and shows the session's steps and energy
        assertEquals("飞利浦踏步机", text(result, R.id.text_view3_2));
        assertEquals("踏步机", text(result, R.id.text_view2_2));
        assertFalse(text(result, R.id.text_view6_2).contains("null"));
        RecyclerView figures = result.findViewById(R.id.recycler_view_6);
        layout(figures);
        // Four figures: steps sit at position 2 and energy at position 3, and both must equal the
        // values read before ending.
        assertEquals(4, figures.getAdapter().getItemCount());
        assertEquals(String.valueOf(steps), ((TextView) figures.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.textView16)).getText().toString());
        assertEquals(String.valueOf(energy), ((TextView) figures.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.textView16)).getText().toString());

        // the backend kept it: the zone's record list, reloaded when the session closed, lists it
        RecyclerView records = scan.findViewById(R.id.record_list);
        // The scan screen, still open under the others, must list exactly one record, whose
        // fifth_textView shows the same step count.
        layout(records);
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals(String.valueOf(steps), ((TextView) records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fifth_textView)).getText().toString());
    }

    @Test
    public void linkLostDuringTheCountdownKeepsTheDeviceListUp() throws Exception {
        PhilipsScanActivity scan = connectedScan();
        scan.findViewById(R.id.mode_choice_button).performClick();
        PhilipsModeChoiceActivity choice = open(PhilipsModeChoiceActivity.class, shadowOf(scan).getNextStartedActivity());
        RecyclerView cards = choice.findViewById(R.id.f);
        layout(cards);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        PhilipsModeListActivity list = open(PhilipsModeListActivity.class, shadowOf(choice).getNextStartedActivity());
        RecyclerView modes = list.findViewById(R.id.recycler_view);
        layout(modes);
        // Same route as the session test, but the choreographer is paused before the sport screen
        // opens.
        modes.findViewHolderForAdapterPosition(1).itemView.performClick();
        // frames come as the clock moves, so the three seconds of the device panel's countdown take three seconds
        ShadowChoreographer.setPaused(true);
        PhilipsSportActivity sport = open(PhilipsSportActivity.class, shadowOf(list).getNextStartedActivity());

        // the link drops while the device panel counts down: the panel stays, with its list
        stepper.dropLink();
        // Four seconds of looper time outlast the three-second countdown, so a visible panel
        // afterwards shows that the lost link kept it, not a countdown still running.
        run(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, sport.findViewById(R.id.constraint_layout).getVisibility());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        run(Duration.ofMillis(300));
        return controller.get();
    }

    /**
     * Creates a user on the local server and hands it to ApiManager as the logged-in user.
     */
    private static void login() throws Exception {
        // A one-slot array lets the anonymous callback pass its result back out to this method.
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
        // Waits up to 100 rounds of 100 ms looper time plus 20 ms of real sleep for the callback
        // to fill the slot.
        for (int i = 0; user[0] == null && i < 100; i++) {
            run(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Reads a view's text by id; the id must belong to a TextView on that screen, or the cast
     * fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void run(Duration time) throws InterruptedException {
        // Steps in 100 ms slices, rounding up: 1 s gives 10 slices and 250 ms gives 3. The short
        // real sleep lets the BLE and HTTP threads post back between slices.
        for (long t = 0; t < time.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(3);
        }
    }

    /** Logs in, opens the zone's scan, taps the stepper it finds and waits for the app's first commands. */
    private PhilipsScanActivity connectedScan() throws Exception {
        login();
        // The scan screen is opened through createIntent with the argument 8192, then given 500 ms
        // before the peripheral advertises, so the scan is already under way.
        PhilipsScanActivity scan = open(PhilipsScanActivity.class, PhilipsScanActivity.createIntent(RuntimeEnvironment.getApplication(), 8192));
        run(Duration.ofMillis(500));
        stepper.advertise();
        run(Duration.ofMillis(500));
        RecyclerView found = scan.findViewById(R.id.device_list);
        layout(found);
        // Exactly one device must be listed: the one just advertised.
        assertEquals(1, found.getAdapter().getItemCount());
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        boolean accepted = false;
        // Polls up to 30 slices of 100 ms until the peripheral reports that it accepted the app's
        // link.
        for (int i = 0; i < 30 && !accepted; i++) {
            run(Duration.ofMillis(100));
            accepted = stepper.accept();
        }
        assertTrue("the app opened a link to the stepper", accepted);
        // the app reads the machine's features and ranges, turns notifications on and asks for control
        for (int i = 0; i < 100 && stepper.getReceived().isEmpty(); i++) {
            run(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        // Returns even if no frame arrived within the wait; stepperSessionRunsToItsResult checks
        // the first frame itself.
        return scan;
    }

}

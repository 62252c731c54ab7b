/*
 * Drives the partner zone's target flows end to end under Robolectric, against a BackendServer
 * serving stubs/data. Each test opens the zone through its link and then walks from screen to
 * screen. A tap starts an activity, the test reads that Intent from the shadow of the screen that
 * started it, and open builds the next screen from it. open also records the controller so
 * tearDown can destroy it. run advances the main looper in 100 ms slices, and bounded polling
 * loops give the BLE manager and the StepperPeripheral time to meet.
 */
package com.branenex.client.view.philips.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetor.SpaxBleManager;
import com.branenex.client.R;
import com.branenex.client.view.philips.group.PhilipsModeGroupActivity;
import com.branenex.client.view.philips.target.PhilipsModeListActivity;
import com.branenex.client.view.philips.target.PhilipsSetTargetActivity;
import com.branenex.client.view.philips.splash.ModeBean;
import com.branenex.client.view.philips.splash.PhilipsJustShowOnceActivity;
import com.branenex.client.view.philips.splash.PhilipsModeChoiceActivity;
import com.branenex.client.view.philips.sport.PhilipsSportActivity;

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
import app.util.AppUtil;
import app.util.SchemeRouter2;
import backend.BackendServer;
import ble.StepperPeripheral;

/**
 * The partner zone's target modes. On a connected stepper, "目标练" → a stepper mode → the set-target
 * screen takes a number and opens the sport screen with it; the dumbbells' target card opens the grouped
 * action list, and with no dumbbells connected the set-target screen keeps its confirm button off.
 */
@RunWith(RobolectricTestRunner.class)
public class PhilipsSetTargetJobTest {

    /**
     * Made fresh in each setUp from stubs/data, and stopped last in tearDown, once the screens
     * that call it are gone.
     */
    private BackendServer server;
    /**
     * Every controller built by open, kept in opening order so tearDown can close them newest
     * first.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        // The screens' requests reach the local server because apiHost is pointed at its base URL
        // here, before any screen opens.
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        // Moves the shadow clock two days ahead, so the time stamps that tearDown sets to a day
        // before zero lie about three days behind now.
        ShadowSystemClock.advanceBy(Duration.ofDays(2));
        // Grants the Bluetooth and location permissions up front, so the scan and connect steps
        // run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // BluetoothUtils keeps the adapter of the test that first made it
        org.robolectric.util.ReflectionHelpers.setStaticField(app.util.BluetoothUtils.class, "instance", null);
        // The BLE manager is initialised only after the adapter reports Bluetooth on and
        // BluetoothUtils' cached instance has been cleared.
        SpaxBleManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Walks from newest to oldest so screens opened on top are destroyed before the ones under
        // them; screens already destroyed are left alone.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).pause().stop().destroy();
            }
        }
        SpaxBleManager.getInstance().disconnectAllDevices();
        // Gives the disconnect callbacks 500 ms of looper time to run before the stamps are reset
        // and the server stops.
        run(Duration.ofMillis(500));
        // Puts the manager's and the tap guard's last-call stamps a day before zero, so this
        // test's calls can't hold back the next test's first connect or first tap.
        ReflectionHelpers.setStaticField(SpaxBleManager.class, "lastCallTime", -Duration.ofDays(1).toMillis());
        ReflectionHelpers.setStaticField(AppUtil.class, "lastClickTime", -Duration.ofDays(1).toMillis());
        server.stop();
    }

    @Test
    public void aTargetSetOnTheConnectedStepperOpensTheSportScreenWithIt() throws Exception {
        StepperPeripheral stepper = new StepperPeripheral("50:48:49:32:02:53", "Philips FIT3202S");
        PhilipsScanActivity scan = openZone("spax://free?type=philips_stepper");
        // The peripheral advertises only after the scan screen is open, so the scan is already
        // running when it appears.
        stepper.advertise();
        run(Duration.ofMillis(500));
        RecyclerView found = scan.findViewById(R.id.device_list);
        // Laid out by hand so that position 0, the only advertised device, has a view holder to
        // click.
        layout(found);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        boolean accepted = false;
        // Polls at most 30 times, 100 ms of looper time each (3 s in all), until the peripheral
        // accepts the app's link.
        for (int i = 0; i < 30 && !accepted; i++) {
            run(Duration.ofMillis(100));
            accepted = stepper.accept();
        }
        assertTrue(accepted);
        // Then waits for the first frame from the app: up to 100 rounds of 100 ms looper time,
        // plus 30 ms of real sleep so the BLE threads can write.
        for (int i = 0; i < 100 && stepper.getReceived().isEmpty(); i++) {
            run(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        // The manager's connection state must read 2 before the mode choice is opened.
        assertEquals(2, SpaxBleManager.getInstance().getConnectionState());

        scan.findViewById(R.id.mode_choice_button).performClick();
        PhilipsModeChoiceActivity choice = open(PhilipsModeChoiceActivity.class, shadowOf(scan).getNextStartedActivity());
        // Card 1 of the mode choice is the target card, which the next line confirms by its name.
        View targetCard = item(choice.findViewById(R.id.f), 1);
        assertEquals("目标练", ((TextView) targetCard.findViewById(R.id.tv_mode_name)).getText().toString());
        targetCard.performClick();
        PhilipsModeListActivity list = open(PhilipsModeListActivity.class, shadowOf(choice).getNextStartedActivity());
        // The first stepper mode leads to the set-target screen, not straight to the sport screen.
        item(list.findViewById(R.id.recycler_view), 0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PhilipsSetTargetActivity.class.getName(), next.getComponent().getClassName());

        PhilipsSetTargetActivity target = open(PhilipsSetTargetActivity.class, next);
        View confirm = target.findViewById(R.id.confirm_button);
        EditText field = target.findViewById(R.id.ed_target);
        field.setText("0");
        assertFalse("a zero target can't be confirmed", confirm.isEnabled());
        // Replacing the text with 30 turns confirm on, so the check runs on every edit and not
        // only when the screen opens.
        field.setText("30");
        assertTrue(confirm.isEnabled());
        // Confirm puts the target inside the ModeBean extra named type, together with the jump
        // mode named 速度模式, and finishes the set-target screen.
        confirm.performClick();
        Intent sport = shadowOf(target).getNextStartedActivity();
        assertEquals(PhilipsSportActivity.class.getName(), sport.getComponent().getClassName());
        ModeBean mode = (ModeBean) sport.getSerializableExtra("type");
        assertEquals(30, mode.getTargetValue());
        assertEquals("速度模式", mode.getJumpMode().getModeName());
        assertTrue(target.isFinishing());

        // the sport screen hands the target to the stepper (a steps target, 0B n) and shows it
        PhilipsSportActivity screen = open(PhilipsSportActivity.class, sport);
        // Three seconds of looper time let the sport screen send its commands before the frames
        // are searched.
        run(Duration.ofSeconds(3));
        boolean targeted = false;
        // Each received frame is compared whole, and the |= keeps a match once found, so the order
        // and number of the other frames don't matter.
        for (byte[] frame : stepper.getReceived()) {
            targeted |= java.util.Arrays.equals(new byte[]{0x0B, 30, 0}, frame);
        }
        assertTrue("the stepper got the steps target", targeted);
        // The screen shows the same 30 that went into the ModeBean, under the steps label.
        assertEquals("30", ((TextView) screen.findViewById(R.id.tv_target_value)).getText().toString());
        assertEquals("目标 | 步数", ((TextView) screen.findViewById(R.id.tv_target_label)).getText().toString());
    }

    @Test
    public void dumbbellTargetsGoThroughTheGroupedActionsAndNeedTheDumbbellsConnected() throws Exception {
        // No dumbbells are advertised or connected anywhere in this test.
        PhilipsScanActivity scan = openZone("spax://free?type=philips_dumbbells");
        // as the scan screen opens it once its dumbbells are connected
        PhilipsModeChoiceActivity.start(scan, 64);
        PhilipsModeChoiceActivity choice = open(PhilipsModeChoiceActivity.class, shadowOf(scan).getNextStartedActivity());
        // Card 1 again, but for dumbbells it starts the grouped action list instead of the mode
        // list.
        item(choice.findViewById(R.id.f), 1).performClick();
        Intent next = shadowOf(choice).getNextStartedActivity();
        assertEquals(PhilipsModeGroupActivity.class.getName(), next.getComponent().getClassName());

        PhilipsModeGroupActivity groups = open(PhilipsModeGroupActivity.class, next);
        assertEquals("选择动作", ((TextView) groups.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView actions = groups.findViewById(R.id.recycler_view);
        layout(actions);
        // Position 0 holds a group heading, 手臂, and the first action under it sits at position 1.
        assertEquals("手臂", ((TextView) actions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        View first = actions.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("直臂弯举", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        first.performClick();
        Intent set = shadowOf(groups).getNextStartedActivity();
        assertEquals(PhilipsSetTargetActivity.class.getName(), set.getComponent().getClassName());

        PhilipsSetTargetActivity target = open(PhilipsSetTargetActivity.class, set);
        assertEquals("目标练", ((TextView) target.findViewById(R.id.mode_name_text)).getText().toString());
        ((EditText) target.findViewById(R.id.ed_target)).setText("20");
        assertFalse("no dumbbells connected", target.findViewById(R.id.confirm_button).isEnabled());
    }

    /** The zone's link, as the home's entries send it: the one-time splash (first visit) leads to the scan screen. */
    private PhilipsScanActivity openZone(String link) throws Exception {
        // A bare Activity hosts the routing, so the link starts the zone's first screen the way an
        // entry elsewhere would.
        Activity host = open(Activity.class, null);
        SchemeRouter2.skipTo(host, link, "");
        Intent next = shadowOf(host).getNextStartedActivity();
        // The splash appears only on a first visit, so both paths are handled: tapping avatar_top
        // moves past it, and either way the next screen must be the scan.
        if (PhilipsJustShowOnceActivity.class.getName().equals(next.getComponent().getClassName())) {
            PhilipsJustShowOnceActivity splash = open(PhilipsJustShowOnceActivity.class, next);
            splash.findViewById(R.id.avatar_top).performClick();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(PhilipsScanActivity.class.getName(), next.getComponent().getClassName());
        return open(PhilipsScanActivity.class, next);
    }

    /**
     * Lays the list out first; the position must be one that the 1080 by 1920 layout binds, or
     * findViewHolderForAdapterPosition returns null and itemView throws.
     */
    private static View item(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // setup brings the screen to its resumed, visible state; the controller is recorded before
        // the 300 ms run, so tearDown still reaches it if that run throws.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        run(Duration.ofMillis(300));
        return controller.get();
    }

    private static void layout(View view) {
        // The exact 1080 by 1920 measure and layout make a RecyclerView create holders for its
        // visible rows, which it has none of before a layout pass.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void run(Duration time) throws InterruptedException {
        // Steps in 100 ms slices, rounding up: 500 ms gives 5 slices and 250 ms gives 3 (t = 0,
        // 100, 200). The 3 ms real sleep in each slice lets other threads post their work back.
        for (long t = 0; t < time.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(3);
        }
    }
}

/*
 * Runs whole jump-rope sessions against the test backend and a RopePeripheral rope. Each test logs
 * in, opens the zone through SchemeRouter2 and lets the scan screen find and connect the rope. It
 * then steps through mode choice into PhilipsSportActivity, ends the session through the exit
 * dialog and follows the started Intent to the result screen. Every screen is built through
 * open(), which records its controller so tearDown can destroy the screens newest first. Time
 * moves only through run(), which idles the main looper in 100 ms slices and sleeps a few real
 * milliseconds so BLE and network threads can hand back their results.
 */
package com.branenex.client.view.philips.scan;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetor.SpaxBleManager;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.view.philips.result.PhilipsSportResultActivity;
import com.branenex.client.view.philips.splash.PhilipsJustShowOnceActivity;
import com.branenex.client.view.philips.splash.PhilipsModeChoiceActivity;
import com.branenex.client.view.philips.sport.PhilipExitDialog;
import com.branenex.client.view.philips.sport.PhilipsSportActivity;
import com.branenex.client.view.philips.target.PhilipsSetTargetActivity;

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
import app.util.SchemeRouter2;
import backend.BackendServer;
import ble.RopePeripheral;
import fingertip.FingertipRopeDevice;

/**
 * On the partner zone's jump rope (spax://free?type=philips_jump_rope): the scan screen finds the rope
 * stand-in and connects it (the app greets it and gets its battery), mode choice's "自由跳" opens the sport screen,
 * which starts the rope; its live count, time and energy show; ending it stops the rope, uploads the session and
 * opens its result.
 */
@RunWith(RobolectricTestRunner.class)
public class PhilipsRopeSessionJobTest {

    private BackendServer server;
    /**
     * These are the controllers of every screen the test opened, oldest first; tearDown walks the
     * list backwards.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        // The clock moves two days ahead, and lastCallTime and lastClickTime are set a day into
        // the past. Any comparison of the current time with them therefore sees a gap of at least
        // three days.
        ShadowSystemClock.advanceBy(Duration.ofDays(2));
        ReflectionHelpers.setStaticField(SpaxBleManager.class, "lastCallTime", -Duration.ofDays(1).toMillis());
        ReflectionHelpers.setStaticField(AppUtil.class, "lastClickTime", -Duration.ofDays(1).toMillis());
        // The Bluetooth and location permissions are granted up front, so the screens' permission
        // checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The screens find Bluetooth already switched on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // BluetoothUtils keeps the adapter of the test that first made it
        org.robolectric.util.ReflectionHelpers.setStaticField(app.util.BluetoothUtils.class, "instance", null);
        // The manager is initialised after the adapter, the permissions and the reset of
        // BluetoothUtils, so it starts from the state prepared above.
        SpaxBleManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Destroys the newest screen first and skips any already destroyed, so no screen outlives
        // the test.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).pause().stop().destroy();
            }
        }
        // Drops the rope link, then runs half a second so the disconnect callbacks finish before
        // the next test starts.
        SpaxBleManager.getInstance().disconnectAllDevices();
        run(Duration.ofMillis(500));
        // The fields are reset again, so times reached during this test do not carry over through
        // them into the next one.
        ReflectionHelpers.setStaticField(SpaxBleManager.class, "lastCallTime", -Duration.ofDays(1).toMillis());
        ReflectionHelpers.setStaticField(AppUtil.class, "lastClickTime", -Duration.ofDays(1).toMillis());
        server.stop();
    }

    @Test
    public void freeJumpOnTheRopeRunsToItsResult() throws Exception {
        login();
        // This is the address and advertised name of the rope the scan screen must find.
        RopePeripheral rope = new RopePeripheral("50:48:49:37:02:0D", "Philips FIT3702D");
        PhilipsScanActivity scan = connect(rope);

        scan.findViewById(R.id.mode_choice_button).performClick();
        PhilipsModeChoiceActivity choice = open(PhilipsModeChoiceActivity.class, shadowOf(scan).getNextStartedActivity());
        // Position 0 of that list, confirmed by its label, is the free-jump mode.
        View free = item(choice.findViewById(R.id.f), 0);
        assertEquals("自由跳", ((TextView) free.findViewById(R.id.tv_mode_name)).getText().toString());
        free.performClick();
        Intent sportIntent = shadowOf(choice).getNextStartedActivity();
        assertEquals(PhilipsSportActivity.class.getName(), sportIntent.getComponent().getClassName());

        // the sport screen starts the rope (03 01); the rope's live frames show
        PhilipsSportActivity sport = open(PhilipsSportActivity.class, sportIntent);
        // Two seconds let the start command reach the rope.
        run(Duration.ofSeconds(2));
        assertTrue("the app started the rope", rope.isRunning());
        // After forty more seconds of virtual time, the rope must have reported at least 60 jumps.
        run(Duration.ofSeconds(40));
        // the screen knew the rope was connected: its device panel counted down and left the data page
        assertEquals(View.GONE, sport.findViewById(R.id.constraint_layout).getVisibility());
        // The rope's own total is the reference value, and the screen must show the same number.
        int count = rope.getCount();
        assertTrue(count >= 60);
        assertEquals(String.valueOf(count), text(sport, R.id.free_count_value));
        assertEquals(String.valueOf(rope.getEnergy()), text(sport, R.id.calorie_value));
        // The third figure must equal the rope's SPEED value and the fourth its interrupt count.
        assertEquals(String.valueOf(RopePeripheral.SPEED), text(sport, R.id.bottom_value1));
        assertEquals(String.valueOf(rope.getInterruptCount()), text(sport, R.id.bottom_value2));

        // ending: "结束" in the exit dialog stops the rope, uploads the session and opens its result
        sport.findViewById(R.id.image_view1).performClick();
        // Lets the exit dialog attach before it is looked up by its tag.
        run(Duration.ofMillis(300));
        DialogFragment exit = (DialogFragment) sport.getSupportFragmentManager().findFragmentByTag(PhilipExitDialog.Companion.getTag());
        assertNotNull(exit);
        ((TextView) exit.getDialog().findViewById(R.id.content_text)).performClick();
        // Polls up to 50 times 100 ms for the result screen, which opens after the upload.
        Intent resultIntent = null;
        for (int i = 0; i < 50 && resultIntent == null; i++) {
            run(Duration.ofMillis(100));
            resultIntent = shadowOf(sport).getNextStartedActivity();
        }
        assertNotNull("the uploaded session's result opens", resultIntent);
        assertEquals(PhilipsSportResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        // The sport screen finishes itself when it hands over to the result screen.
        assertTrue(sport.isFinishing());
        PhilipsSportResultActivity result = open(PhilipsSportResultActivity.class, resultIntent);
        run(Duration.ofSeconds(1));
        // Checked only once the result is open: by then the stop command must have reached the
        // rope.
        assertFalse("the app stopped the rope (03 06)", rope.isRunning());
        // the result names the device and shows the session's jumps; no field says "null" or the record's id
        assertEquals("飞利浦跳绳", text(result, R.id.text_view3_2));
        assertEquals("跳绳", text(result, R.id.text_view2_2));
        // None of these fields may show the text null or the record id passed in the sportId
        // extra.
        for (int id : new int[]{R.id.text_view1_2, R.id.text_view6_2, R.id.text_view7}) {
            assertFalse(text(result, id).contains("null") || text(result, id).equals(resultIntent.getStringExtra("sportId")));
        }
        RecyclerView figures = result.findViewById(R.id.recycler_view_6);
        // The list is laid out first, because it has no view holders until it is.
        layout(figures);
        // Position 2 of the figures list must show the session's jump count.
        assertEquals(String.valueOf(count), ((TextView) figures.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.textView16)).getText().toString());

        // the backend kept it: the zone's record list, reloaded when the session closed, lists its jumps
        RecyclerView records = records(scan, 1);
        assertEquals(1, records.getAdapter().getItemCount());
        // The kept row's count must match the rope's total.
        assertEquals(String.valueOf(count), ((TextView) records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fifth_textView)).getText().toString());
    }

    /**
     * "目标跳": the count typed on the set-target screen goes to the rope with its start (03 03 n), the rope stops
     * itself at the count, and "结束" keeps the session: its result opens and the zone's records list it.
     */
    @Test
    public void countTargetOnTheRopeIsKept() throws Exception {
        login();
        RopePeripheral rope = new RopePeripheral("50:48:49:37:02:0D", "Philips FIT3702D");
        PhilipsScanActivity scan = connect(rope);
        scan.findViewById(R.id.mode_choice_button).performClick();
        PhilipsModeChoiceActivity choice = open(PhilipsModeChoiceActivity.class, shadowOf(scan).getNextStartedActivity());
        // Position 2 of that list, confirmed by its label, is the target mode.
        View count = item(choice.findViewById(R.id.f), 2);
        assertEquals("目标跳", ((TextView) count.findViewById(R.id.tv_mode_name)).getText().toString());
        count.performClick();
        PhilipsSetTargetActivity target = open(PhilipsSetTargetActivity.class, shadowOf(choice).getNextStartedActivity());
        ((EditText) target.findViewById(R.id.ed_target)).setText("30");
        // Confirming with 30 typed must open the sport screen with that target.
        target.findViewById(R.id.confirm_button).performClick();
        PhilipsSportActivity sport = open(PhilipsSportActivity.class, shadowOf(target).getNextStartedActivity());
        run(Duration.ofSeconds(2));
        assertTrue("the app started the rope with its target", rope.isRunning());
        boolean targeted = false;
        // Every frame the rope received is scanned, so the target frame is found wherever it
        // arrived in the order.
        for (byte[] frame : rope.getReceived()) {
            targeted |= java.util.Arrays.equals(new byte[]{0x03, 0x03, 30, 0}, frame);
        }
        assertTrue(targeted);
        // After twenty seconds of virtual time, the rope must have stopped on its own at the
        // target of 30.
        run(Duration.ofSeconds(20));
        assertFalse("the rope stopped at its count", rope.isRunning());

        sport.findViewById(R.id.image_view1).performClick();
        run(Duration.ofMillis(300));
        DialogFragment exit = (DialogFragment) sport.getSupportFragmentManager().findFragmentByTag(PhilipExitDialog.Companion.getTag());
        assertNotNull(exit);
        ((TextView) exit.getDialog().findViewById(R.id.content_text)).performClick();
        Intent resultIntent = null;
        for (int i = 0; i < 50 && resultIntent == null; i++) {
            run(Duration.ofMillis(100));
            resultIntent = shadowOf(sport).getNextStartedActivity();
        }
        assertNotNull("the uploaded session's result opens", resultIntent);
        assertEquals(PhilipsSportResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        // One kept record shows the session was uploaded, even though the rope ended the jumping
        // itself.
        RecyclerView records = records(scan, 1);
        assertEquals(1, records.getAdapter().getItemCount());
    }

    /** Opens the zone, finds the rope and connects it: the app syncs the rope's clock and greets it. */
    private PhilipsScanActivity connect(RopePeripheral rope) throws Exception {
        // This is the link in the form the home entries send it.
        PhilipsScanActivity scan = openZone("spax://free?type=philips_jump_rope");
        // The rope starts advertising, and half a second gives the scan screen time to list it.
        rope.advertise();
        run(Duration.ofMillis(500));
        RecyclerView found = scan.findViewById(R.id.device_list);
        // The list is laid out so the first row's view holder exists for the click.
        layout(found);
        assertEquals(1, found.getAdapter().getItemCount());
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        boolean accepted = false;
        // Up to 30 rounds of 100 ms for the app to open a link, which accept() takes and reports.
        for (int i = 0; i < 30 && !accepted; i++) {
            run(Duration.ofMillis(100));
            accepted = rope.accept();
        }
        assertTrue("the app opened a link to the rope", accepted);
        // notifications on, then the app syncs the rope's clock and greets it
        for (int i = 0; i < 100 && rope.getReceived().size() < 2; i++) {
            run(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        // Frames are checked in arrival order: a frame starting with 0x01 comes first, then one
        // that is exactly 02 00.
        assertEquals("time sync", 0x01, rope.getReceived().get(0)[0]);
        assertArrayEquals(new byte[]{0x02, 0x00}, rope.getReceived().get(1));
        // The connected device must be handled as a FingertipRopeDevice.
        assertTrue(SpaxBleManager.getInstance().getCurrentDevice() instanceof FingertipRopeDevice);
        assertEquals(2, SpaxBleManager.getInstance().getConnectionState());
        return scan;
    }

    /** The zone's link, as the home's entries send it: the one-time splash (first visit) leads to the scan screen. */
    private PhilipsScanActivity openZone(String link) throws Exception {
        // A plain Activity serves as the context that skipTo starts the zone from.
        Activity host = open(Activity.class, null);
        SchemeRouter2.skipTo(host, link, "");
        Intent next = shadowOf(host).getNextStartedActivity();
        // The one-time splash may or may not come first; when it does, clicking avatar_top moves
        // on, so the helper works either way.
        if (PhilipsJustShowOnceActivity.class.getName().equals(next.getComponent().getClassName())) {
            PhilipsJustShowOnceActivity splash = open(PhilipsJustShowOnceActivity.class, next);
            splash.findViewById(R.id.avatar_top).performClick();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(PhilipsScanActivity.class.getName(), next.getComponent().getClassName());
        return open(PhilipsScanActivity.class, next);
    }

    /**
     * Creates a user on the test backend and logs it in, waiting up to 100 rounds for the answer.
     * The tests call this first, so the later requests run as that user.
     */
    private static void login() throws Exception {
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
        for (int i = 0; user[0] == null && i < 100; i++) {
            run(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    /**
     * The zone's record list: closing the sport screen makes the zone ask the backend for its records again, and
     * the answer lands on the main looper a little later; waits (bounded) until the list holds {@code count}.
     */
    private static RecyclerView records(PhilipsScanActivity scan, int count) throws InterruptedException {
        RecyclerView records = scan.findViewById(R.id.record_list);
        // The wait stops as soon as the adapter holds count rows, after at most 100 rounds.
        for (int i = 0; i < 100 && records.getAdapter().getItemCount() != count; i++) {
            run(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        layout(records);
        return records;
    }

    /**
     * The list is laid out before the lookup, because findViewHolderForAdapterPosition returns
     * null for rows that are not laid out.
     */
    private static View item(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * setup() runs create, start and resume, and the controller is kept for tearDown. The 300 ms
     * of run() let the screen's first posted work happen.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        run(Duration.ofMillis(300));
        return controller.get();
    }

    /**
     * Measures exactly 1080 by 1920 and lays out at that size, so a list binds its visible rows
     * without a window.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Time advances in whole 100 ms slices, rounded up: 250 ms gives slices at 0, 100 and 200,
     * which is 300 ms of virtual time. The 3 ms sleep per slice lets other threads run.
     */
    private static void run(Duration time) throws InterruptedException {
        for (long t = 0; t < time.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(3);
        }
    }
}

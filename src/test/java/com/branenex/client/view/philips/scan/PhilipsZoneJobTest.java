/*
 * Drives the partner zone under Robolectric against a BackendServer started from stubs/data. A
 * link passes through a one-time splash to the scan screen. A workout uploaded beforehand appears
 * in the scan screen's record list and opens a result screen. From there the flow goes through
 * mode choice and the mode list to the sport screen, with the mode handed on as a ModeBean extra.
 * The other tests push samples, device events and scan results into the screens through the
 * SpaxBleManager singleton. login(), call() and idle() turn the client's asynchronous callbacks
 * into bounded waits by pumping the main looper.
 */
package com.branenex.client.view.philips.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.model.ScanEvent;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillDataInfo;
import com.branenex.client.R;
import com.branenex.client.view.philips.result.PhilipsSportResultActivity;
import com.branenex.client.view.philips.splash.ModeBean;
import com.branenex.client.view.philips.splash.PhilipsJustShowOnceActivity;
import com.branenex.client.view.philips.splash.PhilipsModeChoiceActivity;
import com.branenex.client.view.philips.sport.PhilipPauseDialog;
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

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.api.ApiManager;
import app.api.ResponseCallback;
import com.branenex.client.models.resp.RespLoginUser;
import app.util.SchemeRouter2;
import backend.BackendServer;
import device.StepperDevice;

/**
 * spax://free with a partner device type opens the zone's one-time splash, then its scan screen;
 * a listed workout opens its result screen, mode choice stays closed without a connected device, a chosen
 * mode card leads on to its mode list and a picked mode to the sport screen. A session run to its end on the
 * stepper stand-in: PhilipsStepperSessionJobTest.
 */
@RunWith(RobolectricTestRunner.class)
public class PhilipsZoneJobTest {

    /**
     * The test expects this link to reach the scan screen with bleType 8192.
     */
    private static final String SCHEME = "spax://free?type=philips_stepper";
    /**
     * Started fresh for each test and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server over the seed folder.
        server = new BackendServer(new File("stubs/data")).start();
        // The client is aimed at this test's server with an empty token, so each test starts
        // logged out; login() supplies an account where one is needed.
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        // Runs after every test, even a failing one, so the server never outlives the test that
        // started it.
        server.stop();
    }

    @Test
    public void zoneLaunchLeadsToScanAndModeChoiceLeadsOn() throws Exception {
        // An account must exist first, because the workout below is uploaded for the logged-in
        // user.
        login();
        // an earlier stepper workout of this account, uploaded as the zone's sport screen does
        Map<String, Object> workout = new HashMap<>();
        workout.put("course_type_id", 1000023);
        workout.put("seconds", 600);
        workout.put("calorie", 45);
        workout.put("start_time", "2024-05-01 08:00:00");
        // The count 320 is the figure that the record row later shows in its fifth text.
        workout.put("training_data", Collections.singletonMap("count", 320));
        // call() blocks until the server has answered, so the record exists before the scan screen
        // asks for its list.
        call(cb -> ApiManager.getInstance().submitSport(workout, cb));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // skipTo starts the next screen from the host, and the host's shadow captures the intent.
        SchemeRouter2.skipTo(host, SCHEME, "北辰专区");
        Intent first = shadowOf(host).getNextStartedActivity();
        assertEquals(PhilipsJustShowOnceActivity.class.getName(), first.getComponent().getClassName());

        PhilipsJustShowOnceActivity splash = Robolectric.buildActivity(PhilipsJustShowOnceActivity.class, first).setup().get();
        assertEquals("飞利浦专区", text(splash, R.id.input_bar));
        // The button leads on to the scan screen and closes the splash.
        splash.findViewById(R.id.avatar_top).performClick();
        Intent scanIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(PhilipsScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        assertEquals(8192, scanIntent.getIntExtra("bleType", 0));
        assertTrue(splash.isFinishing());

        // the splash shows once: the same link now opens the scan screen directly
        SchemeRouter2.skipTo(host, SCHEME, "北辰专区");
        // The repeated link skips the splash entirely.
        assertEquals(PhilipsScanActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The scan screen is built from the intent the splash produced, which carries bleType.
        ActivityController<PhilipsScanActivity> scanScreen = Robolectric.buildActivity(PhilipsScanActivity.class, scanIntent).setup();
        PhilipsScanActivity scan = scanScreen.get();
        idle();
        RecyclerView records = scan.findViewById(R.id.record_list);
        // Robolectric does not lay out a RecyclerView by itself; without this,
        // findViewHolderForAdapterPosition would return null.
        layout(records);
        // Exactly one record, the workout uploaded above.
        assertEquals(1, records.getAdapter().getItemCount());
        View record = records.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("320", ((TextView) record.findViewById(R.id.fifth_textView)).getText().toString());
        // The row shows only the date part of start_time, written with dots instead of dashes.
        assertEquals("2024.05.01", ((TextView) record.findViewById(R.id.first_textView)).getText().toString());
        // a listed workout opens its result screen with the session's figures from the server
        record.performClick();
        Intent resultIntent = shadowOf(scan).getNextStartedActivity();
        assertEquals(PhilipsSportResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        ActivityController<PhilipsSportResultActivity> resultScreen = Robolectric.buildActivity(PhilipsSportResultActivity.class, resultIntent).setup();
        idle();
        RecyclerView figures = resultScreen.get().findViewById(R.id.recycler_view_6);
        layout(figures);
        // The result screen lists four figures, and the calorie 45 sent earlier sits at position
        // 3.
        assertEquals(4, figures.getAdapter().getItemCount());
        assertEquals("45", ((TextView) figures.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.textView16)).getText().toString());
        for (int i = 0; i < 4; i++) {
            assertNotNull("figure " + i + " has its icon", ((ImageView) figures.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivLabel)).getDrawable());
        }
        // The result screen is torn down before the test goes back to the scan screen.
        resultScreen.pause().stop().destroy();
        // no partner device is connected: mode choice stays shut and says so
        scan.findViewById(R.id.mode_choice_button).performClick();
        // No device has been connected in this test, so the tip shows and no activity starts.
        assertEquals(View.VISIBLE, scan.findViewById(R.id.no_mode_tip).getVisibility());
        assertNull(shadowOf(scan).getNextStartedActivity());

        // once connected, the scan screen opens mode choice for its device type
        PhilipsModeChoiceActivity.start(scan, 8192);
        Intent choiceIntent = shadowOf(scan).getNextStartedActivity();
        PhilipsModeChoiceActivity choice = Robolectric.buildActivity(PhilipsModeChoiceActivity.class, choiceIntent).setup().get();
        RecyclerView cards = choice.findViewById(R.id.f);
        layout(cards);
        // Two mode cards; the free one comes first.
        assertEquals(2, cards.getAdapter().getItemCount());
        View free = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("自由练", ((TextView) free.findViewById(R.id.tv_mode_name)).getText().toString());
        free.performClick();
        Intent next = shadowOf(choice).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PhilipsModeListActivity.class.getName(), next.getComponent().getClassName());
        // Mode choice passes the mode under "mode", while the mode list passes it to the sport
        // screen under "type".
        ModeBean mode = (ModeBean) next.getSerializableExtra("mode");
        assertEquals("free", mode.getModeType());
        assertEquals(8192, mode.getBleType());

        // the mode list shows the stepper's modes; picking one starts the sport screen with it
        ActivityController<PhilipsModeListActivity> listScreen = Robolectric.buildActivity(PhilipsModeListActivity.class, next).setup();
        PhilipsModeListActivity list = listScreen.get();
        RecyclerView modes = list.findViewById(R.id.recycler_view);
        layout(modes);
        assertEquals(2, modes.getAdapter().getItemCount());
        View resistance = modes.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("阻力模式", ((TextView) resistance.findViewById(R.id.text2Tv)).getText().toString());
        resistance.performClick();
        Intent sportIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(PhilipsSportActivity.class.getName(), sportIntent.getComponent().getClassName());
        ModeBean sportMode = (ModeBean) sportIntent.getSerializableExtra("type");
        assertEquals("free", sportMode.getModeType());
        // The second list entry, the resistance mode, carries jump mode 1.
        assertEquals(1, sportMode.getJumpMode().getValue());

        // the sport screen opens in resistance mode and looks for the stepper
        ActivityController<PhilipsSportActivity> sportScreen = Robolectric.buildActivity(PhilipsSportActivity.class, sportIntent).setup();
        PhilipsSportActivity sport = sportScreen.get();
        idle();
        assertEquals("自由练", text(sport, R.id.text_view3));
        assertEquals("阻力", text(sport, R.id.tv_level_type));
        // Screens are destroyed from the top of the stack down.
        sportScreen.pause().stop().destroy();
        listScreen.pause().stop().destroy();
        // leaving the zone stops its device scan
        scanScreen.pause().stop().destroy();
    }

    /** The waist twister's sport screen shows a device sample's time, energy and pace in its cards' values. */
    @Test
    public void twisterSampleShowsInItsCards() throws Exception {
        // A ModeBean is built by hand for the free mode, so the sport screen opens without the
        // screens before it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhilipsSportActivity.class)
                .putExtra("type", new ModeBean("free", "自由练", "", 0, 0, "", "", "", 512, null, "", 0, 0));
        ActivityController<PhilipsSportActivity> sportScreen = Robolectric.buildActivity(PhilipsSportActivity.class, intent).setup();
        PhilipsSportActivity sport = sportScreen.get();
        idle();
        TreadmillDataInfo sample = new TreadmillDataInfo();
        sample.cadenceCount = 30;
        sample.duration = 60;
        sample.energy = 5;
        // The sample goes out through the manager singleton; idle() then runs whatever the screen
        // posted to the main thread.
        SpaxBleManager.getInstance().postTreadmillData(sample);
        idle();
        // 60 seconds of duration read as 01:00, energy 5 shows with the unit 千卡, and cadenceCount
        // 30 shows in the third card.
        assertEquals("01:00", text(sport, R.id.tv_center_data_value1));
        assertEquals("5", text(sport, R.id.tv_center_data_value2));
        assertEquals("千卡", text(sport, R.id.tv_center_data_unit2));
        assertEquals("30", text(sport, R.id.tv_center_data_value3));
        sportScreen.pause().stop().destroy();
    }

    /** A connect failure that carries no error code leaves the scan screen and its list as they were. */
    @Test
    public void connectFailureWithoutCodeKeepsScanScreen() throws Exception {
        // The scan screen is opened on its own, with only the device type as extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhilipsScanActivity.class).putExtra("bleType", 8192);
        ActivityController<PhilipsScanActivity> scanScreen = Robolectric.buildActivity(PhilipsScanActivity.class, intent).setup();
        idle();
        SPAXDevice stepper = new StepperDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("50:48:00:00:32:02"));
        // The event carries a message but no error code; the screen must neither finish nor add
        // the device to its list.
        SpaxBleManager.getInstance().postDeviceEvent(201, stepper, "连接失败");
        idle();
        assertFalse(scanScreen.get().isFinishing());
        assertEquals(0, ((RecyclerView) scanScreen.get().findViewById(R.id.device_list)).getAdapter().getItemCount());
        scanScreen.pause().stop().destroy();
    }

    /** A second device found within 400 ms of the first one's refresh still shows in the list. */
    @Test
    public void twoDevicesFoundCloseTogetherBothShow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhilipsScanActivity.class).putExtra("bleType", 8192);
        ActivityController<PhilipsScanActivity> scanScreen = Robolectric.buildActivity(PhilipsScanActivity.class, intent).setup();
        idle();
        // Half a second of wall time passes before the first device is posted.
        Thread.sleep(500);
        RecyclerView list = scanScreen.get().findViewById(R.id.device_list);
        SpaxBleManager.getInstance().postValueChange(116, found("50:48:00:00:32:02", -50));
        // Only 100 ms of looper time separate the two devices, so the second one arrives inside
        // the 400 ms window the test describes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Counting laid-out child rows shows what is actually on screen, not just what the adapter
        // holds.
        assertEquals(1, list.getChildCount());
        SpaxBleManager.getInstance().postValueChange(116, found("50:48:00:00:32:03", -60));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, list.getChildCount());
        scanScreen.pause().stop().destroy();
    }

    /** A stepper the scanner found at this address, as the scanner posts it. */
    private static ScanEvent found(String mac, int rssi) {
        // Wraps the remote device at this address in a scan result, the form the stepper takes
        // from the scanner.
        SPAXDevice.ScanResultBean bean = new SPAXDevice.ScanResultBean(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac), 47);
        bean.setMacAddress(mac);
        SPAXDevice stepper = new StepperDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac));
        stepper.applyScanResult(bean);
        return new ScanEvent(stepper, rssi, null);
    }

    /** Paused on the cross trainer, the screen is made again (the pause prompt with it): "结束训练" closes the prompt. */
    @Test
    public void pausePromptMadeAgainCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhilipsSportActivity.class)
                .putExtra("type", new ModeBean("free", "自由练", "", 0, 0, "", "", "", 2, null, "", 0, 0));
        ActivityController<PhilipsSportActivity> sportScreen = Robolectric.buildActivity(PhilipsSportActivity.class, intent).setup();
        idle();
        // The posted status is the one the test relies on to pause the session and open the pause
        // prompt.
        SpaxBleManager.getInstance().postSportData(new StatusCode(4, ""));
        idle();
        // recreate destroys the activity and builds it again, so the prompt found below is the one
        // restored by the fragment manager.
        sportScreen.recreate();
        idle();
        DialogFragment pause = (DialogFragment) sportScreen.get().getSupportFragmentManager().findFragmentByTag(PhilipPauseDialog.Companion.getTag());
        assertNotNull(pause);
        // note_text is the 结束训练 button in the prompt.
        pause.getDialog().findViewById(R.id.note_text).performClick();
        idle();
        // The restored prompt must be removed, not just hidden.
        assertNull(sportScreen.get().getSupportFragmentManager().findFragmentByTag(PhilipPauseDialog.Companion.getTag()));
        sportScreen.pause().stop().destroy();
    }

    /**
     * Creates an account through the client and logs it in.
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
        // Waits for the account for at most 100 rounds of idle(), roughly 100 s of looper time and
        // 2 s of real sleeps; handleLogin then receives whatever arrived, null if nothing did.
        for (int i = 0; user[0] == null && i < 100; i++) {
            idle();
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    /** Runs one request of the app's client and waits for its answer. */
    private static Object call(java.util.function.Consumer<ResponseCallback<Object>> request) throws Exception {
        // A one-slot array, so the anonymous callback can hand its result back to this method.
        final Object[] answer = new Object[1];
        request.accept(new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object data) {
                answer[0] = data;
            }

            // A failure leaves the slot empty, so the wait below runs out and the assertion fails.
            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        for (int i = 0; answer[0] == null && i < 100; i++) {
            idle();
        }
        // A null answer means the request failed or never answered within the wait.
        assertNotNull(answer[0]);
        return answer[0];
    }

    /**
     * Measures and lays out the view at exactly 1080 by 1920, so RecyclerViews create their view
     * holders.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Reads a TextView's text by id; the view must exist and be a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each of the 10 rounds advances the paused main looper by 100 ms and sleeps 20 ms of real
     * time, since other threads only make progress in wall time. One call covers 1 s of looper
     * time and about 200 ms of wall time.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

/*
 * Drives the free-run heart-rate button end to end under Robolectric, against a local backend
 * started from stub data. setUp points ApiManager at that server, grants the Bluetooth and
 * location permissions, turns on the shadow adapter and initialises the BLE manager. The test then
 * logs in, follows a scheme link through the intro and run screens, and checks the search screen,
 * its bottom panel and the watch link. Every opened screen is recorded so tearDown can destroy it,
 * and call and idle turn asynchronous callbacks into blocking steps by pumping the main looper
 * while real time passes.
 */
package com.branenex.client.views.my_equipment.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetor.SpaxBleManager;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.third_party.huawei.HuaWeiWatchActivity;
import com.branenex.client.views.my_equipment.view.bottom.HrBleFragment;
import com.branenex.client.views.seldanex.detail.SeldaNexActivity;
import com.branenex.client.views.seldanex.intro.IntroSeldaNexActivity;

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
import app.util.BluetoothUtils;
import app.util.SchemeRouter2;
import backend.BackendServer;

/**
 * The free-run screen's heart-rate button opens the device search for bands (type 16384): its own
 * tip, the heart-rate bottom panel with the band brands the server lists, and the watch link from there.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateBandJobTest {

    private BackendServer server;
    /**
     * Controllers of every activity opened through open, in opening order. tearDown walks the list
     * backwards, so screens are destroyed before the ones that started them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        ShadowSystemClock.advanceBy(Duration.ofDays(2));
        // Clears the BluetoothUtils singleton so it is built again against this test's shadow
        // adapter rather than kept from an earlier test in the same process.
        ReflectionHelpers.setStaticField(BluetoothUtils.class, "instance", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Turns on the shadow default adapter, so Bluetooth reads as enabled to every screen
        // opened later.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Initialises the BLE manager singleton with the application before any screen uses it.
        // The scanning assertion later reads this same instance.
        SpaxBleManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            // Some activities may already be destroyed by the time tearDown runs, so only those
            // still alive are driven through pause, stop and destroy.
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).pause().stop().destroy();
            }
        }
        // Runs the looper work posted by the destroys while the server is still up.
        idle();
        server.stop();
    }

    @Test
    public void freeRunsHeartRateButtonSearchesForBandsAndOffersTheWatchLink() {
        // Creates a fresh account and logs it in, blocking on createUser through call before any
        // screen reads the login.
        ApiManager.getInstance().handleLogin(call(cb -> ApiManager.getInstance().createUser(cb)));
        Activity host = open(Activity.class, null);
        // Routes the free-run link with type treadmill from a bare host activity. The started
        // Intent opens the intro screen, and the intro's started Intent opens the run screen.
        SchemeRouter2.skipTo(host, "spax://free?type=treadmill", "");
        IntroSeldaNexActivity intro = open(IntroSeldaNexActivity.class, shadowOf(host).getNextStartedActivity());
        SeldaNexActivity run = open(SeldaNexActivity.class, shadowOf(intro).getNextStartedActivity());

        run.findViewById(R.id.blue_screen_button).performClick();
        Intent next = shadowOf(run).getNextStartedActivity();
        assertEquals(BlueScreenActivity.class.getName(), next.getComponent().getClassName());
        // The band search is chosen by the device_type extra. The default of 0 makes a missing
        // extra fail here instead of matching.
        assertEquals(16384, next.getIntExtra("device_type", 0));
        BlueScreenActivity search = open(BlueScreenActivity.class, next);
        assertEquals("搜索设备", text(search.findViewById(R.id.txt_title)));
        assertEquals("智能手表/手环", text(search.findViewById(R.id.tv_tran)));
        assertEquals(View.VISIBLE, search.findViewById(R.id.textView).getVisibility());
        assertTrue(text(search.findViewById(R.id.textView)).startsWith("确保手表/手环开启心率广播开关"));
        assertTrue("the band search runs", SpaxBleManager.getInstance().isScanning());

        // The heart-rate panel is the fragment placed in the search screen's R.id.fram container.
        Fragment panel = search.getSupportFragmentManager().findFragmentById(R.id.fram);
        assertTrue(panel instanceof HrBleFragment);
        RecyclerView brands = panel.requireView().findViewById(R.id.recycler_view_9);
        // Exactly one brand row is expected, matching the single brand the stub backend lists.
        assertEquals(1, brands.getAdapter().getItemCount());
        assertEquals("HUAWEI", text(brands.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nameView)));

        // Clicking layout_2 on the panel starts the watch screen. Only the started Intent's class
        // is checked; that screen is not opened.
        panel.requireView().findViewById(R.id.layout_2).performClick();
        assertEquals(HuaWeiWatchActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds the activity and runs it through create, start and resume with setup. It records the
     * controller for tearDown and pumps the looper, so the screen's first backend answers are
     * bound before the caller asserts.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Hands a callback to the request, then pumps the looper up to 20 times until onSucceed stores
     * the answer. onFailed stores nothing, so a failure or a timeout ends in the size assertion
     * failing instead of returning null.
     */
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
        for (int i = 0; answer.isEmpty() && i < 20; i++) {
            idle();
        }
        assertEquals(1, answer.size());
        return answer.get(0);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Ten rounds of advancing the main looper 100 ms and sleeping 20 ms in real time, so work
     * posted from background HTTP threads can arrive and then run. One call is 1 s of simulated
     * time and about 200 ms of real time. An interrupt is kept set on the thread rather than
     * dropped.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

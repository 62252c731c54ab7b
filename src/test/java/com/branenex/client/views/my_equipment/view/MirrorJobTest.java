/*
 * Drives the mirror course flow against the local stub backend and a ble.MirrorPeripheral. setUp
 * logs in by SMS captcha and turns on Bluetooth, and openFromMirrorCourse opens course 301 and
 * follows its start button to the mirror screen. From there the tests find and connect a mirror,
 * let discovery time out, or count socket heartbeats directly through ClientConnector. The screens
 * list holds controllers newest first, so tearDown destroys them in reverse opening order.
 * tearDown also disconnects the process-wide BluetoothMirrorManager and clears its connecting
 * device, and call and idle block on asynchronous answers by pumping the main looper.
 */
package com.branenex.client.views.my_equipment.view;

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
import com.branenex.client.databinding.ActivityMirrorBlueScreenBinding;
import com.branenex.client.databinding.ActivityMirrorControlBinding;
import com.branenex.client.views.coursedetail.CourseDetailActivity;
import com.branenex.client.views.coursedetail.MirrorControlActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import ble.MirrorPeripheral;
import mirror.ble.BluetoothMirrorManager;
import mirror.ble.ClientConnector;
import socket.SocketListener;

/**
 * A course made for the fitness mirror (course type 1000011) plays only on a connected mirror;
 * without one, its start button opens the mirror screen, which finds the mirror (stand-in
 * ble.MirrorPeripheral), links it over Bluetooth and then its Wi-Fi socket, after which the course's
 * start button opens the mirror's remote and the mirror plays the course.
 */
@RunWith(RobolectricTestRunner.class)
public class MirrorJobTest {

    private BackendServer server;
    /**
     * The course screen opened by openFromMirrorCourse. The first test comes back to it after
     * connecting, to press start a second time.
     */
    private CourseDetailActivity detail;
    /**
     * Set only by the test that creates a mirror; tearDown stops it only when it is not null.
     */
    private MirrorPeripheral mirror;
    /**
     * Newest controller first, because open inserts at index 0.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        // playing a course wants an account with a phone number: the SMS login
        MirrorJobTest.<String>call(cb -> ApiManager.getInstance().requestCaptcha("13800000031", cb));
        ApiManager.getInstance().handleLogin(call(cb -> ApiManager.getInstance().loginWithPhone("13800000031",
                server.captchaFor("13800000031"), null, cb)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // BluetoothUtils keeps the adapter of the test that first made it
        org.robolectric.util.ReflectionHelpers.setStaticField(app.util.BluetoothUtils.class, "instance", null);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // Drops any mirror link left by the test before the manager's state is reset.
        BluetoothMirrorManager.getInstance().disconnect();
        // the manager is a process singleton: the next test starts with no mirror known
        ReflectionHelpers.setField(BluetoothMirrorManager.getInstance(), "connectingDevice", null);
        if (mirror != null) {
            mirror.stop();
        }
        idle();
        server.stop();
    }

    @Test
    public void theFoundMirrorConnectsAndThenPlaysTheCourse() throws Exception {
        MirrorBlueScreenActivity screen = openFromMirrorCourse();
        // no mirror found yet: the placeholder picture instead of the list
        assertEquals(View.VISIBLE, screen.findViewById(R.id.first_image).getVisibility());
        screen.findViewById(R.id.bluetooth_layout).performClick();
        idle();
        // Clicking the Bluetooth layout starts discovery on the shadow adapter.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        mirror = new MirrorPeripheral("4D:52:00:00:00:02", "智能运动镜-0002", "HomeWiFi");
        // Announces the mirror to the application as a found device. The screen's list picks it up
        // during the following idle.
        mirror.discovered(RuntimeEnvironment.getApplication());
        idle();
        RecyclerView list = screen.findViewById(R.id.recycler_view_3);
        assertEquals(View.GONE, screen.findViewById(R.id.first_image).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("智能运动镜-0002", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("未连接", ((TextView) row.findViewById(R.id.content)).getText().toString());

        // The row's action starts the Bluetooth link, and the mirror side must then accept it.
        row.findViewById(R.id.action).performClick();
        idle();
        assertTrue(mirror.accept());
        // Bluetooth hands over the mirror's address on its Wi-Fi; the app goes on over the socket
        for (int i = 0; i < 30 && !BluetoothMirrorManager.getInstance().isConnected(); i++) {
            idle();
        }
        assertTrue(BluetoothMirrorManager.getInstance().isConnected());
        // The screen's view binding is private, so it is read by reflection.
        ActivityMirrorBlueScreenBinding shown = ReflectionHelpers.getField(screen, "binding");
        // the mirror's answer to "info" fills in its panel
        for (int i = 0; i < 30 && shown.subtitleText.getText().length() == 0; i++) {
            idle();
        }
        assertEquals(View.VISIBLE, shown.contentLayout.getVisibility());
        assertEquals("智能运动镜-0002", shown.subtitleText.getText().toString());
        assertEquals("HomeWiFi", shown.tipText.getText().toString());
        assertEquals("已连接", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.content)).getText().toString());

        // back on the course, its start button now plays it on the mirror
        detail.findViewById(R.id.action_button).performClick();
        Intent control = shadowOf(detail).getNextStartedActivity();
        assertEquals(MirrorControlActivity.class.getName(), control.getComponent().getClassName());
        MirrorControlActivity remote = open(MirrorControlActivity.class, control);
        ActivityMirrorControlBinding remoteShown = ReflectionHelpers.getField(remote, "binding");
        assertEquals("健身镜全身燃脂", remoteShown.statusText.getText().toString());
        // Waits for the mirror to report a playing course. 0 means nothing is playing yet, and 301
        // is the course id that openFromMirrorCourse opened.
        for (int i = 0; i < 30 && mirror.getPlaying() == 0; i++) {
            idle();
        }
        assertEquals(301, mirror.getPlaying());
    }

    /** The mirror's Wi-Fi socket drops and the app's link comes back: heartbeats go out once per interval, not once more per reconnect. */
    @Test
    public void heartbeatsDoNotMultiplyWhenTheSocketLinkComesBack() throws Exception {
        // Port 0 lets the system pick a free loopback port, with a backlog of 50. The connector is
        // then pointed at that port.
        try (ServerSocket mirrorSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            ClientConnector.getInstance().connect("127.0.0.1", mirrorSocket.getLocalPort(), new SocketListener<String>() {
                @Override
                public void onMessage(String message, int bodySize) {
                }

                @Override
                public void onStatusChanged(int status, int statusCode) {
                }
            });
            try {
                // Accepts the first connection and closes it at once, dropping the link. The
                // second accept is the connector's reconnection, and heartbeats are counted only
                // on that socket.
                mirrorSocket.accept().close();
                int heartbeats = 0;
                try (Socket again = mirrorSocket.accept()) {
                    DataInputStream in = new DataInputStream(again.getInputStream());
                    // The counting window is 7 s of real time from this point.
                    long end = System.currentTimeMillis() + 7000;
                    while (System.currentTimeMillis() < end) {
                        // Sets the read timeout to what is left of the window, at least 1 ms, so
                        // no read waits past the end. For example, with 2500 ms left the timeout
                        // is 2500.
                        again.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                        try {
                            // Each frame is read as a 4-byte big-endian length followed by that
                            // many body bytes, and every full frame counts as one heartbeat.
                            in.readFully(new byte[in.readInt()]);
                            heartbeats++;
                        } catch (SocketTimeoutException e) {
                            // A timeout means no further frame arrived before the window closed.
                            break;
                        }
                    }
                }
                // one every 2 s over 7 s
                assertTrue("heartbeats: " + heartbeats, heartbeats <= 4);
            } finally {
                // Disconnects the shared client even when the assertion fails, so later tests do
                // not inherit a live connection.
                ClientConnector.getClient().disconnect();
            }
        }
    }

    @Test
    public void searchThatFindsNoMirrorAsksToCheckItsPower() {
        MirrorBlueScreenActivity screen = openFromMirrorCourse();
        screen.findViewById(R.id.bluetooth_layout).performClick();
        idle();
        // the discovery runs 10 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        idle();
        // With nothing found, a toast asks the user to check the mirror's power, and the button
        // switches to searching again.
        assertEquals("请检查健身镜电源是否开启", ShadowToast.getTextOfLatestToast());
        assertEquals("重新搜索", ((TextView) screen.findViewById(R.id.button_text)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.first_image).getVisibility());
    }

    /** A mirror course's start button, with no mirror connected. */
    private MirrorBlueScreenActivity openFromMirrorCourse() {
        Activity from = open(Activity.class, null);
        // Starts the course screen for course 301 from a bare host activity, and the started
        // Intent is then opened.
        CourseDetailActivity.start(from, "301", "test");
        detail = open(CourseDetailActivity.class, shadowOf(from).getNextStartedActivity());
        assertEquals("健身镜全身燃脂", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("连接健身镜开始训练", ((TextView) detail.findViewById(R.id.action_text_7)).getText().toString());

        detail.findViewById(R.id.action_button).performClick();
        // With no mirror connected, start shows a toast and opens the mirror screen instead of
        // playing the course.
        assertEquals("请先连接健身镜再播放课程", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MirrorBlueScreenActivity.class.getName(), next.getComponent().getClassName());
        return open(MirrorBlueScreenActivity.class, next);
    }

    /**
     * Builds and sets up the activity and puts its controller at the front of screens. It pumps
     * the looper so the screen's first answers are bound before the caller looks.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(0, controller);
        idle();
        return controller.get();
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
        // Up to 20 idle rounds. A failed call stores nothing, so it shows up as the size assertion
        // failing.
        for (int i = 0; answer.isEmpty() && i < 20; i++) {
            idle();
        }
        assertEquals(1, answer.size());
        return answer.get(0);
    }

    /**
     * Ten rounds of 100 ms on the main looper plus a 20 ms real sleep, giving background threads
     * time to post their results.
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

/*
 * Casts course 102 from the living room to a TV found on the network, and checks that the cast
 * button refuses when the phone is not on Wi-Fi. setUp logs in a fresh user against the stub
 * backend and reports an active Wi-Fi network. A TV is added straight into the UpnpManager
 * singleton, which also answers the position queries. Because that singleton outlives the
 * activity, tearDown stops its playback and clears its devices.
 */
package com.branenex.client.views.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.live.SpaxPlayer;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.support.model.PositionInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import upnp.UpnpManager;

/** Casting: on Wi-Fi the player's cast button searches the network; picking the TV that answers plays the class on it from where it is, and the phone's player stops. */
@RunWith(RobolectricTestRunner.class)
public class LivingRoomCastJobTest {

    private BackendServer server;
    private ActivityController<LivingRoomActivity> controller;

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
        // Waits up to 100 idles for createUser; a failed creation leaves login null, and
        // handleLogin then receives null.
        for (int i = 0; i < 100 && login.get() == null; i++) {
            idle();
        }
        api.handleLogin(login.get());
        // the phone is on Wi-Fi
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        UpnpManager.getInstance().stopPlayback();
        UpnpManager.getInstance().clearDevices();
        server.stop();
    }

    @Test
    public void theClassGoesOnOnTheTvFromWhereItIs() throws Exception {
        // The stream must be registered with the shadow player before the room opens it. It lasts
        // 30 × 60 × 1000 = 1,800,000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/streams/102.m3u8"),
                new ShadowMediaPlayer.MediaInfo(30 * 60 * 1000, 0));
        assertTrue(SchemeRouter2.skipTo(RuntimeEnvironment.getApplication(), "spax://course_player?id=102", "test"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(LivingRoomActivity.class, intent).setup();
        LivingRoomActivity room = controller.get();
        SpaxPlayer player = room.findViewById(R.id.spaxPlayer);
        // Waits until the player's play state reads 1, before the clock is moved.
        for (int i = 0; i < 100 && player.getPlayState() != 1; i++) {
            idle();
        }
        // Two minutes of playback put the phone at 120 s, the point the TV is expected to start
        // from.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));

        // the player's cast button opens the device search; the TV in the living room answers
        ((SpaxPlayerView) room.findViewById(R.id.player_view)).onClingClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.cling_container).getVisibility());
        Device<?, ?, ?> tv = new Device<>("uuid:tv-1", "客厅电视");
        UpnpManager.getInstance().addDevice(tv);
        idle();
        RecyclerView devices = room.getSupportFragmentManager().findFragmentByTag("TvFragment").getView().findViewById(R.id.device_list);
        assertEquals(1, devices.getAdapter().getItemCount());
        // A RecyclerView binds no view holders until it is measured and laid out, so without these
        // calls findViewHolderForAdapterPosition would return null.
        devices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        devices.layout(0, 0, 1080, 1920);
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();

        // the TV plays the class from the two minutes done; the phone's player stops and the search closes
        AtomicReference<PositionInfo> position = new AtomicReference<>();
        // The position is read on the very next line, so the test relies on the callback having
        // run before getPositionInfo returns.
        UpnpManager.getInstance().getPositionInfo(tv, (info, error) -> position.set(info));
        assertNotNull("the TV plays the class", position.get());
        // The TV must be at 120 s, give or take 3.
        assertEquals(120, position.get().getTrackElapsedSeconds(), 3);
        long phone = player.getVodProcess();
        // A further minute of virtual time must leave the phone's progress where it was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("the phone's player stands still", phone, player.getVodProcess());
        assertEquals(View.GONE, room.findViewById(R.id.cling_container).getVisibility());

        // leaving the class stops it on the TV too
        room.findViewById(R.id.iv_back).performClick();
        idle();
        AtomicReference<PositionInfo> after = new AtomicReference<>();
        UpnpManager.getInstance().getPositionInfo(tv, (info, error) -> after.set(info));
        // After leaving, the TV answers with no position info.
        assertNull("the TV no longer plays the class", after.get());
    }

    /** Off Wi-Fi there is nothing to cast to: the cast button says so and no search starts. */
    @Test
    public void offWifiTheCastButtonAsksForWifi() throws Exception {
        // Replaces the Wi-Fi network that setUp reported with a mobile connection.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(SchemeRouter2.skipTo(RuntimeEnvironment.getApplication(), "spax://course_player?id=102", "test"));
        controller = Robolectric.buildActivity(LivingRoomActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        LivingRoomActivity room = controller.get();
        for (int i = 0; i < 50 && !LivingRoomActivity.isOpen; i++) {
            idle();
        }
        ((SpaxPlayerView) room.findViewById(R.id.player_view)).onClingClick();
        assertEquals("当前未连接WiFi，请连接WiFi后投屏", ShadowToast.getTextOfLatestToast());
        // Any visibility but VISIBLE passes, so both GONE and INVISIBLE count as no search.
        assertNotEquals(View.VISIBLE, room.findViewById(R.id.cling_container).getVisibility());
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}

/*
 * Walks a treadmill model run from the home feed's model row to the server's stored record,
 * against a stub backend and a simulated BLE treadmill. setUp loads the app config, signs in by
 * phone, resets the static click and BLE call timestamps, grants Bluetooth permissions and creates
 * the TreadmillPeripheral. startOnTreadmill is shared by the run tests: it opens the landscape run
 * from a model's detail, connects and starts the treadmill, then lets 2 min 10 s of virtual time
 * pass. The other tests cover a locked model's price and pay page, a paid member's access, and a
 * run kept on the phone when the server is gone. Every activity is opened through open(), which
 * records its controller so tearDown can destroy them newest first.
 */
package com.branenex.client.views.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetor.SpaxBleManager;
import com.branenex.client.R;
import com.branenex.client.item.bean.IndexModelSceneItem;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.RouterLandscapeActivity;
import com.branenex.client.views.index_page.item.IndexModelSceneItemViewBinder;
import com.branenex.client.views.model.detail.ModelDetailActivity;
import com.branenex.client.views.model.list.ModelItemAdapter;
import com.branenex.client.views.model.list.ModelListActivity;
import com.branenex.client.views.model.list.ModelListFragment;
import com.branenex.client.views.model.running.ModelRunDetailFragment;
import com.branenex.client.views.model.running.ModelRunningFragment;
import com.branenex.client.views.pay.PaidOrders;
import com.branenex.client.views.pay.global.GlobalPaymentActivity;
import com.branenex.client.views.pay.global.GlobalPaymentRequest;
import com.branenex.client.views.sportresult.SportResultActivity;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.google.gson.Gson;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.AppUtil;
import app.util.PrefsUtils;
import backend.BackendServer;
import ble.TreadmillPeripheral;

/** Home's model row → model list (backend's treadmill models) → detail → landscape run on a connected treadmill → record. */
@RunWith(RobolectricTestRunner.class)
public class ModelJobTest {

    /**
     * Rebuilt in every setUp, which lets runThatCannotBeSentIsKeptOnThePhone stop it partway
     * through a test.
     */
    private BackendServer server;
    /**
     * The simulated device that advertises, accepts the connection, is started from its console
     * and reports its belt speed.
     */
    private TreadmillPeripheral treadmill;
    /**
     * Filled by open() in the order screens are opened; tearDown reverses it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        // the app's start fetches its config before anyone signs in
        ApiManager.getInstance().getAppConfig(null);
        // Polls for at most 100 steps of 100 ms until the config reply has been stored, so that
        // login and the screens see it.
        for (int i = 0; i < 100 && ApiManager.getInstance().getConfig() == null; i++) {
            idle();
        }
        login();
        // the BLE manager and the click guard keep the uptime of their last call in statics, and each test's
        // clock starts again from the same uptime: go past what the other device tests leave (up to 2 days on)
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        // and forget what earlier tests left in them
        for (java.lang.reflect.Field last : new java.lang.reflect.Field[] {SpaxBleManager.class.getDeclaredField("lastCallTime"),
                app.util.AppUtil.class.getDeclaredField("lastClickTime")}) {
            last.setAccessible(true);
            // -Duration.ofDays(1).toMillis() is -86,400,000 ms, well before the shadow clock's
            // start, so the first tap or connect is never read as too soon after an earlier one.
            last.setLong(null, -Duration.ofDays(1).toMillis());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        // Enabling the shadow adapter before init lets SpaxBleManager start from a powered-on
        // radio.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // BluetoothUtils keeps the adapter of the test that first made it
        org.robolectric.util.ReflectionHelpers.setStaticField(app.util.BluetoothUtils.class, "instance", null);
        SpaxBleManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The address and name are what the search list shows and what the app connects to.
        treadmill = new TreadmillPeripheral("48:4C:4C:00:00:26", "HLL-TM26");
    }

    @After
    public void tearDown() throws Exception {
        // Destroying the newest screen first mirrors the back stack, so each screen is gone before
        // the one that opened it.
        Collections.reverse(screens);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // Drops the BLE link before the server stops; the idle that follows lets the disconnect
        // callbacks run.
        SpaxBleManager.getInstance().disconnectAllDevices();
        idle();
        // and put them back a day before the clock's start, so that the next test's first tap and connect are
        // not taken for repeats
        for (Field last : new Field[] {SpaxBleManager.class.getDeclaredField("lastCallTime"), AppUtil.class.getDeclaredField("lastClickTime")}) {
            last.setAccessible(true);
            last.setLong(null, -Duration.ofDays(1).toMillis());
        }
        server.stop();
    }

    @Test
    public void modelRunOnTheTreadmillEndsInItsRecord() throws Exception {
        // home's "model" row opens the model list with its categories
        Activity home = open(Activity.class, null);
        // A plain activity stands in for home; tapModelRow binds the real row binder into it.
        Intent next = tapModelRow(home);
        assertEquals(ModelListActivity.class.getName(), next.getComponent().getClassName());
        ModelListActivity list = open(ModelListActivity.class, next);
        RecyclerView models = null;
        // Waits at most 50 steps for the list fragment to attach and load. The lookup is repeated
        // each round because the fragment and its view may appear only after a few steps.
        for (int i = 0; i < 50 && (models == null || models.getAdapter().getItemCount() < 2); i++) {
            idle();
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f instanceof ModelListFragment) {
                    models = f.requireView().findViewById(R.id.recycler_view_2);
                }
            }
        }
        assertNotNull(models);
        // The backend's data includes a bike model that must be filtered out, leaving the
        // treadmill's two.
        assertEquals("the treadmill's two models; the bike one stays out", 2, ((ModelItemAdapter) models.getAdapter()).getData().size());
        layout(models);
        View first = models.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("燃脂模式", ((TextView) first.findViewById(R.id.text_model_name)).getText().toString());

        first.performClick();
        next = shadowOf(list).getNextStartedActivity();
        assertEquals(ModelDetailActivity.class.getName(), next.getComponent().getClassName());
        ModelDetailActivity detail = open(ModelDetailActivity.class, next);
        // The helper returns with the run already 2 min 10 s long on a running treadmill.
        RouterLandscapeActivity router = startOnTreadmill(detail);
        ModelRunningFragment run = (ModelRunningFragment) router.getSupportFragmentManager().findFragmentById(R.id.container);
        View screen = run.requireView();
        assertEquals("燃脂模式", ((TextView) screen.findViewById(R.id.modelNameTextView)).getText().toString());
        // The timer and distance are read before stopping, so they reflect the state after 2 min
        // 10 s of virtual time.
        assertEquals("00:02:09", ((TextView) screen.findViewById(R.id.timerTextView)).getText().toString());
        assertEquals("1 min at 1.0, then 2.0 km/h", "0.05", ((TextView) screen.findViewById(R.id.distanceTextView)).getText().toString());
        // the app sets the belt to the plan's minute, and the plan chart shows the current speed
        assertEquals(15, treadmill.getSpeed());
        View plan = run.getChildFragmentManager().findFragmentByTag(ModelRunDetailFragment.class.getSimpleName()).requireView();
        assertEquals("当前速度 1.5", ((TextView) plan.findViewById(R.id.model_run_detail_line_speed)).getText().toString());

        // ending after two minutes sends the run to the server and opens its record
        screen.findViewById(R.id.iv_stop).performClick();
        next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(router).getNextStartedActivity();
        }
        assertNotNull("the record screen opens", next);
        assertEquals(SportResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(router.isFinishing());
        // The record screen carries the saved run's id, which is then fetched from the server to
        // check what was stored.
        String id = ((ResultStartParams) next.getSerializableExtra("start_params")).getId();
        AtomicReference<JsonObject> kept = new AtomicReference<>();
        ApiManager.getInstance().getRenviLio(id, new ResponseCallback<JsonObject>() {
            @Override public void onSucceed(int code, String msg, JsonObject record) { kept.set(record); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && kept.get() == null; i++) {
            idle();
        }
        assertNotNull("the server kept the run", kept.get());
        // the device's commands run on its own queue thread (SPAXDevice), so the run may end a half-second tick sooner or later
        assertEquals(130, kept.get().get("seconds").getAsInt(), 1);
        assertEquals(50, kept.get().get("distance").getAsInt());
    }

    /** A locked model that is not free can only be bought: its price shows where the start button was, and 购买 opens its own product's pay page. */
    @Test
    public void lockedModelShowsItsPriceInsteadOfStart() throws Exception {
        // Opens the detail directly for model 802 under category 1000000, the same category id as
        // the home row.
        ModelDetailActivity detail = open(ModelDetailActivity.class,
                ModelDetailActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "802", 1000000));
        View buy = detail.findViewById(R.id.row8);
        // Waits up to 50 steps for the model's detail to load and decide which row to show.
        for (int i = 0; i < 50 && !buy.isShown(); i++) {
            idle();
        }
        assertTrue(buy.isShown());
        // The price is shown in the view whose id is heartRateText, not in a view of its own.
        assertEquals("9.9", ((TextView) detail.findViewById(R.id.heartRateText)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.actionButton).getVisibility());
        detail.findViewById(R.id.row3).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        // The product id travels inside the serialized GlobalPaymentRequest under
        // GlobalPaymentActivity.key.
        assertEquals("32", ((GlobalPaymentRequest) pay.getSerializableExtra(GlobalPaymentActivity.key)).getProductId());
        GlobalPaymentActivity page = open(GlobalPaymentActivity.class, pay);
        // A fixed wait of 10 steps for the pay page to fetch its product, since there is no
        // visible state to poll for.
        for (int i = 0; i < 10; i++) {
            idle();
        }
        assertEquals("爬坡模式", ((TextView) page.findViewById(R.id.titleText)).getText().toString());
        assertEquals("￥9.9", ((TextView) page.findViewById(R.id.priceText)).getText().toString());
    }

    /** A member (a member order this test's own call pays) finds the members' model open: it can be started. */
    @Test
    public void membersModelOpensForAMember() throws Exception {
        // The order is paid on the server before the detail opens, so the detail's first fetch
        // already sees the membership.
        PaidOrders.pay(server, "9");
        ModelDetailActivity detail = open(ModelDetailActivity.class,
                ModelDetailActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "802", 1000000));
        View start = detail.findViewById(R.id.actionButton);
        for (int i = 0; i < 50 && !start.isShown(); i++) {
            idle();
        }
        assertTrue(start.isShown());
        // With access granted, the buy row is hidden and the start button takes its place.
        assertEquals(View.GONE, detail.findViewById(R.id.row8).getVisibility());
    }

    /** The server can't be reached when the run ends: the user is told, and the run is kept on the phone for later. */
    @Test
    public void runThatCannotBeSentIsKeptOnThePhone() throws Exception {
        ModelDetailActivity detail = open(ModelDetailActivity.class,
                ModelDetailActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "801", 1000000));
        RouterLandscapeActivity router = startOnTreadmill(detail);
        // Stopped after the run has begun, so only the upload at the end fails.
        server.stop();
        router.findViewById(R.id.iv_stop).performClick();
        for (int i = 0; i < 100 && !router.isFinishing(); i++) {
            idle();
        }
        assertTrue(router.isFinishing());
        assertEquals("数据上传失败", ShadowToast.getTextOfLatestToast());
        // A failed upload starts no record screen; the run screen just finishes.
        assertNull(shadowOf(router).getNextStartedActivity());
        // The unsent run is stored under a key made of a fixed prefix and the signed-in user's id;
        // the one entry keeps its 130 s.
        List<PlayGroundReportBean> saved = PrefsUtils.getList(router, "PlayGroundData_" + ApiManager.getInstance().getUserId(), PlayGroundReportBean.class);
        assertEquals(1, saved.size());
        assertEquals(130, saved.get(0).getSeconds());
    }

    /**
     * The detail's start button opens the landscape run; there the Bluetooth icon finds and connects the
     * treadmill, the start control (after the one-time safety notice) readies it, it is started on its
     * console, and the run goes on for 2 min 10 s.
     */
    private RouterLandscapeActivity startOnTreadmill(ModelDetailActivity detail) throws Exception {
        View start = detail.findViewById(R.id.actionButton);
        for (int i = 0; i < 50 && !start.isShown(); i++) {
            idle();
        }
        // Only a model with access shows the start button, so a locked model fails here instead of
        // later.
        assertTrue("a free model can be started", start.isShown());
        start.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(RouterLandscapeActivity.class.getName(), next.getComponent().getClassName());
        RouterLandscapeActivity router = open(RouterLandscapeActivity.class, next);
        idle();
        ModelRunningFragment run = (ModelRunningFragment) router.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(run);
        View screen = run.requireView();

        screen.findViewById(R.id.bluetoothIcon).performClick();
        idle();
        // The nearby tab is selected and its refresh starts the scan; the treadmill advertises
        // only after that, so the scan can pick it up.
        screen.findViewById(R.id.nearby_title).performClick();
        screen.findViewById(R.id.refresh_img).performClick();
        idle();
        treadmill.advertise();
        idle();
        RecyclerView found = screen.findViewById(R.id.search_recylerView);
        // The result list must be laid out before its first row has a view holder to click.
        layout(found);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        boolean accepted = false;
        // The connect request reaches the peripheral on another thread, so accept() is retried for
        // up to 30 steps until a request is waiting.
        for (int i = 0; i < 30 && !accepted; i++) {
            idle();
            accepted = treadmill.accept();
        }
        assertTrue(accepted);
        // Three virtual seconds let service discovery and the device handshake finish before the
        // start control is expected.
        run(Duration.ofSeconds(3));
        View control = screen.findViewById(R.id.iv_control);
        assertTrue("connected: the start control shows", control.isShown());

        // the safety notice first: a user reads it (taps within 350 ms are taken as one) and starts
        control.performClick();
        // Each wait of a full second keeps taps apart by more than the 350 ms guard, so the
        // control, the notice and the second control tap are each taken as their own tap.
        run(Duration.ofSeconds(1));
        View notice = screen.findViewById(R.id.tvNotifyTip);
        notice.performClick();
        run(Duration.ofSeconds(1));
        assertFalse("the notice is gone", notice.isShown());
        control.performClick();
        idle();
        // The app only readies the treadmill; the run begins when the console start is pressed.
        treadmill.pressStart();
        // 130,000 ms of virtual time in steps of 100 ms is 1,300 steps.
        run(Duration.ofMinutes(2).plusSeconds(10));
        assertTrue(treadmill.isRunning());
        return router;
    }

    /** The home feed's model row, as HomeIndexFragment binds a "model" entry. */
    private static Intent tapModelRow(Activity home) {
        // The JSON is the minimum the binder needs: a title and one category whose id is later
        // passed on to the model list.
        IndexModelSceneItem row = new Gson().fromJson(
                "{\"title\":\"模式跑\",\"category\":[{\"id\":1000000,\"name\":\"跑步机\"}]}", IndexModelSceneItem.class);
        // The row's type is set to "model", since the JSON does not carry it.
        row.setType("model");
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(IndexModelSceneItem.class, new IndexModelSceneItemViewBinder());
        adapter.setItems(Collections.singletonList(row));
        RecyclerView feed = new RecyclerView(home);
        feed.setLayoutManager(new LinearLayoutManager(home));
        feed.setAdapter(adapter);
        home.setContentView(feed);
        layout(feed);
        feed.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The binder's click starts the model list from home; the recorded intent is returned
        // without being launched.
        return shadowOf(home).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; the controller is kept for
        // tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /**
     * An exact 1080 by 1920 measure and layout, so a RecyclerView creates view holders that can be
     * clicked.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Runs are for accounts with a phone: sign in by phone and SMS code. */
    private void login() throws Exception {
        ApiManager api = ApiManager.getInstance();
        AtomicReference<String> sent = new AtomicReference<>();
        // The code must be requested first so the server creates one for this number; captchaFor
        // then reads it straight from the server.
        api.requestCaptcha("13800000011", new ResponseCallback<String>() {
            @Override public void onSucceed(int code, String msg, String data) { sent.set("sent"); }
            @Override public void onFailed(int code, String msg, Object data) { }
        });
        for (int i = 0; sent.get() == null && i < 100; i++) {
            idle();
        }
        AtomicReference<RespLoginUser> user = new AtomicReference<>();
        // Both waits stop on success only, so a rejected code leaves user null after 100 steps and
        // handleLogin receives null.
        api.loginWithPhone("13800000011", server.captchaFor("13800000011"), null, new ResponseCallback<RespLoginUser>() {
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
        // Sleeps only 3 ms per 100 ms step, against idle's 20, so a long run stays quick in real
        // time while the worker thread still gets to run.
        for (long t = 0; t < time.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(3);
        }
    }

    /**
     * A single 100 ms step; callers loop over it with their own exit conditions.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}

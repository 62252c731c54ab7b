/*
 * Drives the in-room lottery of LivingRoomActivity under Robolectric against a local BackendServer
 * started over stubs/data. Each test signs up a fresh account, routes a course_player link for
 * course 202 into the activity and polls the main looper until the fragment tagged LotteryFragment
 * has a view. The first test reads the panel's texts, clicks join and waits for the static
 * LivingRoomActivity.isOpen flag. The second gives the panel a changed model with Bluetooth
 * unsupported and reads the status text. tearDown pauses, stops and destroys whatever activity a
 * test built, then stops the server.
 */
package com.branenex.client.views.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.lottery.model.CourseLotteryInfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;

/** In-room lottery: a course of the current lottery opens its room on the lottery panel; joining starts the class with the course's nameplate. */
@RunWith(RobolectricTestRunner.class)
public class RoomLotteryJobTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own backend.
     */
    private BackendServer server;
    /**
     * Stays null until a test builds the activity; tearDown checks for null, so a test that fails
     * before that point still stops the server.
     */
    private ActivityController<LivingRoomActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        // Aims every ApiManager request at the local server's address instead of a remote host.
        ApiManager.apiHost = server.baseUrl();
        ApiManager api = ApiManager.getInstance();
        api.init(RuntimeEnvironment.getApplication());
        // Drops any account the ApiManager singleton still holds, so createUser below signs up a
        // new one.
        api.clearAccount();
        // The anonymous callback hands the new user out through this reference; onFailed leaves it
        // null.
        AtomicReference<RespLoginUser> login = new AtomicReference<>();
        api.createUser(new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser user) { login.set(user); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        // At most 100 rounds of idle(); if sign-up never succeeds, login.get() is still null when
        // it reaches handleLogin.
        for (int i = 0; i < 100 && login.get() == null; i++) {
            idle();
        }
        api.handleLogin(login.get());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void lotteryCourseOffersTheLotteryAndJoiningStartsTheClass() throws Exception {
        // skipTo returns true once the link is routed; the started intent is then taken from the
        // shadow application, so the activity gets exactly the router's extras.
        assertTrue(SchemeRouter2.skipTo(RuntimeEnvironment.getApplication(), "spax://course_player?id=202", "test"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(LivingRoomActivity.class, intent).setup();
        LivingRoomActivity room = controller.get();
        Fragment panel = null;
        // The tag is looked up again each round because the panel can be added several looper
        // passes later; after 100 rounds a missing panel fails on the assertNotNull below.
        for (int i = 0; i < 100 && (panel == null || panel.getView() == null); i++) {
            idle();
            panel = room.getSupportFragmentManager().findFragmentByTag("LotteryFragment");
        }
        assertNotNull("the lottery panel shows", panel);
        View view = panel.getView();
        // One more pass, so work posted after the view was created runs before its texts are read.
        idle();
        // the current lottery's prize and draw time; it asks for nothing, so joining is offered at once
        assertEquals("本期奖品：【跑步机】", ((TextView) view.findViewById(R.id.tv_lottery_prize_name)).getText().toString());
        assertEquals("开奖时间：2026-12-03 20:00", ((TextView) view.findViewById(R.id.tv_lottery_time)).getText().toString());
        TextView join = view.findViewById(R.id.btn_lottery_action);
        assertEquals("参与抽奖", join.getText().toString());
        assertTrue(join.isShown());
        // isOpen is read before the click, which shows that the click is what sets it.
        assertFalse(LivingRoomActivity.isOpen);

        join.performClick();
        for (int i = 0; i < 100 && !LivingRoomActivity.isOpen; i++) {
            idle();
        }
        // Joining removes the panel from the fragment manager.
        assertNull("the panel is gone", room.getSupportFragmentManager().findFragmentByTag("LotteryFragment"));
        assertTrue("the class starts", LivingRoomActivity.isOpen);
        // the course's nameplate, lit by finishing the class, is shown under its progress
        LivingRoomNameplateView plate = room.findViewById(R.id.view_nameplate_view);
        // The nameplate text is taken from child 1 of the nameplate view, so this depends on the
        // order of that view's children.
        assertEquals("周末核心铭牌", ((TextView) plate.getChildAt(1)).getText().toString());
    }

    /** On a phone without Bluetooth, a lottery that asks for a connected machine says the machine is not connected. */
    @Test
    public void lotteryAskingForAMachineOnAPhoneWithoutBluetoothSaysNotConnected() throws Exception {
        assertTrue(SchemeRouter2.skipTo(RuntimeEnvironment.getApplication(), "spax://course_player?id=202", "test"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(LivingRoomActivity.class, intent).setup();
        LotteryFragment panel = null;
        for (int i = 0; i < 100 && (panel == null || panel.getView() == null); i++) {
            idle();
            // Cast to LotteryFragment to reach getModel and setModel.
            panel = (LotteryFragment) controller.get().getSupportFragmentManager().findFragmentByTag("LotteryFragment");
        }
        CourseLotteryInfoModel m = panel.getModel();
        // Set before setModel, because the status text is read right after setModel with no idle
        // in between.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        // Copies every field of the current model except the argument between the nameplate list
        // and the needed points, which becomes 1; the test's doc ties that to a lottery asking for
        // a connected machine.
        panel.setModel(new CourseLotteryInfoModel(m.getLotteryId(), m.getCanParticipation(), m.getCurrMemberLevel(), m.getCurrPoint(),
                m.isLight(), m.getNameplateList(), 1, m.getNeedPoint(), m.getParticipationConditions(), m.getPrizeList(), m.getLotteryTime()));
        assertEquals("未连接", ((TextView) panel.getView().findViewById(R.id.tv_lottery_bt_status_text)).getText().toString());
    }

    /**
     * Advances the main looper's clock by 100 ms and runs the tasks that fall due, then sleeps 20
     * ms of real time so work on other threads, such as responses from the local server, can
     * progress and post back.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}

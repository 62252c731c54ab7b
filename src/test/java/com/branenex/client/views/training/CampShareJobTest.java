/*
 * Checks that a member of a camp under way can open its share page from the camp's detail, and
 * that the page shows the camp's data. setUp starts a fresh stub server and points ApiManager at
 * it. The test signs in, signs up for camp 402 through the API, and moves the server's calendar to
 * the camp's second day. The camp page opens through the scheme router, and its register button
 * then starts TrainingPlanDetailsShareActivity for that camp. The share page's views are read
 * through its private binding field.
 */
package com.branenex.client.views.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.branenex.client.databinding.ActivityTrainingDetailsShareBinding;
import com.branenex.client.models.resp.RespLoginUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;

/**
 * A member of a camp that is under way shares it from the camp's page ("分享打卡"):
 * TrainingPlanDetailsShareActivity opens for that camp and shows its data and the member's place.
 */
@RunWith(RobolectricTestRunner.class)
public class CampShareJobTest {

    private BackendServer server;
    /**
     * Activities started through start, destroyed in tearDown before the server stops.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        // apiHost is set after applyConfig, so the stub server's address is the one the requests
        // use.
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void aMemberSharesTheCampUnderWay() throws Exception {
        login();
        final boolean[] joined = new boolean[1];
        ApiManager.getInstance().signUpCamp(402, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object data) {
                joined[0] = true;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        // Waits at most 50 rounds here, about 10 s of real time. If sign-up never answers, the
        // failure shows later at the button text.
        for (int i = 0; !joined[0] && i < 50; i++) {
            idle();
        }
        // camp 402 starts 2030-06-03: its second day
        server.passDays(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2030, 6, 4)));

        Intent intent = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://camps?id=402", "");
        TrainingPlanDetailActivity camp = start(TrainingPlanDetailActivity.class, intent);
        // For a member of a running camp the register button carries the share label, and clicking
        // it starts the share page instead of signing up.
        assertEquals("分享打卡", camp.binding.tvRegister.getText().toString());
        camp.binding.tvRegister.performClick();
        Intent share = shadowOf(camp).getNextStartedActivity();
        assertNotNull(share);
        assertEquals(TrainingPlanDetailsShareActivity.class.getName(), share.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing extra fails this check instead of throwing.
        assertEquals(402, share.getIntExtra("CampId", 0));

        TrainingPlanDetailsShareActivity page = start(TrainingPlanDetailsShareActivity.class, share);
        ActivityTrainingDetailsShareBinding b = binding(page);
        // The views show camp data whatever their names: caloriesText carries the camp's title and
        // headerTitle its description.
        assertEquals("我正在参加「减脂训练营」", b.tipText.getText().toString());
        assertEquals("减脂训练营", b.caloriesText.getText().toString());
        assertEquals("饮食与训练结合的减脂营", b.headerTitle.getText().toString());
        // second day of the camp, and the only member is first
        assertEquals("2", b.heartRateText.getText().toString());
        assertEquals("1", b.distanceText.getText().toString());
    }

    private static ActivityTrainingDetailsShareBinding binding(TrainingPlanDetailsShareActivity page) throws Exception {
        // Reads the page's private binding field by name, so renaming that field breaks this test.
        Field field = TrainingPlanDetailsShareActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        return (ActivityTrainingDetailsShareBinding) field.get(page);
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        // setup() takes the page through create, start and resume; the idle then lets its requests
        // be answered.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    private static void login() throws Exception {
        // A one-slot array gives the anonymous callback a slot it can write to. If no user arrives
        // within the wait, handleLogin is given null.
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
            idle();
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    private static void idle() throws InterruptedException {
        // Each call moves the main looper 1 s forward in 100 ms steps, and the real sleeps let
        // answers from other threads get posted.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

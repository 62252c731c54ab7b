/*
 * A Robolectric test of goal setting, run against the stub backend. The test signs in by phone and
 * SMS code, opens the main screen's Mine tab and starts the goal screen from its entry. It turns
 * the number wheel and saves, then reads the profile back from the server. A second login and a
 * second main screen check that the entry passes the kept goal as an intent extra. Each controller
 * built goes into a shared list that tearDown destroys.
 */
package com.branenex.client.views.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.main.view.MainActivity;

/** The Mine tab's goal entry opens the goal picker; the goal picked is kept by the server and the entry opens on it in the next session. */
@RunWith(RobolectricTestRunner.class)
public class GoalSettingJobTest {

    private BackendServer server;
    /**
     * Holds both main screens and the goal screen so tearDown can destroy them all.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        // Starts with an empty token, before the phone login.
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
    public void pickedGoalIsKeptAndReopened() throws Exception {
        login();
        FragmentActivity main = openMineTab();
        View mine = main.getSupportFragmentManager().findFragmentByTag("MineFragment").requireView();
        mine.findViewById(R.id.goal_setting_entry).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GoalSettingActivity.class.getName(), next.getComponent().getClassName());

        // Built from the recorded intent, so it gets whatever extras the entry attached.
        ActivityController<GoalSettingActivity> gc = Robolectric.buildActivity(GoalSettingActivity.class, next).setup();
        controllers.add(gc);
        GoalSettingActivity goal = gc.get();
        idle();
        TextView value = goal.findViewById(R.id.goal_value);
        // A new account starts with no goal.
        assertEquals("无目标", value.getText().toString());
        // The label is updated right away, through the picker's value-change listener.
        turnWheelTo(goal.findViewById(R.id.number_picker), 5);
        assertEquals("5", value.getText().toString());
        // The action bar button saves the goal and closes the screen.
        goal.findViewById(R.id.action_bar_action).performClick();
        idle();
        assertTrue(goal.isFinishing());
        // Read from the server, not from the screen, so this shows the goal was saved remotely.
        assertEquals(5, fetchProfile().getGoal());

        // next session: the entry opens the picker on the kept goal
        login();
        // A second main screen is built for the new session; the first one stays in controllers
        // until tearDown.
        FragmentActivity again = openMineTab();
        again.getSupportFragmentManager().findFragmentByTag("MineFragment").requireView()
                .findViewById(R.id.goal_setting_entry).performClick();
        // -1 is the fallback when the extra is missing, so 5 shows the entry passed the kept goal.
        assertEquals(5, shadowOf(again).getNextStartedActivity().getIntExtra("goal", -1));
    }

    /**
     * Builds the main screen, switches to the Mine tab, then clears the recorded intents so the
     * next one comes from an entry click.
     */
    private FragmentActivity openMineTab() throws InterruptedException {
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(mc);
        FragmentActivity main = mc.get();
        idle();
        main.findViewById(R.id.mine_tab).performClick();
        idle();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** The wheel settling on a value, as a fling ends (the platform picker's own step, with its listener told). */
    private static void turnWheelTo(NumberPicker picker, int value) throws Exception {
        // NumberPicker.setValue does not notify the change listener, so the private
        // setValueInternal is called with notify set to true, as a fling does.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(picker, value, true);
    }

    private static UserProfile fetchProfile() throws Exception {
        final UserProfile[] profile = new UserProfile[1];
        ApiManager.getInstance().getProfileWithoutRecord(new ResponseCallback<UserProfile>() {
            @Override
            public void onSucceed(int code, String msg, UserProfile data) {
                profile[0] = data;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        // Waits only 20 calls, each ten looper rounds, and returns null if the profile has not
        // arrived.
        for (int i = 0; profile[0] == null && i < 20; i++) {
            idle();
        }
        return profile[0];
    }

    /** The Mine tab's entries ask for an account with a phone: sign in by phone and SMS code. */
    private void login() throws Exception {
        // Slot 0 marks that the code was sent, and slot 1 holds the logged-in user.
        final Object[] answer = new Object[2];
        ApiManager.getInstance().requestCaptcha("13800000023", new ResponseCallback<String>() {
            @Override
            public void onSucceed(int code, String msg, String data) {
                answer[0] = "sent";
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        // The code must be issued before the stub server can report it below.
        for (int i = 0; answer[0] == null && i < 100; i++) {
            idle();
        }
        // server.captchaFor reads the code the stub issued for this number, standing in for the
        // SMS.
        ApiManager.getInstance().loginWithPhone("13800000023", server.captchaFor("13800000023"), null,
                new ResponseCallback<RespLoginUser>() {
                    @Override
                    public void onSucceed(int code, String msg, RespLoginUser data) {
                        answer[1] = data;
                    }

                    @Override
                    public void onFailed(int code, String msg, Object data) {
                    }
                });
        // Waits up to 100 calls to idle() for the login answer.
        for (int i = 0; answer[1] == null && i < 100; i++) {
            idle();
        }
        ApiManager.getInstance().handleLogin((RespLoginUser) answer[1]);
    }

    private static void idle() throws InterruptedException {
        // One call runs ten rounds, 100 ms of looper time plus 20 ms of real sleep each.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

/*
 * Logs in by phone and SMS code against a stub server, opens MainActivity's Mine tab and checks
 * that the sport-group card leads to a list of the server's two groups. setUp only points
 * ApiManager at a fresh server; the test body logs in before MainActivity is built. Controllers
 * are collected so tearDown can destroy them before the server stops.
 */
package com.branenex.client.views.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.main.view.MainActivity;

/** The Mine tab's sport-group card (from the server's settings) opens the group list, which shows the server's groups. */
@RunWith(RobolectricTestRunner.class)
public class SportGroupJobTest {

    private BackendServer server;
    /**
     * Screens to destroy in tearDown, in the order built.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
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
    public void sportGroupCardOpensTheServersGroups() throws Exception {
        // Done before MainActivity is built, so the Mine tab starts with the phone account in
        // place.
        login();
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(mc);
        FragmentActivity main = mc.get();
        idle();
        main.findViewById(R.id.mine_tab).performClick();
        idle();
        // The Mine fragment is found by its tag after the tab click; requireView throws if its
        // view does not exist yet.
        View mine = main.getSupportFragmentManager().findFragmentByTag("MineFragment").requireView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.sport_group_card).getVisibility());
        assertEquals("运动群", ((TextView) mine.findViewById(R.id.sport_group_title)).getText().toString());
        // Drops any intents recorded while MainActivity started, so the next one read belongs to
        // the card's button.
        shadowOf(main).clearNextStartedActivities();
        mine.findViewById(R.id.sport_group_button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SportGroupListActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<SportGroupListActivity> gc = Robolectric.buildActivity(SportGroupListActivity.class, next).setup();
        controllers.add(gc);
        SportGroupListActivity groups = gc.get();
        idle();
        RecyclerView list = groups.findViewById(R.id.recycler_view_2);
        // findViewHolderForAdapterPosition returns null for rows not laid out; the idle after
        // setup lays out both.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("跑步打卡群", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("每天一起跑", ((TextView) first.findViewById(R.id.title_text_2)).getText().toString());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("减脂训练营交流群", ((TextView) second.findViewById(R.id.title)).getText().toString());

        first.findViewById(R.id.button_3).performClick();
        // Only checks that the join button starts some activity; its target is not checked.
        assertNotNull(shadowOf(groups).getNextStartedActivity());
    }

    /** The Mine tab's entries ask for an account with a phone: sign in by phone and SMS code. */
    private void login() throws Exception {
        // Slot 0 marks that the code was sent; slot 1 holds the logged-in user.
        final Object[] answer = new Object[2];
        ApiManager.getInstance().requestCaptcha("13800000021", new ResponseCallback<String>() {
            @Override
            public void onSucceed(int code, String msg, String data) {
                answer[0] = "sent";
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        // The code must exist on the server before captchaFor reads it, so this waits up to 100
        // idle calls for the send to succeed.
        for (int i = 0; answer[0] == null && i < 100; i++) {
            idle();
        }
        // captchaFor reads the code the stub server issued for this number, as a user would read
        // it from the SMS.
        ApiManager.getInstance().loginWithPhone("13800000021", server.captchaFor("13800000021"), null,
                new ResponseCallback<RespLoginUser>() {
                    @Override
                    public void onSucceed(int code, String msg, RespLoginUser data) {
                        answer[1] = data;
                    }

                    @Override
                    public void onFailed(int code, String msg, Object data) {
                    }
                });
        for (int i = 0; answer[1] == null && i < 100; i++) {
            idle();
        }
        // If either wait ran out, answer[1] is null here.
        ApiManager.getInstance().handleLogin((RespLoginUser) answer[1]);
    }

    /**
     * Each call is 1 s of main-looper time in 100 ms steps, with real sleeps so the network
     * threads can answer.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

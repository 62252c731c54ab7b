/*
 * Drives the path from the Mine tab to the joined-challenges list. It logs in by phone and SMS
 * code against a local BackendServer, shows the Mine tab in MainActivity, and taps the entry. It
 * checks the intent that the tap starts, then builds ChallengeActivity from that same intent. The
 * test reads the page's empty and loading views from BaseActivity through reflection. Every
 * activity it builds is kept in a list so that tearDown can destroy it.
 */
package com.branenex.client.views.hot_challenge.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import com.zennovan.frame.baseui.mvp.View.BaseActivity;
import com.zennovan.frame.baseui.mvp.View.MvpView;

/**
 * The Mine tab's challenge entry opens the list of the challenges the account signed up for. Signing up happens
 * on a challenge's web page, which nothing here serves, so the server's list is empty and the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinedChallengesJobTest {

    private BackendServer server;
    /**
     * Filled in build order, and tearDown pauses, stops and destroys each controller before
     * stopping the server.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        // The token is set to the empty string before login, so no earlier account's token is
        // sent.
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
    public void mineEntryOpensTheJoinedChallenges() throws Exception {
        login();
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(mc);
        FragmentActivity main = mc.get();
        idle();
        // The tab click adds the fragment tagged "MineFragment". requireView throws if that
        // fragment's view does not exist yet, which is why idle() runs first.
        main.findViewById(R.id.mine_tab).performClick();
        idle();
        View mine = main.getSupportFragmentManager().findFragmentByTag("MineFragment").requireView();
        // Queued start intents are dropped, so the next one read is the one from the entry tap.
        shadowOf(main).clearNextStartedActivities();
        mine.findViewById(R.id.history_camp_entry).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ChallengeActivity.class.getName(), next.getComponent().getClassName());
        // The refer extra must be 2. The default of 0 is returned when the extra is missing, so a
        // missing extra also fails.
        assertEquals(2, next.getIntExtra("refer", 0));

        ActivityController<ChallengeActivity> cc = Robolectric.buildActivity(ChallengeActivity.class, next).setup();
        controllers.add(cc);
        ChallengeActivity challenges = cc.get();
        idle();
        assertEquals("已报名的活动", ((TextView) challenges.findViewById(R.id.tv_title)).getText().toString());
        // The empty view must be showing and the loading view hidden, which means the empty server
        // list has finished loading.
        assertTrue(state(challenges, "mEmptyView").isShowing());
        assertFalse(state(challenges, "mLoadingView").isShowing());
        RecyclerView list = challenges.findViewById(R.id.list_view);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * Reads a private field that BaseActivity declares and casts it to MvpView. The name must
     * match that declared field exactly, or getDeclaredField throws NoSuchFieldException.
     */
    private static MvpView state(ChallengeActivity a, String name) throws Exception {
        java.lang.reflect.Field f = BaseActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return (MvpView) f.get(a);
    }

    /** The Mine tab's entries ask for an account with a phone: sign in by phone and SMS code. */
    private void login() throws Exception {
        // Slot 0 marks that the SMS code was sent, and slot 1 holds the logged-in user.
        final Object[] answer = new Object[2];
        ApiManager.getInstance().requestCaptcha("13800000022", new ResponseCallback<String>() {
            @Override
            public void onSucceed(int code, String msg, String data) {
                answer[0] = "sent";
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        for (int i = 0; answer[0] == null && i < 100; i++) {
            idle();
        }
        // The code is read from the server only after the request has answered, because captchaFor
        // returns the code that server issued for this number.
        ApiManager.getInstance().loginWithPhone("13800000022", server.captchaFor("13800000022"), null,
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
        // If the phone login fails, slot 1 stays null and handleLogin gets null.
        ApiManager.getInstance().handleLogin((RespLoginUser) answer[1]);
    }

    /**
     * Ten rounds of 100 ms of looper time and 20 ms of sleep. That gives about one second of
     * looper time and 200 ms of wall clock per call.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

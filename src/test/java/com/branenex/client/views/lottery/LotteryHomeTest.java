/*
 * Checks that LotteryHomeActivity fills its list from the backend for a logged-in user, and that
 * it recovers from a refused request through the error view's retry. It also holds helpers the
 * other lottery tests share: login creates and logs in a fresh user; idleUntil and idle pump the
 * main looper while answers arrive from other threads; binding reads the activity's private
 * binding by reflection. setUp points ApiManager at a fresh BackendServer and empties the token,
 * so each test stays logged out until it calls login.
 */
package com.branenex.client.views.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import com.branenex.client.databinding.ActivityLotteryHomeBinding;
import com.branenex.client.models.resp.RespLoginUser;

/** The lottery home screen loads its page from the backend. */
@RunWith(RobolectricTestRunner.class)
public class LotteryHomeTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A logged-in user opens the screen as the app does; the home answer is rendered into the list. */
    @Test
    public void loggedInUserSeesTheLotteryHome() throws Exception {
        login();
        ActivityLotteryHomeBinding b = binding(open());
        assertEquals(View.VISIBLE, b.recyclerView.getVisibility());
        // The home answer yields exactly one list item.
        assertEquals(1, b.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, b.footerFrame.getVisibility());
        assertEquals("开通会员即可参与", b.footerText.getText().toString());
        // draw at 12-03 20:00, server time 12-01 12:00: the countdown shows 2 days and some hours
        assertTrue(b.subtitleText.getText().toString(), b.subtitleText.getText().toString().startsWith("02 天 0"));
    }

    /** The home request is refused (no account): the list stays empty; after login the error's retry loads it. */
    @Test
    public void refusedHomeIsRetriedFromTheErrorState() throws Exception {
        // No login comes first, so the home request is refused: the error layout shows and the
        // list stays empty.
        ActivityLotteryHomeBinding b = binding(open());
        assertEquals(View.VISIBLE, b.errorViewInclude.relativeLayout.getVisibility());
        assertEquals(0, b.recyclerView.getAdapter().getItemCount());
        // The user logs in only after the refusal, so the retry is what makes the request succeed.
        login();
        b.errorViewInclude.textView3.performClick();
        // Waits for the loading layout to hide again, this time after the retried request.
        idleUntil(() -> b.loadingLayoutInclude.loadingLayout.getVisibility() == View.GONE);
        assertEquals(1, b.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, b.errorViewInclude.relativeLayout.getVisibility());
    }

    private Activity open() throws Exception {
        Activity a = Robolectric.buildActivity(LotteryHomeActivity.class,
                LotteryHomeActivity.Companion.getLauncher().newIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        ActivityLotteryHomeBinding b = binding(a);
        // The loading layout hides after both a success and a refusal, so open returns in either
        // case.
        idleUntil(() -> b.loadingLayoutInclude.loadingLayout.getVisibility() == View.GONE);
        return a;
    }

    private static ActivityLotteryHomeBinding binding(Activity a) throws Exception {
        java.lang.reflect.Field f = LotteryHomeActivity.class.getDeclaredField("binding");
        f.setAccessible(true);
        return (ActivityLotteryHomeBinding) f.get(a);
    }

    static void login() throws Exception {
        final RespLoginUser[] user = new RespLoginUser[1];
        // onFailed is empty, so on a refusal user[0] stays null, the wait below runs its full
        // minute and handleLogin receives null.
        ApiManager.getInstance().createUser(new ResponseCallback<RespLoginUser>() {
            @Override
            public void onSucceed(int code, String msg, RespLoginUser data) {
                user[0] = data;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        idleUntil(() -> user[0] != null);
        ApiManager.getInstance().handleLogin(user[0]);
    }

    /**
     * Idles the main looper until the condition holds, for at most a minute: the backend's answers and the pay SDK's
     * result come to it from other threads, which on a loaded machine take as long as they take.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is 60,000,000,000 ns, which is 60 s. The condition is tested before each
        // round, so no time is spent idling if it already holds.
        for (long end = System.nanoTime() + 60_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end; ) {
            idle();
        }
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    /**
     * Resolves a view id by its resource name in the app's package. Resources.getIdentifier
     * returns 0 when no such id exists.
     */
    static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
                RuntimeEnvironment.getApplication().getPackageName());
    }
}

package com.branenex.client.views.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.login.LoginActivity;
import com.branenex.client.views.main.view.MainActivity;

/** J13: the mine tab of the main screen shows the signed-in account and opens the settings. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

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

    @Test
    public void mineTabShowsTheAccountAndOpensSettings() throws Exception {
        RespLoginUser user = login();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.mine_tab).performClick();
        idle();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("MineFragment");
        assertNotNull(mine);
        int id = user.getUser().getId();
        assertEquals("用户" + id, ((TextView) mine.requireView().findViewById(R.id.nickname)).getText().toString());

        shadowOf(main).clearNextStartedActivities();
        mine.requireView().findViewById(R.id.settings).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    /** No account yet: the login prompt tries one-key login, which isn't available, and falls back to the login screen. */
    @Test
    public void loginPromptFallsBackToTheLoginScreen() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.mine_tab).performClick();
        idle();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("MineFragment");
        shadowOf(main).clearNextStartedActivities();
        mine.requireView().findViewById(R.id.expanded_content_not_login).performClick();
        idle();
        assertEquals("一键登录失败切换到其他登录方式", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    private static RespLoginUser login() throws Exception {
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
        return user[0];
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

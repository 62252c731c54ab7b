package com.branenex.client.views.playground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.RouterLandscapeActivity;
import com.branenex.client.views.playground.bean.PlayGroundMapBean;
import com.branenex.frame.util.parser.JsonUtil;
import storage.FileUtils;

/** J18: spax://playground opens the landscape router on the playground of that map, which keeps the backend's map for its track. */
@RunWith(RobolectricTestRunner.class)
public class PlayGroundJobTest {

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
    public void playgroundLinkOpensTheMapAndKeepsItsTrack() throws Exception {
        login();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(SchemeRouter2.skipTo(app, "spax://playground?id=1", "push"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RouterLandscapeActivity.class.getName(), intent.getComponent().getClassName());
        RouterLandscapeActivity router = Robolectric.buildActivity(RouterLandscapeActivity.class, intent).setup().get();
        idle();

        PlayGroundFragment fragment = (PlayGroundFragment) router.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(fragment);
        assertEquals("1", fragment.getMapId());
        PlayGroundMapBean map = JsonUtil.getInstance().fromJson(FileUtils.readText(app, "local_map"), PlayGroundMapBean.class);
        assertEquals("环湖跑道", map.getTitle());
        assertEquals(4, map.getData().size());
        router.finish();
        idle();
    }

    private static void login() throws Exception {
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

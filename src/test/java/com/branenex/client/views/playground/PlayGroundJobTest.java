package com.branenex.client.views.playground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import backend.SocketServer;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.RouterLandscapeActivity;
import com.branenex.client.views.playground.bean.PlayGroundChatBean;
import com.branenex.client.views.playground.bean.PlayGroundMapBean;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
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

    @Test
    public void chatOnTheMapGoesThroughItsSocketToEveryoneOnIt() throws Exception {
        SocketServer sockets = new SocketServer(server).start();
        ActivityController<RouterLandscapeActivity> controller = null;
        try {
            // the config the start loads names the socket stand-in (in front of the backend) as the live host
            ApiManager.getInstance().getAppConfig(null);
            for (int i = 0; ApiManager.getInstance().getConfig() == null && i < 100; i++) {
                idle();
            }
            login();
            Application app = RuntimeEnvironment.getApplication();
            assertTrue(SchemeRouter2.skipTo(app, "spax://playground?id=1", "push"));
            controller = Robolectric.buildActivity(RouterLandscapeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            PlayGroundFragment fragment = (PlayGroundFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
            View screen = fragment.getView();
            ((EditText) screen.findViewById(R.id.et_chat)).setText("一起跑！");
            screen.findViewById(R.id.chat_submit).performClick();
            androidx.recyclerview.widget.RecyclerView chat = screen.findViewById(R.id.chat_recycler_view);
            for (int i = 0; chat.getAdapter().getItemCount() == 0 && i < 10; i++) {
                idle();
            }
            assertEquals(1, chat.getAdapter().getItemCount());
            PlayGroundChatBean line = (PlayGroundChatBean) ((MultiTypeAdapter) chat.getAdapter()).getItems().get(0);
            assertEquals("一起跑！", line.getContent());
            assertEquals("用户" + ApiManager.getInstance().getUserId(), line.getUserName());
        } finally {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            sockets.stop();
        }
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

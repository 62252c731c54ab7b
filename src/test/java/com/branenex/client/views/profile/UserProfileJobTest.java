package com.branenex.client.views.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.profile.bean.UserProfileListBean;
import com.google.gson.JsonObject;

/** J14: a user's profile page shows their posts and a follow made there stays on the server. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileJobTest {

    private BackendServer server;
    private ActivityController<UserProfileActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** Another user's page (jump_user_profile) lists their post; tapping 关注 is kept: the page opened again says 已关注. */
    @Test
    public void profileListsPostsAndKeepsAFollow() throws Exception {
        RespLoginUser author = login();
        String uid = String.valueOf(author.getUser().getId());
        call(cb -> ApiManager.getInstance().createFeed("晨跑打卡", null, null, null, null, null, null, false, null, cb));
        loginByPhone();

        UserProfileActivity page = open("spax://jump_user_profile?uid=" + uid);
        assertEquals("用户" + uid, text(page, 2131301084));
        assertEquals("关注", text(page, 2131301025));
        FeedListFragment feeds = firstList(page);
        assertEquals("晨跑打卡", firstPost(feeds).getContent());

        page.findViewById(2131301025).performClick();
        idle();
        assertEquals("已关注", text(page, 2131301025));
        controller.pause().stop().destroy();

        page = open("spax://coache?id=" + uid);
        assertEquals("已关注", text(page, 2131301025));
        assertEquals("1", text(page, 2131301023));
    }

    private UserProfileActivity open(String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(SchemeRouter2.skipTo(app, link, "push"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(UserProfileActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    public static FeedListFragment firstList(UserProfileActivity page) {
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedListFragment) {
                return (FeedListFragment) f;
            }
        }
        throw new AssertionError("no feed list");
    }

    static UserProfileListBean.TextImageBean firstPost(FeedListFragment list) throws Exception {
        java.lang.reflect.Field f = FeedListFragment.class.getDeclaredField("items");
        f.setAccessible(true);
        for (Object item : (java.util.List<?>) f.get(list)) {
            if (item instanceof UserProfileListBean.TextImageBean) {
                return (UserProfileListBean.TextImageBean) item;
            }
        }
        throw new AssertionError("no post in the list");
    }

    private static String text(UserProfileActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    interface Call {
        void send(ResponseCallback<JsonObject> cb);
    }

    private static JsonObject call(Call call) throws Exception {
        final JsonObject[] out = new JsonObject[1];
        final boolean[] done = new boolean[1];
        call.send(new ResponseCallback<JsonObject>() {
            @Override
            public void onSucceed(int code, String msg, JsonObject data) {
                out[0] = data;
                done[0] = true;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                done[0] = true;
            }
        });
        for (int i = 0; !done[0] && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return out[0];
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ApiManager.getInstance().handleLogin(user[0]);
        return user[0];
    }

    /** Following wants an account with a bound phone: sign in by phone and SMS code, as the SMS login does. */
    private void loginByPhone() throws Exception {
        final RespLoginUser[] user = new RespLoginUser[1];
        ApiManager.getInstance().requestCaptcha("13800138000", new ResponseCallback<String>() {
            @Override
            public void onSucceed(int code, String msg, String data) {
                ApiManager.getInstance().loginWithPhone("13800138000", server.captchaFor("13800138000"), null,
                        new ResponseCallback<RespLoginUser>() {
                            @Override
                            public void onSucceed(int code, String msg, RespLoginUser data) {
                                user[0] = data;
                            }

                            @Override
                            public void onFailed(int code, String msg, Object data) {
                            }
                        });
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

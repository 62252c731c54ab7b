package com.branenex.client.views.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.profile.FeedListFragment;
import com.branenex.client.views.profile.UserProfileActivity;
import com.branenex.client.views.profile.bean.UserProfileListBean;

/** J14: a text post written in the publisher (opened from the author's own profile) is kept by the server and heads the author's feed. */
@RunWith(RobolectricTestRunner.class)
public class PublisherJobTest {

    private BackendServer server;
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
    public void textPostFromOwnProfileIsKeptAndListed() throws Exception {
        String uid = String.valueOf(login().getUser().getId());
        UserProfileActivity profile = openProfile(uid);

        profile.findViewById(2131301029).performClick();
        ShadowActivity.IntentForResult publish = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(PublisherActivity.class.getName(), publish.intent.getComponent().getClassName());
        ActivityController<PublisherActivity> pc = Robolectric.buildActivity(PublisherActivity.class, publish.intent).setup();
        controllers.add(pc);
        PublisherActivity publisher = pc.get();
        ((EditText) publisher.findViewById(R.id.et_content)).setText("  第一次发帖  ");
        publisher.findViewById(R.id.tv_publish).performClick();
        idle();

        assertTrue(publisher.isFinishing());
        assertEquals(11005, shadowOf(publisher).getResultCode());
        Intent result = shadowOf(publisher).getResultIntent();
        shadowOf(profile).receiveResult(publish.intent, 11005, result);
        assertEquals("第一次发帖", firstPost(profile).getContent());

        // the server kept it: the profile opened anew lists it
        UserProfileActivity again = openProfile(uid);
        UserProfileListBean.TextImageBean kept = firstPost(again);
        assertEquals("第一次发帖", kept.getContent());
        assertEquals(result.getStringExtra("post_id"), kept.getPostId());
    }

    private UserProfileActivity openProfile(String uid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserProfileActivity.start(app, uid, "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<UserProfileActivity> c = Robolectric.buildActivity(UserProfileActivity.class, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    private static UserProfileListBean.TextImageBean firstPost(UserProfileActivity page) throws Exception {
        FeedListFragment list = com.branenex.client.views.profile.UserProfileJobTest.firstList(page);
        Field f = FeedListFragment.class.getDeclaredField("items");
        f.setAccessible(true);
        for (Object item : (List<?>) f.get(list)) {
            if (item instanceof UserProfileListBean.TextImageBean) {
                return (UserProfileListBean.TextImageBean) item;
            }
        }
        throw new AssertionError("no post in the list");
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

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

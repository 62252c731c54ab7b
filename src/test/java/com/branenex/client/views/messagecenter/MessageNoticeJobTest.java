package com.branenex.client.views.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.RouterPortraitActivity;
import com.branenex.client.views.messagecenter.bean.MessageCenterListBean;
import com.branenex.client.views.postdetail.PostDetailActivity;
import com.google.gson.JsonObject;

/** A comment on one's post shows in the comment notices page (spax://jump_message_center_comment) with who wrote it and what. */
@RunWith(RobolectricTestRunner.class)
public class MessageNoticeJobTest {

    private BackendServer server;
    /**
     * Only the routed activity is kept; the router is called with the Application, so no host
     * activity needs tearing down.
     */
    private ActivityController<RouterPortraitActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own stub server from stubs/data, so the notice list only ever holds
        // this test's comment.
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        // An empty token makes sure nothing from an earlier test is still signed in when login()
        // runs.
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        // Stays null if an assertion fails before the activity is built.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void aCommentOnMyPostShowsInTheCommentNotices() throws Exception {
        RespLoginUser me = login();
        String feedId = call(cb -> ApiManager.getInstance().createFeed("周末骑行", null, null, null, null, null, null, false, null, cb))
                .get("id").getAsString();
        // login() switches the session to the new account, so the reply below is written as other,
        // not as me.
        RespLoginUser other = login();
        call(cb -> ApiManager.getInstance().replyComment(feedId, "厉害了", null, cb));
        // The notices are read as me, the post's author; without this switch the list would be
        // other's.
        ApiManager.getInstance().handleLogin(me);

        Application app = RuntimeEnvironment.getApplication();
        // skipTo returns true only if it handled the scheme; the started intent is then taken from
        // the Application's shadow, not from an activity.
        assertTrue(SchemeRouter2.skipTo(app, "spax://jump_message_center_comment", "push"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RouterPortraitActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(RouterPortraitActivity.class, intent).setup();
        idle();

        // Keeps the last MessageNoticeListFragment found; if none is attached, page stays null and
        // the reflective read below throws.
        MessageNoticeListFragment page = null;
        for (androidx.fragment.app.Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageNoticeListFragment) {
                page = (MessageNoticeListFragment) fragment;
            }
        }
        // items is private, so reflection reads exactly what the fragment bound, without going
        // through the adapter.
        Field f = MessageNoticeListFragment.class.getDeclaredField("items");
        f.setAccessible(true);
        List<?> items = (List<?>) f.get(page);
        assertEquals(1, items.size());
        // The cast also checks the row's type: a comment notice must come back as a
        // LikeCommentNoticeBean.
        MessageCenterListBean.LikeCommentNoticeBean notice = (MessageCenterListBean.LikeCommentNoticeBean) items.get(0);
        assertEquals("用户" + other.getUser().getId(), notice.getNickname());
        assertEquals("厉害了", notice.getContent());

        // tapping the notice opens the post it is about
        RecyclerView list = page.requireView().findViewById(R.id.recyclerview);
        // A RecyclerView creates no view holders until it is measured and laid out, so it is given
        // an exact 1080 by 1920 size first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Clears the queue of recorded intents, so the next read returns only what the row click
        // starts.
        shadowOf(controller.get()).clearNextStartedActivities();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent post = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull("the post opens", post);
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        // The post id must match the feed id from createFeed, which shows the notice carries the
        // post it is about.
        assertEquals(feedId, post.getStringExtra("post_id"));
    }

    interface Call {
        void send(ResponseCallback<JsonObject> cb);
    }

    /**
     * Blocks until the callback fires or 100 rounds pass. On failure it returns null, and a caller
     * that reads a field from the result then throws.
     */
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
        // Each round moves virtual time on by 100 ms and sleeps 20 ms in real time, so replies
        // from the HTTP threads can reach the main looper.
        for (int i = 0; !done[0] && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return out[0];
    }

    /**
     * Registers a new account and signs it in. The loop watches only for success, so a failure
     * makes it wait all 100 rounds and pass null to handleLogin.
     */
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

    /**
     * 20 steps of 100 ms: 2 s of virtual time for the routed fragment to load and bind its list.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

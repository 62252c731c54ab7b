/*
 * Drives the message centre end to end against a local stub backend: one account posts, a second
 * account comments on that post, and the first account follows the second. A bare activity then
 * calls CourseNavigator.openMessageCenter, and the intent it asks to start is used to build
 * NewMessageCenterActivity. The checks cover the comment badge, the hidden like badge, the
 * followed-user row and where the comment entry leads. The helpers call, login and idle wait on
 * asynchronous ApiManager callbacks by stepping Robolectric's main looper in virtual time. Because
 * ApiManager is a singleton, setUp must point it at the new server and clear the token before any
 * call.
 */
package com.branenex.client.views.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.RouterPortraitActivity;
import com.google.gson.JsonObject;

import navigation.CourseNavigator;

/** spax://messages opens the message centre, which shows the backend's unread counts and the people the user follows. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterJobTest {

    /**
     * A fresh stub server is started in every setUp and stopped in tearDown, so no data carries
     * over between tests.
     */
    private BackendServer server;
    private ActivityController<NewMessageCenterActivity> controller;
    /**
     * Exists only to give openMessageCenter a Context and to capture the intent it starts; it is
     * torn down with the centre.
     */
    private ActivityController<Activity> host;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        // The API singleton outlives a single test, so its host is reset to this run's server and
        // the token is emptied before anyone signs in.
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        // Both controllers stay null if the test fails before building them, so each is checked
        // before teardown.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (host != null) {
            host.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void theCentreShowsTheUnreadCommentAndWhomIFollow() throws Exception {
        // Order matters: login() leaves the newest account signed in, so the post is made as me
        // and the reply as other.
        RespLoginUser me = login();
        String feedId = call(cb -> ApiManager.getInstance().createFeed("周末骑行", null, null, null, null, null, null, false, null, cb))
                .get("id").getAsString();
        RespLoginUser other = login();
        call(cb -> ApiManager.getInstance().replyComment(feedId, "厉害了", null, cb));
        // Switches the session back to me, so the follow and the centre's counts belong to the
        // post's author.
        ApiManager.getInstance().handleLogin(me);
        call(cb -> ApiManager.getInstance().followPeople(String.valueOf(other.getUser().getId()), cb));

        // the Mine tab's message button: CourseNavigator.openMessageCenter(getContext()) -> spax://messages
        host = Robolectric.buildActivity(Activity.class).setup();
        CourseNavigator.openMessageCenter(host.get());
        // Robolectric records the intent instead of launching it; the activity is then built from
        // that exact intent, extras included.
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(NewMessageCenterActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(NewMessageCenterActivity.class, intent).setup();
        // Lets the centre's network replies arrive and bind: 20 steps of 100 ms, or 2 s of virtual
        // time.
        idle();
        NewMessageCenterActivity activity = controller.get();

        TextView comments = activity.findViewById(R.id.message_comment_count);
        assertEquals(View.VISIBLE, comments.getVisibility());
        assertEquals("1", comments.getText().toString());
        // Only a comment was made and no like, so the like badge stays hidden instead of showing
        // zero.
        assertEquals(View.GONE, activity.findViewById(R.id.message_like_count).getVisibility());
        LinearLayout coaches = activity.findViewById(R.id.message_coach_list);
        assertEquals(1, coaches.getChildCount());
        // Each followed-user row is a LinearLayout whose second child holds the name; the expected
        // name is a fixed prefix plus the user id.
        TextView name = (TextView) ((LinearLayout) coaches.getChildAt(0)).getChildAt(1);
        assertEquals("用户" + other.getUser().getId(), name.getText().toString());

        activity.findViewById(R.id.message_comment).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouterPortraitActivity.class.getName(), next.getComponent().getClassName());
        // The comment entry leads to RouterPortraitActivity with this page_type, the same route
        // that MessageNoticeJobTest follows to the notice list.
        assertEquals("fragment_comment_notice", next.getStringExtra("page_type"));
    }

    interface Call {
        void send(ResponseCallback<JsonObject> cb);
    }

    /**
     * Turns a callback-style API call into a blocking one. The single-element arrays are there
     * because the anonymous callback can only capture effectively final locals. A failure also
     * sets done, so the wait ends early, but the result is then null.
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
        // Waits at most 100 rounds of 100 ms, or 10 s of virtual time. The short real sleep lets
        // the HTTP client's threads post their replies.
        for (int i = 0; !done[0] && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return out[0];
    }

    /**
     * Creates a fresh account and makes it the current session. onFailed does nothing, so a failed
     * creation waits out all 100 rounds and hands null to handleLogin.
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
     * A fixed wait with no exit condition, for UI work that has no callback to watch.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

/*
 * Robolectric tests that drive the post-detail screen against a local BackendServer loaded from
 * stubs/data. Each test creates accounts, posts and comments through ApiManager, then opens
 * PostDetailActivity from an intent read off the shadow application. It then lets the main looper
 * run and checks both the views and the server's stored state. ApiManager is a shared singleton,
 * so setUp points its apiHost at the fresh server before every test; this also undoes the tests
 * that redirect apiHost. The helpers call, login and idle turn callbacks into waits by advancing
 * the paused main looper in 100 ms steps, with short real sleeps between steps.
 */
package com.branenex.client.views.postdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.postdetail.bean.CommentListDataBean;
import com.google.gson.JsonObject;

/** A post opened from its jump_post_detail link shows the post and its comments; a new comment and a like stay on the server. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailJobTest {

    /**
     * A new server instance is started in setUp and stopped in tearDown for each test.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        // Assigned after applyConfig(null), so requests from this test go to this server's URL.
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postDetailShowsThePostAndKeepsANewCommentAndALike() throws Exception {
        // The first account authors the post and its first comment; its id is used later, because
        // the screen shows the nickname as 用户 plus that id.
        RespLoginUser author = login();
        String feedId = call(cb -> ApiManager.getInstance().createFeed("今天跑了5公里", null, null, null, null, null, null, false, null, cb))
                .get("id").getAsString();
        call(cb -> ApiManager.getInstance().replyComment(feedId, "加油", null, cb));
        // A second login switches the session to a new account, so the post is viewed, commented
        // on and liked by someone other than its author.
        login();

        Application app = RuntimeEnvironment.getApplication();
        // skipTo returns true when the router handles the link; the activity it starts is not
        // launched but captured from the shadow application on the next line.
        assertTrue(SchemeRouter2.skipTo(app, "spax://jump_post_detail?post_id=" + feedId, "push"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; the post and its comments
        // arrive later, hence the idle().
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        idle();

        assertEquals("用户" + author.getUser().getId(), text(detail, R.id.nickname_tv));
        assertEquals("今天跑了5公里", text(detail, R.id.pic_content_tv));
        // One comment from the author, so the title reads 1条评论.
        assertEquals("1条评论", text(detail, R.id.comment_count_title_tv));
        RecyclerView comments = detail.findViewById(R.id.comment_list);
        assertNotNull(comments);
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals("加油", firstComment(comments).getContent());

        ((EditText) detail.findViewById(R.id.comment_ed)).setText("跑得真快");
        detail.findViewById(R.id.send_tv).performClick();
        idle();
        detail.findViewById(R.id.like_ll).performClick();
        idle();
        // The new comment takes the first position, ahead of the author's 加油, so the list goes
        // from 1 to 2 items.
        assertEquals(2, comments.getAdapter().getItemCount());
        assertEquals("跑得真快", firstComment(comments).getContent());

        // Re-reading the post from the server shows that the comment and the like were stored and
        // not only shown: 2 comments, 1 like, and is_like true for the current account.
        JsonObject kept = call(cb -> ApiManager.getInstance().getPostDetail(feedId, cb));
        assertEquals(2, kept.get("comment_count").getAsInt());
        assertEquals(1, kept.get("like_count").getAsInt());
        assertTrue(kept.get("is_like").getAsBoolean());
    }

    /** A blank comment is not sent: the send button stays pale, the list and the server's count stay at none. */
    @Test
    public void blankCommentIsNotSent() throws Exception {
        login();
        String feedId = call(cb -> ApiManager.getInstance().createFeed("晨跑", null, null, null, null, null, null, false, null, cb))
                .get("id").getAsString();
        // Started through PostDetailActivity.start instead of the router; the started intent is
        // again read off the shadow application.
        PostDetailActivity.start(RuntimeEnvironment.getApplication(), feedId);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The controller is kept so that the activity can be torn down at the end.
        org.robolectric.android.controller.ActivityController<PostDetailActivity> c = Robolectric.buildActivity(PostDetailActivity.class, intent).setup();
        PostDetailActivity detail = c.get();
        idle();

        ((EditText) detail.findViewById(R.id.comment_ed)).setText("   ");
        TextView send = detail.findViewById(R.id.send_tv);
        // With blank input the send label must have exactly this colour.
        assertEquals(0xFFFFA4B2, send.getCurrentTextColor());
        send.performClick();
        idle();

        // With no comments, the title shows 评论 and no count.
        assertEquals("评论", text(detail, R.id.comment_count_title_tv));
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.comment_list)).getAdapter().getItemCount());
        assertEquals(0, call(cb -> ApiManager.getInstance().getPostDetail(feedId, cb)).get("comment_count").getAsInt());
        c.pause().stop().destroy();
    }

    /** A post its author has deleted: opening its link tells the reader so and closes the screen. */
    @Test
    public void deletedPostSaysSoAndCloses() throws Exception {
        // Unlike the first test, the same account writes the post and then opens it.
        login();
        String feedId = call(cb -> ApiManager.getInstance().createFeed("旧动态", null, null, null, null, null, null, false, null, cb))
                .get("id").getAsString();
        // The author deletes the post before anyone opens it.
        call(cb -> ApiManager.getInstance().deleteSocialFeed(feedId, cb));
        login();

        PostDetailActivity.start(RuntimeEnvironment.getApplication(), feedId);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        idle();
        // ShadowToast holds the text of the most recent toast; the screen must both show it and
        // finish itself.
        assertEquals("该动态已被删除", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    /** The author's avatar tapped while the post is still loading does nothing yet: the screen stays, no profile opens. */
    @Test
    public void authorTappedWhileThePostLoadsOpensNothingYet() throws Exception {
        login();
        String feedId = call(cb -> ApiManager.getInstance().createFeed("午跑", null, null, null, null, null, null, false, null, cb))
                .get("id").getAsString();
        // Port 0 lets the system choose a free port, so the test does not depend on a fixed
        // number.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {   // takes the requests, never answers
            ApiManager.apiHost = "http://127.0.0.1:" + silent.getLocalPort();
            PostDetailActivity.start(RuntimeEnvironment.getApplication(), feedId);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            org.robolectric.android.controller.ActivityController<PostDetailActivity> c = Robolectric.buildActivity(PostDetailActivity.class, intent).setup();
            PostDetailActivity detail = c.get();
            // The tap comes before any idle(), so the post cannot have arrived yet; the screen
            // must neither start an activity nor finish.
            detail.findViewById(R.id.pod_avatar_iv).performClick();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertFalse(detail.isFinishing());
            c.pause().stop().destroy();
        }
        idle();   // the unanswered requests fail here, not in the next test
    }

    /** A comment's replies whose first load failed: after the retry, scrolling to their end loads the next page. */
    @Test
    public void repliesLoadTheirNextPageAfterARetry() throws Exception {
        login();
        String feedId = call(cb -> ApiManager.getInstance().createFeed("夜跑", null, null, null, null, null, null, false, null, cb))
                .get("id").getAsString();
        // The comment's id is needed to post replies under it.
        String commentId = call(cb -> ApiManager.getInstance().replyComment(feedId, "加油", null, cb)).get("id").getAsString();
        // 21 replies. The counts below show the first page holding 20 of them: the comment plus 20
        // replies makes 21 items, and the next page adds the 21st reply for 22.
        for (int i = 1; i <= 21; i++) {
            // A new local on each pass, so the lambda can capture it as effectively final.
            String reply = "回复" + i;
            call(cb -> ApiManager.getInstance().replyToComment(feedId, commentId, reply, null, cb));
        }
        PostDetailActivity.start(RuntimeEnvironment.getApplication(), feedId);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        idle();
        RecyclerView comments = detail.findViewById(R.id.comment_list);
        // A hand-made measure and layout, so that findViewHolderForAdapterPosition(0) finds a
        // bound first row to tap.
        comments.measure(0, 0);
        comments.layout(0, 0, 1080, 1920);

        // Kept so that the working host can be restored after the failing load.
        String host = ApiManager.apiHost;
        ApiManager.apiHost = "http://127.0.0.1:1";   // the replies' first load fails
        // Opens the replies fragment for the first comment; its first request goes to the
        // unreachable port and fails.
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_reply_view).performClick();
        idle();
        // Restored before the retry, so that the retry reaches the test server.
        ApiManager.apiHost = host;
        // The fragment is found by a tag equal to its class name.
        CommentDetailFragment replies = (CommentDetailFragment) detail.getSupportFragmentManager()
                .findFragmentByTag(CommentDetailFragment.class.getName());
        ((View) replies.requireView().findViewById(R.id.relativeLayout).getParent()).performClick();   // the error's retry
        idle();
        RecyclerView list = replies.requireView().findViewById(R.id.recycler_view_15);
        assertEquals("the comment and the first page of replies", 21, list.getAdapter().getItemCount());

        // The refresh layout gets exact 1080x1920 measure specs and a layout, so the list inside
        // has a real height. Scrolling by 10000 then reaches its end and starts the next page's
        // load.
        View pull = replies.requireView().findViewById(R.id.refresh_layout3);
        pull.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 1080, 1920);
        list.scrollBy(0, 10000);   // scrolled to the end of the replies
        idle();
        assertEquals("the next page's reply too", 22, list.getAdapter().getItemCount());
    }

    /**
     * Reads the adapter's private items list by reflection and returns element 0. The adapter must
     * be a MultiTypeAdapter whose first item is a CommentBean, or the cast throws.
     */
    private static CommentListDataBean.CommentBean firstComment(RecyclerView list) throws Exception {
        java.lang.reflect.Field f = com.branenex.client.widget.multitype.MultiTypeAdapter.class.getDeclaredField("items");
        f.setAccessible(true);
        return (CommentListDataBean.CommentBean) ((java.util.List<?>) f.get(list.getAdapter())).get(0);
    }

    /**
     * Text of the TextView with the given id on the activity.
     */
    private static String text(PostDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * One asynchronous ApiManager request, written as a lambda that passes the given callback on,
     * so call() can wait on any request method.
     */
    interface Call {
        void send(ResponseCallback<JsonObject> cb);
    }

    /**
     * Sends the request and waits for either callback, for at most 100 rounds of 100 ms looper
     * time plus 20 ms real sleep. It returns the data on success; on failure, or when the rounds
     * run out, it returns null.
     */
    private static JsonObject call(Call call) throws Exception {
        // One-element arrays let the anonymous callback write results that the waiting loop reads,
        // since captured locals must be effectively final.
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

    /**
     * Creates a fresh account and makes it the session through handleLogin. The loop ends when a
     * user has arrived or after 100 rounds.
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
     * A fixed settle of 20 rounds, or 2 s of looper time and about 400 ms of real sleep, for work
     * that has no completion flag the test could poll.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

/*
 * Drives two accounts through a post's life against a local BackendServer: newUser here only
 * creates an account, and handleLogin switches which one the client acts as before each step. Each
 * call is awaited before the next, so the steps reach the server in order.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.api.ApiManagerAccountTest.Result;

import backend.BackendServer;

import com.branenex.client.models.resp.RespLoginUser;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The post, like, comment and message-center calls of ApiManager against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerSocialTest {

    private BackendServer server;
    private ApiManager api;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        api = ApiManager.getInstance();
        api.init(RuntimeEnvironment.getApplication());
        api.clearAccount();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T> Result<T> await(Result<T> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer", result.done);
        return result;
    }

    private RespLoginUser newUser() throws Exception {
        Result<RespLoginUser> login = new Result<RespLoginUser>() { };
        api.createUser(login);
        return await(login).data;
    }

    @Test
    public void aLikeAndACommentOnAPostReachItsAuthor() throws Exception {
        // Both accounts exist before anyone signs in, so switching later needs no more requests.
        RespLoginUser author = newUser();
        RespLoginUser reader = newUser();

        api.handleLogin(author);
        Result<JsonObject> post = new Result<JsonObject>() { };
        api.createFeed("今天跑了5公里", null, null, null, null, null, null, false, null, post);
        // The id from the create answer names the post in every later call.
        String feedId = await(post).data.get("id").getAsString();

        // Signed in as the reader, the like, comment and delete all come from someone other than
        // the author.
        api.handleLogin(reader);
        Result<Object> like = new Result<Object>() { };
        api.likeSocialFeed(feedId, like);
        await(like);
        Result<JsonObject> comment = new Result<JsonObject>() { };
        api.replyComment(feedId, "厉害", null, comment);
        await(comment);
        // only the author may delete a post
        Result<Object> delete = new Result<Object>() { };
        api.deleteSocialFeed(feedId, delete);
        // The refused delete also leaves the post in place for the author's checks below.
        assertEquals(403, await(delete).code);

        api.handleLogin(author);
        Result<JsonObject> detail = new Result<JsonObject>() { };
        api.getPostDetail(feedId, detail);
        await(detail);
        // One like and one comment, both from the reader, make each count exactly 1.
        assertEquals(1, detail.data.get("like_count").getAsInt());
        assertEquals(1, detail.data.get("comment_count").getAsInt());

        Result<JsonObject> likes = new Result<JsonObject>() { };
        // Read as the author, the list fetched into likes must hold exactly one item.
        api.getMessageList("2", "1", likes);
        await(likes);
        assertEquals(1, likes.data.getAsJsonArray("items").size());
    }

    @Test
    public void anEmptyPostIsRefused() throws Exception {
        api.handleLogin(newUser());
        Result<JsonObject> post = new Result<JsonObject>() { };
        // Empty text with every optional part null must be refused with 400.
        api.createFeed("", null, null, null, null, null, null, false, null, post);
        assertEquals(400, await(post).code);
    }
}

/*
 * Covers course listing, plan edits, following and ordering against a local BackendServer, with
 * the same Result holder, setUp and await as the account tests. newUser creates an account and
 * signs it in only when asked, so a test can make a second user without switching to it. The last
 * test points apiHost at a throwaway JDK server to feed the client a page that is not JSON.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.api.ApiManagerAccountTest.Result;

import backend.BackendServer;

import com.branenex.client.models.pojo.OrderStatus;
import com.branenex.client.models.resp.RespLoginUser;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** The course, workout, plan, social and pay calls of ApiManager against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerGroupsTest {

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

    /**
     * With signIn false handleLogin is skipped, and the caller gets the login data to use as
     * another user.
     */
    private RespLoginUser newUser(boolean signIn) throws Exception {
        Result<RespLoginUser> login = new Result<RespLoginUser>() { };
        api.createUser(login);
        await(login);
        if (signIn) {
            api.handleLogin(login.data);
        }
        return login.data;
    }

    @Test
    public void recordedCoursesListTheSeedAndADetailAnswersByItsId() throws Exception {
        Result<JsonObject> list = new Result<JsonObject>() { };
        api.getCourseRecords("all", null, null, null, list);
        await(list);
        assertEquals(200, list.code);
        // Every course listed under the all filter with no other criteria must be of type
        // playback.
        for (com.google.gson.JsonElement c : list.data.getAsJsonArray("items")) {
            assertEquals("playback", c.getAsJsonObject().get("type").getAsString());
        }
        // Checked after the loop so that an empty list, which passes the loop trivially, still
        // fails.
        assertTrue(list.data.getAsJsonArray("items").size() > 0);

        Result<JsonObject> course = new Result<JsonObject>() { };
        api.getCourseById(102, course);
        await(course);
        // Id 102 is looked up in the seed data under stubs/data.
        assertEquals("间歇跑进阶", course.data.get("title").getAsString());
    }

    @Test
    public void extraCoursesAddedToThePlanAreListed() throws Exception {
        newUser(true);
        Result<Object> added = new Result<Object>() { };
        // The date is a string and the courses a comma-separated id list; the answer is expected
        // in the same order, so index 1 is course 102.
        api.saveExtraCourses("2026-12-13", "101,102", added);
        await(added);
        assertEquals(200, added.code);

        Result<JsonArray> extra = new Result<JsonArray>() { };
        api.getExtraCourseList("2026-12-13", extra);
        await(extra);
        assertEquals(2, extra.data.size());
        assertEquals(102, extra.data.get(1).getAsJsonObject().get("course_id").getAsInt());
    }

    @Test
    public void aFollowedUserIsInTheFollowList() throws Exception {
        // The other user is created first without sign-in, then the current user is created and
        // signed in, so the follow is made as me.
        int other = newUser(false).getUser().getId();
        int me = newUser(true).getUser().getId();
        Result<Object> follow = new Result<Object>() { };
        api.followPeople(String.valueOf(other), follow);
        await(follow);
        assertEquals(200, follow.code);

        Result<JsonObject> list = new Result<JsonObject>() { };
        // A new account's followed list should hold only this one user.
        api.getUserFollowList(String.valueOf(me), "followed", "1", list);
        await(list);
        JsonArray items = list.data.getAsJsonArray("items");
        assertEquals(1, items.size());
        assertEquals(other, items.get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void aNewOrderAnswersUnpaid() throws Exception {
        String me = String.valueOf(newUser(true).getUser().getId());
        Result<JsonObject> order = new Result<JsonObject>() { };
        // The order is placed under the signed-in user's id, passed as a string.
        api.unifiedOrder(1, "wx", me, 9, null, null, "wxpay", null, null, null, order);
        await(order);
        assertEquals(200, order.code);

        String orderNo = order.data.get("order_no").getAsString();
        Result<OrderStatus> status = new Result<OrderStatus>() { };
        api.getOrderStatus(orderNo, status);
        await(status);
        // The status lookup must echo the order number that unifiedOrder returned.
        assertEquals(orderNo, status.data.getOrderNo());
        // the payment screen takes status 1 as paid
        assertNotEquals(1, status.data.getStatus());
    }

    @Test
    public void aBodyThatIsNotJsonGoesToTheFailurePath() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address; the handler answers
        // every path with an HTML page under status 200.
        HttpServer html = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        html.createContext("/", exchange -> {
            byte[] page = "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        html.start();
        try {
            ApiManager.apiHost = "http://localhost:" + html.getAddress().getPort();
            Result<JsonObject> course = new Result<JsonObject>() { };
            api.getCourseById(101, course);
            await(course);
            // A 200 response whose body does not parse as JSON is expected to reach onFailed with
            // code 500.
            assertEquals(500, course.code);
        } finally {
            // Stopping in finally frees the port even when an assertion fails, and setUp sets
            // apiHost again for the next test.
            html.stop(0);
        }
    }
}

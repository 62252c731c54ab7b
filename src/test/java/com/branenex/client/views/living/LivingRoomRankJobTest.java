/*
 * Checks the rank panel of LivingRoomActivity with a SocketServer placed in front of the
 * BackendServer. A second account, connected through a plain socket.io client, uploads 600 seconds
 * of course 102. The app then logs in, opens the room, and its rank fragment must list both users
 * by score. setUp starts both servers and loads the app config through the socket server. login
 * runs inside each test, after any other account has been set up. tearDown closes the activity,
 * the extra socket and both servers, in that order.
 */
package com.branenex.client.views.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.living.bean.LivingRankUserBean;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import backend.SocketServer;
import io.socket.client.IO;
import io.socket.client.Socket;

/** Rank: in a recorded class the room's socket reports the class's data and answers with the ranks of everyone in the course's room, which the room's rank panel lists. */
@RunWith(RobolectricTestRunner.class)
public class LivingRoomRankJobTest {

    private BackendServer server;
    private SocketServer sockets;
    private Socket other;
    private ActivityController<LivingRoomActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        sockets = new SocketServer(server).start();
        // ApiManager and the raw requests made in post() both use the socket server's base URL.
        ApiManager.apiHost = sockets.baseUrl();
        ApiManager.getInstance().setToken2("");
        // the config the start loads names the socket stand-in (in front of the backend) as the live host
        ApiManager.getInstance().getAppConfig(null);
        // getAppConfig answers asynchronously, so up to 100 idles wait for getConfig() to be
        // filled before any room opens.
        for (int i = 0; ApiManager.getInstance().getConfig() == null && i < 100; i++) {
            idle();
        }
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (other != null) {
            other.close();
        }
        sockets.stop();
        server.stop();
    }

    @Test
    public void theRankPanelListsEveryoneInTheClassByScore() throws Exception {
        // another account has done ten minutes of course 102 in its room
        JsonObject runner = post("/api/v1/users/create").getAsJsonObject("data");
        String runnerId = runner.getAsJsonObject("user").get("id").getAsString();
        IO.Options options = new IO.Options();
        options.transports = new String[] {"websocket"};
        // Only the websocket transport is allowed, and the access token and the course id travel
        // as query parameters of the handshake.
        options.query = "token=" + runner.get("access_token").getAsString() + "&course_id=102";
        other = IO.socket(sockets.baseUrl() + "/api/v1/courses/socket/playback/", options);
        // A one-element array lets the listener, which socket.io calls on its own thread, set a
        // flag that the test thread polls.
        boolean[] ranked = new boolean[1];
        other.on("ranks", args -> ranked[0] = true);
        other.connect();
        // The socket client runs outside the main looper, so these waits sleep real time (up to
        // 100 × 50 ms = 5 s) instead of idling.
        for (int i = 0; !other.connected() && i < 100; i++) {
            Thread.sleep(50);
        }
        // The ranks event that answers this upload shows that the server counted this account
        // before the app joins.
        other.emit("upload_playback_data", new JSONObject().put("second", 600));
        for (int i = 0; !ranked[0] && i < 100; i++) {
            Thread.sleep(50);
        }
        assertTrue(ranked[0]);

        // The app's user is created only now, so it is a different account from the one ranked
        // above.
        login();
        assertTrue(SchemeRouter2.skipTo(RuntimeEnvironment.getApplication(), "spax://course_player?id=102", "test"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(LivingRoomActivity.class, intent).setup();
        LivingRoomActivity room = controller.get();
        // the room reports the class every four seconds and is answered with the ranks
        RecyclerView list = findList(room.getSupportFragmentManager().findFragmentByTag("LivingRoomRankFragment").getView());
        List<?> ranks = ((MultiTypeAdapter) list.getAdapter()).getItems();
        // Up to 200 idles give 20 s of looper time, which is several four-second report cycles,
        // for both users to appear.
        for (int i = 0; i < 200 && ranks.size() < 2; i++) {
            idle();
        }
        assertEquals("the rank panel shows", View.VISIBLE, room.findViewById(R.id.rank_layout).getVisibility());
        assertEquals(2, ranks.size());
        // Ranks come ordered by score: first the other account with 600, then the app's own user,
        // whose numeric id is compared as a string.
        assertEquals(runnerId, ((LivingRankUserBean) ranks.get(0)).getId());
        assertEquals(600, ((LivingRankUserBean) ranks.get(0)).getScore());
        assertEquals(String.valueOf(ApiManager.getInstance().getUserId()), ((LivingRankUserBean) ranks.get(1)).getId());
    }

    /** Alone in the class there is no ranking: the rank panel stays closed. */
    @Test
    public void aloneInTheClassNoRankShows() throws Exception {
        login();
        assertTrue(SchemeRouter2.skipTo(RuntimeEnvironment.getApplication(), "spax://course_player?id=102", "test"));
        controller = Robolectric.buildActivity(LivingRoomActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        LivingRoomActivity room = controller.get();
        // A fixed 100 idles (10 s of looper time) cover more than two report cycles before the
        // test checks that nothing was ranked.
        for (int i = 0; i < 100; i++) {
            idle();
        }
        assertEquals(View.GONE, room.findViewById(R.id.rank_layout).getVisibility());
        RecyclerView list = findList(room.getSupportFragmentManager().findFragmentByTag("LivingRoomRankFragment").getView());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * Depth-first search that returns the first RecyclerView under view. It returns null when
     * there is none, including when view itself is null.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * POSTs an empty JSON object to the socket server and parses the whole response body as a JSON
     * object. An error status makes getInputStream throw, which fails the test.
     */
    private JsonObject post(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(sockets.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Clears the stored account, creates a new user through ApiManager, waits up to 100 idles for
     * the callback, then hands the result to handleLogin.
     */
    private static void login() throws Exception {
        ApiManager api = ApiManager.getInstance();
        api.init(RuntimeEnvironment.getApplication());
        api.clearAccount();
        AtomicReference<RespLoginUser> login = new AtomicReference<>();
        api.createUser(new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser user) { login.set(user); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && login.get() == null; i++) {
            idle();
        }
        api.handleLogin(login.get());
    }

    /**
     * Advances the main looper 100 ms, then sleeps 20 ms of real time so that threads off the
     * looper can post their results.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}

/*
 * Runs a party-room scenario on Robolectric. The app logs in and joins room 501 against a local
 * backend with a socket server, then PartyRoomActivity is started from the intent the lobby
 * launches. A second account is created and joined over plain HTTP. It connects its own Socket.IO
 * client to the party namespace and emits room_join, which must raise the member button from 1 to
 * 2. An emoji it then emits must appear as a TextView added to the room's root view. Every
 * asynchronous step is awaited through waitFor, which pumps the paused main looper so callbacks
 * and UI updates run.
 */
package com.branenex.client.views.party.room;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import backend.SocketServer;
import com.branenex.client.databinding.ActivityPartyRoomBinding;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.party.bean.PartyRoomJoinRequest;
import com.branenex.client.views.party.lobby.PartyLobbyActivity;
import com.branenex.client.views.party.bean.PartyRoomJoinResultBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * In a party room the app's room socket (PartyRoomSocket, against the socket stand-in) hears another runner come in,
 * so the seats are reloaded and show two members, and shows the emoji that runner sends.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyRoomSocketJobTest {

    private BackendServer server;
    /**
     * Built on top of server, so its baseUrl serves both the HTTP API and Socket.IO; tearDown
     * stops the two in reverse order.
     */
    private SocketServer sockets;
    private ActivityController<PartyLobbyActivity> lobby;
    private ActivityController<PartyRoomActivity> room;
    private Socket other;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        sockets = new SocketServer(server).start();
        // Resetting the config and then overwriting apiHost sends every ApiManager request to the
        // local socket server; the empty token clears any login left by an earlier test.
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = sockets.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() throws Exception {
        // Teardown runs in reverse of creation: extra socket, room, lobby, then servers; each null
        // check covers a test that failed before reaching that step.
        if (other != null) {
            other.disconnect();
        }
        if (room != null) {
            room.pause().stop().destroy();
        }
        if (lobby != null) {
            lobby.pause().stop().destroy();
        }
        sockets.stop();
        server.stop();
    }

    @Test
    public void anotherRunnerJoiningAndSendingAnEmojiReachesTheRoom() throws Exception {
        login();
        // A one-slot array lets the anonymous callback hand its result to the test; onFailed
        // leaves it null, so waitFor fails after its timeout.
        PartyRoomJoinResultBean[] joined = new PartyRoomJoinResultBean[1];
        ApiManager.getInstance().joinPartyRoom("501", new PartyRoomJoinRequest("501", false, 1, 1), new ResponseCallback<PartyRoomJoinResultBean>() {
            @Override
            public void onSucceed(int code, String msg, PartyRoomJoinResultBean data) {
                joined[0] = data;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        waitFor(() -> joined[0] != null);
        // as the lobby does once the join is kept
        lobby = Robolectric.buildActivity(PartyLobbyActivity.class).setup();
        // The launch goes through the lobby activity, so its shadow captures the started intent,
        // which the next line replays into buildActivity.
        PartyRoomActivity.Companion.start(lobby.get(), "501", joined[0].getSessionId(), joined[0].getTrtc(), new PartyRoomEntryParams(false, 1, 1), false);
        room = Robolectric.buildActivity(PartyRoomActivity.class, shadowOf(lobby.get()).getNextStartedActivity()).setup();
        // binding is a private field read by reflection; renaming it breaks this test.
        ActivityPartyRoomBinding screen = (ActivityPartyRoomBinding) field(room.get(), "binding");
        // A count of "1" shows the room loaded with only this app's user seated.
        waitFor(() -> "1".equals(screen.memberListButton.getText().toString()));

        // a second runner joins with its own account and socket
        JsonObject second = post("/api/v1/users/create", null, "{}");
        String token = second.getAsJsonObject("data").get("access_token").getAsString();
        String session = post("/api/v1/parties/501/join", token, "{}").getAsJsonObject("data").getAsJsonObject("member").get("session_id").getAsString();
        IO.Options options = new IO.Options();
        // Path and namespace must match what the socket server serves; websocket-only skips
        // polling, and the token travels as a query parameter.
        options.path = "/party_social/socket.io";
        options.transports = new String[] {"websocket"};
        options.query = "token=" + token;
        other = IO.socket(sockets.baseUrl() + "/party_social", options);
        JSONObject join = new JSONObject().put("room_id", "501").put("session_id", session);
        // Joining inside the connect handler sends room_join only once a connection exists, and
        // again on any reconnect.
        other.on(Socket.EVENT_CONNECT, args -> other.emit("room_join", join));
        other.connect();
        // The count reaches "2" only after the app's own socket hears the join and the seats are
        // reloaded.
        waitFor(() -> "2".equals(screen.memberListButton.getText().toString()));

        ViewGroup root = (ViewGroup) screen.getRoot();
        assertTrue(root.getWidth() > 0);
        // the emoji floats over the room for about three seconds
        java.util.List<String> shown = new java.util.ArrayList<>();
        // Installed before the emit so the emoji view cannot be added unseen; only TextViews added
        // directly to the root are recorded, not deeper descendants.
        root.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(android.view.View parent, android.view.View child) {
                if (child instanceof TextView) {
                    shown.add(((TextView) child).getText().toString());
                }
            }

            @Override
            public void onChildViewRemoved(android.view.View parent, android.view.View child) {
            }
        });
        other.emit("emoji_send", new JSONObject().put("room_id", "501").put("session_id", session).put("emoji_type", "🔥"));
        waitFor(() -> shown.contains("🔥"));
    }

    /**
     * Up to 150 rounds, each advancing the looper clock 100 ms and sleeping 20 ms of real time so
     * network threads can deliver: about 15 s of looper time and 3 s of real time at most. A
     * condition already true skips the loop, and the final assert turns a timeout into a failure.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private JsonObject post(String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(sockets.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("X-ACCESS-TOKEN", token);
        }
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // An error status makes getInputStream throw, failing the test; the body must parse as a
        // JSON object.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, not its superclasses.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private RespLoginUser login() throws Exception {
        RespLoginUser[] user = new RespLoginUser[1];
        ApiManager.getInstance().createUser(new ResponseCallback<RespLoginUser>() {
            @Override
            public void onSucceed(int code, String msg, RespLoginUser data) {
                user[0] = data;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        waitFor(() -> user[0] != null);
        // waitFor has already asserted that user[0] is set, so handleLogin always gets the created
        // user.
        ApiManager.getInstance().handleLogin(user[0]);
        return user[0];
    }
}

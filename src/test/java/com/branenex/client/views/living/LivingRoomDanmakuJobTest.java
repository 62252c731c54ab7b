/*
 * Runs danmaku through the living room of course 102 with two parties: the app's own room and a
 * raw socket.io client that plays another viewer. The other viewer's account comes from a plain
 * HTTP post to the socket server, separate from the app's login. setUp loads the app config, and
 * each test creates the app's account only after the other client is connected. The first test
 * sends from the other viewer and reports the danmaku; the server's reportsKept shows what was
 * stored. The second sends from the room and checks what the other viewer hears.
 */
package com.branenex.client.views.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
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

/** Danmaku and reports: a danmaku another viewer of the class sends runs across this room's player; tapping it opens the report form, and the report is kept. */
@RunWith(RobolectricTestRunner.class)
public class LivingRoomDanmakuJobTest {

    private BackendServer server;
    private SocketServer sockets;
    /**
     * The other viewer's connection; tearDown closes it when a test opened one.
     */
    private Socket other;
    private ActivityController<LivingRoomActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        sockets = new SocketServer(server).start();
        ApiManager.apiHost = sockets.baseUrl();
        ApiManager.getInstance().setToken2("");
        // the config the start loads: danmaku on, the socket stand-in as the live host
        ApiManager.getInstance().getAppConfig(null);
        // Waits up to 100 idles, about 10 s of virtual time, for the config.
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
    public void aViewersDanmakuRunsAcrossThePlayerAndIsReported() throws Exception {
        // another account is in the class of course 102
        JsonObject viewer = post("/api/v1/users/create").getAsJsonObject("data");
        IO.Options options = new IO.Options();
        options.transports = new String[] {"websocket"};
        // The token and course_id place this client in the same class as the room, course 102.
        options.query = "token=" + viewer.get("access_token").getAsString() + "&course_id=102";
        other = IO.socket(sockets.baseUrl() + "/api/v1/courses/socket/playback/", options);
        other.connect();
        // Waits up to 100 × 50 ms = 5 s of real time; socket.io connects on its own threads, so
        // the main looper need not be idled.
        for (int i = 0; !other.connected() && i < 100; i++) {
            Thread.sleep(50);
        }

        // The app's account is created after the other viewer's, so the two users differ.
        login();
        assertTrue(SchemeRouter2.skipTo(RuntimeEnvironment.getApplication(), "spax://course_player?id=102", "test"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(LivingRoomActivity.class, intent).setup();
        LivingRoomActivity room = controller.get();
        for (int i = 0; i < 50 && !LivingRoomActivity.isOpen; i++) {
            idle();
        }
        // past the server's first operation danmaku (at 5 s), the other viewer sends one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        other.emit("barrage", new JSONObject().put("text", "一起冲"));
        View danmaku = room.findViewById(R.id.danmaku_view);
        // Thirty idles give the message three seconds of virtual time to arrive and be laid out.
        for (int i = 0; i < 30; i++) {
            idle();
        }
        // what the screen draws, then a tap on it
        danmaku.draw(new Canvas(Bitmap.createBitmap(Math.max(1, danmaku.getWidth()), Math.max(1, danmaku.getHeight()), Bitmap.Config.ARGB_8888)));
        danmaku.performClick();
        idle();
        DialogFragment form = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("ReportDanmuDialog");
        assertNotNull("the report form opens", form);
        assertEquals("一起冲", ((TextView) form.getView().findViewById(R.id.title_text_9)).getText().toString());

        ((CheckBox) form.getView().findViewById(R.id.check_box2)).setChecked(true);
        form.getView().findViewById(R.id.submit_button).performClick();
        List<JsonObject> reports = server.reportsKept();
        // The report goes over HTTP on another thread, so the server's list is polled up to 50
        // times.
        for (int i = 0; i < 50 && reports.isEmpty(); i++) {
            idle();
            reports = server.reportsKept();
        }
        assertEquals(1, reports.size());
        assertEquals("barrage", reports.get(0).get("type").getAsString());
        assertEquals("一起冲", reports.get(0).get("content").getAsString());
        assertEquals("102", reports.get(0).get("course_id").getAsString());
        // user_id is the sender's id, not the reporter's, so it must match the other viewer's
        // user.
        assertEquals("the sender is named", viewer.getAsJsonObject("user").get("id").getAsString(), reports.get(0).get("user_id").getAsString());
    }

    /** The player's danmaku button opens the input; what is sent reaches everyone in the class; an empty one is refused. */
    @Test
    public void aDanmakuSentReachesEveryoneInTheClass() throws Exception {
        JsonObject viewer = post("/api/v1/users/create").getAsJsonObject("data");
        IO.Options options = new IO.Options();
        options.transports = new String[] {"websocket"};
        options.query = "token=" + viewer.get("access_token").getAsString() + "&course_id=102";
        other = IO.socket(sockets.baseUrl() + "/api/v1/courses/socket/playback/", options);
        // The listener runs on a socket.io thread while the test thread reads the list, hence a
        // thread-safe list.
        List<JSONObject> heard = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The listener is registered before connect, so no message can arrive unheard.
        other.on("news", args -> heard.add((JSONObject) args[0]));
        other.connect();
        for (int i = 0; !other.connected() && i < 100; i++) {
            Thread.sleep(50);
        }

        login();
        assertTrue(SchemeRouter2.skipTo(RuntimeEnvironment.getApplication(), "spax://course_player?id=102", "test"));
        controller = Robolectric.buildActivity(LivingRoomActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        LivingRoomActivity room = controller.get();
        for (int i = 0; i < 50 && !LivingRoomActivity.isOpen; i++) {
            idle();
        }
        assertEquals(View.GONE, room.findViewById(R.id.input_layout).getVisibility());
        room.findViewById(R.id.living_room_send_barrage_icon).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.input_layout).getVisibility());
        room.findViewById(R.id.send_btn).performClick();
        // The empty send is refused with a toast; the later check that exactly one message was
        // heard shows nothing was sent.
        assertEquals("请输入内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((TextView) room.findViewById(R.id.edittext)).setText("一起加油");
        room.findViewById(R.id.send_btn).performClick();
        // Only real time is waited here: the message travels over the socket and never passes
        // through the main looper.
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, heard.size());
        String me = String.valueOf(ApiManager.getInstance().getUserId());
        // The content is 用户, the sender's id, a full-width colon and the text; for user 7 that is
        // 用户7：一起加油. The params field carries the id alone.
        assertEquals("用户" + me + "：一起加油", heard.get(0).getString("content"));
        assertEquals(me, heard.get(0).getString("params"));
        // A successful send empties the input box.
        assertEquals("", ((TextView) room.findViewById(R.id.edittext)).getText().toString());
    }

    /**
     * Posts an empty JSON object through the socket server and parses the whole response body as a
     * JSON object.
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
     * Creates and logs in a fresh account, as setUp does in the other tests; it waits up to 100
     * idles, and a failed creation passes null to handleLogin.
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
     * Moves the main looper 100 ms of virtual time, then sleeps 20 ms of real time so the socket
     * threads can run.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}

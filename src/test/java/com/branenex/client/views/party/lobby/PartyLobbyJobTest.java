/*
 * Drives the party lobby and room screens against the local stub backend. A test logs in a fresh
 * account, opens the lobby either from the Mine tab or directly, and lays the room list out by
 * hand so its view holders exist. It then works the join panel and checks what the backend holds
 * through getPartyRoomMembers. fillRoom and post act as other accounts over plain HTTP, filling
 * rooms before the app looks. Private screen state is read through field, and call and login block
 * on callbacks by pumping the main looper.
 */
package com.branenex.client.views.party.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import com.branenex.client.databinding.ActivityPartyLobbyBinding;
import com.branenex.client.databinding.ActivityPartyRoomBinding;
import com.branenex.client.databinding.DialogPartyLeaveConfirmBinding;
import com.branenex.client.databinding.DialogPartyJoinImageEditorBinding;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.party.adapter.PartyLobbyRoomAdapter;
import com.branenex.client.views.party.adapter.PartyRoomSeatPageAdapter;
import com.branenex.client.views.party.bean.PartyRoomInfoBean;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.views.party.join.PartyJoinImageEditorDialog;
import com.branenex.client.views.party.room.PartyRoomActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.trtc.TRTCCloud;

/**
 * The party lobby (opened from the mine tab) lists the backend's rooms; joining one with an avatar opens the room,
 * which shows the room and its members from the backend and enters the RTC room; leaving is kept by the backend.
 * (This test starts no socket stand-in, so the room's socket only reports "disconnected"; PartyRoomSocketJobTest runs it.)
 */
@RunWith(RobolectricTestRunner.class)
public class PartyLobbyJobTest {

    private BackendServer server;
    /**
     * Set only when a test opens the lobby. tearDown destroys the room screen before this one,
     * then stops the server.
     */
    private ActivityController<PartyLobbyActivity> lobbyController;
    private ActivityController<PartyRoomActivity> roomController;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        if (roomController != null) {
            roomController.pause().stop().destroy();
        }
        if (lobbyController != null) {
            lobbyController.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void lobbyListsRoomsJoiningOpensTheRoomAndLeavingIsKept() throws Exception {
        RespLoginUser user = login();
        // the Mine tab's party icon opens the lobby
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main.get().findViewById(com.branenex.client.R.id.mine_tab).performClick();
        idle();
        // Drops activities started while the main screen came up, so the next one read is the one
        // the card click started.
        shadowOf(main.get()).clearNextStartedActivities();
        main.get().getSupportFragmentManager().findFragmentByTag("MineFragment").requireView()
                .findViewById(com.branenex.client.R.id.day_card).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // The main screen is destroyed as soon as its Intent is taken, and the lobby is built from
        // that Intent alone.
        main.pause().stop().destroy();
        assertEquals(PartyLobbyActivity.class.getName(), intent.getComponent().getClassName());
        lobbyController = Robolectric.buildActivity(PartyLobbyActivity.class, intent).setup();
        PartyLobbyActivity lobby = lobbyController.get();
        idle();

        PartyLobbyRoomAdapter rooms = (PartyLobbyRoomAdapter) ((ActivityPartyLobbyBinding) field(lobby, "binding")).recyclerView.getAdapter();
        List<PartyRoomInfoBean> data = rooms.getData();
        // The stub backend lists two rooms, and the first is the one joined below.
        assertEquals(2, data.size());
        assertEquals("晚间跑步派对", data.get(0).getRoomName());

        // the first room card's join button (after the header row holding the lobby header and the section title)
        androidx.recyclerview.widget.RecyclerView list = ((ActivityPartyLobbyBinding) field(lobby, "binding")).recyclerView;
        // Measures and lays out the list at 1080 by 6000 so RecyclerView binds its holders.
        // Without a layout, findViewHolderForAdapterPosition finds nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        // Header rows come before data rows, so adapter position getHeaderLayoutCount() is the
        // first room card.
        list.findViewHolderForAdapterPosition(rooms.getHeaderLayoutCount()).itemView.findViewById(com.branenex.client.R.id.btn_action).performClick();
        idle();
        // The lobby keeps the join panel in a private field, read here by reflection.
        PartyJoinImageEditorDialog dialog = (PartyJoinImageEditorDialog) field(lobby, "joinDialog");
        assertNotNull(dialog);
        DialogPartyJoinImageEditorBinding panel = (DialogPartyJoinImageEditorBinding) field(dialog, "binding");
        assertEquals("加入「晚间跑步派对」", panel.tvTenth.getText().toString());
        panel.linearFourth.performClick();
        panel.buttonSecond.performClick();
        // Cleared just before the confirm, so getNextStartedActivity returns only what the confirm
        // started.
        shadowOf(lobby).clearNextStartedActivities();
        panel.buttonThird.performClick();
        idle();

        Intent next = shadowOf(lobby).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PartyRoomActivity.class.getName(), next.getComponent().getClassName());
        // Asks the backend directly for the room's members. A single member carrying the logged-in
        // user's id shows that the join was recorded on the server.
        JsonArray members = call(cb -> ApiManager.getInstance().getPartyRoomMembers(data.get(0).getRoomNo(), null, cb));
        assertEquals(1, members.size());
        assertEquals(user.getUser().getId(), members.get(0).getAsJsonObject().get("user_id").getAsInt());

        // the room opened with that Intent: its name, the server's members (the user in the first seat), the RTC room entered
        roomController = Robolectric.buildActivity(PartyRoomActivity.class, next).setup();
        PartyRoomActivity room = roomController.get();
        idle();
        ActivityPartyRoomBinding screen = (ActivityPartyRoomBinding) field(room, "binding");
        assertEquals("晚间跑步派对", screen.roomNameText.getText().toString());
        // The member list button shows the member count.
        assertEquals("1", screen.memberListButton.getText().toString());
        View seat = ((PartyRoomSeatPageAdapter) field(room, "seatPagerAdapter")).getSeatView(0);
        assertEquals("用户" + user.getUser().getId(), ((TextView) seat.findViewById(com.branenex.client.R.id.user_name_txt)).getText().toString());
        Object rtc = field(room, "trtcManager");
        // The room's RTC manager holds the shared cloud instance for this activity, showing the
        // RTC room was entered.
        assertTrue(field(rtc, "trtcCloud") == TRTCCloud.sharedInstance(room));

        // leaving (button, then confirm) leaves the RTC room and the server no longer lists the user
        screen.leaveButton.performClick();
        DialogPartyLeaveConfirmBinding confirm = (DialogPartyLeaveConfirmBinding) field(field(room, "leaveDialog"), "binding");
        // Confirming clears the manager's cloud field and finishes the activity.
        confirm.textFirst.performClick();
        idle();
        assertTrue(field(rtc, "trtcCloud") == null);
        assertTrue(room.isFinishing());
        // call returns null on failure, so a failed request shows up here as an exception from
        // size() rather than as 0.
        assertEquals(0, call(cb -> ApiManager.getInstance().getPartyRoomMembers(data.get(0).getRoomNo(), null, cb)).size());
    }

    @Test
    public void joiningWhenEveryRoomIsFullIsRefusedWithTheServersWord() throws Exception {
        // Rooms 501 and 502 are filled by 8 and 6 other accounts. The test then expects the first
        // card to read as full and the backend to refuse the join.
        fillRoom("501", 8);
        fillRoom("502", 6);
        RespLoginUser user = login();
        lobbyController = Robolectric.buildActivity(PartyLobbyActivity.class).setup();
        PartyLobbyActivity lobby = lobbyController.get();
        idle();
        androidx.recyclerview.widget.RecyclerView list = ((ActivityPartyLobbyBinding) field(lobby, "binding")).recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        int first = ((PartyLobbyRoomAdapter) list.getAdapter()).getHeaderLayoutCount();
        TextView join = list.findViewHolderForAdapterPosition(first).itemView.findViewById(com.branenex.client.R.id.btn_action);
        assertEquals("已满", join.getText().toString());

        // the full room's join still opens the panel; its confirm is refused by the backend (no room has space)
        join.performClick();
        idle();
        DialogPartyJoinImageEditorBinding panel = (DialogPartyJoinImageEditorBinding) field(field(lobby, "joinDialog"), "binding");
        panel.linearFourth.performClick();
        panel.buttonSecond.performClick();
        shadowOf(lobby).clearNextStartedActivities();
        panel.buttonThird.performClick();
        idle();

        // The refusal is a custom toast whose tvContent carries the backend's message, and no room
        // screen is started.
        assertEquals("房间已满", ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.branenex.client.R.id.tvContent)).getText().toString());
        assertNull(shadowOf(lobby).getNextStartedActivity());
        JsonArray members = call(cb -> ApiManager.getInstance().getPartyRoomMembers("501", null, cb));
        // Room 501 still holds exactly the 8 filling accounts, and none of them is the logged-in
        // user.
        assertEquals(8, members.size());
        for (int i = 0; i < members.size(); i++) {
            assertNotEquals(user.getUser().getId(), members.get(i).getAsJsonObject().get("user_id").getAsInt());
        }
    }

    @Test
    public void quickMatchSkipsTheFullRoom() throws Exception {
        // Only room 501 is full, so the quick match panel is expected to name the other room.
        fillRoom("501", 8);
        login();
        lobbyController = Robolectric.buildActivity(PartyLobbyActivity.class).setup();
        PartyLobbyActivity lobby = lobbyController.get();
        idle();
        androidx.recyclerview.widget.RecyclerView list = ((ActivityPartyLobbyBinding) field(lobby, "binding")).recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        // the lobby header (adapter position 0) holds the quick match button
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.branenex.client.R.id.party_quick_match_btn).performClick();
        idle();
        DialogPartyJoinImageEditorBinding panel = (DialogPartyJoinImageEditorBinding) field(field(lobby, "joinDialog"), "binding");
        assertEquals("加入「单车燃脂派对」", panel.tvTenth.getText().toString());
    }

    /** Other accounts join the room over HTTP until it holds count members. */
    private void fillRoom(String room, int count) throws Exception {
        // Each round creates an account through /users/create and joins with its token. The
        // returned room_no must equal room, so a join placed in any other room fails here.
        for (int i = 0; i < count; i++) {
            String token = post("/api/v1/users/create", null).getAsJsonObject("data").get("access_token").getAsString();
            assertEquals(room, post("/api/v1/parties/" + room + "/join", token).getAsJsonObject("data").getAsJsonObject("room").get("room_no").getAsString());
        }
    }

    /**
     * POSTs an empty JSON object, adding X-ACCESS-TOKEN when a token is given, and parses the
     * reply as a JSON object. getInputStream throws on an HTTP error status, so a refused request
     * fails the test with an IOException.
     */
    private JsonObject post(String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("X-ACCESS-TOKEN", token);
        }
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Looks only at fields declared on the object's own class. A field inherited from a superclass
     * is not found and throws NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * A request that takes a JsonArray callback, so call can be given lambdas.
     */
    interface Call {
        void send(ResponseCallback<JsonArray> cb);
    }

    /**
     * Sets done on both success and failure, so a failure ends the wait at once and returns null.
     * Otherwise it waits up to 100 rounds of 100 ms of looper time plus 20 ms of real time.
     */
    private static JsonArray call(Call call) throws Exception {
        final JsonArray[] out = new JsonArray[1];
        final boolean[] done = new boolean[1];
        call.send(new ResponseCallback<JsonArray>() {
            @Override
            public void onSucceed(int code, String msg, JsonArray data) {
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
     * Blocks on createUser for up to 100 rounds and passes the result to handleLogin. If no answer
     * arrives, null is passed on.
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
     * Twenty rounds per call: 2 s of simulated looper time and about 400 ms of real time, longer
     * than the other helpers to cover the room screen's chained requests.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

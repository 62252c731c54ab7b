package com.branenex.client.views.playground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import backend.SocketServer;
import com.branenex.client.SeedData;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.RouterLandscapeActivity;
import com.branenex.client.views.index_page.item.IndexPlaygroundItemViewBinder;
import com.branenex.client.views.main.view.HomeIndexFragment;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.views.playground.bean.PlayGroundChatBean;
import com.branenex.client.views.playground.bean.PlayGroundMapBean;
import com.branenex.client.views.playground.bean.PlayGroundSimpleRankBean;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.frame.util.parser.JsonUtil;
import storage.FileUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.reactivex.plugins.RxJavaPlugins;
import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * spax://playground and the home's playground banner open the landscape router on the playground of that map, which keeps the backend's map for its
 * track; over the map's socket (the stand-in, another runner as a plain socket.io client) chat, the runners around,
 * their profile card's follow and hi-five, and the rank by reported distance.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGroundJobTest {

    /**
     * Replaced by a server on the temporary folder in the settings test; tearDown stops whichever
     * one is current.
     */
    private BackendServer server;
    /**
     * Started only by the socket tests, so it stays null otherwise and tearDown checks for that.
     */
    private SocketServer sockets;
    /**
     * Holds only the latest screen; tests that reopen it destroy the earlier controller themselves
     * before reassigning.
     */
    private ActivityController<RouterLandscapeActivity> playground;
    /**
     * The other runner's socket.io client, set by the socket tests.
     */
    private Socket other;
    /**
     * Set by runWithAnotherRunner from the account it creates over HTTP.
     */
    private String runnerId;
    /**
     * The socket.io listener adds from the client's own thread while the test thread reads size
     * and items, hence a copy-on-write list.
     */
    private final List<JSONObject> heard = new CopyOnWriteArrayList<>();

    /**
     * Used only by the settings test, to hold a seed copy whose playgrounds file is edited before
     * a server starts on it.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * No login here: the banner test signs in by phone, and the settings test restarts the server
     * before logging in.
     */
    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() throws Exception {
        // RxJavaPlugins hooks are global static state; resetting drops the subscribe hook the
        // settings test installs so it cannot delay later tests.
        RxJavaPlugins.reset();
        // The other client is disconnected before the screen and the socket server go down.
        if (other != null) {
            other.disconnect();
        }
        if (playground != null) {
            playground.pause().stop().destroy();
        }
        if (sockets != null) {
            sockets.stop();
        }
        // The HTTP server goes last, after everything that talks to it.
        server.stop();
    }

    @Test
    public void playgroundLinkOpensTheMapAndKeepsItsTrack() throws Exception {
        login();
        Application app = RuntimeEnvironment.getApplication();
        // skipTo returns true when the link is routed; with the application as context, the
        // started intent is read from the application's shadow.
        assertTrue(SchemeRouter2.skipTo(app, "spax://playground?id=1", "push"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RouterLandscapeActivity.class.getName(), intent.getComponent().getClassName());
        playground = Robolectric.buildActivity(RouterLandscapeActivity.class, intent).setup();
        RouterLandscapeActivity router = playground.get();
        idle();

        // The link's id must reach the fragment hosted in the router's container.
        PlayGroundFragment fragment = (PlayGroundFragment) router.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(fragment);
        assertEquals("1", fragment.getMapId());
        // The map is read back from the app's local_map file, so these checks show the screen
        // stored the backend's map: its title and four data entries.
        PlayGroundMapBean map = JsonUtil.getInstance().fromJson(FileUtils.readText(app, "local_map"), PlayGroundMapBean.class);
        assertEquals("环湖跑道", map.getTitle());
        assertEquals(4, map.getData().size());
    }

    /** The map's screen recreated (as after a process restore) keeps one playground: the restored one. */
    @Test
    public void recreatedPlaygroundScreenKeepsOneMap() throws Exception {
        login();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(SchemeRouter2.skipTo(app, "spax://playground?id=1", "push"));
        // setup runs create, start and resume on the routed intent.
        playground = Robolectric.buildActivity(RouterLandscapeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        // recreate tears the activity down and rebuilds it from saved state, so the fragment
        // manager restores the playground fragment; a count of 2 would mean the new activity added
        // one more on top.
        playground.recreate();
        idle();
        int maps = 0;
        for (Fragment f : playground.get().getSupportFragmentManager().getFragments()) {
            maps += f instanceof PlayGroundFragment ? 1 : 0;
        }
        assertEquals(1, maps);
    }

    @Test
    public void homeBannerOpensThePlaygroundOfItsMap() throws Exception {
        // the banner is for an account with a phone: sign in by phone and SMS code
        ApiManager api = ApiManager.getInstance();
        // The flag is set only on success; up to five idle rounds wait for the code to be sent
        // before the login uses it.
        String[] sent = new String[1];
        api.requestCaptcha("13800000012", new ResponseCallback<String>() {
            @Override public void onSucceed(int code, String msg, String data) { sent[0] = "sent"; }
            @Override public void onFailed(int code, String msg, Object data) { }
        });
        for (int i = 0; sent[0] == null && i < 5; i++) {
            idle();
        }
        RespLoginUser[] user = new RespLoginUser[1];
        // captchaFor reads the code the server issued for that number, so the login does not
        // depend on any SMS.
        api.loginWithPhone("13800000012", server.captchaFor("13800000012"), null, new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser data) { user[0] = data; }
            @Override public void onFailed(int code, String msg, Object data) { }
        });
        for (int i = 0; user[0] == null && i < 5; i++) {
            idle();
        }
        api.handleLogin(user[0]);
        // MainActivity is built without an intent, as a plain launch.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            View banner = null;
            // The home tab and its recommend page load asynchronously, so the banner is searched
            // again after each of up to 50 idle rounds until it is laid out.
            for (int i = 0; banner == null && i < 50; i++) {
                idle();
                banner = playgroundBanner(main.get().getSupportFragmentManager().findFragmentByTag("HomeFragment"));
            }
            assertNotNull("no playground banner on the recommend tab", banner);
            assertEquals("环湖跑道", ((TextView) banner.findViewById(R.id.title)).getText().toString());
            // Clearing first makes getNextStartedActivity return the banner's intent rather than
            // one started while the home loaded.
            shadowOf(main.get()).clearNextStartedActivities();
            banner.performClick();
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(RouterLandscapeActivity.class.getName(), next.getComponent().getClassName());
            playground = Robolectric.buildActivity(RouterLandscapeActivity.class, next).setup();
            idle();
            assertEquals("1", ((PlayGroundFragment) playground.get().getSupportFragmentManager().findFragmentById(R.id.container)).getMapId());
        } finally {
            main.pause().stop().destroy();
        }
    }

    /** The playground banner row on the home's first tab, once it is shown. */
    private static View playgroundBanner(Fragment home) {
        // A missing or detached home fragment means the home is not ready yet; returning null lets
        // the caller retry.
        if (home == null || !home.isAdded()) {
            return null;
        }
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            // Only the page whose id argument is "1" and whose view exists is searched.
            if (page instanceof HomeIndexFragment && "1".equals(page.getArguments().getString("id")) && page.getView() != null) {
                return bannerIn(page.getView());
            }
        }
        return null;
    }

    private static View bannerIn(View view) {
        // Depth-first search: a RecyclerView's children are first matched by view holder type.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildViewHolder(list.getChildAt(i)) instanceof IndexPlaygroundItemViewBinder.ItemBinder) {
                    return list.getChildAt(i);
                }
            }
        }
        // A RecyclerView is also a ViewGroup, so when no holder matched, the search goes on into
        // its children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = bannerIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Leaving the map by its exit and coming back: a chat goes through the map's socket and comes back, and a runner
     * who joins then sees this account on the map once.
     */
    @Test
    public void chatOnTheMapGoesThroughItsSocketAndLeavingTakesTheRunnerOffIt() throws Exception {
        // The test waits until ApiManager has a config before logging in and opening the map.
        sockets = new SocketServer(server).start();
        ApiManager.getInstance().getAppConfig(null);
        for (int i = 0; ApiManager.getInstance().getConfig() == null && i < 100; i++) {
            idle();
        }
        login();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(SchemeRouter2.skipTo(app, "spax://playground?id=1", "push"));
        playground = Robolectric.buildActivity(RouterLandscapeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        // The exit button finishes the activity; the controller is then destroyed so the first
        // visit's lifecycle ends before the second one opens.
        playground.get().findViewById(R.id.img_exit).performClick();
        assertTrue(playground.get().isFinishing());
        playground.pause().stop().destroy();
        assertTrue(SchemeRouter2.skipTo(app, "spax://playground?id=1", "push"));
        playground = Robolectric.buildActivity(RouterLandscapeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // a chat that comes back shows the new visit is on the map
        View screen = ((PlayGroundFragment) playground.get().getSupportFragmentManager().findFragmentById(R.id.container)).getView();
        ((EditText) screen.findViewById(R.id.et_chat)).setText("我回来了");
        // The list starts empty, so one line appearing after the send means the chat came back
        // through the socket.
        screen.findViewById(R.id.chat_submit).performClick();
        RecyclerView chat = screen.findViewById(R.id.chat_recycler_view);
        // Up to ten idle rounds while the chat list is still empty.
        for (int i = 0; chat.getAdapter().getItemCount() == 0 && i < 10; i++) {
            idle();
        }
        assertEquals(1, chat.getAdapter().getItemCount());
        PlayGroundChatBean line = (PlayGroundChatBean) ((MultiTypeAdapter) chat.getAdapter()).getItems().get(0);
        assertEquals("我回来了", line.getContent());
        // The sender is named as the backend names a new account: the prefix and the user id.
        assertEquals("用户" + ApiManager.getInstance().getUserId(), line.getUserName());

        // Websocket only, with a new account's token and map id 1 in the query, as the app's own
        // connection to map 1 would carry.
        IO.Options options = new IO.Options();
        options.transports = new String[] {"websocket"};
        // The account is created by a direct POST, so ApiManager's login for this device is
        // untouched.
        options.query = "token=" + post("/api/v1/users/create").getAsJsonObject("data").get("access_token").getAsString() + "&id=1";
        other = IO.socket(sockets.baseUrl() + "/api/v1/socket/playground/", options);
        org.json.JSONArray[] near = new org.json.JSONArray[1];
        // The listener runs on the client's thread, so the wait below only sleeps, up to 100 × 50
        // ms = 5 s, without pumping the looper.
        other.on("near", args -> near[0] = (org.json.JSONArray) args[0]);
        other.connect();
        for (int i = 0; near[0] == null && i < 100; i++) {
            Thread.sleep(50);
        }
        // Exactly one runner near, this account, shows the first visit left the map and the second
        // joined once.
        assertEquals(1, near[0].length());
        assertEquals(String.valueOf(ApiManager.getInstance().getUserId()), near[0].getJSONObject(0).getString("id"));
    }

    /**
     * A map of my own with chat switched off: the settings the socket sends as soon as it connects hide the chat.
     * The phone is slow to take up the map's events (the first subscription takes a second), as a phone can be.
     */
    @Test
    public void theMapsSettingsSentAtOnceAreApplied() throws Exception {
        // The default server is stopped so a new one can start on the edited seed copy.
        server.stop();
        SeedData.copyTo(data.getRoot());
        Path maps = data.getRoot().toPath().resolve("playgrounds.json");
        // The replace matches only this exact spacing; if the seed's text differs, chat stays
        // enabled and the test fails.
        Files.write(maps, new String(Files.readAllBytes(maps), StandardCharsets.UTF_8)
                .replace("\"chat_enable\": true", "\"chat_enable\": false").getBytes(StandardCharsets.UTF_8));
        server = new BackendServer(data.getRoot()).start();
        // ApiManager is pointed at the new server, since its base url can differ from the stopped
        // one.
        ApiManager.apiHost = server.baseUrl();
        sockets = new SocketServer(server).start();
        ApiManager.getInstance().getAppConfig(null);
        for (int i = 0; ApiManager.getInstance().getConfig() == null && i < 100; i++) {
            idle();
        }
        login();
        // Every Flowable subscription passes through this hook; those whose stack has a
        // subscribeSocketEvents frame sleep 1.5 s on the subscribing thread, so settings sent on
        // connect can arrive before the screen listens.
        RxJavaPlugins.setOnFlowableSubscribe((flowable, subscriber) -> {
            if (java.util.Arrays.toString(new Throwable().getStackTrace()).contains("subscribeSocketEvents")) {
                Thread.sleep(1500);
            }
            return subscriber;
        });
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(SchemeRouter2.skipTo(app, "spax://playground?id=1", "push"));
        playground = Robolectric.buildActivity(RouterLandscapeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        PlayGroundFragment fragment = (PlayGroundFragment) playground.get().getSupportFragmentManager().findFragmentById(R.id.container);
        View chat = fragment.getView().findViewById(R.id.view_play_ground_overlay);
        // Up to 30 idle rounds, each 2 s of looper time, while the overlay is still visible; the
        // assert then requires GONE, not INVISIBLE.
        for (int i = 0; chat.getVisibility() == View.VISIBLE && i < 30; i++) {
            idle();
        }
        assertEquals(View.GONE, chat.getVisibility());
    }

    @Test
    public void aRunnerNearYouShowsOnTheMapAndFollowAndHiFiveReachHim() throws Exception {
        PlayGroundFragment fragment = runWithAnotherRunner();
        String me = String.valueOf(ApiManager.getInstance().getUserId());
        // the runners the socket reports around you are drawn on the track
        ViewGroup players = fragment.getView().findViewById(R.id.player_container);
        // Single 100 ms steps instead of idle() so the child count is checked often, up to 150
        // times.
        for (int i = 0; players.getChildCount() == 0 && i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Only one other runner is connected, so the first drawn player must be that runner.
        PlayGroundPlayerView player = (PlayGroundPlayerView) players.getChildAt(0);
        assertEquals(runnerId, player.getData().getId());

        player.findViewById(R.id.play_ground_user_avatar).performClick();
        // The avatar click shows the profile dialog, which is the latest dialog Robolectric
        // recorded.
        PlayGroundProfileDialog dialog = (PlayGroundProfileDialog) ShadowDialog.getLatestDialog();
        TextView name = dialog.findViewById(R.id.play_ground_profile_nick_name);
        // The nickname is filled in after a request, so the test polls while it is empty.
        for (int i = 0; name.getText().length() == 0 && i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("用户" + runnerId, name.getText().toString());
        // the card sums up the runner's training (a new runner has none yet)
        assertEquals("累计运动0天 · 共运动0分钟", ((TextView) dialog.findViewById(R.id.play_ground_profile_activity)).getText().toString());

        // Follow then hi-five; the other client receives them as interactive_msg in that order,
        // each carrying this account's id as the sender.
        dialog.findViewById(R.id.play_ground_profile_follow_layout).performClick();
        dialog.findViewById(R.id.play_ground_profile_like_layout).performClick();
        // Real-time wait of up to 5 s, since the messages arrive on the socket client's thread.
        for (int i = 0; heard.size() < 2 && i < 100; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, heard.size());
        assertEquals("followed", heard.get(0).getString("interactive_type"));
        assertEquals(me, heard.get(0).getString("id"));
        assertEquals("hi_five", heard.get(1).getString("interactive_type"));
        assertEquals(me, heard.get(1).getString("id"));
        // the follow is kept: the runner's page says so
        assertTrue(get("/api/v1/people/" + runnerId).getAsJsonObject("data").get("is_followed").getAsBoolean());
    }

    @Test
    public void theRankOnTheMapOrdersTheRunnersByTheDistanceTheyReported() throws Exception {
        PlayGroundFragment fragment = runWithAnotherRunner();
        // The other runner reports 800 in distance and 300 in second before the app reports its
        // own.
        other.emit("upload_score", new JSONObject().put("distance", 800).put("second", 300));
        // the app reports its own distance (none yet) every four seconds and is answered with its place
        TextView total = fragment.getView().findViewById(R.id.playground_rank_count_tv);
        // Waits until the rank count reads "2", meaning both runners are ranked.
        for (int i = 0; !"2".contentEquals(total.getText()) && i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.playground_rank_layout).getVisibility());
        assertEquals("2", total.getText().toString());
        List<?> ranks = ((MultiTypeAdapter) ((androidx.recyclerview.widget.RecyclerView) fragment.getView().findViewById(R.id.playground_rank_rv)).getAdapter()).getItems();
        assertEquals(2, ranks.size());
        // Ordered by reported distance: 800 for the other runner comes before this account's none.
        assertEquals(runnerId, ((PlayGroundSimpleRankBean.SimpleRank) ranks.get(0)).getUserId());
        assertEquals(String.valueOf(ApiManager.getInstance().getUserId()), ((PlayGroundSimpleRankBean.SimpleRank) ranks.get(1)).getUserId());
    }

    /** Another runner is on map 1 (a plain socket.io client); then this account opens that map's playground. */
    private PlayGroundFragment runWithAnotherRunner() throws Exception {
        // Same config wait as the socket test before any account joins.
        sockets = new SocketServer(server).start();
        ApiManager.getInstance().getAppConfig(null);
        for (int i = 0; ApiManager.getInstance().getConfig() == null && i < 100; i++) {
            idle();
        }
        JsonObject runner = post("/api/v1/users/create").getAsJsonObject("data");
        // The runner's id comes from the created user, not from ApiManager, which stays free for
        // this device's own login.
        runnerId = runner.getAsJsonObject("user").get("id").getAsString();
        IO.Options options = new IO.Options();
        options.transports = new String[] {"websocket"};
        options.query = "token=" + runner.get("access_token").getAsString() + "&id=1";
        other = IO.socket(sockets.baseUrl() + "/api/v1/socket/playground/", options);
        boolean[] near = new boolean[1];
        // The near event marks the runner as joined to map 1 before this account opens it.
        other.on("near", args -> near[0] = true);
        other.on("interactive_msg", args -> heard.add((JSONObject) args[0]));
        other.connect();
        for (int i = 0; !near[0] && i < 100; i++) {
            Thread.sleep(50);
        }
        assertTrue(near[0]);

        // Logging in only after the runner joined means the screen finds him already on the map.
        login();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(SchemeRouter2.skipTo(app, "spax://playground?id=1", "push"));
        playground = Robolectric.buildActivity(RouterLandscapeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Returned right after setup without idling; callers poll for what they wait on.
        return (PlayGroundFragment) playground.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Sends an empty JSON object with no token; the response body is parsed as a JSON object.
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

    /** A GET as the logged-in account. */
    private JsonObject get(String path) throws Exception {
        // A plain GET, carrying ApiManager's current token in the X-ACCESS-TOKEN header.
        HttpURLConnection c = (HttpURLConnection) new URL(sockets.baseUrl() + path).openConnection();
        c.setRequestProperty("X-ACCESS-TOKEN", ApiManager.getInstance().getToken());
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * A fresh account is created through ApiManager and handed to handleLogin; the wait is up to
     * 100 steps of 100 ms looper time.
     */
    private static void login() throws Exception {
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
        // If creation never succeeds, user[0] is still null when passed to handleLogin.
        for (int i = 0; user[0] == null && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    /**
     * Each of the 20 steps advances the main looper 100 ms and sleeps 20 ms real time so HTTP and
     * socket threads can post results: 2 s looper time, about 0.4 s real per call.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

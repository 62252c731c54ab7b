package com.branenex.client.views.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.google.gson.JsonObject;

/** spax://ranking opens the week's ranking: the user's own place on top, the week's leaders in the top three. */
@RunWith(RobolectricTestRunner.class)
public class WeekRankJobTest {

    private BackendServer server;
    /**
     * A bare Activity that only serves as the context for routing the scheme.
     */
    private ActivityController<Activity> host;
    private ActivityController<WeekRankActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (host != null) {
            host.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void theWeekRankingShowsMyPlaceAndTheLeaders() throws Exception {
        RespLoginUser first = login();
        // 40 minutes in seconds. The page is expected to show whole minutes, so it reads "40".
        workout(40 * 60);
        RespLoginUser second = login();
        workout(20 * 60);
        // Logged in last, so this account is the one whose own place the page shows.
        RespLoginUser me = login();
        workout(10 * 60);

        host = Robolectric.buildActivity(Activity.class).setup();
        // skipTo returns true only when it routes the scheme; the intent it started is taken just
        // after.
        assertTrue(SchemeRouter2.skipTo(host.get(), "spax://ranking", ""));
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(WeekRankActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(WeekRankActivity.class, intent).setup();
        idle();
        WeekRankActivity activity = controller.get();

        // The expected name is the default nickname built from the account's id, since these
        // accounts set no name.
        assertEquals("用户" + me.getUser().getId(), ((TextView) activity.findViewById(R.id.nick_name)).getText().toString());
        assertEquals("10", ((TextView) activity.findViewById(R.id.minutes)).getText().toString());
        // With 40, 20 and 10 minutes, the viewer's 10 ranks third.
        assertEquals("当前排名3", ((TextView) activity.findViewById(R.id.rank)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rank_recycleview);
        // The first row of the list holds the top three together, each with its own name and
        // minutes views.
        RecyclerView.ViewHolder top = list.findViewHolderForAdapterPosition(0);
        assertEquals("用户" + first.getUser().getId(), ((TextView) top.itemView.findViewById(R.id.nick_name_1)).getText().toString());
        assertEquals("40", ((TextView) top.itemView.findViewById(R.id.minutes_1)).getText().toString());
        assertEquals("用户" + second.getUser().getId(), ((TextView) top.itemView.findViewById(R.id.nick_name_2)).getText().toString());
        assertEquals("用户" + me.getUser().getId(), ((TextView) top.itemView.findViewById(R.id.nick_name_3)).getText().toString());
    }

    private static void workout(int seconds) throws Exception {
        Map<String, Object> report = new HashMap<>();
        // The report carries only the duration, under the "seconds" key, with no other workout
        // data.
        report.put("seconds", seconds);
        final boolean[] done = new boolean[1];
        ApiManager.getInstance().submitSport(report, new ResponseCallback<JsonObject>() {
            @Override
            public void onSucceed(int code, String msg, JsonObject data) {
                done[0] = true;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                done[0] = true;
            }
        });
        // Either callback marks the report as done, so a rejected report does not hold the test
        // for the full 100 rounds.
        for (int i = 0; !done[0] && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static RespLoginUser login() throws Exception {
        // On failure the entry stays null; handleLogin then receives null and the test goes on as
        // that user.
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

    private static void idle() throws InterruptedException {
        // Always twenty rounds: 100 ms of looper time each plus a 20 ms real sleep for replies
        // from the server.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

package com.branenex.client.views.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.models.resp.RespStatistics;

/** J5: a live class's page as a push (spax://course_detail) opens it, and booking it there. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pushOpensTheClassAndBookingIsKept() throws Exception {
        login();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = SchemeRouter2.getDestIntent(from, "spax://course_detail?id=202", "push");
        LiveDetailActivity live = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        idle();
        assertEquals("周末直播核心", ((TextView) live.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals("林教练", ((TextView) live.findViewById(R.id.tv_coach_name)).getText().toString());

        live.findViewById(R.id.tv_detail_subscribe).performClick();
        idle();
        assertNotNull(live.getSupportFragmentManager().findFragmentByTag("share"));
        assertTrue(statistics("202").isIsSubscribed());
    }

    private static RespStatistics statistics(String courseId) throws Exception {
        final RespStatistics[] stats = new RespStatistics[1];
        ApiManager.getInstance().getCourseStatistics(courseId, new ResponseCallback<RespStatistics>() {
            @Override
            public void onSucceed(int code, String msg, RespStatistics data) {
                stats[0] = data;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        for (int i = 0; stats[0] == null && i < 50; i++) {
            idle();
        }
        return stats[0];
    }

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
        for (int i = 0; user[0] == null && i < 100; i++) {
            idle();
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

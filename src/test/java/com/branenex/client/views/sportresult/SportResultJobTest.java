package com.branenex.client.views.sportresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.SportData;
import com.branenex.client.models.resp.RespLoginUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;

/** A workout's record (spax://activity?id=) opens its result page with the workout's numbers. */
@RunWith(RobolectricTestRunner.class)
public class SportResultJobTest {

    private BackendServer server;
    private ActivityController<SportResultActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager api = ApiManager.getInstance();
        // Initialises the API and clears any stored account, so login starts from a new user.
        api.init(RuntimeEnvironment.getApplication());
        api.clearAccount();
        // Holds the user across the callback; the loop below waits until it is set.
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

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void recordShowsTheWorkoutsNumbers() throws Exception {
        SportData run = new SportData();
        run.setTitle("自由跑");
        run.setType("run");
        // 1800 seconds, 5000 and 320 are the values the result rows must show below.
        run.setSeconds(1800);
        run.setDistance(5000);
        run.setCalorie(320);
        AtomicReference<Map<?, ?>> kept = new AtomicReference<>();
        ApiManager.getInstance().saveSportData(run, new ResponseCallback<Map<?, ?>>() {
            @Override public void onSucceed(int code, String msg, Map<?, ?> o) { kept.set(o); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && kept.get() == null; i++) {
            idle();
        }
        // The id is read as a Number and made an int, so the link carries 7 rather than 7.0 if it
        // arrives as a floating value.
        String id = String.valueOf(((Number) kept.get().get("id")).intValue());

        // The router must map the link to a result-page intent; a null here means the link is not
        // handled.
        Intent intent = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://activity?id=" + id, "");
        assertNotNull(intent);
        controller = Robolectric.buildActivity(SportResultActivity.class, intent).setup();
        SportResultActivity result = controller.get();
        View content = result.findViewById(R.id.content_layout_2);
        // The content becomes visible only after the record request answers.
        for (int i = 0; i < 100 && content.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        assertEquals(View.VISIBLE, content.getVisibility());
        // The workout's title is expected in the view with id min_heart_rate_value.
        assertEquals("自由跑", ((TextView) result.findViewById(R.id.min_heart_rate_value)).getText().toString());
        // A distance of 5000 is expected here as 5.00 followed by a space.
        assertEquals("5.00 ", ((TextView) result.findViewById(R.id.pace_value)).getText().toString());
        RecyclerView numbers = result.findViewById(R.id.record_list_2);
        // RecyclerView creates its child views only during layout; without a measure and layout,
        // getChildAt would return null.
        numbers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        numbers.layout(0, 0, 1080, 4000);
        assertEquals(3, numbers.getAdapter().getItemCount());
        // minutes, metres, kilocalories
        assertEquals("30", ((TextView) numbers.getChildAt(0).findViewById(R.id.content_text)).getText().toString());
        assertEquals("5000", ((TextView) numbers.getChildAt(1).findViewById(R.id.content_text)).getText().toString());
        assertEquals("320", ((TextView) numbers.getChildAt(2).findViewById(R.id.content_text)).getText().toString());
    }

    /** A record the server does not have shows the error view with its retry, and no numbers. */
    @Test
    public void unknownRecordShowsTheErrorView() throws Exception {
        // The seed data holds no record with this id.
        Intent intent = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://activity?id=999999", "");
        controller = Robolectric.buildActivity(SportResultActivity.class, intent).setup();
        ViewGroup status = controller.get().findViewById(R.id.other_view);
        // The error view is the first child of other_view.
        View error = status.getChildAt(0);
        for (int i = 0; i < 100 && error.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        // The content must not become visible when the record request fails.
        assertNotEquals(View.VISIBLE, controller.get().findViewById(R.id.content_layout_2).getVisibility());
    }

    private static void idle() throws InterruptedException {
        // Moves looper time by 100 ms and sleeps 20 ms of real time so the stub server's answers
        // arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}

/*
 * Checks the make-up list for a camp whose first days passed without training. setUp logs a fresh
 * user in against the stub server. The test signs that user up for camp 402 through ApiManager,
 * moves the server's clock forward, then opens the list from its scheme link. The list is measured
 * and laid out by hand so its rows exist as children. A touch sequence on a row's make-up button
 * must then start the course screen for that row's course.
 */
package com.branenex.client.views.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.coursedetail.CourseDetailActivity;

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
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;

/**
 * Two days into camp 402 without training, spax://camp_absent lists the two missed camp days
 * (the camp plan's courses, oldest first), and a row's make-up button opens that course.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeUpJobTest {

    private BackendServer server;
    /**
     * The controller is kept so tearDown can take the activity down; it stays null if the test
     * failed before building it.
     */
    private ActivityController<MakeUpActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager api = ApiManager.getInstance();
        api.init(RuntimeEnvironment.getApplication());
        api.clearAccount();
        AtomicReference<RespLoginUser> login = new AtomicReference<>();
        api.createUser(new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser user) { login.set(user); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        // The loop waits up to 100 rounds of 100 ms looper time; handleLogin then gets the user,
        // or null if createUser never succeeded.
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
    public void listsTheMissedDaysAndMakingOneUpOpensItsCourse() throws Exception {
        AtomicReference<Object> signedUp = new AtomicReference<>();
        // Signing up goes through the API directly rather than a screen, so only the list screen
        // is exercised here.
        ApiManager.getInstance().signUpCamp(402, new ResponseCallback<Object>() {
            @Override public void onSucceed(int code, String msg, Object o) { signedUp.set(o); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && signedUp.get() == null; i++) {
            idle();
        }
        // A failed sign-up leaves the reference null, so the test stops here instead of later at
        // an empty list.
        assertNotNull(signedUp.get());
        // the camp starts on 2030-06-03: its first two days pass without training
        server.passDays(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2030, 6, 5)));

        Intent intent = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://camp_absent?id=402", "");
        controller = Robolectric.buildActivity(MakeUpActivity.class, intent).setup();
        MakeUpActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list fills after its request returns, so the loop waits up to 50 rounds while the
        // adapter is still empty.
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            idle();
        }
        // The list has no size until it is measured and laid out, here at 1080 × 2000 px; without
        // this, getChildAt returns null and the rows can't be read or tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        // There are two rows, one per missed day, with the older day first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("30'间歇跑进阶", text(list, 0, R.id.title));
        assertEquals("L2 · 直播 · 减脂训练营", text(list, 1, R.id.intensity));

        View makeUp = list.getChildAt(1).findViewById(R.id.put_off);
        tap(list, makeUp);
        // getNextStartedActivity returns the recorded start and also takes it off the queue.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("course_id"));
    }

    private static String text(RecyclerView list, int position, int id) {
        // This reads by child index, which matches adapter position here because after layout the
        // first row sits at the top of the list.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** A finger's tap on a view inside the list (the screen listens to the list's touches). */
    private static void tap(RecyclerView list, View view) throws InterruptedException {
        // Both rects are in screen coordinates, and subtracting the list's origin gives the list's
        // own coordinates, which is what dispatchTouchEvent expects. E.g. a button centred at
        // (540, 700) in a list starting at (0, 100) receives the event at (540, 600).
        android.graphics.Rect target = new android.graphics.Rect();
        view.getGlobalVisibleRect(target);
        android.graphics.Rect origin = new android.graphics.Rect();
        list.getGlobalVisibleRect(origin);
        long now = SystemClock.uptimeMillis();
        // DOWN and UP share one down time, with the event time 50 ms later, so the pair reads as a
        // single short tap.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now + 50, action, target.centerX(), target.centerY(), 0);
            event.offsetLocation(-origin.left, -origin.top);
            list.dispatchTouchEvent(event);
        }
        idle();
    }

    /**
     * Each call runs one round: 100 ms of main-looper time plus a 20 ms real sleep so background
     * threads can post their results.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}

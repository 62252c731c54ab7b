/*
 * Runs the "my camps" screen against a local BackendServer that serves the stubs/data directory.
 * setUp points ApiManager at that server and logs in a newly created account. The test then signs
 * that account up to camp 402 and opens the screen through the scheme router. Each asynchronous
 * API result is awaited by polling a holder while idle() runs the main looper's tasks. The camps
 * fragment's list is then laid out by hand so that its one row can be read.
 */
package com.branenex.client.views.history_training_camp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.branenex.client.R;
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
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;

/** My camps (spax://camp_my) opens on the camps tab and lists the camp the account signed up to, and only it. */
@RunWith(RobolectricTestRunner.class)
public class HistoryCampJobTest {

    /**
     * A new server is started for each test in setUp and stopped in tearDown.
     */
    private BackendServer server;
    /**
     * Set only once the test builds the activity, so tearDown checks for null in case setUp or an
     * earlier step failed.
     */
    private ActivityController<HistoryCampActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        // From here on every ApiManager request goes to the local server's address.
        ApiManager.apiHost = server.baseUrl();
        ApiManager api = ApiManager.getInstance();
        api.init(RuntimeEnvironment.getApplication());
        // ApiManager is a shared instance, so an account left by an earlier test is cleared before
        // a new one is created.
        api.clearAccount();
        AtomicReference<RespLoginUser> login = new AtomicReference<>();
        api.createUser(new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser user) { login.set(user); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        // At most 100 rounds of 100 ms of looper time plus 20 ms of sleep. Because onFailed is
        // empty, a failed creation runs out the rounds and handleLogin then gets null.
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
    public void listsTheCampSignedUpTo() throws Exception {
        AtomicReference<Object> signedUp = new AtomicReference<>();
        // A failed sign-up is ignored here. It only shows up later, when the list does not hold
        // its one row.
        ApiManager.getInstance().signUpCamp(402, new ResponseCallback<Object>() {
            @Override public void onSucceed(int code, String msg, Object o) { signedUp.set(o); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        // The loop ends early only if the success payload is non-null.
        for (int i = 0; i < 100 && signedUp.get() == null; i++) {
            idle();
        }

        // The router turns the camp_my link into the activity intent, and a null intent means the
        // link was not routed.
        Intent intent = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://camp_my", "");
        assertNotNull(intent);
        controller = Robolectric.buildActivity(HistoryCampActivity.class, intent).setup();
        HistoryCampActivity activity = controller.get();
        // Page index 1 of the ViewPager is the camps tab the link must open.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView list = null;
        // The fragment's view and the list's adapter only appear after the response arrives. Each
        // round scans all attached fragments and keeps the list of the last MyHisCampFragment that
        // has a view.
        for (int i = 0; i < 100 && (list == null || list.getAdapter() == null); i++) {
            idle();
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (page instanceof MyHisCampFragment && page.getView() != null) {
                    list = page.getView().findViewById(R.id.recyclerView);
                }
            }
        }
        assertNotNull(list.getAdapter());
        // Measuring and laying out the list at 1080 by 4000 makes it bind its rows, so
        // getChildAt(0) returns the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("减脂训练营", ((TextView) list.getChildAt(0).findViewById(R.id.titleView)).getText().toString());
        assertEquals("已报名", ((TextView) list.getChildAt(0).findViewById(R.id.statusView)).getText().toString());
    }

    /**
     * Advances the main looper's clock by 100 ms and runs whatever falls due. It then sleeps 20 ms
     * of real time so responses from other threads can be posted.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}

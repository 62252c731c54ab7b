/*
 * Opens the records screen through its static starter against a stub backend and checks the
 * trained-days summary it fills from the backend's answer. setUp creates a new account and only
 * sets its access token with setToken2, without calling handleLogin. The second test stops the
 * server before the screen opens, to cover a failed records request.
 */
package com.branenex.client.views.best_results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;

/** The records screen, opened through its starter, loads the account's records from the backend. */
@RunWith(RobolectricTestRunner.class)
public class BestResultJobTest {

    private BackendServer server;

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
        for (int i = 0; i < 100 && login.get() == null; i++) {
            idle();
        }
        // The test fails here with a null pointer if no user came back within the 100 idle()
        // calls.
        api.setToken2(login.get().getAccessToken());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensRecordsAndShowsTrainedDays() throws Exception {
        TextView summary = openSummary();
        // Polls up to 50 idle() calls until the summary is filled; the assertion's message prints
        // the actual text if it fails.
        for (int i = 0; i < 50 && summary.getText().length() == 0; i++) {
            idle();
        }
        // Only the ending is checked, so the text before it may vary. A new account with no saved
        // workouts counts 0 days.
        assertTrue(summary.getText().toString(), summary.getText().toString().endsWith("坚持锻炼了0天"));
    }

    /** A failed records request is ignored: the screen stays open with an empty summary. */
    @Test
    public void failedRecordsRequestLeavesSummaryEmpty() throws Exception {
        server.stop();
        TextView summary = openSummary();
        // A fixed 20 idle() calls, since there is no change to wait for; the text must still be
        // empty after them.
        for (int i = 0; i < 20; i++) {
            idle();
        }
        assertEquals("", summary.getText().toString());
    }

    private TextView openSummary() throws Exception {
        // start() is given the application context, so the intent is taken from the application's
        // shadow and the activity is built from it.
        BestResultActivity.start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(BestResultActivity.class, intent).setup().get().findViewById(R.id.summary_tv);
    }

    /**
     * 100 ms of looper time and 20 ms of real time per call.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }
}

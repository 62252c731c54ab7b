/*
 * Stores a workout as the SportData preference and runs IndexIntentService, which must upload it
 * and remove the preference only when the backend accepts it. Both tests use the backend in the
 * shared stubs/data folder. One test first creates a user and logs in through createUser and
 * handleLogin; the other uploads with the account cleared, so the workout must stay for a later
 * attempt.
 */
package com.branenex.client.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.branenex.client.models.pojo.SportData;
import com.branenex.client.models.resp.RespLoginUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.PrefsUtils;
import backend.BackendServer;

/** A workout kept on the phone is uploaded, and forgotten only once the server has it. */
@RunWith(RobolectricTestRunner.class)
public class IndexIntentServiceTest {
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        // a config kept from an earlier test would point the app back at that test's server
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        context = RuntimeEnvironment.getApplication();
        ApiManager.getInstance().init(context);
        // No account is set at the start of each test, so only the test that logs in can have its
        // upload accepted.
        ApiManager.getInstance().clearAccount();
        // This run of 600 seconds and distance 1500 is the workout each test expects the service
        // to upload.
        SportData data = new SportData();
        data.setType("run");
        data.setSeconds(600);
        data.setDistance(1500);
        PrefsUtils.putObject(context, "SportData", data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Calls onHandleIntent directly on the test thread, then polls up to waits rounds of looper
     * idling plus a 10 ms sleep. It stops early once the preference is gone, and the caller
     * asserts on whatever state is left.
     */
    private void upload(int waits) throws InterruptedException {
        IndexIntentService service = Robolectric.buildService(IndexIntentService.class).create().get();
        service.onHandleIntent(new Intent(context, IndexIntentService.class));
        for (int i = 0; i < waits && PrefsUtils.getObject(context, "SportData", SportData.class) != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void anAcceptedUploadForgetsTheWorkout() throws Exception {
        final RespLoginUser[] login = new RespLoginUser[1];
        ApiManager.getInstance().createUser(new ResponseCallback<RespLoginUser>() {
            @Override
            public void onSucceed(int code, String msg, RespLoginUser user) {
                login[0] = user;
            }

            @Override
            public void onFailed(int code, String msg, Object o) {
            }
        });
        // Waits up to 1000 rounds of about 10 ms each for the created user; the callback runs once
        // the idled main looper handles it.
        for (int i = 0; i < 1000 && login[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Stores the login, so that the upload which follows runs as this user.
        ApiManager.getInstance().handleLogin(login[0]);

        // The 1000 rounds give an accepted upload about ten seconds to finish and clear the
        // preference.
        upload(1000);
        assertNull(PrefsUtils.getObject(context, "SportData", SportData.class));
    }

    @Test
    public void aRefusedUploadKeepsTheWorkoutForTheNextStart() throws Exception {
        // Only 50 short rounds: without a login, the upload must not clear the workout.
        upload(50);
        assertNotNull(PrefsUtils.getObject(context, "SportData", SportData.class));
    }
}

/*
 * Runs ApiManager's account requests against a local BackendServer seeded from stubs/data, under
 * Robolectric. Each test starts the server, points apiHost at it and clears any account, then
 * issues requests and blocks in await until the callback has fired. Callbacks land in Result,
 * whose code and data the assertions read, and a login answer is applied with handleLogin before
 * the client counts as signed in.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import com.branenex.client.models.pojo.SportResult;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.models.resp.RespLoginUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The account calls of ApiManager against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerAccountTest {

    private BackendServer server;
    private ApiManager api;

    /** What one callback received. */
    static class Result<T> implements ResponseCallback<T> {
        /**
         * Volatile because the callback may run on another thread; writing done last makes the
         * code and data written before it visible to the polling thread.
         */
        volatile boolean done;
        int code;
        T data;

        @Override
        public void onSucceed(int code, String msg, T t) {
            this.code = code;
            this.data = t;
            done = true;
        }

        @Override
        public void onFailed(int code, String msg, Object object) {
            // A failure leaves data null and keeps only the code.
            this.code = code;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        api = ApiManager.getInstance();
        api.init(RuntimeEnvironment.getApplication());
        // clearAccount runs last, after the host points at this server, so each test begins signed
        // out.
        api.clearAccount();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T> Result<T> await(Result<T> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            // Robolectric runs main-looper work only when idled, so callbacks posted to the main
            // thread fire here; after 10 seconds the loop stops and the assertion fails with no
            // answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer", result.done);
        return result;
    }

    @Test
    public void newAccountLogsInAndItsProfileComesBack() throws Exception {
        Result<RespLoginUser> login = new Result<RespLoginUser>() { };
        api.createUser(login);
        await(login);
        assertEquals(200, login.code);
        // The login answer is applied with handleLogin before isLoggedIn is checked.
        api.handleLogin(login.data);
        assertTrue(api.isLoggedIn());

        Result<UserProfile> profile = new Result<UserProfile>() { };
        api.getProfileWithoutRecord(profile);
        await(profile);
        assertEquals(200, profile.code);
        assertEquals(login.data.getUser().getId(), profile.data.getId());
        // getUserId is expected as the decimal text of the profile's numeric id.
        assertEquals(String.valueOf(profile.data.getId()), api.getUserId());
    }

    @Test
    public void phoneLoginNeedsTheCaptchaSentToThatPhone() throws Exception {
        Result<String> sent = new Result<String>() { };
        api.requestCaptcha("13800000000", sent);
        await(sent);
        assertEquals(200, sent.code);

        String captcha = server.captchaFor("13800000000");
        // Picks a code that differs from the real one, so the refused attempt never sends the
        // right captcha by chance.
        String wrong = "000000".equals(captcha) ? "111111" : "000000";
        Result<RespLoginUser> refused = new Result<RespLoginUser>() { };
        // The String returned by requestCaptcha goes back as the third argument of both attempts.
        api.loginWithPhone("13800000000", wrong, sent.data, refused);
        await(refused);
        assertEquals(400, refused.code);

        Result<RespLoginUser> accepted = new Result<RespLoginUser>() { };
        api.loginWithPhone("13800000000", captcha, sent.data, accepted);
        await(accepted);
        assertEquals(200, accepted.code);
        assertNotNull(accepted.data.getAccessToken());
        assertTrue(accepted.data.isIs_created());
    }

    @Test
    public void anUnknownTokenIsRefusedAndForgotten() throws Exception {
        // setToken2 puts in a token the server does not know, and the 401 answer is expected to
        // leave the client signed out.
        api.setToken2("stale-token");
        Result<UserProfile> profile = new Result<UserProfile>() { };
        api.getProfileWithoutRecord(profile);
        await(profile);
        assertEquals(401, profile.code);
        assertFalse(api.isLoggedIn());
    }

    @Test
    public void anUnreachableBackendIsReportedAsCode2333() throws Exception {
        // Stopping the server first leaves nothing listening; the test expects code 2333 and no
        // sign-in.
        server.stop();
        Result<RespLoginUser> login = new Result<RespLoginUser>() { };
        api.createUser(login);
        await(login);
        assertEquals(2333, login.code);
        assertFalse(api.isLoggedIn());
    }

    @Test
    public void anUploadedWorkoutIsKeptAndCountedInTheProfile() throws Exception {
        Result<RespLoginUser> login = new Result<RespLoginUser>() { };
        api.createUser(login);
        await(login);
        api.handleLogin(login.data);

        // A fresh account has no earlier workouts, so the profile totals count only this report:
        // one time and its 3000 distance.
        java.util.HashMap<String, Object> report = new java.util.HashMap<>();
        report.put("title", "晨间慢跑 20 分钟");
        report.put("seconds", 1200);
        report.put("distance", 3000);
        Result<SportResult> saved = new Result<SportResult>() { };
        api.submitSport(report, saved);
        await(saved);
        assertEquals(200, saved.code);
        assertEquals(20, saved.data.getCredits());

        Result<UserProfile> profile = new Result<UserProfile>() { };
        api.getProfileWithoutRecord(profile);
        await(profile);
        assertEquals(1, profile.data.getStatistics().getTotalTimes());
        assertEquals(3000, profile.data.getStatistics().getTotalDistance());
    }
}

package com.branenex.client.views.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.branenex.client.models.resp.RespLoginUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;

/**
 * J2: login by phone number and SMS code, through the calls PhoneNumberFragment (requestCaptcha) and
 * InputVCodeFragment (loginWithPhone, then LoginActivity.saveLoginUser's handleLogin) make. LoginActivity
 * itself can't be created in this build (its layout names classes that don't exist), so the screens are
 * not opened here.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    private static final String PHONE = "13812345678";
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

    /** The SMS code sent to a valid phone logs the user in: a token is kept and the jump rule is "home". */
    @Test
    public void phoneAndSmsCodeLogIn() throws Exception {
        Result<String> captcha = new Result<>();
        ApiManager.getInstance().requestCaptcha(PHONE, captcha);
        assertTrue(captcha.await().ok);
        String code = server.captchaFor(PHONE);
        assertNotNull(code);

        Result<RespLoginUser> login = new Result<>();
        ApiManager.getInstance().loginWithPhone(PHONE, code, null, login);
        assertTrue(login.await().ok);
        ApiManager.getInstance().handleLogin(login.data);
        assertTrue(ApiManager.getInstance().isLoggedIn());
        assertEquals(login.data.getAccessToken(), ApiManager.getInstance().getToken2());
        assertEquals("home", ApiManager.getInstance().getConfig().getJumpGoto());
    }

    /** A wrong SMS code is refused (InputVCodeFragment's onFailed path) and nobody is logged in. */
    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        Result<String> captcha = new Result<>();
        ApiManager.getInstance().requestCaptcha(PHONE, captcha);
        assertTrue(captcha.await().ok);
        String code = server.captchaFor(PHONE);
        Result<RespLoginUser> login = new Result<>();
        ApiManager.getInstance().loginWithPhone(PHONE, code.equals("000000") ? "111111" : "000000", null, login);
        assertFalse(login.await().ok);
        assertFalse(ApiManager.getInstance().isLoggedIn());
    }

    /** PhoneNumberFragment's rule: 11 digits starting 1 then 1-9 (or the test number); others keep "next" off. */
    @Test
    public void phoneFormatRule() {
        PhoneNumberFragment fragment = new PhoneNumberFragment();
        assertTrue(fragment.isValidPhone(PHONE));
        assertTrue(fragment.isValidPhone("10000000000"));
        assertFalse(fragment.isValidPhone("10345678901"));
        assertFalse(fragment.isValidPhone("1381234567"));
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(20);
    }

    private static class Result<T> implements ResponseCallback<T> {
        volatile boolean done;
        boolean ok;
        T data;

        @Override
        public void onSucceed(int code, String msg, T t) {
            ok = true;
            data = t;
            done = true;
        }

        @Override
        public void onFailed(int code, String msg, Object object) {
            done = true;
        }

        Result<T> await() throws InterruptedException {
            for (int i = 0; !done && i < 200; i++) {
                idle();
            }
            assertTrue("no answer", done);
            return this;
        }
    }
}

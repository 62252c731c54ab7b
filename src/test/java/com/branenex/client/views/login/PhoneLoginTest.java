/*
 * Tests phone-number and SMS-code login at two levels: direct ApiManager calls, and
 * LoginActivity's two fragment screens. Each test runs against a BackendServer started from
 * stubs/data. setUp points ApiManager at the server and empties the token, so every test starts
 * logged out. The server's captchaFor returns the code it issued for a number, or null when none
 * was sent, which is how the tests tell whether a request reached it. Direct calls report through
 * Result. Screen tests open LoginActivity with openPhoneStep, type into PhoneNumberFragment and
 * poll with idle until a toast, the code screen or a started activity shows up.
 */
package com.branenex.client.views.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.main.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;

/**
 * Login by phone number and SMS code: the calls PhoneNumberFragment (requestCaptcha) and
 * InputVCodeFragment (loginWithPhone, then LoginActivity.saveLoginUser's handleLogin) make, and the
 * refusals of the two login screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    /**
     * The screens show this number in 3-4-4 groups ("138 1234 5678"), as the field and code-screen
     * assertions show.
     */
    private static final String PHONE = "13812345678";
    private BackendServer server;
    private ActivityController<LoginActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        // With an empty token isLoggedIn starts false, which the check after the wrong code relies
        // on.
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** The SMS code sent to a valid phone logs the user in: a token is kept and the jump rule is "home". */
    @Test
    public void phoneAndSmsCodeLogIn() throws Exception {
        Result<String> captcha = new Result<>();
        // await polls up to 200 rounds and asserts "no answer" if neither callback ran. ok is set
        // only by onSucceed.
        ApiManager.getInstance().requestCaptcha(PHONE, captcha);
        assertTrue(captcha.await().ok);
        // The code is read back from the server, so the login below uses exactly the code that was
        // issued.
        String code = server.captchaFor(PHONE);
        assertNotNull(code);

        Result<RespLoginUser> login = new Result<>();
        ApiManager.getInstance().loginWithPhone(PHONE, code, null, login);
        assertTrue(login.await().ok);
        // The login answer alone does not change ApiManager's state. Passing it to handleLogin is
        // what the checks of isLoggedIn, the token and the jump rule observe.
        ApiManager.getInstance().handleLogin(login.data);
        assertTrue(ApiManager.getInstance().isLoggedIn());
        assertEquals(login.data.getAccessToken(), ApiManager.getInstance().getToken2());
        assertEquals("home", ApiManager.getInstance().getConfig().getJumpGoto());
    }

    /**
     * On the login screens (LoginActivity at its phone step, as the one-key fallback opens it): the code sent to the
     * typed number, entered wrong, is refused (InputVCodeFragment's onFailed toast) and nobody is logged in; the
     * right code then logs in and goes home.
     */
    @Test
    public void wrongSmsCodeIsRefusedOnTheCodeScreen() throws Exception {
        LoginActivity login = openPhoneStep();
        // R.id.content holds the current step's fragment. After "next" succeeds it holds
        // InputVCodeFragment instead.
        PhoneNumberFragment number = (PhoneNumberFragment) login.getSupportFragmentManager().findFragmentById(R.id.content);
        ((EditText) number.requireView().findViewById(R.id.et_num)).setText(PHONE);
        View next = number.requireView().findViewById(R.id.ll_next);
        // An 11-digit valid number is enough to enable "next".
        assertTrue(next.isEnabled());
        next.performClick();
        // Returns once the "code sent" toast appears, or after 200 rounds.
        awaitCode();
        assertNotNull("no code sent", server.captchaFor(PHONE));
        Fragment code = login.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue("no code screen", code instanceof InputVCodeFragment);
        assertEquals("请输入发送至138 1234 5678的验证码",
                ((TextView) code.requireView().findViewById(R.id.phone_text)).getText().toString());

        String right = server.captchaFor(PHONE);
        // The code input is a ViewGroup, and its first child is the EditText that takes the typed
        // digits.
        EditText input = (EditText) ((ViewGroup) code.requireView().findViewById(R.id.verify_code_input)).getChildAt(0);
        // Resetting means the loop below only sees a toast raised by this attempt.
        ShadowToast.reset();
        // Picks six digits that surely differ from the issued code: "111111" when the right code
        // is "000000", otherwise "000000". Nothing is clicked afterwards, so setting the full code
        // is what submits it.
        input.setText(right.equals("000000") ? "111111" : "000000");
        for (int i = 0; ShadowToast.getTextOfLatestToast() == null && i < 100; i++) {
            idle();
        }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ApiManager.getInstance().isLoggedIn());

        // The same field is reused; setting the issued code submits a second attempt.
        input.setText(right);
        Intent home = null;
        // The started intent is polled from the login activity's shadow. home stays null if
        // nothing was started within 100 rounds.
        for (int i = 0; home == null && i < 100; i++) {
            idle();
            home = shadowOf(login).getNextStartedActivity();
        }
        assertTrue(ApiManager.getInstance().isLoggedIn());
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    /** A number of 11 digits that is no mobile number is refused on the phone screen: a toast, "next" stays off. */
    @Test
    public void malformedNumberIsRefusedOnThePhoneScreen() throws Exception {
        LoginActivity login = openPhoneStep();
        PhoneNumberFragment number = (PhoneNumberFragment) login.getSupportFragmentManager().findFragmentById(R.id.content);
        ((EditText) number.requireView().findViewById(R.id.et_num)).setText("10345678901");
        // One round lets the refusal toast be posted before it is read.
        idle();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        View next = number.requireView().findViewById(R.id.ll_next);
        assertFalse(next.isEnabled());
        // Clicking anyway shows the screen itself sends nothing: no code is recorded for the
        // number and the phone step stays current.
        next.performClick();
        idle();
        assertNull(server.captchaFor("10345678901"));
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PhoneNumberFragment);
    }

    /** The last digit of a typed number changed in place: the code goes to the number the field shows. */
    @Test
    public void changedDigitSendsTheCodeToTheShownNumber() throws Exception {
        LoginActivity login = openPhoneStep();
        PhoneNumberFragment number = (PhoneNumberFragment) login.getSupportFragmentManager().findFragmentById(R.id.content);
        EditText phone = number.requireView().findViewById(R.id.et_num);
        phone.setText(PHONE);
        // Editing the Editable in place replaces only the last character. Because the field holds
        // the spaced form, length-1 is the final digit: "138 1234 5678" becomes "138 1234 5679".
        phone.getText().replace(phone.length() - 1, phone.length(), "9");
        assertEquals("138 1234 5679", phone.getText().toString());
        number.requireView().findViewById(R.id.ll_next).performClick();
        awaitCode();
        assertNotNull("no code sent", server.captchaFor("13812345679"));
        // The number typed before the edit got no code.
        assertNull(server.captchaFor(PHONE));
    }

    /** A valid number cut back to three digits turns "next" off, so no code goes to the number typed before. */
    @Test
    public void numberCutToThreeDigitsTurnsNextOff() throws Exception {
        LoginActivity login = openPhoneStep();
        PhoneNumberFragment number = (PhoneNumberFragment) login.getSupportFragmentManager().findFragmentById(R.id.content);
        EditText phone = number.requireView().findViewById(R.id.et_num);
        View next = number.requireView().findViewById(R.id.ll_next);
        phone.setText(PHONE);
        assertTrue(next.isEnabled());
        // setText replaces the whole text, leaving three digits, too few for "next".
        phone.setText("138");
        assertFalse(next.isEnabled());
    }

    private LoginActivity openPhoneStep() throws Exception {
        // A plain activity stands as the caller. LoginActivity.start records its intent on that
        // activity's shadow, and the intent is then built into LoginActivity with its extras.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.start(from, 1, "我的");
        controller = Robolectric.buildActivity(LoginActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        idle();
        return controller.get();
    }

    private static void awaitCode() throws InterruptedException {
        // Waits up to 200 rounds for the exact "code sent" toast text. The 10 extra rounds let
        // work queued after the toast run before the caller inspects the screen.
        for (int i = 0; !"验证码已经发送".equals(ShadowToast.getTextOfLatestToast()) && i < 200; i++) {
            idle();
        }
        for (int i = 0; i < 10; i++) {
            idle();
        }
    }

    /** PhoneNumberFragment's rule: 11 digits starting 1 then 1-9 (or the test number); others keep "next" off. */
    @Test
    public void phoneFormatRule() {
        // isValidPhone is called on a fragment that is not attached, so the rule needs no view.
        // "10000000000" passes although its second digit is 0, while the 10-digit "1381234567"
        // fails on length.
        PhoneNumberFragment fragment = new PhoneNumberFragment();
        assertTrue(fragment.isValidPhone(PHONE));
        assertTrue(fragment.isValidPhone("10000000000"));
        assertFalse(fragment.isValidPhone("10345678901"));
        assertFalse(fragment.isValidPhone("1381234567"));
    }

    private static void idle() throws InterruptedException {
        // Half the looper step of the other tests' idle, plus the same 20 ms of real sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(20);
    }

    /**
     * Collects one ApiManager answer. ok and data are written before the volatile done, so a
     * thread that reads done as true also sees them.
     */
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
            // A refusal only ends the wait: ok stays false and data stays null.
            done = true;
        }

        /**
         * Returns itself, so a call and its check fit on one line.
         */
        Result<T> await() throws InterruptedException {
            for (int i = 0; !done && i < 200; i++) {
                idle();
            }
            assertTrue("no answer", done);
            return this;
        }
    }
}

/*
 * Opens a course's detail page against a local backend server, signs in by phone first, then shows
 * the course's share sheet from the top share button. It checks the card's fields, the link it
 * copies, and what the sheet does after the card is sent to a chat and the user comes back. setUp
 * points the ApiManager singleton at a fresh server before each test, and tearDown ends the page
 * and stops that server. All waiting goes through idle.
 */
package com.branenex.client.views.course_share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.coursedetail.CourseDetailActivity;

/**
 * The share button of a course's detail page opens the share card of that course (CourseShareFragment);
 * its link is copied, and the card sent to WeChat closes the sheet when the user comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseShareTest {

    /**
     * The number the test signs in with; the test server issues its captcha, which the test reads
     * back through captchaFor.
     */
    private static final String PHONE = "13800000021";
    private BackendServer server;
    /**
     * Kept in a field so tearDown can end the page's lifecycle; it stays null if the test fails
     * before the page is built, hence the null check there.
     */
    private ActivityController<CourseDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        // ApiManager is a singleton shared by every test, so its host and token are reset each
        // time: requests go to this test's server and start with an empty token.
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void shareCardShowsTheCourseAndCopiesItsLink() throws Exception {
        login();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The page is opened through CourseDetailActivity.start from a plain activity, so it gets
        // the intent extras a real caller builds; the recorded intent is then used to build it.
        CourseDetailActivity.start(from, "202", "test");
        Intent intent = shadowOf(from).getNextStartedActivity();
        controller = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        CourseDetailActivity detail = controller.get();
        // Three idle rounds give about 3 s of simulated looper time and 600 ms of real time, so
        // the page's loads from the server arrive before the button is pressed.
        for (int i = 0; i < 3; i++) {
            idle();
        }

        detail.findViewById(R.id.top_share).performClick();
        idle();
        CourseShareFragment sheet = (CourseShareFragment) detail.getSupportFragmentManager().findFragmentByTag("shareCourse");
        assertNotNull("no share sheet", sheet);
        // The card's views belong to the dialog's window, not to the activity's view tree, so they
        // are searched from the dialog's decor view.
        View card = sheet.requireDialog().getWindow().getDecorView();
        assertEquals("周末直播核心", text(card, R.id.tv_course_name));
        assertEquals("林教练 · 健身课程", text(card, R.id.tv_course_second));
        assertEquals("30", text(card, R.id.tv_time));
        assertEquals("min", text(card, R.id.tv_target_time_unit));
        assertEquals("L2", text(card, R.id.tv_hr_tips));
        assertEquals("Fitora · 健身课程", text(card, R.id.tv_from_type));
        assertNotNull("no QR code of the share link", ((ImageView) card.findViewById(R.id.iv_code)).getDrawable());

        card.findViewById(R.id.ll_copy_link).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link uses the same host as the API: with base URL B, course 202 gives
        // B/h5/courses/202.
        assertEquals(server.baseUrl() + "/h5/courses/202", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // sending the card to a WeChat chat leaves the app; back on the page the sheet reports it and closes
        card.findViewById(R.id.ll_wechat).performClick();
        idle();
        // Pausing and resuming the page stands in for leaving the app and coming back. The sheet
        // shows its toast and removes itself only after this.
        controller.pause().resume();
        idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("shareCourse"));
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView, and with a NullPointerException
     * if no view under root has that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Signs in by phone (sharing wants an account with a bound phone), as the SMS login does. */
    private void login() throws Exception {
        // The one-slot array lets the inner callback hand its result out. The login is sent only
        // from the captcha's success callback, because it uses the code the server issued for this
        // phone.
        final RespLoginUser[] user = new RespLoginUser[1];
        ApiManager.getInstance().requestCaptcha(PHONE, new ResponseCallback<String>() {
            @Override
            public void onSucceed(int code, String msg, String data) {
                ApiManager.getInstance().loginWithPhone(PHONE, server.captchaFor(PHONE), null,
                        new ResponseCallback<RespLoginUser>() {
                            @Override
                            public void onSucceed(int code, String msg, RespLoginUser data) {
                                user[0] = data;
                            }

                            @Override
                            public void onFailed(int code, String msg, Object data) {
                            }
                        });
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        // Waits for at most 100 idle rounds. handleLogin then stores the returned user on the
        // shared ApiManager, so the page's later requests are made as that account.
        for (int i = 0; user[0] == null && i < 100; i++) {
            idle();
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    private static void idle() throws InterruptedException {
        // Each of the ten rounds runs main-looper tasks due within the next 100 ms of simulated
        // time, then sleeps 20 ms of real time so work on other threads, such as server replies,
        // can post its callbacks. One call is about 1 s simulated and 200 ms real.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

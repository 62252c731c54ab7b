/*
 * Opens a course's detail page as the course lists open it, against a local backend started from
 * stub data. It checks a live class that is booked and then cancelled, and a recorded course whose
 * start button hands off to the live room. setUp resets the shared ApiManager and waits for the
 * app config before any page opens. login binds a phone account, open builds the page from the
 * intent CourseDetailActivity.start records, and statistics reads the server's view of a course so
 * the test does not rely on the label alone.
 */
package com.branenex.client.views.coursedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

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
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.models.resp.RespStatistics;
import com.branenex.client.views.living.LivingRoomActivity;

/** A course's detail page, opened as the course lists open it, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

    /**
     * The phone number this test signs in with; the server's captcha for it is read back through
     * captchaFor.
     */
    private static final String PHONE = "13800000005";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        // The singleton's config, host and token are reset for each test, so no state from an
        // earlier test reaches this server.
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        // the config the start loads (show_new_member_center: the detail in its pager mode)
        ApiManager.getInstance().getAppConfig(null);
        // Waits up to 100 idle rounds for the config to arrive, so the page opens in the mode that
        // config selects.
        for (int i = 0; ApiManager.getInstance().getConfig() == null && i < 100; i++) {
            idle();
        }
    }

    @After
    public void tearDown() {
        // Only the server is stopped here; the activities that open builds are not taken through
        // their lifecycle.
        server.stop();
    }

    /**
     * A live class still ahead shows its title and coach and offers booking; booking it opens the
     * share sheet and the backend keeps it, and a second tap cancels it there again.
     */
    @Test
    public void bookingALiveClassIsKeptAndCancelled() throws Exception {
        login();
        CourseDetailActivity detail = open("202");
        assertEquals("周末直播核心", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("林教练", ((TextView) detail.findViewById(R.id.coach_name)).getText().toString());
        // The action button's label is read again after each tap, and the label shows which state
        // the page is in.
        TextView action = detail.findViewById(R.id.action_text_7);
        assertEquals("立即预约", action.getText().toString());

        // The first tap books the class; the page then shows 预约成功 and opens a dialog fragment
        // tagged "share".
        detail.findViewById(R.id.action_button).performClick();
        idle();
        assertEquals("预约成功", action.getText().toString());
        androidx.fragment.app.DialogFragment share = (androidx.fragment.app.DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("share");
        assertNotNull(share);
        // the booking card: the class's coach and length, and which of the account's bookings it is
        assertEquals("林教练 · 30分钟 · 健身课程", ((TextView) share.requireView().findViewById(R.id.textview_title_sub)).getText().toString());
        assertEquals("在 Fitora 预约的第 1 节课程", ((TextView) share.requireView().findViewById(R.id.textView_duration5)).getText().toString());
        // statistics asks the server directly, so this checks that the booking was stored, not
        // only that the label changed.
        assertTrue(statistics("202").isIsSubscribed());

        // A second tap on the same button cancels the booking; both the label and the server's
        // subscribed flag go back.
        detail.findViewById(R.id.action_button).performClick();
        idle();
        assertEquals("立即预约", action.getText().toString());
        assertFalse(statistics("202").isIsSubscribed());
    }

    /**
     * A recorded course offers 立即上课; the tap hands the course on to the live room. Its section
     * rows (热身, 快跑, 放松) are readable on the detail's background.
     */
    @Test
    public void startingACourseOpensTheRoom() throws Exception {
        login();
        CourseDetailActivity detail = open("102");
        TextView action = detail.findViewById(R.id.action_text_7);
        assertEquals("立即上课", action.getText().toString());
        // Takes the first child of the first section row as its TextView. This relies on the
        // RecyclerView having laid out its rows during setup.
        TextView section = (TextView) ((ViewGroup) ((RecyclerView) detail.findViewById(R.id.sections_recycler)).getChildAt(0)).getChildAt(0);
        // 4.5:1 is the WCAG minimum contrast for normal text. The root background must be a
        // ColorDrawable for the cast, and calculateContrast needs that color to be opaque.
        assertTrue(ColorUtils.calculateContrast(section.getCurrentTextColor(), ((ColorDrawable) detail.findViewById(R.id.rootView).getBackground()).getColor()) >= 4.5);

        detail.findViewById(R.id.action_button).performClick();
        // The click records the started activity at once, so no idle is needed before it is read.
        Intent room = shadowOf(detail).getNextStartedActivity();
        assertEquals(LivingRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("102", room.getStringExtra("course_id"));
    }

    /**
     * Fetches the course's statistics from the server and waits up to 50 idle rounds; returns null
     * if no reply came.
     */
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
        // The loop ends as soon as the callback fills the slot, so a fast reply costs a single
        // round.
        for (int i = 0; stats[0] == null && i < 50; i++) {
            idle();
        }
        return stats[0];
    }

    /**
     * A plain activity calls CourseDetailActivity.start so the intent carries the same extras the
     * lists put on it. The page is then built from that intent and given three idle rounds to
     * load.
     */
    private static CourseDetailActivity open(String courseId) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CourseDetailActivity.start(from, courseId, "test");
        Intent intent = shadowOf(from).getNextStartedActivity();
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 3; i++) {
            idle();
        }
        return detail;
    }

    /** Signs in by phone (booking wants an account with a bound phone), as the SMS login does. */
    private void login() throws Exception {
        // A one-slot array carries the result out of the nested callbacks. The login goes out only
        // after the captcha request succeeds, using the code the server issued for this phone.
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
        // If no user arrives within 100 rounds, the loop ends and handleLogin receives null.
        for (int i = 0; user[0] == null && i < 100; i++) {
            idle();
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    private static void idle() throws InterruptedException {
        // Ten rounds, each running main-looper tasks due within 100 ms of simulated time and then
        // sleeping 20 ms of real time so other threads can deliver their replies.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

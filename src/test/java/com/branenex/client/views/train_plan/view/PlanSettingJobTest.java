/*
 * Drives a training plan's detail and settings screens under Robolectric against a local stub
 * server. The tests check that a reminder time picked in the settings is stored, that a failed
 * settings load leaves the stored training days alone, and that leaving the plan shows it unjoined
 * on the detail screen. Each test starts from the state setUp builds through ApiManager: a
 * phone-and-code sign-in, then plan 301 joined. Screens are opened through start(), which records
 * each controller so tearDown can close it before the server stops. idle() follows each step so
 * main-looper tasks and server replies land before the next assertion.
 */
package com.branenex.client.views.train_plan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.databinding.ActivityMelmeTraDetailBinding;
import com.branenex.client.models.pojo.MelmeTraSettingBean;
import com.branenex.client.models.resp.RespLoginUser;
import com.contrarywind.view.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;

/**
 * A joined plan's detail (spax://training_plan) opens its settings (MelmeTraSettingActivity):
 * the reminder time picked there is kept by the server with the plan's training days, and leaving
 * the plan there ends it, so the detail offers to join again.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanSettingJobTest {

    /**
     * Local server over the stub data, created fresh for each test and stopped last in tearDown.
     */
    private BackendServer server;
    /**
     * Every activity controller a test opened, in opening order, so tearDown can pause, stop and
     * destroy each one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // ApiManager is reconfigured and pointed at this server before init, so every request the
        // test makes goes to the stub data.
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager api = ApiManager.getInstance();
        api.init(RuntimeEnvironment.getApplication());
        // Clearing any stored account leaves the sign-in below as the only one in effect.
        api.clearAccount();
        // the plan's pages ask an account without a phone to sign in: sign in by phone and SMS code
        AtomicReference<String> sent = new AtomicReference<>();
        // The code has to be requested before captchaFor can hand it back below. The wait gives up
        // after 100 idles, about 100 seconds of looper time, without failing if no reply came.
        api.requestCaptcha("13800000016", new ResponseCallback<String>() {
            @Override public void onSucceed(int code, String msg, String data) { sent.set("sent"); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && sent.get() == null; i++) {
            idle();
        }
        AtomicReference<RespLoginUser> login = new AtomicReference<>();
        api.loginWithPhone("13800000016", server.captchaFor("13800000016"), null, new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser user) { login.set(user); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && login.get() == null; i++) {
            idle();
        }
        // handleLogin stores the signed-in user on ApiManager. If the login never succeeded, it is
        // handed null.
        api.handleLogin(login.get());
        // plan 301 joined Monday to Thursday with an 08:00 reminder, as the date page sends it
        HashMap<String, Object> days = new HashMap<>();
        days.put("notify_time", "08:00");
        days.put("starttoday", true);
        days.put("training_plan_days", Arrays.asList(0, 1, 2, 3));
        AtomicReference<Object> joined = new AtomicReference<>();
        // This join is what openSettings relies on when it expects the detail's cover, the
        // settings entry, to be visible.
        api.subscribeTrainingPlan(days, "301", new ResponseCallback<Object>() {
            @Override public void onSucceed(int code, String msg, Object o) { joined.set(o); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && joined.get() == null; i++) {
            idle();
        }
    }

    @After
    public void tearDown() {
        // Every opened screen is closed before the server stops.
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void pickedReminderTimeIsKept() throws Exception {
        MelmeTraSettingActivity setting = openSettings();
        // The same view is checked again after saving, so the row must update in place without
        // reopening the screen.
        TextView time = setting.findViewById(R.id.tv_notify_time);
        assertEquals("08:00", time.getText().toString());
        setting.findViewById(R.id.rl_time_picker).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // the wheels stand at the kept 08 and 00; turn them to 07 and 30
        List<WheelView> wheels = new ArrayList<>();
        wheels(picker.getWindow().getDecorView(), wheels);
        // On the hour wheel the index equals the hour, so index 8 shows 08 and index 7 gives 07.
        assertEquals(8, wheels.get(0).getCurrentItem());
        wheels.get(0).setCurrentItem(7);
        // On the minute wheel index 1 gives 30, as the 07:30 checked below bears out.
        wheels.get(1).setCurrentItem(1);
        picker.findViewById(R.id.tv_finish).performClick();
        idle();

        // After the finish tap the picker saves through the server. The toast, the row's text and
        // a fresh server read must all agree.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("07:30", time.getText().toString());
        // This is read back from the server rather than the screen. It proves the time was stored
        // and that saving it kept the days joined in setUp.
        MelmeTraSettingBean kept = setting(301);
        assertEquals("07:30", kept.getNotify_time());
        assertEquals(Arrays.asList(0, 1, 2, 3), kept.getTraining_plan_days());
    }

    /** Settings that failed to load say so, and a tap on the reminder time then leaves the plan's training days. */
    @Test
    public void failedLoadLeavesTheTrainingDays() throws Exception {
        MelmeTraDetailActivity detail = start(MelmeTraDetailActivity.class, detailIntent());
        binding(detail).coverImage.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        String host = ApiManager.apiHost;
        // Port 1 on the loopback address refuses connections, so the settings' own load fails
        // while the screen starts. The host is restored right after, so the later read reaches the
        // stub server.
        ApiManager.apiHost = "http://127.0.0.1:1";   // the settings' load fails
        MelmeTraSettingActivity setting = start(MelmeTraSettingActivity.class, next);
        ApiManager.apiHost = host;
        assertEquals("网络错误,请重试", ShadowToast.getTextOfLatestToast());

        View row = setting.findViewById(R.id.rl_time_picker);
        // A down and an up at the same point 10 ms apart are delivered as raw touch events rather
        // than through performClick, so the row receives a tap as a finger would give it.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker may not open once the load has failed. If it does open, it is confirmed, so
        // any save it sends lands before the check below.
        if (picker != null && picker.isShowing() && picker.findViewById(R.id.tv_finish) != null) {
            picker.findViewById(R.id.tv_finish).performClick();
            idle();
        }
        assertEquals(Arrays.asList(0, 1, 2, 3), setting(301).getTraining_plan_days());
    }

    @Test
    public void leavingThePlanEndsIt() throws Exception {
        MelmeTraSettingActivity setting = openSettings();
        setting.findViewById(R.id.tv_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("退出后训练计划的进度将丢失\n 确定退出吗", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        confirm.findViewById(R.id.yes).performClick();
        idle();
        assertTrue(setting.isFinishing());

        ActivityMelmeTraDetailBinding binding = binding(start(MelmeTraDetailActivity.class, detailIntent()));
        assertEquals(View.GONE, binding.coverImage.getVisibility());
        assertEquals("加入计划 开始训练", binding.dateText.getText().toString());
    }

    /** Back on the detail after leaving the plan in its settings, the courses are numbered by day again. */
    @Test
    public void detailShowsTheLeftPlanUnjoined() throws Exception {
        // Built here instead of through start() because the test needs this controller to pause,
        // stop, restart and resume the same detail.
        ActivityController<MelmeTraDetailActivity> detail = Robolectric.buildActivity(MelmeTraDetailActivity.class, detailIntent()).setup();
        controllers.add(detail);
        idle();
        binding(detail.get()).coverImage.performClick();
        MelmeTraSettingActivity setting = start(MelmeTraSettingActivity.class, shadowOf(detail.get()).getNextStartedActivity());
        // The detail goes to the background while the settings screen is in front. Restarting and
        // resuming it below takes it through its return path after the plan is left.
        detail.pause().stop();
        setting.findViewById(R.id.tv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idle();

        detail.restart().resume();
        idle();
        RecyclerView list = binding(detail.get()).recyclerView;
        // The list is measured unconstrained and laid out at 1080 by 20000 pixels so the
        // RecyclerView creates and binds its rows. Without a layout it has no children for hasText
        // to search.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        assertTrue("the first course reads 第1天", hasText(list, "第1天"));
    }

    /**
     * Searches v and its descendants depth first for a TextView whose whole text equals text, and
     * stops at the first match.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The joined plan's detail, its cover (the settings entry) and the settings it opens. */
    private MelmeTraSettingActivity openSettings() throws Exception {
        MelmeTraDetailActivity detail = start(MelmeTraDetailActivity.class, detailIntent());
        ActivityMelmeTraDetailBinding binding = binding(detail);
        // A visible cover means the detail sees plan 301 as joined, which is what makes it the way
        // into the settings.
        assertEquals(View.VISIBLE, binding.coverImage.getVisibility());
        binding.coverImage.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MelmeTraSettingActivity.class.getName(), next.getComponent().getClassName());
        MelmeTraSettingActivity setting = start(MelmeTraSettingActivity.class, next);
        assertEquals("训练计划设置", ((TextView) setting.findViewById(androidx.media.R.id.title)).getText().toString());
        return setting;
    }

    private static Intent detailIntent() {
        // Builds the detail's intent from the training_plan link through the app's router, the
        // same way a tapped link would open plan 301.
        return SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://training_plan?plan_id=301", "");
    }

    /**
     * Asks the server for the plan's stored settings and waits up to 100 idles. Returns null if no
     * reply succeeded, so the caller fails on its next access.
     */
    private static MelmeTraSettingBean setting(int planId) throws Exception {
        AtomicReference<MelmeTraSettingBean> bean = new AtomicReference<>();
        ApiManager.getInstance().getPlanSetting(planId, new ResponseCallback<MelmeTraSettingBean>() {
            @Override public void onSucceed(int code, String msg, MelmeTraSettingBean b) { bean.set(b); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && bean.get() == null; i++) {
            idle();
        }
        return bean.get();
    }

    private static ActivityMelmeTraDetailBinding binding(MelmeTraDetailActivity detail) throws Exception {
        // The detail keeps its view binding in a private field. Reflection reaches it for the
        // cover, date text and course list.
        Field field = MelmeTraDetailActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        return (ActivityMelmeTraDetailBinding) field.get(detail);
    }

    /**
     * Builds the activity and takes it through create, start and resume, then records its
     * controller for tearDown. One idle lets its first requests answer before it is returned.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Collects visible WheelViews under v in depth-first layout order, so index 0 is the first
     * wheel in the layout. Hidden wheels take no index.
     */
    private static void wheels(View v, List<WheelView> found) {
        if (v instanceof WheelView && v.getVisibility() == View.VISIBLE) {
            found.add((WheelView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    private static void idle() throws InterruptedException {
        // Ten rounds, each advancing the main looper's clock by 100 ms and then sleeping 20 ms of
        // real time, about one second of looper time per call. The real sleeps give work on other
        // threads, such as the server requests, time to finish between rounds.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

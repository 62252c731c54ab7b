package com.branenex.client.views.train_plan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.databinding.ActivityMelmeTraDetailBinding;
import com.branenex.client.models.pojo.MelmeTraDetailsBean;
import com.branenex.client.models.pojo.MelmeTraSettingBean;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.views.pay.PaidOrders;
import com.branenex.client.views.pay.global.GlobalPaymentActivity;
import com.branenex.client.views.pay.global.GlobalPaymentRequest;
import com.google.android.material.tabs.TabLayout;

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
import java.time.LocalDate;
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
 * A plan's detail (spax://training_plan) joins the plan through MelmeTraSetDateActivity, where
 * the training days and the start are chosen; the server keeps them and the plan's settings show
 * them. Training days another plan of the account already trains on clash: the server refuses and
 * the date page says why and stays. A paid plan's detail offers it for its price and membership; a member
 * starts it, and one who bought it starts it as bought.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanDateJobTest {

    private BackendServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager api = ApiManager.getInstance();
        api.init(RuntimeEnvironment.getApplication());
        api.clearAccount();
        // joining a plan needs an account with a phone: sign in by phone and SMS code
        AtomicReference<String> sent = new AtomicReference<>();
        api.requestCaptcha("13800000015", new ResponseCallback<String>() {
            @Override public void onSucceed(int code, String msg, String data) { sent.set("sent"); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && sent.get() == null; i++) {
            idle();
        }
        AtomicReference<RespLoginUser> login = new AtomicReference<>();
        api.loginWithPhone("13800000015", server.captchaFor("13800000015"), null, new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser user) { login.set(user); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && login.get() == null; i++) {
            idle();
        }
        api.handleLogin(login.get());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void joiningChoosesTheDaysAndStartAndTheSettingsShowThem() throws Exception {
        MelmeTraSetDateActivity date = openDatePage("301");
        assertEquals("本计划需要选择4个训练日", text(date, R.id.tip_text));
        // Monday to Thursday are offered; train Saturday instead of Thursday, from tomorrow
        date.findViewById(R.id.training_day_3_toggle).performClick();
        assertEquals("本计划需选择4个训练日", text(date, R.id.next_button));
        date.findViewById(R.id.training_day_5_toggle).performClick();
        TabLayout start = date.findViewById(R.id.date_tab_layout);
        start.getTabAt(1).select();
        date.findViewById(R.id.next_button).performClick();
        assertEquals("20:00", text(date, R.id.notify_time_text));
        date.findViewById(R.id.next_button).performClick();
        idle();

        assertEquals("训练计划添加成功", ShadowToast.getTextOfLatestToast());
        Intent main = shadowOf(date).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1031, main.getIntExtra("Push_Tag", 0));
        assertTrue(date.isFinishing());

        // back on the detail, the joined plan's settings show what was kept
        MelmeTraDetailActivity detail = start(MelmeTraDetailActivity.class, detailIntent("301"));
        ActivityMelmeTraDetailBinding binding = binding(detail);
        assertEquals(View.VISIBLE, binding.coverImage.getVisibility());
        binding.coverImage.performClick();
        Intent settings = shadowOf(detail).getNextStartedActivity();
        assertEquals(MelmeTraSettingActivity.class.getName(), settings.getComponent().getClassName());
        MelmeTraSettingActivity setting = start(MelmeTraSettingActivity.class, settings);
        assertEquals("训练计划设置", text(setting, androidx.media.R.id.title));
        assertEquals("20:00", text(setting, R.id.tv_notify_time));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tv_exit).getVisibility());
        assertEquals(Arrays.asList(0, 1, 2, 5), setting(301).getTraining_plan_days());
        // the plan starts tomorrow: its first course is on the first of its training days from then
        LocalDate first = LocalDate.now().plusDays(1);
        while (!Arrays.asList(0, 1, 2, 5).contains(first.getDayOfWeek().getValue() - 1)) {
            first = first.plusDays(1);
        }
        assertEquals(first.getMonthValue() + "月" + first.getDayOfMonth() + "日",
                details(301).getPlan().get(0).getCourses().get(0).getPlan_date_desc());
    }

    @Test
    public void daysAnotherPlanTrainsOnClash() throws Exception {
        // the account already trains Monday to Thursday on plan 301, as the date page sends it
        HashMap<String, Object> days = new HashMap<>();
        days.put("notify_time", "08:00");
        days.put("starttoday", true);
        days.put("training_plan_days", Arrays.asList(0, 1, 2, 3));
        AtomicReference<Object> joined = new AtomicReference<>();
        ApiManager.getInstance().subscribeTrainingPlan(days, "301", new ResponseCallback<Object>() {
            @Override public void onSucceed(int code, String msg, Object o) { joined.set(o); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && joined.get() == null; i++) {
            idle();
        }

        // plan 303 trains five days a week: its three free days and two of plan 301's are offered
        MelmeTraSetDateActivity date = openDatePage("303");
        assertTrue(date.findViewById(R.id.training_day_4_toggle).isSelected());
        assertTrue(date.findViewById(R.id.training_day_0_toggle).isSelected());
        date.findViewById(R.id.next_button).performClick();
        date.findViewById(R.id.next_button).performClick();
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(withText(dialog.getWindow().getDecorView(), "所选训练日与「21天燃脂跑」冲突，请更换训练日"));
        assertFalse(date.isFinishing());
        assertNull(shadowOf(date).getNextStartedActivity());
        // and plan 303 was not joined
        ActivityMelmeTraDetailBinding binding = binding(start(MelmeTraDetailActivity.class, detailIntent("303")));
        assertEquals(View.GONE, binding.coverImage.getVisibility());
        assertEquals("加入计划 开始训练", binding.dateText.getText().toString());
    }

    /** The detail of the plan, its join button, and the date page it starts. */
    private MelmeTraSetDateActivity openDatePage(String planId) throws Exception {
        MelmeTraDetailActivity detail = start(MelmeTraDetailActivity.class, detailIntent(planId));
        ActivityMelmeTraDetailBinding binding = binding(detail);
        assertEquals("加入计划 开始训练", binding.dateText.getText().toString());
        binding.dateText.performClick();
        idle();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MelmeTraSetDateActivity.class.getName(), next.getComponent().getClassName());
        return start(MelmeTraSetDateActivity.class, next);
    }

    /**
     * A paid plan's detail (plan 302): 开通会员 opens the pay page for membership, 购买 the one for the plan at its
     * price; back on the plan, which was not paid, the user is still no member.
     */
    @Test
    public void buyOpensThePayPageForThePlanAtItsPrice() throws Exception {
        ActivityController<MelmeTraDetailActivity> plan = Robolectric.buildActivity(MelmeTraDetailActivity.class, detailIntent("302")).setup();
        idle();
        ActivityMelmeTraDetailBinding binding = binding(plan.get());
        assertEquals("¥39.9", binding.planNameText.getText().toString());

        binding.dividerTop.performClick();
        GlobalPaymentRequest member = (GlobalPaymentRequest) shadowOf(plan.get()).getNextStartedActivity().getSerializableExtra(GlobalPaymentActivity.key);
        assertEquals("9", member.getProductId());
        // the monthly membership renews: its link says so (is_subscribe), for the pay page's auto-renew rules
        assertTrue(member.isSubscribe());

        binding.dividerBottom.performClick();
        plan.pause().stop();
        ActivityController<GlobalPaymentActivity> pay =
                Robolectric.buildActivity(GlobalPaymentActivity.class, shadowOf(plan.get()).getNextStartedActivity()).setup();
        idle();
        assertEquals("心肺提升计划", text(pay.get(), R.id.titleText));
        assertEquals("￥39.9", text(pay.get(), R.id.priceText));
        pay.get().findViewById(R.id.leftArrowImage).performClick();
        assertTrue(pay.get().isFinishing());
        pay.pause().stop().destroy();

        // back on the plan: still offered for its price and membership, not started as a member's
        plan.restart().resume();
        idle();
        assertEquals(View.VISIBLE, binding.contentGroup.getVisibility());
        assertEquals("¥39.9", binding.planNameText.getText().toString());
        assertEquals(View.GONE, binding.dateText.getVisibility());
        plan.pause().stop().destroy();
    }

    /**
     * Paid plan 302 follows the account's paid orders (each paid by this test's own call): a member starts it at once,
     * with no price asked; once the plan itself is bought it starts as bought.
     */
    @Test
    public void aMemberStartsThePaidPlanAndABoughtPlanStartsAsBought() throws Exception {
        PaidOrders.pay(server, "9");
        ActivityMelmeTraDetailBinding binding = binding(start(MelmeTraDetailActivity.class, detailIntent("302")));
        assertEquals("立即开始训练计划", binding.dateText.getText().toString());
        assertEquals(View.VISIBLE, binding.dateText.getVisibility());
        assertEquals(View.GONE, binding.contentGroup.getVisibility());

        PaidOrders.pay(server, "30");
        binding = binding(start(MelmeTraDetailActivity.class, detailIntent("302")));
        assertEquals("已经购买 开始训练", binding.dateText.getText().toString());
        assertEquals(View.GONE, binding.contentGroup.getVisibility());
    }

    /** A reload whose plan has one week fewer drops that week's section. */
    @Test
    public void reloadWithAWeekFewerDropsThatWeek() throws Exception {
        MelmeTraDetailActivity detail = start(MelmeTraDetailActivity.class, detailIntent("301"));
        RecyclerView list = binding(detail).recyclerView;
        int shown = list.getAdapter().getItemCount();
        MelmeTraDetailsBean plan = details(301);
        MelmeTraDetailsBean.PlanBean lastWeek = plan.getPlan().remove(plan.getPlan().size() - 1);
        detail.showPlanDetails(plan);
        // the week's header, its courses and its footer are gone
        assertEquals(shown - lastWeek.getCourses().size() - 2, list.getAdapter().getItemCount());
    }

    private static Intent detailIntent(String planId) {
        Intent intent = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://training_plan?plan_id=" + planId, "");
        assertEquals(MelmeTraDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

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

    private static MelmeTraDetailsBean details(int planId) throws Exception {
        AtomicReference<MelmeTraDetailsBean> bean = new AtomicReference<>();
        ApiManager.getInstance().getMelmeTraDetails(planId, "", 0, new ResponseCallback<MelmeTraDetailsBean>() {
            @Override public void onSucceed(int code, String msg, MelmeTraDetailsBean b) { bean.set(b); }
            @Override public void onFailed(int code, String msg, Object o) { }
        });
        for (int i = 0; i < 100 && bean.get() == null; i++) {
            idle();
        }
        return bean.get();
    }

    private static ActivityMelmeTraDetailBinding binding(MelmeTraDetailActivity detail) throws Exception {
        Field field = MelmeTraDetailActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        return (ActivityMelmeTraDetailBinding) field.get(detail);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static TextView withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

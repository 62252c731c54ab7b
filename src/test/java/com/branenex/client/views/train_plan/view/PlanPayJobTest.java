package com.branenex.client.views.train_plan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.databinding.ActivityMelmeTraDetailBinding;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.pay.global.GlobalPaymentActivity;
import com.branenex.client.views.pay.global.GlobalPaymentRequest;

/**
 * J11: a paid plan's detail (spax://training_plan, plan 302): 购买 opens the pay page for the plan at its price,
 * 开通会员 the one for membership; back on the plan, which was not paid, the user is still no member.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanPayJobTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        AtomicReference<RespLoginUser> user = new AtomicReference<>();
        ApiManager.getInstance().createUser(new ResponseCallback<RespLoginUser>() {
            @Override public void onSucceed(int code, String msg, RespLoginUser data) { user.set(data); }
            @Override public void onFailed(int code, String msg, Object data) { }
        });
        for (int i = 0; i < 100 && user.get() == null; i++) {
            idle();
        }
        ApiManager.getInstance().handleLogin(user.get());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void buyOpensThePayPageForThePlanAtItsPrice() throws Exception {
        Intent intent = SchemeRouter2.getDestIntent(RuntimeEnvironment.getApplication(), "spax://training_plan?plan_id=302", "");
        ActivityController<MelmeTraDetailActivity> plan = Robolectric.buildActivity(MelmeTraDetailActivity.class, intent).setup();
        idle();
        ActivityMelmeTraDetailBinding binding = binding(plan.get());
        assertEquals("¥39.9", binding.planNameText.getText().toString());

        binding.dividerTop.performClick();
        Intent member = shadowOf(plan.get()).getNextStartedActivity();
        assertEquals("9", ((GlobalPaymentRequest) member.getSerializableExtra(GlobalPaymentActivity.key)).getProductId());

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

    private static ActivityMelmeTraDetailBinding binding(MelmeTraDetailActivity detail) throws Exception {
        Field field = MelmeTraDetailActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        return (ActivityMelmeTraDetailBinding) field.get(detail);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

/*
 * Follows a purchase from LotteryHomeActivity's rule button through the product dialog and the pay
 * popup to an unpaid result, then checks what the backend kept. setUp starts a BackendServer from
 * stubs/data, points ApiManager at it and logs in a created user with LotteryHomeTest.login. The
 * test borrows LotteryHomeTest's idleUntil to wait for answers, and reads the activity's private
 * binding by reflection to reach its views. After the result it counts the user's orders on the
 * server and asks getLotteryNameplate for course 202, to confirm the member level did not change.
 */
package com.branenex.client.views.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.databinding.ActivityLotteryHomeBinding;
import com.branenex.client.views.lottery.model.CourseLotteryInfoModel;

/**
 * Buying into the lottery. The home's button opens the buy dialog (CustomPayDialog) with the home's products;
 * buying the picked one opens the pay sheet (PayPopWindow), which orders it and hands it to Alipay. The stand-in
 * answers unpaid: the user is told, the sheet closes, the order stays unpaid and the account gains nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryBuyJobTest {

    private BackendServer server;
    private ActivityController<LotteryHomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        // login calls the backend, so it must come after apiHost points at the started server.
        LotteryHomeTest.login();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void alipayAnswersUnpaidAndNothingIsGranted() throws Exception {
        // The activity is built from its own launcher's intent, the same way the other lottery
        // tests build it.
        controller = Robolectric.buildActivity(LotteryHomeActivity.class,
                LotteryHomeActivity.Companion.getLauncher().newIntent(RuntimeEnvironment.getApplication(), true)).setup();
        ActivityLotteryHomeBinding b = binding(controller.get());
        // Loading ends once the home answer is handled, so the rule text below is already bound.
        LotteryHomeTest.idleUntil(() -> b.loadingLayoutInclude.loadingLayout.getVisibility() == View.GONE);
        assertEquals("开通会员", b.ruleText.getText().toString());

        // the buy dialog lists the home's products, the first picked
        b.ruleText.performClick();
        // No idle runs between the click and this read, so the dialog is shown synchronously by
        // the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView products = dialog.findViewById(R.id.recyclerview);
        // The two products come from the home answer; the first is picked, and its price labels
        // the buy button.
        assertEquals(2, products.getAdapter().getItemCount());
        TextView buy = dialog.findViewById(R.id.btnBuy);
        assertEquals("25.00", buy.getText().toString());

        // buying it opens the pay sheet for that product
        buy.performClick();
        // The dialog is closed before the sheet is read as the latest popup window.
        assertFalse(dialog.isShowing());
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        View content = sheet.getContentView();
        assertEquals("¥25.00", ((TextView) content.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("连续包月会员", ((TextView) content.findViewById(R.id.tv_time)).getText().toString());

        // Alipay (the default method) answers unpaid
        content.findViewById(R.id.agree_click).performClick();
        content.findViewById(R.id.tv_commit).performClick();
        // The pay result arrives from another thread, so this waits up to a minute for the sheet
        // to close.
        LotteryHomeTest.idleUntil(() -> !sheet.isShowing());
        assertEquals("支付失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());

        // the order stays with the backend, unpaid: the account is still no member for the lottery's courses
        assertEquals(1, server.ordersOf(ApiManager.getInstance().getUserProfile().getId()).size());
        final CourseLotteryInfoModel[] info = new CourseLotteryInfoModel[1];
        ApiManager.getInstance().getLotteryNameplate(202, new ResponseCallback<CourseLotteryInfoModel>() {
            @Override
            public void onSucceed(int code, String msg, CourseLotteryInfoModel data) {
                info[0] = data;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        // onFailed leaves info[0] null. In that case the wait runs out its minute and the next
        // line reads from null.
        LotteryHomeTest.idleUntil(() -> info[0] != null);
        // A new user starts at "free", so an unchanged level shows the unpaid order granted
        // nothing.
        assertEquals("free", info[0].getCurrMemberLevel());
    }

    private static ActivityLotteryHomeBinding binding(LotteryHomeActivity a) throws Exception {
        // binding is a private field of LotteryHomeActivity, so it is made accessible before it is
        // read.
        java.lang.reflect.Field f = LotteryHomeActivity.class.getDeclaredField("binding");
        f.setAccessible(true);
        return (ActivityLotteryHomeBinding) f.get(a);
    }
}

/*
 * Reaches the member centre the way a non-member does, from the mine tab of MainActivity. The
 * first test checks the product list and the price, the handoff of product "9" to the pay sheet,
 * and that a failed WeChat payment leaves membership off and the join section visible. The second
 * test, on a taller screen, counts the cards below the products before and after
 * PlanOffers.makePlan gives the account a plan. It reads every card's visible texts, scrolls the
 * plan card's end into view, and follows the card to the offer. Each test has its own
 * BackendServer and logged-in user, and every built activity is kept in controllers for teardown.
 */
package com.branenex.client.views.promotion.vipcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.views.my.MineFragment;
import com.branenex.client.views.pay.global.GlobalPaymentActivity;
import com.branenex.client.views.pay.global.GlobalPaymentRequest;
import com.branenex.client.views.promotion.PlanOffers;
import com.branenex.client.views.promotion.zalrator.ZalraTorActivity;
import config.AppConfig;

/** The member centre lists the member products from the backend and hands a purchase to the pay sheet. */
@RunWith(RobolectricTestRunner.class)
public class VipCenterTest {

    /**
     * A per-test local backend whose stubs/data supplies the products, the cards and the plan.
     */
    private BackendServer server;
    /**
     * This holds every MainActivity and centre built by open, plus the pay sheet.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        login();
    }

    @After
    public void tearDown() {
        // Unlike the other tests, this destroys the controllers in creation order.
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void showsMemberProductsAndAPurchaseStaysUnpaid() throws Exception {
        // The centre is opened through the mine tab, so the entry's visibility is checked too.
        VipCenterActivity vip = open();
        RecyclerView products = vip.findViewById(R.id.recycler_third);
        // Two products come from the backend; the adapter count includes rows off screen.
        assertEquals(2, products.getAdapter().getItemCount());
        // startsWith is used because the title goes on after the amount, which is the selected
        // product's 25.00.
        assertTrue(((TextView) vip.findViewById(R.id.text_title)).getText().toString().startsWith("实付25.00"));

        vip.findViewById(R.id.image_icon_second).performClick();   // agree to the terms
        vip.findViewById(R.id.linear_tab_content).performClick();  // buy
        Intent next = shadowOf(vip).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GlobalPaymentActivity.class.getName(), next.getComponent().getClassName());
        GlobalPaymentRequest request = (GlobalPaymentRequest) next.getSerializableExtra(GlobalPaymentActivity.key);
        // The selected product's id reaches the sheet in the serialized request.
        assertEquals("9", request.getProductId());

        // the pay sheet takes the product from the backend; paying there goes nowhere (no pay app answers paid)
        ActivityController<GlobalPaymentActivity> pay = Robolectric.buildActivity(GlobalPaymentActivity.class, next).setup();
        controllers.add(pay);
        idle();
        // The sheet shows the price it got from the backend, the same 25.00 as the centre's title.
        assertEquals("￥25.00", ((TextView) pay.get().findViewById(R.id.priceText)).getText().toString());
        pay.get().findViewById(R.id.totalText).performClick();
        idle();
        // Without WeChat installed, the sheet only shows this toast and places no order.
        assertEquals("安装微信后才能支付", ShadowToast.getTextOfLatestToast());

        // membership stays off: the refreshed centre still offers membership to a non-member
        vip.refreshData();
        // refreshData reloads from the backend, so the looper must run before the checks.
        idle();
        assertFalse(AppConfig.isMember());
        // The join section stays visible because the account is still a non-member.
        assertEquals(View.VISIBLE, vip.findViewById(R.id.linear_section_second).getVisibility());
        assertEquals("开通会员，畅享全部课程", ((TextView) vip.findViewById(R.id.joinDateText)).getText().toString());
    }

    /**
     * The centre's cards below the products: the seed's benefits slider, picture and customer service; once the
     * account has a questionnaire plan, the plan's own card comes first with its days, weight goal and equipment, and
     * opens the plan. Each card takes its own height and the list scrolls in what a phone's screen leaves below the
     * products (none on the default screen), so the end of the plan card's weight animation comes into view.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void showsTheCardsAndThePlanCardOfAnAccountWithAPlan() throws Exception {
        // The first centre is opened before any plan exists.
        VipCenterActivity vip = open();
        RecyclerView cards = vip.findViewById(R.id.recycler_second);
        // Three cards: the benefits slider, the picture and customer service.
        assertEquals(3, cards.getAdapter().getItemCount());   // no plan, no plan card

        // The centre already open is not refreshed, so a second MainActivity and centre are opened
        // below to see the plan.
        PlanOffers.makePlan();
        vip = open();
        cards = vip.findViewById(R.id.recycler_second);
        // The plan card now comes first, making four.
        assertEquals(4, cards.getAdapter().getItemCount());
        List<String> words = new ArrayList<>();
        // RecyclerView only lays out rows on screen, so each card is scrolled in and the looper
        // run before findViewByPosition can return it.
        for (int i = 0; i < 4; i++) {
            cards.scrollToPosition(i);
            idle();
            words(cards.getLayoutManager().findViewByPosition(i), words);
        }
        // Each expected text must appear among the shown texts of some card; their order is not
        // checked.
        for (String word : new String[] {"30", "21天燃脂跑", "21天减重5kg", "跑步机", "查看计划", "全部课程畅练",
                "专属训练计划", "会员专享课程", "专属客服", "添加会员专属客服", "训练和会员问题，一对一解答", "去添加"}) {
            assertTrue(word + " not in " + words, words.contains(word));
        }
        cards.scrollToPosition(0);
        idle();
        View plan = cards.getLayoutManager().findViewByPosition(0);
        View lower = plan.findViewById(R.id.lottie_animation_second);
        // For example, a 900 px card in a 600 px list scrolls by 300, bringing the card's bottom
        // to the list's bottom; a shorter card gives a negative value, which cannot scroll past
        // the top.
        cards.scrollBy(0, plan.getHeight() - cards.getHeight());   // the plan card's end to the list's end
        idle();
        android.graphics.Rect seen = new android.graphics.Rect();
        int[] at = new int[2];
        lower.getLocationOnScreen(at);
        // getGlobalVisibleRect is true when any part is visible; a visible bottom equal to the
        // view's top on screen plus its height means its end is not clipped.
        assertTrue(lower.getGlobalVisibleRect(seen) && seen.bottom == at[1] + lower.getHeight());   // its end in view
        plan.findViewById(R.id.third_container).performClick();
        // The plan card's container opens the offer page.
        assertEquals(ZalraTorActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
    }

    /** The texts shown in a card. */
    private static List<String> words(View view, List<String> out) {
        // Only shown views count: a TextView inside a hidden parent is skipped.
        if (view.isShown() && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        // Recursion stops at views that are not shown, so hidden subtrees add nothing; texts are
        // collected depth first.
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            words(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** The mine tab of a non-member shows the VIP centre entry (the stand-in's settings give its picture); a tap opens the centre. */
    private VipCenterActivity open() throws Exception {
        // Every call builds a new MainActivity, so opening twice leaves two in controllers.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(main);
        idle();
        main.get().findViewById(R.id.mine_tab).performClick();
        idle();
        // The mine tab's fragment is looked up by its tag.
        MineFragment mine = (MineFragment) main.get().getSupportFragmentManager().findFragmentByTag("MineFragment");
        View entry = mine.requireView().findViewById(R.id.vip_img);
        // The entry must be shown, which it only is for a non-member.
        assertTrue(entry.isShown());
        // Starts recorded while MainActivity was being set up are dropped, so the next read
        // returns the entry's start.
        shadowOf(main.get()).clearNextStartedActivities();
        entry.performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VipCenterActivity> c = Robolectric.buildActivity(VipCenterActivity.class, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    /**
     * Creates a fresh user and logs it in; if creation fails, handleLogin gets null.
     */
    private static void login() throws Exception {
        final RespLoginUser[] user = new RespLoginUser[1];
        ApiManager.getInstance().createUser(new ResponseCallback<RespLoginUser>() {
            @Override
            public void onSucceed(int code, String msg, RespLoginUser data) {
                user[0] = data;
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        // Stops once the callback has stored the user, or after 100 rounds (10 s of virtual time).
        for (int i = 0; user[0] == null && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    /**
     * Gives 2 s of virtual looper time in twenty 100 ms steps, sleeping 20 ms of real time between
     * them for network replies.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

/*
 * Walks from the lottery home to LotteryDetailActivity, then to its rule page and the pay page. It
 * also checks that an in-app link and a push payload both open the detail screen. Every screen is
 * built through start, which records its controller for tearDown and idles 30 rounds so backend
 * answers are rendered before views are read. Views are found by name on each activity's private
 * binding field, so the tests depend on the binding's field names. Started intents are read back
 * from the starting activity's shadow and built by hand.
 */
package com.branenex.client.views.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.push.PushNotificationHandler;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.views.pay.PayActivity;

/** From the lottery home to the current lottery's detail, its rules, and (for a non-member) the pay page. */
@RunWith(RobolectricTestRunner.class)
public class LotteryDetailTest {

    private BackendServer server;
    /**
     * Every screen opened in a test is finished in tearDown, not only the last one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        LotteryHomeTest.login();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void currentLotteryDetailOpensRulesAndAsksANonMemberToPay() throws Exception {
        Activity home = start(LotteryHomeActivity.class,
                LotteryHomeActivity.Companion.getLauncher().newIntent(RuntimeEnvironment.getApplication(), true));
        // Tapping the home's image starts the detail screen for lottery 601. getIntExtra's default
        // 0 would show if the id extra were missing.
        view(home, "imageLoaderView").performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LotteryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(601, next.getIntExtra("lotteryId", 0));

        Activity detail = start(LotteryDetailActivity.class, next);
        // For this non-member account the detail shows its bottom button with the membership
        // prompt.
        assertEquals(View.VISIBLE, view(detail, "buttonFrame").getVisibility());
        assertEquals("开通会员即可参与", ((TextView) view(detail, "buttonText")).getText().toString());

        view(detail, "headerText").performClick();
        Intent rules = shadowOf(detail).getNextStartedActivity();
        assertEquals(LotteryRuleActivity.class.getName(), rules.getComponent().getClassName());
        // The rule screen is only built, to show it sets up from that intent; nothing on it is
        // checked.
        start(LotteryRuleActivity.class, rules);

        view(detail, "bottomText").performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay page is told which entrance opened it through the entranceType extra.
        assertEquals("运动抽奖", pay.getStringExtra("entranceType"));
    }

    @Test
    public void lotteryLinkAndPushOpenTheirDraw() throws Exception {
        // a past draw (600) by an in-app link and by a push: each opens that draw, which shows its draw date
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(SchemeRouter2.skipTo(from, "spax://lottery?id=600", "test"));
        Intent link = shadowOf(from).getNextStartedActivity();
        // The push payload is the link's path without its scheme.
        Intent push = PushNotificationHandler.getPageIntent(RuntimeEnvironment.getApplication(), "lottery?id=600");
        // Both intents must mark the current lottery and render the same draw date on a freshly
        // built detail screen.
        for (Intent intent : new Intent[]{link, push}) {
            assertTrue(intent.getBooleanExtra("currentLottery", false));
            Activity detail = start(LotteryDetailActivity.class, intent);
            assertEquals("2026年11月26日 20:00", ((TextView) view(detail, "prizeCount")).getText().toString());
        }
    }

    /** A view of the screen's binding, by its field name. */
    private static View view(Activity a, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so binding must be declared on the
        // activity class itself.
        java.lang.reflect.Field f = a.getClass().getDeclaredField("binding");
        f.setAccessible(true);
        Object binding = f.get(a);
        // getField reaches only public fields of the binding, which the generated view fields are.
        return (View) binding.getClass().getField(name).get(binding);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        // A fixed 30 rounds, about 3 s of looper time, rather than waiting on a condition.
        for (int i = 0; i < 30; i++) {
            LotteryHomeTest.idle();
        }
        return c.get();
    }
}

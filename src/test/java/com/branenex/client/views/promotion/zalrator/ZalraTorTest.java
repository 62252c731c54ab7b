/*
 * Checks the new training-plan offer screen against a BackendServer loaded from stubs/data. It
 * covers what the screen shows, the payment request its buy button starts, its promotion video and
 * the video page, switching weeks, and recreation. Setup, teardown, login and idle work as in
 * PayScuuTest: a new server and user for each test, controllers destroyed newest first, and idle()
 * running virtual looper time with short real sleeps so HTTP answers can land. Each next page is
 * built by hand from the intent the previous activity recorded, because Robolectric starts none
 * itself.
 */
package com.branenex.client.views.promotion.zalrator;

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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.views.living.LivingRoomActivity;
import com.branenex.client.databinding.ActivityZalraTorBinding;
import com.branenex.client.views.promotion.video.PromotionVideoActivity;
import com.branenex.client.views.promotion.video.VideoStartParams;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.branenex.client.models.pojo.NewUserCustomize;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.pay.global.GlobalPaymentActivity;
import com.branenex.client.views.pay.global.GlobalPaymentRequest;
import com.branenex.client.views.promotion.PlanOffers;
import config.AppConfig;

/** The new training-plan offer (spax://new_training_plan) shows the backend's plan and products; buying stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ZalraTorTest {

    /**
     * A new server for each test, started in setUp and stopped in tearDown.
     */
    private BackendServer server;
    /**
     * Built controllers in build order; open() appends the offer's controller, which the
     * screen-turn test reads back as the last entry.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        // Every ApiManager request of the test goes to this server.
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        login();
    }

    @After
    public void tearDown() {
        // Newest first, so pages opened from the offer are destroyed before the offer itself.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void showsTheOfferAndBuyingStaysUnpaid() throws Exception {
        ZalraTorActivity offer = open();
        // The plan's title, taken from stubs/data.
        assertEquals("21天燃脂跑", ((TextView) offer.findViewById(R.id.text_fifth)).getText().toString());
        String goal = ((TextView) offer.findViewById(R.id.text_thirteenth)).getText().toString();
        // Only these three pieces are checked, so the wording around them can change; the goal
        // text itself serves as the failure message.
        assertTrue(goal, goal.contains("21") && goal.contains("减重") && goal.contains("5"));
        // Four items in the first list and two products in the second, as the stubbed plan defines
        // them.
        assertEquals(4, ((RecyclerView) offer.findViewById(R.id.recycler_first)).getAdapter().getItemCount());
        RecyclerView products = offer.findViewById(R.id.recycler_second);
        assertEquals(2, products.getAdapter().getItemCount());
        // The label of the product that is selected at start, which the request below carries as
        // product 9.
        assertEquals("连续包月会员", ((TextView) offer.findViewById(R.id.text_fourth_2)).getText().toString());

        offer.findViewById(R.id.image_second).performClick();   // agree to the terms
        offer.findViewById(R.id.text_ninth).performClick();     // buy
        // Read at once without idling, because the buy click records its start synchronously.
        Intent next = shadowOf(offer).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(GlobalPaymentActivity.class.getName(), next.getComponent().getClassName());
        GlobalPaymentRequest request = (GlobalPaymentRequest) next.getSerializableExtra(GlobalPaymentActivity.key);
        // Product 9 together with the extra plan_id_301 ties the order to the offer's plan.
        assertEquals("9", request.getProductId());
        assertEquals("plan_id_301", request.getExtra());

        ActivityController<GlobalPaymentActivity> pay = Robolectric.buildActivity(GlobalPaymentActivity.class, next).setup();
        controllers.add(pay);
        // Lets the sheet load its payment methods before the tap.
        idle();
        // the sheet pays with its first method, WeChat, which this device lacks: nothing is paid
        pay.get().findViewById(R.id.totalText).performClick();
        idle();
        // The latest toast shows that the sheet stopped at the WeChat check.
        assertEquals("安装微信后才能支付", ShadowToast.getTextOfLatestToast());
        // the offer opens no pay-success page and the account is no member
        assertNull(shadowOf(offer).getNextStartedActivity());
        assertFalse(offer.isFinishing());
        // Nothing was paid, so the account gained no membership.
        assertFalse(AppConfig.isMember());
    }

    /** The plan's promotion video plays muted in a small window; a tap opens the video page, which plays it. */
    @Test
    public void theSmallVideoOpensTheVideoPage() throws Exception {
        // The plan's video URL under the server's base URL; the test relies on the offer receiving
        // this same URL from stubs/data.
        String video = server.baseUrl() + "/streams/plan-301.mp4";
        // Registers the source with ShadowMediaPlayer as 30 000 ms long with no preparation delay,
        // so the player can prepare it and play it at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(30_000, 0));
        ZalraTorActivity offer = open();
        ActivityZalraTorBinding b = binding(offer);
        // The small window is shown, and the shared GSYVideoManager player is playing it muted.
        assertEquals(View.VISIBLE, b.layoutFourth.getVisibility());
        assertTrue(GSYVideoManager.instance().isPlaying());
        assertTrue(GSYVideoManager.instance().getPlayer().isNeedMute());

        // layoutFirst is the tap target that opens the video page.
        b.layoutFirst.performClick();
        Intent next = shadowOf(offer).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PromotionVideoActivity.class.getName(), next.getComponent().getClassName());
        // The params travel as a Serializable under "startParams" and carry the same URL the small
        // window plays.
        VideoStartParams params = (VideoStartParams) next.getSerializableExtra("startParams");
        assertEquals(video, params.getVideoUrl());

        ActivityController<PromotionVideoActivity> page = Robolectric.buildActivity(PromotionVideoActivity.class, next).setup();
        controllers.add(page);
        // Gives the page time to prepare the registered source.
        idle();
        // only the registered video can play here (another source fails to load); the page plays it with sound
        assertTrue(GSYVideoManager.instance().isPlaying());
        // The same shared player now plays unmuted, which shows that the page turned the sound on.
        assertFalse(GSYVideoManager.instance().getPlayer().isNeedMute());
    }

    /** Back on the first week from the second (which has fewer days), its free trial course still opens. */
    @Test
    public void theTrialCourseOpensAfterTheWeeksAreSwitched() throws Exception {
        ZalraTorActivity offer = open();
        ActivityZalraTorBinding b = binding(offer);
        // Switching to the second week and back makes the first week's list show again after a
        // week with fewer days; idle() between the two switches lets each one finish.
        b.tabLayout.getTabAt(1).select();
        idle();
        b.tabLayout.getTabAt(0).select();
        idle();
        RecyclerView days = offer.getFragmentAt(0).requireView().findViewById(R.id.recycler_view_11);
        // The list gets an exact 1080×1920 size and layout by hand, because
        // findViewHolderForAdapterPosition returns null for positions that have not been laid out.
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 1080, 1920);
        // Position 0 holds the free trial course.
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(offer).getNextStartedActivity();
        assertNotNull(next);
        // The trial course opens the live room page.
        assertEquals(LivingRoomActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Recreated, as when the screen turns, the offer still lists the first week's courses. */
    @Test
    public void theFirstWeekKeepsItsCoursesAfterTheScreenTurns() throws Exception {
        ZalraTorActivity offer = open();
        // Counted before recreation so the count can be compared afterwards.
        int courses = ((RecyclerView) offer.findViewById(R.id.recycler_view_11)).getAdapter().getItemCount();
        // A zero count would make the comparison below prove nothing.
        assertTrue(courses > 0);
        @SuppressWarnings("unchecked")
        ActivityController<ZalraTorActivity> page = (ActivityController<ZalraTorActivity>) controllers.get(controllers.size() - 1);
        // recreate() saves state, destroys the activity and builds a new one, as a screen turn
        // does.
        page.recreate();
        idle();
        // The rebuilt activity has new views, so the list is looked up again through page.get().
        RecyclerView days = page.get().findViewById(R.id.recycler_view_11);
        assertNotNull("the first week's list has its courses", days.getAdapter());
        assertEquals(courses, days.getAdapter().getItemCount());
    }

    /**
     * Reads the private field named binding by reflection; renaming that field makes
     * getDeclaredField throw NoSuchFieldException.
     */
    private static ActivityZalraTorBinding binding(ZalraTorActivity a) throws Exception {
        java.lang.reflect.Field f = ZalraTorActivity.class.getDeclaredField("binding");
        f.setAccessible(true);
        return (ActivityZalraTorBinding) f.get(a);
    }

    /**
     * Opens the offer through its scheme key and registers its controller in controllers.
     */
    private ZalraTorActivity open() throws Exception {
        return PlanOffers.open("new_training_plan", ZalraTorActivity.class, controllers);
    }

    /**
     * Creates a new user and logs in; the one-element array lets the anonymous callback hand the
     * result back.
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
        // Up to 100 rounds, which is 10 s virtual and about 2 s real.
        for (int i = 0; user[0] == null && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    /**
     * Each call runs 20 rounds of 100 ms looper time plus a 20 ms real sleep: 2 s virtual and
     * roughly 0.4 s real.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

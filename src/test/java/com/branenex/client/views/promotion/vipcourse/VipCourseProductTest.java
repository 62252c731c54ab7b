/*
 * Runs the home page against a local stub backend and follows a members' course on the new-plan
 * card through to the payment request. setUp starts the server, points ApiManager at it and logs a
 * fresh account in. The test then makes the plan, launches MainActivity and polls until the card's
 * course list appears. It clicks the second course and builds each next page from the intent the
 * previous one recorded, first the product page and then the pay sheet. Every built activity goes
 * into a shared list so tearDown can destroy them before the server stops. The helpers pump the
 * main looper with short real sleeps, because the server's replies arrive on other threads.
 */
package com.branenex.client.views.promotion.vipcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.databinding.ActivityZalraTorPromotionBinding;
import com.branenex.client.models.pojo.NewUserCustomize;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.main.view.HomeIndexFragment;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.views.main.viewbinder.IndexNewTrainingPlanPreviewCourseViewBinder;
import com.branenex.client.views.pay.global.GlobalPaymentActivity;
import com.branenex.client.views.pay.global.GlobalPaymentRequest;
import com.branenex.client.views.promotion.PlanOffers;

/** The home page's card of the account's new plan; a members' course on it opens that course's product page. */
@RunWith(RobolectricTestRunner.class)
public class VipCourseProductTest {

    /**
     * Started anew for every test from the stubs/data directory, so no account or plan carries
     * over between tests.
     */
    private BackendServer server;
    /**
     * Every activity this test builds is added here; tearDown walks the list to destroy them, so a
     * page left out would outlive the server.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        // The token is reset before login() so the account it creates is the only one the client
        // speaks for.
        ApiManager.getInstance().setToken2("");
        login();
    }

    @After
    public void tearDown() {
        // Walks backwards so pages opened later, such as the product page, are paused and
        // destroyed before the MainActivity that started them.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void vipCourseOnTheHomePlanCardOpensItsProduct() throws Exception {
        // The plan is made before MainActivity is built, so the home page's first load can already
        // find it on the server.
        makePlan();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(main);
        RecyclerView courses = null;
        // Each round idles about two seconds of looper time; the loop stops as soon as the card's
        // list is found and gives up after 50 rounds, leaving null for the assertion below.
        for (int i = 0; courses == null && i < 50; i++) {
            idle();
            courses = planCardCourses(main.get());
        }
        assertNotNull("no plan card on the recommend tab", courses);
        assertEquals(3, courses.getAdapter().getItemCount());   // the first three days of the plan
        // Position 1 is the second day of the plan; findViewByPosition only returns a view for a
        // row that has been laid out.
        View vip = courses.getLayoutManager().findViewByPosition(1);
        assertEquals("间歇跑进阶", ((TextView) vip.findViewById(R.id.name_text)).getText().toString());
        assertEquals("VIP", ((TextView) vip.findViewById(R.id.free_text)).getText().toString());

        vip.performClick();
        // Robolectric does not start the activity on a click; it records the intent, and
        // getNextStartedActivity hands it over and removes it.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VipCourseProductActivity.class.getName(), next.getComponent().getClassName());
        // The page is built from the recorded intent, so it receives the same extras the card put
        // there.
        ActivityController<VipCourseProductActivity> page = Robolectric.buildActivity(VipCourseProductActivity.class, next).setup();
        controllers.add(page);
        idle();
        // The product page keeps its views only in a private binding, read here by reflection.
        ActivityZalraTorPromotionBinding b = binding(page.get());
        assertEquals("开通连续包月会员，解锁全部课程", b.textFirst.getText().toString());
        assertEquals("￥25.00/月", b.textSecond.getText().toString());

        // its button opens the pay sheet for the member product, naming the plan and the course
        b.layoutFirst.performClick();
        Intent pay = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(GlobalPaymentActivity.class.getName(), pay.getComponent().getClassName());
        GlobalPaymentRequest request = (GlobalPaymentRequest) pay.getSerializableExtra(GlobalPaymentActivity.key);
        assertEquals("9", request.getProductId());
        // The extra joins the plan id and the clicked course's id, so a purchase can be traced
        // back to both.
        assertEquals("plan_id_301_course_id_102", request.getExtra());
    }

    /** The course list inside the new-plan card of the home's first tab, once it is shown. */
    private static RecyclerView planCardCourses(MainActivity main) {
        // Returns null until the home fragment is attached, which lets the polling loop above
        // simply try again.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        if (home == null || !home.isAdded()) {
            return null;
        }
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // Only the HomeIndexFragment whose "id" argument is "1" and whose view has been
            // created holds the plan card.
            if (f instanceof HomeIndexFragment && "1".equals(f.getArguments().getString("id")) && f.getView() != null) {
                return find(f.getView());
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first RecyclerView whose adapter is the plan card's
     * CourseAdapter; other lists on the page are passed over.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof IndexNewTrainingPlanPreviewCourseViewBinder.CourseAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ActivityZalraTorPromotionBinding binding(VipCourseProductActivity a) throws Exception {
        // Depends on the private field being named "binding"; a rename makes getDeclaredField
        // throw NoSuchFieldException.
        java.lang.reflect.Field f = VipCourseProductActivity.class.getDeclaredField("binding");
        f.setAccessible(true);
        return (ActivityZalraTorPromotionBinding) f.get(a);
    }

    /** The questionnaire's answers make the account's plan, as QuestionPresenter.submitCustomize sends them. */
    private static void makePlan() throws Exception {
        PlanOffers.makePlan();
    }

    private static void login() throws Exception {
        // A one-element array lets the anonymous callback hand the result back. If createUser
        // fails, the entry stays null, the wait runs all 100 rounds and handleLogin receives null.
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
        for (int i = 0; user[0] == null && i < 100; i++) {
            // Advancing the looper delivers callbacks already posted, and the real 20 ms sleep
            // gives the server's response time to reach the main thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ApiManager.getInstance().handleLogin(user[0]);
    }

    private static void idle() throws InterruptedException {
        // Always runs the full 20 rounds, which is about two seconds of looper time and 400 ms of
        // real time, whether or not any work is pending.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

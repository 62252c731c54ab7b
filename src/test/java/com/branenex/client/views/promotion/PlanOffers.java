package com.branenex.client.views.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.SchemeRouter2;
import com.branenex.client.models.pojo.NewUserCustomize;

/** The account's new-user plan, made as the questionnaire makes it, and the plan pages a link to it opens. */
public final class PlanOffers {

    /**
     * The constructor is private because the class only holds static helpers.
     */
    private PlanOffers() {
    }

    /** The questionnaire's answers make the account's plan, as QuestionPresenter.submitCustomize sends them. */
    public static NewUserCustomize makePlan() throws InterruptedException {
        // Fixed answers go straight to createNewUserPlan under "home": goal 0, weight 65.0 and
        // target_weight 60.0.
        Map<String, Object> answers = new HashMap<>();
        answers.put("goal", 0);
        answers.put("weight", 65.0f);
        answers.put("target_weight", 60.0f);
        // A one-element array lets the anonymous callback, which can only capture effectively
        // final locals, hand the plan back to this method.
        final NewUserCustomize[] plan = new NewUserCustomize[1];
        ApiManager.getInstance().createNewUserPlan("home", answers, new ResponseCallback<NewUserCustomize>() {
            @Override
            public void onSucceed(int code, String msg, NewUserCustomize data) {
                plan[0] = data;
            }

            // A failure is dropped here and then shows up as the assertNotNull below failing on a
            // null plan.
            @Override
            public void onFailed(int code, String msg, Object data) {
            }
        });
        // The response reaches the callback through the main looper, so the looper must be
        // advanced before plan[0] can be set.
        idle();
        assertNotNull(plan[0]);
        return plan[0];
    }

    /** Makes the plan and opens spax://host?plan_id=... from a plain screen, as the home's card does. */
    public static <T extends Activity> T open(String host, Class<T> type, List<ActivityController<?>> controllers)
            throws InterruptedException {
        NewUserCustomize plan = makePlan();
        // setup runs create, start and resume, so the router gets a live Activity to start from.
        ActivityController<Activity> from = Robolectric.buildActivity(Activity.class).setup();
        // The controller is registered before anything can fail, so the caller's teardown still
        // destroys it.
        controllers.add(from);
        SchemeRouter2.skipTo(from.get(), "spax://" + host + "?plan_id=" + plan.getId() + "&source=homepage", "首页");
        // Robolectric records started intents instead of launching them; if the router started
        // nothing this is null, and the next line throws a NullPointerException.
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building the page from the router's own intent keeps the plan_id and source it carries.
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        controllers.add(page);
        // This lets the page's own backend calls finish before the caller inspects it.
        idle();
        return page.get();
    }

    /**
     * Each of the twenty rounds advances the paused main looper by 100 ms of virtual time, 2 s in
     * all, and sleeps 20 ms of real time, so responses coming from network threads can post back
     * before the next round.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

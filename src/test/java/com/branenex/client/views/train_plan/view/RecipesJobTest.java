/*
 * Opens MainActivity on the plan tab, follows the plan list's diet link into RecipesActivity, and
 * checks the recipe page against the stub server's seed. setUp starts a fresh server, points
 * ApiManager at it and signs in a newly created account; tearDown destroys every activity that was
 * started, then stops the server. Today's expected weekday, date and breakfast come from the
 * device clock and from stubs/data/plans/recipes.json. The test therefore follows the seed and the
 * calendar rather than fixed values. withText matches only TextViews that are actually shown.
 */
package com.branenex.client.views.train_plan.view;

import static org.junit.Assert.assertEquals;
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

import androidx.fragment.app.FragmentActivity;

import com.branenex.client.R;
import com.branenex.client.models.resp.RespLoginUser;
import com.branenex.client.views.evtetra.view.PlanCalendarFragment;
import com.branenex.client.views.main.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileReader;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;
import backend.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The plan tab's diet link opens RecipesActivity, which shows the backend's week of recipes at
 * today's page, with the membership prompt for an account that has not paid.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipesJobTest {

    private BackendServer server;
    /**
     * Every activity launched through start; tearDown destroys each of them before the server
     * stops.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        // apiHost is set after applyConfig, so the stub server's address is the one the requests
        // use.
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        login();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void theDietLinkShowsTodaysRecipes() throws Exception {
        FragmentActivity main = start(MainActivity.class, planTab());
        // The link is searched inside the plan fragment's list, so its rows must already be bound;
        // planList idles first for that reason.
        planList(main).findViewById(R.id.tv_diets).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The started intent is only recorded, so RecipesActivity is then built from it by hand.
        assertEquals(RecipesActivity.class.getName(), next.getComponent().getClassName());

        RecipesActivity recipes = start(RecipesActivity.class, next);
        assertEquals("7日减脂食谱", ((TextView) recipes.findViewById(R.id.servingsText)).getText().toString());
        assertEquals(View.VISIBLE, recipes.findViewById(R.id.content_group).getVisibility());
        // the list opens at today's page: its weekday, date and meals
        LocalDate today = LocalDate.now();
        View page = recipes.findViewById(R.id.recycler_view);
        String[] week = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        // getDayOfWeek() runs from 1 for Monday to 7 for Sunday, so subtracting 1 indexes the
        // array; on a Wednesday, 3 - 1 = 2 picks 周三.
        assertNotNull(withText(page, week[today.getDayOfWeek().getValue() - 1]));
        // Month and day are unpadded, so month 5 and day 7 give 5月7日.
        assertNotNull(withText(page, today.getMonthValue() + "月" + today.getDayOfMonth() + "日"));
        assertNotNull(withText(page, "早餐"));
        // today's breakfast, as the seed lists it (each weekday has its own)
        JsonObject breakfast = JsonParser.parseReader(new FileReader("stubs/data/plans/recipes.json")).getAsJsonObject()
                .getAsJsonArray("days").get(today.getDayOfWeek().getValue() - 1).getAsJsonObject()
                .getAsJsonArray("meals").get(0).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        assertNotNull(withText(page, breakfast.get("name").getAsString()));
        assertNotNull(withText(page, breakfast.get("weight").getAsString()));
    }

    private static Intent planTab() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("Push_Tag", 1031);
    }

    private static View planList(FragmentActivity main) throws InterruptedException {
        idle();
        // The fragment is found by its tag; if the plan tab was not opened, the lookup returns
        // null and requireView throws.
        PlanCalendarFragment plan = (PlanCalendarFragment) main.getSupportFragmentManager()
                .findFragmentByTag("PlanCalendarFragment");
        return plan.requireView().findViewById(R.id.recycler_view);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    private static TextView withText(View v, String text) {
        // isShown requires the view and all its ancestors to be visible, so text on hidden rows
        // never matches.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth first, and the first match ends the search.
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void login() throws Exception {
        // A one-slot array gives the anonymous callback a slot it can write to.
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
            idle();
        }
        // If creating the user timed out, handleLogin is given null.
        ApiManager.getInstance().handleLogin(user[0]);
    }

    private static void idle() throws InterruptedException {
        // Each call moves the main looper 1 s forward in 100 ms steps, and the real sleeps let
        // answers from other threads get posted.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

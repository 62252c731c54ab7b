/*
 * Checks the lottery's rules page and a past draw's detail page, each reached from the lottery
 * home against the stub backend that setUp starts. Every screen is built through start, which
 * keeps its controller so tearDown can destroy it. Screens are opened by clicking a view on the
 * previous one and then starting the intent that click recorded. Views are read straight from each
 * activity's private binding through part and view.
 */
package com.branenex.client.views.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import backend.BackendServer;
import com.branenex.client.R;
import com.branenex.client.databinding.HeaderLotteryCurrentBinding;

/** The lottery's rules and its past draws, from the lottery home. */
@RunWith(RobolectricTestRunner.class)
public class LotteryRulesAndHistoryTest {

    private BackendServer server;
    /**
     * Every controller start builds, in start order, so tearDown can destroy them all.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh stub server serving the seed data under stubs/data, so no state
        // carries over from an earlier test.
        server = new BackendServer(new File("stubs/data")).start();
        // The config is reset and the host pointed at the stub before login runs, so every request
        // in the test goes to this server.
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
        // Login comes last, once the host and the empty token are in place.
        LotteryHomeTest.login();
    }

    @After
    public void tearDown() {
        // Walks the list backwards, so the last screen opened (the detail or rules page) is
        // destroyed before the home that started it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
        // The server stops only after every screen is destroyed, so no screen is left running
        // against a closed port.
        server.stop();
    }

    /** The home's title opens the rule page, which shows the lottery's rules as the backend gives them. */
    @Test
    public void homeTitleOpensTheRules() throws Exception {
        Activity home = home();
        view(home, "titleText").performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so each click's intent
        // is read exactly once.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LotteryRuleActivity.class.getName(), next.getComponent().getClassName());

        // The recorded intent is started by hand, because a click only records it and opens
        // nothing.
        Activity rules = start(LotteryRuleActivity.class, next);
        WebView page = rules.findViewById(R.id.wv_container);
        // The rules page fills its WebView through loadDataWithBaseURL, and the shadow keeps the
        // last data passed to it.
        assertEquals("完成运动获得抽奖机会", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    /** A past draw in the home's list opens its detail: not won by this account, with the draw's winner listed. */
    @Test
    public void pastDrawShowsItsWinners() throws Exception {
        Activity home = home();
        RecyclerView past = (RecyclerView) view(home, "recyclerView");
        firstRow(past).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LotteryDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 can't pass for the expected id, so the extra must really be set.
        assertEquals(600, next.getIntExtra("lotteryId", 0));
        // The default of true makes this assertion fail unless the intent carries currentLottery
        // set to false.
        assertFalse(next.getBooleanExtra("currentLottery", true));

        Activity detail = start(LotteryDetailActivity.class, next);
        assertEquals("很遗憾 您未中奖", ((TextView) view(detail, "prizeTitle")).getText().toString());
        assertEquals("2026年11月26日 20:00", ((TextView) view(detail, "prizeCount")).getText().toString());
        // The button frame is gone on a past draw's detail.
        assertEquals(View.GONE, view(detail, "buttonFrame").getVisibility());
        // the current draw's prize is offered above it
        HeaderLotteryCurrentBinding current = (HeaderLotteryCurrentBinding) part(detail, "currentHeader");
        assertEquals("跑步机", current.valueText.getText().toString());
        RecyclerView winners = (RecyclerView) view(detail, "prizeList");
        // Exactly one winner comes back for this draw.
        assertEquals(1, winners.getAdapter().getItemCount());
        View winner = firstRow(winners);
        assertEquals("周教练", ((TextView) winner.findViewById(R.id.nick_name)).getText().toString());
        assertEquals("A001", ((TextView) winner.findViewById(R.id.nameplate_value)).getText().toString());
    }

    /** The list's first row, laid out as on a phone screen (the list sits in a collapsing layout). */
    private static View firstRow(RecyclerView list) {
        // Width is fixed at 1080 while height may grow to at most 1920; without measure and layout
        // the layout manager has no rows, and findViewByPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // The result is null if the list has no row 0 after layout, and a caller's performClick
        // then fails with a NullPointerException.
        return list.getLayoutManager().findViewByPosition(0);
    }

    private Activity home() throws Exception {
        // The launcher's intent is built with true as its flag, and the home is started through
        // start like every other screen.
        return start(LotteryHomeActivity.class,
                LotteryHomeActivity.Companion.getLauncher().newIntent(RuntimeEnvironment.getApplication(), true));
    }

    /** A view of the screen's binding, by its field name. */
    private static View view(Activity a, String name) throws Exception {
        return (View) part(a, name);
    }

    private static Object part(Activity a, String name) throws Exception {
        // getDeclaredField looks only at the activity's own class, so the binding field must be
        // declared there and not in a superclass.
        java.lang.reflect.Field f = a.getClass().getDeclaredField("binding");
        // The binding field is private, so it must be made accessible before it can be read.
        f.setAccessible(true);
        Object binding = f.get(a);
        // getField finds only public fields, which is how the generated binding exposes its views;
        // an unknown name throws NoSuchFieldException and fails the test.
        return binding.getClass().getField(name).get(binding);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        // setup drives the activity through create, start and resume before the wait below.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        // Thirty rounds of LotteryHomeTest.idle give the screen's backend calls time to answer
        // before the caller reads any views.
        for (int i = 0; i < 30; i++) {
            LotteryHomeTest.idle();
        }
        return c.get();
    }
}

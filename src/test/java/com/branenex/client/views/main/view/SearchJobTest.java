/*
 * Checks the search page reached from the home tab's search box, against the stub backend.
 * openSearch starts MainActivity, waits for HomeFragment and clicks the search box to start
 * SearchActivity. submit types a keyword and fires the search action. Results are read from the
 * SearchResultFragment picked by its data argument, with index 0 for plans and 1 for courses.
 * withText finds text only among views that are shown, so both what is on screen and what is
 * hidden are checked.
 */
package com.branenex.client.views.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.branenex.client.MyApplication;
import com.branenex.client.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import app.api.ApiManager;
import app.util.PrefsUtils;
import backend.BackendServer;

/** Search: the home's search box opens the search page; a keyword lists the matching plans, then courses. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    private BackendServer server;
    private ActivityController<MainActivity> main;
    private ActivityController<SearchActivity> search;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(new File("stubs/data")).start();
        ApiManager.getInstance().applyConfig(null);
        ApiManager.apiHost = server.baseUrl();
        ApiManager.getInstance().setToken2("");
    }

    @After
    public void tearDown() {
        // The search page is destroyed before MainActivity, the screen that opened it.
        if (search != null) {
            search.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        idle();
        server.stop();
    }

    @Test
    public void keywordListsMatchingPlansThenCourses() {
        SearchActivity page = openSearch();
        submit(page, "燃脂");
        SearchResultFragment plans = result(page, 0);
        assertNotNull(withText(plans.requireView(), "21天燃脂跑"));
        // A plan that does not match the keyword must not be shown.
        assertNull(withText(plans.requireView(), "心肺提升计划"));

        ((ViewPager) page.findViewById(R.id.vp)).setCurrentItem(1);
        idle();
        SearchResultFragment courses = result(page, 1);
        assertNotNull(withText(courses.requireView(), "晚间直播燃脂"));
        assertNotNull(withText(courses.requireView(), "健身镜全身燃脂"));
        // A course that does not match the keyword must not be shown.
        assertNull(withText(courses.requireView(), "间歇跑进阶"));
        // the keyword is kept in the search history, which the start page shows again once the box is cleared
        ((EditText) page.findViewById(R.id.keywords)).setText("");
        idle();
        assertNotNull(withText(page.findViewById(R.id.group_history), "燃脂"));
    }

    /**
     * Recommendations switched on: the page opens with the hot words and recommended plans; a keyword
     * nothing matches leaves the results list hidden and says what is offered instead.
     */
    @Test
    public void recommendationsFirstAndNoMatchShowsTheEmptyState() {
        // The switch is saved before the page opens, so the search page finds it on. An existing
        // comment states that this shows hot words and recommended plans.
        PrefsUtils.put(MyApplication.getInstance(), "recommend_switch", true);
        SearchActivity page = openSearch();
        View start = page.findViewById(R.id.content);
        assertNotNull(withText(page.findViewById(R.id.group_hot), "间歇跑"));
        assertNotNull(withText(page.findViewById(R.id.group_list_0_0), "7天晨跑唤醒"));
        assertNotNull(withText(page.findViewById(R.id.group_title_list), "晨间慢跑 20 分钟"));

        submit(page, "瑜伽");
        // After a search the start content is gone.
        assertEquals(View.GONE, start.getVisibility());
        // The plans view is kept and read again after the next search, so both checks look at the
        // same fragment.
        View plans = result(page, 0).requireView();
        assertNotNull(withText(plans, "为你推荐相关计划"));
        // With no match the results list is gone while the recommendation text is shown.
        assertEquals(View.GONE, plans.findViewById(R.id.recycler_view_2).getVisibility());

        // a keyword with hits after that: the results list shows again
        submit(page, "燃脂");
        // The list is searched by itself here, and withText sees it only when shown, so the list
        // is visible again after a search with hits.
        assertNotNull(withText(plans.findViewById(R.id.recycler_view_2), "21天燃脂跑"));
    }

    private SearchActivity openSearch() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment home = null;
        // Polls up to 20 idle calls until HomeFragment is added, since its view holds the search
        // box.
        for (int i = 0; i < 20 && (home == null || !home.isAdded()); i++) {
            idle();
            home = main.get().getSupportFragmentManager().findFragmentByTag("HomeFragment");
        }
        assertNotNull(home);
        home.requireView().findViewById(R.id.image_view_4).performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        search = Robolectric.buildActivity(SearchActivity.class, open).setup();
        idle();
        return search.get();
    }

    private static void submit(SearchActivity page, String keyword) {
        // Setting the text and then firing IME_ACTION_SEARCH acts like pressing the keyboard's
        // search key after typing.
        EditText box = page.findViewById(R.id.keywords);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Gives the search request time to answer before the caller reads results.
        idle();
    }

    private static SearchResultFragment result(SearchActivity page, int index) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // The data argument marks the page index, 0 for plans and 1 for courses, and the first
            // fragment with that index is returned.
            if (f instanceof SearchResultFragment && f.getArguments().getInt("data") == index) {
                return (SearchResultFragment) f;
            }
        }
        // An AssertionError names the missing index if no fragment carries it.
        throw new AssertionError("no result page " + index);
    }

    private static TextView withText(View v, String text) {
        // isShown is false if the view or any parent is not visible, so text inside a hidden list
        // or start page is not found.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            // Searches depth first through the children, so the first match in tree order is
            // returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no visible TextView holds exactly that text.
        return null;
    }

    private static void idle() {
        for (int i = 0; i < 10; i++) {
            // Each round moves the main looper 100 ms and sleeps 20 ms of real time, for 1 second
            // of looper time per call.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

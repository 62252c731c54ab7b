/*
 * Exercises BaseModelActivity and BaseModelHomeTabFragment through minimal subclasses that inflate
 * an empty layout and count calls. One test sets up the page, switches among its loading, error
 * and empty states, adds a tab fragment into the page's content container, then presses back and
 * checks that the page's own back hook ran and the page finished.
 */
package com.branenex.client.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.branenex.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The page frame every screen and tab builds on: content, state views, back handling. */
@RunWith(RobolectricTestRunner.class)
public class BaseModelActivityTest {

    /**
     * Smallest concrete page: no presenter, an empty layout, and a counter on onBackPressedSupport
     * so the test can see back reach it.
     */
    public static class Page extends BaseModelActivity {
        int backPresses;

        @Override
        public Object newPresent() {
            return null;
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_empty;
        }

        @Override
        public void initData(Bundle savedInstanceState) {
        }

        /**
         * mErrorView and mLoadingView are the base class's state holders; this reads the
         * visibility of their root views.
         */
        int visibility(boolean error) {
            return (error ? mErrorView : mLoadingView).getView().getVisibility();
        }

        @Override
        public void onBackPressedSupport() {
            backPresses++;
            super.onBackPressedSupport();
        }
    }

    /**
     * Tab whose initData calls loadData, so adding it counts one load before onTabShow counts the
     * second.
     */
    public static class Tab extends BaseModelHomeTabFragment {
        int loads;

        @Override
        public Object newPresent() {
            return null;
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_empty;
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            loadData();
        }

        @Override
        public void loadData() {
            loads++;
        }
    }

    @Test
    public void pageShowsOneStateAtATimeAndTabsReloadWhenShown() {
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class).setup();
        Page page = controller.get();
        assertNotNull(page.findViewById(R.id.base_content));

        // Loading, then error: showing the error must hide the loading view, so only one state
        // view is visible at a time.
        page.showLoadingView();
        page.showErrorView();
        assertEquals(View.VISIBLE, page.visibility(true));
        assertEquals(View.GONE, page.visibility(false));
        // The empty state hides the error view as well.
        page.showEmptyView();
        assertEquals(View.GONE, page.visibility(true));

        Tab tab = new Tab();
        // commitNow runs the add synchronously, so the tab's view and initData exist before
        // onTabShow; loads is 1 here and 2 after it.
        page.getSupportFragmentManager().beginTransaction().add(R.id.base_content, tab).commitNow();
        tab.onTabShow();
        assertEquals(2, tab.loads);

        // The framework's onBackPressed must reach the support hook exactly once and then finish
        // the page by default.
        page.onBackPressed();
        assertEquals(1, page.backPresses);
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }
}

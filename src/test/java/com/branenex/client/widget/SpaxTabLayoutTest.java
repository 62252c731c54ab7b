/*
 * Links a SpaxTabLayout to a three-page ViewPager and checks that they stay in sync both ways:
 * clicking a tab moves the pager, and moving the pager selects the matching tab.
 */
package com.branenex.client.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpaxTabLayoutTest {

    private static final String[] TITLES = {"推荐", "跑步", "直播"};

    @Test
    public void tabsFollowThePagerAndMoveIt() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        // The adapter is minimal: each page is a plain View added to the pager and matched by
        // identity, and the titles are what the tabs show.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        SpaxTabLayout tabs = new SpaxTabLayout(context);
        tabs.setViewPager(pager);

        // The layout's first child is the tab strip, holding one TextView per page title, in page
        // order.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        assertEquals(3, strip.getChildCount());
        assertEquals("直播", ((TextView) strip.getChildAt(2)).getText().toString());

        // Clicking the third tab must both move the pager and mark that tab as selected.
        strip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, tabs.getCurrentTab());
        assertTrue(strip.getChildAt(2).isSelected());

        // Moving the pager in code must update the current tab and its selection with no tab being
        // clicked.
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getCurrentTab());
        assertTrue(strip.getChildAt(1).isSelected());
    }
}

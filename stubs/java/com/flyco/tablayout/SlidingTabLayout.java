// Stand-in for FlycoTabLayout (not served by Maven): only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A scrollable row of tabs bound to a ViewPager: the titles come from the pager's adapter (or are
 * given), a tap on a tab turns the pager, and turning the pager selects the tab. Its first child is
 * the LinearLayout holding one view per tab.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final TabRow row;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        row = new TabRow(context, false);
        addView(row.container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        row.setOnTabClick(position -> {
            if (viewPager != null) viewPager.setCurrentItem(position);
            scrollToTab(position);
        });
    }

    public void setViewPager(ViewPager vp) {
        // In this stub a null pager fails here with a NullPointerException; the library throws
        // IllegalStateException for it, as it does for a null adapter.
        PagerAdapter adapter = vp.getAdapter();
        if (adapter == null) throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            titles.add(title == null ? "" : title);
        }
        bind(vp, titles);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        // This stub has no check that vp is non-null or that the title count matches the pager's
        // page count; the library throws IllegalStateException in both cases.
        if (titles == null || titles.length == 0) throw new IllegalStateException("Titles can not be EMPTY !");
        bind(vp, Arrays.asList(titles));
    }

    private void bind(ViewPager vp, List<? extends CharSequence> titles) {
        viewPager = vp;
        row.setCurrentTab(vp.getCurrentItem());
        row.setTitles(titles);
        vp.removeOnPageChangeListener(pageListener);
        vp.addOnPageChangeListener(pageListener);
    }

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            row.setCurrentTab(position);
            scrollToTab(position);
        }
    };

    private void scrollToTab(int position) {
        View tab = row.container.getChildAt(position);
        if (tab != null) smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        row.setListener(listener);
    }

    public int getTabCount() {
        return row.getTabCount();
    }

    public int getCurrentTab() {
        return row.getCurrentTab();
    }

    public void setCurrentTab(int currentTab) {
        row.setCurrentTab(currentTab);
        if (viewPager != null) viewPager.setCurrentItem(currentTab);
        scrollToTab(currentTab);
    }
}

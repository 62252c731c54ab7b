/*
 * Builds one text tab per adapter page inside a horizontal LinearLayout held by the scroll view.
 * setViewPager stores the pager, registers a page listener and builds the tabs.
 * notifyDataSetChanged rebuilds them from the adapter's count and titles. Taps and swipes both end
 * in updateSelection through the pager's page selection; it recolours every tab and scrolls the
 * chosen one to the strip's left edge.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles. Tapping a tab
 * shows its page; the tab of the current page is highlighted and scrolled into view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Opaque dark grey for the selected tab; the normal colour is the same grey at alpha 0x80,
     * about half see-through.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#212121");
    private static final int NORMAL_COLOR = Color.parseColor("#80212121");

    private final LinearLayout tabsContainer;
    /**
     * Set by setViewPager; notifyDataSetChanged reads it, so it must not run before that call.
     */
    private ViewPager pager;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The adapter must exist before the tabs are built from it.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }
        });
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of the index for the click lambda.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            // setCurrentItem makes the pager call onPageSelected, which moves the highlight; the
            // click changes no colour itself.
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // A rebuild fires no page event, so the current page is highlighted here.
        updateSelection(pager.getCurrentItem());
    }

    private void updateSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        if (position >= 0 && position < tabsContainer.getChildCount()) {
            // Positions outside the tabs, such as -1 or an index past the last tab, only recolour
            // and don't scroll.
            smoothScrollTo(tabsContainer.getChildAt(position).getLeft(), 0);
        }
    }
}

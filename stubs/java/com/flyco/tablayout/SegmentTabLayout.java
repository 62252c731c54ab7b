// Stand-in for FlycoTabLayout (not served by Maven): only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.Arrays;

/** A segmented control: tabs of equal width in a rounded frame, one of them selected. */
public class SegmentTabLayout extends FrameLayout {
    private final TabRow row;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new TabRow(context, true);
        addView(row.container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        GradientDrawable frame = new GradientDrawable();
        float density = getResources().getDisplayMetrics().density;
        frame.setCornerRadius(4 * density);
        // This stub draws only a thin outline; the library also fills the selected segment with an
        // indicator colour.
        frame.setStroke((int) Math.max(1, density), TabRow.UNSELECTED_COLOR);
        setBackground(frame);
    }

    public void setTabData(String[] titles) {
        if (titles == null || titles.length == 0) throw new IllegalStateException("Titles can not be NULL or EMPTY !");
        row.setTitles(Arrays.asList(titles));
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
    }
}

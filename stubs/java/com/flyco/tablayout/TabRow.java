// Stand-in for FlycoTabLayout (not served by Maven): only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.List;

/**
 * The row of tab views that the three tab layouts share: one TextView per title, the selected one
 * bold and coloured; a tap selects the tab and tells the listener.
 */
final class TabRow {
    interface OnTabClick {
        void onTabClick(int position);
    }

    /**
     * Text colours are fixed in this stub; the library reads them from XML attributes, which these
     * layouts pass only to their superclass.
     */
    static final int SELECTED_COLOR = Color.parseColor("#333333");
    static final int UNSELECTED_COLOR = Color.parseColor("#999999");

    final LinearLayout container;
    private final boolean fillWidth;
    private int currentTab;
    private OnTabSelectListener listener;
    private OnTabClick onTabClick;

    TabRow(Context context, boolean fillWidth) {
        this.fillWidth = fillWidth;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
    }

    void setListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    void setOnTabClick(OnTabClick onTabClick) {
        this.onTabClick = onTabClick;
    }

    void setTitles(List<? extends CharSequence> titles) {
        container.removeAllViews();
        Context context = container.getContext();
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        // The library's tab layout names its title view tv_tab_title; callers look it up by that id.
        int titleId = context.getResources().getIdentifier("tv_tab_title", "id", context.getPackageName());
        for (int i = 0; i < titles.size(); i++) {
            TextView title = new TextView(context);
            if (titleId != 0) title.setId(titleId);
            title.setText(titles.get(i));
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setPadding(pad, pad / 2, pad, pad / 2);
            LinearLayout.LayoutParams lp = fillWidth
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            final int position = i;
            title.setOnClickListener(v -> click(position));
            container.addView(title, lp);
        }
        if (currentTab >= titles.size()) currentTab = 0;
        updateStyles();
    }

    private void click(int position) {
        if (position == currentTab) {
            if (listener != null) listener.onTabReselect(position);
            return;
        }
        setCurrentTab(position);
        if (onTabClick != null) onTabClick.onTabClick(position);
        if (listener != null) listener.onTabSelect(position);
    }

    int getTabCount() {
        return container.getChildCount();
    }

    int getCurrentTab() {
        return currentTab;
    }

    void setCurrentTab(int position) {
        currentTab = position;
        updateStyles();
    }

    TextView getTitleView(int position) {
        return (TextView) container.getChildAt(position);
    }

    private void updateStyles() {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            boolean selected = i == currentTab;
            child.setSelected(selected);
            if (child instanceof TextView) {
                TextView title = (TextView) child;
                title.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
                title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
    }
}

// Stand-in for FlycoTabLayout (not served by Maven): only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/** Tabs of equal width, each a title with an optional icon that follows the selection. */
public class CommonTabLayout extends FrameLayout {
    private final TabRow row;
    private final List<CustomTabEntity> entities = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new TabRow(context, true);
        addView(row.container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnTabSelectListener(null);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        if (tabEntities == null || tabEntities.isEmpty()) throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        entities.clear();
        entities.addAll(tabEntities);
        List<String> titles = new ArrayList<>();
        for (CustomTabEntity entity : tabEntities) titles.add(entity.getTabTitle());
        row.setTitles(titles);
        updateIcons();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        row.setListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                updateIcons();
                if (listener != null) listener.onTabSelect(position);
            }

            @Override
            public void onTabReselect(int position) {
                if (listener != null) listener.onTabReselect(position);
            }
        });
    }

    public int getTabCount() {
        return row.getTabCount();
    }

    public int getCurrentTab() {
        return row.getCurrentTab();
    }

    public void setCurrentTab(int currentTab) {
        row.setCurrentTab(currentTab);
        updateIcons();
    }

    private void updateIcons() {
        for (int i = 0; i < entities.size() && i < row.getTabCount(); i++) {
            CustomTabEntity entity = entities.get(i);
            int icon = i == row.getCurrentTab() ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            TextView title = row.getTitleView(i);
            // In this stub the icon is a compound drawable above the title in the same TextView;
            // the library shows it in a separate ImageView, so no icon view can be looked up here.
            title.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }
}

/*
 * Shows a home-page course section with a tab strip above a horizontal course list, where each tab
 * entry carries its own courses. On bind the tabs are rebuilt from the item's list and dividers
 * are styled on the strip. A new selection listener then swaps the adapter's data to the chosen
 * tab's courses. The adapter is created on a holder's first bind and reused on later ones; the
 * listener and adapter fields refer to the latest bind only.
 */
package com.branenex.client.ui.index_page.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.ui.index_page.adapter.TwoCourseAdapter;
import com.branenex.client.util.Empty;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 首页课程带tabs
 */
public class IndexCoursesTabsItemViewBinder extends ItemViewBinder<IndexSportBean.CourseListTabsListBean, IndexCoursesTabsItemViewBinder.ItemBinder> {

    /**
     * The listener from the latest bind; it is taken off the holder being bound before a new one
     * is made.
     */
    private TabLayout.OnTabSelectedListener listener;

    private TwoCourseAdapter indexHotAdapter;

    private Context mContext;


    public IndexCoursesTabsItemViewBinder(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View mView = inflater.inflate(R.layout.view_index_run_course_tabs_layout, parent, false);
        return new ItemBinder(mView);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, IndexSportBean.CourseListTabsListBean itemData) {
        // Without clearing, a recycled holder would keep the previous item's tabs and add the new
        // ones after them.
        holder.tab_course.removeAllTabs();

        if (!Empty.check(listener)) {
            holder.tab_course.removeOnTabSelectedListener(listener);
        }
        // The new listener is not yet attached while tabs are added, so the automatic selection of
        // the first added tab does not call onTabSelected; the list gets its first data further
        // down instead.
        for (int i = 0; i < itemData.getList().size(); i++) {
            holder.tab_course.addTab(holder.tab_course.newTab().setText(itemData.getList().get(i).getTitle()));
        }

        // The TabLayout's first child is the row holding the tab views; as a LinearLayout it can
        // draw a divider between tabs, inset by a 15dp padding.
        LinearLayout fatherLayout = (LinearLayout) holder.tab_course.getChildAt(0);
        fatherLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        Drawable drawable = mContext.getDrawable(R.drawable.efefef_divider_bg);
        fatherLayout.setDividerDrawable(drawable);
        int padding = (int) mContext.getResources().getDimension(R.dimen.dp_15);
        fatherLayout.setDividerPadding(padding);

        listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a TwoCourseAdapter is updated, and only for a tab index inside the item's
                // list; otherwise the list keeps its data.
                RecyclerView.Adapter adapter = holder.rvCourse.getAdapter();
                if (adapter instanceof TwoCourseAdapter && tab.getPosition() < itemData.getList().size()) {
                    ((TwoCourseAdapter) adapter).setList(itemData.getList().get(tab.getPosition()).getData());
                }
                // Passes the selection to the analytics SDK's auto-tracking.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };

        holder.tab_course.addOnTabSelectedListener(listener);

        holder.rvCourse.setHasFixedSize(true);
        holder.rvCourse.setNestedScrollingEnabled(false);

        // A new horizontal layout manager is set on every bind, replacing the earlier one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        holder.rvCourse.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        if (!Empty.check(itemData.getList())) {
            // The adapter is created only once per holder and reused afterwards. A later bind only
            // replaces its list, using the selected tab, and leaves the RecyclerView adapter as it
            // was.
            if (!(holder.rvCourse.getAdapter() instanceof TwoCourseAdapter)) {
                indexHotAdapter = new TwoCourseAdapter(mContext, itemData.getList().get(0).getData());
                holder.rvCourse.setAdapter(indexHotAdapter);
            } else {
                indexHotAdapter = (TwoCourseAdapter) holder.rvCourse.getAdapter();
                // After the rebuild above, the selected tab is the first one added, so the reused
                // adapter shows the first tab's courses, matching what a fresh adapter would show.
                indexHotAdapter.setList(itemData.getList().get(holder.tab_course.getSelectedTabPosition()).getData());
            }
        }

    }


    class ItemBinder extends RecyclerView.ViewHolder {

        private RecyclerView rvCourse;

        private TabLayout tab_course;

        ItemBinder(View itemView) {
            super(itemView);

            rvCourse = itemView.findViewById(R.id.rv_course);
            tab_course = itemView.findViewById(R.id.tab_course);
        }
    }
}

/*
 * Shows a tab strip of course categories above a two-column grid of courses, switches the grid's
 * data when another tab is selected, and offers a link that opens the full course list. One course
 * adapter and the selected tab index live on the binder, so every row it binds shares them. Each
 * bind loads the first tab's data into that adapter. The tab listener created in a bind reads that
 * bind's bean to find the data for the chosen tab.
 */
package app.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.branenex.client.R;
import com.branenex.client.models.pojo.PreviousCourseBean;
import com.branenex.client.views.evtetra.adapter.PreviousCourseAdapter;
import com.branenex.client.views.evtetra.view.PreviousCoursesActivity;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import app.util.EmptyUtils;

public class PreviousCourseTabsBinder extends ItemViewBinder<PreviousCourseBean.CourseListTabsListBean, PreviousCourseTabsBinder.TabsHolder> {
    private Context context;
    private PreviousCourseAdapter courseAdapter;
    /**
     * Index of the tab whose courses the shared adapter shows; binds do not reset it.
     */
    private int selectedTab = 0;

    public PreviousCourseTabsBinder(Context context) {
        this.context = context;
    }

    @Override
    public void bind(@NonNull TabsHolder holder, @NonNull final PreviousCourseBean.CourseListTabsListBean courseListTabsListBean) {

        // Listeners are cleared before the tabs are removed and added again, because adding the
        // first tab selects it and would otherwise fire a listener tied to an earlier bean.
        holder.tabLayout.clearOnTabSelectedListeners();
        holder.tabLayout.removeAllTabs();
        for (int i = 0; i < courseListTabsListBean.getList().size(); i++) {
            holder.tabLayout.addTab(holder.tabLayout.newTab().setText(courseListTabsListBean.getList().get(i).getTitle()));
        }
        // TabLayout's first child is its internal strip of tab views, a LinearLayout, so the
        // dividers set here appear between neighbouring tabs, with padding taken from the dp_15
        // dimension.
        LinearLayout linearLayout = (LinearLayout) holder.tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(context.getDrawable(R.drawable.bg_tab_divider));
        linearLayout.setDividerPadding((int)context.getResources().getDimension(R.dimen.dp_15));

        holder.recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the inner grid moves with the outer list instead of scrolling
        // on its own; fixed size lets it skip relayout when only the adapter's contents change.
        holder.recyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        holder.recyclerView.setLayoutManager(layoutManager);
        // A null or empty tab list leaves the grid without new data; otherwise the grid starts at
        // the first tab's courses.
        if (!EmptyUtils.isEmptyList(courseListTabsListBean.getList())) {
            if (courseAdapter == null) {
                courseAdapter = new PreviousCourseAdapter(context, courseListTabsListBean.getList().get(0).getData());
                // The shared adapter is attached to every holder that does not show it yet.
                holder.recyclerView.setAdapter(courseAdapter);
            } else {
                courseAdapter.setCourses(courseListTabsListBean.getList().get(0).getData());
                // The adapter is attached again only when the grid shows a different one, so a
                // grid already using the shared adapter is not reset.
                if (holder.recyclerView.getAdapter() != courseAdapter) {
                    holder.recyclerView.setAdapter(courseAdapter);
                }
            }
        }

        // Earlier listeners are cleared at the start of each bind, so only this one stays
        // attached.
        holder.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // Skips the tab already shown and any position past the end of this bean's list;
                // for example, with three tabs and tab 0 shown, choosing tab 2 sets selectedTab to
                // 2 and loads the third entry's courses.
                if (selectedTab != tab.getPosition() && courseAdapter != null) {
                    if (tab.getPosition() < courseListTabsListBean.getList().size()) {
                        selectedTab = tab.getPosition();
                        courseAdapter.setCourses(courseListTabsListBean.getList().get(tab.getPosition()).getData());
                    }
                }
                // The analytics hook runs for every selection, including the ones skipped above.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Opens the full course list screen with the binder's context.
                PreviousCoursesActivity.start(context);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

    }

    @NonNull
    @Override
    protected TabsHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_previous_tabs_layout, parent, false);
        return new TabsHolder(view);
    }

    class TabsHolder extends RecyclerView.ViewHolder {
        private TextView moreView;
        private RecyclerView recyclerView;
        private TabLayout tabLayout;

        TabsHolder(View itemView) {
            super(itemView);
            moreView = (TextView) itemView.findViewById(R.id.more);
            tabLayout = (TabLayout) itemView.findViewById(R.id.tabLayout);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }
}

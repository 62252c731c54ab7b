/*
 * Binds one collapsible card per camp week: a title from the week number, the date range, and a
 * nested vertical list of that week's courses fed by a fresh PlanWeekAdapter. The week flagged
 * isAt_this_week starts expanded and the others start collapsed. Tapping a card toggles the nested
 * list, its tag icon and its label, then reports the click to the Sensors Data auto-tracker. The
 * camp id, stage and issub flag given at construction go unchanged to every inner adapter.
 */
package com.branenex.client.ui.training.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.TrainDetailsData;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Helper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class TrainingAdapter extends RecyclerView.Adapter<TrainingAdapter.CourseViewHolder> {

    private Context context;
    /**
     * One entry per week; it must be non-null because getItemCount reads its size.
     */
    private List<TrainDetailsData.PlanWeekBean> list;
    private int campId = 0;
    private String stage;
    private boolean issub;


    public TrainingAdapter(Context context, List<TrainDetailsData.PlanWeekBean> list, int campId, String _stage, boolean _issub) {
        this.context = context;
        this.list = list;
        this.campId = campId;
        stage = _stage;
        issub = _issub;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_course_plan, null, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CourseViewHolder holder, int position) {
        // The title is "第N周", with N converted by Helper.numberToChinese; the date range is
        // wrapped in parentheses as (start-end).
        holder.tv_week_title.setText("第" + Helper.numberToChinese(list.get(position).getWeek_of_camp()) + "周");
        holder.tv_week_time.setText("(" + DateUtils.getCampDate(list.get(position).getStart_date()) + "-" + DateUtils.getCampDate(list.get(position).getEnd_date()) + ")");
        // The starting state comes only from isAt_this_week. An expanded row shows the inner list,
        // the label 收起 and an unselected tag icon; a collapsed row shows the reverse with 展开. A
        // tap's toggle is not written back to the list, so a rebound row returns to this default.
        if (list.get(position).isAt_this_week()) {
            holder.iv_week_tag.setSelected(false);
            holder.tv_week_tag.setText("收起");
            holder.rv_week.setVisibility(View.VISIBLE);
        } else {
            holder.iv_week_tag.setSelected(true);
            holder.tv_week_tag.setText("展开");
            holder.rv_week.setVisibility(View.GONE);
        }
        // A new layout manager and inner adapter are built on every bind, so a recycled holder
        // never keeps the previous week's courses.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        holder.rv_week.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        PlanWeekAdapter adapter = new PlanWeekAdapter(context,
                list.get(position).getStart_date(),
                list.get(position).getCourses(),
                stage, issub);
        holder.rv_week.setAdapter(adapter);
        // campId is passed as its decimal string, e.g. 12 becomes "12".
        adapter.setCampId(campId + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chooses from the inner list's current visibility rather than from the data, so
                // the icon state and label always match what is shown.
                if (holder.rv_week.getVisibility() == View.VISIBLE) {
                    holder.rv_week.setVisibility(View.GONE);
                    holder.iv_week_tag.setSelected(true);
                    holder.tv_week_tag.setText("展开");
                } else {
                    holder.rv_week.setVisibility(View.VISIBLE);
                    holder.iv_week_tag.setSelected(false);
                    holder.tv_week_tag.setText("收起");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CourseViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rv_week;
        private TextView tv_week_title;
        private TextView tv_week_time;
        private ImageView iv_week_tag;
        private TextView tv_week_tag;

        public CourseViewHolder(View view) {
            super(view);
            rv_week = (RecyclerView) view.findViewById(R.id.rv_week);
            tv_week_title = (TextView) view.findViewById(R.id.tv_week_title);
            tv_week_time = (TextView) view.findViewById(R.id.tv_week_time);
            iv_week_tag = (ImageView) view.findViewById(R.id.iv_week_tag);
            tv_week_tag = (TextView) view.findViewById(R.id.tv_week_tag);
            // Nested scrolling is off so the inner list does not scroll on its own inside the
            // outer list.
            rv_week.setHasFixedSize(true);
            rv_week.setNestedScrollingEnabled(false);
        }
    }

}

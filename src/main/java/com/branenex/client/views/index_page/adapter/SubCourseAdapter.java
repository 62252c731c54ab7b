/*
 * Lists booked courses, each row showing a title, a duration, an optional camp title, an info line
 * and a start time. The row then shows either a live marker or the start day. onBindViewHolder
 * joins the coach name, level and music type into one line and picks live or start-day display
 * from DateUtils.getLiveStatus. getItemCount shows at most three rows unless expanded is true. A
 * tap goes through onItemClick, which opens the course through CourseNavigator with a fixed source
 * label and records the click for Sensors.
 */
package com.branenex.client.views.index_page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import navigation.CourseNavigator;
import app.util.DateUtils;
import app.util.EmptyUtils;

public class SubCourseAdapter extends RecyclerView.Adapter<SubCourseAdapter.CourseViewHolder> {

    private Context context;
    private List<IndexSportBean.SubCourseBean> courses;
    /**
     * When false and there are three or more courses, getItemCount reports only the first three
     * rows.
     */
    private boolean expanded;

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(context)
                .inflate(R.layout.item_index_subcourse, parent, false);
        return new CourseViewHolder(contactView);
    }

    @SensorsDataInstrumented
    private void onItemClick(int position, View v) {
        // The numeric id is turned into a string for the navigator; the third argument is the
        // fixed source label for this list.
        CourseNavigator.openCourse(context, String.valueOf(courses.get(position).getId()), "运动-运动日程-已预约");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final CourseViewHolder holder, final int position) {
        holder.titleView.setText(courses.get(position).getTitle());
        // The duration in minutes gets a trailing apostrophe, so 30 is shown as 30'.
        holder.durationView.setText(courses.get(position).getMinute() + "'");

        if (EmptyUtils.isEmptyString(courses.get(position).getCamp_title())) {
            holder.campTitleView.setVisibility(View.GONE);
        } else {
            holder.campTitleView.setVisibility(View.VISIBLE);
            holder.campTitleView.setText(courses.get(position).getCamp_title());
        }

        // 动态拼接描述语
        StringBuilder builder = new StringBuilder();
        // Non-empty parts are joined with " · " in the order coach, level, music. A course with no
        // coach but with a level and a music type shows "level · music". With all three empty, the
        // line is blank.
        if (!EmptyUtils.isEmptyString(courses.get(position).getCoach_nick_name())) {
            builder.append(courses.get(position).getCoach_nick_name());
        }
        if (!EmptyUtils.isEmptyString(courses.get(position).getLevel())) {
            // Checking whether the builder is still empty stops the separator from leading the
            // line when the coach name is missing.
            if (EmptyUtils.isEmptyString(builder.toString())) {
                builder.append(courses.get(position).getLevel());
            } else {
                builder.append(" · " + courses.get(position).getLevel());
            }
        }
        if (!EmptyUtils.isEmptyString(courses.get(position).getMusic_type_title())) {
            if (EmptyUtils.isEmptyString(builder.toString())) {
                builder.append(courses.get(position).getMusic_type_title());
            } else {
                builder.append(" · " + courses.get(position).getMusic_type_title());
            }
        }

        holder.infoView.setText(builder.toString());
        holder.startTimeView.setText(DateUtils.formatStartTime(courses.get(position).getStart_time()));

        // 状态为 1 或 2 时显示直播标识，否则显示开始日期
        int status = DateUtils.getLiveStatus(courses.get(position).getStart_time(), courses.get(position).getMinute(), courses.get(position).getLive_advance_time());
        // The status comes from the start time, the length in minutes and the live advance time.
        // Values 1 and 2 show the live container and hide the status text. Any other value shows
        // the start day instead.
        if (status == 1 || status == 2) {
            holder.container.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
        } else {
            holder.statusView.setText(DateUtils.formatStartDay(courses.get(position).getStart_time()));
            holder.container.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.VISIBLE);
        }

        // The lambda captures the bound position, so a click always opens the course that was at
        // that index when the row was bound.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }


    @Override
    public int getItemCount() {
        // With 5 courses, the count is 3 while collapsed and 5 when expanded. With 2 courses, it
        // is 2 either way.
        if (courses.size() >= 3) {
            if (expanded) {
                return courses.size();
            } else {
                return 3;
            }
        } else {
            return courses.size();
        }
    }

    class CourseViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private TextView durationView, titleView, infoView, startTimeView, statusView, campTitleView;

        public CourseViewHolder(View view) {
            super(view);
            durationView = view.findViewById(R.id.tv_time);
            titleView = view.findViewById(R.id.tv_course_title);
            infoView = view.findViewById(R.id.iv_coach_info);
            startTimeView = view.findViewById(R.id.tv_start_time);
            statusView = view.findViewById(R.id.tv_status);
            campTitleView = view.findViewById(R.id.tv_camp_title);
            container = view.findViewById(R.id.live_container);
        }
    }
}

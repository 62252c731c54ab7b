/*
 * Lists a coach's latest courses, each row showing date, time, length, title and a tag line. Two
 * row types exist, chosen from the list as a whole: an empty or missing list yields one
 * placeholder row, and otherwise every row is a course row. Tapping a course row opens it through
 * CourseNavigator by its id.
 */
package com.branenex.client.views.coach;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.CoachDetailData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import navigation.CourseNavigator;

import app.util.DateUtils;
import app.util.EmptyUtils;

public class CoachLatelyCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CoachDetailData.LatestCoursesBean> courses;
    private Context context;
    /**
     * The two view-type codes link getItemViewType to onCreateViewHolder; they only need to
     * differ.
     */
    private final int emptyViewType = 1;
    private final int courseViewType = 2;
    public CoachLatelyCourseAdapter(List<CoachDetailData.LatestCoursesBean> courses, Context context) {
        this.courses = courses;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView dateView;
        private TextView minuteView;
        private TextView timeView;
        private TextView tagsView;
        private TextView titleView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.coach_course_date);
            minuteView = itemView.findViewById(R.id.coach_course_minute);
            timeView = itemView.findViewById(R.id.coach_course_time);
            tagsView = itemView.findViewById(R.id.coach_course_tag);
            titleView = itemView.findViewById(R.id.coach_course_name);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @SensorsDataInstrumented
    private void onCourseClick(int position, View view) {
        // The course id goes out as a String, together with a fixed source label for the opened
        // course.
        CourseNavigator.openCourse(context, String.valueOf(courses.get(position).getId()), "教练页");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getItemCount() {
        // an empty list still shows one placeholder row
        return EmptyUtils.isEmptyList(courses) ? 1 : courses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type ignores position. When the list is empty the single row from getItemCount gets
        // the placeholder type, and otherwise every row gets the course type.
        return EmptyUtils.isEmptyList(courses) ? emptyViewType : courseViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The placeholder holder fails this check, so nothing is bound for it. That also keeps
        // courses.get(0) from running on an empty list.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (CoachLatelyCourseAdapter.ViewHolder) holder;
            viewHolder.dateView.setText(DateUtils.formatDate(courses.get(position).getStart_time()));
            viewHolder.timeView.setText(DateUtils.formatTime(courses.get(position).getStart_time()));
            // Minutes get a trailing apostrophe; 45 shows as "45'".
            viewHolder.minuteView.setText(courses.get(position).getMinute() + "'");
            viewHolder.titleView.setText(courses.get(position).getTitle());
            // The tag line joins level description, category title and music type title with " ·
            // ", skipping any that are null or empty. The separator is added only if text already
            // exists. Level "Beginner", no category and music "Pop" gives "Beginner · Pop"; none
            // present gives "".
            StringBuilder sb = new StringBuilder();
            if (!EmptyUtils.isNull(courses.get(position).getLevel()) &&
                    !EmptyUtils.isEmptyString(courses.get(position).getLevel().getDescription())) {
                sb.append(courses.get(position).getLevel().getDescription());
            }
            if (!EmptyUtils.isNull(courses.get(position).getCategory()) && !EmptyUtils.isEmptyString(courses.get(position).getCategory().getTitle())) {
                if (!EmptyUtils.isEmptyString(sb.toString())) {
                    sb.append(" · ");
                }
                sb.append(courses.get(position).getCategory().getTitle());
            }
            if (!EmptyUtils.isNull(courses.get(position).getMusic_type()) &&  !EmptyUtils.isEmptyString(courses.get(position).getMusic_type().getTitle())) {
                if (!EmptyUtils.isEmptyString(sb.toString())) {
                    sb.append(" · ");
                }
                sb.append(courses.get(position).getMusic_type().getTitle());
            }
            viewHolder.tagsView.setText(sb.toString());
            // The lambda captures the bind-time position, which onCourseClick uses to look up the
            // course id.
            holder.itemView.setOnClickListener(view -> onCourseClick(position, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than the course type, which here can only be the placeholder type,
        // inflates the empty-row layout.
        if (viewType == courseViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.coach_lately_course_item, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.coach_lately_course_empty_item, parent, false);
            return new EmptyViewHolder(view);
        }
    }
}

/*
 * Shows a plan's courses as a vertical list, using the same item layout id as the course rows of
 * ExpandablePlanCourseSection. Each row has day or date text, a status badge or lock icon when the
 * plan is dated, and a tap that opens the course unless it is locked. The rendering rules match
 * that section, except that dated rows always show the plan date text with no same-day
 * suppression, and the date view is never hidden.
 */
package com.branenex.client.views.train_plan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.MelmeTraDetailsBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import navigation.CourseNavigator;

import app.util.AppUtil;
import app.util.ToastUtils;

public class TrainPalnVerCourseAdapter extends RecyclerView.Adapter<TrainPalnVerCourseAdapter.ViewHolder> {
    private Context context;
    private List<MelmeTraDetailsBean.CoursesBean> courses;
    /**
     * True switches rows to calendar dates with status and locking; false gives plain day numbers
     * with no status.
     */
    private boolean dated;

    public TrainPalnVerCourseAdapter(Context context, List<MelmeTraDetailsBean.CoursesBean> courses, boolean dated) {
        this.context = context;
        this.courses = courses;
        this.dated = dated;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(2131493672, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        AppUtil.loadImage(context, holder.coverView, courses.get(position).getCourse().getIcon_url(), 2131165956);
        if (dated) {
            // Dated rows always show their own date text, even when it matches the row before.
            holder.descView.setText(courses.get(position).getPlan_date_desc());
        } else {
            // Day numbers count from one, so position 2 reads 第3天.
            holder.descView.setText("第" + (position + 1) + "天");
        }

        holder.titleView.setText(courses.get(position).getCourse().getMinute() + "'" + courses.get(position).getCourse().getTitle());
        holder.infoView.setText(courses.get(position).getCourse().getCoach_nick_name() + " · " + courses.get(position).getCourse().getLevel() + " · " + courses.get(position).getCourse().getClasses());
        if (dated) {
            // Statuses 1 and 4 share the unfinished badge, whose text color comes from a raw color
            // id; 2 gets the finished badge in white; 3 shows the lock icon alone; other statuses
            // change neither view.
            if (courses.get(position).getStatus() == 1 || courses.get(position).getStatus() == 4) {
                // 未完成
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("未完成");
                holder.statusView.setBackgroundResource(2131165856);
                holder.statusView.setTextColor(context.getResources().getColor(2131034238));
                holder.checkView.setVisibility(View.GONE);
            } else if (courses.get(position).getStatus() == 2) {
                // 已完成
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("已完成");
                holder.statusView.setBackgroundResource(2131165855);
                holder.statusView.setTextColor(context.getResources().getColor(R.color.white));
                holder.checkView.setVisibility(View.GONE);
            } else if (courses.get(position).getStatus() == 3) {
                // 未解锁
                holder.statusView.setVisibility(View.GONE);
                holder.checkView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.statusView.setVisibility(View.GONE);
            holder.checkView.setVisibility(View.GONE);
        }

        // The listener keeps the position passed to this bind and looks the course up again when
        // the row is tapped.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    @SensorsDataInstrumented
    private void onItemClick(int position, View v) {
        // A course is locked only for status 3 on a dated plan. Otherwise it opens by its id as a
        // string, with a fixed source label.
        if (courses.get(position).getStatus() == 3 && dated) {
            // 锁
            ToastUtils.show(context, "课程还未解锁");
        } else {
            CourseNavigator.openCourse(context, String.valueOf(courses.get(position).getCourse().getId()), "训练计划");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * Holds the six row views, found once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView descView;
        private TextView infoView;
        private TextView statusView;
        private ImageView checkView;
        private ImageLoaderView coverView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleView);
            descView = itemView.findViewById(R.id.descView);
            infoView = itemView.findViewById(R.id.infoView);
            statusView = itemView.findViewById(R.id.statusView);
            checkView = itemView.findViewById(R.id.checkView);
            coverView = itemView.findViewById(R.id.coverView);
        }
    }
}

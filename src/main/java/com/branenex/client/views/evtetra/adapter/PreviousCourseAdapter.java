/*
 * Shows past courses as cards, each with a duration-prefixed title, an icon and a joined info
 * line, and opens the course on tap. onBindViewHolder builds the info line from whichever of coach
 * name, level and classes are non-empty. setCourses replaces the list only when
 * EmptyUtils.isEmptyList reports it non-empty; otherwise the current courses stay on screen.
 */
package com.branenex.client.views.evtetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtil;
import app.util.EmptyUtils;

import com.branenex.client.R;
import com.branenex.client.models.pojo.PreviousCourseBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

import navigation.CourseNavigator;

public class PreviousCourseAdapter extends RecyclerView.Adapter<PreviousCourseAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; getItemCount and every bind read this list directly.
     */
    private List<PreviousCourseBean.CourseBean> courses;

    public PreviousCourseAdapter(Context context, List<PreviousCourseBean.CourseBean> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493609, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The first two items form the top row and get no top padding
        if (position == 0 || position == 1) {
            // Both branches set the padding, so a recycled holder moving between the top row and
            // later rows does not keep the wrong top padding.
            holder.container.setPadding(0, 0, 0, 0);
        } else {
            holder.container.setPadding(0, (int) context.getResources().getDimension(2131099916), 0, 0);
        }
        // Minutes and title are joined with an apostrophe; for example, 15 and "Core" give
        // "15'Core".
        holder.titleText.setText(courses.get(position).getMinute() + "'" + courses.get(position).getTitle());
        AppUtil.loadImage(context, holder.icon, courses.get(position).getIcon_url(), 2131165956);
        // Each part is added only when non-empty, and " · " is placed only if something already
        // precedes it. For example, coach "A", an empty level and classes "B" give "A · B", and
        // all three empty give an empty line.
        StringBuilder stringBuilder = new StringBuilder();
        if (!EmptyUtils.isEmptyString(courses.get(position).getCoach_nick_name())) {
            stringBuilder.append(courses.get(position).getCoach_nick_name());
        }
        if (!EmptyUtils.isEmptyString(courses.get(position).getLevel())) {
            if (!EmptyUtils.isEmptyString(stringBuilder.toString())) {
                stringBuilder.append(" · ");
            }
            stringBuilder.append(courses.get(position).getLevel());
        }
        if (!EmptyUtils.isEmptyString(courses.get(position).getClasses())) {
            if (!EmptyUtils.isEmptyString(stringBuilder.toString())) {
                stringBuilder.append(" · ");
            }
            stringBuilder.append(courses.get(position).getClasses());
        }
        holder.infoText.setText(stringBuilder.toString());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the course by its id converted to a string, with an empty second argument;
                // the position is the one captured at bind time.
                CourseNavigator.openCourse(context, String.valueOf(courses.get(position).getId()), "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    public void setCourses(List<PreviousCourseBean.CourseBean> courses) {
        if (!EmptyUtils.isEmptyList(courses)) {
            this.courses = courses;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private ImageLoaderView icon;
        private TextView infoText;
        private LinearLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            icon = itemView.findViewById(R.id.iv_icon);
            container = itemView.findViewById(R.id.container);
            infoText = itemView.findViewById(R.id.tv_info);
        }
    }
}

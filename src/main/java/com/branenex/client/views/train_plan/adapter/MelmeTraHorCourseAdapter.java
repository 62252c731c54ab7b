/*
 * Binds a plan group's courses into a horizontal strip of cards, each showing a cover, a title and
 * an info line. Rows are display-only and set no click handling. MelmeTraUnsignUpAdapter creates
 * one of these for each group row, passing that group's course list.
 */
package com.branenex.client.views.train_plan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.MelmeTraDetailsBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

import app.util.AppUtil;

public class MelmeTraHorCourseAdapter extends RecyclerView.Adapter<MelmeTraHorCourseAdapter.ViewHolder> {
    private Context context;
    private List<MelmeTraDetailsBean.CoursesBean> courses;

    public MelmeTraHorCourseAdapter(Context context, List<MelmeTraDetailsBean.CoursesBean> courses) {
        this.context = context;
        this.courses = courses;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(2131493664, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppUtil.loadImage(context, holder.coverView, courses.get(position).getCourse().getIcon_url(), 2131165956);
        // The title joins the minute count and the title with an apostrophe, as in 45'Stretch. The
        // info line joins the coach nickname, the level and the music type title with middle dots.
        holder.titleView.setText(courses.get(position).getCourse().getMinute() + "'" + courses.get(position).getCourse().getTitle());
        holder.infoView.setText(courses.get(position).getCourse().getCoach_nick_name()
                + " · " + courses.get(position).getCourse().getLevel()
                + " · " + courses.get(position).getCourse().getMusic_type_title());
    }

    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor, which this adapter never replaces.
        return courses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView coverView;
        private TextView titleView;
        private TextView infoView;

        public ViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.coverView);
            infoView = itemView.findViewById(R.id.courseInfoView);
            titleView = itemView.findViewById(R.id.courseTitleView);
        }
    }
}

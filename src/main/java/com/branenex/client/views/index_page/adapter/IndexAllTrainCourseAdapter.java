/*
 * Binds course entries to rows. Each row shows an icon, a title prefixed with the course's
 * minutes, and a detail line joining coach nickname, level and music type with " · ". No click
 * handling is attached to the rows.
 */
package com.branenex.client.views.index_page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

import app.util.AppUtil;

public class IndexAllTrainCourseAdapter extends RecyclerView.Adapter<IndexAllTrainCourseAdapter.ViewHolder> {
    private Context context;
    private List<IndexSportBean.AllMelmeTraBean.CoursesBean> courses;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(2131493504, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Loads the course icon URL, with the given drawable resource as the placeholder.
        AppUtil.loadImage(context, holder.icon, courses.get(position).getIcon_url(),
                2131165956);
        // The minute count and title are joined by an apostrophe, e.g. minute 15 and title T gives
        // "15'T".
        holder.titleText.setText(courses.get(position).getMinute()
                + "'" + courses.get(position).getTitle());
        // Concatenates the three fields in a fixed order; a null field would appear as the text
        // "null".
        holder.detailText.setText(courses.get(position).getCoach_nick_name() +
                " · " + courses.get(position).getLevel() +
                " · " + courses.get(position).getMusic_type_title());
    }

    @Override
    public int getItemCount() {
        // The course list must be non-null since its size is read directly.
        return courses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView detailText;
        private TextView titleText;
        private ImageLoaderView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            detailText = itemView.findViewById(2131300356);
            titleText = itemView.findViewById(2131300856);
            icon = itemView.findViewById(2131297779);
        }
    }
}

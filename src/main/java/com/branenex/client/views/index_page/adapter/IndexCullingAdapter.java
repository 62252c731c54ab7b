/*
 * Shows featured plan cards with a thumbnail, title and a weeks/courses/level summary. Tapping a
 * card launches the plan detail activity for its plan id. The first card gets a 16dp left inset,
 * and every card gets 8dp right padding converted with AppHelper.dpToPx.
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
import com.branenex.client.views.train_plan.view.MelmeTraDetailActivity;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

import app.util.AppHelper;
import app.util.AppUtil;

public class IndexCullingAdapter extends RecyclerView.Adapter<IndexCullingAdapter.ViewHolder> {
    private Context context;
    private List<IndexSportBean.PlanCullingBean> plans;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(2131493509, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both branches set padding on every bind, so a recycled holder moved away from position 0
        // loses its left inset.
        if (position == 0) {
            holder.root.setPadding(AppHelper.dpToPx(16.0F), 0, AppHelper.dpToPx(8.0F), 0);
        } else {
            holder.root.setPadding(0, 0, AppHelper.dpToPx(8.0F), 0);
        }
        AppUtil.loadImage(context, holder.thumbnail, plans.get(position).getThumbnails(),
                2131166436);
        holder.title.setText(plans.get(position).getTitle());
        // Weeks come from integer division of week_period_day by 7. For example, 56 days, 24
        // courses and level L give "8周 · 24节 · L", while 20 days shows as 2 weeks.
        holder.infoText.setText(plans.get(position).getWeek_period_day() / 7 + "周 · " +
                plans.get(position).getCourse_count() + "节 · " +
                plans.get(position).getLevel());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the plan id as a string, "0" as the user plan id, a fixed source label
                // and a true flag.
                MelmeTraDetailActivity.Companion.launch(context, String.valueOf(plans.get(position).getPlan_id()),
                        "0", "首页-训练计划", true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The plan list must be non-null since its size is read directly.
        return plans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView thumbnail;
        private TextView title;
        private TextView infoText;
        private ViewGroup root;
        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(2131299680);
            title = itemView.findViewById(2131300856);
            infoText = itemView.findViewById(2131300356);
            root = itemView.findViewById(2131299480);
        }
    }
}

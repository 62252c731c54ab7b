/*
 * Lists a training plan's groups as rows, each with the group title and its own horizontal
 * RecyclerView of courses backed by a fresh MelmeTraHorCourseAdapter. A divider separates the rows
 * and is hidden after the last one.
 */
package com.branenex.client.views.train_plan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.MelmeTraDetailsBean;

import java.util.List;

public class MelmeTraUnsignUpAdapter extends RecyclerView.Adapter<MelmeTraUnsignUpAdapter.ViewHolder> {
    private Context context;
    private List<MelmeTraDetailsBean.PlanBean> plans;

    public MelmeTraUnsignUpAdapter(Context context, List<MelmeTraDetailsBean.PlanBean> plans) {
        this.context = context;
        this.plans = plans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(2131493668, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the last row hides its divider; with 3 plans, rows 0 and 1 show it and row 2 does
        // not. Both branches set visibility because holders are reused across positions.
        if (position == plans.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.titleView.setText(plans.get(position).getGroup());
        // Every bind builds a new horizontal layout manager and course adapter for the nested
        // list, so a reused holder shows the courses of its current group.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        holder.coursesList.setLayoutManager(manager);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        MelmeTraHorCourseAdapter adapter = new MelmeTraHorCourseAdapter(context, plans.get(position).getCourses());
        holder.coursesList.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RecyclerView coursesList;
        private View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleView);
            coursesList = itemView.findViewById(R.id.coursesList);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}

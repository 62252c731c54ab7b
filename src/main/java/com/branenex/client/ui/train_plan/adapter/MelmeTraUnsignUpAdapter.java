/*
 * Shows the groups of a training plan, one per row, each with a title, a horizontal list of that
 * group's courses and a divider line. Every bind builds a fresh horizontal LinearLayoutManager and
 * a MelmeTraHorCourseAdapter over the group's course list. As a result, the nested list always
 * matches the group at that position.
 */
package com.branenex.client.ui.train_plan.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.MelmeTraDetailsBean;

import java.util.List;

public class MelmeTraUnsignUpAdapter extends RecyclerView.Adapter<MelmeTraUnsignUpAdapter.ViewHolder> {
    private Context mContext;
    private List<MelmeTraDetailsBean.PlanBean> list;

    public MelmeTraUnsignUpAdapter(Context mContext, List<MelmeTraDetailsBean.PlanBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MelmeTraUnsignUpAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_train_plan_unsignup_layout,parent,false);
        MelmeTraUnsignUpAdapter.ViewHolder viewHolder = new MelmeTraUnsignUpAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MelmeTraUnsignUpAdapter.ViewHolder holder, int position) {
        // The divider is hidden only on the last row: with 3 groups, positions 0 and 1 show it and
        // position 2 hides it. The else branch is needed because holders are recycled. A holder
        // that last showed the final row would otherwise keep its line hidden.
        if(position==list.size()-1){
            holder.view_line.setVisibility(View.GONE);
        }else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        holder.tv_title.setText(list.get(position).getGroup());
        // A new manager is created on each bind, and its orientation is set to horizontal so the
        // group's courses scroll sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        holder.rv_course.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The inner adapter is rebuilt from the group's own course list each time the row is
        // bound.
        MelmeTraHorCourseAdapter melmeTraHorCourseAdapter = new MelmeTraHorCourseAdapter(mContext,list.get(position).getCourses());
        holder.rv_course.setAdapter(melmeTraHorCourseAdapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the title, the inner RecyclerView and the divider view of each row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_title;
        private RecyclerView rv_course;
        private View view_line;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            rv_course = (RecyclerView) itemView.findViewById(R.id.rv_course);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }
}

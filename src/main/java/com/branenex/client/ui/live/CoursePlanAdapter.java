/*
 * Lists a course plan as a table. Row 0 is a fixed header with the column titles, and each later
 * row shows one CourseSection's duration, title and suggested speed. Because the header takes a
 * row, getItemCount adds one to the list size and binding reads section position - 1. An empty
 * list still shows the header.
 */
package com.branenex.client.ui.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.CourseSection;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CoursePlanAdapter extends RecyclerView.Adapter<CoursePlanAdapter.ViewHolder> {
    private Context mContext;
    private List<CourseSection> list ;

    public CoursePlanAdapter(List<CourseSection> list, Context context) {
        this.list = list;
        this.mContext=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_course_plan_layout, parent, false);

        return new ViewHolder(view);
    }

    // position 0 is the header row; data rows are shifted by one
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every style property is set in both branches because holders are recycled: a holder that
        // last showed the header must be reset to the smaller grey row style, and the reverse.
        if(position==0){
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.tv_speed.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.tv_speed.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            holder.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            holder.tv_time.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            holder.tv_time.setText("时间");
            holder.tv_content.setText("内容");
            holder.tv_speed.setText("建议速度");
        }else {
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            holder.tv_content.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            holder.tv_speed.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            holder.tv_speed.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            holder.tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            holder.tv_time.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            
            // Duration is end minus start in seconds, truncated to whole minutes: start 0 and end
            // 330 give 5min.
            holder.tv_time.setText(TimeUnit.SECONDS.toMinutes(list.get(position -1).getEndTime()-list.get(position -1).getStartTime())+"min");
            holder.tv_content.setText(list.get(position -1).getTitle());
            // A speed below its maximum prints as a range, so 6 and 8 give "6-8"; an equal or
            // higher speed prints alone, so 8 and 8 give "8".
            if(list.get(position -1).getSpeed()<list.get(position -1).getSpeed_max()){
                holder.tv_speed.setText(list.get(position -1).getSpeed()+"-"+list.get(position -1).getSpeed_max());
            }else {
                holder.tv_speed.setText(list.get(position -1).getSpeed()+"");
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header row.
        return list.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time, tv_content, tv_speed;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_speed = itemView.findViewById(R.id.tv_speed);
        }
    }
}

/*
 * Lists the user's booked sub-courses, collapsed to three rows until expanded, and opens a
 * course's detail page on tap. Each bind sets the title, the duration, an optional camp tag, and a
 * metadata line joined with a middle dot. It also shows either a live marker or a start-time
 * description, chosen from DateUtils.getNowInterval. isShowAll affects only the count returned by
 * getItemCount.
 */
package com.branenex.client.ui.index_page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.ui.SocialJump;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Empty;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SubCourseAdapter extends RecyclerView.Adapter<SubCourseAdapter.ViewHolder> {

    private List<IndexSportBean.SubCourseBean> list;
    private Context mContext;
    /**
     * When this is false and the list holds three or more courses, only the first three are shown.
     */
    private boolean isShowAll = false;

    public SubCourseAdapter(Context mContext, List<IndexSportBean.SubCourseBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    /**
     * Only stores the flag. The caller must notify the adapter afterwards for the row count to
     * change on screen.
     */
    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sub_course_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tv_name.setText(list.get(position).getTitle());
        // Minutes are followed by an apostrophe, so 30 shows as 30'.
        holder.tv_time.setText(list.get(position).getMinute() + "\'");

        // The camp tag is hidden when its title is empty and made visible again otherwise, since a
        // recycled row may arrive with it hidden.
        if (Empty.check(list.get(position).getCamp_title())) {
            holder.tv_tag.setVisibility(View.GONE);
        } else {
            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.tv_tag.setText(list.get(position).getCamp_title());
        }

        // Coach name, level and music type are joined in that order, and the " · " separator is
        // added only when something comes before it. For example, no coach, level L2 and music Pop
        // give "L2 · Pop".
        StringBuilder sb = new StringBuilder();
        if(!Empty.check(list.get(position).getCoach_nick_name())){
            sb.append(list.get(position).getCoach_nick_name());
        }

        if(!Empty.check(list.get(position).getLevel())){
            if(Empty.check(sb.toString())){
                sb.append(list.get(position).getLevel());
            }else{
                sb.append(" · " + list.get(position).getLevel());
            }
        }


        if(!Empty.check(list.get(position).getMusic_type_title())){

            if(Empty.check(sb.toString())){
                sb.append(list.get(position).getMusic_type_title());
            }else{
                sb.append(" · " + list.get(position).getMusic_type_title());
            }
        }

        holder.tv_type.setText(sb.toString());
        holder.tv_start_time.setText(DateUtils.toDateTimeDescription4(list.get(position).getStart_time()));

        // The state is derived from the start time, the duration in minutes and the live advance
        // time.
        int state = DateUtils.getNowInterval(list.get(position).getStart_time(), list.get(position).getMinute(), list.get(position).getLive_advance_time());
        //课程直播中情况
        if(state ==1 || state == 2){
            holder.ll_live_sign.setVisibility(View.VISIBLE);
            holder.tv_state.setVisibility(View.GONE);
        }else {
            // Any state other than 1 or 2 shows a start-time description instead of the live
            // marker.
            holder.tv_state.setText(DateUtils.toDateTimeDescription3(list.get(position).getStart_time()));
            holder.ll_live_sign.setVisibility(View.GONE);
            holder.tv_state.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(v -> {
            // The course id is converted to a string and passed together with a source label for
            // the detail page.
            SocialJump.jumpCourseDetail(mContext,list.get(position).getId()+"","运动-运动日程-已预约");

            //埋点
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }

    @Override
    public int getItemCount() {
        // With 5 courses this returns 3 when collapsed and 5 when expanded. Lists shorter than 3
        // always return their own size.
        if (list.size() >= 3) {
            if (isShowAll) {
                return list.size();
            } else {
                return 3;
            }
        }
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_live_sign;
        private TextView tv_time, tv_name, tv_type, tv_start_time, tv_state, tv_tag;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_start_time = itemView.findViewById(R.id.tv_start_time);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_tag = itemView.findViewById(R.id.tv_tag);

            ll_live_sign = itemView.findViewById(R.id.ll_live_sign);

        }
    }
}

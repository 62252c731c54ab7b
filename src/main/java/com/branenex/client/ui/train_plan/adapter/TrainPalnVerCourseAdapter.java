/*
 * Lists the courses of a training plan vertically, each with a cover, a plan date text, a title
 * line, a detail line and a state area chosen by the course status. Status 1 and status 4 show a
 * button that opens CourseActivity. Status 2 shows a finished badge, and status 3 hides the button
 * and shows a lock icon. Tapping the cover opens course details for every status except 3. setList
 * swaps in a new list and redraws all rows.
 */
package com.branenex.client.ui.train_plan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.course.CourseActivity;
import com.branenex.client.models.pojo.MelmeTraDetailsBean;
import com.branenex.client.ui.SocialJump;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class TrainPalnVerCourseAdapter  extends RecyclerView.Adapter<TrainPalnVerCourseAdapter.ViewHolder> {
    private Context mContext;
    private List<MelmeTraDetailsBean.PlanBean.CoursesBean> list;

    public TrainPalnVerCourseAdapter(Context mContext, List<MelmeTraDetailsBean.PlanBean.CoursesBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged so every row rebinds. When Empty.check
     * accepts the argument, the method returns early, keeps the old list and skips the refresh.
     */
    public void setList(List<MelmeTraDetailsBean.PlanBean.CoursesBean> list) {
        if(Empty.check(list))return;
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public TrainPalnVerCourseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_train_plan_wer_course_layout,parent,false);
        TrainPalnVerCourseAdapter.ViewHolder viewHolder = new TrainPalnVerCourseAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final TrainPalnVerCourseAdapter.ViewHolder holder, final int position) {
        Helper.urlToImageView2(mContext,holder.iv_cover,list.get(position).getCourse().getIcon_url(),R.drawable.efefef_defult_bg);
        holder.tv_time.setText(list.get(position).getPlan_date_desc());
        // Uses the same title format as the horizontal cards: minute 20 and title "Yoga" give
        // "20'Yoga".
        holder.tv_title.setText(list.get(position).getCourse().getMinute()+"'"+list.get(position).getCourse().getTitle());
        holder.tv_coach.setText(list.get(position).getCourse().getCoach_nick_name()+" · "+list.get(position).getCourse().getLevel()+" · "+list.get(position).getCourse().getMusic_type_title());
        // Each branch sets the background, icon, label, text colour and lock visibility together,
        // because holders are reused across rows. A status outside 1 to 4 matches no branch and
        // leaves the views as the holder's previous row set them.
        if(list.get(position).getStatus() == 1){//可上课程
            holder.ll_state.setVisibility(View.VISIBLE);
            holder.ll_state.setBackground(mContext.getResources().getDrawable(R.drawable.ff3f5c_45_bg));
            holder.iv_state.setImageResource(R.mipmap.train_go_class_icon);
            holder.tv_state.setText("上课");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.content));
            holder.iv_locked.setVisibility(View.GONE);
        }else if(list.get(position).getStatus() == 2){//已完成
            holder.ll_state.setVisibility(View.VISIBLE);
            holder.ll_state.setBackground(mContext.getResources().getDrawable(R.drawable.bg_ccc_15_stroke));
            holder.iv_state.setImageResource(R.mipmap.train_finished_course_icon);
            holder.tv_state.setText("已完成");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_CCCCCC));
            holder.iv_locked.setVisibility(View.GONE);
        }else if(list.get(position).getStatus() == 3){//课程被锁定
            // For a locked course only visibility changes. The background and label from an
            // earlier bind stay inside the hidden state area, which cannot be tapped while it is
            // gone.
            holder.ll_state.setVisibility(View.GONE);
            holder.iv_locked.setVisibility(View.VISIBLE);
        }else if(list.get(position).getStatus() == 4){//补课
            holder.ll_state.setVisibility(View.VISIBLE);
            holder.ll_state.setBackground(mContext.getResources().getDrawable(R.drawable.ff3f5c_45_stroke));
            holder.iv_state.setImageResource(R.mipmap.train_buke_icon);
            holder.tv_state.setText("补课");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_FF3F5C));
            holder.iv_locked.setVisibility(View.GONE);
        }

        // The cover click reads the status from the list at click time, not from the state that is
        // shown.
        holder.iv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(list.get(position).getStatus() != 3){
                    // Passes the course id as a String through String.valueOf, with "训练计划" as the
                    // third argument to SocialJump.
                    SocialJump.jumpCourseDetail(mContext,String.valueOf(list.get(position).getCourse().getId()),"训练计划");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // This click decides from the label text that is shown, not from the status. It therefore
        // depends on the labels set above matching the strings compared below exactly.
        holder.ll_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty label the click is only tracked, and the method returns early.
                if(Empty.check(holder.tv_state.getText().toString())){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Only the "上课" (status 1) and "补课" (status 4) labels open CourseActivity. The
                // "已完成" label falls through to tracking alone.
                if(holder.tv_state.getText().toString().equals("上课") || holder.tv_state.getText().toString().equals("补课")){
                    Intent intent = new Intent(mContext,CourseActivity.class);
                    // Concatenating the course id with "" makes the "CourseId" extra a String: id
                    // 7 becomes "7".
                    intent.putExtra("CourseId",list.get(position).getCourse().getId()+"");
                    mContext.startActivity(intent);
                }
                // Tracking is reached on every path that does not return early.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the cover, four text views, the state container, the state icon and the lock icon,
     * found once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageLoaderView iv_cover;
        private TextView tv_time,tv_title,tv_coach,tv_state;
        private LinearLayout ll_state;
        private ImageView iv_state,iv_locked;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_coach = (TextView) itemView.findViewById(R.id.tv_coach);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            ll_state = (LinearLayout) itemView.findViewById(R.id.ll_state);
            iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
            iv_locked = (ImageView) itemView.findViewById(R.id.iv_locked);
            iv_cover = (ImageLoaderView) itemView.findViewById(R.id.iv_cover);
        }
    }
}

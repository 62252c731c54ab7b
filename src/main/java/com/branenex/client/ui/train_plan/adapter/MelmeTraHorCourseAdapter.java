/*
 * Binds the courses of one plan group into small cards, each with a cover image, a title line and
 * a detail line. These cards form the inner horizontal list inside each group row. The cards have
 * no click handling, and the adapter only reads its list by position.
 */
package com.branenex.client.ui.train_plan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.MelmeTraDetailsBean;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

public class MelmeTraHorCourseAdapter extends RecyclerView.Adapter<MelmeTraHorCourseAdapter.ViewHolder> {
    private Context mContext;
    private List<MelmeTraDetailsBean.PlanBean.CoursesBean> list;

    public MelmeTraHorCourseAdapter(Context mContext, List<MelmeTraDetailsBean.PlanBean.CoursesBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MelmeTraHorCourseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_train_plan_hor_course_layout,parent,false);
        MelmeTraHorCourseAdapter.ViewHolder viewHolder = new MelmeTraHorCourseAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MelmeTraHorCourseAdapter.ViewHolder holder, int position) {
        // Passes the cover URL to Helper along with the efefef_defult_bg drawable id.
        Helper.urlToImageView2(mContext,holder.iv_cover,list.get(position).getCourse().getIcon_url(),R.drawable.efefef_defult_bg);
        // Builds the title from the minutes, an apostrophe and the course title, with no space
        // between them: minute 20 and title "Yoga" give "20'Yoga".
        holder.tv_name.setText(list.get(position).getCourse().getMinute()+"'"+list.get(position).getCourse().getTitle());
        // Joins the coach nickname, the level and the music type title with " · ". Java string
        // concatenation writes any null part as "null".
        holder.tv_type.setText(list.get(position).getCourse().getCoach_nick_name()+" · "+list.get(position).getCourse().getLevel()+" · "+list.get(position).getCourse().getMusic_type_title());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the cover, title and detail views found once for each inflated card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageLoaderView iv_cover;
        private TextView tv_name,tv_type;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_cover = (ImageLoaderView) itemView.findViewById(R.id.iv_cover);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}

/*
 * Binds training-camp items into cards for a RecyclerView, giving the first card a fixed size and
 * a left inset. Each holder records its inflated layout params, padding and tag visibility, so
 * later binds can restore them on recycled views. The card's state text comes from the camp's
 * calc_status and whether the user has subscribed. A tap opens TrainingPlanDetailsActivity with
 * the camp id, then sends an analytics event that maps the status the same way with slightly
 * different labels.
 */
package com.branenex.client.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.ui.training.TrainingPlanDetailsActivity;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

public class IndexAllCampAdapter extends RecyclerView.Adapter<IndexAllCampAdapter.ViewHolder> {
    private Context mContext;
    private List<IndexSportBean.CampListBean> list;
    /**
     * Built once and shared by every first-position card; sized from the dp_295 and dp_192
     * dimensions.
     */
    private ViewGroup.LayoutParams lp;

    public IndexAllCampAdapter(Context context, List<IndexSportBean.CampListBean> list) {
        this.mContext = context;
        this.list = list;
        // getDimension returns pixels as a float, which is cut to an int here, e.g. 295.5 becomes
        // 295.
        lp = new LinearLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.dp_295),
                (int)context.getResources().getDimension(R.dimen.dp_192));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_all_training_camp_layout,parent,false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Holders are recycled, so other positions get the holder's inflated layout and padding back.
        if(position == 0){
            holder.rl_parent.setLayoutParams(lp);
            // Only the left side is inset; top, right and bottom padding become 0 for the first
            // card.
            holder.rl_parent.setPadding((int)mContext.getResources().getDimension(R.dimen.dp_15),0,0,0);
        }else {
            holder.rl_parent.setLayoutParams(holder.defaultLp);
            holder.rl_parent.setPadding(holder.defaultPadding[0],holder.defaultPadding[1],
                    holder.defaultPadding[2],holder.defaultPadding[3]);
        }

        Helper.urlToImageView2(mContext,holder.simpleDraweeView,
                list.get(position).getThumbnails(), R.drawable.imageview_defult_bg);
        // The title reads issue number, then the title, e.g. issue 3 gives "第3期  " followed by the
        // title.
        holder.tv_name.setText("第"+list.get(position).getIssue_no()+"期  "+list.get(position).getTitle());
        //时间+人数+完成人数
        if("enter".equals(list.get(position).getCalc_status())){
            holder.tv_partin_num.setText(DateUtils.toDateTimeDescription7(list.get(position).getStart_time(),list.get(position).getEnd_time())
                    +"  "+list.get(position).getInvolvement_count()+"人已参加");
        }else {
            holder.tv_partin_num.setText(DateUtils.toDateTimeDescription7(list.get(position).getStart_time(),list.get(position).getEnd_time())
                    +"  "+list.get(position).getInvolvement_count()+"人已参加/"+list.get(position).getFinish_count()+"人完成");
        }
        // getCoach() must return non-null for every item, or binding fails on the avatar and again
        // on the nickname.
        Helper.urlToImageView2(mContext,holder.iv_headview,
                list.get(position).getCoach().getAvatar(), R.mipmap.default_photo);
        holder.tv_coach.setText(list.get(position).getCoach().getNick_name()+"老师全程带队");
        // Concatenating with "" turns the number into text, because setText(int) would treat the
        // number as a string resource id.
        holder.tv_index_duration_value.setText(""+list.get(position).getDuration_days());
        holder.tv_index_trian_value.setText(""+list.get(position).getTraining_days());
        holder.tv_index_limit_value.setText(""+list.get(position).getLimit_member());

        // The tag starts from its inflated visibility on each bind; unmatched statuses still leave
        // the previous state text.
        holder.iv_tag.setVisibility(holder.defaultTagVisibility);
        // Subscribed and unsubscribed camps map the same three status groups to different labels;
        // only "enter" shows the tag image.
        if(!list.get(position).isIs_subscribe()) {

            if ("enter".equals(list.get(position).getCalc_status())) {
                holder.tv_state.setText("报名中");
                holder.iv_tag.setVisibility(View.VISIBLE);
            } else if ("underway".equals(list.get(position).getCalc_status())) {
                holder.tv_state.setText("已开始");
            } else if ("summing".equals(list.get(position).getCalc_status())||"out".equals(list.get(position).getCalc_status())) {
                holder.tv_state.setText("已结束");
            }
        }else {
            if ("enter".equals(list.get(position).getCalc_status())) {
                holder.tv_state.setText("已报名");
                holder.iv_tag.setVisibility(View.VISIBLE);
            } else if ("underway".equals(list.get(position).getCalc_status())) {
                holder.tv_state.setText("训练中");
            } else if ("summing".equals(list.get(position).getCalc_status())||"out".equals(list.get(position).getCalc_status())) {
                holder.tv_state.setText("已完成");
            }
        }

        // A new listener is set on each bind, so a recycled view always opens the camp last bound
        // to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // TrainingPlanDetailsActivity receives the camp's id under the key "CampId".
                bundle.putInt("CampId",list.get(position).getId());
                Intent intent = new Intent();
                intent.setClass(mContext, TrainingPlanDetailsActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                //埋点
                buryingPointOfView(list.get(position));

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Ids and day counts are stored as strings; a status outside the handled values adds no
     * camp_status_check key at all.
     */
    private void buryingPointOfView(IndexSportBean.CampListBean bean){
        HashMap<String, Object> map = new HashMap<>();
        map.put("camp_id",""+bean.getId());
        map.put("camp_model","全部训练营卡片");
        map.put("camp_days",""+bean.getHas_been_day());
        if(!bean.isIs_subscribe()) {
            if ("enter".equals(bean.getCalc_status())) {
                // For unsubscribed camps in "enter" the event label differs from the card's text.
                map.put("camp_status_check","立即报名");
            } else if ("underway".equals(bean.getCalc_status())) {
                map.put("camp_status_check","已开始");
            } else if ("summing".equals(bean.getCalc_status())||"out".equals(bean.getCalc_status())) {
                map.put("camp_status_check","已结束");
            }
        }else {
            if ("enter".equals(bean.getCalc_status())) {
                map.put("camp_status_check","已报名");
            } else if ("underway".equals(bean.getCalc_status())) {
                map.put("camp_status_check","训练中");
            } else if ("summing".equals(bean.getCalc_status())||"out".equals(bean.getCalc_status())) {
                map.put("camp_status_check","已完成");
            }
        }

        // The event is always "camp_all_click"; camp_model fixes the source as the all-camps card
        // list.
        SensorsDataUtil.getInstance().trackWithPublicData("camp_all_click",map);
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null; it is read directly with no copy or
        // null check.
        return list.size();
    }

    /**
     * Besides finding the views, the constructor records the row's inflated layout params, padding
     * and tag visibility so onBindViewHolder can restore them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView simpleDraweeView;
        private ImageLoaderView iv_headview;
        private ImageView iv_tag;
        private TextView tv_name;
        private TextView tv_partin_num;
        private TextView tv_coach;
        private TextView tv_state;

        private TextView tv_index_duration_value;
        private TextView tv_index_trian_value;
        private TextView tv_index_limit_value;
        private LinearLayout rl_parent;
        private ViewGroup.LayoutParams defaultLp;
        private int[] defaultPadding;
        private int defaultTagVisibility;
        public ViewHolder(final View itemView) {
            super(itemView);
            //绑定控件id
            simpleDraweeView = (ImageLoaderView) itemView.findViewById(R.id.sd_bg);
            iv_headview = (ImageLoaderView) itemView.findViewById(R.id.iv_headview);
            iv_tag = (ImageView)itemView.findViewById(R.id.iv_tag);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_partin_num =  (TextView) itemView.findViewById(R.id.tv_partin_num);
            tv_coach =  (TextView) itemView.findViewById(R.id.tv_coach);
            tv_state =  (TextView) itemView.findViewById(R.id.tv_state);

            tv_index_duration_value =  (TextView) itemView.findViewById(R.id.tv_index_duration_value);
            tv_index_trian_value =  (TextView) itemView.findViewById(R.id.tv_index_trian_value);
            tv_index_limit_value =  (TextView) itemView.findViewById(R.id.tv_index_limit_value);
            rl_parent = (LinearLayout)itemView.findViewById(R.id.rl_parent);
            // This keeps the inflated params object itself, so restoring it undoes a switch to the
            // shared first-card lp.
            defaultLp = rl_parent.getLayoutParams();
            // Padding is stored in left, top, right, bottom order, the same order setPadding
            // takes.
            defaultPadding = new int[]{rl_parent.getPaddingLeft(), rl_parent.getPaddingTop(),
                    rl_parent.getPaddingRight(), rl_parent.getPaddingBottom()};
            defaultTagVisibility = iv_tag.getVisibility();
        }
    }
}

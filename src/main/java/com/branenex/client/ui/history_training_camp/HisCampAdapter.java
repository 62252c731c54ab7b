/*
 * Shows a list of training camps, one card per item. Each card binds a cover image, a category
 * badge, issue number and title, the date range with participant counts, the coach avatar and
 * name, and a status label. The status label depends on both whether the user is subscribed and
 * the item's calc status, so the same stage reads differently for subscribers. Tapping a card
 * opens the training plan details screen, passing only the camp id.
 */
package com.branenex.client.ui.history_training_camp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.HisCampData;
import com.branenex.client.ui.training.TrainingPlanDetailsActivity;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class HisCampAdapter extends RecyclerView.Adapter<HisCampAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Must hold a non-null item list; getItemCount and every bind read data.getItems() directly.
     */
    private HisCampData data;

    public HisCampAdapter(Context context, HisCampData data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public HisCampAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_his_camp_layout, parent, false);
        return new HisCampAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HisCampAdapter.ViewHolder holder, int position) {

        HisCampData.ItemsBean bean = data.getItems().get(position);

        Helper.urlToImageView2(mContext, holder.rl_bg, bean.getThumbnails(), R.drawable.imageview_defult_bg);
        // Category is matched against four fixed strings to pick a badge icon; any other value
        // sets no icon here, so the view keeps whatever drawable it already held.
        if ("燃脂营".equals(bean.getCategories())) {
            holder.iv_tag.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.jianzhi_icon));
        } else if ("新手营".equals(bean.getCategories())) {
            holder.iv_tag.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.xinshou_icon));
        } else if ("进阶营".equals(bean.getCategories())) {
            holder.iv_tag.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.jinjie_icon));
        } else if ("赛事营".equals(bean.getCategories())) {
            holder.iv_tag.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.saishi_icon));
        }
        // The issue number sits between two fixed characters, followed by two spaces and the
        // title.
        holder.tv_name.setText("第" + bean.getIssue_no() + "期" + "  " + bean.getTitle());
        // While the camp is in the "enter" status only the joined count follows the date range; in
        // every other status the finish count is appended after a slash.
        if ("enter".equals(bean.getCalc_status())) {
            holder.tv_partin.setText(DateUtils.toDateTimeDescription7(bean.getStart_time(),bean.getEnd_time()) + "  "
                    + bean.getInvolvement_count() + "人已参加");
        } else {
            holder.tv_partin.setText(DateUtils.toDateTimeDescription7(bean.getStart_time(),bean.getEnd_time()) + "  "
                    + bean.getInvolvement_count() + "人已参加" + "/" + bean.getFinish_count() + "人完成");
        }
        // Coach must be non-null here, since its avatar and nick name are read without a check;
        // R.mipmap.default_photo is the image passed as the fallback.
        Helper.urlToImageView2(mContext, holder.iv_headview, bean.getCoach().getAvatar(), R.mipmap.default_photo);
        holder.tv_coach.setText(bean.getCoach().getNick_name() + "老师全程带队");
        // Status text is a table of subscription state by calc status: "enter", "underway" and
        // "summing"/"out" each map to one label for unsubscribed users and another for subscribed
        // ones. An unrecognised status sets no text.
        if (!bean.isIs_subscribe()) {
            if ("enter".equals(bean.getCalc_status())) {
                holder.tv_state.setText("报名中");
            } else if ("underway".equals(bean.getCalc_status())){
                holder.tv_state.setText("已开始");
            } else if ("summing".equals(bean.getCalc_status()) || "out".equals(bean.getCalc_status())){
                holder.tv_state.setText("已结束");
            }
        } else {
            if ("enter".equals(bean.getCalc_status())) {
                holder.tv_state.setText("已报名");
            } else if ("underway".equals(bean.getCalc_status())){
                holder.tv_state.setText("训练中");
            } else if ("summing".equals(bean.getCalc_status()) || "out".equals(bean.getCalc_status())){
                holder.tv_state.setText("已完成");
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle carries only the camp id under the key "CampId"; bean is captured
                // from this bind, so the click uses the item bound at that time.
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putInt("CampId", bean.getId());
                intent.setClass(mContext, TrainingPlanDetailsActivity.class);
                intent.putExtras(mBundle);
                mContext.startActivity(intent);
                // Reports the click to the analytics helper after the details activity has been
                // started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.getItems().size();
    }

    /**
     * Caches the row's views once per inflation so binds avoid repeated lookups; rl_bg and
     * iv_headview are image-loading views fed through Helper.urlToImageView2.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_partin, tv_coach, tv_state;
        private ImageView iv_tag;
        private ImageLoaderView iv_headview, rl_bg;

        public ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_partin = (TextView) view.findViewById(R.id.tv_partin_num);
            tv_coach = (TextView) view.findViewById(R.id.tv_coach);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            iv_tag = (ImageView) view.findViewById(R.id.iv_tag);
            iv_headview = (ImageLoaderView) view.findViewById(R.id.iv_headview);
            rl_bg = (ImageLoaderView) view.findViewById(R.id.rl_bg);

        }
    }
}

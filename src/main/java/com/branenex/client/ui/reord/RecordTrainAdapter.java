/*
 * Binds training-plan items to cards that show a cover image, title, week count, course count and
 * level. Opening a card starts MelmeTraActivity with the plan ids. The list is the caller's own
 * object: setData and addData change it in place and refresh the view. setBean only swaps the
 * reference, so the caller must call notifyDataSetChanged afterwards.
 */
package com.branenex.client.ui.reord;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.RecordTrainBean;
import com.branenex.client.ui.train_plan.view.MelmeTraActivity;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class RecordTrainAdapter extends RecyclerView.Adapter<RecordTrainAdapter.ViewHolder>{
    private Context mContext;
    /**
     * This is the caller's list, not a copy, so setData and addData also change the caller's list.
     */
    private List<RecordTrainBean.ItemsBean> list;


    public RecordTrainAdapter(Context context, List<RecordTrainBean.ItemsBean> list){
        mContext = context;
        this.list = list;

    }

    /**
     * The argument must be a different list from the stored one. clear runs first, so passing the
     * same list would leave it empty.
     */
    public void setData(List<RecordTrainBean.ItemsBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<RecordTrainBean.ItemsBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only the reference is replaced; nothing is redrawn until notifyDataSetChanged is called, as
     * RecordTrainFragment.upDateView does.
     */
    public void setBean(List<RecordTrainBean.ItemsBean> list) {
        this.list = list;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_record_train_layout,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // 1.设置item布局距离顶部的距离
        ViewGroup.LayoutParams layoutParams = holder.ll_parent.getLayoutParams();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutParams;
        // Only the first card gets the dp_8 top margin. Every other card is set to dp_0 on
        // purpose, because recycled holders would otherwise keep an old margin.
        if (position == 0) {
            params.topMargin = (int) mContext.getResources().getDimension(R.dimen.dp_8);
        } else {
            params.topMargin = (int) mContext.getResources().getDimension(R.dimen.dp_0);
        }
        holder.ll_parent.setLayoutParams(params);
        // 2.图片及文字的处理
        Helper.urlToImageView2(mContext,holder.iv_cover, list.get(position).getThumbnails(), R.drawable.efefef_defult_bg);
        holder.tv_title.setText(list.get(position).getTitle());
        // The day value is divided by 7 before it becomes text. For an integer value, 20 days
        // shows as 2.
        holder.tv_time.setText(list.get(position).getWeek_period_day() / 7 + "");
        holder.tv_count.setText(list.get(position).getCourse_count() + "");
        holder.tv_level.setText(list.get(position).getLevel());

        // 3.item点击监听
        holder.itemView.setOnClickListener(view -> {
            // Passes the plan id, the user plan id and a fixed source label. The Sensors helper
            // call then reports the click.
            Intent intent = new Intent(mContext, MelmeTraActivity.class);
            intent.putExtra("plan_id",list.get(position).getPlan_id());
            intent.putExtra("user_plan_id",list.get(position).getUser_plan_id());
            intent.putExtra("mSourceType","往期课程");
            mContext.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once when the holder is created, so binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time, tv_title, tv_count, tv_level;
        private ImageLoaderView iv_cover;
        private LinearLayout ll_parent;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_level = itemView.findViewById(R.id.tv_level);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            ll_parent = itemView.findViewById(R.id.ll_parent);
        }
    }
}

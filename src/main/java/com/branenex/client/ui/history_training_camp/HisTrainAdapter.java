/*
 * Lists a user's past training plans. Each row shows a cover, title, date range and a coloured
 * status label, and tapping it opens the plan screen with the plan and user-plan ids. The owning
 * fragment swaps the list reference through setList and must then call notifyDataSetChanged
 * itself. The first row gets an extra top margin.
 */
package com.branenex.client.ui.history_training_camp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.HisTrainbean;
import com.branenex.client.ui.train_plan.view.MelmeTraActivity;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class HisTrainAdapter extends RecyclerView.Adapter<HisTrainAdapter.ViewHolder> {

    private Context mContext;

    /**
     * Shared by reference with the caller; the adapter only reads it through get and size, and
     * size() drives getItemCount.
     */
    private List<HisTrainbean.ItemsBean> list;

    public HisTrainAdapter(Context context, List<HisTrainbean.ItemsBean> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Only swaps the reference; nothing is redrawn until the caller notifies the adapter.
     */
    public void setList(List<HisTrainbean.ItemsBean> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_his_train_layout, parent, false);
        return new HisTrainAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Margins are set on every bind because holders are recycled. Position 0 gets a 10dp top
        // margin, and every other position is reset to 0 so a holder that previously showed the
        // first row does not keep the gap.
        RecyclerView.LayoutParams mParams = (RecyclerView.LayoutParams) holder.item.getLayoutParams();
        if (position == 0) {
            mParams.topMargin = DisplayUtils.dp2px(mContext, 10);
        } else {
            mParams.topMargin = 0;
        }
        holder.item.setLayoutParams(mParams);

        Helper.urlToImageView2(mContext, holder.iv_cover, list.get(position).getThumbnails(), R.drawable.efefef_defult_bg);
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_time.setText(DateUtils.toDateTimeDescription7(list.get(position).getStart_time(), list.get(position).getEnd_time()));
        // Status codes 0 to 4 each map to a label. Only 2 uses color_FF3F5C, and the rest use
        // color_999999; a code outside 0 to 4 sets neither text nor colour.
        if (list.get(position).getStatus() == 0) {
            holder.tv_state.setText("未完成");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        } else if (list.get(position).getStatus() == 1) {
            holder.tv_state.setText("已完成");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        } else if (list.get(position).getStatus() == 2) {
            holder.tv_state.setText("进行中");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_FF3F5C));
        } else if (list.get(position).getStatus() == 3) {
            holder.tv_state.setText("已加入");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        } else if (list.get(position).getStatus() == 4) {
            holder.tv_state.setText("已结束");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the plan screen with plan_id and user_plan_id from the item at this
                // position, and tags mSourceType with the fixed value "我的".
                Intent intent = new Intent(mContext, MelmeTraActivity.class);
                intent.putExtra("plan_id", list.get(position).getPlan_id());
                intent.putExtra("user_plan_id", list.get(position).getUser_plan_id());
                intent.putExtra("mSourceType", "我的");
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_time, tv_state;
        private ImageLoaderView iv_cover;
        /**
         * The row's LinearLayout, whose layout params onBindViewHolder adjusts for the first-row
         * margin.
         */
        private LinearLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_cover = (ImageLoaderView) itemView.findViewById(R.id.iv_cover);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            item = itemView.findViewById(R.id.item_his_train_view);
        }
    }
}

/*
 * Shows a list of coaches, each row with an avatar, a nickname and an intro text, and opens the
 * coach detail screen when a row is tapped. The adapter keeps the list it was given and reads it
 * by position on each bind and each click. The item count is the list size, so an empty list shows
 * no rows.
 */
package com.branenex.client.ui.train_plan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.MelmeTraDetailsBean;
import com.branenex.client.ui.coach.CoachDetailsActivity;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 *
 * 训练计划教练适配器
 */

public class MelmeTraCoachAdapter extends RecyclerView.Adapter<MelmeTraCoachAdapter.ViewHolder> {
    private Context mContext;
    private List<MelmeTraDetailsBean.CoachesBean> list;

    public MelmeTraCoachAdapter(Context mContext, List<MelmeTraDetailsBean.CoachesBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MelmeTraCoachAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_trian_plan_coach_layout,parent,false);
        MelmeTraCoachAdapter.ViewHolder viewHolder = new MelmeTraCoachAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MelmeTraCoachAdapter.ViewHolder holder, final int position) {
        // Passes the avatar URL to Helper together with the default_photo resource id.
        Helper.urlToImageView2(mContext, holder.iv_coach,list.get(position).getAvatar(),R.mipmap.default_photo);
        holder.tv_name.setText(list.get(position).getNick_name());
        holder.tv_desc.setText(list.get(position).getIntr());
        // A new listener is set on every bind and replaces the one from the holder's earlier row.
        // The captured position therefore matches the row that was just bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, CoachDetailsActivity.class);
                // Appending "" turns the id into a String, so the "coach_id" extra is a String: id
                // 42 becomes "42".
                intent.putExtra("coach_id",list.get(position).getId()+"");
                mContext.startActivity(intent);
                // Click tracking runs after the activity start request, on every tap.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three child views once per inflated row, so binds do not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageLoaderView iv_coach;
        private TextView tv_name,tv_desc;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            iv_coach = (ImageLoaderView) itemView.findViewById(R.id.iv_coach);
        }
    }
}

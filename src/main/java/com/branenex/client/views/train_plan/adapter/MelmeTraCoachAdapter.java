/*
 * Shows a list of coaches in a RecyclerView. onCreateViewHolder inflates one row layout, and the
 * ViewHolder looks up its avatar, nickname and intro views once. onBindViewHolder then fills those
 * views from the coach at the bound position and installs a click listener. A click opens
 * UserProfileActivity for that coach's id and then reports the click to the Sensors Data
 * auto-track helper.
 */
package com.branenex.client.views.train_plan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtil;

import com.branenex.client.R;
import com.branenex.client.models.pojo.MelmeTraDetailsBean;
import com.branenex.client.views.profile.UserProfileActivity;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Binds one row per coach, showing avatar, nickname and intro; tapping a row opens that coach's
 * profile.
 */
public class MelmeTraCoachAdapter extends RecyclerView.Adapter<MelmeTraCoachAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so getItemCount and every bind read the caller's current
     * list.
     */
    private List<MelmeTraDetailsBean.CoachesBean> coaches;
    private Context context;

    public MelmeTraCoachAdapter(Context context, List<MelmeTraDetailsBean.CoachesBean> coaches) {
        this.context = context;
        this.coaches = coaches;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
       AppUtil.loadImage(context,holder.avatarView,coaches.get(position).getAvatar(), 2131624096);
        holder.nickNameView.setText(coaches.get(position).getNick_name());
        holder.introView.setText(coaches.get(position).getIntr());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Appending "" turns whatever getId returns into the String that start expects.
                UserProfileActivity.start(context,coaches.get(position).getId()+"","8");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public MelmeTraCoachAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(2131493437,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Throws if the given list is null; an empty list shows no rows.
        return coaches.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView avatarView;
        private TextView nickNameView;
        private TextView introView;

        public ViewHolder(View itemView) {
            super(itemView);
            nickNameView = itemView.findViewById(R.id.tv_nick_name);
            introView = itemView.findViewById(R.id.tv_intro);
            avatarView = itemView.findViewById(R.id.iv_avatar);
        }
    }

}

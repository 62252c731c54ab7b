/*
 * Fills one vendor's product grid, one cell per TreadmillTypeBean.DevicesBean, showing the name,
 * the icon and, for status 2, a recent-opening badge. The expanded flag limits the visible count:
 * with three or more devices, the collapsed grid shows the first three and the expanded grid shows
 * all. setExpanded only stores the flag, so the caller must call notifyDataSetChanged afterwards
 * for the grid to change.
 */
package com.branenex.client.views.my_equipment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.TreadmillTypeBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

import app.util.AppUtil;

public class TreadmillProductAdapter extends RecyclerView.Adapter<TreadmillProductAdapter.ViewHolder> {
    private List<TreadmillTypeBean.DevicesBean> devices;
    private Context context;
    private boolean expanded = false;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public TreadmillProductAdapter(List<TreadmillTypeBean.DevicesBean>  devices, Context context) {
        this.devices = devices;
        this.context = context;
    }

    @NonNull
    @Override
    public TreadmillProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493676, parent, false);
        return new TreadmillProductAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameView.setText(devices.get(position).getName());
        AppUtil.loadImage(context, holder.iconView, devices.get(position).getIcon(), 2131165956);
        // Only status 2 gets the badge; every other status uses INVISIBLE rather than GONE, which
        // keeps the badge's space in the layout.
        if(devices.get(position).getStatus() == 2) {
            // 近期开通
            holder.badgeView.setText("(近期开通)");
            holder.badgeView.setVisibility(View.VISIBLE);
        } else {
            holder.badgeView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count at three while collapsed. Five devices give 3 collapsed and 5 expanded,
        // two devices give 2 either way, and exactly three give 3 in both states.
        if(devices.size() >= 3) {
            return expanded ? devices.size() : 3;
        } else {
            return devices.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView badgeView;
        private ImageLoaderView iconView;

        public ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.treadmill_name);
            badgeView = view.findViewById(R.id.connect_status);
            iconView = view.findViewById(R.id.device_icon);
        }
    }
}

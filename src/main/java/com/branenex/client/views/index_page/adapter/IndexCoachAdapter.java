/*
 * Lists coaches with avatar, nickname and intro. A check view marks the selected coaches.
 * Selection is read from checkedPositions, keyed by adapter position, where a position counts as
 * checked only if its entry is present and true. The last coach gets lastItemParams and all the
 * others get itemParams, reapplied on every bind.
 */
package com.branenex.client.views.index_page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.HashMap;
import java.util.List;

import app.util.AppUtil;
import app.util.EmptyUtils;

public class IndexCoachAdapter extends RecyclerView.Adapter<IndexCoachAdapter.ViewHolder> {
    private Context context;
    private List<IndexSportBean.CoachListBean> coaches;
    private LinearLayout.LayoutParams lastItemParams, itemParams;
    /**
     * Maps adapter position to a checked flag. When EmptyUtils.isNull reports it, the first-item
     * default applies instead.
     */
    private HashMap<Integer, Boolean> checkedPositions;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(2131493508, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The last-item test reapplies params on each bind, so a recycled holder never keeps the
        // last item's params.
        if (position == coaches.size() - 1) {
            holder.container.setLayoutParams(lastItemParams);
        } else {
            holder.container.setLayoutParams(itemParams);
        }
        // Without checked positions only the first coach is marked
        if (EmptyUtils.isNull(checkedPositions)) {
            if (position == 0) {
                holder.checkMark.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the check view's space in the layout.
                holder.checkMark.setVisibility(View.INVISIBLE);
            }
        } else if (checkedPositions.containsKey(position) &&
                checkedPositions.get(position)) {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkMark.setVisibility(View.INVISIBLE);
        }
        holder.nickName.setText(coaches.get(position).getNick_name());
        holder.intro.setText(coaches.get(position).getIntr());
        // Loads the avatar URL, with the given drawable resource as the placeholder.
        AppUtil.loadImage(context, holder.avatar, coaches.get(position).getAvatar(),
                2131624167);
    }

    @Override
    public int getItemCount() {
        // The coach list must be non-null since its size is read directly.
        return coaches.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView avatar;
        private TextView nickName;
        private TextView intro;
        private RelativeLayout container;
        private LinearLayout checkMark;

        public ViewHolder(View itemView) {
            super(itemView);
            intro = itemView.findViewById(2131300356);
            container = itemView.findViewById(2131299480);
            nickName = itemView.findViewById(2131300237);
            avatar = itemView.findViewById(2131297821);
            checkMark = itemView.findViewById(2131298314);
        }
    }
}

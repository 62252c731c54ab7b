/*
 * Renders one ranking entry as an avatar image in a RecyclerView list. onCreateViewHolder inflates
 * the layout, ItemBinder finds the icon view, and onBindViewHolder loads the avatar into it
 * through ImageLoaderHelper. Tapping the icon forwards the entry's user id to the listener. Taps
 * are throttled by checkClick, whose time is kept per binder instance.
 */
package com.branenex.client.playground.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.playground.bean.PlayGroundSimpleRankBean;
import com.branenex.client.widget.glide.imageload.ImageLoaderHelper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PlayGroundNewRankItemViewBinder extends ItemViewBinder<PlayGroundSimpleRankBean.SimpleRank,PlayGroundNewRankItemViewBinder.ItemBinder> {

    private Context mContext;
    private OnItemMultiClickListener mOnItemMultiClickListener;

    public PlayGroundNewRankItemViewBinder(Context context, OnItemMultiClickListener listener){
        this.mContext=context;
        this.mOnItemMultiClickListener = listener;
    }

    @Override
    protected PlayGroundNewRankItemViewBinder.ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_play_ground_new_rank, parent, false);
        return new ItemBinder(root);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, PlayGroundSimpleRankBean.SimpleRank item) {

        // Requested on each bind at normal priority, so a recycled icon is given the new entry's
        // avatar.
        ImageLoaderHelper.with(mContext)
                .load(item.getAvatar())
                .priority(Priority.NORMAL).into(holder.userIcon);

        // Uses the same event code and 800 ms throttle as the chat rows; the position is read when
        // tapped, and a negative position means the holder is no longer bound.
        holder.userIcon.setOnClickListener((v)->{
            if(holder.getAdapterPosition()>=0 && checkClick()){
                if(mOnItemMultiClickListener != null){
                    mOnItemMultiClickListener.onBaseItemMultiClick(1170,holder.getAdapterPosition(),item.getUserId());
                }
            }
            // Tracked even when the tap is throttled or no listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    class ItemBinder extends RecyclerView.ViewHolder{
        private ImageLoaderView userIcon;

        ItemBinder(View itemView) {
            super(itemView);
            userIcon = itemView.findViewById(R.id.play_ground_new_rank_icon);
        }
    }

    /**
     * Shared across all rows of this binder, so an accepted tap on one avatar blocks taps on every
     * avatar for 800 ms.
     */
    private long lastClickTime = 0;

    /**
     * Only accepted taps update lastClickTime, so rapid repeated taps can't push the window
     * forward.
     */
    private boolean checkClick() {
        if (System.currentTimeMillis() - lastClickTime < 800)
        {
            return false;
        }

        lastClickTime = System.currentTimeMillis();
        return true;
    }
}

/*
 * Binds one entry of a playground ranking list: rank number, avatar, name, score, clap count and a
 * shared description text. mPos marks one rank number as special: that row shows its background
 * image and does not accept claps. Clap and row taps are reported to the OnItemMultiClickListener
 * with a MultiTypeClickAction and the adapter position. A clap can only be added, never withdrawn.
 */
package com.branenex.client.item;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.playground.PlayGroundFragment;
import com.branenex.client.playground.bean.PlayGroundRankBean;
import com.branenex.client.widget.glide.imageload.ImageLoaderHelper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PlayGroundRankItemViewBinder extends ItemViewBinder<PlayGroundRankBean.PlayGroundRankPeopleBean, PlayGroundRankItemViewBinder.PlayGroundRankItemBinder> {

    private Context mContext;
    /**
     * Rank number to highlight, compared with getRankNum() and not with the adapter position. It
     * defaults to 0 until setPos is called.
     */
    private int mPos;
    private OnItemMultiClickListener onItemMultiClickListener;


    /**
     * Only rows bound after this call see the new value; rows already on screen keep their state
     * until they are rebound.
     */
    public void setPos(int pos) {
        mPos = pos;
    }

    public PlayGroundRankItemViewBinder(Context context, OnItemMultiClickListener onItemMultiClickListener) {
        this.mContext = context;
        this.onItemMultiClickListener = onItemMultiClickListener;
    }

    @Override
    protected PlayGroundRankItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_play_ground_rank_layout, parent, false);
        return new PlayGroundRankItemBinder(view);
    }

    @Override
    protected void onBindViewHolder(PlayGroundRankItemBinder holder, PlayGroundRankBean.PlayGroundRankPeopleBean item) {
        holder.mName.setText(item.getNickName());
        holder.mNum.setText(String.valueOf(item.getRankNum()));
        // getScore() is shown as given, with no formatting.
        holder.mDistance.setText(item.getScore());

        ImageLoaderHelper.with(mContext)
                .load(item.getAvatar())
                .priority(Priority.NORMAL)
                .into(holder.mAvatar);
        // Example: with mPos = 2, only the entry whose rank number is 2 shows mBg; every other row
        // hides it, which also clears recycled views.
        holder.mBg.setVisibility(item.getRankNum() == mPos ? View.VISIBLE : View.GONE);

        holder.mClapNum.setText(String.valueOf(item.getClapNum()));

        // Every row shows the same static text taken from PlayGroundFragment.
        holder.mDesView.setText(PlayGroundFragment.RANK_DES);


        // The progress is set directly, not animated, so a rebind lands on the end or start frame
        // without replaying the clap.
        if (item.isClap()) {
            holder.mClapAnim.setProgress(1);
            holder.mClapNum.setTextColor(Color.parseColor("#FFFF3F5C"));
        } else {
            holder.mClapAnim.setProgress(0);
            holder.mClapNum.setTextColor(Color.WHITE);
        }


        // A tap counts only when the entry is not yet clapped and is not the mPos row. There is no
        // debounce here, unlike the feed card, and the item's own clap state is not changed by
        // this code.
        holder.mClapView.setOnClickListener(view -> {
            if (!item.isClap()) {
                if (item.getRankNum() != mPos) {
                    holder.mClapAnim.playAnimation();
                    // Optimistic display: for example, a count of 7 shows 8 at once, before the
                    // listener has handled the clap.
                    holder.mClapNum.setText(String.valueOf(item.getClapNum() + 1));
                    holder.mClapNum.setTextColor(Color.parseColor("#FFFF3F5C"));
                    // A negative adapter position means the row is no longer bound. The display
                    // has already changed by then, but no event is sent.
                    if (holder.getAdapterPosition() >= 0) {
                        if (onItemMultiClickListener != null) {
                            onItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.PLAY_GROUND_RANK_ITEM_CLAP, holder.getAdapterPosition(), 0);
                        }
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // A tap anywhere on the row outside the clap view reports the entry itself.
        holder.itemView.setOnClickListener(view -> {
            if (holder.getAdapterPosition() >= 0) {
                if (onItemMultiClickListener != null) {
                    onItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.PLAY_GROUND_RANK_ITEM, holder.getAdapterPosition(), 0);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }


    class PlayGroundRankItemBinder extends RecyclerView.ViewHolder {

        private TextView mNum, mName, mDistance, mClapNum, mDesView;
        private ImageLoaderView mAvatar;
        private ImageView mBg;
        private LinearLayout mClapView;
        private LottieAnimationView mClapAnim;


        PlayGroundRankItemBinder(View itemView) {
            super(itemView);
            mNum = itemView.findViewById(R.id.play_ground_rank_num);
            mAvatar = itemView.findViewById(R.id.play_ground_rank_avatar);
            mName = itemView.findViewById(R.id.play_ground_rank_name);
            mDistance = itemView.findViewById(R.id.play_ground_rank_distance);
            mBg = itemView.findViewById(R.id.play_ground_rank_bg);
            mClapAnim = itemView.findViewById(R.id.play_ground_rank_clap_anim);
            mClapNum = itemView.findViewById(R.id.play_ground_rank_clap_count);
            mClapView = itemView.findViewById(R.id.play_ground_rank_clap_view);
            mDesView = itemView.findViewById(R.id.play_ground_rank_des);
        }
    }
}

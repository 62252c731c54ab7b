/*
 * Binds one row of the weekly ranking list: avatar, nickname, rank number, minutes, a like counter
 * with its animation and at most one membership badge. A click on the row container toggles how
 * the like looks and reports it to the OnItemMultiClickListener. A click on the avatar or nickname
 * reports the row's user id. All three share one lastClickTime, so the 800 ms throttle covers
 * every row this adapter binds. The bean is only read here, so the like state shown after a click
 * lasts until the row is bound again from the bean.
 */
package app.rank.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.ImageLoader2;
import app.launch.OneKeyLoginManager;
import app.util.FormatUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.views.rank.bean.WeekRanksBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WeekRankAdapter extends ItemViewBinder<WeekRanksBean.WeekRankBean, WeekRankAdapter.WeekRankViewHolder> {
    /**
     * Used for image loading and for the login check before a like.
     */
    private Context context;
    private OnItemMultiClickListener listener;
    /**
     * Time of the last accepted click in milliseconds; it starts at 0, so the first click is
     * always accepted.
     */
    private long lastClickTime = 0;

    public WeekRankAdapter(Context context, OnItemMultiClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // 800ms 内的重复点击不处理
    private boolean shouldHandleClick() {
        // Example: an accepted click at t=1000 sets lastClickTime to 1000; a click at 1500 gives
        // 500 and is rejected without moving the window; a click at 1850 gives 850 and is
        // accepted.
        long interval = System.currentTimeMillis() - lastClickTime;
        if (interval < 800) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    @Override
    protected @NonNull WeekRankViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_week_rank, parent, false);
        return new WeekRankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WeekRankViewHolder holder, @NonNull WeekRanksBean.WeekRankBean item) {
        ImageLoader2.with(context).load(item.getAvatar()).priority(Priority.NORMAL).into(holder.avatar);
        holder.nickName.setText(item.getNickName());
        holder.ranking.setText(String.valueOf(item.getRanking()));
        holder.minutes.setText(String.valueOf(item.getMinutes()));
        // A count of zero or less shows the placeholder text instead of a number.
        holder.likeCount.setText(item.getLikeCount() > 0 ? String.valueOf(item.getLikeCount()) : "击掌");
        // Level 2 or 4 shows badge B only, level 8 shows badge A only, and any other level hides
        // both. Every branch sets both badges because a recycled holder may keep the previous
        // row's visibility.
        int vipLevel = FormatUtils.getVipLevelByType(item.getVipType());
        if(vipLevel==2||vipLevel==4){
            holder.vipBadgeA.setVisibility(View.GONE);
            holder.vipBadgeB.setVisibility(View.VISIBLE);
        }else if(vipLevel==8){
            holder.vipBadgeA.setVisibility(View.VISIBLE);
            holder.vipBadgeB.setVisibility(View.GONE);
        }else{
            holder.vipBadgeA.setVisibility(View.GONE);
            holder.vipBadgeB.setVisibility(View.GONE);
        }
        if (item.isLike()) {
            // Cancelling first stops any animation still playing from an earlier bind of this
            // recycled holder. Progress then jumps to the end frame if liked, or to the start
            // frame if not.
            holder.likeAnimation.cancelAnimation();
            holder.likeAnimation.setProgress(1.0f);
            holder.likeCount.setTextColor(Color.parseColor("#FFFF3F5C"));
        } else {
            holder.likeAnimation.cancelAnimation();
            holder.likeAnimation.setProgress(0.0f);
            holder.likeCount.setTextColor(Color.parseColor("#999999"));
        }
        // Listeners are set again on every bind, so each lambda captures the current item and
        // holder and not those of a recycled row.
        holder.container.setOnClickListener(v -> onLikeClicked(item, holder, v));
        holder.avatar.setOnClickListener(v -> onAvatarClicked(holder, item, v));
        holder.nickName.setOnClickListener(v -> onNameClicked(holder, item, v));
    }

    @SensorsDataInstrumented
    private void onLikeClicked(WeekRanksBean.WeekRankBean item, WeekRankViewHolder holder, View v) {
        // When tryLoginWithActivity returns true, the click is only tracked; no like change is
        // shown or reported.
        if (OneKeyLoginManager.tryLoginWithActivity("其他", context)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The toggle reads the bean's unchanged state and count: liked with 3 shows 2, not liked
        // with 3 shows 4, and liked with 1 gives 0, which shows the placeholder.
        if (item.isLike()) {
            holder.likeAnimation.setProgress(0.0f);
            holder.likeCount.setText(item.getLikeCount() - 1 > 0 ? String.valueOf(item.getLikeCount() - 1) : "击掌");
            holder.likeCount.setTextColor(Color.parseColor("#999999"));
            // The visual change above happens even when this check rejects the click; only the
            // listener call is throttled. Position is tested first, so a click on a row no longer
            // in the adapter does not use up the throttle window. The liked branch sends code 1084
            // with the adapter position as the second argument.
            if (holder.getAdapterPosition() >= 0 && shouldHandleClick() && listener != null) {
                listener.onBaseItemMultiClick(1084, holder.getAdapterPosition(), 0);
            }
        } else {
            holder.likeAnimation.playAnimation();
            holder.likeCount.setText(item.getLikeCount() + 1 > 0 ? String.valueOf(item.getLikeCount() + 1) : "击掌");
            holder.likeCount.setTextColor(Color.parseColor("#FFFF3F5C"));
            if (holder.getAdapterPosition() >= 0 && shouldHandleClick() && listener != null) {
                // The not-liked branch sends code 1083, again with the adapter position.
                listener.onBaseItemMultiClick(1083, holder.getAdapterPosition(), 0);
            }
        }
        // Tracking runs on every path past the login check, whether or not the listener was
        // called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAvatarClicked(WeekRankViewHolder holder, WeekRanksBean.WeekRankBean item, View v) {
        if (holder.getAdapterPosition() >= 0 && shouldHandleClick() && listener != null) {
            // Here the second argument is the user id, not the position. Avatar and nickname
            // clicks send the same code 1086, so the listener cannot tell them apart.
            listener.onBaseItemMultiClick(1086, item.getUserId(), 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onNameClicked(WeekRankViewHolder holder, WeekRanksBean.WeekRankBean item, View v) {
        if (holder.getAdapterPosition() >= 0 && shouldHandleClick() && listener != null) {
            listener.onBaseItemMultiClick(1086, item.getUserId(), 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    class WeekRankViewHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView avatar;
        private TextView nickName;
        private TextView ranking;
        private TextView minutes;
        private LottieAnimationView likeAnimation;
        private TextView likeCount;
        private ImageView vipBadgeA;
        private ImageView vipBadgeB;
        private LinearLayout container;

        /**
         * Views are looked up once per holder; each cast assumes item_week_rank declares that id
         * with that view type.
         */
        WeekRankViewHolder(View v) {
            super(v);
            avatar = (ImageLoaderView) v.findViewById(R.id.avatar);
            nickName = (TextView) v.findViewById(R.id.nick_name);
            ranking = (TextView) v.findViewById(R.id.ranking);
            minutes = (TextView) v.findViewById(R.id.minutes);
            likeAnimation = (LottieAnimationView) v.findViewById(R.id.like_animation);
            likeCount = (TextView) v.findViewById(R.id.like_count);
            vipBadgeA = (ImageView) v.findViewById(R.id.vip_badge_a);
            vipBadgeB = (ImageView) v.findViewById(R.id.vip_badge_b);
            container = (LinearLayout) v.findViewById(R.id.container);
        }
    }
}

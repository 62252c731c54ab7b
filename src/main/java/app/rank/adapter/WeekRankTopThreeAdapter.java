/*
 * Binds the podium block at the head of the weekly ranking. It shows up to three ranked users from
 * WeekRankTopThreeBean, each with avatar, nickname, minutes and membership badge, plus a link to
 * the award rules page. Each filled slot wires its avatar to report the user id to the
 * OnItemMultiClickListener. These clicks pass through an 800 ms throttle kept per adapter
 * instance. The award rules link opens a web page directly and skips that throttle.
 */
package app.rank.adapter;

import app.api.ApiManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.ImageLoader2;
import app.util.FormatUtils;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.views.rank.bean.WeekRankTopThreeBean;
import com.branenex.client.views.rank.bean.WeekRanksBean;
import com.branenex.client.views.web.BaseWebViewActivity;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WeekRankTopThreeAdapter extends ItemViewBinder<WeekRankTopThreeBean, WeekRankTopThreeAdapter.TopThreeViewHolder> {
    private Context context;
    private OnItemMultiClickListener listener;
    /**
     * Millisecond time of the last accepted avatar click, shared by all three slots; 0 at start,
     * so the first click always passes.
     */
    private long lastClickTime = 0;

    public WeekRankTopThreeAdapter(Context context, OnItemMultiClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // 800ms 内的重复点击不处理
    private boolean shouldHandleClick() {
        // Example: accepted at t=2000, then a tap on another slot at 2300 gives 300 and is
        // dropped, and one at 2900 gives 900 and is accepted and becomes the new reference.
        long interval = System.currentTimeMillis() - lastClickTime;
        if (interval < 800) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    @Override
    protected @NonNull TopThreeViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_week_rank_top_three, parent, false);
        return new TopThreeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopThreeViewHolder holder, @NonNull WeekRankTopThreeBean item) {
        // All three slots are hidden before filling, so a recycled holder never shows a slot left
        // from a bean with more ranks. With two ranks, slots 1 and 2 become visible and slot 3
        // stays gone.
        holder.rank1Container.setVisibility(View.GONE);
        holder.rank2Container.setVisibility(View.GONE);
        holder.rank3Container.setVisibility(View.GONE);
        // getRanks() must return a non-null list because size() is called on it directly; entries
        // after the third are ignored.
        if (item.getRanks().size() > 0) {
            WeekRanksBean.WeekRankBean bean = item.getRanks().get(0);
            holder.rank1Container.setVisibility(View.VISIBLE);
            ImageLoader2.with(context).load(bean.getAvatar()).priority(Priority.NORMAL).into(holder.avatar1);
            holder.nickName1.setText(bean.getNickName());
            holder.minutes1.setText(String.valueOf(bean.getMinutes()));
            // Level 2 or 4 shows badge B, level 8 shows badge A, and anything else hides both.
            // Each branch sets both views, so recycled badge state never leaks.
            int vipLevel = FormatUtils.getVipLevelByType(bean.getVipType());
            if(vipLevel==2||vipLevel==4){
                holder.vipBadgeA1.setVisibility(View.GONE);
                holder.vipBadgeB1.setVisibility(View.VISIBLE);
            }else if(vipLevel==8){
                holder.vipBadgeA1.setVisibility(View.VISIBLE);
                holder.vipBadgeB1.setVisibility(View.GONE);
            }else{
                holder.vipBadgeA1.setVisibility(View.GONE);
                holder.vipBadgeB1.setVisibility(View.GONE);
            }
            // The avatar listener is set only for a filled slot. A slot left hidden keeps any
            // earlier listener, but a view that is gone receives no touches.
            holder.avatar1.setOnClickListener(v -> onFirstRankClicked(holder, bean, v));
        }
        // The size check guards get(1) against IndexOutOfBoundsException; the body repeats the
        // first slot's steps with the second set of views.
        if (item.getRanks().size() > 1) {
            WeekRanksBean.WeekRankBean bean = item.getRanks().get(1);
            holder.rank2Container.setVisibility(View.VISIBLE);
            ImageLoader2.with(context).load(bean.getAvatar()).priority(Priority.NORMAL).into(holder.avatar2);
            holder.nickName2.setText(bean.getNickName());
            holder.minutes2.setText(String.valueOf(bean.getMinutes()));
            int vipLevel = FormatUtils.getVipLevelByType(bean.getVipType());
            if(vipLevel==2||vipLevel==4){
                holder.vipBadgeA2.setVisibility(View.GONE);
                holder.vipBadgeB2.setVisibility(View.VISIBLE);
            }else if(vipLevel==8){
                holder.vipBadgeA2.setVisibility(View.VISIBLE);
                holder.vipBadgeB2.setVisibility(View.GONE);
            }else{
                holder.vipBadgeA2.setVisibility(View.GONE);
                holder.vipBadgeB2.setVisibility(View.GONE);
            }
            holder.avatar2.setOnClickListener(v -> onSecondRankClicked(holder, bean, v));
        }
        // Same pattern for index 2; a list of exactly two leaves this slot hidden from the reset
        // above.
        if (item.getRanks().size() > 2) {
            WeekRanksBean.WeekRankBean bean = item.getRanks().get(2);
            holder.rank3Container.setVisibility(View.VISIBLE);
            ImageLoader2.with(context).load(bean.getAvatar()).priority(Priority.NORMAL).into(holder.avatar3);
            holder.nickName3.setText(bean.getNickName());
            holder.minutes3.setText(String.valueOf(bean.getMinutes()));
            int vipLevel = FormatUtils.getVipLevelByType(bean.getVipType());
            if(vipLevel==2||vipLevel==4){
                holder.vipBadgeA3.setVisibility(View.GONE);
                holder.vipBadgeB3.setVisibility(View.VISIBLE);
            }else if(vipLevel==8){
                holder.vipBadgeA3.setVisibility(View.VISIBLE);
                holder.vipBadgeB3.setVisibility(View.GONE);
            }else{
                holder.vipBadgeA3.setVisibility(View.GONE);
                holder.vipBadgeB3.setVisibility(View.GONE);
            }
            holder.avatar3.setOnClickListener(v -> onThirdRankClicked(holder, bean, v));
        }
        // Set on every bind whatever the number of ranks, so the rules link works even when the
        // list is empty.
        holder.awardRules.setOnClickListener(v -> onAwardRulesClicked(v));
    }

    @SensorsDataInstrumented
    private void onFirstRankClicked(TopThreeViewHolder holder, WeekRanksBean.WeekRankBean bean, View v) {
        // The adapter position only guards against a holder that has been detached. The value sent
        // is the ranked bean's user id, with code 1086.
        if (holder.getAdapterPosition() >= 0 && shouldHandleClick() && listener != null) {
            listener.onBaseItemMultiClick(1086, bean.getUserId(), 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSecondRankClicked(TopThreeViewHolder holder, WeekRanksBean.WeekRankBean bean, View v) {
        // Identical to the first slot's handler except for the bean captured at bind time.
        if (holder.getAdapterPosition() >= 0 && shouldHandleClick() && listener != null) {
            listener.onBaseItemMultiClick(1086, bean.getUserId(), 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onThirdRankClicked(TopThreeViewHolder holder, WeekRanksBean.WeekRankBean bean, View v) {
        // Identical again for the third slot; all three share the same throttle window.
        if (holder.getAdapterPosition() >= 0 && shouldHandleClick() && listener != null) {
            listener.onBaseItemMultiClick(1086, bean.getUserId(), 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAwardRulesClicked(View v) {
        // The URL is built from ApiManager.webHost at click time, so a change of host applies on
        // the next click. This click does not pass through shouldHandleClick.
        BaseWebViewActivity.startWithUrl(context, ApiManager.webHost + "/spax_app/awardRules");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    class TopThreeViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rank1Container;
        private RelativeLayout rank2Container;
        private RelativeLayout rank3Container;
        private ImageLoaderView avatar1;
        private ImageLoaderView avatar2;
        private ImageLoaderView avatar3;
        private TextView nickName1;
        private TextView nickName2;
        private TextView nickName3;
        private TextView minutes1;
        private TextView minutes2;
        private TextView minutes3;
        private ImageView vipBadgeA1;
        private ImageView vipBadgeA2;
        private ImageView vipBadgeA3;
        private ImageView vipBadgeB1;
        private ImageView vipBadgeB2;
        private ImageView vipBadgeB3;
        private LinearLayout awardRules;

        /**
         * Each slot has its own view ids with suffixes 1 to 3; every cast assumes
         * item_week_rank_top_three declares that id with that type.
         */
        TopThreeViewHolder(View v) {
            super(v);
            rank1Container = (RelativeLayout) v.findViewById(R.id.rank_1_container);
            rank2Container = (RelativeLayout) v.findViewById(R.id.rank_2_container);
            rank3Container = (RelativeLayout) v.findViewById(R.id.rank_3_container);
            avatar1 = (ImageLoaderView) v.findViewById(R.id.avatar_1);
            avatar2 = (ImageLoaderView) v.findViewById(R.id.avatar_2);
            avatar3 = (ImageLoaderView) v.findViewById(R.id.avatar_3);
            nickName1 = (TextView) v.findViewById(R.id.nick_name_1);
            nickName2 = (TextView) v.findViewById(R.id.nick_name_2);
            nickName3 = (TextView) v.findViewById(R.id.nick_name_3);
            minutes1 = (TextView) v.findViewById(R.id.minutes_1);
            minutes2 = (TextView) v.findViewById(R.id.minutes_2);
            minutes3 = (TextView) v.findViewById(R.id.minutes_3);
            vipBadgeA1 = (ImageView) v.findViewById(R.id.vip_badge_a_1);
            vipBadgeA2 = (ImageView) v.findViewById(R.id.vip_badge_a_2);
            vipBadgeA3 = (ImageView) v.findViewById(R.id.vip_badge_a_3);
            vipBadgeB1 = (ImageView) v.findViewById(R.id.vip_badge_b_1);
            vipBadgeB2 = (ImageView) v.findViewById(R.id.vip_badge_b_2);
            vipBadgeB3 = (ImageView) v.findViewById(R.id.vip_badge_b_3);
            awardRules = (LinearLayout) v.findViewById(R.id.award_rules);
        }
    }
}

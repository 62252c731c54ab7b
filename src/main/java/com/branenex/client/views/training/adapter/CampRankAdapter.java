/*
 * Feeds a RecyclerView with a camp leaderboard: position 0 is a header showing the participant
 * total and a rules button, and every later position is a rank row bound from the leaderboard list
 * at that same index. getItemCount caps the rows at 351 and records whether it did in overLimit,
 * which onBindViewHolder reads to show a limit notice on the last row. Tapping a row's star calls
 * toggleStar, which sends the request and, only on success, updates the row's views, the shared
 * list entry and starredRanks together. The rules button opens a bottom dialog filled with
 * rulesText.
 */
package com.branenex.client.views.training.adapter;

import app.api.ResponseCallback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiManager;
import app.util.AppUtil;
import util.DisplayUtil;
import app.util.SensorsTracker;
import com.airbnb.lottie.LottieAnimationView;
import com.mobile.auth.R;
import com.branenex.client.base.view.BaseDialog;
import com.branenex.client.views.training.model.bean.LeaderboardData;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import navigation.CourseNavigator;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CampRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller and mutated in place: toggleStar rewrites star counts and flags on
     * its entries, so later binds show the new values.
     */
    private final List<LeaderboardData> leaderboard;
    private final int campId;
    private final Activity activity;
    private final String rulesText;
    /**
     * Ranks starred while this adapter is alive, keyed by rank; toggleStar adds and removes them
     * on each successful request.
     */
    private final HashMap<Integer, Boolean> starredRanks = new HashMap<>();
    private int totalCount;
    /**
     * Written by getItemCount and read by onBindViewHolder, so it reflects the most recent count
     * query.
     */
    private boolean overLimit = false;
    public CampRankAdapter(List<LeaderboardData> leaderboard, int campId, Activity activity, String rulesText, int totalCount) {
        this.leaderboard = leaderboard;
        this.campId = campId;
        this.activity = activity;
        this.rulesText = rulesText;
        this.totalCount = totalCount;
    }

    @Override
    public int getItemCount() {
        // More than 350 entries after index 0 caps the list at 351 positions: the header plus 350
        // rows. For example, 400 entries give 351 with overLimit true; exactly 351 entries also
        // give 351, but overLimit stays false and no notice appears.
        if (leaderboard.size() - 1 > 350) {
            overLimit = true;
            return 351;
        }
        overLimit = false;
        return leaderboard.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header at position 0 (type 1), rank rows everywhere else (type 2); onCreateViewHolder
        // treats any type other than 2 as the header.
        return position == 0? 1 : 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RankItemHolder){
            RankItemHolder vh = (RankItemHolder) holder;
            // Position 350 is the last row only when the list was capped, so the notice with
            // totalCount and the 350 cutoff appears under the final visible rank. Every other row
            // hides it, which also clears it from recycled views.
            if (position == 350 && overLimit) {
                vh.limitTip.setVisibility(View.VISIBLE);
                vh.limitTip.setText(String.format(Locale.getDefault(),"总共%d人参加训练营，排行榜仅展示前%d名", totalCount, 350));
            } else {
                vh.limitTip.setVisibility(View.GONE);
            }
            // Rows read the list at their adapter position, so the entry at index 0 sits under the
            // header and is never drawn as a row.
            vh.nickNameView.setText(this.leaderboard.get(position).getNick_name());

            String vip_type = this.leaderboard.get(position).getVip_type();
            // trial and vip share one badge and svip gets another. Any other value clears the
            // drawable so a recycled view does not keep an earlier badge.
            if (vip_type.equals("trial") || vip_type.equals("vip")) {
                vh.nickNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_vip_big, 0);
            } else if (vip_type.equals("svip")) {
                vh.nickNameView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.icon_default_big,0);
            } else {
                vh.nickNameView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }
            vh.starCountView.setText(String.valueOf(this.leaderboard.get(position).getStar()));
            // Cleared first because holders are reused; without it, achievement views from an
            // earlier binding would pile up.
            vh.achievementsLayout.removeAllViews();
            /*
              获得tips
             */
            for (int i = 0; i < this.leaderboard.get(position).getAchievement().size(); i++) {
                // Each achievement adds two views in order. The value comes first in large text
                // with the bundled font and 4dp right padding, then the name in small grey text
                // with 20dp right padding, giving value-name pairs separated by a wider gap.
                LeaderboardData.Achievement achievement = this.leaderboard.get(position).getAchievement().get(i);

                TextView textView = new TextView(activity);
                textView.setText(String.valueOf(achievement.getValue()));
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTextSize(20);
                Typeface typeface = ResourcesCompat.getFont(this.activity, R.font.akrob);
                textView.setTypeface(typeface);
                textView.setPadding(0,0, DisplayUtil.dpToPxWithContext(this.activity,4),0);
                vh.achievementsLayout.addView(textView);

                TextView nameText = new TextView(activity);
                nameText.setText(achievement.getName());
                nameText.setTextColor(Color.parseColor("#666666"));
                nameText.setTextSize(11);
                nameText.setPadding(0,0,DisplayUtil.dpToPxWithContext(this.activity,20),0);
                vh.achievementsLayout.addView(nameText);
            }
            /*
              加载头像，如果头像地址为空或者头像地址错误，均显示默认头像
             */
            AppUtil.loadImage(this.activity, vh.avatarView, leaderboard.get(position).getAvatar(), R.mipmap.default_head_icon);

            // Ranks 1 to 3 show a medal and blank text; other ranks clear the icon with resource 0
            // and print the number instead.
            if (this.leaderboard.get(position).getRank() == 1) {
                vh.rankIcon.setImageResource(R.mipmap.medal_gold);
                vh.rankText.setText(null);
            } else if (this.leaderboard.get(position).getRank() == 2) {
                vh.rankIcon.setImageResource(R.mipmap.medal_silver);
                vh.rankText.setText(null);
            } else if (this.leaderboard.get(position).getRank() == 3) {
                vh.rankIcon.setImageResource(R.mipmap.medal_copper);
                vh.rankText.setText(null);
            } else {
                vh.rankIcon.setImageResource(0);
                vh.rankText.setText(String.valueOf(this.leaderboard.get(position).getRank()));
            }

            // Stops any animation still running from this view's previous binding before its
            // progress is set by hand.
            vh.starAnimation.cancelAnimation();

            if (starredRanks.containsKey(leaderboard.get(position).getRank())) {
                vh.starAnimation.setProgress(1f);
            } else {
                vh.starAnimation.setProgress(0f);
            }

            // The entry's own flag sets the final frame and count colour: progress 1 and red when
            // starred, 0 and black otherwise. An unstarred entry with zero stars shows a label in
            // place of 0.
            if (this.leaderboard.get(position).isStar_it()) {
                vh.starAnimation.setProgress(1f);
                vh.starCountView.setTextColor(activity.getResources().getColor(R.color.starCountRed));
            } else {
                vh.starAnimation.setProgress(0f);
                vh.starCountView.setTextColor(activity.getResources().getColor(R.color.starCountBlack));
                if(this.leaderboard.get(position).getStar() == 0){
                    vh.starCountView.setText("击掌");
                }
            }

            /**
             * 为击掌星星添加点击事件
             */
            vh.starAnimation.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    QAPMActionInstrumentation.onClickEventEnter(v, this);
                    // The listener captures this binding's position and holder views. Rebinding
                    // replaces it, so a recycled view acts on the entry it was last bound to.
                    toggleStar(leaderboard.get(position), vh.starAnimation, vh.starCountView);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                }
            });
            vh.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    QAPMActionInstrumentation.onClickEventEnter(v, this);
                    // Records the avatar tap with the fixed code "3", then opens the course detail
                    // screen for the entry's id with the same code.
                    SensorsTracker.getInstance().trackPortraitClick("3");
                    CourseNavigator.openCourseDetail(activity, String.valueOf(leaderboard.get(position).getId()), "3");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                }
            });
        }
        else if (holder instanceof HeaderViewHolder) {
            // The header is rebound with the current totalCount each time it is bound.
            HeaderViewHolder header = (HeaderViewHolder) holder;
            header.titleView.setText(String.format(Locale.getDefault(), "训练营排行榜（%d人）", totalCount));
            header.rulesButton.setOnClickListener(this::onRulesButtonClick);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Views are inflated with a null root, so the layout XML's root params are dropped. These
        // explicit params make each row fill the width and wrap its height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View itemView;
        if (viewType == 2) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, null, false);
            itemView.setLayoutParams(layoutParams);
            return new RankItemHolder(itemView);
        }
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rankheader_component, null, false);
        itemView.setLayoutParams(layoutParams);
        return new HeaderViewHolder(itemView);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView rulesButton;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(androidx.media.R.id.title);
            rulesButton = itemView.findViewById(R.id.tv_rule);
        }
    }

    static class RankItemHolder extends RecyclerView.ViewHolder {
        private final TextView limitTip;
        private final LinearLayout achievementsLayout;
        private final ImageView rankIcon;
        private final TextView rankText;
        private final TextView nickNameView;
        private final TextView starCountView;
        private final ImageLoaderView avatarView;
        private final LottieAnimationView starAnimation;
        public RankItemHolder(View itemView) {
            super(itemView);
            limitTip = itemView.findViewById(R.id.bottom);
            achievementsLayout = itemView.findViewById(R.id.container_achievements);
            rankIcon = itemView.findViewById(R.id.item_rank_icon);
            rankText = itemView.findViewById(R.id.item_rank_value);
            nickNameView = itemView.findViewById(R.id.item_rank_nickname);
            starCountView = itemView.findViewById(R.id.item_star_counts);
            avatarView = itemView.findViewById(R.id.item_rank_avatar);
            starAnimation = itemView.findViewById(R.id.animation_view);
        }
    }

    /**
     * 点击或取消击掌事件
     * @param it 条目
     * @param animationView 动画view
     * @param textView 星星数量
     */
    private void toggleStar(LeaderboardData it, LottieAnimationView animationView, TextView textView) {
        // The request carries the camp id, the entry id and its current starred flag. Views and
        // model change only in onSucceed, so a failed call leaves the row as it was.
        ApiManager.getInstance().starCampRank(new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String message, Object data) {
                // Removing a star: the text is set to the count minus one before the model is
                // decremented, so both agree. The frame resets to 0 and the colour turns black,
                // and reaching zero swaps the number for the label.
                if (it.isStar_it()) {
                    textView.setText(String.valueOf(it.getStar() - 1));
                    animationView.setProgress(0f);
                    it.setStar_it(false);
                    it.setStar(it.getStar() - 1);
                    textView.setTextColor(activity.getResources().getColor(R.color.starCountBlack));
                    if(it.getStar() == 0){
                        textView.setText("击掌");
                    }
                    starredRanks.remove(it.getRank());
                } else {
                    // Adding a star plays the animation rather than jumping to the end frame. For
                    // example, an entry at 5 stars shows 6, is stored as 6, is flagged starred and
                    // has its rank recorded.
                    textView.setText(String.valueOf(it.getStar() + 1));
                    animationView.playAnimation();
                    textView.setTextColor(activity.getResources().getColor(R.color.starCountRed));
                    it.setStar_it(true);
                    it.setStar(it.getStar() + 1);
                    starredRanks.put(it.getRank(), true);
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                // Only a toast is shown; nothing else changes.
                AppUtil.showToast(activity, "网络异常");
            }
        }, campId, it.getId(), it.isStar_it());
    }

    @SensorsDataInstrumented
    private void onRulesButtonClick(View v) {
        // Opens the dialog first, then reports the click to analytics.
        showRulesDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showRulesDialog() {
        BaseDialog baseDialog = new BaseDialog(activity);
        baseDialog.configureWrapContent(R.layout.dialog_camp_rules, Gravity.BOTTOM, BaseDialog.AnimInType.BOTTOM, false);
        // The views are looked up only after configureWrapContent has been given the dialog
        // layout, which is anchored to the bottom, enters from the bottom and wraps its content.
        TextView textView = baseDialog.findViewById(R.id.contentView);
        ((TextView)baseDialog.findViewById(2131300660)).setText("排行规则");
        // ScrollingMovementMethod lets long rules text scroll inside the TextView.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        textView.setText(rulesText);
        baseDialog.show();
        // The close button is wired after show and dismisses this particular dialog instance.
        baseDialog.findViewById(R.id.close).setOnClickListener(v -> onDialogCloseClick(baseDialog, v));
    }

    @SensorsDataInstrumented
    private static void onDialogCloseClick(BaseDialog baseDialog, View v){
        baseDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

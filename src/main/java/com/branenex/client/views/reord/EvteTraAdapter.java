/*
 * Binds past course records into RecyclerView rows, each showing a cover, a title with its
 * duration, the coach, the start time, a difficulty badge, a star toggle and, for the current item
 * only, a looping lottery animation. onBindViewHolder fills rows from the adapter's own list.
 * addData appends to that list and replaceData swaps it, and both then redraw every row. Tapping a
 * row or its buttons opens a course or live-room screen by the record id. Star taps change the
 * icon at once and report to the registered OnStarChangeListener, throttled by one 800 ms gate
 * shared by all rows.
 */
package com.branenex.client.views.reord;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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

import com.airbnb.lottie.LottieAnimationView;
import com.branenex.client.R;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.views.living.LivingRoomActivity;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import navigation.CourseNavigator;

import app.util.DateUtils;
import app.util.AppUtil;

public class EvteTraAdapter extends RecyclerView.Adapter<EvteTraAdapter.CourseViewHolder> {

    /**
     * Backing list for every row. getData hands out this same instance, so edits made through it
     * change what is shown without any notify call.
     */
    private List<RecordDetail.RecordItem> items = new ArrayList<>();
    private Context context;
    /**
     * Time of the last star tap that passed isClickAllowed. It is one value for the whole adapter,
     * so a tap on any row blocks star taps on every row until the window ends.
     */
    private long lastClickTime = 0L;

    public EvteTraAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_record_course, parent, false);

        return new CourseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemLayout.getLayoutParams();
        // Both branches set the margin because holders are recycled: a holder first bound as row 0
        // would otherwise keep the larger top gap at a later position. The cast holds only when
        // rl_container is the row's root view, whose params RecyclerView creates.
        if (position == 0) {
            layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.size_16);
        } else {
            layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.size_6);
        }
        holder.itemLayout.setLayoutParams(layoutParams);

        AppUtil.loadImage(context, holder.cover, items.get(position).getIcon_url(), 0);
        // Star state is reset in both directions for the same recycling reason. Progress 1 shows
        // the animation's final frame and 0 its first.
        if (items.get(position).getIsStarred()) {
            holder.starAnimation.setProgress(1f);
            holder.starButton.setBackgroundResource(R.drawable.ic_star);
        } else {
            holder.starAnimation.setProgress(0f);
            holder.starButton.setBackgroundResource(R.drawable.ic_not_star);
        }
        // In MessageFormat two single quotes print one apostrophe, so a minute value of 30 with
        // the title Run gives 30' Run.
        holder.titleText.setText(MessageFormat.format("{0}'' {1}", items.get(position).getMinute(), items.get(position).getTitle()));
        holder.coachNameText.setText(items.get(position).getCoach().getNick_name());
        holder.startTimeText.setText(DateUtils.formatTime(items.get(position).getStart_time()));
        holder.levelText.setText(items.get(position).getLevel().getDescription());

        // background picked by difficulty rank 1..5
        switch (items.get(position).getLevel().getRank()) {
            case 1:
                holder.levelBackground.setBackground(context.getResources().getDrawable(2131624158));
                break;
            case 2:
                holder.levelBackground.setBackground(context.getResources().getDrawable(2131624159));
                break;
            case 3:
                holder.levelBackground.setBackground(context.getResources().getDrawable(2131624160));
                break;
            case 4:
                holder.levelBackground.setBackground(context.getResources().getDrawable(2131624161));
                break;
            case 5:
                holder.levelBackground.setBackground(context.getResources().getDrawable(2131624162));
                break;
            // Ranks outside 1..5 fall back to the same background as rank 3.
            default:
                holder.levelBackground.setBackground(context.getResources().getDrawable(2131624160));
                break;
        }

        holder.starButton.setOnClickListener(v -> onStarClick(position, holder, v));

        holder.itemView.setOnClickListener(v -> onHistoryClick(position, v));

        holder.planButton.setOnClickListener(v -> onPlanClick(position, v));

        holder.liveRoomButton.setOnClickListener(v -> onLiveRoomClick(position, v));

        if (items.get(position).getIsCurrLottery() == 1) {//当前展示的才有抽奖图片
            holder.lotteryAnimation.setVisibility(View.VISIBLE);
            holder.lotteryAnimation.setImageAssetsFolder("lottery_course");
            holder.lotteryAnimation.setAnimation("lottery_course.json");
            // Each time the animation ends, it is played again after 10000 ms, so it repeats with
            // a ten-second pause between runs.
            holder.lotteryAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    holder.lotteryAnimation.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.lotteryAnimation.playAnimation();
                        }
                    }, 10000);
                }
            });
            holder.lotteryAnimation.playAnimation();
        } else {
            // Hidden explicitly so that a recycled holder which showed the lottery does not keep
            // it.
            holder.lotteryAnimation.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addData(List<RecordDetail.RecordItem> recordItems) {
        items.addAll(recordItems);
        // notifyDataSetChanged rebinds every row, not just the appended ones.
        notifyDataSetChanged();
    }

    public void replaceData(List<RecordDetail.RecordItem> recordItems) {
        items.clear();
        items.addAll(recordItems);
        notifyDataSetChanged();
    }

    public List<RecordDetail.RecordItem> getData() {
        return items;
    }

    // ignores clicks that follow the previous accepted one within 800 ms
    private boolean isClickAllowed() {
        // Only an accepted tap moves the window. Example: after a tap accepted at 1000 ms, a tap
        // at 1500 is refused (500 < 800) and leaves lastClickTime at 1000, while a tap at 1800
        // passes because 800 is not less than 800.
        if (System.currentTimeMillis() - lastClickTime < 800) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setOnStarChangeListener is called. While it is null, star taps change nothing but
     * are still tracked.
     */
    private OnStarChangeListener listener;

    public interface OnStarChangeListener {
        /**
         * isStarred is the item's flag as it was before the tap, because onStarClick does not
         * change the item.
         */
        void onStarChanged(String recordId, boolean isStarred, int position);
    }

    @SensorsDataInstrumented
    private void onStarClick(int position, CourseViewHolder holder, View v) {
        // The icon change and the callback run only when a listener exists and the tap passes the
        // throttle. The tap is tracked either way.
        if (listener != null && isClickAllowed()) {
            if (items.get(position).getIsStarred()) {
                holder.starAnimation.setProgress(0f);
                holder.starButton.setBackgroundResource(R.drawable.ic_not_star);
            } else {
                // Starring plays the animation forward; unstarring jumps straight to its first
                // frame.
                holder.starAnimation.playAnimation();
                holder.starButton.setBackgroundResource(R.drawable.ic_star);
            }
            listener.onStarChanged(String.valueOf(items.get(position).getId()), items.get(position).getIsStarred(), position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onHistoryClick(int position, View v) {
        CourseNavigator.openCourse(context, String.valueOf(items.get(position).getId()), "往期课程");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onPlanClick(int position, View v) {
        // The plan and live-room buttons both start LivingRoomActivity with the record id. Only
        // the source label differs, and it is empty for the live-room button.
        LivingRoomActivity.start(context, String.valueOf(items.get(position).getId()), "训练计划");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onLiveRoomClick(int position, View v) {
        LivingRoomActivity.start(context, String.valueOf(items.get(position).getId()), "");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Holds a row's views, looked up once when the row is inflated, so every later bind reuses
     * them.
     */
    static class CourseViewHolder extends RecyclerView.ViewHolder {
        ImageLoaderView cover;
        TextView titleText;
        TextView coachNameText;
        TextView startTimeText;
        TextView levelText;
        ImageView levelBackground;
        LinearLayout planButton;
        ImageView liveRoomButton;
        RelativeLayout itemLayout;

        /**
         * These fields are private but the adapter still reads them, since Java lets an enclosing
         * class reach a nested class's private members.
         */
        private LinearLayout starButton;
        private LottieAnimationView starAnimation;
        private LottieAnimationView lotteryAnimation;

        public CourseViewHolder(View view) {
            super(view);
            cover = (ImageLoaderView) view.findViewById(R.id.cover);
            titleText = (TextView) view.findViewById(2131300290);
            coachNameText = (TextView) view.findViewById(R.id.coach_name);
            startTimeText = (TextView) view.findViewById(R.id.start_time);
            levelText = (TextView) view.findViewById(R.id.level_des);
            levelBackground = (ImageView) view.findViewById(R.id.level_bg);
            planButton = (LinearLayout) view.findViewById(R.id.btn_train_plan);
            liveRoomButton = (ImageView) view.findViewById(R.id.btn_living_room);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_container);
            starButton = (LinearLayout) view.findViewById(R.id.ll_star_anim);
            starAnimation = (LottieAnimationView) view.findViewById(R.id.star_anim);
            lotteryAnimation = (LottieAnimationView) view.findViewById(R.id.anim_lottery);
        }
    }
}

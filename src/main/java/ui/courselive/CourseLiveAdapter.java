/*
 * Binds CourseLive items to rows of a RecyclerView through the multitype ItemViewBinder.
 * createViewHolder inflates item_course_live, LiveViewHolder caches its child views, and bindData
 * fills them from one item. bindData adds a top margin to the first row only, builds a
 * dot-separated info line, and picks one of four button states from DateUtils.getLiveStatus and
 * the subscription flag. It also shows the camp icon, tag label and lottery animation. Clicks on
 * the row and its two buttons go to the OnItemMultiClickListener with the current adapter
 * position. All three share lastClickTime, so one accepted click on any row blocks further clicks
 * for 800 ms.
 */
package ui.courselive;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.imageloader.ImageLoader2;

import app.util.DateUtils;
import app.util.FormatUtils;
import app.util.ImageUtils;

public class CourseLiveAdapter extends ItemViewBinder<CourseLive, CourseLiveAdapter.LiveViewHolder> {
    /**
     * Used for dp conversion, image loading and drawable lookup, so it must stay valid while rows
     * are bound.
     */
    private Context context;
    /**
     * May be null. Clicks are then only reported to analytics.
     */
    private OnItemMultiClickListener listener;
    /**
     * Time in ms of the last accepted click, shared by every row and button. It starts at 0, so
     * the first click is always accepted.
     */
    private long lastClickTime = 0;

    public CourseLiveAdapter(Context context, OnItemMultiClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    class LiveViewHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView avatarImage;
        private ImageLoaderView coverImage;
        private TextView minuteText;
        private TextView titleText;
        private TextView infoText;
        private TextView courseTypeText;
        private TextView startTimeText;
        private LinearLayout reserveLayout;
        private LinearLayout subscribedLayout;
        private ImageView subscribedIcon;
        private TextView reserveText;
        private TextView statusText;
        private TextView liveTagText;
        private ImageView campIcon;
        private LottieAnimationView lotteryAnimation;

        /**
         * Each id must exist in item_course_live. A missing one leaves its field null, and
         * bindData then fails on it.
         */
        LiveViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.image_avatar);
            coverImage = itemView.findViewById(R.id.image_cover);
            minuteText = itemView.findViewById(R.id.text_length);
            titleText = itemView.findViewById(R.id.text_title);
            infoText = itemView.findViewById(R.id.text_info);
            courseTypeText = itemView.findViewById(R.id.text_course);
            startTimeText = itemView.findViewById(R.id.text_time);
            reserveLayout = itemView.findViewById(R.id.layout_reserve);
            subscribedLayout = itemView.findViewById(R.id.layout_subscribed);
            subscribedIcon = itemView.findViewById(R.id.image_subscribed);
            reserveText = itemView.findViewById(R.id.text_reserve);
            statusText = itemView.findViewById(R.id.text_status);
            liveTagText = itemView.findViewById(R.id.text_tag);
            campIcon = itemView.findViewById(R.id.img_camp);
            lotteryAnimation = itemView.findViewById(R.id.image_lottery);
        }
    }

    @NonNull
    @Override
    protected LiveViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The view is not attached here because the RecyclerView adds the row itself.
        View root = inflater.inflate(R.layout.item_course_live, parent, false);
        return new LiveViewHolder(root);
    }

    @Override
    public void bindData(@NonNull LiveViewHolder holder, @NonNull CourseLive item) {
        // The cast holds because the row was inflated against its RecyclerView parent, which
        // yields RecyclerView layout params.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The else branch matters because holders are recycled. Without the reset to 0, a holder
        // first used at position 0 would keep its 8dp margin when rebound elsewhere.
        if (holder.getAdapterPosition() == 0) {
            layoutParams.topMargin = ImageUtils.dpToPxWithContext(context, 8.0F);
        } else {
            layoutParams.topMargin = 0;
        }
        holder.itemView.setLayoutParams(layoutParams);
        // A minute value of 30 gives the label 30'.
        String minuteString = item.getMinute() + "\'";
        holder.minuteText.setText(minuteString);
        holder.titleText.setText(item.getTitle());
        if (item.getCoach() != null && !FormatUtils.isBlank(item.getCoach().getLiveImage())) {
            ImageLoader2.with(context).load(item.getCoach().getLiveImage()).priority(Priority.NORMAL).into(holder.avatarImage);
        }
        // Parts are joined with " · ". Nickname N, level L and classes C give "N · L · C", and a
        // blank or missing part is skipped together with its separator.
        String introduceString = "";
        if (item.getCoach() != null && !FormatUtils.isBlank(item.getCoach().getNickName())) {
            introduceString += item.getCoach().getNickName();
        }
        if (item.getLevel() != null && !FormatUtils.isBlank(item.getLevel().getDescription())) {
            introduceString += " · " + item.getLevel().getDescription();
        }
        // The classes text is added only when a music type is set and the classes string is not
        // blank.
        if (item.getMusicType() != null && !FormatUtils.isBlank(item.getClasses())) {
            introduceString += " · " + item.getClasses();
        }
        holder.infoText.setText(introduceString);
        holder.startTimeText.setText(item.getStartTimeDescription());
        holder.courseTypeText.setText(item.getCourseTypeDesc());
        if (!FormatUtils.isBlank(item.getCourseTypeIcon())) {
            ImageLoader2.with(context).load(item.getCourseTypeIcon()).priority(Priority.NORMAL).into(holder.coverImage);
        }
        // Only an isSubscribed value of exactly 1 counts as subscribed. A missing extra or any
        // other value falls to the reserve state.
        boolean isSubscribed = item.getExtra() != null && item.getExtra().getIsSubscribed() == 1;
        // Each branch below sets the visibility of reserveLayout, subscribedLayout and
        // subscribedIcon, so a recycled holder keeps nothing from its last item. Any status other
        // than 1 or 2 and above 0 takes the last branch.
        int liveStatus = DateUtils.getLiveStatus(item.getStartTime(), item.getMinute(), item.getLiveAdvanceTime());
        if (liveStatus <= 0) {
            if (!isSubscribed) {
                    /*
                      还未预约
                     */
                holder.reserveLayout.setVisibility(View.VISIBLE);
                holder.subscribedLayout.setVisibility(View.GONE);
                holder.subscribedIcon.setVisibility(View.GONE);
                holder.reserveText.setText("预约直播");
                holder.reserveText.setTextColor(Color.WHITE);
                holder.reserveLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_live_reserve));
            } else {
                    /*
                      已预约
                     */
                holder.reserveLayout.setVisibility(View.GONE);
                holder.subscribedLayout.setVisibility(View.VISIBLE);
                holder.subscribedIcon.setVisibility(View.GONE);
                holder.statusText.setText("已预约");
                holder.statusText.setTextColor(Color.parseColor("#999999"));
                holder.subscribedLayout.setBackgroundResource(R.drawable.bg_rectangle_livehot);
            }
        } else if (liveStatus == 1) {
                /*
                  直播开始期间
                 */
            holder.reserveLayout.setVisibility(View.VISIBLE);
            holder.subscribedLayout.setVisibility(View.GONE);
            holder.subscribedIcon.setVisibility(View.GONE);
            holder.reserveText.setText("提前进入");
            holder.reserveText.setTextColor(Color.WHITE);
            holder.reserveLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_live_reserve));
        } else if (liveStatus == 2) {
                /*
                  直播中
                 */
            holder.reserveLayout.setVisibility(View.VISIBLE);
            holder.subscribedLayout.setVisibility(View.GONE);
            holder.subscribedIcon.setVisibility(View.VISIBLE);
            holder.reserveText.setText("课程中");
            holder.reserveText.setTextColor(Color.WHITE);
            holder.reserveLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_live_status));
        } else {
                /*
                  直播结束
                 */
            holder.reserveLayout.setVisibility(View.GONE);
            holder.subscribedLayout.setVisibility(View.VISIBLE);
            holder.subscribedIcon.setVisibility(View.GONE);
            holder.statusText.setText("查看回放");
            holder.statusText.setTextColor(Color.parseColor("#FF3F5C"));
            holder.subscribedLayout.setBackgroundResource(R.drawable.bg_reload);
        }

        // Listeners are set again on every bind. The handlers read holder.getAdapterPosition() at
        // click time, not a captured position, so they stay right after items move.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
        // Both buttons report action code 1161 with only the position. The listener must tell
        // enter from replay by looking at the item's own state.
        holder.reserveLayout.setOnClickListener(view -> onEnterClick(holder, view));
        holder.subscribedLayout.setOnClickListener(view -> onReplayClick(holder, view));

        // A camp item shows only the camp icon. Other items show the tag label only when both the
        // tag icon and tag text are non-empty.
        if (item.getBelongsCamp() == null) {
            holder.campIcon.setVisibility(View.GONE);
            if (item.getLiveTagIcon() != null && !item.getLiveTagIcon().isEmpty() && item.getLiveTagText() != null && !item.getLiveTagText().isEmpty()) {
                holder.liveTagText.setVisibility(View.VISIBLE);
                holder.liveTagText.setText(item.getLiveTagText());
                // The tag icon is loaded only when the course type icon is also non-blank, and it
                // is drawn as the label's background.
                if (!FormatUtils.isBlank(item.getCourseTypeIcon())) {
                    Glide.with(context).load(item.getLiveTagIcon()).priority(Priority.NORMAL).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            holder.liveTagText.setBackground(resource);
                        }
                    });
                }
            } else {
                holder.liveTagText.setVisibility(View.GONE);
            }
        } else {
            holder.campIcon.setVisibility(View.VISIBLE);
            holder.liveTagText.setVisibility(View.GONE);
        }

        // The image folder is set before the JSON so that Lottie can resolve the images the
        // animation refers to under assets/lottery_course.
        if (item.getIsCurrLottery() == 1) {
            holder.lotteryAnimation.setVisibility(View.VISIBLE);
            holder.lotteryAnimation.setImageAssetsFolder("lottery_course");
            holder.lotteryAnimation.setAnimation("lottery_course.json");
            holder.lotteryAnimation.playAnimation();
        } else {
            holder.lotteryAnimation.setVisibility(View.GONE);
        }
    }

    /**
     * The position check runs first and short-circuits. A click with no position (-1) is dropped
     * without touching lastClickTime, while the analytics call still runs for every click.
     */
    @SensorsDataInstrumented
    private void onItemClick(LiveViewHolder holder, View view) {
        if (holder.getAdapterPosition() >= 0 && checkDoubleClick()) {
            if (listener != null) {
                listener.onBaseItemMultiClick(MultiTypeClickAction.LIVE_TIME_TABLE_ITEM_CLICK, holder.getAdapterPosition(), 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Unlike a row click, this sends the raw action code 1161.
     */
    @SensorsDataInstrumented
    private void onEnterClick(LiveViewHolder holder, View view) {
        if (holder.getAdapterPosition() >= 0 && checkDoubleClick()) {
            if (listener != null) {
                listener.onBaseItemMultiClick(1161, holder.getAdapterPosition(), 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Shares code 1161 with onEnterClick. Both buttons report the same action, and only the item's
     * state separates them.
     */
    @SensorsDataInstrumented
    private void onReplayClick(LiveViewHolder holder, View view) {
        if (holder.getAdapterPosition() >= 0 && checkDoubleClick()) {
            if (listener != null) {
                listener.onBaseItemMultiClick(1161, holder.getAdapterPosition(), 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Returns false for a click that follows the previous accepted one within 800 ms
    private boolean checkDoubleClick() {
        // With lastClickTime 10000, a click at 10500 is rejected (500 < 800) and does not move the
        // timestamp. A click at 10900 then passes (900 ms), so rejected clicks never extend the
        // blocking window.
        if ((System.currentTimeMillis() - lastClickTime) < 800) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }
}

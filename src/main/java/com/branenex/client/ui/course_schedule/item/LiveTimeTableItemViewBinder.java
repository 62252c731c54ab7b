/*
 * Binds one live course to a row of the course timetable list: a duration label, the title, a
 * coach and level description line, the start time, the course type icon, and one action button.
 * The button's look comes from a time state and the subscription flag, and it is drawn in one of
 * two containers. Clicks on the row or on either button go through one shared 800 ms debounce.
 * Accepted clicks are reported to the listener with an action code and the adapter position read
 * at click time.
 */
package com.branenex.client.ui.course_schedule.item;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.util.StringUtils;
import com.branenex.client.widget.glide.imageload.ImageLoaderHelper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 描述：课程时间表子item
 */
public class LiveTimeTableItemViewBinder extends ItemViewBinder<CourseLive, LiveTimeTableItemViewBinder.ItemBinder> {

    /**
     * Used to convert dp to pixels, to start image loads, and to read the button background
     * drawables.
     */
    private Context mContext;

    /**
     * May be null; every click path checks it before calling.
     */
    private OnItemMultiClickListener mOnItemMultiClickListener;

    /**
     * Time in milliseconds of the last accepted click. It is shared by every row and by all three
     * clickable views, so one debounce window covers the whole list. It starts at 0, so the first
     * click always passes.
     */
    private long lastClickTime = 0;

    public LiveTimeTableItemViewBinder(Context context, OnItemMultiClickListener mOnItemMultiClickListener) {
        this.mContext = context;
        this.mOnItemMultiClickListener = mOnItemMultiClickListener;
    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself. The parent still
        // supplies RecyclerView.LayoutParams, which onBindViewHolder casts.
        View view = inflater.inflate(R.layout.item_live_time_table, parent, false);
        return new ItemBinder(view);
    }

    @Override
    protected void onBindViewHolder(ItemBinder binder, final CourseLive item) {

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) binder.itemView.getLayoutParams();
        // Only the first row gets an 8 dp top gap. The else branch resets the margin to 0 because
        // a holder recycled from position 0 would otherwise keep its gap.
        if (binder.getAdapterPosition() == 0) {
            params.topMargin = DisplayUtils.dp2px(mContext, 8.0F);
        } else {
            params.topMargin = 0;
        }
        binder.itemView.setLayoutParams(params);
        //时间&名称

        String minute = item.getMinute() + "'";
        // The duration gets a trailing apostrophe, e.g. 45 becomes "45'".
        binder.courseTime.setText(minute);

        binder.courseName.setText(item.getTitle());
        //教练icon
        if (item.getCoach() != null && !StringUtils.isEmpty(item.getCoach().getLiveImage())) {
            // The coach image is loaded only when both the coach and its image URL are present.
            ImageLoaderHelper.with(mContext).load(item.getCoach().getLiveImage())
                    .priority(Priority.NORMAL)
                    .into(binder.coachIcon);
        }
        // Parts are appended with " · ", e.g. nickname "Amy", level "Beginner" and music type
        // "Pop" give "Amy · Beginner · Pop"; with the music type missing it is "Amy · Beginner".
        String des = "";
        //教练姓名
        if (item.getCoach() != null && !StringUtils.isEmpty(item.getCoach().getNickName())) {
            des = des + item.getCoach().getNickName();
        }
        //难易度
        if (item.getLevel() != null && !StringUtils.isEmpty(item.getLevel().getDescription())) {
            des = des + " · " + item.getLevel().getDescription();
        }
        //音乐类型
        if (item.getMusicType() != null && !StringUtils.isEmpty(item.getMusicType().getTitle())) {
            des = des + " · " + item.getMusicType().getTitle();
        }
        binder.courseDes.setText(des);
        //开始时间
        binder.startTime.setText(item.getStartTimeDescription());

        //课程icon
        binder.courseTypeName.setText(item.getCourseTypeDesc());
        if (!StringUtils.isEmpty(item.getCourseTypeIcon())) {
            ImageLoaderHelper.with(mContext).load(item.getCourseTypeIcon())
                    .priority(Priority.NORMAL)
                    .into(binder.courseTypeIcon);
        }

        // True only when extra exists and its flag equals 1; any other value counts as not
        // subscribed.
        boolean isSubscribed = item.getExtra() != null && item.getExtra().getIsSubscribed() == 1;
        // The state comes from the start time, the length in minutes and the advance time. A
        // positive value picks early entry (1), live (2) or replay (any other positive value).
        // Zero or negative falls through to the subscribe buttons.
        int state = DateUtils.getNowInterval(item.getStartTime(), item.getMinute(), item.getLiveAdvanceTime());

        if (state > 0) {
            if (state == 1) {
                //提前进入
                binder.liveAndScribeView.setVisibility(View.VISIBLE);
                // Every branch sets both containers and the live icon explicitly, because a
                // recycled holder may still show another state.
                binder.callbackAndScribeView.setVisibility(View.GONE);
                binder.livingIcon.setVisibility(View.GONE);
                binder.liveAndScribeTv.setText("提前进入");
                binder.liveAndScribeTv.setTextColor(Color.WHITE);
                binder.liveAndScribeView.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_live_time_table_scribe));
            } else if (state == 2) {
                //直播中
                binder.liveAndScribeView.setVisibility(View.VISIBLE);
                binder.callbackAndScribeView.setVisibility(View.GONE);
                binder.livingIcon.setVisibility(View.VISIBLE);
                binder.liveAndScribeTv.setText("直播中");
                binder.liveAndScribeTv.setTextColor(Color.WHITE);
                binder.liveAndScribeView.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_live_time_table_living));
            } else {
                //查看回放
                binder.liveAndScribeView.setVisibility(View.GONE);
                binder.callbackAndScribeView.setVisibility(View.VISIBLE);
                binder.livingIcon.setVisibility(View.GONE);
                binder.callbackAndScribeTv.setText("查看回放");
                // Replay uses an outlined style in the second container: pink text on a bordered
                // drawable instead of an image background.
                binder.callbackAndScribeTv.setTextColor(Color.parseColor("#ff3f5c"));
                binder.callbackAndScribeView.setBackgroundResource(R.drawable.bg_ff3f5c_100_border_100dp);
            }
        } else {
            if (isSubscribed) {
                //已预约
                binder.liveAndScribeView.setVisibility(View.GONE);
                binder.callbackAndScribeView.setVisibility(View.VISIBLE);
                binder.livingIcon.setVisibility(View.GONE);
                binder.callbackAndScribeTv.setText("已预约");
                binder.callbackAndScribeTv.setTextColor(Color.parseColor("#999999"));
                binder.callbackAndScribeView.setBackgroundResource(R.drawable.bg_cccccc_stroke);
            } else {
                //预约直播
                binder.liveAndScribeView.setVisibility(View.VISIBLE);
                binder.callbackAndScribeView.setVisibility(View.GONE);
                binder.livingIcon.setVisibility(View.GONE);
                binder.liveAndScribeTv.setText("预约直播");
                binder.liveAndScribeTv.setTextColor(Color.WHITE);
                binder.liveAndScribeView.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_live_time_table_scribe));
            }
        }
        //点击课程item
        binder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, not captured at bind, so it stays
            // correct after list changes. A detached holder reports -1, and that click is dropped.
            if (binder.getAdapterPosition() >= 0) {
                if (checkClick()) {
                    if (mOnItemMultiClickListener != null) {
                        mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.LIVE_TIME_TABLE_ITEM_CLICK, binder.getAdapterPosition(), 0);
                    }
                }
            }
            // The tracking call runs on every click, including those dropped by the position or
            // debounce checks.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binder.liveAndScribeView.setOnClickListener(v -> {
            if (binder.getAdapterPosition() >= 0) {
                if (checkClick()) {
                    if (mOnItemMultiClickListener != null) {
                        // Both button containers send action 1161 with only the position. The
                        // listener is not told which label was shown.
                        mOnItemMultiClickListener.onBaseItemMultiClick(1161, binder.getAdapterPosition(), 0);
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binder.callbackAndScribeView.setOnClickListener(v -> {
            if (binder.getAdapterPosition() >= 0) {
                if (checkClick()) {
                    if (mOnItemMultiClickListener != null) {
                        mOnItemMultiClickListener.onBaseItemMultiClick(1161, binder.getAdapterPosition(), 0);
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    //防止多次点击重复跳转
    private boolean checkClick() {
        // Example: an accepted click at t=1000 sets lastClickTime to 1000. A click at 1500 (gap
        // 500) is rejected without moving it. A click at 1900 (gap 900) is accepted.
        if ((System.currentTimeMillis() - lastClickTime) < 800) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Holds the row's views, looked up once so binding does not search the view tree each time.
     */
    class ItemBinder extends RecyclerView.ViewHolder {

        private ImageLoaderView coachIcon;

        private ImageLoaderView courseTypeIcon;

        private TextView courseTime;

        private TextView courseName;

        private TextView courseDes;

        private TextView courseTypeName;

        private TextView startTime;

        private LinearLayout liveAndScribeView;

        private LinearLayout callbackAndScribeView;

        private ImageView livingIcon;

        private TextView liveAndScribeTv;

        private TextView callbackAndScribeTv;

        /**
         * Each id must exist in item_live_time_table. Otherwise findViewById returns null and
         * binding throws a NullPointerException.
         */
        ItemBinder(View itemView) {
            super(itemView);
            coachIcon = itemView.findViewById(R.id.live_time_table_item_coach_icon);
            courseTypeIcon = itemView.findViewById(R.id.live_time_table_item_course_type_icon);
            courseTime = itemView.findViewById(R.id.live_time_table_item_course_time);
            courseName = itemView.findViewById(R.id.live_time_table_item_course_name);
            courseDes = itemView.findViewById(R.id.live_time_table_item_course_des);
            courseTypeName = itemView.findViewById(R.id.live_time_table_item_course_type_name);
            startTime = itemView.findViewById(R.id.live_time_table_item_course_start_time);
            liveAndScribeView = itemView.findViewById(R.id.live_time_table_item_course_live_scribe);
            callbackAndScribeView = itemView.findViewById(R.id.live_time_table_item_course_callback_scribe);
            livingIcon = itemView.findViewById(R.id.live_time_table_item_course_living_icon);
            liveAndScribeTv = itemView.findViewById(R.id.live_time_table_item_course_state_live_scribe);
            callbackAndScribeTv = itemView.findViewById(R.id.live_time_table_item_course_state_callback_scribe);
        }
    }
}

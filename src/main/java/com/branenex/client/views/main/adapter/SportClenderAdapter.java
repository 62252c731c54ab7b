/*
 * Shows a sport course calendar: a fixed header row followed by one row per course, so each course
 * index is the adapter position minus one. Each course picks a layout by its isOneDay flag:
 * courses that are not one-day get the layout with a dated title bar, the others a layout with a
 * full background image. Both course layouts show duration and title, a level, category and
 * music-type line, either a start time or a looping live animation, and an optional camp tag, and
 * open the course by id when tapped.
 */
package com.branenex.client.views.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.branenex.client.R;
import com.branenex.client.models.pojo.SportCourse;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.List;

import navigation.CourseNavigator;

import app.util.AppUtil;
import app.util.DateUtils;

public class SportClenderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Distinct view-type ids returned by getItemViewType and mapped to layouts in
     * onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 1001;
    private static final int TYPE_NO_TITLE = 1002;
    private static final int TYPE_TITLE = 1003;

    protected Context context;

    /**
     * Held by reference and read on every count and bind, so changes to this list show only after
     * a notify call.
     */
    private List<SportCourse.CoursesBean> courses;

    public SportClenderAdapter(Context context, List<SportCourse.CoursesBean> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public int getItemCount() {
        // The +1 is the header row.
        return courses.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header; other positions read course position - 1, e.g. position
        // 3 reads courses.get(2).
        if (position == 0) {
            return TYPE_HEADER;
        } else if (!courses.get(position-1).isOneDay()) {
            return TYPE_TITLE;
        } else {
            return TYPE_NO_TITLE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.titleText.setText("运动日历");
        }
        else if (holder instanceof ViewHolder) {
            // Courses whose start time is past get the dark title background, icons and text
            // colour. Both branches set all four, because a recycled holder may still carry the
            // other styling.
            if (DateUtils.isPastDate(courses.get(position-1).getStartTime())) {
                ((ViewHolder) holder).backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.course_title_dark));
                ((ViewHolder) holder).leftIcon.setImageResource(R.drawable.icon_start_dark);
                ((ViewHolder) holder).rightIcon.setImageResource(R.drawable.icon_end_dark);
                ((ViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.second_text_dark));
            } else {
                ((ViewHolder) holder).backgroundLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.course_title_normal));
                ((ViewHolder) holder).leftIcon.setImageResource(R.drawable.icon_start);
                ((ViewHolder) holder).rightIcon.setImageResource(R.drawable.icon_end);
                ((ViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.sport_title));
            }
            ((ViewHolder) holder).title.setText(DateUtils.formatDate(courses.get(position-1).getStartTime()));
            // Loads the cover into the small icon view with ic_cover_placeholder as the default,
            // then fills the duration line (minute value, an apostrophe, the title) and the detail
            // line, which joins level description, category title and music-type title with middle
            // dots; a missing music type leaves an empty last part, e.g. Beginner·Yoga·.
            AppUtil.loadImage(context, // activity
                    ((ViewHolder) holder).icon, // imageview
                    courses.get(position-1).getIconUrl(), // url
                    R.drawable.ic_cover_placeholder); // defalut
            ((ViewHolder) holder).minute.setText(courses.get(position-1).getMinute()+"\'"+courses.get(position-1).getTitle());
            ((ViewHolder) holder).detail.setText(courses.get(position-1).getLevel().getDescription()+"·"+courses.get(position-1).getCategory().getTitle()+"·"+(courses.get(position-1).getMusicType()!=null?courses.get(position-1).getMusicType().getTitle():"")+"");
            // While the course is live, judged from its start time and length in minutes, the
            // start-time text is hidden and the animation is loaded from the assets JSON and
            // looped; otherwise the animation layout is hidden and the text shows the formatted
            // start time followed by 开始. Both branches set both visibilities so a recycled row
            // shows only one.
            if(DateUtils.isLiving(courses.get(position-1).getStartTime(),courses.get(position-1).getMinute())){
                ((ViewHolder) holder).timeText.setVisibility(View.GONE);
                ((ViewHolder) holder).livingLayout.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).livingAnim.setAnimation("living_button.json");//动画资源文件，可放到assets目录
                ((ViewHolder) holder).livingAnim.loop(true);
                ((ViewHolder) holder).livingAnim.setImageAssetsFolder("images/"); //设置图片文件夹
                ((ViewHolder) holder).livingAnim.playAnimation();
            }else{
                ((ViewHolder) holder).timeText.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).livingLayout.setVisibility(View.GONE);
                ((ViewHolder) holder).timeText.setText(DateUtils.formatTime(courses.get(position-1).getStartTime())+"开始");
            }

            // The tag shows the camp's categories text only when the course belongs to a camp and
            // is hidden otherwise, again for recycled rows.
            if (courses.get(position-1).getBelongs_camp() != null) {
                ((ViewHolder) holder).campTag.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).campTag.setText(courses.get(position-1).getBelongs_camp().getCategories());
            }
            else {
                ((ViewHolder) holder).campTag.setVisibility(View.GONE);
            }
            // The listener captures the bound position; a tap opens the course by its numeric id
            // as a string, with an empty second argument, inside the click enter and exit hooks.
            holder.itemView.setOnClickListener(new View.OnClickListener(){

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    QAPMActionInstrumentation.onClickEventEnter(v, this);
                    CourseNavigator.openCourse(context, String.valueOf(courses.get(position-1).getId()), "");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                }

            });
        } else if (holder instanceof NotitleViewHolder) {
            // Same content as the titled layout, but the image fills the row background and
            // duration plus title share one view, e.g. a minute value of 30 and title T give 30'T.
            AppUtil.loadImage(context, // activity
                    ((NotitleViewHolder) holder).background, // imageview
                    courses.get(position-1).getBackgroundUrl(), // url
                    R.drawable.ic_cover_placeholder); // defalut
            ((NotitleViewHolder) holder).title.setText(courses.get(position-1).getMinute()+"\'"+courses.get(position-1).getTitle());
            ((NotitleViewHolder) holder).detail.setText(courses.get(position-1).getLevel().getDescription()+"·"+courses.get(position-1).getCategory().getTitle()+"·"+(courses.get(position-1).getMusicType()!=null?courses.get(position-1).getMusicType().getTitle():"")+"");
            // Same live-or-start-time switch as the titled layout.
            if(DateUtils.isLiving(courses.get(position-1).getStartTime(),courses.get(position-1).getMinute())){
                ((NotitleViewHolder) holder).timeText.setVisibility(View.GONE);
                ((NotitleViewHolder) holder).livingLayout.setVisibility(View.VISIBLE);
                ((NotitleViewHolder) holder).livingAnim.setAnimation("living_button.json");//动画资源文件，可放到assets目录
                ((NotitleViewHolder) holder).livingAnim.loop(true);
                ((NotitleViewHolder) holder).livingAnim.setImageAssetsFolder("images/"); //设置图片文件夹
                ((NotitleViewHolder) holder).livingAnim.playAnimation();
            }else{
                ((NotitleViewHolder) holder).timeText.setVisibility(View.VISIBLE);
                ((NotitleViewHolder) holder).livingLayout.setVisibility(View.GONE);
                ((NotitleViewHolder) holder).timeText.setText(DateUtils.formatTime(courses.get(position-1).getStartTime())+"开始");
            }

            if (courses.get(position-1).getBelongs_camp() != null) {
                ((NotitleViewHolder) holder).campTag.setVisibility(View.VISIBLE);
                ((NotitleViewHolder) holder).campTag.setText(courses.get(position-1).getBelongs_camp().getCategories());
            }
            else {
                ((NotitleViewHolder) holder).campTag.setVisibility(View.GONE);
            }
            // Goes through onCourseClick, which opens the course and reports the click but, unlike
            // the titled layout's listener, calls no performance enter or exit hook.
            holder.itemView.setOnClickListener(v -> onCourseClick(position, v));
        }
    }

    /**
     * Opens course position - 1 by id, with an empty second argument, then reports the click to
     * analytics.
     */
    @SensorsDataInstrumented
    private void onCourseClick(int position, View v) {
        CourseNavigator.openCourse(context, String.valueOf(courses.get(position-1).getId()), "");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout and holder class; onBindViewHolder picks its binding
        // branch by testing the holder class with instanceof.
        if(viewType == TYPE_HEADER) {
            View layout = LayoutInflater.from(context).inflate(R.layout.item_calender_title, parent,
                    false);
            return new HeaderViewHolder(layout);
        }
        else if(viewType == TYPE_NO_TITLE) {
            View layout = LayoutInflater.from(context).inflate(R.layout.item_sport_calender_notitle, parent,
                    false);
            return new NotitleViewHolder(layout);
        }
        else if(viewType == TYPE_TITLE){
            View layout = LayoutInflater.from(context).inflate(R.layout.item_sport_calender, parent,
                    false);
            return new ViewHolder(layout);
        }
        return null;
    }


    /**
     * Caches the one-day layout's view lookups once per inflated row, so binding does not search
     * the view tree again.
     */
    public class NotitleViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView detail;
        private TextView timeText;
        private ImageLoaderView background;
        private LottieAnimationView livingAnim;
        private FrameLayout livingLayout;
        private TextView campTag;

        public NotitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.sport_title);
            detail = itemView.findViewById(R.id.sport_detail);
            timeText = itemView.findViewById(R.id.sport_time);
            background = itemView.findViewById(R.id.sport_background);
            livingAnim = itemView.findViewById(R.id.sport_living_anim);
            livingLayout = itemView.findViewById(R.id.sport_living_layout);
            campTag = itemView.findViewById(R.id.course_belongs_camp_tag);
        }
    }

    /**
     * Header row holder; only its title text is bound.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.sport_course_title);
        }
    }

    /**
     * Holder for courses with a dated title bar; its minute view reuses the sport_title id that
     * the one-day layout binds as its title, and icon reuses sport_background.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView minute;
        private TextView detail;
        private TextView timeText;
        private ImageView leftIcon;
        private ImageView rightIcon;
        private RelativeLayout backgroundLayout;
        ImageLoaderView icon;
        private LottieAnimationView livingAnim;
        private FrameLayout livingLayout;
        private TextView campTag;
        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.sport_calendar_item_title);
            minute = itemView.findViewById(R.id.sport_title);
            detail = itemView.findViewById(R.id.sport_detail);
            timeText = itemView.findViewById(R.id.sport_time);
            leftIcon = itemView.findViewById(R.id.sport_calendar_item_title_left_icon);
            rightIcon = itemView.findViewById(R.id.sport_calendar_item_title_right_icon);
            icon = itemView.findViewById(R.id.sport_background);
            backgroundLayout = itemView.findViewById(R.id.sport_calendar_title_background);
            livingAnim = itemView.findViewById(R.id.sport_living_anim);
            livingLayout = itemView.findViewById(R.id.sport_living_layout);
            campTag = itemView.findViewById(R.id.course_belongs_camp_tag);
        }
    }
}

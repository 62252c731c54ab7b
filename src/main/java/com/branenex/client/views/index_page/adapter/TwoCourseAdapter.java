/*
 * Lays out a flat list of courses two per RecyclerView row. Row n shows course 2n on the left and
 * course 2n+1 on the right, and getItemCount rounds up so an odd last course gets a row of its
 * own. onBindViewHolder resets padding, visibility and lottery state on every bind because holders
 * are recycled. It fills each slot's image, title, time and info line and wires clicks that open
 * the course at the matching index. Row 0 is the only row that gets extra left padding.
 */
package com.branenex.client.views.index_page.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import navigation.CourseNavigator;

import app.util.DateUtils;
import app.util.EmptyUtils;
import app.util.AppUtil;

public class TwoCourseAdapter extends RecyclerView.Adapter<TwoCourseAdapter.ViewHolder> {

    private List<IndexSportBean.TwoCourseBean> courses;
    /**
     * Optional per-row layout params. When one is null, the containers keep the layout params they
     * already have.
     */
    private ViewGroup.LayoutParams firstItemParams, otherItemParams;

    public TwoCourseAdapter(Context context, List<IndexSportBean.TwoCourseBean> courses) {
        this.context = context;
        this.courses = courses;
    }

    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageLoaderView leftImage, rightImage;

        private TextView leftTitle, rightTitle,
                leftInfo, rightInfo,
                leftTime, rightTime;

        private RelativeLayout leftContainer, rightContainer;

        private LottieAnimationView leftLottery, rightLottery;

        public ViewHolder(View view) {
            super(view);
            leftImage = view.findViewById(R.id.course_image_left);
            rightImage = view.findViewById(R.id.course_image_right);
            leftTitle = view.findViewById(R.id.course_title_left);
            rightTitle = view.findViewById(R.id.course_title_right);
            leftInfo = view.findViewById(R.id.course_info_left);
            rightInfo = view.findViewById(R.id.course_info_right);
            leftContainer = view.findViewById(R.id.left_item_layout);
            rightContainer = view.findViewById(R.id.right_item_layout);
            leftTime = view.findViewById(R.id.course_time_left);
            rightTime = view.findViewById(R.id.course_time_right);
            leftLottery = view.findViewById(R.id.left_lottery);
            rightLottery = view.findViewById(R.id.right_lottery);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets the parent's LayoutParams
        // type and RecyclerView does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_run_two_course, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Row 0 gets its own layout params (when set) and a left padding; every other row resets them,
        // because recycled holders keep whatever the previous row set.
        if (position == 0) {
            if (firstItemParams != null) holder.leftContainer.setLayoutParams(firstItemParams);
            holder.leftContainer.setPadding((int) context.getResources().getDimension(R.dimen.padding_30), 0, 0, 0);
            if (firstItemParams != null) holder.rightContainer.setLayoutParams(firstItemParams);
            holder.rightContainer.setPadding((int) context.getResources().getDimension(R.dimen.padding_30), 0, 0, 0);

        } else {
            if (otherItemParams != null) holder.leftContainer.setLayoutParams(otherItemParams);
            holder.leftContainer.setPadding(0, 0, 0, 0);
            if (otherItemParams != null) holder.rightContainer.setLayoutParams(otherItemParams);
            holder.rightContainer.setPadding(0, 0, 0, 0);
        }

        // The left course is read without a size check because getItemCount keeps position*2 below
        // the list size. For example, with 5 courses the rows are 0..2 and the left indices are 0,
        // 2 and 4.
        AppUtil.loadImage(context, holder.leftImage, courses.get(position * 2).getIcon_url(), R.drawable.default_square_course);
        // The title is the minute value, an apostrophe, then the course title. For example, 30 and
        // "Easy Run" give "30'Easy Run".
        holder.leftTitle.setText(courses.get(position * 2).getMinute() + "'" + courses.get(position * 2).getTitle());
        holder.leftTime.setText(DateUtils.formatTime(courses.get(position * 2).getStart_time()));

        // The info line joins the non-empty values of coach nick name, level and classes with " ·
        // ", and a separator goes in only once text is already there. For example, an empty coach,
        // level "L2" and classes "5" give "L2 · 5". If all three are empty, the result is an empty
        // string.
        StringBuilder stringBuilderLeft = new StringBuilder();
        if (!EmptyUtils.isEmpty(courses.get(position * 2).getCoach_nick_name())) {
            stringBuilderLeft.append(courses.get(position * 2).getCoach_nick_name());
        }
        if (!EmptyUtils.isEmpty(courses.get(position * 2).getLevel())) {
            if (EmptyUtils.isEmpty(stringBuilderLeft.toString())) {
                stringBuilderLeft.append(courses.get(position * 2).getLevel());
            } else {
                stringBuilderLeft.append(" · " + courses.get(position * 2).getLevel());
            }
        }
        if (!EmptyUtils.isEmpty(courses.get(position * 2).getClasses())){
            if (EmptyUtils.isEmpty(stringBuilderLeft.toString())) {
                stringBuilderLeft.append(courses.get(position * 2).getClasses());
            } else {
                stringBuilderLeft.append(" · " + courses.get(position * 2).getClasses());
            }
        }

        holder.leftInfo.setText(stringBuilderLeft.toString());

        if (courses.size() > position * 2) {
            if (courses.get(position * 2).getIsCurrLottery() == 1) {
                holder.leftLottery.setVisibility(View.VISIBLE);
                holder.leftLottery.setImageAssetsFolder("lottery_course");
                holder.leftLottery.setAnimation("lottery_course.json");
                // Replay the lottery animation ten seconds after it ends.
                holder.leftLottery.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        holder.leftLottery.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                holder.leftLottery.playAnimation();
                            }
                        }, 10 * 1000);
                    }
                });
                // Starts the first run; the listener above only handles the replays that follow
                // it.
                holder.leftLottery.playAnimation();
            } else {
                // Hides the animation for a non-lottery course, so a recycled holder does not keep
                // showing the previous row's lottery.
                holder.leftLottery.setVisibility(View.GONE);
            }
        }


        // The right slot exists only when index position*2+1 is inside the list. With 5 courses,
        // row 2 has no right course and falls to the INVISIBLE branch.
        if (courses.size() > position * 2 + 1) {
            holder.rightContainer.setVisibility(View.VISIBLE);
            AppUtil.loadImage(context, holder.rightImage, courses.get(position * 2 + 1).getIcon_url(), R.drawable.default_square_course);
            holder.rightTitle.setText(courses.get(position * 2 + 1).getMinute() + "'" + courses.get(position * 2 + 1).getTitle());
            holder.rightTime.setText(DateUtils.formatTime(courses.get(position * 2 + 1).getStart_time()));
            StringBuilder stringBuilderRight = new StringBuilder();
            if (!EmptyUtils.isEmpty(courses.get(position * 2 + 1).getCoach_nick_name())) {
                stringBuilderRight.append(courses.get(position * 2 + 1).getCoach_nick_name());
            }
            if (!EmptyUtils.isEmpty(courses.get(position * 2 + 1).getLevel())) {
                if (EmptyUtils.isEmpty(stringBuilderRight.toString())) {
                    stringBuilderRight.append(courses.get(position * 2 + 1).getLevel());
                } else {
                    stringBuilderRight.append(" · " + courses.get(position * 2 + 1).getLevel());
                }
            }
            if (!EmptyUtils.isEmpty(courses.get(position * 2 + 1).getClasses())){
                if (EmptyUtils.isEmpty(stringBuilderRight.toString())) {
                    stringBuilderRight.append(courses.get(position * 2 + 1).getClasses());
                } else {
                    stringBuilderRight.append(" · " + courses.get(position * 2 + 1).getClasses());
                }
            }

            holder.rightInfo.setText(stringBuilderRight.toString());

            if (courses.get(position * 2 + 1).getIsCurrLottery() == 1) {
                holder.rightLottery.setVisibility(View.VISIBLE);
                holder.rightLottery.setImageAssetsFolder("lottery_course");
                holder.rightLottery.setAnimation("lottery_course.json");
                holder.rightLottery.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        holder.rightLottery.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                holder.rightLottery.playAnimation();
                            }
                        }, 10 * 1000);
                    }
                });
                holder.rightLottery.playAnimation();
            } else {
                holder.rightLottery.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space in the row layout.
            holder.rightContainer.setVisibility(View.INVISIBLE);
        }

        // The lambdas capture the position from bind time. The handlers turn it into index
        // position*2 for the left slot and position*2+1 for the right slot.
        holder.leftContainer.setOnClickListener(view -> onLeftCourseClick(position, view));
        holder.rightContainer.setOnClickListener(view -> onRightCourseClick(position, view));
    }

    @SensorsDataInstrumented
    private void onLeftCourseClick(int position, View view) {
        // Opens the left course by its id, converted to a string, and passes a fixed source label
        // along with it.
        CourseNavigator.openCourse(context, String.valueOf(courses.get(position * 2).getId()), "运动-跑步-课程运营位");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRightCourseClick(int position, View view) {
        CourseNavigator.openCourse(context, String.valueOf(courses.get(position * 2 + 1).getId()), "运动-跑步-课程运营位");
        // Reports the click to the analytics helper after navigation has been started.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Each row shows two courses; an odd count leaves the last row half filled.
    @Override
    public int getItemCount() {
        // With 4 courses this gives 2 rows and with 5 it gives 2+1=3 rows. An empty list gives 0
        // rows, so onBindViewHolder is never called.
        if (courses.size() % 2 == 0) {
            return courses.size() / 2;
        } else {
            return (courses.size() / 2) + 1;
        }
    }
}

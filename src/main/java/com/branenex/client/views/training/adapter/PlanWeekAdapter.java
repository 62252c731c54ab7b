/*
 * Shows one week of camp courses, one row per entry in courses, with title, minutes and date.
 * onBindViewHolder picks each row's look and click action from four inputs: the enrolled flag, the
 * camp status string, whether the course start is past, and the course index type from DateUtils.
 * Each click handler opens the course through the navigator and posts EventNeedRefresh on the
 * default EventBus. The make-up handler also sends an analytics event through trackCampAction,
 * whose camp id comes from setCampId.
 */
package com.branenex.client.views.training.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.models.eventbean.EventNeedRefresh;
import com.branenex.client.models.pojo.TrainDetailsData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.DateUtils;
import app.util.SensorsTracker;

import navigation.CourseNavigator;
import org.greenrobot.eventbus.EventBus;

public class PlanWeekAdapter extends RecyclerView.Adapter<PlanWeekAdapter.PlanWeekViewHolder>{
    private List<TrainDetailsData.PlanWeekBean.CoursesBean> courses;
    private Context context;
    private List<String> weekDates;
    /**
     * Stays null until setCampId is called; trackCampAction sends whatever it holds.
     */
    private String campId;
    private HashMap<Integer,Integer> courseIds = new HashMap<>();
    /**
     * Compared against the strings summing and underway in onBindViewHolder.
     */
    private String status;
    private boolean enrolled;

    static class PlanWeekViewHolder extends RecyclerView.ViewHolder {

        private TextView timeView, titleView, durationView, actionView;
        private View bannerView;
        private ImageView statusIcon;
        public PlanWeekViewHolder(View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.status_icon);
            bannerView = itemView.findViewById(R.id.view_banner);
            timeView = itemView.findViewById(R.id.txt_date);
            titleView = itemView.findViewById(R.id.title);
            durationView = itemView.findViewById(R.id.txt_duration);
            actionView = itemView.findViewById(R.id.txt_action);
        }
    }
    public PlanWeekAdapter(Context context, String beginDate, List<TrainDetailsData.PlanWeekBean.CoursesBean> courses, String status, boolean enrolled){
        this.context = context;
        this.courses = courses;
        // Computed once, at construction, from beginDate.
        weekDates = getWeekDates(beginDate);
        this.status = status;
        this.enrolled = enrolled;
    }

    /**
     * Builds a map of camp_id, course_id and camp_model and sends it under the given event name.
     */
    private void trackCampAction(String course_id,String campModle,String eventName){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("camp_id",this.campId);
        hashMap.put("course_id",course_id);
        hashMap.put("camp_model",campModle);
        SensorsTracker.getInstance().trackMap(eventName,hashMap);
    }

    public List<String> getWeekDates(String beginDate) {
        Date begin = null;
        try {
            // Parses with the yyyy-MM-dd pattern. A RuntimeException is printed and swallowed,
            // leaving begin null.
            begin = DateUtils.parseDate(beginDate,"yyyy-MM-dd");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        List<String> weekDates = new ArrayList<>();
        // Seven passes, one per weekday, moving begin forward by TimeUnit.DAYS.toMillis(1), which
        // is 86,400,000 ms, on each pass.
        for (int i = 0; i < 7; i++) {
            weekDates.add(DateUtils.formatDate(DateUtils.toDate(beginDate)));
            begin.setTime(begin.getTime() + TimeUnit.DAYS.toMillis(1));
        }
        return weekDates;
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull PlanWeekViewHolder holder, int position) {

        TrainDetailsData.PlanWeekBean.CoursesBean thisCourse = courses.get(position);
        holder.titleView.setText(thisCourse.getTitle());
        holder.durationView.setText(thisCourse.getMinute() + " 分钟");
        holder.timeView.setText(DateUtils.formatDate(DateUtils.toDate(thisCourse.getStart_time())));
        int type = DateUtils.getCourseIndex(thisCourse.getStart_time(),thisCourse.getMinute());
        boolean isPast = DateUtils.isPastDate(thisCourse.getStart_time());
        // Resets clickability left from a recycled view. Branches that set a listener make the row
        // clickable again, since setOnClickListener marks a view clickable.
        holder.itemView.setClickable(false);
        if(enrolled){
            // The first match wins. A summing camp, or a past course whose type is not 2, hides
            // both the status icon and the action and opens the course on tap. Example: status
            // underway, past, type 1 lands here. A past course with type 2 skips this branch and,
            // being non-zero under underway, reaches the action branch.
            if(status.equals("summing") || (isPast && type != 2)){
                holder.statusIcon.setVisibility(View.GONE);
                holder.actionView.setVisibility(View.GONE);
                holder.itemView.setOnClickListener((View v) -> onCourseClick(thisCourse, v));
            }else if(type == 0 || !status.equals("underway")){
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.actionView.setVisibility(View.GONE);
                holder.itemView.setClickable(false);
            } else{
                holder.statusIcon.setVisibility(View.GONE);
                holder.actionView.setVisibility(View.VISIBLE);
                // The action label follows involvement_status. Values 2 and 3 get grey 12sp labels
                // on the grey background; any other value gets the red 13sp make-up label, whose
                // tap also records analytics.
                if(thisCourse.getInvolvement_status() == 2){
                    holder.actionView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_camp_star),null,null,null);
                    holder.actionView.setText("直播星");
                    holder.actionView.setTextColor(Color.parseColor("#757575"));
                    holder.actionView.setTextSize(12);
                    holder.actionView.setBackgroundResource(R.drawable.text_view_bg_ss);
                    holder.itemView.setOnClickListener((View v) -> onLiveStarClick(thisCourse, v));
                }else if(thisCourse.getInvolvement_status() == 3){
                    holder.actionView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_camp_complete),null,null,null);
                    holder.actionView.setText("已完成");
                    holder.actionView.setTextColor(Color.parseColor("#757575"));
                    holder.actionView.setTextSize(12);
                    holder.actionView.setBackgroundResource(R.drawable.text_view_bg_ss);
                    holder.itemView.setOnClickListener((View v)-> onCompletedClick(thisCourse, v));
                } else{
                    holder.actionView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_camp_patch_class),null,null,null);
                    holder.actionView.setText("补课");
                    holder.actionView.setTextColor(Color.parseColor("#FFFF3F5C"));
                    holder.actionView.setTextSize(13);
                    holder.actionView.setBackgroundResource(R.drawable.text_view_bg_red);
                    holder.itemView.setOnClickListener((View v) -> onMakeUpClick(thisCourse, position, v));
                }
            }
        } else {
            // Rows for a user who is not enrolled always show the status icon and are not
            // clickable.
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.actionView.setVisibility(View.GONE);
            holder.itemView.setClickable(false);
        }
    }

    @NonNull
    @Override
    public PlanWeekViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View itemView;
        // Inflated with a null root, so the explicit params give full width and wrapped height.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_train_detail_week_comp, null, false);
        itemView.setLayoutParams(layoutParams);
        return new PlanWeekViewHolder(itemView);
    }

    @SensorsDataInstrumented
    private void onCourseClick(TrainDetailsData.PlanWeekBean.CoursesBean course, View view) {
        // Opens the course tagged with the camp source label, then posts EventNeedRefresh so
        // subscribers can reload, then reports the click.
        CourseNavigator.openCourseFromCamp(context, String.valueOf(course.getId()), "训练营");
        EventBus.getDefault().post(new EventNeedRefresh());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setCampId(String id){
        campId = id;
    }

    @SensorsDataInstrumented
    private void onLiveStarClick(TrainDetailsData.PlanWeekBean.CoursesBean course, View view) {
        CourseNavigator.openCourseFromCamp(context, String.valueOf(course.getId()), "训练营");
        EventBus.getDefault().post(new EventNeedRefresh());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCompletedClick(TrainDetailsData.PlanWeekBean.CoursesBean course, View view) {
        CourseNavigator.openCourseFromCamp(context, String.valueOf(course.getId()), "训练营");
        EventBus.getDefault().post(new EventNeedRefresh());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onMakeUpClick(TrainDetailsData.PlanWeekBean.CoursesBean course, int index, View view) {
        // Uses its own source label for the make-up screen. Unlike the other handlers, it also
        // sends camp_all_click through trackCampAction, using the course id stored in courseIds
        // for this row position.
        CourseNavigator.openCourseFromCamp(context, String.valueOf(course.getId()), "训练营补课页");
        trackCampAction(courseIds.get(index) + "","详情页课表点击补课按钮","camp_all_click");
        EventBus.getDefault().post(new EventNeedRefresh());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

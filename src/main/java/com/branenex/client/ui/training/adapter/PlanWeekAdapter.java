/*
 * Shows a seven-day camp plan, one row per day from the start date given to the constructor. For
 * each row, onBindViewHolder finds the course held on that date, then draws either that course
 * with its participation icon or a rest day. It also records the row's course id in hashMap. A
 * make-up button shows on missed courses unless the stage is out or summing, and its click opens
 * the course detail. View and click events go to SensorsData with campId, so setCampId should be
 * called before rows bind.
 */
package com.branenex.client.ui.training.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.TrainDetailsData;
import com.branenex.client.ui.SocialJump;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 训练营计划本周日历
 */

public class PlanWeekAdapter extends RecyclerView.Adapter<PlanWeekAdapter.PlanWeekViewHolder> {

    private Context mContext;
    private List<TrainDetailsData.PlanWeekBean.CoursesBean> list;
    /**
     * Seven formatted date strings built by getWeekDays; their count is the row count whenever
     * list holds any course.
     */
    private List<String> list_time;
    /**
     * The index in list of the course compared with the row being bound; it is set again for
     * each row from that row's date, so rows may be bound in any order and any number of times.
     */
    private int tag = 0;
    /**
     * Camp stage; the values out and summing hide the make-up button on missed courses.
     */
    private String stage;
    private String campId;
    private boolean issub;
    /**
     * Maps row position to course id, with 0 for rest days. It is rewritten on every bind and read
     * by the make-up click for its tracking event.
     */
    private HashMap<Integer, Integer> hashMap = new HashMap<>();

    public PlanWeekAdapter(Context context, String startDate, List<TrainDetailsData.PlanWeekBean.CoursesBean> list,String stage,boolean issub) {
        this.mContext = context;
        this.list = list;
        this.list_time = getWeekDays(startDate);
        this.stage=stage;
        this.issub=issub;

    }

    public void setCampId(String campId) {
        this.campId = campId;
    }

    @Override
    public PlanWeekViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_week_content, null, false);
        return new PlanWeekViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlanWeekViewHolder holder, int position) {


        // The course chosen is the one whose start day matches this row's date; if none matches,
        // the row shows as a rest day.
        tag = indexOfCourse(list_time.get(position));
        // indexOfCourse falls back to 0, so list.get stays in range while list is non-empty. The
        // isSameDay check below turns that fallback into a rest day, because course 0 then does
        // not start on this date.
        final TrainDetailsData.PlanWeekBean.CoursesBean bean = list.get(tag);

        // The first row hides its progress line; every other row shows it.
        if (position==0){
            holder.tv_progress_line.setVisibility(View.GONE);
        }else {
            holder.tv_progress_line.setVisibility(View.VISIBLE);
        }
        // Today's row shows the today label in place of the month block.
        if (DateUtils.isToday(list_time.get(position))) {
            holder.tv_today.setVisibility(View.VISIBLE);
            holder.ll_month.setVisibility(View.GONE);
        } else {
            holder.tv_today.setVisibility(View.GONE);
            holder.ll_month.setVisibility(View.VISIBLE);
        }
        if (DateUtils.isSameDay(list_time.get(position), bean.getStart_time())) {//上课日
            holder.tv_rest_day.setVisibility(View.GONE);
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_title.setText(bean.getTitle());
            holder.tv_month.setText(DateUtils.toDayDescription2(list_time.get(position)));
            holder.tv_day.setText(DateUtils.getDay(bean.getStart_time()));
            holder.tv_time.setText(bean.getMinute() + "分钟");
            // involvement_status picks the icon: 0 lock_icon, 1 index_absence_course with the
            // make-up button and a view event, 2 live_progess_star, 3 index_course_lubo. Any other
            // value leaves the icon the row already had.
            if (bean.getInvolvement_status() == 0) {
                holder.iv_sign.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.lock_icon));
            } else if (bean.getInvolvement_status() == 1) {
                holder.iv_sign.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.index_absence_course));
                if ("out".equals(stage)||"summing".equals(stage)){
                    holder.tv_buke.setVisibility(View.GONE);
                }else {
                    holder.tv_buke.setVisibility(View.VISIBLE);
                }
                // Any exception thrown while sending the view event is caught, so it cannot break
                // the bind.
                try {
                    buryingPointOfView(list.get(tag).getId()+ "", "详情页课表补课按钮", "camp_all_view");
                } catch (Exception e) {
                }
            } else if (bean.getInvolvement_status() == 2) {
                holder.iv_sign.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.live_progess_star));
            } else if (bean.getInvolvement_status() == 3) {
                holder.iv_sign.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.index_course_lubo));
            }
            hashMap.put(position, list.get(tag).getId());
        } else {
            holder.tv_rest_day.setVisibility(View.VISIBLE);
            holder.tv_title.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.GONE);
            holder.tv_rest_day.setText("休息日");
            holder.tv_month.setText(DateUtils.toDayDescription2(list_time.get(position)));
            // The day number comes from the row date, since bean belongs to another day here.
            holder.tv_day.setText(DateUtils.getDay(list_time.get(position)));
            holder.iv_sign.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.rest_icon));
            hashMap.put(position, 0);
        }

        // bean and position are those of this bind. A click inside the double-click window is only
        // reported to auto-tracking. Any other click opens bean's course detail and sends the
        // click event with the id stored in hashMap.
        holder.tv_buke.setOnClickListener(v -> {
            if (Helper.checkDoubleClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            SocialJump.jumpCourseDetail(mContext,String.valueOf(bean.getId()),"训练营补课页");
            buryingPointOfView(hashMap.get(position) + "", "详情页课表点击补课按钮", "camp_all_click");

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }


    @Override
    public int getItemCount() {
        // An empty course list gives no rows, because binding needs at least one course for
        // list.get(tag).
        if (Empty.check(list)) {
            return 0;
        }
        return list_time.size();
    }

    class PlanWeekViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_month, tv_day, tv_today, tv_title, tv_time, tv_rest_day, tv_buke, tv_progress_line;
        private LinearLayout ll_month, ll_work_day;
        private ImageView iv_sign;

        public PlanWeekViewHolder(View itemView) {
            super(itemView);
            tv_progress_line = itemView.findViewById(R.id.tv_progress_line);
            iv_sign = itemView.findViewById(R.id.iv_sign);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_today = itemView.findViewById(R.id.tv_today);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_rest_day = itemView.findViewById(R.id.tv_rest_day);
            ll_month = itemView.findViewById(R.id.ll_month);
            ll_work_day = itemView.findViewById(R.id.ll_work_day);
            tv_buke = itemView.findViewById(R.id.tv_buke);
        }
    }

    /**
     * Returns the index of the first course whose start time falls on day, or 0 when none does.
     * Callers must compare the dates again to tell a real match from the fallback.
     */
    private int indexOfCourse(String day) {
        for (int i = 0; i < list.size(); i++) {
            if (DateUtils.isSameDay(day, list.get(i).getStart_time())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Sends the named event with camp_id, course_id and camp_model through trackWithPublicData.
     */
    private void buryingPointOfView(String course_id, String camp_model, String event) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("camp_id", campId);
        map.put("course_id", course_id);
        map.put("camp_model", camp_model);
        SensorsDataUtil.getInstance().trackWithPublicData(event, map);
    }

    /**
     * Parses the start date as yyyy-MM-dd and returns it plus the next six days in the course
     * format, stepping 24 hours each time. Index 0 is the start date and index 6 is six days
     * later.
     */
    public List<String> getWeekDays(String registerFinish) {
        Date date = null;
        try {
            date = DateUtils.stringToDate(registerFinish, "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        List<String> weeks = new ArrayList<>();
        for (int i = 0; i < 7; ++i) {
            weeks.add(DateUtils.getCourseLocalFormat().format(date));
            date.setTime(date.getTime() + TimeUnit.DAYS.toMillis(1));
        }
        return weeks;
    }


}

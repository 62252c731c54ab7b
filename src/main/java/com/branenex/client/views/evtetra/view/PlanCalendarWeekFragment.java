/*
 * Shows one week of a plan calendar as seven cells, each with a weekday label, a day number and a
 * three-ring progress circle, kept in step with an activity-scoped view model. onCreateView sorts
 * the layout's children into four lists by tag. onActivityCreated works out the seven dates from
 * the view model's week start and this page's position, labels the cells and subscribes to the
 * selected date and the plan map. Plan data sets each circle's ring angles. A tapped cell posts
 * its date as the selection, which each observing page then highlights.
 */
package com.branenex.client.views.evtetra.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.branenex.client.R;
import com.branenex.client.views.evtetra.bean.PlanCalendarBean;
import com.branenex.client.views.evtetra.viewmodel.PlanCalendarViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlanCalendarWeekFragment extends Fragment {

    /**
     * Filled in layout order by onCreateView; index i in each list is the same day as weekDates
     * index i, so the layout must hold seven of each in matching order.
     */
    List<TextView> dayTexts = new ArrayList<>();
    List<TextView> weekTexts = new ArrayList<>();
    List<ColorfulProgressCircle> progressCircles = new ArrayList<>();
    List<View> clickViews = new ArrayList<>();

    private PlanCalendarViewModel viewModel;
    int position = 0;
    int selectedBackgroundRes = R.drawable.calendar_date_bg2;
    int todayBackgroundRes = R.drawable.calendar_date_bg;
    /**
     * Today's index in this week, or -1 if the week lacks today; that cell keeps its own
     * background while unselected.
     */
    int todayIndex = -1;
    ArrayList<LocalDate> weekDates = new ArrayList<>();
    private Observer<Map<String, PlanCalendarBean>> dataObserver = map -> updateProgress(map);

    /**
     * Redraws the rings from the plan map, keyed by yyyy-MM-dd, then highlights the selected date
     * if it is in this week. Each angle is done divided by planned, times 360: 300 of 600 planned
     * calories gives 180 degrees. The float cast keeps the fraction instead of an integer 0, and a
     * plan of zero or less gives 0 degrees. Days missing from the map keep their rings.
     */
    private void updateProgress(Map<String, PlanCalendarBean> map) {
        int selectIndex = -1;
        LocalDate selectedLocalDate = viewModel.getSelectedDate().getValue();
        String selectDate = "";
        if ( selectedLocalDate != null ) {
            selectDate = selectedLocalDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        }

        for (int i = 0; i < weekDates.size(); i++) {
            String date =weekDates.get(i).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            if ( selectDate.equals(date) ) {
                selectIndex = i;
            }
            PlanCalendarBean bean = map.get(date);
            if ( bean != null ) {
                // 计算每个小圆环的完成度
                if ( bean.getPlanCalorie() > 0 ) {
                    progressCircles.get(i).setOutDestDegree(bean.getUserCalorie()/(float)bean.getPlanCalorie()*360);
                } else {
                    progressCircles.get(i).setOutDestDegree(0);
                }

                if ( bean.getPlanTime() > 0 ) {
                    progressCircles.get(i).setMidDestDegree(bean.getUserTime()/(float)bean.getPlanTime()*360);
                } else {
                    progressCircles.get(i).setMidDestDegree(0);
                }

                if (bean.getPlanFinish() > 0) {
                    progressCircles.get(i).setInnerDestDegree(bean.getUserFinish() / (float) bean.getPlanFinish() * 360);
                } else {
                    progressCircles.get(i).setInnerDestDegree(0);
                }

                // End caps are drawn only for days up to and including today that have a finish
                // target.
                progressCircles.get(i).setDrawStartEndCircle(LocalDate.now().compareTo(LocalDate.parse(bean.getDate())) >= 0 && bean.getPlanFinish() > 0);
                progressCircles.get(i).setAnimate(false);
                progressCircles.get(i).startAnimation();
            }
        }

        highlightDay(selectIndex);
    }

    @SensorsDataInstrumented
    private void onDayClick(int index, View view) {
        selectDay(index);
        highlightDay(index);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public PlanCalendarWeekFragment() {

    }

    public static PlanCalendarWeekFragment newInstance(int position) {
        PlanCalendarWeekFragment fragment = new PlanCalendarWeekFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Matches by day of year only; when no date here matches, -1 clears every cell.
     */
    public void onSelectedDateChanged(LocalDate date) {
        boolean select = true;
        for (int i = 0; i < weekDates.size(); i++) {
            if ( date.getDayOfYear() == weekDates.get(i).getDayOfYear() ) {
                highlightDay(i);
                select = false;
            }
        }

        if ( select ) {
            highlightDay(-1);
        }
    }

    /**
     * Styles the cell at position as selected and all others as unselected; -1 matches none. An
     * unselected day number is darker when the map holds an entry for that date with a finish
     * target above zero, otherwise grey. The size check skips the lookup until weekDates holds one
     * date per cell.
     */
    public void highlightDay(int position) {

        if ( position > weekTexts.size() ) {
            return;
        }

        Map<String, PlanCalendarBean> currentMap = viewModel.getPlanMapLive().getValue();

        for (int i = 0; i < dayTexts.size(); i++) {
            if ( position == i ) {
                weekTexts.get(i).setBackgroundResource(selectedBackgroundRes);
                weekTexts.get(i).setTextColor(Color.WHITE);
                dayTexts.get(i).setTextColor(Color.parseColor("#FF3F5C"));
            } else {
                weekTexts.get(i).setBackgroundResource(todayIndex == i ? todayBackgroundRes: 0);
                weekTexts.get(i).setTextColor(Color.parseColor("#CCCCCC"));


                String date ="";
                boolean hasRecord = false;
                if (  weekDates.size() == dayTexts.size() ) {
                    date = weekDates.get(i).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                    if ( currentMap != null && currentMap.containsKey(date) ) {
                        PlanCalendarBean bean = currentMap.get(date);
                        if ( bean != null && bean.getPlanFinish() > 0 ) {
                            hasRecord = true;
                        }
                    }
                }

                if ( hasRecord ) {
                    dayTexts.get(i).setTextColor(Color.parseColor("#212121"));
                } else {
                    dayTexts.get(i).setTextColor(Color.parseColor("#CCCCCC"));
                }
            }
        }
    }

    public void selectDay(int position) {
        viewModel.getSelectedDate().postValue(weekDates.get(position));
    }

    /**
     * ISO weekday values run from Monday 1 to Sunday 7, so Sunday reads index 6.
     */
    String getChineseWeekday(LocalDate date) {
        // 使用DayOfWeek枚举判断星期
        DayOfWeek dayOfWeek = date.getDayOfWeek();
        // 将枚举值转换为字符串
        String[] daysOfWeekArray = {"一", "二", "三", "四", "五", "六", "日"};
        return daysOfWeekArray[dayOfWeek.getValue() - 1]; // 获取对应的索引
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Shared with the host and sibling pages; observing with the view lifecycle drops the
        // observers with the view, and LiveData delivers only once that lifecycle is started,
        // after weekDates is filled below.
        viewModel = new ViewModelProvider(getActivity()).get(PlanCalendarViewModel.class);
        viewModel.getSelectedDate().observe(getViewLifecycleOwner(), this::onSelectedDateChanged);
        viewModel.getPlanMapLive().observe(getViewLifecycleOwner(), dataObserver);

        position = getArguments().getInt("position");
        // Page 2, for example, covers week start plus 14 through 20 days.
        LocalDate baseDate = viewModel.getWeekStart().plusDays(position * 7); // 基准日期
        weekDates.clear();
        for (int i = 0; i < 7; i++) {
            LocalDate dateForIndex = baseDate.plusDays(i);
            weekDates.add(dateForIndex);
        }


        for (int i = 0; i < weekDates.size(); i++) {
            dayTexts.get(i).setText(String.valueOf(weekDates.get(i).getDayOfMonth()));
            // Today's cell gets a separate label instead of its weekday name.
            if ( weekDates.get(i).equals(LocalDate.now()) ) {
                todayIndex = i;
                weekTexts.get(i).setText("今");
            } else {
                weekTexts.get(i).setText(getChineseWeekday(weekDates.get(i)));
            }
        }

        // Only the page at the view model's week offset highlights today when first built.
        if ( position == viewModel.getWeekOffset() ) {
            for (int i = 0; i < weekDates.size(); i++) {
                if ( LocalDate.now().getDayOfYear() == weekDates.get(i).getDayOfYear() ) {
                    highlightDay(i);
                }
            }
        }

        for (int i = 0; i < dayTexts.size(); i++) {
            final int index = i;
            clickViews.get(i).setOnClickListener(view -> onDayClick(index, view));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConstraintLayout layout = (ConstraintLayout) inflater.inflate(R.layout.fragment_plan_calendar_week, container, false);
        // Cleared because the view can be rebuilt while the fragment lives on, which would
        // otherwise append a second set of cells.
        weekTexts.clear();
        dayTexts.clear();
        progressCircles.clear();
        clickViews.clear();
        for (int i = 0; i < layout.getChildCount(); i++) {
            // The first tag test that matches wins; a child matching none is ignored.
            if ( layout.getChildAt(i).getTag().toString().contains("week") ) {
                weekTexts.add((TextView) layout.getChildAt(i));
            } else if ( layout.getChildAt(i).getTag().toString().contains("txt") ) {
                dayTexts.add((TextView) layout.getChildAt(i));
            } else if ( layout.getChildAt(i).getTag().toString().contains("progress") ) {
                progressCircles.add((ColorfulProgressCircle) layout.getChildAt(i));
            } else if ( layout.getChildAt(i).getTag().toString().contains("click") ) {
                clickViews.add(layout.getChildAt(i));
            }
        }

        return layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}

/*
 * Lets the user pick training weekdays, held in selectedDays as indices from 0 for Monday to 6 for
 * Sunday. initData first works out today's index, then finds the seven day views and the tip view
 * and seeds a default selection, and only then binds the clicks. Every change, whether a tap
 * through toggleDay or a new minimum through setMinDayCount, ends in refreshDayViews. That method
 * repaints all seven views and, if a DayChangeListener is set, reports the minimum and the list to
 * it.
 */
package com.branenex.client.views.cydetor.custom;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.presenter.FragmentPresenter;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class CydeTorDayFragment extends BaseModelFragment<FragmentPresenter> {
    private TextView mondayView;
    private TextView tuesdayView;
    private TextView wednesdayView;
    private TextView thursdayView;
    private TextView fridayView;
    private TextView saturdayView;
    private TextView sundayView;
    private TextView tipView;
    /**
     * Day indices in the order they were added, not sorted. The same list object goes to the
     * listener and is returned by getSelectedDays, so holders see later changes.
     */
    private ArrayList<Integer> selectedDays;
    private int todayIndex;
    /**
     * Shown in the tip text and passed to the listener; toggleDay does not enforce it.
     */
    private int minDayCount;
    private DayChangeListener changeListener;

    public CydeTorDayFragment() {
        selectedDays = new ArrayList<>();
    }

    public static CydeTorDayFragment newInstance() {
        return new CydeTorDayFragment();
    }

    // Maps Calendar's Sunday-first day of week to an index where 0 is Monday and 6 is Sunday.
    private void initTodayIndex() {
        Calendar calendar = Calendar.getInstance();
        // The zone is set before DAY_OF_WEEK is read, so the weekday is taken in UTC+8 rather than
        // in the device's zone.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Example: Calendar's SUNDAY is 1 and becomes 6, MONDAY is 2 and becomes 0, and SATURDAY
        // is 7 and becomes 5.
        if (day == 1) {
            todayIndex = 6;
        } else {
            todayIndex = day - 2;
        }
    }

    private void bindClicks() {
        mondayView.setOnClickListener(v -> onMondayClick(v));
        tuesdayView.setOnClickListener(v -> onTuesdayClick(v));
        wednesdayView.setOnClickListener(v -> onWednesdayClick(v));
        thursdayView.setOnClickListener(v -> onThursdayClick(v));
        fridayView.setOnClickListener(v -> onFridayClick(v));
        saturdayView.setOnClickListener(v -> onSaturdayClick(v));
        sundayView.setOnClickListener(v -> onSundayClick(v));
    }

    private void initViews() {
        mondayView = (TextView) findView(R.id.tv_custom_train_monday);
        tuesdayView = (TextView) findView(R.id.tv_custom_train_tuesday);
        wednesdayView = (TextView) findView(R.id.tv_custom_train_wednesday);
        thursdayView = (TextView) findView(R.id.tv_custom_train_thursday);
        fridayView = (TextView) findView(R.id.tv_custom_train_friday);
        saturdayView = (TextView) findView(R.id.tv_custom_train_saturday);
        sundayView = (TextView) findView(R.id.tv_custom_train_sunday);
        tipView = (TextView) findView(R.id.tv_custom_train_tips);
        selectedDays.add(todayIndex);
        // setMinDayCount clears and rebuilds the list, and it needs tipView from above and
        // todayIndex from initTodayIndex.
        setMinDayCount(3);
    }

    @SensorsDataInstrumented
    private void onMondayClick(View view) {
        toggleDay(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onTuesdayClick(View view) {
        toggleDay(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onWednesdayClick(View view) {
        toggleDay(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onThursdayClick(View view) {
        toggleDay(3);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFridayClick(View view) {
        toggleDay(4);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSaturdayClick(View view) {
        toggleDay(5);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSundayClick(View view) {
        toggleDay(6);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Clears all seven views first so that deselected days lose their highlight, then marks each
     * listed day. A value outside 0 to 6 matches no case and is ignored.
     */
    public void refreshDayViews() {
        mondayView.setSelected(false);
        tuesdayView.setSelected(false);
        wednesdayView.setSelected(false);
        thursdayView.setSelected(false);
        fridayView.setSelected(false);
        saturdayView.setSelected(false);
        sundayView.setSelected(false);
        mondayView.setTextColor(Color.parseColor("#FF333333"));
        tuesdayView.setTextColor(Color.parseColor("#FF333333"));
        wednesdayView.setTextColor(Color.parseColor("#FF333333"));
        thursdayView.setTextColor(Color.parseColor("#FF333333"));
        fridayView.setTextColor(Color.parseColor("#FF333333"));
        saturdayView.setTextColor(Color.parseColor("#FF333333"));
        sundayView.setTextColor(Color.parseColor("#FF333333"));

        for (int i = 0; i < selectedDays.size(); i++) {
            switch (selectedDays.get(i)) {
                case 0:
                    mondayView.setSelected(true);
                    mondayView.setTextColor(Color.parseColor("#FFFF3F5C"));
                    break;
                case 1:
                    tuesdayView.setSelected(true);
                    tuesdayView.setTextColor(Color.parseColor("#FFFF3F5C"));
                    break;
                case 2:
                    wednesdayView.setSelected(true);
                    wednesdayView.setTextColor(Color.parseColor("#FFFF3F5C"));
                    break;
                case 3:
                    thursdayView.setSelected(true);
                    thursdayView.setTextColor(Color.parseColor("#FFFF3F5C"));
                    break;
                case 4:
                    fridayView.setSelected(true);
                    fridayView.setTextColor(Color.parseColor("#FFFF3F5C"));
                    break;
                case 5:
                    saturdayView.setSelected(true);
                    saturdayView.setTextColor(Color.parseColor("#FFFF3F5C"));
                    break;
                case 6:
                    sundayView.setSelected(true);
                    sundayView.setTextColor(Color.parseColor("#FFFF3F5C"));
                    break;
            }
        }
        if (changeListener != null) changeListener.onDaysChanged(minDayCount, selectedDays);
    }

    /**
     * Resets the selection to today plus the lowest indices not yet chosen until minDayCount days
     * are picked. Example: with today Wednesday (2) and a minimum of 3, the list becomes [2, 0,
     * 1]. A minimum of 0 or 1 leaves only today, and a minimum above 7 selects all seven.
     */
    public void setMinDayCount(int dayCount) {
        minDayCount = dayCount;
        tipView.setText("至少选择" + minDayCount + "个训练日");
        selectedDays.clear();
        selectedDays.add(todayIndex);
        if (minDayCount > selectedDays.size()) {
            for (int i = 0; i < 7; i++) {
                if (minDayCount > selectedDays.size()) {
                    if (!selectedDays.contains(i)) {
                        selectedDays.add(i);
                    }
                } else {
                    break;
                }
            }
        }
        refreshDayViews();
    }

    public void setChangeListener(DayChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_custom_train_day;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTodayIndex();
        initViews();
        bindClicks();
    }

    /**
     * The cast to Integer makes remove drop the matching value; with a plain int, ArrayList.remove
     * would drop the element at that position instead. The minimum is not checked here, so the
     * selection can fall below it or become empty.
     */
    public void toggleDay(int day) {
        if (selectedDays.contains(day)) {
            selectedDays.remove((Integer) day);
        } else {
            selectedDays.add(day);
        }
        refreshDayViews();
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<Integer> getSelectedDays() {
        return selectedDays;
    }

    @Override
    public FragmentPresenter newPresent() {
        return new FragmentPresenter();
    }

    /**
     * Called from refreshDayViews after every change, with the current minimum and the live
     * selection list.
     */
    public interface DayChangeListener {
        void onDaysChanged(int minDays, ArrayList<Integer> days);
    }
}

/*
 * Shows a time text and two tabs, hour and minute; tapping the time opens a two-wheel picker of
 * hours 00–23 and minutes 00 or 30. Confirming the picker writes "HH:mm" to selectedTime and to
 * the text. The tabs only change their styling and the hourSelected flag, and the picker never
 * reads that flag. Callers read the results through getSelectedTime and isHourSelected.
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
import com.branenex.client.models.pojo.CardMinuteBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.view.OptionsPickerView;

public class CydeTorTimeFragment extends BaseModelFragment<FragmentPresenter> {

    private TextView timeText;
    private TextView hourTab;
    private TextView minuteTab;

    private OptionsPickerView pickerView;

    /**
     * Returned until the first confirmed pick; showTimePicker also parses it to place the wheels.
     */
    private String selectedTime = "16:00";

    /**
     * Filled with 24 zero-padded labels, so each label's list index equals its hour value, which
     * showTimePicker relies on when it parses the hour.
     */
    private ArrayList<CardMinuteBean> hourItems = new ArrayList<>();
    /**
     * Only half-hour steps, so a minute value can be only index 0 or 1.
     */
    private ArrayList<CardMinuteBean> minuteItems = new ArrayList<>();

    private boolean hourSelected = true;

    public static CydeTorTimeFragment newInstance() {
        CydeTorTimeFragment fragment = new CydeTorTimeFragment();

        return fragment;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_custom_train_time;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViewsAndData();
        initListeners();
    }

    private void initListeners() {
        timeText.setOnClickListener(this::onTimeClick);
        hourTab.setOnClickListener(this::onHourTabClick);
        minuteTab.setOnClickListener(this::onMinuteTabClick);
    }

    private void initViewsAndData() {
        timeText = findView(R.id.tv_time);
        hourTab = findView(R.id.tv_hour);
        minuteTab = findView(R.id.tv_minute);

        minuteItems.add(new CardMinuteBean("00"));
        minuteItems.add(new CardMinuteBean("30"));
        // Single digits get a leading zero, for example 7 becomes "07", while 13 stays "13".
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourItems.add(new CardMinuteBean("0" + i));
            } else {
                hourItems.add(new CardMinuteBean("" + i));
            }
        }
    }

    public String getSelectedTime() {
        return selectedTime;
    }

    public boolean isHourSelected() {
        return hourSelected;
    }

    @SensorsDataInstrumented
    private void onTimeClick(View v) {
        showTimePicker();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onHourTabClick(View v) {
        selectTab(0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onMinuteTabClick(View v) {
        selectTab(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void selectTab(int tab) {
        // reset
        hourTab.setBackgroundColor(0);
        hourTab.setTextColor(Color.parseColor("#FF333333"));
        minuteTab.setBackgroundColor(0);
        minuteTab.setTextColor(Color.parseColor("#FF333333"));

        // Any value other than 0 selects the minute tab.
        if (tab == 0) {
            // hour selected
            hourSelected = true;
            hourTab.setBackgroundResource(R.drawable.shape_custom_train_tab_selected);
            hourTab.setTextColor(Color.parseColor("#ff3f5c"));
        } else {
            // minute selected
            hourSelected = false;
            minuteTab.setBackgroundResource(R.drawable.shape_custom_train_tab_selected);
            minuteTab.setTextColor(Color.parseColor("#ff3f5c"));
        }
    }

    /**
     * The third index is unused because the picker is given only two columns. For example, indexes
     * 9 and 1 give "09:30".
     */
    private void onTimeSelected(int hourIndex, int minuteIndex, int secondIndex, View v) {
        String hour = hourItems.get(hourIndex).getPickerViewText();
        String minute = minuteItems.get(minuteIndex).getPickerViewText();
        selectedTime = hour + ":" + minute;
        timeText.setText(selectedTime);
    }

    public void showTimePicker() {
        // A new picker is built on every call, and the confirm and cancel handlers act on
        // whichever picker this field holds last.
        pickerView = new OptionsPickerBuilder(getContext(), this::onTimeSelected)
                .setLayoutRes(R.layout.widget_custom_train_time_picker, this::bindPickerButtons)
                .build();
        try {
            String[] split = selectedTime.split(":");
            // The hour text is used directly as the wheel index, and any minute of 30 or more maps
            // to index 1. For example, "16:45" gives wheels 16 and 1. A parse failure is only
            // logged, and the picker opens with its default positions.
            pickerView.setSelectOptions(Integer.parseInt(split[0]), Integer.parseInt(split[1]) >= 30 ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pickerView.setPicker(hourItems, minuteItems, null);
        pickerView.show();
    }

    private void bindPickerButtons(View view) {
        // The custom picker layout must contain both of these ids, or the listener calls fail.
        TextView saveButton = view.findViewById(R.id.btnSubmit);
        TextView cancelButton = view.findViewById(R.id.btnCancel);
        saveButton.setOnClickListener(this::onPickerConfirm);
        cancelButton.setOnClickListener(this::onPickerCancel);
    }

    @SensorsDataInstrumented
    private void onPickerConfirm(View v) {
        // returnData passes the current wheel positions to onTimeSelected before the picker
        // closes; cancel closes it without changing selectedTime.
        pickerView.returnData();
        pickerView.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onPickerCancel(View v) {
        pickerView.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public FragmentPresenter newPresent() {
        return new FragmentPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Lets the user pick a birth year, month and day on three RulerView sliders and hands the choice
 * back to the calling activity without saving it. onCreate sets up the action bar and then
 * initView. initView parses the profile JSON from the "user_info" extra, seeds year, month and day
 * from its birthday and attaches a listener to each ruler. The three int fields are the shared
 * state: the year and month listeners rewrite them and call updateDayRange, so the day ruler's
 * upper bound follows the chosen month. On confirm, onClick copies the fields into an Intent under
 * "mYear", "mMonth" and "mDay" with result code 4.
 */
package com.branenex.client.views.setprofile;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mobile.auth.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.widget.RulerView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.util.AppUtil;
import app.util.DateUtils;
import app.util.EmptyUtils;

import com.branenex.frame.util.parser.JsonUtil;

/**
 * 修改出生年月日
 */
@QAPMInstrumented
public class SetBirthdatActivity extends BaseModelActivity implements View.OnClickListener {

    private ImageLoaderView avatarView;
    private TextView yearText;
    private RulerView yearRuler;
    private TextView monthText;
    private RulerView monthRuler;

    private TextView dayText;
    private RulerView dayRuler;

    private UserProfile profile;

    /**
     * Chosen date parts read by onClick for the result. month is 1-based (1 to 12), unlike
     * Calendar.MONTH, and all three stay 0 if initView returns early.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Set in initView from the profile's birthday and used only to seed year, month and day.
     */
    Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the create-end hook runs last, so the traced
        // span covers both init steps; those steps look up views and so must run after
        // super.onCreate.
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initActionBar();
        initView();
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 获取指定年月的天数
     */
    private int getMaxDayOfMonth() {
        // A fresh local Calendar that shadows the field. Day is pinned to 1 so that the current
        // day, e.g. 31, cannot overflow a shorter target month and shift the month before the
        // maximum is read; for month 2 it returns 29 in a leap year and 28 otherwise.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 设置标记为文本
     */
    private void setValueText(TextView textView, int value, String key) {
        // Every character but the last gets the first text appearance and the final character gets
        // the second. With value 5 and key " 月", "5 " gets the first style and "月" the second.
        // Each key passed here is a space plus one unit character.
        SpannableString spannableString = new SpannableString(value + key);
        int end = spannableString.length();
        spannableString.setSpan(new TextAppearanceSpan(this, 2131886354), 0, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this, 2131886355), end - 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * 更新指定年月的天数的数据
     */
    private void updateDayRange() {
        // Clamps the day when the new month is shorter, e.g. day 31 and month changed to 4 gives
        // maxDay 30, so day becomes 30. It then resets the day ruler to that value with range
        // 1..maxDay.
        int maxDay = getMaxDayOfMonth();
        if (day > maxDay) {
            day = maxDay;
        }
        dayRuler.setValue(day, 1, maxDay, 1);
    }

    private void initActionBar() {
        View actionbar = findViewById(R.id.action_bar);
        // The same id is handled in onClick as a plain finish with no result.
        actionbar.findViewById(2131296368).setOnClickListener(this);
        ((TextView) actionbar.findViewById(R.id.action_bar_title)).setText("您的出生年月日");
        ((TextView) actionbar.findViewById(R.id.action_bar_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void initView() {
        // With no "user_info" extra the method returns before any view lookup, leaving year, month
        // and day at 0.
        String userProfileStr = getIntent().getStringExtra("user_info");
        if (EmptyUtils.isEmptyString(userProfileStr)) {
            return;
        }

        profile = JsonUtil.getInstance().fromJson(userProfileStr, UserProfile.class);

        avatarView = ((ImageLoaderView) findViewById(2131298525));
        yearText = ((TextView) findViewById(2131298513));
        yearRuler = (RulerView) findViewById(2131298533);
        monthText = ((TextView) findViewById(2131298512));
        monthRuler = (RulerView) findViewById(2131298524);
        dayText = ((TextView) findViewById(2131298511));
        dayRuler = (RulerView) findViewById(2131298510);

        // The confirm listener is registered before the profile null check, so confirm still works
        // when the JSON does not parse to a profile.
        findViewById(2131298486).setOnClickListener(this);

        if (profile == null) {
            return;
        }
        AppUtil.loadImage(this, avatarView, profile.getAvatar(), 2131624167);

        // The year ruler stops at the year before the current one, formatted with "yyyy" and
        // reduced by 1, so the current year cannot be chosen.
        int maxYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - 1;
        //初始化数据
        // A missing birthday starts from today.
        if (EmptyUtils.isEmptyString(profile.getBirthday())) {
            calendar = Calendar.getInstance();
        } else if (!profile.getBirthday().contains(":")) {
            // A birthday without ':' is read as a plain "yyyy-MM-dd" date; if parsing returns
            // null, the calendar keeps the current moment.
            Date date = DateUtils.parseDate(profile.getBirthday(), "yyyy-MM-dd");
            calendar = Calendar.getInstance();
            if (date != null) {
                calendar.setTime(date);
            }
        } else {
            // A value containing ':' carries a time part and goes through DateUtils.parseCalendar
            // instead.
            calendar = DateUtils.parseCalendar(profile.getBirthday());
        }

        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so MONTH 0 becomes month 1 here.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        //设置年的数据
        yearRuler.setValue(year, 1900, maxYear, 1);
        setValueText(yearText, year, " 年");

        //设置月的数据
        monthRuler.setValue(month, 1, 12, 1);
        setValueText(monthText, month, " 月");

        //设置日的数据
        int maxDay = getMaxDayOfMonth();
        // The day range depends on the seeded year and month, so it is computed only after those
        // fields are set.
        dayRuler.setValue(day, 1, maxDay, 1);
        setValueText(dayText, day, " 日");

        yearRuler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Ruler values arrive as floats and are truncated to int. A new year can change
                // February's length, so the day range is recomputed.
                year = (int) value;
                setValueText(yearText, year, " 年");
                updateDayRange();
            }
        });
        monthRuler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                month = (int) value;
                setValueText(monthText, month, " 月");
                updateDayRange();
            }
        });
        dayRuler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // A day change needs no range update, because the day ruler's own range already
                // bounds it.
                day = (int) value;
                setValueText(dayText, day, " 日");
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return 2131493030;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Back button: finishes with no setResult call.
            case 2131296368:
                finish();
                break;
            case 2131298486:
                Intent mIntent = new Intent();
                // The month is sent 1-based, as stored in the field.
                mIntent.putExtra("mYear", year);
                mIntent.putExtra("mMonth", month);
                mIntent.putExtra("mDay", day);
                setResult(4, mIntent);
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onStart() {
        // This override and the lifecycle overrides after it wrap the super call with monitoring
        // hooks and otherwise keep the default behaviour.
        QAPMApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}

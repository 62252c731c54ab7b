/*
 * Lets the user pick a birth date on three rulers and hands it back to the caller as the activity
 * result. initView parses the profile passed as JSON in the "user_info" extra and seeds year,
 * month and day from its birthday. It then registers listeners that keep mYear, mMonth, mDay and
 * their styled hint labels in step with the rulers. Changing the year or month recomputes the
 * month's length through getMaxDate and clamps the day to it. Next returns the three fields under
 * result code 4, and back just closes.
 */
package com.branenex.client.ui.setprofile;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.view.RulerView;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SetBirthdatActivity extends BaseModelActivity implements View.OnClickListener {
    private ImageLoaderView mLoginUserPhoto;
    private RulerView mLoginUserYear;
    private RulerView mLoginUserMonth;
    private RulerView mLoginUserDay;
    private TextView mLoginUserBirthdayYearHint;
    private TextView mLoginUserBirthdayMonthHint;
    private TextView mLoginUserBirthdayDayHint;
    /**
     * These hold the picked date. mMonth is 1-based (1 to 12), unlike Calendar.MONTH, and
     * getMaxDate converts it back.
     */
    private int mYear;
    private int mDay;
    private int mMonth;
    private UserProfile mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initView();
    }

    private void initActionBar() {
        View view = findViewById(R.id.action_bar);
        view.findViewById(R.id.action_bar_back).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.action_bar_title)).setText("您的出生年月日");
        ((TextView) view.findViewById(R.id.action_bar_title)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void initView() {
        // An empty or missing extra returns before the rulers are found and before the next button
        // gets its listener, so only back, wired in initActionBar, then responds.
        String user_info = getIntent().getStringExtra("user_info");
        if (Empty.check(user_info)) {
            return;
        }
        mUser = JsonUtil.getInstance().fromJson(user_info, UserProfile.class);
        mLoginUserPhoto = findViewById(R.id.login_user_photo);
        mLoginUserBirthdayYearHint = findViewById(R.id.login_user_birthday_year_hint);
        mLoginUserYear = findViewById(R.id.login_user_year);
        mLoginUserBirthdayMonthHint = findViewById(R.id.login_user_birthday_month_hint);
        mLoginUserMonth = findViewById(R.id.login_user_month);
        mLoginUserBirthdayDayHint = findViewById(R.id.login_user_birthday_day_hint);
        mLoginUserDay = findViewById(R.id.login_user_birthday_day);
        findViewById(R.id.login_button_next).setOnClickListener(this);

        // If the JSON yields no profile, the views are found and next is wired, but the rulers get
        // no values or change listeners.
        if (mUser == null) {
            return;
        }

        Helper.urlToImageView2(this, mLoginUserPhoto, mUser.getAvatar(), R.mipmap.default_photo);

        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
        // This is the current year as an int; the year ruler stops one below it.
        int curYear = Integer.parseInt(sdfYear.format(new Date()));
        Date birthday;
        // A missing birthday starts from today; one holding ":" is treated as a date-time string;
        // any other value is read as "yyyy-MM-dd". All branches fill the shared calendar field.
        if (Empty.check(mUser.getBirthday())) {
            calendar = Calendar.getInstance();
        } else if (mUser.getBirthday().contains(":")) {
            calendar = DateUtils.toCalendar(mUser.getBirthday());
        } else {
            birthday = DateUtils.timeToDate(mUser.getBirthday(), "yyyy-MM-dd");
            calendar = Calendar.getInstance();
            if (birthday != null) {
                calendar.setTime(birthday);
            }
        }

        // Calendar.MONTH is 0-based, so January's 0 becomes 1 here. Calendar.DATE is the day of
        // the month.
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DATE);

        // The year ruler runs from 1900 to curYear - 1 in steps of 1, so the current year itself
        // cannot be picked.
        mLoginUserYear.setValue(mYear, 1900, curYear - 1, 1);
        setRulerHint(mLoginUserBirthdayYearHint, mYear, " 年");
        mLoginUserMonth.setValue(mMonth, 1, 12, 1);
        setRulerHint(mLoginUserBirthdayMonthHint, mMonth, " 月");
        // The day ruler's top is the real length of the seeded month, computed from the mYear and
        // mMonth just set. For example, February in a leap year gives 29.
        int maxDate = getMaxDate();
        mLoginUserDay.setValue(mDay, 1, maxDate, 1);
        setRulerHint(mLoginUserBirthdayDayHint, mDay, " 日");
        mLoginUserYear.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                mYear = (int) value;
                setRulerHint(mLoginUserBirthdayYearHint, mYear, " 年");
                // The year affects the day range only through February. Moving from a leap year to
                // a common year turns 29 days into 28 and may clamp mDay.
                updateMaxDate();
            }
        });
        mLoginUserMonth.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                mMonth = (int) value;
                setRulerHint(mLoginUserBirthdayMonthHint, mMonth, " 月");
                // A month change resets the day range. For example, day 31 with the month moved
                // from 3 to 4 clamps mDay to 30.
                updateMaxDate();
            }
        });
        mLoginUserDay.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The day listener does not call updateMaxDate, because the chosen day never
                // changes the range.
                mDay = (int) value;
                setRulerHint(mLoginUserBirthdayDayHint, mDay, " 日");
            }
        });
    }

    /**
     * Builds text such as "1990 年" and styles it in two spans. Everything but the last character
     * gets LoginHintText1, and the last character alone gets LoginHintText2. For "1990 年" (length
     * 6) that is 0..5 and 5..6, so the space is styled with the number.
     */
    private void setRulerHint(TextView textView, int value, String unit) {
        SpannableString spannableString = new SpannableString(value + unit);
        int length = spannableString.length();
        TextAppearanceSpan textAppearanceSpan1 = new TextAppearanceSpan(this, R.style.LoginHintText1);
        spannableString.setSpan(textAppearanceSpan1, 0, length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan textAppearanceSpan2 = new TextAppearanceSpan(this, R.style.LoginHintText2);
        spannableString.setSpan(textAppearanceSpan2, length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    private int getMaxDate() {
        Calendar calendar = Calendar.getInstance();
        //先置为1号，避免当天日期超出所选月份天数时月份被顺延
        calendar.set(Calendar.DATE, 1);
        // Year and month are set only after the day is fixed at 1. mMonth - 1 turns the 1-based
        // field back into Calendar's 0-based month.
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth - 1);
        // getActualMaximum gives the month's real length: month 2 yields 28 in a common year and
        // 29 in a leap year, and month 4 yields 30.
        int maxDate = calendar.getActualMaximum(Calendar.DATE);
        return maxDate;
    }

    private void updateMaxDate() {
        int maxDate = getMaxDate();
        // The day is clamped before the ruler is re-seeded, so the value handed to setValue stays
        // inside 1..maxDate.
        if (mDay > maxDate) {
            mDay = maxDate;
        }
        mLoginUserDay.setValue(mDay, 1, maxDate, 1);
    }

    /**
     * This calendar is shared across initView's three birthday branches; each branch assigns it,
     * and it is read right after them to seed mYear, mMonth and mDay.
     */
    Calendar calendar;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button_next:
                //设置返回数据
                Intent intent = new Intent();
                // The month is sent 1-based, as the rulers show it, together with year and day
                // under these keys, and the result goes out with code 4.
                intent.putExtra("mYear", mYear);
                intent.putExtra("mMonth", mMonth);
                intent.putExtra("mDay", mDay);
                setResult(4, intent);
                finish();
                break;

            case R.id.action_bar_back:
                finish();
                break;
        }
        // This runs for every click, including ids the switch does not handle, after the matching
        // case has done its work.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Object newPresent() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public int getLayoutId() {
        // This is the layout resource that holds the ids the init methods look up.
        return R.layout.activity_set_birthdat;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}

/*
 * One registration step that lets the user pick a birthday on three RulerViews for year, month and
 * day, each echoing its value into a styled hint. initData seeds the rulers from the profile held
 * by LoginActivity, or from a default date, and runs again whenever the page becomes visible. A
 * change of year or month recomputes the month's day count and clamps the day ruler, so the three
 * fields keep forming a real date. Next writes the date into the profile as yyyy-MM-dd and moves
 * LoginActivity to step 5; previous goes to step 3.
 */
package com.branenex.client.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.models.pojo.User;
import com.branenex.client.ui.base.BaseFragment;
import com.branenex.client.ui.view.RulerView;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.frame.util.log.Logger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BirthdayFragment extends BaseFragment implements View.OnClickListener {
    private ImageLoaderView mLoginUserPhoto;
    private TextView mLoginUserBirthdayYearHint;
    private TextView mLoginUserBirthdayMonthHint;
    private TextView mLoginUserBirthdayDayHint;
    private RulerView mLoginUserYear;
    private RulerView mLoginUserMonth;
    private RulerView mLoginUserDay;
    /**
     * Current selection; mMonth runs 1..12, unlike the zero-based Calendar.MONTH.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Set in onAttach; getParent casts it to LoginActivity.
     */
    private Context mContext;
    private User mUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_login_user_birthday, container, false);
        return view;
    }

    /**
     * Binding must come before initData, which writes into the bound rulers and hints.
     */
    private void initView(View view) {
        assignViews(view);
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void assignViews(View view) {
        mLoginUserPhoto = (ImageLoaderView) view.findViewById(R.id.login_user_photo);
        mLoginUserBirthdayYearHint = (TextView) view.findViewById(R.id.login_user_birthday_year_hint);
        mLoginUserYear = (RulerView) view.findViewById(R.id.login_user_year);
        mLoginUserBirthdayMonthHint = (TextView) view.findViewById(R.id.login_user_birthday_month_hint);
        mLoginUserMonth = (RulerView) view.findViewById(R.id.login_user_month);
        mLoginUserBirthdayDayHint = (TextView) view.findViewById(R.id.login_user_birthday_day_hint);
        mLoginUserDay = (RulerView) view.findViewById(R.id.login_user_birthday_day);

        view.findViewById(R.id.login_button_next).setOnClickListener(this);
        view.findViewById(R.id.login_button_prev).setOnClickListener(this);
        ImmersionBar.with(this)
                .titleBar(R.id.rl_title)
                .statusBarDarkFont(true, 0.1f)
                .init();
        // The year and month listeners both call updateMaxDate because either can change the day
        // count: February has 29 days in 2000 and 28 in 2001.
        mLoginUserYear.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                mYear = (int) value;
                setRulerHint(mLoginUserBirthdayYearHint, mYear, " 年");
                updateMaxDate();
            }
        });
        mLoginUserMonth.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                mMonth = (int) value;
                setRulerHint(mLoginUserBirthdayMonthHint, mMonth, " 月");
                updateMaxDate();
            }
        });
        mLoginUserDay.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                mDay = (int) value;
                setRulerHint(mLoginUserBirthdayDayHint, mDay, " 日");
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloading on visibility picks up profile changes made on other steps while this fragment
        // stayed alive.
        if (isVisibleToUser) {
            initData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {
        // mContext is null before onAttach, and setUserVisibleHint can run before that, so
        // initData returns without touching any view.
        if (null == getParent()) {
            return;
        }

        // This cast goes through getActivity rather than mContext, and expects the host to be
        // LoginActivity.
        mUser = ((LoginActivity) getActivity()).getUserProfile();
        if (null == mUser) {
            return;
        }

        Helper.urlToImageView2(getContext(), mLoginUserPhoto, mUser.getAvatar(), R.mipmap.default_photo);

        int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
        // The year ruler runs from 1900 to one year before the current year.
        int maxYear = year - 1;
        if (Empty.check(mUser.getBirthday())) {
            // no birthday set yet: start the rulers at a default date
            mYear = 1990;
            mMonth = 6;
            mDay = 15;
        } else {
            // A value containing ':' carries a time part and goes through DateUtils.toCalendar;
            // any other value is parsed as a plain yyyy-MM-dd date. Both branches add one to
            // Calendar.MONTH, which counts from 0.
            if (mUser.getBirthday().contains(":")) {
                Calendar calendar = DateUtils.toCalendar(mUser.getBirthday());
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH) + 1;
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
            } else {
                Date date = DateUtils.timeToDate(mUser.getBirthday(), "yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH) + 1;
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        mLoginUserYear.setValue(mYear, 1900, maxYear, 1);
        setRulerHint(mLoginUserBirthdayYearHint, mYear, " 年");
        mLoginUserMonth.setValue(mMonth, 1, 12, 1);
        setRulerHint(mLoginUserBirthdayMonthHint, mMonth, " 月");
        // The day bound depends on both year and month, so it is computed only after both are set.
        int maxDate = getMaxDate();
        mLoginUserDay.setValue(mDay, 1, maxDate, 1);
        setRulerHint(mLoginUserBirthdayDayHint, mDay, " 日");
    }

    /**
     * Styles every character but the last with LoginHintText1 and the last with LoginHintText2:
     * 1990 with " 年" gives "1990 年", length 6, spans 0–5 and 5–6, so the space takes the number's
     * style.
     */
    private void setRulerHint(TextView textView, int value, String hint) {
        SpannableString spannableString = new SpannableString(value + hint);
        int len = spannableString.length();
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(getActivity(), R.style.LoginHintText1);
        spannableString.setSpan(textAppearanceSpan, 0, len - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.LoginHintText2), len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    private LoginActivity getParent() {
        return (LoginActivity) mContext;
    }

    /**
     * The day is set to 1 before year and month, so the lenient Calendar cannot roll over when the
     * current day is 31 and the month becomes 2. getActualMaximum then returns that month's
     * length.
     */
    private int getMaxDate() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, mYear);
        cal.set(Calendar.MONTH, mMonth - 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void updateMaxDate() {
        int maxDate = getMaxDate();
        // Clamps the day instead of resetting it: day 31 with the month changed to 2 in 2001
        // becomes 28.
        if (mDay > maxDate) {
            mDay = maxDate;
        }
        mLoginUserDay.setValue(mDay, 1, maxDate, 1);
    }

    private void next() {
        // Zero-pads month and day: 1990, 6, 15 gives "1990-06-15".
        String birthday = String.format("%d-%02d-%02d", mYear, mMonth, mDay);
        Logger.d("next() birthday = %s", birthday);
        // The profile is still null if initData returned early, so it is fetched again here. The
        // step changes whether or not a profile is found.
        if (mUser == null) {
            mUser = getParent().getUserProfile();
        }
        if (mUser != null) {
            mUser.setBirthday(birthday);
        }
        getParent().set2Step(5);
    }

    @Override
    public void onClick(View view) {
        // A quick repeat click is only tracked and otherwise ignored; the tracking call at the end
        // covers every other path, so each click is recorded once.
        if (Helper.isQuickClick(view)) {

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int i = view.getId();
        if (i == R.id.login_button_next) {
            next();
            SensorsDataUtil.getInstance().trackRegistrationData("浏览设置体重页面");
        } else if (i == R.id.login_button_prev) {
            getParent().set2Step(3);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

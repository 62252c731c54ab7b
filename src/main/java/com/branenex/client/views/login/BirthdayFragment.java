/*
 * Lets the user pick a birth year, month and day on three ruler widgets during the login setup
 * flow. The values are seeded from the User held by LoginActivity and written back to it as a
 * yyyy-MM-dd string. onViewCreated binds the views and listeners, then loads the birthday, and the
 * page reloads it each time it becomes visible. A change to the year or month recomputes the last
 * valid day of that month and resets the day ruler's range, clamping the chosen day. The next
 * button stores the date on the User, and the back button hands the press to the activity.
 */
package com.branenex.client.views.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import utils.EmptyChecks;
import utils.ImageLoadUtils;
import util.LogUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseFragment;
import com.branenex.client.models.pojo.User;
import com.branenex.client.util.Analytics;
import com.branenex.client.util.DateUtils;
import com.branenex.client.widget.RulerView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BirthdayFragment extends BaseFragment implements View.OnClickListener{
    private Context context;
    private ImageLoaderView avatarView;
    private TextView yearText, monthText, dayText;
    private RulerView yearRuler, monthRuler, dayRuler;
    private User user;
    /**
     * Selected date parts. month is 1-based (1..12), unlike Calendar.MONTH.
     */
    private int year,month,day;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(2131493165, container, false);
        return viewGroup;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads on each visibility so the rulers show the User's current birthday. Before
        // onAttach the stored context is null, and loadBirthday then returns at once.
        if (isVisibleToUser){
            loadBirthday();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    private void initViews(View view){
        avatarView = (ImageLoaderView)view.findViewById(R.id.iv_avatar);
        yearText = (TextView)view.findViewById(R.id.tv_year);
        yearRuler = (RulerView)view.findViewById(R.id.ruler_year);
        monthText = (TextView)view.findViewById(R.id.tv_month);
        monthRuler = (RulerView)view.findViewById(R.id.ruler_month);
        dayText = (TextView)view.findViewById(R.id.tv_day);
        dayRuler = (RulerView)view.findViewById(R.id.ruler_day);

        view.findViewById(R.id.next_btn).setOnClickListener(this);
        view.findViewById(R.id.back_btn).setOnClickListener(this);
        ImmersionBar.with(this)
                .titleBar(R.id.systemStatBar)
                .statusBarDarkFont(true,0.1F)
                .init();

        yearRuler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The ruler reports floats, and the cast truncates, so 1990.0 becomes 1990.
                year = (int)value;
                setValueText(yearText,year," 年");
                // The day ruler's range depends on both year and month, so it is recomputed after
                // either changes.
                clampDayRange();
            }
        });

        monthRuler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                month = (int)value;
                setValueText(monthText,month," 月");
                clampDayRange();
            }
        });

        dayRuler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                day = (int)value;
                setValueText(dayText,day," 日");
            }
        });
    }

    /**
     * Keeps the day inside the month. Example: day 31 with the month switched to 2 in 2001 gives a
     * maximum of 28, so the day becomes 28 and the day ruler's range is reset to 1..28.
     */
    private void clampDayRange() {
        int maxDayOfMonth = getMaxDayOfMonth();
        if (day > maxDayOfMonth) day = maxDayOfMonth;
        dayRuler.setValue(day, 1.0F, maxDayOfMonth, 1.0F);
    }

    private int getMaxDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set before the year and month so that a current date on the 31st cannot roll
        // over into the following month when a shorter month is set.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);// 注意月份从0开始
        // Leap years come from the calendar. Year 2000 with month 2 yields 29, and 1900 with month
        // 2 yields 28.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void setupViews(View view){
        initViews(view);
        loadBirthday();
    }

    private void loadBirthday(){
        LoginActivity loginActivity = getLoginActivity();
        // getLoginActivity casts the context stored in onAttach, so this stops while that context
        // is still null.
        if (loginActivity == null) return;
        LoginActivity activity = (LoginActivity) getActivity();
        user = activity.getUser();

        // 添加 空指针 空值保护
        if (null == user){
            return;
        }

        ImageLoadUtils.loadImage(getContext(), avatarView, user.getAvatar(), 2131624096);

        int currentYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
        // There are three birthday forms. An empty value gives the default 1990-06-15. Text
        // without ':' is parsed as yyyy-MM-dd. Anything else goes to DateUtils.parseCalendar.
        if (EmptyChecks.isEmpty(user.getBirthday())){
            year = 1990;
            month = 6;
            day = 15;
        }else if (!user.getBirthday().contains(":")) {
            Date date = DateUtils.parseDate(user.getBirthday(),"yyyy-MM-dd");
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(date);
            year = dateCalendar.get(Calendar.YEAR);
            // Adding 1 turns the calendar's 0-based month into the 1..12 form that the month ruler
            // and saveBirthday use.
            month = dateCalendar.get(Calendar.MONTH)+1;
            day = dateCalendar.get(Calendar.DAY_OF_MONTH);
        }else {
            Calendar birthdayCalendar = DateUtils.parseCalendar(user.getBirthday());
            year = birthdayCalendar.get(Calendar.YEAR);
            month = birthdayCalendar.get(Calendar.MONTH)+1;
            day = birthdayCalendar.get(Calendar.DAY_OF_MONTH);
        }

        // The year range runs from 1900 to one less than the current year, so the current year
        // itself cannot be chosen.
        yearRuler.setValue(year, 1900, currentYear - 1, 1.0F);
        setValueText(yearText,year," 年");
        monthRuler.setValue(month, 1, 12, 1.0F);
        setValueText(monthText,month," 月");
        // The day ruler's upper bound comes from the year and month just loaded, so a stored 29
        // February stays valid only in a leap year.
        int maxDayOfMonth = getMaxDayOfMonth();
        dayRuler.setValue(day, 1, maxDayOfMonth, 1.0F);
        setValueText(dayText,day," 日");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Rapid repeat taps are dropped, but they are still reported to the click tracker before
        // returning.
        if(ImageLoadUtils.isFastClick(view)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        switch (view.getId()){
            case R.id.next_btn: // 下一页
                // Writes the date onto the in-memory User only. No request is sent from this page.
                saveBirthday();
                Analytics.getInstance().trackPageView("浏览设置体重页面");
                break;
            case R.id.back_btn: // 返回
                getLoginActivity().onBackPressed();
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private LoginActivity getLoginActivity() {
        return (LoginActivity) context;
    }

    private void saveBirthday(){
        // Month and day are zero-padded, so year 1985, month 3, day 7 gives "1985-03-07". This is
        // the same yyyy-MM-dd form that loadBirthday parses back.
        String birthday = String.format("%d-%02d-%02d", year, month, day);
        LogUtils.debug("BirthdayFragment", "next() birthday = %s" + birthday);
        // user stays null if loadBirthday returned early, so it is fetched again from the
        // activity.
        if (null == user){
            user = getLoginActivity().getUser();
        }
        if (null != user){
            user.setBirthday(birthday);
        }
    }

    /**
     * Styles the number and the unit with two text appearances. The split treats only the last
     * character as the unit. For 1990 + " 年" (length 6), the first span covers "1990 " (0..5) and
     * the second covers just "年".
     */
    private void setValueText(TextView textView,int value,String unit) {
        SpannableString ss=new SpannableString(value+unit);
        int len=ss.length();

        //设置大小和颜色
        TextAppearanceSpan span=new TextAppearanceSpan(getActivity(), 2131886351);
        ss.setSpan(span,0,len-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        span=new TextAppearanceSpan(getActivity(), 2131886352);
        ss.setSpan(span,len-1,len,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(ss, TextView.BufferType.SPANNABLE);
    }
}

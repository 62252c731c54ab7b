/*
 * Shows the detail screen of one course: it loads the course by id through ApiManager, or from a
 * JSON intent extra, then fetches its subscription statistics and binds everything into the
 * layout. Control runs onCreate → initView (view lookup, listeners, EventBus registration), then
 * the first onResume → loadData → loadStatistics → bindData → updateStatus; onNewIntent runs the
 * same chain again for a new id. The courseLive field feeds binding, clicks, sharing and the sync
 * broadcast. The subscribed and needCheckSubscribe fields decide whether the subscribe button
 * follows the server flag or the last local toggle. UpdatetimeEvent posts re-run updateStatus so
 * the action area follows the clock.
 */
package com.branenex.client.views.live;

import app.api.ResponseCallback;
import app.api.ApiManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jcodecraeer.xrecyclerview.AppBarStateChangeListener;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.SubscribeCourseBean;
import com.branenex.client.models.pojo.TagToCourseBean;
import com.branenex.client.models.resp.RespStatistics;
import com.branenex.client.views.course_share.CourseShareFragment;
import com.branenex.client.views.course_share.SubCourseShareFragment;
import com.branenex.client.views.living.LivingRoomActivity;
import com.branenex.client.views.main.view.MainActivity;
import com.branenex.client.views.profile.UserProfileActivity;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import com.branenex.client.event.UpdatetimeEvent;
import app.util.AppUtil;
import app.util.DateUtils;
import app.util.EmptyUtils;
import util.Logger2;
import app.util.SensorsTracker;

import com.branenex.frame.util.parser.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements View.OnClickListener so the views wired in initView share the single onClick switch;
 * the music-type tag, level tag, retry button and popup close button use their own anonymous
 * listeners instead.
 */
@QAPMInstrumented
public class LiveDetailActivity extends BaseModelActivity implements View.OnClickListener {

    private TextView tvToolbarTitle;
    private TextView tvCoachLabel;
    private TextView tvCourseType;
    private TextView tvValueLeft;
    private TextView tvCalorie;
    private TextView tvValueMain;
    private TextView tvCoachName;
    private TextView tvCoachTitle;
    private ImageLoaderView ivIcon;
    private ImageLoaderView ivBanner;
    private TextView tvIntro;
    private TextView tvDetailButton;
    private TextView tvTheory;
    private RelativeLayout layoutTop;
    private LinearLayout layoutSimple;
    private LinearLayout layoutDetail;
    private LinearLayout layoutTheory;
    private LinearLayout equipmentLayout;
    private TextView tvEquipment;
    /**
     * Read from the course_live_id extra. When empty, loadData falls back to the course_live JSON
     * extra. Both API calls pass it through Integer.parseInt, so once trimmed it must be a decimal
     * integer.
     */
    private String courseLiveId;
    /**
     * Null until a load succeeds; set by the course request or the JSON extra. loadStatistics
     * replaces its extra object before each bind, and the click handlers check it for null before
     * using it.
     */
    private CourseLive courseLive;
    /**
     * Passed to trackCourseViewDetail each time bindData runs; refreshed from the intent in
     * onNewIntent.
     */
    private String referPage;
    private LinearLayout layoutSections;
    private LinearLayout layoutMusic;
    private TextView tvUnitDistance;
    private TextView tvUnitCalorie;
    private TextView tvUnitSpeed;
    private ImageLoaderView ivAvatar;
    private NestedScrollView scrollView;
    private RecyclerView rvPlan;
    private RecyclerView rvMusic;
    private TextView tvStartTime;
    private AppBarLayout appBarLayout;
    private ImageView ivBack;
    private ImageView ivShare;
    private Toolbar toolbar;
    private TextView tvCountdown;
    private TextView tvAction;
    private TextView tvSubscribe;
    private RelativeLayout layoutBottom;
    /**
     * Created lazily in updateStatus, and only while null. onNewIntent and onDestroy cancel and
     * clear it, so a newly loaded course gets its own countdown and no ticks arrive after the
     * screen is gone.
     */
    private CountDownTimer countDownTimer;
    private CoursePlanAdapter planAdapter;
    private CourseMusicAdapter musicAdapter;
    private LinearLayout layoutExtra;
    private RelativeLayout layoutCoach;
    private CoordinatorLayout coordinatorLayout;
    private ImageView ivEnter;
    /**
     * Time of the last accepted subscribe tap, in milliseconds; onClick ignores subscribe taps
     * that come within 800 ms of it.
     */
    private long lastClickTime;
    private TextView tvLevel;
    private TextView tvDate;
    private TextView tvMusicType;
    private LinearLayout layoutAction;
    private TextView tvDuration;
    private TextView tvSubtitle;
    private ImageView ivPulse;
    /**
     * Loaded once in initView. bindData and onUpdateTimeEvent start or clear it in step with the
     * visibility of layoutAction.
     */
    private Animation pulseAnimation;

    /**
     * These fields point at views in the activity layout, which the simple-layout branch of
     * bindData fills. showDetailPopup declares locals with the same names that point at views
     * inside the popup instead.
     */
    private ImageView ivBackdrop;
    private ImageView ivClosePopup;
    private TextView tvDescription;
    private TextView tvDifficulty;
    private RecyclerView rvExercise;
    private TextView tvDifficultyLabel;
    private TextView tvExerciseTitle;
    /**
     * The last popup built by showDetailPopup; kept so onBackPressed and the popup's close button
     * can dismiss it.
     */
    private PopupWindow popupWindow;
    private ExercisePositionAdapter positionAdapter;
    /**
     * Makes onResume load data only on the first resume; later loads come from onNewIntent or the
     * retry button.
     */
    private boolean firstResume = true;
    /**
     * Called from onCreate right after super.onCreate. Registers this activity with EventBus
     * (undone in onDestroy), reads both intent extras before any load, looks up views and attaches
     * listeners.
     */
    private void initView() {
        toolbar=(Toolbar) findViewById(R.id.toolbar_detail);
        EventBus.getDefault().register(this);
        // The same two extras are read again in onNewIntent after setIntent, so a reused activity
        // picks up the new course.
        courseLiveId = getIntent().getStringExtra("course_live_id");
        referPage = getIntent().getStringExtra("refer_page");
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvCoachLabel = findViewById(R.id.tv_label_coach);
        tvCourseType = findViewById(R.id.tv_course_type);
        tvValueLeft = findViewById(R.id.tv_value_left);
        tvCalorie = findViewById(R.id.tv_value_calorie);
        tvValueMain = findViewById(R.id.tv_value_main);
        tvCoachName = findViewById(R.id.tv_coach_name);
        tvCoachTitle = findViewById(R.id.tv_coach_title);
        ivBack = findViewById(R.id.iv_back);
        ivShare = findViewById(R.id.iv_share);
        ivIcon = findViewById(R.id.iv_icon);
        ivBanner = findViewById(R.id.iv_banner);
        tvIntro = findViewById(R.id.tv_detail_intro);
        tvDetailButton = findViewById(R.id.tv_detail_button);
        tvTheory = findViewById(R.id.tv_detail_theory);
        tvCountdown = findViewById(R.id.tv_detail_action_countdown);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvAction = findViewById(R.id.tv_detail_action);
        tvSubscribe = findViewById(R.id.tv_detail_subscribe);
        layoutTop = findViewById(R.id.layout_top);
        layoutSections = findViewById(R.id.layout_sections);
        layoutTheory = findViewById(R.id.layout_theory);
        layoutMusic = findViewById(R.id.layout_music);
        equipmentLayout = findViewById(R.id.equipment_layout);
        tvEquipment = findViewById(R.id.tv_equipment);
        tvUnitDistance = findViewById(R.id.tv_value_left_unit);
        tvUnitCalorie = findViewById(R.id.tv_calorie_unit);
        tvUnitSpeed = findViewById(R.id.tv_value_main_unit);
        ivAvatar = findViewById(R.id.iv_coach);
        rvPlan = findViewById(R.id.rl_plan);
        rvMusic = findViewById(R.id.rl_music);
        scrollView = findViewById(R.id.scroll_view);
        coordinatorLayout = findViewById(R.id.content_view);
        layoutSimple = findViewById(R.id.layout_simple);
        layoutDetail = findViewById(R.id.layout_detail);

        ivBackdrop=findViewById(R.id.iv_backdrop);
        ivClosePopup=findViewById(R.id.iv_close_popup);
        tvDescription=findViewById(R.id.tv_description);
        tvDifficulty=findViewById(R.id.tv_difficulty);
        tvDifficultyLabel=findViewById(R.id.tv_label_difficulty);
        tvExerciseTitle=findViewById(R.id.tv_exercise_title);
        rvExercise=findViewById(R.id.iv_exercise);

        layoutExtra = findViewById(R.id.layout_extra);
        layoutCoach = findViewById(R.id.layout_coach);
        layoutBottom = findViewById(R.id.layout_bottom);
        ivEnter = findViewById(R.id.iv_enter);
        tvLevel = findViewById(R.id.tv_level);
        tvDate = findViewById(R.id.tv_detail_data);
        tvMusicType = findViewById(R.id.tv_music_type);
        tvDuration = findViewById(R.id.tv_duration);
        tvSubtitle = findViewById(R.id.tv_subtitle);
        layoutAction = findViewById(R.id.layout_action);
        ivPulse = findViewById(R.id.iv_pulse);
        appBarLayout = findViewById(R.id.appbar_layout);
        // The animation is only attached here; it starts when bindData or onUpdateTimeEvent make
        // the action area visible.
        pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse_alpha0_1);
        ivPulse.setAnimation(pulseAnimation);
        layoutCoach.setOnClickListener(this);
        tvDetailButton.setOnClickListener(this);
        ivClosePopup.setOnClickListener(this);
        tvSubscribe.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        layoutTop.setOnClickListener(this);
        ivEnter.setOnClickListener(this);
        tvAction.setOnClickListener(this);

        // The toolbar title shows only when the app bar is fully collapsed; the expanded and
        // in-between states hide it. tvSubtitle in the content already carries the same course
        // title.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    tvToolbarTitle.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    tvToolbarTitle.setVisibility(View.VISIBLE);
                } else {
                    tvToolbarTitle.setVisibility(View.GONE);
                }
            }
        });
        // Retry reruns the whole loadData chain, including the loading view and both requests.
        mErrorView.setOnRetryClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                loadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        tvMusicType.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Both branches open MainActivity with FLAG_ACTIVITY_CLEAR_TOP and a
                // TagToCourseBean under course_to_bean_extra. CLEAR_TOP finishes the activities
                // above an existing MainActivity. One branch fills the level rank from the
                // displayed text; the other fills the music type id.
                if (courseLive != null && courseLive.getMusicType() != null) {
                    if(tvMusicType.getText().toString().contains("")){
                        Intent intent = new Intent(LiveDetailActivity.this, MainActivity.class);
                        TagToCourseBean tagToCourseBean = new TagToCourseBean();
                        tagToCourseBean.setLeveRank(tvMusicType.getText().toString());
                        intent.putExtra("course_to_bean_extra", tagToCourseBean);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }else{
                        Logger2.log("LiveDetailActivity", "times:---tv_music_type--=" + courseLive.getMusicType().getId());
                        Intent intent = new Intent(LiveDetailActivity.this, MainActivity.class);
                        TagToCourseBean tagToCourseBean = new TagToCourseBean();
                        tagToCourseBean.setMusicType(String.valueOf(courseLive.getMusicType().getId()));
                        intent.putExtra("course_to_bean_extra", tagToCourseBean);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        // Sends the displayed level text as the rank. bindData sets that text from the level
        // description, so the click only acts once a course with a level is bound.
        tvLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if (courseLive != null && courseLive.getLevel() != null) {
                    Intent intent = new Intent(LiveDetailActivity.this, MainActivity.class);
                    TagToCourseBean tagToCourseBean = new TagToCourseBean();
                    tagToCourseBean.setLeveRank(tvLevel.getText().toString());
                    intent.putExtra("course_to_bean_extra", tagToCourseBean);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    Logger2.log("LiveDetailActivity", "times:---tv_rank--=" + courseLive.getLevel().getRank());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        // 以导航按钮的宽度设置顶部布局的右边距
        final View leftButton = toolbar.getChildAt(0);
        // measure(0, 0) uses UNSPECIFIED specs, so the button's own width is known before the
        // first layout pass. The cast to Toolbar.LayoutParams requires layoutTop to be a direct
        // child of the toolbar.
        if (leftButton != null && leftButton instanceof ImageButton) {
            leftButton.measure(0, 0);
            final int leftButtonWidth = leftButton.getMeasuredWidth();
            Toolbar.LayoutParams lp = (Toolbar.LayoutParams) layoutTop.getLayoutParams();
            lp.rightMargin = leftButtonWidth;
            layoutTop.setLayoutParams(lp);
        }

    }


    /**
     * The id path shows the loading view, then chains getCourseById → loadStatistics → bindData.
     * The JSON path binds at once, with no statistics request and no loading view.
     */
    private void loadData() {
        if (!EmptyUtils.isEmptyString(courseLiveId)) {
            // trim removes only leading and trailing whitespace, e.g. " 123 " becomes "123" before
            // parseInt.
            if (courseLiveId.contains(" ")) {
                courseLiveId = courseLiveId.trim();
            }
            // Only a successful statistics response hides this loading view; every failure path
            // shows the error view instead.
            showLoadingView();
            ApiManager.getInstance().getCourseById(Integer.parseInt(courseLiveId), new ResponseCallback<CourseLive>() {
                @Override
                public void onSucceed(int code, String msg, CourseLive data) {
                    if (EmptyUtils.isNull(data)) {
                        showEmptyView();
                    } else {
                        courseLive = data;
                        // Power is handed on because loadStatistics replaces the whole extra
                        // object, which would otherwise lose the power value from this response.
                        loadStatistics(data.getExtra().getPower());
                    }
                }

                @Override
                public void onFailed(int code, String msg, Object data) {
                    showErrorView();
                    // Hides the content so that only the error view with its retry button stays
                    // visible.
                    coordinatorLayout.setVisibility(View.GONE);
                }
            });
        } else {
            // If this extra is also missing or empty, nothing is loaded and the screen stays as it
            // is.
            String data = getIntent().getStringExtra("course_live");
            if (data != null && !data.isEmpty()) {
                CourseLive courseLive = JsonUtil.getInstance().fromJson(data, CourseLive.class);
                if (courseLive == null) {
                    // JSON that cannot be parsed into a CourseLive closes the screen.
                    finish();
                    return;
                }
                this.courseLive = courseLive;
                // No statistics are fetched on this path, so the subscription flag and power come
                // only from the JSON.
                bindData();
            }
        }
    }


    /**
     * Formats minutes and seconds as mm:ss. For example, 45 gives "00:45", 75 gives "01:15" and
     * 3599 gives "59:59". Any value of 3600 or more collapses to "00:00".
     */
    private String formatTime(int seconds) {
        return seconds < 60 ? String.format("00:%02d", seconds % 60)
                : seconds < 3600 ? String.format("%02d:%02d", seconds / 60, seconds % 60)
                : "00:00";
    }

    /**
     * Switches the bottom bar between two groups: the countdown group (tvCountdown, tvStartTime,
     * tvSubscribe) and the single action button tvAction, with ivEnter shown or hidden. Safe to
     * call repeatedly; UpdatetimeEvent does so.
     */
    private void updateStatus() {
        if (EmptyUtils.isNull(courseLive)) {
            return;
        }

        // Status 0 and 2 both show only the action button and differ just in text color and
        // background. Status 1 goes on to split by course type and live state; any other status
        // changes nothing.
        int status = courseLive.getStatus();
        if (status == 0) {
            tvCountdown.setVisibility(View.GONE);
            tvStartTime.setVisibility(View.GONE);
            tvSubscribe.setVisibility(View.GONE);
            tvAction.setVisibility(View.VISIBLE);
            tvAction.setText("");
            ivEnter.setVisibility(View.GONE);
            tvAction.setTextColor(getResources().getColor(R.color.color_80B9C2CF));
            tvAction.setBackground(getResources().getDrawable(R.drawable.shape_subscribe));
        } else if (status == 2) {
            tvCountdown.setVisibility(View.GONE);
            tvStartTime.setVisibility(View.GONE);
            tvSubscribe.setVisibility(View.GONE);
            tvAction.setVisibility(View.VISIBLE);
            tvAction.setText("");
            ivEnter.setVisibility(View.GONE);
            tvAction.setTextColor(getResources().getColor(R.color.color_CCFF7238));
            tvAction.setBackground(getResources().getDrawable(R.drawable.shape_orange_corner30));
        } else if (status == 1) {
            // DateUtils derives the live state from the start time, the length in minutes and the
            // advance time. It is only consulted for the live type; course types other than
            // playback and live change nothing.
            int liveState = DateUtils.getLiveState(courseLive.getStartTime(), courseLive.getMinute(), courseLive.getLiveAdvanceTime());
            if ("playback".equals(courseLive.getType())) {
                tvCountdown.setVisibility(View.GONE);
                tvStartTime.setVisibility(View.GONE);
                tvSubscribe.setVisibility(View.GONE);
                tvAction.setVisibility(View.VISIBLE);
                tvAction.setText("");
                ivEnter.setVisibility(View.VISIBLE);
                tvAction.setTextColor(getResources().getColor(R.color.color_FFFF7238));
                tvAction.setBackground(getResources().getDrawable(R.drawable.shape_green_corner30));
            } else if ("live".equals(courseLive.getType())) {
                // State 0 shows the start time and subscribe button through showUpcoming and hides
                // the enter arrow.
                if (liveState == 0) {
                    showUpcoming();
                    ivEnter.setVisibility(View.GONE);
                } else if (liveState == 1) {
                    tvCountdown.setVisibility(View.VISIBLE);
                    tvStartTime.setVisibility(View.VISIBLE);
                    tvSubscribe.setVisibility(View.VISIBLE);
                    tvAction.setVisibility(View.GONE);

                    tvSubscribe.setText("");
                    Date date = DateUtils.parseDate(courseLive.getStartTime());
                    tvStartTime.setText(DateUtils.formatStartDate(courseLive.getStartTime()) + " (" + DateUtils.getWeekdayName(date) + ")");
                    // Milliseconds from now until the start. This value sets the timer's length
                    // only when the timer is first created.
                    long millis = DateUtils.getMillisUntil(courseLive.getStartTime());
                    // A timer that already exists keeps running, so calls from repeated
                    // UpdatetimeEvent posts don't restart the countdown.
                    if (countDownTimer == null) {
                        countDownTimer = new CountDownTimer(millis, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Ticks that arrive while the activity is finishing are dropped,
                                // so they don't touch views on a closing screen.
                                if (isFinishing()) {
                                    return;
                                }
                                // For example, 75 400 ms left gives 75 s, which formatTime shows
                                // as "01:15".
                                int seconds = (int) (millisUntilFinished / 1000);
                                SpannableString spannableString = new SpannableString(formatTime(seconds) + "");
                                // The last three characters, ":15" in that example, get the accent
                                // color, a 14 dp size and a normal style. formatTime always
                                // returns five characters, so the range stays valid.
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF7238)), spannableString.length() - 3, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new AbsoluteSizeSpan(14,true), spannableString.length() - 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new StyleSpan(Typeface.NORMAL),spannableString.length() - 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvCountdown.setText(spannableString);
                            }

                            @Override
                            public void onFinish() {
                                tvCountdown.setVisibility(View.GONE);
                                tvStartTime.setVisibility(View.GONE);
                                tvSubscribe.setVisibility(View.GONE);
                                tvAction.setVisibility(View.VISIBLE);
                                tvAction.setText("");
                                ivEnter.setVisibility(View.VISIBLE);
                                tvAction.setTextColor(getResources().getColor(R.color.color_FFFF7238));
                                tvAction.setBackground(getResources().getDrawable(R.drawable.shape_green_corner30));
                            }
                        };
                        countDownTimer.start();
                    }
                } else if (liveState == 2) {
                    tvCountdown.setVisibility(View.GONE);
                    tvStartTime.setVisibility(View.GONE);
                    tvSubscribe.setVisibility(View.GONE);
                    tvAction.setVisibility(View.VISIBLE);
                    tvAction.setText("");
                    ivEnter.setVisibility(View.VISIBLE);
                    tvAction.setTextColor(getResources().getColor(R.color.color_FFFF7238));
                    tvAction.setBackground(getResources().getDrawable(R.drawable.shape_green_corner30));
                } else if (liveState == 3) {
                    tvCountdown.setVisibility(View.GONE);
                    tvStartTime.setVisibility(View.GONE);
                    tvSubscribe.setVisibility(View.GONE);
                    tvAction.setVisibility(View.VISIBLE);
                    tvAction.setText("");
                    ivEnter.setVisibility(View.VISIBLE);
                    tvAction.setTextColor(getResources().getColor(R.color.color_FFFF7238));
                    tvAction.setBackground(getResources().getDrawable(R.drawable.shape_green_corner30));
                }
            }
        }
    }


    /**
     * Fills the countdown group for a course that has not started. Reads courseLive without a null
     * check, so callers must have a bound course.
     */
    private void showUpcoming() {
        tvCountdown.setVisibility(View.VISIBLE);
        tvStartTime.setVisibility(View.VISIBLE);
        tvSubscribe.setVisibility(View.VISIBLE);
        tvAction.setVisibility(View.GONE);
        // While needCheckSubscribe is true, the server flag decides the subscription state, and a
        // missing extra counts as not subscribed. After a successful toggle the local flag wins
        // until onNewIntent resets it.
        if (needCheckSubscribe) {
            if (courseLive.getExtra() != null && courseLive.getExtra().getIsSubscribed() == 1) {
                subscribed = true;
            } else {
                subscribed = false;
            }
        }
        Date date = DateUtils.parseDate(courseLive.getStartTime());
        tvStartTime.setText(DateUtils.formatStartDate(courseLive.getStartTime()) + " (" + DateUtils.getWeekdayName(date) + ")");
        Calendar start = DateUtils.parseCalendar(courseLive.getStartTime());
        // getTime returns a new Date, so this snapshot is taken before the minutes are added and
        // holds the start moment.
        Date time = start.getTime();
        start.add(Calendar.MINUTE, courseLive.getMinute());
        String strTime = String.format("", time.getHours(), time.getMinutes());
        tvCountdown.setText(strTime);
        tvSubscribe.setText(subscribed ? "" : "");
    }

    /**
     * Builds a new full-screen popup on each call from the popup layout, then fills in the
     * description, difficulty and exercise parts.
     */
    private void showDetailPopup() {
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_course_live_detail, null, false);
       // The popup is created focusable and then set non-focusable, so key events such as back
       // still reach the activity, where onBackPressed dismisses it.
       popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(false);
        ImageView ivBackdrop = popView.findViewById(R.id.iv_backdrop);
        ivBackdrop.setVisibility(View.VISIBLE);
        RecyclerView ivExercise = popView.findViewById(R.id.iv_exercise);
        // With no course, this returns after popupWindow is assigned but before it is shown.
        // isShowing is then false, so onBackPressed carries on normally.
        if (EmptyUtils.isNull(courseLive)) {
            return;
        }
        if (!EmptyUtils.isEmptyString(courseLive.getDescription())) {
            TextView tvDescription = popView.findViewById(R.id.tv_description);
            tvDescription.setText(Html.fromHtml(courseLive.getDescription()));
        }
        // An empty difficulty text hides both the label and the value.
        if (EmptyUtils.isEmptyString(courseLive.getDifficultyDescription())) {
            TextView tvDifficulty = popView.findViewById(R.id.tv_difficulty);
            tvDifficulty.setVisibility(View.GONE);
            TextView tvDifficultyLabel = popView.findViewById(R.id.tv_label_difficulty);
            tvDifficultyLabel.setVisibility(View.GONE);
        } else {
            TextView tvDifficulty = popView.findViewById(R.id.tv_difficulty);
            tvDifficulty.setText(courseLive.getDifficultyDescription());
        }
        // With no exercise parts, both the title and the list are hidden; otherwise the parts show
        // in a horizontal list.
        if (EmptyUtils.isEmptyList(courseLive.getExerciseParts())) {
            ivExercise.setVisibility(View.GONE);
            TextView tvExerciseTitle = popView.findViewById(R.id.tv_exercise_title);
            tvExerciseTitle.setVisibility(View.GONE);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            ivExercise.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ivExercise.setAdapter(new ExercisePositionAdapter(courseLive.getExerciseParts(), this));

        }
        // Shown on the activity's content_view. Because the popup is MATCH_PARENT in both
        // directions, it covers the screen.
        popupWindow.showAtLocation((View) findViewById(R.id.content_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popView.findViewById(R.id.iv_close_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Local subscription state. showUpcoming sets it from the server flag; subscribeCallback flips
     * it; toggleSubscribe and sendSyncBroadcast read it.
     */
    boolean subscribed;
    /**
     * True until a toggle succeeds, and reset to true in onNewIntent. Decides whether showUpcoming
     * may overwrite subscribed from the server data.
     */
    private boolean needCheckSubscribe = true;
    /**
     * Shared by the subscribe and cancel requests, so the same success path handles both
     * directions.
     */
    private ResponseCallback<SubscribeCourseBean> subscribeCallback = new ResponseCallback<SubscribeCourseBean>() {
        @Override
        public void onSucceed(int code, String msg, SubscribeCourseBean data) {
            // Drops responses that arrive after the screen has closed, since the code below
            // touches views and the fragment manager.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // The flag flips only on success, so a failed request leaves it unchanged. For
            // example, false plus a successful subscribe gives true, which opens the share dialog
            // and tracks the share.
            subscribed = !subscribed;
            needCheckSubscribe = false;
            tvSubscribe.setText(subscribed ? "" : "");
            if (subscribed) {
                SubCourseShareFragment.newInstance(data).show(getSupportFragmentManager(), "share");
                SensorsTracker.getInstance().trackSubscribeShare(data);
            } else {
                AppUtil.showToastRes(getApplicationContext(), R.string.tip_subscribe_cancel);
            }
        }

        @Override
        public void onFailed(int code, String msg, Object data) {
            // One server error code gets its own fixed message; other failures pick one of two
            // toasts based on the subscribe button's current text.
            if (code == 1013) {
                AppUtil.showToast(getApplicationContext(), "训练营课程不可取消");
            } else {
                if (tvSubscribe.getText().toString().replace(" ", "").contains("")) {
                    AppUtil.showToast(getApplicationContext(), "");
                } else {
                    AppUtil.showToast(getApplicationContext(), "");
                }
            }
        }
    };

    /**
     * Picks cancel or subscribe from the local flag. The flag itself only changes when
     * subscribeCallback succeeds. Only the subscribe direction is tracked.
     */
    private void toggleSubscribe() {
        if (courseLive != null) {
            if (subscribed) {
                ApiManager.getInstance().cancelCourseSubscription(courseLive.getId(), subscribeCallback);
            } else {
                ApiManager.getInstance().subscribeCourse(courseLive.getId(), subscribeCallback);
                SensorsTracker.getInstance().trackCourseClickSubscribed(courseLive, "");
            }
        }
    }

    /**
     * Requires a non-null courseLive whose coach is also non-null; both are dereferenced here
     * without checks. Every call recreates both adapters and ends with updateStatus and a
     * view-detail tracking event.
     */
    private void bindData() {
        coordinatorLayout.setVisibility(View.VISIBLE);
        // For example, a length of 45 minutes shows as "45'".
        tvDuration.setText(courseLive.getMinute() + "'");
        tvSubtitle.setText(courseLive.getTitle());
        tvToolbarTitle.setText(courseLive.getTitle());
        tvDate.setText(DateUtils.formatDateTime(courseLive.getStartTime()));
        tvCoachName.setText(courseLive.getCoach().getNickName());
        tvCoachTitle.setText(courseLive.getCoach().getAccreditation());
        tvIntro.setText(Html.fromHtml(courseLive.getDescription()));
        tvTheory.setText(courseLive.getCourseTheoryDesc());
        AppUtil.loadImage(this, ivIcon, courseLive.getIconUrl(), R.drawable.fallback_course);
        // Course type ids 1000001 and 1000003 show the level description in a smaller, fake-bold
        // default font. Ids 1000002 and 1000006 show power from the extra. Every other id shows
        // distance and maximum speed in the bold numeric font.
        int courseTypeId = courseLive.getCourseTypeId();
        if (courseTypeId == 1000001 || courseLive.getCourseTypeId() == 1000003) {
            if (EmptyUtils.isEmptyString(courseLive.getEquipment())) {
                equipmentLayout.setVisibility(View.GONE);
            } else {
                equipmentLayout.setVisibility(View.VISIBLE);
                tvEquipment.setText(courseLive.getEquipment());
            }
            tvUnitDistance.setText("");
            tvUnitCalorie.setText("");
            tvUnitSpeed.setText("");
            tvValueMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_40));
            tvValueMain.setTypeface(Typeface.DEFAULT);
            tvValueMain.getPaint().setFakeBoldText(true);
            // Non-positive values show as a placeholder. For example, 30 minutes shows "30", and 0
            // shows "--".
            tvValueLeft.setText(courseLive.getMinute() > 0 ? (courseLive.getMinute() + "") : "--");
            tvCalorie.setText(courseLive.getCalorie() > 0 ? (courseLive.getCalorie() + "") : "--");
            if (EmptyUtils.isNull(courseLive.getLevel())) {
                tvValueMain.setText("--");
            } else {
                tvValueMain.setText(courseLive.getLevel().getDescription());
            }
        } else if (courseLive.getCourseTypeId() == 1000002 || courseLive.getCourseTypeId() == 1000006) {
            equipmentLayout.setVisibility(View.GONE);
            tvUnitDistance.setText("");
            tvUnitCalorie.setText("");
            tvUnitSpeed.setText("");

            if (EmptyUtils.isEmptyString(courseLive.getEquipment())) {
                equipmentLayout.setVisibility(View.GONE);
            } else {
                equipmentLayout.setVisibility(View.VISIBLE);
                tvEquipment.setText(courseLive.getEquipment());
            }
            Typeface font = ResourcesCompat.getFont(this, R.font.num_roboto_bold);
            tvValueMain.setTypeface(font);
            tvValueMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_54));
            tvValueLeft.setText(courseLive.getMinute() > 0 ? (courseLive.getMinute() + "") : "--");
            tvCalorie.setText(courseLive.getCalorie() > 0 ? (courseLive.getCalorie() + "") : "--");
            // With no extra, the main value keeps whatever text it had before; a power of 0 or
            // less clears it.
            if (!EmptyUtils.isNull(courseLive.getExtra())){
                tvValueMain.setText(courseLive.getExtra().getPower() > 0 ? (courseLive.getExtra().getPower() + "") : "");
            }
        } else {
            equipmentLayout.setVisibility(View.GONE);
            tvUnitDistance.setText("");
            tvUnitCalorie.setText("");
            tvUnitSpeed.setText("");
            Typeface font = ResourcesCompat.getFont(this, R.font.num_roboto_bold);
            tvValueMain.setTypeface(font);
            tvValueMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_54));
            tvValueLeft.setText(courseLive.getDistance() > 0 ? (courseLive.getDistance() + "") : "--");
            tvCalorie.setText(courseLive.getCalorie() > 0 ? (courseLive.getCalorie() + "") : "--");
            tvValueMain.setText(courseLive.getMaxSpeed() > 0 ? (courseLive.getMaxSpeed() + "") : "");
        }


        if (EmptyUtils.isEmptyString(courseLive.getCourseTheoryDesc())) {
            layoutTheory.setVisibility(View.GONE);
        } else {
            layoutTheory.setVisibility(View.VISIBLE);
        }

        // With a titled music type, tvMusicType shows the music title and tvLevel shows the level,
        // or is hidden if there is no level. Without one, tvLevel is hidden and tvMusicType takes
        // over to show the level description.
        if (!EmptyUtils.isNull(courseLive.getMusicType()) && !EmptyUtils.isEmptyString(courseLive.getMusicType().getTitle())){
            tvMusicType.setVisibility(View.VISIBLE);
            tvMusicType.setText(courseLive.getMusicType().getTitle());
            tvLevel.setVisibility(View.VISIBLE);
            if (!EmptyUtils.isNull(courseLive.getLevel()) ) {
                tvLevel.setVisibility(View.VISIBLE);
                tvLevel.setText(courseLive.getLevel().getDescription());
            } else {
                tvLevel.setVisibility(View.GONE);
            }
        }else{
            tvLevel.setVisibility(View.GONE);
            if (!EmptyUtils.isNull(courseLive.getLevel()) ) {
                tvMusicType.setVisibility(View.VISIBLE);
                tvMusicType.setText(courseLive.getLevel().getDescription());
            } else {
                tvMusicType.setVisibility(View.GONE);
            }
        }


        int liveState = DateUtils.getLiveState(courseLive.getStartTime(), courseLive.getMinute(), courseLive.getLiveAdvanceTime());

        // The action area shows when status is 1 and the state is 1, or whenever the state is 2
        // whatever the status. onUpdateTimeEvent later applies its own rule, which ignores status.
        if ((courseLive.getStatus() == 1 && liveState == 1)||liveState == 2){
            layoutAction.setVisibility(View.VISIBLE);
            ivPulse.startAnimation(pulseAnimation);
        }else{
            layoutAction.setVisibility(View.GONE);
            ivPulse.clearAnimation();
        }

        AppUtil.loadImage(this,ivBanner,courseLive.getCourseTheoryDescBanner(),R.drawable.fallback_course);
        AppUtil.loadImage(this, ivAvatar, courseLive.getCoach().getAvatar(), R.mipmap.head_default);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvPlan.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        planAdapter = new CoursePlanAdapter(courseLive.getSections(), this);
        rvPlan.setAdapter(planAdapter);

        LinearLayoutManager musicLayoutManager = new LinearLayoutManager(this);
        rvMusic.setLayoutManager(musicLayoutManager);
        musicLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        musicLayoutManager.setSmoothScrollbarEnabled(true);
        musicLayoutManager.setAutoMeasureEnabled(true);
        rvMusic.setLayoutManager(musicLayoutManager);
        rvMusic.setHasFixedSize(true);
        rvMusic.setNestedScrollingEnabled(false);
        musicAdapter = new CourseMusicAdapter(courseLive.getMusicList(), this);
        rvMusic.setAdapter(musicAdapter);

        // The simple layout is used when there is no music and fewer than two sections. For
        // example, 1 section and no music gives simple; 2 sections gives the detail layout.
        if (EmptyUtils.isEmptyList(courseLive.getMusicList()) && (EmptyUtils.isEmptyList(courseLive.getSections()) || courseLive.getSections().size()<2)){
            layoutSimple.setVisibility(View.VISIBLE);
            layoutDetail.setVisibility(View.GONE);
            layoutSections.setVisibility(View.GONE);
            layoutMusic.setVisibility(View.GONE);
            layoutExtra.setVisibility(View.GONE);

            // This fills the activity-layout fields, not the popup's views; the simple layout
            // shows the same description, difficulty and exercise parts inline.
            tvDescription.setText(Html.fromHtml(courseLive.getDescription()));

            if (EmptyUtils.isEmptyString(courseLive.getDifficultyDescription())){
                tvDifficultyLabel.setVisibility(View.GONE);
                tvDifficulty.setVisibility(View.GONE);
            }else{
                tvDifficultyLabel.setVisibility(View.VISIBLE);
                tvDifficulty.setVisibility(View.VISIBLE);
                tvDifficulty.setText(courseLive.getDifficultyDescription());
            }

            if (EmptyUtils.isEmptyList(courseLive.getExerciseParts())) {
                tvExerciseTitle.setVisibility(View.GONE);
                rvExercise.setVisibility(View.GONE);
            } else {
                tvExerciseTitle.setVisibility(View.VISIBLE);
                rvExercise.setVisibility(View.VISIBLE);
                LinearLayoutManager manager = new LinearLayoutManager(this);
                rvExercise.setLayoutManager(manager);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                positionAdapter = new ExercisePositionAdapter(courseLive.getExerciseParts(), this);
                rvExercise.setAdapter(positionAdapter);

            }

        }else{
            layoutSimple.setVisibility(View.GONE);
            layoutDetail.setVisibility(View.VISIBLE);
            layoutSections.setVisibility(View.VISIBLE);
            layoutMusic.setVisibility(View.VISIBLE);
            layoutExtra.setVisibility(View.GONE);
        }

        // These two checks run after the branch above and override it. So music and sections
        // visibility depend only on their own lists; for example, 3 sections and no music shows
        // sections but hides music.
        if (!EmptyUtils.isEmptyList(courseLive.getMusicList())){
            layoutMusic.setVisibility(View.VISIBLE);
        }else{
            layoutMusic.setVisibility(View.GONE);
        }

        if (courseLive.getSections()!=null && courseLive.getSections().size()>1){
            layoutSections.setVisibility(View.VISIBLE);
        }else{
            layoutSections.setVisibility(View.GONE);
        }
        // Runs last so the bottom bar reflects the course that was just bound.
        updateStatus();
        SensorsTracker.getInstance().trackCourseViewDetail(courseLive, referPage);
    }

    /**
     * Starting an activity from a context that isn't an Activity requires FLAG_ACTIVITY_NEW_TASK;
     * Activity callers stay in their current task.
     */
    public static void start(final Context context, final String courseId, final String referPage) {
        final Intent intent = new Intent(context, LiveDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("course_live_id", courseId);
        intent.putExtra("refer_page", referPage);
        context.startActivity(intent);
    }

    /**
     * Second step of the id path; it runs only after courseLive is set by the course request. An
     * empty id makes it do nothing, leaving the loading view on screen.
     */
    public void loadStatistics(int power){
        if (!EmptyUtils.isEmptyString(courseLiveId)) {
            ApiManager.getInstance().getCourseStatisticsById(Integer.parseInt(courseLiveId), new ResponseCallback<RespStatistics>() {
                @Override
                public void onSucceed(int code, String msg, RespStatistics data) {
                    if (EmptyUtils.isNull(data)) {
                        showEmptyView();
                    } else {
                        CourseLive.CourLiveExtra courLiveExtra = new CourseLive.CourLiveExtra();
                        // The boolean is stored as 1 or 0 because showUpcoming compares it against
                        // 1.
                        courLiveExtra.setIsSubscribed(data.isIsSubscribed()?1:0);
                        courLiveExtra.setPower(power);
                        // Replaces the whole extra object; only the subscription flag and the
                        // power passed in are set on it.
                        courseLive.setExtra(courLiveExtra);
                        bindData();
                        // The loading view is hidden after binding, so content never shows
                        // half-filled behind it.
                        hideLoadingView();
                    }
                }

                @Override
                public void onFailed(int code, String msg, Object data) {
                    showErrorView();
                    coordinatorLayout.setVisibility(View.GONE);
                }
            });
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initImmersionBar() {
        // Adds top margin to the toolbar so it sits below the status bar in the immersive layout.
        ImmersionBar.with(this).titleBarMarginTop(R.id.toolbar_detail).init();
    }

    @Override
    public boolean isUseSmartRefresh() {
        return false;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    /**
     * Sends a local broadcast carrying the current subscribed flag and course id, so other screens
     * can update their timetable. With no course, the intent goes out without extras.
     */
    public void sendSyncBroadcast() {
        Intent intent = new Intent("action_course_detail_sync_time_table");
        if (!EmptyUtils.isNull(courseLive)) {
            intent.putExtra("subscribed", subscribed);
            intent.putExtra("", courseLive.getId());
        }
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * The first back press only closes an open popup; the next one broadcasts the sync and
     * finishes.
     */
    @Override
    public void onBackPressed() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                return;
            }
        }
        sendSyncBroadcast();
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each branch runs between the QAPM enter and exit calls, and the Sensors click tracking
        // runs after the switch.
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.iv_back:
                sendSyncBroadcast();
                finish();
                break;
            case R.id.iv_share:
                // The share fragment receives courseLive as it is. The tracking map gets title, id
                // and category only when a course is loaded.
                CourseShareFragment.newInstance(courseLive).show(getSupportFragmentManager(), "shareCourse");
                HashMap hashMap = new HashMap();
                hashMap.put("page_style", "");
                if (courseLive != null) {
                    hashMap.put("title", courseLive.getTitle());
                    hashMap.put("course_id", String.valueOf(courseLive.getId()));
                    hashMap.put("course_category", courseLive.getCourseTypeDesc());
                }
                SensorsTracker.getInstance().trackShareClickMap(hashMap);
                break;
            case R.id.layout_coach:
                if(courseLive!=null && courseLive.getCoach()!=null){
                    UserProfileActivity.launch(LiveDetailActivity.this, courseLive.getCoach().getId() + "", "",true,false);
                }
                break;
            case R.id.tv_detail_subscribe:
                // The button's current text decides between subscribing and entering the room.
                // Subscribe taps are debounced: taps at 0 ms and 500 ms send one request, and a
                // third at 900 ms is accepted.
                if (tvSubscribe.getText().toString().replace(" ", "").contains("")) {
                    if (System.currentTimeMillis() - lastClickTime > 800) {
                        lastClickTime = System.currentTimeMillis();
                        toggleSubscribe();
                    }
                } else {
                    if (!EmptyUtils.isNull(courseLive) && !EmptyUtils.isNull(courseLive.getId())) {
                        LivingRoomActivity.start(LiveDetailActivity.this, String.valueOf(courseLive.getId()), "");
                    }
                }
                break;
            case R.id.tv_detail_button:
                showDetailPopup();
                break;
            case R.id.tv_detail_action:
                // Depending on its text, the action button either does nothing or opens the living
                // room; with no course, the room gets an empty id.
                if (tvAction.getText().toString().contains("") || tvAction.getText().toString().contains("")) {
                } else {
                    LivingRoomActivity.start(LiveDetailActivity.this, courseLive != null ? String.valueOf(courseLive.getId()) : "", "");
                }
                break;
            case R.id.iv_enter:
                LivingRoomActivity.start(LiveDetailActivity.this, courseLive != null ? String.valueOf(courseLive.getId()) : "", "");
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // initView runs after super.onCreate, so the layout from getLayoutId is in place before
        // the view lookups.
        initView();
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Loading here once, rather than on every resume, keeps a return from the living room or
        // profile screens from refetching and rebinding.
        if (firstResume) {
            loadData();
            firstResume = false;

        }
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


    /**
     * Delivered on the main thread, so it may update views directly. It refreshes the bottom bar
     * and applies a status-free rule for the action area: states 1 and 2 show it with the pulse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTimeEvent(UpdatetimeEvent event) {
        updateStatus();
        if (courseLive != null) {
            int liveState = DateUtils.getLiveState(courseLive.getStartTime(), courseLive.getMinute(), courseLive.getLiveAdvanceTime());
            if (liveState == 1||liveState == 2) {
                layoutAction.setVisibility(View.VISIBLE);
                ivPulse.startAnimation(pulseAnimation);
            } else {
                layoutAction.setVisibility(View.GONE);
                ivPulse.clearAnimation();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the later getIntent calls, including those in loadData's JSON fallback,
        // read the new intent.
        setIntent(intent);
        // The old timer is cancelled so updateStatus builds a new one with the new course's start
        // time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        needCheckSubscribe = true;
        this.courseLiveId = getIntent().getStringExtra("course_live_id");
        this.referPage = getIntent().getStringExtra("refer_page");
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Pairs with the registration in initView, so no events are delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void showErrorView() {
        super.showErrorView();
        // Inserts baseTitle at the top of baseLin with a fixed height, so the error screen keeps a
        // title bar. Any exception is swallowed, for example the IllegalStateException addView
        // throws when baseTitle already has a parent.
        try {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.locating_view_hight)));
            params.setMargins(0, 0, 0, 0);
            baseTitle.setLayoutParams(params);
            baseLin.addView(baseTitle, 0);
        }catch (Exception e){

        }
    }
    @Override
    public void showLoadingView() {
        super.showLoadingView();
        // Removes the title that showErrorView inserted, so a later error can add it again.
        baseLin.removeView(baseTitle);
    }
}

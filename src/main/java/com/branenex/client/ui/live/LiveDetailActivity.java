/*
 * Shows one live or recorded fitness course in detail and lets the user book it, join it or open
 * related screens. With an id, data comes from two chained APIManager requests: course details,
 * then statistics that supply the booking flag. With no id, it comes from a JSON string in the
 * intent. Both paths end in updateView, which fills the layout and calls initLiveStatus to pick
 * the action area for the course status and time phase. A CountDownTimer and UpdatetimeEvent posts
 * from EventBus refresh that area over time, and the mIsSubscribed and mIsShouldRefesh flags keep
 * a local booking toggle from being overwritten by the flag loaded earlier. Leaving through back
 * or the back icon broadcasts the course id and booking state.
 */
package com.branenex.client.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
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

import com.gyf.immersionbar.ImmersionBar;
import com.jcodecraeer.xrecyclerview.AppBarStateChangeListener;
import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.course.CourseActivity;
import com.branenex.client.event.UpdatetimeEvent;
import com.branenex.client.main.view.MainActivity;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.SubscribeCourseBean;
import com.branenex.client.models.pojo.TagToCourseBean;
import com.branenex.client.models.resp.RespStatistics;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.coach.CoachDetailsActivity;
import com.branenex.client.ui.course_share.CourseShareFragment;
import com.branenex.client.ui.course_share.SubCourseShareFragment;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.frame.util.log.Logger;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the views registered in initView; onClick dispatches on the
 * view id.
 */
public class LiveDetailActivity extends BaseModelActivity implements View.OnClickListener {
    /**
     * Intent extra keys written by start and read back in initView and onNewIntent; both values
     * travel as strings.
     */
    private static final String COURSE_LIVE_ID = "course_live_id";
    private static final String REFER_PAGE = "refer_page";

    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_name;
    private TextView tv_distance_value;
    private TextView tv_consume_value;
    private TextView tv_speed_value;
    private TextView tv_distance_unit;
    private TextView tv_consume_unit;
    private TextView tv_speed_unit;
    private TextView tv_coach_name;
    private TextView tv_coach_rank;
    private TextView tv_apparatus;
    private NestedScrollView nestedScrollView;
    private TextView tv_course_introduce;

    private ImageLoaderView iv_course_theory;
    private TextView tv_course_theory;

    private RecyclerView rv_course_plan;
    private RecyclerView rv_music;


    private ImageView iv_back;
    private ImageView iv_share;

    private Toolbar toolbar;
    private RelativeLayout rl_top;
    private LinearLayout ll_course_plan;
    private LinearLayout ll_course_theory;
    private LinearLayout ll_course_music;
    private LinearLayout ll_apparatus;
    private LinearLayout ll_close;
    private LinearLayout ll_course_introduce_abbreviation;
    private LinearLayout ll_course_introduce_detailed;

    private CoordinatorLayout content_view;
    private ImageView bg_bottom;
    private ImageView iv_close;
    private TextView tv_desc;
    private TextView tv_apply;
    private TextView tv_apply_title;
    private TextView tv_exercise_position_title;
    private ImageLoaderView siv_coach;
    private RelativeLayout rl_coach;
    private RelativeLayout rl_course_state;
    private RecyclerView rv_exercise_position;
    /**
     * Adapters are recreated with the current course's lists on every updateView rather than
     * updated in place.
     */
    private CoursePlanAdapter coursePlanAdapter;
    private CourseMusicAdapter courseMusicAdapter;
    private ExercisePositionAdapter exercisePositionAdapter;

    /**
     * The course being shown; null until a load succeeds and replaced on each reload. Several
     * handlers check it for null, while updateView and setDateTimeLable assume it is set.
     */
    private CourseLive mCourseLive;
    /**
     * Assigned each time showPop builds the intro popup; onBackPressed and the popup's close icon
     * dismiss it.
     */
    private PopupWindow popupWindow;
    private ImageView iv_play;

    private TextView tv_rank;
    private TextView tv_start_time;
    private TextView tv_music_type;
    private TextView tv_course_minute;
    private TextView tv_course_name;

    /**
     * Course id as decimal text from the intent. When empty, getData falls back to the course_live
     * JSON extra; otherwise it is parsed with Integer.parseInt, so non-numeric text throws
     * NumberFormatException.
     */
    private String course_id;
    private String refer_page;
    private ImageView iv_live_dot;

    private LinearLayout ll_live_sign;
    /**
     * Alpha animation loaded once and reused by every start and clear of the live dot in
     * updateView and onUpdateTimeEvent.
     */
    private Animation animation;
    private AppBarLayout appBarLayout;

    /**
     * tv_live_time, tv_course_date and tv_course_order form the scheduled-live block, while
     * tv_course_state is a single label or button; initLiveStatus shows one group and hides the
     * other.
     */
    private TextView tv_live_time;
    private TextView tv_course_date;
    private TextView tv_course_state;
    private TextView tv_course_order;


    /**
     * Countdown for phase 1 of a live course. It is created only while null, and onNewIntent and
     * onDestroy cancel it and set it back to null, which is what lets a new countdown start for
     * another course.
     */
    private CountDownTimer mTimer;
    /**
     * Booking state shown on tv_course_order and sent by syncData. It is read from the server flag
     * in setDateTimeLable only while mIsShouldRefesh is true, and it is flipped locally after each
     * successful book or unbook call.
     */
    boolean mIsSubscribed;
    /**
     * Makes onResume load data only once; later resumes keep what is already on screen.
     */
    private boolean mIsFirstResume = true;
    /**
     * True until a booking call succeeds. Once false, setDateTimeLable stops copying the server
     * flag, so a later redraw, such as one from an UpdatetimeEvent, keeps the toggled state
     * instead of the flag loaded before the call. onNewIntent sets it back to true for the new
     * course.
     */
    private boolean mIsShouldRefesh = true;

    @Override
    public boolean isUseSmartRefresh() {
        return false;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Only looks up views and wires listeners here; the first data request waits for the first
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Reuses this instance for another course. setIntent makes later getIntent calls see the new
     * extras. The old countdown is cancelled and cleared so initLiveStatus can start one for the
     * new start time. The server booking flag is trusted again before getData reloads.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mIsShouldRefesh = true;
        course_id = getIntent().getStringExtra(COURSE_LIVE_ID);
        refer_page = getIntent().getStringExtra(REFER_PAGE);
        getData();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        EventBus.getDefault().register(this);
        course_id = getIntent().getStringExtra(COURSE_LIVE_ID);
        refer_page = getIntent().getStringExtra(REFER_PAGE);
        tv_title = (TextView) findViewById(R.id.tv_course_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_distance_value = (TextView) findViewById(R.id.tv_distance_value);
        tv_consume_value = (TextView) findViewById(R.id.tv_consume_value);
        tv_speed_value = (TextView) findViewById(R.id.tv_speed_value);

        tv_coach_name = (TextView) findViewById(R.id.tv_coach_name);
        tv_coach_rank = (TextView) findViewById(R.id.tv_coach_rank);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_coach_img = (ImageLoaderView) findViewById(R.id.iv_coach_img);
        iv_course_theory = (ImageLoaderView) findViewById(R.id.iv_course_theory);
        tv_course_introduce = (TextView) findViewById(R.id.tv_course_introduce_abbreviation);
        tv_course_introduce_more = (TextView) findViewById(R.id.tv_course_introduce_more);
        tv_course_theory = (TextView) findViewById(R.id.tv_course_theory);

        tv_live_time = (TextView) findViewById(R.id.tv_live_time);
        tv_course_date = (TextView) findViewById(R.id.tv_course_date);
        tv_course_state = (TextView) findViewById(R.id.tv_course_state);
        tv_course_order = (TextView) findViewById(R.id.tv_course_order);

        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        ll_course_plan = (LinearLayout) findViewById(R.id.ll_course_plan);
        ll_course_theory = (LinearLayout) findViewById(R.id.ll_course_theory);
        ll_course_music = (LinearLayout) findViewById(R.id.ll_course_music);
        ll_apparatus = (LinearLayout) findViewById(R.id.ll_apparatus);
        tv_apparatus = (TextView) findViewById(R.id.tv_apparatus);
        tv_distance_unit = (TextView) findViewById(R.id.tv_distance_unit);
        tv_consume_unit = (TextView) findViewById(R.id.tv_consume_unit);
        tv_speed_unit = (TextView) findViewById(R.id.tv_speed_unit);
        siv_coach = (ImageLoaderView) findViewById(R.id.siv_coach);
        rv_course_plan = (RecyclerView) findViewById(R.id.rv_course_plan);
        rv_music = (RecyclerView) findViewById(R.id.rv_music);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nsv_course);
        content_view = (CoordinatorLayout) findViewById(R.id.content_view);

        ll_course_introduce_detailed = (LinearLayout) findViewById(R.id.ll_course_introduce_detailed);
        ll_course_introduce_abbreviation = (LinearLayout) findViewById(R.id.ll_course_introduce_abbreviation);
        bg_bottom = (ImageView) findViewById(R.id.bg_bottom);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_apply = (TextView) findViewById(R.id.tv_apply);
        tv_apply_title = (TextView) findViewById(R.id.tv_apply_title);
        tv_exercise_position_title = (TextView) findViewById(R.id.tv_exercise_position_title);
        rv_exercise_position = (RecyclerView) findViewById(R.id.rv_exercise_position);
        ll_close = (LinearLayout) findViewById(R.id.ll_close);
        rl_coach = (RelativeLayout) findViewById(R.id.rl_coach);
        rl_course_state = (RelativeLayout) findViewById(R.id.rl_course_state);


        iv_play = (ImageView) findViewById(R.id.iv_play);
        tv_rank = (TextView) findViewById(R.id.tv_rank);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_music_type = (TextView) findViewById(R.id.tv_music_type);

        tv_course_minute = (TextView) findViewById(R.id.tv_course_minute);
        tv_course_name = (TextView) findViewById(R.id.tv_course_name);

        ll_live_sign = (LinearLayout) findViewById(R.id.ll_live_sign);
        iv_live_dot = (ImageView) findViewById(R.id.iv_live_dot);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // The same Animation object is attached to the dot here and is later restarted or cleared
        // depending on whether the course counts as live.
        animation = AnimationUtils.loadAnimation(this, R.anim.living_tag_alpha);
        iv_live_dot.setAnimation(animation);


        rl_coach.setOnClickListener(this);

        tv_course_introduce_more.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_course_order.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        rl_top.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        tv_course_state.setOnClickListener(this);


        // Shows the toolbar title only when the app bar is fully collapsed; the expanded and
        // in-between states both hide it.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    tv_title.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    tv_title.setVisibility(View.VISIBLE);
                } else {
                    //中间状态
                    tv_title.setVisibility(View.GONE);
                }
            }
        });

        // Retry on the error view repeats the whole load, starting with the details request when
        // an id exists.
        mErrorView.onRetry(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        // The label holds either the music tag or, when there is no music title, the level
        // description (see updateView). Text containing 难度 is sent to MainActivity as a level
        // rank, and anything else as the music type id. Both cases need a non-null music type, so
        // on a course without one a level-only label just tracks the click.
        tv_music_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCourseLive != null && mCourseLive.getMusicType() != null) {
                    if (tv_music_type.getText().toString().contains("难度")) {
                        Intent intent = new Intent(LiveDetailActivity.this, MainActivity.class);
                        TagToCourseBean tagToCourseBean = new TagToCourseBean();
                        tagToCourseBean.setLeveRank(tv_music_type.getText().toString());
                        intent.putExtra("course_to_bean_extra", tagToCourseBean);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and
                        // finishes the activities above it, this screen included.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {

                        Logger.d("times", "---tv_music_type--=" + mCourseLive.getMusicType().getId(), new Object[0]);
                        Intent intent = new Intent(LiveDetailActivity.this, MainActivity.class);
                        TagToCourseBean tagToCourseBean = new TagToCourseBean();
                        tagToCourseBean.setMusicType(String.valueOf(mCourseLive.getMusicType().getId()));
                        intent.putExtra("course_to_bean_extra", tagToCourseBean);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });

        // Sends the shown level text as the rank filter; tv_rank is visible only when both a music
        // title and a level exist.
        tv_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCourseLive != null && mCourseLive.getLevel() != null) {
                    Intent intent = new Intent(LiveDetailActivity.this, MainActivity.class);
                    TagToCourseBean tagToCourseBean = new TagToCourseBean();
                    tagToCourseBean.setLeveRank(tv_rank.getText().toString());
                    intent.putExtra("course_to_bean_extra", tagToCourseBean);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    Logger.d("times", "---tv_rank--=" + mCourseLive.getLevel().getRank(), new Object[0]);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // When the toolbar's first child is an ImageButton, it is measured with an unspecified
        // spec (a spec of 0 is MeasureSpec.UNSPECIFIED). rl_top then gets a right margin equal to
        // that width, so a button measured at 48 px gives a 48 px right margin.
        View view = toolbar.getChildAt(0);
        if (view != null && view instanceof ImageButton) {
            view.measure(0, 0);
            int width = view.getMeasuredWidth();
            Toolbar.LayoutParams lp = (Toolbar.LayoutParams) rl_top.getLayoutParams();
            lp.rightMargin = width;
            rl_top.setLayoutParams(lp);
        }
    }

    /**
     * Uses one of two sources. With an id, the details request runs and, on success, chains into
     * getCourseState, which draws the page. With no id, the course_live extra is parsed as JSON
     * and drawn at once with no request. JSON that fails to parse finishes the activity, while a
     * missing or empty extra leaves the screen as it is.
     */
    private void getData() {
        if (!Empty.check(course_id)) {
            // The loading view stays up until getCourseState succeeds, which is the only place
            // that calls hideLoadingView.
            showLoadingView();
            APIManager.getInstance().getCourseDetails(Integer.parseInt(course_id), new APICallback<CourseLive>() {
                @Override
                public void onSucceed(int statusCode, String desc, CourseLive courseLive) {
                    if (Empty.check(courseLive)) {
                        showEmptyView();
                    } else {
                        // The details response must carry a non-null extra, or reading its power
                        // throws here. Only power is carried forward, because getCourseState
                        // replaces the whole extra object.
                        mCourseLive = courseLive;
                        getCourseState(mCourseLive.getExtra().getPower());


                    }
                }

                @Override
                public void onFailed(int serviceCode, String message, Object o) {
                    // Hiding content_view leaves only the error view, whose retry calls getData
                    // again.
                    showErrorView();
                    content_view.setVisibility(View.GONE);
                }
            });
        } else {
            String courseLiveStr = getIntent().getStringExtra("course_live");
            if (courseLiveStr != null && !courseLiveStr.isEmpty()) {
                CourseLive courseLive = JsonUtil.getInstance().fromJson(courseLiveStr, CourseLive.class);
                if (courseLive == null) {
                    finish();
                    return;
                }
                // This path never calls getCourseState, so the booking flag comes only from the
                // extra inside the JSON.
                mCourseLive = courseLive;
                updateView();
            }
        }
    }

    /**
     * Second step of an id load: it requests course statistics and rebuilds the extra from their
     * subscribed flag (true becomes 1, false 0) plus the power passed in from the details
     * response. Other fields of the old extra are not copied. The page is drawn and the loading
     * view hidden only on this success, and nothing happens when course_id is empty.
     */
    public void getCourseState(final int power) {
        if (!Empty.check(course_id)) {
            APIManager.getInstance().courseStatistics(Integer.parseInt(course_id), new APICallback<RespStatistics>() {
                @Override
                public void onSucceed(int statusCode, String desc, RespStatistics respStatistics) {
                    if (Empty.check(respStatistics)) {
                        showEmptyView();
                    } else {
                        CourseLive.CourLiveExtra courLiveExtra = new CourseLive.CourLiveExtra();
                        courLiveExtra.setIsSubscribed(respStatistics.isIsSubscribed() ? 1 : 0);
                        courLiveExtra.setPower(power);
                        mCourseLive.setExtra(courLiveExtra);
                        updateView();
                        hideLoadingView();
                    }
                }

                @Override
                public void onFailed(int serviceCode, String message, Object o) {
                    showErrorView();
                    content_view.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * Fills the whole page from mCourseLive and expects the coach, title and start time to be
     * present. It runs after either load path, rebuilds both list adapters every time, and ends
     * with initLiveStatus and a course-view tracking event, so each reload also records a view.
     */
    private void updateView() {
        content_view.setVisibility(View.VISIBLE);
        // The minute count is followed by an apostrophe, so 45 becomes 45'.
        tv_course_minute.setText(mCourseLive.getMinute() + "'");
        tv_course_name.setText(mCourseLive.getTitle());
        tv_title.setText(mCourseLive.getTitle());

        tv_start_time.setText(DateUtils.toDateTimeYYYYMMddhhmm(mCourseLive.getStartTime()));
        tv_coach_name.setText(mCourseLive.getCoach().getNickName());
        tv_coach_rank.setText(mCourseLive.getCoach().getAccreditation());
        // The description is HTML; Html.fromHtml turns its markup into styled spans.
        tv_course_introduce.setText(Html.fromHtml(mCourseLive.getDescription()));

        tv_course_theory.setText(mCourseLive.getCourseTheoryDesc());
        Helper.urlToImageView2(this, iv_coach_img, mCourseLive.getIconUrl(), R.drawable.efefef_defult_bg);
        // The three stat columns depend on the course type id. Ids 1000001 and 1000003 show
        // minutes, calories and the level text in a bold default font. Ids 1000002 and 1000006
        // show minutes, calories and power in the numeric font. Every other id shows distance,
        // calories and top speed. Zero or negative numbers show as --, so a 30-minute course with
        // calorie 0 reads 30 and --.
        if (mCourseLive.getCourseTypeId() == 1000001 || mCourseLive.getCourseTypeId() == 1000003) {
            if (Empty.check(mCourseLive.getEquipment())) {
                ll_apparatus.setVisibility(View.GONE);
            } else {
                ll_apparatus.setVisibility(View.VISIBLE);
                tv_apparatus.setText(mCourseLive.getEquipment());
            }
            tv_distance_unit.setText("时长(min)");
            tv_consume_unit.setText("消耗(kcal)");
            tv_speed_unit.setText("难度");

            tv_speed_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_6));
            tv_speed_value.setTypeface(Typeface.DEFAULT);
            tv_speed_value.getPaint().setFakeBoldText(true);

            tv_distance_value.setText(mCourseLive.getMinute() > 0 ? mCourseLive.getMinute() + "" : "--");

            tv_consume_value.setText(mCourseLive.getCalorie() > 0 ? mCourseLive.getCalorie() + "" : "--");
            if (Empty.check(mCourseLive.getLevel())) {
                tv_speed_value.setText("--");
            } else {
                tv_speed_value.setText(mCourseLive.getLevel().getDescription());
            }
        } else if (mCourseLive.getCourseTypeId() == 1000002 || mCourseLive.getCourseTypeId() == 1000006) {
            ll_apparatus.setVisibility(View.GONE);
            tv_distance_unit.setText("时长(min)");
            tv_consume_unit.setText("消耗(kcal)");
            tv_speed_unit.setText("功率(w)");
            if (Empty.check(mCourseLive.getEquipment())) {
                ll_apparatus.setVisibility(View.GONE);
            } else {
                ll_apparatus.setVisibility(View.VISIBLE);
                tv_apparatus.setText(mCourseLive.getEquipment());
            }
            Typeface typeface = ResourcesCompat.getFont(this, R.font.futura_num);
            tv_speed_value.setTypeface(typeface);
            tv_speed_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_9));

            tv_distance_value.setText(mCourseLive.getMinute() > 0 ? (mCourseLive.getMinute() + "") : "--");

            tv_consume_value.setText(mCourseLive.getCalorie() > 0 ? (mCourseLive.getCalorie() + "") : "--");

            // When extra is empty, the power column keeps whatever text it had before.
            if (!Empty.check(mCourseLive.getExtra())) {
                tv_speed_value.setText(mCourseLive.getExtra().getPower() > 0 ? (mCourseLive.getExtra().getPower() + "") : "--");

            }

        } else {
            ll_apparatus.setVisibility(View.GONE);
            tv_distance_unit.setText("距离(km)");
            tv_consume_unit.setText("消耗(kcal)");
            tv_speed_unit.setText("最高速度(km/h)");

            Typeface typeface = ResourcesCompat.getFont(this, R.font.futura_num);
            tv_speed_value.setTypeface(typeface);
            tv_speed_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_9));

            tv_distance_value.setText(mCourseLive.getDistance() > 0 ? (mCourseLive.getDistance() + "") : "--");

            tv_consume_value.setText(mCourseLive.getCalorie() > 0 ? (mCourseLive.getCalorie() + "") : "--");

            tv_speed_value.setText(mCourseLive.getMaxSpeed() > 0 ? (mCourseLive.getMaxSpeed() + "") : "--");

        }

        if (Empty.check(mCourseLive.getCourseTheoryDesc())) {
            ll_course_theory.setVisibility(View.GONE);
        } else {
            ll_course_theory.setVisibility(View.VISIBLE);
        }
        // 课程的音乐标签不显示时，只显示难度标签，且课程必须有难度字本身才展示，否则不展示
        if (Empty.check(mCourseLive.getMusicType())||Empty.check(mCourseLive.getMusicType().getTitle())) {
            tv_rank.setVisibility(View.GONE);
            if (!Empty.check(mCourseLive.getLevel())) {
                tv_music_type.setVisibility(View.VISIBLE);
                tv_music_type.setText(mCourseLive.getLevel().getDescription());
            } else {
                tv_music_type.setVisibility(View.GONE);
            }
        }else {
            // A music title takes tv_music_type, and the level, when present, goes to tv_rank.
            // With a null level only the music label remains, and with neither a music title nor a
            // level both labels are hidden.
            tv_music_type.setVisibility(View.VISIBLE);
            tv_music_type.setText(mCourseLive.getMusicType().getTitle());
            tv_rank.setVisibility(View.VISIBLE);
            if (!Empty.check(mCourseLive.getLevel())) {
                tv_rank.setVisibility(View.VISIBLE);
                tv_rank.setText(mCourseLive.getLevel().getDescription());
            } else {
                tv_rank.setVisibility(View.GONE);
            }
        }


        // getNowInterval returns a phase number from the start time, length and advance time, the
        // same number initLiveStatus switches on. Here phase 1 counts as live only when status is
        // 1, while phase 2 counts for any status.
        int statusIntervalTime = DateUtils.getNowInterval(mCourseLive.getStartTime(), mCourseLive.getMinute(), mCourseLive.getLiveAdvanceTime());

        if ((mCourseLive.getStatus() == 1 && statusIntervalTime == 1) || (statusIntervalTime == 2)) {
            ll_live_sign.setVisibility(View.VISIBLE);//显示直播中标志
            iv_live_dot.startAnimation(animation);
        } else {
            ll_live_sign.setVisibility(View.GONE);//隐藏直播中标志
            iv_live_dot.clearAnimation();
        }

        Helper.urlToImageView2(this, iv_course_theory, mCourseLive.getCourseTheoryDescBanner(), R.drawable.efefef_defult_bg);
        Helper.urlToImageView2(this, siv_coach, mCourseLive.getCoach().getAvatar(), R.mipmap.default_photo);


        // The plan list gets a fresh vertical manager and adapter on every call; its section count
        // also decides the layout below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_course_plan.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        coursePlanAdapter = new CoursePlanAdapter(mCourseLive.getSections(), this);
        rv_course_plan.setAdapter(coursePlanAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_music.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        // Nested scrolling is turned off so the list does not scroll on its own, and auto-measure
        // lets its height follow its items.
        layoutManager.setAutoMeasureEnabled(true);

        rv_music.setLayoutManager(layoutManager);
        rv_music.setHasFixedSize(true);
        rv_music.setNestedScrollingEnabled(false);
        courseMusicAdapter = new CourseMusicAdapter(mCourseLive.getMusicList(), this);
        rv_music.setAdapter(courseMusicAdapter);

        // With no music and fewer than two sections, for example a one-section course without
        // music, the full description, difficulty text and exercise parts are shown inline and the
        // abbreviated block is hidden. Otherwise the abbreviated block stays and the full text is
        // reached through showPop.
        if (Empty.check(mCourseLive.getMusicList()) && (Empty.check(mCourseLive.getSections()) || mCourseLive.getSections().size() < 2)) {
            ll_course_introduce_detailed.setVisibility(View.VISIBLE);
            ll_course_introduce_abbreviation.setVisibility(View.GONE);

            ll_course_plan.setVisibility(View.GONE);
            ll_course_music.setVisibility(View.GONE);
            ll_close.setVisibility(View.GONE);
            tv_desc.setText(Html.fromHtml(mCourseLive.getDescription()));
            if (Empty.check(mCourseLive.getDifficultyDescription())) {
                tv_apply_title.setVisibility(View.GONE);
                tv_apply.setVisibility(View.GONE);
            } else {
                tv_apply_title.setVisibility(View.VISIBLE);
                tv_apply.setVisibility(View.VISIBLE);
                tv_apply.setText(mCourseLive.getDifficultyDescription());
            }

            if (Empty.check(mCourseLive.getExerciseParts())) {
                tv_exercise_position_title.setVisibility(View.GONE);
                rv_exercise_position.setVisibility(View.GONE);
            } else {
                tv_exercise_position_title.setVisibility(View.VISIBLE);
                rv_exercise_position.setVisibility(View.VISIBLE);
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
                rv_exercise_position.setLayoutManager(mLinearLayoutManager);
                mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                exercisePositionAdapter = new ExercisePositionAdapter(mCourseLive.getExerciseParts(), this);
                rv_exercise_position.setAdapter(exercisePositionAdapter);
            }
        } else {
            ll_course_introduce_detailed.setVisibility(View.GONE);
            ll_course_introduce_abbreviation.setVisibility(View.VISIBLE);
            ll_course_plan.setVisibility(View.VISIBLE);
            ll_course_music.setVisibility(View.VISIBLE);
            ll_close.setVisibility(View.GONE);
        }


        // These checks then override the branch above for each list. A course with music but one
        // section ends with the music block shown and the plan block hidden, because the plan
        // needs more than one section.
        if (!Empty.check(mCourseLive.getMusicList())) {
            ll_course_music.setVisibility(View.VISIBLE);
        } else {
            ll_course_music.setVisibility(View.GONE);
        }
        if (mCourseLive.getSections() != null && mCourseLive.getSections().size() > 1) {
            ll_course_plan.setVisibility(View.VISIBLE);
        } else {
            ll_course_plan.setVisibility(View.GONE);
        }
        // initLiveStatus runs after the static content so the action area reflects the current
        // status and time.
        initLiveStatus();
        SensorsDataUtil.getInstance().trackViewCourseDetail(mCourseLive, refer_page);
    }

    private TextView tv_course_introduce_more;
    private ImageLoaderView iv_coach_img;

    /**
     * Entry point for other screens. Android requires FLAG_ACTIVITY_NEW_TASK when starting an
     * activity from a context that is not an Activity, so it is added only in that case.
     */
    public static void start(Context context, String courseLiveId, String referPage) {
        Intent starter = new Intent(context, LiveDetailActivity.class);
        if (!(context instanceof Activity)) {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra(COURSE_LIVE_ID, courseLiveId);
        starter.putExtra(REFER_PAGE, referPage);
        context.startActivity(starter);
    }


    /**
     * Builds a new full-screen popup from its own layout on each call and fills the description,
     * difficulty and exercise parts the same way as the inline block. It then shows the popup at
     * the bottom of content_view. Focusable is turned off after construction, so back presses
     * reach onBackPressed, which dismisses it. With no course loaded it returns before showing
     * anything.
     */
    private void showPop() {
        final View popupView = LayoutInflater.from(this).inflate(R.layout.view_course_introduce_layout, null, false);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(false);

        final View bg_bottom = (View) popupView.findViewById(R.id.bg_bottom);
        bg_bottom.setVisibility(View.VISIBLE);

        RecyclerView rv_exercise_position = (RecyclerView) popupView.findViewById(R.id.rv_exercise_position);

        if (Empty.check(mCourseLive)) {
            return;
        }

        if (!Empty.check(mCourseLive.getDescription())) {
            TextView tv_desc = (TextView) popupView.findViewById(R.id.tv_desc);
            tv_desc.setText(Html.fromHtml(mCourseLive.getDescription()));
        }

        // Missing difficulty text hides both its title and body; text that is present fills the
        // body only, and the title keeps its layout default.
        if (Empty.check(mCourseLive.getDifficultyDescription())) {
            TextView tv_apply = (TextView) popupView.findViewById(R.id.tv_apply);
            tv_apply.setVisibility(View.GONE);
            TextView tv_apply_title = (TextView) popupView.findViewById(R.id.tv_apply_title);
            tv_apply_title.setVisibility(View.GONE);

        } else {
            TextView tv_apply = (TextView) popupView.findViewById(R.id.tv_apply);
            tv_apply.setText(mCourseLive.getDifficultyDescription());
        }

        if (Empty.check(mCourseLive.getExerciseParts())) {
            rv_exercise_position.setVisibility(View.GONE);
            TextView tv_exercise_position_title = (TextView) popupView.findViewById(R.id.tv_exercise_position_title);
            tv_exercise_position_title.setVisibility(View.GONE);
        } else {
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
            rv_exercise_position.setLayoutManager(mLinearLayoutManager);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_exercise_position.setAdapter(new ExercisePositionAdapter(mCourseLive.getExerciseParts(), this));
        }
        popupWindow.showAtLocation(findViewById(R.id.content_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        popupView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }

    /**
     * Chooses the action area from status and, for status 1, from type and time phase. Status 0
     * shows a grey 已下架 label, status 2 a translucent preparing label, and status 1 either a
     * start-class button for playback or, for live, one of four phase states. Other statuses or
     * types leave the views unchanged. It is called from updateView and on each UpdatetimeEvent.
     */
    private void initLiveStatus() {
        if (Empty.check(mCourseLive)) {
            return;
        }
        int status = mCourseLive.getStatus();
        if (status == 0) {
            tv_live_time.setVisibility(View.GONE);
            tv_course_date.setVisibility(View.GONE);
            tv_course_order.setVisibility(View.GONE);
            tv_course_state.setVisibility(View.VISIBLE);
            tv_course_state.setText("已下架");
            iv_play.setVisibility(View.GONE);
            tv_course_state.setTextColor(getResources().getColor(R.color.color_999999));
            tv_course_state.setBackground(getResources().getDrawable(R.drawable.efefef_45_bg));
        } else if (status == 2) {
            tv_live_time.setVisibility(View.GONE);
            tv_course_date.setVisibility(View.GONE);
            tv_course_order.setVisibility(View.GONE);
            tv_course_state.setVisibility(View.VISIBLE);
            tv_course_state.setText("视频准备中，请稍候...");
            iv_play.setVisibility(View.GONE);
            tv_course_state.setTextColor(getResources().getColor(R.color.color_80FFFFFF));
            tv_course_state.setBackground(getResources().getDrawable(R.drawable.ff3f5c_45_trans50_bg));
        } else if (status == 1) {
            int statusIntervalTime = DateUtils.getNowInterval(mCourseLive.getStartTime(), mCourseLive.getMinute(), mCourseLive.getLiveAdvanceTime());
            // Playback courses always get the start-class button and play icon, whatever the time
            // phase.
            if ("playback".equals(mCourseLive.getType())) {

                tv_live_time.setVisibility(View.GONE);
                tv_course_date.setVisibility(View.GONE);
                tv_course_order.setVisibility(View.GONE);
                tv_course_state.setVisibility(View.VISIBLE);
                tv_course_state.setText("开始上课");
                iv_play.setVisibility(View.VISIBLE);
                tv_course_state.setTextColor(getResources().getColor(R.color.content));
                tv_course_state.setBackground(getResources().getDrawable(R.drawable.ff3f5c_45_bg));
            } else if ("live".equals(mCourseLive.getType())) {

                // Phase 0 shows date, time and the book button. Phase 1 shows a countdown with an
                // early-entry button, phase 2 a join-now button and phase 3 a start-class button.
                // Any other phase value changes nothing.
                if (statusIntervalTime == 0) {
                    setDateTimeLable();
                    iv_play.setVisibility(View.GONE);
                } else if (statusIntervalTime == 1) {
                    tv_live_time.setVisibility(View.VISIBLE);
                    tv_course_date.setVisibility(View.VISIBLE);
                    tv_course_order.setVisibility(View.VISIBLE);
                    tv_course_state.setVisibility(View.GONE);

                    // 提前进入 does not contain 预约, so tapping tv_course_order in this phase opens the
                    // course instead of booking.
                    tv_course_order.setText("提前进入");

                    Date date = DateUtils.toDate(mCourseLive.getStartTime());
                    tv_course_date.setText(DateUtils.toDateTimeDescription3(mCourseLive.getStartTime()) + " (" + DateUtils.toDayDescription1(date) + ")");

                    // The timer starts at most once per course shown. A later call in phase 1 keeps
                    // the old countdown even if the start time has changed.
                    long countDownSecond = DateUtils.getSenecds(mCourseLive.getStartTime());
                    if (mTimer == null) {
                        mTimer = new CountDownTimer(countDownSecond, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (!isFinishing()) {
                                    int second = (int) (millisUntilFinished / 1000);
                                    // With 125000 ms left, second is 125 and is formatted as
                                    // 02:05, so the text reads 02:05后开始. The spans cover its last
                                    // three characters, the 后开始 suffix.
                                    SpannableString time = new SpannableString(formartTime(second) + "后开始");
                                    time.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_666666)), time.length() - 3, time.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                                    // 16 - 2 with dip true sets the suffix to 14 dp, and together
                                    // with the grey color and NORMAL style it stands apart from
                                    // the time digits.
                                    time.setSpan(new AbsoluteSizeSpan(16 - 2, true), time.length() - 3, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    time.setSpan(new StyleSpan(Typeface.NORMAL), time.length() - 3, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tv_live_time.setText(time);
                                }
                            }

                            @Override
                            public void onFinish() {
                                tv_live_time.setVisibility(View.GONE);
                                tv_course_date.setVisibility(View.GONE);
                                tv_course_order.setVisibility(View.GONE);
                                tv_course_state.setVisibility(View.VISIBLE);
                                tv_course_state.setText("立即加入");
                                iv_play.setVisibility(View.VISIBLE);
                                tv_course_state.setTextColor(getResources().getColor(R.color.content));
                                tv_course_state.setBackground(getResources().getDrawable(R.drawable.ff3f5c_45_bg));
                            }
                        };
                        mTimer.start();
                    }

                } else if (statusIntervalTime == 2) {
                    tv_live_time.setVisibility(View.GONE);
                    tv_course_date.setVisibility(View.GONE);
                    tv_course_order.setVisibility(View.GONE);
                    tv_course_state.setVisibility(View.VISIBLE);
                    tv_course_state.setText("立即加入");
                    iv_play.setVisibility(View.VISIBLE);
                    tv_course_state.setTextColor(getResources().getColor(R.color.content));
                    tv_course_state.setBackground(getResources().getDrawable(R.drawable.ff3f5c_45_bg));
                } else if (statusIntervalTime == 3) {
                    tv_live_time.setVisibility(View.GONE);
                    tv_course_date.setVisibility(View.GONE);
                    tv_course_order.setVisibility(View.GONE);
                    tv_course_state.setVisibility(View.VISIBLE);
                    tv_course_state.setText("开始上课");
                    iv_play.setVisibility(View.VISIBLE);

                    tv_course_state.setTextColor(getResources().getColor(R.color.content));
                    tv_course_state.setBackground(getResources().getDrawable(R.drawable.ff3f5c_45_bg));
                }
            }
        }

    }


    /**
     * Lays out phase 0: the date with its day description, the start time as HH:mm, and the book
     * button. The booking flag is copied from extra only while mIsShouldRefesh holds, and a null
     * extra or an isSubscribed other than 1 counts as not booked. For a start at 19:05 it shows
     * 19:05 with 已预约 if booked, else 预 约.
     */
    private void setDateTimeLable() {
        tv_live_time.setVisibility(View.VISIBLE);
        tv_course_date.setVisibility(View.VISIBLE);
        tv_course_order.setVisibility(View.VISIBLE);
        tv_course_state.setVisibility(View.GONE);

        if (mIsShouldRefesh) {
            if (mCourseLive.getExtra() != null && mCourseLive.getExtra().getIsSubscribed() == 1) {
                mIsSubscribed = true;
            } else {
                mIsSubscribed = false;
            }
        }
        Date date = DateUtils.toDate(mCourseLive.getStartTime());
        tv_course_date.setText(DateUtils.toDateTimeDescription3(mCourseLive.getStartTime()) + " (" + DateUtils.toDayDescription1(date) + ")");
        Calendar calendar = DateUtils.toCalendar(mCourseLive.getStartTime());
        Date startDate = calendar.getTime();
        calendar.add(Calendar.MINUTE, mCourseLive.getMinute());
        // getHours and getMinutes read the date in the default time zone, and the values are
        // zero-padded, so 9:05 becomes 09:05.
        String timeInterval = String.format("%02d:%02d", startDate.getHours(), startDate.getMinutes());
        tv_live_time.setText(timeInterval);
        tv_course_order.setText(mIsSubscribed ? "已预约" : "预 约");
    }

    /**
     * Formats seconds as mm:ss below one hour: 45 gives 00:45, 125 gives 02:05 and 3599 gives
     * 59:59. From 3600 up it returns 00:00, so a countdown of an hour or more shows 00:00 until it
     * drops below an hour.
     */
    private String formartTime(int time) {
        if (time < 60) {
            return String.format("00:%02d", time % 60);
        } else if (time < 3600) {
            return String.format("%02d:%02d", time / 60, time % 60);
        } else {
            return "00:00";
        }
    }

    /**
     * Dispatches on the view id. Every path ends in the auto-track call, and the tv_course_state
     * early return tracks before returning.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Same as onBackPressed: the booking state is broadcast before the screen
                // finishes.
                syncData();
                finish();
                break;
            case R.id.iv_play:
                Intent intent = new Intent(LiveDetailActivity.this, CourseActivity.class);
                // An empty CourseId is sent when no course is loaded.
                intent.putExtra("CourseId", mCourseLive != null ? (mCourseLive.getId() + "") : "");
                startActivity(intent);
                SensorsDataUtil.getInstance().entryLivingRoom(mCourseLive, "App 课程详情页");

                break;
            case R.id.tv_course_order:
                // Spaces are stripped so that both 预 约 and 已预约 contain 预约 and toggle booking,
                // while 提前进入 opens the course. Taps within 800 ms of the last accepted one are
                // dropped: taps at 0, 500 and 900 ms run subscribe twice, at 0 and 900.
                if (tv_course_order.getText().toString().replace(" ", "").contains("预约")) {
                    if (System.currentTimeMillis() - preTime > 800) {
                        preTime = System.currentTimeMillis();
                        subscribe();
                    }
                } else {
                    // Opening the course requires a loaded course with an id; otherwise the tap is
                    // only tracked.
                    if (!Empty.check(mCourseLive) && !Empty.check(mCourseLive.getId())) {
                        Intent intent2 = new Intent(LiveDetailActivity.this, CourseActivity.class);
                        intent2.putExtra("CourseId", mCourseLive.getId() + "");
                        startActivity(intent2);
                        SensorsDataUtil.getInstance().entryLivingRoom(mCourseLive, "App 课程详情页");
                    }
                }
                break;
            case R.id.iv_share:
                CourseShareFragment courseShareFragment = CourseShareFragment.newInstance(mCourseLive);
                courseShareFragment.show(getSupportFragmentManager(), "shareCourse");

                break;
            case R.id.rl_coach:
                if (mCourseLive != null && mCourseLive.getCoach() != null) {
                    Intent intent3 = new Intent(LiveDetailActivity.this, CoachDetailsActivity.class);
                    intent3.putExtra("coach_id", mCourseLive.getCoach().getId() + "");
                    startActivity(intent3);
                }
                break;
            case R.id.tv_course_introduce_more:
                showPop();
                break;
            case R.id.tv_course_state:
                // Labels containing 准备 or 已下架 only show information; every other label opens the
                // course room.
                if (tv_course_state.getText().toString().contains("准备") || tv_course_state.getText().toString().contains("已下架")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intentState = new Intent(LiveDetailActivity.this, CourseActivity.class);
                intentState.putExtra("CourseId", mCourseLive != null ? (mCourseLive.getId() + "") : "");
                startActivity(intentState);
                SensorsDataUtil.getInstance().entryLivingRoom(mCourseLive, "App 课程详情页");

                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends a broadcast with action action_course_detail_sync_time_table. The id and subscribed
     * extras are added only when a course is loaded, so receivers may get the action with no
     * extras.
     */
    public void syncData() {
        Intent syncIntent = new Intent("action_course_detail_sync_time_table");
        if (!Empty.check(mCourseLive)) {
            syncIntent.putExtra("subscribed", mIsSubscribed);
            syncIntent.putExtra("id", mCourseLive.getId());
        }
        sendBroadcast(syncIntent);
    }

    @Override
    public void onBackPressed() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            syncData();
            finish();
        }
    }


    /**
     * Calls unsubscribe or subscribe depending on the current flag. Both share
     * subscribeResultCallback, which flips the flag only after success, and only booking is
     * tracked.
     */
    private void subscribe() {
        if (mCourseLive != null) {
            if (mIsSubscribed) {
                APIManager.getInstance().unSubscribeCourse(mCourseLive.getId(), subscribeResultCallback);
            } else {
                APIManager.getInstance().subscribeCourse(mCourseLive.getId(), subscribeResultCallback);
                SensorsDataUtil.getInstance().trackCourseSubscribed(mCourseLive, "课程详情");
            }
        }
    }

    /**
     * Time in ms of the last accepted booking tap. It starts at 0, so the first tap always passes
     * the 800 ms check.
     */
    private long preTime;

    /**
     * Handles both book and unbook results, so the new state comes from inverting mIsSubscribed
     * rather than from the response.
     */
    private APICallback<SubscribeCourseBean> subscribeResultCallback = new APICallback<SubscribeCourseBean>() {
        @Override
        public void onSucceed(int statusCode, String desc, SubscribeCourseBean subscribeCourseBean) {
            // The call may return after the screen has closed, so views and fragments are touched
            // only while it is still alive.
            if (!LiveDetailActivity.this.isFinishing() && !LiveDetailActivity.this.isDestroyed()) {
                mIsSubscribed = !mIsSubscribed;
                // Stops setDateTimeLable from restoring the server flag on the next redraw; see
                // mIsShouldRefesh.
                mIsShouldRefesh = false;
                LiveDetailActivity.this.tv_course_order.setText(mIsSubscribed ? "已预约" : "预 约");
                if (mIsSubscribed) {
                    SubCourseShareFragment subCourseShareFragment = SubCourseShareFragment.newInstance(subscribeCourseBean);
                    subCourseShareFragment.show(getSupportFragmentManager(), "share");
                } else {
                    Helper.showHints(getApplicationContext(), R.string.live_unsubscribe_hint);
                }
            }
        }

        @Override
        public void onFailed(int serviceCode, String message, Object o) {
            // Service code 1013 gets its own fixed hint. Otherwise the button text tells which
            // action failed: text containing 已 means an unbook attempt.
            if (serviceCode == 1013) {
                Helper.showHints(getApplicationContext(), "训练营课程不可取消");
            } else {
                if (tv_course_order.getText().toString().replace(" ", "").contains("已")) {
                    Helper.showHints(getApplicationContext(), "取消预约失败，请重试");
                } else {
                    Helper.showHints(getApplicationContext(), "预约失败，请重试");
                }
            }
        }
    };

    /**
     * Cancels the countdown so onTick and onFinish no longer touch views, and ends the EventBus
     * registration made in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so views can be updated directly. It re-runs initLiveStatus
     * and recomputes the live sign; unlike updateView, phase 1 here shows the sign for any status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTimeEvent(UpdatetimeEvent event) {
        initLiveStatus();
        if (mCourseLive != null) {
            int statusIntervalTime = DateUtils.getNowInterval(mCourseLive.getStartTime(), mCourseLive.getMinute(), mCourseLive.getLiveAdvanceTime());
            if ((statusIntervalTime == 1) || (statusIntervalTime == 2)) {
                ll_live_sign.setVisibility(View.VISIBLE);//显示直播中标志
                iv_live_dot.startAnimation(animation);
            } else {
                ll_live_sign.setVisibility(View.GONE);//隐藏直播中标志
                iv_live_dot.clearAnimation();
            }
        }
    }

    /**
     * Loads only on the first resume after creation; a new course arriving later comes through
     * onNewIntent instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mIsFirstResume) {
            getData();
            mIsFirstResume = false;
        }
    }


    /**
     * Re-inserts the inherited baseTitle at the top of baseLin with an 80 dp height, and
     * showLoadingView removes it again. Any exception is ignored, including the
     * IllegalStateException that addView throws when baseTitle still has a parent.
     */
    @Override
    public void showErrorView() {
        super.showErrorView();
        try {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.dp_80)));
            params.setMargins(0, 0, 0, 0);
            baseTitle.setLayoutParams(params);
            baseLin.addView(baseTitle, 0);
        } catch (Exception e) {
        }
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
        baseLin.removeView(baseTitle);
    }

    /**
     * Through ImmersionBar, the toolbar gets a top margin of the status bar height so it sits
     * below the status bar.
     */
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBarMarginTop(R.id.toolbar).init();
    }
}

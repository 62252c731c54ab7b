/*
 * Shows one course's detail page: it reads the course id and referring page from the launching
 * Intent, asks its presenter for the course, and renders the header, info, plan, theory, music and
 * participant sections once the state response arrives. The course object is stored by
 * getCourseDataSuccess but is drawn only in getCourseStateSuccess, which rebuilds its extra with
 * the subscription flag. setLiveStateView then switches the live and subscribe controls by status,
 * type and current time, and runs again after subscribe changes and on each UpdatetimeEvent. Two
 * FeedListFragment instances show the same course feed, one in a ViewPager and one in a bottom
 * sheet, and they mirror likes, deletes, follows and new posts to each other through listeners,
 * broadcasts and activity results. The app bar offset drives the toolbar alpha and decides whether
 * the bottom sheet is shown, and exit broadcasts the subscription state before finishing.
 */
package com.branenex.client.ui.coursedetail;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.course.CourseActivity;
import com.branenex.client.event.UpdatetimeEvent;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.Course;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.CourseSection;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.models.pojo.SubscribeCourseBean;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.models.resp.RespStatistics;
import com.branenex.client.present.BroadcastPresenter;
import com.branenex.client.present.ViewPagerPresenter;
import com.branenex.client.present.iview.ViewPagerView;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.coach.CoachDetailsActivity;
import com.branenex.client.ui.course_share.CourseShareFragment;
import com.branenex.client.ui.course_share.SubCourseShareFragment;
import com.branenex.client.ui.coursedetail.item.CourseDetailExerciseItemViewBinder;
import com.branenex.client.ui.coursedetail.item.CourseDetailMusicItemViewBinder;
import com.branenex.client.ui.coursedetail.item.CourseDetailPlanItemViewBinder;
import com.branenex.client.ui.coursedetail.present.CourseDetailPresent;
import com.branenex.client.ui.profile.FeedListFragment;
import com.branenex.client.ui.profile.bean.UserProfileListBean;
import com.branenex.client.ui.publisher.PublisherActivity;
import com.branenex.client.ui.training.model.response.AbsentData;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.NetworkUtils;
import com.branenex.client.util.NotchScreenUtil;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.StringUtils;
import com.branenex.client.util.ToastUtils;
import com.branenex.client.widget.CourseDetailAlertDialog;
import com.branenex.client.widget.LoopAvatarView;
import com.branenex.client.widget.glide.imageload.ImageLoaderHelper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zennovan.frame.baseui.view.ScrollViewPager;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses CourseDetailPresent as its presenter, created in newPresent. It implements ViewPagerView so
 * that ViewPagerPresenter can attach to it and build the pager.
 */
public class CourseDetailActivity extends BaseModelActivity<CourseDetailPresent> implements ViewPagerView {
    private LinearLayout mToolBarLiveView;
    private CoordinatorLayout mCoordinatorLayout;
    private ImageView mToolBarBackUserIcon, mToolBarShare;
    private RelativeLayout mToolBarAlpha;
    private ImageLoaderView mToolBarIcon;
    private TextView mToolBarName, mToolBarLiveDes, mCourseLiveDes;
    private ImageView mToolBarLiveIcon;
    /**
     * Toolbar alpha last computed from the app bar offset in ctrlToolBarAnim. The bottom sheet's
     * onSlide uses it as a floor, so dragging the sheet never makes the toolbar more transparent
     * than scrolling already did.
     */
    private float mAlpha;
    private View mToolBarCover;

    private LinearLayout mUsePeopleView, mAlreadyLiveView, mEquipmentView, mLiveSubscribeView;
    private RecyclerView mExercisePartRecyclerView;
    private TextView mUsePeopleTv, mCourseInfoDifficultDes, mCourseInfoDifficult, mLiveSubscribeState, mLiveSubscribeTime, mLiveSubscribeDate, mLiveGoneView;
    private LinearLayout mExercisePartView;
    private RelativeLayout mCoverView, mCoachMore, mLoadingView, mErrorView, mCourseLiveAvatarView;
    private ImageLoaderView mCourseBg;
    private TextView mCourseSpendTime, mCourseName, mCourseStartTime, mCourseDifficult, mCourseStyle;
    private ImageLoaderView mCourseCoachLiveIcon;
    private TextView mCourseCoachLiveDes;

    private TextView mCourseInfoMinute, mCourseInfoKcal, mCourseUserDes;
    private TextView mCoachName, mCoachLv;
    private TextView mEquipmentDes;
    private TextView mDescription;
    private LinearLayout mDescriptionMore, mPlanView, mAutoCloseView;
    private RecyclerView mPlanRecyclerView, mCourseMusicRecyclerView;
    private View mCourseMusicCutLine;
    private LinearLayout mCourseMusicView;
    private ImageView mCourseCoachLiveCircleView, mCourseLiveStartIcon;
    /**
     * Holds only mFeedFragment, which becomes the single pager page. The bottom sheet fragment is
     * added with its own transaction instead, and the reload handler relies on the feed sitting at
     * index 0.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ImageLoaderView mCoachAvatar, mCourseTheoryImage;
    //loopAvatarView
    private LoopAvatarView mLoopAvatar;
    private TextView mCourseInfoMinuteDes, mCourseInfoMaxSpeed;
    private LinearLayout mCourseTheoryView;
    private TextView mCourseTheoryDes;
    private ScrollViewPager mViewPager;
    /**
     * Both instances show the same course feed. The bottom sheet one is created with the flag true
     * and the pager one with false, and every sync call below is sent to both so they stay
     * consistent.
     */
    private FeedListFragment mFeedFragment, mBottomSheetFragment;
    private ViewPagerPresenter mViewPagerPresenter;
    private CourseDetailAlertDialog mCourseDetailAlertDialog;

    //Data
    private CourseLive mCourseLiveData;
    /**
     * Mirrors extra.isSubscribed == 1. It is recomputed after every render and subscribe change,
     * and exit sends it in its broadcast.
     */
    private boolean mIsSubscribed;
    private AppBarLayout mAppBarLayout; // 监听滑动的appbarlayout
    private TextView mReloadView;
    private BroadcastPresenter mBroadcastPresenter;
    private MyBroadcastReceiver mReceiver;
    private CoordinatorLayout mBottomSheetCoordinator;
    private ImageView mPostIcon;
    /**
     * Defaults to an empty string so the fragments and presenter calls get a non-null id even when
     * the Intent has no course_id extra.
     */
    private String mCourseId = "";
    private String mReferPage;
    /**
     * Set once the comment-view analytics event has fired, so reportWatchComment reports at most
     * once per activity instance.
     */
    private boolean isReportComment;
    //底部反馈区
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Threshold in pixels: screen height minus 145dp, plus the top cutout inset on notched P+
     * screens. ctrlToolBarAnim compares the remaining app bar scroll against it to decide whether
     * to show the bottom sheet.
     */
    private int mScreenHeight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    public CourseDetailPresent newPresent() {
        return new CourseDetailPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: mCourseId must be read before initFragment builds the fragments,
        // mViewPagerPresenter must exist before initFragment uses it, and the views must be bound
        // before initListener attaches handlers. The data request is issued last, once everything
        // that renders the result is ready.
        initLocalData();
        attachView();
        initView();
        initFragment();
        initListener();
        getPresent().getCourseData();
    }

    private void initLocalData() {
        // Each extra is copied only when present, so a missing course_id leaves the empty-string
        // default and a missing refer_page leaves null.
        if (getIntent() != null && getIntent().getStringExtra("course_id") != null) {
            mCourseId = getIntent().getStringExtra("course_id");
        }
        if (getIntent() != null && getIntent().getStringExtra("refer_page") != null) {
            mReferPage = getIntent().getStringExtra("refer_page");
        }
    }

    public void attachView() {
        mViewPagerPresenter = new ViewPagerPresenter();
        mViewPagerPresenter.attachView(this);
        mBroadcastPresenter = new BroadcastPresenter();
        mBroadcastPresenter.attachView(this);
        mReceiver = new MyBroadcastReceiver();
        // The receiver listens for feed-sync and follow-sync actions and is unregistered in
        // onDestroy. Registering it here, before the fragments exist, is safe because each handler
        // checks the fragments for null.
        registerReceiver(mReceiver, mBroadcastPresenter.onRegisterFilter("action_post_detail_sync_feed", "action_sync_follow_state"));
    }

    @Override
    public void getSelectPos(int pos) {
    }

    public void initView() {
        mCoordinatorLayout = findViewById(R.id.course_detail_coordinator);
        mToolBarBackUserIcon = findViewById(R.id.course_detail_tool_bar_back);
        mToolBarShare = findViewById(R.id.course_detail_tool_bar_share);

        mToolBarAlpha = findViewById(R.id.course_detail_tool_bar_alpha);
        mToolBarLiveView = findViewById(R.id.course_detail_tool_bar_live_view);
        mToolBarIcon = findViewById(R.id.course_detail_tool_bar_avatar);
        mToolBarName = findViewById(R.id.course_detail_tool_bar_name);
        mToolBarLiveDes = findViewById(R.id.course_detail_tool_bar_live_des);
        mToolBarLiveIcon = findViewById(R.id.course_detail_tool_bar_live_icon);
        mToolBarCover = findViewById(R.id.course_detail_tool_bar_cover);

        mCoverView = findViewById(R.id.course_detail_alpha_bg);
        mCourseBg = findViewById(R.id.course_detail_bg);
        mCourseSpendTime = findViewById(R.id.course_detail_course_spend_time);
        mCourseName = findViewById(R.id.course_detail_course_name);
        mCourseStartTime = findViewById(R.id.course_detail_course_start_time);
        mCourseDifficult = findViewById(R.id.course_detail_course_difficult);
        mCourseStyle = findViewById(R.id.course_detail_course_style);
        mCourseCoachLiveIcon = findViewById(R.id.course_detail_live_avatar);
        mCourseCoachLiveDes = findViewById(R.id.course_detail_live_des);
        mAlreadyLiveView = findViewById(R.id.course_detail_live_already_start);

        mLiveSubscribeView = findViewById(R.id.course_detail_live_subscribe_view);
        mLiveSubscribeTime = findViewById(R.id.course_detail_subscribe_live_time);
        mLiveSubscribeDate = findViewById(R.id.course_detail_subscribe_live_date);
        mLiveSubscribeState = findViewById(R.id.course_detail_subscribe_des);
        mLiveGoneView = findViewById(R.id.course_detail_live_gone_view);

        mCourseLiveStartIcon = findViewById(R.id.course_detail_start_icon);
        mCourseLiveAvatarView = findViewById(R.id.course_detail_live_avatar_view);

        mUsePeopleView = findViewById(R.id.course_detail_use_people_view);
        mUsePeopleTv = findViewById(R.id.course_detail_use_people);
        //训练部位
        mExercisePartView = findViewById(R.id.course_detail_exercise_parts_view);
        mExercisePartRecyclerView = findViewById(R.id.course_detail_exercise_parts_recycler_view);

        //Live动画播放
        Animation cricleAnimation = AnimationUtils.loadAnimation(context, R.anim.living_cricle_scale);
        Animation iconAnimation = AnimationUtils.loadAnimation(context, R.anim.living_icon_scale);
        mCourseCoachLiveCircleView = findViewById(R.id.course_detail_live_avatar_anim);
        mCourseCoachLiveIcon.setAnimation(iconAnimation);
        mCourseCoachLiveCircleView.setAnimation(cricleAnimation);
        iconAnimation.start();
        cricleAnimation.start();

        //课程基础信息
        mCourseInfoMinute = findViewById(R.id.course_detail_course_info_minute);
        mCourseInfoMinuteDes = findViewById(R.id.course_detail_course_info_minute_des);
        mCourseInfoKcal = findViewById(R.id.course_detail_course_info_kcal);
        mCourseInfoDifficult = findViewById(R.id.course_detail_course_info_difficulty);
        mCourseInfoDifficultDes = findViewById(R.id.course_detail_course_info_difficulty_des);
        mCourseInfoMaxSpeed = findViewById(R.id.course_detail_course_info_max_speed);
        mCourseUserDes = findViewById(R.id.course_detail_join_user_num);
        mCourseLiveDes = findViewById(R.id.course_detail_join_user_des);

        //※教练部位
        mCoachAvatar = findViewById(R.id.course_detail_coach_info_avatar);
        mCoachName = findViewById(R.id.course_detail_coach_info_coach_name);
        mCoachLv = findViewById(R.id.course_detail_coach_info_coach_lv);
        mCoachMore = findViewById(R.id.course_detail_coach_info);

        //课前准备
        mEquipmentView = findViewById(R.id.course_detail_apparatus_view);
        mEquipmentDes = findViewById(R.id.course_detail_apparatus);

        //介绍
        mDescription = findViewById(R.id.course_detail_description_content);
        mDescriptionMore = findViewById(R.id.course_detail_description_more);

        //课程安排
        mPlanView = findViewById(R.id.course_detail_plan_view);
        mPlanRecyclerView = findViewById(R.id.course_detail_plan_recycler_view);

        //正在参与
        mLoopAvatar = findViewById(R.id.course_detail_join_user_loop_avatar);

        //理论
        mCourseTheoryView = findViewById(R.id.course_detail_theory_view);
        mCourseTheoryImage = findViewById(R.id.course_detail_theory_icon);
        mCourseTheoryDes = findViewById(R.id.course_detail_theory_des);

        //配乐
        mCourseMusicView = findViewById(R.id.course_detail_music_view);
        mCourseMusicRecyclerView = findViewById(R.id.course_detail_music_recycler_view);
        mCourseMusicCutLine = findViewById(R.id.course_detail_music_cut_line);

        mAppBarLayout = findViewById(R.id.course_detail_app_bar);

        mLoadingView = findViewById(R.id.course_detail_loading);
        mErrorView = findViewById(R.id.course_detail_error_view);
        mReloadView = findViewById(R.id.tv_rety);
        mViewPager = findViewById(R.id.course_detail_viewpager);
        mAutoCloseView = findViewById(R.id.course_detail_auto_close);

        //底部反馈区初始化
        bottomSheetBehavior = BottomSheetBehavior.from((LinearLayout) findViewById(R.id.course_detail_bottom_sheet_root));
        // The loading overlay stays visible until getCourseStateSuccess or one of the failure
        // callbacks hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        mPostIcon = findViewById(R.id.course_detail_post_icon);
        mBottomSheetCoordinator = findViewById(R.id.bottom_sheet_coordinator);
        // On P and later, the cutout can only be read from root insets, which exist once the decor
        // view is attached, so the sizing is deferred to getNotchHeight. Older versions size the
        // sheet immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getNotchHeight();
        } else {
            ViewGroup.LayoutParams params = mBottomSheetCoordinator.getLayoutParams();
            // Example: a 2000px screen at density 3 gives a sheet height of 2000 - 270 = 1730 and
            // mScreenHeight = 2000 - 435 = 1565.
            params.height = NotchScreenUtil.getScreenHeight(this) - DisplayUtils.dp2px(this, 90);
            mScreenHeight = NotchScreenUtil.getScreenHeight(this) - DisplayUtils.dp2px(this, 145);
            mBottomSheetCoordinator.setLayoutParams(params);
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    public void getNotchHeight() {
        final View decorView = getWindow().getDecorView();
        decorView.post(() -> {
            WindowInsets insets = decorView.getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout == null || cutout.getBoundingRects() == null || cutout.getBoundingRects().size() <= 0) {
                ViewGroup.LayoutParams params = mBottomSheetCoordinator.getLayoutParams();
                params.height = NotchScreenUtil.getScreenHeight(this) - DisplayUtils.dp2px(this, 90);
                mScreenHeight = NotchScreenUtil.getScreenHeight(this) - DisplayUtils.dp2px(this, 145);
                mBottomSheetCoordinator.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = mBottomSheetCoordinator.getLayoutParams();
                params.height = NotchScreenUtil.getScreenHeight(this) - DisplayUtils.dp2px(this, 90) + cutout.getSafeInsetTop();
                mScreenHeight = NotchScreenUtil.getScreenHeight(this) - DisplayUtils.dp2px(this, 145) + cutout.getSafeInsetTop();
                mBottomSheetCoordinator.setLayoutParams(params);
            }
        });
    }

    /**
     * Creates the two feed fragments and wires them crosswise: a like or delete in one is replayed
     * into the other through syncLike and syncDelete. Only the feed fragment goes into the pager.
     * The bottom sheet fragment is added directly under its class name, and
     * commitAllowingStateLoss avoids an exception if the state has already been saved.
     */
    private void initFragment() {
        mBottomSheetFragment = FeedListFragment.newInstance(mCourseId, "courses", true);
        mFeedFragment = FeedListFragment.newInstance(mCourseId, "courses", false);
        mFeedFragment.setOnSyncDataListener(new FeedListFragment.OnSyncDataListener() {
            @Override
            public void onLikeSync(String postId, boolean isFollow, int count) {
                mBottomSheetFragment.syncLike(postId, isFollow, count);
            }

            @Override
            public void onDeleteSync(String postId) {
                mBottomSheetFragment.syncDelete(postId);
            }
        });
        mBottomSheetFragment.setOnSyncDataListener(new FeedListFragment.OnSyncDataListener() {
            @Override
            public void onLikeSync(String postId, boolean isFollow, int count) {
                mFeedFragment.syncLike(postId, isFollow, count);
            }

            @Override
            public void onDeleteSync(String postId) {
                mFeedFragment.syncDelete(postId);
            }
        });
        mFragments.add(mFeedFragment);
        // The presenter returns the pager it configured, so the field is reassigned to that
        // result.
        mViewPager = (ScrollViewPager) mViewPagerPresenter.onInstanceViewpager(mViewPager, getSupportFragmentManager(), mFragments);
        if (mBottomSheetFragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.course_detail_bottom_sheet_root,
                    mBottomSheetFragment, mBottomSheetFragment.getClass().getName()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initImmersionBar() {
        // Applies ImmersionBar's default status bar setup for this activity.
        ImmersionBar.with(this).init();
    }

    private void initListener() {
        // Each click handler runs its own action first and then reports the click to the Sensors
        // auto-track helper.
        mToolBarShare.setOnClickListener((view) -> {
            openShareCourese();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        //appbar监听
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, offset) -> {
            // The offset is zero or negative as the app bar collapses, so its absolute value is
            // the distance scrolled up.
            int absOffset = Math.abs(offset);
            ctrlToolBarAnim(absOffset);
        });
        mToolBarBackUserIcon.setOnClickListener((view) -> {
            exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mPostIcon.setOnClickListener(view -> {
            gotoPost();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mDescriptionMore.setOnClickListener(view -> {
            openDescriptionMore();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mAutoCloseView.setOnClickListener(view -> {
            openBottomBehavior();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mCoachMore.setOnClickListener(view -> {
            openMoreCoach();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mAlreadyLiveView.setOnClickListener(view -> {
            openLiveAvt();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The error and loading overlays only track clicks. Having a listener makes them consume
        // touches, so taps do not reach the content beneath.
        mErrorView.setOnClickListener(view -> SensorsDataAutoTrackHelper.trackViewOnClick(view));
        mLoadingView.setOnClickListener(view -> SensorsDataAutoTrackHelper.trackViewOnClick(view));

        mLiveSubscribeView.setOnClickListener(view -> {
            // Toggles the subscription from the current flag. Nothing happens until course data
            // with an extra has loaded. The subscribe analytics event fires only when subscribing,
            // not when cancelling.
            if (mCourseLiveData != null && mCourseLiveData.getExtra() != null) {
                if (mCourseLiveData.getExtra().getIsSubscribed() == 1) {
                    getPresent().getUnSubscribeCourse(mCourseId);
                } else {
                    SensorsDataUtil.getInstance().trackCourseSubscribed(mCourseLiveData, "课程详情");
                    getPresent().getSubscribeCourse(mCourseId);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mToolBarLiveView.setOnClickListener(view -> {
            if (mCourseLiveData != null && mCourseLiveData.getExtra() != null) {
                // An interval of 0 is the case in which setLiveStateView shows the subscribe
                // state, so the toolbar button toggles the subscription there. Every other
                // interval opens the course through openLiveAvt, which itself requires status 1.
                int isNowInTime = DateUtils.getNowInterval(mCourseLiveData.getStartTime(), mCourseLiveData.getMinute(), mCourseLiveData.getLiveAdvanceTime());
                if (isNowInTime == 0) {
                    if (mCourseLiveData.getExtra().getIsSubscribed() == 1) {
                        getPresent().getUnSubscribeCourse(mCourseId);
                    } else {
                        SensorsDataUtil.getInstance().trackCourseSubscribed(mCourseLiveData, "课程详情");
                        getPresent().getSubscribeCourse(mCourseId);
                    }
                } else {
                    openLiveAvt();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mReloadView.setOnClickListener(view -> {
            //网络链接错误
            if (!NetworkUtils.hasNetwork(this)) {
                ToastUtils.showToast(this, "网络连接不可用，请检查网络设置", 0);
            } else {
                mErrorView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                getPresent().getCourseData();
                if (mFragments.size() > 0 && mFragments.get(0) instanceof FeedListFragment) {
                    ((FeedListFragment) mFragments.get(0)).reload();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        /*
         * bottomSheetBehavior
         * */
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Any drag of the sheet counts as viewing comments. reportWatchComment ignores
                // calls after the first report or before the course has loaded.
                reportWatchComment();
                // Applies max(slideOffset, mAlpha). With mAlpha 0.3, a slide of 0.8 gives 0.8 and
                // a slide of 0.1 keeps 0.3.
                if (slideOffset > mAlpha) {
                    setToolBarAlpha(slideOffset);
                } else {
                    setToolBarAlpha(mAlpha);
                }
            }
        });
    }

    /**
     * Only stores the course. getCourseStateSuccess dereferences this field, so the presenter must
     * deliver this callback before the state result.
     */
    public void getCourseDataSuccess(CourseLive courseLive) {
        mCourseLiveData = courseLive;
    }

    /**
     * Shows the error overlay and switches the back icon to the dark version.
     */
    public void getCourseDataFailed() {
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mToolBarBackUserIcon.setImageResource(R.mipmap.back_black);

    }

    /**
     * Renders the whole page from mCourseLiveData plus the state response: theme colours, header,
     * info figures, optional sections, live state, avatars, and finally the course data handed to
     * both feed fragments.
     */
    public void getCourseStateSuccess(RespStatistics state) {
        mPostIcon.setVisibility(View.VISIBLE);
        SensorsDataUtil.getInstance().trackViewCourseDetail(mCourseLiveData, mReferPage);
        // The new extra carries only the subscription flag from the response and the power from
        // the old extra, so any other extra fields are dropped. Reading the old power relies on
        // the course already having an extra.
        CourseLive.CourLiveExtra extra = new CourseLive.CourLiveExtra();
        extra.setIsSubscribed(state.isIsSubscribed() ? 1 : 0);
        extra.setPower(mCourseLiveData.getExtra().getPower());
        mCourseLiveData.setExtra(extra);
        String themeColor;
        // The theme colour is six hex digits without a leading '#', and a fixed default is used
        // when it is empty. Anything that does not form a valid colour once prefixed with "#00" or
        // "#FF" makes Color.parseColor throw IllegalArgumentException.
        if (StringUtils.isEmpty(mCourseLiveData.getThemeColor())) {
            themeColor = "591D3E";
        } else {
            themeColor = mCourseLiveData.getThemeColor();
        }
        // The gradient runs from fully transparent to fully opaque in the same hue, top to bottom.
        // For the default it goes from #00591D3E to #ff591D3E.
        int[] colors = new int[]{Color.parseColor("#00" + themeColor), Color.parseColor("#ff" + themeColor)};
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        gd.setColors(colors);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mCoverView.setBackground(gd);
        mCoordinatorLayout.setBackgroundColor(Color.parseColor("#FF" + themeColor));
        mToolBarCover.setBackgroundColor(Color.parseColor("#FF" + themeColor));
        mToolBarBackUserIcon.setImageResource(R.mipmap.ic_white_share);

        mLoadingView.setVisibility(View.GONE);
        mToolBarName.setText(mCourseLiveData.getTitle());
        // The toolbar avatar, coach avatar, name and level are filled only when the coach and its
        // avatar URL both exist. Otherwise these views keep their layout defaults.
        if (mCourseLiveData.getCoach() != null && mCourseLiveData.getCoach().getAvatar() != null) {
            ImageLoaderHelper.with(this).load(mCourseLiveData.getCoach().getAvatar()).priority(Priority.NORMAL).into(mToolBarIcon);
            ImageLoaderHelper.with(this).load(mCourseLiveData.getCoach().getAvatar()).priority(Priority.NORMAL).into(mCoachAvatar);
            mCoachName.setText(mCourseLiveData.getCoach().getNickName());
            mCoachLv.setText(mCourseLiveData.getCoach().getAccreditation());
        }
        ImageLoaderHelper.with(this).load(mCourseLiveData.getIconUrl()).priority(Priority.NORMAL).into(mCourseBg);
        // Duration is shown with an apostrophe suffix, for example 30 becomes "30'".
        mCourseSpendTime.setText(mCourseLiveData.getMinute() + "\'");
        mCourseName.setText(mCourseLiveData.getTitle());
        mCourseStartTime.setText(DateUtils.toDateTimeYYYYMMddhhmm2(mCourseLiveData.getStartTime()));
        if (mCourseLiveData.getLevel() != null) {
            // Level and music style are appended after the start time with a "  /  " separator,
            // and only when present.
            mCourseDifficult.setText(String.format("  /  %s", mCourseLiveData.getLevel().getDescription()));
        }
        if (mCourseLiveData.getMusicType() != null && !StringUtils.isEmpty(mCourseLiveData.getMusicType().getTitle())) {
            mCourseStyle.setText(String.format("  /  %s", mCourseLiveData.getMusicType().getTitle()));
        }
        //课前准备
        if (!StringUtils.isEmpty(mCourseLiveData.getEquipment())) {
            mEquipmentView.setVisibility(View.VISIBLE);
            mEquipmentDes.setText(mCourseLiveData.getEquipment());
        } else {
            mEquipmentView.setVisibility(View.GONE);
        }

        //课程简介
        mDescription.setText(Html.fromHtml(mCourseLiveData.getDescription()));

        //上课人数
        String user = "--人";
        // Counts of zero or below show "--人"; for example 128 shows "128人".
        if (mCourseLiveData.getSampleCount() > 0) {
            user = (mCourseLiveData.getSampleCount() + "人");
        }
        mCourseUserDes.setText(user);

        //课程安排
        if (mCourseLiveData.getSections() != null && mCourseLiveData.getSections().size() > 1) {
            mPlanView.setVisibility(View.VISIBLE);
            MultiTypeAdapter planAdapter = new MultiTypeAdapter();
            planAdapter.register(CourseSection.class, new CourseDetailPlanItemViewBinder());
            Items items = new Items();
            // Change animations are turned off for each list here. The cast assumes the
            // RecyclerView still uses its default item animator.
            DefaultItemAnimator animator = (DefaultItemAnimator) mPlanRecyclerView.getItemAnimator();
            animator.setSupportsChangeAnimations(false);
            items.addAll(mCourseLiveData.getSections());
            mPlanRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            planAdapter.setItems(items);
            mPlanRecyclerView.setAdapter(planAdapter);
            mDescriptionMore.setVisibility(View.VISIBLE);
            mDescription.setMaxLines(4);
            mDescription.setEllipsize(TextUtils.TruncateAt.END);
            mUsePeopleView.setVisibility(View.GONE);
            mExercisePartView.setVisibility(View.GONE);
        } else {
            mPlanView.setVisibility(View.GONE);
            mDescriptionMore.setVisibility(View.GONE);
            mDescription.setMaxLines(Integer.MAX_VALUE);
            //适用人群
            if (!StringUtils.isEmpty(mCourseLiveData.getDifficultyDescription())) {
                mUsePeopleView.setVisibility(View.VISIBLE);
                mUsePeopleTv.setText(mCourseLiveData.getDifficultyDescription());
            } else {
                mUsePeopleView.setVisibility(View.GONE);
            }
            if (mCourseLiveData.getExerciseParts() == null || mCourseLiveData.getExerciseParts().size() <= 0) {
                mExercisePartView.setVisibility(View.GONE);
            } else {
                mExercisePartView.setVisibility(View.VISIBLE);
                MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
                // Exercise parts are shown as a horizontal strip, using the binder's second
                // argument set to true.
                multiTypeAdapter.register(Course.ExercisePart.class, new CourseDetailExerciseItemViewBinder(this, true));
                Items items = new Items();
                DefaultItemAnimator animator = (DefaultItemAnimator) mExercisePartRecyclerView.getItemAnimator();
                animator.setSupportsChangeAnimations(false);
                items.addAll(mCourseLiveData.getExerciseParts());
                LinearLayoutManager manager = new LinearLayoutManager(this);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mExercisePartRecyclerView.setLayoutManager(manager);
                multiTypeAdapter.setItems(items);
                mExercisePartRecyclerView.setAdapter(multiTypeAdapter);
            }
        }

        //课程理论部分 ※
        if (StringUtils.isEmpty(mCourseLiveData.getCourseTheoryDesc()) && StringUtils.isEmpty(mCourseLiveData.getCourseTheoryDescBanner())) {
            mCourseTheoryView.setVisibility(View.GONE);
        } else {
            mCourseTheoryView.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(mCourseLiveData.getCourseTheoryDescBanner())) {
                ImageLoaderHelper.with(this).load(mCourseLiveData.getCourseTheoryDescBanner()).priority(Priority.NORMAL).into(mCourseTheoryImage);
                mCourseTheoryImage.setVisibility(View.VISIBLE);
            } else {
                mCourseTheoryImage.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(mCourseLiveData.getCourseTheoryDesc())) {
                mCourseTheoryDes.setText(mCourseLiveData.getCourseTheoryDesc());
                mCourseTheoryDes.setVisibility(View.VISIBLE);
            } else {
                mCourseTheoryDes.setVisibility(View.GONE);
            }
        }
        //配乐部分
        if (mCourseLiveData.getMusicList() == null || mCourseLiveData.getMusicList().size() <= 0) {
            mCourseMusicView.setVisibility(View.GONE);
            mCourseMusicCutLine.setVisibility(View.GONE);
        } else {
            mCourseMusicView.setVisibility(View.VISIBLE);
            mCourseMusicCutLine.setVisibility(View.VISIBLE);
            MultiTypeAdapter musicAdapter = new MultiTypeAdapter();
            musicAdapter.register(AbsentData.MusicList.class, new CourseDetailMusicItemViewBinder(this));
            Items items = new Items();
            DefaultItemAnimator animator = (DefaultItemAnimator) mCourseMusicRecyclerView.getItemAnimator();
            animator.setSupportsChangeAnimations(false);
            items.addAll(mCourseLiveData.getMusicList());
            mCourseMusicRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            musicAdapter.setItems(items);
            mCourseMusicRecyclerView.setAdapter(musicAdapter);
        }
        // The course type id selects the meaning of the two info figures. The first pair of ids
        // shows minutes and difficulty, the second pair shows minutes and the power from the extra
        // rebuilt above, and any other id shows distance and maximum speed. Every figure falls
        // back to "--" when it is zero or below.
        if (mCourseLiveData.getCourseTypeId() == 1000001 || mCourseLiveData.getCourseTypeId() == 1000003) {
            mCourseInfoMinuteDes.setText("时长(min)");
            mCourseInfoDifficultDes.setText("难度");
            mCourseInfoMaxSpeed.setVisibility(View.GONE);
            mCourseInfoDifficult.setVisibility(View.VISIBLE);
            mCourseInfoMinute.setText(mCourseLiveData.getMinute() > 0 ? mCourseLiveData.getMinute() + "" : "--");
            if (mCourseLiveData.getLevel() != null) {
                mCourseInfoDifficult.setText(mCourseLiveData.getLevel().getDescription());
            } else {
                mCourseInfoDifficult.setText("--");
            }
        } else if (mCourseLiveData.getCourseTypeId() == 1000002 || mCourseLiveData.getCourseTypeId() == 1000006) {
            mCourseInfoMinuteDes.setText("时长(min)");
            mCourseInfoDifficultDes.setText("功率(w)");
            mCourseInfoMaxSpeed.setVisibility(View.VISIBLE);
            mCourseInfoDifficult.setVisibility(View.GONE);
            mCourseInfoMinute.setText(mCourseLiveData.getMinute() > 0 ? mCourseLiveData.getMinute() + "" : "--");
            mCourseInfoMaxSpeed.setText(mCourseLiveData.getExtra() != null && mCourseLiveData.getExtra().getPower() > 0 ? mCourseLiveData.getExtra().getPower() + "" : "--");
        } else {
            mCourseInfoMinuteDes.setText(getString(R.string.distance_km_str));
            mCourseInfoDifficultDes.setText("最高速度");
            mCourseInfoMaxSpeed.setVisibility(View.VISIBLE);
            mCourseInfoDifficult.setVisibility(View.GONE);
            mCourseInfoMinute.setText(mCourseLiveData.getDistance() > 0 ? mCourseLiveData.getDistance() + "" : "--");
            mCourseInfoMaxSpeed.setText(mCourseLiveData.getMaxSpeed() > 0 ? mCourseLiveData.getMaxSpeed() + "" : "--");
        }
        // Calories follow the same rule: "--" when the value is zero or below.
        mCourseInfoKcal.setText(mCourseLiveData.getCalorie() > 0 ? mCourseLiveData.getCalorie() + "" : "--");
        // Recomputed from the rebuilt extra so the flag sent by exit matches what setLiveStateView
        // is about to draw.
        mIsSubscribed = mCourseLiveData.getExtra() != null && mCourseLiveData.getExtra().getIsSubscribed() == 1;
        setLiveStateView();
        //正在参与
        ArrayList<IndexSportBean.PlayGroundBannerBean.PlaygroundBannerUserBean> userIconList = new ArrayList<>();
        if (mCourseLiveData.getSampleAvatars() != null && mCourseLiveData.getSampleAvatars().size() > 0) {
            for (int i = 0; i < mCourseLiveData.getSampleAvatars().size(); i++) {
                userIconList.add(new IndexSportBean.PlayGroundBannerBean.PlaygroundBannerUserBean(mCourseLiveData.getSampleAvatars().get(i).getAvatar()));
            }
            mLoopAvatar.initData(userIconList);
            if (!mLoopAvatar.isStart() && userIconList.size() > 5) {
                mLoopAvatar.refreshLoop();
            } else {
                mLoopAvatar.refreshIcon();
            }
        }
        // Marks the page as rendered, which enables the one-time comment-view report.
        isFinishLoad = true;
        if (mFeedFragment != null) {
            // Both fragments receive the same course object. Only the pager feed is scrolled back
            // to its top.
            mFeedFragment.setCourseData(mCourseLiveData);
            mFeedFragment.scrollToTop();
        }
        if (mBottomSheetFragment != null) {
            mBottomSheetFragment.setCourseData(mCourseLiveData);
        }
    }

    /**
     * Besides the error overlay, the post button is hidden, so posting is unavailable until a
     * reload succeeds.
     */
    public void getCourseStateFailed() {
        mPostIcon.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mToolBarBackUserIcon.setImageResource(R.mipmap.back_black);
    }

    public void getSubscribeCourseSuccess(SubscribeCourseBean courseBean) {
        // Marks the course subscribed, redraws the live state and opens the share sheet with the
        // server response. If the course or its extra is missing, none of this happens, including
        // the share sheet.
        if (mCourseLiveData != null && mCourseLiveData.getExtra() != null) {
            mCourseLiveData.getExtra().setIsSubscribed(1);
            mIsSubscribed = mCourseLiveData.getExtra().getIsSubscribed() == 1;
            setLiveStateView();
            SubCourseShareFragment.newInstance(courseBean).show(getSupportFragmentManager(), "share");
        }
    }

    public void getSubscribeCourseFailed() {
        // Shows the failure icon with a "booking failed" message.
        showToast(false, "预约失败");
    }

    public void getUnSubscribeCourseSuccess() {
        // Clears the flag, redraws, then shows a success toast. As with subscribing, nothing
        // happens without course data and an extra.
        if (mCourseLiveData != null && mCourseLiveData.getExtra() != null) {
            mCourseLiveData.getExtra().setIsSubscribed(0);
            mIsSubscribed = mCourseLiveData.getExtra().getIsSubscribed() == 1;
            setLiveStateView();
            showToast(true, "取消预约成功");
        }
    }

    public void getUnSubscribeCourseFailed(int code) {
        // Error code 1013 gets a specific hint dialog through Helper.showHints instead of the
        // generic failure toast.
        if (code == 1013) {
            Helper.showHints(this, "训练营课程不可取消");
        } else {
            showToast(false, "取消预约失败");
        }
    }

    /**
     * Requires mCourseLiveData to be non-null. Statuses 0 and 2 hide every live and subscribe
     * control and show a fixed label. Status 1 depends on the course type and, for live courses,
     * on the time interval. Any other status, or an unhandled type or interval, leaves the views
     * as they were.
     */
    public void setLiveStateView() {
        /*
         * 根据课程状态、课程类型和当前时间切换直播/预约相关视图
         * */
        switch (mCourseLiveData.getStatus()) {
            case 0:
                //课程已经下架
                mAlreadyLiveView.setVisibility(View.GONE);
                mLiveSubscribeView.setVisibility(View.GONE);
                mToolBarLiveView.setVisibility(View.GONE);
                mLiveGoneView.setVisibility(View.VISIBLE);
                mLiveGoneView.setText("课程已下架");
                mCourseLiveDes.setText("完成了本次课程");
                break;
            case 2:
                //课程准备
                mAlreadyLiveView.setVisibility(View.GONE);
                mLiveSubscribeView.setVisibility(View.GONE);
                mToolBarLiveView.setVisibility(View.GONE);
                mLiveGoneView.setVisibility(View.VISIBLE);
                mLiveGoneView.setText("视频准备中");
                mCourseLiveDes.setText("预约了本次课程");
                break;
            case 1:
                mToolBarLiveView.setVisibility(View.VISIBLE);
                mLiveGoneView.setVisibility(View.GONE);
                // Computed for every status-1 course, but only the live branch uses it. The same
                // call in the toolbar click handler must agree with the cases below.
                int hasRunning = DateUtils.getNowInterval(mCourseLiveData.getStartTime(), mCourseLiveData.getMinute(), mCourseLiveData.getLiveAdvanceTime());
                //判定是否有回放
                if ("playback".equals(mCourseLiveData.getType())) {
                    mAlreadyLiveView.setVisibility(View.VISIBLE);
                    mCourseLiveAvatarView.setVisibility(View.GONE);
                    mCourseCoachLiveIcon.setVisibility(View.GONE);
                    mCourseCoachLiveCircleView.setVisibility(View.GONE);
                    mLiveSubscribeView.setVisibility(View.GONE);
                    mCourseCoachLiveDes.setText("开始上课");
                    mCourseCoachLiveDes.setTextColor(Color.parseColor("#333333"));
                    mToolBarLiveIcon.setVisibility(View.VISIBLE);
                    mCourseLiveStartIcon.setVisibility(View.VISIBLE);
                    mToolBarLiveDes.setText("开始上课");
                    mToolBarLiveDes.setTextColor(Color.parseColor("#333333"));
                    mCourseLiveDes.setText("完成了本次课程");
                    break;
                } else if ("live".equals(mCourseLiveData.getType())) {
                    switch (hasRunning) {
                        case 0:
                            //课程未开课
                            mAlreadyLiveView.setVisibility(View.GONE);
                            mLiveSubscribeView.setVisibility(View.VISIBLE);
                            // The date line combines a formatted start time with a day description
                            // in parentheses. It is skipped when the start time cannot be parsed.
                            Date date = DateUtils.toDate(mCourseLiveData.getStartTime());
                            if (date != null) {
                                String result = DateUtils.toDateTimeDescription11(mCourseLiveData.getStartTime()) + " (" + DateUtils.toDayDescription1(date) + ")";
                                mLiveSubscribeDate.setText(result);
                            }
                            // d1 is taken before the calendar is moved, so the time shown is the
                            // start time, zero-padded, for example 9:05 becomes "09:05".
                            Calendar calendar = DateUtils.toCalendar(mCourseLiveData.getStartTime());
                            if (calendar != null) {
                                Date d1 = calendar.getTime();
                                calendar.add(Calendar.MINUTE, mCourseLiveData.getMinute());
                                String resultTime = String.format("%02d:%02d", d1.getHours(), d1.getMinutes());
                                mLiveSubscribeTime.setText(resultTime);
                            }
                            // Before the class opens, the toolbar avatar and both play icons are
                            // hidden; only the subscribe label remains.
                            mToolBarIcon.setVisibility(View.GONE);
                            mToolBarLiveIcon.setVisibility(View.GONE);
                            mCourseLiveStartIcon.setVisibility(View.GONE);
                            // Subscribed courses get dark text and a bordered toolbar background;
                            // unsubscribed ones get red text on a filled white background. The
                            // toolbar text is padded with full-width spaces on both sides.
                            if (mCourseLiveData.getExtra() != null && mCourseLiveData.getExtra().getIsSubscribed() == 1) {
                                mLiveSubscribeState.setText("已预约");
                                mLiveSubscribeState.setTextColor(Color.parseColor("#333333"));
                                mToolBarLiveDes.setText("已预约");
                                mToolBarLiveView.setBackgroundResource(R.drawable.bg_fff_border_100dp);
                                mToolBarLiveDes.setTextColor(Color.parseColor("#ffffff"));
                            } else {
                                mLiveSubscribeState.setText("预约");
                                mLiveSubscribeState.setTextColor(Color.parseColor("#ff5362"));
                                mToolBarLiveDes.setText("　预约　");
                                mToolBarLiveView.setBackgroundResource(R.drawable.bg_fff_100dp);
                                mToolBarLiveDes.setTextColor(Color.parseColor("#ff5362"));
                            }
                            mCourseLiveAvatarView.setVisibility(View.GONE);
                            mCourseCoachLiveIcon.setVisibility(View.GONE);
                            mCourseCoachLiveCircleView.setVisibility(View.GONE);
                            mCourseLiveDes.setText("预约了本次课程");
                            break;
                        case 1:
                            //课程未开始
                            mAlreadyLiveView.setVisibility(View.VISIBLE);
                            mLiveSubscribeView.setVisibility(View.GONE);
                            if (mCourseLiveData.getCoach() != null) {
                                ImageLoaderHelper.with(this).load(mCourseLiveData.getCoach().getAvatar()).priority(Priority.NORMAL).into(mCourseCoachLiveIcon);
                            }
                            mCourseLiveAvatarView.setVisibility(View.VISIBLE);
                            mCourseCoachLiveIcon.setVisibility(View.VISIBLE);
                            mCourseCoachLiveCircleView.setVisibility(View.VISIBLE);
                            mCourseCoachLiveDes.setText("提前进入");
                            mCourseCoachLiveDes.setTextColor(Color.parseColor("#ff5362"));
                            mToolBarIcon.setVisibility(View.VISIBLE);
                            mToolBarLiveIcon.setVisibility(View.GONE);
                            mCourseLiveStartIcon.setVisibility(View.GONE);
                            mToolBarLiveDes.setText("提前进入");
                            mToolBarLiveView.setBackgroundResource(R.drawable.bg_fff_100dp);
                            mToolBarLiveDes.setTextColor(Color.parseColor("#ff5362"));
                            mCourseLiveDes.setText("预约了本次课程");
                            break;
                        case 2:
                            //课程正在进行
                            mAlreadyLiveView.setVisibility(View.VISIBLE);
                            mLiveSubscribeView.setVisibility(View.GONE);
                            if (mCourseLiveData.getCoach() != null) {
                                ImageLoaderHelper.with(this).load(mCourseLiveData.getCoach().getAvatar()).priority(Priority.NORMAL).into(mCourseCoachLiveIcon);
                            }
                            mCourseCoachLiveDes.setText("立即加入");
                            mCourseCoachLiveDes.setTextColor(Color.parseColor("#ff5362"));
                            mCourseLiveAvatarView.setVisibility(View.VISIBLE);
                            mCourseCoachLiveIcon.setVisibility(View.VISIBLE);
                            mCourseCoachLiveCircleView.setVisibility(View.VISIBLE);
                            mToolBarIcon.setVisibility(View.VISIBLE);
                            mToolBarLiveIcon.setVisibility(View.GONE);
                            mCourseLiveStartIcon.setVisibility(View.GONE);
                            mToolBarLiveDes.setText("立即加入");
                            mToolBarLiveView.setBackgroundResource(R.drawable.bg_fff_100dp);
                            mToolBarLiveDes.setTextColor(Color.parseColor("#ff5362"));
                            mCourseLiveDes.setText("预约了本次课程");
                            break;
                        case 3:
                            //课程环节超时
                            mCourseLiveAvatarView.setVisibility(View.GONE);
                            mCourseCoachLiveIcon.setVisibility(View.GONE);
                            mCourseCoachLiveCircleView.setVisibility(View.GONE);
                            mAlreadyLiveView.setVisibility(View.VISIBLE);
                            mLiveSubscribeView.setVisibility(View.GONE);
                            mCourseCoachLiveDes.setText("开始上课");
                            mCourseCoachLiveDes.setTextColor(Color.parseColor("#333333"));
                            mToolBarLiveIcon.setVisibility(View.VISIBLE);
                            mCourseLiveStartIcon.setVisibility(View.VISIBLE);
                            mToolBarLiveDes.setText("开始上课");
                            mToolBarLiveDes.setTextColor(Color.parseColor("#333333"));
                            mCourseLiveDes.setText("完成了本次课程");
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Maps the scroll distance to toolbar alpha, and shows or hides the bottom sheet. At density
     * 3, startOffset is 450px, middleGap 900px and endGap 126px: an offset of 300 gives 0, 513
     * gives (513 - 450) / 126 = 0.5, and anything past 900 gives 1.
     */
    private void ctrlToolBarAnim(int offset) {
        float startOffset = DisplayUtil.dip2px(this, 150);
        float middleGap = DisplayUtil.dip2px(this, 300);
        float endGap = DisplayUtil.dip2px(this, 42);

        if (offset < startOffset) {
            mAlpha = 0;
        } else if (offset <= middleGap) {
            mAlpha = (float) (offset - startOffset) / endGap;
        } else {
            mAlpha = 1;
        }
        // While the sheet is expanded, onSlide controls the toolbar alpha, so scrolling does not
        // override it.
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            setToolBarAlpha(mAlpha);
        }
        //判定半屏反馈区展示
        if (mAppBarLayout.getTotalScrollRange() > mScreenHeight) {
            //判定当前上滑距离
            if (mAppBarLayout.getTotalScrollRange() - offset >= mScreenHeight) {
                //展示半屏反馈区
                if (mBottomSheetCoordinator.getVisibility() == View.GONE) {
                    mBottomSheetCoordinator.setVisibility(View.VISIBLE);
                }
            } else {
                //隐藏半屏反馈区
                reportWatchComment();
                if (mBottomSheetCoordinator.getVisibility() == View.VISIBLE) {
                    mBottomSheetCoordinator.setVisibility(View.GONE);
                    if (mFeedFragment != null) {
                        mFeedFragment.scrollToTop();
                    }
                }
            }
        } else {
            // When the header cannot scroll farther than the threshold, the sheet is never shown.
            reportWatchComment();
            if (mBottomSheetCoordinator.getVisibility() == View.VISIBLE) {
                mBottomSheetCoordinator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Becomes true only after the first successful render in getCourseStateSuccess; it is never
     * reset.
     */
    private boolean isFinishLoad;

    public void reportWatchComment() {
        // Fires the comment-view analytics once, after loading, with an empty coach name when the
        // course has no coach.
        if (!isReportComment && mCourseLiveData != null && isFinishLoad) {
            SensorsDataUtil.getInstance().viewCourseDiscuess(String.valueOf(mCourseLiveData.getId()),
                    mCourseLiveData.getCoach() == null ? "" : mCourseLiveData.getCoach().getNickName(), mCourseLiveData.getCourseTypeDesc());
            isReportComment = true;
        }
    }

    public void setToolBarAlpha(float alpha) {
        // The live button, the toolbar title block and the cover all fade together.
        mToolBarLiveView.setAlpha(alpha);
        mToolBarAlpha.setAlpha(alpha);
        mToolBarCover.setAlpha(alpha);
    }

    public void openLiveAvt() {
        // Only status-1 courses can be entered. The entry is tracked before CourseActivity starts
        // with the course id.
        if (mCourseLiveData != null && mCourseLiveData.getStatus() == 1) {
            SensorsDataUtil.getInstance().entryLivingRoom(mCourseLiveData, "App 课程详情页");
            CourseActivity.start(this, String.valueOf(mCourseLiveData.getId()));
        }
    }

    public void openMoreCoach() {
        // Opens the coach's page only when a coach is attached to the course.
        if (mCourseLiveData != null && mCourseLiveData.getCoach() != null) {
            CoachDetailsActivity.start(this, String.valueOf(mCourseLiveData.getCoach().getId()));
        }

    }

    public void openShareCourese() {
        // Passes the current course to the share sheet, which is null if it is opened before data
        // has loaded.
        CourseShareFragment.newInstance(mCourseLiveData).show(getSupportFragmentManager(), "shareCourse");
    }

    /**
     * Acts as a toggle: a dialog that is already showing is cancelled, and otherwise a new dialog
     * is created each time. Data is set after show(), and any exception is only printed.
     */
    private void openDescriptionMore() {
        try {
            if (mCourseDetailAlertDialog != null && mCourseDetailAlertDialog.isShowing()) {
                mCourseDetailAlertDialog.cancel();
                return;
            }
            mCourseDetailAlertDialog = new CourseDetailAlertDialog(this, R.style.custom_alert_dialog);
            mCourseDetailAlertDialog.setOnSettingDialogItemClickListener(position -> {
                mCourseDetailAlertDialog.cancel();
            });
            mCourseDetailAlertDialog.setCanceledOnTouchOutside(true);
            mCourseDetailAlertDialog.show();
            mCourseDetailAlertDialog.setData(mCourseLiveData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The analytics event needs course data, and the course type description is sent only when a
     * category exists. The publisher starts regardless, with request code 20002, which
     * onActivityResult uses to add the new post to both feeds.
     */
    private void gotoPost() {
        if (mCourseLiveData != null) {
            SensorsDataUtil.getInstance().clickPublishTrends("2", mCourseId,
                    mCourseLiveData.getCoach() == null ? "" : mCourseLiveData.getCoach().getNickName(), mCourseLiveData.getCategory() != null ? mCourseLiveData.getCourseTypeDesc() : "");
        }
        PublisherActivity.start(getActivity(), 20002, mCourseId, "channel_course_detail");
    }

    public void openBottomBehavior() {
        // Toggles between expanded and collapsed. Expanding also asks the sheet's fragment to
        // refresh its error view.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            if (mBottomSheetFragment != null) {
                mBottomSheetFragment.refreshErrorView();
            }
        }
    }

    public void showToast(boolean symbol, String msg) {
        try {
            // Skips the toast when the context is gone or the activity is destroyed, and swallows
            // any exception thrown while showing it. symbol picks the success or failure icon.
            if (context == null || getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            ToastUtils.showExpToast(context, new ToastBean("follow_toast", symbol ? R.mipmap.ic_alert_success_icon : R.mipmap.ic_alert_failed_icon, "", msg));
        } catch (Exception e) {
        }
    }

    /**
     * Delivered on the main thread because useEventBus returns true. Only status-1 courses are
     * redrawn, since that is the only branch of setLiveStateView that depends on the current time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTimeEvent(UpdatetimeEvent event) {
        if (mCourseLiveData != null && mCourseLiveData.getStatus() == 1) {
            setLiveStateView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For result 11003 with request 20000, a deleted post is removed from both feeds,
        // defaulting the position to -1 and the post id to an empty string.
        if (resultCode == 11003) {
            if (data != null) {
                if (requestCode == 20000) {
                    if (mFeedFragment != null) {
                        mFeedFragment.deletePostSyncSuccess(data.getIntExtra("position", -1), StringUtils.isEmpty(data.getStringExtra("post_id")) ? "" : data.getStringExtra("post_id"));
                    }
                    if (mBottomSheetFragment != null) {
                        mBottomSheetFragment.deletePostSyncSuccess(data.getIntExtra("position", -1), StringUtils.isEmpty(data.getStringExtra("post_id")) ? "" : data.getStringExtra("post_id"));
                    }
                }
            }
        } else if (resultCode == 11005) {
            // For result 11005 with request 20002, a new post is rebuilt from the extras and the
            // current account, using each image path as both of its URLs and the current time as
            // its timestamp. It is added only when a post id exists and an account is available.
            if (data != null) {
                if (requestCode == 20002) {
                    UserProfileListBean.TextImageBean textImageBean = null;
                    UserProfile userProfile = APIManager.getInstance().getAccount();
                    String uuid = data.getStringExtra("post_id");
                    String content = data.getStringExtra("content");
                    String address = data.getStringExtra("address");
                    ArrayList<String> imagePath = data.getStringArrayListExtra("image_list");
                    if (!StringUtils.isEmpty(uuid) && userProfile != null) {
                        ArrayList<UserProfileListBean.ImageBean> imageList = new ArrayList<>();
                        if (imagePath != null && imagePath.size() > 0) {
                            for (int i = 0; i < imagePath.size(); i++) {
                                imageList.add(new UserProfileListBean.ImageBean(imagePath.get(i), imagePath.get(i)));
                            }
                        }
                        textImageBean = new UserProfileListBean.TextImageBean(
                                uuid,
                                String.valueOf(userProfile.getId()),
                                userProfile.getNickName(),
                                userProfile.getAvatar(),
                                System.currentTimeMillis(),
                                content,
                                address,
                                imageList, StringUtils.getVipType()
                        );
                    }
                    if (mFeedFragment != null && textImageBean != null) {
                        mFeedFragment.addPostSyncSuccess(textImageBean);
                    }
                    if (mBottomSheetFragment != null && textImageBean != null) {
                        mBottomSheetFragment.addPostSyncSuccess(textImageBean);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back first collapses a visible, expanded sheet; only otherwise does it leave through
        // exit, so the sync broadcast is still sent.
        if ((bottomSheetBehavior != null) && (mBottomSheetCoordinator.getVisibility() == View.VISIBLE) && (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)) {
            openBottomBehavior();
        } else {
            exit();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches both presenters and unregisters the receiver registered in attachView.
        super.onDestroy();
        if (mViewPagerPresenter != null) {
            mViewPagerPresenter.detachView();
        }
        if (mBroadcastPresenter != null) {
            mBroadcastPresenter.detachView();
        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * Relays changes made on other screens into both feed fragments. Broadcasts without an action
     * are ignored.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("action_post_detail_sync_feed".equals(action)) {
                String uuid = intent.getStringExtra("post_id");
                boolean isLike = intent.getBooleanExtra("is_like", false);
                int likeCount = intent.getIntExtra("like_count", -1);
                int commentCount = intent.getIntExtra("comment_count", 0);
                boolean isFollow = intent.getBooleanExtra("is_follow", false);
                String uid = intent.getStringExtra("uid");
                // A like_count of -1 is the default for a missing extra, and such a broadcast is
                // ignored.
                if (likeCount != -1) {
                    if (mFeedFragment != null) {
                        mFeedFragment.syncLikeComment(uuid, isLike, likeCount, commentCount, isFollow, uid);
                    }
                    if (mBottomSheetFragment != null) {
                        mBottomSheetFragment.syncLikeComment(uuid, isLike, likeCount, commentCount, isFollow, uid);
                    }
                }

            } else if ("action_sync_follow_state".equals(action)) {
                // Follow changes are relayed to both fragments by user id.
                String uid = intent.getStringExtra("uid");
                boolean isFollow = intent.getBooleanExtra("is_follow", false);
                if (mFeedFragment != null) {
                    mFeedFragment.syncFollow(uid, isFollow);
                }
                if (mBottomSheetFragment != null) {
                    mBottomSheetFragment.syncFollow(uid, isFollow);
                }
            }
        }
    }

    public static void start(Context context, String courseId, String referPage) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("course_id", courseId);
        intent.putExtra("refer_page", referPage);
        context.startActivity(intent);
    }

    /**
     * Returns the activity itself, so calls written against a fragment-style API work here too.
     */
    public Activity getActivity() {
        return this;
    }

    public String getCourseId() {
        return mCourseId;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public void exit() {
        // The time-table sync broadcast is always sent. The subscribed flag and course id are
        // added only when course data exists, and finish runs afterwards.
        Intent intent = new Intent("action_course_detail_sync_time_table");
        if (!Empty.check(mCourseLiveData)) {
            intent.putExtra("subscribed", mIsSubscribed);
            intent.putExtra("id", mCourseLiveData.getId());
        }
        sendBroadcast(intent);
        finish();
    }

}

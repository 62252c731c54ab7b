/*
 * Runs the course detail screen. initData wires it in a set order: scroll layout, intent extras,
 * helper presenters and the local broadcast receiver, views, the feed fragment and listeners, then
 * asks CourseDetailPresenter to load the course. Presenter callbacks such as bindCourse, the
 * subscribe and favorite results, the follow results and showLoadFailedState fill or change the
 * UI. All of them read the shared course field, which setCourse assigns. App bar offset or scroll
 * position drives title fading and a one-time exposure report. Feed changes arrive through
 * onActivityResult and local broadcasts, and leaving the screen broadcasts the reservation state
 * before finishing.
 */
package com.branenex.client.views.coursedetail;

import app.dialog.HomeAlertManager;
import app.api.ApiManager;
import binder.CourseSectionBinder;
import app.callback.CommentCallback;
import app.callback.CourseActionCallback;
import config.AppConfig;
import app.presenter.coursedetail.CourseDetailPresenter;
import util.DensityUtils;
import com.branenex.client.event.UpdatetimeEvent;
import app.imageloader.ImageLoader2;
import app.launch.OneKeyLoginManager;
import mirror.ble.BluetoothMirrorManager;
import app.presenter.ContentPresenter;
import app.presenter.PagerPresenter;
import app.presenter.ReceiverPresenter;
import app.util.AppConstants;
import app.util.AppHelper;
import app.util.AppUtil;
import app.util.BluetoothUtils;
import app.util.DateUtils;
import app.util.EmptyUtils;
import app.util.FormatUtils;
import app.util.ImageUtils;
import app.util.NetworkUtils;
import app.util.PrefsUtils;
import app.util.ScreenUtils;
import app.util.SensorsTracker;
import app.util.ToastUtils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Priority;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.CourseSection;
import com.branenex.client.models.pojo.FeatureFlagBean;
import com.branenex.client.models.pojo.SFData;
import com.branenex.client.models.pojo.SubscribeCourseBean;
import com.branenex.client.models.pojo.User;
import com.branenex.client.models.resp.RespStatistics;
import com.branenex.client.third_party.onekeylogin.BaseOneKeyLoginActivity;
import com.branenex.client.views.course_share.CourseShareFragment;
import com.branenex.client.views.course_share.SubCourseShareFragment;
import com.branenex.client.views.living.LivingRoomActivity;
import com.branenex.client.views.living.PortraitLivingRoomActivity;
import com.branenex.client.views.lottery.LotteryHomeActivity;
import com.branenex.client.views.my_equipment.view.MirrorBlueScreenActivity;
import com.branenex.client.views.pay.PayActivity;
import com.branenex.client.views.pay.PrineDexHandler;
import com.branenex.client.views.profile.FeedListFragment;
import com.branenex.client.views.profile.UserProfileActivity;
import com.branenex.client.views.profile.bean.UserProfileListBean;
import com.branenex.client.views.publisher.PublisherActivity;
import com.branenex.client.widget.BannerView;
import com.branenex.client.widget.CourseDetailAlertDialog;
import com.branenex.client.widget.LabelsView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.zennovan.frame.baseui.view.ScrollViewPager;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/* 课程详情页 */
@QAPMInstrumented
public class CourseDetailActivity extends BaseOneKeyLoginActivity<CourseDetailPresenter> implements CommentCallback, CourseActionCallback {
    /**
     * Pixel distance from the screen top that updateCollapseState compares with the app bar's
     * scroll range to decide when to report the course view. initView sets it directly, or
     * updateHeaderOffset sets it after a decor view post on API 28 and above.
     */
    private int headerOffset;
    private View liveIndicator;
    private TextView retryText;
    private RelativeLayout errorLayout;
    /**
     * Pages handed to pagerAdapterHelper. initFeedFragment adds the feed fragment, and
     * onRetryClick resets entry 0 when it is a FeedListFragment.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private PagerPresenter pagerAdapterHelper;
    private FeedListFragment feedFragment;
    private ReceiverPresenter syncHelper;
    private ImageLoaderView coverImage;
    private TextView actionText;
    private ImageLoaderView lotteryImageOne;
    private ImageLoaderView lotteryImageTwo;
    private View lotteryLayout;

    private ImageLoaderView coachAvatar;
    private TextView coachName;
    private LabelsView labelsView;
    private RelativeLayout loadingLayout;
    private TextView suggestionText;
    private LinearLayout sectionsContainer;
    private ScrollViewPager viewPager;
    private ConstraintLayout coachLayout;
    private TextView timeText;
    private LinearLayout equipmentLayout;

    private AppBarLayout appBar;
    private TextView coachTitle;
    private TextView titleText;
    private TextView featureText;
    private View headerBackground;
    private TextView toolbarTitle;
    private ImageView backButton;
    private ImageView topShareButton;
    private ImageView shareButton;
    private ContentPresenter followHelper;
    private TextView followButton;

    private LinearLayout moreButton;

    private TextView moreDescriptionText;
    private TextView minuteText;
    private TextView minuteLabel;
    private View actionButton;
    private TextView calorieText;
    private TextView calorieLabel;
    private TextView levelText;
    private TextView distanceText;
    private TextView distanceLabel;
    private TextView equipmentText;
    private CoordinatorLayout coordinatorLayout;
    private LottieAnimationView starAnimation;
    private View mirrorButton;
    private RecyclerView sectionsRecycler;
    /*点击时间,判断快速点击*/
    private long lastClickTime = 0;
    /**
     * Assigned only by setCourse. bindCourse, updateActionButton, doFollow and the follow
     * callbacks dereference it without a null check, so they must run after it is set.
     */
    private CourseLive course;
    /**
     * Becomes true at the end of bindCourse. Until then reportCourseView ignores scroll events, so
     * nothing is reported before data arrives.
     */
    private boolean isLoaded;
    /**
     * Built with this activity during field initialisation. payHookHandler wraps the same
     * instance, onSfDataLoaded feeds it alerts, and onDestroy releases it.
     */
    private HomeAlertManager prineDexHelper = new HomeAlertManager(this);
    private PrineDexHandler payHookHandler = new PrineDexHandler(prineDexHelper);
    private String courseId = "";
    /**
     * Cached copy of whether the course extra has isSubscribed equal to 1. It is recomputed after
     * every subscribe or unsubscribe result and sent out by finishWithSync.
     */
    private boolean isSubscribed;
    /**
     * Read from the need_stick extra. When true, bindListeners switches to the feed page and
     * collapses the app bar after a delay.
     */
    private boolean needStick;
    /**
     * Set once startLiveRoom opens LivingRoomActivity. onResume runs the payment check only when
     * this and LivingRoomActivity.hasStoppedTraining are both true.
     */
    private boolean needPaymentAuth = false;
    private static final String REFER_PAGE = "refer_page";
    /**
     * Guard that keeps reportCourseView to a single exposure event per activity instance, however
     * many scroll callbacks fire.
     */
    private boolean hasReported;
    private CourseDetailAlertDialog settingsDialog;
    private String referPage;

    private MyBroadcastReceiver receiver;
    /**
     * True when the scroll offset has reached the app bar's total scroll range. onTabSelected
     * skips scrolling the feed to the top while this holds.
     */
    private boolean isCollapsed;
    /**
     * Rotates lottery images when the course has more than one. Each bound view that is an
     * ImageView gets its URL loaded and resets the rotation delay to 3000 ms, and onDestroy stops
     * the banner.
     */
    private final BannerView<String> bannerView = new BannerView<String>() {
        @Override
        public void bindItem(String url, View view) {
            if (view instanceof ImageView) {
                AppUtil.loadImage(CourseDetailActivity.this, (ImageView) view, url, 0);
                setDelayTime(3000);
            }
        }
    };
    /**
     * Pager index selected when needStick is set, so the screen opens on the feed page.
     */
    public static final int FEED_PAGE_INDEX = 1;
    /**
     * Request code for the post detail screen; onActivityResult removes a post only when this code
     * comes back with result 11003.
     */
    private static final int REQUEST_CODE_POST_DETAIL = 20000;

    /**
     * Screen height minus 145 dp, plus the cutout's safe top inset when the window reports at
     * least one cutout rect. For example, a 2340 px screen at density 3 with an 80 px inset gives
     * 2340 - 435 + 80 = 1985.
     */
    private void updateHeaderOffset(View decorView) {
        WindowInsets insets = decorView.getRootWindowInsets();
        if (insets != null && insets.getDisplayCutout() != null && insets.getDisplayCutout().getBoundingRects() != null && insets.getDisplayCutout().getBoundingRects().size() > 0) {
            headerOffset = ScreenUtils.getScreenHeight(CourseDetailActivity.this) - ImageUtils.dpToPxWithContext(CourseDetailActivity.this, 145.0F) + insets.getDisplayCutout().getSafeInsetTop();
        } else {
            headerOffset = ScreenUtils.getScreenHeight(CourseDetailActivity.this) - ImageUtils.dpToPxWithContext(CourseDetailActivity.this, 145.0F);
        }
    }


    // 骨架屏加载失败时，显示出该视图，点击时重新加载
    
    public void showErrorState() {
        // Same as showLoadFailedState, except that it also hides the post button.
        this.shareButton.setVisibility(View.GONE);  // 不显示发帖按钮
        this.loadingLayout.setVisibility(View.GONE);  // 不显示骨架屏
        this.errorLayout.setVisibility(View.VISIBLE);  // 显示加载失败视图
        this.backButton.setImageResource(2131623947);
    }

    public void bindCourse(RespStatistics statistics) {  //statistics   数据统计
        // Fills the header from the course field and the statistics response. It must run after
        // setCourse, because the coach, theme and action button steps dereference course directly.
        loadingLayout.setVisibility(View.GONE);
        if (course != null) {
            if (course.isStarred()) {  //收藏
                starAnimation.setProgress(1.0f);
            } else {
                starAnimation.setProgress(0.0f);
            }
        }
        // The follow button starts from the server's isFollow flag. doFollow and onFollowFailed
        // later change it locally.
        updateFollowButton(course.getCoach().isFollow());  // 根据后台给的isFollow属性状态初始化关注按钮的UI
        SensorsTracker.getInstance().trackCourseDetail(course, referPage);  //上传神策数据
        CourseLive.CourLiveExtra courLiveExtra = new CourseLive.CourLiveExtra();
        // A fresh extra is built from statistics, so the reservation state always comes from this
        // response rather than from the course payload.
        courLiveExtra.setIsSubscribed(statistics.isIsSubscribed() ? 1 : 0);
        course.setExtra(courLiveExtra);
        // A blank theme falls back to a fixed hex value. "#FF" is prefixed to make the colour
        // opaque, so Color.parseColor throws on a theme that is not six hex digits.
        String theme = FormatUtils.isBlank(course.getThemeColor()) ? "31335C" : course.getThemeColor();
        coordinatorLayout.setBackgroundColor(Color.parseColor("#FF" + theme));
        headerBackground.setBackgroundColor(Color.parseColor("#FF" + theme));
        backButton.setImageResource(2131624929);

        if (course.getCoach() != null && course.getCoach().getAvatar() != null) {
            ImageLoader2.with(this)
                    .load(course.getCoach().getAvatar())
                    .priority(Priority.NORMAL)
                    .into(coachAvatar);
            coachName.setText(course.getCoach().getNickName());
            coachTitle.setText(course.getCoach().getAccreditation());
        }

        // Lottery layout only for current-lottery courses. Two or more images rotate across the
        // two image views, one image is loaded directly, and an empty list leaves the layout
        // visible but unfilled.
        if (course.getIsCurrLottery() == 1) {
            lotteryLayout.setVisibility(View.VISIBLE);
            if (course.getLotteryImg().size() > 1) {  //大于1时用轮播图
                bannerView.setViews(lotteryImageOne, lotteryImageTwo);
                bannerView.setData(course.getLotteryImg());
            } else if (!course.getLotteryImg().isEmpty()) {
                lotteryImageOne.setVisibility(View.VISIBLE);
                AppUtil.loadImage(this, lotteryImageOne, course.getLotteryImg().get(0), 0);
            }

        } else {
            lotteryLayout.setVisibility(View.GONE);
        }

        ImageLoader2.with(this).load(course.getIconUrl())
                .priority(Priority.NORMAL)
                .into(coverImage);
        //上课下面数据  分钟 标题 上课时间 标签 器材 课程列表 时长 卡路里 难度
        course.getMinute();
        titleText.setText(course.getTitle());
        timeText.setText(DateUtils.formatDate(course.getStartTime()) + " 首播");
        labelsView.setLabels(course.getTagList());
        if (!FormatUtils.isBlank(course.getEquipment())) {
            equipmentLayout.setVisibility(View.VISIBLE);
            equipmentText.setText(course.getEquipment());
        } else {
            equipmentLayout.setVisibility(View.GONE);
        }

        // The feature HTML is preferred and the description is the fallback. The first rendered
        // line goes in featureText, and the rest goes in moreDescriptionText when it wraps.
        CharSequence feature = Html.fromHtml(FormatUtils.isNotEmpty(course.getFeature()) ? course.getFeature() : course.getDescription());
        // The width matches the text area, which is the screen width less 40 dp. If the first line
        // ends at character 30 of 120, end is 30 and the more view receives characters 30 to 119.
        final int end = measureFirstLineEnd(feature, featureText.getPaint(), ImageUtils.getScreenWidthWithContext(CourseDetailActivity.this) - AppUtil.dpToPx(CourseDetailActivity.this, 40.0F));
        featureText.setText(feature);
        if (end < feature.length()) {
            moreDescriptionText.setText(feature.subSequence(end, feature.length()));
        }
        // The section list appears only for more than one section. A single section or a null list
        // hides the container.
        if (course.getSections() != null && course.getSections().size() > 1) {
            sectionsContainer.setVisibility(View.VISIBLE);
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            adapter.register(CourseSection.class, new CourseSectionBinder());
            sectionsRecycler.setLayoutManager(new LinearLayoutManager(CourseDetailActivity.this));
            sectionsRecycler.setItemAnimator(null);
            adapter.setItems(course.getSections());
            sectionsRecycler.setAdapter(adapter);
        } else {
            sectionsContainer.setVisibility(View.GONE);
        }


        minuteLabel.setText("分钟");
        calorieLabel.setText("千卡");
        // Zero or negative minutes and calories show as "--" rather than a number.
        minuteText.setText(course.getMinute() > 0 ? course.getMinute() + "" : "--");

        calorieText.setText(course.getCalorie() > 0 ? course.getCalorie() + "" : "--");
        if (course.getLevel() != null) {
            levelText.setText(course.getLevel().getDescription());
        } else {
            levelText.setText("--");
        }
        // Distance and its unit are shown only for course type 1000000. Other types get both texts
        // cleared.
        if (course.getCourseTypeId() == 1000000) {
            distanceText.setText(course.getDistance() > 0 ? course.getDistance() + "" : "--");
            distanceLabel.setText("公里");
        } else {
            distanceText.setText(null);
            distanceLabel.setText(null);
        }
        // The extra was just set from statistics, so this mirrors statistics.isIsSubscribed()
        // before updateActionButton reads the extra again.
        isSubscribed = ((course.getExtra() != null) && (course.getExtra().getIsSubscribed() == 1));
        updateActionButton();
        new ArrayList<>();
        // Set before the feed fragment receives the course, so a scroll event from here on can
        // trigger reportCourseView.
        isLoaded = true;
        if (feedFragment != null) {
            feedFragment.setCourse(course);
        }
        // The label text depends on whether BluetoothUtils.isRetryableCode accepts the course type
        // id.
        if (BluetoothUtils.isRetryableCode(course.getCourseTypeId())) {
            suggestionText.setText("建议阻力");
        } else {
            suggestionText.setText("建议速度");
        }
    }

    
    // 收藏操作失败
    public void onFavoriteFailed() {
        showToast(false, "收藏失败");
    }

    
    // 收藏操作成功
    public void onFavoriteSuccess() {
        // Updates the local star flag, then broadcasts the course id so other screens listening
        // for this action can refresh.
        course.setStarred(true);
        showToast(true, "已添加到我的收藏");
        Intent intent = new Intent("action_favorite_success_refresh");
        intent.putExtra("course_id", courseId);
        LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(intent);
    }

    
    // 预约失败
    public void onSubscribeFailed() {
        // Returns the star animation to its unstarred frame after a failed subscribe request
        // started from onStarClick.
        starAnimation.setProgress(0.0f);
        showToast(false, "预约失败");
    }


    
    // 取消收藏失败
    public void onUnfavoriteFailed() {
        // Restores the starred frame, because onStarClick may already have cleared it before the
        // request.
        starAnimation.setProgress(1.0f);
        showToast(false, "取消收藏失败");
    }


    
    // 取消收藏操作成功
    public void onUnfavoriteSuccess() {
        course.setStarred(false);
        showToast(true, "已取消收藏");
        Intent intent = new Intent("action_un_favorite_success_refresh");
        intent.putExtra("course_id", courseId);
        LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(intent);
    }

    // 取消预约失败
    public void onUnsubscribeFailed(int code) {
        // Error code 1013 gets its own plain toast; any other code gets the generic failure toast.
        if (code == 1013) {
            AppUtil.showToast(this, "训练营课程不可取消");
        } else {
            showToast(false, "取消预约失败");
        }
    }

    // 取消预约成功
    public void onUnsubscribeSuccess() {
        // Changes nothing and shows no toast if course or its extra is missing. Otherwise it
        // clears the flag and redraws the bottom button.
        if (course != null && course.getExtra() != null) {
            course.getExtra().setIsSubscribed(0);
            isSubscribed = (course.getExtra().getIsSubscribed() == 1);
            updateActionButton();
            showToast(true, "取消预约成功");
        }
    }

    
    // 这个方法用来设置沉浸式状态栏
    @Override
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();
    }

    
    /**
     * Posting defers the inset read until the decor view has run its pending work, when root
     * window insets can be available. updateHeaderOffset still falls back when they are null.
     */
    @RequiresApi(api = 28)
    public void initStatusBarHeight() {
        View decorView = getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                // 在这里就可以拿到高度了
                updateHeaderOffset(decorView);

            }
        });
    }
    public void initView() {
        // Looks up every view field. Later code assumes these are non-null, so initView must run
        // before bindListeners and before any presenter callback.
        coordinatorLayout = findViewById(R.id.rootView);
        backButton = findViewById(R.id.back);
        topShareButton = findViewById(R.id.top_share);
        headerBackground = findViewById(R.id.header_background);
        toolbarTitle = findViewById(R.id.toolbar_title);
        coverImage = findViewById(R.id.cover);
        titleText = findViewById(R.id.title);
        timeText = findViewById(R.id.time);
        labelsView = findViewById(R.id.labels);
        actionButton = findViewById(2131296921);
        actionText = findViewById(2131296923);
        mirrorButton = findViewById(2131298650);
        liveIndicator = findViewById(2131296996);
        /*抽奖背景*/
        lotteryImageOne = findViewById(R.id.lottery_bg_one);
        lotteryImageTwo = findViewById(R.id.lottery_bg_two);
        lotteryLayout = findViewById(R.id.lottery_layout);

        minuteText = findViewById(R.id.minute_text);
        minuteLabel = findViewById(R.id.minute_label);
        calorieText = findViewById(R.id.calorie_text);
        distanceText = findViewById(R.id.distance_text);
        distanceLabel = findViewById(R.id.distance_label);
        levelText = findViewById(R.id.level_text);
        calorieLabel = findViewById(R.id.calorie_label);


        coachAvatar = findViewById(R.id.coach_avatar);
        coachName = findViewById(R.id.coach_name);
        coachTitle = findViewById(R.id.coach_title);
        coachLayout = findViewById(R.id.coach_layout);
        followButton = findViewById(R.id.tv_follow);


        equipmentLayout = findViewById(R.id.equipment_layout);  // 器材布局
        equipmentText = findViewById(R.id.equipment_text);  //器材

        featureText = findViewById(R.id.feature);
        moreDescriptionText = findViewById(R.id.more_description);
        moreButton = findViewById(R.id.more);
        sectionsContainer = findViewById(R.id.sections_container);
        sectionsRecycler = findViewById(R.id.sections_recycler);  // 课程单节

        appBar = findViewById(R.id.appbar);
        loadingLayout = findViewById(R.id.rl_loading);
        errorLayout = findViewById(R.id.rl_empty);
        retryText = findViewById(R.id.try_again);
        // The skeleton loading view is visible from the start. bindCourse and the failure handlers
        // hide it.
        loadingLayout.setVisibility(View.VISIBLE);
        shareButton = findViewById(2131296961);
        suggestionText = findViewById(R.id.suggestion_text);
        starAnimation = findViewById(R.id.star_animation);
        // Below API 28 the cutout inset cannot be read, so the offset is screen height minus 145
        // dp without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            initStatusBarHeight();
        } else {
            // 获取顶部偏移量
            headerOffset = ScreenUtils.getScreenHeight(CourseDetailActivity.this) - ImageUtils.dpToPxWithContext(CourseDetailActivity.this, 145.0F);
        }
        // Pushes the cover below the status bar plus 54 dp. For example, a 72 px status bar at
        // density 3 gives a 72 + 162 = 234 px top margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
        layoutParams.setMargins(layoutParams.getMarginStart(), ImmersionBar.getStatusBarHeight(this) + AppHelper.dpToPx(54.0F), layoutParams.getMarginEnd(), 0);
        coverImage.setLayoutParams(layoutParams);
    }

    @Override
    public CourseDetailPresenter newPresent() {
        return new CourseDetailPresenter();
    }

    /**
     * Reservation toggle attached to the bottom button while a live course has not started. It
     * unsubscribes when the extra shows isSubscribed equal to 1, and otherwise tracks the click
     * and asks the presenter for subscribe status.
     */
    private final View.OnClickListener favoriteClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            QAPMActionInstrumentation.onClickEventEnter(v, this);
            // If the login prompt is shown, the click is tracked and the handler exits without
            // touching the reservation.
            if (OneKeyLoginManager.tryLoginWithActivity("上课按钮", CourseDetailActivity.this)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
                return;
            }
            if (course != null && course.getExtra() != null) {
                if (course.getExtra().getIsSubscribed() == 1) {
                    getPresent().unsubscribeCourse(courseId);
                } else {
                    SensorsTracker.getInstance().trackSubscribeClick(course, "课程详情");
                    getPresent().loadSubscribeStatus(courseId);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            QAPMActionInstrumentation.onClickEventExit();
        }
    };


    /**
     * Bottom-button listener for courses that can be joined now. It gates on login and then calls
     * startLiveRoom.
     */
    private final View.OnClickListener liveClickListener = v -> onSubscribeClick(v);

    @SensorsDataInstrumented
    private void onSubscribeClick(View v) {
        if (OneKeyLoginManager.tryLoginWithActivity("上课按钮", this)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        startLiveRoom();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void startLiveRoom() {
        // Courses with status 1 and type 1000011 go to mirror control only while the Bluetooth
        // mirror is connected. Otherwise the user is told to connect and sent to the mirror
        // screen.
        if (course != null && course.getStatus() == 1 && course.getCourseTypeId() == 1000011) {
            if (BluetoothMirrorManager.getInstance().isConnected()) {
                MirrorControlActivity.Companion.start(this, course.getId(), course.getTitle(), false);
            } else {
                ToastUtils.show("请先连接健身镜再播放课程");
                MirrorBlueScreenActivity.start(this);
            }
        } else if (course != null && course.getStatus() == 1) {
            LivingRoomActivity.start(this, String.valueOf(course.getId()), "App 课程详情页");
            // Other courses with status 1 open the live room. This flag lets onResume check
            // payment on return, while any other status does nothing.
            needPaymentAuth = true;   // 回到本页时据此判断是否需要支付校验
        }
    }

    /*
    健身镜按钮
     */
    private final View.OnClickListener mirrorClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            QAPMActionInstrumentation.onClickEventEnter(v, this);
            // Does nothing until course is loaded; after a login check it opens the portrait live
            // room for the course id.
            if (course == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
                return;
            }
            if (OneKeyLoginManager.tryLoginWithActivity("上课按钮", CourseDetailActivity.this)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
                return;
            }
            PortraitLivingRoomActivity.start(CourseDetailActivity.this, String.valueOf(course.getId()), "App 课程详情页");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            QAPMActionInstrumentation.onClickEventExit();
        }
    };

    public void openCoachProfile() {
        if (course != null && course.getCoach() != null) {
            // Does nothing until the course and coach are known; the coach's user id is passed as
            // a string.
            UserProfileActivity.start(this, String.valueOf(course.getCoach().getUserId()), "1");
        }
    }

    
    // 分享卡片
    public void shareCourse() {
        // The share dialog is shown even when course is null. The tracking map then carries only
        // page_style, and title and category are added only when present.
        CourseShareFragment.newInstance(course).show(getSupportFragmentManager(), "shareCourse");
        HashMap<String, String> cData = new HashMap<>();
        cData.put("page_style", "课程详情");
        if (course != null) {
            if (course.getTitle() != null) {
                cData.put("title", course.getTitle());
            }
            cData.put("course_id", String.valueOf(course.getId()));
            if (course.getCourseTypeDesc() != null) {
                cData.put("course_category", course.getCourseTypeDesc());
            }
        }
        SensorsTracker.getInstance().trackShare(cData);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 11003 from the post detail screen removes that post from the feed. A missing
        // position arrives as -1, and a blank post id becomes an empty string.
        if (resultCode == 11003) {
            if (data != null && requestCode == REQUEST_CODE_POST_DETAIL && feedFragment != null) {
                int position = data.getIntExtra("position", -1);
                String postId = data.getStringExtra("post_id");
                if (FormatUtils.isBlank(postId)) {
                    postId = "";
                }
                feedFragment.removeItemAt(position, postId);
            }
        } else if (resultCode == 11005) {
            // Result 11005 with request 20002, the code publishCourse passes to PublisherActivity,
            // inserts the new post at the top of the feed.
            if (data != null && requestCode == 20002) {
                User user = ApiManager.getInstance().getUserProfile();
                String postId = data.getStringExtra("post_id");
                // The is_coach extra must be present, because equals is called on it directly. A
                // value of "1" selects the coach bean with auth level 1.
                boolean is_coach = data.getStringExtra("is_coach").equals("1"); //根据教练标志创建不同的 bean
                UserProfileListBean.TextImageBean bean;
                if (is_coach) {
                    bean = new UserProfileListBean.CoachTextImageBean();
                    bean.setAuthLevel(1);
                } else
                    bean = new UserProfileListBean.TextImageBean();
                String content = data.getStringExtra("content");
                String address = data.getStringExtra("address");
                ArrayList focuses = data.getParcelableArrayListExtra("focus");
                ArrayList<String> imgs = data.getStringArrayListExtra("image_list");
                // Each image URL is used as both the original and the thumbnail. The bean is
                // dropped when the post id is blank or no user profile is cached.
                if (!FormatUtils.isBlank(postId) && user != null) {
                    ArrayList<UserProfileListBean.ImageBean> imageBeans = new ArrayList<>();
                    if (imgs != null && imgs.size() > 0) {
                        for (int i = 0; i < imgs.size(); i++) {
                            UserProfileListBean.ImageBean imageBean = new UserProfileListBean.ImageBean(imgs.get(i), imgs.get(i));  //original  thumbnail
                            imageBeans.add(imageBean);
                        }
                    }
                    // The overload taking focus users is used only when the focus list is
                    // non-empty.
                    if (focuses != null && focuses.size() > 0) {
                        bean.setData(postId, String.valueOf(user.getId()), user.getNickName(), user.getAvatar(), System.currentTimeMillis(), content, address, imageBeans,
                                FormatUtils.getVipLevel(), focuses);
                    } else {
                        bean.setData(postId, String.valueOf(user.getId()), user.getNickName(), user.getAvatar(), System.currentTimeMillis(), content, address, imageBeans,
                                FormatUtils.getVipLevel());
                    }
                } else {
                    bean = null;
                }
                if (feedFragment != null && bean != null) {
                    feedFragment.addItemAtTop(bean, is_coach);  //在列表顶部添加新发布的动态
                }
            }
        }
    }


    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("action_post_detail_sync_feed".equals(action)) {
                String postId = intent.getStringExtra("post_id");
                boolean isLiked = intent.getBooleanExtra("is_like", false);
                // -1 is the default when like_count is absent, and an absent count means no feed
                // update is made.
                int likeCount = intent.getIntExtra("like_count", -1);
                int commentCount = intent.getIntExtra("comment_count", 0);
                boolean isFollow = intent.getBooleanExtra("is_follow", false);
                String uid = intent.getStringExtra("uid");
                if (likeCount != -1) {
                    if (feedFragment != null) {
                        feedFragment.updateItemState(postId, isLiked, likeCount, commentCount, isFollow, uid);
                    }
                }
            } else if ("action_sync_follow_state".equals(action)) {
                String uid = intent.getStringExtra("uid");
                boolean isFollow = intent.getBooleanExtra("is_follow", false);
                if (feedFragment != null) {
                    feedFragment.updateFollowState(uid, isFollow);
                }
            }
        }
    }

    
    // 设置页面的控件布局和数据
    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: readIntentExtras fills courseId before the feed fragment uses it, and
        // initPresenters creates pagerAdapterHelper before initFeedFragment uses it. initView and
        // initFeedFragment must finish before bindListeners touches their views and pager.
        initScrollLayout();
        readIntentExtras();
        initPresenters();
        initView();
        initFeedFragment();
        bindListeners();
        getPresent().loadCourseLive();   //获取课程详情，从服务器；
        showNewUserGuide();  //课程详情页的广告
    }

    private void initScrollLayout() {
        ViewGroup scrollView = findViewById(R.id.scroll_view);
        ViewGroup contentLayout = findViewById(R.id.content_layout);
        ViewGroup linearLayout = findViewById(R.id.ll_parent);
        viewPager = findViewById(R.id.view_pager);
        // In pager mode the pager is shown. Otherwise the scroll view is moved from ll_parent into
        // content_layout, whose scroll changes feed the same collapse logic as the app bar offset.
        if (AppConfig.isViewPagerMode()) {

            viewPager.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

            linearLayout.removeView(scrollView);
            contentLayout.removeAllViews();
            contentLayout.addView(scrollView);
            contentLayout.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
            });
        }
    }

    /**
     * Keeps the empty-string courseId and null referPage defaults when extras are absent.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            if (getIntent().getStringExtra("course_id") != null) {
                courseId = getIntent().getStringExtra("course_id");
            }
            if (getIntent().getStringExtra(REFER_PAGE) != null) {
                referPage = getIntent().getStringExtra(REFER_PAGE);
            }
            needStick = getIntent().getBooleanExtra("need_stick", false);
        }
    }

    private void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        updateCollapseState(Math.abs(scrollY));
    }

    private void initFeedFragment() {
        // The feed is created for this course id before any course data exists; bindCourse later
        // passes it the full course.
        feedFragment = FeedListFragment.newInstance(courseId, "courses", false, true);
        feedFragment.setItemClickListener(v -> onFeedPublishClick(v));
        feedFragment.setActionListener(new FeedListFragment.FeedActionListener() {
            @Override
            public void onLikeChanged(String postId, boolean isLiked, int likeCount) {
            }

            @Override
            public void onPostDeleted(String postId) {
            }
        });
        fragments.add(feedFragment);
        // The field is replaced with the pager returned by the helper, so later code uses that
        // instance rather than the one found in initScrollLayout.
        viewPager = (ScrollViewPager) pagerAdapterHelper.setFragmentListAdapter(viewPager, getSupportFragmentManager(), fragments);
    }

    @SensorsDataInstrumented
    private void onFeedPublishClick(View v) {
        publishCourse();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /*
    创建监听器
     */
    private void bindListeners() {
        // Lambdas route clicks to the private handlers, most of which end with the click-tracking
        // call.
        pagerAdapterHelper.addPageListener(viewPager);
        topShareButton.setOnClickListener(v -> onShareClick(v));
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onOffsetChanged(appBarLayout, verticalOffset));
        backButton.setOnClickListener(v -> onBackClick(v));
        shareButton.setOnClickListener(v -> onPublishButtonClick(v));
        moreButton.setOnClickListener(v -> onSettingsClick(v));
        coachLayout.setOnClickListener(v -> onCoachClick(v));
        errorLayout.setOnClickListener(v -> onEmptyAreaClick(v));
        loadingLayout.setOnClickListener(v -> onLoadingClick(v));
        mirrorButton.setOnClickListener(mirrorClickListener);
        starAnimation.setOnClickListener(v -> onStarClick(v));

        retryText.setOnClickListener(v -> onRetryClick(v));
        // The 500 ms delay gives the pager switch time before the app bar is collapsed.
        if (needStick) {
            viewPager.setCurrentItem(FEED_PAGE_INDEX);
            new Handler().postDelayed(() -> {
                collapseAppBar();
            }, 500);
        }
        lotteryLayout.setOnClickListener(v -> onLotteryClick(v));
    }

    private void collapseAppBar() {
        appBar.setExpanded(false);  //AppBar缩合
    }

    @SensorsDataInstrumented
    private void onLotteryClick(View v) {
        Intent intent = LotteryHomeActivity.Companion.getLauncher().newIntent(this, true);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onStarClick(View v) {
        // Clicks are ignored until the course is loaded, and also within 800 ms of the last
        // accepted click.
        if (course != null && shouldAllowClick()) {
            if (OneKeyLoginManager.tryLoginWithActivity("其他", this)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // A starred course has its animation reset and the presenter's subscribeCourse called.
            // An unstarred one plays the star animation and calls likeCourse, and the result
            // callbacks restore the frame on failure.
            if (course.isStarred()) {
                starAnimation.setProgress(0.0f);
                getPresent().subscribeCourse(courseId);
            } else {
                starAnimation.playAnimation();
                getPresent().likeCourse(courseId);
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        // Without a network connection only a toast appears and the error view stays. Otherwise
        // the skeleton returns, the course reloads and the feed list is reset.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showWithDuration(this, "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT);
        } else {
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            getPresent().loadCourseLive();
            if (fragments.size() > 0 && fragments.get(0) instanceof FeedListFragment) {
                ((FeedListFragment) fragments.get(0)).resetList();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private static void onLoadingClick(View v) {

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private static void onEmptyAreaClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCoachClick(View v) {
        openCoachProfile();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSettingsClick(View v) {
        showSettingsDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateCollapseState(int abstractVerticalOffset) {
        // Offsets map to header alpha: below 0 dp gives 0, above 150 dp gives 1, and values in
        // between are divided by 50 dp. For example, 25 dp gives 0.5.
        float startPx = DensityUtils.dp2px(this, 0.0F);
        float endPx = DensityUtils.dp2px(this, 150.0F);
        float sPx = DensityUtils.dp2px(this, 50.0F);
        float progress;
        if (abstractVerticalOffset < startPx) {
            progress = 0;
        } else if (abstractVerticalOffset > endPx) {
            progress = 1;
        } else {
            progress = (abstractVerticalOffset - startPx) / sPx;
        }
        // Collapsed means the offset has reached the full scroll range; onTabSelected relies on
        // this flag.
        isCollapsed = abstractVerticalOffset >= appBar.getTotalScrollRange();
        updateTitleAlpha(progress);
        // When headerOffset minus 55 dp exceeds the scroll range, any scroll event reports the
        // view. Otherwise it waits until the remaining range is at most headerOffset, for example
        // a range of 2000 and an offset of 100 leaving 1900 against 1985.
        if (headerOffset - DensityUtils.dp2px(this, 55) > appBar.getTotalScrollRange()) {
            reportCourseView();
        } else {
            if (appBar.getTotalScrollRange() - abstractVerticalOffset <= headerOffset) {
                reportCourseView();
            }
        }
    }

    private void updateFollowButton(boolean isFollowed) {
        // Followed coaches get a view-homepage action; otherwise the button follows. The listener
        // is replaced on each call.
        if (isFollowed) {
            followButton.setText("查看主页");
            followButton.setOnClickListener(v -> onViewHomepageClick(v));
        } else {
            followButton.setText("关注");
            followButton.setOnClickListener(v -> onFollowClick(v));
        }
    }

    private void showSettingsDialog() {
        try {
            // Acts as a toggle: if the dialog is showing it is cancelled, otherwise a new one is
            // built, shown and then given the course. Exceptions are printed and swallowed.
            if (settingsDialog != null && settingsDialog.isShowing()) {
                settingsDialog.cancel();
            } else {
                settingsDialog = new CourseDetailAlertDialog(this, 2131886892);
                settingsDialog.setOnSettingDialogItemClickListener(checkedItem -> dismissSettingsDialog(checkedItem));
                settingsDialog.setCanceledOnTouchOutside(true);
                settingsDialog.show();
                settingsDialog.setData(course);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void dismissSettingsDialog(int item) {
        // The selected item index is ignored; any choice simply cancels the dialog.
        settingsDialog.cancel();
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        updateCollapseState(Math.abs(verticalOffset));
    }

    @SensorsDataInstrumented
    private void onViewHomepageClick(View v) {
        openCoachProfile();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onFollowClick(View v) {
        doFollow();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        finishWithSync();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onPublishButtonClick(View v) {
        publishCourse();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onShareClick(View v) {
        if (OneKeyLoginManager.tryLoginWithActivity("其他", this)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        shareCourse();
        SensorsDataAutoTrackHelper.trackViewOnClick(v); //跟踪方法
    }

    // 发帖
    private void publishCourse() {
        // Tracking happens before the login check, so a click that leads to the login prompt is
        // still recorded. The category text is sent only when getCategory is non-null.
        if (course != null) {
            SensorsTracker.getInstance().trackPostClick("2",
                    courseId,
                    course.getCoach() == null ? "" : course.getCoach().getNickName(),
                    course.getCategory() != null ? (course.getCourseTypeDesc()) : "");
        }
        if (OneKeyLoginManager.tryLoginWithActivity("其他", this)) {
            return;
        }
        // Request code 20002 is the one onActivityResult matches to insert the new post into the
        // feed.
        PublisherActivity.launch(getActivity(), 20002, courseId, "channel_course_detail");
    }

    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner, detaches the three helper presenters, releases the alert manager and
        // unregisters the receiver registered in initPresenters.
        if (bannerView != null) {
            bannerView.stop();
        }
        if (pagerAdapterHelper != null) {
            pagerAdapterHelper.detachView();
        }
        if (syncHelper != null) {
            syncHelper.detachView();
        }
        if (followHelper != null) {
            followHelper.detachView();
        }
        prineDexHelper.release();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(MyApplication.getContext()).unregisterReceiver(receiver);
        }
    }

    public void reportCourseView() {
        // Needs the course loaded and bound. The coach nickname is read directly, so a course
        // without a coach reaches this with a null coach.
        if (!hasReported && course != null && isLoaded) {  //只触发一次
            SensorsTracker.getInstance().trackCourseExposure(String.valueOf(course.getId()), course.getCoach().getNickName(), course.getCourseTypeDesc());
            hasReported = true;
        }
    }

    public void finishWithSync() {
        // The broadcast goes out even without a course, but without the subscribed and id extras.
        // Both the back button and onBackPressedSupport finish through here.
        Intent intent = new Intent("action_course_detail_sync_time_table");
        if (!EmptyUtils.isNull(course)) {
            intent.putExtra("subscribed", isSubscribed);
            intent.putExtra("id", course.getId());
        }
        LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(intent);
        finish();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTimeEvent(UpdatetimeEvent event) {
        // On a time update event only status-1 courses redraw, so the live state can move from
        // reservable to live to startable as time passes.
        if (course != null && course.getStatus() == 1) {  //上课态
            updateActionButton();
        }
    }

    @Override
    public void onFollowSuccess(String from, Object data, int position, Object otherData) {
        showToast(true, "关注成功");
        // Broadcasts the followed coach id, which this activity's own receiver also handles.
        sendFollowSync(true, String.valueOf(course.getCoach().getUserId()));
    }

    @Override
    public void onFollowFailed(String from, Object data, int position, Object otherData) {
        showToast(false, "关注失败");
        // Reverts the optimistic switch that doFollow made to the view-homepage state.
        updateFollowButton(false);
    }

    @Override
    public void onUnfollowFailed(String from, Object data, int position, Object otherData) {

    }
    @Override
    public void onUnfollowSuccess(String from, Object data, int position, Object otherData) {

    }

    /**
     * getActivity returns this, so the check passes whenever the method is called.
     */
    public void sendFollowSync(boolean isFollow, String uid) {
        if (getActivity() != null) {
            Intent followIntent = new Intent("action_sync_follow_state");
            followIntent.putExtra("uid", uid);
            followIntent.putExtra("is_follow", isFollow);
            LocalBroadcastManager.getInstance(MyApplication.getContext()).sendBroadcast(followIntent);
        }
    }

    public void refreshFeed() {
        if (feedFragment != null) {
            feedFragment.scrollToTop();
        }
    }

    @Override
    public int getLayoutId() {
        return 2131492928;
    }

    @Override
    public void onTabSelected(int position) {
        // Scrolls the feed to the top on tab selection only while the header is not fully
        // collapsed.
        if (!isCollapsed) {
            refreshFeed();
        }
    }

    public static void start(Context context, String courseId, String referPage) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("course_id", courseId);
        intent.putExtra(REFER_PAGE, referPage);
        context.startActivity(intent);
    }

    // 启动课程详情页，needStick 为 true 时切到动态页并收起顶部
    public static void startWithStick(Context context, String courseId, String referPage, boolean needStick) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("need_stick", needStick);
        intent.putExtra("course_id", courseId);
        intent.putExtra(REFER_PAGE, referPage);
        context.startActivity(intent);

    }

    
    // 展示新用户引导的广告页
    private void showNewUserGuide() {
        // Runs at most once per day as judged by DateUtils.isSameDay against the stored timestamp,
        // which defaults to 0. The timestamp is saved before the page opens, and the flag must
        // exist with status 1.
        FeatureFlagBean featureFlagBean = AppConstants.getFeatureFlag("new_user_guide");
        long lastShowTime = ((long) PrefsUtils.get(MyApplication.getContext(), "feature_course_last_show", 0L));
        long current = System.currentTimeMillis();
        if (featureFlagBean != null && featureFlagBean.getStatus() == 1 && !DateUtils.isSameDay(lastShowTime, current)) {
            PrefsUtils.put(MyApplication.getContext(), "feature_course_last_show", current);
            PayActivity.start(this, "", featureFlagBean.getUrl());
        }
    }

    public static final int getLiveAdvanceOffset(int extraTime) {
        // Adds 10 to the course's advance time before it is passed to DateUtils.getLiveState; for
        // example, 5 becomes 15.
        return extraTime + 10;
    }

    public void initPresenters() {
        // Each helper is attached to this activity and detached in onDestroy. The receiver is
        // registered for both sync actions through an intent filter built by syncHelper.
        followHelper = new ContentPresenter();
        followHelper.attachView(this);
        pagerAdapterHelper = new PagerPresenter();
        pagerAdapterHelper.attachView(this);
        syncHelper = new ReceiverPresenter();
        syncHelper.attachView(this);
        receiver = new MyBroadcastReceiver();
        LocalBroadcastManager.getInstance(MyApplication.getContext()).registerReceiver(receiver, syncHelper.buildIntentFilter("action_post_detail_sync_feed", "action_sync_follow_state"));
    }

     /*
    根据课程状态和直播时间刷新底部按钮
     */
    public void updateActionButton() {
        // The live indicator is hidden first, so each redraw starts clean and only live states 1
        // and 2 show it.
        liveIndicator.setVisibility(View.INVISIBLE);
        course.getSampleCount();
        switch (course.getStatus()) {  // 0 已下架 1 可上课 2 回放准备中
            case 0:
                actionText.setText("课程已下架");
                actionText.setTextColor(ContextCompat.getColor(CourseDetailActivity.this, 2131034346));
                actionButton.setBackgroundResource(2131165910);
                actionButton.setEnabled(false);
                break;
            case 1:
                // The live state comes from the start time, the duration in minutes and the padded
                // advance offset. The playback branch computes it without using it.
                int liveState = DateUtils.getLiveState(course.getStartTime(), course.getMinute(), getLiveAdvanceOffset(course.getLiveAdvanceTime()));
                // Playback courses are always startable. Type 1000011 asks to connect the mirror,
                // and the click goes through startLiveRoom.
                if ("playback".equals(course.getType())) {
                    if (course.getCourseTypeId() == 1000011) {
                        actionText.setText("连接健身镜开始训练");
                    } else {
                        actionText.setText("立即上课");
                    }
                    actionText.setTextColor(ContextCompat.getColor(CourseDetailActivity.this, com.lljjcoder.style.citypickerview.R.color.white));
                    actionButton.setBackgroundResource(2131165909);
                    actionButton.setEnabled(true);
                    actionButton.setOnClickListener(liveClickListener);
                }                                       // 回放
                else if ("live".equals(course.getType())) {
                    // Live courses switch on liveState; a value outside 0 to 3 leaves the text and
                    // listener from the previous redraw.
                    switch (liveState) {   //直播
                        case 0:
                            // Before the start the button stays enabled with the reservation
                            // listener, whether or not the course is already reserved; only the
                            // text differs.
                            if (course.getExtra() == null || course.getExtra().getIsSubscribed() != 1) {
                                actionText.setText("立即预约");
                                actionText.setTextColor(ContextCompat.getColor(CourseDetailActivity.this, com.lljjcoder.style.citypickerview.R.color.white));
                                actionButton.setBackgroundResource(2131165909);
                                actionButton.setEnabled(true);
                                actionButton.setOnClickListener(favoriteClickListener);
                            } else {
                                actionText.setText("预约成功");
                                actionText.setTextColor(ContextCompat.getColor(CourseDetailActivity.this, com.lljjcoder.style.citypickerview.R.color.white));
                                actionButton.setBackgroundResource(2131165909);
                                actionButton.setEnabled(true);
                                actionButton.setOnClickListener(favoriteClickListener);
                            }
                            course.getSampleCount();
                            break;
                        case 1:
                        // In live states 1 and 2 the indicator replaces the text and background,
                        // and clicking joins the room.
                        case 2:                                // 显示直播中标识
                            course.getSampleCount();
                            liveIndicator.setVisibility(View.VISIBLE);
                            actionText.setText(null);
                            actionButton.setBackgroundResource(0);
                            actionButton.setEnabled(true);
                            actionButton.setOnClickListener(liveClickListener);
                            break;
                        case 3:
                            if (course.getCourseTypeId() == 1000011) {
                                actionText.setText("连接健身镜开始训练");
                            } else {
                                actionText.setText("立即上课");
                            }
                            actionText.setTextColor(ContextCompat.getColor(CourseDetailActivity.this, com.lljjcoder.style.citypickerview.R.color.white));
                            actionButton.setBackgroundResource(2131165909);
                            actionButton.setEnabled(true);
                            actionButton.setOnClickListener(liveClickListener);
                            break;
                    }
                }
                break;
            // Status 2 disables the button with its own colour. Status 0 disables it as delisted,
            // and other values change only the indicator.
            case 2:  {    //回放准备中
                actionText.setText("回放准备中");
                actionText.setTextColor(ContextCompat.getColor(CourseDetailActivity.this, 2131034285));
                actionButton.setBackgroundResource(2131165909);
                actionButton.setEnabled(false);
                course.getSampleCount();
            }
        }
        course.getSampleCount();
    }

    public Activity getActivity() {
        return this;
    }

    public void doFollow() {
        if (OneKeyLoginManager.tryLoginWithActivity("其他", this)) {
            return;
        }
        followHelper.fetchDetail(String.valueOf(course.getCoach().getUserId()), -1);
        updateFollowButton(true);
    }

    public void onSfDataLoaded(SFData data) {
        if (data != null && data.getItems() != null) {
            prineDexHelper.showAlerts(data.getItems());
        }
    }

    // 修改标题栏透明度
    public void updateTitleAlpha(float alpha) {
        // The header background follows the progress directly, while the title never drops below
        // 0.42. For example, progress 0.1 gives a background alpha of 0.1 and a title alpha of
        // 0.42.
        headerBackground.setAlpha(alpha);
        if (alpha < 0.42f) {
            alpha = 0.42f;
        }
        toolbarTitle.setAlpha(alpha);
    }

    // 加载失败时显示空视图
    public void showLoadFailedState() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        backButton.setImageResource(2131623947);
    }

    
    // 预约成功
    public void onSubscribeSuccess(SubscribeCourseBean bean) {
        if (course != null && course.getExtra() != null) {
            course.getExtra().setIsSubscribed(1);   //已经订阅；
            isSubscribed = (course.getExtra().getIsSubscribed() == 1);
            updateActionButton(); // 更新预约的按钮状态
            SubCourseShareFragment.newInstance(bean).show(getSupportFragmentManager(), "share");
            SensorsTracker.getInstance().trackSubscribeSuccess(bean);
        }
    }

    
    // 统一展示Toast提示
    public void showToast(boolean ok, String text) {
        try {
            // Uses the context field inherited from the base class. The toast is skipped when that
            // context is null or the activity is destroyed, and any exception from showing it is
            // swallowed.
            if (context == null || getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            // The icon resource depends on whether the outcome succeeded.
            ToastUtils.showCustomToast(context, new ToastBean("follow_toast", ok ? 2131624218 : 2131624217, "", text));
        } catch (Exception ignore) {
        }
    }

     public void setCourse(CourseLive course) {
        this.course = course;
        // The mirror button is visible only for course type 1000011. It is set here so it is ready
        // before bindCourse runs.
        if (course.getCourseTypeId() == 1000011) {
            this.mirrorButton.setVisibility(View.VISIBLE);
        } else {
            this.mirrorButton.setVisibility(View.GONE);
        }
    }

    public String getCourseId() {
        return courseId;
    }

     /*
    800ms 内的重复点击不响应
     */
    private boolean shouldAllowClick() {
        // The window is measured from the last accepted click, because rejected clicks do not move
        // lastClickTime. Clicks at 1000, 1500 and 1900 ms are accepted, rejected and accepted.
        if (System.currentTimeMillis() - lastClickTime < 800) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    private int measureFirstLineEnd(CharSequence text, TextPaint paint, int width) {
        // Null or empty text returns 0, so bindCourse leaves moreDescriptionText unset.
        if (text == null || "".equals(text)) {
            return 0;
        }

        // Lays out the text with no extra spacing at the given width; getLineEnd(0) is the offset
        // just past the first line.
        Layout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        return layout.getLineEnd(0);
    }

    @Override
    public void onBackPressedSupport() {
        finishWithSync();
    }

    @Override
    protected void onCreate(Bundle instance) {
        // Tracing starts before the base onCreate, which calls initData, so the whole setup is
        // inside the traced span.
        QAPMTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(instance);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The static training flag is cleared after use, so one return triggers only one payment
        // check; needPaymentAuth stays set.
        if (needPaymentAuth && LivingRoomActivity.hasStoppedTraining) {
            payHookHandler.authPayment();
            LivingRoomActivity.hasStoppedTraining = false;
        }
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    protected void onStart() {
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
}

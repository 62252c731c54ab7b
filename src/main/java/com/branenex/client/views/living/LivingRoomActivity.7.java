package com.branenex.client.views.living;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import com.brinetor.model.TreadmillDataInfo;
import com.branenex.client.CatchExceptionApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.Course;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.best_results.RecordDetailsActivity;
import com.branenex.client.views.dialog.PromptDialog;
import com.branenex.client.views.living.autoset.AutoSetHandler;
import com.branenex.client.views.living.bean.LivingRoomRanksLocalPbBean;
import com.branenex.client.views.living.bean.VideoDataBean;
import com.branenex.client.views.living.dialog.ReportDanmuDialog;
import com.branenex.client.views.living.dlna.DLNAFragment;
import com.branenex.client.views.pay.PayActivity;
import com.branenex.client.views.promotion.coursefinish.CourseFinishActivity;
import com.branenex.client.views.promotion.coursefinish.CourseFinishStartParams;
import com.branenex.client.widget.ShaderTextView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.live.widgets.VodQualityView;
import com.zennovan.frame.baseui.view.CountDownView;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.gyf.immersionbar.ImmersionBar;
import util.Logger2;
import app.util.NetworkUtils;
import app.util.AppConstants;
import app.util.DateUtils;
import app.util.SensorsTracker;
import app.living.LivingRoomPresenter;
import app.device2.DeviceActionCallback;
import app.tips.AutoHideTips;
import heartrate.HeartRateHandler;
import config.AppConfig;
import heartcontrol.HeartRateController;
import extsport.ExtSportTracker;
import events.ExceptionEvent;
import danmu.DanmuItem;
import playersettings.PlayerSettings;
import eventbus.Subscribe;
import java.util.Date;
import java.util.HashMap;
import org.greenrobot.eventbus.ThreadMode;

@QAPMInstrumented
public class LivingRoomActivity extends BaseModelActivity<LivingRoomPresenter> implements SpaxPlayerView.PlayerListener,
        LivingRoomRankParentFragment.ClickListener, com.branenex.client.widget.multitype.OnItemMultiClickListener,
        DeviceActionCallback, LivingRoomRankParentFragment.RefreshListener, LivingRoomInfoDetailView.DesListener,
        VersionProvider {

    public static boolean isOpen;
    private SpaxPlayerView playerView;
    private LivingRoomRankParentFragment rankFragment;
    private RankTipsView rankTipsView;
    private LivingRoomPointDesView pointDesView;
    private CourseLive course;
    private LivingRoomNameplateView nameplateView;
    private LivingRoomLightNameplateView lightNameplateView;
    private LivingRoomFinishedPlanCourseView finishedPlanView;
    private HotWordView hotWordView;
    private RelativeLayout rankLayout;
    private ShaderTextView leftTipView;
    private LivingRoomErrorView errorView;
    private RelativeLayout blueToothLayout;
    private LivingRoomSpeedView speedView;
    private LivingRoomFullScreenSpeedView fullScreenSpeedView;
    private LivingRoomNoConnectSuggestView noConnectSuggestView;
    private LivingRoomInteractView interactView;
    private RelativeLayout rootLayout;
    private LinearLayout inputLayout;
    private LinearLayout bottomBar;
    private EditText inputEdit;
    private EditText commentEdit;
    private TextView sendButton;
    private UserProfile userProfile;
    private VideoDataBean videoData;
    private RelativeLayout clingLayout;
    private DLNAFragment dlnaFragment;
    private ImageView backgroundImage;
    private CountDownView countDownView;
    private RelativeLayout avatarLayout;
    private ImageLoaderView coverImage;
    private TextView nicknameTextView;
    private TextView infoTextView;
    private boolean isClingConnected;
    private Animation enterAnim;
    private ShaderTextView rankChangeText;
    private Animation exitAnim;
    private TextView tipText;
    private VodQualityView qualityView;
    private ProgressBar progressBar;
    private int lastPlayMode;
    private int playState;
    private int rank;
    private float speed;
    private float maxSpeed;
    private final long startTimeMillis;
    private PlayGroundReportBean reportBean;
    private boolean isLandscape;
    private boolean rankSuppressed;
    private boolean statusFlag;
    private boolean autoFinish;
    private boolean pendingState;
    private boolean finishRequested;
    private boolean exitingLive;
    private boolean heartRateConnected;
    private TreadmillDataInfo treadmillData;

    private LivingRoomInfoDetailView infoDetailView;
    private boolean isFinished;
    private CatchExceptionApplication app;
    private com.branenex.client.widget.ConfirmDialog2 dialog;
    private com.branenex.client.widget.ConfirmDialog2 exitDialog;
    private String lastAction;
    private boolean exitingLiveDone;
    private LivingRoomFreeCardView freeCardView;
    private LivingRoomBugFreeCardView bugFreeCardView;
    private LivingRoomTrialCardView trialCardView;
    private Date lastDate;
    private PromptDialog loadingDialog2;
    private CashBackController progressView;
    private AutoSetHandler autoSetHelper;
    private HeartRateController heartRateController;
    private HeartRateHandler heartRateHandler;


    /**
     * Marks the heart-rate step as visible and tells the player a heart rate exists before the
     * first value is passed on, so the controller's first update lands on views already showing.
     */
    public void onHeartRateStart(int heartRate) {
        heartRateHandler.setStepVisible(true);
        playerView.setHaveHeartRate(true);
        heartRateController.updateHeartRate(heartRate);
    }

    @Override
    public void onPlayStarted() {
        // Releases the cast session's playback before the local player is stopped. The player is
        // null-checked but dlnaFragment is not, so this callback must only arrive after
        // initFragments has run.
        dlnaFragment.releasePlayback();
        if (null != playerView) playerView.stopPlayer();
    }

    public void dismissPauseDialog() {
        if (null != dialog && dialog.isShowing()) dialog.dismiss();
    }

    public void dismissExitDialog() {
        if (null != exitDialog && exitDialog.isShowing()) exitDialog.dismiss();
    }

    public void setStatusFlag(Boolean flag) {
        statusFlag = flag;
    }

    @Override
    public void onPlayPaused() {
        // Despite the callback name, this switches full screen, hides the hot-word list if it is
        // showing and reports the click under the full-screen label.
        toggleFullScreen();
        if (hotWordView.getVisibility() == View.VISIBLE) {
            hotWordView.setVisibility(View.GONE);
        }
        reportPlayerClick("点击切换全屏");
    }

    @Override
    public void onPlayCompleted() {
        handleCourseEnd();
    }

    @Override
    public void onDataReceived(Bundle bundle, int playState) {
        // Every play state hides the error view. Case 1 only adds a log line for the play-begin
        // event.
        switch (playState) {
            case 1:
                Logger2.i("LivingRoomActivity", "PLAY_EVT_PLAY_BEGIN");
                errorView.hide();
                break;
            default:
                errorView.hide();
                break;
        }
    }

    @Override
    public void onBufferingStart() {
        // In full screen, the flags are set and the free-card and bug-free-card tips are hidden
        // and their countdown stopped before the course may resume. This happens only when the
        // video data allows a card. Outside full screen the event is handled as an automatic back
        // press, with autoFinish recorded first.
        if (fullScreen) {
            finishRequested = true;
            exitingLive = true;
            hideCardTips();
            if (null != freeCardView) {
                freeCardView.setVisibility(View.GONE);
                freeCardView.stopCountdown();
            }
            if (null != bugFreeCardView) {
                bugFreeCardView.setVisibility(View.GONE);
            }
            if (videoData.isCanPerCard()) {
                onCourseResume();
            }
        } else {
            autoFinish = true;
            onBackPressedSupport();
        }
    }

    @Override
    public void onBufferingEnd() {
        if (dlnaFragment != null) {
            // Seeks the cast device to a fixed offset of 60. This is skipped when no cast fragment
            // exists.
            dlnaFragment.seekTo(60);
        }
    }

    public void onExitLive() {
        // isTrialEnd is set before either exit path so the later screens report the "trial_end"
        // exit method rather than "trial_still_ongoing".
        isTrialEnd = true;
        int sportSeconds = getElapsedSeconds();
        // The 120-second cut decides between submitting a course record and going straight to the
        // finish screen. For example, 119 elapsed seconds skips the record, and exactly 120 also
        // skips it because the test is strictly greater.
        if (sportSeconds > 2 * 60) {
            Logger2.i("LivingRoomActivity", "onBackPressedSupport:getRealPlayTime() > 120");
            submitCourseRecord();
        } else {
            Logger2.i("LivingRoomActivity", "onBackPressedSupport:getRealPlayTime() < 120");
            openCourseFinish();
        }
    }

    public void setSpeed2(float speed2) {
        this.speed = speed2;
        showSpeed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_living_room;
    }

    @Override
    public void onDanmuClick(DanmuItem danmu) {
        Logger2.d("LivingRoomActivity", "onDanmuClick :" + danmu.text + " uid :" + danmu.userId);
        ReportDanmuDialog.Companion.show(getSupportFragmentManager(), danmu.userId, danmu.text.toString(), courseId);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The window background is set to black before any view is inflated or bound, so nothing
        // light shows behind the player while it loads.
        getActivity3().getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        KeyboardAdjuster.attach(this);
        // The steps run in a fixed order. Intent extras are read and data prepared before views
        // are bound, and views exist before fragments and listeners are attached. checkRestorePlay
        // runs last because it relies on all of them.
        readIntentExtras();
        prepareData();
        initView();
        initFragments();
        initListeners();
        checkRestorePlay();
        try {
            // The timer service is started only when it is not already running. From Android O it
            // must be started as a foreground service. Any failure here is caught and printed so
            // the room still opens.
            if (!isServiceRunning(this, LivingRoomTimerService.class.getName())) {
                Intent intent = new Intent(this, LivingRoomTimerService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkUtils.getInstance(this).register(this);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .init();
    }

    public void initView() {
        playerView = findViewById(R.id.player_view);
        rankTipsView = findViewById(R.id.rank_tips_view);
        rankLayout = findViewById(R.id.rank_layout);
        nameplateView = findViewById(R.id.view_nameplate_view);
        lightNameplateView = findViewById(R.id.view_nameplate_light_view);
        finishedPlanView = findViewById(R.id.top_content_view);
        hotWordView = findViewById(R.id.hot_content_view);
        qualityView = findViewById(R.id.vod_quality);
        rootLayout = findViewById(R.id.root_container);
        inputLayout = findViewById(R.id.input_layout);
        inputEdit = findViewById(R.id.edittext);
        sendButton = findViewById(R.id.send_btn);
        playerView.setEnableSeek(false);
        // Seeking is disabled and the player level is fixed at 8 before the remaining views are
        // bound.
        PlayerSettings.setLevel(8);
        pointDesView = findViewById(R.id.pointDesView);
        pointDesView.setManager(getSupportFragmentManager());
        errorView = findViewById(R.id.error_view);
        speedView = findViewById(R.id.treadmill_speed_view);
        blueToothLayout = findViewById(R.id.bluetooth_player_connect_view);
        backgroundImage = findViewById(R.id.player_background_image);
        infoDetailView = findViewById(R.id.player_info_detail_view);
        fullScreenSpeedView = findViewById(R.id.treadmill_fullscreen_speed_view);
        bottomBar = findViewById(R.id.bottom_bar);
        countDownView = findViewById(R.id.countdown_view);
        noConnectSuggestView = findViewById(R.id.connect_toast_view);
        interactView = findViewById(R.id.interact_view);
        clingLayout = findViewById(R.id.cling_container);
        progressBar = findViewById(R.id.progress_bar);
        freeCardView = findViewById(R.id.view_free_card_disc_view);
        bugFreeCardView = findViewById(R.id.view_bug_free_card_disc_view);
        trialCardView = findViewById(R.id.trial_card_view);
        leftTipView = findViewById(R.id.speed_plus_left);
        rankChangeText = findViewById(R.id.rank_change_text);
        //设置动画
        enterAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        exitAnim = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
        // The exit animation is attached to the rank-change text here. updateRank later restarts
        // it on each positive score change.
        rankChangeText.setAnimation(exitAnim);
        tipText = findViewById(R.id.get_cash_back_tv);
        commentEdit = findViewById(R.id.comment_et);
        avatarLayout = findViewById(R.id.teacher_layout);
        coverImage = findViewById(R.id.teacher_cover);
        nicknameTextView = findViewById(R.id.teacher_nickname);
        infoTextView = findViewById(R.id.teacher_info);
        // heartRateHandler is used here without being created in this method, so it must already
        // exist when initView runs. The listener supplies elapsed seconds on demand rather than a
        // snapshot.
        heartRateHandler.bindHeartView(findViewById(R.id.ll_live_heart));
        heartRateHandler.setCallback(new AutoHideTips((ViewGroup) findViewById(R.id.fl_common_tips), (TextView) findViewById(R.id.tv_auto_hide_tips)));
        heartRateHandler.setListener(() -> LivingRoomActivity.this.getElapsedSeconds());
        lastDate = new Date();
        // The loading dialog cannot be cancelled by touch or the back key. Its listener is the
        // only way out, and it routes to the normal back handling.
        loadingDialog2 = new PromptDialog(getActivity3());
        loadingDialog2.setActivityMode(getActivity3(), 1);
        loadingDialog2.setCanceledOnTouchOutside(false);
        loadingDialog2.setCancelable(false);
        loadingDialog2.setListener(() -> onBackPressedSupport());
        findViewById(R.id.rank_close_iv).setVisibility(View.GONE);
        findViewById(R.id.iv_fullscreen_rank_icon).setVisibility(View.GONE);
        findViewById(R.id.view_bntDismiss).setVisibility(View.GONE);
        findViewById(R.id.view_bntDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCardTips();
            }
        });
        tipText.setVisibility(View.GONE);
        app = (CatchExceptionApplication) getApplication();
        // The application's launch info is reset before this activity is attached to it. The crash
        // handler in hanldleExceptionEvent relies on that attachment.
        app.resetLaunchInfo();
        app.attachActivity(this);
        progressView = new CashBackController(
                findViewById(R.id.countdown_layout), findViewById(R.id.cashback_tip_layout), new CashBackController.PayCallback() {
            @Override
            public void onTrigger() {
                // Touching the cash-back guide fetches the countdown and records that the guide
                // was touched.
                getPresent().fetchCashBackCountDown();
                guideTouched = true;
            }
        });
        autoSetHelper = new AutoSetHandler.Builder()
                .setHost(new AutoSetHandler.AutoSetHost() {
                    @Override
                    public PlayGroundReportBean getReport() {
                        return reportBean;
                    }

                    @Override
                    public float getCurrentSpeed() {
                        return speed;
                    }

                    @Override
                    public int getSportType() {
                        // The sport type falls back to 0 when no course is loaded. getRange, by
                        // contrast, dereferences course directly, so the handler must not ask for
                        // it before the course is set.
                        return course != null ? course.getCourseTypeId() : 0;
                    }

                    @Override
                    public FragmentManager getFragmentManager() {
                        return getSupportFragmentManager();
                    }

                    @Override
                    public Course.Range getRange() {
                        return course.getRange();
                    }

                    @Override
                    public String getState() {
                        return connectState;
                    }
                }).setNoConnectView(noConnectSuggestView)
                .setSpeedView(speedView)
                .build();
        trialCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayActivity.start(LivingRoomActivity.this.getActivity3(), "播放器");
            }
        });
        playerView.setHaveHotWordAndDanmu(AppConfig.isDanmuEnabled());
    }

    public void updateConnectState(String state) {
        // Only the three known states change the background. Any other string leaves the current
        // image in place. A null state throws, because a switch on a String calls hashCode.
        switch (state) {
            case "connect_start":
                backgroundImage.setImageResource(R.drawable.live_room_background_play_start);
                break;
            case "connect_stop":
                backgroundImage.setImageResource(R.drawable.live_room_background_play_stop);
                break;
            case "connect_pause":
                backgroundImage.setImageResource(R.drawable.live_room_background_play_pause);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnectHintShown() {
        showBluetoothFragment(false);
    }

    private boolean isFirstRank;

    public void updateRank(LivingRoomRanksLocalPbBean rankBean) {
        // The global total is stored even when the rank view is hidden. A total of 1 or less hides
        // both the tips and the rank layout, because a ranking needs at least two entries.
        AppConstants.rankTotal = rankBean.getTotal();
        if (rankBean.getTotal() > 1) {
            if (null != rankFragment) {
                // The first rank update shows the layout unless rank display is suppressed.
                // isFirstRank stays true while suppressed, so the layout can still appear on a
                // later update. Later updates feed the fragment only when the layout is visible;
                // otherwise only the tips view is shown.
                if (isFirstRank) {
                    if (!rankSuppressed) {
                        rankLayout.setVisibility(View.VISIBLE);
                        isFirstRank = false;
                    }
                    rankFragment.forwardRanks(rankBean);
                } else {
                    if (rankLayout.getVisibility() == View.VISIBLE) {
                        rankFragment.forwardRanks(rankBean);
                    } else {
                        rankTipsView.setVisibility(View.VISIBLE);
                    }
                }
            }
            rank = rankBean.getRank();
            rankTipsView.setCounts(rankBean.getTotal(), rank);
        } else {
            rankTipsView.setVisibility(View.GONE);
            rankLayout.setVisibility(View.GONE);
        }
        if (null != infoDetailView && infoDetailView.getVisibility() == View.VISIBLE) {
            if (isLandscape) {
                // lastPlayMode holds the last score seen, and playState holds the last positive
                // gain. For example, going from 10 to 15 shows "+ 5 " on the left tip. The
                // rank-change text first shows the previous gain, and then playState becomes 5. An
                // unchanged score hides both texts and clears the gain. Outside landscape the
                // detail view always shows 0.
                if (lastPlayMode != rankBean.getScore()) {
                    if ((rankBean.getScore() - lastPlayMode) > 0) {
                        leftTipView.setText("+ " + (rankBean.getScore() - lastPlayMode) + " ");
                    }
                    rankChangeText.setText("+ " + playState + " ");
                    if (playState != 0) {
                        rankChangeText.setVisibility(View.VISIBLE);
                        rankChangeText.startAnimation(exitAnim);
                    }
                    if ((rankBean.getScore() - lastPlayMode) > 0) {
                        leftTipView.setVisibility(View.VISIBLE);
                        leftTipView.startAnimation(enterAnim);
                        playState = rankBean.getScore() - lastPlayMode;
                    }
                    lastPlayMode = rankBean.getScore();
                } else {
                    leftTipView.setVisibility(View.GONE);
                    rankChangeText.setVisibility(View.GONE);
                    playState = 0;
                }
                infoDetailView.setScore(rankBean.getScore());
            } else {
                infoDetailView.setScore(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hanldleExceptionEvent(ExceptionEvent event) {
        // Course progress is saved before the application handles the crash, so progress is
        // written while the activity state is still available.
        if (null != event) {
            saveCourseProgress();
            app.handleCrash();
        }
    }

    private HashMap<String, Integer> counters;
    private boolean guideTouched;
    private boolean fullScreen;
    private String connectState;

    public void openRecordDetail(String myCourseId, String title, int calorie, PlayGroundReportBean reportBean) {
        // A course counts as finished at 70% of its length or more. For example, a 30-minute
        // course needs at least 1260 reported seconds. Finished-plan and first-finished flags both
        // require this, and each also needs its own flag equal to 1.
        boolean isFinishedCourse = this.reportBean.getSeconds() >= course.getMinute() * 60 * 0.7f;
        int planFinishCount = videoData.getPlanFinishCount();
        boolean isFinishedPlan = isFinishedCourse && videoData.getIsLast() == 1;
        boolean isFirstCompletedCourse = isFinishedCourse && videoData.getIsFirst() == 1;
        String coachName = course.getCoach().getNickName();
        String planId = String.valueOf(videoData.getCoursePlanId());
        String myPlanId = String.valueOf(videoData.getMyPlanId());
        RecordDetailsActivity.launch(this,
                new ResultStartParams.Builder().withId(myCourseId)
                        .withTitle(title)
                        .withCredits(calorie)
                        .withShowCreditsToast(true)
                        .withPlanFinishCount(planFinishCount)
                        .withIsFinishedPlan(isFinishedPlan)
                        .withIsFirstFinishedCourse(isFirstCompletedCourse)
                        .withCoachName(coachName)
                        .withPlanId(planId)
                        .withMyPlanId(myPlanId)
                        .withFirstFinishedPlanUrl(videoData.getFirstFinishedPlanUrl())
                        .withFirstFinishedCourseUrl(videoData.getFirstFinishedCourseUrl())
                        .withSyncData(reportBean)
                        .withExtSport(analyticsHelper.getExtSport())
                        .withSource(source)
                        .withExitMethod(isTrialEnd ?
                                "trial_end" : "trial_still_ongoing")
                        .withShowNewUserPlanPage(videoData.isShowNewUserPlanPage())
                        .build());
        // exitCourse runs after the record screen is launched, in both this method and
        // openCourseFinish.
        exitCourse();
    }

    public void openCourseFinish() {
        // The finish screen opens only for the new-user plan page. Otherwise this method just
        // exits the course.
        if (null != videoData && videoData.isShowNewUserPlanPage()) {
            PlayGroundReportBean reportBean = buildReportBean();
            CourseFinishActivity.start(this,
                    new CourseFinishStartParams.Builder()
                            .setCourseId(videoData.getCourseId())
                            .setSeconds(reportBean.getSeconds())
                            .setCalorie(reportBean.getCalorie())
                            .setPlanId(videoData.getCoursePlanId() + "")
                            .setMyPlanId(videoData.getMyPlanId() + "")
                            .setExitMethod(isTrialEnd ?
                                    "trial_end" : "trial_still_ongoing")
                            .setSource(source)
                            .build()
            );
        }
        exitCourse();
    }

    private boolean isTrialEnd;

    public void resetHeartRate() {
        setSpeed2(0.0f);
        if (null != playerView) {
            // The heart rate is cleared only while the player view exists. The speed is cleared
            // either way.
            setHeartRate(0);
        }
    }

    public void updateTreadmillData(TreadmillDataInfo treadmillData) {
        if (playerView == null) {
            return;
        }
        if (treadmillData != null) {
            setHeartRate(treadmillData.getHeartRate());
        } else {
            setHeartRate(0);
        }
    }

    public void setHeartRate(int heartRate) {
        // Only a positive rate marks the heart-rate device as connected. The success event is sent
        // once, on the first positive reading, and only when the course and its category are
        // known. Zero or negative readings are still forwarded to the handler.
        if (heartRate > 0) {
            if (!heartRateConnected) {
                if (course != null && course.getCourseTypeDesc() != null) {
                    HashMap<String, Object> params = new HashMap<String, Object>(2);
                    params.put("course_id", courseId);
                    params.put("course_category", course.getCourseTypeDesc());
                    SensorsTracker.getInstance().trackMap("connect_heart_success", params);
                }
            }
            heartRateConnected = true;
        }
        heartRateHandler.setDeviceHeartRate(heartRate);
    }

    /**
     * 手动计算卡路里，体重缺省按 65 计
     *
     * @param runTime 时间
     * @param distance 距离
     * @return 卡路里
     */
    public int calculateCalorie(int runTime, float distance) {
        // A missing profile or a weight of 0 falls back to 65. The expression is evaluated left to
        // right in float and truncated. For example, weight 65, runTime 600 and distance 2000 give
        // 65 × 3.5 × 600 / 60 × 2000 / 1000 × 5 = 22750.
        float weight = 65.0F;
        if ((userProfile != null) && (userProfile.getWeight() != 0)) {
            weight = userProfile.getWeight();
        }
        return (int) (weight * 3.5F * runTime / 60.0F * distance / 1000.0F * 5.0F);
    }

    @Override
    public void onCastChanged(boolean isCasting) {
        // The casting flag is reported under the danmu on and off click labels.
        if (isCasting) {
            reportPlayerClick("播放器点击开启弹幕");
        } else {
            reportPlayerClick("播放器点击关闭弹幕");
        }
    }

    public void checkFinishState() {
        if (videoData != null) {
            boolean isFinished;
            // Finished here means more than 70% of the course length, a strict comparison. A
            // distance of at least 200 counts as big enough only when treadmill data exists. Live
            // courses report seconds since the course start time as the last value, while other
            // courses report the elapsed seconds again.
            if ("live".equals(videoData.getType())) {
                if (treadmillData == null) {
                    isFinished = getElapsedSeconds() > course.getMinute() * 60 * 0.7f;
                    reportCourseData(isFinished, false, getElapsedSeconds(), DateUtils.secondsSince(course.getStartTime()));
                } else {
                    isFinished = getElapsedSeconds() > course.getMinute() * 60 * 0.7f;
                    boolean bigEnough = treadmillData.getDistance() >= 200;
                    reportCourseData(isFinished, bigEnough, getElapsedSeconds(), DateUtils.secondsSince(course.getStartTime()));
                }
            } else {
                if (treadmillData == null) {
                    isFinished = getElapsedSeconds() > course.getMinute() * 60 * 0.7f;
                    reportCourseData(isFinished, false, getElapsedSeconds(), getElapsedSeconds());
                } else {
                    isFinished = getElapsedSeconds() > course.getMinute() * 60 * 0.7f;
                    boolean bigEnough = treadmillData.getDistance() >= 200;
                    reportCourseData(isFinished, bigEnough, getElapsedSeconds(), getElapsedSeconds());
                }
            }
        }
    }

    private String courseId;
    private String source;
    private final ExtSportTracker analyticsHelper;
    private final long createTimeMillis;

    @Override
    public void onDeviceSelected(String positon) {
        // The order matters here. Local playback is paused, and the cast device is seeked to the
        // current elapsed seconds, before the player is refreshed, pointed at the device and
        // released. isFinished is set so that a later error switches playback back to the device.
        if (null != playerView) {
            isClingConnected = true;
            isFinished = true;
            playerView.setIsCling(true);
            playerView.pausePlayer();
            dlnaFragment.seekTo(getElapsedSeconds());
            clingLayout.setVisibility(View.GONE);
            playerView.refreshPlayer();
            playerView.setSourceUrls(positon, videoData != null && "live".equals(videoData.getType()) ? "课程中" : "视频播放中");
            playerView.releasePlayer();
            if (null != course) {
                HashMap<String, Object> params = new HashMap<>(3);
                params.put("course_id", course.getId());
                params.put("course_category", course.getCourseTypeDesc());
                params.put("projection_type", 1);
                SensorsTracker.getInstance().trackMap("projection_successed", params);
            }
        }
    }

    @Override
    public void onDeviceClicked() {
        updateLiveFlag();
    }

    @Override
    public void onErrorMessage(String msg) {
        // course must be set here, since its title is read without a check. Once a device has been
        // selected, an error pauses the local player and resumes playback on the device.
        dlnaFragment.showErrorMessage(msg, course.getTitle());
        if (isFinished) {
            playerView.pausePlayer();
            dlnaFragment.playOnDevice();
        }
    }

    @Override
    public boolean isReloadSplash() {
        // Returning false means this activity never asks for the splash to be reloaded.
        return false;
    }

    public void setCurrentRatio(float ratio) {
        this.maxSpeed = ratio;
        updateSpeedText();
    }
}

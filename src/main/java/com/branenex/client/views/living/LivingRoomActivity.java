package com.branenex.client.views.living;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.scanner.BleScanSearcher;
import com.branenex.client.CatchExceptionApplication;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseDialog;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.CashBackCountDown;
import com.branenex.client.models.pojo.Course;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.view.philips.result.PhilipsSportResultActivity;
import com.branenex.client.views.best_results.RecordDetailsActivity;
import com.branenex.client.views.dialog.PromptDialog;
import com.branenex.client.views.living.autoset.AutoSetHandler;
import com.branenex.client.views.living.bean.BarrageData;
import com.branenex.client.views.living.bean.CourseDataBean;
import com.branenex.client.views.living.bean.CourseInterruptBean;
import com.branenex.client.views.living.bean.LivingRoomActionBean;
import com.branenex.client.views.living.bean.LivingRoomConfigBean;
import com.branenex.client.views.living.bean.LivingRoomHeartRateBean;
import com.branenex.client.views.living.bean.LivingRoomInterActionData;
import com.branenex.client.views.living.bean.LivingRoomRanksLocalPbBean;
import com.branenex.client.views.living.bean.LivingRoomScoreDialogBean;
import com.branenex.client.views.living.bean.LivingRoomSpeedSuggestBean;
import com.branenex.client.views.living.bean.PlayBackData;
import com.branenex.client.views.living.bean.UseFreeCardBean;
import com.branenex.client.views.living.bean.UserScoreUploadBean;
import com.branenex.client.views.living.bean.VideoDataBean;
import com.branenex.client.util.DecryptUtils;
import media.PlayerStreams;
import com.branenex.client.views.living.dialog.ReportDanmuDialog;
import com.branenex.client.views.living.dlna.DLNAFragment;
import com.branenex.client.views.pay.PayActivity;
import com.branenex.client.views.promotion.coursefinish.CourseFinishActivity;
import com.branenex.client.views.promotion.coursefinish.CourseFinishStartParams;
import com.branenex.client.views.seldanex.detail.SeldaNexActivity;
import com.branenex.client.ui.view.CommonDialog;
import com.branenex.client.widget.ConfirmDialog2;
import com.branenex.client.widget.ConfirmDialog;
import com.branenex.client.widget.KeyboardObserver;
import com.branenex.client.widget.PositionListener;
import com.branenex.client.widget.QrScanDialog;
import com.branenex.client.widget.ShaderTextView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.branenex.frame.util.parser.JsonUtil;
import com.branenex.live.widgets.VodQualityView;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.zennovan.frame.baseui.view.CountDownView;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import app.api.ApiManager;
import app.device2.DeviceActionCallback;
import app.device.events.DeviceStatusListener;
import app.device.events.ModelListener;
import app.device.events.TreadmillDataListener;
import heartrate.HeartRateHandler;
import app.living.LivingRoomPresenter;
import app.living.RecordReporter;
import app.presenter.ReceiverPresenter;
import app.tips.AutoHideTips;
import report.CourseReporter;
import treadmill2.ExtSportTracker;
import app.workout.HeartRateController;
import com.branenex.client.util.Helper;
import util.LogUtils;
import util.Logger2;
import app.util.AppConstants;
import app.util.BluetoothUtils;
import app.util.DateUtils;
import app.util.EmptyUtils;
import app.util.FormatUtils;
import app.util.FragmentUtils;
import app.util.LoadingToast;
import app.util.NetworkUtils;
import app.util.PermissionUtils;
import app.util.PrefsUtils;
import app.util.SensorsTracker;
import utils.Constants;
import app.util.SportAccumulator;
import app.util.ToastUtils;
import analytics.AnalyticsManager;
import cache.CourseInterruptCache;
import config.AppConfig;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import org.greenrobot.eventbus.Subscribe;
import com.branenex.client.event.CourseExceptionEvent;
import flags.FlagUtils;
import health.coursehistory.AppEntity;
import org.greenrobot.eventbus.ThreadMode;
import media.VideoQuality;
import playersettings.PlayerSettings;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 直播间页面
 */
@QAPMInstrumented
public class LivingRoomActivity extends BaseModelActivity<LivingRoomPresenter> implements
        SpaxPlayerView.PlayerListener, LivingRoomRankParentFragment.ClickListener, OnItemMultiClickListener,
        DeviceActionCallback, LivingRoomRankParentFragment.RefreshListener,
        LivingRoomInfoDetailView.DesListener, VersionProvider {

    public static boolean isLiving;
    //本直播间结束了训练（课程详情页 onResume 读取后清除）
    public static boolean hasStoppedTraining;
    /**
     * Ranking panel added to R.id.right_layout by initFragments; uploadScore returns early while
     * this is null, so no score is sent before initFragments has run.
     */
    private LivingRoomRankParentFragment rankFragment;
    /**
     * Non-cancellable dialog shown when the safety key falls out or the device reports a paused or
     * warm-start mode on a treadmill-type course (capability bit 1); it is built once in initView
     * and reused.
     */
    private PromptDialog safetyDialog;
    /**
     * dlna投屏的fragment
     */
    private DLNAFragment dlnaFragment;
    private RelativeLayout playerLayout;
    private AlertDialog alertDialog;
    private RelativeLayout rootLayout;
    //点击反馈的弹窗
    private BaseDialog baseDialog;
    private ProgressBar progressBar;
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Snapshot the user chose to resume from the restore prompt; onVideoInfoLoaded applies it once
     * and then sets it back to null so a later reload does not seek again.
     */
    private CourseInterruptBean courseInterruptBean;
    private LivingRoomPointDesView pointDesView;
    private SystemBroadcastReceiver systemBroadcastReceiver;
    /**
     * The loaded course, set in onCourseLoaded together with mCourseData; scoreTicker,
     * elapsedTicker and many handlers dereference it without a null check, so the timers must not
     * start before it is set.
     */
    private CourseLive course;
    private ReceiverPresenter receiverPresenter;
    private CashBackController progressView;
    /**
     * Video and entitlement data from onVideoDataLoaded; null until then, which is why most
     * readers check it first.
     */
    private VideoDataBean videoData;
    private AutoSetHandler autoSetHelper;
    /**
     * Gate for elapsedTicker: while true, the play clocks, the progress bar and the trial check
     * all stand still. updateLiveFlag recomputes it, while onResumeClick and enterPlaybackMode
     * clear it.
     */
    private boolean isPaused;
    //直播间id
    private String courseId;
    private boolean clingState;
    //用户信息
    private UserProfile userProfile;
    private com.branenex.client.widget.GuideDialog guideDialog;
    /**
     * Displayed device speed, set through setSpeed2 from the raw device value divided by 10, so a
     * raw 85 becomes 8.5; uploadScore sends it back multiplied by 10.
     */
    private float speed;
    private com.branenex.client.views.dialog.ConfirmDialog confirmDialog;
    /**
     * Ratio received with device status 304; updateSpeedText shows it as the suggested value,
     * divided by the manager's state factor when that factor exceeds 1.
     */
    private float maxSpeed;
    private ShaderTextView rankChangeText;
    //运动时长 毫秒数
    private int elapsedMillis;
    private ShaderTextView leftTipView;
    /**
     * Separate clock for the progress bar; only whole seconds reach the bar, and an off-grid value
     * is snapped down to a multiple of 500.
     */
    private int playedMillis;
    private Animation enterAnim;
    /**
     * Reused by updateRank to hold the previous score gain shown in rankChangeText; it is reset to
     * 0 when the score does not change.
     */
    private int playState;
    private Animation exitAnim;
    /**
     * Last ranking score seen by updateRank; the difference to the next score is the gain shown in
     * the landscape tip views.
     */
    private int lastPlayMode;
    private TextView tipText;
    private String planCourseId;
    /**
     * Real playing time in milliseconds; drives the trial-duration check, the 70 % family-plan
     * check and the 30-second pace sampling inside elapsedTicker.
     */
    private int realPlayTimeMillis;
    private RelativeLayout coverLayout;
    private ImageLoaderView coverImage;
    private TextView nicknameTextView;
    private int rank;
    private TextView nameTextView;
    //是否连接成功
    public boolean connected;
    private boolean isFollowPlay;
    private int calories;
    private int steps;
    private boolean fullScreen;
    /**
     * True while the pre-live countdown runs (set from updateLiveCountDown); score uploads and
     * ranking requests are skipped until the countdown view reports completion.
     */
    private boolean isCountingDown;
    private boolean hasLottery;
    /**
     * 视频播放view
     */
    private SpaxPlayerView playerView;
    private RankTipsView rankTipsView;
    private RelativeLayout avatarLayout;
    private double currentSpeed;
    private LivingRoomNameplateView nameplateView;
    private int cadence;
    private LivingRoomLightNameplateView lightNameplateView;
    private LivingRoomFinishedPlanCourseView finishedPlanView;
    private boolean isChatOpen;
    private LivingRoomFreeCardView freeCardView;
    private HotWordView hotWordView;
    private boolean isEnd;
    private LivingRoomBugFreeCardView bugFreeCardView;
    private VodQualityView qualityView;
    private boolean isRestored;
    private LivingRoomTrialCardView trialCardView;
    private LivingRoomErrorView errorView;
    private boolean isTrialEnd;
    private boolean isSessionActive;
    private LinearLayout inputLayout;
    private boolean finishOnError;
    private boolean isFollowGroup;
    private boolean guideTouched;
    /**
     * 弹幕输入框
     */
    private EditText inputEdit;
    /**
     * Merged per-class device record. It stays null until collectTreadmillData finds a connected
     * device that suits the course type, and every score and report path chooses its payload shape
     * by whether it is null.
     */
    private TreadmillDataInfo treadmillData;
    private boolean heartRateConnected;
    /**
     * 发送弹幕按钮
     */
    private TextView sendButton;
    /**
     * Most recent raw packet from the device, compared against treadmillData by the accumulators
     * in updateTreadmillData2.
     */
    private TreadmillDataInfo currentTreadmillData;
    private int retryType;
    private LivingRoomInfoDetailView infoDetailView;
    private DeviceStatusListener deviceStatusListener;
    private com.branenex.client.widget.ConfirmDialog2 dialog;
    private LivingRoomFullScreenSpeedView fullScreenSpeedView;
    private TreadmillDataListener treadmillDataListener;
    private com.branenex.client.widget.ConfirmDialog2 exitDialog;
    private LinearLayout bottomBar;
    /**
     * 蓝牙连接fragment
     */
    private BlueToothFragment blueToothFragment;
    private EditText commentEdit;
    private CountDownView countDownView;
    /**
     * 抽奖fragment
     */
    private LotteryFragment lotteryFragment;
    private boolean isBikeConnected;
    private LivingRoomNoConnectSuggestView noConnectSuggestView;
    /**
     * 蓝牙控制layout
     */
    private RelativeLayout blueToothLayout;
    private boolean isClingConnected;
    private LivingRoomSpeedView speedView;
    private LivingRoomInteractView interactView;
    /**
     * Moment initView ran; buildReportBean formats it as the report's start time.
     */
    private Date lastDate;
    private CatchExceptionApplication app;
    private ImageView backgroundImage;
    /**
     * 加载提示弹框
     */
    private PromptDialog loadingDialog;
    /**
     * Delay before the first statusTicker run; tickMillis is the delay before the first
     * elapsedTicker run (both copied in prepareData).
     */
    private final long startTimeMillis = 4000;
    private final long createTimeMillis = 400;
    private final long tickMillis = 500;
    //数据上报
    private HashMap<String, Integer> counters = new HashMap<>();
    private PlayGroundReportBean reportBean = new PlayGroundReportBean();
    private String liveType = "";
    /**
     * Last suggested speed index and speed from applySpeedSuggestion; both stay -1 until a
     * suggestion arrives and are sent with treadmill score uploads.
     */
    private int lastLevel = -1;
    private float lastSpeed = -1;
    private boolean isAutoPlay = true;
    /**
     * Read by handleDeviceState and isCourseStopped: when true a finished or cooling device shows
     * the stop state, otherwise the pause state.
     */
    private boolean isPlayable = true;
    private boolean isAutoStart = true;
    //防止重复进入时，多次弹出提示弹窗
    private boolean isPlaying = true;
    private Handler handler = new Handler();
    /**
     * One of connect_start, connect_pause or connect_stop; handleConnectAction branches on it, and
     * the auto-set helper reads it through getState.
     */
    private String connectState = "connect_start";
    /**
     * Elapsed seconds at which each whole kilometre was reached, appended by recordSpeedData.
     */
    private ArrayList<Integer> paceList = new ArrayList<>();
    private String lastAction = "";
    /**
     * Milliseconds between ranking requests and the alignment grid of statusTicker;
     * applyRoomConfig replaces it, and it must stay positive because statusTicker takes the uptime
     * modulo this value.
     */
    private int scoreInterval = 4000;
    private int refreshIntervalMillis = 1000;
    private final int refreshInterval = 1000;
    private String avatarUrl = "https://static.example";
    private boolean isMuted = false;
    /**
     * Makes the first non-final score upload send rankFlag false even when the rank tips are
     * visible; uploadScore clears it on that first upload.
     */
    private boolean isDeviceReady = true;
    private String lastSpeedText = "";
    private boolean isFirstRank = true;
    private boolean isFinishing = false;
    private boolean isPlayerReady = true;
    private String nicknameText = "";
    /**
     * Four accumulators for distance, calories, cadence and interrupts, each built with false;
     * refreshDataFilters later switches whether they take data depending on
     * SeldaNexActivity.shouldAccumulateLocally.
     */
    private SportAccumulator distanceAccumulator = new SportAccumulator(false, "distance ");
    private SportAccumulator calorieSpan = new SportAccumulator(false, " kcal ");
    private SportAccumulator cadenceAccumulator = new SportAccumulator(false, " cadenceCount ");
    private SportAccumulator interruptAccumulator = new SportAccumulator(false, " interruptCount ");
    private boolean isFirstLoad = true;
    private int retryCount = 0;
    //心率控制器
    private HeartRateController courseTracker = new HeartRateController("course", "course");
    private final CourseReporter courseReporter = new CourseReporter();
    private String courseType = "";
    private HeartRateHandler heartRateHandler = new HeartRateHandler(2);
    /**
     * Calories carried over from a restored snapshot; when the pre-live countdown ends the device
     * record's energy is set back to this value instead of 0.
     */
    private int baseEnergy = 0;
    /**
     * Makes reportCourseData report at most once per activity.
     */
    private boolean hasReported = false;
    /**
     * Set when the exit is started by code (finishIfActive, onBackClick); it routes
     * onBackPressedSupport straight to the result or finish page and stops saveCourseProgress from
     * saving a snapshot.
     */
    private boolean autoFinish = false;
    private Runnable hideCoverTask = new Runnable() {
        @Override
        public void run() {
            try {
                coverLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private boolean error = false;
    private boolean canPlay = true;
    // 对齐到 4 秒整点刷新距离
    Runnable distanceTicker = new Runnable() {
        @Override
        public void run() {
            // The handler null check keeps the loop alive only while the handler exists;
            // stopCourse removes all pending runs of this task.
            if (handler != null) {
                if (treadmillData != null) {
                    recordSpeedData(treadmillData.getDistance());
                }
                long uptimeMillis = SystemClock.uptimeMillis();
                // Lands on the next multiple of 4000 ms of uptime: at 10,300 ms the remainder is
                // 2,300, so the next run is at 10,300 + 1,700 = 12,000; an exact multiple
                // schedules a full 4 s later.
                long nextTime = uptimeMillis + (4000L - uptimeMillis % 4000L);
                handler.postAtTime(distanceTicker, nextTime);
            }
        }
    };
    /**
     * Runnable installed as initialTask; it uploads the score each whole second and updates
     * kilometre splits.
     */
    private Runnable scoreTicker = new Runnable() {
        @Override
        public void run() {
            // course is dereferenced here, so this runnable relies on the course having been
            // loaded before startTimers posts it.
            if (!isCountingDown) {
                uploadScore("live".equals(course.getType()));
            }
            if (treadmillData != null) {
                recordSpeedData(treadmillData.getDistance());
            }
            long uptimeMillis = SystemClock.uptimeMillis();
            // Same alignment on a 1000 ms grid: a run at 5,250 ms reschedules for 6,000 ms.
            long nextTime = uptimeMillis + (1000L - uptimeMillis % 1000L);
            handler.postAtTime(this, nextTime);
        }
    };
    private Runnable statusTicker = new Runnable() {
        @Override
        public void run() {
            // Only live courses outside the countdown ask for rankings; the flag passed tells the
            // presenter whether the collapsed rank tips are on screen.
            if (course != null && "live".equals(course.getType()) && !isCountingDown) {
                getPresent().sendScores(rankTipsView.getVisibility() == View.VISIBLE);
            }
            long uptimeMillis = SystemClock.uptimeMillis();
            // Aligns to the scoreInterval grid: with 4000 and uptime 9,000 the next run is at
            // 12,000.
            long nextTime = uptimeMillis + (scoreInterval - uptimeMillis % scoreInterval);
            handler.postAtTime(this, nextTime);
        }
    };
    // 每 500 毫秒累计播放时长并检查体验时长
    private Runnable elapsedTicker = new Runnable() {
        // Counts unpaused ticks since the runnable was created; halving it gives whole seconds for
        // the cash-back countdown.
        private int tickCount = 0;

        @Override
        public void run() {
            // Device data is merged even while paused, so figures coming from the equipment keep
            // flowing into treadmillData.
            collectTreadmillData(500L);
            if (!isPaused) {
                updateProgressUi();
                elapsedMillis += 500;
                realPlayTimeMillis += 500;
                playedMillis += 500;
                // The block below runs once per whole second; with playedMillis on a 500 grid
                // every second tick qualifies.
                if (playedMillis % 1000 == 0) {
                    progressBar.setProgress(playedMillis / 1000);
                    // Threshold of 70 % of the class length in seconds: a 30-minute class gives
                    // 1,260 s.
                    float finishThreshold = course.getMinute() * 60 * 0.7F;
                    // Integer division happens before the float conversion, so 2,750 ms becomes
                    // 2.0 s.
                    float playedSeconds = realPlayTimeMillis / 1000;
                    // Plan courses update the nameplate progress against the full length; other
                    // courses show today's family finish count once past the 70 % threshold.
                    if (planCourseId != null) {
                        Logger2.d("maxSecond:" + playedMillis + " mRealPlayTime:" + playedSeconds + " progress:"
                                + playedSeconds / playedMillis);
                        if (course != null) {
                            nameplateView.setProgress(playedSeconds, course.getMinute() * 60);
                        }
                    } else if (playedSeconds >= finishThreshold && videoData != null
                            && videoData.getIsInTodayFamilyBucket().intValue() > 0) {
                        finishedPlanView.showFinishCount(videoData.getTodayFinishCount(),
                                videoData.getTodayAllCount(), LivingRoomActivity.this);
                    }
                    if (videoData != null) {
                        // Trial limit: fires when a trial duration is set, the real play time has
                        // reached it, the trial card is on screen and the error view is not;
                        // playback pauses unless the new-user plan page is to be shown.
                        if (videoData.getTrialDuration() > 0
                                && playedSeconds >= videoData.getTrialDuration()
                                && trialCardView.isShown() && !errorView.isShown()) {
                            trackCourseEvent("reached_trial_limit");
                            if (!videoData.isShowNewUserPlanPage()) {
                                pausePlayback();
                            }
                            onTrialLimitReached();
                        }
                        // Refreshes the remaining trial time shown on the card each second;
                        // updateTrialTime returns early while the card is hidden.
                        updateTrialTime((int) playedSeconds);
                    }
                } else {
                    // Snaps an off-grid value down to a multiple of 500, so 1,700 becomes 1,500.
                    playedMillis = playedMillis - playedMillis % 500;
                }
                // Samples pace every 30 s of real play: most course types store the display speed
                // times 10 (8.5 becomes 85), while types 1000006, 1000002 and 1000005 store the
                // device's oval speed when a device record exists.
                if (realPlayTimeMillis / 1000 % 30 == 0 && realPlayTimeMillis % 1000 == 0) {
                    if (course.getCourseTypeId() != 1000006
                            && course.getCourseTypeId() != 1000002
                            && course.getCourseTypeId() != 1000005) {
                        reportBean.addPaceData((int) (speed * 10.0F));
                    } else if (treadmillData != null) {
                        reportBean.addPaceData(treadmillData.getOvalSpeed());
                    }
                }
                tickCount++;
                // tickCount / 2 gives seconds because each tick is 500 ms.
                progressView.updateCountDown(tickCount / 2);
            }
            // Reschedules even while paused; only removeCallbacks in startTimers or the
            // removeCallbacksAndMessages calls in stopCourse and releaseResources stop it.
            handler.postDelayed(this, 500L);
        }
    };
    private int climbCount = 0;
    private boolean isPauseRequested = false;
    private Runnable refreshPlayerTask = new Runnable() {
        @Override
        public void run() {
            playerView.resumePlayer();
        }
    };
    /**
     * Wake lock held for the session; acquireWakeLock creates it at most once and releaseWakeLock
     * nulls it so a later call can acquire again.
     */
    PowerManager.WakeLock wakeLock = null;
    /**
     * Posted by updateStateView on connect_start: shows the one-time sync toast when connected,
     * then refreshes the auto-set panel and the speed text.
     */
    public Runnable checkBluetoothTask = new Runnable() {
        @Override
        public void run() {
            if (SpaxBleManager.getInstance().getConnectionState() == 2) {
                showDeviceStartedToast();
            }
            autoSetHelper.refreshShowType();
            showSpeed();
        }
    };
    /**
     * Status listener: 304 carries a Float ratio, 312 a sleep warning and 303 an Integer speed in
     * tenths (85 becomes 8.5); all other codes go to handleDeviceState, but only while the
     * activity is alive.
     */
    private ModelListener deviceListener = new ModelListener() {
        @Override
        public void onData(StatusCode state) {
            if (state.getCode() == 304) {
                setCurrentRatio((Float) state.getExtra());
            } else if(state.getCode() == 312){
                showBluetoothSleepDialog();
            } else if (state.getCode() == 303) {
                setSpeed2(((Integer) state.getExtra()).intValue() / 10.0f);
            } else {
                if (getActivity3() == null || getActivity3().isDestroyed()) {
                    return;
                }

                handleDeviceState(state);
            }
        }
    };
    private boolean isExiting = false;
    /**
     * Intent extra keys; start() writes the same literal strings, so they must stay equal.
     */
    public final static String COURSE_ID = "course_id";
    /**
     * Values of connectState and of the state strings passed to updateConnectState and
     * updateStateView.
     */
    private final static String PAUSE = "connect_pause";
    private final static String START = "connect_start";
    private final static String STOP = "connect_stop";
    public final static String SOURCE = "source";
    public static boolean isOpen = false;
    private boolean isInputVisible;
    private String source;
    private TextView infoTextView;
    private boolean isPaused2;
    private int distanceCounter;
    private int maxHeartRate;
    private boolean exitingLive;
    private boolean isConnecting;
    /**
     * 投屏区域
     */
    private RelativeLayout clingLayout;
    private ConfirmDialog bluetoothSleepDialog;
    private String role;
    // Device mode values used by live-room hardware handling.
    private static final int DEVICE_STATE_WARM_START = 306;
    private static final int DEVICE_STATE_PAUSED = 3;
    private static final int DEVICE_STATE_FINISHED = 8;
    private static final int DEVICE_STATE_COOLDOWN = 65;
    // Safety-switch state codes.
    private static final int SAFETY_SWITCH_FREE_FALL = 1000;
    private static final int SAFETY_SWITCH_ON = 307;
    private static final String KEY_SOURCE = "source";
    /**
     * saveCourseProgress stores no snapshot for classes shorter than this many seconds of play.
     */
    private static final int MAX_INTERRUPT_SECOND = 180;
    private String nameplateText;
    private String courseUrl;
    /**
     * Playback position restored from a snapshot; handleFreeCard and handleUseFreeCard pass it to
     * the player as the sync duration after a card unlocks the class.
     */
    private int playOffsetMs;
    private DeviceStatusListener bluetoothCallback;
    private boolean finishRequested;
    private int resumeTimeMs;
    private boolean ignoreNetworkTip;
    //课程
    private CourseLive                mCourseData;
    private RelativeLayout rankLayout;
    private PlayGroundReportBean      mReportBean;
    //蓝牙连接状态
    private String                    mState;
    private boolean                   isLeaving;
    /**
     * Keeps the peak figures from each device packet (updateMaxStats); openRecordDetail passes
     * them to the result page.
     */
    private final ExtSportTracker analyticsHelper = new ExtSportTracker();
    private TreadmillDataListener bluetoothListener;
    private ReceiverPresenter dataListener;
    private boolean isInterrupted;
    /**
     * Runnables and start delays filled in by prepareData and consumed by startTimers.
     */
    Runnable startupTask;
    private Runnable initialTask;
    private int statusTickerDelay;
    private int elapsedTickerDelay;
    private boolean isFinished;
    private MyBroadcastReceiver localReceiver;
    /**
     * Told whether a session is running: startSessionRecord sets it, and releasePlayerState and
     * enterPlaybackMode clear it.
     */
    private LivingRoomStateHelper stateHelper = new LivingRoomStateHelper();
    private boolean isAlertShowing;
    private boolean isCling;
    private String scoreTipFlag;
    private HashMap<String, Integer> countMap;
    /**
     * Session id from the room configuration, included in every score upload.
     */
    private String sid;
    private int uploadInterval;
    private boolean deviceDisconnected;
    private final ExtSportTracker sportTracker = new ExtSportTracker();
    private int sampleCount;
    private boolean isScoreRank;
    private boolean isLandscape;
    private boolean rankSuppressed;
    private boolean statusFlag;
    private boolean pendingState;
    private boolean exitingLiveDone;
    private HeartRateController heartRateController;

    /**
     * Handles the confirm button of the end-workout dialog; exitType is the warning that was
     * shown.
     */
    @SensorsDataInstrumented
    private void onExitDialogClick(AlertDialog dialog, int exitType, View view) {
        dialog.dismiss();
        // Types 0 (short distance) and 3 (short time) go to the feedback prompt; 1 and 2 submit
        // the class when at least 70 % was played (1,260 s of a 30-minute class) and otherwise
        // prompt; any other type opens the finish page.
        if (exitType != 0) {
            if (exitType == 1 || exitType == 2) {
                if (getElapsedSeconds() >= course.getMinute() * 60 * 0.7F) {
                    onCourseCompleted();
                } else {
                    checkFeedbackPrompt();
                }
            } else if (exitType != 3) {
                openCourseFinish();
            } else {
                checkFeedbackPrompt();
            }
        } else {
            checkFeedbackPrompt();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Stores the NFC unlock code under the current device's MAC, but only for a connected model
     * 0x21, so that unlockNfcThenRun can send it again before later device commands; otherwise it
     * shows the failure toast.
     */
    private void onFollowUnlock(String bleCode) {
            SpaxBleManager manager = SpaxBleManager.getInstance();
            if (manager.getCurrentDevice() != null &&
                    manager.getCurrentDevice().getDeviceModel() == 0x21 &&
                    manager.getCurrentDevice().getConnectState() == 2) {
                String deviceKey = manager.getCurrentDevice().getMacAddress2();
                // Without a MAC there is no key to store under, so nothing is saved and no toast
                // appears.
                if (TextUtils.isEmpty(deviceKey)) {
                    return;
                }
                PrefsUtils.put(this, deviceKey, bleCode);
                manager.getCurrentDevice().scanNfcUnlock(bleCode);
                ToastUtils.showCustomToast(context, new ToastBean("follow_toast",R.drawable.ic_follow_unlock_success,"","解锁成功"));
            } else {
                ToastUtils.showCustomToast(context, new ToastBean("follow_toast",R.drawable.ic_follow_unlock_failed,"",getString(R.string.follow_unlock_failed)));
            }
    }

    @SensorsDataInstrumented
    private static void onDialogCancelClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Puts the error view into its loading state and hides the cash-back panel while the course is
     * fetched again.
     */
    private void resetProgressView() {
        errorView.showLoading();
        progressView.setPanelVisible(false);
    }

    private void stopPlayer() {
        if (playerView != null) {
            playerView.stopPlayer();
        }
    }
    /**
     * Asks the presenter for rankings, telling it whether the collapsed rank tips are visible.
     */
    private void updateLiveStatus() {
        boolean showRankHint = rankTipsView.getVisibility() == View.VISIBLE;
        getPresent().sendScores(showRankHint);
    }

    /**
     * Removes the Bluetooth fragment with a slide-out when it is shown, then hides its container;
     * the transaction is committed even when nothing was removed.
     */
    private void hideBlueToothFragment() {
        if (getActivity3() != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            BlueToothFragment fragment = (BlueToothFragment) getSupportFragmentManager().findFragmentByTag("BlueToothFragment");
            if (fragment != null && !fragment.isHidden()) {
                transaction.setCustomAnimations(R.anim.fragment_bottom_out, R.anim.fragment_bottom_hide);
                transaction.remove(fragment);
            }
            // commitNowAllowingStateLoss lets this run after onSaveInstanceState without throwing.
            transaction.commitNowAllowingStateLoss();
            blueToothLayout.setVisibility(View.GONE);
        }
    }

    /**
     * One-off refresh of device figures, splits and score outside the tickers; collecting with 0
     * ms adds no locally estimated distance.
     */
    private void refreshSpeedViews() {
        collectTreadmillData(0L);
        if (treadmillData != null) {
            // 记录数据
            recordSpeedData(treadmillData.getDistance());
        }

        if (!isCountingDown) {
            boolean isLive = "live".equals(course.getType());
            uploadScore(isLive);
        }

        Course currentCourse = course;
        if (currentCourse != null && "live".equals(currentCourse.getType())) {
            if (isCountingDown) {
                // 不处理
                return;
            }
           // Posted on a new Handler rather than the shared one, so stopCourse's
           // removeCallbacksAndMessages on handler does not cancel this delayed ranking request.
           new Handler().postDelayed(()->{
                updateLiveStatus();
            }, 1000);
        }
    }

    /**
     * Builds the use-trial-card dialog once and reuses it; "use" asks the presenter to apply the
     * card, "not now" dismisses and runs the normal back handling.
     */
    private void showTrialDialog() {
        if (dialog == null) {
            dialog = new com.branenex.client.widget.ConfirmDialog2(this);
            dialog.setTitleVisible(true);
            dialog.setTitleText("是否使用体验卡");
            dialog.setMessage("本节课为付费课程，使用体验卡后即可观看完整课程。");
            dialog.setYesText("立即使用");
            dialog.setCancelText("暂不使用");
            dialog.setListener(new com.branenex.client.widget.ConfirmDialog2.ConfirmListener() {
                @Override
                public void onYesClick() {
                    onCourseResume();
                }

                @Override
                public void onCancelClick() {
                    dialog.dismiss();
                    onBackPressedSupport();
                }
            });
            dialog.show();
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Same lazy build for the card-failed dialog: retry repeats the card request, cancel leaves
     * through the back handling.
     */
    private void showTrialFailedDialog() {
        if (exitDialog == null) {
            exitDialog = new com.branenex.client.widget.ConfirmDialog2(this);
            exitDialog.setTitleVisible(true);
            exitDialog.setTitleText("体验卡使用失败");
            exitDialog.setMessage("服务器开小差了，重试一下吧");
            exitDialog.setYesText("重试");
            exitDialog.setCancelText("退出播放");
            exitDialog.setListener(new com.branenex.client.widget.ConfirmDialog2.ConfirmListener() {
                @Override
                public void onYesClick() {
                    onCourseResume();
                }

                @Override
                public void onCancelClick() {
                    exitDialog.dismiss();
                    onBackPressedSupport();
                }
            });
            exitDialog.show();
        } else if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * 唤醒锁
     */
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        // Creates and acquires one wake lock for the session; a second call while it is held does
        // nothing, and failures are only logged.
        try {
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.PARTIAL_WAKE_LOCK, "PostLocationService");
                if (wakeLock != null) {
                    wakeLock.acquire();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the given card text on the free-card view and hides the trial card.
     */
    private void hideTrialCardWithText(String text) {
        freeCardView.showMessage(text);
        trialCardView.setVisibility(View.GONE);
    }

    /**
     * Starts wired-line tracking; its callback keeps currentSpeed and cadence up to date through
     * setHeartRateStatus, and a failure zeroes both so stale values are not reported.
     */
    private void registerDeviceListener() {
        try {
            SpaxBleManager.getInstance().startQbSportTracking(this, (value, status, level) -> setHeartRateStatus(value, status, level));
            connected = true;
        } catch (Exception e) {
            e.printStackTrace();
            this.cadence = 0;
            this.currentSpeed = 0;
        }
    }

    /**
     * Shows the free-card title state and hides the trial card.
     */
    private void hideTrialCard() {
        freeCardView.showTitle();
        trialCardView.setVisibility(View.GONE);
    }

    /**
     * Shows the trial card with the remaining time computed from elapsed seconds and the trial
     * duration; videoData must be loaded.
     */
    private void showTrialCard() {
        freeCardView.showDefaultBackground();
        trialCardView.setRemainingTime(getElapsedSeconds(), videoData.getTrialDuration());
        trialCardView.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the screen into its loading state and asks the presenter for the course again; used
     * after payment, retry and the restore prompt.
     */
    public void reloadCourse() {
        resetProgressView();
        getPresent().fetchCourseLive(courseId);
    }

    /**
     * Start/pause toggle for the connected equipment, chosen by connectState; it reads the current
     * device's scan type without a null check, so a current device must exist.
     */
    private void handleConnectAction() {

        switch (connectState) {
            case PAUSE:
            case STOP:
                // With live Bluetooth control enabled in the config: a device whose scan type
                // carries flag 1 is prepared directly, a stopped other device gets the loading
                // dialog instead, and a paused one is prepared.
                if (ApiManager.getInstance() != null && ApiManager.getInstance().getConfig() != null && ApiManager.getInstance().getConfig().getLive().isBt_enable()) {
                    if (FlagUtils.hasFlag(SpaxBleManager.getInstance().getCurrentDevice().getScanType(), 1)) {
                        SpaxBleManager.getInstance().prepare(null);
                    } else if (connectState.equals(STOP)) {
                        showLoadingDialog();
                    } else {
                        SpaxBleManager.getInstance().prepare(null);
                    }
                } else {
                    SpaxBleManager.getInstance().prepare(null);
                }
                // The start click is tracked for flag-1 devices, marking only the first click of
                // the activity as the first one.
                if (FlagUtils.hasFlag(SpaxBleManager.getInstance().getCurrentDevice().getScanType(), 1)) {
                    SensorsTracker.getInstance().trackCourseStartTreadmillClick(isFirstLoad);
                    if (isFirstLoad) {
                        isFirstLoad = false;
                    }
                }
                reportPlayerClick("点击继续");
                break;
            // In the running state the device is told to resume and the click is reported as a
            // pause.
            case START:
                SpaxBleManager.getInstance().resumeDevice();
                reportPlayerClick("点击暂停");
                break;
            default:
                break;
        }
    }

    /**
     * Prepares the device when it is not yet connectable and the course type is anything other
     * than 1000000 or 1000008; the explicit 1000016 and 1000015 checks are already covered by that
     * rule.
     */
    private void ensureDeviceConnected() {
        if ((course.getCourseTypeId() == 1000016 || course.getCourseTypeId() == 1000015 || (course.getCourseTypeId() != 1000000 && course.getCourseTypeId() != 1000008)) && !SpaxBleManager.getInstance().isConnectable()) {
            SpaxBleManager.getInstance().prepare(null);
        }
    }

    /**
     * Adds the rank panel and the screen-cast panel under fixed tags; both call back into this
     * activity through the listeners set here.
     */
    private void initFragments() {
        rankFragment = LivingRoomRankParentFragment.newInstance();
        rankFragment.setClickListener(this);
        rankFragment.setRefreshListener(this);
        dlnaFragment = new DLNAFragment();
        dlnaFragment.setDlnaListener(this);
        FragmentUtils.addFragment(getSupportFragmentManager(), rankFragment, R.id.right_layout, "LivingRoomRankFragment");
        FragmentUtils.addFragment(getSupportFragmentManager(), dlnaFragment, R.id.top_layout, "TvFragment");
    }

    /**
     * Wires every click and view callback; initView must have run first because all these views
     * are dereferenced here.
     */
    private void initListeners() {
        findViewById(R.id.iv_stop).setOnClickListener(LivingRoomActivity::onStopTrainingClick);
        findViewById(R.id.iv_bluetooth).setOnClickListener(LivingRoomActivity::onResetDeviceClick);
        findViewById(R.id.rl_heart).setOnClickListener(this::onHeartRateClick);
        findViewById(R.id.iv_conmmand).setOnClickListener(this::onSwitchClick);
        findViewById(R.id.iv_pause).setOnClickListener(this::onPauseClick);
        findViewById(R.id.iv_tiyan).setOnClickListener(this::onFreeCardClick);
        freeCardView.setOnFreeCardViewListener(this::onFreeCardDismissed);
        // Both buttons of the buy-card view open the payment page, one for the experience card and
        // one for membership, and report which button was used.
        bugFreeCardView.setOnBuyFreeCardViewListener(new LivingRoomBugFreeCardView.OnBuyFreeCardListener() {
            @Override
            public void onConfirm() {
                isAutoPlay = true;
                PayActivity.start(getActivity3(), "我的体验卡", true);
                reportPaymentButtonClick("购买体验卡", "播放器引导购买弹窗", "");
            }

            @Override
            public void onCancel() {
                isAutoPlay = true;
                PayActivity.start(getActivity3(), "播放器");
                reportPaymentButtonClick("开通会员", "播放器引导购买弹窗", "");
            }
        });

        // Hides the rank change text when its slide-out animation ends, so it does not stay
        // visible after animating away.
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rankChangeText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        clingLayout.setOnClickListener(this::onClingLayoutClick);

        rootLayout.setOnClickListener(this::onQualityBackgroundClick);

        // Applying a quality switches the player's stream and closes the panel.
        qualityView.setCallback(new VodQualityView.QualityListener() {
            @Override
            public void onQualitySelected(VideoQuality quality) {
                playerView.setVideoQuality(quality);
                setQualityPanelVisible(false);
            }
        });

        playerView.setSpaxPlayerListener(this);
        hotWordView.setOnItemMultiClickListener(this);

        blueToothLayout.setOnClickListener(this::onRetryClick);

        rankTipsView.setOnClickListener(this::onRankClick);
        sendButton.setOnClickListener(this::onSendCommentClick);
        // When the keyboard changes position the input bar hides and focus returns to the player;
        // it comes back only while isInputVisible is set.
        KeyboardObserver observer = new KeyboardObserver(this);
        observer.setListener(new PositionListener() {
            @Override
            public void onPositionChanged(int keyboardHeight) {
                if (playerView != null) {
                    playerView.requestFocus();
                }
                inputLayout.setVisibility(View.GONE);

            }

            @Override
            public void onPositionSelected(int keyboardHeight) {
                if (isInputVisible) {
                    inputLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the danmaku text at 15 characters: 20 characters are cut to 15, and the
                // setText re-enters this watcher, which then passes because the length is 15.
                if (s.toString().trim().length() > 0) {
                    if (s.toString().length() > 15) {
                        inputEdit.setText(s.toString().substring(0, 15));
                        inputEdit.setSelection(inputEdit.getText().toString().length());
                        Toast.makeText(context, "最多输入15字", Toast.LENGTH_SHORT).show();
                    }
                    // The send button background reflects whether there is non-blank text to send.
                    sendButton.setBackgroundResource(R.drawable.bg_dcdcdc_24r);
                } else {
                    sendButton.setBackgroundResource(R.drawable.bg_dcdcdc);
                }
            }
        });
        // Error view actions: close leaves, confirm and payment open or report payment, and
        // refresh reloads the course.
        errorView.setLiveErrorViewListener(new LivingRoomErrorView.LiveErrorViewListener() {
            @Override
            public void onClose() {
                onBackPressedSupport();
            }

            @Override
            public void onConfirm() {
                isAutoPlay = true;
                PayActivity.start(getActivity3(), "我的体验卡", true);
                reportPaymentButtonClick("购买体验卡", "订购引导页", "");
            }

            @Override
            public void onPayment(String type) {
                reportPaymentButtonClick("开通会员", "订购引导页", type);
            }

            @Override
            public void onRefresh() {
                reloadCourse();
                reportPlayerClick("点击刷新");
            }

        });
        backgroundImage.setOnClickListener(this::onRefreshRankClick);
        // Speed panel taps are ignored while the manager's state value is 1; otherwise they open
        // the full-screen speed view for the course's device type.
        speedView.setOnSpeedViewListener(new LivingRoomSpeedView.SpeedViewListener() {
            @Override
            public void onAutoAdjustToggled(boolean isChecked) {
                if (SpaxBleManager.getInstance().getStateValue() == 1) {
                    return;
                }
                reportPlayerClick("点击速度调节");
                fullScreenSpeedView.showForMode(isChecked, BluetoothUtils.toCapabilityBit(course.getCourseTypeId()));
            }

            @Override
            public void onSuggestSpeedApplied(float speed) {
                if (SpaxBleManager.getInstance().getStateValue() == 1) {
                    return;
                }
                reportPlayerClick("点击建议速度");
                fullScreenSpeedView.setSpeed((int) speed);
            }
        });
        // Speed commands from the full-screen view pass through unlockNfcThenRun so the device is
        // unlocked first.
        fullScreenSpeedView.setOnClickSendTask(this::unlockNfcThenRun);
        countDownView.setTimeFormat(getString(R.string.class_start));
        // When the pre-live countdown ends the class clock starts from zero: score uploads resume,
        // counters reset 400 ms later, and the device record keeps only the restored base energy.
        countDownView.setOnTimeCompleteListener(new CountDownView.TimeCompleteAdapter() {
            private void resetOnComplete() {
                resetCounters();
            }


            @Override
            public void onComplete() {
                isCountingDown = false;
                handler.postDelayed(this::resetOnComplete, 400);
                bottomBar.setVisibility(View.GONE);

                if (treadmillData != null) {
                    treadmillData.setDuration(0);
                    distanceCounter = 0;
                    treadmillData.setEnergy(baseEnergy);
                    treadmillData.setDistance(0f);
                    treadmillData.setCadenceCount(0);
                }
            }
        });
        interactView.setOnInteractSelectListener(this::reportActionEvent);
        infoDetailView.setOnDesListener(this);
    }

    /**
     * Reads the course id and source from the intent and sets a first estimate of the maximum
     * heart rate, 208 − 0.7 × age (age 30 gives 187), which applyRoomConfig later replaces.
     */
    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getStringExtra(COURSE_ID) != null) {
            courseId = getIntent().getStringExtra(COURSE_ID);
        }

        if (getIntent() != null && getIntent().getStringExtra(SOURCE) != null) {
            source = getIntent().getStringExtra(SOURCE);
        }

        if (ApiManager.getInstance().getUserProfile() != null) {
            userProfile = ApiManager.getInstance().getUserProfile();
            maxHeartRate = (int) (208.0 - (0.7 * userProfile.getAge()));
        }

        isOpen = false;
    }

    /**
     * Sends the class-finished analytics event once per activity; completed and force are the 70 %
     * and 200 m flags, and the two times are seconds from class start and to leaving.
     */
    private void reportCourseData(boolean completed, boolean force, int timeFromStart, int timeFromEnd) {
        if (!hasReported) {
            HashMap<String, Object> map = new HashMap<>(8);
            map.put("is_connected_treadmill", connected);
            map.put("is_connected_bike_line", isBikeConnected);
            map.put("is_completed_view", completed);
            map.put("is_above_20m", force);
            map.put("is_above_2min", getElapsedSeconds() > 120);
            map.put("view_player_time", timeFromStart);
            map.put("leave_time", timeFromEnd);
            map.put("is_connect_heart", heartRateConnected);
            map.put("is_connect_cling", isClingConnected);
            map.put("is_connected_device", BluetoothUtils.toCapabilityBit(course.getCourseTypeId()));
            // The lottery mode label is added only for lottery classes whose lottery info is
            // loaded; videoData is read here without a null check.
            if (course.getIsCurrLottery() == 1) {
                if (getPresent().lotteryInfo != null) {
                    if (videoData.getStatus() == 10) {
                        map.put("class_mode", "试看");
                    } else {
                        map.put("class_mode", "抽奖");
                    }
                }
            }
            if (videoData != null) {
                map.put("is_first_course", videoData.getIsFirst() == 1);
                map.put("use_experience_card", videoData.isPerCard());
                if (videoData.isPerCard()) {
                    map.put("experience_card_time_out", DateUtils.format(videoData.getCardExpire(), "yyyy.MM.dd"));
                    map.put("experience_card_source", videoData.getCardSource());
                }
                if (!TextUtils.isEmpty(videoData.getNewVipType())) {
                    map.put("new_vip_type", SensorsTracker.toMemberTypeLabel(videoData.getNewVipType()));
                } else {
                    map.put("new_vip_type", SensorsTracker.toMemberTypeLabel(videoData.getVipType()));
                }
            }
            // Completion rate is elapsed seconds over the class length: 900 s of a 30-minute class
            // gives 0.5.
            map.put("completion_rate", getElapsedSeconds() / (TimeUnit.MINUTES.toSeconds(course.getMinute()) * 1f));
            SensorsTracker.getInstance().trackCourseFinished(course, treadmillData, map);
            hasReported = true;
        }
    }

    /**
     * Wired-line tick: each call stands for 4 s, adding the distance covered at currentSpeed and
     * deriving calories from the accumulated duration.
     */
    private void updateTreadmillData() {
        if (treadmillData == null) {
            treadmillData = new TreadmillDataInfo();
        }
        distanceCounter++;
        // Speed is stored in tenths: 8.5 km/h becomes 85.
        treadmillData.setOvalSpeed((int) (currentSpeed * 10));
        // one tick is 4 seconds
        treadmillData.setDuration(distanceCounter * 4000 / 1000);
        treadmillData.setSupportCadence(true);
        treadmillData.setCadence(cadence);
        float distance = treadmillData.getDistance();
        // metres covered during one 4-second tick at the current km/h speed
        float speed = (float) (((int) (currentSpeed * 10) * 4L / 10f) * .27777 + distance);
        treadmillData.setDistance(speed);
        treadmillData.setSupportCalories(true);
        treadmillData.setEnergy(calculateCalorie(treadmillData.getDuration(), course.getEmt()));
        infoDetailView.updateData(course.getCourseTypeId(), treadmillData);
    }

    /**
     * Looks up a cached unfinished session stored under userId_courseId; with no usable record the
     * presenter's onComplete reloads the course normally.
     */
    private void checkRestorePlay() {
        if (getPresent() != null) {
            String currPlayId = ApiManager.getInstance().getUserId() + "_" + courseId;
            getPresent().observeCache(currPlayId, new RecordReporter.ReportCallback() {
                @Override
                public void onComplete() {
                    reloadCourse();
                }

                @Override
                public void onResult(@NonNull AppEntity appEntity) {
                    CourseInterruptBean interruptBean = JsonUtil.getInstance().fromJson(appEntity.getDataString(), CourseInterruptBean.class);
                    // Sessions under 120 s without device data are deleted.
                    if (interruptBean.getPlayerTime() < 120L && interruptBean.getTreadmillDataInfo() == null) {
                        getPresent().cacheRecord(appEntity, this);
                        Logger2.info("LivingRoomActivity", "非器械课程，没满两分钟删除" + JsonUtil.getInstance().toJson(appEntity));
                    } else if ((interruptBean.totalCourseDuration <= 0 || interruptBean.getPlayerTime() + 5L < interruptBean.getTotalCourseDuration())
                            && interruptBean.getPlayerTime() + 5L < TimeUnit.MINUTES.toSeconds(interruptBean.getCourseMinutes())) {
                        // Among unfinished sessions, equipment sessions under 200 m and live
                        // sessions past their end time are deleted; the rest get the restore
                        // prompt.
                        if (interruptBean.getTreadmillDataInfo() != null && interruptBean.treadmillDataInfo.getDistance() < 200) {
                            getPresent().cacheRecord(appEntity, this);
                            Logger2.info("LivingRoomActivity", "器械课程小于200m删除数据 " + JsonUtil.getInstance().toJson(appEntity));
                        } else if (interruptBean.getType() && (new Date().getTime() - interruptBean.getCourseEndTime()) > 0) {
                            getPresent().cacheRecord(appEntity, this);
                            Logger2.info("LivingRoomActivity", "直播课程已过直播结束时间删除 " + JsonUtil.getInstance().toJson(appEntity));
                        } else {
                            if (getActivity3() != null) {
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                                RestorePlayFragment fragment = RestorePlayFragment.Companion.newInstance(interruptBean.getPlayerTime(), interruptBean.getCourseMinutes());
                                fragment.setCallback(new ConfirmDialog2.ConfirmListener() {
                                    // Declining starts the class from the beginning; accepting
                                    // stores the snapshot so onVideoInfoLoaded applies it once the
                                    // course loads.
                                    @Override
                                    public void onCancelClick() {
                                        SensorsTracker.getInstance().trackReturnReminderClick(false);
                                        reloadCourse();
                                        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                                    }

                                    @Override
                                    public void onYesClick() {
                                        SensorsTracker.getInstance().trackReturnReminderClick(true);
                                        courseInterruptBean = interruptBean;
                                        courseInterruptBean.setActivityId(appEntity.getActivityId());
                                        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                                        reloadCourse();
                                    }
                                });
                                FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.top_layout2, "RestorePlayFragment");
                                transaction.commitNowAllowingStateLoss();
                            }
                        }
                    } else {
                        // Sessions played to the end are deleted.
                        getPresent().cacheRecord(appEntity, this);
                        Logger2.info("LivingRoomActivity", "课程播放完成删除数据 " + JsonUtil.getInstance().toJson(appEntity));
                    }
                }
            });
        }
    }

    /**
     * Updates the remaining-time text only while the trial card is visible.
     */
    private void updateTrialTime(int timePassed) {
        if (videoData != null) {
            if (!trialCardView.isShown()) return;
            trialCardView.setRemainingTime(timePassed, videoData.getTrialDuration());
        }
    }

    /**
     * Warns that the device's Bluetooth is about to sleep; course type 1000005 gets no warning,
     * and one dialog is reused without stacking.
     */
    private void showBluetoothSleepDialog() {
        if (course.getCourseTypeId() == 1000005) {
            return;
        }
        try {
            if (bluetoothSleepDialog == null) {
                bluetoothSleepDialog = new ConfirmDialog(this);
            }
            if (!bluetoothSleepDialog.isShowing()) {
                bluetoothSleepDialog.show();
                bluetoothSleepDialog.setMessage("蓝牙组件即将休眠");
                bluetoothSleepDialog.setTitle("请尝试踩动踏板或点触屏幕以保持蓝牙开启，蓝牙进入休眠后将无法继续同步设备数据");
                bluetoothSleepDialog.setConfirmText("知道了");
                bluetoothSleepDialog.setOnYesClickListener(bluetoothSleepDialog::dismiss);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the video and hides the danmaku input; updateLiveFlag recomputes isPaused, which for
     * a recorded class stops the class clock.
     */
    private void pausePlayback() {
        isPaused2 = true;
        isInputVisible = false;
        updateLiveFlag();

        if (null != playerView) {
            playerView.pausePlayer();
        }
    }

    /**
     * The argument is a distance in metres reduced to whole kilometres (999 gives 0, 1,000 gives
     * 1); the field calories holds that count here. Each new kilometre appends its elapsed second
     * and recomputes the 1, 3, 5, 10, 21 and 41 km splits.
     */
    private void recordSpeedData(float speed) {
        int newCalories = (int) (speed / 1000f);
        if (newCalories != calories) {
            this.calories = newCalories;
            reportBean.addSpeedData(getElapsedSeconds());
            paceList.add(getElapsedSeconds());
            getPresent().recordIntervalValue(counters, paceList, calories, "1");
            getPresent().recordIntervalValue(counters, paceList, calories, "3");
            getPresent().recordIntervalValue(counters, paceList, calories, "5");
            getPresent().recordIntervalValue(counters, paceList, calories, "10");
            getPresent().recordIntervalValue(counters, paceList, calories, "21");
            getPresent().recordIntervalValue(counters, paceList, calories, "41");
        }
    }

    /**
     * With Bluetooth on, a connected device matching the course shows the safety dialog when it
     * sits in warm-start or paused mode on a capability-1 course, and then marks the class as
     * connected.
     */
    private void checkBluetoothState() {
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            if (SpaxBleManager.getInstance().getCurrentDevice() != null) {
                if (BluetoothUtils.hasCapability(SpaxBleManager.getInstance().getCurrentDevice(), BluetoothUtils.toCapabilityBit(course.getCourseTypeId()))) {
                    if (SpaxBleManager.getInstance().getCurrentDevice().getMode() == DEVICE_STATE_WARM_START
                            || SpaxBleManager.getInstance().getCurrentDevice().getMode() == DEVICE_STATE_PAUSED) {
                        if (!isDestroyed() && safetyDialog != null && BluetoothUtils.toCapabilityBit(course.getCourseTypeId()) == 1) {
                            Logger2.info("LivingRoomActivity", "mSafeOutDlg show");
                            safetyDialog.show();
                        }
                    }
                }
            }

            // Connection state 2 is the connected state used throughout this class; a matching
            // device also clears the player's connect hint and saves that a connection happened,
            // so showDeviceHint stops prompting.
            if (SpaxBleManager.getInstance().getConnectionState() == 2) {
                if (BluetoothUtils.hasCapability(SpaxBleManager.getInstance().getCurrentDevice(), BluetoothUtils.toCapabilityBit(course.getCourseTypeId()))) {
                    getPresent().refreshConnectState();
                    connected = true;
                    playerView.setNeedShowDeviceHint(false);
                    ensureDeviceConnected();

                    PrefsUtils.put(MyApplication.getAppContext(),
                            "hint_to_connect", true);
                }
            }
        }
    }

    /**
     * Releases the session wake lock and clears the reference so acquireWakeLock can create a new
     * one.
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * The nameplate is shown only when nameplate text exists, whatever isShow asks.
     */
    private void setNameplateVisible(boolean isShow) {
        Logger2.d("changeNameplageViewState " + "isShow:" + isShow + " nameplateStr:" + nameplateText);
        if (nameplateText != null) {
            nameplateView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            nameplateView.setVisibility(View.GONE);
        }
    }

    /**
     * Resumes from a snapshot: rewinds 5 s (600 s becomes 595 s, seeking to 595,000 ms), restores
     * the 4-second tick counter (148 ticks) and swaps in the saved report, heart-rate track and
     * device record.
     */
    private void applyInterruptState(CourseInterruptBean interruptBean) {
        if (playerView != null && course != null) {
            long saveTime = interruptBean.getPlayerTime();
            // Snapshots of 5 s or less are resumed from their own time without the rewind.
            if (saveTime > 5) {
                saveTime = saveTime - 5;
            }
            resumeTimeMs = (int) (saveTime * 1000);
            playOffsetMs = resumeTimeMs;
            elapsedMillis = resumeTimeMs;

            playerView.seekTo(playOffsetMs);

            distanceCounter = (int) (saveTime / 4);

            reportBean = interruptBean.getReportBean();
            reportBean.setActivityId(interruptBean.getActivityId());
            heartRateHandler.addTrackDatas(reportBean.getHeartRateData());
            treadmillData = interruptBean.getTreadmillDataInfo();
            // Base energy comes from the saved report so the countdown reset and later sums start
            // from the restored calories.
            baseEnergy = interruptBean.getReportBean().getCalorie();

            Constants.courseSeconds = (int) interruptBean.getPlayerTime();

            getPresent().setFrameIndex((int) saveTime);
        }

        PrefsUtils.remove(this, "save_interrupt_state");
        SensorsTracker.getInstance().trackReturnReminderClick(true);
    }

    /**
     * A plugged wired headset is treated like an inserted data line (state 1).
     */
    private void checkWiredHeadset() {
        try {
            AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (mAudioManager.isWiredHeadsetOn()) {
                setHeadsetMode(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a resume snapshot for recorded classes only, after at least MAX_INTERRUPT_SECOND of
     * play and only when the exit was not triggered by code.
     */
    private void saveCourseProgress() {
        if (videoData != null && !"live".equals(videoData.getType())) {
            if (getElapsedSeconds() < MAX_INTERRUPT_SECOND) {
                return;
            }
            if (autoFinish) {
                return;
            }
            // The report is filled on first use so the snapshot carries the course id and current
            // totals.
            if (null == reportBean.getCourseId()) {
                buildReportBean();
            }
            long curTime = System.currentTimeMillis();

            CourseInterruptBean bean = new CourseInterruptBean();
            bean.setCourseId(courseId);
            bean.setPlayerTime(getElapsedSeconds());
            bean.setSaveTime(curTime);
            bean.setReportBean(reportBean);
            bean.setTreadmillDataInfo(treadmillData);

            CourseInterruptCache.getInstance().save(bean);
        }
    }

    /**
     * A state factor above 1 divides the suggested speed: 12 with a factor of 2 shows "6.0";
     * otherwise the raw value is shown.
     */
    private void updateSpeedText() {
        if (SpaxBleManager.getInstance().getStateFloat() > 1f) {
            speedView.setSuggestValue(String.valueOf(maxSpeed / SpaxBleManager.getInstance().getStateFloat()));
        } else {
            speedView.setSuggestValue(String.valueOf(maxSpeed));
        }
    }

    /**
     * Starts the pre-live countdown when the class begins within its advance window and returns
     * whether it did; with the start 90 s away and a 5-minute window, 90 < 300 starts a 90 s
     * countdown.
     */
    private boolean updateLiveCountDown() {
        if (course.getLiveAdvanceTime() <= 0) {
            bottomBar.setVisibility(View.GONE);
            return false;
        }
        long surplus = Calendar.getInstance().getTimeInMillis();
        long t = DateUtils.parseToMillis(course.getStartTime()) - surplus;
        long time = TimeUnit.MILLISECONDS.toSeconds(t);
        // A class that has already started (time ≤ 0) or is further away than the window gets no
        // countdown.
        if (time > 0 && time < TimeUnit.MINUTES.toSeconds(course.getLiveAdvanceTime())) {
            bottomBar.setVisibility(View.VISIBLE);
            countDownView.startCountDown(time);
            return true;
        }
        bottomBar.setVisibility(View.GONE);
        return false;
    }

    /**
     * Sends a course event with plan id and source; videoData must be loaded.
     */
    private void trackCourseEvent(String name) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("plan_id", "" + videoData.getCoursePlanId());
        properties.put("refer_page", source);
        properties.put(KEY_SOURCE, source);

        SensorsTracker.getInstance().trackCourseLiveEvent(
                name,
                course,
                properties);
    }


    /**
     * Switches all four accumulators according to SeldaNexActivity.shouldAccumulateLocally; called
     * on connect and on every device packet.
     */
    private void refreshDataFilters() {
        boolean offline = SeldaNexActivity.shouldAccumulateLocally();
        distanceAccumulator.setNotNeedSetData(offline);
        calorieSpan.setNotNeedSetData(offline);
        cadenceAccumulator.setNotNeedSetData(offline);
        interruptAccumulator.setNotNeedSetData(offline);
    }

    /**
     * 判断 Service 是否在运行
     */
    @SuppressWarnings("Deprecated")
    public static boolean isServiceRunning(Context mContext, String className) {
        // Scans running services for the class name; on recent Android versions getRunningServices
        // lists only the app's own services, which is enough for the timer-service check in
        // initData.
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {

            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /*
        显示暂停弹窗
         */
    private void showPauseDialog() {
        // Pauses the video and shows the non-cancellable pause dialog; ignoreNetworkTip stays set
        // until the user resumes.
        if (isFinishing()) {
            return;
        }
        if (playerView != null) {
            playerView.pausePlayer();
        }
        updateLiveFlag();
        ignoreNetworkTip = true;
        View view = View.inflate(this, R.layout.dialog_pause, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.setView(view);
        alertDialog.show();
        TextView tv = view.findViewById(R.id.tv_laz);
        Button btn = view.findViewById(R.id.btn_bt);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        tv.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_check_box_unchecked), null, null, null);
        btn.setOnClickListener(this::onExitClick);
        btnCancel.setOnClickListener(this::onResumeClick);
        // The checkbox toggles the stored "ignore" preference each tap.
        tv.setOnClickListener(v -> onIgnoreToggleClick(tv, v));
    }

    /**
     * Per-tick UI refresh: time shown, report seconds, the full-screen speed settings, and the
     * speed view when the device's value no longer matches.
     */
    private void updateProgressUi() {
        infoDetailView.setTime(elapsedMillis);
        if (reportBean != null) {
            reportBean.setSeconds(elapsedMillis / 1000);
        }
        if (fullScreenSpeedView.isShown()) {
            fullScreenSpeedView.reloadSettings();
        }
        if (speedView.isShown() && speed != SpaxBleManager.getInstance().getSecondaryValue()) {
            setSpeed2(SpaxBleManager.getInstance().getSecondaryValue() / 10f);
        }
    }

    /**
     * Bluetooth was switched off: both icons show disconnected, every device is dropped and speed
     * and heart rate go to zero.
     */
    private void pauseCourse() {
        if (playerView != null) {
            setHeartRate(0);
        }
        updateBluetoothState(false, false);
        updateBluetoothState(false, true);
        SpaxBleManager.getInstance().disconnectAllDevices();
        resetHeartRate();
    }

    /**
     * Order matters: resistance goes back to 0 and the session stops on the device before the
     * timers and player stop, then the presenter is told and the activity finishes.
     */
    private void exitCourse() {
        if (SpaxBleManager.getInstance().getSecondaryValue() > 0) {
            SpaxBleManager.getInstance().setResistanceLevel(0);
        }
        SpaxBleManager.getInstance().stopSession();
        stopCourse();
        getPresent().sendExit();
        finish();
    }

    private void onCourseResume() {
        requestCourseData();
    }

    @SensorsDataInstrumented
    private void onExitClick(View view) {
        onBackPressedSupport();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Wraps handleBleEvent as the device-data callback registered by initBluetoothListeners.
     */
    private void bindDeviceListener() {
        bluetoothCallback = (code, device, data) -> {
            handleBleEvent(code, device, data);
        };
    }

    /**
     * Resume button of the pause dialog: closes it, resumes the video and restarts the class clock
     * by clearing isPaused.
     */
    @SensorsDataInstrumented
    private void onResumeClick(View view) {
        if (isFinishing()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        alertDialog.dismiss();

        if (playerView != null)
            playerView.resumePlayer();

        ignoreNetworkTip = false;

        this.isPaused = false;

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Per-tick merge: each metric takes the accumulator total when it holds preview data, else a
     * local estimate when shouldAccumulateLocally is true, else the device's own value.
     */
    private void updateTreadmillData(long millis, float speed) {
        float distance = treadmillData.getDistance();
        distanceAccumulator.resetIfStale();
        calorieSpan.resetIfStale();
        cadenceAccumulator.resetIfStale();

        boolean needSetData = SeldaNexActivity.shouldAccumulateLocally();

        float mDistance;
        if (distanceAccumulator.isSetPreViewData2()) {
            mDistance = distanceAccumulator.getTotal();
        } else if (needSetData) {
            // Local distance at 10 km/h for a 500 ms tick: 0.5 × 10 × 0.27777 ≈ 1.39 m added to
            // the previous distance.
            mDistance = (float) (millis / 1000.0f * speed * 0.27777 + distance);
        } else {
            mDistance = treadmillData.getDistance();
        }

        //没有蓝牙鹰目设备的时候 使用时间计算卡路里
        float energy;
        if (calorieSpan.isSetPreViewData2()) {
            energy = calorieSpan.getTotal();
        } else if (needSetData) {
            energy = calculateCalorie(treadmillData.getDuration(), course.getEmt());
        } else {
            energy = treadmillData.getEnergy();
        }

        int cadenceCount;
        if (cadenceAccumulator.isSetPreViewData2()) {
            cadenceCount = (int) cadenceAccumulator.getTotal();
        } else if (needSetData) {
            // Cadence and interrupt counts cannot be estimated locally, so they are 0 in that
            // case.
            cadenceCount = 0;
        } else {
            cadenceCount = treadmillData.getCadenceCount();
        }

        int interruptCount;
        if (interruptAccumulator.isSetPreViewData2()) {
            interruptCount = (int) interruptAccumulator.getTotal();
        } else if (needSetData) {
            interruptCount = 0;
        } else {
            interruptCount = treadmillData.getInterruptCount();
        }

        treadmillData.setCadenceCount(cadenceCount);
        treadmillData.setInterruptCount(interruptCount);
        treadmillData.setEnergy((int) energy);
        treadmillData.setDistance(mDistance);
        treadmillData.setSupportCalories(true);

        // Steps in the report follow the merged cadence count.
        reportBean.setSteps(cadenceCount);
    }

    @SensorsDataInstrumented
    private void onIgnoreToggleClick(TextView tv, View view) {
        Drawable drawable;
        Object ignore = PrefsUtils.get(getApplication(),
                "ignore", false);
        if (ignore != null) {
            if (!(Boolean) ignore) {
                PrefsUtils.put(MyApplication.getAppContext(), "ignore", true);
                drawable = getDrawable(R.mipmap.ic_check_box_checked);
                tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                PrefsUtils.put(MyApplication.getAppContext(), "ignore", false);
                drawable = getDrawable(R.drawable.ic_check_box_unchecked);
                tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Called back by the lit nameplate; resets the normal nameplate view and returns an empty
     * string.
     */
    private String refreshNameplate() {
        nameplateView.reset();
        return "";
    }

    /*
     * 灯铭牌显示
     * */
    private void showLightNameplate() {
        int[] location = new int[2];
        nameplateView.getLocationOnScreen(location);
        lightNameplateView.show(nameplateText, location, LivingRoomActivity.this, () -> {
            return refreshNameplate();
        });
    }

    /**
     * Handles device status codes: E0 errors are reported first, even without a connection, and
     * everything after that needs a connected device suited to the course.
     */
    private void handleDeviceState(StatusCode deviceState) {
        Logger2.info("LivingRoomActivity", "doErrorCode:" + deviceState.getCode());
        if (deviceState.getCode() == 8 && deviceState.getName() != null && deviceState.getName().startsWith("E0")) {
            showDeviceError(deviceState.getName());
        }
        if (SpaxBleManager.getInstance().getConnectionState() != 2) {
            Logger2.info("LivingRoomActivity", "SpaxBleManager.getInstance().getConnectState() != BLUETOOTH_IS_CONNECTED");
            return;
        }
        if (!BluetoothUtils.hasCapability(SpaxBleManager.getInstance().getCurrentDevice(), BluetoothUtils.toCapabilityBit(course.getCourseTypeId()))) {
            Logger2.info("LivingRoomActivity", "!BlueToothUtils.checkType(SpaxBleManager.getInstance().getCurrentDevice(), BlueToothUtils.getDeviceType(mCourseData.getCourseTypeId()))");
            return;
        }

        switch (deviceState.getCode()) {
            // A finished or cooling device shows stop when isPlayable is set, otherwise pause.
            case DEVICE_STATE_FINISHED:
            case DEVICE_STATE_COOLDOWN:
                if (isPlayable) {
                    updateConnectState("connect_stop");
                    updateStateView("connect_stop");
                } else {
                    updateConnectState("connect_pause");
                    updateStateView("connect_pause");
                }
                break;
            // Codes 2 and 4 mean the device is starting: state becomes start, the loading dialog
            // closes and auto-start is switched off.
            case 2://准备开始运动
            case 4:
                updateConnectState("connect_start");
                updateStateView("connect_start");
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                isAutoStart = false;
                break;
            default:
                break;
        }

        if (2 == deviceState.getCode()) {
            Logger2.info("LivingRoomActivity", "DeviceState.STATE_READY_RUN_COUNT_DOWN == deviceState.getCode()");
        }

        // Safety key out (1000): safety dialog on capability-1 courses, full-screen speed view
        // hidden, stop or pause state, speed 0.
        if (SAFETY_SWITCH_FREE_FALL == deviceState.getCode()) {
            Logger2.info("LivingRoomActivity", "DeviceState.STATE_SAFE_SWITCHER_FALL == deviceState.getCode()");
            if (safetyDialog != null && !safetyDialog.isShowing()) {
                Logger2.info("LivingRoomActivity", "mSafeOutDlg != null && !mSafeOutDlg.isShowing()");
                if (BluetoothUtils.toCapabilityBit(course.getCourseTypeId()) == 1) {
                    safetyDialog.show();
                }
            }
            fullScreenSpeedView.setVisibility(View.GONE);
            if (isPlayable) {
                updateStateView("connect_stop");
                updateConnectState("connect_stop");
            } else {
                updateStateView("connect_pause");
                updateConnectState("connect_pause");
            }
            setSpeed2(0);
        }
        // Safety key back in (307): the dialog closes and the state is start only when the
        // device's secondary int is 8, otherwise pause.
        if (SAFETY_SWITCH_ON == deviceState.getCode()) {
            Logger2.info("LivingRoomActivity", "TreadmillCode.TREADMILLCODE_RUNING_STATE_SAFE_KEY_IN == deviceState.getCode()");
            if (safetyDialog != null) {
                safetyDialog.dismiss();
            }
            if (SpaxBleManager.getInstance().getSecondaryInt() == 8) {
                updateStateView("connect_start");
                updateConnectState("connect_start");
            } else {
                updateStateView("connect_pause");
                updateConnectState("connect_pause");
            }
        }
    }

    /**
     * Runs after a connect: a device suited to the course shows the control background when
     * connectable, any other device hides it and the speed view, then checkBluetoothState finishes
     * the setup.
     */
    private void handleDeviceChanged(SPAXDevice device) {
        if (SpaxBleManager.getInstance().getConnectionState() == 0) {
            return;
        }
        if (BluetoothUtils.matchesCapability(device, course.getCourseTypeId())) {
            Logger2.info("LivingRoomActivity", "BlueToothUtils.needShowSuggest(spaxDevice, mCourseData.getCourseTypeId())");
            if (SpaxBleManager.getInstance().isConnectable()) {
                backgroundImage.setVisibility(View.VISIBLE);
            }
        } else {
            Logger2.info("LivingRoomActivity", "！BlueToothUtils.needShowSuggest(spaxDevice, mCourseData.getCourseTypeId())");
            backgroundImage.setVisibility(View.GONE);
            speedView.setVisibility(View.GONE);
        }

        checkBluetoothState();
    }

    /**
     *  蓝牙连接的回调的处理
     * @param eventType
     * @param spaxDevice
     * @param msg
     */
    private void handleBleEvent(int eventType, SPAXDevice spaxDevice, Object msg) {
        // Bluetooth events: 200 connecting, 201 failed, 202 disconnected, 203 connected, 204
        // adapter state. Scan types carrying flag 16384 are treated as heart-rate monitors, so the
        // second argument of updateBluetoothState is false for them.
        if (eventType == 200) {
            if (spaxDevice.getConnectState() != 2 && Helper.isForeground(getActivity()) && msg == null) {
                LoadingToast.createToast(this, "蓝牙连接中", 0, 1).show();
                LogUtils.log("LivingRoomActivity", "蓝牙连接中");
            }
            updateBluetoothState(false, !FlagUtils.hasFlag(16384, spaxDevice.getScanType()));
        } else if (eventType == 201) {//连接失败回调
            updateBluetoothState(false, !FlagUtils.hasFlag(16384, spaxDevice.getScanType()));
            // Failure details arrive as an Integer code; anything else only refreshes the icons.
            if (!(msg instanceof Integer)){
                return;
            }
            //错误编码
            int code = (int) msg;
            if (Helper.isForeground(getActivity())) {
                // Code 106 or a reconnect-capable device reports an unsupported model, 102 and 103
                // report the device as taken by another phone, and the rest tell equipment from
                // heart-rate failures.
                if(code == 106 || spaxDevice.supportsReconnect()){
                    LoadingToast.createToast(this, "暂不支持当前机型", 0, 0).show();
                }else if (code == 103 || code == 102) {
                    LoadingToast.createToast(this,"跑步机被占用，请断开其他手机连接后重新尝试连接", 0, 0).show();
                }
                else if (!FlagUtils.hasFlag(spaxDevice.getScanType(), 16384)) {
                    LoadingToast.createToast(this,"蓝牙连接失败，请尝试重新连接", 0, 0).show();
                } else {
                    LoadingToast.createToast(this,"心率设备连接失败，无法记录心率", 0, 0).show();
                }
            }
            LogUtils.log("LivingRoomActivity", "蓝牙连接失败" + spaxDevice.getMacAddress2() + "==" + code);
        } else if (eventType == 202) {//断开连接回调
            // A disconnect is handled only when it concerns the current device, matched by MAC;
            // disconnects of any other device are ignored.
            if (SpaxBleManager.getInstance().getCurrentDevice() == null) {
                LogUtils.log("LivingRoomActivity", "SpaxBleManager.getInstance().getCurrentDevice()== null");
                return;
            }
            if (SpaxBleManager.getInstance().getCurrentDevice().getMacAddress2() == null) {
                LogUtils.log("LivingRoomActivity", "SpaxBleManager.getInstance().getCurrentDevice().getMacAddress() == null");
                return;
            }
            if (spaxDevice == null || spaxDevice.getMacAddress2() == null) {
                LogUtils.log("LivingRoomActivity", "spaxDevice == null || spaxDevice.getMacAddress() == null");
                return;
            }
            if (!SpaxBleManager.getInstance().getCurrentDevice().getMacAddress2().equals(spaxDevice.getMacAddress2())) {
                LogUtils.log("LivingRoomActivity", "!SpaxBleManager.getInstance().getCurrentDevice().getMacAddress().equals(spaxDevice.getMacAddress())");
                return;
            }
            try {
                // The reconnect toast appears only in the foreground, for a device suited to the
                // course, and while the last state is not "disconnect".
                if (Helper.isForeground(getActivity()) && !mState.equals("disconnect")) {
                    LogUtils.log("LivingRoomActivity", "Helper.isForeground(getActivity()) && (!mState.equals(OFF_LINE))");
                    Course course = mCourseData;
                    if (course != null && BluetoothUtils.hasCapability(spaxDevice, BluetoothUtils.toCapabilityBit(course.getCourseTypeId()))) {
                        LoadingToast.createToast(this,"蓝牙已断开，请尝试重新连接", 0, 0).show();
                        LogUtils.log("LivingRoomActivity", "mCourseData != null && BlueToothUtils.checkType(spaxDevice, BlueToothUtils.getDeviceType(mCourseData.getCourseTypeId()))");
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            updateBluetoothState(false, !FlagUtils.hasFlag(16384, spaxDevice.getScanType()));
            LogUtils.log("LivingRoomActivity", "onDisconnected:" + spaxDevice.getMacAddress2());
        } else if (eventType == 203) { //蓝牙连接
            connected = true;//蓝牙连接成功
            BlueToothFragment blueToothFragment = this.blueToothFragment;
            if (blueToothFragment != null) {//连接成功后更新UI
                blueToothFragment.onConnectSuccess(spaxDevice);
                LogUtils.log("LivingRoomActivity", "BlueToothFragment.onConnected(spaxDevice)");
            }
            refreshDataFilters();
            LotteryFragment lotteryFragment = this.lotteryFragment;
            if (lotteryFragment != null) {
                lotteryFragment.setModel(lotteryFragment.getModel());
            }
            // Model 3 waits 5 s before handleDeviceChanged, other models 1.8 s.
            long delayTime = spaxDevice.getDeviceModel() == 3 ? 5000L : 1800L;
            new Handler().postDelayed(() -> handleDeviceChanged(spaxDevice), delayTime);
            SpaxPlayerView playerView = this.playerView;
            if (playerView != null) {
                playerView.setNeedShowDeviceHint(false);//播放器不弹窗提示
            }
            LogUtils.log("LivingRoomActivity", "onConnected: getRuningState" + SpaxBleManager.getInstance().getSecondaryInt());
            updateBluetoothState(true, !FlagUtils.hasFlag(16384, spaxDevice.getScanType()));
            try {
                // A null message marks a connect made on this screen: it is tracked, the connect
                // panel closes and a success toast shows.
                if (Helper.isForeground(getActivity()) && msg == null) {
                    PrefsUtils.put(MyApplication.getContext(), "hint_to_connect", Boolean.TRUE);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("link_method", "蓝屏连接蓝牙");
                    map.put("link_bluetooth_source", "课程播放页");
                    map.put("link_device_protocol", BluetoothUtils.getLinkType(spaxDevice));
                    SensorsTracker.getInstance().trackMap("device_link", map);
                    hideBlueToothFragment();
                    LoadingToast.createToast(this,"蓝牙已连接成功", 0, 0).show();
                }
            } catch (Exception ignored) {
            }
        } else if (eventType == 204 && msg instanceof Integer) {//获取蓝牙状态回调
            // Bluetooth switched off pauses the class through pauseCourse; switching on needs
            // nothing here.
            int code = (int) msg;
            switch (code) {
                case BluetoothAdapter.STATE_OFF:
                    LogUtils.log("LivingRoomActivity", "bluetooth off");
                    pauseCourse();
                    break;
                case BluetoothAdapter.STATE_ON:
                    LogUtils.log("LivingRoomActivity", "bluetooth on");
                    break;
            }
        }
    }

    /**
     * A feedback tag was picked: its first child's text is submitted as the reason.
     */
    @SensorsDataInstrumented
    private void onReasonClick(View view){
        baseDialog.dismiss();
        RelativeLayout layout = (RelativeLayout) view;
        submitReason(((TextView) layout.getChildAt(0)).getText().toString());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Closing the feedback dialog without a reason leaves the class running.
     */
    @SensorsDataInstrumented
    private void onCancelDialogClick(View view){
        baseDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 显示反馈弹窗，同一天选过"今日不再弹出"时直接继续
     */
    private void checkFeedbackPrompt() {
        // The stored key has the form year-dayOfYear, so a "don't show today" choice lasts until
        // the calendar day changes.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        String last = (String) PrefsUtils.get(MyApplication.getContext(), "feedback_time", "");//获取上次显示反馈的日期
        // Opted out today: the class ends straight away; exactly 120 s reports nothing and opens
        // the finish page, because neither comparison below is met.
        if (last.equals(year + "-" + day)) {//同一天只显示一次反馈
            if (getElapsedSeconds() < 120) {
                checkFinishState();
            }
            if (getElapsedSeconds() > 120) {
                showCourseReport();
            } else {
                openCourseFinish();
            }
            return;
        }
        // An existing dialog is shown again rather than rebuilt.
        if (baseDialog != null) {
            if (baseDialog.isShowing()) {
                return;
            }
            baseDialog.show();
            return;
        }
        // First showing pauses the video and builds the dialog with one click handler per reason
        // tag.
        pausePlayback();
        baseDialog = new BaseDialog(this);
        baseDialog.configureLayoutDefaultDim(R.layout.dialog_living_room_reason, Gravity.CENTER, BaseDialog.AnimInType.CENTER, -1, -2, false);
        baseDialog.show();
        LinearLayout view = (LinearLayout) baseDialog.findViewById(R.id.ll_reason_view);
        for (int i = 0; i < view.getChildCount(); i++) {//反馈的标签点击
            view.getChildAt(i).setOnClickListener(view1 -> onReasonClick(view1));
        }
        baseDialog.findViewById(R.id.iv_cancel).setOnClickListener(view1 -> onCancelDialogClick(view1));
        TextView textView = (TextView) baseDialog.findViewById(R.id.tv_no_remind);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        textView.getPaint().setAntiAlias(true);//抗锯齿
        textView.findViewById(R.id.tv_no_remind).setOnClickListener(view1 -> onNoRemindClick(view1));//今日不再弹出
    }

    @SensorsDataInstrumented
    private void onNoRemindClick(View view){
        //点击今日不再弹出反馈
        baseDialog.dismiss();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        PrefsUtils.put(MyApplication.getContext(), "feedback_time", year + "-" + calendar.get(Calendar.DAY_OF_YEAR));
        submitReason("今日不再弹出");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Tracks the chosen reason with course and coach, then ends the class: classes under 120 s
     * report completion first, classes over 120 s submit the workout and the rest open the finish
     * page.
     */
    private void submitReason(String reason) {
        //提交反馈
        HashMap<String, Object> map = new HashMap<>(3);
        map.put("course_id", courseId);
        map.put("reasons", reason);
        if (getElapsedSeconds() < 120) {
            checkFinishState();
        }
        Course course = mCourseData;
        if (course != null) {
            map.put("coach_name", course.getCoach().getNickName());
        }
        SensorsTracker.getInstance().trackMap("click_reason", map);
        if (getElapsedSeconds() > 120) {
            showCourseReport();
        } else {
            openCourseFinish();
        }
    }

    /**
     * 设置心率连接状态
     *
     */
    private void setHeartRateStatus(double speed, int calorie, int cadence) {
        // Wired-line callback: keeps only speed and cadence; the calorie value is not stored.
        this.cadence = cadence;
        currentSpeed = speed;
    }

    /**
     * Main device-packet path: copies the heart rate into the merged record, then feeds the
     * accumulators by course type.
     */
    private void updateTreadmillData2(TreadmillDataInfo newData) {
        if (EmptyUtils.isNull(newData)) {
            return;
        }
        TreadmillDataInfo targetSpeed;
        // Before the first collectTreadmillData the merged record is null, so the packet itself
        // takes the heart rate and the accumulation block below is skipped.
        if(treadmillData!=null){
            targetSpeed=treadmillData;
        }else {
            targetSpeed= newData;
        }
        targetSpeed.setHeartRate(newData.getHeartRate());
        updateTreadmillData(targetSpeed);
        int capabilityBit = BluetoothUtils.toCapabilityBit(mCourseData.getCourseTypeId());
        // Course types without a device capability stop after the heart-rate update.
        if(-1 == capabilityBit){
            return;
        }
        refreshDataFilters();
        courseTracker.setSportMode(capabilityBit);
        courseTracker.updateMaxSpeed(newData);
        currentTreadmillData = newData;
        distanceAccumulator.resetIfStale();
        calorieSpan.resetIfStale();
        if(currentTreadmillData!=null&&treadmillData!=null) {
            // Treadmill types 1000000 and 1000008 feed distance and calories, keyed by device
            // speed.
            if (mCourseData.getCourseTypeId() == 1000000 || mCourseData.getCourseTypeId() == 1000008) {
                distanceAccumulator.update(currentTreadmillData.getSpeed(), currentTreadmillData.getDistance(), treadmillData.getDistance());
                calorieSpan.update(currentTreadmillData.getSpeed(), currentTreadmillData.getEnergy(), treadmillData.getEnergy());
            } else if (mCourseData.getCourseTypeId() == 1000016) {
                cadenceAccumulator.resetIfStale();
                distanceAccumulator.update(connected ? 1 : 0, currentTreadmillData.getDistance(), treadmillData.getDistance());
                calorieSpan.update(connected ? 1 : 0, currentTreadmillData.getEnergy(), treadmillData.getEnergy());
                cadenceAccumulator.update(connected ? 1 : 0, currentTreadmillData.getCadenceCount(), treadmillData.getCadenceCount());
            } else if (mCourseData.getCourseTypeId() == 1000015) {
                cadenceAccumulator.resetIfStale();
                interruptAccumulator.resetIfStale();
                // Keeps the highest continuous count seen as the climb figure in the report.
                if (climbCount < newData.getContinuousCount()) {
                    climbCount = newData.getContinuousCount();
                }
                mReportBean.setClimb(climbCount);
                distanceAccumulator.update(connected ? 1 : 0, currentTreadmillData.getDistance(), treadmillData.getDistance());
                calorieSpan.update(connected ? 1 : 0, currentTreadmillData.getEnergy(), treadmillData.getEnergy());
                cadenceAccumulator.update(connected ? 1 : 0, currentTreadmillData.getCadenceCount(), treadmillData.getCadenceCount());
                interruptAccumulator.update(connected ? 1 : 0, currentTreadmillData.getInterruptCount(), treadmillData.getInterruptCount());
            } else if(mCourseData.getCourseTypeId() == 1000019) {
                // Type 1000019 feeds only calories, and only when the current device has priority
                // 1.
                SPAXDevice device = SpaxBleManager.getInstance().getCurrentDevice();
                boolean isMaster = false;
                if (device != null && device.getPriority() != 0) {
                    if (device.getPriority() == 1) {
                        isMaster = true;
                    }
                }
                calorieSpan.update(isMaster ? 1 : 0, currentTreadmillData.getEnergy(), treadmillData.getEnergy());
            }else if(mCourseData.getCourseTypeId() == 1000018 || mCourseData.getCourseTypeId() == 1000020 || mCourseData.getCourseTypeId() == 1000021 || mCourseData.getCourseTypeId() == 1000022 || mCourseData.getCourseTypeId() == 1000023 || mCourseData.getCourseTypeId() == 1000017){
                cadenceAccumulator.resetIfStale();
                calorieSpan.update(connected ? 1 : 0, currentTreadmillData.getEnergy(), treadmillData.getEnergy());
                cadenceAccumulator.update(connected ? 1 : 0, currentTreadmillData.getCadenceCount(), treadmillData.getCadenceCount());
            }else {
                // Other types count as master when the packet shows speed or cadence, unless the
                // device's non-zero priority decides it (1 is master).
                boolean isMaster = false;
                if(currentTreadmillData.getOvalSpeed()>0||currentTreadmillData.getCadence()>0){
                    isMaster=true;
                }
                SPAXDevice device = SpaxBleManager.getInstance().getCurrentDevice();
                if (device != null && device.getPriority() != 0) {
                    isMaster = device.getPriority() == 1;
                }
                distanceAccumulator.update(isMaster ? 1 : 0, currentTreadmillData.getDistance(), treadmillData.getDistance());
                calorieSpan.update(isMaster ? 1 : 0, currentTreadmillData.getEnergy(), treadmillData.getEnergy());
                // Type 1000005 also feeds cadence and copies its total into the report's steps.
                if (mCourseData.getCourseTypeId() == 1000005) {
                    cadenceAccumulator.resetIfStale();
                    cadenceAccumulator.update(isMaster ? 1 : 0, currentTreadmillData.getCadenceCount(), treadmillData.getCadenceCount());
                    mReportBean.setSteps((int) cadenceAccumulator.getTotal());
                }
            }
            analyticsHelper.updateMaxStats(newData, SpaxBleManager.getInstance().getBrandType());
        }
    }

    @SensorsDataInstrumented
    private static void onStopTrainingClick(View view){
        SpaxBleManager.getInstance().startDemoDevice();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View view){
        hideBlueToothFragment();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Shows the sync toast once per session while the activity is not finishing.
     */
    private void showDeviceStartedToast() {
        if(isFinishing()){
            return;
        }
        if(this.isPlaying){
            ToastUtils.showToast(MyApplication.getInstance(),"蓝牙设备已启动，数据连接同步中", Toast.LENGTH_SHORT);
            this.isPlaying = false;
        }
    }

    /**
     * Marks the exit as code-driven and leaves through the back handling, but only while the
     * activity is alive.
     */
    private void finishIfActive() {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            autoFinish = true;
            onBackPressedSupport();
        }
    }

    @SensorsDataInstrumented
    private void onRankClick(View view){
        rankLayout.setVisibility(View.VISIBLE);
        rankTipsView.setVisibility(View.GONE);
        Course course = mCourseData;
        if (course != null && "live".equals(course.getType())) {
            getPresent().sendScores(true);
        }
        reportPlayerClick("播放器点击展开排行榜");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 显示蓝牙连接弹窗
     */
    private void showBluetoothFragment(boolean isClickRefresh) {
        // Opens the connect panel: false lists devices for the course's type, true lists devices
        // with flag 16384.
        if (getActivity() != null) {
            reportPlayerClick("点击蓝牙连接");
            blueToothLayout.setVisibility(View.VISIBLE);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (!isClickRefresh) {
                blueToothFragment = BlueToothFragment.newInstance(BluetoothUtils.toCapabilityBit(mCourseData.getCourseTypeId()));
            } else {
                blueToothFragment = BlueToothFragment.newInstance(16384);
            }
            ft.replace(R.id.rl_bluetooth_fragment, blueToothFragment, "BlueToothFragment");
            ft.setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out);
            ft.commitNowAllowingStateLoss();
        }
    }

    @SensorsDataInstrumented
    private void onSendCommentClick(View view){
        // Blank text is not sent; sending clears the field and hides the keyboard.
        if (!FormatUtils.isBlank(inputEdit.getText().toString())) {
            getPresent().sendBarrage(inputEdit.getText().toString());
            inputEdit.setText("");
            hideSoftInput();
        } else {
            Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 视频开启投屏
     */
    private void startScreenCast() {
        // Casting needs Wi-Fi; it refreshes the device list and tells the panel whether the stream
        // is live.
        if (NetworkUtils.isWifiConnected(this)) {
            clingLayout.setVisibility(View.VISIBLE);
            dlnaFragment.refreshDevices();
            if (videoData != null&&videoData.getType()!=null&& "live".equals(videoData.getType())) {
                dlnaFragment.setLive(true);
            } else {
                dlnaFragment.setLive(false);
            }
            reportPlayerClick("点击投屏");
        } else {
            Toast.makeText(this, "当前未连接WiFi，请连接WiFi后投屏", Toast.LENGTH_SHORT).show();
        }
    }

    @SensorsDataInstrumented
    private void onRefreshRankClick(View view){
        unlockNfcThenRun(()-> handleConnectAction());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 显示加载弹框
     */
    private void showLoadingDialog() {
        // Builds the non-cancellable loading dialog once and shows it only while the activity is
        // alive.
        try {
            if (loadingDialog == null) {
                loadingDialog = new PromptDialog(this);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
            }
            if (getActivity() != null && !getActivity().isDestroyed()) {
                loadingDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SensorsDataInstrumented
    private static void onResetDeviceClick(View view){
        SpaxBleManager.getInstance().stopWorkout();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 透明背景的弹窗
     */
    private void showTransparentDialog() {
        // Shows the scan dialog on a fully transparent window background.
        if (getActivity() != null) {
            Dialog logoutDialog = new QrScanDialog(getActivity());
            logoutDialog.show();
            Window window = logoutDialog.getWindow();
            if (window != null) {
                ColorDrawable drawable = new ColorDrawable(0x00000000);
                window.setBackgroundDrawable(drawable);
            }
        }
    }

    @SensorsDataInstrumented
    private void onHeartRateClick(View view){
        hideTrialCard();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Whole seconds of class time, truncated: 1,999 ms gives 1.
     */
    private int getElapsedSeconds() {
        return elapsedMillis / 1000;
    }

    @SensorsDataInstrumented
    private void onSwitchClick(View view){
        handleSwitch();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Shows a one-button dialog naming the device error; a new dialog is created per error.
     */
    private void showDeviceError(String errorName) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.show();
        confirmDialog.setMessage("设备错误:" + errorName);
        confirmDialog.setConfirmText("确定");
        confirmDialog.setOnYesClickListener(confirmDialog::dismiss);
    }

    @SensorsDataInstrumented
    private void onPauseClick(View view){
        showTrialCard();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 显示结束运动确认弹窗
     */
    private void showEndWorkoutDialog(int exitType) {
        // Builds the non-cancellable end-workout dialog, whose text depends on exitType.
        View dialogView = View.inflate(this, 2131493802, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setView(dialogView);
        dialog.show();
        TextView textView = dialogView.findViewById(2131300856);
        String text = "确定结束运动吗";
        switch (exitType) {
            case 0:
                text = "运动小于200m，将不会被记录，确定退出吗";
                break;
            case 1:
                // Type 1 counts the other people online: with 5 online it names 4, and with 1
                // online the default text stays.
                if (AppConstants.onlineCount - 1 > 0)
                    text = "当前还有" + (AppConstants.onlineCount - 1) + "名小伙伴在坚持运动哦，确定退出吗";
                break;
            case 2:
                // Type 2 promises a reward only while the chat is closed.
                if (!isChatOpen)
                    text = "再坚持一会儿就可以获得奖励啦，确定退出吗";
                break;
            case 3:
                text = "运动时间太短啦，无法保存数据，\n确定结束吗";
                break;
            default:
                text = "确定结束运动吗";
                break;
        }
        textView.setText(text);
        // The confirm button passes the dialog type on, so the click handler can act on which
        // warning was shown.
        dialogView.findViewById(2131296640).setOnClickListener(v -> onExitDialogClick(dialog, exitType, v));
        dialogView.findViewById(2131296637).setOnClickListener(v -> onDialogCancelClick(dialog, v));
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when starting from a non-Activity context.
     */
    public static void start(Context context, String courseId, String source) {
        Intent intent = new Intent(context, LivingRoomActivity.class);
        if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("course_id", courseId);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @SensorsDataInstrumented
    private void onControlClick(View view) {
        finishedPlanView.show(5, 10, this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void hideFreeCardAndTrial() {
        freeCardView.refresh();
        trialCardView.setVisibility(View.GONE);
    }

    /**
     * Closes casting playback, fills the report, logs it, submits it and then reports completion.
     */
    private void submitWorkoutData() {
        Logger2.info("LivingRoomActivity", "提交运动数据");
        resetDlnaPlayback();
        buildReportBean();
        try {
            Logger2.debug("LivingRoomActivity", "运动数据：" + reportBean.getLivingRoomDataMapV2().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getPresent() != null) getPresent().submitPlayGroundReport(reportBean);
        checkFinishState();
    }

    private void runPlayerStateUpdate() {
        updatePlayerState();
    }

    @SensorsDataInstrumented
    private void onClingLayoutClick(View view) {
        // The cast panel closes on tap only while it is not casting.
        if (clingLayout.isShown() && !dlnaFragment.isCasting()) clingLayout.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onQualityBackgroundClick(View view) {
        setQualityPanelVisible(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void checkRoomStatus() {
        // Room data is requested only for a loaded, unfinished course whose status is not 2.
        if (course != null && videoData != null && !isFinished && videoData.getStatus() != 2) {
            requestRoomStatus();
        }
    }

    /**
     * Closes the pause dialog, resumes the video and clears the alert flag.
     */
    private void dismissAlertDialog() {
        try {
            if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (playerView != null) playerView.resumePlayer();
        isAlertShowing = false;
    }

    private void hideBottomBar() {
        try {
            if (bottomBar != null) bottomBar.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Resets the player and error view, marks the session as not running and recomputes isPaused a
     * second later.
     */
    private void releasePlayerState() {
        isPlaying = false;
        if (playerView != null) playerView.resetPlayer();
        errorView.hideError();
        stateHelper.setRunning(false);
        new Handler().postDelayed(this::updateLiveFlag, 1000L);
    }

    /**
     * Player progress converted from milliseconds to whole seconds; 0 without a player.
     */
    public int getVodProgressSeconds() {
        if (playerView != null) return (int) (playerView.getVodProcess() / 1000L);
        return 0;
    }

    /**
     * The socket is disconnected before reconnecting so only one connection stays open; playback
     * then starts from the decrypted streams.
     */
    public void enterPlaybackMode() {
        stopLiveSession();
        // the class's clock runs from here (updateLiveFlag, a pause, kept a recorded class's clock stopped for good)
        isPaused = false;
        errorView.attach(getSupportFragmentManager());
        if (playerView != null) playerView.hideLoading();
        stateHelper.setRunning(false);
        getPresent().connectSocket();
        startPlayback();
        isOpen = true;
    }

    /**
     * 把课程的视频流（AES 加密的地址）交给播放器和投屏
     */
    private void startPlayback() {
        // Each AES-encrypted stream URL is decrypted; a URL that fails to decrypt is skipped, and
        // with none left nothing plays.
        if (playerView == null || videoData == null || videoData.getStreams() == null) return;
        ArrayList<PlayerStreams.StreamItem> streams = new ArrayList<>();
        for (VideoDataBean.Stream stream : videoData.getStreams()) {
            try {
                streams.add(new PlayerStreams.StreamItem(DecryptUtils.decryptAes(stream.getUrl()), stream.getName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (streams.isEmpty()) return;
        // The first usable stream is also handed to the cast panel.
        if (dlnaFragment != null && course != null) dlnaFragment.setMedia(streams.get(0).url, course.getTitle());
        playerView.startPlayback(course != null ? course.getTitle() : "", videoData.getType(), streams);
    }

    @Override
    public void onHotWordClick() {
        toggleHotWords();
    }

    /**
     * Course types for which device figures are handled.
     */
    public boolean isSupportedCourseType() {
        return course != null && (course.getCourseTypeId() == 1000000 || course.getCourseTypeId() == 1000008
                || course.getCourseTypeId() == 1000002 || course.getCourseTypeId() == 1000005 || course.getCourseTypeId() == 1000016
                || course.getCourseTypeId() == 1000015 || course.getCourseTypeId() == 1000017 || course.getCourseTypeId() == 1000019
                || course.getCourseTypeId() == 1000018 || course.getCourseTypeId() == 1000020 || course.getCourseTypeId() == 1000021
                || course.getCourseTypeId() == 1000022 || course.getCourseTypeId() == 1000023 || course.getCourseTypeId() == 1000006);
    }

    public void showScoreTip(LivingRoomScoreDialogBean bean) {
        // The 70 % tip is skipped when scoreTipFlag is "1" or "true".
        if (bean.getType().equals("percent_70") && ("1".equals(scoreTipFlag) || "true".equalsIgnoreCase(scoreTipFlag))) return;
        showScoreDialog(avatarUrl + "/spax/images/" + bean.getType() + ".png", bean.getTitle(), bean.getContent());
    }

    public void release() {
        releaseListeners();
        releaseResources();
    }

    /**
     * Listeners and resources are released before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    public void showFollowToast(boolean isFollowed, String text) {
        try {
            // Shows the follow result only while the activity is alive; failures are ignored.
            if (context != null && getActivity3() != null && !getActivity3().isDestroyed())
                ToastUtils.showCustomToast(context, new ToastBean("follow_toast", isFollowed ? 2131624218 : 2131624217, "", text));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onRankCollapse() {
        rankLayout.setVisibility(View.GONE);
        rankTipsView.setVisibility(View.VISIBLE);
        reportPlayerClick("播放器点击收起排行榜");
    }

    @Override
    public void onStateChanged(int position) {
        isCling = false;
        if (playerView != null) {
            playerView.setIsCling(false);
            playerView.seekTo(position);
            playerView.resumePlayer();
        }
    }

    public void hidePointDes() {
        if (pointDesView != null && pointDesView.isShowing()) pointDesView.dismiss();
    }

    public void hideControlPanel() {
        showControlPanel(false);
    }

    protected void hideSoftInput() {
        // Returns focus to the player and hides the keyboard from the decor view's window.
        if (getActivity3() != null) {
            playerView.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity3().getSystemService(Context.INPUT_METHOD_SERVICE);
            View decorView = getActivity3().getWindow().peekDecorView();
            if (decorView != null && imm != null) imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    /**
     * Records that the guide was touched and opens the lottery payment page.
     */
    public void openLotteryPayPage() {
        guideTouched = true;
        PayActivity.start(getActivity3(), "运动抽奖");
    }

    public void showBarrage(BarrageData data, boolean isLive) {
        // A loaded course decides live or recorded; isLive applies only before that.
        boolean live = course != null ? course.getType().equals("live") : isLive;
        if (playerView != null) {
            // Join messages are hidden in recorded classes.
            if (!live && data.getType().equals("user_join")) return;
            if (!data.getType().equals("cashback")) {
                boolean isMine = data.getParams() != null && data.getParams().equals(String.valueOf(userProfile.getId()))
                        && !data.getType().equals("user_join");
                // Drops the sender prefix up to the full-width colon: "Name：hi" gives "hi";
                // without a colon indexOf returns -1 and the whole text stays.
                String content = data.getContent().substring(data.getContent().indexOf("：") + 1);
                // the danmaku carries its sender's id (params), which a report of it names
                playerView.addBarrage(content, data.getParams(), isLive, isMine);
            } else {
                playerView.sendBarrage(data, data.getParams(), isLive);
            }
        }
    }

    /**
     * Fills the hot-word panel and shows it unless the duration is -1.
     */
    public void showInteractData(LivingRoomInterActionData data) {
        if (hotWordView != null) {
            hotWordView.setData(data);
            if (data.getDuration() != -1) hotWordView.showHotWords();
        }

    }

    public void initBluetoothListeners() {
        // Runs once per activity: isInterrupted guards the registration.
        if (isInterrupted) return;
        isInterrupted = true;
        bindDeviceListener();
        bluetoothListener = bluetoothData -> updateTreadmillData2(bluetoothData);
        // Each listener is removed before being added, so a listener is never registered twice
        // with the manager.
        if (bluetoothCallback != null)
            SpaxBleManager.getInstance().removeDeviceDataListener(bluetoothCallback);
        if (bluetoothListener != null)
            SpaxBleManager.getInstance().removeTreadmillDataListener(bluetoothListener);
        SpaxBleManager.getInstance().removeSportDataListener(deviceListener);
        SpaxBleManager.getInstance().addSportDataListener(deviceListener);
        SpaxBleManager.getInstance().addTreadmillDataListener(bluetoothListener);
        SpaxBleManager.getInstance().addDeviceDataListener(bluetoothCallback);
        // In sport mode 1 a current device that is not of the excluded brand is connected again.
        if (courseTracker.getSportMode() == 1) {
            SPAXDevice device = SpaxBleManager.getInstance().getCurrentDevice();
            if (!BleScanSearcher.isPhilipsDevice(device) && device != null) BluetoothUtils.connectDevice(device);
        }
        AnalyticsManager.getInstance().init();
    }

    @Override
    public LivingRoomPresenter newPresent() {
        return new LivingRoomPresenter();
    }

    public void showInteractAction(LivingRoomActionBean data) {
        interactView.show(data);
        reportActionEvent(data.getTitle(), null);
    }

    /**
     * Replays recorded messages: "news" becomes danmaku and "show_interact_action" becomes
     * interaction prompts; other types are ignored.
     */
    public void dispatchPlayBackData(ArrayList<PlayBackData> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            PlayBackData data = dataList.get(i);
            if ("news".equals(data.getType())) {
                showBarrage(JsonUtil.getInstance().fromJson(data.getValue(), BarrageData.class), false);
            } else if ("show_interact_action".equals((data.getType())))
                showInteractAction(JsonUtil.getInstance().fromJson(data.getValue(), LivingRoomActionBean.class));
        }
    }

    /**
     * Request finished: the player state is reset and isPaused recomputed.
     */
    public void onRequestFinished() {
        releasePlayerState();
        updateLiveFlag();
    }

    public void resetDlnaPlayback() {
        dlnaFragment.resetPlayback();
    }

    public void applySpeedSuggestion(LivingRoomSpeedSuggestBean bean) {
        // A speed that fails to parse is stored as 0 and the suggestion is not added; the speed
        // index is stored either way.
        try {
            lastSpeed = Float.parseFloat(bean.getSpeed());
            autoSetHelper.addSuggestSpeed(bean);
        } catch (Exception e) {
            lastSpeed = 0;
        }
        lastLevel = bean.getSpeedIndex();
    }

    public void onCourseLoaded(CourseLive course) {
        // Entering the course is tracked once per activity, and only when a source was given.
        if (!isRestored && !TextUtils.isEmpty(source)) {
            isRestored = true;
            SensorsTracker.getInstance().trackEnterCourse(CourseDataBean.RecordItem.getCourse(course), getIntent().getStringExtra("source"));
        }
        this.course = course;
        mCourseData = course;
        if (rankFragment != null) rankFragment.forwardCourse(this.course);
        // Restores the auto-set choice and checks for a wired headset once the course is known.
        autoSetHelper.restoreChoice();
        checkWiredHeadset();
    }

    /**
     * Toggles the hot-word panel.
     */
    public void toggleHotWords() {
        if (hotWordView != null) {
            if (hotWordView.getVisibility() == View.VISIBLE) hotWordView.setVisibility(View.GONE);
            else hotWordView.showHotWords();
        }
    }

    /**
     * Local broadcasts drive payment, wake and service restarts, and the system receiver watches
     * the headset plug; releaseListeners unregisters both.
     */
    public void registerReceivers() {
        dataListener = new ReceiverPresenter();
        dataListener.attachView(this);
        localReceiver = new MyBroadcastReceiver(this::onLocalBroadcast);
        systemBroadcastReceiver = new SystemBroadcastReceiver();
        LocalBroadcastManager.getInstance(MyApplication.getInstance())
                .registerReceiver(localReceiver,
                        dataListener.buildIntentFilter("action_pay_success",
                                "wake_action",
                                "restart_living_room_service", "action_net_ping_ms"
                        ));

        registerReceiver(systemBroadcastReceiver, dataListener.buildIntentFilter(android.media.AudioManager.ACTION_HEADSET_PLUG));
    }

    public void onRequestFailed() {
        // A failed request resets the player, hides loading, shows a failure toast and recomputes
        // isPaused.
        releasePlayerState();
        if (playerView != null) playerView.hideLoading();
        showFollowToast(false, "请求失败");
        updateLiveFlag();
    }

    /**
     * Hiding clears the panel and its backdrop; showing preselects the player's default quality by
     * name, or the first entry when there is no default.
     */
    public void setQualityPanelVisible(boolean isShow) {
        if (qualityView == null) return;
        if (!isShow) {
            qualityView.setVisibility(View.GONE);
            rootLayout.setVisibility(View.GONE);
        } else {
            List<VideoQuality> list = playerView.getVideoQualityList();
            VideoQuality defaultQuality = playerView.getDefaultVideoQuality();
            if (list == null) list = new ArrayList<>();
            if (defaultQuality != null) {
                for (int i = 0; i < list.size(); i++) {
                    VideoQuality quality = list.get(i);
                    // Entries without a name are skipped when matching the default.
                    if (quality == null || quality.name == null) continue;
                    if (quality.name.equals(defaultQuality.name)) {
                        qualityView.setDefaultSelectedQuality(i);
                        break;
                    }
                }
            } else qualityView.setDefaultSelectedQuality(0);
            qualityView.setVideoQualityList(list);
            qualityView.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDesClick() {
        HashMap<String, Object> hashMap = new HashMap<>(1);
        hashMap.put("source", "得分入口");
        SensorsTracker.getInstance().trackMap("point_description", hashMap);
        hidePointDes();
    }

    /**
     * Chooses the flow from status and type: status 10 is a preview or a locked class, live or
     * playback with status 1 plays, and anything else is treated as an ended live class.
     */
    public void onVideoDataLoaded(VideoDataBean videoData2) {
        exitingLive = false;
        finishRequested = false;
        this.videoData = videoData2;
        this.courseType = this.videoData.getType();
        this.fullScreen = videoData2.isPreview();
        // Preview playback with the trial card unless a card can be used; a non-preview status 10
        // plays straight away and offers the card.
        if (this.videoData.getStatus() == 10) {
            if (videoData2.isPreview()) {
                onVideoInfoLoaded();
                if (videoData2.isCanPerCard()) {
                    hideFreeCardAndTrial();
                } else {
                    showTrialCard();
                }
            } else {
                enterPlaybackMode();
                if (videoData2.isCanPerCard()) showTrialDialog();
            }
        } else if ("live".equals(this.videoData.getType()) && this.videoData.getStatus() == 1) {
            onVideoInfoLoaded();
            if (videoData2.isPerCard()) {
                hideTrialCardWithText(videoData2.getUsePerText());
            } else if (FormatUtils.getVipLevelByType(videoData2.getVipType()) != 0)
                hideTrialCard();
        } else if ("playback".equals(this.videoData.getType()) && this.videoData.getStatus() == 1) {
            // A playback class entered as live is treated as ended.
            if (liveType.length() != 0 && !"playback".equals(liveType)) {
                onLiveEnded();
            } else {
                if (videoData2.isPerCard()) {
                    hideTrialCardWithText(videoData2.getUsePerText());
                } else if (FormatUtils.getVipLevelByType(videoData2.getVipType()) != 0)
                    hideTrialCard();
                onVideoInfoLoaded();
            }
        } else onLiveEnded();


    }

    public void onHeadsetStateChanged(int state) {
        // Only course type 1000002 reacts to the data line: 1 means plugged and 0 unplugged.
        if (course == null || course.getCourseTypeId() != 1000002) return;
        if (state == 1) {
            isMuted = true;
            isBikeConnected = true;
            // With all permissions granted wired tracking starts, and the toast says whether it
            // overrides a Bluetooth connection; otherwise a dialog offers the permission request.
            if (PermissionUtils.getDeniedPermissions(this, PermissionUtils.REQUIRED_PERMISSIONS).size() == 0) {
                registerDeviceListener();
                boolean isDeviceConnected = SpaxBleManager.getInstance().getCurrentDevice() != null &&
                        SpaxBleManager.getInstance().getConnectionState() == 2;
                if (isDeviceConnected)
                    Toast.makeText(context, "正在通过数据线同步数据，蓝牙连接失效", Toast.LENGTH_LONG).show();
                else Toast.makeText(context, "数据线已插入", Toast.LENGTH_LONG).show();

            } else {
                try {
                    if (confirmDialog == null) confirmDialog = new com.branenex.client.views.dialog.ConfirmDialog(this);
                    if (!confirmDialog.isShowing()) {
                        confirmDialog.show();
                        confirmDialog.setListener(new com.branenex.client.views.dialog.ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onYesClick() {
                                PermissionUtils.requestPermissions(LivingRoomActivity.this, PermissionUtils.REQUIRED_PERMISSIONS, 103);
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (course != null)
                SensorsTracker.getInstance().trackConnectBikeLine(courseId, course.getCourseTypeDesc());
        } else if (state == 0) {
            // Unplugging stops wired tracking and zeroes speed and cadence.
            Toast.makeText(context, "数据线未插入，数据同步中断", Toast.LENGTH_LONG).show();
            SpaxBleManager.getInstance().stopQbSportTracking();
            isMuted = false;
            cadence = 0;
            currentSpeed = 0;
        }
    }

    /**
     * 只启动一次计时任务
     */
    public void startTimers() {
        // Each pending task is removed before posting, so repeated calls cannot double the
        // tickers; isSessionActive stays set until stopCourse clears it.
        if (!isSessionActive) {
            handler.removeCallbacks(elapsedTicker);
            handler.removeCallbacks(statusTicker);
            handler.removeCallbacks(startupTask);
            handler.removeCallbacks(initialTask);
            // Registers device listeners and checks the headset on the next loop pass.
            new Handler().post(this::runSessionStartTask);
            handler.postDelayed(elapsedTicker, elapsedTickerDelay);
            handler.postDelayed(statusTicker, statusTickerDelay);
            handler.postDelayed(startupTask, 4000L);
            handler.postDelayed(initialTask, 500L);
            startSessionRecord();
        }
        isSessionActive = true;
    }

    /**
     * Sets the equipment and heart-rate icons; isDevice picks the equipment icon, and Bluetooth
     * off shows both as disconnected.
     */
    public void updateBluetoothState(boolean connected, boolean isDevice)
    {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled())
        {
            if (this.playerView != null)
            {
                this.playerView.setBluetoothBtnIcon("disconnect");
                this.playerView.setHeartRateBtnIcon("disconnect");
            }

        } else if (this.playerView != null)
        {
            if (connected)
            {
                if (isDevice)
                {
                    if ((this.course != null))
                    {
                        int courseTypeCode = BluetoothUtils.toCapabilityBit(this.course.getCourseTypeId());
                        SPAXDevice currentConnectedDevice = SpaxBleManager.getInstance().getCurrentDevice();
                        // A connected device counts only when its scan type carries the course's
                        // capability bit; then sport mode and link are recorded on the tracker.
                        if ((courseTypeCode != -1) && (currentConnectedDevice != null) && FlagUtils.hasFlag(currentConnectedDevice.getScanType(), courseTypeCode))
                        {
                            this.courseTracker.setSportMode(courseTypeCode);
                            this.courseTracker.setBleLinked(true);
                            this.playerView.setBluetoothBtnIcon("connect");
                            return;
                        }
                    }
                    this.playerView.setBluetoothBtnIcon("disconnect");
                } else
                {
                    // A connected heart-rate monitor switches on the heart-rate display.
                    this.playerView.setHeartRateBtnIcon("connect");
                    this.heartRateHandler.show(this.infoDetailView.isShown());
                }
            } else if (isDevice)
            {
                // On device loss the speed and background views are hidden, and
                // deviceDisconnected stays set here.
                this.speedView.setVisibility(View.GONE);
                this.backgroundImage.setVisibility(View.GONE);
                this.deviceDisconnected = true;
                this.playerView.setBluetoothBtnIcon("disconnect");
            } else
            {
                this.playerView.setHeartRateBtnIcon("disconnect");
            }
        }
    }

    public void reportActionEvent(String actionName, String feedback)
    {
        if (this.course == null)
        {
            return;
        }
        HashMap<String, Object> params = new HashMap<>(10);
        params.put("course_id", this.course.getId());
        params.put("course_title", this.course.getTitle());
        params.put("course_start_time", DateUtils.formatTime(this.course.getStartTime()));
        if (!EmptyUtils.isNull(this.course.getCoach()))
        {
            params.put("coach_name", this.course.getCoach().getNickName());
        }
        params.put("course_minutes", this.course.getMinute());
        params.put("course_sku", this.course.getSkuName());

        if ("live".equals(this.course.getType()))
        {
            params.put("course_state", "直播");
        } else
        {
            params.put("course_state", "录播");
        }
        // Only course types 1000001 and 1000003 get a category label.
        if (1000001 == this.course.getCourseTypeId())
        {
            params.put("course_category", "瑜伽");
        } else if (1000003 == this.course.getCourseTypeId())
        {
            params.put("course_category", "健身");
        }
        params.put("action_name", actionName);
        if (feedback != null)
        {
            params.put("action_feedback", feedback);
            SensorsTracker.getInstance().trackMap("click_action", params);
        } else
        {
            SensorsTracker.getInstance().trackMap("view_action", params);
        }

    }

    public void closeDetail()
    {
        hideDetailPanel();
    }

    public void refreshLottery()
    {
        if (this.lotteryFragment != null && getPresent().lotteryInfo != null)
        {
            this.lotteryFragment.setModel(getPresent().lotteryInfo);
        }
    }

    @Override
    public void onPointDescriptionClick()
    {
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("source", "排行入口");
        SensorsTracker.getInstance().trackMap("point_description", params);
        showPointDescription();
    }

    public void handleFreeCard(UseFreeCardBean data)
    {
        if (data.isVip())
        {
            hideDetailPanel();
            if (this.freeCardView != null)
            {
                hideTrialCard();
            }
            getPresent().loadRoomData(this.courseId);
            if (this.playerView != null)
            {
                this.playerView.setSyncDuration(this.playOffsetMs);
            }
            if (this.bugFreeCardView != null)
            {
                bugFreeCardView.hide();
            }

        } else if (data.isCanPerCard())
        {
            dismissExitDialog();
            showTrialDialog();
            if (this.bugFreeCardView != null)
            {
                bugFreeCardView.hide();
            }
        }
    }

    /**
     * The heart-rate tracker decides whether the report qualifies for upload.
     */
    public boolean checkPlayGroundReport(PlayGroundReportBean data)
    {
        return this.courseTracker.toReport(data);
    }

    /**
     * Applies room heart-rate data against maxHeartRate.
     */
    public void updateHeartRate(LivingRoomHeartRateBean data)
    {
        this.heartRateHandler.bindLivingRoomData(this.maxHeartRate, data);
    }

    public void reportPaymentClick()
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("refer_page", this.source);
        params.put("source", this.source);
        if (this.videoData != null)
        {
            params.put("plan_id", this.videoData.getCoursePlanId() + "");
            if (this.videoData.getTrialPage() != null)
            {
                params.put("product_id", this.videoData.getTrialPage().getId() + "");
                params.put("product_name", this.videoData.getTrialPage().getBtnText1());
            }
        }
        SensorsTracker.getInstance().trackCourseLiveEvent("payment_click_intr_page", this.course, params);
    }

    public void showSpeed()
    {
        // Capability-1 courses, or no course, show one decimal rounded half up (8.25 gives 8.3);
        // other types show the integer part (8.25 gives 8).
        BigDecimal bd = new BigDecimal(this.speed);
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        double newSpeed = bd.doubleValue();

        if (this.course != null && BluetoothUtils.toCapabilityBit(this.course.getCourseTypeId()) != 1)
        {
            this.speedView.setSpeedText((int) this.speed + "");
        } else
        {
            this.speedView.setSpeedText(newSpeed + "");
        }

    }


    public void onTrialFailed()
    {
        this.dismissPauseDialog();
        showTrialFailedDialog();

    }

    public void reportPaymentButtonClick(String clickButton, String clickPosition, String referPage)
    {
        if (this.course != null)
        {
            HashMap<String, Object> params = new HashMap<>();
            params.put("click_btn", clickButton);
            params.put("click_pos", clickPosition);
            if (FormatUtils.isNotEmpty(referPage))
            {
                params.put("refer_page", referPage);
                params.put("source", referPage);
            }
            SensorsTracker.getInstance().trackCourseLiveEvent("payment_click_intr_page", this.course, params);
        }
    }


    public void showCashBackCountDown(CashBackCountDown data)
    {
        this.progressView.bindCountDown(data);

    }

    /**
     * Resets the class clock and counters; a device record is replaced only when one exists, so a
     * null record stays null and collectTreadmillData still waits for a suitable device.
     */
    public void resetCounters()
    {
        this.elapsedMillis = 0;
        this.distanceCounter = 0;
        this.calories = 0;
        this.sampleCount = 0;
        if (this.treadmillData != null)
        {
            this.treadmillData = new TreadmillDataInfo();
        }
    }

    public void handleUseFreeCard(UseFreeCardBean data)
    {
        dismissPauseDialog();
        if (data.isCanPlay())
        {
            dismissExitDialog();
            if (this.playerView != null)
            {
                this.playerView.setSyncDuration(this.playOffsetMs);
            }
            getPresent().loadRoomData(this.courseId);
            if (this.freeCardView != null && data.getUsePerText() != null)
            {
                hideTrialCardWithText(data.getUsePerText());
            }

        } else if (data.isVip())
        {
            dismissExitDialog();
            if (this.playerView != null)
            {
                this.playerView.setSyncDuration(this.playOffsetMs);
            }
            getPresent().loadRoomData(this.courseId);
            if (this.freeCardView != null)
            {
                hideTrialCard();
            }
        } else
        {
            showTrialFailedDialog();
        }

    }

    public void reportPlayerClick(String clickModel)
    {
        if (this.course != null)
        {
            HashMap<String, Object> params = new HashMap<>(5);
            params.put("course_id", this.course.getId());
            params.put("course_title", this.course.getTitle());
            if (this.course.getCoach() != null)
            {
                params.put("coach_name", this.course.getCoach().getNickName());
            }

            params.put("course_state", "live".equals(this.course.getType()) ? "直播" : "录播");
            params.put("click_model", clickModel);
            SensorsTracker.getInstance().trackMap("player_click_all", params);
        }
    }

    @Override
    public void onShareClick()
    {
        showSoftKeyboard();
    }

    public void openSportResult(String sportId)
    {
        PhilipsSportResultActivity.start(this, sportId, 2, this.sportTracker.getMaxStats());
    }

    public void reportPaymentView()
    {
        if (this.course != null)
        {
            HashMap<String, Object> params = new HashMap<>();
            params.put("refer_page", this.source);
            params.put("source", this.source);
            if (this.videoData != null)
            {
                params.put("plan_id", this.videoData.getCoursePlanId() + "");
            }
            SensorsTracker.getInstance().trackCourseLiveEvent("payment_view_intr_page", this.course, params);
        }
    }

    /**
     * Builds the score payload: without a device record only time and the rank flag go; capability
     * 1, 2 or 4 adds treadmill, oval or bike figures, and other types send heart rate only.
     */
    public void uploadScore(boolean isFinish)
    {
        // Nothing is sent before the presenter and rank panel exist.
        if (getPresent() == null || this.rankFragment == null)
        {
            return;
        }
        if (EmptyUtils.isNull(this.treadmillData))
        {
            String jsonStr;
            if (isFinish)
            {
                jsonStr = JsonUtil.getInstance().toJson(new UserScoreUploadBean(this.elapsedMillis / 1000, this.sid));
            } else
            {
                // The device-ready flag suppresses the rank tips flag for one upload
                boolean rankFlag = false;
                // The first non-final upload clears isDeviceReady and sends rankFlag false; later
                // ones send true while the rank tips are visible.
                if (this.isDeviceReady)
                {
                    this.isDeviceReady = false;
                } else if (this.rankTipsView.getVisibility() == View.VISIBLE)
                {
                    rankFlag = true;
                }
                jsonStr = JsonUtil.getInstance().toJson(new UserScoreUploadBean(this.elapsedMillis / 1000, rankFlag, this.sid, getVodProgressSeconds()));
            }
            getPresent().uploadTreadmillData(jsonStr, isFinish);
            return;
        }
        UserScoreUploadBean.BaseScoreUploadExtraData baseScoreUploadExtraData = null;
        int courseType = BluetoothUtils.toCapabilityBit(this.course.getCourseTypeId());
        if (courseType != 1)
        {
            if (courseType == 2)
            {
                baseScoreUploadExtraData = new UserScoreUploadBean.UserScoreUploadOvelExtraBean(this.treadmillData);
            } else if (courseType == 4)
            {
                baseScoreUploadExtraData = new UserScoreUploadBean.UserScoreUploadBikeExtraBean(this.treadmillData);
            }
        } else
        {
            // Treadmill uploads carry type 0 and the display speed in tenths (8.5 gives 85).
            this.treadmillData.setType(0);
            this.treadmillData.setSpeed((int) (this.speed * 10));
            if (isFinish)
            {
                baseScoreUploadExtraData = new UserScoreUploadBean.UserScoreUploadTreadmillExtraBean(this.treadmillData);
            } else
            {
                // Non-final treadmill uploads also send the last suggested speed and level.
                baseScoreUploadExtraData = new UserScoreUploadBean.UserScoreUploadTreadmillExtraBean(this.treadmillData, this.lastSpeed, this.lastLevel);
            }
        }
        String jsonStr;
        if (baseScoreUploadExtraData != null)
        {
            if (isFinish)
            {
                jsonStr = JsonUtil.getInstance().toJson(new UserScoreUploadBean(this.treadmillData.getEnergy(), this.treadmillData.getHeartRate(), this.elapsedMillis / 1000, this.sid, baseScoreUploadExtraData));
            } else
            {
                boolean rankFlag = false;
                if (this.isDeviceReady)
                {
                    this.isDeviceReady = false;
                } else if (this.rankTipsView.getVisibility() == View.VISIBLE)
                {
                    rankFlag = true;
                }
                jsonStr = JsonUtil.getInstance().toJson(new UserScoreUploadBean(this.treadmillData.getEnergy(), this.treadmillData.getHeartRate(), this.elapsedMillis / 1000, rankFlag, this.sid, baseScoreUploadExtraData, getVodProgressSeconds()));
            }
        } else
        {
            if (isFinish)
            {
                jsonStr = JsonUtil.getInstance().toJson(new UserScoreUploadBean(this.elapsedMillis / 1000, this.sid, this.treadmillData.getHeartRate()));
            } else
            {
                boolean rankFlag = false;
                if (this.isDeviceReady)
                {
                    this.isDeviceReady = false;
                } else if (this.rankTipsView.getVisibility() == View.VISIBLE)
                {
                    rankFlag = true;
                }
                jsonStr = JsonUtil.getInstance().toJson(new UserScoreUploadBean(this.elapsedMillis / 1000, rankFlag, this.sid, getVodProgressSeconds(), this.treadmillData.getHeartRate()));
            }
            getPresent().uploadTreadmillData(jsonStr, isFinish);
            return;
        }
        getPresent().uploadTreadmillData(jsonStr, isFinish);
    }

    public void onCourseInfoLoaded(@Nullable String nameplate, boolean showLottery)
    {
        this.nameplateText = nameplate;
        this.hasLottery = showLottery;
        if (nameplate != null)
        {
            this.nameplateView.setNameplateText(nameplate);
            this.nameplateView.setProgress(0.0f, this.course.getMinute() * 60 * 0.7f);
            this.nameplateView.setNameplateViewListener(() ->
            {
                showLightNameplate();
            });
        }
        // Without an activity the lottery panel and room data are left alone.
        if (getActivity3() == null)
        {
            return;
        }
        FragmentTransaction dialogTransaction = getSupportFragmentManager().beginTransaction();
        if (this.lotteryFragment == null)
        {
            this.lotteryFragment = (LotteryFragment) getSupportFragmentManager().findFragmentByTag("LotteryFragment");
        }
        if (this.lotteryFragment != null && !this.lotteryFragment.isHidden())
        {
            dialogTransaction.remove(this.lotteryFragment);
        }
        dialogTransaction.commitNowAllowingStateLoss();
        this.lotteryFragment = null;
        getPresent().loadRoomData(this.course.getId() + "");
    }

    public void applyRoomConfig(LivingRoomConfigBean data)
    {
        if (this.rankFragment != null)
        {
            if (data.getRankUnit() != null)
            {
                String unitLabel;
                if ("score".equals(data.getRankUnit()))
                {
                    this.isScoreRank = true;
                    unitLabel = "分数";
                } else
                {
                    unitLabel = "km";
                }
                this.rankFragment.forwardDistanceUnit(unitLabel);
                this.scoreInterval = data.getGetScoresInterval() * 1000;
                this.uploadInterval = data.getUploadScoreInterval() * 1000;
            }

        }

        // An empty avatar URL keeps the current base.
        if (data.getBaseAvatarUrl() != null && data.getBaseAvatarUrl().length() > 0)
        {
            this.avatarUrl = data.getBaseAvatarUrl();
            if (this.rankFragment != null)
            {
                this.rankFragment.forwardAvatarUrl(this.avatarUrl);
            }
        }


        this.sid = data.getSid();

        // Estimated maximum heart rate: 208 - 0.7 * age
        this.maxHeartRate = (int) (((208 - 0.7 * data.getAge())));
    }

    /**
     * isFinished (set when casting starts) clears the pause, an exiting live class pauses, and
     * otherwise only live classes keep the clock running.
     */
    public void updateLiveFlag()
    {
        if (this.isFinished)
        {
            this.isPaused = false;
        } else if (this.exitingLive)
        {
            this.isPaused = true;
        } else
        {
            this.isPaused = videoData == null || !videoData.getType().equals("live");
        }
    }

    /**
     * For device course types the hint shows only while disconnected and before any connection was
     * saved; other types hide the device entry.
     */
    public void showDeviceHint()
    {
        if (this.course != null)
        {
            if (this.playerView != null)
            {
                boolean hasShown = (Boolean) PrefsUtils.get(this, "hint_to_connect", Boolean.FALSE);
                switch (this.course.getCourseTypeId())
                {
                    case 1000000:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接跑步机");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000001:
                    case 1000003:
                    case 1000004:
                    case 1000007:
                    case 1000009:
                    case 1000010:
                    case 1000011:
                    case 1000012:
                    case 1000013:
                    case 1000014:
                    default:
                        this.playerView.setNeedShowDeviceHint(false);
                        this.playerView.setNeedShowDevice(false);
                        break;
                    case 1000002:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接单车");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000005:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接划船机");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000006:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接椭圆机");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000008:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接跑步机");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000015:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接跳绳");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000016:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接健腹轮");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000017:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接哑铃");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000018:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接壶铃");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000019:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接律动机");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000020:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接卷腹机");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000021:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接扭腰机");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000022:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接深蹲机");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000023:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接踏板机");
                        this.playerView.setNeedShowDevice(true);
                        break;
                }
                // Resets the player so the hint settings apply.
                this.playerView.resetPlayer();
            }

        }
    }

    @Override
    public void onCrossScreenChanged(boolean isPlaying)
    {
        if (isPlaying)
        {
            this.infoDetailView.setVisibility(View.GONE);
            this.leftTipView.setVisibility(View.GONE);
            this.rankChangeText.setVisibility(View.GONE);
            setNameplateVisible(false);
            this.heartRateHandler.setVisible(false);
        } else
        {
            this.infoDetailView.setVisibility(View.VISIBLE);
            setNameplateVisible(true);
            if (this.isInterrupted)
            {
                this.heartRateHandler.setVisible(true);
            }
        }
        this.progressView.setPanelVisible(!isPlaying);
    }

    /**
     * Back handling: code-driven exits go to the result (> 120 s) or finish page; user exits show
     * dialog 1 for live and 2 for recorded classes over 120 s, and 3 otherwise.
     */
    @Override
    public void onBackPressedSupport()
    {
        LogUtils.log("LivingRoomActivity", "onBackPressedSupport:isConnectBluetooth=false");
        if (this.autoFinish)
        {
            LogUtils.log("LivingRoomActivity", "onBackPressedSupport:isAutoFinish=true");
            if (getElapsedSeconds() > 120)
            {
                LogUtils.log("LivingRoomActivity", "onBackPressedSupport:getRealPlayTime() > 120");
                finishWithResult();
            } else
            {
                LogUtils.log("LivingRoomActivity", "onBackPressedSupport:getRealPlayTime() < 120");
                openCourseFinish();
            }
        } else
        {
            LogUtils.log("LivingRoomActivity", "onBackPressedSupport:isAutoFinish=false");
            if (getElapsedSeconds() > 120)
            {
                LogUtils.log("LivingRoomActivity", "onBackPressedSupport:getRealPlayTime() > 120");
                if ("live".equals(this.courseType))
                {
                    LogUtils.log("LivingRoomActivity", "onBackPressedSupport:运动距离大于200m 直播");
                    showEndWorkoutDialog(1);
                } else
                {
                    LogUtils.log("LivingRoomActivity", "onBackPressedSupport:运动距离大于200m 录播");
                    showEndWorkoutDialog(2);
                }

            } else
            {
                LogUtils.log("LivingRoomActivity", "onBackPressedSupport:getRealPlayTime() < 120");
                showEndWorkoutDialog(3);
            }
        }
    }


    /**
     * Shows the step and heart-rate views and the first reading.
     */
    public void onHeartRateStart(int heartRate) {
        heartRateHandler.setStepVisible(true);
        playerView.setHaveHeartRate(true);
        heartRateHandler.setDeviceHeartRate(heartRate);
    }

    /**
     * Stops the local player and releases the cast player.
     */
    @Override
    public void onPlayStart() {
        dlnaFragment.releasePlayback();
        if (null != playerView) playerView.stopPlayer();
    }

    /**
     * Closes the trial and failure dialogs when shown.
     */
    public void dismissPauseDialog() {
        if (null != dialog && dialog.isShowing()) dialog.dismiss();
    }

    public void dismissExitDialog() {
        if (null != exitDialog && exitDialog.isShowing()) exitDialog.dismiss();
    }

    public void setStatusFlag(Boolean flag) {
        statusFlag = flag;
    }

    /**
     * Toggles full screen and hides the hot-word panel.
     */
    @Override
    public void onPlayPause() {
        toggleFullScreen();
        if (hotWordView.getVisibility() == View.VISIBLE) {
            hotWordView.setVisibility(View.GONE);
        }
        reportPlayerClick("点击切换全屏");
    }

    /**
     * Video end: over 120 s submits the workout, otherwise the finish page opens.
     */
    @Override
    public void onPlayComplete() {
        handleCourseEnd();
    }

    /**
     * Every play event hides the error view.
     */
    @Override
    public void onPlayEvent(Bundle bundle, int playState) {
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

    /**
     * In full-screen preview the back key ends the preview and offers the card; otherwise it
     * exits.
     */
    @Override
    public void onBackClick() {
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

    /**
     * Seeks the cast panel to 60.
     */
    public void onBufferingEnd() {
        if (dlnaFragment != null) {
            dlnaFragment.seekTo(60);
        }
    }

    /**
     * Exiting a live class: over 120 s submits, otherwise the finish page opens.
     */
    public void onExitLive() {
        isTrialEnd = true;
        int sportSeconds = getElapsedSeconds();
        if (sportSeconds > 2 * 60) {
            Logger2.i("LivingRoomActivity", "onBackPressedSupport:getRealPlayTime() > 120");
            submitCourseRecord();
        } else {
            Logger2.i("LivingRoomActivity", "onBackPressedSupport:getRealPlayTime() < 120");
            openCourseFinish();
        }
    }

    /**
     * Stores the speed and refreshes its text.
     */
    public void setSpeed2(float speed2) {
        this.speed = speed2;
        showSpeed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_living_room;
    }

    /**
     * Opens the report dialog with the sender id kept in userHash.
     */
    @Override
    public void onDanmuClick(BaseDanmaku danmu) {
        Logger2.d("LivingRoomActivity", "onDanmuClick :" + danmu.text + " uid :" + danmu.userHash);
        // the danmaku view keeps the sender's id in userHash
        ReportDanmuDialog.Companion.showDialog(getSupportFragmentManager(), danmu.userHash, danmu.text.toString(), courseId);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getActivity3().getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        KeyboardAdjuster.attach(this);
        readIntentExtras();
        prepareData();
        initView();
        initFragments();
        initListeners();
        checkRestorePlay();
        try {
            if (!isServiceRunning(this, LivingRoomTimerService.class.getName())) {
                Intent intent = new Intent(this, LivingRoomTimerService.class);
                // Android 8 and later need startForegroundService for a background service start.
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
        // Binds views and helpers; seeking is disabled for the class.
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
        rankChangeText.setAnimation(exitAnim);
        tipText = findViewById(R.id.get_cash_back_tv);
        commentEdit = findViewById(R.id.comment_et);
        avatarLayout = findViewById(R.id.teacher_layout);
        coverImage = findViewById(R.id.teacher_cover);
        nicknameTextView = findViewById(R.id.teacher_nickname);
        infoTextView = findViewById(R.id.teacher_info);
        heartRateHandler.bindView(findViewById(R.id.ll_live_heart));
        heartRateHandler.setCallback(new AutoHideTips((ViewGroup) findViewById(R.id.fl_common_tips), (TextView) findViewById(R.id.tv_auto_hide_tips)));
        heartRateHandler.setListener(() -> LivingRoomActivity.this.getElapsedSeconds());
        lastDate = new Date();
        // The safety dialog cannot be cancelled by touch or the back key. Its listener is the
        // only way out, and it routes to the normal back handling.
        safetyDialog = new PromptDialog(getActivity3());
        safetyDialog.setActivityMode(getActivity3(), 1);
        safetyDialog.setCanceledOnTouchOutside(false);
        safetyDialog.setCancelable(false);
        safetyDialog.setListener(() -> onBackPressedSupport());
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
        // Registers this activity with the crash-handling application.
        app = (CatchExceptionApplication) getApplication();
        app.resetLaunchInfo();
        app.attachActivity(this);
        progressView = new CashBackController(
                findViewById(R.id.countdown_layout), findViewById(R.id.cashback_tip_layout), new CashBackController.PayCallback() {
            @Override
            public void onPaySuccess() {
                getPresent().fetchCashBackCountDown();
                guideTouched = true;
            }
        });
        // The auto-set helper reads report, speed, sport type, range and connect state live
        // through this host.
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

    /**
     * Stores the state and swaps the control background to match.
     */
    public void updateConnectState(String state) {
        connectState = state;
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

    /**
     * Opens the connect panel for the course's device type.
     */
    @Override
    public void onBluetoothClick() {
        showBluetoothFragment(false);
    }

    /**
     * Rankings need more than one participant; the first list opens the panel unless suppressed,
     * and later lists refresh it only while it is visible.
     */
    public void updateRank(LivingRoomRanksLocalPbBean rankBean) {
        AppConstants.rankTotal = rankBean.getTotal();
        if (rankBean.getTotal() > 1) {
            if (null != rankFragment) {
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
                // A new score shows its gain: 120 then 135 shows "+ 15 "; rankChangeText shows the
                // previous gain first.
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

    /**
     * On a class exception the progress is saved before the crash handling runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hanldleExceptionEvent(CourseExceptionEvent event) {
        if (null != event) {
            saveCourseProgress();
            app.handleCrash();
        }
    }

    /**
     * Opens the record page; a class counts as finished at 70 %, and the last or first class adds
     * plan or course flags.
     */
    public void openRecordDetail(String myCourseId, String title, int calorie, PlayGroundReportBean reportBean) {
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
                        .withExtSport(analyticsHelper.getMaxStats())
                        .withSource(source)
                        .withExitMethod(isTrialEnd ?
                                "trial_end" : "trial_still_ongoing")
                        .withShowNewUserPlanPage(videoData.isShowNewUserPlanPage())
                        .build());
        exitCourse();
    }

    /**
     * New-user plan classes open the finish page with the report; every case ends the class.
     */
    public void openCourseFinish() {
        if (null != videoData && videoData.isShowNewUserPlanPage()) {
            PlayGroundReportBean reportBean = buildReportBean();
            CourseFinishActivity.start(this,
                    new CourseFinishStartParams.Builder()
                            .courseId(videoData.getCourseId())
                            .second(reportBean.getSeconds())
                            .calorie(reportBean.getCalorie())
                            .planId(videoData.getCoursePlanId() + "")
                            .myPlanId(videoData.getMyPlanId() + "")
                            .exitMethod(isTrialEnd ?
                                    "trial_end" : "trial_still_ongoing")
                            .source(source)
                            .build()
            );
        }
        exitCourse();
    }

    /**
     * Zeroes speed and heart rate.
     */
    public void resetHeartRate() {
        setSpeed2(0.0f);
        if (null != playerView) {
            setHeartRate(0);
        }
    }

    /**
     * Shows the record's heart rate, or 0 when null.
     */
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

    /**
     * The first non-zero reading is tracked as a heart-rate connection.
     */
    public void setHeartRate(int heartRate) {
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
        // Weight defaults to 65; 600 s at a factor of 8 gives 65 × 3.5 × 10 × 8 / 1,000 × 5 = 91;
        // call sites pass course.getEmt() as the factor.
        float weight = 65.0F;
        if ((userProfile != null) && (userProfile.getWeight() != 0)) {
            weight = userProfile.getWeight();
        }
        return (int) (weight * 3.5F * runTime / 60.0F * distance / 1000.0F * 5.0F);
    }

    @Override
    public void onOrientationChanged(boolean isCasting) {
        if (isCasting) {
            reportPlayerClick("播放器点击开启弹幕");
        } else {
            reportPlayerClick("播放器点击关闭弹幕");
        }
    }

    /**
     * Reports completion: live classes measure leaving time from class start, recorded ones use
     * elapsed seconds, and device classes flag 200 m or more.
     */
    public void checkFinishState() {
        if (videoData != null) {
            boolean isFinished;
            if ("live".equals(videoData.getType())) {
                if (treadmillData == null) {
                    isFinished = getElapsedSeconds() > course.getMinute() * 60 * 0.7f;
                    reportCourseData(isFinished, false, getElapsedSeconds(), (int) ((System.currentTimeMillis() - DateUtils.parseToMillis(course.getStartTime())) / 1000));
                } else {
                    isFinished = getElapsedSeconds() > course.getMinute() * 60 * 0.7f;
                    boolean bigEnough = treadmillData.getDistance() >= 200;
                    reportCourseData(isFinished, bigEnough, getElapsedSeconds(), (int) ((System.currentTimeMillis() - DateUtils.parseToMillis(course.getStartTime())) / 1000));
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

    /**
     * Casting starts: the local player pauses, the cast seeks to elapsed seconds and the player
     * shows the cast label.
     */
    @Override
    public void onDeviceSelected(String positon) {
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

    /**
     * Recomputes isPaused when casting stops.
     */
    @Override
    public void onPlaybackStopped() {
        updateLiveFlag();
    }

    /**
     * Sets cast media, and casts straight away when casting is active.
     */
    public void onErrorMessage(String msg) {
        dlnaFragment.setMedia(msg, course.getTitle());
        if (isFinished) {
            playerView.pausePlayer();
            dlnaFragment.playOnDevice();
        }
    }

    @Override
    public boolean isReloadSplash() {
        return false;
    }

    /**
     * Stores the ratio and updates the suggested speed text.
     */
    public void setCurrentRatio(float ratio) {
        this.maxSpeed = ratio;
        updateSpeedText();
    }

    public CourseLive getCourseLive() {
        return course;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    /**
     * 直播间 socket 的播放类型（live / playback），来自视频数据
     */
    public String getPlayType() {
        return courseType;
    }

    /**
     * 设备结束或冷却时：可继续播放的课程显示为停止状态
     */
    public boolean isCourseStopped() {
        return isPlayable;
    }

    /**
     * 当前播放进度的中断快照（用于下次进入时恢复）
     */
    public CourseInterruptBean buildInterruptBean() {
        // Fills the report first when it has no course id.
        if (null == reportBean.getCourseId()) {
            buildReportBean();
        }
        CourseInterruptBean bean = new CourseInterruptBean();
        bean.setCourseId(courseId);
        bean.setPlayerTime(getElapsedSeconds());
        bean.setSaveTime(System.currentTimeMillis());
        bean.setReportBean(reportBean);
        bean.setTreadmillDataInfo(treadmillData);
        // the prompt on coming back reads the class's length (an unset 0 made every snapshot count as finished)
        bean.setCourseMinutes(course == null ? 0 : course.getMinute());
        bean.setLive(videoData != null && "live".equals(videoData.getType()));
        return bean;
    }

    /**
     * 用当前课程和运动数据填充上报数据
     */
    private PlayGroundReportBean buildReportBean() {
        // Fills the shared report; without a device record, calories and steps come from fields.
        reportBean.setCourseId(courseId);
        reportBean.setSeconds(getElapsedSeconds());
        reportBean.setType(courseType);
        reportBean.setStartTime(DateUtils.formatDate(lastDate, "yyyy-MM-dd HH:mm:ss"));
        if (course != null) {
            reportBean.setTitle(course.getTitle());
            reportBean.setCourse_type_id(course.getCourseTypeId());
        }
        if (treadmillData != null) {
            reportBean.setCalorie(treadmillData.getEnergy());
            reportBean.setDistance((int) treadmillData.getDistance());
            reportBean.setSteps(treadmillData.getCadenceCount());
        } else {
            reportBean.setCalorie(calories);
            reportBean.setSteps(steps);
        }
        reportBean.setHeartRateData(heartRateHandler.getTrackDatas());
        return reportBean;
    }

    /**
     * 蓝牙连接状态的图标：connect_start / connect_pause / connect_stop
     */
    public void updateStateView(String state) {
        // Stores the state and updates the icon; start also posts checkBluetoothTask.
        mState = state;
        if (playerView == null) return;
        switch (state) {
            case "connect_start":
                playerView.setBluetoothBtnIcon("connect");
                // 设备已启动：提示同步，刷新自动调速面板和速度
                handler.post(checkBluetoothTask);
                break;
            case "connect_pause":
            case "connect_stop":
                playerView.setBluetoothBtnIcon(state);
                break;
            default:
                break;
        }
    }

    /**
     * 视频信息就绪：开始播放并启动计时
     */
    private void onVideoInfoLoaded() {
        // The snapshot is applied before the timers start so the clock runs from the restored
        // time.
        errorView.hide();
        // 用户选择了从上次中断处继续
        if (courseInterruptBean != null) {
            applyInterruptState(courseInterruptBean);
            courseInterruptBean = null;
        }
        isCountingDown = updateLiveCountDown();
        enterPlaybackMode();
        startTimers();
    }

    /**
     * 直播已结束（进入时是直播，现在只有回放）：提示并退出
     */
    private void onLiveEnded() {
        // Resets the player, shows the ended toast and exits.
        releasePlayerState();
        Toast.makeText(this, "直播已结束", Toast.LENGTH_SHORT).show();
        finishIfActive();
    }

    /**
     * 运动超过两分钟：提交运动数据，成功后打开记录页
     */
    private void showCourseReport() {
        // Submits the workout for classes over two minutes.
        submitWorkoutData();
    }

    /**
     * 每个计时周期把累计的运动数据（距离、消耗、步数）写入 treadmillData；millis 为这个周期的时长
     */
    private void collectTreadmillData(long millis) {
        // Creates the device record only once a device suited to the course is connected.
        if (course == null) return;
        // 连上课程对应的设备后才开始记录设备数据（同 SceneRunningActivity.updateDeviceData）
        if (treadmillData == null) {
            SPAXDevice device = SpaxBleManager.getInstance().getCurrentDevice();
            if (device == null || !BluetoothUtils.hasCapability(device, BluetoothUtils.toCapabilityBit(course.getCourseTypeId()))) return;
            treadmillData = new TreadmillDataInfo();
        }
        updateTreadmillData(millis, speed);
    }

    /**
     * Full screen hides the bottom bar and the rank panel.
     */
    private void toggleFullScreen() {
        fullScreen = !fullScreen;
        bottomBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        rankLayout.setVisibility(fullScreen ? View.GONE : rankLayout.getVisibility());
    }

    private void submitCourseRecord() {
        submitWorkoutData();
    }

    /**
     * Stops the timers, the player and the wake lock, and marks training as stopped.
     */
    private void stopCourse() {
        hasStoppedTraining = true;
        isSessionActive = false;
        handler.removeCallbacksAndMessages(null);
        stopPlayer();
        releaseWakeLock();
    }

    /**
     * Keeps the screen awake and marks the session running.
     */
    private void startSessionRecord() {
        acquireWakeLock();
        isPlaying = true;
        stateHelper.setRunning(true);
    }

    /**
     * Checks the headset and registers the device listeners.
     */
    private void runSessionStartTask() {
        checkWiredHeadset();
        initBluetoothListeners();
    }

    /**
     * Shows the input bar and keyboard.
     */
    private void showSoftKeyboard() {
        isInputVisible = true;
        inputLayout.setVisibility(View.VISIBLE);
        inputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shows the title and content.
     */
    private void showScoreDialog(String imageUrl, String title, String content) {
        if (isFinishing()) return;
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, (d, w) -> d.dismiss())
                .show();
    }

    /**
     * Shows the point description.
     */
    private void showPointDescription() {
        if (pointDesView != null) pointDesView.show();
    }

    /**
     * 1: 插入有线耳机（数据线），按插入处理
     */
    private void setHeadsetMode(int state) {
        // Passes the state to onHeadsetStateChanged.
        onHeadsetStateChanged(state);
    }

    /**
     * Reloads room data.
     */
    private void requestRoomStatus() {
        getPresent().loadRoomData(courseId);
    }

    /**
     * Asks the presenter to apply the free card.
     */
    private void requestCourseData() {
        getPresent().useFreeCard(courseId, false);
    }

    /**
     * 计时任务：开始后 4 秒起按 4 秒整点刷新距离，500 毫秒起按整秒上传分数；
     * 播放时长每 500 毫秒累计，排行分数从 4 秒后起发送
     */
    private void prepareData() {
        // Sets the tasks and delays for startTimers.
        startupTask = distanceTicker;
        initialTask = scoreTicker;
        elapsedTickerDelay = (int) tickMillis;
        statusTickerDelay = (int) startTimeMillis;
    }

    /**
     * 试看时间到：暂停并引导购买
     */
    private void onTrialLimitReached() {
        // Marks the trial as over and offers the card, or shows the buy view.
        isTrialEnd = true;
        if (videoData != null && videoData.isCanPerCard()) {
            showTrialDialog();
        } else if (bugFreeCardView != null) {
            bugFreeCardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 完成 70% 以上：提交运动数据
     */
    private void onCourseCompleted() {
        // Submits the workout.
        submitWorkoutData();
    }

    /**
     * 切换跑步机的开始/暂停
     */
    private void handleSwitch() {
        // Unlocks, then toggles the device.
        unlockNfcThenRun(() -> handleConnectAction());
    }

    /**
     * Marks the end, then submits or opens the finish page.
     */
    private void handleCourseEnd() {
        isEnd = true;
        if (getElapsedSeconds() > 120) {
            submitWorkoutData();
        } else {
            openCourseFinish();
        }
    }

    /**
     * Submits the workout.
     */
    private void finishWithResult() {
        submitWorkoutData();
    }

    /**
     * Matches the player to isPaused.
     */
    private void updatePlayerState() {
        if (playerView == null) return;
        if (isPaused) {
            playerView.pausePlayer();
        } else {
            playerView.resumePlayer();
        }
    }

    /**
     * Disconnects the socket.
     */
    private void stopLiveSession() {
        getPresent().disconnectSocket();
    }

    /**
     * Hides the card tips.
     */
    private void hideCardTips() {
        findViewById(R.id.view_bntDismiss).setVisibility(View.GONE);
        if (trialCardView != null) trialCardView.setVisibility(View.GONE);
    }

    /**
     * Hides the detail panel.
     */
    private void hideDetailPanel() {
        if (infoDetailView != null) infoDetailView.setVisibility(View.GONE);
        hidePointDes();
    }

    /**
     * Hides the player controls.
     */
    private void showControlPanel(boolean show) {
        if (playerView == null) return;
        if (!show) playerView.hideControls();
    }

    /**
     * Removes device listeners and receivers.
     */
    private void releaseListeners() {
        SpaxBleManager.getInstance().removeTreadmillDataListener(bluetoothListener);
        SpaxBleManager.getInstance().removeDeviceDataListener(bluetoothCallback);
        SpaxBleManager.getInstance().removeSportDataListener(deviceListener);
        if (localReceiver != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        if (systemBroadcastReceiver != null) unregisterReceiver(systemBroadcastReceiver);
    }

    /**
     * Stops timers, wake lock, player and service.
     */
    private void releaseResources() {
        handler.removeCallbacksAndMessages(null);
        releaseWakeLock();
        if (playerView != null) playerView.releasePlayer();
        // 课程结束：停止计时服务（同 SceneRunningActivity）
        stopService(new Intent(this, LivingRoomTimerService.class));
    }

    @SensorsDataInstrumented
    private void onFreeCardClick(View view) {
        showTrialDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Hides the free-card view.
     */
    private void onFreeCardDismissed() {
        freeCardView.setVisibility(View.GONE);
    }

    /**
     * 显示抽奖
     */
    public void showLotteryFragment() {
        // the panel binds the lottery from its arguments when its view is made (the fragment is added later)
        if (lotteryFragment == null) lotteryFragment = LotteryFragment.Companion.newInstance(getPresent().lotteryInfo, BluetoothUtils.toCapabilityBit(course.getCourseTypeId()));
        // Adds the lottery panel and refreshes it.
        FragmentUtils.addFragment(getSupportFragmentManager(), lotteryFragment, R.id.top_layout2, "LotteryFragment");
        refreshLottery();
    }

    /**
     * 直播间的本地广播：支付成功后重新加载课程，计时服务被结束时重启它，后台唤醒时保持唤醒锁
     */
    private void onLocalBroadcast(String action, Intent intent) {
        // Payment reloads, service restarts and wake keeps the lock when running.
        switch (action) {
            case "action_pay_success":
                isAutoPlay = true;
                reloadCourse();
                break;
            case "restart_living_room_service":
                try {
                    Intent serviceIntent = new Intent(this, LivingRoomTimerService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(serviceIntent);
                    } else {
                        startService(serviceIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "wake_action":
                if (!isPaused) {
                    acquireWakeLock();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 控制设备前先解锁：已保存解锁码的设备延迟 500ms 执行，没有解锁码时弹出扫码框，任务照常执行
     */
    private void unlockNfcThenRun(Runnable task) {
        // With no device or MAC the task runs at once.
        SPAXDevice device = SpaxBleManager.getInstance().getCurrentDevice();
        if (device != null && !TextUtils.isEmpty(device.getMacAddress2())) {
            String unlockCode = (String) PrefsUtils.get(this, device.getMacAddress2(), "");
            if (!TextUtils.isEmpty(unlockCode)) {
                device.onNameUpdated(unlockCode);
                handler.postDelayed(task, 500L);
                return;
            }
            showTransparentDialog();
        }
        handler.post(task);
    }

    /**
     * 热词面板的点击：1200 为选中热词，发给直播间
     */
    @Override
    public void onBaseItemMultiClick(int clickId, int position, Object extra) {
        // Only hot-word picks are sent.
        if (clickId == 1200 && extra instanceof LivingRoomInterActionData.RTInteractSelected) {
            getPresent().sendHotWord((LivingRoomInterActionData.RTInteractSelected) extra);
            hotWordView.setVisibility(View.GONE);
        }
    }

    /**
     * 蓝牙历史设备的筛选类型（BluetoothHistory.getFilteredDevices）：0 为不限，1 只要飞利浦设备
     */
    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public void onRankRefresh() {
        updateLiveStatus();
    }

    @Override
    public void onClingClick() {
        startScreenCast();
    }

    @Override
    public void onConnectDeviceClick() {
        showBluetoothFragment(true);
    }

    @Override
    public void onDeviceHintClick() {
        showBluetoothFragment(false);
    }

    @Override
    public void onHeartRateClick() {
        hideTrialCard();
    }

    @Override
    public void onQualityClick() {
        setQualityPanelVisible(true);
    }

    @Override
    public void onSpeedClick() {
        showSpeed();
    }

    @Override
    public void onReplayClick() {
        reloadCourse();
    }

    @Override
    public void onPlayError() {
        errorView.showRetrying();
    }

    @Override
    public void onCountChanged(int size) {
        AppConstants.onlineCount = size;
    }

    @Override
    public void onClientIdReceived(String client_id) {
        Logger2.d("LivingRoomActivity", "client_id :" + client_id);
    }

    @Override
    public void onDanmuReceived(BaseDanmaku danmuMessage) {
        Logger2.d("LivingRoomActivity", "onDanmuReceived :" + danmuMessage);
    }

    /**
     * Passes headset plug changes to onHeadsetStateChanged.
     */
    public class SystemBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "android.intent.action.HEADSET_PLUG":
                    if (intent.hasExtra("state")) {
                        int state = intent.getIntExtra("state", 0);
                        onHeadsetStateChanged(state);
                    }
                    break;
                default:
                    break;
            }
        }

    }
}

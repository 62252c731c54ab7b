package com.branenex.client.views.living;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentTransaction;
import com.brinetor.SpaxBleManager;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillDataInfo;
import com.branenex.client.CatchExceptionApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseDialog;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.Course;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.dialog.PromptDialog;
import com.branenex.client.views.living.autoset.AutoSetHandler;
import com.branenex.client.views.living.bean.CourseInterruptBean;
import com.branenex.client.views.living.bean.VideoDataBean;
import com.branenex.client.views.living.dlna.DLNAFragment;
import com.branenex.client.widget.ShaderTextView;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.branenex.live.widgets.VodQualityView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.zennovan.frame.baseui.view.CountDownView;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import app.device2.DeviceActionCallback;
import app.device.events.DeviceStatusListener;
import app.device.events.ModelListener;
import app.device.events.TreadmillDataListener;
import heartrate.HeartRateHandler;
import app.living.LivingRoomPresenter;
import app.presenter.ReceiverPresenter;
import report.CourseReporter;
import tracker.HeartRateController;
import util.Logger2;
import app.util.PrefsUtils;
import utils.ResUtils;
import app.util.SportAccumulator;
import app.util.ToastUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

@QAPMInstrumented
public class LivingRoomActivity extends BaseModelActivity<LivingRoomPresenter> implements
        SpaxPlayerView.PlayerListener, LivingRoomRankParentFragment.ClickListener, OnItemMultiClickListener,
        DeviceActionCallback, LivingRoomRankParentFragment.RefreshListener,
        LivingRoomInfoDetailView.DesListener, VersionProvider {

    public static boolean isLiving;
    private LivingRoomRankParentFragment rankFragment;
    private PromptDialog loadingDialog2;
    private DLNAFragment dlnaFragment;
    private RelativeLayout playerLayout;
    private AlertDialog alertDialog;
    private RelativeLayout rootLayout;
    private BaseDialog baseDialog;
    private ProgressBar progressBar;
    private MyBroadcastReceiver myBroadcastReceiver;
    private CourseInterruptBean courseInterruptBean;
    private LivingRoomPointDesView pointDesView;
    private SystemBroadcastReceiver systemBroadcastReceiver;
    private CourseLive course;
    private ReceiverPresenter receiverPresenter;
    private CashBackController progressView;
    private VideoDataBean videoData;
    private AutoSetHandler autoSetHelper;
    private boolean isPaused;
    private String courseId;
    private boolean clingState;
    private UserProfile userProfile;
    private com.branenex.client.widget.GuideDialog guideDialog;
    private float speed;
    private com.branenex.client.views.dialog.ConfirmDialog confirmDialog;
    private float maxSpeed;
    private ShaderTextView rankChangeText;
    private int elapsedMillis;
    private ShaderTextView leftTipView;
    private int playedMillis;
    private Animation enterAnim;
    private int playState;
    private Animation exitAnim;
    private int lastPlayMode;
    private TextView tipText;
    private String planCourseId;
    private int realPlayTimeMillis;
    private RelativeLayout coverLayout;
    private ImageLoaderView coverImage;
    private TextView nicknameTextView;
    private int rank;
    private TextView nameTextView;
    public boolean connected;
    private boolean isFollowPlay;
    private int calories;
    private int steps;
    private boolean fullScreen;
    private boolean isCountingDown;
    private boolean hasLottery;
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
    private EditText inputEdit;
    private TreadmillDataInfo treadmillData;
    private boolean heartRateConnected;
    private TextView sendButton;
    private TreadmillDataInfo currentTreadmillData;
    private int retryType;
    private LivingRoomInfoDetailView infoDetailView;
    private DeviceStatusListener deviceStatusListener;
    private com.branenex.client.widget.ConfirmDialog2 dialog;
    private LivingRoomFullScreenSpeedView fullScreenSpeedView;
    private TreadmillDataListener treadmillDataListener;
    private com.branenex.client.widget.ConfirmDialog2 exitDialog;
    private LinearLayout bottomBar;
    private BlueToothFragment blueToothFragment;
    private EditText commentEdit;
    private CountDownView countDownView;
    private LotteryFragment lotteryFragment;
    private boolean isBikeConnected;
    private LivingRoomNoConnectSuggestView noConnectSuggestView;
    private RelativeLayout blueToothLayout;
    private boolean isClingConnected;
    private LivingRoomSpeedView speedView;
    private LivingRoomInteractView interactView;
    private Date lastDate;
    private CatchExceptionApplication app;
    private ImageView backgroundImage;
    private PromptDialog loadingDialog;
    private final long startTimeMillis = 4000;
    private final long createTimeMillis = 400;
    private final long tickMillis = 500;
    //数据上报
    private HashMap<String, Integer> counters = new HashMap<>();
    private PlayGroundReportBean reportBean = new PlayGroundReportBean();
    private String liveType = "";
    private int lastLevel = -1;
    private float lastSpeed = -1;
    private boolean isAutoPlay = true;
    private boolean isPlayable = true;
    private boolean isAutoStart = true;
    private boolean isPlaying = true;
    private Handler handler = new Handler();
    private String connectState = "connect_start";
    private ArrayList<Integer> paceList = new ArrayList<>();
    private String lastAction = "";
    private int scoreInterval = 4000;
    private int refreshIntervalMillis = 1000;
    private final int refreshInterval = 1000;
    private String avatarUrl = "https://static.example";
    private boolean isMuted = false;
    private boolean isDeviceReady = true;
    private String lastSpeedText = "";
    private boolean isFirstRank = true;
    private boolean isFinishing = false;
    private boolean isPlayerReady = true;
    private String nicknameText = "";
    private SportAccumulator distanceAccumulator = new SportAccumulator(false, "distance ");
    private SportAccumulator calorieSpan = new SportAccumulator(false, " kcal ");
    private SportAccumulator cadenceAccumulator = new SportAccumulator(false, " cadenceCount ");
    private SportAccumulator interruptAccumulator = new SportAccumulator(false, " interruptCount ");
    private boolean isFirstLoad = true;
    private int retryCount = 0;
    private HeartRateController courseTracker = new HeartRateController("course", "course");
    private final CourseReporter courseReporter = new CourseReporter();
    private String courseType = "";
    private HeartRateHandler heartRateHandler = new HeartRateHandler(2);
    private int baseEnergy = 0;
    private boolean hasReported = false;
    private boolean autoFinish = false;
    /**
     * Exceptions are swallowed so a late run, for example after the views are gone, cannot crash
     * the app.
     */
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
            if (handler != null) {
                if (treadmillData != null) {
                    recordSpeedData(treadmillData.getDistance());
                }
                long uptimeMillis = SystemClock.uptimeMillis();
                // Posts at the next multiple of 4000 ms of uptime instead of 4000 ms after this
                // run, so ticks stay on the grid however long the work takes. Example: uptime
                // 10300 gives 10300 + (4000 - 2300) = 12000. The handler null check is the only
                // stop condition; nothing else ends the loop.
                long nextTime = uptimeMillis + (4000L - uptimeMillis % 4000L);
                handler.postAtTime(distanceTicker, nextTime);
            }
        }
    };
    private Runnable scoreTicker = new Runnable() {
        @Override
        public void run() {
            if (!isCountingDown) {
                // Dereferences course with no null check, so this ticker must not be posted before
                // course is set.
                uploadScore("live".equals(course.getType()));
            }
            if (treadmillData != null) {
                recordSpeedData(treadmillData.getDistance());
            }
            long uptimeMillis = SystemClock.uptimeMillis();
            // Aligns to the next whole second of uptime. Example: uptime 5730 gives 5730 + 270 =
            // 6000. At an exact multiple the remainder is 0, so the next run is a full second
            // later, never at the same instant.
            long nextTime = uptimeMillis + (1000L - uptimeMillis % 1000L);
            handler.postAtTime(this, nextTime);
        }
    };
    private Runnable statusTicker = new Runnable() {
        @Override
        public void run() {
            // Scores go to the presenter only for live courses and never during the countdown; the
            // ticker keeps rescheduling either way.
            if (course != null && "live".equals(course.getType()) && !isCountingDown) {
                ((LivingRoomPresenter) getPresent()).sendScores(rankTipsView.getVisibility() == View.VISIBLE);
            }
            long uptimeMillis = SystemClock.uptimeMillis();
            // Same alignment using scoreInterval, which must stay positive or the modulo throws
            // ArithmeticException. With 4000 and uptime 9100 the next run is at 12000.
            long nextTime = uptimeMillis + (scoreInterval - uptimeMillis % scoreInterval);
            handler.postAtTime(this, nextTime);
        }
    };
    // 每 500 毫秒累计播放时长并检查体验时长
    private Runnable elapsedTicker = new Runnable() {
        private int tickCount = 0;

        @Override
        public void run() {
            // Treadmill data is collected on every tick, even while paused; only the time counters
            // below are held back.
            collectTreadmillData(500L);
            if (!isPaused) {
                updateProgressUi();
                elapsedMillis += 500;
                realPlayTimeMillis += 500;
                playedMillis += 500;
                // Second-level work runs only when playedMillis lands on a whole second. With 500
                // ms steps from an aligned start that is every other tick.
                if (playedMillis % 1000 == 0) {
                    progressBar.setProgress(playedMillis / 1000);
                    // A course counts as finished at 70% of its length. Example: a 30 minute
                    // course gives 30 * 60 * 0.7 = 1260 seconds. The same ratio is used in
                    // onExitDialogClick.
                    float finishThreshold = course.getMinute() * 60 * 0.7F;
                    // Integer division happens before the float conversion, so fractions of a
                    // second are dropped. Example: 1500 ms gives 1.0.
                    float playedSeconds = realPlayTimeMillis / 1000;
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
                        // A trial duration of 0 or less means no trial limit. The limit only fires
                        // while the trial card is on screen and the error view is not, so it
                        // cannot stack on an error state.
                        if (videoData.getTrialDuration() > 0
                                && playedSeconds >= videoData.getTrialDuration()
                                && trialCardView.isShown() && !errorView.isShown()) {
                            trackCourseEvent("reached_trial_limit");
                            // Playback is paused at the trial limit unless the new-user plan page
                            // is to be shown. onTrialLimitReached runs in both cases.
                            if (!videoData.isShowNewUserPlanPage()) {
                                pausePlayback();
                            }
                            onTrialLimitReached();
                        }
                        updateTrialTime((int) playedSeconds);
                    }
                } else {
                    // Snaps playedMillis back to a multiple of 500 if something set it off-grid.
                    // Otherwise the whole-second check above would never match again.
                    playedMillis = playedMillis - playedMillis % 500;
                }
                // A pace sample is taken every 30 seconds of real play time, only on an exact
                // whole second. These three course type ids use treadmillData.getOvalSpeed();
                // every other type uses speed scaled by 10 and cast to int. Example: 8.5 gives 85.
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
                // tickCount counts unpaused 500 ms ticks, so tickCount / 2 is whole seconds
                // played.
                progressView.updatePlayTime(tickCount / 2);
            }
            // Reschedules with postDelayed rather than aligning to the clock, so drift builds up.
            // The loop runs until its callbacks are removed from the handler.
            handler.postDelayed(this, 500L);
        }
    };
    private int climbCount = 0;
    private boolean isPauseRequested = false;
    private Runnable refreshPlayerTask = new Runnable() {
        @Override
        public void run() {
            playerView.resumePlay();
        }
    };
    PowerManager.WakeLock wakeLock = null;
    public Runnable checkBluetoothTask = new Runnable() {
        @Override
        public void run() {
            if (SpaxBleManager.getInstance().getConnectedDeviceCount() > 0) {
                showDeviceStartedToast();
            }
            autoSetHelper.refresh();
            showSpeed();
        }
    };
    private ModelListener deviceListener = new ModelListener() {
        @Override
        public void onData(StatusCode state) {
            // Codes 304 and 303 carry a Float and an Integer extra, and a wrong type throws
            // ClassCastException. Code 303 is in tenths. Example: 85 gives 8.5. Only the remaining
            // codes check that the activity still exists.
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

    @SensorsDataInstrumented
    private void onExitDialogClick(AlertDialog dialog, int exitType, View view) {
        dialog.dismiss();
        // For exit type 0 or 3, only the feedback prompt is checked. Types 1 and 2 complete the
        // course once 70% of its length has elapsed. Any other type opens the finish page
        // directly.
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

    private void onFollowUnlock(String bleCode) {
            SpaxBleManager manager = SpaxBleManager.getInstance();
            // Unlocking applies only to a current device of type 0x21 and brand 2 that already has
            // a key. With an empty key the method returns quietly and shows no toast.
            if (manager.getCurrentDevice() != null &&
                    manager.getCurrentDevice().getDeviceType() == 0x21 &&
                    manager.getCurrentDevice().getBrand() == 2) {
                String deviceKey = manager.getCurrentDevice().getDeviceKey();
                if (TextUtils.isEmpty(deviceKey)) {
                    return;
                }
                // The new code is saved under the old device key and then replaces the key on the
                // device object. Reversing these steps would store it under the new key.
                PrefsUtils.put(this, deviceKey, bleCode);
                manager.getCurrentDevice().setDeviceKey(bleCode);
                ToastUtils.show(context, new ToastBean("follow_toast",R.drawable.ic_follow_unlock_success,"","解锁成功"));
            } else {
                ToastUtils.show(context, new ToastBean("follow_toast",R.drawable.ic_follow_unlock_failed,"",ResUtils.getString(R.string.follow_unlock_failed)));
            }
    }

    @SensorsDataInstrumented
    private static void onDialogCancelClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void resetProgressView() {
        errorView.showLoading();
        progressView.setPanelVisible(false);
    }

    private void stopPlayer() {
        if (playerView != null) {
            playerView.stopPlayer();
        }
    }
    private void updateLiveStatus() {
        boolean showRankHint = rankTipsView.getVisibility() == View.VISIBLE;
        getPresent().sendScores(showRankHint);
    }

    private void hideBlueToothFragment() {
        if (getActivity3() != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            BlueToothFragment fragment = (BlueToothFragment) getSupportFragmentManager().findFragmentByTag("BlueToothFragment");
            // The fragment is removed only if it is present and visible. The commit runs even with
            // an empty transaction, and the layout is hidden in both cases.
            if (fragment != null && !fragment.isHidden()) {
                transaction.setCustomAnimations(R.anim.fragment_bottom_out, R.anim.fragment_bottom_hide);
                transaction.remove(fragment);
            }
            // Commits immediately and allows state loss, so this also works after
            // onSaveInstanceState.
            transaction.commitNowAllowingStateLoss();
            blueToothLayout.setVisibility(View.GONE);
        }
    }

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
            // During the countdown the delayed score send is skipped. The immediate uploadScore
            // above was also skipped.
            if (isCountingDown) {
                // 不处理
                return;
            }
           // A fresh Handler here is not the field handler, so removing callbacks from the field
           // handler will not cancel this post.
           new Handler().postDelayed(()->{
                updateLiveStatus();
            }, 1000);
        }
    }

    private void showTrialDialog() {
        // The dialog is built once and reused. Later calls only show it again if it is hidden.
        // Both buttons end the trial prompt, and cancelling leaves the room.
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
        try {
            // The lock is acquired at most once per activity, because wakeLock stays non-null
            // afterwards. It is acquired with no timeout, so it holds until released elsewhere.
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

    private void hideTrialCardWithText(String text) {
        freeCardView.showMessage(text);
        trialCardView.setVisibility(View.GONE);
    }

    private void registerDeviceListener() {
        try {
            // connected is set only if starting tracking did not throw. On failure, cadence and
            // speed are reset to zero.
            SpaxBleManager.getInstance().startQbSportTracking(this, (value, status, level) -> setHeartRateStatus(value, status, level));
            connected = true;
        } catch (Exception e) {
            e.printStackTrace();
            this.cadence = 0;
            this.currentSpeed = 0;
        }
    }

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
                    // The headset state is read only when the extra is present, so a broadcast
                    // missing it does not report the default 0.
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

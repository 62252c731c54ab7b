package com.branenex.client.views.living;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import app.api.ApiManager;
import app.util.BluetoothUtils;
import app.util.DateUtils;
import app.util.FragmentUtils;
import util.Logger2;
import app.util.SensorsTracker;
import com.brinetor.SpaxBleManager;
import com.brinetor.model.TreadmillDataInfo;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.living.bean.CourseInterruptBean;
import com.branenex.client.views.living.bean.VideoDataBean;
import com.branenex.client.views.living.dlna.DLNAFragment;
import com.branenex.client.views.pay.PayActivity;
import com.branenex.client.widget.ConfirmDialog;
import com.branenex.client.widget.ConfirmDialog2;
import com.branenex.client.widget.KeyboardObserver;
import com.branenex.client.widget.PositionListener;
import com.branenex.client.widget.ShaderTextView;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.branenex.live.widgets.VodQualityView;
import com.zennovan.frame.baseui.view.CountDownView;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import player.VideoQuality;

import app.living.LivingRoomPresenter;
import app.living.RecordReporter;

import flags.FlagUtils;

import app.device2.DeviceActionCallback;

import health.coursehistory.AppEntity;

import com.branenex.frame.util.parser.JsonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@QAPMInstrumented
public class LivingRoomActivity extends BaseModelActivity<LivingRoomPresenter>
        implements SpaxPlayerView.PlayerListener, LivingRoomRankParentFragment.ClickListener,
        OnItemMultiClickListener, DeviceActionCallback, LivingRoomRankParentFragment.RefreshListener, LivingRoomInfoDetailView.DesListener, VersionProvider {

    public final static String COURSE_ID = "course_id";
    private final static String PAUSE = "connect_pause";
    private final static String START = "connect_start";
    private final static String STOP = "connect_stop";
    public final static String SOURCE = "source";
    public static boolean isOpen = false;
    private SpaxPlayerView playerView;
    private DLNAFragment dlnaFragment;
    private LivingRoomRankParentFragment rankFragment;
    private boolean isInputVisible;
    private LinearLayout inputLayout;
    private EditText inputEdit;
    private TextView sendButton;
    private HotWordView hotWordView;
    private String courseId;
    private String source;
    private ShaderTextView rankChangeText;
    private RankTipsView rankTipsView;
    private CountDownView countDownView;
    private LivingRoomErrorView errorView;
    private VideoDataBean videoData;
    private TextView infoTextView;
    private LinearLayout bottomBar;
    private boolean isPaused2;
    public boolean connected;
    private boolean hasReported;
    private double currentSpeed;
    private int cadence;
    private int distanceCounter;
    private boolean isFirstLoad;
    private Animation enterAnim;
    private Animation exitAnim;
    private LivingRoomBugFreeCardView bugFreeCardView;
    private boolean isAutoPlay;
    private CourseLive course;
    private LivingRoomTrialCardView trialCardView;
    private TreadmillDataInfo treadmillData;
    private LivingRoomFullScreenSpeedView fullScreenSpeedView;
    private LivingRoomFreeCardView freeCardView;
    private int baseEnergy;
    private boolean isCountingDown;
    private int maxHeartRate;
    private boolean exitingLive;
    private boolean isDeviceReady;
    private boolean isBikeConnected;
    private boolean isConnecting;
    private UserProfile userProfile;
    private ConfirmDialog2 dialog;
    private RelativeLayout blueToothLayout;
    private boolean isClingConnected;
    private RelativeLayout clingLayout;
    private LivingRoomSpeedView speedView;
    private ConfirmDialog bluetoothSleepDialog;
    private boolean heartRateConnected;
    private Handler handler;
    private RelativeLayout rootLayout;
    private String role;
    private LivingRoomInfoDetailView infoDetailView;
    private CourseInterruptBean courseInterruptBean;
    private LivingRoomInteractView interactView;
    private String connectState;
    private float speed;
    private ImageView backgroundImage;
    private VodQualityView qualityView;
    private ArrayList<Integer> paceList;
    private int calories;
    private final long startTimeMillis;
    private final long createTimeMillis;
    private PlayGroundReportBean reportBean;
    private HashMap<String, Integer> counters;
    private LivingRoomPointDesView pointDesView;

    private void hideTrialCard() {
        freeCardView.showTitle();
        trialCardView.setVisibility(View.GONE);
    }

    private void showTrialCard() {
        freeCardView.showDefaultBackground();
        trialCardView.setRemainingTime(getElapsedSeconds(), videoData.getTrialDuration());
        trialCardView.setVisibility(View.VISIBLE);
    }

    private void reloadCourse() {
        resetProgressView();
        getPresent().fetchCourseLive(courseId);
    }

    private void handleConnectAction() {

        switch (connectState) {
            case PAUSE:
            case STOP:
                if (ApiManager.getInstance() != null && ApiManager.getInstance().getConfig() != null && ApiManager.getInstance().getConfig().getLive().isBt_enable()) {
                    if (FlagUtils.hasFlag(SpaxBleManager.getInstance().getCurrentDevice().getCapabilities(), 1)) {
                        SpaxBleManager.getInstance().prepare(null);
                    } else if (connectState.equals(STOP)) {
                        showLoadingDialog();
                    } else {
                        SpaxBleManager.getInstance().prepare(null);
                    }
                } else {
                    SpaxBleManager.getInstance().prepare(null);
                }
                if (FlagUtils.hasFlag(SpaxBleManager.getInstance().getCurrentDevice().getCapabilities(), 1)) {
                    SensorsTracker.getInstance().trackCourseStartTreadmill(isFirstLoad);
                    if (isFirstLoad) {
                        isFirstLoad = false;
                    }
                }
                reportPlayerClick("点击继续");
                break;
            case START:
                SpaxBleManager.getInstance().resumeDevice();
                reportPlayerClick("点击暂停");
                break;
            default:
                break;
        }
    }

    private void ensureDeviceConnected() {
        if ((course.getCourseTypeId() == 1000016 || course.getCourseTypeId() == 1000015 || (course.getCourseTypeId() != 1000000 && course.getCourseTypeId() != 1000008)) && !SpaxBleManager.getInstance().isConnectable()) {
            SpaxBleManager.getInstance().prepare(null);
        }
    }

    private void initFragments() {
        rankFragment = LivingRoomRankParentFragment.newInstance();
        rankFragment.setClickListener(this);
        rankFragment.setRefreshListener(this);
        dlnaFragment = new DLNAFragment();
        dlnaFragment.setDlnaListener(this);
        FragmentUtils.addFragment(getSupportFragmentManager(), rankFragment, R.id.right_layout, "LivingRoomRankFragment");
        FragmentUtils.addFragment(getSupportFragmentManager(), dlnaFragment, R.id.top_layout, "TvFragment");
    }

    private void initListeners() {
        findViewById(R.id.iv_stop).setOnClickListener(LivingRoomActivity::onStopTrainingClick);
        findViewById(R.id.iv_bluetooth).setOnClickListener(LivingRoomActivity::onResetDeviceClick);
        findViewById(R.id.rl_heart).setOnClickListener(this::onHeartRateClick);
        findViewById(R.id.iv_conmmand).setOnClickListener(this::onSwitchClick);
        findViewById(R.id.iv_pause).setOnClickListener(this::onPauseClick);
        findViewById(R.id.iv_tiyan).setOnClickListener(this::onFreeCardClick);
        freeCardView.setOnFreeCardViewListener(this::onFreeCardDismissed);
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
        clingLayout.setOnClickListener(this::onClingClick);

        rootLayout.setOnClickListener(this::onRootClick);

        qualityView.setCallback(new VodQualityView.QualityListener() {
            @Override
            public void onQualitySelected(VideoQuality quality) {
                playerView.setVideoQuality(quality);
                setControlsVisible(false);
            }
        });

        playerView.setSpaxPlayerListener(this);
        hotWordView.setOnItemMultiClickListener(this);

        blueToothLayout.setOnClickListener(this::onRetryClick);

        rankTipsView.setOnClickListener(this::onRankClick);
        sendButton.setOnClickListener(this::onSendCommentClick);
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
                if (s.toString().trim().length() > 0) {
                    if (s.toString().length() > 15) {
                        inputEdit.setText(s.toString().substring(0, 15));
                        inputEdit.setSelection(inputEdit.getText().toString().length());
                        Toast.makeText(context, "最多输入15字", Toast.LENGTH_SHORT).show();
                    }
                    sendButton.setBackgroundResource(R.drawable.bg_dcdcdc_24r);
                } else {
                    sendButton.setBackgroundResource(R.drawable.bg_dcdcdc);
                }
            }
        });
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
            public void onSuggestApplied(float speed) {
                if (SpaxBleManager.getInstance().getStateValue() == 1) {
                    return;
                }
                reportPlayerClick("点击建议速度");
                fullScreenSpeedView.setSpeed((int) speed);
            }
        });
        fullScreenSpeedView.setOnClickSendTask(this::unlockNfcThenRun);
        countDownView.setTimeFormat(getString(R.string.class_start));
        countDownView.setOnTimeCompleteListener(new CountDownView.OnTimeCompleteListener() {
            private void resetOnComplete() {
                resetCounters();
            }


            @Override
            public void onTimeComplete() {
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
            if (course.getIsCurrLottery() == 1) {
                if (((LivingRoomPresenter) getPresent()).lotteryInfo != null) {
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
            map.put("completion_rate", getElapsedSeconds() / (TimeUnit.MINUTES.toSeconds(course.getMinute()) * 1f));
            SensorsTracker.getInstance().trackCourseFinished(course, treadmillData, map);
            hasReported = true;
        }
    }

    private void updateTreadmillData() {
        if (treadmillData == null) {
            treadmillData = new TreadmillDataInfo();
        }
        distanceCounter++;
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

    private void checkRestorePlay() {
        if (getPresent() != null) {
            String currPlayId = ApiManager.getInstance().getUserId() + "_" + courseId;
            getPresent().observeCache(currPlayId, new RecordReporter.ReportCallback() {
                @Override
                public void onNoCache() {
                    reloadCourse();
                }

                @Override
                public void onCacheLoaded(@NonNull AppEntity appEntity) {
                    CourseInterruptBean interruptBean = JsonUtil.getInstance().fromJson(appEntity.getJson(), CourseInterruptBean.class);
                    if (interruptBean.getPlayerTime() < 120L && interruptBean.getTreadmillDataInfo() == null) {
                        getPresent().cacheRecord(appEntity, this);
                        Logger2.info("LivingRoomActivity", "非器械课程，没满两分钟删除" + JsonUtil.getInstance().toJson(appEntity));
                    } else if ((interruptBean.totalCourseDuration <= 0 || interruptBean.getPlayerTime() + 5L < interruptBean.getTotalCourseDuration())
                            && interruptBean.getPlayerTime() + 5L < TimeUnit.MINUTES.toSeconds(interruptBean.getCourseMinutes())) {
                        if (interruptBean.getTreadmillDataInfo() != null && interruptBean.treadmillDataInfo.getDistance() < 200) {
                            getPresent().cacheRecord(appEntity, this);
                            Logger2.info("LivingRoomActivity", "器械课程小于200m删除数据 " + JsonUtil.getInstance().toJson(appEntity));
                        } else if (interruptBean.getType() && (new Date().getTime() - interruptBean.getCourseEndTime()) > 0) {
                            getPresent().cacheRecord(appEntity, this);
                            Logger2.info("LivingRoomActivity", "直播课程已过直播结束时间删除 " + JsonUtil.getInstance().toJson(appEntity));
                        } else {
                            if (getActivity3() != null) {
                                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                                RestorePlayFragment fragment = RestorePlayFragment.factory.create(interruptBean.getPlayerTime(), interruptBean.getCourseMinutes());
                                fragment.setCallback(new ConfirmDialog2.ConfirmListener() {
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
                                        courseInterruptBean.setActivityId(appEntity.getId());
                                        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                                        reloadCourse();
                                    }
                                });
                                FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.top_layout2, "RestorePlayFragment");
                                transaction.commitNowAllowingStateLoss();
                            }
                        }
                    } else {
                        getPresent().cacheRecord(appEntity, this);
                        Logger2.info("LivingRoomActivity", "课程播放完成删除数据 " + JsonUtil.getInstance().toJson(appEntity));
                    }
                }
            });
        }
    }

    private void updateTrialTime(int timePassed) {
        if (videoData != null) {
            if (!trialCardView.isShown()) return;
            trialCardView.setRemainingTime(timePassed, videoData.getTrialDuration());
        }
    }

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

    private void pausePlayback() {
        isPaused2 = true;
        isInputVisible = false;
        updateLiveFlag();

        if (null != playerView) {
            playerView.pausePlayer();
        }
    }

    private void recordSpeedData(float speed) {
        int newCalories = (int) (speed / 1000f);
        if (newCalories != calories) {
            this.calories = newCalories;
            reportBean.addSpeedData(getElapsedSeconds());
            paceList.add(getElapsedSeconds());
            getPresent().recordPeakValue(counters, paceList, calories, "1");
            getPresent().recordPeakValue(counters, paceList, calories, "3");
            getPresent().recordPeakValue(counters, paceList, calories, "5");
            getPresent().recordPeakValue(counters, paceList, calories, "10");
            getPresent().recordPeakValue(counters, paceList, calories, "21");
            getPresent().recordPeakValue(counters, paceList, calories, "41");
        }
    }
}

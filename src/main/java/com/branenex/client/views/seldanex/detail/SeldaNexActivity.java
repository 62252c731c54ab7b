/*
 * Runs a free-exercise workout screen for a Bluetooth fitness machine, or for one device type a
 * wired headset-jack data link, and builds the session report that is uploaded or dropped on exit.
 * SpaxBleManager listeners push connection status, live data and device state codes into the
 * activity. Two handler runnables repeat every 500 ms: one merges device counters into
 * treadmillData and blinks the play/pause icons, the other records per-kilometre splits. The
 * fields currentState, standby and treadmillData are written by these callbacks and read by the
 * tickers and the exit path. initData must call readIntent before initView so deviceType is known,
 * and startSport registers the listeners before the tickers start.
 */
package com.branenex.client.views.seldanex.detail;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brinetor.SpaxBleManager;
import com.brinetor.SPAXDevice;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillDataInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.models.pojo.User;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.best_results.RecordDetailsActivity;
import com.branenex.client.views.dialog.ConfirmDialog;
import com.branenex.client.views.dialog.PromptDialog;
import com.branenex.client.views.seldanex.intro.SearchBluetoothFragment;
import com.branenex.client.views.living.LivingRoomTimerService;
import com.branenex.client.views.living.bean.CourseInterruptBean;
import com.branenex.client.views.my_equipment.view.BlueScreenActivity;
import com.branenex.client.widget.QrScanDialog;
import com.branenex.client.widget.RoundView;
import com.branenex.client.widget.StatusImageView;
import com.branenex.client.widget.TipDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.zennovan.frame.baseui.mvp.View.BaseApplication;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

import app.api.ApiManager;
import countdown.CountdownController;
import util.Stub;
import org.greenrobot.eventbus.Subscribe;
import treadmill2.ExtSportTracker;
import flags.FlagUtils;
import app.workout.HeartRateController;
import com.branenex.frame.util.parser.JsonUtil;
import app.device.events.DeviceStatusListener;
import app.device.events.ModelListener;
import app.device.events.TreadmillDataListener;
import app.presenter.ReceiverPresenter;
import app.seldanex.PlayGroundReporter;
import sporttype.SportTypeMapper;
import app.tips.SlideInTips;
import seldanex.notification.SeldaNexNotification;
import app.util.AppConstants;
import app.util.BluetoothUtils;
import app.util.PermissionDialogHelper;
import app.util.DateUtils;
import app.util.EmptyUtils;
import com.branenex.client.util.Helper;
import app.util.ImageUtils;
import app.util.LoadingToast;
import util.Logger2;
import app.util.NetworkUtils;
import app.util.PermissionUtils;
import app.util.PrefsUtils;
import app.util.ColorUtils;
import app.util.SensorsTracker;
import app.util.SportAccumulator;
import app.util.ToastUtils;
import app.voice.VoicePlayer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter type comes from newPresent and is reached through getPresent(). It samples data,
 * updates split records, reports the connection state, uploads the finished report and is released
 * in onDestroy.
 */
@QAPMInstrumented
public class SeldaNexActivity extends BaseModelActivity<PlayGroundReporter> {
    private static final String TAG = "SeldaNexActivity";
    /**
     * Intent extra keys written by start and startWithTarget and read back in readIntent. The two
     * target keys are also copied into targetBundle, which toggleDeviceRun passes to the device.
     */
    private static final String DEVICE_TYPE_KEY = "device_type";
    private static final String TARGET_TYPE_KEY = "target_type";
    private static final String TARGET_VALUE_KEY = "target_value";

    /**
     * Modal dialog shown from checkConnectedDevice and handleDeviceState when the capability bit
     * is 1. Its listener calls autoFinishSport, so confirming it ends the session without the
     * short-session dialog.
     */
    private PromptDialog safeOutDialog;
    private MyBroadcastReceiver myReceiver;
    private SystemBroadcastReceiver systemReceiver;
    private ReceiverPresenter receiverHelper;
    private TipDialog disconnectDialog;
    private ConfirmDialog headsetDialog;
    /**
     * Written by onWiredData from the wired tracking callback and read by updateWiredData on the
     * next slice tick. It is reset to 0 when the cable is unplugged or when tracking fails to
     * start.
     */
    private double latestSpeed;
    private int cadence;
    private int deviceType;
    private FrameLayout speedPanelLayout;
    private StatusImageView longPressImage;
    private RoundView progressRing;
    private ImageView playIcon;
    private ImageView pauseIcon;
    private CountdownController countdownView;
    private ViewGroup countdownContainer;
    private SeldaNexInfoDetailView infoDetailView;
    private SeldaNexFullScreenSpeedView fullScreenSpeedView;
    private SeldaNexSpeedView speedView;
    private ImageView startStopButton;
    private UserProfile userProfile;
    private float currentSpeed;
    private float inclination;
    private ViewGroup stateImageContainer;
    /**
     * Advances 500 ms per non-standby slice. The next step in sliceTicker strips any remainder
     * below 500.
     */
    private int sliceMillis;
    private ImageView backButton;
    /**
     * Whole kilometres reached so far. updateKilometer compares it with the current distance to
     * detect a new split.
     */
    private int lastKilometer;
    private ImageView blueScreenButton;
    /**
     * Shared tick counter. accumulateData (local mode) and updateWiredData both increment it and
     * turn it into seconds by multiplying by the interval.
     */
    private int tickCount;
    /**
     * Active (non-standby) milliseconds. It drives the 30-second pace samples in sliceTicker.
     */
    private int elapsed;
    /**
     * Set on a successful connection or when wired tracking starts. onBackPressedSupport reads it
     * only to choose which log lines to write.
     */
    public boolean bluetoothConnected;
    /**
     * Set by autoFinishSport before it triggers the back path. handleExit then skips the
     * short-session confirmation dialog.
     */
    private boolean autoFinish;
    /**
     * Makes startDataSync take effect only once, so repeated calls do not stack extra tickers.
     */
    private boolean started;
    private boolean paused;
    /**
     * Session start. initView sets it first, and the first connect_start state in setStateView
     * replaces it. getStartDate back-dates it by startDuration.
     */
    private Date startTime;
    private final long dataSyncIntervalMs = 500L;
    private final long viewRefreshMs = 500L;
    /**
     * Best split times keyed by distance label ("1", "3", "5", "10", "21", "41"). The presenter
     * fills it in updateKilometer, and the report copies it into slots 0 to 5.
     */
    private final HashMap<String, Integer> speedRecords = new HashMap<>();
    private PlayGroundReportBean reportBean = new PlayGroundReportBean();
    /**
     * True until the first connect_start state. While true, codes 65 and 1000 show the stop image
     * instead of the pause image, and clearing it fixes startTime.
     */
    private boolean autoStart = true;
    /**
     * Makes the "treadmill already has data" toast appear at most once. Device code 2 or 4 also
     * clears it.
     */
    private boolean dataToastPending = true;
    private final Handler handler = new Handler();
    /**
     * Running totals for the session, built by updateData and accumulateData and read by the
     * report builders. In count mode the listener replaces the whole object with the device's
     * packet.
     */
    private TreadmillDataInfo treadmillData = new TreadmillDataInfo();
    /**
     * Most recent raw packet from treadmillListener. startDataSync checks its speed before
     * auto-starting a treadmill.
     */
    private TreadmillDataInfo lastTreadmillData = new TreadmillDataInfo();
    /**
     * Last state passed to setStateView. Holds "connect_start", "connect_pause", "connect_stop" or
     * "disconnect"; toggleDeviceRun branches on it, and the disconnect toast is skipped when it is
     * already "disconnect".
     */
    private String currentState = "connect_start";
    /**
     * A single Date reused by getStartDate, so callers get the same shared instance each time.
     */
    private Date displayTime = new Date();
    /**
     * Play time in seconds at each kilometre mark, appended in updateKilometer and passed with
     * speedRecords to the presenter.
     */
    private final ArrayList<Integer> speedHistory = new ArrayList<>();
    /**
     * True while the machine is idle. It stops elapsed time and pace sampling in sliceTicker,
     * feeds 0 into the accumulators and makes the wake broadcast skip the wake lock.
     */
    private boolean standby = true;
    /**
     * Random per-activity id, written as the report's sid so the final and interrupt reports of
     * one session share it.
     */
    private final String sessionId = UUID.randomUUID().toString();
    /**
     * True while the wired cable is plugged and tracking is active for device type 1000002.
     * updateData then takes the wired path instead of Bluetooth.
     */
    private boolean wiredHeadsetMode = false;
    /**
     * One accumulator per metric, fed deltas by treadmillListener. accumulateData prefers their
     * totals when isSetPreViewData2 reports that a value is set.
     */
    private final SportAccumulator distanceAccumulator = new SportAccumulator(true, "distance ", true);
    private final SportAccumulator energyAccumulator = new SportAccumulator(true, "kcal ", true);
    private final SportAccumulator timeAccumulator = new SportAccumulator(true, "time ", true);
    /**
     * Lets showWakeTip show once per connection. A disconnect in onConnectionChanged sets it back
     * to true.
     */
    private boolean wakeTipPending = true;
    /**
     * Workout target read from the intent only in count mode. Defaults to -1 and is passed to
     * infoDetailView.configure.
     */
    private int targetType = -1;
    private int targetValue = -1;
    private Bundle targetBundle = new Bundle();
    /**
     * Time of the last countdown finish (initially activity creation). showSpeedPanel plays the
     * "paused" voice only when at least 8 s have passed since it.
     */
    private long lastSyncTime = SystemClock.elapsedRealtime();
    private HeartRateController heartRateController = new HeartRateController("free_exercise", "free_exercise");
    private ExtSportTracker extSportHelper = new ExtSportTracker();
    /**
     * Last state applied by setImageRes. Repeats of the same state return early, which also keeps
     * the start-to-pause debounce time intact.
     */
    private String lastImageState = "";
    /**
     * When connect_start was last applied. A pause within 1000 ms of it is ignored by setImageRes.
     */
    private long connectStartTime = 0L;
    /**
     * True until the first device start from a pause or stop state, so the start analytics event
     * can mark the first run.
     */
    private boolean firstRun = true;

    /**
     * Repeating split checker. It rechecks the kilometre count and reschedules itself on the next
     * 500 ms uptime boundary, so it does not drift the way a fixed delay would.
     */
    Runnable distanceTicker = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                if (treadmillData != null) {
                    updateKilometer(treadmillData.getDistance());
                }
                // 对齐到下一个 500ms 整点
                long now = SystemClock.uptimeMillis();
                // Rounds up to the next multiple of 500: now = 1234 gives 1234 + (500 - 234) =
                // 1500. When now is already a multiple, for example 1500, the next run is at 2000,
                // not at the same instant.
                long next = now + (500L - now % 500L);
                handler.postAtTime(SeldaNexActivity.this.distanceTicker, next);
            }
        }
    };

    /**
     * Main 500 ms tick. It first merges device data, then, only when the machine is active,
     * advances elapsed time, samples pace and lets the presenter sample data. Last it updates the
     * play/pause icons and reposts itself.
     */
    private final Runnable sliceTicker = new Runnable() {
        @Override
        public void run() {
            // Runs even in standby, so the totals and views keep following the device while the
            // activity is not counting time.
            updateData(500L);
            if (!standby) {
                updateAccumulatorMode();
                elapsed += 500L;
                sliceMillis += 500L;
                if (sliceMillis % 1000 != 0) {
                    // Keeps sliceMillis on a 500 ms grid, e.g. 1700 becomes 1700 - 200 = 1500.
                    // Values that are whole seconds are left untouched.
                    sliceMillis = sliceMillis - sliceMillis % 500;
                }
                // Samples pace once every 30 active seconds: elapsed = 30000 passes (30 % 30 == 0
                // and no remainder), while 30500 and 45000 fail.
                if (elapsed / 1000 % 30 == 0 && elapsed % 1000 == 0) {
                    // For most types the pace sample is the speed in tenths (8.5 becomes 85).
                    // Types 1000006, 1000002 and 1000005 use the device's oval speed instead, and
                    // only when treadmillData is present.
                    if (deviceType != 1000006 && deviceType != 1000002 && deviceType != 1000005) {
                        reportBean.addPaceData((int) (currentSpeed * 10.0F));
                    } else if (treadmillData != null) {
                        reportBean.addPaceData(treadmillData.getOvalSpeed());
                    }
                }
                getPresent().sampleData();
            }
            // While active, the two icons swap every tick, which makes them blink at 500 ms. In
            // standby play stays shown, and type 1000005 and count mode hide both.
            if (1000005 != deviceType && !isCountMode()) {
                if (!standby) {
                    if (playIcon.isShown() && !pauseIcon.isShown()) {
                        pauseIcon.setVisibility(View.VISIBLE);
                        playIcon.setVisibility(View.GONE);
                    } else if (!playIcon.isShown() && pauseIcon.isShown()) {
                        playIcon.setVisibility(View.VISIBLE);
                        pauseIcon.setVisibility(View.GONE);
                    } else {
                        playIcon.setVisibility(View.VISIBLE);
                        pauseIcon.setVisibility(View.GONE);
                    }
                } else {
                    playIcon.setVisibility(View.VISIBLE);
                    pauseIcon.setVisibility(View.GONE);
                }
            } else {
                playIcon.setVisibility(View.GONE);
                pauseIcon.setVisibility(View.GONE);
            }
            handler.postDelayed(this, 500L);
        }
    };

    /**
     * Posted 3 s after a pause or stop when the device value is still 0. On this second look it
     * shows the wake tip only if the value has since turned positive, and refreshes the speed view
     * either way.
     */
    public Runnable standbyCheck = new Runnable() {
        @Override
        public void run() {
            if (SpaxBleManager.getInstance().getDeviceValue() > 0) {
                showWakeTip();
            }
            speedView.updateVisibility();
            refreshSpeed();
        }
    };

    /**
     * Drives the hold-to-exit ring from 0 to 1000. The long-press callback sets its duration to 1
     * s and attaches progressListener each time a press starts.
     */
    private final ValueAnimator progressAnimator = ValueAnimator.ofInt(0, 1000);
    private final ValueAnimator.AnimatorUpdateListener progressListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int progress = (Integer) animation.getAnimatedValue();
            progressRing.setProgress(progress);
        }
    };

    /**
     * First duration the device reported after a device was present, or -1 if none has arrived.
     * getStartDate subtracts it so the start time covers time the device had already counted.
     */
    private int startDuration = -1;

    /**
     * Receives each live data packet. It updates heart-rate limits, feeds the three accumulators,
     * recomputes standby and pushes instantaneous values to the info view.
     */
    private TreadmillDataListener treadmillListener = new TreadmillDataListener() {
        @Override
        public void onTreadmillData(TreadmillDataInfo treadmillDataInfo) {
            if (EmptyUtils.isNull(treadmillDataInfo)) {
                return;
            }
            if (startDuration == -1 && SpaxBleManager.getInstance().getCurrentDevice() != null) {
                startDuration = treadmillDataInfo.duration;
            }
            // True only when no packet has been stored yet. In that case the current totals are
            // pushed once so the accumulated panel is filled right away.
            boolean firstData = lastTreadmillData == null;
            lastTreadmillData = treadmillDataInfo;
            heartRateController.setBleLinked(true);
            heartRateController.setSportMode(BluetoothUtils.toCapabilityBit(deviceType));
            heartRateController.updateMaxSpeed(treadmillDataInfo);
            // Lets each accumulator discard stale state before the new delta is applied.
            distanceAccumulator.resetIfStale();
            energyAccumulator.resetIfStale();
            timeAccumulator.resetIfStale();
            updateStandbyState(treadmillDataInfo);
            // The first argument is 1 while the machine is active and 0 in standby, so the
            // accumulators can tell idle deltas from counted ones.
            distanceAccumulator.update(!standby ? 1 : 0, lastTreadmillData.getDistance(), treadmillData.getDistance());
            energyAccumulator.update(!standby ? 1 : 0, lastTreadmillData.getEnergy(), treadmillData.getEnergy());
            timeAccumulator.update(!standby ? 1 : 0, lastTreadmillData.getDuration(), treadmillData.getDuration());
            if (infoDetailView != null) {
                infoDetailView.setInstantaneousData(treadmillDataInfo);
                extSportHelper.updateMaxStats(treadmillDataInfo, SpaxBleManager.getInstance().getBrandType());
                if (firstData) {
                    infoDetailView.setAccumulationData(treadmillData);
                }
                // Count-mode types are not summed in updateData, so the device's own packet
                // becomes the session totals directly.
                if (isCountMode()) {
                    treadmillData = treadmillDataInfo;
                    infoDetailView.setAccumulationData(treadmillDataInfo);
                }
            }
        }
    };

    /**
     * Handles connection lifecycle events from SpaxBleManager, using the int status: 200
     * connecting, 203 connected, 201 failed, 202 disconnected, 204 adapter state change. Events
     * for devices without the needed capability bit are ignored or only partly handled.
     */
    private DeviceStatusListener bleCallback = new DeviceStatusListener() {
        // Runs after the post-connect delay. It does nothing if the device has since dropped to
        // connect state 0. A capability match shows the start button; a mismatch collapses the
        // speed panel margin and hides the speed view. It then re-checks the connected device
        // either way.
        private void updateSuggestion(SPAXDevice spaxDevice) {
            if (spaxDevice.getConnectState() == 0) {
                return;
            }
            if (BluetoothUtils.matchesCapability(spaxDevice, deviceType)) {
                Logger2.logInfo(TAG, "BluetoothUtils.matchesCapability(spaxDevice, mDeviceType)");
                updateStartButtonVisibility();
            } else {
                Logger2.logInfo(TAG, "！BluetoothUtils.matchesCapability(spaxDevice, mDeviceType)");
                ((FrameLayout.LayoutParams) speedPanelLayout.getLayoutParams()).leftMargin = 0;
                speedView.setVisibility1(View.GONE);
            }
            checkConnectedDevice();
        }

        @Override
        public void onStatus(int status, SPAXDevice spaxDevice, Object data) {
            // Connecting event. The toast only appears when the app is in the foreground, the
            // device is not yet in connect state 2 and no extra data came with the event.
            if (status == 200) {
                if (!BluetoothUtils.hasCapability(spaxDevice, BluetoothUtils.toCapabilityBit(deviceType))) {
                    return;
                }
                if (spaxDevice.getConnectState() != 2 && Helper.isForeground(getActivity())) {
                    if (data == null) {
                        LoadingToast.createToast(SeldaNexActivity.this, "蓝牙连接中", 0, 1).show();
                    }
                    Logger2.logInfo(TAG, "蓝牙连接中" + spaxDevice.getConnectState());
                }
            } else if (status == 203) {
                // Connected. The accumulator mode is refreshed at once because hasTotalData can
                // only be read once a current device exists.
                bluetoothConnected = true;
                updateAccumulatorMode();
                // Devices with model 3 get a 5 s delay before the UI re-check, all others 100 ms.
                long delayMills = spaxDevice.getDeviceModel() == 3 ? 5000L : 100L;
                new Handler().postDelayed(() -> updateSuggestion(spaxDevice), delayMills);
                // Any exception from the UI and analytics work is swallowed, so the layout update
                // below still runs.
                try {
                    onConnectionChanged(spaxDevice, true);
                    if (Helper.isForeground(getActivity())
                            && BluetoothUtils.hasCapability(spaxDevice, BluetoothUtils.toCapabilityBit(deviceType))
                            && data == null) {
                        LoadingToast.createToast(SeldaNexActivity.this, "蓝牙已连接成功", 0, 0).show();
                        PrefsUtils.put(MyApplication.getAppContext(), "hint_to_connect", Boolean.TRUE);
                        HashMap<String, Object> baseMap = new HashMap<>();
                        baseMap.put("link_method", "蓝屏连接蓝牙");
                        baseMap.put("link_bluetooth_source", "自由运动页");
                        baseMap.put("link_device_protocol", BluetoothUtils.getLinkType(spaxDevice));
                        SensorsTracker.getInstance().trackMap("device_link", baseMap);
                    }
                } catch (Exception ignored) {
                }
                Logger2.logInfo(TAG, "onConnected:" + SpaxBleManager.getInstance().getSecondaryInt());
                onConnectedLayout();
            } else if (status == 201 && spaxDevice != null) {
                if (data instanceof Integer) {
                    int errorCode = (Integer) data;
                    onConnectionChanged(spaxDevice, false);
                    if (Helper.isForeground(getActivity())) {
                        if (errorCode == 106 || spaxDevice.supportsReconnect()) {
                            LoadingToast.createToast(SeldaNexActivity.this, "暂不支持当前机型", 0, 0).show();
                        } else if (errorCode == 103 || errorCode == 102) {
                            LoadingToast.createToast(SeldaNexActivity.this, "跑步机被占用，请断开其他手机连接后重新尝试连接", 0, 0).show();
                        } else if (FlagUtils.hasFlag(spaxDevice.getScanType(), 16384)) {
                            LoadingToast.createToast(SeldaNexActivity.this, "心率设备连接失败，无法记录心率", 0, 0).show();
                        } else {
                            LoadingToast.createToast(SeldaNexActivity.this, "蓝牙连接失败，请尝试重新连接", 0, 0).show();
                        }
                    }
                    Logger2.logInfo(TAG, "蓝牙连接失败" + spaxDevice.getMacAddress2() + "==" + errorCode);
                }
            } else if (status == 202) {
                // Disconnect events are handled only when both MACs exist and the event's MAC
                // equals the current device's. Events about other devices return here.
                if (SpaxBleManager.getInstance().getCurrentDevice() == null) {
                    Logger2.logInfo(TAG, "SpaxBleManager.getInstance().getCurrentDevice()== null");
                    return;
                }
                if (SpaxBleManager.getInstance().getCurrentDevice().getMacAddress2() == null) {
                    Logger2.logInfo(TAG, "SpaxBleManager.getInstance().getCurrentDevice().getMacAddress2() == null");
                    return;
                }
                if (spaxDevice == null || spaxDevice.getMacAddress2() == null) {
                    Logger2.logInfo(TAG, "spaxDevice == null || spaxDevice.getMacAddress2() == null");
                    return;
                }
                if (!SpaxBleManager.getInstance().getCurrentDevice().getMacAddress2().equals(spaxDevice.getMacAddress2())) {
                    Logger2.logInfo(TAG, "!SpaxBleManager.getInstance().getCurrentDevice().getMacAddress2().equals(spaxDevice.getMacAddress2())");
                    return;
                }
                onConnectionChanged(spaxDevice, false);
                try {
                    // The disconnect toast is skipped when the state is already "disconnect", so
                    // repeated events do not stack toasts.
                    if (Helper.isForeground(getActivity()) && !currentState.equals("disconnect")) {
                        Logger2.logInfo(TAG, "Helper.isForeground(getActivity()) && (!mState.equals(OFF_LINE))");
                        if (BluetoothUtils.hasCapability(spaxDevice, BluetoothUtils.toCapabilityBit(deviceType))) {
                            LoadingToast.createToast(SeldaNexActivity.this, "蓝牙已断开，请尝试重新连接", 0, 0).show();
                            Logger2.logInfo(TAG, "BluetoothUtils.hasCapability(spaxDevice, BluetoothUtils.toCapabilityBit(mDeviceType))");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger2.logInfo(TAG, "onDisconnected:" + spaxDevice.getMacAddress2());
            } else if (status == 204 && data instanceof Integer) {
                int state = (Integer) data;
                if (state == BluetoothAdapter.STATE_ON) {
                    Logger2.logInfo(TAG, "bluetooth on");
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    onBluetoothClosed();
                    Logger2.logInfo(TAG, "bluetooth off");
                }
            }
        }
    };

    /**
     * Handles numbered status codes: 304 carries a Float incline, 312 triggers the sleep warning,
     * and 303 carries an Integer speed in tenths (85 becomes 8.5). All other codes go to
     * handleDeviceState, but only while the activity is alive.
     */
    private ModelListener deviceStateListener = new ModelListener() {
        @Override
        public void onData(StatusCode statusCode) {
            if (statusCode.getCode() == 304) {
                setInclination((Float) statusCode.getExtra());
            } else if (statusCode.getCode() == 312) {
                showSleepWarning();
            } else if (statusCode.getCode() == 303) {
                setSpeed(((Integer) statusCode.getExtra()).intValue() / 10.0F);
            } else if (getActivity() != null && !getActivity().isDestroyed()) {
                handleDeviceState(statusCode);
            }
        }
    };

    PowerManager.WakeLock wakeLock = null;
    boolean countdownDone = false;

    /**
     * Re-checks the current device after a connect. A capable device in mode 306 or 3 with
     * capability bit 1 shows the safety dialog, while a device without the capability tears
     * Bluetooth down. A capable device in connection state 2 is then reported to the presenter and
     * the countdown is hidden.
     */
    private void checkConnectedDevice() {
        if (BluetoothAdapter.getDefaultAdapter().isEnabled() && SpaxBleManager.getInstance().getCurrentDevice() != null) {
            if (BluetoothUtils.hasCapability(SpaxBleManager.getInstance().getCurrentDevice(), BluetoothUtils.toCapabilityBit(deviceType))) {
                if ((SpaxBleManager.getInstance().getCurrentDevice().getMode() == 306
                        || SpaxBleManager.getInstance().getCurrentDevice().getMode() == 3)
                        && !isDestroyed() && safeOutDialog != null && BluetoothUtils.toCapabilityBit(deviceType) == 1) {
                    Logger2.logInfo(TAG, "mSafeOutDlg" + SpaxBleManager.getInstance().getCurrentDevice().getMode());
                    safeOutDialog.show();
                }
            } else {
                onBluetoothClosed();
            }
        }
        // hasCapability is given the current device even when it may be null; whatever it returns
        // for null decides whether this block runs.
        if (BluetoothAdapter.getDefaultAdapter().isEnabled() && SpaxBleManager.getInstance().getConnectionState() == 2
                && BluetoothUtils.hasCapability(SpaxBleManager.getInstance().getCurrentDevice(), BluetoothUtils.toCapabilityBit(deviceType))) {
            getPresent().reportConnectionState();
            bluetoothConnected = true;
            if (!isCountMode()) {
                hideCountdown();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isIgnoringBatteryOptimizations() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        return powerManager != null ? powerManager.isIgnoringBatteryOptimizations(getPackageName()) : false;
    }

    /**
     * The two device types that count repetitions toward a target instead of accumulating
     * distance. In this mode the speed panel, the start button and local accumulation are
     * bypassed.
     */
    private boolean isCountMode() {
        return deviceType == 1000016 || deviceType == 1000015;
    }

    // 设备不上报累计数据时由 App 自行累加
    public static boolean shouldAccumulateLocally() {
        // With no current device it returns true, so local accumulation is the default before a
        // device is known.
        if (SpaxBleManager.getInstance().getCurrentDevice() != null) {
            return !SpaxBleManager.getInstance().getCurrentDevice().hasTotalData();
        }
        return true;
    }

    /**
     * Scans the running services for an exact class-name match. An empty list returns false at
     * once.
     */
    public static boolean isServiceRunning(Context context, String className) {
        List<ActivityManager.RunningServiceInfo> runningService = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningServices(Integer.MAX_VALUE);
        if (runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callback target for wired tracking. Only speed and cadence are kept; the level argument is
     * ignored.
     */
    private void onWiredData(double speed, int level, int stepCadence) {
        cadence = stepCadence;
        latestSpeed = speed;
    }

    @SensorsDataInstrumented
    private void onStartStopClick(View v) {
        if (SpaxBleManager.getInstance().getCurrentDevice() != null && SpaxBleManager.getInstance().isConnectable()) {
            runWithUnlock(() -> toggleDeviceRun());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else {
            ToastUtils.showToast("不支持启动，请在控制面板上启动");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @SensorsDataInstrumented
    private void onBlueScreenClick(View v) {
        // Opens the blue-screen pairing page with bit 16384, the same scan-type bit
        // onConnectionChanged treats as the secondary heart-rate device.
        BlueScreenActivity.start(this, 16384);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Runs from the safety dialog. Setting autoFinish first makes handleExit end without the
     * short-session confirmation.
     */
    private void autoFinishSport() {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            autoFinish = true;
            onBackPressedSupport();
        }
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        onBackPressedSupport();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onExitDialogConfirm(AlertDialog mDialog, int type, View v) {
        mDialog.dismiss();
        // Types 1 and 2 upload the report; types 0 and 3 and anything else end the session without
        // uploading.
        switch (type) {
            case 1:
            case 2:
                submitSportData();
                break;
            case 0: // 少于200m
            case 3: // 少于2分钟
            default:
                // 退出运动
                exitSport();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private static void onExitDialogCancel(AlertDialog mDialog, View v) {
        mDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * One immediate merge run at startup. A zero interval means local estimation adds no distance
     * for this pass, and the current distance is then checked for a split.
     */
    private void syncOnce() {
        updateData(0L);
        if (treadmillData != null) {
            updateKilometer(treadmillData.getDistance());
        }
    }

    /**
     * Once the countdown has finished and set countdownDone, its container is left alone.
     */
    private void hideCountdown() {
        if (!countdownDone) {
            countdownContainer.setVisibility(View.GONE);
            countdownView.cancel();
        }
    }

    /**
     * From pause or stop, the device is prepared with the target bundle, and for scan-type bit 1
     * the first start is tracked for analytics. From connect_start it asks the device to resume.
     * Any other state, such as "disconnect", does nothing.
     */
    private void toggleDeviceRun() {
        switch (currentState) {
            case "connect_pause":
            case "connect_stop":
                SpaxBleManager.getInstance().prepare(targetBundle);
                if (FlagUtils.hasFlag(SpaxBleManager.getInstance().getCurrentDevice().getScanType(), 1)) {
                    SensorsTracker.getInstance().trackFreeRunningStartFirst("自由跑", firstRun);
                    if (firstRun) {
                        firstRun = false;
                    }
                }
                break;
            case "connect_start":
                SpaxBleManager.getInstance().resumeDevice();
                break;
            default:
                break;
        }
    }

    /**
     * Releases and clears the lock so a later acquireWakeLock can create a new one.
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        try {
            if (wakeLock == null) {
                wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
                if (wakeLock != null) {
                    wakeLock.acquire();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each metric the value comes from the first source that applies: the accumulator's total
     * if it has one, else a local estimate when the device reports no totals, else the device's
     * own figure. The result is written back into treadmillData.
     */
    private void accumulateData(long timeInterval, float speed) {
        float distance = treadmillData.getDistance();
        distanceAccumulator.resetIfStale();
        energyAccumulator.resetIfStale();
        boolean accumulateLocally = shouldAccumulateLocally();
        float totalDistance;
        if (distanceAccumulator.isSetPreViewData2()) {
            totalDistance = distanceAccumulator.getTotal();
        } else if (accumulateLocally) {
            // Speed is in km/h and 0.27777 converts to m/s: 500 ms at 10 km/h adds 0.5 × 10 ×
            // 0.27777 ≈ 1.39 m to the previous distance.
            totalDistance = (float) (timeInterval / 1000.0F * speed * 0.27777 + distance);
        } else {
            totalDistance = treadmillData.getDistance();
        }
        treadmillData.setDistance(totalDistance);

        float timeCalorie;
        if (energyAccumulator.isSetPreViewData2()) {
            timeCalorie = energyAccumulator.getTotal();
        } else if (accumulateLocally) {
            if (deviceType == 1000000) {
                if (!EmptyUtils.isNull(ApiManager.getInstance().getUserProfile())) {
                    // Local energy for type 1000000 comes from distance and weight: 2000 m at 60
                    // kg gives 2 × 60 × 1.036 ≈ 124.3, stored as 124. Without a profile it is 0.
                    timeCalorie = totalDistance / 1000.0F * ApiManager.getInstance().getUserProfile().getWeight() * 1.036F;
                } else {
                    timeCalorie = 0.0F;
                }
            } else {
                if (!EmptyUtils.isNull(ApiManager.getInstance().getUserProfile())) {
                    calculateCalories(treadmillData.getDuration(), 1.0F);
                }
                timeCalorie = 0.0F;
            }
        } else {
            timeCalorie = treadmillData.getEnergy();
        }
        treadmillData.setEnergy((int) timeCalorie);
        treadmillData.setSupportCalories(true);

        float duration;
        if (timeAccumulator.isSetPreViewData2()) {
            duration = timeAccumulator.getTotal();
        } else if (accumulateLocally) {
            // Local duration counts ticks: the 7th tick at 500 ms gives 3.5 s, truncated to 3 when
            // stored.
            duration = ++tickCount * timeInterval / 1000.0F;
        } else {
            duration = treadmillData.getDuration();
        }
        treadmillData.setDuration((int) duration);
    }

    /**
     * Wired path, called each slice tick in place of the Bluetooth merge. Duration is tickCount ×
     * 0.5 s. Distance is added from the truncated tenths speed: 8.57 km/h becomes 85, and 85 × 0.5
     * / 10 × 0.27777 ≈ 1.18 m per tick.
     */
    private void updateWiredData() {
        tickCount++;
        treadmillData.setOvalSpeed((int) (latestSpeed * 10.0));
        treadmillData.setDuration((int) (tickCount * 500L / 1000.0F));
        treadmillData.setSupportCadence(true);
        treadmillData.setCadence(cadence);
        float distance = treadmillData.getDistance();
        float totalDistance = (float) ((int) (latestSpeed * 10.0) * 0.5F / 10.0F * 0.27777 + distance);
        treadmillData.setDistance(totalDistance);
        treadmillData.setSupportCalories(true);
        infoDetailView.setInstantaneousData(treadmillData);
        infoDetailView.setAccumulationData(treadmillData);
    }

    /**
     * Treats a headset already plugged in at startup as a plug event, since no broadcast will
     * arrive for it. Audio-service failures are only printed.
     */
    private void checkHeadset() {
        try {
            if (((AudioManager) getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn()) {
                onHeadsetStateChanged(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the current local-accumulation flag to all three accumulators. It runs on connect and
     * on each active slice because the answer depends on the current device.
     */
    private void updateAccumulatorMode() {
        boolean accumulateLocally = shouldAccumulateLocally();
        distanceAccumulator.setNotNeedSetData(accumulateLocally);
        energyAccumulator.setNotNeedSetData(accumulateLocally);
        timeAccumulator.setNotNeedSetData(accumulateLocally);
    }

    /**
     * Count mode keeps the device's own state. For types 1000002 and 1000005 the machine is idle
     * when speed and cadence are both ≤ 0, and 1000006 also needs rpm ≤ 0. A nonzero device mode
     * overrides this, with only mode 1 meaning active. Manual-mode devices return before any view
     * is changed. Other types only check speed == 0 and change no views.
     */
    private void updateStandbyState(TreadmillDataInfo treadmillDataInfo) {
        if (isCountMode()) {
            return;
        }
        if (deviceType == 1000002 || deviceType == 1000005) {
            standby = treadmillDataInfo.getOvalSpeed() <= 0 && treadmillDataInfo.getCadence() <= 0;
            SPAXDevice spaxDevice = SpaxBleManager.getInstance().getCurrentDevice();
            if (spaxDevice != null && spaxDevice.getMode() != 0) {
                standby = spaxDevice.getMode() != 1;
            }
            if (spaxDevice != null && spaxDevice.isManualMode()) {
                return;
            }
            if (standby) {
                setImageRes("connect_stop");
                setStateView("connect_stop");
            } else {
                setImageRes("connect_start");
                setStateView("connect_start");
            }
        } else if (deviceType == 1000006) {
            standby = treadmillDataInfo.getOvalSpeed() <= 0 && treadmillDataInfo.getCadence() <= 0 && treadmillDataInfo.getRpm() <= 0;
            SPAXDevice spaxDevice = SpaxBleManager.getInstance().getCurrentDevice();
            if (spaxDevice != null && spaxDevice.getMode() != 0) {
                standby = spaxDevice.getMode() != 1;
            }
            if (spaxDevice != null && spaxDevice.isManualMode()) {
                return;
            }
            if (standby) {
                setImageRes("connect_stop");
                setStateView("connect_stop");
            } else {
                setImageRes("connect_start");
                setStateView("connect_start");
            }
        } else {
            standby = treadmillDataInfo.speed == 0;
        }
    }

    /**
     * Acts only when the manager says the device is connectable. The button is hidden only in
     * count mode with the speed panel collapsed (left margin 0); in every other case it is shown.
     */
    private void updateStartButtonVisibility() {
        if (SpaxBleManager.getInstance().isConnectable()) {
            ViewGroup.LayoutParams layoutParams = speedPanelLayout.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                if (((ViewGroup.MarginLayoutParams) layoutParams).leftMargin == 0 && isCountMode()) {
                    startStopButton.setVisibility(View.GONE);
                } else {
                    startStopButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Clears the device heart rate, stops the Bluetooth service and drops all manager listeners,
     * so no further device events reach this screen.
     */
    private void onBluetoothClosed() {
        infoDetailView.getHeartRateHandler().setDeviceHeartRate(0);
        Logger2.logInfo(TAG, "蓝牙关闭");
        BluetoothUtils.stopService();
        SpaxBleManager.getInstance().clearListeners();
    }

    /**
     * Shows the "device started, syncing" toast once until a disconnect re-arms wakeTipPending.
     */
    private void showWakeTip() {
        if (wakeTipPending) {
            ToastUtils.showToastWithDuration(MyApplication.getContext(), "蓝牙设备已启动，数据连接同步中", 0);
            wakeTipPending = false;
        }
    }

    /**
     * Uses the tag that removeSearchFragment looks up. commitAllowingStateLoss lets this run from
     * a disconnect callback even after onSaveInstanceState.
     */
    private void showSearchFragment(int bluetoothTypeBit) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.speedContainer, SearchBluetoothFragment.newInstance(bluetoothTypeBit, true), "SearchBluetoothFragment")
                .commitAllowingStateLoss();
    }

    private void handleDeviceState(StatusCode statusCode) {
        Logger2.logInfo(TAG, "doErrorCode:" + statusCode.getCode());
        // A code-8 event whose name starts with "E0" is a device error. It is shown right away,
        // before the connection and capability checks below.
        if (statusCode.getCode() == 8 && statusCode.getName() != null && statusCode.getName().startsWith("E0")) {
            showDeviceErrorDialog(statusCode.getName());
            return;
        }
        if (SpaxBleManager.getInstance().getConnectionState() != 2) {
            Logger2.logInfo(TAG, "SpaxBleManager.getInstance().getConnectionState() != BLUETOOTH_IS_CONNECTED");
            return;
        }
        if (!BluetoothUtils.hasCapability(SpaxBleManager.getInstance().getCurrentDevice(), BluetoothUtils.toCapabilityBit(deviceType))) {
            Logger2.logInfo(TAG,
                    "!BluetoothUtils.hasCapability(SpaxBleManager.getInstance().getCurrentDevice(), BluetoothUtils.toCapabilityBit(mDeviceType))");
            return;
        }
        int code = statusCode.getCode();
        // Codes 2 and 4 switch to the running state and close any open safety dialog. Code 8 ends
        // the session, uploading only if at least 120 s were played. Code 65 shows stop before the
        // first start and pause afterwards.
        if (code == 2 || code == 4) {
            setImageRes("connect_start");
            setStateView("connect_start");
            if (safeOutDialog != null && safeOutDialog.isShowing()) {
                safeOutDialog.dismiss();
            }
            dataToastPending = false;
        } else if (code == 8) {
            if (!isFinishing()) {
                if (getRealPlayTime() >= 120) {
                    submitSportData();
                } else {
                    exitSport();
                }
            }
        } else if (code == 65) {
            if (autoStart) {
                setImageRes("connect_stop");
                setStateView("connect_stop");
            } else {
                setImageRes("connect_pause");
                setStateView("connect_pause");
            }
        }
        if (2 == statusCode.getCode()) {
            Logger2.logInfo(TAG, "DeviceState.STATE_READY_RUN_COUNT_DOWN == deviceState.getCode()");
        }
        // Code 1000 shows the safety dialog (capability bit 1 only), hides the full-screen speed
        // view, drops to stop or pause depending on autoStart, and zeroes the speed display.
        if (1000 == statusCode.getCode()) {
            Logger2.logInfo(TAG, "DeviceState.STATE_SAFE_SWITCHER_FALL == deviceState.getCode()");
            if (safeOutDialog != null && !safeOutDialog.isShowing()) {
                Logger2.logInfo(TAG, "mSafeOutDlg != null && !mSafeOutDlg.isShowing()");
                if (BluetoothUtils.toCapabilityBit(deviceType) == 1) {
                    safeOutDialog.show();
                }
            }
            fullScreenSpeedView.setVisibility(View.GONE);
            if (autoStart) {
                setStateView("connect_stop");
                setImageRes("connect_stop");
            } else {
                setStateView("connect_pause");
                setImageRes("connect_pause");
            }
            setSpeed(0.0F);
        }
        // Code 307 closes the safety dialog. The next state depends on the manager's secondary
        // int: 8 means running, anything else means paused.
        if (307 == statusCode.getCode()) {
            Logger2.logInfo(TAG, "TreadmillCode.TREADMILLCODE_RUNING_STATE_SAFE_KEY_IN == deviceState.getCode()");
            if (safeOutDialog != null) {
                safeOutDialog.dismiss();
            }
            if (SpaxBleManager.getInstance().getSecondaryInt() == 8) {
                setStateView("connect_start");
                setImageRes("connect_start");
            } else {
                setStateView("connect_pause");
                setImageRes("connect_pause");
            }
        }
    }

    /**
     * Opens the QR scan dialog with a transparent window background. A successful scan returns
     * through onActivityResult to saveUnlockCode.
     */
    private void showUnlockDialog() {
        if (getActivity() != null) {
            Dialog dialog = new QrScanDialog(getActivity());
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
    }

    /**
     * Shows the error name in a one-button dialog whose button only dismisses it.
     */
    private void showDeviceErrorDialog(String errorCode) {
        TipDialog dialog = new TipDialog(this);
        dialog.show();
        dialog.setContent("设备错误:" + errorCode);
        dialog.setButtonText("确定");
        dialog.setOnButtonClickListener(dialog::dismiss);
    }

    /**
     * Non-cancelable confirmation whose text depends on reportType: 0 is the short-distance
     * warning, 3 the short-time warning, and 1 names the other active users. For example,
     * sportingUserCount = 3 gives "2" others, while 1 leaves the default text.
     */
    private void showExitDialog(int reportType) {
        // 创建不可取消的dialog
        View mDialogView = View.inflate(this, R.layout.free_ride_exit_sport_dialog_show_layout, null);
        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
        mDialogBuilder.setCancelable(false);
        AlertDialog mDialog = mDialogBuilder.create();
        mDialog.setView(mDialogView);
        mDialog.show();
        TextView contentView = (TextView) mDialogView.findViewById(R.id.content_tv);
        String argsTip = "确定结束运动吗";
        switch (reportType) {
            case 0:
                argsTip = "运动小于200m，将不会被记录，确定退出吗";
                break;
            case 1:
                if (AppConstants.sportingUserCount - 1 > 0) {
                    argsTip = "当前还有" + (AppConstants.sportingUserCount - 1) + "名小伙伴在坚持运动哦，确定退出吗";
                }
                break;
            case 3:
                argsTip = "运动时间小于2分钟，将不会被记录，\n确定结束吗";
                break;
            default:
                break;
        }
        contentView.setText(argsTip);
        mDialogView.findViewById(R.id.enter_button).setOnClickListener(v -> onExitDialogConfirm(mDialog, reportType, v));
        mDialogView.findViewById(R.id.cancle_button).setOnClickListener(v -> onExitDialogCancel(mDialog, v));
    }

    /**
     * Copies the final totals, heart-rate track, start time and split records into reportBean
     * before upload or exit.
     */
    private void fillReportData() {
        List heartRateTrackData = infoDetailView.getTrackData();
        Logger2.logDebug(TAG, "tack heartRateTrackData = " + JsonUtil.getInstance().toJson(heartRateTrackData));
        reportBean.setCourseId("" + SportTypeMapper.toIndex(deviceType));
        reportBean.setCategoryId(deviceType);
        reportBean.setType("track");
        reportBean.setTitle("自由运动");
        reportBean.setCourse_type_id(deviceType);
        reportBean.setSeconds(getRealPlayTime());
        reportBean.setDistance((int) treadmillData.getDistance());
        reportBean.setFloatDistance(treadmillData.getDistance());
        reportBean.setHeartRateData(heartRateTrackData);
        if (getRealPlayTime() > 0) {
            // Average speed in km/h from metres and seconds: 3000 m over 1200 s is 2.5 m/s, × 3.6
            // = 9.0. It is skipped when no time was played, to avoid dividing by zero.
            reportBean.setAvgSpeed(treadmillData.getDistance() / (getRealPlayTime() * 1.0F) * 3.6F);
        }
        reportBean.setCalorie(treadmillData.getEnergy());
        reportBean.setSteps(treadmillData.getCadenceCount());
        reportBean.setStartTime(DateUtils.formatDate(getStartDate()));
        // Split labels map in order to report slots 0 to 5. Missing splits are left out rather
        // than written as zero.
        if (speedRecords.get("1") != null) {
            reportBean.addSpeedRecords(0, speedRecords.get("1"));
        }
        if (speedRecords.get("3") != null) {
            reportBean.addSpeedRecords(1, speedRecords.get("3"));
        }
        if (speedRecords.get("5") != null) {
            reportBean.addSpeedRecords(2, speedRecords.get("5"));
        }
        if (speedRecords.get("10") != null) {
            reportBean.addSpeedRecords(3, speedRecords.get("10"));
        }
        if (speedRecords.get("21") != null) {
            reportBean.addSpeedRecords(4, speedRecords.get("21"));
        }
        if (speedRecords.get("41") != null) {
            reportBean.addSpeedRecords(5, speedRecords.get("41"));
        }
        reportBean.setSid(sessionId);
        // Type 1000015 also reports its continuous and interrupt counts.
        if (deviceType == 1000015) {
            reportBean.setClimb(treadmillData.getContinuousCount());
            reportBean.setCount_power(treadmillData.getInterruptCount());
        }
    }

    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context, int deviceType) {
        Intent sportsItemIntent = new Intent(context, SeldaNexActivity.class);
        if (!(context instanceof Activity)) {
            sportsItemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        sportsItemIntent.putExtra(DEVICE_TYPE_KEY, deviceType);
        context.startActivity(sportsItemIntent);
    }

    /**
     * Played seconds are the merged duration in treadmillData; there is no separate clock.
     */
    private int getRealPlayTime() {
        return treadmillData.getDuration();
    }

    /**
     * The target extras are read back only when the device type is a count-mode type.
     */
    public static void startWithTarget(Context context, int deviceType, int targetType, int targetValue) {
        Intent sportsItemIntent = new Intent(context, SeldaNexActivity.class);
        if (!(context instanceof Activity)) {
            sportsItemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        sportsItemIntent.putExtra(DEVICE_TYPE_KEY, deviceType);
        sportsItemIntent.putExtra(TARGET_TYPE_KEY, targetType);
        sportsItemIntent.putExtra(TARGET_VALUE_KEY, targetValue);
        context.startActivity(sportsItemIntent);
    }

    /**
     * Back-dates the start by what the device counted before the first packet: a startTime of t ms
     * with startDuration 30 gives t - 30000. With no packet yet (-1) the start time is used
     * unchanged.
     */
    private Date getStartDate() {
        if (startDuration >= 0) {
            displayTime.setTime(startTime.getTime() - TimeUnit.SECONDS.toMillis(startDuration));
        } else {
            displayTime.setTime(startTime.getTime());
        }
        return displayTime;
    }

    /**
     * Hides the countdown on connect unless it already finished. In count mode it also cancels the
     * countdown and collapses the speed panel and start button.
     */
    private void onConnectedLayout() {
        if (!countdownDone) {
            countdownContainer.setVisibility(View.GONE);
        }
        if (isCountMode() && !countdownDone) {
            countdownView.cancel();
            speedPanelLayout.setVisibility(View.GONE);
            startStopButton.setVisibility(View.GONE);
            ((FrameLayout.LayoutParams) speedPanelLayout.getLayoutParams()).leftMargin = 0;
        }
    }

    /**
     * Fills reportBean for an interrupted session, with an end time and null-guarded totals.
     * Average speed is set only for non-zero distance, so a zero-distance session never computes 0
     * / 0.
     */
    private void fillInterruptReport() {
        reportBean.setCourseId("" + SportTypeMapper.toIndex(deviceType));
        reportBean.setCategoryId(deviceType);
        reportBean.setType("track");
        reportBean.setTitle("自由运动");
        reportBean.setCourse_type_id(deviceType);
        reportBean.setSeconds(getRealPlayTime());
        reportBean.setEndTime(Calendar.getInstance().getTimeInMillis());
        if (treadmillData != null) {
            reportBean.setDistance((int) treadmillData.getDistance());
            if (treadmillData.getDistance() != 0.0F) {
                reportBean.setAvgSpeed(treadmillData.getDistance() / (getRealPlayTime() * 1.0F) * 3.6F);
            }
            reportBean.setCalorie(treadmillData.getEnergy());
            reportBean.setSteps(treadmillData.getCadenceCount());
        }
        reportBean.setStartTime(DateUtils.formatDate(getStartDate()));
        if (speedRecords.get("1") != null) {
            reportBean.addSpeedRecords(0, speedRecords.get("1"));
        }
        if (speedRecords.get("3") != null) {
            reportBean.addSpeedRecords(1, speedRecords.get("3"));
        }
        if (speedRecords.get("5") != null) {
            reportBean.addSpeedRecords(2, speedRecords.get("5"));
        }
        if (speedRecords.get("10") != null) {
            reportBean.addSpeedRecords(3, speedRecords.get("10"));
        }
        if (speedRecords.get("21") != null) {
            reportBean.addSpeedRecords(4, speedRecords.get("21"));
        }
        if (speedRecords.get("41") != null) {
            reportBean.addSpeedRecords(5, speedRecords.get("41"));
        }
        if (sessionId != null) {
            reportBean.setSid(sessionId);
        }
        reportBean.setHeartRateData(infoDetailView.getTrackData());
    }

    /**
     * Splits are whole kilometres: going from 999 m to 1000 m changes 0 to 1 and records the
     * current played seconds. The presenter is then asked to refresh each distance record from
     * speedHistory.
     */
    private void updateKilometer(float distance) {
        int kilometre = (int) (distance / 1000.0F);
        if (kilometre != lastKilometer) {
            lastKilometer = kilometre;
            reportBean.addSpeedData(getRealPlayTime());
            speedHistory.add(Integer.valueOf(getRealPlayTime()));
            getPresent().updateRecord(speedRecords, speedHistory, lastKilometer, "1");
            getPresent().updateRecord(speedRecords, speedHistory, lastKilometer, "3");
            getPresent().updateRecord(speedRecords, speedHistory, lastKilometer, "5");
            getPresent().updateRecord(speedRecords, speedHistory, lastKilometer, "10");
            getPresent().updateRecord(speedRecords, speedHistory, lastKilometer, "21");
            getPresent().updateRecord(speedRecords, speedHistory, lastKilometer, "41");
        }
    }

    /**
     * When the manager's state float is above 1, the incline is divided by it for display;
     * otherwise it is shown as stored.
     */
    private void refreshInclination() {
        if (SpaxBleManager.getInstance().getStateFloat() > 1.0F) {
            speedView.setValueText(String.valueOf(inclination / SpaxBleManager.getInstance().getStateFloat()));
        } else {
            speedView.setValueText(String.valueOf(inclination));
        }
    }

    /**
     * The report is logged inside its own try block, so a failure while building the log map does
     * not stop the upload.
     */
    private void submitSportData() {
        Logger2.logInfo(TAG, "提交运动数据");
        fillReportData();
        try {
            Logger2.logWarn(TAG, "运动数据：" + reportBean.getLivingRoomDataMapV2().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getPresent() != null) {
            getPresent().uploadReport(reportBean);
        }
    }

    /**
     * Refreshes the full-screen view when it is visible, and reloads speed and incline from the
     * manager when the small speed view is visible and the speed differs.
     */
    private void syncSpeedViews() {
        if (fullScreenSpeedView.isShown()) {
            fullScreenSpeedView.syncFromDevice();
        }
        if (speedView.isShown() && currentSpeed != SpaxBleManager.getInstance().getSecondaryValue()) {
            setSpeed(SpaxBleManager.getInstance().getSecondaryValue() / 10.0F);
            setInclination(SpaxBleManager.getInstance().getAverageValue());
        }
    }

    /**
     * Accepts the code only for a connected model-33 device with a MAC address. It stores the code
     * under that MAC for runWithUnlock, sends it to the device and shows a success toast.
     * Otherwise a failure toast is shown.
     */
    private void saveUnlockCode(String unlockCode) {
        SpaxBleManager spaxBleManager = SpaxBleManager.getInstance();
        if (spaxBleManager.getCurrentDevice() != null && spaxBleManager.getCurrentDevice().getDeviceModel() == 33
                && spaxBleManager.getCurrentDevice().getConnectState() == 2) {
            String macAddress = spaxBleManager.getCurrentDevice().getMacAddress2();
            if (TextUtils.isEmpty(macAddress)) {
                return;
            }
            PrefsUtils.put(this, macAddress, unlockCode);
            spaxBleManager.getCurrentDevice().scanNfcUnlock(unlockCode);
            ToastUtils.showCustomToast(context, new ToastBean("follow_toast", 2131624218, "", "解锁成功"));
        } else {
            ToastUtils.showCustomToast(context, new ToastBean("follow_toast", 2131624217, "", ColorUtils.getString(2131820785)));
        }
    }

    /**
     * Removes the search fragment only when its device type equals the connected device's scan
     * type, so a fragment searching for another device stays.
     */
    private void removeSearchFragment(int deviceType) {
        Fragment oldFragment = getSupportFragmentManager().findFragmentByTag("SearchBluetoothFragment");
        if (oldFragment instanceof SearchBluetoothFragment && ((SearchBluetoothFragment) oldFragment).getDeviceType() == deviceType) {
            getSupportFragmentManager().beginTransaction().remove(oldFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Scans for the device's capability bit plus 0x4000 (16384), the heart-rate bit, so both can
     * connect from this screen.
     */
    private void startBluetooth() {
        BluetoothUtils.getInstance().startBluetoothAction(this, BluetoothUtils.toCapabilityBit(deviceType) | 0x4000, 0);
    }

    /**
     * If tracking throws, the wired values are zeroed and bluetoothConnected stays unchanged.
     */
    private void startWiredTracking() {
        try {
            SpaxBleManager.getInstance().startQbSportTracking(this, (speed, level, stepCadence) -> onWiredData(speed, level, stepCadence));
            bluetoothConnected = true;
        } catch (Exception e) {
            e.printStackTrace();
            cadence = 0;
            latestSpeed = 0.0;
        }
    }

    /**
     * Checks the headset first so the wired mode is known before the tickers start, then registers
     * listeners and asks the device for its current state.
     */
    private void startSport() {
        checkHeadset();
        startMonitoring();
        SpaxBleManager.getInstance().checkDeviceState();
    }

    /**
     * Wires the start button, the speed-mode switch and hold-to-exit. Holding animates the ring to
     * full over 1 s while the image grows to 70 dp, and handleExit runs once when the ring reaches
     * its maximum. Releasing restores the full-size layout and ends the animation.
     */
    private void setListeners() {
        startStopButton.setOnClickListener(this::onStartStopClick);
        speedView.setOnSpeedViewListener(new SeldaNexSpeedView.OnSpeedViewListener() {
            @Override
            public void onModeSelected(boolean fullScreen, int currentMode) {
                // Full-screen speed control is blocked while the manager's state value is 1.
                if (SpaxBleManager.getInstance().getStateValue() == 1) {
                    return;
                }
                fullScreenSpeedView.show2(fullScreen, BluetoothUtils.toCapabilityBit(deviceType), currentMode);
            }
        });
        fullScreenSpeedView.setOnClickSendTask(this::runWithUnlock);
        longPressImage.setLongCallback(new StatusImageView.LongPressCallback() {
            // Ensures handleExit runs once per press even though onRepeat keeps firing at full
            // progress. onStart clears it.
            boolean maxReached = false;

            @Override
            public void onStop() {
                // 因为该控件会跟随手势移动，所以要还原尺寸
                longPressImage.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
                longPressImage.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
                progressAnimator.end();
            }

            @Override
            public void onRepeat() {
                if (progressRing.getMaxProgress() == progressRing.getCurrentProgress() && !maxReached) {
                    handleExit();
                    maxReached = true;
                }
            }

            @Override
            public void onStart() {
                maxReached = false;
                progressAnimator.removeAllUpdateListeners();
                progressAnimator.setDuration(1000L);
                progressAnimator.addUpdateListener(progressListener);
                progressAnimator.start();
                longPressImage.getLayoutParams().width = ImageUtils.dpToPxWithContext(MyApplication.getAppContext(), 70.0F);
                longPressImage.getLayoutParams().height = ImageUtils.dpToPxWithContext(MyApplication.getAppContext(), 70.0F);
            }
        });
    }

    private void readIntent() {
        // A missing extra passes the check (-1 ≠ 0) and then falls back to 1000000, while an
        // explicit 0 skips it and leaves deviceType at 0.
        if (getIntent() != null && getIntent().getIntExtra(DEVICE_TYPE_KEY, -1) != 0) {
            deviceType = getIntent().getIntExtra(DEVICE_TYPE_KEY, 1000000);
            if (isCountMode()) {
                targetType = getIntent().getIntExtra(TARGET_TYPE_KEY, -1);
                targetValue = getIntent().getIntExtra(TARGET_VALUE_KEY, -1);
                targetBundle.putInt(TARGET_TYPE_KEY, targetType);
                targetBundle.putInt(TARGET_VALUE_KEY, targetValue);
            }
        }
        if (ApiManager.getInstance().getUserProfile() != null) {
            userProfile = ApiManager.getInstance().getUserProfile();
        }
    }

    /**
     * Type 1000005 gets no sleep warning. The dialog is created once, reused, and only configured
     * when it is not already showing.
     */
    private void showSleepWarning() {
        if (deviceType == 1000005) {
            return;
        }
        try {
            if (disconnectDialog == null) {
                disconnectDialog = new TipDialog(this);
            }
            if (!disconnectDialog.isShowing()) {
                disconnectDialog.show();
                disconnectDialog.setTitleText("蓝牙组件即将休眠");
                disconnectDialog.setContent("请尝试踩动踏板或点触屏幕以保持蓝牙开启，蓝牙进入休眠后将无法继续同步设备数据");
                disconnectDialog.setButtonText("知道了");
                disconnectDialog.setOnButtonClickListener(disconnectDialog::dismiss);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the heart-rate controller, which returns whether it wrote data into the given
     * report.
     */
    public boolean saveHeartRateReport(PlayGroundReportBean reportBean) {
        return heartRateController.toReport(reportBean);
    }

    @Override
    public PlayGroundReporter newPresent() {
        return new PlayGroundReporter();
    }

    /**
     * Clears earlier ticker posts before scheduling so only one pair runs. After 2 s a
     * type-1000000 treadmill whose last packet shows speed 0 is started automatically through the
     * unlock path. Both tickers begin 500 ms out, and the wake lock is taken.
     */
    public void startDataSync() {
        if (!started) {
            handler.removeCallbacks(distanceTicker);
            handler.removeCallbacks(sliceTicker);
            new Handler().post(() -> syncOnce());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (lastTreadmillData != null && deviceType == 1000000 && lastTreadmillData.getSpeed() == 0) {
                        runWithUnlock(() -> toggleDeviceRun());
                    }
                }
            }, 2000L);
            handler.postDelayed(distanceTicker, 500L);
            handler.postDelayed(sliceTicker, 500L);
            acquireWakeLock();
        }
        started = true;
    }

    /**
     * Resets resistance to 0 when the secondary value is positive, then closes the screen without
     * touching the report.
     */
    public void finishSport() {
        if (SpaxBleManager.getInstance().getSecondaryValue() > 0) {
            SpaxBleManager.getInstance().setResistanceLevel(0);
        }
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimizations() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The local receiver gets in-app broadcasts (wake, service restart and others); the system
     * receiver gets the real headset-plug broadcast. Both are unregistered in onDestroy.
     */
    public void registerReceivers() {
        receiverHelper = new ReceiverPresenter();
        receiverHelper.attachView(this);
        myReceiver = new MyBroadcastReceiver();
        systemReceiver = new SystemBroadcastReceiver();
        LocalBroadcastManager.getInstance(MyApplication.getContext()).registerReceiver(myReceiver,
                receiverHelper.buildIntentFilter("action_pay_success", "wake_action", "restart_living_room_service",
                        "action_net_ping_ms", Intent.ACTION_HEADSET_PLUG));
        registerReceiver(systemReceiver, receiverHelper.buildIntentFilter("wake_action", Intent.ACTION_HEADSET_PLUG));
    }

    /**
     * Applies the start/pause/stop image state. The state image is visible only in manual mode or
     * with no device. A pause that arrives within 1 s of connect_start is dropped: start at t and
     * pause at t + 400 ms leaves the state on start.
     */
    public void setImageRes(String state) {
        if (state.equals(lastImageState)) {
            return;
        }
        SPAXDevice spaxDevice = SpaxBleManager.getInstance().getCurrentDevice();
        if (spaxDevice != null && !spaxDevice.isManualMode()) {
            stateImageContainer.setVisibility(View.GONE);
        } else {
            stateImageContainer.setVisibility(View.VISIBLE);
        }
        if ("connect_start".equals(state)) {
            connectStartTime = SystemClock.elapsedRealtime();
        }
        Log.d(TAG, "setImageRes " + state);
        if ("connect_start".equals(lastImageState) && "connect_pause".equals(state)
                && SystemClock.elapsedRealtime() - connectStartTime < 1000L) {
            return;
        }
        lastImageState = state;
        switch (state) {
            case "connect_start":
                startStopButton.setEnabled(true);
                startStopButton.setImageResource(R.drawable.icon_stop);
                hideSpeedPanel();
                break;
            case "connect_pause":
            case "connect_stop":
                startStopButton.setEnabled(true);
                startStopButton.setImageResource(R.drawable.icon_stop);
                showSpeedPanel();
                break;
            default:
                break;
        }
    }

    /**
     * Wired mode exists only for type 1000002. Plugging in (state 1) starts wired tracking when
     * RECORD_AUDIO is granted, or else offers a dialog that requests it with code 103. Unplugging
     * (state 0) stops tracking and zeroes the wired values.
     */
    public void onHeadsetStateChanged(int state) {
        if (deviceType == 1000002) {
            if (state == 1) {
                wiredHeadsetMode = true;
                if (PermissionUtils.isGranted(this, Manifest.permission.RECORD_AUDIO)) {
                    startWiredTracking();
                    if (SpaxBleManager.getInstance().getCurrentDevice() != null && SpaxBleManager.getInstance().getConnectionState() == 2) {
                        Toast.makeText(context, "正在通过数据线同步数据，蓝牙连接失效", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, "数据线已插入", Toast.LENGTH_LONG).show();
                    }
                } else {
                    try {
                        if (headsetDialog == null) {
                            headsetDialog = new ConfirmDialog(this);
                        }
                        if (!headsetDialog.isShowing()) {
                            headsetDialog.show();
                            headsetDialog.setListener(new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onCancelClick() {
                                }

                                @Override
                                public void onYesClick() {
                                    PermissionUtils.requestPermission(SeldaNexActivity.this, Manifest.permission.RECORD_AUDIO, 103);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (state == 0) {
                Toast.makeText(context, "数据线未插入，数据同步中断", Toast.LENGTH_LONG).show();
                SpaxBleManager.getInstance().stopQbSportTracking();
                wiredHeadsetMode = false;
                cadence = 0;
                latestSpeed = 0.0;
            }
        }
    }

    /**
     * Energy from duration in seconds: weight 60, 600 s, factor 1 gives 60 × 3.5 × 600 / 60 / 1000
     * × 5 = 10.5, stored as 10. Without a profile 227.5 is used, which equals 65 × 3.5.
     */
    public int calculateCalories(int duration, float factor) {
        User user = userProfile;
        if (user != null) {
            return (int) (user.getWeight() * 3.5 * duration / 60.0 * factor / 1000.0 * 5.0);
        }
        return (int) (duration * 227.5 / 60.0 * factor / 1000.0 * 5.0);
    }

    /**
     * Stores the raw incline; refreshInclination applies any scaling for display.
     */
    public void setInclination(float inclination) {
        this.inclination = inclination;
        refreshInclination();
    }

    public void setSpeed(float speed) {
        currentSpeed = speed;
        refreshSpeed();
    }

    /**
     * The state is recorded before any check, so currentState follows the device even when
     * Bluetooth is off or the device lacks the capability. With Bluetooth off the screen becomes
     * standby.
     */
    public void setStateView(String state) {
        if (!state.equals(currentState)) {
            Log.d(TAG, "setStateView() " + state + " mState: " + currentState);
        }
        currentState = state;
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            speedView.setVisibility1(View.GONE);
            standby = true;
            return;
        }
        if (!BluetoothUtils.matchesCapability(SpaxBleManager.getInstance().getCurrentDevice(), deviceType)) {
            return;
        }
        speedView.setVisibility1(View.GONE);
        switch (state) {
            case "connect_pause":
            // Pause and stop mark standby. If the device wants a wake tip but its value is still
            // 0, the check is deferred to standbyCheck 3 s later and this method returns.
            case "connect_stop": {
                standby = true;
                updateStartButtonVisibility();
                SPAXDevice spaxDevice = SpaxBleManager.getInstance().getCurrentDevice();
                if (spaxDevice != null && spaxDevice.needWakeTip()) {
                    if (SpaxBleManager.getInstance().getDeviceValue() == 0) {
                        handler.postDelayed(standbyCheck, 3000L);
                        return;
                    }
                    showWakeTip();
                    speedView.updateVisibility();
                    refreshSpeed();
                }
                break;
            }
            // Running clears standby. The first running state of the session fixes startTime and
            // clears autoStart.
            case "connect_start":
                standby = false;
                speedView.updateVisibility();
                refreshSpeed();
                updateStartButtonVisibility();
                if (autoStart) {
                    startTime = new Date();
                    autoStart = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * On failure, losing the main device marks standby and re-arms the wake tip. Outside count
     * mode it then switches to the disconnected view with search and a disabled play button; in
     * count mode it uploads the report instead. Losing only the heart-rate device shows its own
     * search. A success removes the matching search fragment and starts the heart-rate monitor for
     * the 16384 device.
     */
    public void onConnectionChanged(SPAXDevice spaxDevice, boolean isSuccess) {
        if (!isSuccess) {
            if (FlagUtils.hasFlag(BluetoothUtils.toCapabilityBit(deviceType), spaxDevice.getScanType())) {
                wakeTipPending = true;
                standby = true;
                if (!isCountMode()) {
                    setImageRes("disconnect");
                    setStateView("disconnect");
                    setSpeed(0.0F);
                    infoDetailView.getHeartRateHandler().setDeviceHeartRate(0);
                    showSearchFragment(BluetoothUtils.toCapabilityBit(deviceType));
                    startStopButton.setEnabled(false);
                    startStopButton.setImageResource(R.drawable.icon_read_play);
                    showSpeedPanel();
                } else {
                    submitSportData();
                }
            } else if (FlagUtils.hasFlag(16384, spaxDevice.getScanType())) {
                showSearchFragment(16384);
                blueScreenButton.setImageResource(R.drawable.icon_car_connect_pause);
            }
        } else {
            removeSearchFragment(spaxDevice.getScanType());
            if (FlagUtils.hasFlag(16384, spaxDevice.getScanType())) {
                blueScreenButton.setImageResource(R.drawable.icon_car_connect_pause_play);
                infoDetailView.startHeartRateMonitor();
            }
        }
    }

    /**
     * Chooses how to leave. More than 120 played seconds uploads the report. Shorter sessions in
     * count mode upload too, otherwise they exit directly when autoFinish is set or show the
     * short-time dialog (type 3) when it is not.
     */
    public void handleExit() {
        Logger2.logInfo(TAG, "onBackPressedSupport:isConnectBluetooth=false");
        if (autoFinish) {
            Logger2.logInfo(TAG, "onBackPressedSupport:isAutoFinish=true");
            if (getRealPlayTime() > 120) {
                Logger2.logInfo(TAG, "onBackPressedSupport:getRealPlayTime() > 120");
                submitSportData();
            } else {
                Logger2.logInfo(TAG, "onBackPressedSupport:getRealPlayTime() < 120");
                if (!isCountMode()) {
                    exitSport();
                } else {
                    submitSportData();
                }
            }
        } else {
            Logger2.logInfo(TAG, "onBackPressedSupport:isAutoFinish=false");
            if (getRealPlayTime() > 120) {
                Logger2.logInfo(TAG, "onBackPressedSupport:getRealPlayTime() > 120");
                Logger2.logInfo(TAG, "onBackPressedSupport:运动距离大于200m 录播");
                submitSportData();
            } else {
                Logger2.logInfo(TAG, "onBackPressedSupport:getRealPlayTime() < 120");
                if (!isCountMode()) {
                    showExitDialog(3);
                } else {
                    submitSportData();
                }
            }
        }
    }

    /**
     * Writes the totals into reportBean but does not upload them, then resets resistance like
     * finishSport and closes the screen.
     */
    public void exitSport() {
        if (SpaxBleManager.getInstance().getSecondaryValue() > 0) {
            SpaxBleManager.getInstance().setResistanceLevel(0);
        }
        fillReportData();
        finish();
    }

    /**
     * Opens the result page with the record id, credits, the synced report and the max stats from
     * the external tracker, then closes this screen through finishSport.
     */
    public void openRecordDetails(String id, String title, int credits, PlayGroundReportBean bean) {
        RecordDetailsActivity.launch(getSafeContext(),
                new ResultStartParams.Builder().withId(id).withTitle(title).withCredits(credits).withShowCreditsToast(true)
                        .withSyncData(bean).withExtSport(extSportHelper.getMaxStats()).build());
        finishSport();
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Listeners must be in place before the tickers start so the first ticks see live device data.
     */
    public void startMonitoring() {
        registerListeners();
        startDataSync();
    }

    @Override
    public int getLayoutId() {
        return 2131492951;
    }

    /**
     * Falls back to the application context when the base class has not set its context field.
     */
    public Context getSafeContext() {
        Context context = this.context;
        return context == null ? BaseApplication.getAppContext() : context;
    }

    /**
     * Expands the speed panel and shifts the start button by 60 dp. When the button is already
     * shifted past 60 dp - 1 (179 px at a 180 px anchor), it only makes sure the panel is visible
     * and shifted, and returns.
     */
    public void showSpeedPanel() {
        if (isCountMode()) {
            return;
        }
        int startStopButtonMargin = ((FrameLayout.LayoutParams) startStopButton.getLayoutParams()).rightMargin;
        int infoPanelMargin = ((FrameLayout.LayoutParams) speedPanelLayout.getLayoutParams()).leftMargin;
        int anchor = ImageUtils.dpToPxWithContext(MyApplication.getAppContext(), 60.0F);
        int threshold = anchor - 1;
        if (startStopButtonMargin > threshold) {
            if (infoPanelMargin <= threshold) {
                speedPanelLayout.setVisibility(View.VISIBLE);
                ((FrameLayout.LayoutParams) speedPanelLayout.getLayoutParams()).leftMargin = anchor;
            }
            return;
        }
        fullScreenSpeedView.setVisibility(View.GONE);
        // A disabled button means the disconnect path called this, so the lost-Bluetooth voice
        // plays. Otherwise the paused voice plays only if 8 s have passed since the countdown
        // ended.
        if (!startStopButton.isEnabled()) {
            VoicePlayer.speakBluetoothLost();
        } else if (SystemClock.elapsedRealtime() - lastSyncTime >= TimeUnit.SECONDS.toMillis(8L)) {
            VoicePlayer.speakPaused();
        }
        speedPanelLayout.setVisibility(View.VISIBLE);
        TopMarginAnimTarget ani1 = new TopMarginAnimTarget(startStopButton);
        FrameMarginAnimTarget ani2 = new FrameMarginAnimTarget(speedPanelLayout);
        // Both 100 ms animations start from 0. The end listener then sets the final 60 dp margins
        // directly on the layout params.
        ObjectAnimator topAnim = ObjectAnimator.ofInt(ani1, "margin", 0, ImageUtils.dpToPxWithContext(MyApplication.getAppContext(), 60.0F))
                .setDuration(100L);
        ObjectAnimator frameAnim = ObjectAnimator.ofInt(ani2, "margin", 0, ImageUtils.dpToPxWithContext(MyApplication.getAppContext(), 60.0F))
                .setDuration(100L);
        topAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startStopButton.setImageResource(R.drawable.icon_stop);
                ((FrameLayout.LayoutParams) startStopButton.getLayoutParams()).rightMargin = ImageUtils.dpToPxWithContext(MyApplication.getAppContext(), 60.0F);
                ((FrameLayout.LayoutParams) speedPanelLayout.getLayoutParams()).leftMargin = ImageUtils.dpToPxWithContext(MyApplication.getAppContext(), 60.0F);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        topAnim.start();
        frameAnim.start();
    }

    /**
     * Subscribes to the bus event on the main thread with an empty body.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hanldleExceptionEvent(Stub event) {
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    /**
     * Collapses the speed panel. If the panel margin is already 0, it only resets a shifted
     * button; otherwise it animates both margins from 60 dp to 0 and hides the panel when the
     * animation ends.
     */
    public void hideSpeedPanel() {
        if (isCountMode()) {
            return;
        }
        int startStopButtonMargin = ((FrameLayout.LayoutParams) startStopButton.getLayoutParams()).rightMargin;
        if (((FrameLayout.LayoutParams) speedPanelLayout.getLayoutParams()).leftMargin == 0) {
            if (startStopButtonMargin != 0) {
                startStopButton.setImageResource(2131166110);
                ((FrameLayout.LayoutParams) startStopButton.getLayoutParams()).rightMargin = 0;
                speedPanelLayout.setVisibility(View.GONE);
            }
            return;
        }
        TopMarginAnimTarget ani1 = new TopMarginAnimTarget(startStopButton);
        FrameMarginAnimTarget ani2 = new FrameMarginAnimTarget(speedPanelLayout);
        ObjectAnimator topAnim = ObjectAnimator.ofInt(ani1, "margin", ImageUtils.dpToPxWithContext(MyApplication.getAppContext(), 60.0F), 0)
                .setDuration(100L);
        ObjectAnimator frameAnim = ObjectAnimator.ofInt(ani2, "margin", ImageUtils.dpToPxWithContext(MyApplication.getAppContext(), 60.0F), 0)
                .setDuration(100L);
        topAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startStopButton.setImageResource(2131166110);
                ((FrameLayout.LayoutParams) startStopButton.getLayoutParams()).rightMargin = 0;
                ((FrameLayout.LayoutParams) speedPanelLayout.getLayoutParams()).leftMargin = 0;
                speedPanelLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        topAnim.start();
        frameAnim.start();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        readIntent();
        registerReceivers();
        initView();
        setListeners();
        startSport();
        try {
            // Starts the timer service only when it is not already running, as a foreground
            // service on Android O and later. Start failures are only printed.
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
        ImmersionBar.with(this).init();
    }

    /**
     * Finds the views and sets up a 4-step countdown. When it finishes it marks countdownDone,
     * starts count-mode devices and prepares every type except 1000000. It also creates the
     * non-cancelable safety dialog and may prompt about battery optimization.
     */
    public void initView() {
        speedView = (SeldaNexSpeedView) findViewById(2131297455);
        startStopButton = (ImageView) findViewById(2131297456);
        infoDetailView = (SeldaNexInfoDetailView) findViewById(2131297454);
        infoDetailView.configure(deviceType, targetType, targetValue);
        infoDetailView.setHeartRateTips(new SlideInTips((ViewGroup) findViewById(2131299455), (TextView) findViewById(2131300427)));
        fullScreenSpeedView = (SeldaNexFullScreenSpeedView) findViewById(2131297453);
        speedPanelLayout = (FrameLayout) findViewById(2131297442);
        longPressImage = (StatusImageView) findViewById(2131297443);
        progressRing = (RoundView) findViewById(2131297444);
        playIcon = (ImageView) findViewById(2131297458);
        countdownContainer = (ViewGroup) findViewById(2131299397);
        pauseIcon = (ImageView) findViewById(2131297459);
        stateImageContainer = (ViewGroup) findViewById(2131297399);
        backButton = (ImageView) findViewById(2131297800);
        blueScreenButton = (ImageView) findViewById(2131297827);
        countdownView = new CountdownController((TextView) findViewById(2131297112), 4);
        countdownView.setOnFinishListener(new CountdownController.OnFinishListener() {
            @Override
            public void onFinish(CountdownController controller) {
                countdownDone = true;
                countdownContainer.setVisibility(View.VISIBLE);
                if (isCountMode()) {
                    toggleDeviceRun();
                    speedPanelLayout.setVisibility(View.VISIBLE);
                } else {
                    SpaxBleManager.getInstance().isConnectable();
                }
                if (deviceType != 1000000) {
                    SpaxBleManager.getInstance().prepare(null);
                }
                lastSyncTime = SystemClock.elapsedRealtime();
            }
        });
        blueScreenButton.setOnClickListener(v -> onBlueScreenClick(v));
        // Provisional start time; the first running state replaces it.
        startTime = new Date();
        safeOutDialog = new PromptDialog(getActivity());
        safeOutDialog.setActivityMode(getActivity(), 1);
        safeOutDialog.setCanceledOnTouchOutside(false);
        safeOutDialog.setCancelable(false);
        safeOutDialog.setListener(() -> autoFinishSport());
        if (!isIgnoringBatteryOptimizations()) {
            PermissionUtils.showConfirmDialog(this, "去打开电池优化，以防止被kill", "", "", "确定", "取消", new PermissionUtils.PermissionCallback() {
                @Override
                public void onCancel() {
                    // Cancelling only hands the callback to the helper; no further action is
                    // taken.
                    PermissionDialogHelper.consumeCallback(this);
                }

                @Override
                public void onConfirm() {
                    requestIgnoreBatteryOptimizations();
                }
            });
        }
        backButton.setOnClickListener(v -> onBackClick(v));
        startStopButton.setImageResource(R.drawable.icon_read_play);
    }

    @Override
    public boolean isReloadSplash() {
        return false;
    }

    /**
     * A failed upload still leaves the screen, through exitSport, after a toast.
     */
    public void onSubmitFailed() {
        Toast.makeText(this, "提交数据失败", Toast.LENGTH_SHORT).show();
        exitSport();
    }

    /**
     * Capability bit 1 shows one decimal rounded half up (8.25 becomes 8.3); other devices show
     * the integer part (8.25 becomes 8).
     */
    public void refreshSpeed() {
        Double roundedSpeed = new BigDecimal(currentSpeed).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (BluetoothUtils.toCapabilityBit(deviceType) != 1) {
            speedView.updateValues(String.valueOf((int) currentSpeed));
        } else {
            speedView.updateValues(String.valueOf(roundedSpeed));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            saveUnlockCode(data.getStringExtra("QrCodeResult"));
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    @Override
    public void onBackPressedSupport() {
        if (bluetoothConnected) {
            Logger2.logInfo(TAG, "onBackPressedSupport:isConnectBluetooth");
            if (treadmillData != null) {
                Logger2.logInfo(TAG, "onBackPressedSupport:mTreadmillDataInfo != null");
                if (autoFinish) {
                    Logger2.logInfo(TAG, "onBackPressedSupport:isAutoFinish=true");
                    if (treadmillData.getDistance() > 200.0F) {
                        Logger2.logInfo(TAG, "onBackPressedSupport:mTreadmillDataInfo.getDistance() > CURRENT_DISTANCE");
                    } else {
                        Logger2.logInfo(TAG, "onBackPressedSupport:mTreadmillDataInfo.getDistance() < CURRENT_DISTANCE");
                    }
                } else {
                    Logger2.logInfo(TAG, "onBackPressedSupport:isAutoFinish=false");
                    if (treadmillData.getDistance() > 0.0F && treadmillData.getDistance() < 200.0F) {
                        Logger2.logInfo(TAG, "onBackPressedSupport:运动距离小于200m");
                    } else if (treadmillData.getDistance() > 200.0F) {
                        Logger2.logInfo(TAG, "运动距离大于200m 录播");
                    } else {
                        Logger2.logInfo(TAG, "onBackPressedSupport:运动距离0m");
                    }
                }
            } else {
                Logger2.logInfo(TAG, "onBackPressedSupport:isConnectBluetooth");
            }
        }
        handleExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(distanceTicker);
        handler.removeCallbacks(sliceTicker);
        SeldaNexNotification.cancelNotification();
        if (receiverHelper != null) {
            receiverHelper.detachView();
        }
        if (myReceiver != null) {
            LocalBroadcastManager.getInstance(MyApplication.getContext()).unregisterReceiver(myReceiver);
        }
        if (systemReceiver != null) {
            unregisterReceiver(systemReceiver);
        }
        infoDetailView.stopHeartRateMonitor();
        SpaxBleManager.getInstance().removeDeviceDataListener(bleCallback);
        SpaxBleManager.getInstance().removeTreadmillDataListener(treadmillListener);
        SpaxBleManager.getInstance().removeSportDataListener(deviceStateListener);
        SpaxBleManager.getInstance().stopQbSportTracking();
        NetworkUtils.getInstance(this).unregister(this);
        BluetoothUtils.getInstance().disconnect();
        AppConstants.sportSessionState = 0;
        releaseWakeLock();
        if (getPresent() != null) {
            getPresent().release();
        }
        if (handler != null) {
            handler.removeCallbacks(standbyCheck);
        }
        SpaxBleManager.getInstance().stopScan();
        stopService(new Intent(this, LivingRoomTimerService.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1090) {
            if (PermissionUtils.getDeniedPermissions(this, BluetoothUtils.getRequiredPermissions()).size() == 0) {
                BluetoothUtils.getInstance().requestBluetoothEnable(this);
            } else {
                Toast.makeText(MyApplication.getContext(), BluetoothUtils.getPermissionTip(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 103) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                if (SpaxBleManager.getInstance().getCurrentDevice() != null && SpaxBleManager.getInstance().getConnectionState() == 2) {
                    Toast.makeText(context, "正在通过数据线同步数据，蓝牙数据失效", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "系统授权成功，运动数据已同步", Toast.LENGTH_LONG).show();
                }
                startWiredTracking();
            } else {
                ToastUtils.showToastWithDuration(this, "系统授权失败，无法连接", 0);
            }
        }
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        paused = false;
        SpaxBleManager.getInstance().checkDeviceState();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        SeldaNexNotification.cancelNotification();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        if (!isFinishing()) {
            VoicePlayer.speakKeepRecording();
            SeldaNexNotification.showNotification(this);
        }
    }

    /**
     * Builds a resumable snapshot: it refreshes reportBean for an interrupt, then bundles it with
     * played time, save time and the current totals.
     */
    public CourseInterruptBean buildInterruptBean() {
        fillInterruptReport();
        long saveTime = System.currentTimeMillis();
        CourseInterruptBean courseInterruptBean = new CourseInterruptBean();
        courseInterruptBean.setCourseId("" + SportTypeMapper.toIndex(deviceType));
        courseInterruptBean.setPlayerTime(getRealPlayTime());
        courseInterruptBean.setSaveTime(saveTime);
        courseInterruptBean.setReportBean(reportBean);
        courseInterruptBean.setTotalCourseDuration(getRealPlayTime());
        courseInterruptBean.setTreadmillDataInfo(treadmillData);
        return courseInterruptBean;
    }

    /**
     * Only model-33 devices may need unlocking. A name containing "unlock" or an hw_control flag
     * of "1" skips it. A stored code for the MAC is sent and the task is delayed 500 ms. With no
     * stored code the scan dialog opens, and the task is still posted right away.
     */
    public void runWithUnlock(Runnable delayedTask) {
        SpaxBleManager spaxBleManager = SpaxBleManager.getInstance();
        if (spaxBleManager.getCurrentDevice() != null && spaxBleManager.getCurrentDevice().getDeviceModel() == 33) {
            HashMap<String, String> deviceControl = spaxBleManager.getDeviceInfo();
            String tag = spaxBleManager.getDeviceName();
            Logger2.logDebug(TAG, "unlockTag = " + (tag == null ? "NULL" : tag));
            if (!TextUtils.isEmpty(tag) && tag.contains("unlock")) {
                Logger2.logDebug(TAG, "不需要解锁");
            } else if (deviceControl != null && deviceControl.containsKey("hw_control") && "1".equals(deviceControl.get("hw_control"))) {
                Logger2.logDebug(TAG, "map.containsKey 有问题，未进行解锁");
            } else {
                String unlockCode = (String) PrefsUtils.get(this, spaxBleManager.getCurrentDevice().getMacAddress2(), "");
                if (!TextUtils.isEmpty(unlockCode)) {
                    Logger2.logDebug(TAG, "scanNfcUnlock()");
                    spaxBleManager.getCurrentDevice().scanNfcUnlock(unlockCode);
                    handler.postDelayed(delayedTask, 500L);
                    return;
                }
                Logger2.logDebug(TAG, "showControlHuaweiDlg() unlockCode is NULL");
                showUnlockDialog();
            }
        }
        handler.post(delayedTask);
    }

    /**
     * A plugged-in wired type 1000002 bypasses Bluetooth entirely. Otherwise the method needs the
     * adapter on and a capable current device. It then copies the type's live fields, accumulates
     * using the speed in tenths converted to km/h, and refreshes the speed and totals views.
     */
    public void updateData(long duration) {
        if (deviceType == 1000002 && wiredHeadsetMode) {
            updateWiredData();
            return;
        }
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return;
        }
        if (EmptyUtils.isNull(SpaxBleManager.getInstance().getCurrentDevice())) {
            return;
        }
        if (!BluetoothUtils.hasCapability(SpaxBleManager.getInstance().getCurrentDevice(), BluetoothUtils.toCapabilityBit(deviceType))) {
            return;
        }
        if (deviceType == 1000000 || deviceType == 1000008) {
            if (SpaxBleManager.getInstance().getCountData().getSpeed() > 0 && dataToastPending) {
                LoadingToast.createToast(this, "跑步机已有数据，App只展示连接蓝牙后的数据", 0, 0).show();
                dataToastPending = false;
            }
            accumulateData(duration, SpaxBleManager.getInstance().getCountData().getSpeed() / 10.0F);
            // The slope is stored in tenths and only updated while the belt is moving, so a
            // stopped treadmill keeps its last slope.
            if (SpaxBleManager.getInstance().getSpeed() > 0.0F) {
                treadmillData.setSlope((int) (SpaxBleManager.getInstance().getAverageValue() * 10.0F));
            }
        } else if (deviceType == 1000002) {
            treadmillData.setOvalSpeed(SpaxBleManager.getInstance().getCountData().getSpeed());
            treadmillData.setSupportCadence(SpaxBleManager.getInstance().getCountData().isSupportCadence());
            treadmillData.setSupportWT(SpaxBleManager.getInstance().getCountData().isSupportWt());
            treadmillData.setCadence(SpaxBleManager.getInstance().getCountData().getCadence());
            treadmillData.setWt(SpaxBleManager.getInstance().getCountData().getWt());
            accumulateData(duration, treadmillData.getOvalSpeed() / 10.0F);
        } else if (deviceType == 1000005) {
            treadmillData.setOvalSpeed(SpaxBleManager.getInstance().getCountData().getSpeed());
            treadmillData.setSupportOvalSpeed(SpaxBleManager.getInstance().getCountData().isSupportOvalSpeed());
            treadmillData.setSupportCadence(SpaxBleManager.getInstance().getCountData().isSupportCadence());
            treadmillData.setCadence(SpaxBleManager.getInstance().getCountData().getCadence());
            accumulateData(duration, treadmillData.getOvalSpeed() / 10.0F);
        } else if (deviceType == 1000006) {
            treadmillData.setSupportOvalSpeed(SpaxBleManager.getInstance().getCountData().isSupportOvalSpeed());
            treadmillData.setOvalSpeed(SpaxBleManager.getInstance().getCountData().getSpeed());
            treadmillData.setSupportWT(SpaxBleManager.getInstance().getCountData().isSupportWt());
            treadmillData.setWt(SpaxBleManager.getInstance().getCountData().getWt());
            treadmillData.setCadence(SpaxBleManager.getInstance().getCountData().getCadence());
            treadmillData.setSupportCadence(SpaxBleManager.getInstance().getCountData().isSupportCadence());
            accumulateData(duration, treadmillData.getOvalSpeed() / 10.0F);
        }
        syncSpeedViews();
        if (treadmillData != null && !isCountMode()) {
            infoDetailView.setAccumulationData(treadmillData);
        }
    }

    /**
     * Removes before adding so a repeated call never registers any listener twice, then starts the
     * Bluetooth scan.
     */
    public void registerListeners() {
        SpaxBleManager.getInstance().removeDeviceDataListener(bleCallback);
        SpaxBleManager.getInstance().removeTreadmillDataListener(treadmillListener);
        SpaxBleManager.getInstance().removeSportDataListener(deviceStateListener);
        SpaxBleManager.getInstance().addTreadmillDataListener(treadmillListener);
        SpaxBleManager.getInstance().addDeviceDataListener(bleCallback);
        SpaxBleManager.getInstance().addSportDataListener(deviceStateListener);
        startBluetooth();
    }

    /**
     * In-app broadcasts. The wake action takes the wake lock only while the machine is active and
     * the screen paused. The restart action starts the timer service again, as a foreground
     * service on Android O and later.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (!action.equals("restart_living_room_service")) {
                if (action.equals("wake_action") && !standby && paused) {
                    acquireWakeLock();
                    Logger2.logInfo(TAG, "唤醒:");
                }
            } else {
                try {
                    Intent serviceIntent = new Intent(SeldaNexActivity.this, LivingRoomTimerService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(serviceIntent);
                    } else {
                        startService(serviceIntent);
                    }
                    Logger2.logInfo(TAG, "重启服务");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * System headset-plug broadcasts. Only intents carrying a "state" extra are passed on,
     * defaulting to 0 (unplugged) if it cannot be read.
     */
    public class SystemBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(Intent.ACTION_HEADSET_PLUG) && intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", 0);
                onHeadsetStateChanged(state);
            }
        }
    }

    // 作为 "margin" 属性动画的目标
    private static class TopMarginAnimTarget {
        /**
         * The view whose margin the top-margin animation in showSpeedPanel and hideSpeedPanel
         * targets.
         */
        private final View view;

        public TopMarginAnimTarget(View view) {
            this.view = view;
        }
    }

    /**
     * Second "margin" animation target, wrapping the speed panel layout.
     */
    private static class FrameMarginAnimTarget {
        private final View view;

        public FrameMarginAnimTarget(View view) {
            this.view = view;
        }
    }
}

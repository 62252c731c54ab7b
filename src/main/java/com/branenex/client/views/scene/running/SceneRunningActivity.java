/*
 * Runs a scene workout screen. It loads a scene's details through the presenter, plays the scene
 * video, and ties playback and the on-screen figures to data from a connected fitness device or,
 * for one scene type, a wired data line. Once playback starts, startTimers drives two tasks. A 500
 * ms tick pulls device data into the shared treadmillData record and, while isPaused is false,
 * advances play time, progress and pace samples. A 4-second task logs elapsed time at each whole
 * kilometre. Bluetooth and device-state listeners update isPaused, speed, slope and control icons,
 * and syncPlaySpeed pauses, resumes or re-rates the video from the same samples. Back presses,
 * video completion and the safety dialog go through handleBackPressed to an exit dialog or
 * straight to submitSportData or finishSport, and onDestroy tears down the listeners, receivers,
 * timers and services set up along the way.
 */
package com.branenex.client.views.scene.running;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brinetor.SpaxBleManager;
import com.brinetor.SPAXDevice;
import com.brinetor.model.StatusCode;
import com.brinetor.model.ScanEvent;
import com.brinetor.model.TreadmillDataInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.CatchExceptionApplication;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseDialog;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.models.pojo.SceneDetail;
import com.branenex.client.models.pojo.User;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.best_results.RecordDetailsActivity;
import com.branenex.client.views.dialog.ConfirmDialog;
import com.branenex.client.views.dialog.CustomTargetRuleDialog;
import com.branenex.client.views.dialog.PromptDialog;
import com.branenex.client.views.seldanex.detail.SeldaNexActivity;
import com.branenex.client.views.living.BlueToothFragment;
import com.branenex.client.views.living.LivingRoomErrorView;
import com.branenex.client.views.living.LivingRoomFullScreenSpeedView;
import com.branenex.client.views.living.LivingRoomInfoDetailView;
import com.branenex.client.views.living.LivingRoomNoConnectSuggestView;
import com.branenex.client.views.living.LivingRoomRankParentFragment;
import com.branenex.client.views.living.LivingRoomSpeedView;
import com.branenex.client.views.living.LivingRoomTimerService;
import com.branenex.client.views.living.PlayerViewBinder;
import com.branenex.client.views.living.SpaxPlayerView;
import com.branenex.client.views.living.dlna.DLNAFragment;
import com.branenex.client.views.pay.PayActivity;
import com.branenex.client.widget.QrScanDialog;
import com.branenex.client.widget.TipDialog;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.branenex.live.widgets.VodQualityView;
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

import media.PlayerStreams;
import media.VideoQuality;

import app.presenter.ReceiverPresenter;

import com.branenex.client.event.CourseExceptionEvent;

import sporttype.SportTypeMapper;

import heartrate.HeartRateHandler;

import app.tips.AutoHideTips;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import scene.running.RunningProgressHolder;
import scene.running.SceneRunningPresenter;

import org.greenrobot.eventbus.ThreadMode;

import analytics.AnalyticsManager;

import app.workout.HeartRateController;

import app.device.events.ModelListener;
import app.device.events.DeviceStatusListener;
import app.device.events.EventListener;
import app.device.events.TreadmillDataListener;

import tv.danmaku.ijk.media.player.pragma.DebugLog;

import flags.FlagUtils;

import app.device2.DeviceActionCallback;

import treadmill2.ExtSportTracker;

import app.util.BluetoothUtils;
import app.util.BluetoothHistory;
import app.util.DateUtils;
import app.util.EmptyUtils;
import app.util.FragmentUtils;
import com.branenex.client.util.Helper;
import app.util.AppConstants;
import app.util.LoadingToast;
import com.branenex.frame.util.log.Logger;
import com.branenex.client.event.AppEvent;
import app.util.NetworkUtils;
import app.util.PermissionUtils;
import app.util.PrefsUtils;
import app.util.ColorUtils;
import app.util.SensorsTracker;
import app.util.SportAccumulator;
import app.util.TaskExecutor;
import app.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself as listener on playerView, infoDetailView and dlnaFragment during initListeners
 * and initDlnaFragment, so callbacks from those views land on the methods below.
 */
@QAPMInstrumented
public class SceneRunningActivity extends BaseModelActivity<SceneRunningPresenter> implements SpaxPlayerView.PlayerListener,
        LivingRoomRankParentFragment.ClickListener, OnItemMultiClickListener, DeviceActionCallback,
        LivingRoomRankParentFragment.RefreshListener, LivingRoomInfoDetailView.DesListener {
    /**
     * Play-time counter kept only to schedule pace samples every 30 seconds; resetData zeroes it
     * together with playTimeMs.
     */
    private int paceSampleTimeMs;
    /**
     * Set true when a capable device connects (the connect status code and checkDeviceState) or
     * when audio tracking starts; onBackPressedSupport reads it to choose which log lines to
     * write.
     */
    public boolean isConnectBluetooth;
    private boolean dataLineMode;
    private boolean isDeviceRunning;
    private CustomTargetRuleDialog.Target target;
    private SceneDetail sceneDetail;
    /**
     * Created in initView only when the target type is not "none"; the tick and both progress
     * updaters skip target work while it is null.
     */
    private RunningProgressHolder targetProgress;
    private boolean bluetoothInited;
    private boolean rewardReached;
    private boolean isAutoFinish;
    private boolean timersStarted;
    /**
     * True from showNetworkDialog until the user taps continue; it keeps onResume from resuming
     * the video and keeps a second network dialog from being built.
     */
    private boolean networkDialogShowing;
    /**
     * Record the activity builds from polled device or data-line values and shows in the info
     * panel; the report, the pace samples and the kilometre splits are read from it.
     */
    private TreadmillDataInfo treadmillData;
    /**
     * Latest sample pushed by the treadmill data listener, kept apart from treadmillData and used
     * for the motion decision and as the heart-rate fallback in updateHeartRate.
     */
    private TreadmillDataInfo lastTreadmillData;
    private DeviceStatusListener deviceCallback;
    private TreadmillDataListener treadmillDataCallback;
    private BlueToothFragment bluetoothFragment;
    private RelativeLayout bluetoothContainer;
    /**
     * Last state passed to setStateView: "connect_pause", "connect_stop" or "connect_start".
     * toggleDevice switches on it and the disconnect handler calls equals on it, so it must be
     * non-null before either runs; a switch on a null String throws.
     */
    private String state;
    private Date startDate;
    private PromptDialog safeOutDialog;
    /**
     * True between onPause and onResume; the wake_action broadcast uses it to tell a running
     * session that is off screen.
     */
    private boolean activityPaused;
    private PromptDialog stopDialog;
    private AlertDialog networkDialog;
    private BaseDialog reasonDialog;
    private MyBroadcastReceiver myReceiver;
    private SystemBroadcastReceiver systemReceiver;
    private SpaxPlayerView playerView;
    private VodQualityView qualityView;
    private LivingRoomErrorView errorView;
    private LivingRoomInfoDetailView infoDetailView;
    private LivingRoomFullScreenSpeedView fullScreenSpeedView;
    private LivingRoomNoConnectSuggestView noConnectSuggestView;
    private ReceiverPresenter receiverPresenter;
    private LivingRoomSpeedView speedView;
    private ImageView bluetoothStateIcon;
    private boolean isCling;
    private DLNAFragment dlnaFragment;
    protected BluetoothUtils bluetoothHelper;
    private RelativeLayout castLayout;
    private TipDialog sleepTipDialog;
    private ConfirmDialog permissionDialog;
    private RelativeLayout qualityContainer;
    private ProgressBar progressBar;
    private String playType;
    private UserProfile userProfile;
    private float currentSpeed;
    private float currentSlope;
    private double rawSpeed;
    /**
     * Elapsed exercise time in ms, advanced by 500 per tick only while not paused; getRealPlayTime
     * turns it into whole seconds for the report, the exit dialogs and the 120-second thresholds.
     */
    private int playTimeMs;
    private int cadenceValue;
    /**
     * Progress-bar position in ms; unlike playTimeMs it is not cleared by resetData, so the bar
     * keeps its place across resumes.
     */
    private int progressMs;
    private boolean hasHeartRate;
    /**
     * Whole kilometre reached at the last recordSpeedPerKm call; a change in this value triggers
     * one split record.
     */
    private int lastDistanceKm;
    private CatchExceptionApplication catchExceptionApp;
    /**
     * Number of data ticks; durations are derived as tickCount × interval, so resetData must clear
     * it together with playTimeMs.
     */
    private int tickCount;
    private final long speedRecordIntervalMs;
    private final long resumeDelayMs;
    private final long tickIntervalMs;
    /**
     * Split times keyed by the distance labels "1", "3", "5", "10", "21" and "41", filled by the
     * presenter's recordInterval; fillReportBean copies them into report slots 0 to 5.
     */
    private HashMap<String, Integer> speedRecords;
    private PlayGroundReportBean reportBean;
    private int selectedIndex;
    /**
     * True until the device first reports a start; decides between the stop and pause icons and
     * lets setStateView reset startDate on the first real start.
     */
    private boolean firstStart;
    /**
     * Lets the "device already has data" toast in updateDeviceData show at most once;
     * handleDeviceState also clears it when the device reports a start.
     */
    private boolean firstSyncToast;
    private Handler handler;
    /**
     * Elapsed seconds recorded at each kilometre crossing, in order; the presenter derives split
     * intervals from it.
     */
    private ArrayList<Integer> speedHistory;
    /**
     * Shared pause flag. It starts true, device motion and control states set it, and the tick
     * only counts time while it is false. syncPlaySpeed turns changes in it into player pause and
     * resume calls.
     */
    private boolean isPaused;
    /**
     * Heart-rate override; when above 0 it wins over the device value in updateHeartRate,
     * onTreadmillData and the per-tick device copies.
     */
    private int heartRate;
    private boolean reportPending;
    private boolean reportEnabled;
    private String sessionId;
    /**
     * While true and the scene type is 1000002, updateDeviceData takes its values from the data
     * line through updateAudioData instead of Bluetooth.
     */
    private boolean dataLineConnected;
    /**
     * Accumulators for distance, energy and steps. When they hold their own totals
     * (isSetPreViewData2), updateDistanceAndEnergy uses those totals in place of the device
     * values.
     */
    private SportAccumulator distanceCalc;
    private SportAccumulator energyCalc;
    private SportAccumulator stepCalc;
    private boolean firstStartToast;
    private int extraCount;
    /**
     * Previously paired devices loaded by autoConnect; scanListener compares scanned MAC addresses
     * against this list.
     */
    private List<SPAXDevice> historyDevices;
    private HeartRateController heartRateController;
    private ExtSportTracker extSportTracker;
    private HeartRateHandler heartRateHandler;
    /**
     * Previous speed seen by syncPlaySpeed. It starts at -1, so the first positive sample always
     * counts as a change and sets the play rate.
     */
    private int lastSpeed;
    /**
     * True while the player is paused because the device stopped, so syncPlaySpeed issues one
     * pause and one resume per stop rather than one per sample.
     */
    private boolean playerPausedByDevice;
    private boolean hasSource;
    /**
     * True until the control icon is first used; while true, syncPlaySpeed ignores samples with no
     * motion, so a stopped device does not pause the opening video.
     */
    private boolean firstControl;
    Runnable speedRecordRunnable;
    private Runnable tickRunnable;
    /**
     * Quick replays tried in onPlayError before falling back to reloading the scene detail.
     */
    private int reconnectAttempts;
    /**
     * Set when onPlayError asks the presenter to reload the scene; the next error then resets the
     * counter and reloadPlayer clears this flag.
     */
    private boolean reloadRequested;
    private final Runnable replayRunnable;
    /**
     * Last rate passed to the player; -1 makes the first onSpeedChange call always apply a rate.
     */
    private float playSpeed;
    /**
     * Held while timers run so the tick keeps counting with the screen off; acquireWakeLock
     * creates it once and releaseWakeLock drops it.
     */
    PowerManager.WakeLock wakeLock;
    /**
     * Posted by setStateView 3 seconds after a stop or pause when the device reports no value yet,
     * so the start toast and speed panels appear once it does.
     */
    public Runnable deviceSyncRunnable;
    private EventListener scanListener;
    private ModelListener deviceStateListener;

    /**
     * Sets only fields. Views, the target and the Bluetooth listeners are attached later through
     * initData and initBluetooth. The runnables here are posted on handler or playerView, and
     * onDestroy removes them.
     */
    public SceneRunningActivity() {
        speedRecordIntervalMs = 4000L;
        resumeDelayMs = 400L;
        tickIntervalMs = 500L;
        speedRecords = new HashMap<>();
        reportBean = new PlayGroundReportBean();
        selectedIndex = -1;
        firstStart = true;
        firstSyncToast = true;
        handler = new Handler();
        speedHistory = new ArrayList<>();
        isPaused = true;
        heartRate = 0;
        reportPending = false;
        reportEnabled = true;
        sessionId = "";
        dataLineConnected = false;
        distanceCalc = new SportAccumulator();
        energyCalc = new SportAccumulator();
        stepCalc = new SportAccumulator();
        firstStartToast = true;
        extraCount = 0;
        historyDevices = new ArrayList<>();
        heartRateController = new HeartRateController("scene", "scene");
        extSportTracker = new ExtSportTracker();
        heartRateHandler = new HeartRateHandler(1);
        lastSpeed = -1;
        playerPausedByDevice = false;
        hasSource = false;
        firstControl = true;
        // Records the speed per kilometre, aligned to 4-second boundaries.
        speedRecordRunnable = new Runnable() {
            @Override
            public void run() {
                // The task reposts itself, so it only stops when onDestroy removes it from
                // handler.
                if (handler != null) {
                    if (treadmillData != null) {
                        recordSpeedPerKm(treadmillData.getDistance());
                    }
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Rounds up to the next multiple of 4000 ms of uptime: at uptime 10,300 ms,
                    // 10,300 % 4000 = 2,300, and the next run is at 10,300 + 1,700 = 12,000.
                    long nextTime = uptimeMillis + (4000L - uptimeMillis % 4000L);
                    handler.postAtTime(speedRecordRunnable, nextTime);
                }
            }
        };
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                // Heart rate and device data refresh on every tick, even while paused, so the
                // panels stay current when the device is idle.
                heartRateHandler.refreshHeartRate();
                updateDeviceData(500L);
                // Time, progress and pace counters only move while the device or player is not
                // paused.
                if (!isPaused) {
                    updateTimeViews();
                    playTimeMs += 500L;
                    paceSampleTimeMs += 500L;
                    progressMs += 500L;
                    // The bar moves once per full second; the else branch keeps progressMs on the
                    // 500 ms grid, so a value left off it by earlier changes is snapped down
                    // before the next tick.
                    if (progressMs % 1000 == 0) {
                        progressBar.setProgress(progressMs / 1000);
                    } else {
                        progressMs = progressMs - progressMs % 500;
                    }
                    // A pace sample is taken when pace time hits a whole multiple of 30 s: at
                    // 30,000 ms, 30 % 30 = 0 and 30,000 % 1000 = 0, so one sample is added; at
                    // 30,500 ms the second test fails.
                    if (paceSampleTimeMs / 1000 % 30 == 0 && paceSampleTimeMs % 1000 == 0) {
                        // Scene types 1000006, 1000002 and 1000005 report the device's ovalSpeed;
                        // the other types report the displayed speed × 10, so 8.5 becomes 85.
                        if (target.getSceneType() != 1000006
                                && target.getSceneType() != 1000002
                                && target.getSceneType() != 1000005) {
                            reportBean.addPaceData((int) (currentSpeed * 10.0F));
                        } else if (treadmillData != null) {
                            reportBean.addPaceData(treadmillData.getOvalSpeed());
                        }
                    }
                }
                // With no device data yet the distance target is fed 0 so the progress view still
                // gets an update.
                if (targetProgress != null) {
                    if (treadmillData != null) {
                        updateDistanceProgress(treadmillData.getDistance());
                    } else {
                        updateDistanceProgress(0.0F);
                    }
                    updateTimeProgress(playTimeMs / 1000);
                }
                // Reposting inside run keeps the 500 ms cadence until onDestroy removes the
                // callback.
                handler.postDelayed(this, 500L);
            }
        };
        reconnectAttempts = 0;
        reloadRequested = false;
        replayRunnable = new Runnable() {
            @Override
            public void run() {
                // Posted by onPlayError with a 1.5 s delay and removed from playerView in
                // onDestroy.
                playerView.refreshPlayer();
            }
        };
        playSpeed = -1.0F;
        wakeLock = null;
        deviceSyncRunnable = new Runnable() {
            @Override
            public void run() {
                // Shows the start toast only once the device reports a value above 0; the panels
                // refresh either way.
                if (SpaxBleManager.getInstance().getDeviceValue() > 0) {
                    showDeviceStartToast();
                }
                speedView.refreshPanels();
                updateSpeedView();
            }
        };
        scanListener = new EventListener() {
            @Override
            public void onEvent(int code, Object data) {
                // Only scan events carrying a ScanEvent are examined; any other event code is
                // ignored.
                if (code == 116 && data instanceof ScanEvent) {
                    SPAXDevice device = ((ScanEvent) data).getDevice();
                    if (device != null) {
                        Logger.i("SceneRunningActivity", "\u626b\u63cf\u5230" + device.getDeviceName2());
                    }
                    // A scanned device with an empty or null MAC cannot be matched against the
                    // history, so it is only logged by name.
                    if (device != null && device.getMacAddress2() != null && !device.getMacAddress2().isEmpty()) {
                        // Scans the whole history list; entries with no MAC are logged and
                        // skipped.
                        for (int k = 0; k < historyDevices.size(); k++) {
                            if (historyDevices.get(k) != null
                                    && historyDevices.get(k).getMacAddress2() != null
                                    && !historyDevices.get(k).getMacAddress2().isEmpty()) {
                                if (device.getMacAddress2().equals(historyDevices.get(k).getMacAddress2())) {
                                    Logger.i("SceneRunningActivity",
                                            "\u5386\u53f2Mac\u5730\u5740\u4e0e\u626b\u63cf\u5230\u7684\u5339\u914d");
                                    // A match that also has the scene's capability bit is logged;
                                    // this listener only logs and does not connect.
                                    if (BluetoothUtils.hasCapability(device, BluetoothUtils.toCapabilityBit(target.getSceneType()))) {
                                        Logger.i("SceneRunningActivity",
                                                "\u81ea\u52a8\u8fde\u63a5historyListList.get(k).getMacAddress()"
                                                + historyDevices.get(k).getMacAddress2()
                                                + "spaxDevice.getMacAddress()" + device.getMacAddress2());
                                    }
                                }
                            } else {
                                Logger.i("SceneRunningActivity", "\u5386\u53f2Mac\u5730\u5740\u4e3a\u7a7a");
                            }
                        }
                    } else if (device != null && device.getDeviceName2() != null) {
                        Logger.i("SceneRunningActivity", "\u626b\u63cf\u5230Mac\u5730\u5740\u4e3a\u7a7a" + device.getDeviceName2());
                    }
                }
            }
        };
        deviceStateListener = new ModelListener() {
            @Override
            public void onData(StatusCode deviceState) {
                // Slope, sleep and speed codes are handled before the activity check; every other
                // code goes to handleDeviceState only while the activity is still alive.
                if (deviceState.getCode() == 304) {
                    setSlope((Float) deviceState.getExtra());
                } else if (deviceState.getCode() == 312) {
                    showBluetoothSleepDialog();
                } else if (deviceState.getCode() == 303) {
                    // The extra is speed × 10, so 85 shows as 8.5.
                    setSpeed(((Integer) deviceState.getExtra()).intValue() / 10.0F);
                } else if (getActivity() != null && !getActivity().isDestroyed()) {
                    handleDeviceState(deviceState);
                }
            }
        };
    }

    /**
     * Runs after a connect. It shows the safety dialog when a capable device sits in mode 306 or 3
     * and the scene needs capability bit 1. For a connected, capable device it then syncs the
     * device state through the presenter and stores the hint flag.
     */
    private void checkDeviceState() {
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            if (SpaxBleManager.getInstance().getCurrentDevice() != null
                    && BluetoothUtils.hasCapability(SpaxBleManager.getInstance().getCurrentDevice(), BluetoothUtils.toCapabilityBit(target.getSceneType()))
                    && (SpaxBleManager.getInstance().getCurrentDevice().getMode() == 306
                    || SpaxBleManager.getInstance().getCurrentDevice().getMode() == 3)
                    && !isDestroyed() && safeOutDialog != null
                    && BluetoothUtils.toCapabilityBit(target.getSceneType()) == 1) {
                Logger.i("SceneRunningActivity", "mSafeOutDlg show");
                safeOutDialog.show();
            }
            // Connection state 2 is the connected state used throughout this class; the device
            // must also carry the scene's capability.
            if (SpaxBleManager.getInstance().getConnectionState() == 2
                    && BluetoothUtils.hasCapability(SpaxBleManager.getInstance().getCurrentDevice(), BluetoothUtils.toCapabilityBit(target.getSceneType()))) {
                getPresent().syncTreadmillState();
                isConnectBluetooth = true;
                if (playerView != null) {
                    playerView.setNeedShowDeviceHint(false);
                }
                // Storing "hint_to_connect" as true hides the connect hint that updateDeviceHint
                // would otherwise show.
                PrefsUtils.put(MyApplication.getAppContext(), "hint_to_connect", Boolean.TRUE);
                // Scene types other than 1000000 call prepare when the manager reports the device
                // not connectable.
                if (target.getSceneType() != 1000000 && !SpaxBleManager.getInstance().isConnectable()) {
                    SpaxBleManager.getInstance().prepare(null);
                }
            }
        }
    }

    /**
     * Records one split each time the whole-kilometre count changes. At 2,350 m, km = 2. If the
     * last count was 1, the elapsed seconds are added to the report and to speedHistory, and the
     * presenter refreshes every split label.
     */
    private void recordSpeedPerKm(float distance) {
        int km = (int) (distance / 1000.0F);
        if (km != lastDistanceKm) {
            lastDistanceKm = km;
            reportBean.addSpeedData(getRealPlayTime());
            speedHistory.add(Integer.valueOf(getRealPlayTime()));
            // Each label gets its own recordInterval call with the same history, so each split
            // distance keeps an independent best interval in speedRecords.
            getPresent().recordInterval(speedRecords, speedHistory, lastDistanceKm, "1");
            getPresent().recordInterval(speedRecords, speedHistory, lastDistanceKm, "3");
            getPresent().recordInterval(speedRecords, speedHistory, lastDistanceKm, "5");
            getPresent().recordInterval(speedRecords, speedHistory, lastDistanceKm, "10");
            getPresent().recordInterval(speedRecords, speedHistory, lastDistanceKm, "21");
            getPresent().recordInterval(speedRecords, speedHistory, lastDistanceKm, "41");
        }
    }

    /**
     * Scales the shown slope when the device's state factor is above 1: with a factor of 2 and
     * slope 6 the view shows "3.0"; at 1 or below the raw slope is shown.
     */
    private void updateSlopeView() {
        if (SpaxBleManager.getInstance().getStateFloat() > 1.0F) {
            speedView.setSuggestValue(String.valueOf(currentSlope / SpaxBleManager.getInstance().getStateFloat()));
        } else {
            speedView.setSuggestValue(String.valueOf(currentSlope));
        }
    }

    /**
     * Walks the running-service list and returns true when any entry's class name equals
     * className; an empty list gives false.
     */
    public static boolean isServiceRunning(Context context, String className) {
        List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) context.getSystemService("activity"))
                .getRunningServices(Integer.MAX_VALUE);
        if (runningServices.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningServices.size(); i++) {
            if (runningServices.get(i).service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exit on the network dialog goes through the normal back flow, so the exit dialog and report
     * rules still apply.
     */
    @SensorsDataInstrumented
    private void onNetworkDialogExit(View view) {
        onBackPressedSupport();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Continue dismisses the dialog, resumes the video and clears isPaused so the tick counts time
     * again; it is ignored while finishing.
     */
    @SensorsDataInstrumented
    private void onNetworkDialogContinue(View view) {
        if (isFinishing()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        networkDialog.dismiss();
        if (playerView != null) {
            playerView.resumePlayer();
        }
        networkDialogShowing = false;
        isPaused = false;
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Toggles the stored "ignore" preference and swaps the checkbox drawable to match. onEvent and
     * startPlay read this preference to skip the network dialog.
     */
    @SensorsDataInstrumented
    private void onIgnoreClick(TextView ignoreView, View view) {
        Boolean defaultValue = Boolean.FALSE;
        Object ignore = PrefsUtils.get(getApplication(), "ignore", defaultValue);
        if (ignore != null) {
            if (!(Boolean) ignore) {
                PrefsUtils.put(MyApplication.getAppContext(), "ignore", Boolean.TRUE);
                ignoreView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(2131624172), null, null, null);
            } else {
                PrefsUtils.put(MyApplication.getAppContext(), "ignore", defaultValue);
                ignoreView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(2131166659), null, null, null);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Pushes play time to the info panel and, when the speed view is visible, pulls the device's
     * secondary value so the shown speed follows the device: a value of 85 sets speed 8.5.
     */
    private void updateTimeViews() {
        infoDetailView.setTime(playTimeMs);
        if (fullScreenSpeedView.isShown()) {
            fullScreenSpeedView.refresh();
        }
        // currentSpeed is compared with the raw value rather than the divided one, so setSpeed
        // runs on most ticks while the speed view shows.
        if (speedView.isShown() && currentSpeed != SpaxBleManager.getInstance().getSecondaryValue()) {
            setSpeed(SpaxBleManager.getInstance().getSecondaryValue() / 10.0F);
        }
    }

    /**
     * A reason row dismisses the dialog, tracks the scene id with the row's text, then saves the
     * run if it passed 120 seconds or just closes otherwise.
     */
    @SensorsDataInstrumented
    private void onReasonClick(View view) {
        reasonDialog.dismiss();
        HashMap<String, Object> map = new HashMap<>(3);
        map.put("scene_target", String.valueOf(target.getSceneId()));
        // Each row in the reason layout is a RelativeLayout whose first child is the reason
        // TextView.
        map.put("reasons", ((TextView) ((RelativeLayout) view).getChildAt(0)).getText().toString());
        SensorsTracker.getInstance().track("click_reason", map);
        if (getRealPlayTime() > 120) {
            submitSportData();
        } else {
            finishSport();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onReasonCancel(View view) {
        reasonDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Called from the audio tracking callback; it only stores the values, which updateAudioData
     * reads on the next tick.
     */
    private void onAudioData(double speed, int value, int cadence) {
        this.cadenceValue = cadence;
        this.rawSpeed = speed;
    }

    /**
     * Handles each sample from the treadmill data listener. It decides whether the device is
     * moving and sets isPaused, feeds the distance, energy and (for one type) step accumulators,
     * syncs the video rate, updates heart rate and tracks peak values.
     */
    private void onTreadmillData(TreadmillDataInfo info) {
        if (EmptyUtils.isEmpty(info)) {
            return;
        }
        updateFreeMode();
        heartRateController.setBleLinked(true);
        heartRateController.setSportMode(BluetoothUtils.toCapabilityBit(target.getSceneType()));
        heartRateController.updateMaxSpeed(info);
        // Stored first so syncPlaySpeed and updateHeartRate can read the newest sample through
        // lastTreadmillData.
        lastTreadmillData = info;
        distanceCalc.resetIfStale();
        energyCalc.resetIfStale();
        // The accumulators need the previous record as well, so nothing accumulates until the
        // first tick has created treadmillData.
        if (lastTreadmillData != null && treadmillData != null) {
            if (target.getSceneType() != 1000000 && target.getSceneType() != 1000008) {
                int moving;
                // For these scene types the device counts as moving when ovalSpeed or cadence is
                // above 0.
                if (info.getOvalSpeed() <= 0 && info.getCadence() <= 0) {
                    moving = 0;
                } else {
                    moving = 1;
                }
                SPAXDevice device = SpaxBleManager.getInstance().getCurrentDevice();
                // A non-zero motion state from the device overrides the speed test: 1 means moving
                // and any other non-zero value means stopped.
                if (device != null && device.getMotionState() != 0) {
                    moving = device.getMotionState() != 1 ? 0 : 1;
                }
                // This is where device motion pauses or resumes the tick's time counting.
                isPaused = moving == 0;
                distanceCalc.update(moving, info.getDistance(), treadmillData.getDistance());
                energyCalc.update(moving, info.getEnergy(), treadmillData.getEnergy());
                // Only scene type 1000005 accumulates steps from cadence counts into the report.
                if (target.getSceneType() == 1000005) {
                    stepCalc.resetIfStale();
                    stepCalc.update(moving, lastTreadmillData.getCadenceCount(), treadmillData.getCadenceCount());
                    reportBean.setSteps((int) stepCalc.getTotal());
                }
            } else {
                int moving;
                // For scene types 1000000 and 1000008, speed above 0 is the motion test before the
                // same motion-state override.
                if (lastTreadmillData.getSpeed() > 0) {
                    moving = 1;
                } else {
                    moving = 0;
                }
                SPAXDevice device = SpaxBleManager.getInstance().getCurrentDevice();
                if (device != null && device.getMotionState() != 0) {
                    moving = device.getMotionState() != 1 ? 0 : 1;
                }
                isPaused = moving == 0;
                distanceCalc.update(moving, info.getDistance(), treadmillData.getDistance());
                energyCalc.update(moving, info.getEnergy(), treadmillData.getEnergy());
            }
        }
        // Runs on every sample, even before treadmillData exists, so video rate and pause follow
        // the device from the first sample.
        syncPlaySpeed(info);
        // Once treadmillData exists the heart rate goes into it; before that the incoming sample
        // itself carries the override value to the view.
        if (treadmillData != null) {
            if (heartRate > 0) {
                updateHeartRate(heartRate);
            } else {
                updateHeartRate(info.getHeartRate());
            }
            updateHeartRateView(treadmillData);
        } else {
            if (heartRate > 0) {
                info.setHeartRate(heartRate);
            }
            updateHeartRateView(info);
        }
        // Passes the brand type so the tracker can record maxima per device brand; the result goes
        // into the record screen in onSubmitSuccess.
        extSportTracker.updateMaxStats(info, SpaxBleManager.getInstance().getBrandType());
    }

    @SensorsDataInstrumented
    private void onCastLayoutClick(View view) {
        castLayout.setVisibility(8);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onQualityContainerClick(View view) {
        showQualityView(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBluetoothContainerClick(View view) {
        hideBluetoothFragment();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Device control goes through runWithUnlock so locked devices are unlocked before toggleDevice
     * sends a command.
     */
    @SensorsDataInstrumented
    private void onControlIconClick(View view) {
        runWithUnlock(this::toggleDevice);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Posted 400 ms after a network change; it needs the scene loaded and no dialog already
     * showing.
     */
    private void showNetworkDialogIfNeeded() {
        if (sceneDetail != null && !networkDialogShowing) {
            showNetworkDialog();
        }
    }

    /**
     * A failed dismiss is caught so the player still resumes and isPaused is still cleared.
     */
    private void onWifiConnected() {
        try {
            if (networkDialog != null && networkDialog.isShowing()) {
                networkDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (playerView != null) {
            playerView.resumePlayer();
        }
        isPaused = false;
    }

    /**
     * Types 1 and 2 save the run, types 0 and 3 open the reason dialog, and any other type closes
     * without saving.
     */
    @SensorsDataInstrumented
    private void onExitConfirm(AlertDialog dialog, int type, View view) {
        dialog.dismiss();
        if (type != 0) {
            if (type == 1 || type == 2) {
                submitSportData();
            } else if (type != 3) {
                finishSport();
            } else {
                showReasonDialog();
            }
        } else {
            showReasonDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Creates and acquires the lock once; later calls do nothing while wakeLock is set, and
     * failures are only printed.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        try {
            if (wakeLock == null) {
                PowerManager.WakeLock lock = ((PowerManager) getSystemService("power"))
                        .newWakeLock(536870913, "PostLocationService");
                wakeLock = lock;
                if (lock != null) {
                    lock.acquire();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancel only closes the dialog; the session continues.
     */
    @SensorsDataInstrumented
    private static void onExitCancel(AlertDialog dialog, View view) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void resumePlayer() {
        if (playerView != null) {
            playerView.resumePlayer();
        }
    }

    // Data from the wired data line, taken on each timer tick.
    private void updateAudioData() {
        // Creates the record on the first tick so the rest of the method can write to it.
        if (treadmillData == null) {
            treadmillData = new TreadmillDataInfo();
        }
        tickCount++;
        // Stores the data-line speed × 10, so 8.0 becomes 80, the same scale the device branches
        // use for ovalSpeed.
        treadmillData.setOvalSpeed((int) (rawSpeed * 10.0));
        // Duration is whole seconds from the tick count: 3 ticks × 500 ms gives 1.5 s, cast down
        // to 1.
        treadmillData.setDuration((int) (tickCount * tickIntervalMs / 1000));
        treadmillData.setSupportCadence(true);
        treadmillData.setCadence(cadenceValue);
        float distance = treadmillData.getDistance();
        // Adds one tick's distance: at speed 8.0, (int)(80) × 0.5 / 10 = 4, and 4 × 0.27777 (1000
        // / 3600, per hour to per second) is about 1.11 m added per tick.
        float newDistance = (float) ((int) (rawSpeed * 10.0) * (tickIntervalMs / 1000.0F) / 10.0F * 0.27777 + distance);
        treadmillData.setDistance(newDistance);
        treadmillData.setSupportCalories(true);
        // Energy here comes from elapsed seconds and the scene's emt through calculateCalories,
        // not from a device.
        treadmillData.setEnergy(calculateCalories(getRealPlayTime(), sceneDetail.getEmt()));
        updateHeartRate(heartRate);
        infoDetailView.updateData(target.getSceneType(), treadmillData);
    }

    /**
     * Polls the device with a zero interval so duration and distance do not advance, then checks
     * for a kilometre split right away.
     */
    private void updateDataNow() {
        updateDeviceData(0L);
        if (treadmillData != null) {
            recordSpeedPerKm(treadmillData.getDistance());
        }
    }

    /**
     * Checks for a wired headset already present when the scene loads, since the plug broadcast
     * only arrives on later changes.
     */
    private void checkHeadset() {
        try {
            if (((AudioManager) getSystemService("audio")).isWiredHeadsetOn()) {
                onHeadsetStateChanged(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the seldanex screen asks for local accumulation, both accumulators are told not to take
     * device totals, and updateDistanceAndEnergy integrates speed instead.
     */
    private void updateFreeMode() {
        boolean freeMode = SeldaNexActivity.shouldAccumulateLocally();
        distanceCalc.setNotNeedSetData(freeMode);
        energyCalc.setNotNeedSetData(freeMode);
    }

    /**
     * Acts on the last control state: from pause or stop it prepares or starts the device, and
     * from start it resumes it. Any other state does nothing.
     */
    private void toggleDevice() {
        switch (state) {
            case "connect_pause":
            case "connect_stop":
                // With Bluetooth enabled in the live config, a device whose scan type has flag 2
                // is prepared directly. A stopped device without that flag gets the stop dialog,
                // and a paused one is prepared.
                if (ApiManager.getInstance() != null && ApiManager.getInstance().getConfig() != null
                        && ApiManager.getInstance().getConfig().getLive().isBt_enable()) {
                    if (FlagUtils.hasFlag(SpaxBleManager.getInstance().getCurrentDevice().getScanType(), 2)) {
                        SpaxBleManager.getInstance().prepare(null);
                    } else if (state.equals("connect_stop")) {
                        showStopDialog();
                    } else {
                        SpaxBleManager.getInstance().prepare(null);
                    }
                } else {
                    SpaxBleManager.getInstance().prepare(null);
                }
                // The start event is tracked for devices with scan flag 1, with firstControl
                // saying whether this is the first control of the session.
                if (FlagUtils.hasFlag(SpaxBleManager.getInstance().getCurrentDevice().getScanType(), 1)) {
                    SensorsTracker.getInstance().trackDeviceStart("\u5b9e\u666f\u8dd1", firstControl);
                }
                if (firstControl) {
                    firstControl = false;
                }
                break;
            // A running device gets resumeDevice.
            case "connect_start":
                SpaxBleManager.getInstance().resumeDevice();
                break;
            default:
                break;
        }
    }

    // Matches the video playback speed to the device speed.
    private void syncPlaySpeed(TreadmillDataInfo info) {
        // Scene type 1000000 uses the plain speed field and passes it to onSpeedChange unchanged;
        // the other types use ovalSpeed divided by 3.
        if (target.getSceneType() == 1000000) {
            // The sample-based motion is used only when the device reports motion state 0;
            // otherwise state 1 means moving and any other state means stopped.
            int moving = lastTreadmillData.getSpeed() > 0 ? 1 : 0;
            SPAXDevice device = SpaxBleManager.getInstance().getCurrentDevice();
            int motion = device != null && device.getMotionState() != 0 ? device.getMotionState() == 1 ? 1 : 0 : moving;
            // Until the control is first used, a stopped device does not touch the player, so the
            // scene can play before the user starts the device.
            if (firstControl && motion == 0) {
                return;
            }
            // isPaused was set by onTreadmillData from the same sample; playerPausedByDevice makes
            // the pause and resume each happen once per change.
            if (isPaused && !playerPausedByDevice) {
                playerView.pausePlayer();
                playerPausedByDevice = true;
            }
            if (!isPaused && playerPausedByDevice) {
                playerView.resumePlayer();
                playerPausedByDevice = false;
            }
            // Only a changed positive speed re-rates the video; a zero speed keeps the last rate
            // in this branch.
            if (info.getSpeed() != lastSpeed && info.getSpeed() > 0) {
                onSpeedChange(info.getSpeed());
            }
            lastSpeed = info.getSpeed();
        } else {
            // Here the device counts as moving when any of rpm, cadence or ovalSpeed is above 0.
            int moving = info.getRpm() <= 0 && info.getCadence() <= 0 && info.getOvalSpeed() <= 0 ? 0 : 1;
            SPAXDevice device = SpaxBleManager.getInstance().getCurrentDevice();
            int motion = device != null && device.getMotionState() != 0 ? device.getMotionState() == 1 ? 1 : 0 : moving;
            if (firstControl && motion == 0) {
                return;
            }
            if (isPaused && !playerPausedByDevice) {
                playerView.pausePlayer();
                playSpeed = 0.0F;
                playerPausedByDevice = true;
            }
            if (!isPaused && playerPausedByDevice) {
                playerView.resumePlayer();
                playerPausedByDevice = false;
            }
            // An ovalSpeed of 120 gives 40 in onSpeedChange and a 1.0 rate; a zero or negative
            // value sets rate 0.
            if (info.getOvalSpeed() != lastSpeed && info.getOvalSpeed() > 0) {
                onSpeedChange(info.getOvalSpeed() / 3.0F);
            } else if (info.getOvalSpeed() <= 0) {
                onSpeedChange(0.0F);
            }
            lastSpeed = info.getOvalSpeed();
        }
    }

    /**
     * Pauses the video, then shows a dialog that cannot be cancelled. Its three buttons exit,
     * continue or toggle the ignore preference.
     */
    private void showNetworkDialog() {
        if (isFinishing()) {
            return;
        }
        if (playerView != null) {
            playerView.pausePlayer();
        }
        networkDialogShowing = true;
        View view = View.inflate(this, 2131493186, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancellable, so the user has to choose exit or continue before the video plays
        // again.
        builder.setCancelable(false);
        (networkDialog = builder.create()).setView(view);
        networkDialog.show();
        TextView ignoreView = (TextView) view.findViewById(2131299667);
        Button exitButton = (Button) view.findViewById(2131299651);
        Button continueButton = (Button) view.findViewById(2131299650);
        ignoreView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(2131166659), null, null, null);
        exitButton.setOnClickListener(v -> onNetworkDialogExit(v));
        continueButton.setOnClickListener(v -> onNetworkDialogContinue(v));
        ignoreView.setOnClickListener(v -> onIgnoreClick(ignoreView, v));
    }

    /**
     * Clears heart rate, sets both Bluetooth icons to their disconnected state, resets the helper
     * and disconnects every device, then zeroes speed through resetDeviceData.
     */
    private void onBluetoothOff() {
        if (playerView != null) {
            setHeartRate(0);
        }
        updateBluetoothIcons(false, false);
        updateBluetoothIcons(false, true);
        BluetoothUtils.reset();
        SpaxBleManager.getInstance().disconnectAllDevices();
        resetDeviceData();
    }

    /**
     * Releases and clears the lock so a later acquireWakeLock can create a new one.
     */
    private void releaseWakeLock() {
        PowerManager.WakeLock lock = wakeLock;
        if (lock != null) {
            lock.release();
            wakeLock = null;
        }
    }

    /**
     * Builds the status listener that initBluetooth registers. Status 200 is connecting, 202 is
     * the disconnect of the current device, 201 is a connection error carrying an Integer code,
     * 203 is connected, and 204 carries an adapter state.
     */
    private void initDeviceCallback() {
        deviceCallback = new DeviceStatusListener() {
            // Runs after a delay once a device connects. It shows the control icon when the device
            // matches the scene and is connectable, otherwise it hides the control and speed
            // views, then it runs checkDeviceState.
            private void checkSuggestAfterConnect(SPAXDevice device) {
                if (SpaxBleManager.getInstance().getConnectionState() == 0) {
                    return;
                }
                if (BluetoothUtils.matchesCapability(device, target.getSceneType())) {
                    Logger.i("SceneRunningActivity", "BlueToothUtils.needShowSuggest(spaxDevice, mTarget.getSceneType())");
                    if (SpaxBleManager.getInstance().isConnectable()) {
                        bluetoothStateIcon.setVisibility(0);
                    }
                } else {
                    Logger.i("SceneRunningActivity",
                            "\uff01BlueToothUtils.needShowSuggest(spaxDevice, mTarget.getSceneType())");
                    bluetoothStateIcon.setVisibility(8);
                    speedView.setVisibility(8);
                }
                checkDeviceState();
            }

            @Override
            public void onStatus(int code, SPAXDevice device, Object data) {
                // The connecting toast shows only when not yet connected, the screen is in front
                // and no data came with the event. Devices whose scan type has flag 16384 update
                // the heart-rate icon and other devices update the sport icon.
                if (code == 200) {
                    if (SpaxBleManager.getInstance().getConnectionState() != 2 && Helper.isForeground(getActivity()) && data == null) {
                        LoadingToast.makeText(SceneRunningActivity.this, "\u84dd\u7259\u8fde\u63a5\u4e2d", 0, 1).show();
                        Logger.i("SceneRunningActivity", "\u84dd\u7259\u8fde\u63a5\u4e2d");
                    }
                    updateBluetoothIcons(false, !FlagUtils.hasFlag(16384, device.getScanType()));
                } else if (code == 202) {
                    if (SpaxBleManager.getInstance().getCurrentDevice() == null) {
                        Logger.i("SceneRunningActivity", "SPAXBleManager.getInstance().getSPAXDevice()== null");
                        return;
                    }
                    if (SpaxBleManager.getInstance().getCurrentDevice().getMacAddress2() == null) {
                        Logger.i("SceneRunningActivity",
                                "SPAXBleManager.getInstance().getSPAXDevice().getMacAddress() == null");
                        return;
                    }
                    if (device == null || device.getMacAddress2() == null) {
                        Logger.i("SceneRunningActivity", "spaxDevice == null || spaxDevice.getMacAddress() == null");
                        return;
                    }
                    // The disconnect toast needs the screen in front, a state other than
                    // "disconnect" and a device with the scene's capability; exceptions there are
                    // caught so the icon update still runs.
                    if (!SpaxBleManager.getInstance().getCurrentDevice().getMacAddress2().equals(device.getMacAddress2())) {
                        Logger.i("SceneRunningActivity",
                                "!SPAXBleManager.getInstance().getSPAXDevice().getMacAddress().equals(spaxDevice.getMacAddress())");
                        return;
                    }
                    try {
                        if (Helper.isForeground(getActivity()) && !state.equals("disconnect")) {
                            Logger.i("SceneRunningActivity",
                                    "Helper.isForeground(getActivity()) && (!mState.equals(OFF_LINE))");
                            if (target != null
                                    && BluetoothUtils.hasCapability(device, BluetoothUtils.toCapabilityBit(target.getSceneType()))) {
                                LoadingToast.makeText(SceneRunningActivity.this,
                                        "\u84dd\u7259\u5df2\u65ad\u5f00\uff0c\u8bf7\u5c1d\u8bd5\u91cd\u65b0\u8fde\u63a5",
                                        0, 0).show();
                                Logger.i("SceneRunningActivity",
                                        "mTarget != null && BlueToothUtils.checkType(spaxDevice, BlueToothUtils.getDeviceType(mTarget.getSceneType()))");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    updateBluetoothIcons(false, !FlagUtils.hasFlag(16384, device.getScanType()));
                    Logger.i("SceneRunningActivity", "onDisconnected:" + device.getMacAddress2());
                } else if (code == 201) {
                    updateBluetoothIcons(false, !FlagUtils.hasFlag(16384, device.getScanType()));
                    if (data instanceof Integer) {
                        int errorCode = (Integer) data;
                        if (!EmptyUtils.isEmpty(SpaxBleManager.getInstance().getCurrentDevice())
                                && !EmptyUtils.isEmptyText(SpaxBleManager.getInstance().getCurrentDevice().getMacAddress2())
                                && !SpaxBleManager.getInstance().getCurrentDevice().getMacAddress2().equals(device.getMacAddress2())) {
                            Logger.i("SceneRunningActivity",
                                    "!Empty.check(SPAXBleManager.getInstance().getSPAXDevice()) && !SPAXBleManager.getInstance().getSPAXDevice().getMacAddress().equals(spaxDevice.getMacAddress())");
                            return;
                        }
                        if (!BluetoothUtils.hasCapability(device, BluetoothUtils.toCapabilityBit(target.getSceneType()))) {
                            Logger.i("SceneRunningActivity",
                                    "!BlueToothUtils.checkType(spaxDevice, BlueToothUtils.getDeviceType(mTarget.getSceneType()))");
                            return;
                        }
                        if (Helper.isForeground(getActivity())) {
                            // Code 106 or a device that supports reconnecting gets one message,
                            // codes 103 and 102 another, and the rest a message chosen by the
                            // 16384 heart-rate flag.
                            if (errorCode != 106 && !device.supportsReconnect()) {
                                if (errorCode != 103 && errorCode != 102) {
                                    if (!FlagUtils.hasFlag(device.getScanType(), 16384)) {
                                        LoadingToast.makeText(SceneRunningActivity.this,
                                                "\u84dd\u7259\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u5c1d\u8bd5\u91cd\u65b0\u8fde\u63a5",
                                                0, 0).show();
                                    } else {
                                        LoadingToast.makeText(SceneRunningActivity.this,
                                                "\u5fc3\u7387\u8bbe\u5907\u8fde\u63a5\u5931\u8d25\uff0c\u65e0\u6cd5\u8bb0\u5f55\u5fc3\u7387",
                                                0, 0).show();
                                    }
                                } else {
                                    LoadingToast.makeText(SceneRunningActivity.this,
                                            "\u8dd1\u6b65\u673a\u88ab\u5360\u7528\uff0c\u8bf7\u65ad\u5f00\u5176\u4ed6\u624b\u673a\u8fde\u63a5\u540e\u91cd\u65b0\u5c1d\u8bd5\u8fde\u63a5",
                                            0, 0).show();
                                }
                            } else {
                                LoadingToast.makeText(SceneRunningActivity.this, "\u6682\u4e0d\u652f\u6301\u5f53\u524d\u673a\u578b",
                                        0, 0).show();
                            }
                        }
                        Logger.i("SceneRunningActivity",
                                "\u84dd\u7259\u8fde\u63a5\u5931\u8d25" + device.getMacAddress2() + "==" + errorCode);
                    }
                } else if (code == 203) {
                    isConnectBluetooth = true;
                    if (bluetoothFragment != null) {
                        bluetoothFragment.onConnectSuccess(device);
                        Logger.i("SceneRunningActivity", "BlueToothFragment.onConnected(spaxDevice)");
                    }
                    updateFreeMode();
                    // The delay gives the device time to report its state before
                    // checkSuggestAfterConnect reads the connection state.
                    long delay = device.getDeviceModel() == 3 ? 5000L : 1800L;
                    new Handler().postDelayed(() -> checkSuggestAfterConnect(device), delay);
                    if (playerView != null) {
                        playerView.setNeedShowDeviceHint(false);
                    }
                    Logger.i("SceneRunningActivity", "onConnected:" + SpaxBleManager.getInstance().getSecondaryInt());
                    updateBluetoothIcons(true, !FlagUtils.hasFlag(16384, device.getScanType()));
                    try {
                        // Only a foreground connect with no extra data tracks the link, hides the
                        // picker and shows the success toast; errors here are swallowed.
                        if (Helper.isForeground(getActivity()) && data == null) {
                            PrefsUtils.put(MyApplication.getAppContext(), "hint_to_connect", Boolean.TRUE);
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("link_method", "\u84dd\u5c4f\u8fde\u63a5\u84dd\u7259");
                            map.put("link_bluetooth_source", "\u5b9e\u666f\u8fd0\u52a8\u9875");
                            map.put("link_device_protocol", BluetoothUtils.getLinkType(device));
                            SensorsTracker.getInstance().track("device_link", map);
                            hideBluetoothFragment();
                            LoadingToast.makeText(SceneRunningActivity.this, "\u84dd\u7259\u5df2\u8fde\u63a5\u6210\u529f", 0, 0)
                                    .show();
                        }
                    } catch (Exception e) {}
                } else if (code == 204 && data instanceof Integer) {
                    int adapterState = (Integer) data;
                    if (adapterState != 10) {
                        if (adapterState == 12) {
                            Logger.i("SceneRunningActivity", "bluetooth on");
                        }
                    } else {
                        Logger.i("SceneRunningActivity", "bluetooth off");
                        onBluetoothOff();
                    }
                }
            }
        };
    }

    /**
     * Updates treadmillData's distance and energy for one interval. An accumulator's own total
     * wins. Otherwise free mode integrates speed × time, for example 0.5 s at 10.0 adds 0.5 × 10 ×
     * 0.27777 ≈ 1.39 m, and the device value stands when free mode is off.
     */
    private void updateDistanceAndEnergy(long intervalMs, float speed) {
        float distance = treadmillData.getDistance();
        distanceCalc.resetIfStale();
        energyCalc.resetIfStale();
        boolean freeMode = SeldaNexActivity.shouldAccumulateLocally();
        // When free mode is off and the accumulator holds no total, the distance written back is
        // the record's current one, unchanged.
        float newDistance = distanceCalc.isSetPreViewData2() ? distanceCalc.getTotal()
                : freeMode ? (float) (intervalMs / 1000.0F * speed * 0.27777 + distance) : treadmillData.getDistance();
        float energy;
        if (energyCalc.isSetPreViewData2()) {
            energy = energyCalc.getTotal();
        } else {
            int calories;
            if (freeMode) {
                // Without scene detail the emt falls back to 1, so the calorie formula still gets
                // a factor.
                int emt = sceneDetail != null ? sceneDetail.getEmt() : 1;
                calories = calculateCalories(treadmillData.getDuration(), emt);
            } else {
                calories = treadmillData.getEnergy();
            }
            energy = calories;
        }
        treadmillData.setEnergy((int) energy);
        treadmillData.setDistance(newDistance);
        treadmillData.setSupportCalories(true);
    }

    /**
     * Maps a device state code to the control icon and state view. An "E0…" name with code 8 shows
     * an error dialog before any other check. The rest needs a connected device with the scene's
     * capability.
     */
    private void handleDeviceState(StatusCode deviceState) {
        Logger.i("SceneRunningActivity", "doErrorCode:" + deviceState.getCode());
        // The error dialog does not need a connection, so it shows even if the later checks return
        // early.
        if (deviceState.getCode() == 8 && deviceState.getName() != null && deviceState.getName().startsWith("E0")) {
            showDeviceErrorDialog(deviceState.getName());
        }
        // Later branches drive the control state, so they are skipped unless the device is
        // connected.
        if (SpaxBleManager.getInstance().getConnectionState() != 2) {
            Logger.i("SceneRunningActivity", "SPAXBleManager.getInstance().getConnectState() != BLUETOOTH_IS_CONNECTED");
            return;
        }
        if (!BluetoothUtils.hasCapability(SpaxBleManager.getInstance().getCurrentDevice(), BluetoothUtils.toCapabilityBit(target.getSceneType()))) {
            Logger.i("SceneRunningActivity",
                    "!BlueToothUtils.checkType(SPAXBleManager.getInstance().getSPAXDevice(), BlueToothUtils.getDeviceType(mTarget.getSceneType()))");
            return;
        }
        int code = deviceState.getCode();
        // Codes 2 and 4 mean the device runs: the start icon shows, the stop dialog is dismissed
        // and the "already has data" toast is suppressed. Codes 8 and 65 show stop before the
        // first start and pause afterwards.
        if (code != 2 && code != 4) {
            if (code == 8 || code == 65) {
                if (firstStart) {
                    setControlIcon("connect_stop");
                    setStateView("connect_stop");
                } else {
                    setControlIcon("connect_pause");
                    setStateView("connect_pause");
                }
            }
        } else {
            setControlIcon("connect_start");
            setStateView("connect_start");
            if (stopDialog != null && stopDialog.isShowing()) {
                stopDialog.dismiss();
            }
            firstSyncToast = false;
        }
        if (2 == deviceState.getCode()) {
            Logger.i("SceneRunningActivity", "DeviceState.STATE_READY_RUN_COUNT_DOWN == deviceState.getCode()");
        }
        // Code 1000 shows the safety dialog for capability bit 1, hides the full-screen speed
        // view, moves to stop or pause and zeroes the speed.
        if (1000 == deviceState.getCode()) {
            Logger.i("SceneRunningActivity", "DeviceState.STATE_SAFE_SWITCHER_FALL == deviceState.getCode()");
            if (safeOutDialog != null && !safeOutDialog.isShowing()) {
                Logger.i("SceneRunningActivity", "mSafeOutDlg != null && !mSafeOutDlg.isShowing()");
                if (BluetoothUtils.toCapabilityBit(target.getSceneType()) == 1) {
                    safeOutDialog.show();
                }
            }
            fullScreenSpeedView.setVisibility(8);
            if (firstStart) {
                setStateView("connect_stop");
                setControlIcon("connect_stop");
            } else {
                setStateView("connect_pause");
                setControlIcon("connect_pause");
            }
            setSpeed(0.0F);
        }
        // Code 307 dismisses the safety dialog; the secondary state value 8 then means start and
        // anything else means pause.
        if (307 == deviceState.getCode()) {
            Logger.i("SceneRunningActivity",
                    "TreadmillCode.TREADMILLCODE_RUNING_STATE_SAFE_KEY_IN == deviceState.getCode()");
            if (safeOutDialog != null) {
                safeOutDialog.dismiss();
            }
            if (SpaxBleManager.getInstance().getSecondaryInt() == 8) {
                setStateView("connect_start");
                setControlIcon("connect_start");
            } else {
                setStateView("connect_pause");
                setControlIcon("connect_pause");
            }
        }
    }

    /**
     * Fills treadmillData's heart rate. The override field wins, then the last device sample if
     * above 0, else 0. Callers must ensure treadmillData is not null.
     */
    private void updateHeartRate(int value) {
        if (heartRate > 0) {
            treadmillData.setHeartRate(heartRate);
        } else {
            if (lastTreadmillData != null && lastTreadmillData.getHeartRate() > 0) {
                treadmillData.setHeartRate(lastTreadmillData.getHeartRate());
            } else {
                treadmillData.setHeartRate(0);
            }
        }
    }

    /**
     * Builds the reason dialog once and reuses it. Casting stops first, and each row of the reason
     * group gets the same click handler.
     */
    private void showReasonDialog() {
        if (reasonDialog != null) {
            if (reasonDialog.isShowing()) {
                return;
            }
            reasonDialog.show();
            return;
        }
        // Casting is released before the dialog so the TV stops with the session.
        stopCast();
        (reasonDialog = new BaseDialog(this)).setContentLayout(2131493208, 17, BaseDialog.AnimInType.CENTER, -1, -2, false);
        reasonDialog.show();
        LinearLayout group = (LinearLayout) reasonDialog.findViewById(2131299665);
        // Wires every child of the group, so adding a row to the layout adds a reason without code
        // changes.
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setOnClickListener(view -> onReasonClick(view));
        }
        reasonDialog.findViewById(2131299652).setOnClickListener(view -> onReasonCancel(view));
    }

    /**
     * Whole seconds of counted play; 1,999 ms gives 1.
     */
    private int getRealPlayTime() {
        return playTimeMs / 1000;
    }

    /**
     * Marks the finish as automatic so handleBackPressed skips the exit dialog and saves or closes
     * on the 120-second rule.
     */
    private void onSafeOutExit() {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            isAutoFinish = true;
            onBackPressedSupport();
        }
    }

    /**
     * Copies the session into reportBean: scene ids and title, seconds, distance, average speed,
     * calories, steps, start time, splits, session id and heart-rate data, then tracks the finish.
     */
    private void fillReportBean() {
        if (target != null && sceneDetail != null) {
            reportBean.setCourseId("" + SportTypeMapper.toIndex(target.getSceneType()));
            reportBean.setCategoryId(target.getSceneType());
            reportBean.setType("track");
            reportBean.setTitle(sceneDetail.getSceneName());
            reportBean.setCourse_type_id(target.getSceneType());
            TextUtils.isEmpty(reportBean.getExercise());
        }
        reportBean.setSeconds(getRealPlayTime());
        if (treadmillData != null) {
            reportBean.setDistance((int) treadmillData.getDistance());
            if (treadmillData.getDistance() != 0.0F) {
                // Average speed in km/h from metres and seconds: 3000 m over 1200 s is 2.5 m/s ×
                // 3.6 = 9.0; a zero distance skips it, so no division runs on empty data.
                reportBean.setAvgSpeed(treadmillData.getDistance() / (getRealPlayTime() * 1.0F) * 3.6F);
            }
            // Device energy is used only for device scenes with a non-zero value; otherwise
            // calories come from time and the scene's emt.
            if (treadmillData.getEnergy() != 0 && isDeviceScene()) {
                reportBean.setCalorie(treadmillData.getEnergy());
            } else {
                reportBean.setCalorie(calculateCalories(getRealPlayTime(), sceneDetail.getEmt()));
            }
            reportBean.setSteps(treadmillData.getCadenceCount());
        } else if (sceneDetail != null) {
            reportBean.setCalorie(calculateCalories(getRealPlayTime(), sceneDetail.getEmt()));
        }
        reportBean.setStartTime(DateUtils.format(startDate, "yyyy-MM-dd HH:mm:ss"));
        // Only splits actually reached are copied; a missing label leaves its slot unset.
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
        reportBean.setHeartRateData(heartRateHandler.getTrackDatas());
        // The first tracking argument is true when the report distance exceeds 200 m.
        SensorsTracker.getInstance()
                .trackSceneFinish(reportBean.getDistance() > 200, reportBean.getSeconds(), reportBean.getDistance(),
                        reportBean.getCalorie(), reportBean.getStartTime(), target);
    }

    /**
     * The start toast shows once per connection; updateBluetoothIcons sets firstStartToast back to
     * true on a sport-device disconnect.
     */
    private void showDeviceStartToast() {
        if (firstStartToast) {
            ToastUtils.showToast(MyApplication.getInstance(),
                    "\u84dd\u7259\u8bbe\u5907\u5df2\u542f\u52a8\uff0c\u6570\u636e\u8fde\u63a5\u540c\u6b65\u4e2d", 0);
            firstStartToast = false;
        }
    }

    /**
     * Stops casting and fills the report, logs it (errors only printed), then uploads through the
     * presenter, which later calls onSubmitSuccess or onSubmitFailed.
     */
    private void submitSportData() {
        Logger.i("SceneRunningActivity", "\u63d0\u4ea4\u8fd0\u52a8\u6570\u636e");
        stopCast();
        fillReportBean();
        try {
            Logger.v("SceneRunningActivity", "\u8fd0\u52a8\u6570\u636e\uff1a" + reportBean.getLivingRoomDataMapV2().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getPresent() != null) {
            getPresent().uploadReport(reportBean);
        }
    }

    /**
     * Shows the device picker in the container. For heart rate it uses the 16384 capability,
     * otherwise the scene's capability bit. The commit is immediate so the fragment exists for the
     * adapter refresh below.
     */
    private void showBluetoothFragment(boolean heartRateOnly) {
        if (getActivity() != null) {
            bluetoothContainer.setVisibility(0);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!heartRateOnly) {
                bluetoothFragment = BlueToothFragment.newInstance(BluetoothUtils.toCapabilityBit(target.getSceneType()));
            } else {
                bluetoothFragment = BlueToothFragment.newInstance(16384);
            }
            // Replacing under the same tag means findFragmentByTag in hideBluetoothFragment finds
            // this instance.
            transaction.replace(2131299653, bluetoothFragment, "BlueToothFragment");
            transaction.setCustomAnimations(R.anim.anim_7f01007f, R.anim.anim_7f01007e);
            transaction.commitNowAllowingStateLoss();
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                bluetoothFragment.refreshAdapters();
            }
        }
    }

    /**
     * Casting needs Wi-Fi; with it the cast panel shows and the fragment refreshes its device
     * list.
     */
    private void showCastView() {
        if (NetworkUtils.isWifiConnected(this)) {
            castLayout.setVisibility(0);
            dlnaFragment.refreshDevices();
            dlnaFragment.setLive(false);
        } else {
            Toast.makeText(this, "\u5f53\u524d\u672a\u8fde\u63a5WiFi\uff0c\u8bf7\u8fde\u63a5WiFi\u540e\u6295\u5c4f", 0)
                    .show();
        }
    }

    /**
     * Stores a scanned unlock code under the device's MAC address and applies it at once, but only
     * for a connected device of model 33; runWithUnlock reads the same key later.
     */
    private void saveUnlockCode(String unlockCode) {
        SpaxBleManager manager = SpaxBleManager.getInstance();
        if (manager.getCurrentDevice() != null && manager.getCurrentDevice().getDeviceModel() == 33
                && manager.getCurrentDevice().getConnectState() == 2) {
            String macAddress = manager.getCurrentDevice().getMacAddress2();
            if (TextUtils.isEmpty(macAddress)) {
                return;
            }
            PrefsUtils.put(this, macAddress, unlockCode);
            manager.getCurrentDevice().scanNfcUnlock(unlockCode);
            ToastUtils.showCustomToast(context, new ToastBean("follow_toast", 2131624218, "", "\u89e3\u9501\u6210\u529f"));
        } else {
            ToastUtils.showCustomToast(context, new ToastBean("follow_toast", 2131624217, "", ColorUtils.getString(2131820785)));
        }
    }

    /**
     * Builds the stop dialog once, not cancellable, and shows it only while the activity is alive;
     * exceptions are printed.
     */
    private void showStopDialog() {
        try {
            if (stopDialog == null) {
                (stopDialog = new PromptDialog(this)).setCanceledOnTouchOutside(false);
                stopDialog.setCancelable(false);
            }
            if (getActivity() != null && !getActivity().isDestroyed()) {
                stopDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the picker fragment if present and hides its container; the commit runs even with
     * nothing to remove.
     */
    private void hideBluetoothFragment() {
        if (getActivity() != null) {
            BlueToothFragment fragment = (BlueToothFragment) getSupportFragmentManager()
                    .findFragmentByTag("BlueToothFragment");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (fragment != null) {
                transaction.setCustomAnimations(R.anim.anim_7f01007f, R.anim.anim_7f01007e);
                transaction.remove(fragment);
            }
            transaction.commitNowAllowingStateLoss();
            bluetoothContainer.setVisibility(8);
        }
    }

    /**
     * Opens the QR scan dialog with a transparent window background; its result comes back through
     * onActivityResult.
     */
    private void showControlHuaweiDlg() {
        if (getActivity() != null) {
            QrScanDialog dialog = new QrScanDialog(getActivity());
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
    }

    /**
     * Skips when a capable device is already connected. Otherwise it loads the history for the
     * scene's capability and, if there is any, registers scanListener and starts scanning.
     */
    private void autoConnect() {
        Logger.i("SceneRunningActivity", "\u81ea\u52a8\u8fde\u63a5");
        if (SpaxBleManager.getInstance().getConnectionState() == 2
                && BluetoothUtils.hasCapability(SpaxBleManager.getInstance().getCurrentDevice(), BluetoothUtils.toCapabilityBit(target.getSceneType()))) {
            Logger.i("SceneRunningActivity",
                    "\u5f53\u524d\u8bbe\u5907\u5df2\u7ecf\u8fde\u63a5 \u9000\u51fa \u8bbe\u5907\u7c7b\u578b"
                    + SpaxBleManager.getInstance().getCurrentDevice().getScanType()
                    + "\n\u8bbe\u5907\u540d\uff1a" + SpaxBleManager.getInstance().getCurrentDevice().getDeviceName2());
            return;
        }
        List<SPAXDevice> list = BluetoothHistory.getDevices(BluetoothUtils.toCapabilityBit(target.getSceneType()));
        // addAll appends, so a second call would add the same devices again to historyDevices.
        historyDevices.addAll(list);
        Logger.i("SceneRunningActivity", "\u5386\u53f2\u8fde\u63a5\u5217\u8868\u6570" + historyDevices.size());
        if (historyDevices.size() == 0) {
            return;
        }
        if (bluetoothHelper == null) {
            bluetoothHelper = BluetoothUtils.getInstance();
        }
        // The listener is removed from the helper in onDestroy.
        bluetoothHelper.addListener(scanListener, this);
        bluetoothHelper.startBluetoothAction(this, BluetoothUtils.toCapabilityBit(target.getSceneType()), 0);
    }

    /**
     * Each call builds a new dialog showing the device error code, closed by its only button.
     */
    private void showDeviceErrorDialog(String errorCode) {
        TipDialog dialog = new TipDialog(this);
        dialog.show();
        dialog.setMessage("\u8bbe\u5907\u9519\u8bef:" + errorCode);
        dialog.setButtonText("\u786e\u5b9a");
        dialog.setOnButtonClickListener(dialog::dismiss);
    }

    /**
     * Starts audio-based tracking with onAudioData as the callback; if it throws, the cached
     * cadence and speed are zeroed so the next tick shows no motion.
     */
    private void startAudioSync() {
        try {
            SpaxBleManager.getInstance().startQbSportTracking(this, (speed, value, cadence) -> onAudioData(speed, value, cadence));
            isConnectBluetooth = true;
        } catch (Exception e) {
            e.printStackTrace();
            cadenceValue = 0;
            rawSpeed = 0.0;
        }
    }

    /**
     * Builds a non-cancellable confirm dialog whose text depends on type; confirm goes to
     * onExitConfirm and cancel only closes it.
     */
    private void showExitDialog(int type) {
        View view = View.inflate(this, 2131493804, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setView(view);
        dialog.show();
        TextView messageView = (TextView) view.findViewById(2131299668);
        String message;
        // Type 0 has its own message. Types 1, 2 and 3 start from a default message that type 1
        // replaces when others are online, type 2 replaces until the reward is reached, and type 3
        // always replaces.
        if (type != 0) {
            message = "\u786e\u5b9a\u7ed3\u675f\u8fd0\u52a8\u5417";
            if (type != 1) {
                if (type != 2) {
                    if (type == 3) {
                        message = "\u8fd0\u52a8\u65f6\u95f4\u592a\u77ed\u5566\uff0c\u65e0\u6cd5\u4fdd\u5b58\u6570\u636e\uff0c\n\u786e\u5b9a\u7ed3\u675f\u5417";
                    }
                } else if (!rewardReached) {
                    message = "\u518d\u575a\u6301\u4e00\u4f1a\u513f\u5c31\u53ef\u4ee5\u83b7\u5f97\u5956\u52b1\u5566\uff0c\u786e\u5b9a\u9000\u51fa\u5417";
                }
            } else if (AppConstants.onlineCount - 1 > 0) {
                message = "\u5f53\u524d\u8fd8\u6709" + (AppConstants.onlineCount - 1)
                        + "\u540d\u5c0f\u4f19\u4f34\u5728\u575a\u6301\u8fd0\u52a8\u54e6\uff0c\u786e\u5b9a\u9000\u51fa\u5417";
            }
        } else {
            message = "\u8fd0\u52a8\u5c0f\u4e8e200m\uff0c\u5c06\u4e0d\u4f1a\u88ab\u8bb0\u5f55\uff0c\u786e\u5b9a\u9000\u51fa\u5417";
        }
        messageView.setText(message);
        view.findViewById(2131299651).setOnClickListener(v -> onExitConfirm(dialog, type, v));
        view.findViewById(2131299650).setOnClickListener(v -> onExitCancel(dialog, v));
    }

    /**
     * Shows the loading view, then asks the presenter for the scene; the result comes back in
     * onSceneDetailLoaded.
     */
    private void loadSceneDetail() {
        showLoading();
        getPresent().loadSceneDetail(String.valueOf(target.getSceneId()));
    }

    /**
     * Clears the reload flag, restarts the player and shows the retry state on the error view.
     */
    private void reloadPlayer() {
        reloadRequested = false;
        if (playerView != null) {
            playerView.refreshPlayer();
        }
        errorView.showRetrying();
    }

    /**
     * The activity is the fragment's listener, so cast events come back to onDeviceSelected and
     * onPlaybackStopped.
     */
    private void initDlnaFragment() {
        (dlnaFragment = new DLNAFragment()).setDlnaListener(this);
        FragmentUtils.addFragment(getSupportFragmentManager(), dlnaFragment, 2131299656, "TvFragment");
    }

    private void showLoading() {
        errorView.showLoading();
    }

    /**
     * Wires view clicks, quality choice, player events, error-view actions, the control icon, the
     * speed panels and the full-screen speed view. Device commands from the full-screen view go
     * through runWithUnlock.
     */
    private void initListeners() {
        castLayout.setOnClickListener(view -> onCastLayoutClick(view));
        qualityContainer.setOnClickListener(view -> onQualityContainerClick(view));
        qualityView.setCallback(new VodQualityView.QualityListener() {
            @Override
            public void onQualitySelected(VideoQuality quality) {
                playerView.setVideoQuality(quality);
                showQualityView(false);
            }
        });
        playerView.setSpaxPlayerListener(this);
        bluetoothContainer.setOnClickListener(view -> onBluetoothContainerClick(view));
        errorView.setLiveErrorViewListener(new LivingRoomErrorView.Listener() {
            @Override
            public void onBack() {
                onBackPressedSupport();
            }

            @Override
            public void onBuyCard() {
                PayActivity.start(getActivity(), "\u6211\u7684\u4f53\u9a8c\u5361", true);
            }

            @Override
            public void onError(String message) {}

            @Override
            public void onRefresh() {
                loadSceneDetail();
            }
        });
        bluetoothStateIcon.setOnClickListener(view -> onControlIconClick(view));
        speedView.setOnSpeedViewListener(new LivingRoomSpeedView.SpeedViewListener() {
            @Override
            public void onAutoAdjustToggled(boolean show) {
                // A state value of 1 blocks the full-screen speed toggle and resistance changes
                // from the speed panel.
                if (SpaxBleManager.getInstance().getStateValue() == 1) {
                    return;
                }
                fullScreenSpeedView.toggle(show, BluetoothUtils.toCapabilityBit(target.getSceneType()));
            }

            @Override
            public void onSuggestSpeedApplied(float speed) {
                if (SpaxBleManager.getInstance().getStateValue() == 1) {
                    return;
                }
                SpaxBleManager.getInstance().setResistanceLevel((int) speed);
            }
        });
        // The full-screen view hands its command runnable to runWithUnlock, so it runs after any
        // unlock.
        fullScreenSpeedView.setOnClickSendTask(this::runWithUnlock);
        infoDetailView.setOnDesListener(this);
    }

    /**
     * Starts the screen with the target as a serializable extra; a non-Activity context also needs
     * the new-task flag for startActivity.
     */
    public static void start(Context context, CustomTargetRuleDialog.Target target) {
        Intent intent = new Intent(context, SceneRunningActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(268435456);
        }
        intent.putExtra("scene_target", target);
        context.startActivity(intent);
    }

    /**
     * Reads the target and the user profile; target stays null without the extra, and much of the
     * class reads target without a null check.
     */
    private void parseIntent() {
        if (getIntent() != null && getIntent().getSerializableExtra("scene_target") != null) {
            target = (CustomTargetRuleDialog.Target) getIntent().getSerializableExtra("scene_target");
        }
        if (ApiManager.getInstance().getUserProfile() != null) {
            userProfile = ApiManager.getInstance().getUserProfile();
        }
    }

    /**
     * Shows the sleep warning except for scene type 1000005, reusing one dialog and showing it
     * only when not already on screen.
     */
    private void showBluetoothSleepDialog() {
        if (target.getSceneType() == 1000005) {
            return;
        }
        try {
            if (sleepTipDialog == null) {
                sleepTipDialog = new TipDialog(this);
            }
            if (!sleepTipDialog.isShowing()) {
                sleepTipDialog.show();
                sleepTipDialog.setTitle("\u84dd\u7259\u7ec4\u4ef6\u5373\u5c06\u4f11\u7720");
                sleepTipDialog.setMessage("\u8bf7\u5c1d\u8bd5\u8e29\u52a8\u8e0f\u677f\u6216\u70b9\u89e6\u5c4f\u5e55\u4ee5\u4fdd\u6301\u84dd\u7259\u5f00\u542f\uff0c\u84dd\u7259\u8fdb\u5165\u4f11\u7720\u540e\u5c06\u65e0\u6cd5\u7ee7\u7eed\u540c\u6b65\u8bbe\u5907\u6570\u636e");
                sleepTipDialog.setButtonText("\u77e5\u9053\u4e86");
                sleepTipDialog.setOnButtonClickListener(sleepTipDialog::dismiss);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShareClick() {}

    /**
     * Lets the heart-rate controller decide whether the report may be submitted.
     */
    public boolean checkReport(PlayGroundReportBean bean) {
        return heartRateController.toReport(bean);
    }

    /**
     * Rounds half-up to one decimal: 8.25 shows "8.3". Once the scene is loaded and the capability
     * bit is not 1, the speed is cut to a whole number, so 8.25 shows "8".
     */
    public void updateSpeedView() {
        Double speed = new BigDecimal(currentSpeed).setScale(1, 4).doubleValue();
        if (sceneDetail != null && BluetoothUtils.toCapabilityBit(target.getSceneType()) != 1) {
            speedView.setSpeedText(String.valueOf((int) currentSpeed));
        } else {
            speedView.setSpeedText(String.valueOf(speed));
        }
    }

    /**
     * For a distance target, targetValue is in kilometres: 5 becomes 5000 and is compared with
     * metres.
     */
    public void updateDistanceProgress(float distance) {
        if (targetProgress != null) {
            if (target != null && "distance".equals(target.getTargetType())) {
                targetProgress.updateProgress((int) distance, (int) (target.getTargetValue() * 1000.0F));
            }
        }
    }

    @Override
    public void onDanmuClick(master.flame.danmaku.danmaku.model.BaseDanmaku danmu) {}

    /**
     * For a time target, targetValue is in minutes: 30 becomes 1800 seconds.
     */
    public void updateTimeProgress(int seconds) {
        if (targetProgress != null) {
            if (target != null && "time".equals(target.getTargetType())) {
                targetProgress.updateProgress(seconds, (int) (target.getTargetValue() * 60.0F));
            }
        }
    }

    /**
     * Returning from casting seeks the local player to the given position and resumes it.
     */
    @Override
    public void onStateChanged(int position) {
        isCling = false;
        if (playerView != null) {
            playerView.setIsCling(false);
            playerView.seekTo(position);
            playerView.resumePlayer();
        }
    }

    @Override
    public void onHotWordClick() {}

    /**
     * Starts both tasks once per activity. Earlier posts are removed first so nothing doubles, a
     * zero-interval poll runs at once, and the wake lock is taken so ticks continue with the
     * screen off.
     */
    public void startTimers() {
        if (!timersStarted) {
            handler.removeCallbacks(speedRecordRunnable);
            handler.removeCallbacks(tickRunnable);
            new Handler().post(this::updateDataNow);
            handler.postDelayed(speedRecordRunnable, 4000L);
            handler.postDelayed(tickRunnable, 500L);
            acquireWakeLock();
        }
        timersStarted = true;
    }

    @Override
    public void onRankCollapse() {}

    /**
     * The local manager receives the app's own actions, while the system receiver handles the wake
     * and headset-plug broadcasts; both are unregistered in onDestroy.
     */
    public void registerReceivers() {
        (receiverPresenter = new ReceiverPresenter()).attachView(this);
        myReceiver = new MyBroadcastReceiver();
        systemReceiver = new SystemBroadcastReceiver();
        LocalBroadcastManager.getInstance(MyApplication.getInstance())
                .registerReceiver(myReceiver,
                        receiverPresenter.buildIntentFilter("action_pay_success", "android.bluetooth.adapter.action.STATE_CHANGED", "wake_action",
                                "restart_living_room_service", "action_net_ping_ms", "android.intent.action.HEADSET_PLUG"));
        registerReceiver(systemReceiver, receiverPresenter.buildIntentFilter("wake_action", "android.intent.action.HEADSET_PLUG"));
    }

    /**
     * For scene type 1000002 only: state 1 switches data to the wired line and starts audio
     * tracking if the audio permission is granted, otherwise it asks for it. State 0 stops
     * tracking and zeroes the cached values.
     */
    public void onHeadsetStateChanged(int headsetState) {
        if (sceneDetail != null && target.getSceneType() == 1000002) {
            if (headsetState == 1) {
                dataLineConnected = true;
                dataLineMode = true;
                // Without the permission, a confirm dialog leads to the request with code 103, and
                // onRequestPermissionsResult starts tracking when it is granted.
                if (PermissionUtils.isGranted(this, "android.permission.RECORD_AUDIO")) {
                    startAudioSync();
                    if (SpaxBleManager.getInstance().getCurrentDevice() != null && SpaxBleManager.getInstance().getConnectionState() == 2) {
                        Toast.makeText(context,
                                "\u6b63\u5728\u901a\u8fc7\u6570\u636e\u7ebf\u540c\u6b65\u6570\u636e\uff0c\u84dd\u7259\u8fde\u63a5\u5931\u6548",
                                1).show();
                    } else {
                        Toast.makeText(context, "\u6570\u636e\u7ebf\u5df2\u63d2\u5165", 1).show();
                    }
                } else {
                    try {
                        if (permissionDialog == null) {
                            permissionDialog = new ConfirmDialog(this);
                        }
                        if (!permissionDialog.isShowing()) {
                            permissionDialog.show();
                            permissionDialog.setListener(new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onCancelClick() {}

                                @Override
                                public void onYesClick() {
                                    PermissionUtils.requestPermission(SceneRunningActivity.this, "android.permission.RECORD_AUDIO", 103);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (headsetState == 0) {
                Toast.makeText(context,
                        "\u6570\u636e\u7ebf\u672a\u63d2\u5165\uff0c\u6570\u636e\u540c\u6b65\u4e2d\u65ad", 1).show();
                SpaxBleManager.getInstance().stopQbSportTracking();
                dataLineConnected = false;
                cadenceValue = 0;
                rawSpeed = 0.0;
            }
        }
    }

    /**
     * The five scene types that use a device; shouldInitBluetooth below checks the same set plus
     * the bluetoothInited flag.
     */
    public boolean isDeviceScene() {
        return target != null && (target.getSceneType() == 1000000 || target.getSceneType() == 1000008
                || target.getSceneType() == 1000002 || target.getSceneType() == 1000005 || target.getSceneType() == 1000006);
    }

    /**
     * Refreshes the player's Bluetooth and heart-rate icons. A disconnected sport device also
     * hides the control views, marks the session paused and lets the start toast show again.
     */
    public void updateBluetoothIcons(boolean connected, boolean isSportDevice) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            if (playerView != null) {
                playerView.setBluetoothBtnIcon("disconnect");
                playerView.setHeartRateBtnIcon("disconnect");
            }
        } else {
            if (playerView != null) {
                if (connected) {
                    if (isSportDevice) {
                        SPAXDevice device = SpaxBleManager.getInstance().getCurrentDevice();
                        int deviceType = BluetoothUtils.toCapabilityBit(target.getSceneType());
                        // The sport icon shows connected only when the current device carries the
                        // scene's capability bit; -1 from toCapabilityBit counts as no match.
                        if (deviceType != -1 && device != null && FlagUtils.hasFlag(device.getScanType(), deviceType)) {
                            playerView.setBluetoothBtnIcon("connect");
                        } else {
                            playerView.setBluetoothBtnIcon("disconnect");
                        }
                    } else {
                        playerView.setHeartRateBtnIcon("connect");
                        heartRateHandler.show(infoDetailView.isShown());
                    }
                } else if (isSportDevice) {
                    bluetoothStateIcon.setVisibility(8);
                    speedView.setVisibility(8);
                    playerView.setBluetoothBtnIcon("disconnect");
                    isDeviceRunning = false;
                    firstStartToast = true;
                    isPaused = true;
                } else {
                    playerView.setHeartRateBtnIcon("disconnect");
                }
            }
        }
        if (bluetoothFragment != null) {
            bluetoothFragment.refreshAdapters();
        }
    }

    public boolean shouldInitBluetooth() {
        return target != null && !bluetoothInited && (target.getSceneType() == 1000000 || target.getSceneType() == 1000008
                || target.getSceneType() == 1000002 || target.getSceneType() == 1000005 || target.getSceneType() == 1000006);
    }

    @Override
    public void onPointDescriptionClick() {}

    @Override
    public SceneRunningPresenter newPresent() {
        return new SceneRunningPresenter();
    }

    public void onLoadFailed() {
        reloadPlayer();
    }

    /**
     * A "source" extra on the intent sets hasSource once. The scene is stored before checkHeadset
     * and startPlay because both read sceneDetail.
     */
    public void onSceneDetailLoaded(SceneDetail detail) {
        if (!hasSource && getIntent().hasExtra("source")) {
            hasSource = true;
        }
        sceneDetail = detail;
        checkHeadset();
        startPlay();
    }

    /**
     * Hiding the info panel also hides the heart-rate view, so both stay in step.
     */
    public void onInfoHideChanged(boolean hide) {
        if (hide) {
            infoDetailView.setVisibility(8);
            heartRateHandler.setVisible(false);
        } else {
            infoDetailView.setVisibility(0);
            heartRateHandler.setVisible(true);
        }
    }

    /**
     * Run 400 ms after each onResume: clears play time, ticks, the last kilometre and pace time,
     * and swaps in a fresh record when one exists.
     */
    public void resetData() {
        playTimeMs = 0;
        tickCount = 0;
        lastDistanceKm = 0;
        paceSampleTimeMs = 0;
        if (treadmillData != null) {
            treadmillData = new TreadmillDataInfo();
        }
    }

    /**
     * Maps a speed to a video rate: below 25 gives 0.5, below 38 gives 0.75, below 50 gives 1.0,
     * below 75 gives 1.25, below 100 gives 1.75, and 100 or more gives 2.0; 0 gives rate 0. For
     * example, 30 gives 0.75.
     */
    public void onSpeedChange(float speed) {
        float newPlaySpeed = 0.0F;
        if (speed != 0.0F) {
            if (speed < 25.0F) {
                newPlaySpeed = 0.5F;
            } else if (speed < 38.0F) {
                newPlaySpeed = 0.75F;
            } else if (speed < 50.0F) {
                newPlaySpeed = 1.0F;
            } else if (speed < 75.0F) {
                newPlaySpeed = 1.25F;
            } else if (speed < 100.0F) {
                newPlaySpeed = 1.75F;
            } else {
                newPlaySpeed = 2.0F;
            }
        }
        // The player is told only when the rate changes, but playSpeed is updated either way.
        if (playerView != null && playSpeed != newPlaySpeed) {
            DebugLog.d("SceneRunningActivity", "onSpeedChange playSpeed " + newPlaySpeed);
            playerView.setSpeed(newPlaySpeed);
            playerView.hideLoading();
        }
        playSpeed = newPlaySpeed;
    }

    /**
     * When a cast ends, the fragment resets and the local player resumes.
     */
    @Override
    public void onPlaybackStopped() {
        if (dlnaFragment != null) {
            dlnaFragment.resetPlayback();
            if (playerView != null) {
                playerView.resumePlayer();
            }
        }
    }

    /**
     * Casting pauses the local player, seeks the fragment to the current second, hides the cast
     * panel and puts the player in its cast state.
     */
    @Override
    public void onDeviceSelected(String deviceName) {
        if (playerView != null) {
            isCling = true;
            playerView.setIsCling(true);
            playerView.pausePlayer();
            dlnaFragment.seekTo(getRealPlayTime());
            castLayout.setVisibility(8);
            playerView.stopPlayer();
            playerView.setSourceUrls(deviceName, "\u89c6\u9891\u64ad\u653e\u4e2d");
            playerView.refreshPlayer();
        }
    }

    public void onLockClick() {}

    /**
     * Chooses the connect hint for each device scene type; other types hide both the hint and the
     * device button.
     */
    public void updateDeviceHint() {
        if (sceneDetail != null && playerView != null) {
            // Once a connect has stored "hint_to_connect" as true, the hint stays hidden even when
            // disconnected.
            boolean hintShown = (Boolean) PrefsUtils.get(this, "hint_to_connect", Boolean.FALSE);
            int sceneType = target.getSceneType();
            switch (sceneType) {
                case 1000000:
                case 1000008:
                    playerView.setNeedShowDeviceHint(SpaxBleManager.getInstance().getConnectionState() != 2 && !hintShown);
                    playerView.setDeviceHintDes("\u70b9\u51fb\u8fde\u63a5\u8dd1\u6b65\u673a");
                    playerView.setNeedShowDevice(true);
                    break;
                case 1000002:
                    playerView.setNeedShowDeviceHint(SpaxBleManager.getInstance().getConnectionState() != 2 && !hintShown);
                    playerView.setDeviceHintDes("\u70b9\u51fb\u8fde\u63a5\u5355\u8f66");
                    playerView.setNeedShowDevice(true);
                    break;
                case 1000005:
                    playerView.setNeedShowDeviceHint(SpaxBleManager.getInstance().getConnectionState() != 2 && !hintShown);
                    playerView.setDeviceHintDes("\u70b9\u51fb\u8fde\u63a5\u5212\u8239\u673a");
                    playerView.setNeedShowDevice(true);
                    break;
                case 1000006:
                    playerView.setNeedShowDeviceHint(SpaxBleManager.getInstance().getConnectionState() != 2 && !hintShown);
                    playerView.setDeviceHintDes("\u70b9\u51fb\u8fde\u63a5\u692d\u5706\u673a");
                    playerView.setNeedShowDevice(true);
                    break;
                default:
                    playerView.setNeedShowDeviceHint(false);
                    playerView.setNeedShowDevice(false);
                    break;
            }
            playerView.refreshDeviceView();
        }
    }

    @Override
    public void onReplayClick() {
        reloadPlayer();
    }

    /**
     * Any play event hides the error view and the loading spinner; event 1 is also logged.
     */
    @Override
    public void onPlayEvent(Bundle bundle, int event) {
        if (event != 1) {
            errorView.hide();
            playerView.hideLoading();
        } else {
            Logger.i("SceneRunningActivity", "PLAY_EVT_PLAY_BEGIN");
            errorView.hide();
            playerView.hideLoading();
        }
    }

    public void onControllerVisibilityChanged(boolean visible) {}

    /**
     * Decides how leaving ends. An automatic finish saves after 120 seconds or closes. A manual
     * back shows exit dialog 1 for "live" play, 2 for other play types, or 3 when under 120
     * seconds.
     */
    public void handleBackPressed() {
        Logger.i("SceneRunningActivity", "onBackPressedSupport:isConnectBluetooth=false");
        if (isAutoFinish) {
            Logger.i("SceneRunningActivity", "onBackPressedSupport:isAutoFinish=true");
            if (getRealPlayTime() > 120) {
                Logger.i("SceneRunningActivity", "onBackPressedSupport:getRealPlayTime() > 120");
                submitSportData();
            } else {
                Logger.i("SceneRunningActivity", "onBackPressedSupport:getRealPlayTime() < 120");
                finishSport();
            }
        } else {
            Logger.i("SceneRunningActivity", "onBackPressedSupport:isAutoFinish=false");
            if (getRealPlayTime() > 120) {
                Logger.i("SceneRunningActivity", "onBackPressedSupport:getRealPlayTime() > 120");
                if ("live".equals(playType)) {
                    Logger.i("SceneRunningActivity",
                            "onBackPressedSupport:\u8fd0\u52a8\u8ddd\u79bb\u5927\u4e8e200m \u76f4\u64ad");
                    showExitDialog(1);
                } else {
                    Logger.i("SceneRunningActivity",
                            "onBackPressedSupport:\u8fd0\u52a8\u8ddd\u79bb\u5927\u4e8e200m \u5f55\u64ad");
                    showExitDialog(2);
                }
            } else {
                Logger.i("SceneRunningActivity", "onBackPressedSupport:getRealPlayTime() < 120");
                showExitDialog(3);
            }
        }
    }

    /**
     * Marks the finish automatic, then calls startPlay again.
     */
    public void onPlayEnd() {
        isAutoFinish = true;
        startPlay();
    }

    public void onCastPermissionRequest() {
        PlayerViewBinder.detachPlayerListener(this);
    }

    @Override
    public void onConnectDeviceClick() {
        showBluetoothFragment(false);
    }

    // Other callbacks of the player view and the info panel. A scene run has no danmaku, client
    // id or online count to show, so those are ignored.
    @Override
    public void onDeviceHintClick() {
        showBluetoothFragment(false);
    }

    @Override
    public void onBluetoothClick() {
        showBluetoothFragment(false);
    }

    @Override
    public void onSpeedClick() {
        speedView.refreshPanels();
    }

    @Override
    public void onCrossScreenChanged(boolean isCrossScreen) {
        onInfoHideChanged(isCrossScreen);
    }

    @Override
    public void onDesClick() {
        onInfoHideChanged(infoDetailView.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onOrientationChanged(boolean isLandscaped) {}

    @Override
    public void onPlayStart() {}

    @Override
    public void onPlayPause() {}

    @Override
    public void onCountChanged(int size) {}

    @Override
    public void onClientIdReceived(String clientId) {}

    @Override
    public void onDanmuReceived(master.flame.danmaku.danmaku.model.BaseDanmaku danmuMessage) {}

    /**
     * Sets resistance to 0 when the device reports a value, stops casting, fills the report for
     * tracking and closes the screen.
     */
    public void finishSport() {
        if (SpaxBleManager.getInstance().getSecondaryValue() > 0) {
            SpaxBleManager.getInstance().setResistanceLevel(0);
        }
        stopCast();
        fillReportBean();
        finish();
    }

    /**
     * A null record shows heart rate 0.
     */
    public void updateHeartRateView(TreadmillDataInfo info) {
        if (playerView != null) {
            if (info != null) {
                setHeartRate(info.getHeartRate());
            } else {
                setHeartRate(0);
            }
        }
    }

    /**
     * Opens the record screen with the upload result, the synced bean and the tracked maxima, then
     * closes this screen through finishSport.
     */
    public void onSubmitSuccess(String id, String title, int credits, PlayGroundReportBean bean) {
        RecordDetailsActivity.launch(this,
                new ResultStartParams.Builder().withId(id).withCredits(credits).withTitle(title).withShowCreditsToast(true)
                        .withSyncData(bean).withExtSport(extSportTracker.getMaxStats()).build());
        finishSport();
    }

    /**
     * hasHeartRate latches true on the first positive value and is not cleared here.
     */
    public void setHeartRate(int value) {
        if (value > 0) {
            hasHeartRate = true;
        }
        heartRateHandler.setDeviceHeartRate(value);
    }

    @Override
    public int getLayoutId() {
        return 2131493028;
    }

    public void onCastPermissionRationale(master.flame.danmaku.danmaku.model.BaseDanmaku request) {
        PlayerViewBinder.attachPlayerListener(this, request);
    }

    /**
     * Maps the control state to its icon; an unknown state leaves the icon unchanged.
     */
    public void setControlIcon(String iconState) {
        switch (iconState) {
            case "connect_pause":
                bluetoothStateIcon.setImageResource(2131625100);
                break;
            case "connect_start":
                bluetoothStateIcon.setImageResource(2131625101);
                break;
            case "connect_stop":
                bluetoothStateIcon.setImageResource(2131625102);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread when a course exception event is posted and passes it to the
     * application's handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hanldleExceptionEvent(CourseExceptionEvent event) {
        if (event != null) {
            catchExceptionApp.handleException();
        }
    }

    /**
     * Sets the cast media, and if already casting pauses the local player and starts on the
     * device; sceneDetail must be loaded.
     */
    public void onCastUrlReady(String url) {
        if (dlnaFragment != null) {
            dlnaFragment.setMedia(url, sceneDetail.getSceneName());
            if (isCling) {
                playerView.pausePlayer();
                dlnaFragment.playOnDevice();
            }
        }
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * With a user, calories = weight × 3.5 × minutes × emt / 1000 × 5: 60 kg, 600 s, emt 8 gives
     * 60 × 3.5 × 10 × 8 / 1000 × 5 = 84. Without one, 227.5 takes the place of weight × 3.5, the
     * same as 65 kg.
     */
    public int calculateCalories(int seconds, float emt) {
        User user = this.userProfile;
        if (user != null) {
            return (int) (user.getWeight() * 3.5 * seconds / 60.0 * emt / 1000.0 * 5.0);
        }
        return (int) (seconds * 227.5 / 60.0 * emt / 1000.0 * 5.0);
    }

    /**
     * Order matters: the target must be parsed before initView reads it, and views must exist
     * before listeners are set and before the scene load shows the loading view.
     */
    @Override
    public void initData(Bundle bundle) {
        getActivity().getWindow().getDecorView().setBackgroundColor(-16777216);
        parseIntent();
        registerReceivers();
        initView();
        initDlnaFragment();
        initListeners();
        loadSceneDetail();
        try {
            // The timer service is started only if not already running, in the foreground on API
            // 26 and later; failures are printed.
            if (!isServiceRunning(this, LivingRoomTimerService.class.getName())) {
                Intent intent = new Intent(this, LivingRoomTimerService.class);
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkUtils.getInstance(this).register(this);
        AnalyticsManager.getInstance().init();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    /**
     * Binds the views, sets up the heart-rate view with getRealPlayTime as its time source,
     * prepares the safety dialog and shows the target progress only when the target type is not
     * "none".
     */
    public void initView() {
        playerView = (SpaxPlayerView) findViewById(2131299666);
        qualityView = (VodQualityView) findViewById(2131299662);
        qualityContainer = (RelativeLayout) findViewById(2131299661);
        playerView.setEnableSeek(false);
        playerView.setHaveHotWordAndDanmu(false);
        errorView = (LivingRoomErrorView) findViewById(2131299659);
        speedView = (LivingRoomSpeedView) findViewById(2131299663);
        bluetoothContainer = (RelativeLayout) findViewById(2131299649);
        bluetoothStateIcon = (ImageView) findViewById(2131299664);
        (infoDetailView = (LivingRoomInfoDetailView) findViewById(2131299657)).setHaveScoreView(false);
        fullScreenSpeedView = (LivingRoomFullScreenSpeedView) findViewById(2131299654);
        noConnectSuggestView = (LivingRoomNoConnectSuggestView) findViewById(2131299658);
        castLayout = (RelativeLayout) findViewById(2131299655);
        progressBar = (ProgressBar) findViewById(2131299660);
        heartRateHandler.bindView(findViewById(2131297560));
        heartRateHandler.setStepVisible(true);
        // The heart-rate view reads elapsed seconds from getRealPlayTime, so its timeline follows
        // counted play time.
        heartRateHandler.setListener(this::getRealPlayTime);
        heartRateHandler.setCallback(new AutoHideTips((ViewGroup) findViewById(2131299455), (TextView) findViewById(2131300427)));
        startDate = new Date();
        (safeOutDialog = new PromptDialog(getActivity())).setActivityMode(getActivity(), 1);
        safeOutDialog.setCanceledOnTouchOutside(false);
        safeOutDialog.setCancelable(false);
        safeOutDialog.setListener(this::onSafeOutExit);
        (catchExceptionApp = (CatchExceptionApplication) getApplication()).init();
        catchExceptionApp.setActivity(this);
        View targetView = findViewById(2131298430);
        // With no target, or type "none", the target view is hidden and targetProgress stays null.
        if (target != null && !"none".equals(target.getTargetType())) {
            targetView.setVisibility(0);
            (targetProgress = new RunningProgressHolder(targetView)).setUnitType(target.getTargetType());
        } else {
            targetView.setVisibility(8);
        }
    }

    public void onGiftClick() {}

    /**
     * Falls back to the app context when the base context field is null.
     */
    public Context getSafeContext() {
        Context context = this.context;
        return context == null ? BaseApplication.getAppContext() : context;
    }

    /**
     * Zeroes speed and heart rate and refreshes the picker after a disconnect.
     */
    public void resetDeviceData() {
        isDeviceRunning = false;
        setSpeed(0.0F);
        if (bluetoothFragment != null) {
            bluetoothFragment.refreshAdapters();
        }
        if (playerView != null) {
            setHeartRate(0);
        }
    }

    /**
     * The first 3 errors replay after 1.5 s. The fourth reloads the scene detail through the
     * presenter. An error while that reload is pending, or with no player, resets the count and
     * restarts the player now.
     */
    @Override
    public void onPlayError() {
        if (!reloadRequested) {
            if (playerView != null) {
                if (reconnectAttempts < 3) {
                    playerView.postDelayed(replayRunnable, 1500L);
                    reconnectAttempts++;
                } else {
                    reloadRequested = true;
                    getPresent().loadSceneDetail(String.valueOf(target.getSceneId()));
                }
                return;
            }
        }
        // reloadPlayer clears reloadRequested, so the next error starts the quick-replay cycle
        // again.
        reconnectAttempts = 0;
        reloadPlayer();
    }

    public boolean isFirstStart() {
        return firstStart;
    }

    public void setSlope(float slope) {
        this.currentSlope = slope;
        updateSlopeView();
    }

    @Override
    public void onBackClick() {
        onBackPressedSupport();
    }

    /**
     * Stores the speed and redraws the speed text at once.
     */
    public void setSpeed(float speed) {
        this.currentSpeed = speed;
        updateSpeedView();
    }

    public void onDurationChanged(int duration) {
        progressBar.setMax(duration);
    }

    /**
     * Stores the state, then shows the matching controls. With Bluetooth off everything is hidden
     * and paused. A device without the scene's capability keeps the views as they are. Stop and
     * pause mark the session paused, start clears it and sets startDate on the first start.
     */
    public void setStateView(String newState) {
        Log.d("SceneRunningActivity", "setStateView() " + newState);
        state = newState;
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            speedView.setVisibility(8);
            bluetoothStateIcon.setVisibility(8);
            isDeviceRunning = false;
            isPaused = true;
            return;
        }
        // matchesCapability receives the current device as is; when the device does not match, the
        // visible views stay unchanged.
        if (!BluetoothUtils.matchesCapability(SpaxBleManager.getInstance().getCurrentDevice(), target.getSceneType())) {
            return;
        }
        bluetoothStateIcon.setVisibility(8);
        speedView.setVisibility(8);
        switch (newState) {
            case "connect_pause":
            case "connect_stop":
                {
                    isPaused = true;
                    if (SpaxBleManager.getInstance().isConnectable()) {
                        bluetoothStateIcon.setVisibility(0);
                    }
                    SpaxBleManager.getInstance().getCurrentDevice().getDeviceModel();
                    SPAXDevice device = SpaxBleManager.getInstance().getCurrentDevice();
                    // Devices needing a wake tip wait 3 seconds through deviceSyncRunnable if they
                    // report no value yet; that early return also leaves isDeviceRunning
                    // unchanged.
                    if (device != null && device.needWakeTip()) {
                        if (SpaxBleManager.getInstance().getDeviceValue() == 0) {
                            handler.postDelayed(deviceSyncRunnable, 3000L);
                            return;
                        }
                        showDeviceStartToast();
                        speedView.refreshPanels();
                        updateSpeedView();
                    }
                    isDeviceRunning = false;
                    break;
                }
            // The first start replaces the start time set in initView, so the report's start time
            // is when the device began.
            case "connect_start":
                isPaused = false;
                speedView.refreshPanels();
                updateSpeedView();
                if (SpaxBleManager.getInstance().isConnectable()) {
                    bluetoothStateIcon.setVisibility(0);
                }
                isDeviceRunning = true;
                if (firstStart) {
                    startDate = new Date();
                    firstStart = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRankRefresh() {}

    public void onSubmitFailed() {
        Toast.makeText(this, "\u63d0\u4ea4\u6570\u636e\u5931\u8d25", 0).show();
        finishSport();
    }

    /**
     * A result code of -1 with data carries the scanned unlock code from the QR dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == -1 && intent != null) {
            saveUnlockCode(intent.getStringExtra("QrCodeResult"));
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * The connected branches only log distance and finish state; the decision always happens in
     * handleBackPressed.
     */
    @Override
    public void onBackPressedSupport() {
        if (isConnectBluetooth) {
            Logger.i("SceneRunningActivity", "onBackPressedSupport:isConnectBluetooth");
            if (treadmillData != null) {
                Logger.i("SceneRunningActivity", "onBackPressedSupport:mTreadmillDataInfo != null");
                if (isAutoFinish) {
                    Logger.i("SceneRunningActivity", "onBackPressedSupport:isAutoFinish=true");
                    if (treadmillData.getDistance() > 200.0F) {
                        Logger.i("SceneRunningActivity",
                                "onBackPressedSupport:mTreadmillDataInfo.getDistance() > CURRENT_DISTANCE");
                    } else {
                        Logger.i("SceneRunningActivity",
                                "onBackPressedSupport:mTreadmillDataInfo.getDistance() < CURRENT_DISTANCE");
                    }
                } else {
                    Logger.i("SceneRunningActivity", "onBackPressedSupport:isAutoFinish=false");
                    if (treadmillData.getDistance() > 0.0F && treadmillData.getDistance() < 200.0F) {
                        Logger.i("SceneRunningActivity", "onBackPressedSupport:\u8fd0\u52a8\u8ddd\u79bb\u5c0f\u4e8e200m");
                    } else if (treadmillData.getDistance() > 200.0F) {
                        if ("live".equals(playType)) {
                            Logger.i("SceneRunningActivity", "\u8fd0\u52a8\u8ddd\u79bb\u5927\u4e8e200m \u76f4\u64ad");
                        } else {
                            Logger.i("SceneRunningActivity", "\u8fd0\u52a8\u8ddd\u79bb\u5927\u4e8e200m \u5f55\u64ad");
                        }
                    } else {
                        Logger.i("SceneRunningActivity", "onBackPressedSupport:\u8fd0\u52a8\u8ddd\u79bb0m");
                    }
                }
            } else {
                Logger.i("SceneRunningActivity", "onBackPressedSupport:isConnectBluetooth");
            }
        }
        handleBackPressed();
    }

    @Override
    public void onBaseItemMultiClick(int position, int type, Object data) {}

    @Override
    protected void onCreate(Bundle bundle) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Removes both timers and the replay task, releases the heart-rate view and player,
     * unregisters receivers and device listeners, stops tracking, scanning and the timer service,
     * and releases the wake lock.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(speedRecordRunnable);
        handler.removeCallbacks(tickRunnable);
        playerView.removeCallbacks(replayRunnable);
        heartRateHandler.release2();
        BluetoothUtils.getInstance().removeListener(scanListener);
        if (playerView != null) {
            playerView.pausePlayer();
            playerView.releasePlayer();
            playerView = null;
        }
        if (receiverPresenter != null) {
            receiverPresenter.detachView();
        }
        if (myReceiver != null) {
            LocalBroadcastManager.getInstance(MyApplication.getInstance()).unregisterReceiver(myReceiver);
        }
        if (systemReceiver != null) {
            unregisterReceiver(systemReceiver);
        }
        if (deviceCallback != null) {
            SpaxBleManager.getInstance().removeDeviceDataListener(deviceCallback);
        }
        if (treadmillDataCallback != null) {
            SpaxBleManager.getInstance().removeTreadmillDataListener(treadmillDataCallback);
        }
        SpaxBleManager.getInstance().stopQbSportTracking();
        SpaxBleManager.getInstance().removeSportDataListener(deviceStateListener);
        NetworkUtils.getInstance(this).unregister(this);
        BluetoothUtils.getInstance().disconnect();
        // Resets the app-wide sportSessionState to 0 as the session ends.
        AppConstants.sportSessionState = 0;
        releaseWakeLock();
        if (getPresent() != null) {
            getPresent().onPauseView();
        }
        if (handler != null) {
            handler.removeCallbacks(deviceSyncRunnable);
        }
        Intent intent = new Intent(this, LivingRoomTimerService.class);
        SpaxBleManager.getInstance().stopScan();
        stopService(intent);
        BluetoothUtils.stopService();
    }

    /**
     * Reacts to network changes. Type 2 resumes if the ignore preference is set, otherwise it
     * shows the network dialog after 400 ms. Type 1 is handled by onWifiConnected after 500 ms,
     * and type 0 pauses with a toast. Subclasses of AppEvent are ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(AppEvent event) {
        if (event.getClass() == AppEvent.class) {
            Object ignore = PrefsUtils.get(getApplication(), "ignore", Boolean.FALSE);
            boolean ignoreMobile = ignore != null ? ((Boolean) ignore).booleanValue() : false;
            int networkState = event.netWorkType;
            if (networkState == 2) {
                if (ignoreMobile) {
                    if (playerView != null) {
                        playerView.resumePlayer();
                    }
                    isPaused = false;
                } else {
                    // The delay lets the new network state settle before showNetworkDialogIfNeeded
                    // checks the scene and dialog flags.
                    handler.postDelayed(this::showNetworkDialogIfNeeded, 400L);
                }
            } else if (networkState == 1) {
                if (sceneDetail != null) {
                    handler.postDelayed(this::onWifiConnected, 500L);
                }
            } else if (networkState == 0) {
                if (playerView != null) {
                    playerView.pausePlayer();
                    Toast.makeText(this, "\u7f51\u7edc\u65ad\u5f00", 1).show();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pausing the video here pairs with onResume, which resumes only when no network dialog or
     * cast is active.
     */
    @Override
    public void onPause() {
        super.onPause();
        activityPaused = true;
        if (playerView != null) {
            playerView.pausePlayer();
        }
    }

    /**
     * Code 1090 enables Bluetooth once no required permission is denied. Code 103 starts audio
     * tracking when the first result is granted (0); otherwise it shows a failure toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1090) {
            if (PermissionUtils.getDeniedPermissions(this, BluetoothUtils.getRequiredPermissions()).size() == 0) {
                BluetoothUtils.getInstance().requestBluetoothEnable(this);
            } else {
                Toast.makeText(MyApplication.getInstance(), BluetoothUtils.getPermissionTip(), 0).show();
            }
        } else if (requestCode == 103) {
            // A connected Bluetooth device gets a different toast, since the data line now takes
            // over its data.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                if (SpaxBleManager.getInstance().getCurrentDevice() != null && SpaxBleManager.getInstance().getConnectionState() == 2) {
                    Toast.makeText(context,
                            "\u6b63\u5728\u901a\u8fc7\u6570\u636e\u7ebf\u540c\u6b65\u6570\u636e\uff0c\u84dd\u7259\u6570\u636e\u5931\u6548",
                            1).show();
                } else {
                    Toast.makeText(context,
                            "\u7cfb\u7edf\u6388\u6743\u6210\u529f\uff0c\u8fd0\u52a8\u6570\u636e\u5df2\u540c\u6b65", 1)
                            .show();
                }
                startAudioSync();
            } else {
                ToastUtils.showToast(this, "\u7cfb\u7edf\u6388\u6743\u5931\u8d25\uff0c\u65e0\u6cd5\u8fde\u63a5", 0);
            }
        }
    }

    @Override
    protected void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Resumes the video only when no network dialog is up, nothing is being cast and the scene has
     * loaded.
     */
    @Override
    public void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        activityPaused = false;
        if (!networkDialogShowing && !isCling) {
            if (playerView != null && sceneDetail != null) {
                playerView.resumePlayer();
            }
        }
        // resetData runs 400 ms after every resume, so play time, ticks and pace time restart from
        // zero.
        handler.postDelayed(this::resetData, 400L);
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
     * Polls the current device into treadmillData. It does nothing when Bluetooth is off, there is
     * no device or the device lacks the scene's capability. The data line takes priority for scene
     * type 1000002. Each type copies different fields, and all of them pass through
     * updateDistanceAndEnergy.
     */
    @SuppressLint("MissingPermission")
    public void updateDeviceData(long intervalMs) {
        // With the data line plugged in, Bluetooth data is not read at all for this scene type.
        if (target != null && target.getSceneType() == 1000002 && dataLineConnected) {
            updateAudioData();
            return;
        }
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return;
        }
        if (EmptyUtils.isEmpty(SpaxBleManager.getInstance().getCurrentDevice())) {
            return;
        }
        if (!BluetoothUtils.hasCapability(SpaxBleManager.getInstance().getCurrentDevice(), BluetoothUtils.toCapabilityBit(target.getSceneType()))) {
            return;
        }
        if (treadmillData == null) {
            treadmillData = new TreadmillDataInfo();
        }
        if (noConnectSuggestView.getVisibility() == 0) {
            noConnectSuggestView.setVisibility(8);
        }
        // Types 1000002, 1000005 and 1000006 read the count data; types 1000000 and 1000008 read
        // the plain speed and slope.
        if (target.getSceneType() != 1000000 && target.getSceneType() != 1000008) {
            if (target.getSceneType() == 1000002) {
                tickCount++;
                treadmillData.setOvalSpeed(SpaxBleManager.getInstance().getCountData().getSpeed());
                treadmillData.setDuration((int) (tickCount * intervalMs / 1000.0F));
                treadmillData.setSupportCadence(SpaxBleManager.getInstance().getCountData().isSupportCadence());
                treadmillData.setSupportWT(SpaxBleManager.getInstance().getCountData().isSupportWt());
                treadmillData.setCadence(SpaxBleManager.getInstance().getCountData().getCadence());
                treadmillData.setWt(SpaxBleManager.getInstance().getCountData().getWt());
                int ovalSpeed = SpaxBleManager.getInstance().getCountData().ovalSpeed;
                // When ovalSpeed is 0 and unsupported, the plain speed is used; a value of 80
                // feeds 8.0 into distance integration.
                updateDistanceAndEnergy(intervalMs, (ovalSpeed == 0 && !SpaxBleManager.getInstance().getCountData().isSupportOvalSpeed()
                        ? SpaxBleManager.getInstance().getCountData().getSpeed() : ovalSpeed) / 10.0F);
                treadmillData.setRpm(SpaxBleManager.getInstance().getCountData().getRpm());
                treadmillData.setHeartRate(heartRate);
            } else if (target.getSceneType() == 1000005) {
                tickCount++;
                treadmillData.setOvalSpeed(SpaxBleManager.getInstance().getCountData().ovalSpeed);
                treadmillData.setDuration((int) (tickCount * intervalMs / 1000.0F));
                treadmillData.setSupportOvalSpeed(SpaxBleManager.getInstance().getCountData().isSupportOvalSpeed());
                treadmillData.setSupportCadence(SpaxBleManager.getInstance().getCountData().isSupportCadence());
                treadmillData.setCadence(SpaxBleManager.getInstance().getCountData().getCadence());
                treadmillData.setSupportWT(SpaxBleManager.getInstance().getCountData().isSupportWt());
                updateDistanceAndEnergy(intervalMs, SpaxBleManager.getInstance().getCountData().ovalSpeed / 10.0F);
                treadmillData.setHeartRate(heartRate);
            } else if (target.getSceneType() == 1000006) {
                int ticks = ++tickCount;
                treadmillData.setDuration((int) (ticks * intervalMs / 1000.0F));
                treadmillData.setSupportOvalSpeed(SpaxBleManager.getInstance().getCountData().isSupportOvalSpeed());
                treadmillData.setSupportWT(SpaxBleManager.getInstance().getCountData().isSupportWt());
                int ovalSpeed = SpaxBleManager.getInstance().getCountData().ovalSpeed;
                // Same fallback as above, and the record then marks ovalSpeed as supported so the
                // panel shows it.
                if (ovalSpeed == 0 && !SpaxBleManager.getInstance().getCountData().isSupportOvalSpeed()) {
                    ovalSpeed = SpaxBleManager.getInstance().getCountData().getSpeed();
                }
                treadmillData.setOvalSpeed(ovalSpeed);
                treadmillData.setSupportOvalSpeed(true);
                treadmillData.setSupportRPM(SpaxBleManager.getInstance().getCountData().isSupportRpm());
                treadmillData.setRpm(SpaxBleManager.getInstance().getCountData().getRpm());
                treadmillData.setSupportCalories(SpaxBleManager.getInstance().getCountData().isSupportCalories());
                updateDistanceAndEnergy(intervalMs, ovalSpeed / 10.0F);
                treadmillData.setHeartRate(heartRate);
            }
        } else {
            // The first positive speed after connecting shows a one-time toast; handleDeviceState
            // also turns it off.
            if (SpaxBleManager.getInstance().getCountData().getSpeed() > 0 && firstSyncToast) {
                LoadingToast.makeText(this,
                        "\u8dd1\u6b65\u673a\u5df2\u6709\u6570\u636e\uff0cApp\u53ea\u5c55\u793a\u8fde\u63a5\u84dd\u7259\u540e\u7684\u6570\u636e",
                        0, 0).show();
                firstSyncToast = false;
            }
            int ticks = ++tickCount;
            treadmillData.setDuration((int) (ticks * intervalMs / 1000.0F));
            updateDistanceAndEnergy(intervalMs, SpaxBleManager.getInstance().getCountData().getSpeed() / 10.0F);
            treadmillData.setHeartRate(heartRate);
            // The shown speed × 10 is stored, so 8.5 becomes 85, matching the device scale.
            treadmillData.setSpeed((int) (currentSpeed * 10));
            if (SpaxBleManager.getInstance().getSpeed() > 0.0F) {
                treadmillData.setSlope((int) (SpaxBleManager.getInstance().getAverageValue() * 10.0F));
            }
        }
        if (treadmillData != null) {
            infoDetailView.updateData(target.getSceneType(), treadmillData);
        }
    }

    // Huawei-protocol devices must be unlocked before they accept control commands.
    public void runWithUnlock(Runnable runnable) {
        // Only device model 33 goes through the unlock steps; every other device runs the command
        // straight away.
        SpaxBleManager manager = SpaxBleManager.getInstance();
        if (manager.getCurrentDevice() != null && manager.getCurrentDevice().getDeviceModel() == 33) {
            HashMap<String, String> params = manager.getDeviceInfo();
            String unlockTag = manager.getDeviceName();
            Logger.d("SceneRunningActivity", "unlockTag = " + (unlockTag == null ? "NULL" : unlockTag));
            // A device name containing "unlock", or an "hw_control" value of "1" in the device
            // info, skips unlocking.
            if (!TextUtils.isEmpty(unlockTag) && unlockTag.contains("unlock")) {
                Logger.d("SceneRunningActivity", "\u4e0d\u9700\u8981\u89e3\u9501");
            } else if (params != null && params.containsKey("hw_control") && "1".equals(params.get("hw_control"))) {
                Logger.d("SceneRunningActivity", "map.containsKey \u6709\u95ee\u9898\uff0c\u672a\u8fdb\u884c\u89e3\u9501");
            } else {
                // The code saved per MAC by saveUnlockCode is sent first, and the command runs 500
                // ms later so the unlock can take effect.
                String unlockCode = (String) PrefsUtils.get(this, manager.getCurrentDevice().getMacAddress2(), "");
                if (!TextUtils.isEmpty(unlockCode) && unlockCode != null && unlockCode.length() > 0) {
                    Logger.d("SceneRunningActivity", "scanNfcUnlock() " + unlockCode);
                    manager.getCurrentDevice().scanNfcUnlock(unlockCode);
                    handler.postDelayed(runnable, 500L);
                    return;
                }
                Logger.d("SceneRunningActivity", "showControlHuaweiDlg() unlockCode is NULL");
                // With no saved code the scan dialog opens, and the command is still posted below
                // at once.
                showControlHuaweiDlg();
            }
        }
        handler.post(runnable);
    }

    /**
     * Registers the three manager listeners once per activity. Each is removed before being added
     * so a device listener is never registered twice. autoConnect then tries previously paired
     * devices.
     */
    public void initBluetooth() {
        if (bluetoothInited) {
            return;
        }
        bluetoothInited = true;
        initDeviceCallback();
        treadmillDataCallback = info -> onTreadmillData(info);
        // Removing first keeps the manager from holding two copies after a repeat registration.
        if (deviceCallback != null) {
            SpaxBleManager.getInstance().removeDeviceDataListener(deviceCallback);
        }
        if (treadmillDataCallback != null) {
            SpaxBleManager.getInstance().removeTreadmillDataListener(treadmillDataCallback);
        }
        SpaxBleManager.getInstance().removeSportDataListener(deviceStateListener);
        SpaxBleManager.getInstance().addTreadmillDataListener(treadmillDataCallback);
        SpaxBleManager.getInstance().addDeviceDataListener(deviceCallback);
        SpaxBleManager.getInstance().addSportDataListener(deviceStateListener);
        autoConnect();
    }

    /**
     * Starts the scene. Bluetooth is set up for device scenes, the presenter resumes, the hint is
     * set, and then the video, timers and network checks start. A missing video URL closes the
     * screen with a toast.
     */
    public void startPlay() {
        if (shouldInitBluetooth()) {
            initBluetooth();
            bluetoothInited = true;
        }
        getPresent().onResumeView();
        errorView.hide();
        updateDeviceHint();
        boolean empty = TextUtils.isEmpty(sceneDetail.getSceneVideo());
        boolean ignoreMobile = false;
        if (!empty) {
            ArrayList<PlayerStreams.StreamItem> list = new ArrayList<>();
            list.add(new PlayerStreams.StreamItem(sceneDetail.getSceneVideo(), ""));
            if (list.size() > 0) {
                if (dlnaFragment != null) {
                    dlnaFragment.setMedia(list.get(0).url, sceneDetail.getSceneName());
                }
                // An empty URL also closes the screen, but the code below this check still runs.
                if (list.get(0).url == null || list.get(0).url.length() == 0) {
                    Toast.makeText(this, "\u64ad\u653e\u5730\u5740\u65e0\u6548", 0).show();
                    finishSport();
                }
                if (playerView != null) {
                    playerView.startPlayback(sceneDetail.getSceneName(), "playback", list);
                    playerView.setLivingState(false);
                    playerView.setHaveCling(false);
                }
                Object ignore = PrefsUtils.get(getApplication(), "ignore", Boolean.FALSE);
                if (ignore != null) {
                    ignoreMobile = (Boolean) ignore;
                }
                // Timers start before the network check, so device data and the wake lock are
                // active even while the network dialog waits.
                startTimers();
                // Network type 2 without the ignore preference shows the dialog. Otherwise the
                // player is paused here and resumed 400 ms later when on type 1 or ignoring.
                if (com.branenex.client.util.NetworkUtils.getNetworkType(getApplication()) == 2 && !ignoreMobile && !networkDialogShowing) {
                    showNetworkDialog();
                } else {
                    if (playerView != null) {
                        playerView.pausePlayer();
                    }
                }
                // The delayed resume lets the stream start before playback continues.
                if (com.branenex.client.util.NetworkUtils.getNetworkType(getApplication()) == 1 || ignoreMobile) {
                    handler.postDelayed(this::resumePlayer, 400L);
                }
                if (deviceCallback == null) {
                    initDeviceCallback();
                }
                // The manager's data cache is reset for this session.
                SpaxBleManager.getInstance().initDataCache();
            } else {
                Toast.makeText(context, "\u89c6\u9891\u4fe1\u606f\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8fdb\u5165", 0)
                        .show();
                finishSport();
            }
        } else {
            Toast.makeText(context, "\u89c6\u9891\u4fe1\u606f\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8fdb\u5165", 0)
                    .show();
            finishSport();
        }
    }

    @Override
    public void onPlayComplete() {
        isAutoFinish = true;
        onBackPressedSupport();
    }

    @Override
    public void onQualityClick() {
        showQualityView(true);
    }

    @Override
    public void onClingClick() {
        showCastView();
    }

    @Override
    public void onHeartRateClick() {
        showBluetoothFragment(true);
    }

    public void stopCast() {
        if (dlnaFragment != null) {
            dlnaFragment.releasePlayback();
        }
    }

    /**
     * Showing selects the entry whose name equals the default quality, or index 0 when there is no
     * default. A null list shows empty. Hiding hides both the list and its container.
     */
    public void showQualityView(boolean show) {
        if (qualityView != null) {
            if (!show) {
                qualityView.setVisibility(8);
                qualityContainer.setVisibility(8);
            } else {
                List<VideoQuality> videoQualityList = playerView.getVideoQualityList();
                VideoQuality defaultVideoQuality = playerView.getDefaultVideoQuality();
                if (videoQualityList == null) {
                    videoQualityList = new ArrayList<>();
                }
                if (defaultVideoQuality != null) {
                    for (int i = 0; i < videoQualityList.size(); i++) {
                        VideoQuality quality = videoQualityList.get(i);
                        if (quality != null) {
                            String name = quality.name;
                            if (name != null && name.equals(defaultVideoQuality.name)) {
                                qualityView.setDefaultSelectedQuality(i);
                                break;
                            }
                        }
                    }
                } else {
                    qualityView.setDefaultSelectedQuality(0);
                }
                qualityView.setVideoQualityList(videoQualityList);
                qualityView.setVisibility(0);
                qualityContainer.setVisibility(0);
            }
        }
    }

    /**
     * Handles the app's local broadcasts: restarting the timer service, measuring network latency
     * for buffering reports and handling the wake action; the other registered actions fall to
     * default.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        private void trackBuffering(String downloadSpeed, String pingMs) {
            HashMap<String, Object> map = new HashMap<>(2);
            map.put("download_speed", downloadSpeed);
            map.put("ping_baidu", pingMs);
            SensorsTracker.getInstance().track("video_buffering", map);
        }

        /**
         * Runs on the executor thread. It pings an outside host 4 times and reads the summary line
         * with "avg". For "rtt min/avg/max/mdev = 10.1/20.4/30.7/1.2 ms", the first "/" at or
         * after index 20 is at 27, so the text up to the next "." gives "20".
         */
        private void pingAndReport(String vodSpeed) {
            try {
                Process process = Runtime.getRuntime().exec("/system/bin/ping -c 4 www.baidu.com");
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String pingMs = "";
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    if (line.contains("avg")) {
                        int indexOf = line.indexOf("/", 20);
                        int dotIndex = line.indexOf(".", indexOf);
                        int start = indexOf + 1;
                        System.out.println("\u5ef6\u8fdf:" + line.substring(start, dotIndex) + "msvod_speed" + vodSpeed);
                        pingMs = line.substring(start, dotIndex);
                    }
                }
                String result = pingMs;
                // The result is tracked on the main looper; an empty ping value is still reported.
                new Handler(SceneRunningActivity.this.getMainLooper()).post(() -> trackBuffering(vodSpeed, result));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // A null action is dropped before the switch.
            switch (action) {
                case "restart_living_room_service":
                    try {
                        Intent serviceIntent = new Intent(SceneRunningActivity.this, LivingRoomTimerService.class);
                        if (Build.VERSION.SDK_INT >= 26) {
                            SceneRunningActivity.this.startForegroundService(serviceIntent);
                        } else {
                            SceneRunningActivity.this.startService(serviceIntent);
                        }
                        Logger.i("SceneRunningActivity", "\u91cd\u542f\u670d\u52a1");
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                case "action_net_ping_ms":
                    {
                        String vodSpeed = intent.getStringExtra("vod_speed");
                        TaskExecutor.INSTANCE.execute(() -> pingAndReport(vodSpeed));
                        break;
                    }
                // When running while off screen, the wake lock is reacquired and the video paused;
                // an error on screen marks the session paused.
                case "wake_action":
                    if (!isPaused && activityPaused) {
                        acquireWakeLock();
                        if (playerView != null) {
                            playerView.pausePlayer();
                        }
                        Logger.i("SceneRunningActivity", "\u5524\u9192:");
                    }
                    if (errorView.isErrorShowing()) {
                        isPaused = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Registered system-wide; only headset-plug intents with a "state" extra are handled, and they
     * go to onHeadsetStateChanged.
     */
    public class SystemBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("android.intent.action.HEADSET_PLUG") && intent.hasExtra("state")) {
                int headsetState = intent.getIntExtra("state", 0);
                onHeadsetStateChanged(headsetState);
            }
        }
    }
}

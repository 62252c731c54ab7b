package com.branenex.client.views.living;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.model.StatusCode;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.views.dialog.PromptDialog;
import com.branenex.client.views.seldanex.detail.SeldaNexActivity;
import com.branenex.client.views.living.bean.CourseInterruptBean;
import com.branenex.client.views.living.bean.VideoDataBean;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zennovan.frame.baseui.view.CountDownView;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import heartrate.HeartRateHandler;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.device.events.DeviceStatusListener;

import app.device2.DeviceActionCallback;

import cache.CourseInterruptCache;

import util.Logger2;
import app.util.BluetoothUtils;
import utils.Constants;
import app.util.DateUtils;
import app.util.SensorsTracker;
import app.util.PrefsUtils;
import app.util.SportAccumulator;

import app.living.LivingRoomPresenter;

@QAPMInstrumented
public class LivingRoomActivity extends BaseModelActivity<LivingRoomPresenter>
        implements SpaxPlayerView.PlayerListener,
        LivingRoomRankParentFragment.ClickListener,
        OnItemMultiClickListener,
        DeviceActionCallback,
        LivingRoomRankParentFragment.RefreshListener,
        LivingRoomInfoDetailView.DesListener,
        VersionProvider {
    // Device mode values used by live-room hardware handling.
    private static final int DEVICE_STATE_WARM_START = 306;
    private static final int DEVICE_STATE_PAUSED = 3;
    private static final int DEVICE_STATE_FINISHED = 8;
    private static final int DEVICE_STATE_COOLDOWN = 65;
    // Safety-switch state codes.
    private static final int SAFETY_SWITCH_FREE_FALL = 1000;
    private static final int SAFETY_SWITCH_ON = 307;

    private static final String KEY_SOURCE = "source";
    private static final int MAX_INTERRUPT_SECOND = 180;
    private String nameplateText;
    private String courseId;
    private String source;
    private String courseUrl;
    private SpaxPlayerView playerView;
    private boolean autoFinish;
    private RelativeLayout rootLayout;
    private ImageView backgroundImage;
    private LivingRoomNameplateView nameplateView;
    private LivingRoomSpeedView speedView;
    private LivingRoomFullScreenSpeedView fullScreenSpeedView;
    private LivingRoomLightNameplateView lightNameplateView;
    private boolean isAutoStart;

    private boolean isPaused;

    private LivingRoomInfoDetailView infoDetailView;
    private int playOffsetMs;
    private int elapsedMillis;
    private PlayGroundReportBean reportBean;
    private HeartRateHandler heartRateHandler;

    private VideoDataBean videoData;
    private DeviceStatusListener bluetoothCallback;
    private AlertDialog alertDialog;
    public boolean connected;
    private SportAccumulator cadenceAccumulator;
    private SportAccumulator calorieSpan;
    private SportAccumulator distanceAccumulator;
    private SportAccumulator interruptAccumulator;
    private PromptDialog loadingDialog;
    private PromptDialog loadingDialog2;
    private boolean isPlayable;
    private TreadmillDataInfo treadmillData;
    private float speed;
    private float maxSpeed;
    private int distanceCounter;
    private CountDownView countDownView;
    private LinearLayout bottomBar;
    private boolean finishRequested;
    private int baseEnergy;
    private CourseLive course;
    private int resumeTimeMs;
    private int cadence;
    private boolean ignoreNetworkTip;

    private void checkBluetoothState() {
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            if (SpaxBleManager.getInstance().getCurrentDevice() != null) {
                if (BluetoothUtils.checkType(SpaxBleManager.getInstance().getCurrentDevice(), BluetoothUtils.getDeviceType(course.getCourseTypeId()))) {
                    // A matching device in warm-start or paused mode shows the safety dialog, only
                    // for device type 1 courses and only while the activity is alive.
                    if (SpaxBleManager.getInstance().getCurrentDevice().getMode() == DEVICE_STATE_WARM_START
                            || SpaxBleManager.getInstance().getCurrentDevice().getMode() == DEVICE_STATE_PAUSED) {
                        if (!isDestroyed() && loadingDialog2 != null && BluetoothUtils.getDeviceType(course.getCourseTypeId()) == 1) {
                            Logger2.info("LivingRoomActivity", "mSafeOutDlg show");
                            loadingDialog2.show();
                        }
                    }
                }
            }

            // Connection state 2 is the connected state; the device must also match the course
            // type before syncing and marking the room connected.
            if (SpaxBleManager.getInstance().getConnectionState() == 2) {
                if (BluetoothUtils.checkType(SpaxBleManager.getInstance().getCurrentDevice(), BluetoothUtils.getDeviceType(course.getCourseTypeId()))) {
                    getPresent().syncTreadmillState();
                    connected = true;
                    playerView.setNeedShowDeviceHint(false);
                    ensureDeviceConnected();

                    // Records that a device has been connected so the connect hint is not
                    // repeated.
                    PrefsUtils.put(MyApplication.getAppContext(),
                            "hint_to_connect", true);
                }
            }
        }
    }

    PowerManager.WakeLock wakeLock;

    private void releaseWakeLock() {
        // The reference is cleared after release so a second call does nothing.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    private void setNameplateVisible(boolean isShow) {
        Logger2.debug("changeNameplageViewState " + "isShow:" + isShow + " nameplateStr:" + nameplateText);
        // The nameplate can only be visible when there is text to show; with null text it is
        // always hidden.
        if (nameplateText != null) {
            nameplateView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            nameplateView.setVisibility(View.GONE);
        }
    }

    private void applyInterruptState(CourseInterruptBean interruptBean) {
        if (playerView != null && course != null) {
            long saveTime = interruptBean.getPlayerTime();
            // Rewinds the resume point by 5 seconds so the user re-enters slightly before where
            // they stopped; values of 5 or less are kept as-is, e.g. 130 becomes 125 but 4 stays
            // 4.
            if (saveTime > 5) {
                saveTime = saveTime - 5;
            }
            // Saved time is in seconds and the player works in milliseconds, so 125 seconds
            // becomes 125000 ms; playback offset, elapsed time and resume time all start from the
            // same value.
            resumeTimeMs = (int) (saveTime * 1000);
            playOffsetMs = resumeTimeMs;
            elapsedMillis = resumeTimeMs;

            playerView.seekTo(playOffsetMs);

            // One distance tick per 4 seconds of saved time, e.g. 125 seconds gives 31 after
            // integer division.
            distanceCounter = (int) (saveTime / 4);

            reportBean = interruptBean.getReportBean();
            reportBean.setActivityId(interruptBean.getActivityId());
            heartRateHandler.addTrackDatas(reportBean.getHeartRateData());
            treadmillData = interruptBean.getTreadmillDataInfo();
            baseEnergy = interruptBean.getReportBean().getCalorie();

            // Uses the unrewound saved time, so this can be up to 5 seconds ahead of the seek
            // position set above.
            Constants.courseSeconds = (int) interruptBean.getPlayerTime();

            getPresent().setFrameIndex((int) saveTime);
        }

        // The saved state is removed even when player or course is null, so a restore is offered
        // only once.
        PrefsUtils.remove(this, "save_interrupt_state");
        SensorsTracker.getInstance().trackReturnReminderClick(true);
    }

    private void checkWiredHeadset() {
        try {
            AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Switches to headset mode only when a wired headset is detected; any failure from the
            // audio service is logged and ignored.
            if (mAudioManager.isWiredHeadsetOn()) {
                setHeadsetMode(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveCourseProgress() {
        if (videoData != null && !"live".equals(videoData.getType())) {
            // Progress shorter than MAX_INTERRUPT_SECOND (180 s) is not saved, and live courses
            // are never saved, so only replays of at least three minutes can be resumed.
            if (getElapsedSeconds() < MAX_INTERRUPT_SECOND) {
                return;
            }
            if (autoFinish) {
                return;
            }
            // The report must carry a course id before it is cached; it is built on demand if it
            // was never filled in.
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

    private void updateSpeedText() {
        if (SpaxBleManager.getInstance().getStateFloat() > 1f) {
            // When the device reports a state factor above 1, the suggested speed is divided by
            // it, e.g. a max of 12 with factor 2 shows 6.0; factors of 1 or less leave the max
            // unchanged.
            speedView.setSuggestValue(String.valueOf((float) (maxSpeed / SpaxBleManager.getInstance().getStateFloat())));
        } else {
            speedView.setSuggestValue(String.valueOf(maxSpeed));
        }
    }

    private boolean updateLiveCountDown() {
        // A non-positive advance time disables the pre-start countdown entirely.
        if (course.getLiveAdvanceTime() <= 0) {
            bottomBar.setVisibility(View.GONE);
            return false;
        }
        long surplus = Calendar.getInstance().getTimeInMillis();
        long t = DateUtils.toMillis(course.getStartTime()) - surplus;
        long time = TimeUnit.MILLISECONDS.toSeconds(t);
        // The countdown shows only when the start is in the future and inside the advance window;
        // advance time is in minutes, so 5 means under 300 seconds remain.
        if (time > 0 && time < TimeUnit.MINUTES.toSeconds(course.getLiveAdvanceTime())) {
            bottomBar.setVisibility(View.VISIBLE);
            countDownView.start(time);
            return true;
        }
        bottomBar.setVisibility(View.GONE);
        return false;
    }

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


    private void refreshDataFilters() {
        boolean offline = SeldaNexActivity.isDeviceOffline();
        // All four accumulators share one offline flag so their data sources stay consistent.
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
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(Integer.MAX_VALUE);
        // An empty service list returns false early; otherwise the first class name match returns
        // true.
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
        // No dialog is built once the activity is finishing, since showing a window then would
        // fail.
        if (isFinishing()) {
            return;
        }
        if (playerView != null) {
            playerView.pausePlayer();
        }
        updateLiveFlag();
        // Network tips stay suppressed while the pause dialog is up; resuming clears this flag
        // again.
        ignoreNetworkTip = true;
        View view = View.inflate(this, R.layout.dialog_pause, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed by back or outside taps, so the user must choose exit or
        // resume.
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
        tv.setOnClickListener(v -> onIgnoreToggleClick(tv, v));
    }

    private void updateProgressUi() {
        infoDetailView.setTime(elapsedMillis);
        if (reportBean != null) {
            // Elapsed time is in milliseconds and the report stores whole seconds, e.g. 125900 ms
            // gives 125.
            reportBean.setSeconds(elapsedMillis / 1000);
        }
        if (fullScreenSpeedView.isShown()) {
            fullScreenSpeedView.reloadSettings();
        }
        // The speed view is refreshed only when the device value differs from the stored speed;
        // the device value is in tenths, so 85 shows as 8.5.
        if (speedView.isShown() && speed != SpaxBleManager.getInstance().getSecondaryValue()) {
            setSpeed2(SpaxBleManager.getInstance().getSecondaryValue() / 10f);
        }
    }

    private void pauseCourse() {
        if (playerView != null) {
            setHeartRate(0);
        }
        // Both Bluetooth state flavours are cleared before disconnecting so the UI does not keep
        // showing a live device.
        updateBluetoothState(false, false);
        updateBluetoothState(false, true);
        SpaxBleManager.getInstance().disconnectAllDevices();
        resetHeartRate();
    }

    private void exitCourse() {
        // Resistance is reset to zero before the session stops, only if a secondary value is still
        // set.
        if (SpaxBleManager.getInstance().getSecondaryValue() > 0) {
            SpaxBleManager.getInstance().setResistanceLevel(0);
        }
        SpaxBleManager.getInstance().stopSession();
        // Local course stop comes before the exit is reported to the presenter and before the
        // activity finishes.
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

    private void bindDeviceListener() {
        bluetoothCallback = (code, device, data) -> {
            handleBleEvent(code, device, data);
        };
    }

    @SensorsDataInstrumented
    private void onResumeClick(View view) {
        // A click during finishing is still tracked but does not touch the dialog or player.
        if (isFinishing()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        alertDialog.dismiss();

        if (playerView != null)
            playerView.stopPlayer();

        ignoreNetworkTip = false;

        this.isPaused = false;

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void updateTreadmillData(long millis, float speed) {
        float distance = treadmillData.getDistance();
        // Stale accumulators are reset before being read so old preview totals do not leak into
        // the current values.
        distanceAccumulator.resetIfStale();
        calorieSpan.resetIfStale();
        cadenceAccumulator.resetIfStale();

        boolean needSetData = SeldaNexActivity.isDeviceOffline();

        float mDistance;
        // Each metric uses the same priority: accumulated preview data first, then an estimate
        // when the device is offline, then the device's own reading.
        if (distanceAccumulator.isSetPreViewData2()) {
            mDistance = distanceAccumulator.getTotal();
        } else if (needSetData) {
            // Offline fallback: speed in km/h times 0.27777 gives metres per second, e.g. 10 km/h
            // over 3000 ms adds 3 * 10 * 0.27777, about 8.3 m, to the stored distance.
            mDistance = (float) (millis / 1000.0f * speed * 0.27777 + distance);
        } else {
            mDistance = treadmillData.getDistance();
        }

        //没有蓝牙鹰目设备的时候 使用时间计算卡路里
        float energy;
        if (calorieSpan.isSetPreViewData2()) {
            energy = calorieSpan.getTotal();
        } else if (needSetData) {
            // Without a connected device, calories come from the session duration and the course's
            // emt value rather than from hardware.
            energy = calculateCalorie(treadmillData.getDuration(), course.getEmt());
        } else {
            energy = treadmillData.getEnergy();
        }

        int cadenceCount;
        if (cadenceAccumulator.isSetPreViewData2()) {
            cadenceCount = (int) cadenceAccumulator.getTotal();
        } else if (needSetData) {
            // Offline there is no cadence or interrupt source, so both counts fall back to zero.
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
        // Energy is always filled by one of the branches above, so calories are marked as
        // supported unconditionally.
        treadmillData.setSupportCalories(true);

        reportBean.setSteps(cadenceCount);
    }

    @SensorsDataInstrumented
    private void onIgnoreToggleClick(TextView tv, View view) {
        Drawable drawable;
        Object ignore = PrefsUtils.get(getApplication(),
                "ignore", false);
        // The "ignore" preference flips between true and false on each tap, and the checkbox icon
        // follows it.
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

    private void handleDeviceState(StatusCode deviceState) {
        Logger2.info("LivingRoomActivity", "doErrorCode:" + deviceState.getCode());
        // Code 8 with a name starting with "E0" is shown as a device error before the connection
        // checks, so it appears even if the device is not currently connected.
        if (deviceState.getCode() == 8 && deviceState.getName() != null && deviceState.getName().startsWith("E0")) {
            showDeviceError(deviceState.getName());
        }
        // Remaining state handling applies only to a connected device of the course's type.
        if (SpaxBleManager.getInstance().getConnectionState() != 2) {
            Logger2.info("LivingRoomActivity", "SPAXBleManager.getInstance().getConnectState() != BLUETOOTH_IS_CONNECTED");
            return;
        }
        if (!BluetoothUtils.checkType(SpaxBleManager.getInstance().getCurrentDevice(), BluetoothUtils.getDeviceType(course.getCourseTypeId()))) {
            Logger2.info("LivingRoomActivity", "!BlueToothUtils.checkType(SPAXBleManager.getInstance().getSPAXDevice(), BlueToothUtils.getDeviceType(mCourseData.getCourseTypeId()))");
            return;
        }

        switch (deviceState.getCode()) {
            case DEVICE_STATE_FINISHED:
            case DEVICE_STATE_COOLDOWN:
                // When finished or cooling down, a playable course shows the stop state and
                // otherwise the pause state.
                if (isPlayable) {
                    updateConnectState("connect_stop");
                    updateStateView("connect_stop");
                } else {
                    updateConnectState("connect_pause");
                    updateStateView("connect_pause");
                }
                break;
            case 2://准备开始运动
            case 4:
                updateConnectState("connect_start");
                updateStateView("connect_start");
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Device reached ready or running, so the loading dialog is dropped and auto-start
                // no longer applies.
                isAutoStart = false;
                break;
            default:
                break;
        }

        if (2 == deviceState.getCode()) {
            Logger2.info("LivingRoomActivity", "DeviceState.STATE_READY_RUN_COUNT_DOWN == deviceState.getCode()");
        }

        // Safety switch released: the safety dialog shows for type 1 courses, the full-screen
        // speed is hidden and the shown speed is forced to zero.
        if (SAFETY_SWITCH_FREE_FALL == deviceState.getCode()) {
            Logger2.info("LivingRoomActivity", "DeviceState.STATE_SAFE_SWITCHER_FALL == deviceState.getCode()");
            if (loadingDialog2 != null && !loadingDialog2.isShowing()) {
                Logger2.info("LivingRoomActivity", "mSafeOutDlg != null && !mSafeOutDlg.isShowing()");
                if (BluetoothUtils.getDeviceType(course.getCourseTypeId()) == 1) {
                    loadingDialog2.show();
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
        if (SAFETY_SWITCH_ON == deviceState.getCode()) {
            Logger2.info("LivingRoomActivity", "TreadmillCode.TREADMILLCODE_RUNING_STATE_SAFE_KEY_IN == deviceState.getCode()");
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
            }
            // After the safety key is reinserted, secondary value 8 restores the started state;
            // any other value stays paused.
            if (SpaxBleManager.getInstance().getSecondaryInt() == 8) {
                updateStateView("connect_start");
                updateConnectState("connect_start");
            } else {
                updateStateView("connect_pause");
                updateConnectState("connect_pause");
            }
        }
    }

    private void handleDeviceChanged(SPAXDevice device) {
        // State 0 means no connection, so device changes are ignored.
        if (SpaxBleManager.getInstance().getConnectionState() == 0) {
            return;
        }
        if (BluetoothUtils.needShowSuggest(device, course.getCourseTypeId())) {
            Logger2.info("LivingRoomActivity", "BlueToothUtils.needShowSuggest(spaxDevice, mCourseData.getCourseTypeId())");
            // The suggestion background appears only if the manager reports it can connect;
            // otherwise it stays as it was.
            if (SpaxBleManager.getInstance().isConnectable()) {
                backgroundImage.setVisibility(View.VISIBLE);
            }
        } else {
            Logger2.info("LivingRoomActivity", "！BlueToothUtils.needShowSuggest(spaxDevice, mCourseData.getCourseTypeId())");
            backgroundImage.setVisibility(View.GONE);
            speedView.setVisibility(View.GONE);
        }

        // Connection and safety state are re-evaluated after every device change.
        checkBluetoothState();
    }

}

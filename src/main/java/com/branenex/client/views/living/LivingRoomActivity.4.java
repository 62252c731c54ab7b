package com.branenex.client.views.living;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentTransaction;

import com.brinetor.SPAXBleManager;
import com.brinetor.SPAXDevice;
import com.brinetor.model.TreadmillDataInfo;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.base.view.BaseDialog;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.Course;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.dialog.PromptDialog;
import com.branenex.client.views.living.bean.VideoDataBean;
import com.branenex.client.views.living.dlna.DLNAFragment;
import com.branenex.client.widget.ConfirmDialog;
import com.branenex.client.widget.QrScanDialog;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import app.device2.DeviceActionCallback;
import flags.FlagUtils;
import heartrate.HeartRateController;
import app.living.LivingRoomPresenter;
import tracker.ExtSportTracker;

import util.BlueToothUtils;
import app.util.EmptyUtils;
import app.util.FormatUtils;
import util.Helper;
import app.util.LoadingToast;
import util.LogUtils;
import app.util.NetworkUtils;
import app.util.PrefsUtils;
import app.util.SensorsTracker;
import app.util.SportAccumulator;
import app.util.ToastUtils;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 直播间页面
 */
@QAPMInstrumented
public class LivingRoomActivity extends BaseModelActivity<LivingRoomPresenter> implements SpaxPlayerView.PlayerListener, LivingRoomRankParentFragment.ClickListener, OnItemMultiClickListener, DeviceActionCallback, LivingRoomRankParentFragment.RefreshListener, LivingRoomInfoDetailView.DesListener, VersionProvider {
    private LivingRoomRankParentFragment rankFragment;
    /**
     * 加载提示弹框
     */
    private PromptDialog              loadingDialog;
    /**
     * dlna投屏的fragment
     */
    private DLNAFragment              dlnaFragment;
    /**
     * 投屏区域
     */
    private RelativeLayout            clingLayout;
    //点击反馈的弹窗
    private BaseDialog                baseDialog;
    private ProgressBar               progressBar;
    //课程
    private CourseLive                mCourseData;
    private VideoDataBean             videoData;
    //用户信息
    private UserProfile               userProfile;
    private float                     maxSpeed;
    //运动时长 毫秒数
    private int                       elapsedMillis;
    private int                       rank;
    //是否连接成功
    public  boolean                   connected;
    private boolean                   isCountingDown;
    /**
     * 视频播放view
     */
    private SpaxPlayerView            playerView;
    private RankTipsView              rankTipsView;
    private RelativeLayout            rankLayout;
    private double                    currentSpeed;
    private int                       cadence;
    private LivingRoomLightNameplateView lightNameplateView;
    private LivingRoomBugFreeCardView bugFreeCardView;
    private boolean                   autoFinish;
    /**
     * 弹幕输入框
     */
    private EditText                  inputEdit;
    private TreadmillDataInfo         treadmillData;
    private boolean                   isAutoPlay;
    /**
     * 发送弹幕按钮
     */
    private TextView                  sendButton;
    private TreadmillDataInfo         currentTreadmillData;
    /**
     * 蓝牙连接fragment
     */
    private BlueToothFragment         blueToothFragment;
    /**
     * 抽奖fragment
     */
    private LotteryFragment           lotteryFragment;
    private LivingRoomNoConnectSuggestView noConnectSuggestView;
    /**
     * 蓝牙控制layout
     */
    private RelativeLayout            blueToothLayout;
    private LivingRoomSpeedView       speedView;
    private final long                startTimeMillis;
    private final long                createTimeMillis;
    private HashMap<String, Integer>  counters;
    private PlayGroundReportBean      mReportBean;
    //直播间id
    private String                    courseId;
    //蓝牙连接状态
    private String                    mState;
    private String                    lastAction;
    private boolean                   isLeaving;
    private SportAccumulator          distanceAccumulator;
    private SportAccumulator          calorieSpan;
    private SportAccumulator          cadenceAccumulator;
    private SportAccumulator          interruptAccumulator;
    //防止重复进入时，多次弹出提示弹窗
    private boolean                   isPlaying;
    //心率控制器
    private HeartRateController       courseTracker;
    private final ExtSportTracker     analyticsHelper;
    private int                       climbCount;

    /**
     *  蓝牙连接的回调的处理
     * @param eventType
     * @param spaxDevice
     * @param msg
     */
    private void handleBleEvent(int eventType, SPAXDevice spaxDevice, Object msg) {
        // Event codes handled here: 200 connecting, 201 connect failed, 202 disconnected, 203
        // connected, 204 adapter state. Any other code is ignored. For 204, msg must be an
        // Integer, or nothing happens.
        if (eventType == 200) {
            // The "connecting" toast shows only when the device is not yet in state 2, the page is
            // in the foreground, and msg is null. The bluetooth state is updated either way.
            if (spaxDevice.getConnectState() != 2 && Helper.isForeground(getActivity()) && msg == null) {
                LoadingToast.createToast(this, "蓝牙连接中", 0, 1).show();
                LogUtils.log("LivingRoomActivity", "蓝牙连接中");
            }
            // The second argument is true unless scan type flag 16384 is set. The same flag later
            // picks the heart-rate wording on failure and the heart-rate fragment on refresh.
            updateBluetoothState(false, !FlagUtils.hasFlag(16384, spaxDevice.getScanType()));
        } else if (eventType == 201) {//连接失败回调
            updateBluetoothState(false, !FlagUtils.hasFlag(16384, spaxDevice.getScanType()));
            // A failure without an Integer code has its state updated but gets no toast and no
            // log.
            if (!(msg instanceof Integer)){
                return;
            }
            //错误编码
            int code = (int) msg;
            if (Helper.isForeground(getActivity())) {
                // Code 106 or a device reporting supportsReconnect() shows the unsupported-model
                // text first. That wins over the occupied codes 102/103.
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
            LogUtils.log("LivingRoomActivity", "蓝牙连接失败" + spaxDevice.getMacAddress() + "==" + code);
        } else if (eventType == 202) {//断开连接回调
            // A disconnect is acted on only when it comes from the device the manager currently
            // holds. Stale events from other MAC addresses return early and do not touch the UI
            // state.
            if (SPAXBleManager.getInstance().getSPAXDevice() == null) {
                LogUtils.log("LivingRoomActivity", "SPAXBleManager.getInstance().getSPAXDevice()== null");
                return;
            }
            if (SPAXBleManager.getInstance().getSPAXDevice().getMacAddress() == null) {
                LogUtils.log("LivingRoomActivity", "SPAXBleManager.getInstance().getSPAXDevice().getMacAddress() == null");
                return;
            }
            if (spaxDevice == null || spaxDevice.getMacAddress() == null) {
                LogUtils.log("LivingRoomActivity", "spaxDevice == null || spaxDevice.getMacAddress() == null");
                return;
            }
            if (!SPAXBleManager.getInstance().getSPAXDevice().getMacAddress().equals(spaxDevice.getMacAddress())) {
                LogUtils.log("LivingRoomActivity", "!SPAXBleManager.getInstance().getSPAXDevice().getMacAddress().equals(spaxDevice.getMacAddress())");
                return;
            }
            try {
                // mState must not be null at this point, or equals throws. That exception is
                // swallowed by the catch below, so only the toast is skipped and the state update
                // still runs.
                if (Helper.isForeground(getActivity()) && !mState.equals("disconnect")) {
                    LogUtils.log("LivingRoomActivity", "Helper.isForeground(getActivity()) && (!mState.equals(OFF_LINE))");
                    Course course = mCourseData;
                    // The disconnect toast shows only when the device type matches the current
                    // course. Unrelated devices disconnect silently.
                    if (course != null && BlueToothUtils.checkType(spaxDevice, BlueToothUtils.getDeviceType(course.getCourseTypeId()))) {
                        LoadingToast.createToast(this,"蓝牙已断开，请尝试重新连接", 0, 0).show();
                        LogUtils.log("LivingRoomActivity", "mCourseData != null && BlueToothUtils.checkType(spaxDevice, BlueToothUtils.getDeviceType(mCourseData.getCourseTypeId()))");
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            updateBluetoothState(false, !FlagUtils.hasFlag(16384, spaxDevice.getScanType()));
            LogUtils.log("LivingRoomActivity", "onDisconnected:" + spaxDevice.getMacAddress());
        } else if (eventType == 203) { //蓝牙连接
            // connected is set before any UI work. updateTreadmillData2 reads it as the 1/0 weight
            // for several course types.
            connected = true;//蓝牙连接成功
            BlueToothFragment blueToothFragment = this.blueToothFragment;
            if (blueToothFragment != null) {//连接成功后更新UI
                blueToothFragment.onConnected(spaxDevice);
                LogUtils.log("LivingRoomActivity", "BlueToothFragment.onConnected(spaxDevice)");
            }
            refreshDataFilters();
            LotteryFragment lotteryFragment = this.lotteryFragment;
            if (lotteryFragment != null) {
                lotteryFragment.refreshState(lotteryFragment.getState());
            }
            // Device model 3 waits 5000 ms before handleDeviceChanged runs, other models wait 1800
            // ms. The Handler is bound to the calling thread's looper, and the callback is not
            // cancelled if the activity finishes first.
            long delayTime = spaxDevice.getDeviceModel() == 3 ? 5000L : 1800L;
            new Handler().postDelayed(() -> handleDeviceChanged(spaxDevice), delayTime);
            SpaxPlayerView playerView = this.playerView;
            if (playerView != null) {
                playerView.setNeedShowDeviceHint(false);//播放器不弹窗提示
            }
            LogUtils.log("LivingRoomActivity", "onConnected: getRuningState" + SPAXBleManager.getInstance().getRunningState());
            updateBluetoothState(true, !FlagUtils.hasFlag(16384, spaxDevice.getScanType()));
            // A non-null msg marks a connection not started by the user. Only a null msg records
            // the hint preference, tracks the link event, closes the bluetooth panel and shows the
            // success toast.
            try {
                if (Helper.isForeground(getActivity()) && msg == null) {
                    PrefsUtils.put(MyApplication.getContext(), "hint_to_connect", Boolean.TRUE);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("link_method", "蓝屏连接蓝牙");
                    map.put("link_bluetooth_source", "课程播放页");
                    map.put("link_device_protocol", BlueToothUtils.getLinkType(spaxDevice));
                    SensorsTracker.getInstance().trackMap("device_link", map);
                    hideBlueToothFragment();
                    LoadingToast.createToast(this,"蓝牙已连接成功", 0, 0).show();
                }
            } catch (Exception ignored) {
            }
        } else if (eventType == 204 && msg instanceof Integer) {//获取蓝牙状态回调
            int code = (int) msg;
            switch (code) {
                case BluetoothAdapter.STATE_OFF:
                    LogUtils.log("LivingRoomActivity", "bluetooth off");
                    // Turning the adapter off pauses the course. Turning it on only logs, and
                    // reconnection is left to other paths.
                    pauseCourse();
                    break;
                case BluetoothAdapter.STATE_ON:
                    LogUtils.log("LivingRoomActivity", "bluetooth on");
                    break;
            }
        }
    }

    @SensorsDataInstrumented
    private void onReasonClick(View view){
        baseDialog.dismiss();
        RelativeLayout layout = (RelativeLayout) view;
        submitReason(((TextView) layout.getChildAt(0)).getText().toString());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelDialogClick(View view){
        baseDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 显示反馈弹窗，同一天选过"今日不再弹出"时直接继续
     */
    private void checkFeedbackPrompt() {
        // The key is year plus day-of-year, for example "2024-45". It matches only on the same
        // calendar day, so it resets on a new day and a new year.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        String last = (String) PrefsUtils.get(MyApplication.getContext(), "feedback_time", "");//获取上次显示反馈的日期
        if (last.equals(year + "-" + day)) {//同一天只显示一次反馈
            // Below 120 elapsed seconds the finish state is checked first. Exactly 120 seconds
            // goes to openCourseFinish, not to the report.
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
        // An existing dialog is shown again instead of being rebuilt. When it is already showing,
        // nothing happens, so repeated calls cannot stack dialogs.
        if (baseDialog != null) {
            if (baseDialog.isShowing()) {
                return;
            }
            baseDialog.show();
            return;
        }
        // Playback pauses only on the first build of the dialog. Showing it again from the branch
        // above does not pause.
        pausePlayback();
        baseDialog = new BaseDialog(this);
        baseDialog.configureLayoutDefaultDim(R.layout.dialog_living_room_reason, Gravity.CENTER, BaseDialog.AnimInType.CENTER, -1, -2, false);
        baseDialog.show();
        LinearLayout view = (LinearLayout) baseDialog.findViewById(R.id.ll_reason_view);
        // Every child of ll_reason_view becomes a reason button. onReasonClick expects each child
        // to be a RelativeLayout whose first child is a TextView.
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
        // The stored date uses the same year-day format that checkFeedbackPrompt compares. Any
        // change must be made in both places.
        PrefsUtils.put(MyApplication.getContext(), "feedback_time", year + "-" + calendar.get(Calendar.DAY_OF_YEAR));
        submitReason("今日不再弹出");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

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
            // Assumes getCoach() is non-null whenever the course exists.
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
        this.cadence = cadence;
        currentSpeed = speed;
    }

    private void updateTreadmillData2(TreadmillDataInfo newData) {
        if (EmptyUtils.isNull(newData)) {
            return;
        }
        // The stored treadmillData gets the new heart rate and is pushed to the UI. It is only
        // taken as the baseline when it already exists, so the first sample is both current and
        // baseline.
        TreadmillDataInfo targetSpeed;
        if(treadmillData!=null){
            targetSpeed=treadmillData;
        }else {
            targetSpeed= newData;
        }
        targetSpeed.setHeartRate(newData.getHeartRate());
        updateTreadmillData(targetSpeed);
        // A device type of -1 means the course has no matching device, so accumulation stops after
        // the UI update. mCourseData must be non-null here.
        int capabilityBit = BlueToothUtils.getDeviceType(mCourseData.getCourseTypeId());
        if(-1 == capabilityBit){
            return;
        }
        refreshDataFilters();
        courseTracker.setDeviceType(capabilityBit);
        courseTracker.updateData(newData);
        currentTreadmillData = newData;
        distanceAccumulator.refresh();
        calorieSpan.refresh();
        // From here, currentTreadmillData is the new sample and treadmillData is the previous
        // baseline. Each accumulate gets a weight (speed, or 1/0 for connected or master), the new
        // value and the old value.
        if(currentTreadmillData!=null&&treadmillData!=null) {
            if (mCourseData.getCourseTypeId() == 1000000 || mCourseData.getCourseTypeId() == 1000008) {
                distanceAccumulator.accumulate(currentTreadmillData.getSpeed(), currentTreadmillData.getDistance(), treadmillData.getDistance());
                calorieSpan.accumulate(currentTreadmillData.getSpeed(), currentTreadmillData.getEnergy(), treadmillData.getEnergy());
            } else if (mCourseData.getCourseTypeId() == 1000016) {
                cadenceAccumulator.refresh();
                distanceAccumulator.accumulate(connected ? 1 : 0, currentTreadmillData.getDistance(), treadmillData.getDistance());
                calorieSpan.accumulate(connected ? 1 : 0, currentTreadmillData.getEnergy(), treadmillData.getEnergy());
                cadenceAccumulator.accumulate(connected ? 1 : 0, currentTreadmillData.getCadenceCount(), treadmillData.getCadenceCount());
            } else if (mCourseData.getCourseTypeId() == 1000015) {
                cadenceAccumulator.refresh();
                interruptAccumulator.refresh();
                // climbCount only grows. It keeps the highest continuous count seen, so a reset on
                // the device does not lower the reported climb.
                if (climbCount < newData.getContinuousCount()) {
                    climbCount = newData.getContinuousCount();
                }
                mReportBean.setClimb(climbCount);
                distanceAccumulator.accumulate(connected ? 1 : 0, currentTreadmillData.getDistance(), treadmillData.getDistance());
                calorieSpan.accumulate(connected ? 1 : 0, currentTreadmillData.getEnergy(), treadmillData.getEnergy());
                cadenceAccumulator.accumulate(connected ? 1 : 0, currentTreadmillData.getCadenceCount(), treadmillData.getCadenceCount());
                interruptAccumulator.accumulate(connected ? 1 : 0, currentTreadmillData.getInterruptCount(), treadmillData.getInterruptCount());
            } else if(mCourseData.getCourseTypeId() == 1000019) {
                SPAXDevice device = SPAXBleManager.getInstance().getSPAXDevice();
                boolean isMaster = false;
                // Only priority 1 counts as master. Priority 0, other priorities or no device give
                // weight 0, so calories do not accumulate.
                if (device != null && device.getPriority() != 0) {
                    if (device.getPriority() == 1) {
                        isMaster = true;
                    }
                }
                calorieSpan.accumulate(isMaster ? 1 : 0, currentTreadmillData.getEnergy(), treadmillData.getEnergy());
            }else if(mCourseData.getCourseTypeId() == 1000018 || mCourseData.getCourseTypeId() == 1000020 || mCourseData.getCourseTypeId() == 1000021 || mCourseData.getCourseTypeId() == 1000022 || mCourseData.getCourseTypeId() == 1000023 || mCourseData.getCourseTypeId() == 1000017){
                cadenceAccumulator.refresh();
                calorieSpan.accumulate(connected ? 1 : 0, currentTreadmillData.getEnergy(), treadmillData.getEnergy());
                cadenceAccumulator.accumulate(connected ? 1 : 0, currentTreadmillData.getCadenceCount(), treadmillData.getCadenceCount());
            }else {
                boolean isMaster = false;
                // Motion (oval speed or cadence above zero) marks the device as master by default.
                // A non-zero device priority overrides this, and only priority 1 stays master.
                if(currentTreadmillData.getOvalSpeed()>0||currentTreadmillData.getCadence()>0){
                    isMaster=true;
                }
                SPAXDevice device = SPAXBleManager.getInstance().getSPAXDevice();
                if (device != null && device.getPriority() != 0) {
                    isMaster = device.getPriority() == 1;
                }
                distanceAccumulator.accumulate(isMaster ? 1 : 0, currentTreadmillData.getDistance(), treadmillData.getDistance());
                calorieSpan.accumulate(isMaster ? 1 : 0, currentTreadmillData.getEnergy(), treadmillData.getEnergy());
                if (mCourseData.getCourseTypeId() == 1000005) {
                    cadenceAccumulator.refresh();
                    cadenceAccumulator.accumulate(isMaster ? 1 : 0, currentTreadmillData.getCadenceCount(), treadmillData.getCadenceCount());
                    // Steps are stored as the truncated int of the running cadence total.
                    mReportBean.setSteps((int) cadenceAccumulator.getTotal());
                }
            }
            // Analytics record only when both the baseline and the new sample exist.
            analyticsHelper.record(newData, SPAXBleManager.getInstance().getBrandType());
        }
    }

    @SensorsDataInstrumented
    private static void onStopTrainingClick(View view){
        SPAXBleManager.getInstance().startDemoDevice();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View view){
        hideBlueToothFragment();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showDeviceStartedToast() {
        if(isFinishing()){
            return;
        }
        // isPlaying is cleared after one toast, so re-entry shows the hint at most once.
        if(this.isPlaying){
            ToastUtils.showToast(MyApplication.getInstance(),"蓝牙设备已启动，数据连接同步中", Toast.LENGTH_SHORT);
            this.isPlaying = false;
        }
    }

    private void finishIfActive() {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            // autoFinish is set before the back press so the back handling can tell this is a
            // programmatic exit.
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
            getPresent().setRankVisible(true);
        }
        reportPlayerClick("播放器点击展开排行榜");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 显示蓝牙连接弹窗
     */
    private void showBluetoothFragment(boolean isClickRefresh) {
        if (getActivity() != null) {
            reportPlayerClick("点击蓝牙连接");
            blueToothLayout.setVisibility(View.VISIBLE);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (!isClickRefresh) {
                // A normal open uses the course's device type. A refresh-triggered open requests
                // scan type 16384, the same flag treated as heart rate elsewhere.
                blueToothFragment = BlueToothFragment.newInstance(BlueToothUtils.getDeviceType(mCourseData.getCourseTypeId()));
            } else {
                blueToothFragment = BlueToothFragment.newInstance(16384);
            }
            ft.replace(R.id.rl_bluetooth_fragment, blueToothFragment, "BlueToothFragment");
            ft.setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out);
            // The commit allows state loss, so it can run after onSaveInstanceState without
            // throwing. The fragment may then be missing after a restore.
            ft.commitNowAllowingStateLoss();
        }
    }

    @SensorsDataInstrumented
    private void onSendCommentClick(View view){
        // Blank input is rejected with a toast. Otherwise the text is sent and the field and input
        // are cleared.
        if (!FormatUtils.isBlank(inputEdit.getText().toString())) {
            getPresent().sendDanmaku(inputEdit.getText().toString());
            inputEdit.setText("");
            hideDanmakuInput();
        } else {
            Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 视频开启投屏
     */
    private void startScreenCast() {
        if (NetworkUtils.isWifiConnected(this)) {
            clingLayout.setVisibility(View.VISIBLE);
            dlnaFragment.refreshDevices();
            // Casting is marked as live only for type "live". A null type falls through to
            // non-live.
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
        try {
            // The dialog is created once and made non-cancellable. It is shown only while the
            // activity is not destroyed.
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
        SPAXBleManager.getInstance().stopWorkout();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 透明背景的弹窗
     */
    private void showTransparentDialog() {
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

    private int getElapsedSeconds() {
        // Integer division drops the remainder, for example 119999 ms gives 119 s.
        return elapsedMillis / 1000;
    }

    @SensorsDataInstrumented
    private void onSwitchClick(View view){
        handleSwitch();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showDeviceError(String str) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.show();
        confirmDialog.setContentText("设备错误:" + str);
        confirmDialog.setConfirmText("确定");
        confirmDialog.setOnYesClickListener(confirmDialog::dismiss);
    }

    @SensorsDataInstrumented
    private void onPauseClick(View view){
        showTrialCard();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

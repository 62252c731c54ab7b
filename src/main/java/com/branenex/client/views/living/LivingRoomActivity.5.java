package com.branenex.client.views.living;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.scanner.BleScanSearcher;
import com.branenex.client.MyApplication;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.Course;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.living.autoset.AutoSetHandler;
import com.branenex.client.views.living.bean.BarrageData;
import com.branenex.client.views.living.bean.CourseDataBean;
import com.branenex.client.views.living.bean.LivingRoomActionBean;
import com.branenex.client.views.living.bean.LivingRoomInterActionData;
import com.branenex.client.views.living.bean.LivingRoomScoreDialogBean;
import com.branenex.client.views.living.bean.LivingRoomSpeedSuggestBean;
import com.branenex.client.views.living.bean.PlayBackData;
import com.branenex.client.views.living.bean.VideoDataBean;
import com.branenex.client.views.living.dlna.DLNAFragment;
import com.branenex.client.views.dialog.ConfirmDialog;
import com.branenex.client.widget.ConfirmDialog2;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.branenex.client.views.pay.PayActivity;
import com.branenex.live.widgets.VodQualityView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.zennovan.frame.baseui.view.CountDownView;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import video.VideoQuality;
import app.presenter.ReceiverPresenter;
import app.device.events.DeviceStatusListener;
import app.device.events.ModelListener;
import app.device.events.TreadmillDataListener;
import app.device2.DeviceActionCallback;
import app.living.LivingRoomPresenter;
import analytics.AnalyticsManager;
import heartrate.HeartRateController;
import com.branenex.frame.util.parser.JsonUtil;
import app.util.AppConstants;
import app.util.BluetoothUtils;
import app.util.FormatUtils;
import util.Logger2;
import app.util.PermissionUtils;
import app.util.SensorsTracker;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@QAPMInstrumented
public class LivingRoomActivity extends BaseModelActivity<LivingRoomPresenter> implements SpaxPlayerView.PlayerListener,
        LivingRoomRankParentFragment.ClickListener, OnItemMultiClickListener, DeviceActionCallback,
        LivingRoomRankParentFragment.RefreshListener, LivingRoomInfoDetailView.DesListener, VersionProvider {
    public static boolean isOpen;
    private LivingRoomInteractView interactView;
    private RankTipsView rankTipsView;
    private HotWordView hotWordView;
    private boolean ignoreNetworkTip;
    private CountDownView countDownView;
    private TreadmillDataListener bluetoothListener;
    private ModelListener deviceListener;
    private SpaxPlayerView playerView;
    private VideoDataBean videoData;
    private ReceiverPresenter dataListener;
    private AlertDialog alertDialog;
    private LivingRoomErrorView errorView;
    private boolean isInterrupted;
    private final long createTimeMillis;
    private final long startTimeMillis;
    private boolean isSessionActive;
    private int elapsedMillis;
    private Runnable elapsedTicker;
    private Runnable statusTicker;
    Runnable startupTask;
    private Runnable initialTask;
    private int statusTickerDelay;
    private int elapsedTickerDelay;
    private boolean isMuted;
    private LinearLayout bottomBar;
    private UserProfile userProfile;
    private LivingRoomPointDesView pointDesView;
    private double currentSpeed;
    private RelativeLayout rankLayout;
    private LivingRoomFinishedPlanCourseView finishedPlanView;
    private boolean isRestored;
    private boolean isBikeConnected;
    private CourseLive course;
    private String courseId;
    private String source;
    private boolean isChatOpen;
    private String liveType;
    private int cadence;
    private int calories;
    private DeviceStatusListener bluetoothCallback;
    private LinearLayout inputLayout;
    private boolean isPaused;
    private boolean isFinished;
    private ConfirmDialog confirmDialog;
    private SystemBroadcastReceiver systemBroadcastReceiver;
    private MyBroadcastReceiver localReceiver;
    private boolean fullScreen;
    private VodQualityView qualityView;
    private RelativeLayout rootLayout;
    private RelativeLayout clingLayout;
    private LivingRoomLightNameplateView lightNameplateView;
    private float maxSpeed;
    private Handler handler;
    private boolean exitingLive;
    private ProgressBar progressBar;
    private boolean autoFinish;
    private LivingRoomFreeCardView freeCardView;
    private LivingRoomTrialCardView trialCardView;
    private LivingRoomRankParentFragment rankFragment;
    private ConfirmDialog2 dialog;
    private int lastLevel;
    private boolean finishRequested;
    private String nameplateText;
    private float lastSpeed;
    private String courseType;
    private PlayGroundReportBean reportBean;
    private DLNAFragment dlnaFragment;
    private HeartRateController courseTracker;
    private boolean guideTouched;
    private AutoSetHandler autoSetHelper;
    private String avatarUrl;
    private LivingRoomStateHelper stateHelper;
    private boolean isAlertShowing;
    private boolean isCling;
    private String scoreTipFlag;
    private HashMap<String, Integer> countMap;
    private boolean isPlaying;

    public class SystemBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    onHeadsetStateChanged(state);
                }
            }
        }
    }

    /**
     * 显示结束运动确认弹窗
     */
    private void showEndWorkoutDialog(int i) {
        View inflate = View.inflate(this, 2131493802, null);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setCancelable(false);
        AlertDialog dialog = builder1.create();
        dialog.setView(inflate);
        dialog.show();
        TextView textView = inflate.findViewById(2131300856);
        String text = "确定结束运动吗";
        switch (i) {
            case 0:
                text = "运动小于200m，将不会被记录，确定退出吗";
                break;
            case 1:
                // onlineCount includes the current user, so subtracting one counts the others;
                // with a count of 3 the text says 2 companions, and with 1 the default text stays.
                if (AppConstants.onlineCount - 1 > 0)
                    text = "当前还有" + (AppConstants.onlineCount - 1) + "名小伙伴在坚持运动哦，确定退出吗";
                break;
            case 2:
                // The reward hint is shown only when chat is closed; otherwise the default text is
                // kept.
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
        // The confirm button passes the dialog type i on, so the click handler can act on which
        // warning was shown.
        inflate.findViewById(2131296640).setOnClickListener(v -> onDialogItemClick(dialog, i, v));
        inflate.findViewById(2131296637).setOnClickListener(v -> dismissDialogOnClick(dialog, v));
    }


    public static void start(Context context, String courseId, String source) {
        Intent intent = new Intent(context, LivingRoomActivity.class);
        // A non-activity context has no task to join, so NEW_TASK is required to start the
        // activity from it.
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
        // The cling layout is hidden on tap only while nothing is being cast.
        if (clingLayout.isShown() && !dlnaFragment.isCasting()) clingLayout.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onQualityBackgroundClick(View view) {
        setQualityPanelVisible(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void checkRoomStatus() {
        // Room status is polled only once course and video data exist, the room is not finished
        // and the video status is not 2.
        if (course != null && videoData != null && !isFinished && videoData.getStatus() != 2) {
            requestRoomStatus();
        }
    }

    private void dismissAlertDialog() {
        try {
            if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Whether or not the dialog closes cleanly, playback resumes and the alert flag is
        // cleared.
        if (playerView != null) playerView.resume();
        isAlertShowing = false;
    }

    private void hideBottomBar() {
        try {
            if (bottomBar != null) bottomBar.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }

    private void releasePlayerState() {
        isPlaying = false;
        if (playerView != null) playerView.reset();
        errorView.hideError();
        stateHelper.setRunning(false);
        // The live flag is refreshed one second later on a new Handler, after the player reset has
        // taken effect.
        new Handler().postDelayed(this::updateLiveFlag, 1000L);
    }

    public int getVodProgressSeconds() {
        // The player reports VOD progress in milliseconds; integer division drops the remainder,
        // so 12 345 ms gives 12 s.
        if (playerView != null) return (int) (playerView.getVodProcess() / 1000L);
        return 0;
    }

    public void enterPlaybackMode() {
        stopLiveSession();
        updateLiveFlag();
        errorView.attach(getSupportFragmentManager());
        if (playerView != null) playerView.hideLoading();
        stateHelper.setRunning(false);
        getPresent().startPlayback();
        isOpen = true;
    }

    @Override
    public void onBackClicked() {
        toggleHotWords();
    }

    public boolean isSupportedCourseType() {
        return course != null && (course.getCourseTypeId() == 1000000 || course.getCourseTypeId() == 1000008
                || course.getCourseTypeId() == 1000002 || course.getCourseTypeId() == 1000005 || course.getCourseTypeId() == 1000016
                || course.getCourseTypeId() == 1000015 || course.getCourseTypeId() == 1000017 || course.getCourseTypeId() == 1000019
                || course.getCourseTypeId() == 1000018 || course.getCourseTypeId() == 1000020 || course.getCourseTypeId() == 1000021
                || course.getCourseTypeId() == 1000022 || course.getCourseTypeId() == 1000023 || course.getCourseTypeId() == 1000006);
    }

    public void showScoreTip(LivingRoomScoreDialogBean bean) {
        // The 70 percent tip is suppressed when scoreTipFlag is true; every other tip type is
        // always shown.
        if (bean.getType().equals("percent_70") && FormatUtils.isTrue(scoreTipFlag)) return;
        // Image URL is built from avatarUrl plus the tip type, e.g. type "percent_70" gives
        // avatarUrl + "/spax/images/percent_70.png".
        showScoreDialog(avatarUrl + "/spax/images/" + bean.getType() + ".png", bean.getTitle(), bean.getContent());
    }

    public void release() {
        releaseListeners();
        releaseResources();
    }

    public void showFollowToast(boolean isFollowed, String text) {
        try {
            if (context != null && getActivity3() != null && !getActivity3().isDestroyed())
                ToastUtils.show(context, new ToastBean("follow_toast", isFollowed ? 2131624218 : 2131624217, "", text));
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
    public void onClingStopped(int position) {
        isCling = false;
        if (playerView != null) {
            playerView.setIsCling(false);
            // When casting stops, local playback continues from the position the cast device
            // reached.
            playerView.seekTo(position);
            playerView.play();
        }
    }

    public void hidePointDes() {
        if (pointDesView != null && pointDesView.isShowing()) pointDesView.dismiss();
    }

    public void hideControlPanel() {
        showControlPanel(false);
    }

    protected void hideSoftInput() {
        if (getActivity3() != null) {
            playerView.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity3().getSystemService(Context.INPUT_METHOD_SERVICE);
            View decorView = getActivity3().getWindow().peekDecorView();
            if (decorView != null && imm != null) imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    public void openLotteryPayPage() {
        guideTouched = true;
        PayActivity.start(getActivity3(), "运动抽奖");
    }

    public void showBarrage(BarrageData data, boolean isLive) {
        // A loaded course decides live mode from its type; the isLive argument is used only when
        // no course is loaded.
        boolean live = course != null ? course.getType().equals("live") : isLive;
        if (playerView != null) {
            // Join notices are dropped outside live mode, because they are only meaningful while
            // people are joining in real time.
            if (!live && data.getType().equals("user_join")) return;
            if (!data.getType().equals("cashback")) {
                // A barrage counts as the user's own when its params equal the user id, except
                // join notices.
                boolean isMine = data.getParams() != null && data.getParams().equals(String.valueOf(userProfile.getId()))
                        && !data.getType().equals("user_join");
                // Text after the first full-width colon is kept, dropping the sender prefix; with
                // no colon indexOf gives -1 and the whole content is kept.
                String content = data.getContent().substring(data.getContent().indexOf("：") + 1);
                playerView.addBarrage(content, String.valueOf(userProfile.getId()), isLive, isMine);
            } else {
                playerView.addCashBackBarrage(data, data.getParams(), isLive);
            }
        }
    }

    public void showInteractData(LivingRoomInterActionData data) {
        if (hotWordView != null) {
            hotWordView.setData(data);
            // A duration of -1 updates the hot word data without showing the panel.
            if (data.getDuration() != -1) hotWordView.showHotWords();
        }

    }

    public void initBluetoothListeners() {
        // Runs only once per isInterrupted cycle; the flag is set before any listener is added, so
        // a re-entrant call returns immediately.
        if (isInterrupted) return;
        isInterrupted = true;
        bindDeviceListener();
        bluetoothListener = bluetoothData -> updateTreadmillData2(bluetoothData);
        // Existing listeners are removed before adding so the singleton BLE manager never holds
        // this activity's callbacks twice, which would deliver each data packet twice.
        if (bluetoothCallback != null)
            SpaxBleManager.getInstance().removeDeviceDataListener(bluetoothCallback);
        if (bluetoothListener != null)
            SpaxBleManager.getInstance().removeTreadmillDataListener(bluetoothListener);
        // Remove-then-add keeps deviceListener registered exactly once even when this method runs
        // again after the flag is reset.
        SpaxBleManager.getInstance().removeSportDataListener(deviceListener);
        SpaxBleManager.getInstance().addSportDataListener(deviceListener);
        SpaxBleManager.getInstance().addTreadmillDataListener(bluetoothListener);
        SpaxBleManager.getInstance().addDeviceDataListener(bluetoothCallback);
        // Only in mode 1 is an automatic reconnect attempted, and only for a non-null device that
        // is not a Philips device.
        if (courseTracker.getMode() == 1) {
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

    public void dispatchPlayBackData(ArrayList<PlayBackData> dataList) {
        // Playback events are replayed in list order; types other than news and
        // show_interact_action are skipped.
        for (int i = 0; i < dataList.size(); i++) {
            PlayBackData data = dataList.get(i);
            if ("news".equals(data.getType())) {
                showBarrage(JsonUtil.getInstance().fromJson(data.getValue(), BarrageData.class), false);
            } else if ("show_interact_action".equals((data.getType())))
                showInteractAction(JsonUtil.getInstance().fromJson(data.getValue(), LivingRoomActionBean.class));
        }
    }

    public void onRequestFinished() {
        releasePlayerState();
        updateLiveFlag();
    }

    public void resetDlnaPlayback() {
        dlnaFragment.resetPlayback();
    }

    public void applySpeedSuggestion(LivingRoomSpeedSuggestBean bean) {
        try {
            // An unparsable speed resets lastSpeed to 0 and also skips adding the suggestion; the
            // speed index is stored in either case.
            lastSpeed = Float.parseFloat(bean.getSpeed());
            autoSetHelper.addSuggestSpeed(bean);
        } catch (Exception e) {
            lastSpeed = 0;
        }
        lastLevel = bean.getSpeedIndex();
    }

    public void onCourseLoaded(CourseLive course) {
        // Course entry is tracked only once per activity and only when a source was passed in.
        if (!isRestored && !TextUtils.isEmpty(source)) {
            isRestored = true;
            SensorsTracker.getInstance().trackEnterCourse(CourseDataBean.RecordItem.getCourse(course), getIntent().getStringExtra("source"));
        }
        this.course = course;
        // The rank fragment may not exist yet, so the course is forwarded only when it does.
        if (rankFragment != null) rankFragment.forwardCourse(this.course);
        autoSetHelper.restoreChoice();
        checkWiredHeadset();
    }

    public void toggleHotWords() {
        if (hotWordView != null) {
            if (hotWordView.getVisibility() == View.VISIBLE) hotWordView.setVisibility(View.GONE);
            else hotWordView.showHotWords();
        }
    }

    public void registerReceivers() {
        dataListener = new ReceiverPresenter();
        dataListener.attachView(this);
        localReceiver = new MyBroadcastReceiver();
        systemBroadcastReceiver = new SystemBroadcastReceiver();
        LocalBroadcastManager.getInstance(MyApplication.getInstance())
                .registerReceiver(localReceiver,
                        dataListener.buildIntentFilter("action_pay_success",
                                "wake_action",
                                "restart_living_room_service", "action_net_ping_ms"
                        ));

        // The headset receiver is registered with the system rather than locally, because
        // ACTION_HEADSET_PLUG is a system broadcast.
        registerReceiver(systemBroadcastReceiver, dataListener.buildIntentFilter(android.media.AudioManager.ACTION_HEADSET_PLUG));
    }

    public void onRequestFailed() {
        releasePlayerState();
        if (playerView != null) playerView.hideLoading();
        showFollowToast(false, "请求失败");
        updateLiveFlag();
    }

    public void setQualityPanelVisible(boolean isShow) {
        if (qualityView == null) return;
        if (!isShow) {
            qualityView.setVisibility(View.GONE);
            rootLayout.setVisibility(View.GONE);
        } else {
            List<VideoQuality> list = playerView.getVideoQualityList();
            VideoQuality defaultQuality = playerView.getDefaultVideoQuality();
            // A null quality list is treated as empty so the view still gets a list.
            if (list == null) list = new ArrayList<>();
            if (defaultQuality != null) {
                for (int i = 0; i < list.size(); i++) {
                    VideoQuality quality = list.get(i);
                    // Entries without a name are skipped so the name comparison cannot throw.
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
        dismissPointDes();
    }

    public void onVideoDataLoaded(VideoDataBean videoData2) {
        exitingLive = false;
        finishRequested = false;
        this.videoData = videoData2;
        this.courseType = this.videoData.getType();
        this.fullScreen = videoData2.isPreview();
        // Status 10 takes precedence over type: a preview shows the info and a card, a non-preview
        // switches straight to playback mode.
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
            // A playback stream while the room was entered as a different non-empty live type is
            // treated as the live having ended; an empty liveType falls through to normal
            // playback.
            if (liveType.length() != 0 && !"playback".equals(liveType)) {
                onLiveEnded2();
            } else {
                if (videoData2.isPerCard()) {
                    hideTrialCardWithText(videoData2.getUsePerText());
                } else if (FormatUtils.getVipLevelByType(videoData2.getVipType()) != 0)
                    hideTrialCard();
                onVideoInfoLoaded();
            }
        } else onLiveEnded2();


    }

    public void onHeadsetStateChanged(int state) {
        // Headset plug events only matter for course type 1000002; for every other course, or
        // before the course is loaded, they are ignored.
        if (course == null || course.getCourseTypeId() != 1000002) return;
        // The headset state extra is 1 for plugged and 0 for unplugged; other values change
        // nothing.
        if (state == 1) {
            isMuted = true;
            isBikeConnected = true;
            // Device listening starts only when no required permission is denied; otherwise a
            // confirm dialog asks for them with request code 103.
            if (PermissionUtils.getDenied(this, PermissionUtils.REQUIRED_PERMISSIONS).size() == 0) {
                registerDeviceListener();
                boolean isDeviceConnected = SpaxBleManager.getInstance().getCurrentDevice() != null &&
                        SpaxBleManager.getInstance().getConnectionState() == 2;
                if (isDeviceConnected)
                    Toast.makeText(context, "正在通过数据线同步数据，蓝牙连接失效", Toast.LENGTH_LONG).show();
                else Toast.makeText(context, "数据线已插入", Toast.LENGTH_LONG).show();

            } else {
                try {
                    if (confirmDialog == null) confirmDialog = new ConfirmDialog(this);
                    // The dialog is reused and only shown when not already visible, so repeated
                    // plug events do not stack dialogs.
                    if (!confirmDialog.isShowing()) {
                        confirmDialog.show();
                        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onYesClick() {
                                PermissionUtils.request(LivingRoomActivity.this, PermissionUtils.REQUIRED_PERMISSIONS, 103);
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
            Toast.makeText(context, "数据线未插入，数据同步中断", Toast.LENGTH_LONG).show();
            SpaxBleManager.getInstance().stopQbSportTracking();
            isMuted = false;
            cadence = 0;
            // Unplugging zeroes cadence and speed so stale values from the cable are not kept
            // after sync stops.
            currentSpeed = 0;
        }
    }

    /**
     * 只启动一次计时任务
     */
    public void startTimers() {
        // Guarded by isSessionActive so repeated calls never queue a second copy of each ticker;
        // the flag is set after the block, so only the first call after it is cleared reschedules
        // anything.
        if (!isSessionActive) {
            // Pending callbacks are removed before reposting so each runnable is queued at most
            // once on this handler, even if a previous schedule was left behind.
            handler.removeCallbacks(elapsedTicker);
            handler.removeCallbacks(statusTicker);
            handler.removeCallbacks(startupTask);
            handler.removeCallbacks(initialTask);
            // Posted on a fresh Handler rather than the field, so the removeCallbacks calls above
            // never cancel it.
            new Handler().post(this::runSessionStartTask);
            handler.postDelayed(elapsedTicker, elapsedTickerDelay);
            handler.postDelayed(statusTicker, statusTickerDelay);
            // Startup task runs 4000 ms after the timers start, the initial task 500 ms after;
            // both delays are fixed, unlike the two tickers whose delays come from fields.
            handler.postDelayed(startupTask, 4000L);
            handler.postDelayed(initialTask, 500L);
            startSessionRecord();
        }
        isSessionActive = true;
    }

}

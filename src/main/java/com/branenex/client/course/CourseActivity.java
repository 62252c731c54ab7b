/*
 * Runs a course playback screen for live and recorded courses, coordinating a status presenter, a
 * player fragment, a view delegate, an optional treadmill link over Bluetooth and screen casting.
 * initData reads either a course id or a record item from the launching intent and asks the
 * presenter for status; the presenter answers through showControl, showVipOrder, liveEndding or
 * showStatusError. Most of these answers create mDelegate lazily, and showControl also attaches
 * the player and schedules playback. Player callbacks (onError, onStartLoading, loadingComplete,
 * onPlayComplete) and lifecycle methods share a set of boolean flags (play, isPause, isError,
 * isTimeout, isPlayfailed, isEndding) that decide whether to retry, resume or ignore an event.
 * Leaving goes through a confirm dialog, then exitCourse either hands off to the data controller,
 * whose end callback posts sport data via getSportResult, or finishes at once; sportResult then
 * opens a result or evaluation screen.
 */
package com.branenex.client.course;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinetor.SPAXBleManager;
import com.brinetor.SPAXDevice;
import com.brinetor.callback.OnSpaxErrorListener;
import com.brinetor.model.SPAXError;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.CatchExceptionApplication;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.course.base.BaseMachineView;
import com.branenex.client.course.base.IInteractionView;
import com.branenex.client.course.bean.CourseInteruptBean;
import com.branenex.client.course.data.DataController;
import com.branenex.client.course.error.IErrorListener;
import com.branenex.client.course.error.PlayerError;
import com.branenex.client.course.model.PlayEvent;
import com.branenex.client.course.model.RightDrawerItemBean;
import com.branenex.client.course.model.VideoStatus;
import com.branenex.client.course.player.BasePlayerFragment;
import com.branenex.client.course.player.BottomControlFragment;
import com.branenex.client.course.player.CourseFragmentFactory;
import com.branenex.client.course.player.IjkPlayerFragment;
import com.branenex.client.course.setting.IMachineSetting;
import com.branenex.client.course.status.CourseStatusContract;
import com.branenex.client.course.status.CourseStatusPresenter;
import com.branenex.client.event.AppEvent;
import com.branenex.client.event.CourseExceptionEvent;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.models.pojo.SportData;
import com.branenex.client.models.pojo.SportResult;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.ui.best_results.RecordDetailsActivity;
import com.branenex.client.ui.dialog.TreadmillStartUpDialog;
import com.branenex.client.ui.view.CommonDialog;
import com.branenex.client.util.ActivityUtils;
import com.branenex.client.util.BlueToothUtils;
import com.branenex.client.util.Constants;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.DecryptUtils;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.NetWorkHelper;
import com.branenex.client.util.NetworkUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.SharedPreferencesUtils;
import com.branenex.client.util.ToastUtils;
import com.branenex.client.widget.cling.callback.ControlCallback;
import com.branenex.client.widget.cling.entity.RemoteItem;
import com.branenex.client.widget.cling.manager.ClingManager;
import com.branenex.client.widget.cling.manager.ControlManager;
import com.branenex.frame.util.log.Logger;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zennovan.frame.baseui.view.CircleProgressBar;
import com.zennovan.frame.baseui.view.CountDownView;
import com.zennovan.launcher.ijkplayer.widget.media.IMediaStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements the presenter view contract, the machine setting, media status, error, interaction
 * and TV control callbacks, so many overrides below are entry points called from outside this
 * class rather than from its own code.
 */
public class CourseActivity extends BaseModelActivity implements CourseStatusContract.View, IMachineSetting, IMediaStatus
        , IErrorListener, IInteractionView, IjkPlayerFragment.OnControlTvListener {
    /**
     * Tag used by every Logger call in this class.
     */
    private static final String TAG = "ExitLiving";
    /**
     * Created in initData by the factory; replaced in onRefreshPlayer for NO_NETWORK, and created
     * without being attached by startVODPlay or startLivePlay only when it is null.
     */
    private BasePlayerFragment mPlayerFragment;

    /**
     * Null until showControl, showVipOrder or liveEndding runs, which is why most callers check it
     * before use.
     */
    private CourseViewDelegate mDelegate;
    /**
     * Container for the pre-start countdown; its visibility also decides the casting bottom margin
     * in startCling and onStopTv.
     */
    private ViewGroup mCourseCountdownContainer;
    private CountDownView mCourseCountdown;
    /**
     * Main-thread handler built in initData; every delayed start, retry and dialog step below is
     * posted through it.
     */
    private Handler mHandler;
    /**
     * Set true by showControl and false by showVipOrder; while false, onResume asks the presenter
     * for status again, and the feedback dialog stops the player only while it is true.
     */
    private Boolean vip = true;
    /**
     * 网络错误
     */
    private ErrorViewDelegate mErrorDelegate;
    private CircleProgressBar mLoadingView;
    private TextView mTvMoni;
    private CourseStatusPresenter mCourseStatus;
    /**
     * Result of checkCountdown: true while the countdown is running, so onResume re-checks it and
     * shows the rank once the window has passed.
     */
    private boolean mIsHide;
    /**
     * True once a scheduled startPlayer has run; onPause pauses and onResume resumes only when it
     * is set, and restart uses it to choose between resuming and a fresh start.
     */
    private Boolean play = false;
    private Boolean isError = false;
    /**
     * Set by onRefreshPlayer so the next showControl starts playback even without network state 1
     * or the ignore preference; cleared by the 9102 error path.
     */
    private Boolean isFresh = false;
    /**
     * Makes showControl run once: later status answers return at once. isSuccess reports it.
     */
    private Boolean isShowpanel = false;
    /**
     * Set when the flow dialog is first shown and not cleared anywhere in this class, so
     * showControl and onEvent open that dialog at most once per activity instance.
     */
    private Boolean isDialogShow = false;
    private Boolean isSwitch = false;
    /**
     * Copies isSwitch's value of false when the field is set; the two are not linked afterwards.
     * liveEndding sets it true, which makes exit and back finish directly.
     */
    private Boolean isEndding = isSwitch;
    /**
     * Set after three playback retries have been used; the next onError then shows the failure
     * instead of retrying.
     */
    private boolean isRefresh = false;
    private boolean isPause = false;
    /**
     * Set by the 9102 error; while true onPlayComplete is ignored and onResume does not resume
     * playback.
     */
    private boolean isTimeout = false;
    private boolean isPlayfailed = false;
    /**
     * Number of automatic retries done by onError, capped at three before the presenter is asked
     * for status again.
     */
    private int mPlayCount = 0;
    private boolean mIsResume;
    /**
     * Course id used when the intent carries no CourseId extra; also written into interruption
     * state and analytics maps.
     */
    private String id = "10001";
    /**
     * Record item from the intent, replaced by the one passed to showControl; its type, minute,
     * calorie and start time drive the exit and result rules.
     */
    private RecordDetail.RecordItem data;
    private AlertDialog mFlowDialog;
    private AlertDialog mFeedDialog;
    private CommonDialog mRestoreDialog;
    /**
     * Wall-clock millis when the screen opened, reset when the countdown completes; getSportResult
     * turns it into the session start time.
     */
    private Long start = 0l;
    /**
     * Wall-clock millis stamped when the user asks to leave or playback completes; compared with
     * the scheduled start in getSportResult.
     */
    private Long endding = 0l;
    private TreadmillStartUpDialog mSafeOutDlg;
    private OnSpaxErrorListener onSpaxErrorListener;
    protected BlueToothUtils blueToothUtils;
    /**
     * Known treadmills rebuilt from the stored Bluetooth_Devices list; scan results are matched
     * against it by MAC address.
     */
    private List<SPAXDevice> hisList = new ArrayList<>();
    /**
     * Guards getSportResult so sport data is posted at most once.
     */
    private boolean isFinishData = false;
    /**
     * Guards the four-argument maiDian so the view-result event is tracked at most once.
     */
    private boolean isRepeat = false;
    private DataController dataController;
    /**
     * Set when the user confirms quitting in monitorDialog; sportResult uses it to pick the next
     * screen.
     */
    private boolean isActiveExit = false;
    /**
     * First stream URL as received from status, before DecryptUtils.decryptDES; startPlayer
     * decrypts it on every use.
     */
    private String playUrl;
    private CatchExceptionApplication catchApplicaiton;
    /**
     * Decrypted URL kept for casting; if decryption throws it keeps its previous value.
     */
    private String mClingUrl = "";
    private boolean mParticipation;
    /**
     * True after setHeartViewOff(true); updateHeartValueState shows the heart rate view only while
     * it is true.
     */
    private boolean mHeartOff;
    private View mHeartly;
    private TextView mHeartTxt;
    /**
     * Last heart value received, so setHeartViewOff(true) can show the view again without waiting
     * for a new reading.
     */
    private int mHearCurrentValue = 0;
    /**
     * Spacer whose width getNotchHeight sets to the cutout's left safe inset.
     */
    private View mNotchMargin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Logger.e(TAG, "测试直播开始的日志");
        mCourseCountdownContainer = (ViewGroup) findViewById(R.id.ll_course_countdown_container);
        mCourseCountdown = (CountDownView) findViewById(R.id.cdv_course_countdown);
        mHeartly = findViewById(R.id.heart_ly);
        mHeartTxt = (TextView) findViewById(R.id.heart_txt);
        mNotchMargin = findViewById(R.id.notch_view);
        mCourseCountdown.setTimeFormat(getString(R.string.course_countdown_format));
        // The session start is stamped now and again when the countdown completes, so a course
        // watched from before its scheduled start is timed from that start.
        start = System.currentTimeMillis();
        // Runs when the countdown reaches zero: shows the rank, hides the countdown and starts
        // counting the session from this moment.
        mCourseCountdown.setOnTimeCompleteListener(new CountDownView.SimpleOnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                mDelegate.showRank();
                start = System.currentTimeMillis();
                // Timer clearing is delayed 400 ms after showRank and runs on mHandler, which is
                // built a few lines below but before checkCountdown can start the countdown.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDelegate.clearTimer();
                    }
                }, 400);
                mCourseCountdownContainer.setVisibility(View.GONE);
                mPlayerFragment.setPlayingTv(View.VISIBLE);
                // Zeroes treadmill duration, elapsed time, energy, distance and steps so totals
                // later read by getSportResult and the exit checks count only from the course
                // start.
                if (mDelegate != null) {
                    if (mDelegate.getBeforeTreadmillInfo() != null) {
                        mDelegate.getBeforeTreadmillInfo().setDuration(0);
                        mDelegate.setLongtime(0);
                        mDelegate.getBeforeTreadmillInfo().setEnergy(0);
                        mDelegate.getBeforeTreadmillInfo().setDistance(0);
                        mDelegate.getBeforeTreadmillInfo().setSteps(0);
                    }

                }
            }
        });
        mHandler = new Handler();
        mLoadingView = (CircleProgressBar) findViewById(R.id.loadingImageView);
        mTvMoni = (TextView) findViewById(R.id.tv_moni);
        // The player fragment is created here but attached only in showControl, once status has
        // arrived.
        mPlayerFragment = CourseFragmentFactory.createIjkByType();
        mPlayerFragment.setClingListener(this);
        mErrorDelegate = new ErrorViewDelegate(getSupportFragmentManager());
        mCourseStatus = new CourseStatusPresenter();
        mCourseStatus.setView(this);
        catchApplicaiton = (CatchExceptionApplication) getApplication();

        Intent intent = getIntent();
        // A CourseId extra leads to a lookup by id; otherwise the serialized "item" extra is used
        // and must be present, because its id and title are read at once.
        if (intent.hasExtra("CourseId")) {
            id = intent.getStringExtra("CourseId");
            mCourseStatus.queryCourseById(id);
        } else {
            data = (RecordDetail.RecordItem) intent.getSerializableExtra("item");
            mCourseStatus.getStatus("" + data.getId(), data.getTitle(), data);
        }
        mCourseStatus.participation();
        NetworkUtils.getInstance(this).registerAppEvent(this);
        // The Bluetooth state receiver is registered once; onDestroy unregisters it.
        if (statusFilter==null){
            statusFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(mStatusReceive, statusFilter);
        }

        // Reads the interruption state that saveInteruptionState stores as JSON and parses it only
        // when the string is non-empty.
        String interuptContent = (String) SharedPreferencesUtils.getParam(this, SAVE_INTERUPT_STATE_KEY, "");
        if (!TextUtils.isEmpty(interuptContent)) {
            CourseInteruptBean courseInteruptBean = JsonUtil.getInstance().fromJson(interuptContent, CourseInteruptBean.class);
            if(courseInteruptBean.getCourseId().equals(id)){
            }
        }

        // Display cutout insets are only available from API 28, so the notch spacer is sized only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getNotchHeight();
        }

        // The tv_moni view starts the BLE manager's simulation and marks the delegate as
        // connected, so the connected-treadmill exit and result rules apply afterwards.
        mTvMoni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPAXBleManager.getInstance().startSimulation();
                mDelegate.isHasConnected = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Sizes the notch spacer after layout; posting to the decor view makes the root window insets
     * available. Width is the cutout's left safe inset, or 0 when there are no insets, no cutout
     * or no bounding rects; a cutout with a left inset of 80 px gives a spacer 80 px wide.
     */
    public void getNotchHeight() {
        View rootView = getWindow().getDecorView();
        // 按刘海左侧安全边距设置占位宽度
        rootView.post(() -> {
            DisplayCutout cutout = null;
            WindowInsets rootWindowInsets = rootView.getRootWindowInsets();
            ViewGroup.LayoutParams layoutParams = mNotchMargin.getLayoutParams();
            if (rootWindowInsets != null) {
                cutout = rootWindowInsets.getDisplayCutout();
                if (cutout != null) {
                    List<Rect> rect = cutout.getBoundingRects();
                    if (rect == null || !(rect.size() > 0)) {
                        layoutParams.width = 0;
                    } else {
                        int height = rootWindowInsets.getDisplayCutout().getSafeInsetLeft();
                        layoutParams.width = height;
                    }
                } else {
                    layoutParams.width = 0;
                }
            } else {
                layoutParams.width = 0;
            }
            mNotchMargin.setLayoutParams(layoutParams);
        });
    }


    /**
     * Called only from showControl for the four course type ids listed there. Installs an error
     * listener, reflects the current running state, and unless a matching device is already
     * connected, reloads the stored device list and starts a scan that reconnects any known
     * treadmill it sees.
     */
    private void initBlueTooth() {
        onSpaxErrorListener = new OnSpaxErrorListener() {
            @Override
            public void onSpaxError(SPAXError spaxError) {
                // Errors are dropped after destroy and while the screen is not resumed, because
                // onResume and onPause toggle mIsResume.
                if (isDestroyed()) {
                    return;
                }
                if (mIsResume){
                    doErrorCode(spaxError);
                }

            }
        };
        SPAXBleManager.getInstance().addSpaxErrorListener(onSpaxErrorListener);
        //判断是否有异常或者错误
        showSafeDialog(SPAXBleManager.getInstance().getRuningState());
        if (SPAXBleManager.getInstance().getSPAXDevice() != null) {
            Logger.e("times", "---statea=" + SPAXBleManager.getInstance().getSPAXDevice().getRuningState());
            // Running state 306 or 3 on the current device shows the safe dialog only if
            // doErrorCode has already built it; nothing is created here.
            if (SPAXBleManager.getInstance().getSPAXDevice().getRuningState() == 306
                    || SPAXBleManager.getInstance().getSPAXDevice().getRuningState() == 3) {
                if (!isDestroyed() && mSafeOutDlg != null) {
                    mSafeOutDlg.show();
                }
            }
        }
        //连接跑步机
        if (SPAXBleManager.getInstance().getConnectState() == 2) {
            int type = getDeviceType(data.getCourse_type_id());
            if (type == SPAXBleManager.getInstance().getType()) {
                return;
            }
        }
        String hisListJson = (String) SharedPreferencesUtils.getParam(CourseActivity.this, "Bluetooth_Devices", "");
        if (!Empty.check(hisListJson)) {

            List<SPAXDevice.ScanResultBean> hisList2 = JsonUtil.getInstance().fromJson(hisListJson, new TypeToken<List<SPAXDevice.ScanResultBean>>() {
            }.getType());
            if (!Empty.check(hisList2)) {
                for (int i = 0; i < hisList2.size(); i++) {
                    if (hisList2.get(i) != null) {
                        // Conversion errors for a single stored entry are swallowed so the
                        // remaining entries are still loaded.
                        try {
                            hisList.add(SPAXBleManager.getInstance().getNewSPAXDevice(hisList2.get(i)));
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
        blueToothUtils = BlueToothUtils.getInstance();
        blueToothUtils.init(this, 2);
        blueToothUtils.setOnScanCallBack(new BlueToothUtils.OnScanCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onScaning(SPAXDevice device, int rssi, byte[] data) {
                //并且该设备在历史数据中
                if (Empty.check(hisList)) {
                    return;
                }
                for (int i = 0; i < hisList.size(); i++) {
                    // A match is moved to the front of the list and a connection is requested for
                    // it.
                    if (device.getMacAddress().equals(hisList.get(i).getMacAddress())) {
                        hisList.remove(i);
                        hisList.add(0, device);
                        BlueToothUtils.getInstance().connectTreadmill(CourseActivity.this, device);
                    }
                }
            }

            @Override
            public void onStop() {

            }
        });
        blueToothUtils.getBlueToothPermission(this);
    }

    /**
     * Elapsed course time from the delegate, which the rest of the class compares against second
     * counts; 0 before the delegate exists.
     */
    public long getSeconds() {
        if (mDelegate != null) {
            Logger.e(TAG, "getSeconds()===mDelegate!=null");
            return mDelegate.getLongtime();
        } else {
            Logger.e(TAG, "getSeconds()===mDelegate==null");
            return 0;
        }
    }

    /**
     * Every error code first goes to the button state. Code 2 refreshes the go animation and
     * clears the stop flag; code 1 shows a non-cancelable safety dialog whose OK exits the course
     * and then forces button state 306; code 307 dismisses that dialog and sets state 307.
     */
    private void doErrorCode(SPAXError error) {
        if (mDelegate != null) {
            mDelegate.upDateBtnState(error.getCode());
        }
        if (2 == error.getCode()) {
            if (mDelegate != null) {
                mDelegate.upDateGoAnim();
                mDelegate.setStopTreadMill(false);
            }

        }
        if (1 == error.getCode()) {
            // An existing dialog that is not showing is reused; a new one is built when none
            // exists or the current one is already showing.
            if (mSafeOutDlg != null && !mSafeOutDlg.isShowing()) {
                mSafeOutDlg.show();
            } else {
                mSafeOutDlg = new TreadmillStartUpDialog(this);
                mSafeOutDlg.setType(this, 1);
                mSafeOutDlg.setCanceledOnTouchOutside(false);
                mSafeOutDlg.setCancelable(false);
                mSafeOutDlg.setOnOkClickListener(new TreadmillStartUpDialog.OnOKClickListener() {
                    @Override
                    public void onOKClick() {
                        if (isDestroyed()){
                            return;
                        }
                        if (mDelegate != null) {
                            exitCourse();
                        }
                    }
                });
                mSafeOutDlg.show();
            }

            if (mDelegate != null) {
                mDelegate.upDateBtnState(306);
            }
        }

        if (307 == error.getCode()) {
            if (mSafeOutDlg != null) {
                mSafeOutDlg.dismiss();
            }
            if (mDelegate != null) {
                mDelegate.upDateBtnState(307);
            }
        }

    }

    /**
     * Shows no dialog: it only forwards state 307 or 306 to the button state, and any other state
     * changes nothing.
     */
    public void showSafeDialog(int state) {
        if (state == 307) {
            if (mDelegate != null) {
                mDelegate.upDateBtnState(307);
            }
        } else if (306 == state) {
            if (mDelegate != null) {
                mDelegate.upDateBtnState(306);
            }
        }
    }


    /**
     * 检查倒计时时间
     */
    private boolean checkCountdown() {
        mCourseCountdownContainer.setVisibility(View.VISIBLE);
        if (data.getLive_advance_time() <= 0) {
            mCourseCountdownContainer.setVisibility(View.GONE);
            return false;
        }
        // Seconds until the scheduled start, truncated by TimeUnit; a negative value means the
        // start has passed.
        long courseTime = TimeUnit.MILLISECONDS.toSeconds(DateUtils.getCourseDateMill(data.getStart_time()) - Calendar.getInstance().getTimeInMillis());
        if (courseTime > 0L && courseTime < TimeUnit.MINUTES.toSeconds(data.getLive_advance_time())) {
            mCourseCountdownContainer.setVisibility(View.VISIBLE);
            mCourseCountdown.reStart(courseTime);
            return true;
        } else {
            mCourseCountdownContainer.setVisibility(View.GONE);
            return false;
        }

    }

    /**
     * 初始化弹幕控制操作
     */
    private void initDanmaku() {
        // Forwards the delegate's danmaku toggle to the player fragment.
        mDelegate.setListener(new CourseViewDelegate.OnDanmakuClickListener() {
            @Override
            public void isShow(boolean b) {
                mPlayerFragment.showOrHideDanmaku(b);
            }
        });
    }

    /**
     * 初始化投屏操作
     */
    private void initCling() {
        // Connects the delegate's cast start and finish to this activity. Finishing a cast resumes
        // local playback, stops the treadmill unless the running state is 7, and for non-live
        // courses destroys the data controller.
        mDelegate.setOnClingListener(new CourseViewDelegate.OnClingListener() {
            @Override
            public void onStart() {
                startCling();
            }

            @Override
            public void onFinish() {
                onStopTv();
                if (SPAXBleManager.getInstance().getRuningState() != 7) {
                    SPAXBleManager.getInstance().stop();
                }
                if (!mStatus.getType().equals("live")){
                    if(dataController!=null){
                        dataController.destory();
                    }

                }
            }
        });
    }

    //开始投屏
    public void startCling() {
        // Builds a remote item that carries only the decrypted URL and starts casting. For a live
        // course with the countdown visible, the countdown is lifted 150 dp and the playing label
        // hidden; exceptions are swallowed, so a failed start leaves the screen as it was.
        try {
            RemoteItem item = new RemoteItem("", "", "", 0, "", "", mClingUrl);
            ClingManager.getInstance().setRemoteItem(item);
            newPlayCastRemoteContent();
            if (mStatus.getType().equals("live") && mCourseCountdownContainer.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mCourseCountdownContainer.getLayoutParams();
                lp.bottomMargin = DisplayUtils.dp2px(context, 150);
                mCourseCountdownContainer.setLayoutParams(lp);
                mPlayerFragment.setPlayingTv(View.GONE);
            } else {
                mPlayerFragment.setPlayingTv(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    //播放链接
    public void newPlayCastRemoteContent() {
        // Marks the cast TRANSITIONING, then PLAYING on success or STOPED on error. UI work is
        // posted with runOnUiThread because the callback may arrive off the main thread; play is
        // cleared so onPause and onResume leave the local player alone while casting.
        ControlManager.getInstance().setState(ControlManager.CastState.TRANSITIONING);
        ControlManager.getInstance().newPlayCast(ClingManager.getInstance().getRemoteItem(), new ControlCallback() {
            @Override
            public void onSuccess() {
                ControlManager.getInstance().setState(ControlManager.CastState.PLAYING);
                ControlManager.getInstance().initScreenCastCallback();
                runOnUiThread(()->{
                    mDelegate.seekTime();
                    mDelegate.hideAll(false);
                    mDelegate.enableTvIcon(false);
                    play = false;
                    mPlayerFragment.startCling(mStatus.getType().equals("live"));
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ControlManager.getInstance().setState(ControlManager.CastState.STOPED);

                if (context != null) {
                    runOnUiThread(() -> Toast.makeText(context, "播放失败,请重新选择设备", Toast.LENGTH_SHORT).show());
                }
            }
        });
    }

    /**
     * 开始视频播放
     */
    private void startVODPlay(String url) {
        // Resumes a recorded video with a new URL on the existing fragment; a missing fragment is
        // created here without being attached to the layout.
        if (mPlayerFragment != null) {
            mPlayerFragment.resumePlay(url);
        } else {
            mPlayerFragment = IjkPlayerFragment.newInstance(url);
            mPlayerFragment.setClingListener(this);
        }
    }

    /**
     * 开始直播
     */
    private void startLivePlay(String url) {
        // Same shape as startVODPlay but starts a live stream.
        if (mPlayerFragment != null) {
            mPlayerFragment.startPlayer(url);
        } else {
            mPlayerFragment = IjkPlayerFragment.newInstance(url);
            mPlayerFragment.setClingListener(this);
        }
    }

    /**
     * @param item 当前清晰度以及链接地址
     * 切换清晰度时调用
     */
    public void switchSharpNess(RightDrawerItemBean item) {

        // Restarts playback with the chosen quality URL and labels it. When casting, the cast
        // restarts after 1 s; by then startPlayer has already stored the new decrypted URL in
        // mClingUrl.
        if (item != null && !TextUtils.isEmpty(item.getUrl()) && mDelegate != null) {
            startPlayer(item.getUrl());
            mDelegate.updateSharpNessState(item.getName());
            if (mPlayerFragment.isPlayCling()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startCling();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Null until showControl; startPlayer returns early while it is null.
     */
    private VideoStatus mStatus;

    public VideoStatus getVideoStatusData() {
        return mStatus;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Interruption state is saved before calling super, while the delegate's elapsed time is
        // still current.
        saveInteruptionState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showControl(VideoStatus status, String type, final RecordDetail.RecordItem data) {
        if(isShowpanel){
            return;
        }
        vip = true;
        mStatus = status;
        if (!isShowpanel) {
            this.data = data;
        }
        isShowpanel = true;

        // The controller's end callback is what reaches getSportResult, so upload only happens
        // when destory() is later called on it in exitCourse or the cast finish.
        dataController = new DataController();

        if(data.getCourse_type_id()==1000000 || data.getCourse_type_id()==1000008 || data.getCourse_type_id()==1000002
                || data.getCourse_type_id()==1000006){
            initBlueTooth();
        }
        dataController.setShowModel(new DataController.IShowModel() {
            @Override
            public void showModel(float calorie) {

            }

            @Override
            public void on1km(long value) {

            }

            @Override
            public void onEndDateComplete(SportData sportData) {
                getSportResult(sportData);
            }
        });
        // The delegate may already exist from showVipOrder or liveEndding; it is then given the
        // new record item instead of being rebuilt.
        if (mDelegate == null) {
            mDelegate = new CourseViewDelegate(this, this, getSupportFragmentManager(), this.data);
        } else {
            mDelegate.setmData(this.data);
        }
        mDelegate.initSystemGestureController(findViewById(R.id.rl_course_root), findViewById(R.id.fl_adjust_brightness_container));

        if (dataController != null) {
            mDelegate.setDataController(dataController);
        }
        mIsHide = checkCountdown();

        // Attaches the player under the tag LiveCourseFragment; onRefreshPlayer attaches a
        // replacement under the same tag.
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mPlayerFragment, R.id.fl_live_video,
                "LiveCourseFragment");
        mDelegate.showFirstControlPanl(status.getType(), type, mIsHide);

        //播放时手机未接入wifi 需要进行操作
        if (NetWorkHelper.getNetWorkState(getApplication()) == 2) {
            Boolean ignore = (Boolean) SharedPreferencesUtils.getParam(getApplication(), "ignore", false);
            if (!ignore && !isDialogShow) {
                checkWiFiStates();
            }
        }

        initDanmaku();
        initCling();
        SensorsDataUtil.getInstance().trackLivingCourse("view_player", this.data, null);
        // Stored for the dialog, restart and network paths, which start playback later from this
        // URL.
        playUrl = status.getStreams().get(0).getUrl();
        // Playback starts 400 ms later only on network state 1, when the ignore preference is set,
        // or after a refresh; otherwise it waits for the flow dialog or a network event.
        if (NetWorkHelper.getNetWorkState(getApplication()) == 1 || (Boolean) SharedPreferencesUtils.getParam(getApplication(), "ignore", false) || isFresh) {

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(status.getStreams()!=null && status.getStreams().size()>0){
                        startPlayer(status.getStreams().get(0).getUrl());
                    }
                    play = true;
                }
            }, 400);
        }
        if (mDelegate != null) {
            // Hides the speed views while the keyboard is up and shows them again when it closes.
            mDelegate.setKeyBoardShowOrHideListener(new BottomControlFragment.KeyBoardShowOrHideListener() {
                @Override
                public void showOrHide(boolean isShow) {
                    if (isShow) {
                        findViewById(R.id.fl_speed).setVisibility(View.GONE);
                        findViewById(R.id.fl_change_speed).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.fl_speed).setVisibility(View.VISIBLE);
                        findViewById(R.id.fl_change_speed).setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }

    /**
     * 播放判断流量是否切换播放
     */
    private void checkWiFiStates() {
        // Modal dialog shown before streaming on network state 2. bt_quit closes it and only stops
        // the loading animation, so nothing plays; bt_cancel posts PlayEvent(0) after 300 ms and
        // starts playback; tapping the tip toggles the stored ignore preference and its check
        // icon.
        if(isFinishing()){
            return;
        }
        // Recorded before showing, so onEvent and showControl do not open the dialog a second
        // time.
        isDialogShow = true;
        View flow = View.inflate(this, R.layout.dialog_flow_status_tips, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        mFlowDialog = builder.create();
        mFlowDialog.setView(flow);
        mFlowDialog.show();
        // PlayEvent(1) is posted 500 ms later, the same event onPause posts when it pauses
        // playback.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isFinishing()){
                    return;
                }
                EventBus.getDefault().post(new PlayEvent(1));
            }
        }, 500);
        TextView tips = (TextView) flow.findViewById(R.id.tv_tips);
        Button quit = (Button) flow.findViewById(R.id.bt_quit);
        Button cancel = (Button) flow.findViewById(R.id.bt_cancel);
        tips.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shape_wifi_tips), null, null, null);
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFlowDialog.dismiss();
                if (!isEndding) {
                    fakeLoadingComplete();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isFinishing()){
                            return;
                        }
                        EventBus.getDefault().post(new PlayEvent(0));
                        mFlowDialog.dismiss();
                        startPlayer(playUrl);
                        if (mPlayerFragment != null) {
                            mPlayerFragment.reStartPlay();
                        }
                        play = true;
                    }
                }, 300);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean ignore = (Boolean) SharedPreferencesUtils.getParam(getApplication(), "ignore", false);
                if (!ignore) {
                    SharedPreferencesUtils.setParam(MyApplication.getContext(), "ignore", true);
                    tips.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.drop_down_checked), null, null, null);
                } else {
                    SharedPreferencesUtils.setParam(MyApplication.getContext(), "ignore", false);
                    tips.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shape_wifi_tips), null, null, null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void showStatusError(PlayerError status) {
        isError = true;
        mErrorDelegate.showError(status);
        mCourseCountdownContainer.setVisibility(View.GONE);
        EventBus.getDefault().post(new PlayEvent(3));
    }

    /**
     * 开始播放视频
     *
     * @param url 播放链接
     */
    @Override
    public void startPlayer(String url) {
        // Danmaku is paused before the guard, so even a refused start pauses it. Starts nothing
        // while finishing, before status arrives or while the error view shows; a decryption
        // failure keeps the URL as given and leaves mClingUrl unchanged.
        mPlayerFragment._pauseDanmaku();
        if (isFinishing() || mStatus == null || mErrorDelegate.isShow()) {
            Logger.e(TAG, "startPlayer===" + mErrorDelegate.isShow());
            return;
        }
        try {
            url = DecryptUtils.decryptDES(url);
            mClingUrl = url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mStatus.getType().equals("live")) {
            startLivePlay(url);
        } else {
            startVODPlay(url);
        }
        // After a pause, a successful start posts PlayEvent(10) and clears the pause flag.
        if (isPause) {
            EventBus.getDefault().post(new PlayEvent(10));
            isPause = false;
        }
    }

    @Override
    public void showVipOrder(String title, String message, RecordDetail.RecordItem data) {
        if (mDelegate == null) {
            mDelegate = new CourseViewDelegate(this, this, getSupportFragmentManager(), data);
        } else {
            mDelegate.setmData(data);
        }
        vip = false;
        if (mDelegate != null) {
            mDelegate.showVipOrder(title, message);

        }
    }

    @Override
    public void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void exit() {
        if (!isEndding && !Empty.check(mDelegate) && mDelegate.getLongtime() != 0) {
            if (mDelegate.isHasConnected() && (Empty.check(mDelegate.getBeforeTreadmillInfo()) || mDelegate.getBeforeTreadmillInfo().distance == 0)) {
                finish();
            } else {
                endding = System.currentTimeMillis();
                monitorDialog();
            }
        } else {
            finish();
        }
    }

    @Override
    public void setState(Boolean participation) {
        mParticipation = participation;
    }

    @Override
    public void pause() {
        if (mPlayerFragment != null) {
            mPlayerFragment.pausePlay();
        }
        isPause = true;
        if (mStatus != null && !"live".equals(mStatus.getType())) {
            mDelegate.pauseProgressCoutDown();
            mDelegate.pauseBeats();
        }

    }

    @Override
    public void restart() {
        if (play && !isSwitch) {
            if (mPlayerFragment != null) {
                mPlayerFragment.reStartPlay();
            }
        } else {
            //尚未播放时，按播放链接重新开始播放
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        startPlayer(playUrl);
                        play = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 500);
        }
        isPause = false;
        if (mStatus != null && !"live".equals(mStatus.getType())) {
            mDelegate.startProgressCoutDown();
            mDelegate.reBeats();
        }
    }

    @Override
    public void onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (extra == 9102) {
            Logger.e(TAG, "onError===9102");
            if (mPlayerFragment != null) {
                mPlayerFragment.onError();
            }
            isFresh = false;
            isTimeout = true;
            if (mPlayerFragment != null) {
                mPlayerFragment.stopLoadingAnimation();
            }
            mDelegate.showPlayerError(PlayerError.PLAY_FAILED);
            return;
        }
        if (isRefresh) {
            Logger.e(TAG, "onError===isRefresh===");
            isPlayfailed = true;
            mPlayCount = 0;
            if (mPlayerFragment != null) {
                mPlayerFragment.stopLoadingAnimation();
            }
            mDelegate.showPlayerError(PlayerError.PLAY_FAILED);
            return;
        }
        if (mPlayCount < 3) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPlayerFragment != null) {
                        if (mDelegate != null && mDelegate.getLongtime() < 3) {
                            mPlayerFragment.startPlayer();
                            Logger.e(TAG, "onError===startPlayer===");
                        } else {
                            mPlayerFragment.resumePlay();
                            Logger.e(TAG, "onError===resumePlay===");
                        }
                    }
                }
            }, 10);
            mPlayCount++;
        } else {
            // With a record item the ending status is asked for; without one, the course is looked
            // up again by id.
            isRefresh = true;
            if (data != null) {
                Logger.e(TAG, "onError====getEnddingStatus===");
                mCourseStatus.getEnddingStatus("" + data.getId(), data.getTitle(), data);
            } else {
                Logger.e(TAG, "onError====queryCourseById===");
                mCourseStatus.queryCourseById(id);
            }
        }
    }

    @Override
    public void onPlayComplete() {
        if (isTimeout) {
            return;
        }
        endding = System.currentTimeMillis();
        Logger.e(TAG, "onPlayComplete");
        exitCourse();
        if(SPAXBleManager.getInstance().getRuningState()!=7){
            SPAXBleManager.getInstance().stop();
        }

    }

    /**
     * Builds and posts sport data once, or finishes when the session is too short. Without a
     * treadmill it needs 120 s of time; with one it needs at least 200 of distance. For example a
     * 100-second session with no treadmill finishes without posting anything.
     */
    private void getSportResult(SportData sportData) {
        Logger.e(TAG, "getSportResult");
        if (isFinishData) {
            return;
        }
        if (!mDelegate.isHasConnected() && mDelegate.getBeforeTreadmillInfo() == null) {//如果未连接过跑步机
            Logger.e(TAG, "getSportResult==未连接过跑步机");
            if (mDelegate.getLongtime() < 120) {
                finish();
                Logger.e(TAG, "getSportResult==未连接过跑步机==不符合条件直接关闭");
                return;
            }

        } else {
            Logger.e(TAG, "getSportResult==连接过跑步机");
            if (mDelegate.getBeforeTreadmillInfo() == null || mDelegate.getBeforeTreadmillInfo()!=null && mDelegate.getBeforeTreadmillInfo().getDistance() < 200.0F) {
                Logger.e(TAG, "getSportResult==连接过跑步机==不符合条件直接关闭");
                finish();
                return;
            }
        }

        // The controller may deliver null; an empty SportData is then filled from the delegate and
        // record item.
        if (sportData == null) {
            sportData = new SportData();
        }
        sportData.setCourse_id(data.getId());
        sportData.setCategory_id(data.getCategory().getId());
        sportData.setType(data.getType());
        if (!Empty.check(mDelegate.getBeforeTreadmillInfo())) {//如果不为null 取本地跑步机内信息
            Logger.e(TAG, "getSportResult==BeforeTreadmillInfo不为空");
            int seconds = (int) mDelegate.getLongtime();
            sportData.setCalorie(mDelegate.getBeforeTreadmillInfo().energy);
            sportData.setDistance((int) mDelegate.getBeforeTreadmillInfo().distance);
            sportData.setSeconds(seconds);
        } else {//取预估数值
            Logger.e(TAG, "getSportResult==BeforeTreadmillInfo为空");
            int seconds = (int) mDelegate.getLongtime();
            int second2 = data.getMinute() * 60;
            int calorie;
            calorie = seconds * data.getCalorie() / second2;
            sportData.setCalorie(calorie);
            sportData.setDistance(0);
            sportData.setSeconds((int) mDelegate.getLongtime());
        }


        if ("live".equals(data.getType())) {
            Logger.e(TAG, "getSportResult==live");
            Date start = new Date(this.start);
            Date end = new Date(endding);
            // For live courses the scheduled start is used when the session began before it and
            // ended after it; any other case uses the activity's own start time.
            if (start.getTime() < DateUtils.toDate(data.getStart_time()).getTime() && end.getTime() > DateUtils.toDate(data.getStart_time()).getTime()) {
                sportData.setStart_time(data.getStart_time());
            } else if (start.getTime() >= DateUtils.toDate(data.getStart_time()).getTime()) {
                sportData.setStart_time(DateUtils.getStartTime(this.start));
            } else {
                sportData.setStart_time(DateUtils.getStartTime(this.start));
            }

        } else {
            Logger.e(TAG, "getSportResult==playback");
            // Here start is the activity's start field; the Date named start exists only in the
            // live branch.
            sportData.setStart_time(DateUtils.getStartTime(start));
        }
        // Average speed is distance over seconds times 3.6, metres per second to km/h: 1200 over
        // 600 s gives 2.0 * 3.6 = 7.2. It is skipped when distance is 0.
        if (sportData.getDistance() != 0) {
            sportData.setAvg_speed(((float) sportData.getDistance() / (sportData.getSeconds() * 1.0f)) * 3.6f);
        }


        sportData.setRanking(mDelegate.getRank());
        // The course id set above is overwritten by the id from the video status.
        sportData.setCourse_id(mStatus.getCourse_id());
        sportData.setCategory_id(data.getCategory().getId());
        if (!Empty.check(data.getType())) {
            sportData.setType(data.getType());
        } else {
            sportData.setType(mStatus.getType());
        }
        // isFinishData is set right after posting, so a second end callback returns at the top.
        mCourseStatus.postSportData(this, data.getTitle(), sportData);
        isFinishData = true;

        // Completion means more than 70% of the course minutes: for 30 minutes, more than 1260 s.
        // Leave time is seconds from the scheduled start for live and the watched time for
        // playback.
        if ("live".equals(data.getType())) {
            if (Empty.check(mDelegate.getBeforeTreadmillInfo())) {
                maiDian(mDelegate.getLongtime() > data.getMinute() * 60 * 0.7, false, (int) mDelegate.getLongtime(), (int) DateUtils.getSecondsNum(data.getStart_time()));
            } else {
                maiDian(mDelegate.getLongtime() > data.getMinute() * 60 * 0.7, mDelegate.getBeforeTreadmillInfo().getDistance() >= 200.0F, (int) mDelegate.getLongtime(), (int) DateUtils.getSecondsNum(data.getStart_time()));
            }
        } else {
            if (Empty.check(mDelegate.getBeforeTreadmillInfo())) {
                maiDian(mDelegate.getLongtime() > data.getMinute() * 60 * 0.7, false, (int) mDelegate.getLongtime(), (int) mDelegate.getLongtime());
            } else {
                maiDian(mDelegate.getLongtime() > data.getMinute() * 60 * 0.7, mDelegate.getBeforeTreadmillInfo().getDistance() >= 200.0F, (int) mDelegate.getLongtime(), (int) mDelegate.getLongtime());
            }
        }
    }

    @Override
    public void onStartLoading() {
        if (isError || mErrorDelegate.isShow()) {
            return;
        }
        if (mPlayerFragment != null)
            mPlayerFragment.startLoadingAnimation();
        if (!data.getType().equals("live") && mDelegate != null) {
            mDelegate.pauseProgressCoutDown();
            mDelegate.pauseBeats();
        }
        EventBus.getDefault().post(new PlayEvent(3));
    }

    @Override
    public void loadingComplete() {
        if (mPlayerFragment != null)
            mPlayerFragment.stopLoadingAnimation();
        if (!data.getType().equals("live") && mDelegate != null) {
            mDelegate.startProgressCoutDown();
            mDelegate.reBeats();
        }
        mPlayerFragment._resumeDanmaku();
        EventBus.getDefault().post(new PlayEvent(4));
        if (mDelegate != null) {
            if (mDelegate.getLongtime() < 1) {
                Logger.e(TAG, "loadingComplete==startTimer()");
                mDelegate.startTimer();
            }
            mDelegate.hidePlayerError();
        }
    }

    /**
     * Stops only the loading animation, with none of the progress or timer work that
     * loadingComplete does.
     */
    public void fakeLoadingComplete() {
        if (mPlayerFragment != null)
            mPlayerFragment.stopLoadingAnimation();
    }

    @Override
    public void onRefreshPlayer(PlayerError mode) {

        isError = false;
        isTimeout = false;
        isPlayfailed = false;
        if (mode == PlayerError.NO_NETWORK) {
            mPlayerFragment = CourseFragmentFactory.createIjkByType();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mPlayerFragment, R.id.fl_live_video,
                    "LiveCourseFragment");
        }
        isFresh = true;
        if (mCourseStatus == null) {
            mCourseStatus = new CourseStatusPresenter();
            mCourseStatus.setView(this);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!Empty.check(data)) {
                    mCourseStatus.refreshStatus("" + data.getId(), data.getTitle(), data);
                } else {
                    mCourseStatus.queryCourseById(id);
                }
                Logger.e(TAG, "onRefreshPlayer====刷新流状态");
            }
        }, 500);
        if (mDelegate != null) {
            mDelegate.offSocketIo();
            mDelegate.initSocketIo();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
        if (mPlayerFragment != null && play) {
            mPlayerFragment.pausePlay();
            EventBus.getDefault().post(new PlayEvent(1));
        }
    }

    @Override
    protected void onResume() {
        mIsResume = true;
        super.onResume();
        if (mIsHide) {
            mIsHide = checkCountdown();
            if (!mIsHide) {
                mDelegate.showRank();
            }
        }

        if (!vip) {
            if (!Empty.check(data)) {
                mCourseStatus.getStatus("" + data.getId(), data.getTitle(), data);
            } else {
                mCourseStatus.queryCourseById(id);
            }
        }
        if (!isTimeout && !isPlayfailed && !isError) {
            if (mPlayerFragment != null && play && !isPause) {
                if ("live".equals(mStatus.getType())) {
                    mCourseStatus.refreshStatus("" + data.getId(), data.getTitle(), data);
                    Logger.e(TAG, "onResume==live==刷新流状态");
                } else {
                    mPlayerFragment.reStartPlay();
                }
                EventBus.getDefault().post(new PlayEvent(0));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsResume = false;
        if (onSpaxErrorListener != null){
            SPAXBleManager.getInstance().removeSpaxErrorListener(onSpaxErrorListener);
        }
        if (mDelegate != null) {
            mDelegate.unregisterVolume();
            mDelegate.offSocketIo();
            mDelegate.onRelease();
        }
        NetworkUtils.getInstance(this).unRegisterAppEvent(this);
        Constants.heartCount = 0;
        if (mStatusReceive != null) {
            unregisterReceiver(mStatusReceive);
        }
        BlueToothUtils.getInstance().OnRelease();
    }

    /**
     * Permission request code checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_ENABLE_BT = 1090;

    private IntentFilter statusFilter;
    /**
     * Reacts only to Bluetooth adapter state changes: turning on starts a BLE scan, turning off
     * updates the delegate's Bluetooth icon. The hash switch is followed by an equals check, so
     * only the exact action string sets stats to 0.
     */
    private BroadcastReceiver mStatusReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int stats = -100;
            switch (action.hashCode()) {
                case -1530327060:
                    if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED))
                        stats = 0;
                    break;
            }
            switch (stats) {
                case 0:
                    switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                        case BluetoothAdapter.STATE_ON:
                            BlueToothUtils.getInstance().startScanBle(false, CourseActivity.this);
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            if (mDelegate != null) {
                                mDelegate.upDateBluetoothIcon(false);
                            }
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    public void onBackPressedSupport() {
        if (isEndding || Empty.check(mDelegate) || mDelegate.getLongtime() == 0) {
            finish();
        } else {
            endding = System.currentTimeMillis();
            monitorDialog();
        }
    }

    @Override
    public boolean isShowDialog() {
        return false;
    }

    @Override
    public BaseMachineView getCourseFragmentManager() {
        return mDelegate;
    }

    @Override
    public void setSpeed(int speed) {
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(AppEvent event) {
        if (event.getClass() == AppEvent.class) {
            if (event.netWorkType == 2
                    && !(Boolean) SharedPreferencesUtils.getParam(getApplication(), "ignore", false)) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isError && !isEndding && !isDialogShow) {
                            checkWiFiStates();
                            pause();
                        }
                    }
                }, 400);
            } else if (event.netWorkType == 1) {
                if (isSwitch && !isError) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startPlayer(playUrl);
                            play = true;
                        }
                    }, 500);
                }
            }
        }
    }


    /**
     * Sends a named analytics event with common fields added by the tracker utility.
     */
    private void maiDian(String message, HashMap<String, Object> map) {
        SensorsDataUtil.getInstance().trackWithPublicData(message, map);
    }

    @Override
    public boolean isStarting() {
        return false;
    }

    @Override
    public void sportResult(SportResult sportResult) {
        Logger.e(TAG, "sportResult");
        if (!Empty.check(mDelegate) && mDelegate.isHasConnected()) {
            Logger.e(TAG, "sportResult===连过跑步机");
            if (!(mDelegate.getLongtime() > data.getMinute() * 60 * 0.7) && (isActiveExit || !(mDelegate.getLongtime() < data.getMinute() * 60 * 0.7))) {
                Intent intent = new Intent(this, RecordDetailsActivity.class);
                intent.putExtra("id", "" + sportResult.getId());
                intent.putExtra("title", sportResult.getTitle());
                if (!Empty.check(sportResult.getCredits())) {
                    intent.putExtra("credits", sportResult.getCredits().getCredits());
                } else {
                    intent.putExtra("credits", 0);
                }
                startActivity(intent);
                Logger.e(TAG, "sportResult===连过跑步机==跳转运动结果页面");
            } else {
                CourseEvaluationActivity.start(this, "" + sportResult.getId(), sportResult.getTitle());
                Logger.e(TAG, "sportResult===连过跑步机==跳转课程评价页面");

            }
        } else {
            Logger.e(TAG, "sportResult===未连过跑步机");
            if (mDelegate.getLongtime() > data.getMinute() * 60 * 0.7 || (!isActiveExit && mDelegate.getLongtime() > 120 && mDelegate.getLongtime() < data.getMinute() * 60 * 0.7)) {
                CourseEvaluationActivity.start(this, "" + sportResult.getId(), sportResult.getTitle());
                Logger.e(TAG, "sportResult===未连过跑步机==跳转课程评价页面");
            } else {
                Intent intent = new Intent(this, RecordDetailsActivity.class);
                intent.putExtra("id", "" + sportResult.getId());
                intent.putExtra("title", sportResult.getTitle());
                if (!Empty.check(sportResult.getCredits())) {
                    intent.putExtra("credits", sportResult.getCredits().getCredits());
                } else {
                    intent.putExtra("credits", 0);
                }
                startActivity(intent);
                Logger.e(TAG, "sportResult===未连过跑步机==跳转运动结果页面");
            }
        }
        finish();
    }

    @Override
    public void sportDataError() {
        ToastUtils.showToast(this, "数据上传失败", Toast.LENGTH_LONG);
        finish();
    }

    @Override
    public boolean isEndding() {
        return isEndding;
    }

    @Override
    public boolean isSuccess() {
        return isShowpanel;
    }

    @Override
    public boolean isPlayerError() {
        return isPlayfailed || isTimeout || isError;
    }

    @Override
    public void liveEndding(VideoStatus status, String type, RecordDetail.RecordItem item) {
        isEndding = true;
        if (mDelegate == null) {
            mDelegate = new CourseViewDelegate(this, this, getSupportFragmentManager(), item);
            mDelegate.initSystemGestureController(findViewById(R.id.rl_course_root), findViewById(R.id.fl_adjust_brightness_container));
            String message;
            if (item.getStatus() == 2) {
                message = "视频准备中,请稍候…";
            } else {
                message = "直播结束";
            }
            mDelegate.liveEndding(status.getType(), type, message);
            Logger.e(TAG, "liveEndding===mDelegate == null");
        } else {
            Logger.e(TAG, "liveEndding");
            exitCourse();
            if(SPAXBleManager.getInstance().getRuningState()!=7){
                SPAXBleManager.getInstance().stop();
            }
            ToastUtils.showToast(this, "直播已结束", Toast.LENGTH_LONG);
            maiDian(mDelegate.getLongtime() > item.getMinute() * 60 * 0.7, false, (int) mDelegate.getLongtime(), (int) DateUtils.getSecondsNum(item.getStart_time()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (isDestroyed()) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BlueToothUtils.getInstance().initOpenDialog(this);
                }
                break;
        }
    }

    /**
     * 打点
     */
    private void maiDian(boolean status, boolean isabove20m, int playerTime, int time) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("is_connected_treadmill", mDelegate.isHasConnected());
        map.put("is_completed_view", status);
        map.put("is_above_20m", isabove20m);
        map.put("is_above_2min", mDelegate.getLongtime() > 120 ? true : false);
        map.put("view_player_time", playerTime);
        map.put("leave_time", time);
        map.put("is_connected_device", BlueToothUtils.getDeviceType(data.getCourse_type_id()));
        if (!isRepeat) {
            SensorsDataUtil.getInstance().trackViewResultEvent(this.data, mDelegate.getBeforeTreadmillInfo(), map);
            isRepeat = true;
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .init();
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public void start(String url) {

    }

    @Override
    public void stop() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onStopTv() {
        play = true;
        mPlayerFragment.resumePlay((int) (mDelegate.getLongtime() * 1000));
        mDelegate.clingExit();
        if (mStatus.getType().equals("live")) {
            onRefreshPlayer(PlayerError.PLAY_FAILED);
            if (mCourseCountdownContainer.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mCourseCountdownContainer.getLayoutParams();
                lp.bottomMargin = DisplayUtils.dp2px(context, 60);
                mCourseCountdownContainer.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void onChangeDevices() {
        mDelegate.startClingFragment();
    }

    /**
     * Preferences key holding the JSON interruption record.
     */
    public static final String SAVE_INTERUPT_STATE_KEY = "save_interupt_state";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hanldleExceptionEvent(CourseExceptionEvent event) {
        if (event != null) {
            saveInteruptionState(null);
            catchApplicaiton.finishActivity();
        }
    }

    /**
     * Restores only records saved within the last 600000 ms (10 minutes); the key is cleared only
     * in that case, so an older record stays stored.
     */
    private void restoreInteruptData(final CourseInteruptBean courseInteruptBean) {
        if ((System.currentTimeMillis() - courseInteruptBean.saveTime) < 600000) {
            restoreStateData(courseInteruptBean);
            SharedPreferencesUtils.clear(this, SAVE_INTERUPT_STATE_KEY);
        }
    }


    /**
     * Writes to shared preferences rather than to the bundle. Skips live courses and sessions
     * under 180 s: a recorded course at 200 s stores id, 200 and the current time.
     */
    private void saveInteruptionState(Bundle outState) {
        if(mDelegate!=null && mStatus!=null){
            if(mStatus.getType().equals("live")){
                return;
            }
            long currentTime = mDelegate.getLongtime();
            if (currentTime < 180) {
                return;
            }
            long savedTime = System.currentTimeMillis();
            CourseInteruptBean courseInteruptBean = new CourseInteruptBean();
            courseInteruptBean.setCourseId(id);
            courseInteruptBean.setPlayerTime(currentTime);
            courseInteruptBean.setSaveTime(savedTime);
            SharedPreferencesUtils.setParam(this, SAVE_INTERUPT_STATE_KEY, JsonUtil.getInstance().toJson(courseInteruptBean));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra("QrCodeResult");
            handleUnlockAction(result);
        }
    }

    /**
     * Unlocks only a connected device (connect state 2) whose brand value is 0x08 and whose MAC
     * address is non-empty; the code is stored under that MAC before it is sent. Any other device
     * shows the failure toast.
     */
    private void handleUnlockAction(String result) {
        SPAXBleManager instance = SPAXBleManager.getInstance();
        if(instance.getSPAXDevice()!=null && instance.getSPAXDevice().getBrandValue() == 0x08 && instance.getSPAXDevice().getConnectState() == 2){
            String macAddress = instance.getSPAXDevice().getMacAddress();
            if(TextUtils.isEmpty(macAddress)){
                return;
            }
            SharedPreferencesUtils.setParam(this,macAddress,result);
            instance.getSPAXDevice().scanNfcUnlock(result);
            ToastUtils.showExpToast(context, new ToastBean("follow_toast", R.mipmap.ic_alert_success_icon, "", "解锁成功"));
        } else {
            ToastUtils.showExpToast(context, new ToastBean("follow_toast", R.mipmap.ic_alert_failed_icon, "", "解锁失败"));
        }
    }

    /**
     * Asks whether to resume; yes seeks the player to the saved seconds times 1000 and moves the
     * delegate's time, progress and socket count to the same point.
     */
    private void restoreStateData(final CourseInteruptBean courseInteruptBean) {
        if (mRestoreDialog != null && mRestoreDialog.isShowing()) {
            return;
        }
        mRestoreDialog = new CommonDialog(this);
        mRestoreDialog.setTitleVisible(false);
        mRestoreDialog.setMessage("是否回到上次退出播放的时间点");
        mRestoreDialog.setCommit("是");
        mRestoreDialog.setCancle("否");
        mRestoreDialog.show();
        mRestoreDialog.setOnclickListener(new CommonDialog.OnclickListener() {
            @Override
            public void onYesClick() {
                if (mPlayerFragment != null && mDelegate != null) {
                    long playerTime = courseInteruptBean.getPlayerTime();
                    mPlayerFragment.seekToPlayTime(playerTime * 1000);
                    mDelegate.setBottomFragmentLongTime(playerTime);
                    mDelegate.setProgressCoutDown(playerTime);
                    mDelegate.changeCountTimeSocketIo(playerTime);
                }
                SensorsDataUtil.getInstance().clickCoursePlayReviewDlg(true);
                mRestoreDialog.dismiss();
            }

            @Override
            public void onCancleClick() {
                SensorsDataUtil.getInstance().clickCoursePlayReviewDlg(false);
                mRestoreDialog.dismiss();
            }
        });

    }

    /**
     * 确认结束运动
     */
    private void monitorDialog() {

        View view = View.inflate(this, R.layout.monitor_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        final AlertDialog mDialog = builder.create();
        mDialog.setView(view);
        mDialog.show();
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        Button quit = (Button) view.findViewById(R.id.bt_quit);
        Button cancel = (Button) view.findViewById(R.id.bt_cancel);

        if (!mDelegate.isHasConnected()) {
            if (mDelegate.getLongtime() < 120) {
                title.setText("运动时间太短啦，无法保存数据，\n                   确定结束吗");
            } else if ("live".equals(mStatus.getType()) && (Constants.TotalLivingNum - 1 > 0)) {
                title.setText("当前还有" + (Constants.TotalLivingNum - 1) + "名小伙伴在坚持运动哦，确定退出吗");
            } else if (mParticipation || (mDelegate.getLongtime() >= data.getMinute() * 60 * 0.7)) {
                title.setText("确定结束运动吗");
            } else {
                title.setText("再坚持一会儿就可以获得积分啦，确定退出吗");
            }
        } else {
            // With a treadmill connected but no distance the activity finishes right after the
            // dialog has been shown.
            if (Empty.check(mDelegate.getBeforeTreadmillInfo()) || mDelegate.getBeforeTreadmillInfo().getDistance() == 0) {
                finish();
            } else if (mDelegate.getBeforeTreadmillInfo().getDistance() < 200.0F) {
                title.setText("运动小于200m，将不会被记录，确定退出吗");
            } else if (mParticipation || (mDelegate.getLongtime() >= data.getMinute() * 60 * 0.7)) {
                title.setText("确定结束运动吗");
            } else {
                title.setText("再坚持一会儿就可以获得积分啦，确定退出吗");
            }
        }

        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSpaxErrorListener!=null){
                    SPAXBleManager.getInstance().removeSpaxErrorListener(onSpaxErrorListener);
                    onSpaxErrorListener = null;
                }
                isActiveExit = true;
                mDialog.dismiss();
                if (mDelegate.getLongtime() > data.getMinute() * 60 * 0.7) {
                    pause();
                    exitCourse();
                    finish();
                } else {
                    feedBackDialog();
                }
                if(SPAXBleManager.getInstance().getRuningState()!=7){
                    try {
                        SPAXBleManager.getInstance().stop();
                    }catch (Exception e){

                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 课程评价弹框
     */
    private void feedBackDialog() {
        if (!Helper.isForeground(CourseActivity.this)) {
            return;
        }
        if (mFeedDialog != null) {
            if (mFeedDialog.isShowing()) {
                return;
            } else {
                mFeedDialog.show();
            }
        } else {
            View view = View.inflate(CourseActivity.this, R.layout.feedback_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(CourseActivity.this);
            builder.setCancelable(false);
            mFeedDialog = builder.create();
            mFeedDialog.setView(view);
            mFeedDialog.show();

            LinearLayout ll_layout = (LinearLayout) view.findViewById(R.id.ll_options);
            HashMap<String, Object> map = new HashMap<>();
            map.put("course_id", id);
            if (data != null) {
                map.put("coach_name", data.getCoach().getNick_name());
            }
            StringBuilder chooses = new StringBuilder();
            // Expects exactly five RelativeLayout children in ll_options, each with its label
            // TextView at index 0.
            for (int i = 0; i < 5; i++) {
                RelativeLayout rl_frame = (RelativeLayout) ll_layout.getChildAt(i);
                TextView option = (TextView) rl_frame.getChildAt(0);
                chooses.append(option.getText().toString() + ",");
            }
            map.put("reasons", chooses.toString());
            maiDian("view_why_exit", map);

            for (int i = 0; i < 5; i++) {
                ll_layout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitCourse();
                        if (mDelegate.getLongtime() >= 120) {
                            mFeedDialog.dismiss();
                            if (mPlayerFragment != null && vip) {
                                mPlayerFragment.stopPlayer();
                            }
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("course_id", id);
                            if (data != null) {
                                map.put("coach_name", data.getCoach().getNick_name());
                            }
                            RelativeLayout rl_frame = (RelativeLayout) v;
                            TextView option = (TextView) rl_frame.getChildAt(0);
                            map.put("reasons", option.getText().toString());
                            maiDian("click_reason", map);

                        } else {
                            mFeedDialog.dismiss();
                            if (mPlayerFragment != null && vip) {
                                mPlayerFragment.stopPlayer();
                            }
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("course_id", id);
                            if (data != null) {
                                map.put("coach_name", data.getCoach().getNick_name());
                            }
                            RelativeLayout rl_frame = (RelativeLayout) v;
                            TextView option = (TextView) rl_frame.getChildAt(0);
                            map.put("reasons", option.getText().toString());
                            maiDian("click_reason", map);
                            if ("live".equals(data.getType())) {
                                if (Empty.check(mDelegate.getBeforeTreadmillInfo())) {
                                    maiDian(mDelegate.getLongtime() > data.getMinute() * 60 * 0.7, false, (int) mDelegate.getLongtime(), (int) DateUtils.getSecondsNum(data.getStart_time()));
                                } else {
                                    maiDian(mDelegate.getLongtime() > data.getMinute() * 60 * 0.7, mDelegate.getBeforeTreadmillInfo().getDistance() >= 200.0F, (int) mDelegate.getLongtime(), (int) DateUtils.getSecondsNum(data.getStart_time()));
                                }
                            } else {
                                if (Empty.check(mDelegate.getBeforeTreadmillInfo())) {
                                    maiDian(mDelegate.getLongtime() > data.getMinute() * 60 * 0.7, false, (int) mDelegate.getLongtime(), (int) mDelegate.getLongtime());
                                } else {
                                    maiDian(mDelegate.getLongtime() > data.getMinute() * 60 * 0.7, mDelegate.getBeforeTreadmillInfo().getDistance() >= 200.0F, (int) mDelegate.getLongtime(), (int) mDelegate.getLongtime());
                                }
                            }
                        }
                        mFeedDialog.dismiss();
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

        }

    }

    /**
     * A session that qualifies hands off to the data controller and returns without finishing; its
     * end callback reaches getSportResult, which posts and later finishes. Otherwise the activity
     * finishes now. The rule is 200 or more distance with a treadmill, 120 s or more without;
     * without a controller it also finishes.
     */
    public void exitCourse() {
        Logger.e(TAG, "exitCourse");
        if(mDelegate.isHasConnected()){
            Logger.e(TAG, "exitCourse==链接过蓝牙");
            if (mDelegate.getBeforeTreadmillInfo() != null && mDelegate.getBeforeTreadmillInfo().getDistance() >= 200.0F ) {
                if(dataController!=null){
                    dataController.destory();
                    Logger.e(TAG, "exitCourse==链接过蓝牙==符合条件 计算数据");
                    return;
                }
            }
            finish();
            Logger.e(TAG, "exitCourse==链接过蓝牙==不符合条件直接关闭页面");
        } else {
            Logger.e(TAG, "exitCourse==没有链接过蓝牙");
            if(mDelegate.getLongtime()>=120){
                if(dataController!=null){
                    dataController.destory();
                    Logger.e(TAG, "exitCourse==没有链接过蓝牙==符合条件 计算数据");
                    return;
                }
            }
            finish();
            Logger.e(TAG, "exitCourse==没有链接过蓝牙==不符合条件直接关闭页面");
        }

    }

    /**
     * Stores the latest value and shows it only while the heart view is on and the value is
     * non-zero; 0 or an off view hides it.
     */
    public void updateHeartValueState(int value) {
        if (mHeartTxt == null || mHeartly == null) {
            return;
        }
        mHearCurrentValue = value;
        if (mHeartOff) {
            if (value != 0) {
                mHeartTxt.setText(String.valueOf(value));
                if (mHeartly.getVisibility() != View.VISIBLE) {
                    mHeartly.setVisibility(View.VISIBLE);
                }
            } else {
                mHeartly.setVisibility(View.GONE);
            }
        } else {
            mHeartly.setVisibility(View.GONE);
        }
    }

    /**
     * Turning the view on shows it only when a positive value is stored; turning it off always
     * hides it.
     */
    public void setHeartViewOff(boolean show) {
        if (mHeartly == null) {
            return;
        }
        if (show) {
            mHeartOff = true;
            if (mHearCurrentValue > 0) {
                mHeartly.setVisibility(View.VISIBLE);
            }
        } else {
            mHeartOff = false;
            mHeartly.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        if(SPAXBleManager.getInstance().getRuningState()!=7){
            SPAXBleManager.getInstance().stop();
        }
        super.finish();
    }

    /**
     * Opens the screen for a course id; a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context content, String courseId) {
        Intent intent = new Intent(content, CourseActivity.class);
        if (!(content instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("CourseId", courseId);
        content.startActivity(intent);
    }

    /**
     * Maps course type ids to device types: 1000000 and 1000008 give 0, 1000006 gives 1, 1000002
     * gives 2, anything else -1.
     */
    public int  getDeviceType(int courseType){
        int type = -1;
        switch (courseType){
            case 1000000:
            case 1000008:
                type = 0;
                break;
            case 1000002:
                type = 2;
                break;
            case 1000006:
                type = 1;
                break;
            default:
                type = -1;
                break;
        }
        return type;
    }
}

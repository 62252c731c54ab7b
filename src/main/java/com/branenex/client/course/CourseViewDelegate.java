/*
 * Runs the course player screen. It adds, shows and hides the control, rank, progress, suggestion,
 * interaction and ending fragments through the FragmentManager. It feeds those fragments machine
 * data from the BLE manager and heart rate from the HiHealth kit, and it drives screen casting
 * through ControlManager. Machine data arrives two ways: listeners registered in
 * initBlueToothListener push each update into recordData and the heart display, while updateThread
 * polls the manager every 4 seconds and builds up the duration, distance and energy totals in
 * mTreadmillDataInfo, which the presenter later uploads. showFirstControlPanl has to run before
 * the timer, rank and socket methods, because it creates the bottom fragment and, through
 * initSocketIo, the presenter. onRelease undoes the registrations made by the constructor.
 */
package com.branenex.client.course;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.brinetor.SPAXBleManager;
import com.brinetor.SPAXDevice;
import com.brinetor.callback.OnConnectStateChangeListener;
import com.brinetor.callback.OnCountDownOffListener;
import com.brinetor.callback.OnSlopeChangeListener;
import com.brinetor.callback.OnSpeedChangeListener;
import com.brinetor.callback.OnTreadmillDataChangeListener;
import com.brinetor.model.TreadmillDataInfo;
import com.huawei.hihealthkit.data.store.HiHealthDataStore;
import com.huawei.hihealthkit.data.store.HiSportDataCallback;
import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.course.base.BaseMachineView;
import com.branenex.client.course.bluetooth.BlueToothFragment;
import com.branenex.client.course.bluetooth.TreadmillStartupFragment;
import com.branenex.client.course.data.DataController;
import com.branenex.client.course.error.EnddingFragment;
import com.branenex.client.course.error.PlayErrorFragment;
import com.branenex.client.course.error.PlayerError;
import com.branenex.client.course.error.VipFragment;
import com.branenex.client.course.interact.InteractFragment;
import com.branenex.client.course.model.RTActionBean;
import com.branenex.client.course.model.RTInterActionData;
import com.branenex.client.course.model.StopEvent;
import com.branenex.client.course.model.TreadmillBean;
import com.branenex.client.course.model.UserScoreUploadBean;
import com.branenex.client.course.player.BottomControlFragment;
import com.branenex.client.course.player.RightDrawerFragment;
import com.branenex.client.course.player.TopControlFragment;
import com.branenex.client.course.progress.CourseProgressFragment;
import com.branenex.client.course.rank.CourseRankContract;
import com.branenex.client.course.rank.CourseRankFragment;
import com.branenex.client.course.rank.CourseRankPresenter;
import com.branenex.client.course.setting.ICourseInteractionAction;
import com.branenex.client.course.setting.IMachineSetting;
import com.branenex.client.course.setting.InteractionFragment;
import com.branenex.client.course.setting.SuggestFragment;
import com.branenex.client.course.speed.SpeedDialogFragment;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.ui.view.CommitDialog;
import com.branenex.client.util.ActivityUtils;
import com.branenex.client.util.BToast;
import com.branenex.client.util.BlueToothUtils;
import com.branenex.client.util.Constants;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.NetworkUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.SharedPreferencesUtils;
import com.branenex.client.widget.cling.callback.ControlCallback;
import com.branenex.client.widget.cling.entity.AVTransportInfo;
import com.branenex.client.widget.cling.entity.RenderingControlInfo;
import com.branenex.client.widget.cling.event.ControlEvent;
import com.branenex.client.widget.cling.event.DeviceEvent;
import com.branenex.client.widget.cling.manager.ControlManager;
import com.branenex.client.widget.cling.manager.DeviceManager;
import com.branenex.frame.util.log.Logger;
import com.branenex.frame.util.parser.JsonUtil;
import com.zennovan.frame.baseui.view.MediaPlayerGestureController;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mContext, mHomeView, mManager and isInit are assigned here but declared in BaseMachineView, so
 * the fragment calls below all work on the manager passed to the constructor.
 */
public class CourseViewDelegate extends BaseMachineView {
    private static final String TAG = "ExitLiving";
    /**
     * Polling period in milliseconds. getTreadmillData also uses it as the length of one tick when
     * it turns tick counts into seconds and meters, so changing it changes the schedule and the
     * totals together.
     */
    private final int timeInterval = 4 * 1000;
    /**
     * hideAll sets this to true and showAllWhen sets it to false; onSimpleTap reads it to decide
     * which of the two to call.
     */
    protected boolean mIsShowFragment = false;//控制是否隐藏了播放器控制
    private BlueToothFragment mBlueToothFragment;
    private ClingChoiceDevicesFragment mClingChoiceDevicesFragment;
    private TopControlFragment mCtopFragment;
    private BottomControlFragment mCbottomFragment;
    /**
     * Running totals built by getTreadmillData. The object is created on the first poll that
     * passes every guard, so it stays null until a matching device reports data. upDateDistanace,
     * uploadInteraction, onConnected and getBeforeTreadmillInfo all read this same object.
     */
    private TreadmillDataInfo mTreadmillDataInfo;
    protected MediaPlayerGestureController mMediaController;
    private RecordDetail.RecordItem mData;
    /**
     * Last interaction received by showInteraction(interact), kept so that the no-argument
     * showInteraction can show it again later.
     */
    private RTInterActionData mCacheInterAction;
    private InteractFragment mInteractFragment;
    /**
     * Runs the auto-hide runnable and the watch heart-rate rendering; onRelease sets it to null.
     */
    private Handler mHandler;
    private SuggestFragment mSuggestFragment;
    private TreadmillStartupFragment mTreadmillStartupFragment;
    private DataController dataController;
    /**
     * Offset added to the step count in recordData.
     */
    private int mViewSteps;
    private boolean keyShow;
    /**
     * Number of polls that produced data; each one adds 4 seconds to the polled duration.
     * setLongtime can seed it to carry on from an earlier count.
     */
    private int longtime;
    private OnDanmakuClickListener listener;
    private SpeedDialogFragment speedDialogFragment;
    private EnddingFragment mEnddingFragment;
    private CourseProgressFragment mCourseProgressFragment;
    private BottomControlFragment.KeyBoardShowOrHideListener keyBoardShowOrHideListener;
    protected boolean showAll = true;
    private RightDrawerFragment mRightDrawerFragment;
    protected CourseRankFragment mRankFragment;
    private CourseRankContract.Presenter mPresenter;
    /**
     * Set back to 0 on every accepted connect.
     */
    private int reConnectTimes = 0;
    /**
     * Analytics properties filled in showFirstControlPanl and sent with every panel tap; the map
     * is empty until that method has run.
     */
    private HashMap<String, Object> hashMap_common = new HashMap<>();
    /**
     * When true, device updates still refresh the heart display but skip recordData, so the
     * reported totals stop growing.
     */
    private boolean isStopTreadMill = false;
    /**
     * elapsedRealtime of the previous recordData call; 0 means no call has happened yet.
     */
    private long diff = 0;
    /**
     * Latest speed in km/h, that is the device value divided by 10.
     */
    private volatile float fSpeed;
    /**
     * Milliseconds gathered only while speed is above zero.
     */
    private long timeMills;
    /**
     * Meters gathered by recordData from its own timing. This is separate from the polled distance
     * in mTreadmillDataInfo.
     */
    private float distance;
    /**
     * Lets the first-data toast in getTreadmillData appear at most once; upDateBtnState(2) also
     * clears it.
     */
    private boolean isFrist = true;
    /**
     * Computed when the listeners are set up and set to true on an accepted connect. hideAll and
     * showAllWhen use it to decide whether the bottom panel is hidden or only its hot area.
     */
    public boolean isHasConnected = false;
    //接收到开启的信息
    private boolean isFristStart = true;
    /**
     * When true, showFirstControlPanl skips the rank fragment and initCacheUsers loads cached
     * users.
     */
    private boolean isAdvanceEnter;
    /**
     * Empty string when no account is logged in.
     */
    private String mUserId = "";
    /**
     * Separate handler for polling, so onRelease can cancel polling independently of the auto-hide
     * runnable.
     */
    private Handler mDataHandler;
    /**
     * Read from shared preferences in initWatchListener; it decides both whether the watch stream
     * starts and whether onRelease stops it.
     */
    private boolean mIsAuthorHuaWei = false;
    /**
     * Latest watch heart rate, set to 0 when the sample is invalid. Whenever it is above 0 it
     * replaces the device heart rate before rendering and uploading.
     */
    private int mCurrentWatchHeart = 0;
    private OnSpeedChangeListener onSpeedChangeListener;
    private OnSlopeChangeListener slopeChangeListener;
    private OnTreadmillDataChangeListener onTreadmillDataChangeListener;
    private OnConnectStateChangeListener stateChangeListener;
    private OnCountDownOffListener onCountDownOffListener;
    private OnClingListener mOnClingListener;
    private InteractionFragment interactionFragment;
    /**
     * True only while the latest watch sample had an accepted result code and a heart rate of at
     * least 1; upDateDistanace uses it to decide whether to send a clear-heart request.
     */
    private boolean mIsHasHeart = false;
    /**
     * The bottom fragment, told when the interaction panel appears or is removed.
     */
    private ICourseInteractionAction mInteractionAction;

    /**
     * 自动隐藏控制面板
     */
    private Runnable hide = new Runnable() {
        // Posted 5 seconds after the panel first appears, 8 seconds after a tap shows it, and 5
        // seconds after a StopEvent. It passes true so that open side panels stay open.
        @Override
        public void run() {
            hideAll(true);
        }
    };

    public void setOnClingListener(OnClingListener mOnClingListener) {
        this.mOnClingListener = mOnClingListener;
    }

    /**
     * Saves the collaborators and creates both handlers on the calling thread's looper. It
     * registers with EventBus, which onRelease must undo. It starts device polling and listeners
     * only for the four listed course type ids, while the watch listener is attempted for every
     * course.
     */
    public CourseViewDelegate(Context mContext, IMachineSetting mHomeView, FragmentManager mManager, RecordDetail.RecordItem mData) {
        this.mContext = mContext;
        this.mHomeView = mHomeView;
        this.mManager = mManager;
        this.mData = mData;
        this.mHandler = new Handler();
        this.mDataHandler = new Handler();
        EventBus.getDefault().register(this);
        if (APIManager.getInstance().getAccount() != null) {
            // mUserId keeps its empty default when there is no account.
            mUserId = String.valueOf(APIManager.getInstance().getAccount().getId());
        }
        //设备类课程才注册蓝牙
        if (mData.getCourse_type_id() == 1000000
                || mData.getCourse_type_id() == 1000008
                || mData.getCourse_type_id() == 1000002
                || mData.getCourse_type_id() == 1000006) {
            initBlueToothListener();
        }
        // Runs for every course type; whether it actually starts the stream depends on the stored
        // authorization flag.
        initWatchListener();
    }

    public void setKeyBoardShowOrHideListener(BottomControlFragment.KeyBoardShowOrHideListener keyBoardShowOrHideListener) {
        this.keyBoardShowOrHideListener = keyBoardShowOrHideListener;
    }

    public void setLongtime(int longtime) {
        this.longtime = longtime;
    }

    public boolean isHasConnected() {
        return isHasConnected;
    }

    public void setDataController(DataController dataController) {
        this.dataController = dataController;
    }

    public void setStopTreadMill(boolean stopTreadMill) {
        isStopTreadMill = stopTreadMill;
    }

    public void setListener(OnDanmakuClickListener listener) {
        this.listener = listener;
    }

    public TreadmillDataInfo getBeforeTreadmillInfo() {
        return mTreadmillDataInfo;
    }

    /**
     * 每隔4秒（对齐到整4秒）读取一次设备数据
     */
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            // onRelease sets mDataHandler to null, so a run already in progress polls once more
            // and then stops rescheduling.
            if (mDataHandler != null) {
                getTreadmillData();
                long uptimeMillis = SystemClock.uptimeMillis();
                // Schedules the next run at the next multiple of 4000 ms of uptime. For example,
                // uptime 10500 gives 10500 + (4000 - 2500) = 12000. An uptime of exactly 12000
                // gives 16000, so there is never a zero delay.
                long next = uptimeMillis + (timeInterval - uptimeMillis % timeInterval);
                mDataHandler.postAtTime(updateThread, next);
            }
        }
    };


    private void initWatchListener() {
        // Defaults to false when the preference was never stored, in which case no watch data is
        // requested.
        mIsAuthorHuaWei = (boolean) SharedPreferencesUtils.getParam(mContext, Constants.SP_HUAWEI_AUTHOR_KEY, false);
        if (mIsAuthorHuaWei) {
            HiHealthDataStore.startRealTimeSportData(mContext, new HiSportDataCallback() {
                @Override
                public void onResult(int errorCode) {

                }

                @Override
                public void onDataChanged(int resultCode, Bundle bundle) {
                    if (bundle == null) {
                        return;
                    }
                    // The value is read and stored on the callback's thread before the UI work is
                    // posted, so getTreadmillData and upDateDistanace see it without waiting for
                    // the render.
                    int heart = (int) bundle.get("heartRate");
                    mCurrentWatchHeart = heart;
                    // Rendering runs through mHandler, which was created in the constructor, so
                    // the fragment and activity updates happen on that handler's thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A fresh local object that carries only the heart rate to the
                            // display; the running totals in the field are left alone.
                            TreadmillDataInfo mTreadmillDataInfo = new TreadmillDataInfo();
                            // Result codes 4 and 1, and any heart rate below 1, all reset the
                            // heart rate to 0 and clear mIsHasHeart; only other codes with a
                            // positive heart rate mark heart data as present.
                            if (resultCode != 4 && resultCode != 1) {
                                if (heart < 1) {
                                    mTreadmillDataInfo.setHeartRate(0);
                                    mCurrentWatchHeart = 0;
                                    mIsHasHeart = false;
                                } else {
                                    mIsHasHeart = true;
                                    mTreadmillDataInfo.setHeartRate(heart);
                                }
                            } else {
                                mTreadmillDataInfo.setHeartRate(0);
                                mCurrentWatchHeart = 0;
                                mIsHasHeart = false;
                            }
                            RenderBottomData(mTreadmillDataInfo);
                        }
                    });
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DeviceEvent event) {
        // A device-list change found for casting refreshes the cast picker, but only if it has
        // already been opened.
        refreshDevices();
    }

    /**
     * Later polls and uploads use the new course record, including its course type id.
     */
    public void setmData(RecordDetail.RecordItem data) {
        this.mData = data;
    }

    /**
     * Called every 4 seconds by updateThread. Each early return leaves the totals untouched, so an
     * interval that fails a guard adds no time, distance or energy. The guards check that the
     * adapter is enabled, that a device exists and matches the course's device type, that the
     * connect state is 2, and that count data exists.
     */
    public void getTreadmillData() {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return;
        }
        if (Empty.check(SPAXBleManager.getInstance().getSPAXDevice())) {
            return;
        }
        if (!BlueToothUtils.checkType(SPAXBleManager.getInstance().getSPAXDevice(), BlueToothUtils.getDeviceType(mData.getCourse_type_id()))) {
            return;
        }
        // Only connect state value 2 passes; uploadInteraction and upDateDistanace test the same
        // value.
        if (SPAXBleManager.getInstance().getConnectState() != 2) {
            return;
        }
        if (Empty.check(SPAXBleManager.getInstance().getCurrentCountData())) {
            return;
        }
        // For these two course types a speed of 0 returns early, so time standing still adds
        // neither duration nor distance.
        if (mData.getCourse_type_id() == 1000000
                || mData.getCourse_type_id() == 1000008) {
            if (SPAXBleManager.getInstance().getCurrentCountData().getSpeed() == 0) {
                return;
            }
            if (isFrist) {
                // Shown once, on the first interval with data, and suppressed entirely once
                // upDateBtnState has received status 2.
                BToast.makeText(mContext, "\u8dd1\u6b65\u673a\u5df2\u6709\u6570\u636e\uff0cApp\u53ea\u5c55\u793a\u8fde\u63a5\u84dd\u7259\u540e\u7684\u6570\u636e", Toast.LENGTH_SHORT, 0).show();
                isFrist = false;
            }
            if (mTreadmillDataInfo == null) {
                mTreadmillDataInfo = new TreadmillDataInfo();
            }
            // Duration counts whole ticks: longtime 15 gives 15 * 4000 / 1000 = 60 seconds.
            longtime++;
            mTreadmillDataInfo.setDuration(longtime * timeInterval / 1000);
            float distance = mTreadmillDataInfo.getDistance();
            //根据速度（单位0.1km/h，乘0.27777换算成米/秒）和时间计算距离，再根据体重估算热量
            double km_speed = SPAXBleManager.getInstance().getCurrentCountData().getSpeed() * (timeInterval / 1000) / 10.f * 0.27777;
            // timeInterval / 1000 is integer division and gives 4. A device speed of 60 therefore
            // adds 60 * 4 / 10 * 0.27777 ≈ 6.67 m for the interval.
            float temp_distance = (float) (distance + km_speed);
            mTreadmillDataInfo.setDistance(temp_distance);
            mTreadmillDataInfo.setHeartRate(mCurrentWatchHeart);
            // Uses 65 as the weight when no account is present.
            int weight = Empty.check(APIManager.getInstance().getAccount()) ? 65 : APIManager.getInstance().getAccount().getWeight();
            // For example, 1000 m at 65 kg gives (1000 / 1000) * 65 * 1.036 = 67.34, stored as 67.
            mTreadmillDataInfo.setEnergy((int) ((temp_distance / 1000) * weight * 1.036f));
            mTreadmillDataInfo.setSupportCalories(true);
            if (mCbottomFragment != null) {
                mCbottomFragment.setTreadmillData(mTreadmillDataInfo);
            }
        } else if (mData.getCourse_type_id() == 1000002) {
            if (mTreadmillDataInfo == null) {
                mTreadmillDataInfo = new TreadmillDataInfo();
            }
            longtime++;
            mTreadmillDataInfo.setDuration(longtime * timeInterval / 1000);
            // Copies the device's support flags so the bottom panel knows which readings to show.
            mTreadmillDataInfo.setSupportCadence(SPAXBleManager.getInstance().getCurrentCountData().isSupportCadence());
            mTreadmillDataInfo.setSupportWT(SPAXBleManager.getInstance().getCurrentCountData().isSupportWT());
            mTreadmillDataInfo.setCadence(SPAXBleManager.getInstance().getCurrentCountData().getCadence());
            mTreadmillDataInfo.setWt(SPAXBleManager.getInstance().getCurrentCountData().getWt());

            //根据速度（单位0.1km/h，乘0.27777换算成米/秒）和时间计算距离
            float distance = mTreadmillDataInfo.getDistance();
            double km_speed = SPAXBleManager.getInstance().getCurrentCountData().getSpeed() * (timeInterval / 1000) / 10.f * 0.27777;
            float temp_distance = (float) (distance + km_speed);
            mTreadmillDataInfo.setDistance(temp_distance);

            mTreadmillDataInfo.setSupportCalories(SPAXBleManager.getInstance().getCurrentCountData().isSupportCalories());
            if (SPAXBleManager.getInstance().getCurrentCountData().isSupportCalories()) {
                mTreadmillDataInfo.setEnergy(SPAXBleManager.getInstance().getCurrentCountData().getCalories());
            } else {
                // Fallback used when the device reports no calories: 2000 m gives (int)(2000 *
                // 0.015) = 30.
                mTreadmillDataInfo.setEnergy((int) (temp_distance * 0.015));
            }
            mTreadmillDataInfo.setHeartRate(mCurrentWatchHeart);
            if (mCbottomFragment != null) {
                mCbottomFragment.setTreadmillData(mTreadmillDataInfo);
            }
        } else if (mData.getCourse_type_id() == 1000006) {
            if (mTreadmillDataInfo == null) {
                mTreadmillDataInfo = new TreadmillDataInfo();
            }
            longtime++;
            mTreadmillDataInfo.setDuration(longtime * timeInterval / 1000);
            mTreadmillDataInfo.setSupportOvalSpeed(SPAXBleManager.getInstance().getCurrentCountData().isSupportOvalSpeed());
            mTreadmillDataInfo.setSupportWT(SPAXBleManager.getInstance().getCurrentCountData().isSupportWT());
            mTreadmillDataInfo.setOvalSpeed(SPAXBleManager.getInstance().getCurrentCountData().getSpeed());
            mTreadmillDataInfo.setWt(SPAXBleManager.getInstance().getCurrentCountData().getWt());

            //根据速度（单位0.1km/h，乘0.27777换算成米/秒）和时间计算距离
            float distance = mTreadmillDataInfo.getDistance();
            double km_speed = SPAXBleManager.getInstance().getCurrentCountData().getSpeed() * (timeInterval / 1000) / 10.f * 0.27777;
            float temp_distance = (float) (distance + km_speed);
            mTreadmillDataInfo.setDistance(temp_distance);

            mTreadmillDataInfo.setSupportCalories(SPAXBleManager.getInstance().getCurrentCountData().isSupportCalories());
            if (SPAXBleManager.getInstance().getCurrentCountData().isSupportCalories()) {
                mTreadmillDataInfo.setEnergy(SPAXBleManager.getInstance().getCurrentCountData().getCalories());
            } else {
                mTreadmillDataInfo.setEnergy((int) (temp_distance * 0.015));
            }
            mTreadmillDataInfo.setHeartRate(mCurrentWatchHeart);
            if (mCbottomFragment != null) {
                mCbottomFragment.setTreadmillData(mTreadmillDataInfo);
            }
        }
    }

    /**
     * Builds the gesture controller over the player view. Taps toggle the control panels,
     * brightness feedback is drawn in frameLayout, and volume gestures are forwarded to the cast
     * target through setTvVol.
     */
    @Override
    public void initSystemGestureController(View view, FrameLayout frameLayout) {
        /**
         * 系统全局手势控制器
         */
        mMediaController = new MediaPlayerGestureController(view.getContext(), view, new MediaPlayerGestureController.SimpleHelper() {
            @Override
            public void onSimpleTap() {
                // Cancels any pending auto-hide first, so a panel shown by this tap is not hidden
                // early by an older timer; showAllWhen posts a fresh one.
                if (mHandler != null) {
                    mHandler.removeCallbacks(hide);
                }
                // Every tap closes an open interaction panel before the controls toggle.
                hideHots();
                if (!mIsShowFragment) {//手动点击的隐藏
                    hideAll(false);
                } else {//手动点击的显示
                    showAllWhen();
                }
                // Sends the properties gathered in hashMap_common, which is empty until
                // showFirstControlPanl has run.
                SensorsDataUtil.getInstance().trackWithPublicData("click_player_panel", hashMap_common);
            }
        });
        mMediaController.setBrightnessAdjustPanelContainer(frameLayout);
        mMediaController.setOnChangeTvVolListener(this::setTvVol);
    }


    private void hideHots() {
        // Found by the same class-name tag that showInteraction adds it with.
        Fragment hotFragment = mManager.findFragmentByTag(InteractionFragment.class.getSimpleName());
        if (hotFragment != null) {
            removeInteraction(hotFragment);
        }
    }

    /**
     * Hides the top panel, and hides the bottom panel when not connected. When connected, the
     * bottom panel stays visible and only its hot area is hidden. A false argument, used by taps
     * and by sharpness changes, also removes the Bluetooth, cast and right-drawer panels; the
     * auto-hide passes true, which leaves them open.
     */
    @Override
    protected void hideAll(boolean btNeedHide) {
        mIsShowFragment = true;
        showAll = false;
        FragmentTransaction hideAll = mManager.beginTransaction();
        if (mCtopFragment != null) {//隐藏头部
            hideAll.setCustomAnimations(R.anim.translate_in_top, R.anim.translate_out_top);
            hideAll.hide(mCtopFragment);
        }
        if (mCbottomFragment != null) {//隐藏底部
            if (!isHasConnected) {
                hideAll.setCustomAnimations(R.anim.translate_in_bottom, R.anim.translate_out_bottom);
                // The bottom panel is kept visible while its keyboard is open, so typing is not
                // cut off.
                if (!mCbottomFragment.isShowKeybord) {
                    hideAll.hide(mCbottomFragment);
                }
            } else {
                if (!mCbottomFragment.isShowKeybord) {
                    mCbottomFragment.showOrHideHot(false);
                }
            }
        }
        //隐藏右弹窗
        if (mBlueToothFragment == null) {
            // When the field is still null, the panel is looked up by the tag it was added with.
            mBlueToothFragment = (BlueToothFragment) mManager.findFragmentByTag("BlueToothFragment");
        }
        if (!btNeedHide && mBlueToothFragment != null && mBlueToothFragment.isHidden() == false) {
            hideAll.setCustomAnimations(R.anim.translate_out_left, R.anim.translate_out_right);
            hideAll.remove(mBlueToothFragment);
        }
        if (mClingChoiceDevicesFragment == null) {
            mClingChoiceDevicesFragment = (ClingChoiceDevicesFragment) mManager.findFragmentByTag("TvFragment");
        }
        if (!btNeedHide && mClingChoiceDevicesFragment != null && mClingChoiceDevicesFragment.isHidden() == false) {
            hideAll.setCustomAnimations(R.anim.translate_out_left, R.anim.translate_out_right);
            hideAll.remove(mClingChoiceDevicesFragment);
        }
        if (mRightDrawerFragment == null) {
            mRightDrawerFragment = (RightDrawerFragment) mManager.findFragmentByTag("right_drawer_fragment");
        }
        if (!btNeedHide && mRightDrawerFragment != null && !mRightDrawerFragment.isHidden()) {
            hideAll.setCustomAnimations(R.anim.translate_out_left, R.anim.translate_out_right);
            hideAll.remove(mRightDrawerFragment);
        }

        // The transaction is applied immediately, without raising an error if the activity state
        // was already saved. The cast below requires mContext to be a CourseActivity.
        hideAll.commitNowAllowingStateLoss();
        ((CourseActivity) mContext).setHeartViewOff(true);
    }

    /**
     * Shows the top and bottom panels, re-enabling the bottom hot area when connected, and removes
     * open cast and Bluetooth panels. It then schedules the auto-hide for 8 seconds later.
     */
    @Override
    protected void showAllWhen() {
        mIsShowFragment = false;
        FragmentTransaction transaction = mManager.beginTransaction();
        //显示头部
        if (mCtopFragment != null) {
            transaction.setCustomAnimations(R.anim.translate_in_top, R.anim.translate_out_top);
            transaction.show(mCtopFragment);
        }
        if (mCbottomFragment != null) {//显示底部
            if (!isHasConnected) {
                transaction.setCustomAnimations(R.anim.translate_in_bottom, R.anim.translate_out_bottom);
                transaction.show(mCbottomFragment);
            } else {
                transaction.setCustomAnimations(R.anim.translate_in_bottom, R.anim.translate_out_bottom);
                transaction.show(mCbottomFragment);
                mCbottomFragment.showOrHideHot(true);
            }
        }
        if (mClingChoiceDevicesFragment != null && !mClingChoiceDevicesFragment.isHidden()) {
            transaction.setCustomAnimations(R.anim.translate_out_left, R.anim.translate_out_right);
            transaction.remove(mClingChoiceDevicesFragment);
        }
        if (mBlueToothFragment != null && !mBlueToothFragment.isHidden()) {
            transaction.setCustomAnimations(R.anim.translate_out_left, R.anim.translate_out_right);
            transaction.remove(mBlueToothFragment);
        }
        transaction.commitNowAllowingStateLoss();
        if (mHandler != null) {
            mHandler.postDelayed(hide, 8000);
        }
        ((CourseActivity) mContext).setHeartViewOff(false);
    }

    /**
     * 跳转调整锐度
     */
    public void updateSharpNessState(String code) {
        // An empty code is ignored; otherwise the sharpness change is applied and the panels are
        // hidden together with any side panels.
        if (mCtopFragment != null && !TextUtils.isEmpty(code)) {
            mCtopFragment.updateSharpNess(code);
            hideAll(false);
        }
    }

    /**
     * 进入播放界面, 显示控制面板
     */
    @Override
    protected void showFirstControlPanl(String url, String ccvideoid, boolean isAdvancedEnter) {
        Logger.e(TAG, "showFirstControlPanl===" + url + "=title=" + ccvideoid);
        this.isAdvanceEnter = isAdvancedEnter;
        FragmentTransaction fragmentTransaction = this.mManager.beginTransaction();
        this.mCtopFragment = TopControlFragment.newInstance(this.mData, url, ccvideoid);
        ActivityUtils.addFragmentToActivity(this.mManager, mCtopFragment, R.id.fl_control_top, "TopControlFragment", R.anim.translate_in_top, R.anim.translate_in_bottom);
        this.mCtopFragment.setListener(new TopControlFragment.OnTopClickListener() {
            @Override
            public void isShowBlueToothView() {
                if (mBlueToothFragment == null) {
                    // Created once per delegate with the device type for the course, then reused
                    // each time the button is tapped.
                    mBlueToothFragment = BlueToothFragment.newInstance(BlueToothUtils.getDeviceType(mData.getCourse_type_id()));
                }
                ActivityUtils.addFragmentToActivity(mManager, mBlueToothFragment, R.id.fl_bluetooth, "BlueToothFragment", R.anim.translate_in_right, R.anim.translate_in_left);
                fragmentTransaction.show(mBlueToothFragment);
            }

            @Override
            public void isShowTvView() {
                startClingFragment();
            }


            @Override
            public void isShowDanmu(boolean isShow) {
                // setListener must have been called before the danmu toggle is used.
                listener.isShow(isShow);
            }

            @Override
            public void showRighSlideView(String code) {
                if (mRightDrawerFragment == null) {
                    // Created once and reused; hideAll looks it up by the same tag.
                    mRightDrawerFragment = RightDrawerFragment.newInstance();
                }
                ActivityUtils.addFragmentToActivity(mManager, mRightDrawerFragment, R.id.fl_bluetooth, "right_drawer_fragment", R.anim.translate_in_right, R.anim.translate_in_left);
                fragmentTransaction.show(mRightDrawerFragment);
            }
        });

        if (mCbottomFragment == null) {
            // Reused if liveEndding already created it.
            mCbottomFragment = BottomControlFragment.newInstance(this.mData);
        }
        mCbottomFragment.setKeyBoardShowOrHideListener(new BottomControlFragment.KeyBoardShowOrHideListener() {
            @Override
            public void showOrHide(boolean show) {
                if (keyBoardShowOrHideListener != null) {
                    keyBoardShowOrHideListener.showOrHide(show);
                }
            }
        });
        ActivityUtils.addFragmentToActivity(this.mManager, mCbottomFragment, R.id.fl_control_bottom, "BottomControlFragment", R.anim.translate_in_bottom, R.anim.translate_in_top);
        // The bottom panel also acts as the interaction callback, so it must exist before any
        // interaction is shown.
        mInteractionAction = mCbottomFragment;
        // On advance entry no rank panel is added here; showRank adds one later and binds it to
        // the presenter.
        if (!isAdvancedEnter) {
            mRankFragment = CourseRankFragment.newInstance(mData);
            ActivityUtils.addFragmentToActivity(this.mManager, mRankFragment, R.id.fl_live_rank, "CourseRankFragment", R.anim.translate_in_left, R.anim.translate_in_right);
        }
        mCourseProgressFragment = CourseProgressFragment.newInstance(mData);
        ActivityUtils.addFragmentToActivity(this.mManager, mCourseProgressFragment, R.id.fl_progress_bottom, "CourseProgressFragment", R.anim.translate_in_bottom, R.anim.translate_in_top);
        if (mData.getCourse_type_id() == 1000000
                || mData.getCourse_type_id() == 1000008
                || mData.getCourse_type_id() == 1000002
                || mData.getCourse_type_id() == 1000006) {
            if (mSuggestFragment == null) {
                mSuggestFragment = SuggestFragment.newInstance(
                        mData
                        , BlueToothUtils.getDeviceType(mData.getCourse_type_id()));
                ActivityUtils.addFragmentToActivity(this.mManager, mSuggestFragment, R.id.fl_live_settings, "SuggestFragment", R.anim.translate_in_right, R.anim.translate_in_left);
                //判断是否需要显示
                if (BlueToothUtils.getDeviceType(mData.getCourse_type_id()) != 0) {
                    if (!BlueToothUtils.needShowSuggest(SPAXBleManager.getInstance().getSPAXDevice(), mData.getCourse_type_id())) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSuggestFragment.removeSelf();
                            }
                        }, 1000);
                    }
                }
                //指定品牌设备上的跑步机课程，延时移除建议面板
                if (SPAXBleManager.getInstance().getSPAXDevice() != null
                        && (SPAXBleManager.getInstance().getSPAXDevice().getBrandValue() == 20
                        || SPAXBleManager.getInstance().getSPAXDevice().getBrandValue() == 21
                        || SPAXBleManager.getInstance().getSPAXDevice().getBrandValue() == 22)
                        && (mData.getCourse_type_id() == 1000000 || mData.getCourse_type_id() == 1000008)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSuggestFragment.removeSelf();
                        }
                    }, 1000);
                }
            }
            // Assigned even when the suggestion panel already existed, so the bottom panel learns
            // once the panel has initialized.
            mSuggestFragment.setInitListener(new SuggestFragment.InitListener() {
                @Override
                public void init() {
                    if (mCbottomFragment != null) {
                        mCbottomFragment.isHasShowSpeed = true;
                    }
                }
            });
            // Unlike the suggestion panel, a new startup panel is created on every call.
            mTreadmillStartupFragment = TreadmillStartupFragment.newInstance();
            ActivityUtils.addFragmentToActivity(this.mManager, mTreadmillStartupFragment, R.id.fl_treadmill_start, "TreadmillStartupFragment");
        }
        //初始化socketio
        initSocketIo();
        if (mHandler != null && hide != null) {
            // First auto-hide after entering, at 5 seconds.
            mHandler.postDelayed(hide, 5000);
        }
        hashMap_common.put("course_id", mData.getId() + "");
        hashMap_common.put("course_title", mData.getTitle());
        // This line assumes the course has a coach.
        hashMap_common.put("coach_name", mData.getCoach().getNick_name());
        // The course_state label is chosen by whether the course type string equals "live".
        if ("live".equals(mData.getType())) {
            hashMap_common.put("course_state", "\u76f4\u64ad");
        } else {
            hashMap_common.put("course_state", "\u5f55\u64ad");
        }
        // Marks the overlay as built, in the flag inherited from BaseMachineView.
        isInit = true;
    }

    /**
     * Opens the cast device picker only on WiFi; otherwise it shows a toast. The picker is created
     * once, and its start callback notifies mOnClingListener and records a tracking event. It is
     * added under the "TvFragment" tag, which hideAll uses to find and remove it.
     */
    public void startClingFragment() {
        boolean isWifi = NetworkUtils.isWifiConnected(mContext);
        if (isWifi) {
            FragmentTransaction transaction = mManager.beginTransaction();
            if (mClingChoiceDevicesFragment == null) {
                mClingChoiceDevicesFragment = ClingChoiceDevicesFragment.getInstance();
                mClingChoiceDevicesFragment.setOnStartClingListener(() -> {
                    if (mOnClingListener != null) {
                        mOnClingListener.onStart();
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("course_id", mData.getId());
                        map.put("course_category", mData.getCourse_type_desc());
                        SensorsDataUtil.getInstance().trackWithPublicData("projection_successed", map);
                    }
                });
            }
            ActivityUtils.addFragmentToActivity(mManager, mClingChoiceDevicesFragment, R.id.fl_tv, "TvFragment", R.anim.translate_in_right, R.anim.translate_in_left);
            HashMap<String, Object> map = new HashMap<>();
            map.put("course_id", mData.getId());
            map.put("course_title", mData.getTitle());
            if (mData.getCoach() != null) {
                map.put("coach_name", mData.getCoach().getNick_name());
            }
            map.put("course_state", "live".equals(mData.getType()) ? "\u76f4\u64ad" : "\u5f55\u64ad");
            map.put("click_model", "\u70b9\u51fb\u6295\u5c4f");
            SensorsDataUtil.getInstance().trackWithPublicData("player_click_all", map);
            transaction.show(mClingChoiceDevicesFragment);
        } else {
            Toast.makeText(mContext, "\u5f53\u524d\u672a\u8fde\u63a5WiFi\uff0c\u8bf7\u8fde\u63a5WiFi\u540e\u6295\u5c4f", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends one heart rate to both the top panel and the activity, using 0 when no data object is
     * given.
     */
    private void RenderBottomData(TreadmillDataInfo data) {
        if (mCtopFragment != null) {
            if (data != null) {
                mCtopFragment.updateHeartState(data.getHeartRate());
            } else {
                mCtopFragment.updateHeartState(0);
            }
        }

        if (data != null) {
            ((CourseActivity) mContext).updateHeartValueState(data.getHeartRate());
        } else {
            ((CourseActivity) mContext).updateHeartValueState(0);
        }
    }

    /**
     * Starts polling after 1 second and records whether a matching device is already connected. It
     * then creates the five BLE listeners and registers them. onRelease removes each listener
     * created here, so any new listener needs a matching removal there.
     */
    private void initBlueToothListener() {
        mDataHandler.postDelayed(updateThread, 1000);
        // The device must be in state 2, be non-null and match the course's device type before
        // this starts out true.
        isHasConnected = SPAXBleManager.getInstance().getConnectState() == 2
                && SPAXBleManager.getInstance().getSPAXDevice() != null
                && BlueToothUtils.checkType(SPAXBleManager.getInstance().getSPAXDevice(), BlueToothUtils.getDeviceType(mData.getCourse_type_id()));
        onSpeedChangeListener = new OnSpeedChangeListener() {
            @Override
            public void onSpeedChange(int speed) {
                if (mSuggestFragment == null) {
                    return;
                }
                // The device speed is in tenths, so 65 becomes 6.5 for the suggestion panel.
                mSuggestFragment.updateSpeed(speed / 10.0f);
            }
        };

        slopeChangeListener = new OnSlopeChangeListener() {
            @Override
            public void onSlopeChange(float slope) {
                if (mSuggestFragment == null) {
                    return;
                }
                mSuggestFragment.updateSlope(slope);
            }
        };

        onTreadmillDataChangeListener = new OnTreadmillDataChangeListener() {
            @Override
            public void onTreadmillDataChange(TreadmillDataInfo treadmillData) {
                if (Empty.check(treadmillData)) {
                    return;
                }
                // A watch heart rate above 0 takes precedence over the machine's own reading, both
                // on screen and in the recorded data.
                if (mCurrentWatchHeart > 0) {
                    treadmillData.setHeartRate(mCurrentWatchHeart);
                }
                RenderBottomData(treadmillData);
                // With isStopTreadMill set, the heart rate still renders but nothing is added to
                // the recorded totals.
                if (!isStopTreadMill)
                    recordData(treadmillData);
            }
        };

        stateChangeListener = new OnConnectStateChangeListener() {
            @Override
            public void onConnecting(SPAXDevice SPAXDevice) {
                if (mBlueToothFragment != null) {
                    mBlueToothFragment.upDateAdapter();
                }
                if (mCtopFragment != null) {
                    mCtopFragment.upDateIcon(false);
                }

                //尚未连上时提示连接中
                if (SPAXBleManager.getInstance().getConnectState() != 2) {
                    if (Helper.isForeground((CourseActivity) mContext)) {
                        BToast.makeText(mContext, "\u84dd\u7259\u8fde\u63a5\u4e2d", Toast.LENGTH_SHORT, BToast.TYPE_PROGRESS).show();
                    }
                }
            }

            @Override
            public void onConnectedError(SPAXDevice SPAXDevice, int errorCode, String msg) {
                // Errors are handled only when the manager has no current device or the error
                // belongs to that same device by MAC address; errors for other devices are
                // ignored.
                if ((Empty.check(SPAXBleManager.getInstance().getSPAXDevice()) || SPAXBleManager.getInstance().getSPAXDevice().getMacAddress().equals(SPAXDevice.getMacAddress()))) {
                    if (mCtopFragment != null) {
                        mCtopFragment.upDateIcon(false);
                    }
                    if (Helper.isForeground((CourseActivity) mContext)) {
                        // Error code 106, or a device flagged as unsupported, shows a toast and
                        // disconnects. Codes 103 and 102 show a different toast, and every other
                        // code shows a general failure toast.
                        if (errorCode == 106 || (SPAXDevice != null && SPAXDevice.getNoSupport())) {
                            BToast.makeText(mContext, "\u6682\u4e0d\u652f\u6301\u5f53\u524d\u673a\u578b", Toast.LENGTH_SHORT, 0).show();
                            SPAXBleManager.getInstance().dissconnectDevice(SPAXBleManager.getInstance().getSPAXDevice());
                        } else if (errorCode == 103 || errorCode == 102) {
                            BToast.makeText(mContext, "\u8dd1\u6b65\u673a\u88ab\u5360\u7528\uff0c\u8bf7\u65ad\u5f00\u5176\u4ed6\u624b\u673a\u8fde\u63a5\u540e\u91cd\u65b0\u5c1d\u8bd5\u8fde\u63a5", Toast.LENGTH_SHORT, 0).show();
                        } else {
                            BToast.makeText(mContext, "\u84dd\u7259\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u5c1d\u8bd5\u91cd\u65b0\u8fde\u63a5", Toast.LENGTH_SHORT, 0).show();
                        }
                    }
                    if (reConnectTimes > 5) {
                        reConnectTimes++;
                        SPAXBleManager.getInstance().dissconnectDevice(SPAXDevice);
                    }
                    if (mBlueToothFragment != null) {
                        mBlueToothFragment.upDateAdapter();
                    }
                    // Any handled error also removes the suggestion panel.
                    if (mSuggestFragment != null) {
                        mSuggestFragment.removeSelf();
                    }
                }
            }

            @Override
            public void onDisconnected(SPAXDevice SPAXDevice) {
                // Uses the same MAC-address filter as onConnectedError.
                if (Empty.check(SPAXBleManager.getInstance().getSPAXDevice()) || SPAXBleManager.getInstance().getSPAXDevice().getMacAddress().equals(SPAXDevice.getMacAddress())) {
                    if (mCtopFragment != null) {
                        mCtopFragment.upDateIcon(false);
                    }
                    if (mBlueToothFragment != null) {
                        mBlueToothFragment.upDateAdapter();
                    }
                    if (Helper.isForeground((CourseActivity) mContext)) {
                        BToast.makeText(mContext, "\u84dd\u7259\u5df2\u65ad\u5f00\uff0c\u8bf7\u5c1d\u8bd5\u91cd\u65b0\u8fde\u63a5", Toast.LENGTH_SHORT, 0).show();
                    }
                    if (mSuggestFragment != null) {
                        mSuggestFragment.removeSelf();
                    }
                }
            }

            @Override
            public void onConnected(SPAXDevice SPAXDevice) {
                // A device whose type does not match the course is ignored, leaving isHasConnected
                // unchanged.
                if (!BlueToothUtils.checkType(SPAXDevice, BlueToothUtils.getDeviceType(mData.getCourse_type_id()))) {
                    return;
                }
                isHasConnected = true;
                reConnectTimes = 0;
                if (mCtopFragment != null) {
                    mCtopFragment.upDateIcon(true);
                }
                if (mBlueToothFragment != null) {
                    mBlueToothFragment.onConnected(SPAXDevice);
                }
                long time;
                // Brand value 3 waits 5000 ms before deciding on the suggestion panel; every other
                // brand waits 1200 ms.
                if (SPAXDevice.getBrandValue() == 3) {
                    time = 5000L;
                } else {
                    time = 1200L;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Removes the suggestion panel when the connected device does not need it;
                        // otherwise shows it and refreshes its buttons.
                        if (SPAXBleManager.getInstance().getSPAXDevice() != null && !BlueToothUtils.needShowSuggest(SPAXBleManager.getInstance().getSPAXDevice(), mData.getCourse_type_id())) {
                            if (mSuggestFragment != null) {
                                mSuggestFragment.removeSelf();
                            }
                        } else {
                            if (mSuggestFragment != null) {
                                mSuggestFragment.showSelf();
                                mSuggestFragment.setBtnState();
                            }
                        }
                    }
                }, time);
                if (mCbottomFragment != null) {
                    // The bottom panel's time display is turned off once a device is connected.
                    mCbottomFragment.showTime(View.GONE, mTreadmillDataInfo);
                }
                if (Helper.isForeground((CourseActivity) mContext)) {
                    BToast.makeText(mContext, "\u84dd\u7259\u5df2\u8fde\u63a5\u6210\u529f", Toast.LENGTH_SHORT, 0).show();
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("link_method", "\u84dd\u5c4f\u8fde\u63a5\u84dd\u7259");
                map.put("link_bluetooth_source", "\u64ad\u653e\u5668");
                SensorsDataUtil.getInstance().trackWithPublicData("device_link", map);
                // The source label sent with the MAC address depends only on whether the brand
                // value is 1.
                String source = SPAXDevice.getBrandValue() == 1 ? "decathlon" : "gfit";
                APIManager.getInstance().updateBlueToothConnectSatate(SPAXDevice.getMacAddress(), source);
            }
        };

        // When the device reports its countdown-off event, the sleep warning dialog is shown.
        onCountDownOffListener = (pre, present) -> initTipsDialog();

        //添加监听
        SPAXBleManager.getInstance().addTreadMillDataListener(onTreadmillDataChangeListener);
        SPAXBleManager.getInstance().addOnConnectorStateChangeListener(stateChangeListener);
        SPAXBleManager.getInstance().addOnSpeedChangeListener(onSpeedChangeListener);
        SPAXBleManager.getInstance().addOnSlopeChangeListener(slopeChangeListener);
        SPAXBleManager.getInstance().addCountDownOffListener(onCountDownOffListener);
    }

    /**
     * The dialog is shown first and filled in afterwards; its single button only dismisses it.
     */
    private void initTipsDialog() {
        CommitDialog dialog = new CommitDialog(mContext);
        dialog.show();
        dialog.setTtileStr("\u84dd\u7259\u7ec4\u4ef6\u5373\u5c06\u4f11\u7720");
        dialog.setMessage("\u8bf7\u5c1d\u8bd5\u8e29\u52a8\u8e0f\u677f\u6216\u70b9\u89e6\u5c4f\u5e55\u4ee5\u4fdd\u6301\u84dd\u7259\u5f00\u542f\uff0c\u84dd\u7259\u8fdb\u5165\u4f11\u7720\u540e\u5c06\u65e0\u6cd5\u7ee7\u7eed\u540c\u6b65\u8bbe\u5907\u6570\u636e");
        dialog.setCommit("\u77e5\u9053\u4e86");
        dialog.setOnclickListener(dialog::dismiss);
    }

    //开始动画
    public void upDateGoAnim() {
        BToast.makeText(mContext, "\u8bbe\u5907\u5df2\u542f\u52a8\uff0c\u6570\u636e\u8fde\u63a5\u540c\u6b65\u4e2d", Toast.LENGTH_SHORT, 0).show();
        if (mTreadmillStartupFragment != null) {
            mTreadmillStartupFragment.startAnimation();
        }
        HashMap<String, Object> startMap = new HashMap<>();
        // is_first is true only for the first start within this delegate.
        startMap.put("is_first", isFristStart);
        SensorsDataUtil.getInstance().trackLivingCourse("course_click_start_treadmill", mData, startMap);
        isFristStart = false;
    }

    /**
     * Forwards a device status to the suggestion panel, or removes that panel when the connected
     * device does not need it, and passes the same status to the top panel. Status 2 also
     * suppresses the first-data toast.
     */
    public void upDateBtnState(int statue) {
        if (mSuggestFragment != null) {
            if (SPAXBleManager.getInstance().getSPAXDevice() != null && !BlueToothUtils.needShowSuggest(SPAXBleManager.getInstance().getSPAXDevice(), mData.getCourse_type_id())) {
                mSuggestFragment.removeSelf();
            } else {
                mSuggestFragment.upDateStateView(statue);
            }
        }
        if (mCtopFragment != null) {//推送mCode
            mCtopFragment.updateCode(statue);
        }
        //设置是否是第一次
        if (statue == 2) {
            isFrist = false;
        }
    }

    /**
     * Turns one pushed device update into a TreadmillBean with its own timing. Distance is km/h ×
     * elapsed ms / 3600, which gives meters: 6 km/h over 4000 ms adds 6 * 4000 / 3600 ≈ 6.67 m.
     * Nothing happens until setDataController has supplied a controller.
     */
    private void recordData(TreadmillDataInfo rt) {
        if (dataController == null) {
            return;
        }
        TreadmillBean bean = new TreadmillBean();
        bean.speed = rt.getSpeed();
        bean.slope = rt.getSlope();
        bean.steps = rt.getSteps();
        bean.heartRate = rt.getHeartRate();
        // 记录数据
        fSpeed = rt.getSpeed() / 10.0f;
        // The first call only stamps the time, so it adds 0 ms.
        if (diff == 0) {
            diff = SystemClock.elapsedRealtime();
        }
        // Time at zero speed is dropped: diff still moves forward below, so neither time nor
        // distance grows for that gap.
        if (fSpeed > 0) {
            float t = ((float) (SystemClock.elapsedRealtime() - diff));
            distance += fSpeed * t / 3600.0f;
            timeMills += t;
            bean.steps = mViewSteps + bean.steps;
        } else {
            bean.steps = mViewSteps;
        }
        diff = SystemClock.elapsedRealtime();

        // Distance is rounded down to whole tens of meters, so 127.4 becomes 120.
        bean.distance = (float) (Math.floor(distance / 10.0) * 10);
        // Seconds are truncated, so 4999 ms becomes 4.
        bean.duration = (int) TimeUnit.MILLISECONDS.toSeconds(timeMills);
        bean.energy = rt.energy;
        if (dataController != null) {
            dataController.emitInfo(bean);
        }
    }

    /**
     * Refreshes the connection icon and device list for a reported result and always removes the
     * suggestion panel.
     */
    public void upDateBluetoothIcon(boolean isSuccess) {
        if (mCtopFragment != null) {
            mCtopFragment.upDateIcon(isSuccess);
        }
        if (mBlueToothFragment != null) {
            mBlueToothFragment.upDateAdapter();
        }
        if (mSuggestFragment != null) {
            mSuggestFragment.removeSelf();
        }
    }

    /**
     * Swaps in a new top panel and adds the VIP prompt under the "vip" tag, applying it
     * immediately.
     */
    public void showVipOrder(String url, String ccvideoid) {
        FragmentTransaction fragmentTransaction = this.mManager.beginTransaction();
        this.mCtopFragment = TopControlFragment.newInstance(this.mData, url, ccvideoid);
        ActivityUtils.addFragmentToActivity(this.mManager, mCtopFragment, R.id.fl_control_top, "TopControlFragment", R.anim.translate_in_top, R.anim.translate_in_bottom);
        fragmentTransaction.add(R.id.fl_vip_tip, VipFragment.newInstance(), "vip").commitNowAllowingStateLoss();
    }

    /**
     * 显示播放错误
     *
     * @param error
     */
    public void showPlayerError(PlayerError error) {
        // Only PLAY_FAILED shows a panel; the tag check stops a second error panel from stacking
        // on the first.
        switch (error) {
            case PLAY_FAILED:
                if (mManager.findFragmentByTag("CourseErrorFragment") != null) {
                    return;
                }
                PlayErrorFragment errorFragment = PlayErrorFragment.newInstance(error);
                FragmentTransaction fragmentTransaction = this.mManager.beginTransaction();
                fragmentTransaction.add(R.id.fl_live_video, errorFragment, "CourseErrorFragment");
                fragmentTransaction.commitNowAllowingStateLoss();
                break;
        }
    }

    /**
     * 隐藏播放错误
     */
    public void hidePlayerError() {
        Logger.e(TAG, "hidePlayerError");
        // The removal is queued with commitAllowingStateLoss, not applied immediately.
        if (!Empty.check(mManager)) {
            if (mManager.findFragmentByTag("CourseErrorFragment") == null) {
                return;
            }
            Logger.e(TAG, "hidePlayerError==remove");
            Fragment errorFounts = mManager.findFragmentByTag("CourseErrorFragment");
            PlayErrorFragment mPlayFragmentError = (PlayErrorFragment) errorFounts;
            FragmentTransaction fragmentTransaction = this.mManager.beginTransaction();
            fragmentTransaction.remove(mPlayFragmentError).commitAllowingStateLoss();
        }
    }

    /**
     * 显示排行榜
     */
    public void showRank() {
        mRankFragment = CourseRankFragment.newInstance(mData);
        mPresenter.setView(mRankFragment);
        ActivityUtils.addFragmentToActivity(this.mManager, mRankFragment, R.id.fl_live_rank, "CourseRankFragment", R.anim.translate_in_left, R.anim.translate_in_right);
    }

    /**
     * 开始计时
     */
    @Override
    public void startTimer() {
        mCbottomFragment.startTimer();
        if (mRankFragment != null) {
            mRankFragment.startUpload();
        }
    }

    public void clearTimer() {
        mCbottomFragment.clearTimer();
        if (mRankFragment != null) {
            mRankFragment.startUpload();
        }
    }

    public void pauseBeats() {
        if (Empty.check(mRankFragment)) {
            return;
        }
        mRankFragment.pauseBeats();
    }

    public void reBeats() {
        if (mRankFragment != null) {
            mRankFragment.reBeats();
        }
    }

    @Override
    public void startProgressCoutDown() {
        // The base class runs before the progress panel starts counting.
        super.startProgressCoutDown();
        if (mCourseProgressFragment != null) {
            mCourseProgressFragment.startCount();
        }
    }

    public void setProgressCoutDown(long time) {
        if (mCourseProgressFragment != null) {
            mCourseProgressFragment.setTime(time);
        }
    }

    @Override
    public void pauseProgressCoutDown() {
        super.pauseProgressCoutDown();
        if (mCourseProgressFragment != null) {
            mCourseProgressFragment.pauseCount();
        }
    }

    /**
     * A StopEvent with run equal to 1 cancels the pending auto-hide; any other value schedules it
     * again after 5 seconds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StopEvent(StopEvent event) {
        if (event.getRun() == 1) {
            mHandler.removeCallbacks(hide);
            keyShow = true;
        } else {
            mHandler.postDelayed(hide, 5000);
            keyShow = false;
        }
    }

    @Override
    public void uploadInteraction() {
        // Requires both the presenter and a rank panel. The polled totals are sent when the
        // connect state is 2; otherwise the upload carries no device data.
        if (mPresenter != null && mRankFragment != null) {
            if (SPAXBleManager.getInstance().getConnectState() == 2) {
                mPresenter.uploadInteraction(mTreadmillDataInfo);
            } else {
                mPresenter.uploadInteraction();
            }
        }
    }

    @Override
    public void getScore() {
        if (mPresenter != null && mRankFragment != null) {
            mPresenter.getScore();
        }
    }

    @Override
    public void upDateDistanace() {
        // With a connected device and polled totals, the totals are uploaded with a type flag and
        // a watch heart-rate override, followed by a JSON score record. Otherwise only the watch
        // heart rate is uploaded, or a clear-heart request when there is no heart data at all.
        if (mPresenter != null && mRankFragment != null) {
            if (SPAXBleManager.getInstance().getConnectState() == 2 && !Empty.check(mTreadmillDataInfo)) {
                Object extraBean = null;
                // Device type 0 sets type 0, while types 1 and 2 both set type 1. Any other device
                // type builds no extra bean, so no JSON record is sent.
                switch (BlueToothUtils.getDeviceType(mData.getCourse_type_id())) {
                    case 0:
                        mTreadmillDataInfo.setType(0);
                        if (mCurrentWatchHeart > 0) {
                            mTreadmillDataInfo.setHeartRate(mCurrentWatchHeart);
                        }
                        mPresenter.uploadUserDistance(mTreadmillDataInfo);
                        extraBean = new UserScoreUploadBean.UserScoreUploadTreadmillExtraBean(mTreadmillDataInfo);
                        break;
                    case 1:
                        mTreadmillDataInfo.setType(1);
                        if (mCurrentWatchHeart > 0) {
                            mTreadmillDataInfo.setHeartRate(mCurrentWatchHeart);
                        }
                        mPresenter.uploadUserDistance(mTreadmillDataInfo);
                        extraBean = new UserScoreUploadBean.UserScoreUploadOvelExtraBean(mTreadmillDataInfo);
                        break;
                    case 2://bike
                        mTreadmillDataInfo.setType(1);
                        if (mCurrentWatchHeart > 0) {
                            mTreadmillDataInfo.setHeartRate(mCurrentWatchHeart);
                        }
                        mPresenter.uploadUserDistance(mTreadmillDataInfo);
                        extraBean = new UserScoreUploadBean.UserScoreUploadBikeExtraBean(mTreadmillDataInfo);
                        break;
                }
                if (extraBean != null) {
                    // The record carries the user id, course type, course id, energy, heart rate,
                    // duration and the device-specific extra bean, each as a string.
                    String uploadJson = JsonUtil.getInstance().toJson(new UserScoreUploadBean(mUserId, String.valueOf(mData.getCourse_type_id()), String.valueOf(mData.getId()), String.valueOf(mTreadmillDataInfo.getEnergy()), String.valueOf(mTreadmillDataInfo.getHeartRate()), String.valueOf(mTreadmillDataInfo.getDuration()), extraBean));
                    mPresenter.uploadUserDistance(uploadJson);
                }
                //当前watch没有心跳，跑步带也没有心跳的时候主动清空心跳
                if (mCurrentWatchHeart == 0 && mTreadmillDataInfo.getHeartRate() == 0 && !mIsHasHeart) {
                    mPresenter.uploadClearHeart(true);
                }
            } else {
                //检测手环如果有心跳也需要上传
                if (mCurrentWatchHeart > 0) {
                    try {
                        // For these two course types the polled totals are reused with type 0 when
                        // they exist; otherwise a heart-only object with type 1 is sent.
                        if ((mData.getCourse_type_id() == 1000000 || mData.getCourse_type_id() == 1000008)) {
                            if (!Empty.check(mTreadmillDataInfo)) {
                                mTreadmillDataInfo.setHeartRate(mCurrentWatchHeart);
                                mTreadmillDataInfo.setType(0);
                                mPresenter.uploadUserDistance(mTreadmillDataInfo);
                            } else {
                                //初始化treadmill
                                TreadmillDataInfo treadmillDataInfo = new TreadmillDataInfo();
                                treadmillDataInfo.setType(1);
                                treadmillDataInfo.setHeartRate(mCurrentWatchHeart);
                                mPresenter.uploadUserDistance(treadmillDataInfo);
                            }
                        } else {
                            TreadmillDataInfo treadmillDataInfo = new TreadmillDataInfo();
                            treadmillDataInfo.setType(1);
                            treadmillDataInfo.setHeartRate(mCurrentWatchHeart);
                            mPresenter.uploadUserDistance(treadmillDataInfo);
                        }
                    } catch (Exception e) {
                        // Any exception during this upload is printed and dropped.
                        e.printStackTrace();
                    }
                } else {
                    //检测手环没有心跳也需要上传空心跳 如果当前有数据，也不需要清空心跳
                    if (!mIsHasHeart) {
                        mPresenter.uploadClearHeart(true);
                    }
                }
            }
        }
    }

    @Override
    public void initSocketIo() {
        // The presenter receives the rank fragment, which may be null on advance entry until
        // showRank binds one. It also gets the course id, type, course type id and
        // Constants.heartCount, plus a back-reference to this delegate.
        mPresenter = new CourseRankPresenter(mRankFragment, mManager, mData.getId() + "", mData.getType(), mData.getCourse_type_id(), Constants.heartCount);
        mPresenter.setBaseMachineView(this);
        mPresenter.subscribe();
    }

    @Override
    public void offSocketIo() {//手动退出offSocketIo
        // Closes all of the presenter's socket listeners; nothing happens before initSocketIo.
        if (mPresenter != null) {
            mPresenter.offAllSocketIO();
        }
    }

    public void changeCountTimeSocketIo(long count_times) {
        if (mPresenter != null) {
            mPresenter.changeCountTimes(count_times);
        }
    }

    /**
     * Cancels both handlers and sets them to null, which also stops updateThread from
     * rescheduling. It removes every BLE listener, stops the watch stream if it was started, stops
     * casting and unregisters from EventBus. Methods that use mHandler should not run after this.
     */
    public void onRelease() {
        if (mHandler != null) {
            mHandler.removeCallbacks(hide);
            mHandler = null;
        }
        if (mDataHandler != null) {
            mDataHandler.removeCallbacks(updateThread);
            mDataHandler = null;
        }
        if (stateChangeListener != null) {
            SPAXBleManager.getInstance().removeOnConnectorStateChangeListener(stateChangeListener);
        }
        if (onTreadmillDataChangeListener != null) {
            SPAXBleManager.getInstance().removeTreadMillDataListener(onTreadmillDataChangeListener);
        }
        if (slopeChangeListener != null) {
            SPAXBleManager.getInstance().removeOnSlopeChangeListener();
        }
        if (onSpeedChangeListener != null) {
            SPAXBleManager.getInstance().removeOnSpeedChangeListener();
        }

        if (onCountDownOffListener != null) {
            SPAXBleManager.getInstance().removeCountDownOffLitener();
        }
        if (mIsAuthorHuaWei) {
            HiHealthDataStore.stopRealTimeSportData(mContext, new HiSportDataCallback() {
                @Override
                public void onResult(int errorCode) {

                }

                @Override
                public void onDataChanged(int resultCode, Bundle bundle) {

                }
            });
        }
        clingExit();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示互动
     */
    @Override
    public void showInteraction(RTInterActionData interact) {
        if (mCbottomFragment != null) {
            mCbottomFragment.setData(interact);
        }
        mCacheInterAction = interact;
        if (mCacheInterAction.getDuration() == -1) {
            mCacheInterAction.setDuration(10);
        } else {
            FragmentTransaction hotFragmentTransaction = this.mManager.beginTransaction();
            if (mCacheInterAction != null) {
                if (interactionFragment == null) {
                    interactionFragment = InteractionFragment.newInstance(interact);
                }
                ActivityUtils.addFragmentToActivity(mManager, interactionFragment, R.id.fl_bluetooth,
                        InteractionFragment.class.getSimpleName(), R.anim.translate_in_right, R.anim.translate_in_left);
                hotFragmentTransaction.show(interactionFragment);
                hotFragmentTransaction.commitAllowingStateLoss();
            }
            if (mInteractionAction != null) {
                mInteractionAction.onShowInteraction();
            }
        }
    }

    @Override
    public void showInteraction() {
        FragmentTransaction hotFragmentTransaction = this.mManager.beginTransaction();
        if (mCacheInterAction != null) {
            if (interactionFragment == null) {
                interactionFragment = InteractionFragment.newInstance(mCacheInterAction);
            }
            ActivityUtils.addFragmentToActivity(mManager, interactionFragment, R.id.fl_bluetooth,
                    InteractionFragment.class.getSimpleName(), R.anim.translate_in_right, R.anim.translate_in_left);
            hotFragmentTransaction.show(interactionFragment);
            hotFragmentTransaction.commitAllowingStateLoss();
        }
        if (mInteractionAction != null) {
            mInteractionAction.onShowInteraction();
        }
    }

    @Override
    public void updateInteraction(RTInterActionData.RTInteractSelected selected) {
        // Sends the chosen option and tracks it as a hot-word message; it does nothing before
        // initSocketIo.
        if (mPresenter != null) {
            mPresenter.uploadInteractionSelect(selected);
            HashMap<String, Object> interactionMap = new HashMap<>();
            interactionMap.put("content", selected.getDescription());
            interactionMap.put("course_id", mData.getId() + "");
            interactionMap.put("coach_name", mData.getCoach().getNick_name());
            interactionMap.put("course_title", mData.getTitle());
            interactionMap.put("sending_mode", "\u70ed\u8bcd");
            SensorsDataUtil.getInstance().trackWithPublicData("send_bullet", interactionMap);
        }
    }

    @Override
    public void removeInteraction(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        this.mManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        if (mInteractionAction != null) {
            mInteractionAction.onRemoveInteraction();
        }
        interactionFragment = null;
    }


    @Override
    public void updateBarrage(String content) {
        if (mPresenter != null) {
            mPresenter.sendBarrage(content);
            HashMap<String, Object> barrageMap = new HashMap<>();
            barrageMap.put("content", content);
            barrageMap.put("course_id", mData.getId() + "");
            barrageMap.put("coach_name", mData.getCoach().getNick_name());
            barrageMap.put("course_title", mData.getTitle());
            barrageMap.put("sending_mode", "\u5f39\u5e55");
            SensorsDataUtil.getInstance().trackWithPublicData("send_bullet", barrageMap);
        }
    }

    /**
     * 获取当前排名
     */
    public int getRank() {
        return mPresenter.getRank();
    }

    /**
     * 直播结束界面
     */
    public void liveEndding(String url, String ccvideoid, String hideExit) {
        this.mEnddingFragment = EnddingFragment.newInstance(hideExit);
        ActivityUtils.addFragmentToActivity(this.mManager, mEnddingFragment, R.id.fl_live_video, "EnddingFragment");
        this.mCtopFragment = TopControlFragment.newInstance(mData, url, ccvideoid);
        ActivityUtils.addFragmentToActivity(this.mManager, mCtopFragment, R.id.fl_control_top, "TopControlFragment", R.anim.translate_in_top, R.anim.translate_in_bottom);
        if (mCbottomFragment == null) {
            mCbottomFragment = BottomControlFragment.newInstance(this.mData);
        }
        ActivityUtils.addFragmentToActivity(this.mManager, mCbottomFragment, R.id.fl_control_bottom, "BottomControlFragment", R.anim.translate_in_bottom, R.anim.translate_in_top);
        mHandler.postDelayed(hide, 5000);
    }

    /**
     * 直播提前下播，显示直播结束界面
     */
    public void liveMiddleEndding(String url, String ccvideoid) {
        this.mEnddingFragment = EnddingFragment.newInstance("\u76f4\u64ad\u7ed3\u675f");
        ActivityUtils.addFragmentToActivity(this.mManager, mEnddingFragment, R.id.fl_live_video, "EnddingFragment");
    }

    /**
     * 提前进入时从缓存加载用户
     */
    @Override
    public void initCacheUsers() {
        // Only advance entry loads users from cache.
        if (isAdvanceEnter) {
            mPresenter.fromCacheUsers();
        }
    }

    //动作
    @Override
    public void showMotion(RTActionBean rtActionBean) {
        if (mInteractFragment == null) {
            mInteractFragment = InteractFragment.newInstance(rtActionBean, mData);
            mInteractFragment.setListenner(new InteractFragment.OnSelecterListenner() {
                @Override
                public void onSelect(String content) {
                    if (mPresenter != null) {
                        mPresenter.sendActionData(content);
                    }
                }
            });
            ActivityUtils.addFragmentToActivity(mManager, mInteractFragment, R.id.fl_actions_tips, InteractFragment.class.getSimpleName(), R.anim.translate_in_right, R.anim.translate_in_left);
        } else {
            mInteractFragment.setmData(rtActionBean);
            mInteractFragment.showSelf();
        }
    }

    @Override
    public void removeMotion(Fragment fragment) {
        // The base class runs first, even when fragment is null.
        super.removeMotion(fragment);
        if (fragment == null)
            return;
        this.mManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    @Override
    public void showSpeedFragment(int maxProgress) {
        if (SPAXBleManager.getInstance().getRuningState() == 1 || SPAXBleManager.getInstance().getRuningState() == 2 || SPAXBleManager.getInstance().getRuningState() == 5 || SPAXBleManager.getInstance().getRuningState() == 0)
            return;
        FragmentTransaction transaction = this.mManager.beginTransaction();
        if (speedDialogFragment == null) {
            speedDialogFragment = SpeedDialogFragment.newInstance(maxProgress);
            ActivityUtils.addFragmentToActivity(this.mManager, speedDialogFragment, R.id.fl_speed
                    , "SpeedDialogFragment");
            transaction.show(mBlueToothFragment);
            speedDialogFragment.setOnSpeedListener(new SpeedDialogFragment.OnSpeedListener() {
                @Override
                public void changeSpeed(int speed) {
                    if (!Empty.check(mSuggestFragment)) {
                        mSuggestFragment.onSpeedSuggest(speed);
                        if (speed != 0) {
                            // The chosen speed is multiplied by 10 and capped at the device
                            // maximum: 12 becomes 120, and with a maximum of 100 the value 100 is
                            // sent. A speed of 0 is never sent.
                            int speedValue = speed * 10 > SPAXBleManager.getInstance().getMaxSpeed() ? SPAXBleManager.getInstance().getMaxSpeed() : speed * 10;
                            SPAXBleManager.getInstance().setSpeed(speedValue);
                        }
                    }
                }

                @Override
                public void onFinished(int speed) {
                    if (!Empty.check(mSuggestFragment)) {
                        mSuggestFragment.onSpeedSuggest(speed);
                    }
                }
            });
        } else {
            speedDialogFragment.setView(maxProgress);
        }
    }

    /**
     * Reads the elapsed time from the bottom panel, not from the longtime field, and returns 0
     * before that panel exists.
     */
    public long getLongtime() {
        if (mCbottomFragment != null)
            return mCbottomFragment.getLongtime();
        return 0;
    }

    public void setBottomFragmentLongTime(long time) {
        if (mCbottomFragment != null)
            mCbottomFragment.setLongTime(time);
    }


    public void refreshDevices() {
        if (mClingChoiceDevicesFragment != null) {
            mClingChoiceDevicesFragment.refreshData();
        }
    }

    public void seekTime() {
        // Seeks the cast target to the local elapsed time, formatted as a time string.
        ControlManager.getInstance().seekCast(DateUtils.toTimeString(getLongtime()), new ControlCallback() {
            @Override
            public void onSuccess() {
                Logger.e(TAG, "\u8fdb\u5ea6\u8c03\u8282\u6210\u529f" + DateUtils.toTimeString(getLongtime()));
            }

            @Override
            public void onError(int statusCode, String errorMsg) {
                Logger.e(TAG, "\u8fdb\u5ea6\u8c03\u8282\u5931\u8d25");
            }
        });
    }

    /**
     * Drops the screen-cast callback and clears the current cast device. It then requests a stop,
     * which sets the STOPED state only if it succeeds, destroys the manager and re-enables the TV
     * icon.
     */
    public void clingExit() {
        ControlManager.getInstance().unInitScreenCastCallback();
        DeviceManager.getInstance().setCurrClingDevice(null);
        ControlManager.getInstance().stopCast(new ControlCallback() {
            @Override
            public void onSuccess() {
                ControlManager.getInstance().setState(ControlManager.CastState.STOPED);
            }

            @Override
            public void onError(int i, String s) {

            }
        });
        ControlManager.getInstance().destroy();
        enableTvIcon(true);
    }

    public void enableTvIcon(boolean isEnable) {
        if (mCtopFragment != null) {
            mCtopFragment.enableTvIcon(isEnable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ControlEvent event) {
        AVTransportInfo avtInfo = event.getAvtInfo();

        if (avtInfo != null) {
            if (!TextUtils.isEmpty(avtInfo.getState())) {
                if (avtInfo.getState().equals("TRANSITIONING")) {
                    ControlManager.getInstance().setState(ControlManager.CastState.TRANSITIONING);
                } else if (avtInfo.getState().equals("PLAYING")) {
                    ControlManager.getInstance().setState(ControlManager.CastState.PLAYING);
                } else if (avtInfo.getState().equals("PAUSED_PLAYBACK")) {
                    ControlManager.getInstance().setState(ControlManager.CastState.PAUSED);
                } else if (avtInfo.getState().equals("STOPPED")) {
                    ControlManager.getInstance().setState(ControlManager.CastState.STOPED);
                    if (mOnClingListener != null) {
                        mOnClingListener.onFinish();
                    }
                } else {
                    ControlManager.getInstance().setState(ControlManager.CastState.STOPED);
                }
            }
            if (!TextUtils.isEmpty(avtInfo.getTimePosition())) {//形式如 "00:00:00"

                if (!TextUtils.isEmpty(avtInfo.getTimePosition()) && !"live".equals(mData.getType())) {//(tv播放中)
                    //当前时间与电视时间相差超过10s，将视频进度调整到设定的位置
                    if (avtInfo.getSecond() != 0 && Math.abs(avtInfo.getSecond() - getLongtime()) > 10L) {
                        Toast.makeText(mContext, "\u8fdb\u5ea6\u77eb\u6b63\u4e2d...", Toast.LENGTH_SHORT).show();
                        seekTime();
                    }
                }
            }
        }
        //静音或非静音
        RenderingControlInfo rcInfo = event.getRcInfo();
        if (rcInfo != null) {
            // Mute state is tracked only while casting is not stopped; a volume of 0 counts as
            // muted.
            if (ControlManager.getInstance().getState() != ControlManager.CastState.STOPED) {

                if (rcInfo.isMute() || rcInfo.getVolume() == 0) {
                    ControlManager.getInstance().setMute(true);
                } else {
                    ControlManager.getInstance().setMute(false);
                }
            }
        }
    }

    public void setTvVol(float vol) {
        // The float volume is truncated, so 37.8 is sent as 37; the outcome of the call is
        // ignored.
        ControlManager.getInstance().setVolumeCast((int) vol, new ControlCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    public interface ShowSpeedChangeListener {
        void show(boolean isSpeedShow);
    }

    public interface KeyBoardShowOrHideListener {
        void showOrHide(boolean isShow);
    }

    public interface RankHeaderChangeListener {
        void isRankShowed(boolean isShowed);
    }

    /**
     * Called by the top panel's danmu toggle with the new visibility.
     */
    public interface OnDanmakuClickListener {
        void isShow(boolean isShow);
    }

    /**
     * onStart fires when the cast picker starts casting, and onFinish fires when the target
     * reports STOPPED.
     */
    public interface OnClingListener {
        void onStart();

        void onFinish();
    }


}

/*
 * Runs a treadmill session on a virtual track screen and shows the live numbers, chat, barrages
 * and ranking around it. Treadmill callbacks from SPAXBleManager drive a four-value state (mState)
 * through setStateView and setImageRes. While that state is START, a 500 ms timer reads the
 * track's total distance and updates distance, calories, elapsed time and the per-kilometre and
 * 30-second samples in mReportData. Two 4-second loops upload the score and redraw nearby runners,
 * and the presenter feeds chat, barrage and rank messages in through the public add methods, which
 * are ignored while paused. onBackPressed and the safety-lock dialog pick between a full report, a
 * confirmed discard or a plain exit, based on distance and connection; onDestroy unregisters every
 * listener and cancels the handler loops.
 */
package com.branenex.client.playground;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinetor.SPAXBleManager;
import com.brinetor.SPAXDevice;
import com.brinetor.callback.OnConnectStateChangeListener;
import com.brinetor.callback.OnSlopeChangeListener;
import com.brinetor.callback.OnSpaxErrorListener;
import com.brinetor.callback.OnSpeedChangeListener;
import com.brinetor.model.SPAXError;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.course.bluetooth.BlueToothFragment;
import com.branenex.client.course.bluetooth.TreadmillStartupFragment;
import com.branenex.client.course.speed.ChangeSpeedFragment;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.SportResult;
import com.branenex.client.playground.bean.PlayGroundChatBean;
import com.branenex.client.playground.bean.PlayGroundFinishBean;
import com.branenex.client.playground.bean.PlayGroundMapBean;
import com.branenex.client.playground.bean.PlayGroundPeopleBean;
import com.branenex.client.playground.bean.PlayGroundRankBean;
import com.branenex.client.playground.bean.PlayGroundSimpleRankBean;
import com.branenex.client.playground.item.PlayGroundChatClapItemViewBinder;
import com.branenex.client.playground.item.PlayGroundChatFollowItemViewBinder;
import com.branenex.client.playground.item.PlayGroundChatGetInItemViewBinder;
import com.branenex.client.playground.item.PlayGroundChatTalkItemViewBinder;
import com.branenex.client.playground.item.PlayGroundNewRankItemViewBinder;
import com.branenex.client.playground.present.PlayGroundPresent;
import com.branenex.client.base.view.BaseModelFragment;
import com.branenex.client.ui.best_results.RecordDetailsActivity;
import com.branenex.client.ui.dialog.TreadmillStartUpDialog;
import com.branenex.client.ui.view.CommonDialog;
import com.branenex.client.util.ActivityUtils;
import com.branenex.client.util.BToast;
import com.branenex.client.util.BlueToothUtils;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.SharedPreferencesUtils;
import com.branenex.client.util.StringUtils;
import com.branenex.client.util.ToastUtils;
import com.branenex.client.widget.HuaweiControlDlg;
import com.branenex.client.widget.ScrollEnableLinearLayoutManager;
import com.branenex.client.widget.SoftKeyBoardListener;
import com.branenex.client.widget.custombarrage.BarrageCustomView;
import com.branenex.client.widget.custombarrage.GetInBarrageView;
import com.branenex.client.widget.custombarrage.InteractSingleBarrageView;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnBarrageClickListener;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.branenex.frame.util.file.FileUtil;
import com.branenex.frame.util.parser.JsonUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Also listens for clicks from the chat and rank item binders and from the barrage views. Those
 * clicks end in presenter requests (hi-five, reply hi-five, follow) or open the user info dialog.
 */
public class PlayGroundFragment extends BaseModelFragment<PlayGroundPresent> implements OnItemMultiClickListener, OnBarrageClickListener {
    //开始
    public static final String START = "connect_start";
    //停止数据
    public static final String STOP = "connect_stop";
    //数据暂停
    public static final String PAUSE = "connect_pause";
    //离线
    public static final String OFF_LINE = "disconnect";

    //1KM
    private static final String ACHIEVE_DISTANCE_1_KM = "1";
    //3KM
    private static final String ACHIEVE_DISTANCE_3_KM = "3";
    //5KM
    private static final String ACHIEVE_DISTANCE_5_KM = "5";
    //10KM
    private static final String ACHIEVE_DISTANCE_10_KM = "10";
    //21KM
    private static final String ACHIEVE_DISTANCE_21_KM = "21";
    //41KM
    private static final String ACHIEVE_DISTANCE_41_KM = "41";

    /**
     * 本地地图数据
     */
    private PlayGroundMapBean mPlayGroundMapBean;
    /**
     * Track canvas. initView calls startRun on it, timerGetDistance reads getTotalDis from it
     * every 500 ms, setStateView passes mIsStart to setPlaying, and addAchievementPeople uses its
     * path length and positions.
     */
    private PlayGroundSurfaceView mSurfaceView;
    private RelativeLayout mSpeedView, mSpeedSlopeView, mSetSpeedParent, mBlueToothParent;
    private TextView mTvKcl, mTvTime, mTvDistance, mTvSpeed, mTvSpeedSlope1, mTvSpeedSlope2, mQuestCommit;
    private ImageView mStartView, mBluetoothBtn, mBackIcon, mQuestBtn;
    private FrameLayout mContainerView;
    private TreadmillStartupFragment mCutDownFragment;
    private BlueToothFragment mBlueToothFragment;
    private FragmentManager mFragmentManager;
    /**
     * mCommitDialog is created lazily the first time it is shown and then reused. Error codes 2
     * and 4 dismiss it. mSafeOutDlg is built on the first error code 1 and is reshown after that.
     */
    private TreadmillStartUpDialog mCommitDialog, mSafeOutDlg;

    /**
     * Receives every barrage whose type is not user_join. setBarrageNum sets how many barrages it
     * keeps.
     */
    private BarrageCustomView mAchieveBarrage;
    private GetInBarrageView mGetInBarrage;
    /**
     * Two interaction lanes. addInteractiveMsg puts each new message in whichever lane holds
     * fewer.
     */
    private InteractSingleBarrageView mInteractBarrage, mInteractBarrage2;

    private LinearLayout mStartParent, mChatView, mChatEtView, mQuestView;
    private RelativeLayout mChatContentView, mRankViewNew;
    private RecyclerView mChatRecyclerView;
    //实时进群点赞留言回复
    private MultiTypeAdapter mChatAdapter = new MultiTypeAdapter();
    private Items mChatData = new Items();
    private TextView mChatTipsView, mChatSubmit, mRankCountViewNew;
    private EditText mChatEt;
    /**
     * Count of chat messages that arrived while the list was not scrolled to its end. The tip
     * shows it, and it is reset to 0 once the last row is fully visible again.
     */
    private int mChatTipsCount;
    /**
     * True when the last chat row is fully visible. The scroll listener sets it, and addChatMsg
     * reads it to choose between auto-scrolling and raising the unread tip.
     */
    private boolean mIsChatLastVis;

    //实时排行榜adapter
    private MultiTypeAdapter mRankAdapter = new MultiTypeAdapter();
    private Items mRankData = new Items();

    /**
     * Canvas layer id saved in the fade decoration's onDraw and restored in its onDrawOver. The
     * two callbacks share it through this field.
     */
    private int mLayerId;
    /**
     * Holds one of START, STOP, PAUSE or OFF_LINE, and only setStateView writes it.
     * onClickStartPauseStateAction switches on it to decide between start and pause.
     */
    private String mState;

    /**
     * 随机出现在画布上的人群列表
     */
    private ArrayList<PlayGroundPeopleBean> mNearPeopleList = new ArrayList<>();
    /**
     * Player views on the track, keyed by the runner id. makePlayer adds entries, and each view's
     * remove callback deletes its own entry.
     */
    private Map<String, View> mPeopleMap = new HashMap<>();

    /**
     * setVisibleType sets it. When it is false, the nearby-people loop keeps rescheduling but
     * leaves the track views alone.
     */
    private boolean mIsVis = true;
    /**
     * True only while the state is START. The 500 ms timer advances distance and time only when it
     * is true.
     */
    private boolean mIsStart;
    /**
     * Stays true until the first START state. Until then, stopped states show STOP instead of
     * PAUSE, and the start button may open the start-up dialog.
     */
    private boolean mIsFirstStart = true;
    /**
     * Total distance in metres, copied from the track view on each running tick. The 200 m
     * thresholds compare against it.
     */
    private float mDistance;
    private float mSpeed;
    private float mSlope;
    private float mCalorie;
    /**
     * Elapsed running time in milliseconds, raised by 500 on each running tick. Every place that
     * needs seconds divides it by 1000.
     */
    private int mSecond;
    /**
     * Latest own rank from addSimpleRanks, written into the report by getReportUrl.
     */
    private int mRankNum;
    /**
     * Set once, on the first START, and sent as the start time in the report and in analytics.
     */
    private Date mStartDate;
    public static String RANK_DES = "KM";
    /**
     * Collects everything sent at exit: one speed entry per kilometre, a pace value every 30 s,
     * totals and best-distance records.
     */
    private PlayGroundReportBean mReportData = new PlayGroundReportBean();
    //所有速度map
    private HashMap<String, Integer> mSpeedRecordsMap = new HashMap<>();
    //每公里采样点秒速
    private ArrayList<Integer> mSecondList = new ArrayList<>();
    //蓝牙连接状态
    private boolean isConnectBluetooth;
    //监听器
    private OnConnectStateChangeListener mMachineStateListener;
    private OnSpeedChangeListener mOnSpeedChangeListener;
    private OnSlopeChangeListener mOnSlopeChangeListener;
    private OnSpaxErrorListener mOnSpaxErrorListener;

    private ChangeSpeedFragment mChangeSpeedFragment, mChangeSpeedSlopeFragment;

    /**
     * Last whole kilometre seen by updateDistance. Starts at 0, so crossing 1000 m is the first
     * change.
     */
    private int mFlagDistance;
    /**
     * Makes sure the start analytics event fires only once, on the first running tick.
     */
    private boolean hasStart = false;
    /**
     * Connection state compared against in onConnecting. The "connecting" toast is shown only when
     * the manager's current state differs from this value.
     */
    private int isConnect = 2;

    private static final String TAG = PlayGroundSurfaceView.class.getName();
    /**
     * Map id taken from the "map_id" argument. It stays empty when no argument was given.
     */
    private String mMapId = "";
    /**
     * False between onPause and onResume. While false, the chat, barrage, interactive and rank add
     * methods return at once, and the keyboard listener does not show the input row.
     */
    private boolean needAddMsg = true;
    /**
     * 最少记录距离(米)
     */
    private static final int CURRENT_DISTANCE = 200;

    /**
     * Main-thread handler shared by the distance timer and both 4-second loops. onDestroy clears
     * all its callbacks.
     */
    private Handler mHandler = new Handler();
    /**
     * Every 4 s, refreshes the Bluetooth view state and sends the current distance, time, speed,
     * slope and calories as a score update. It then posts itself again.
     */
    private Runnable mUploadRunnable = new Runnable() {
        @Override
        public void run() {
            resetViewState();
            getPresent().requestUploadScore("", mDistance, mSecond, mSpeed, mSlope, 0, mCalorie);
            long now = SystemClock.uptimeMillis();
            long next = now + 4000L;
            // Posting at uptimeMillis + 4000 gives the same 4-second period as a delayed post.
            mHandler.postAtTime(this, next);
        }
    };
    /**
     * Every 4 s, if the screen is visible and runners have been queued by addNearPeople, rebuilds
     * the runner views from that queue. It then posts itself again whether or not anything was
     * drawn.
     */
    private Runnable mNearPeopleRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsVis && mNearPeopleList != null && mNearPeopleList.size() > 0) {
                // The queue is copied and cleared before drawing, so runners queued later wait for
                // the next tick. Existing views are removed first so each tick shows only the
                // latest batch.
                ArrayList<PlayGroundPeopleBean> plist = new ArrayList<>(mNearPeopleList);
                mNearPeopleList.clear();
                mContainerView.removeAllViews();
                for (int i = 0; i < plist.size(); i++) {
                    addAchievementPeople(plist.get(i));
                }
            }

            long now = SystemClock.uptimeMillis();
            long next = now + 4000L;
            mHandler.postAtTime(this, next);
        }
    };

    /**
     * Factory that stores mapId under "map_id". initData reads it back into mMapId.
     */
    public static PlayGroundFragment getInstance(String mapId) {
        PlayGroundFragment fragment = new PlayGroundFragment();
        Bundle bundle = new Bundle();
        bundle.putString("map_id", mapId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public PlayGroundPresent newPresent() {
        return new PlayGroundPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_play_ground;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().getString("map_id") != null) {
            mMapId = getArguments().getString("map_id");
        }
        getLocalDate();
        initView();
        initViewState();
        initListener();
        timerGetDistance();
        initSocketIo();
        getMapData();
        startRandomPeopleAnim();
    }

    /**
     * 获取本地数据
     */
    private void getLocalDate() {
        // Reads the cached map JSON from the "local_map" file. If the file is empty or parsing
        // throws, mPlayGroundMapBean stays null and that null is what initView passes to the
        // track.
        try {
            String path = FileUtil.readFileData(getContext(), "local_map");
            if (path.length() > 0) {
                mPlayGroundMapBean = JsonUtil.getInstance().fromJson(path, PlayGroundMapBean.class);
            }
        } catch (Exception e) {
        }
    }

    private void initView() {
        mSurfaceView = (PlayGroundSurfaceView) findViewById(R.id.play_ground_surface_view);
        mSurfaceView.startRun();
        mContainerView = (FrameLayout) findViewById(R.id.play_ground_container_view);
        mBlueToothParent = (RelativeLayout) findViewById(R.id.bluetooth_parent);

        mTvKcl = (TextView) findViewById(R.id.play_ground_kcl);
        mTvTime = (TextView) findViewById(R.id.play_ground_time);
        mTvDistance = (TextView) findViewById(R.id.play_ground_distance);
        mTvSpeed = (TextView) findViewById(R.id.play_ground_speed_tv);
        mBluetoothBtn = (ImageView) findViewById(R.id.play_ground_bluetooth_btn);
        mBackIcon = (ImageView) findViewById(R.id.play_ground_back_btn);
        mSpeedView = (RelativeLayout) findViewById(R.id.play_ground_speed_view);
        mSpeedSlopeView = (RelativeLayout) findViewById(R.id.play_ground_speed_sloop_view);
        mTvSpeedSlope1 = (TextView) findViewById(R.id.play_ground_speed_sloop_tv1);
        mTvSpeedSlope2 = (TextView) findViewById(R.id.play_ground_speed_sloop_tv2);
        mStartView = (ImageView) findViewById(R.id.play_ground_start);
        mQuestBtn = (ImageView) findViewById(R.id.play_ground_quest);
        mQuestView = (LinearLayout) findViewById(R.id.play_ground_quest_view);
        mQuestCommit = (TextView) findViewById(R.id.play_ground_quest_commit);

        mStartParent = (LinearLayout) findViewById(R.id.play_ground_start_parent);
        mSetSpeedParent = (RelativeLayout) findViewById(R.id.play_ground_set_speed_parent);

        //实时聊天
        mChatView = (LinearLayout) findViewById(R.id.play_ground_chat_view);
        mChatContentView = (RelativeLayout) findViewById(R.id.play_ground_chat_content_view);
        mChatRecyclerView = (RecyclerView) findViewById(R.id.play_ground_chat_list);
        ScrollEnableLinearLayoutManager manager = new ScrollEnableLinearLayoutManager(getActivity());
        mChatRecyclerView.setLayoutManager(manager);
        DefaultItemAnimator animator = (DefaultItemAnimator) mChatRecyclerView.getItemAnimator();
        // Turning off change animations keeps an updated chat row from cross-fading when it is
        // rebound.
        animator.setSupportsChangeAnimations(false);
        // Chooses the chat row binder from the chat type: "chat", "followed" and "hi_five" get
        // their own binders, and any other type falls back to the join-row binder.
        mChatAdapter.register(PlayGroundChatBean.class)
                .to(
                        new PlayGroundChatGetInItemViewBinder(getContext(), this),
                        new PlayGroundChatTalkItemViewBinder(getContext(), this),
                        new PlayGroundChatFollowItemViewBinder(getContext(), this),
                        new PlayGroundChatClapItemViewBinder(getContext(), this)
                ).withClassLinker((position, item) -> {
            switch (item.getChatType()) {
                case "chat":
                    return PlayGroundChatTalkItemViewBinder.class;
                case "followed":
                    return PlayGroundChatFollowItemViewBinder.class;
                case "hi_five":
                    return PlayGroundChatClapItemViewBinder.class;
            }
            return PlayGroundChatGetInItemViewBinder.class;
        });

        mChatAdapter.setItems(mChatData);
        mChatRecyclerView.setAdapter(mChatAdapter);
        mChatTipsView = (TextView) findViewById(R.id.play_ground_chat_tips);

        //实时弹幕TYPE 1加入~
        mGetInBarrage = (GetInBarrageView) findViewById(R.id.play_ground_get_in_barrage);
        //实时弹幕TYPE 2已达成
        mAchieveBarrage = (BarrageCustomView) findViewById(R.id.play_ground_achieve_barrage);
        //互动弹幕
        mInteractBarrage = (InteractSingleBarrageView) findViewById(R.id.play_ground_interact_barrage);
        mInteractBarrage2 = (InteractSingleBarrageView) findViewById(R.id.play_ground_interact_barrage2);

        //排行榜
        mRankViewNew = (RelativeLayout) findViewById(R.id.play_ground_rank_view);
        mRankCountViewNew = (TextView) findViewById(R.id.play_ground_rank_count);
        RecyclerView mRankRecyclerViewNew = (RecyclerView) findViewById(R.id.play_ground_rank_rec);
        DefaultItemAnimator animatorNew = (DefaultItemAnimator) mRankRecyclerViewNew.getItemAnimator();
        animatorNew.setSupportsChangeAnimations(false);
        ScrollEnableLinearLayoutManager managerNew = new ScrollEnableLinearLayoutManager(getActivity());
        // The rank strip scrolls horizontally and shows the SimpleRank entries that addSimpleRanks
        // replaces as a whole.
        managerNew.setOrientation(ScrollEnableLinearLayoutManager.HORIZONTAL);
        mRankRecyclerViewNew.setLayoutManager(managerNew);
        mRankAdapter.register(PlayGroundSimpleRankBean.SimpleRank.class, new PlayGroundNewRankItemViewBinder(getContext(), this));
        mRankAdapter.setItems(mRankData);
        mRankRecyclerViewNew.setAdapter(mRankAdapter);

        mChatEtView = (LinearLayout) findViewById(R.id.play_ground_chat_et_view);
        mChatEt = (EditText) findViewById(R.id.play_ground_chat_et);
        mChatSubmit = (TextView) findViewById(R.id.play_ground_chat_et_submit);

        // The tutorial panel starts visible only on a first run. mQuestCommit hides it and stores
        // false under "is_first_run_play_ground".
        mQuestView.setVisibility(SharedPreferencesUtils.isFirstRunPlayGround(getContext()) ? View.VISIBLE : View.GONE);
        mSurfaceView.initView(mPlayGroundMapBean);
    }

    private void initViewState() {
        if (getActivity() != null) {
            mFragmentManager = getActivity().getSupportFragmentManager();
            mCutDownFragment = TreadmillStartupFragment.newInstance();
            // Adds the countdown fragment under its tag. doErrorCode later starts its animation
            // when the treadmill reports code 2.
            ActivityUtils.addFragmentToActivity(mFragmentManager, mCutDownFragment, R.id.play_ground_cut_down, "TreadmillStartupFragment");
        }
        //蓝牙权限
        BlueToothUtils.getInstance().getBlueToothPermissionWithoutConnect(getContext());
        //蓝牙是否已连接
        if (SPAXBleManager.getInstance().getConnectState() == 2) {
            if (mIsFirstStart) {
                setStateView(STOP);
                setImageRes(STOP);
            } else {
                setStateView(PAUSE);
                setImageRes(PAUSE);
            }
            isConnectBluetooth = true;
            getPresent().updateBluetoothView();
        } else {
            setStateView(OFF_LINE);
            setImageRes(OFF_LINE);
        }
    }

    private void initListener() {
        //改变速度
        mSpeedView.setOnClickListener(v -> {
            showSpeedFragment(1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //改变速度坡度
        mSpeedSlopeView.setOnClickListener(v -> {
            showSpeedFragment(2);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //蓝牙连接
        mBluetoothBtn.setOnClickListener(v -> {
            showBluetoothFragment();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //蓝牙连接新手
        mQuestBtn.setOnClickListener(v -> {
            actionOtherVisible(true, v, mQuestView);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mQuestView.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Tapping the dimmed backdrop behind the Bluetooth panel closes the panel.
        mBlueToothParent.setOnClickListener(v -> {
            hideBluetoothFragment();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //关闭新手
        mQuestCommit.setOnClickListener(v -> {
            SharedPreferencesUtils.setParam(context, "is_first_run_play_ground", false);
            actionOtherVisible(false, mQuestBtn, mQuestView);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mGetInBarrage.setOnBarrageClickListener(this);
        mAchieveBarrage.setOnBarrageClickListener(this);
        mInteractBarrage.setOnBarrageClickListener(this);
        mInteractBarrage2.setOnBarrageClickListener(this);
        //提交消息
        mChatSubmit.setOnClickListener(v -> {
            // Empty input shows a toast and sends nothing. Otherwise the text goes to the
            // presenter, the field is cleared and the keyboard is hidden.
            if (!StringUtils.isEmpty(mChatEt.getText().toString())) {
                sendChat(mChatEt.getText().toString());
                mChatEt.setText("");
                hideInput();
            } else {
                Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //返回
        mBackIcon.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //开始暂停
        mStartView.setOnClickListener(v -> {
            // For devices whose brand value is 8, start or pause is delayed until the device can
            // be controlled. If extra data "hw_control" is "1", the action runs at once. If not, a
            // 6-character code saved under the device MAC sends an unlock first. With no saved
            // code, the control dialog opens instead.
            SPAXBleManager manager = SPAXBleManager.getInstance();
            // 品牌8的跑步机未开放控制时需先解锁
            if (manager.getSPAXDevice() != null && manager.getSPAXDevice().getBrandValue() == 8) {
                HashMap<String, String> mapExtraData = manager.getMapExtraData();
                if (mapExtraData != null && mapExtraData.containsKey("hw_control") && "1".equals(mapExtraData.get("hw_control"))) {
                    onClickStartPauseStateAction();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String macAddress = manager.getSPAXDevice().getMacAddress();
                // handleUnlockAction saves this code, keyed by the same MAC address, after a scan
                // result arrives.
                String code = (String) SharedPreferencesUtils.getParam(getContext(), macAddress, "");
                if (!TextUtils.isEmpty(code) && code != null && code.length() == 6) {
                    manager.getSPAXDevice().scanNfcUnlock(code);
                    // Waits 500 ms after the unlock command before starting or pausing. The
                    // runnable uses mHandler, so onDestroy cancels it if it has not run yet.
                    mHandler.postDelayed(() -> onClickStartPauseStateAction(), 500);
                } else {
                    showControlHuaweiDlg();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } else {
                onClickStartPauseStateAction();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        createBluetoothConnectListener();  //本地蓝牙跑步机状态回调
        // The speed callback gives tenths of a unit. For example, a raw 85 becomes 8.5 before it
        // is shown. Slope is passed on unchanged.
        mOnSpeedChangeListener = speed -> {
            setSpeed(speed / 10f);
        };
        mOnSlopeChangeListener = slope -> {
            setSlope(slope);
        };
        mOnSpaxErrorListener = error -> {
            // Error callbacks can arrive after the activity is gone. They are dropped then,
            // because doErrorCode creates dialogs from the activity.
            if (getActivity() == null || getActivity().isDestroyed()) return;
            doErrorCode(error);
        };

        // These four registrations are undone in onDestroy. Each listener field is set before this
        // point, so the registered and the removed instances match.
        SPAXBleManager.getInstance().addOnConnectorStateChangeListener(mMachineStateListener);
        SPAXBleManager.getInstance().addOnSpeedChangeListener(mOnSpeedChangeListener);
        SPAXBleManager.getInstance().addOnSlopeChangeListener(mOnSlopeChangeListener);
        SPAXBleManager.getInstance().addSpaxErrorListener(mOnSpaxErrorListener);

        // Tapping the unread tip scrolls to the end of the chat list. The scroll listener then
        // hides the tip and resets the count.
        mChatTipsView.setOnClickListener(v -> {
            mChatRecyclerView.smoothScrollToPosition(mChatData.size());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mChatView.setOnClickListener(v -> {
            showInput();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // While the keyboard is open, the input row takes the place of the start and speed
                // controls. When it closes, they are restored and focus moves back to the chat
                // entry view.
                if (needAddMsg) {
                    mChatEtView.setVisibility(View.VISIBLE);
                    mStartParent.setVisibility(View.GONE);
                    mSetSpeedParent.setVisibility(View.GONE);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                mChatEtView.setVisibility(View.GONE);
                mStartParent.setVisibility(View.VISIBLE);
                mSetSpeedParent.setVisibility(View.VISIBLE);
                mChatView.requestFocus();
            }
        });
        //监听recyclerView滑动
        mChatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ScrollEnableLinearLayoutManager layoutManager = (ScrollEnableLinearLayoutManager) recyclerView.getLayoutManager();
                // The tip is cleared only when the last item is fully visible. A partly visible
                // last row still counts as not at the end.
                int visible = layoutManager.findLastCompletelyVisibleItemPosition();
                mIsChatLastVis = (visible == (mChatData.size() - 1));
                if (mIsChatLastVis && mChatTipsView.getVisibility() == View.VISIBLE) {
                    mChatTipsCount = 0;
                    mChatTipsView.setVisibility(View.GONE);
                }
            }
        });
        //输入监听
        mChatEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input is capped at 15 characters. Pasting 20 characters cuts them to the first
                // 15 and moves the cursor to the end. The setText call runs this watcher again
                // with 15 characters, which passes without another cut. Whitespace-only text keeps
                // the inactive submit background.
                if (s.toString().trim().length() > 0) {
                    if (s.toString().length() > 15) {
                        mChatEt.setText(s.toString().substring(0, 15));
                        mChatEt.setSelection(mChatEt.getText().toString().length());
                        Toast.makeText(context, "最多输入15字", Toast.LENGTH_SHORT).show();
                    }
                    mChatSubmit.setBackgroundResource(R.drawable.ff3f5c_45_bg);
                } else {
                    mChatSubmit.setBackgroundResource(R.drawable.bg_ff9fad_45);
                }
            }
        });
        // The fade decoration is installed once here. It stays on the chat list for the life of
        // the view.
        doTopGradualEffect();
        mChatRecyclerView.smoothScrollToPosition(mChatData.size());
    }

    //隐藏软键盘
    protected void hideInput() {
        if (getActivity() == null) return;
        mChatView.requestFocus();
        mStartParent.setVisibility(View.VISIBLE);
        mSetSpeedParent.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getWindow().peekDecorView();
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //弹出软键盘
    protected void showInput() {
        if (getActivity() == null) return;
        mStartParent.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mChatEt.setVisibility(View.VISIBLE);
        mSetSpeedParent.setVisibility(View.VISIBLE);
        mChatEt.requestFocus(); //调用对象的requestFocus方法使得对象获取焦点
        if (mChatEt != null && imm != null) {
            imm.showSoftInput(mChatEt, 0);
        }
    }

    /**
     * Description: RecyclerView 渐变效果
     */
    public void doTopGradualEffect() {
        if (mChatRecyclerView == null) {
            return;
        }

        Paint mPaint = new Paint();
        Xfermode mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint.setXfermode(mXfermode);
        LinearGradient mLinearGradient = new LinearGradient(0, 0, 0, 100,
                new int[]{0x00000000, -0x1000000}, null,
                Shader.TileMode.CLAMP);
        mChatRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent,
                                   RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                mPaint.setXfermode(mXfermode);
                mPaint.setShader(mLinearGradient);
                // DST_IN keeps the drawn rows only as much as the gradient's alpha allows. The
                // rectangle reaches y=200, but past 100 the clamped colour is opaque, so rows
                // there are unchanged.
                c.drawRect(0, 0, parent.getRight(), 200, mPaint);
                mPaint.setXfermode(null);
                // Restoring the layer saved in onDraw composites the faded rows back onto the list
                // canvas. Without that save, this call would not match.
                c.restoreToCount(mLayerId);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                mLayerId = c.saveLayer(0, 0, parent.getWidth(),
                        parent.getHeight(), mPaint,
                        Canvas.ALL_SAVE_FLAG);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
    }

    /**
     * STOP and PAUSE start the treadmill. START pauses it. OFF_LINE does nothing. Before the first
     * run, if the remote config's live bt_enable flag is on, the start-up dialog opens instead of
     * sending start.
     */
    private void onClickStartPauseStateAction() {
        switch (mState) {
            case PAUSE:
            case STOP:
                if (mIsFirstStart && APIManager.getInstance() != null && APIManager.getInstance().getConfigBean() != null && APIManager.getInstance().getConfigBean().getLive().isBt_enable()) {
                    showCommitDialog();
                } else {
                    SPAXBleManager.getInstance().start();
                }
                break;
            case START:
                SPAXBleManager.getInstance().pause();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra("QrCodeResult");
            handleUnlockAction(result);
        }
    }

    /**
     * The code is stored and sent only when the current device has brand value 8 and connect state
     * 2. If the MAC is empty, nothing is stored and no toast appears. In every other case the
     * failure toast is shown.
     */
    private void handleUnlockAction(String code) {
        SPAXBleManager manager = SPAXBleManager.getInstance();
        if (manager.getSPAXDevice() != null && manager.getSPAXDevice().getBrandValue() == 8 && manager.getSPAXDevice().getConnectState() == 2) {
            String macAddress = manager.getSPAXDevice().getMacAddress();
            if (TextUtils.isEmpty(macAddress)) {
                return;
            }
            SharedPreferencesUtils.setParam(getContext(), macAddress, code);
            manager.getSPAXDevice().scanNfcUnlock(code);
            showToast(true, "解锁成功");
        } else {
            showToast(false, "解锁失败");
        }
    }

    /**
     * 蓝牙等提示Toast
     * @param result 成功/失败
     * @param message 提示文案
     */
    public void showToast(boolean result, String message) {
        try {
            if (context != null && getActivity() != null && !getActivity().isDestroyed()) {
                ToastBean bean = new ToastBean("follow_toast", result ? R.mipmap.ic_alert_success_icon : R.mipmap.ic_alert_failed_icon, "", message);
                ToastUtils.showExpToast(context, bean);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the control dialog and clears its window background, so only the dialog's own layout
     * is drawn.
     */
    private void showControlHuaweiDlg() {
        if (getActivity() != null) {
            HuaweiControlDlg dlg = new HuaweiControlDlg(getActivity());
            dlg.show();
            Window window = dlg.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

        }
    }

    //关于跑步机的连接
    private void createBluetoothConnectListener() {
        mMachineStateListener = new OnConnectStateChangeListener() {
            @Override
            public void onConnecting(SPAXDevice marsDevice) {
                if (mBlueToothFragment != null) {
                    mBlueToothFragment.upDateAdapter();
                }
                setImageRes(OFF_LINE);
                setStateView(OFF_LINE);
                setSpeed(0);
                // The "connecting" toast appears only when the manager's state is not 2, and only
                // while the activity is in the foreground.
                if (SPAXBleManager.getInstance().getConnectState() != isConnect) {
                    if (Helper.isForeground(getActivity())) {
                        BToast.makeText(getContext(), "蓝牙连接中", Toast.LENGTH_SHORT, BToast.TYPE_PROGRESS).show();
                    }
                }
                Log.e(TAG, "onConnecting:" + marsDevice.getMacAddress());
            }

            @Override
            public void onConnectedError(SPAXDevice marsDevice, int code, String message) {
                // Acts only when there is no current device or the failing device has the current
                // device's MAC. Codes 106 or an unsupported device show the unsupported toast,
                // codes 100, 102 and 103 show the occupied toast, and all others show the generic
                // failure toast.
                if (Empty.check(SPAXBleManager.getInstance().getSPAXDevice()) || SPAXBleManager.getInstance().getSPAXDevice().getMacAddress().equals(marsDevice.getMacAddress())) {
                    setImageRes(OFF_LINE);
                    setStateView(OFF_LINE);
                    setSpeed(0);
                    if (Helper.isForeground(getActivity())) {
                        if (106 == code || (marsDevice != null && marsDevice.getNoSupport())) {
                            BToast.makeText(getContext(), "暂不支持当前机型", Toast.LENGTH_SHORT, 0).show();
                        } else if (103 == code || 102 == code || 100 == code) {
                            BToast.makeText(getContext(), "跑步机被占用，请断开其他手机连接后重新尝试连接", Toast.LENGTH_SHORT, 0).show();
                        } else {
                            BToast.makeText(getContext(), "蓝牙连接失败，请尝试重新连接", Toast.LENGTH_SHORT, 0).show();
                        }
                    }
                    if (mBlueToothFragment != null) {
                        mBlueToothFragment.upDateAdapter();
                    }
                    Log.e(TAG, "onConnectedError:" + marsDevice.getMacAddress() + "==" + code);
                }
            }

            @Override
            public void onDisconnected(SPAXDevice marsDevice) {
                // A current device with a null MAC is also treated as a match, so the screen still
                // goes offline.
                if (Empty.check(SPAXBleManager.getInstance().getSPAXDevice()) || SPAXBleManager.getInstance().getSPAXDevice().getMacAddress() == null || SPAXBleManager.getInstance().getSPAXDevice().getMacAddress().equals(marsDevice.getMacAddress())) {
                    setOffLine();
                    try {
                        if (Helper.isForeground(getActivity())) {
                            BToast.makeText(getContext(), "蓝牙已断开，请尝试重新连接", Toast.LENGTH_SHORT, 0).show();
                        }
                    } catch (Exception e) {

                    }
                    Log.e(TAG, "onDisconnected:" + marsDevice.getMacAddress());
                }
            }

            @Override
            public void onConnected(SPAXDevice marsDevice) {
                if (mBlueToothFragment != null) {
                    mBlueToothFragment.onConnected(marsDevice);
                }
                // Waits before refreshing the view and closing the Bluetooth panel: 1800 ms
                // normally, 5000 ms for brand value 3. This runs on a fresh Handler, so onDestroy
                // does not cancel it.
                long delayedTime = 1800;
                if (marsDevice.getBrandValue() == 3) {
                    delayedTime = 5000;
                }
                Log.e(TAG, "onConnected:" + SPAXBleManager.getInstance().getRuningState());
                isConnectBluetooth = true;
                new Handler().postDelayed(() -> {
                    getPresent().updateBluetoothView();
                    hideBluetoothFragment();
                }, delayedTime);
                try {
                    if (Helper.isForeground(getActivity()))
                        BToast.makeText(getContext(), "蓝牙已连接成功", Toast.LENGTH_SHORT, 0).show();
                } catch (Exception e) {
                }
                // The source label sent with the connection update depends only on whether the
                // brand value is 1.
                String source = (marsDevice.getBrandValue() == 1) ? "decathlon" : "gfit";
                APIManager.getInstance().updateBlueToothConnectSatate(marsDevice.getMacAddress(), source);
            }
        };
    }

    //蓝牙断开链接
    public void setOffLine() {
        setImageRes(OFF_LINE);
        setStateView(OFF_LINE);
        setSpeed(0);
        if (mBlueToothFragment != null) {
            mBlueToothFragment.upDateAdapter();
        }
    }


    //定时获取最新距离和时间
    private void timerGetDistance() {
        // Reschedules itself every 500 ms on mHandler. onDestroy removes it, so it stops posting
        // once the screen is destroyed.
        mHandler.postDelayed(() -> {
            // On each running tick, the track's distance is read first and then used for distance,
            // calories and time. mSecond is raised only after updateTimer, so the first tick of a
            // run is shown as 00:00 and takes the 0-second pace sample.
            if (mIsStart) {
                mDistance = mSurfaceView.getTotalDis();
                updateDistance(mDistance);
                updateCal(mDistance);
                updateTimer();
                mSecond += 500;
            }
            timerGetDistance();
        }, 500);
    }

    private void initSocketIo() {
        getPresent().initSocketIo();
    }

    private void getMapData() {
        getPresent().getMapData();
    }

    /**
     * Also detects each new whole kilometre. At that moment it records the elapsed seconds once in
     * the report and in mSecondList, then lets the presenter update the best-time map for each
     * target distance.
     */
    private void updateDistance(float distance) {
        if (!hasStart) {
            SensorsDataUtil.getInstance().playGroundStartPoint();
            hasStart = true;
        }
        // Shows kilometres with two decimals, truncated rather than rounded. For example, 1234.5 m
        // gives 123, which is shown as 1.23.
        int d = (int) (distance / 10f);
        mTvDistance.setText(String.valueOf(d / 100f));
        int currentDistance = (int) (distance / 1000);
        // Checks whether the whole-kilometre count has changed. At 1000.4 m, (int)(1000.4/1000) =
        // 1 ≠ 0, so one sample is taken. A jump of two kilometres between ticks would still add
        // only one sample.
        if (currentDistance != mFlagDistance) {
            mFlagDistance = currentDistance;
            mReportData.addSpeedData(mSecond / 1000);
            mSecondList.add(mSecond / 1000);
            //计算每公里数据
            getPresent().updateMap(mSpeedRecordsMap, mSecondList, mFlagDistance, ACHIEVE_DISTANCE_1_KM);
            getPresent().updateMap(mSpeedRecordsMap, mSecondList, mFlagDistance, ACHIEVE_DISTANCE_3_KM);
            getPresent().updateMap(mSpeedRecordsMap, mSecondList, mFlagDistance, ACHIEVE_DISTANCE_5_KM);
            getPresent().updateMap(mSpeedRecordsMap, mSecondList, mFlagDistance, ACHIEVE_DISTANCE_10_KM);
            getPresent().updateMap(mSpeedRecordsMap, mSecondList, mFlagDistance, ACHIEVE_DISTANCE_21_KM);
            getPresent().updateMap(mSpeedRecordsMap, mSecondList, mFlagDistance, ACHIEVE_DISTANCE_41_KM);
        }
    }

    /**
     * Calories are kilometres × account weight × 1.036, shown truncated. For example, 5000 m at
     * weight 60 gives 5 × 60 × 1.036 = 310.8, shown as 310. With no account, mCalorie keeps its
     * last value.
     */
    private void updateCal(float distance) {
        if (!Empty.check(APIManager.getInstance().getAccount())) {
            mCalorie = (distance / 1000) * APIManager.getInstance().getAccount().getWeight() * 1.036f;
            mTvKcl.setText(String.valueOf((int) mCalorie));
        }
    }

    private void updateTimer() {
        int second = mSecond / 1000;
        // toTimeString gets whole seconds. mSecond moves in 500 ms steps, so each second is
        // displayed on two ticks.
        mTvTime.setText(DateUtils.toTimeString(second));
        // The pace sample is taken only on the first tick of a whole second that is a multiple of
        // 30, so each mark adds one sample. The value is speed × 10 stored as an int.
        if (second % 30 == 0 && mSecond % 1000 == 0) {    //每30s取一次数据
            mReportData.addPaceData((int) (mSpeed * 10));
        }
    }

    /**
     * Rounds half-up to one decimal through BigDecimal, and writes the result to both the speed
     * view and the speed-and-slope view. For example, 8.25 is shown as 8.3.
     */
    public void updateSpeed() {
        Double doubleVal = new BigDecimal(mSpeed).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        mTvSpeed.setText(String.valueOf(doubleVal));
        mTvSpeedSlope1.setText(String.valueOf(doubleVal));
    }

    /**
     * Stores the speed that is reported every 30 s and uploaded every 4 s, and refreshes both
     * speed labels.
     */
    public void setSpeed(float speed) {
        this.mSpeed = speed;
        updateSpeed();
    }

    /**
     * Stores the slope that the 4-second upload sends, and refreshes the slope label.
     */
    public void setSlope(float slope) {
        this.mSlope = slope;
        updateSlope();
    }

    private void updateSlope() {
        mTvSpeedSlope2.setText(String.valueOf(mSlope));
    }

    //发起运动结束指令
    private void getReportUrl() {
        //获取数据
        mReportData.setSeconds(mSecond / 1000);
        // Distance and calories are sent truncated to whole numbers, and the ranking is the last
        // value from addSimpleRanks.
        mReportData.setDistance((int) mDistance);
        mReportData.setCalorie((int) mCalorie);
        mReportData.setStartTime(DateUtils.dateToString(mStartDate, "yyyy-MM-dd HH:mm:ss"));
        mReportData.setRanking(mRankNum);

        //获取配速列表
        if (mSpeedRecordsMap.get(ACHIEVE_DISTANCE_1_KM) != null) {
            // Best-time records are added in ascending distance order, 1, 3, 5, 10, 21 and 41 km.
            // Distances the presenter never filled in are skipped.
            mReportData.addSpeedRecords(mSpeedRecordsMap.get(ACHIEVE_DISTANCE_1_KM));
        }
        if (mSpeedRecordsMap.get(ACHIEVE_DISTANCE_3_KM) != null) {
            mReportData.addSpeedRecords(mSpeedRecordsMap.get(ACHIEVE_DISTANCE_3_KM));
        }
        if (mSpeedRecordsMap.get(ACHIEVE_DISTANCE_5_KM) != null) {
            mReportData.addSpeedRecords(mSpeedRecordsMap.get(ACHIEVE_DISTANCE_5_KM));
        }
        if (mSpeedRecordsMap.get(ACHIEVE_DISTANCE_10_KM) != null) {
            mReportData.addSpeedRecords(mSpeedRecordsMap.get(ACHIEVE_DISTANCE_10_KM));
        }
        if (mSpeedRecordsMap.get(ACHIEVE_DISTANCE_21_KM) != null) {
            mReportData.addSpeedRecords(mSpeedRecordsMap.get(ACHIEVE_DISTANCE_21_KM));
        }
        if (mSpeedRecordsMap.get(ACHIEVE_DISTANCE_41_KM) != null) {
            mReportData.addSpeedRecords(mSpeedRecordsMap.get(ACHIEVE_DISTANCE_41_KM));
        }

        // Calls the presenter's exit step before requesting the report. The same step runs before
        // every other exit path in this class.
        if (getPresent() != null) {
            getPresent().exitBefore();
            getPresent().requestReportUrl(mReportData);
        }
    }

    /**
     * Opens the record details screen with the given finish and detail strings and the credit
     * amount (0 when credit is null), then closes the activity. Analytics flags whether more than
     * 200 m was run.
     */
    public void exitAndReport(String finish, String detail, SportResult.Credits credit) {
        int creditValue = 0;
        if (credit != null) {
            creditValue = credit.getCredits();
        }
        SensorsDataUtil.getInstance().playGroundExitPoint(mDistance > 200, mSecond / 1000, (int) mDistance, (int) mCalorie, DateUtils.dateToString(mStartDate, "yyyy-MM-dd HH:mm:ss"));
        RecordDetailsActivity.start(getContext(), finish, detail, creditValue);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Report failure path: shows the upload-failure toast and closes the activity without showing
     * any details.
     */
    public void exitAndReportError() {
        ToastUtils.showToast(getContext(), "数据上传失败", 1);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    //退出不保存数据
    private void exitWithoutReport() {
        // Confirmation shown when a connected run has covered some distance but not more than 200
        // m. Cancel keeps the run going. Confirm runs the presenter's exit step, logs analytics
        // and closes without a report.
        CommonDialog exitDialog = new CommonDialog(getContext());
        exitDialog.setTitleVisible(true);
        exitDialog.setTitle("提示");
        exitDialog.setMessage("运动小于200m，将不会被记录，确定结束运动吗");
        exitDialog.setCommit("结束运动");
        exitDialog.setCancle("再练一会儿");
        exitDialog.setOnclickListener(new CommonDialog.OnclickListener() {
            @Override
            public void onCancleClick() {
                exitDialog.dismiss();
            }

            @Override
            public void onYesClick() {
                if (getPresent() != null) {
                    getPresent().exitBefore();
                }
                exitDialog.dismiss();
                SensorsDataUtil.getInstance().playGroundExitPoint(mDistance > 200, mSecond / 1000, (int) mDistance, (int) mCalorie, DateUtils.dateToString(mStartDate, "yyyy-MM-dd HH:mm:ss"));
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        // The dialog is shown only while the activity is alive. After it is destroyed the call
        // does nothing.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            exitDialog.show();
        }
    }

    /**
     * Start-up dialog shown on the first start when the config enables it. Error codes 2 and 4
     * dismiss it once the treadmill starts.
     */
    private void showCommitDialog() {
        if (getContext() == null) {
            return;
        }
        if (mCommitDialog == null) {
            mCommitDialog = new TreadmillStartUpDialog(getContext());
        }
        if (getActivity() != null && !getActivity().isDestroyed()) {
            mCommitDialog.show();
        }
    }

    /**
     * Exit decision. When connected: over 200 m sends the report, exactly 0 exits straight away,
     * and anything in between (for example 150 m) asks for confirmation. When not connected, it
     * exits with no report whatever the distance.
     */
    public void onBackPressed() {
        if (isConnectBluetooth) {
            if (mDistance > CURRENT_DISTANCE) {
                getReportUrl();
            } else if (mDistance == 0) {
                if (getPresent() != null) {
                    getPresent().exitBefore();
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                exitWithoutReport();
            }
        } else {
            if (getPresent() != null) {
                getPresent().exitBefore();
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Turns the nearby-runner redraw on or off. The 4-second loop keeps running either way.
     */
    public void setVisibleType(boolean isVis) {
        mIsVis = isVis;
    }

    /**
     * Circular reveal or hide of cView, centred on the middle of view in window coordinates.
     * isShow grows the circle from 0 to the computed radius, and hide shrinks it back.
     */
    private void actionOtherVisible(boolean isShow, View view, View cView) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int beginX = location[0] + view.getWidth() / 2;
        int beginY = location[1] + view.getHeight() / 2;
        int[] locs = new int[2];
        cView.getLocationInWindow(locs);
        int cX = locs[0] + cView.getWidth() / 2;
        int cY = locs[1] + cView.getHeight() / 2;
        // tx and ty are the horizontal and vertical reach used for the radius. Which side they are
        // measured to depends on whether the centre point lies before or after cView's middle.
        int tx = beginX < cX ? cView.getWidth() - beginX : beginX - locs[0];
        int ty = beginY < cY ? cView.getHeight() - beginY : beginY - locs[1];
        // The radius is the hypotenuse of tx and ty. For example, tx=300 and ty=400 give 500 px.
        float tz = (float) Math.sqrt(tx * tx + ty * ty);
        float fromRadius = isShow ? 0 : tz;
        float toRadius = isShow ? tz : 0;
        Animator animator = ViewAnimationUtils.createCircularReveal(cView, beginX, beginY, fromRadius, toRadius);
        // The view is made visible before the animation starts, so a hiding animation can be seen.
        // It is set GONE only when the animation ends.
        cView.setVisibility(View.VISIBLE);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isShow) {
                    cView.setVisibility(View.VISIBLE);
                } else {
                    cView.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }

    /**
     * First hides the speed, slope and start buttons, then shows what the new state needs. START
     * shows the slope panel when the treadmill's max slope is above 0 and the speed panel
     * otherwise. STOP and PAUSE show only the start button. OFF_LINE shows none.
     */
    public void setStateView(String state) {
        mState = state;
        mSpeedView.setVisibility(View.GONE);
        mSpeedSlopeView.setVisibility(View.GONE);
        mStartView.setVisibility(View.GONE);
        switch (state) {
            case START:
                if (SPAXBleManager.getInstance().getMaxSlope() > 0) {
                    mSpeedSlopeView.setVisibility(View.VISIBLE);
                } else {
                    mSpeedView.setVisibility(View.VISIBLE);
                }
                mStartView.setVisibility(View.VISIBLE);
                mIsStart = true;
                // The start date is taken on the first START only. Later starts after pauses keep
                // the original time.
                if (mIsFirstStart) {
                    mStartDate = new Date();
                    mIsFirstStart = false;
                }
                break;
            case PAUSE:
            case STOP:
                mStartView.setVisibility(View.VISIBLE);
                mIsStart = false;
                break;
            case OFF_LINE:
                mIsStart = false;
                break;
        }
        // The track animates only while running.
        mSurfaceView.setPlaying(mIsStart);
    }

    public boolean getIsFirstStart() {
        return mIsFirstStart;
    }

    /**
     * Changes only the icons. OFF_LINE leaves the start icon as it was, since setStateView hides
     * that button anyway.
     */
    public void setImageRes(String state) {
        switch (state) {
            case START:
                mStartView.setImageResource(R.mipmap.run_pause_icon);
                mBluetoothBtn.setImageResource(R.mipmap.ic_play_ground_bluetooth2);
                break;
            case PAUSE:
                mStartView.setImageResource(R.mipmap.run_goon_icon);
                mBluetoothBtn.setImageResource(R.mipmap.ic_play_ground_bluetooth2);
                break;
            case STOP:
                mStartView.setImageResource(R.mipmap.run_start_icon);
                mBluetoothBtn.setImageResource(R.mipmap.ic_play_ground_bluetooth2);
                break;
            case OFF_LINE:
                mBluetoothBtn.setImageResource(R.mipmap.ic_play_ground_bluetooth1);
                break;

        }
    }

    /**
     * Shows or hides the whole chat area.
     */
    public void setChatEnable(boolean isEnable) {
        mChatContentView.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * Limits how many barrages the view holds.
     */
    public void setBarrageNum(int count) {
        mAchieveBarrage.setMaxBarrageSize(count);
    }

    /**
     * Passes the random runner count to the track, if the track exists yet.
     */
    public void restRandomPeople(int count) {
        if (mSurfaceView != null) {
            mSurfaceView.initRandomCount(count);
        }
    }

    /**
     * Queues runners for the next 4-second redraw. Nothing is drawn here.
     */
    public void addNearPeople(ArrayList<PlayGroundPeopleBean> list) {
        if (mNearPeopleList != null) {
            mNearPeopleList.addAll(list);
        }
    }

    public void addInteractiveMsg(PlayGroundChatBean msg) {
        if (!needAddMsg) return;
        // Balances the two lanes. Sizes 2 and 3 send the message to the first lane, and equal
        // sizes send it to the second.
        if (mInteractBarrage.getBarrageListSize() < mInteractBarrage2.getBarrageListSize()) {
            mInteractBarrage.addBarrage(msg);
        } else {
            mInteractBarrage2.addBarrage(msg);
        }
    }

    /**
     * "user_join" barrages go to the join view. Every other type goes to the achievement view.
     */
    public void addBarrageMsg(PlayGroundChatBean msg) {
        if (!needAddMsg) return;
        if (msg.getBarrageType().equals("user_join")) {
            mGetInBarrage.addBarrage(msg);
        } else {
            mAchieveBarrage.addBarrage(msg);
        }

    }

    /**
     * Appends a chat message. If the user is at the bottom, the list scrolls on. Otherwise the
     * unread tip is shown and its count goes up.
     */
    public void addChatMsg(PlayGroundChatBean msg) {
        if (!needAddMsg) return;
        mChatData.add(msg);
        if (mIsChatLastVis) {
            mChatRecyclerView.smoothScrollToPosition(mChatData.size());
        } else {
            mChatTipsView.setVisibility(View.VISIBLE);
            mChatTipsCount++;
            // Above 99 the tip shows "99+". For example, the 100th unread message still reads 99+.
            String chatTips = mChatTipsCount > 99 ? "99+条新消息" : mChatTipsCount + "条新消息";
            mChatTipsView.setText(chatTips);
        }
        // This passes the index of the added item, which is size − 1.
        mChatAdapter.notifyItemInserted(mChatData.size() - 1);
    }

    /**
     * Replaces the whole rank strip with the latest snapshot, shows the total count and keeps the
     * own rank for the report.
     */
    public void addSimpleRanks(PlayGroundSimpleRankBean simpleRank) {
        if (!needAddMsg) return;
        mRankNum = simpleRank.getRank();
        mRankViewNew.setVisibility(View.VISIBLE);
        mRankCountViewNew.setText(String.valueOf(simpleRank.getTotal()));
        mRankData.clear();
        mRankData.addAll(simpleRank.getData());
        mRankAdapter.notifyDataSetChanged();
    }

    /**
     * Hands chat text to the presenter. Nothing is added locally; a message shows up only when it
     * comes back through addChatMsg.
     */
    public void sendChat(String content) {
        getPresent().requestChatMsg(content);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops chat, barrage and rank messages from being added while the screen is paused.
        needAddMsg = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        needAddMsg = true;
        // About 500 ms after resuming, hides the input row in case the keyboard listener left it
        // visible. The delay uses a fresh Handler, so onDestroy does not cancel it.
        new Handler().postDelayed(() -> {
            try {
                if (mChatEtView != null) {
                    mChatEtView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }, 500);
    }

    /**
     * Called every 4 s by the upload loop. With connect state 2 the presenter refreshes the
     * Bluetooth view; otherwise the screen goes offline.
     */
    public void resetViewState() {
        if (SPAXBleManager.getInstance().getConnectState() == 2) {
            getPresent().updateBluetoothView();
        } else {
            setOffLine();
        }
    }

    /**
     * Starts both 4-second loops, with the first run 4 s after initData.
     */
    public void startRandomPeopleAnim() {
        mHandler.postDelayed(mUploadRunnable, 4000L);
        mHandler.postDelayed(mNearPeopleRunnable, 4000L);
    }

    private void addAchievementPeople(PlayGroundPeopleBean peopleBean) {
        // Maps a runner's distance onto the drawn path. The distance modulo the race length gives
        // the position within one lap, and that share of the lap is scaled to the path length. For
        // example, with a race length of 400, a path length of 1200 and a distance of 1000: 1000 %
        // 400 = 200, 200/400 = 0.5, so the runner sits at 600.
        float distance = peopleBean.getDistance() % mSurfaceView.getRaceLength() / mSurfaceView.getRaceLength() * mSurfaceView.getLength();
        float[] loc = mSurfaceView.getPos(distance);
        if (getContext() != null) {
            makePlayer(peopleBean, loc);
        }
    }

    //生成头像
    public void makePlayer(final PlayGroundPeopleBean peopleBean, float[] loc) {
        // Adds a player view for the runner and places it relative to the path point. Its remove
        // callback deletes it from both the container and mPeopleMap.
        final PlayGroundPlayerView peopleView = new PlayGroundPlayerView(getContext(), peopleBean, this);
        peopleView.setOnRemoveListener(id -> {
            try {
                // Removes the view only if the map still holds a player view under that id. Any
                // exception during removal is ignored.
                if (mPeopleMap.get(id) != null && mPeopleMap.get(id) instanceof PlayGroundPlayerView) {
                    mContainerView.removeView(mPeopleMap.get(id));
                    mPeopleMap.remove(id);
                }
            } catch (Exception e) {
            }
        });
        mContainerView.addView(peopleView);
        mPeopleMap.put(peopleBean.getId(), peopleView);
        // The view is added before its layout params are read, so the container has given it
        // FrameLayout params to adjust.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) peopleView.getLayoutParams();
        // Shifts the view 39 dp left and 41 dp up from the path point, converted to pixels for
        // this screen.
        params.leftMargin = (int) (loc[0] - DisplayUtils.dp2px(getContext(), 39));
        params.topMargin = (int) (loc[1] - DisplayUtils.dp2px(getContext(), 41));
        peopleView.setLayoutParams(params);
        mContainerView.invalidate();
    }


    /**
     * Shows the dark backdrop and adds the Bluetooth panel under the "BlueToothFragment" tag with
     * slide-in animations. A second transaction then shows it and commits at once.
     */
    private void showBluetoothFragment() {
        if (getActivity() == null) return;
        mBlueToothParent.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mBlueToothFragment == null) {
            mBlueToothFragment = BlueToothFragment.newInstance("#FF24263E");
        }
        // The panel is created once and reused. After hideBluetoothFragment removes it, the same
        // instance is added again here.
        ActivityUtils.addFragmentToActivity(getActivity().getSupportFragmentManager(), mBlueToothFragment, R.id.play_ground_bluetooth, "BlueToothFragment", R.anim.translate_in_right, R.anim.translate_in_left);
        transaction.show(mBlueToothFragment);
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Finds the panel by tag when the field is empty. If it is not hidden, it is removed with
     * slide-out animations, committed at once, and then the backdrop is hidden.
     */
    private void hideBluetoothFragment() {
        if (getActivity() == null) return;
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (mBlueToothFragment == null) {
                mBlueToothFragment = (BlueToothFragment) mFragmentManager.findFragmentByTag("BlueToothFragment");
            }
            if (mBlueToothFragment != null) {
                if (!mBlueToothFragment.isHidden()) {
                    transaction.setCustomAnimations(R.anim.translate_out_left, R.anim.translate_out_right);
                    transaction.remove(mBlueToothFragment);
                }
            }
            transaction.commitNowAllowingStateLoss();
            mBlueToothParent.setVisibility(View.GONE);
        }
    }

    /**
     * Type 1 opens the speed panel under "SpeedFragment". Any other type opens the speed-and-slope
     * panel under "SpeedSlopeFragment". hideSpeedFragment looks the panels up by these same tags.
     */
    private void showSpeedFragment(int type) {
        if (getActivity() == null) return;
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (type == 1) {
                if (mChangeSpeedFragment == null) {
                    mChangeSpeedFragment = ChangeSpeedFragment.getInstance(type);
                    // Each panel's close callback passes its type back to hideSpeedFragment, so
                    // the matching panel is removed.
                    mChangeSpeedFragment.setOnCloseListener(this::hideSpeedFragment);
                }
                ActivityUtils.addFragmentToActivity(mFragmentManager, mChangeSpeedFragment, R.id.play_ground_speed, "SpeedFragment", R.anim.translate_in_right, R.anim.translate_in_left);
                transaction.show(mChangeSpeedFragment);
            } else {
                if (mChangeSpeedSlopeFragment == null) {
                    mChangeSpeedSlopeFragment = ChangeSpeedFragment.getInstance(type);
                    mChangeSpeedSlopeFragment.setOnCloseListener(this::hideSpeedFragment);
                }
                ActivityUtils.addFragmentToActivity(mFragmentManager, mChangeSpeedSlopeFragment, R.id.play_ground_speed, "SpeedSlopeFragment", R.anim.translate_in_right, R.anim.translate_in_left);
                transaction.show(mChangeSpeedSlopeFragment);
            }
            transaction.commitNowAllowingStateLoss();
        }
    }

    /**
     * Type 1 removes the speed panel, and any other type removes the speed-and-slope panel. A
     * field that was never set is looked up by tag first. A hidden panel is left in place.
     */
    private void hideSpeedFragment(int type) {
        if (getActivity() == null) return;
        if (mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (type == 1) {
                if (mChangeSpeedFragment == null) {
                    mChangeSpeedFragment = (ChangeSpeedFragment) mFragmentManager.findFragmentByTag("SpeedFragment");
                }
                if (mChangeSpeedFragment != null) {
                    if (!mChangeSpeedFragment.isHidden()) {
                        transaction.setCustomAnimations(R.anim.translate_out_left, R.anim.translate_out_right);
                        transaction.remove(mChangeSpeedFragment);
                    }
                }
            } else {
                if (mChangeSpeedSlopeFragment == null) {
                    mChangeSpeedSlopeFragment = (ChangeSpeedFragment) mFragmentManager.findFragmentByTag("SpeedSlopeFragment");
                }
                if (mChangeSpeedSlopeFragment != null) {
                    if (!mChangeSpeedSlopeFragment.isHidden()) {
                        transaction.setCustomAnimations(R.anim.translate_out_left, R.anim.translate_out_right);
                        transaction.remove(mChangeSpeedSlopeFragment);
                    }
                }
            }
            transaction.commitNowAllowingStateLoss();
        }
    }

    /**
     * Turns treadmill error codes into screen state. Codes 2 and 4 enter START and close the
     * start-up dialog. Codes 8 and 65 enter STOP or PAUSE. Code 2 also starts the countdown. Code
     * 1 opens the safety dialog and stops. Code 307 closes that dialog and pauses.
     */
    private void doErrorCode(SPAXError result) {
        Log.e(TAG, "doErrorCode:" + result.getCode());
        switch (result.getCode()) {
            case 2:
            case 4:
                // 开始前的准备
                setImageRes(START);
                setStateView(START);
                if (mCommitDialog != null && mCommitDialog.isShowing()) {
                    mCommitDialog.dismiss();
                }

                break;
            // Before the first run the stopped state shows STOP, and after it PAUSE. The same
            // choice is made in initViewState and for code 1.
            case 8:
            case 65:
                //停止状态
                if (mIsFirstStart) {
                    setImageRes(STOP);
                    setStateView(STOP);
                } else {
                    setImageRes(PAUSE);
                    setStateView(PAUSE);
                }
                break;
        }

        if (2 == result.getCode()) { // 如果是倒计时的aciton
            mCutDownFragment.startAnimation();
        }

        if (1 == result.getCode()) { // 跑步机暂停（安全锁未安放到位）
            // An existing dialog is reshown only if it is hidden. When it is already showing, it
            // is left as it is.
            if (mSafeOutDlg != null) {
                if (!mSafeOutDlg.isShowing()) {
                    mSafeOutDlg.show();
                }
            } else {
                if (getActivity() == null) {
                    return;
                }
                // The dialog is created once with type 1 and cannot be dismissed by tapping
                // outside or pressing back. If the activity is already gone, the method returns
                // before the state reset below runs.
                mSafeOutDlg = new TreadmillStartUpDialog(getActivity());
                mSafeOutDlg.setType(getActivity(), 1);
                mSafeOutDlg.setCanceledOnTouchOutside(false);
                mSafeOutDlg.setCancelable(false);

                mSafeOutDlg.setOnOkClickListener(() -> {
                    if (getActivity() == null || getActivity().isDestroyed()) {
                        return;
                    }
                    // OK sends the report only when connected and at least 200 m were run, so
                    // exactly 200 m counts as enough here. Otherwise the activity closes without a
                    // report.
                    if (isConnectBluetooth && mDistance >= 200) {
                        getReportUrl();
                    } else {
                        getActivity().finish();
                    }

                });
                mSafeOutDlg.show();
            }

            // After code 1 the run stops and the speed is shown as 0, whether the dialog was just
            // created or reshown.
            if (mIsFirstStart) {
                setStateView(STOP);
                setImageRes(STOP);
            } else {
                setStateView(PAUSE);
                setImageRes(PAUSE);
            }
            setSpeed(0);
        }
        // Closes the safety dialog, if it was ever created, and moves to PAUSE even if no run had
        // started.
        if (307 == result.getCode()) {   // 安全锁都放好了
            if (mSafeOutDlg != null) {
                mSafeOutDlg.dismiss();
            }
            setStateView(PAUSE);
            setImageRes(PAUSE);
        }
    }

    /**
     * Distance in whole metres and elapsed whole seconds at the moment of the call.
     */
    public PlayGroundFinishBean getFinishBean() {
        return new PlayGroundFinishBean((int) mDistance, mSecond / 1000);
    }

    public String getMapId() {
        return mMapId;
    }

    /**
     * Each time the fragment becomes visible, the keyboard and the chat input row are hidden.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        hideInput();
        mChatEtView.setVisibility(View.GONE);
    }

    /**
     * Transparent status bar with dark icons. keyboardEnable is turned on for the chat keyboard.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true, 0f)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses the treadmill first, then unregisters all four treadmill listeners, clears the
        // handler and closes the socket connection, so no callback reaches this fragment after it
        // is destroyed.
        SPAXBleManager.getInstance().pause();
        if (mOnSlopeChangeListener != null) {
            SPAXBleManager.getInstance().removeOnSlopeChangeListener();
        }
        if (mOnSpeedChangeListener != null) {
            SPAXBleManager.getInstance().removeOnSpeedChangeListener();
        }
        if (mMachineStateListener != null) {
            SPAXBleManager.getInstance().removeOnConnectorStateChangeListener(mMachineStateListener);
        }
        if (mOnSpaxErrorListener != null) {
            SPAXBleManager.getInstance().removeSpaxErrorListener(mOnSpaxErrorListener);
        }
        // All mHandler callbacks, including both loops and the distance timer, are cancelled
        // here. Other postDelayed calls made on new Handlers stay pending.
        mHandler.removeCallbacks(mUploadRunnable);
        mHandler.removeCallbacks(mNearPeopleRunnable);
        mHandler.removeCallbacksAndMessages(null);
        if (getPresent() != null) {
            getPresent().destroySocketIO();
        }
    }

    @Override
    public void onBaseItemMultiClick(int id, int position, Object data) {
        switch (id) {
            case MultiTypeClickAction.PLAY_GROUND_RANK_ITEM_CLAP:
                // A rank-row clap sends a hi-five for that runner with source "rank". Click ids
                // other than these two cases are ignored.
                if (data instanceof PlayGroundRankBean.PlayGroundRankPeopleBean) {
                    PlayGroundPeopleBean.IdList list = new PlayGroundPeopleBean.IdList();
                    list.getIdList().add(((PlayGroundRankBean.PlayGroundRankPeopleBean) data).getId());
                    list.setFrom("rank");
                    getPresent().requestHiFive(list);
                }
                break;
            case 1170:
                showUserInfoDialog((String) data);
                break;
        }
    }


    @Override
    public void onBarrageClick(int type, String user) {
        switch (type) {
            case 0:
                showUserInfoDialog(user);
                break;
            case 1: //点赞
                PlayGroundPeopleBean.IdList list = new PlayGroundPeopleBean.IdList();
                list.getIdList().add(user);
                getPresent().requestReplyHiFive(list);
                break;
            case 2: //关注
                getPresent().requestFollow(user);
                break;
        }
    }

    /**
     * 跑马灯出去的图弹框
     */
    public void showUserInfoDialog(String uid) {
        // Opens the info dialog for uid. Like sends a hi-five, not the reply variant used by
        // barrages. Follow and unfollow go straight to the presenter.
        PlayGroundUserInfoDialog leaveMeetingDialog = new PlayGroundUserInfoDialog(getActivity(), R.style.toast_dialog, new PlayGroundUserInfoDialog.LeaveMeetingDialogListener() {

            @Override
            public void onLikeClick() {
                PlayGroundPeopleBean.IdList list = new PlayGroundPeopleBean.IdList();
                list.getIdList().add(uid);
                getPresent().requestHiFive(list);
            }

            @Override
            public void onFollowClick() {
                getPresent().requestFollow(uid);
            }

            @Override
            public void onUnFollowClick() {
                getPresent().requestUnFollow(uid);
            }

        }, uid);
        leaveMeetingDialog.show();
    }


}

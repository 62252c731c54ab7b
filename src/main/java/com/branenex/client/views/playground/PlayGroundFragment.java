/*
 * Runs a live multiplayer running session on a track map, fed by treadmill data from
 * SpaxBleManager listeners that are registered in onResume and removed in onPause. initData loads
 * the cached map, binds views and listeners, and then starts three repeating jobs: a 500 ms loop
 * that adds 500 to lastStatus on each running tick and redraws distance, calories, time, pace and
 * speed, plus two 4 s handler tasks. One 4 s task uploads the score and the other redraws the
 * players queued by addPendingPlayers. Chat, barrage and rank updates arrive through public
 * methods and are dropped while the fragment is paused. finishSport2 picks report, confirm dialog
 * or plain exit from the connection state and the elapsed seconds.
 */
package com.branenex.client.views.playground;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsManager;

import app.api.ApiManager;

import playground.chat.ChatMessageBinderAlt;
import playground.chat.ChatMessageBinderPlain;
import playground.chat.ChatMessageBinderProfile;
import playground.chat.ChatSpannableBinder;
import playground.chat.SimpleRankBinder;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.model.TreadmillDataInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.views.best_results.RecordDetailsActivity;
import com.branenex.client.views.dialog.PromptDialog;
import com.branenex.client.views.seldanex.detail.SeldaNexActivity;
import com.branenex.client.views.living.LivingRoomFullScreenSpeedView;
import com.branenex.client.views.playground.bean.PlayGroundChatBean;
import com.branenex.client.views.playground.bean.PlayGroundFinishBean;
import com.branenex.client.views.playground.bean.PlayGroundMapBean;
import com.branenex.client.views.playground.bean.PlayGroundPeopleBean;
import com.branenex.client.views.playground.bean.PlayGroundRankBean;
import com.branenex.client.views.playground.bean.PlayGroundSimpleRankBean;
import com.branenex.client.views.sport.fragment.BaseSportFragment;
import com.branenex.client.widget.ConfirmDialog2;
import com.branenex.client.widget.KeyboardObserver;
import com.branenex.client.widget.PositionListener;
import com.branenex.client.widget.ScrollEnableLinearLayoutManager;
import com.branenex.client.widget.custombarrage.BarrageCustomView;
import com.branenex.client.widget.custombarrage.GetInBarrageView;
import com.branenex.client.widget.custombarrage.InteractSingleBarrageView;
import com.branenex.client.widget.multitype.BarrageClickListener;
import com.branenex.client.widget.multitype.Items;
import com.branenex.client.widget.multitype.MultiTypeAdapter;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import config.AppConfig;

import app.device.events.TreadmillDataListener;

import flags.FlagUtils;

import heartrate.HeartRateHandler;

import com.branenex.frame.util.parser.JsonUtil;

import playground.PlayGroundPresenter;

import storage.FileUtils;

import app.tips.AutoHideTips;

import treadmill2.ExtSportTracker;

import app.util.AppUtil;
import app.util.BluetoothUtils;
import app.util.DateUtils;
import app.util.EmptyUtils;
import app.util.FormatUtils;
import app.util.ImageUtils;
import app.util.PrefsUtils;
import app.util.SensorsTracker;
import app.util.SportAccumulator;
import app.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlayGroundFragment extends BaseSportFragment<PlayGroundPresenter> implements OnItemMultiClickListener, BarrageClickListener {

    public static String distanceUnit = "KM";

    private PlayGroundSurfaceView surfaceView;
    private int rank;//当前用户排名
    private float speed;//速度
    private float pace;//配速
    private float calories;

    private FrameLayout playerContainer;//球员视图的容器
    private TextView caloriesText, timeText, distanceText, summaryPaceText,
            paceText, speedText;
    private ImageView exitButton, helpButton;
    private RelativeLayout speedToggleLayout, speedPanel;
    private LinearLayout helpPanel;
    private LinearLayout inputBar;
    private RelativeLayout inputContainer;
    private TextView guideText;
    private LinearLayout chatTriggerLayout;
    private GetInBarrageView enterBarrageView;
    private BarrageCustomView barrageView;
    private InteractSingleBarrageView interactBarrageViewLeft, interactBarrageViewRight;
    private ViewGroup rankContainer;
    private TextView rankCountText;
    private RecyclerView chatRecycler;
    private TextView newMessageView;
    private LinearLayout bottomPanel;
    private EditText chatInput;
    private TextView sendButton;
    /**
     * True when the last chat item is fully visible. The scroll listener sets it, and
     * addChatMessage reads it to choose between auto-scrolling and raising the unread badge.
     */
    private boolean atChatBottom;
    /**
     * Count shown on newMessageView. It goes back to zero only when a scroll reaches the bottom
     * while the badge is visible, and it is displayed as "99+" once it passes 99.
     */
    private int unreadCount;
    /**
     * Save count returned by saveLayer in the fade decoration's onDraw and consumed by
     * restoreToCount in onDrawOver of the same frame, so the two calls must stay paired.
     */
    private int saveLayerId;
    private RelativeLayout overlayLayout;
    private LivingRoomFullScreenSpeedView liveSpeedView;

    /**
     * Adapter and list for the horizontal rank strip. showRank refills rankItems and then calls
     * notifyDataSetChanged.
     */
    private MultiTypeAdapter rankAdapter = new MultiTypeAdapter();
    private Items rankItems = new Items();
    /**
     * Chat adapter over chatItems. Items are only appended, so notifyItemInserted at size - 1
     * matches each add.
     */
    private MultiTypeAdapter chatAdapter = new MultiTypeAdapter();
    private Items chatItems = new Items();
    private ArrayList<PlayGroundPeopleBean> pendingPlayers = new ArrayList<>();//待添加到渲染队列的球员信息
    //保存所有球员id及渲染的View
    private Map<String, View> playerViews = new HashMap<>();
    /**
     * When false, peopleTask skips redrawing but addPendingPlayers keeps appending, so the queue
     * grows until sync is enabled again.
     */
    private boolean playerSyncEnabled = true;
    /**
     * Collects the final report: a pace sample every 30 s, the elapsed second at each kilometre
     * boundary, and the totals and speed records that finishSport adds.
     */
    private PlayGroundReportBean reportBean = new PlayGroundReportBean();
    private HashMap<String, Integer> speedRecordMap = new HashMap<>();//要上传的最大速度记录
    /**
     * Holds the elapsed second recorded at each whole-kilometre boundary. The presenter reads it
     * with speedRecordMap to work out the best time over the 1, 3, 5, 10, 21 and 41 keys.
     */
    private ArrayList<Integer> speedRecords = new ArrayList<>();//用于计算最大速度
    /**
     * Guards the one-time start analytics event fired by the first updateDistanceText call.
     */
    private boolean speedStarted = false;
    /**
     * Set in onDestroy. It is the only thing that stops refreshSportMetrics from posting the next
     * 500 ms tick.
     */
    private boolean destroyed = false;
    /**
     * Filled from the "map_id" argument in initData and stays empty when the argument is absent.
     */
    private String mapId = "";
    private PlayGroundMapBean mapBean;//地图数据
    /**
     * Fed from the treadmill distance and energy in onTreadmillData. refreshSportMetrics prefers
     * their totals over the surface distance and the weight-based calorie estimate once they
     * report data.
     */
    private SportAccumulator distanceCounter = new SportAccumulator();
    private SportAccumulator calorieCounter = new SportAccumulator(true, " kcal ");
    /**
     * Keeps maximum stats from every treadmill packet by brand type and hands them to the result
     * screen in finishWithResult.
     */
    private ExtSportTracker extSportTracker = new ExtSportTracker();

    private TreadmillDataListener treadmillListener;//跑步机数据监听

    /**
     * Uploads distance, elapsed ms, pace, speed and calories, runs resetIfStale on both
     * accumulators, and reposts itself. The chain runs until onDestroy removes it from handler.
     */
    private Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            getPresenter().uploadScore( "", distance, lastStatus, pace, speed, 0, calories);
            long currentTimeMillis = SystemClock.uptimeMillis();
            distanceCounter.resetIfStale();
            calorieCounter.resetIfStale();
            // The uptime clock is read after uploadScore returns, so each round starts 4 s after
            // the previous upload call finished rather than on a fixed grid.
            handler.postAtTime(this, currentTimeMillis + 4000L);
        }
    };

    /**
     * Redraws other players every 4 s from the snapshot queued since the last round. Rounds with
     * an empty queue leave the drawn players in place, and the task always reposts itself.
     */
    private Runnable peopleTask = new Runnable() {
        @Override
        public void run() {
            if (playerSyncEnabled && pendingPlayers != null && pendingPlayers.size() > 0) {
                //从pendingPlayers里面取出最新的数据全部重置显示
                ArrayList<PlayGroundPeopleBean> peopleBeans = new ArrayList<>(pendingPlayers);
                // The queue is copied and then emptied, so each batch is drawn exactly once.
                pendingPlayers.clear();
                // Every player view is cleared before the batch is drawn, so players missing from
                // the new batch vanish and the others are repositioned from scratch.
                playerContainer.removeAllViews();
                for (int i = 0; i < peopleBeans.size(); i++) {
                    showPlayer(peopleBeans.get(i));
                }
            }
            long currentTimeMillis = SystemClock.uptimeMillis();
            handler.postAtTime(this, currentTimeMillis + 4000L);
        }
    };
    //页面是否处于前台
    private boolean resumed = true;

    @Override
    public void onBarrageClick(int action, String userId) {
        // Action 0 opens the profile dialog, 1 replies to a hi-five with a single-id list, and 2
        // follows the user. Any other value is ignored.
        switch (action) {
            case 0:
                showPlayerActions(userId);
                break;
            case 1:
                PlayGroundPeopleBean.IdList enjoyList = new PlayGroundPeopleBean.IdList();
                enjoyList.getIdList().add(userId);
                getPresenter().replyHiFive(enjoyList);
                break;
            case 2:
                getPresenter().follow(userId);
                break;
        }
    }

    public static PlayGroundFragment newInstance(String mapId) {
        // The id is stored under "map_id", the same key initData reads back.
        PlayGroundFragment fragment = new PlayGroundFragment();
        Bundle bundle = new Bundle();
        bundle.putString("map_id", mapId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getProgressView() {
        // The base fragment receives speedPanel as its progress view and speedToggleLayout as its
        // countdown view.
        return speedPanel;
    }

    @Override
    public View getCountdownView() {
        return speedToggleLayout;
    }

    @Override
    public void finishSport() {
        // lastStatus is in milliseconds, so integer division gives whole seconds. Distance and
        // calories are truncated as well, so 1234.9 m is reported as 1234.
        reportBean.setSeconds(lastStatus / 1000);
        reportBean.setDistance((int) distance);
        reportBean.setCalorie((int) calories);
        reportBean.setStartTime(DateUtils.formatDate(startTime, "yyyy-MM-dd HH:mm:ss"));
        reportBean.setRanking(rank);
        reportBean.setCourseId("0");
        reportBean.setHeartRateData(controller.getTrackDatas());
        // Each interval key maps to a fixed slot from 0 to 5. A key that has no record yet leaves
        // its slot untouched.
        if (speedRecordMap.get("1") != null) {
            reportBean.addSpeedRecords(0, speedRecordMap.get("1"));
        }
        if (speedRecordMap.get("3") != null) {
            reportBean.addSpeedRecords(1, speedRecordMap.get("3"));
        }

        if (speedRecordMap.get("5") != null) {
            reportBean.addSpeedRecords(2, speedRecordMap.get("5"));
        }
        if (speedRecordMap.get("10") != null) {
            reportBean.addSpeedRecords(3, speedRecordMap.get("10"));
        }
        if (speedRecordMap.get("21") != null) {
            reportBean.addSpeedRecords(4, speedRecordMap.get("21"));
        }
        if (speedRecordMap.get("41") != null) {
            reportBean.addSpeedRecords(5, speedRecordMap.get("41"));
        }
        // The finish notice and the score report are both skipped when no presenter is attached.
        if (getPresenter() != null) {
            getPresenter().notifyFinishActivity();
            getPresenter().reportScore(reportBean);
        }
    }

    //设置所有球员人数
    public void setSurfaceProgress(int peopleCount) {
        // Does nothing when called before initViews has assigned surfaceView.
        if (surfaceView != null) {
            surfaceView.setPeopleCount(peopleCount);
        }
    }

    @Override
    public int getDeviceType() {
        // onDeviceStart compares this type with the connected device's scan type through
        // FlagUtils.isSameType.
        return 1;
    }

    /**
     * Both tasks first run 4 s after this call and then repost themselves. Each extra call starts
     * another chain of each task, so this must run once per fragment.
     */
    public void startTasks() {
        //每隔4s上报一次配速跟速度
        handler.postDelayed(reportTask, 4000L);
        //每隔4s刷新一次球员显示
        handler.postDelayed(peopleTask, 4000L);
    }

    public void finishWithResult(String sportId, String uuid, int detailFlavor, PlayGroundReportBean reportBean) {
        // A run counts as effective when distance exceeds 200 m. The reportBean parameter shadows
        // the field, so the result screen gets whatever the caller passes.
        SensorsTracker.getInstance().trackFreeRunningFinishedOutdoor(distance > 200, lastStatus / 1000, (int) distance, (int) calories, DateUtils.formatDate(startTime, "yyyy-MM-dd HH:mm:ss"));
        Context context = getContext();
        ResultStartParams params = new ResultStartParams.Builder()
                .withId(sportId)
                .withTitle(uuid)
                .withCredits(detailFlavor)
                .withShowCreditsToast(true)
                .withSyncData(reportBean)
                .withExtSport(extSportTracker.getMaxStats())
                .build();

        // The result screen is launched before the host activity finishes, so getContext is read
        // while the fragment is still attached.
        RecordDetailsActivity.launch(context, params);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created first because initViews binds it to a view and scheduleSportLoop calls
        // refreshHeartRate on it.
        controller = new HeartRateHandler(1);
        if (getArguments() != null) {
            if (getArguments().getString("map_id") != null) {
                mapId = getArguments().getString("map_id");
            }
        }
        // The same constant 1000000 is passed to BluetoothUtils.toCapabilityBit in
        // toggleSpeedView.
        reportBean.setCourse_type_id(1000000);
        // Runs before initViews so that setMapData receives the cached map. mapBean stays null
        // when nothing is cached.
        loadLocalMap();
        initViews();
        // Must follow initViews, because every listener is attached to a view found there. It also
        // builds treadmillListener, which onResume registers.
        bindListeners();

        scheduleSportLoop();
        initPresenter();
        loadPlayers();
        startTasks();
        AnalyticsManager.getInstance().init();
        //判断蓝牙状态
        SpaxBleManager.getInstance().checkDeviceState();
    }

    /**
     * 设置是否需要刷新球员显示
     */
    public void setPlayerSyncEnabled(boolean enable) {
        this.playerSyncEnabled = enable;
    }

    public PlayGroundFinishBean buildFinishBean() {
        // Captures whole metres and whole seconds as they stand at the moment of the call.
        return new PlayGroundFinishBean((int) distance, lastStatus / 1000);
    }

    private void initPresenter() {
        getPresenter().fetchAndCacheMap();
    }

    /**
     * Without a connection it closes straight away. With one, over 120 s sends the full report,
     * exactly 0 s closes straight away, and 1 to 120 s asks for confirmation. For example, 90 s
     * opens the dialog and 121 s reports.
     */
    public void finishSport2() {
        if (hasConnected) {
            int time = lastStatus / 1000;
            if (time > 120) {
                finishSport();
            } else if (time == 0) {
                if (getPresenter() != null) {
                    getPresenter().notifyFinishActivity();
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                showEndDialog();
            }
        } else {
            if (getPresenter() != null) {
                getPresenter().notifyFinishActivity();
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onBluetoothConnected() {
        // This is re-evaluated on every 500 ms tick because refreshSportMetrics calls this method.
        // The surface distance limit is applied only when the accumulators are told to set data.
        boolean notNeedSetData = SeldaNexActivity.shouldAccumulateLocally();
        distanceCounter.setNotNeedSetData(notNeedSetData);
        calorieCounter.setNotNeedSetData(notNeedSetData);
        surfaceView.setLimitMaxDistance(!notNeedSetData);
    }

    protected void showChatInput() {
        if (getActivity() != null) {
            // The trigger bar is hidden and the edit field is shown and focused before
            // showSoftInput, which needs a focused view to attach the keyboard to.
            inputBar.setVisibility(View.GONE);
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            chatInput.setVisibility(View.VISIBLE);
            inputContainer.setVisibility(View.VISIBLE);
            chatInput.requestFocus();
            if (chatInput != null && inputMethodManager != null) {
                inputMethodManager.showSoftInput(chatInput, 0);
            }
        }
    }

    /**
     * 主刷新
     * 刷新距离
     * 刷新卡路里
     * 刷新时间
     * ...
     */
    private void refreshSportMetrics() {
        // Works only while running, but it still reposts itself every time until destroyed, so
        // pausing freezes the metrics without ending the loop. Elapsed time counts ticks: each
        // tick adds 500 ms however late the handler actually ran.
        if (isRunning) {
            float totalDistance = surfaceView.getTotalDis();
            onBluetoothConnected();
            // Once the accumulator has data, its total replaces the surface's own distance and
            // also caps the surface through setMaxTotalDistance.
            if (distanceCounter.isSetPreViewData2()) {
                distance = distanceCounter.getTotal();
                surfaceView.setMaxTotalDistance(distance);
            } else {
                distance = totalDistance;
            }

            if (calorieCounter.isSetPreViewData2()) {
                calories = calorieCounter.getTotal();
            } else {
                // This fallback runs only in local-accumulation mode, with a treadmill packet
                // received and a user profile present. Otherwise calories keep their previous
                // value.
                if (SeldaNexActivity.shouldAccumulateLocally() && (treadmillData != null && !EmptyUtils.isNull(ApiManager.getInstance().getUserProfile()))) {
                    int weight = ApiManager.getInstance().getUserProfile().getWeight();
                    // Distance in km times weight times 1.036. For example, 2500 m at weight 60
                    // gives 2.5 × 60 × 1.036 = 155.4.
                    calories = distance / 1000f * weight * 1.036f;
                }
            }
            updateDistanceText(distance);
            updateCalorieText();
            updateTimeAndPace();
            // Incremented after the time text is drawn, so the 30 s pace sample in
            // updateTimeAndPace is taken on the first of the two 500 ms ticks of that second.
            lastStatus += 500;
        }
        if (!destroyed) {
            scheduleSportLoop();
        }
    }

    @Override
    public void updateConnectState(String connectState) {
        super.updateConnectState(connectState);
        // After the base class handles the new state, the surface animation follows isRunning.
        surfaceView.setPlaying(isRunning);
    }

    protected void hideKeyboardAndRestore() {
        if (getActivity() != null) {
            // Focus moves to the chat trigger so the edit field loses it before the keyboard is
            // hidden. peekDecorView can return null before the window exists, and then the hide is
            // skipped.
            chatTriggerLayout.requestFocus();
            inputBar.setVisibility(View.VISIBLE);
            inputContainer.setVisibility(View.VISIBLE);
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View decorView = getActivity().getWindow().peekDecorView();
            if (decorView != null && inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        hideKeyboardAndRestore();
        // Each time the fragment becomes visible, it closes the keyboard and collapses the bottom
        // panel.
        bottomPanel.setVisibility(View.GONE);
    }

    @SensorsDataInstrumented
    private void onConnectClick(View view) {
        // The state handling runs through the base unlockThenRun, and the click is tracked
        // immediately whether or not the action runs.
        unlockThenRun(() -> handleConnectionState());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void handleConnectionState() {
        // "connect_start" resumes the device. Stop and pause show the prompt dialog only on the
        // first start and when the live config enables Bluetooth, and otherwise call
        // prepare(null). Any other state does nothing.
        switch (connectState) {
            case "connect_start":
                SpaxBleManager.getInstance().resumeDevice();
                break;
            case "connect_stop":
            case "connect_pause":
                if (isFirstStart && ApiManager.getInstance() != null && ApiManager.getInstance().getConfig() != null && ApiManager.getInstance().getConfig().getLive().isBt_enable()) {
                    showConnectDialog();
                } else {
                    SpaxBleManager.getInstance().prepare(null);
                }
                break;
            default:
                break;
        }
    }

    private void showConnectDialog() {
        if (getContext() != null) {
            // A single PromptDialog is created lazily and reused, and it is shown only while the
            // host activity is still alive.
            if (pendingDialog == null) {
                pendingDialog = new PromptDialog(getContext());
            }
            if (getActivity() != null && !getActivity().isDestroyed()) {
                pendingDialog.show();
            }
        }
    }

    private void bindListeners() {
        speedToggleLayout.setOnClickListener(this::onSpeedButtonClick);
        speedPanel.setOnClickListener(this::onSpeedPanelToggleClick);
        bluetoothIcon.setOnClickListener(this::onPauseClick);
        // The fast-click guard returns early but still records the tracking event. The QAPM enter
        // and exit calls stay paired on both paths.
        statusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                    return;
                }
                showBluetoothFragment(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        helpButton.setOnClickListener(this::onHelpClick);
        // The handler only tracks the click, but attaching it makes helpPanel clickable, so taps
        // on the panel are consumed instead of reaching the views beneath it.
        helpPanel.setOnClickListener(PlayGroundFragment::onTrackOnlyClick);
        bluetoothContainer.setOnClickListener(this::onResetClick);
        guideText.setOnClickListener(this::onGuideClick);
        enterBarrageView.setOnBarrageClickListener(this);
        barrageView.setOnBarrageClickListener(this);
        interactBarrageViewLeft.setOnBarrageClickListener(this);
        interactBarrageViewRight.setOnBarrageClickListener(this);
        sendButton.setOnClickListener(this::onSendClick);
        exitButton.setOnClickListener(this::onExitClick);
        controlIcon.setOnClickListener(this::onConnectClick);
        initDeviceListener();
        newMessageView.setOnClickListener(this::onScrollToLatestClick);
        chatTriggerLayout.setOnClickListener(this::onChatTriggerClick);

        // One callback restores the input bar and hides the bottom panel. The other shows the
        // bottom panel and hides the input bar, but only while resumed, so a paused fragment never
        // reopens it.
        new KeyboardObserver(requireActivity()).setListener(new PositionListener() {
            @Override
            public void onPositionChanged(int state) {
                bottomPanel.setVisibility(View.GONE);
                inputBar.setVisibility(View.VISIBLE);
                inputContainer.setVisibility(View.VISIBLE);
                chatTriggerLayout.requestFocus();
            }

            @Override
            public void onPositionSelected(int state) {
                if (resumed) {
                    bottomPanel.setVisibility(View.VISIBLE);
                    inputBar.setVisibility(View.GONE);
                    inputContainer.setVisibility(View.GONE);
                }
            }
        });
        chatRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With an empty list this returns -1, which equals size - 1, so an empty chat
                // counts as being at the bottom.
                int lastCompletelyVisibleItemPosition = ((ScrollEnableLinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                atChatBottom = lastCompletelyVisibleItemPosition == chatItems.size() - 1;
                if (atChatBottom && newMessageView.getVisibility() == View.VISIBLE) {
                    unreadCount = 0;
                    newMessageView.setVisibility(View.GONE);
                }
            }
        });
        chatInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed empty text greys out the send button. Text longer than 15 characters is
                // cut to 15 with the cursor at the end. The setText call re-enters this method
                // with 15 characters, which no longer takes the truncation branch.
                if (s.toString().trim().length() > 0) {
                    if (s.toString().length() > 15) {
                        chatInput.setText(s.toString().substring(0, 15));
                        chatInput.setSelection(chatInput.getText().toString().length());
                        Toast.makeText(activity, "最多输入15字", Toast.LENGTH_SHORT).show();
                    }
                    sendButton.setBackgroundResource(R.drawable.bg_chat_send_active);
                } else {
                    sendButton.setBackgroundResource(R.drawable.bg_chat_send_inactive);
                }
            }
        });
        // Send tasks from the speed view go through the same unlockThenRun gate as the connect
        // button.
        liveSpeedView.setOnClickSendTask(this::unlockThenRun);
        applyFadeDecoration();
        // Scrolling to size, one past the last index, brings the list to its end. On an empty list
        // this is position 0.
        chatRecycler.smoothScrollToPosition(chatItems.size());
        initTreadmillListener();
    }

    private void initTreadmillListener() {
        // Built here so that onResume has a non-null listener to register. onPause removes it, so
        // no packets arrive while paused.
        treadmillListener = new TreadmillDataListener() {
            int requestInit = 0;
            @Override
            public void onTreadmillData(TreadmillDataInfo data) {
                //校验
                if (EmptyUtils.isNull(data)) return;
                // Null packets are ignored. Each packet becomes the latest treadmillData, which
                // refreshSportMetrics checks, and passes heart rate to the controller. The
                // accumulators get the speed, the device totals and the current on-screen value.
                distanceCounter.resetIfStale();
                calorieCounter.resetIfStale();
                treadmillData = data;
                controller.setDeviceHeartRate(treadmillData.getHeartRate());
                distanceCounter.update(treadmillData.getSpeed(), treadmillData.getDistance(), distance);
                calorieCounter.update(treadmillData.getSpeed(), treadmillData.getEnergy(), calories);
                extSportTracker.updateMaxStats(data, SpaxBleManager.getInstance().getBrandType());
            }
        };
    }

    @SensorsDataInstrumented
    private void onSpeedButtonClick(View view) {
        // The current panel visibility is passed on, so the speed view can tell which state to
        // switch to.
        toggleSpeedView(speedPanel.isShown());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private static void onTrackOnlyClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onResetClick(View view) {
        removeBluetoothFragment();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onGuideClick(View view) {
        // Stores the first-run flag as false and collapses the help panel with a reveal animation
        // centred on helpButton.
        PrefsUtils.put(activity, "is_first_run_play_ground", false);
        revealCircularPanel(false, helpButton, helpPanel);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSendClick(View view) {
        // The message is only sent through the presenter and is not added to chatItems here. Blank
        // input shows a toast and leaves the keyboard open.
        if (!FormatUtils.isBlank(chatInput.getText().toString())) {
            sendChatMessage(chatInput.getText().toString());
            chatInput.setText("");
            hideKeyboardAndRestore();
        } else {
            Toast.makeText(activity, "请输入内容", Toast.LENGTH_SHORT).show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onExitClick(View view) {
        finishSport2();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onHelpClick(View view) {
        revealCircularPanel(true, view, helpPanel);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onPauseClick(View v) {
        // Repeated taps within the fast-click window are tracked but ignored. This opens the
        // Bluetooth fragment with false, while the status icon passes true.
        if (AppUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        showBluetoothFragment(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onChatTriggerClick(View view) {
        showChatInput();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onScrollToLatestClick(View view) {
        // Scrolls to the newest message. The scroll listener then clears the badge once the bottom
        // is reached.
        chatRecycler.smoothScrollToPosition(chatItems.size());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSpeedPanelToggleClick(View view) {
        toggleSpeedView(speedPanel.isShown());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void removePlayerView(String id) {
        try {
            // Only PlayGroundPlayerView entries are removed, both from the container and from the
            // map. Any exception is swallowed, so a failed removal leaves the map unchanged.
            if (playerViews.get(id) != null) {
                if (playerViews.get(id) instanceof PlayGroundPlayerView) {
                    //移除消失的球员
                    playerContainer.removeView(playerViews.get(id));
                    playerViews.remove(id);
                }
            }
        } catch (Exception e) {

        }
    }

    private void scheduleSportLoop() {
        // The next tick goes to a new Handler on the current looper, not to the shared handler.
        // onDestroy's removeCallbacks therefore never cancels it, and only the destroyed flag ends
        // the chain.
        controller.refreshHeartRate();
        new Handler().postDelayed(this::refreshSportMetrics, 500L);
    }

    public void showPlayerActions(String userId) {
        // Each of the dialog's three actions forwards this userId to the presenter. Liking sends a
        // hi-five, unlike onBarrageClick action 1, which replies to one.
        Dialog dialog = new PlayGroundProfileDialog(getActivity(), R.style.BottomSheetDialog, new PlayGroundProfileDialog.ProfileActionListener() {
            @Override
            public void onUnfollow() {
                getPresenter().unfollow(userId);
            }

            @Override
            public void onLike() {
                PlayGroundPeopleBean.IdList enjoyList = new PlayGroundPeopleBean.IdList();
                enjoyList.getIdList().add(userId);
                getPresenter().sendHiFive(enjoyList);
            }

            @Override
            public void onFollow() {
                getPresenter().follow(userId);
            }
        }, userId);
        try {
            // Exceptions thrown by show are printed and not rethrown, so a failed dialog leaves
            // the session running.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyFadeDecoration() {
        if (chatRecycler == null) {
            return;
        }
        // Fades the top of the chat list. onDraw opens an offscreen layer before the items are
        // drawn, and onDrawOver paints a DST_IN gradient over them, which keeps each item pixel
        // scaled by the gradient's alpha.
        Paint fadePaint = new Paint();
        Xfermode fadeMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        fadePaint.setXfermode(fadeMode);
        // Alpha runs from transparent at y = 0 to opaque at y = 100 px, and CLAMP keeps it opaque
        // below that. Inside the 200 px rectangle drawn later, the band from 100 to 200 is
        // therefore left untouched.
        LinearGradient shader = new LinearGradient(0.0f, 0.0f, 0.0f, 100.0f, new int[]{0, 0xFF000000}, null, Shader.TileMode.CLAMP);
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
                saveLayerId = c.saveLayer(0.0f, 0.0f, parent.getWidth(), parent.getHeight(), fadePaint, Canvas.ALL_SAVE_FLAG);
            }

            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                fadePaint.setXfermode(fadeMode);
                fadePaint.setShader(shader);
                c.drawRect(0.0f, 0.0f, parent.getRight(), 200.0f, fadePaint);
                // The xfermode is cleared before restoreToCount, and the next frame's onDrawOver
                // sets it again.
                fadePaint.setXfermode(null);
                c.restoreToCount(saveLayerId);
            }
        };
        chatRecycler.addItemDecoration(decoration);
    }

    private void showEndDialog() {
        // Shown only for sessions of 1 to 120 s. Confirming closes without reportScore and tracks
        // an effective run when distance exceeds 200 m. Cancelling just dismisses the dialog and
        // the session continues.
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(getContext());
        confirmDialog.setTitleVisible(true);
        confirmDialog.setTitleText("提示");
        confirmDialog.setMessage("运动小于2分钟，将不会被记录，确定结束运动吗");
        confirmDialog.setYesText("结束运动");
        confirmDialog.setCancelText("再练一会儿");
        confirmDialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onCancelClick() {
                confirmDialog.dismiss();
            }

            @Override
            public void onYesClick() {
                if (getPresenter() != null) {
                    getPresenter().notifyFinishActivity();
                }
                confirmDialog.dismiss();
                boolean isEffect = distance > 200 ? true : false;
                SensorsTracker.getInstance().trackFreeRunningFinishedOutdoor(isEffect, lastStatus / 1000, (int) distance, (int) calories, DateUtils.formatDate(startTime, "yyyy-MM-dd HH:mm:ss"));
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        if (getActivity() != null && !getActivity().isDestroyed()) {
            confirmDialog.show();
        }
    }

    private void toggleSpeedView(boolean isPanelVisible) {
        // Acts only when a device is connected and its getMaxRetries() returns 0. Otherwise the
        // click does nothing.
        if (SpaxBleManager.getInstance().getCurrentDevice() != null && SpaxBleManager.getInstance().getCurrentDevice().getMaxRetries() == 0) {
            liveSpeedView.showForMode(isPanelVisible, BluetoothUtils.toCapabilityBit(1000000));
        }
    }

    /**
     * 显示当前球员的方法
     */
    private void showPlayer(PlayGroundPeopleBean player) {
        //计算当前位置
        float[] playerImagePosition = surfaceView.getPositionAt(player.getDistance() % surfaceView.getRaceLength() / surfaceView.getRaceLength() * surfaceView.getLength());
        // The position above wraps the player's distance into one lap and scales it to the path
        // length. For example, with a race length of 400, a path length of 1000 and a distance of
        // 1000 m: 1000 % 400 = 200, 200 / 400 = 0.5, and the point lies 500 along the path.
        if (this.getContext() != null) {
            addPlayerView(player, playerImagePosition);
        }
    }

    private void loadPlayers() {
        // Connecting the socket is the only player loading done here. Players reach the screen
        // only through addPendingPlayers and the 4 s peopleTask.
        getPresenter().connectSocket();
    }

    private void initViews() {
        surfaceView = findView(R.id.playground_view);
        // Starts the surface's frame drawing before the rest of the screen is bound.
        surfaceView.scheduleNextFrame();
        playerContainer = findView(R.id.player_container);

        bluetoothContainer = findView(R.id.view_msg_bluetooth);
        caloriesText = findView(R.id.calories_tv);
        timeText = findView(R.id.time_tv);
        distanceText = findView(R.id.distance_tv);
        summaryPaceText = findView(R.id.pace_info_tv);

        bluetoothIcon = findView(R.id.iv_frame_msg_bluetooth);
        statusIcon = findView(R.id.status_icon);
        exitButton = findView(R.id.img_exit);

        speedToggleLayout = findView(R.id.layout_speed_toggle);
        speedPanel = findView(R.id.view_speed_result);
        paceText = findView(R.id.pace_tv);
        speedText = findView(R.id.speed_tv);
        controlIcon = findView(R.id.control_icon);

        helpButton = findView(R.id.help_button);
        helpPanel = findView(R.id.view_help_panel);
        guideText = findView(R.id.guide_text);
        //input
        inputBar = findView(R.id.input_bar);
        inputContainer = findView(R.id.bottom_input_extra);
        chatTriggerLayout = findView(R.id.chat_trigger_layout);
        overlayLayout = findView(R.id.view_play_ground_overlay);


        chatRecycler = findView(R.id.chat_recycler_view);
        ScrollEnableLinearLayoutManager layoutManager = new ScrollEnableLinearLayoutManager(getActivity());
        chatRecycler.setLayoutManager(layoutManager);
        ((DefaultItemAnimator) chatRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are off, so in-place updates rebind without cross-fading.
        liveSpeedView = findView(R.id.speedScrollView);
        //chat
        chatAdapter.register(PlayGroundChatBean.class)
                .to(
                        new ChatMessageBinderPlain(getContext(), this),
                        new ChatSpannableBinder(getContext(), this),
                        new ChatMessageBinderAlt(getContext(), this),
                        new ChatMessageBinderProfile(getContext(), this)
                ).withLinker((position, playGroundBean) -> {
            // Picks the binder from the chat type: "followed", "chat" and "hi_five" each have
            // their own binder, and any other type falls back to the plain binder.
            switch (playGroundBean.getChatType()) {
                case "followed":
                    return ChatMessageBinderAlt.class;
                case "chat":
                    return ChatSpannableBinder.class;
                case "hi_five":
                    return ChatMessageBinderProfile.class;
                default:
                    return ChatMessageBinderPlain.class;
            }
        });
        chatAdapter.setItems(chatItems);
        chatRecycler.setAdapter(chatAdapter);
        newMessageView = findView(R.id.new_message_indicator);
        controller.bindView(findView(R.id.view_layout));
        controller.setStepVisible(true);
        // The controller reads elapsed whole seconds through getElapsedSeconds.
        controller.setListener(this::getElapsedSeconds);
        controller.setCallback(new AutoHideTips(findView(R.id.view_continued_action_layout), findView(R.id.view_continued_action_tips)));

        // barrages
        enterBarrageView = findView(R.id.get_in_barrage_view);
        barrageView = findView(R.id.custom_barrage_view);
        interactBarrageViewLeft = findView(R.id.interact_barrage_view_left);
        interactBarrageViewRight = findView(R.id.interact_barrage_view_right);
        // rank
        rankContainer = findView(R.id.playground_rank_layout);
        rankCountText = findView(R.id.playground_rank_count_tv);

        RecyclerView rankRecyclerView = findView(R.id.playground_rank_rv);
        ((DefaultItemAnimator) rankRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager rankLayoutManager = new ScrollEnableLinearLayoutManager(getActivity());
        // The rank strip scrolls horizontally and uses the same scroll-enable layout manager as
        // the chat list.
        rankLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rankRecyclerView.setLayoutManager(rankLayoutManager);

        rankAdapter.register(PlayGroundSimpleRankBean.SimpleRank.class, new SimpleRankBinder(getContext(), this));
        rankAdapter.setItems(rankItems);
        rankRecyclerView.setAdapter(rankAdapter);

        bottomPanel = findView(R.id.bottom_content_view);
        chatInput = findView(R.id.et_chat);
        sendButton = findView(R.id.chat_submit);

        // The help panel starts visible only when PrefsUtils reports a first run.
        helpPanel.setVisibility(PrefsUtils.isFirstRun(getContext()) ? View.VISIBLE : View.GONE);
        surfaceView.setMapData(mapBean);

        // The chat trigger appears only when AppConfig enables the feature.
        if (AppConfig.isFeatureEnabled()) {
            chatTriggerLayout.setVisibility(View.VISIBLE);
        } else {
            chatTriggerLayout.setVisibility(View.GONE);
        }
    }

    private void updateCalorieText() {
        // The value is truncated, so 155.9 kcal is shown as 155.
        caloriesText.setText(String.valueOf((int) calories));
    }

    @Override
    public void onHeartRateUpdate(float speedValue) {
        // Despite its name, this stores a speed value. updateTimeAndPace calls it on every tick
        // with the device's average value.
        this.speed = speedValue;
        updateSpeedText();
    }

    private void updateDistanceText(float distanceValue) {
        // The first call, which happens only while running, fires the start analytics event once.
        if (!speedStarted) {
            SensorsTracker.getInstance().trackFreeRunningStart();
            speedStarted = true;
        }
        // Metres are turned into km truncated to two decimals. For example, 1234.9 m becomes 123,
        // then 1.23.
        int div100 = (int) (distanceValue / 10);
        float valueDis100 = div100 / 100f;
        distanceText.setText(String.valueOf(valueDis100));
        int code = (int) (distanceValue / 1000);
        // A sample is recorded whenever the whole-km count changes. For example, reaching 2000 m
        // at 600 s elapsed adds 600 to both lists and re-evaluates every interval key.
        if (code != lastCode) {//每1000米刷新配速最大值及记录
            lastCode = code;
            reportBean.addSpeedData(lastStatus / 1000);
            speedRecords.add(lastStatus / 1000);
            getPresenter().updateMaxByInterval(speedRecordMap, speedRecords, lastCode, "1");
            getPresenter().updateMaxByInterval(speedRecordMap, speedRecords, lastCode, "3");
            getPresenter().updateMaxByInterval(speedRecordMap, speedRecords, lastCode, "5");
            getPresenter().updateMaxByInterval(speedRecordMap, speedRecords, lastCode, "10");
            getPresenter().updateMaxByInterval(speedRecordMap, speedRecords, lastCode, "21");
            getPresenter().updateMaxByInterval(speedRecordMap, speedRecords, lastCode, "41");
        }
    }

    @Override
    public void onDistanceUpdate(float distanceValue) {
        // The incoming value is stored as pace and drives both pace texts.
        this.pace = distanceValue;
        updatePaceText();
    }

    private void updateSpeedText() {
        // When the state value is above 1, speed is divided by it. For example, 12 with a state of
        // 1.6 shows 7.5.
        if (SpaxBleManager.getInstance().getStateFloat() > 1f) {
            speedText.setText(String.valueOf(speed / SpaxBleManager.getInstance().getStateFloat()));
        } else {
            speedText.setText(String.valueOf(speed));
        }
    }

    public void updatePaceText() {
        // Rounds half up to one decimal. For example, 5.25f, which is exactly representable,
        // becomes 5.3. Both pace views show the same value.
        BigDecimal bigDecimal = new BigDecimal(pace);
        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        Double tripSeconds = bigDecimal.doubleValue();
        summaryPaceText.setText(String.valueOf(tripSeconds));
        paceText.setText(String.valueOf(tripSeconds));
    }

    public void showUploadError() {
        // Shows the failure toast and then closes the host activity, so the session ends.
        ToastUtils.showToast(getContext(), "数据上传失败", 1);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void updateTimeAndPace() {
        int tripSeconds = lastStatus / 1000;
        String timeStr = DateUtils.formatDuration(tripSeconds);
        timeText.setText(timeStr);
        // A pace sample is stored every 30 s of elapsed time, on the first of the two 500 ms ticks
        // of that second. Pace is kept as tenths, so 5.3 becomes 53.
        if (tripSeconds % 30 == 0 && lastStatus % 1000 == 0) {
            // Multiplying by 10 before the int cast truncates, so a pace of 5.37 is stored as 53.
            reportBean.addPaceData((int) (pace * 10));
        }
        // The speed view reloads its settings only while it is on screen.
        if (liveSpeedView.isShown()) {
            liveSpeedView.reloadSettings();
        }
        onHeartRateUpdate(SpaxBleManager.getInstance().getAverageValue());
    }

    public int getElapsedSeconds() {
        // Whole seconds, truncated from the tick-counted lastStatus.
        return lastStatus / 1000;
    }


    public String getMapId() {
        return mapId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_play_ground;
    }

    @Override
    public void onDeviceStart() {
        // Requests Bluetooth first. Only connection state 2 is handled: a device of the wrong type
        // is closed with a toast, and otherwise hasConnected is set, which finishSport2 relies on.
        BluetoothUtils.getInstance().requestBluetoothEnable(getContext());
        if (SpaxBleManager.getInstance().getConnectionState() == 2) {
            SPAXDevice currentDevice = SpaxBleManager.getInstance().getCurrentDevice();
            if (currentDevice != null && !FlagUtils.isSameType(currentDevice.getScanType(), getDeviceType())) {
                currentDevice.closeAndReset();
                ToastUtils.showMessage("设备类型不匹配");
            } else {
                hasConnected = true;
                syncConnectState();
            }
        }
    }

    private void loadLocalMap() {
        try {
            // Reads the cached "local_map" text and parses it only when non-empty. Any exception
            // leaves mapBean null.
            String map = FileUtils.readText(getContext(), "local_map");
            if (map.length() > 0) {
                mapBean = JsonUtil.getInstance().fromJson(map, PlayGroundMapBean.class);
            }
        } catch (Exception e) {

        }
    }

    public void addPlayerView(PlayGroundPeopleBean bean, float[] position) {
        PlayGroundPlayerView playerView = new PlayGroundPlayerView(getContext(), bean, this);
        playerView.setOnRemoveListener(id -> removePlayerView(id));
        // The view is added before its layout params are read, because addView gives it
        // FrameLayout params that the cast below depends on.
        playerContainer.addView(playerView);
        playerViews.put(bean.getId(), playerView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
        // Shifts the view 39 dp left and 41 dp up, so the path point lands at that offset from the
        // view's top-left corner.
        params.leftMargin = (int) (position[0] - ImageUtils.dpToPxWithContext(getContext(), 39f));
        params.topMargin = (int) (position[1] - ImageUtils.dpToPxWithContext(getContext(), 41f));
        playerView.setLayoutParams(params);
        playerContainer.invalidate();
    }

    @Override
    public PlayGroundPresenter newPresent() {
        return new PlayGroundPresenter();
    }

    public void sendChatMessage(String message) {
        // Only forwards the text to the presenter. The message reaches the list only if it comes
        // back through addChatMessage.
        getPresenter().sendChat(message);
    }

    public void showRank(PlayGroundSimpleRankBean bean) {
        // Updates arriving while paused are dropped entirely, rank included, so finishSport
        // reports the last rank seen while resumed.
        if (!resumed) return;
        rank = bean.getRank();
        rankContainer.setVisibility(View.VISIBLE);
        //总人数
        rankCountText.setText(String.valueOf(bean.getTotal()));
        //排名榜
        rankItems.clear();
        // Shows at most two entries: lists of 3 or more are cut to the first 2, and shorter lists
        // are shown whole.
        if (bean.getData().size() >= 3) {
            //只显示两个
            rankItems.addAll(bean.getData().subList(0, 2));
        } else {
            rankItems.addAll(bean.getData());
        }
        rankAdapter.notifyDataSetChanged();
    }

    public void showInteractBarrage(PlayGroundChatBean chatBean) {
        if (!resumed) return;
        // Each barrage goes to the side with fewer queued items. A tie goes to the right side.
        if (interactBarrageViewLeft.getBarrageListSize() < interactBarrageViewRight.getBarrageListSize()) {
            interactBarrageViewLeft.addBarrage(chatBean);
        } else {
            interactBarrageViewRight.addBarrage(chatBean);
        }
    }

    public void showBarrage(PlayGroundChatBean chatBean) {
        if (!resumed) return;
        // "user_join" barrages go to the entry view, and every other type goes to the general
        // barrage view.
        if (chatBean.getBarrageType().equals("user_join")) {
            enterBarrageView.addBarrage(chatBean);
        } else {
            barrageView.addBarrage(chatBean);
        }
    }

    public void addChatMessage(PlayGroundChatBean chatBean) {
        if (!resumed) return;
        // Dropped while paused. At the bottom the list scrolls to the new item; otherwise the
        // badge counts it.
        chatItems.add(chatBean);
        if (atChatBottom) {
            chatRecycler.smoothScrollToPosition(chatItems.size());
        } else {
            newMessageView.setVisibility(View.VISIBLE);
            unreadCount++;
            String text;
            if (unreadCount > 99) {
                text = "99+条新消息";
            } else {
                text = unreadCount + "条新消息";
            }
            newMessageView.setText(text);
        }
        // The insert is announced after the scroll request, at the index of the item just
        // appended.
        chatAdapter.notifyItemInserted(chatItems.size() - 1);
    }

    /**
     * 设置可显示的弹幕数量
     */
    public void setMaxBarrageSize(int size) {
        // The limit applies only to the general barrage view, not to the entry or interact views.
        barrageView.setMaxBarrageSize(size);
    }

    public void setOverlayVisible(boolean visible) {
        // Toggles the full-screen overlay between visible and gone.
        overlayLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    @Override
    public void initImmersionBar() {
        // Light grey status bar with dark icons. fitsSystemWindows keeps content below the bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.gray_f7)
                .statusBarDarkFont(true, 0f)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void onBaseItemMultiClick(int clickType, int position, Object vt) {
        // Click type 1170 carries a user id string for the profile dialog. A rank clap sends a
        // hi-five tagged "rank", but only when the item is a rank people bean.
        switch (clickType) {
            case 1170:
                showPlayerActions((String) vt);
                break;
            case MultiTypeClickAction.PLAY_GROUND_RANK_ITEM_CLAP:
                if (vt instanceof PlayGroundRankBean.PlayGroundRankPeopleBean) {
                    PlayGroundPeopleBean.IdList enjoyList = new PlayGroundPeopleBean.IdList();
                    enjoyList.getIdList().add(((PlayGroundRankBean.PlayGroundRankPeopleBean) vt).getId());
                    enjoyList.setFrom("rank");
                    getPresenter().sendHiFive(enjoyList);
                }
                break;
        }
    }

    private void revealCircularPanel(final boolean expand, View trigger, View view) {
        int x = 0;
        int y = 0;

        int[] location = new int[2];
        trigger.getLocationInWindow(location);

        // The reveal centre is the trigger's centre in window coordinates. dx and dy are measured
        // from it depending on which side of the panel's centre it lies.
        x = location[0] + trigger.getWidth() / 2;
        y = location[1] + trigger.getHeight() / 2;


        int[] location2 = new int[2];
        view.getLocationInWindow(location2);
        int vx = location2[0] + view.getWidth() / 2;
        int vy = location2[1] + view.getHeight() / 2;

        float startRadius;
        float endRadius = 0.0f;
        int dx = 0;
        int dy = 0;
        if (x < vx) {//在左侧
            dx = view.getWidth() - x;
        } else {
            dx = x - location2[0];
        }
        if (y < vy) {//在上侧
            dy = view.getHeight() - y;
        } else {
            dy = y - location2[1];
        }
        // The radius is the hypotenuse of dx and dy, so dx 300 and dy 400 give 500. Expanding
        // grows from 0 to that radius; collapsing shrinks from it to 0.
        startRadius = (float) Math.sqrt(dx * dx + dy * dy);
        if (expand) {
            endRadius = startRadius;
            startRadius = 0.0f;
        }
        Animator anim = ViewAnimationUtils.createCircularReveal(view,
                x,
                y,
                startRadius, //start radius
                endRadius);
        // The panel is made visible before a collapse so the shrinking circle can be seen. The end
        // listener then hides it or keeps it shown.
        view.setVisibility(View.VISIBLE);
        anim.setDuration(500);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    if (expand) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
        // start the animation
        anim.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the 500 ms loop at its next tick and removes both 4 s tasks. It then releases the
        // heart-rate controller, stops the BLE session and detaches the socket listeners.
        destroyed = true;
        handler.removeCallbacks(reportTask);
        handler.removeCallbacks(peopleTask);
        controller.release2();
        SpaxBleManager.getInstance().stopSession();
        BluetoothUtils.reset();
        if (getPresenter() != null) {
            getPresenter().unregisterSocketListeners();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing resumed makes chat, barrage and rank updates drop. The three BLE listeners are
        // removed, so no packets arrive while paused.
        resumed = false;
        if (connectListener != null) {
            SpaxBleManager.getInstance().removeDeviceDataListener(connectListener);
        }
        if (treadmillListener != null) {
            SpaxBleManager.getInstance().removeTreadmillDataListener(treadmillListener);
        }
        SpaxBleManager.getInstance().removeSportDataListener(messageListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listeners are registered again on every resume, and resumed is set after they are in
        // place.
        SpaxBleManager.getInstance().addDeviceDataListener(connectListener);
        SpaxBleManager.getInstance().addTreadmillDataListener(treadmillListener);
        SpaxBleManager.getInstance().addSportDataListener(messageListener);
        resumed = true;
        //500ms后隐藏底部输入框
        new Handler().postDelayed(() -> hideBottomPanel(), 500L);
    }

    private void hideBottomPanel() {
        try {
            // Runs 500 ms after resume. Any exception is swallowed.
            if (bottomPanel != null) {
                bottomPanel.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    public void addPendingPlayers(ArrayList<PlayGroundPeopleBean> peopleBeans) {
        // Appends to the queue that peopleTask draws and clears every 4 s.
        if (pendingPlayers != null) {
            pendingPlayers.addAll(peopleBeans);
        }
    }

}

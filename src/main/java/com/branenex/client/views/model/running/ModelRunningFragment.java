/*
 * Runs a workout that follows a model plan of one speed or resistance value per minute, reading
 * live data from a Bluetooth fitness device and building a report at the end. A 500 ms
 * self-posting tick (onTimerTick) advances elapsed time while running, adds up distance and
 * calories, and refreshes the views. The tick also pushes elapsed seconds and metres into four
 * RxJava streams, which apply each minute's section, announce the next step by voice, announce
 * each kilometre and show progress milestones. Device callbacks update speed, cadence and running
 * state, and click handlers cover demo mode, connection control, rating and ending. initData must
 * parse the model before views are bound, because both the layout and the plan depend on whether
 * it is a resistance model.
 */
package com.branenex.client.views.model.running;

import analytics.AnalyticsManager;
import app.api.ApiManager;
import app.api.ResponseCallback;
import app.device.events.TreadmillDataListener;
import flags.FlagUtils;
import heartrate.HeartRateHandler;
import com.branenex.frame.util.parser.JsonUtil;
import network.ResponseHeader;
import app.playground.report.PlayGroundReportPresenter;
import sport.SportDataRecorder;
import sporttype.SportTypeMapper;
import app.tips.AutoHideTips;
import treadmill2.ExtSportTracker;
import util.AnimationUtils;
import app.util.AppUtil;
import app.util.BluetoothUtils;
import app.util.DateUtils;
import app.util.EmptyUtils;
import app.util.FragmentUtils;
import app.util.ImageUtils;
import app.util.LevelConverter;
import util.Logger2;
import app.util.PrefsUtils;
import app.util.SensorsTracker;
import app.util.SportAccumulator;
import app.util.ToastUtils;
import app.voice.VoicePlayer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.model.TreadmillDataInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.models.pojo.ModelDetail;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.ResultStartParams;
import com.branenex.client.models.pojo.User;
import com.branenex.client.views.best_results.RecordDetailsActivity;
import com.branenex.client.views.dialog.PromptDialog;
import com.branenex.client.views.seldanex.detail.SeldaNexActivity;
import com.branenex.client.views.living.LivingRoomFullScreenSpeedView;
import com.branenex.client.views.living.LivingRoomResistanceView;
import com.branenex.client.views.living.LivingRoomSpeedView;
import com.branenex.client.views.model.list.ModelItemAdapter;
import com.branenex.client.views.model.running.fragment.BluetoothTipsFragment;
import com.branenex.client.views.model.running.fragment.ModelWarningFragment;
import com.branenex.client.views.sport.fragment.BaseSportFragment;
import com.branenex.client.widget.ConfirmDialog2;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zennovan.frame.baseui.view.CountDownView;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Function;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Most running state lives in inherited fields: lastStatus is elapsed running time in
 * milliseconds, distance is metres, and isRunning gates the tick's accumulation. The views and the
 * plan set up in initData must exist before any tick, device callback or Rx stream touches them.
 */
public class ModelRunningFragment extends BaseSportFragment<PlayGroundReportPresenter> implements OnItemMultiClickListener {
    private ViewGroup resultPanel;
    private ModelDetail modelDetail;
    private String extraText = "";
    private boolean shouldSync = true;
    private ModelRunDetailFragment runDetailFragment;
    /**
     * Set in onTimerTick on each running tick, in one of two ways. When the calorie tracker has
     * device data, its total is used. When SeldaNexActivity.shouldAccumulateLocally() is true, it
     * is kilometres times user weight times 1.036. The value is uploaded every 4 s, shown
     * truncated and reported as an int.
     */
    private float calories;
    /**
     * Device speed divided by 10, stored by onDistanceUpdate and shown by updateSpeedText. Pace
     * samples store it times 10, and the 257 blink check compares it times 10 with a mapped level.
     */
    private float currentSpeed;
    /**
     * Holds the value passed to onHeartRateUpdate; updatePaceDisplay scales it for the suggestion
     * text and periodicUpdateTask uploads it.
     */
    private float currentPace;
    private View finishedContainer;
    private TextView finishedKmText;
    private TextView tipsText;
    private TextView suggestionText;
    private View tipsContainer;
    private LinearLayout homeTipsLayout;
    private TextView homeSpeedText;
    private CountDownView countDownView;
    private LinearLayout speedOptionsLayout;
    private TranslateAnimation slideInAnimation;
    private TranslateAnimation slideOutAnimation;
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    /**
     * Running sum in resistance mode: each 500 ms tick whose last frame has rpm above 0 adds
     * device speed / 10 * 0.5, so a speed field of 200 adds 10 per tick. It is passed to the
     * detail fragment with each resistance update.
     */
    private float resistanceDotTime;
    private boolean isResistanceMode; //是否是阻力模式
    /**
     * Gets the course type in initData, a split per whole kilometre and a pace sample every 30 s
     * during the run, and the totals in finishSport before upload.
     */
    private PlayGroundReportBean reportBean = new PlayGroundReportBean();
    private TextView modeNameText;
    private TextView caloriesText;
    private TextView timeText;
    private TextView distanceText;
    private ImageView stopIcon;
    private LivingRoomSpeedView speedView;
    /**
     * Passed to the presenter's updateBestRecord calls for the keys 1, 3, 5, 10, 21 and 41;
     * finishSport later copies whichever of those keys are present into reportBean.
     */
    private HashMap<String, Integer> speedRecordMap = new HashMap<>();
    /**
     * Elapsed seconds at each change of the whole-kilometre count, appended in
     * updateDistanceDisplay in the same step that adds the split to reportBean.
     */
    private ArrayList<Integer> speedRecordTimes = new ArrayList<>();
    private BluetoothTipsFragment bluetoothTipsFragment;
    private ImageView bluetoothTipsButton;
    /**
     * Wall-clock start, stamped once while isFirstStart is true, either by markStartTime or by the
     * connect_start state; the report and both analytics calls format it.
     */
    private Date startTime2;
    private TreadmillDataInfo treadmillData2;
    private LinearLayout feedbackLayout;
    private TextView submitButton;
    private TextView homeCountText;
    private TextView rpmText;
    private View pausedView;
    private LivingRoomResistanceView resistanceView;
    /**
     * Makes the start analytics event fire only on the first distance display update.
     */
    private boolean hasReportedStart = false;
    /**
     * Set in onDestroy; onTimerTick checks it after its work and then stops re-posting itself,
     * which ends the 500 ms loop.
     */
    private boolean isDestroyed = false;
    private LivingRoomFullScreenSpeedView fullScreenSpeedView;
    /**
     * Set by updateConnectState and read by handleConnectAction; a switch on a null String throws
     * NullPointerException, so a state must have been reported before the control icon action
     * runs.
     */
    private String lastConnectState;
    /**
     * Each tracker gets raw device readings with the current total in the treadmill listener, and
     * resetIfStale runs both there and every 4 s; onTimerTick replaces distance and calories with
     * their totals when isSetPreViewData2() is true.
     */
    private SportAccumulator distanceTracker = new SportAccumulator(true, "Distance >>> ");
    private SportAccumulator calorieTracker = new SportAccumulator(false, " kcal ");
    /**
     * One value per plan section, indexed by elapsed minute: a speed in speed mode, a resistance
     * value in resistance mode. Null until initData parses the model; the minute and section steps
     * check for null and for the index being inside the array.
     */
    private float[] speedPlan = null;
    /**
     * Enabled and fed every device frame; isReportValid asks it to check a report.
     */
    private SportDataRecorder modeDataHelper = new SportDataRecorder("mode", "mode");
    /**
     * Keeps the highest values seen in device frames, passed to the result screen in
     * onReportUploaded.
     */
    private ExtSportTracker trackHelper = new ExtSportTracker();

    /**
     * Used only for periodicUpdateTask, so onDestroy can cancel that task without touching
     * messageHandler.
     */
    private Handler handler2 = new Handler();

    /**
     * Creates the heart-rate controller before bindViews attaches it to a layout and wires its
     * callbacks.
     */
    public ModelRunningFragment() {
        controller = new HeartRateHandler(2);
    }

    /**
     * Uploads the current distance, elapsed time, speed, pace and calories, clears stale tracker
     * state, then re-posts itself 4 s later, so once posted it repeats until onDestroy removes it
     * from handler2.
     */
    private Runnable periodicUpdateTask = new Runnable() {
        @Override
        public void run() {
            getPresenter().uploadScore("", distance, lastStatus, currentSpeed, currentPace, 0, calories);
            long now = SystemClock.uptimeMillis();
            distanceTracker.resetIfStale();
            calorieTracker.resetIfStale();
            // postAtTime expects a time on the uptime clock, which is why now comes from
            // SystemClock.uptimeMillis() rather than wall-clock time.
            handler2.postAtTime(this, now + 4000);

        }
    };


    /**
     * Created on the thread that builds the fragment and handles four delayed codes. Code 33
     * clears and hides the section suggestion, 34 hides the tips container and 35 hides the
     * finished-kilometre banner. Code 257 blinks the speed text while the device value differs
     * from the suggested one.
     */
    private Handler messageHandler = new Handler() {
        // Blink counter for code 257; it survives between messages and is reset only when the
        // values match.
        int count = 0;
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 33) {
                suggestionText.setText("");
                suggestionText.setVisibility(View.GONE);
            }
            if (msg.what == 34) {
                tipsContainer.setVisibility(View.GONE);
            }
            if (msg.what == 35) {
                finishedContainer.setVisibility(View.GONE);
            }
            if (msg.what == 257) {

                // arg1 is the raw plan value from sendResistanceMessage; it is mapped and compared
                // with currentSpeed times 10. For example, if the mapped value were 80 while
                // currentSpeed is 8.0, the else branch would run and blinking would stop.
                if (LevelConverter.mapLevel(msg.arg1) != currentSpeed * 10 ) {
                    count = count + 1;
                    // Count 1 shows the text, 2 hides it, and so on, so each 500 ms repost flips
                    // it; the eleventh message ends with the text visible. Because count is not
                    // reset on that path, a later mismatch starts above 10 and ends on its first
                    // message with the text visible.
                    if (count % 2 == 0) {
                        speedView.setSpeedTextVisible(View.GONE);
                    } else {
                        speedView.setSpeedTextVisible(View.VISIBLE);
                    }
                    // Dropping queued 257 messages first keeps a single blink chain alive, even if
                    // sendResistanceMessage has also posted one.
                    removeMessages(257);
                    if (count <= 10) {
                        Message message = Message.obtain();
                        message.what = 257;
                        message.arg1 = msg.arg1;
                        sendMessageDelayed(message, 500);
                    } else {
                        speedView.setSpeedTextVisible(View.VISIBLE);
                    }
                } else {
                    count = 0;
                    removeMessages(257);
                    speedView.setSpeedTextVisible(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Keeps the unsupported-device dialog in updateBluetoothIcons to one showing per fragment.
     */
    private boolean hasShownUnsupportedDialog = false;

    /**
     * Registered in onResume and removed in onPause.
     */
    private TreadmillDataListener treadmillDataListener = new TreadmillDataListener() {

        @Override
        public void onTreadmillData(TreadmillDataInfo data) {

            if (EmptyUtils.isNull(data)) return;
            // Every frame is recorded with the capability bit of the model's device type, in the
            // same recorder that isReportValid consults.
            modeDataHelper.setEnabled(true);
            modeDataHelper.setDeviceType(BluetoothUtils.toCapabilityBit(modelDetail.getModelDeviceType()));
            modeDataHelper.record(data);

            if (fullScreenSpeedView.isShown()) {
                fullScreenSpeedView.reloadSettings();
            }

            distanceTracker.resetIfStale();
            calorieTracker.resetIfStale();

            treadmillData2 = data;
            // Device heart rate goes to the controller whose track data finishSport puts into the
            // report.
            controller.setDeviceHeartRate(treadmillData2.getHeartRate());
            if (isResistanceMode) {
                int rpm;
                // Cadence source: rpm if the device reports a non-negative value, else cadence,
                // else 0. A frame with rpm -1 and cadence 60 gives 60.
                if (data.getRpm() >= 0) {
                    rpm = data.getRpm();
                } else if (data.getCadence() >= 0) {
                    rpm = data.getCadence();
                } else {
                    rpm = 0;
                }
                // In resistance mode pedalling alone drives isRunning: any rpm above 0 resumes the
                // tick's accumulation and stamps the start time once, and 0 pauses it.
                if (rpm > 0) {
                    isRunning = true;
                    markStartTime();
                } else {
                    isRunning = false;
                }
                rpmText.setText(String.valueOf(rpm));
                calorieTracker.update(rpm, treadmillData2.getEnergy(), calories);
                // The device speed field is divided by 10 before storage, so a raw 85 is stored as
                // 8.5 and shown as 8 in resistance mode.
                onDistanceUpdate(data.getSpeed() / 10.0F);
            } else {
                // Outside resistance mode the calorie tracker is fed device speed instead of rpm,
                // and this listener leaves isRunning alone.
                calorieTracker.update(treadmillData2.getSpeed(), treadmillData2.getEnergy(), calories);
            }
            distanceTracker.update(treadmillData2.getSpeed(), treadmillData2.getDistance(), distance);
            trackHelper.updateMaxStats(data, SpaxBleManager.getInstance().getBrandType());
        }
    };

    /**
     * Acts on the last state reported to updateConnectState. A started session is resumed. A
     * stopped or paused one is prepared again. The exception is before the first start with live
     * Bluetooth enabled in the remote config, where the connect prompt dialog is shown instead. A
     * missing ApiManager or config falls back to prepare(null).
     */
    private void handleConnectAction() {
        switch (lastConnectState) {
            case "connect_start":
                SpaxBleManager.getInstance().resumeDevice();
                break;
            case "connect_stop":
            case "connect_pause":
                if (isFirstStart) {
                    if (ApiManager.getInstance() != null && ApiManager.getInstance().getConfig() != null) {
                        if (ApiManager.getInstance().getConfig().getLive().isBt_enable()) {
                            showConnectDialog();
                        } else {
                            SpaxBleManager.getInstance().prepare(null);
                        }
                    } else {
                        SpaxBleManager.getInstance().prepare(null);
                    }
                } else {
                    SpaxBleManager.getInstance().prepare(null);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Speaks an underscore-separated phrase with the kilometre count; a count of 0 is ignored, and
     * onDistanceTick filters it as well.
     */
    private void sendCompletionNotice(int kilometer) {
        if(kilometer == 0)
            return;
        User user = ApiManager.getInstance().getUserProfile();
        StringBuffer compo = new StringBuffer();
        if (user != null) {
            if (user.getGender() == 1) {
                compo.append("小豪");
            } else {
                compo.append("小豪");
            }
        } else {
            compo.append("小豪");
        }
        compo.append("_");
        Logger2.d("ModelRunningFragment", "距离：" + distance);
        // Only this verb segment changes between ride and run models.
        compo.append(isResistanceMode ? "你已经骑了" : "您已经跑了");
        compo.append("_");
        compo.append(kilometer);
        compo.append("_");
        compo.append("公里");
        compo.append("_");
        compo.append("继续加油");
        Logger2.d("ModelRunningFragment", compo.toString());
        VoicePlayer.getInstance().speak(compo.toString(), false);
    }

    /**
     * 阻力模式
     */
    private void applyResistanceStep() {
        // Called by the minute stream once per shifted minute from second 355 on. It previews and
        // announces the resistance of the section that begins about 5 s later.
        User user = ApiManager.getInstance().getUserProfile();
        StringBuffer compo = new StringBuffer();
        if (user != null) {
            if (user.getGender() == 1) {
                compo.append("小豪");
            } else {
                compo.append("小豪");
            }
        } else {
            compo.append("小豪");
        }

        if (lastStatus == 0)
            return;
        compo.append("_");


        // Adding 5 s looks ahead to the next section: at lastStatus 355000 the minute is (355 + 5)
        // / 60 = 6, the index the section stream applies at 360 s.
        int minute = (int) TimeUnit.SECONDS.toMinutes(lastStatus / 1000 + 5);
        if (speedPlan != null && speedPlan.length > minute) {
            Logger2.d("ModelRunningFragment", "resistance >>>" + speedPlan[minute]
                    + "\tcourrent" + currentSpeed + "\tmin>>>" + minute + "\tdistance>>>" + resistanceDotTime);
            Logger2.d("ModelRunningFragment", "阻力提示");
            // The preview text shows the mapped level divided by 10, while the resistance view and
            // the blink check take the raw plan value.
            int level = LevelConverter.mapLevel((int) speedPlan[minute]) / 10;
            showHomeTips(true, String.valueOf(level));
            resistanceView.setResistance((int) speedPlan[minute]);
            // Starts the 257 blink check 2 s later, comparing the device value with this target.
            sendResistanceMessage((int) speedPlan[minute]);
            // Voice only when the current value differs from the target; the visual preview is
            // shown either way.
            if (currentSpeed != speedPlan[minute]) {
                compo.append("下一阻力");
                compo.append("_");
                compo.append(level);
                Logger2.d("ModelRunningFragment", compo.toString());
                VoicePlayer.getInstance().speak(compo.toString(), true);
            }
        }
    }

    /**
     * Sends the star rating times 10 as an int, so 3.5 stars is sent as 35. On success the result
     * panel is hidden and a toast confirms; the failure callback does nothing.
     */
    private void submitFeedbackPoint(float point) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("modeId", modelDetail.getId());
        map.put("point", (int) (point * 10));
        ApiManager.getInstance().saveAssess(map, new ResponseCallback<Object>() {
            @Override
            public void onFailedReal(int code, String message, Object data) {
                ResponseCallback.super.onFailedReal(code, message, data);
            }

            @Override
            public void onFailed(int code, String message, Object data) {

            }

            @Override
            public void onSucceed(int code, String message, Object data) {
                resultPanel.setVisibility(View.GONE);
                Toast.makeText(MyApplication.getAppContext(), "提交成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                ResponseCallback.super.onResponseHeader(header);
            }
        });
    }

    //速度模式
    private void applySpeedStep() {
        // Speed counterpart of applyResistanceStep, driven by the same minute stream: it previews
        // the next section's speed and announces it when it differs from the current speed.
        User user = ApiManager.getInstance().getUserProfile();
        StringBuffer compo = new StringBuffer();
        if (user != null) {
            if (user.getGender() == 1) {
                compo.append("小豪");
            } else {
                compo.append("小豪");
            }
        } else {
            compo.append("小豪");
        }
        if (lastStatus == 0)
            return;
        compo.append("_");
        // Same 5 s look-ahead as the resistance step; at 355 s it reads speedPlan[6].
        int minute = (int) TimeUnit.SECONDS.toMinutes(lastStatus / 1000 + 5);
        if (speedPlan != null && speedPlan.length > minute) {
            Logger2.d("ModelRunningFragment", "speed speed>>>" + speedPlan[minute] + "\tcourrent" + currentSpeed + "\tmin>>>" + minute + "\tdistance>>>" + distance);

            Logger2.d("ModelRunningFragment", "速度提示");
            // The preview shows the plan speed as a float, such as 8.5, while the voice segment
            // below uses the int part, so 8.5 is spoken as 8.
            showHomeTips(true, String.valueOf(speedPlan[minute]));
            if (currentSpeed != speedPlan[minute]) {
                compo.append("下一速度");
                compo.append("_");
                compo.append((int) speedPlan[minute]);
                Logger2.d("ModelRunningFragment", compo.toString());
                VoicePlayer.getInstance().speak(compo.toString(), true);
            }
        }
    }

    /**
     * Maps the tapped option to stars in half steps: child index 0 gives 1 / 2 = 0.5, index 6
     * gives 7 / 2 = 3.5. The value is kept as a Float tag that the submit button reads.
     */
    private void selectSpeedOption(int speed) {//切换速度选项
        ModelItemAdapter.Companion.setRatingStarsAlt(feedbackLayout, ((float) speed) / 2);
        feedbackLayout.setTag(((float) speed) / 2);
    }

    /**
     * 速度模式
     */
    private void applySpeedAtMinute() {
        // Called by the section stream, once during the first minute and then at each minute
        // boundary. It pushes the current minute's plan speed to the full-screen view and the
        // detail chart and shows that section's suggestion.
        int i = (int) TimeUnit.SECONDS.toMinutes(lastStatus / 1000);
        if (speedPlan != null && speedPlan.length > 0) {
            if (speedPlan.length > i) {
                Logger2.d("ModelRunningFragment", "set speed>>>" + speedPlan[i] + "\tmin>>>" + i + "\tdistance>>>" + distance + " time " + lastStatus / 1000);
                // Plan speeds are scaled by 10 for the views, so 8.5 becomes 85; onSpeedUpdate
                // divides by 10 again for the detail fragment.
                fullScreenSpeedView.setSpeed((int) (speedPlan[i] * 10));
                onSpeedUpdate((int) (speedPlan[i] * 10));
                // Sections are indexed by the same minute, so getSections() must have at least as
                // many entries as speedPlan.
                showSectionSuggestion(modelDetail.getModePlan().getSections().get(i));
                // Entering the last section opens the rating panel; with 30 entries this happens
                // at minute 29.
                if (i == speedPlan.length - 1) {
                    showResultPanel();
                }
            }
        }
    }

    /**
     * 阻力模式
     */
    private void applyResistanceAtMinute() {
        // Resistance counterpart: the full-screen view and the detail chart get the mapped level,
        // while the speed view gets the raw value as its suggestion.
        int i = (int) TimeUnit.SECONDS.toMinutes(lastStatus / 1000);
        if (speedPlan != null && speedPlan.length > 0) {
            if (speedPlan.length > i) {
                Logger2.d("ModelRunningFragment", "set resistance>>>" + speedPlan[i] + "\tmin>>>" + i + "\tdistance>>>" + resistanceDotTime);
                fullScreenSpeedView.setSpeed(LevelConverter.mapLevel((int) speedPlan[i]));
                int level = LevelConverter.mapLevel((int) speedPlan[i]);

                speedView.setSuggestResistance((int) speedPlan[i]);
                // onSpeedUpdate routes to updateResistanceUi in this mode, which divides the
                // mapped level by 10.
                onSpeedUpdate(level);
                showSectionSuggestion(modelDetail.getModePlan().getSections().get(i));
                if (i == speedPlan.length - 1) {
                    showResultPanel();
                }
            }
        }
    }

    /**
     * Stamps startTime2 only on the first call while isFirstStart is set.
     */
    private void markStartTime() {
        if (isFirstStart) {
            startTime2 = new Date();
            isFirstStart = false;
        }
    }

    public void setShouldSync(boolean shouldSync) {
        this.shouldSync = shouldSync;
    }

    /**
     * Both buttons close the activity, so a resistance model cannot continue once this dialog
     * appears.
     */
    private void showUnsupportedDialog() {
        hasShownUnsupportedDialog = true;
        ConfirmDialog2 dialog = new ConfirmDialog2(getContext());
        dialog.setTitleVisible(true);
        dialog.setCancelVisible(false);
        dialog.setTitleText("提示");
        dialog.setMessage("该设备暂不支持该功能");
        dialog.setYesText("结束");
        dialog.setCancelText("结束");
        dialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onCancelClick() {
                if (getActivity() != null)
                    getActivity().finish();
            }

            @Override
            public void onYesClick() {
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
        dialog.show();
    }

    /**
     * The prompt dialog is created once and reused; it is not shown without a context or after the
     * activity is destroyed.
     */
    private void showConnectDialog() {
        if (getContext() == null) return;
        if (pendingDialog == null) {
            pendingDialog = new PromptDialog(getContext());
        }
        if (getActivity() != null && !getActivity().isDestroyed()) {
            pendingDialog.show();
        }
    }

    /**
     * Each call creates a new tips fragment and keeps it in bluetoothTipsFragment, which the tips
     * button checks to choose between tips and demo mode. Confirm opens the Bluetooth fragment and
     * removes the tips; cancel only removes them.
     */
    private void showBluetoothTips() {
        bluetoothTipsFragment = BluetoothTipsFragment.newInstance();
        bluetoothTipsFragment.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onCancelClick() {
                getChildFragmentManager().beginTransaction().remove(bluetoothTipsFragment).commitAllowingStateLoss();
            }

            @Override
            public void onYesClick() {
                if (AppUtil.isFastClick()) return;
                showBluetoothFragment(false);
                getChildFragmentManager().beginTransaction().remove(bluetoothTipsFragment).commitAllowingStateLoss();
            }
        });
        FragmentUtils.addFragment(getChildFragmentManager(), bluetoothTipsFragment, R.id.popupsContainer, "BluetoothTipsFragment");
    }

    /**
     * Shows the completed kilometre count and hides it with code 35 after 5 s; removing the
     * pending 35 first gives each new count the full 5 s.
     */
    private void showFinishedKm(int distance) {
        if (distance > 0) {
            finishedContainer.setVisibility(View.VISIBLE);
            finishedKmText.setText("已经完成 " + distance + " km");
            messageHandler.removeMessages(35);
            messageHandler.sendEmptyMessageDelayed(35, 5000);
        }
    }

    private void showWarningFragment() {
        // The tag lookup keeps a second tap from stacking another warning.
        if (getChildFragmentManager().findFragmentByTag("ModelWarningFragment") != null) return;
        ModelWarningFragment warningFragment = ModelWarningFragment.newInstance();

        warningFragment.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onCancelClick() {
                getChildFragmentManager().beginTransaction().remove(warningFragment).commitAllowingStateLoss();
                if (activity != null)
                    activity.finish();
            }

            @Override
            public void onYesClick() {
                if (AppUtil.isFastClick()) return;
                getChildFragmentManager().beginTransaction().remove(warningFragment).commitAllowingStateLoss();

            }
        });
        FragmentUtils.addFragment(getChildFragmentManager(), warningFragment, R.id.popupsContainer, "ModelWarningFragment");
        // The start time is stamped as soon as the warning appears, before either button is
        // pressed.
        markStartTime();
    }

    /**
     * Starts the simulated device, hides bluetoothIcon and shows the paused view. Hiding the icon
     * is what later makes finishSport skip the upload, and what makes onDestroy take the
     * stop-and-disconnect path unless the connection state is 2.
     */
    private void showDemoModeTips() {//演示模式
        SpaxBleManager.getInstance().startDemoDevice();
        bluetoothIcon.setVisibility(View.GONE);
        pausedView.setVisibility(View.VISIBLE);

        ToastUtils.showShort(MyApplication.getInstance(), "当前为演示模式，数据将不会被提交，如有实体设备，退出后重新进入进行连接");
    }

    /**
     * The model_id argument holds a ModelDetail serialized as JSON, which initData parses with
     * JsonUtil.
     */
    public static ModelRunningFragment newInstance(String modelId) {
        ModelRunningFragment fragment = new ModelRunningFragment();
        Bundle bundle = new Bundle();
        bundle.putString("model_id", modelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each emitter is captured when its Flowable is subscribed in setupRxTimers; until then it is
     * null, which emitTick and emitDistance check.
     */
    private FlowableEmitter<Long> minuteEmitter;

    private FlowableEmitter<Long> sectionEmitter;

    private FlowableEmitter<Long> distanceEmitter;

    private FlowableEmitter<Long> progressEmitter;

    /**
     * Builds four streams fed by the tick: a look-ahead minute stream for voice steps, a kilometre
     * stream, a section stream and a progress stream. None sets a scheduler, so each subscriber
     * runs on the calling thread inside onTimerTick and sees that tick's lastStatus and distance.
     */
    private void setupRxTimers() {
        Flowable.create(new FlowableOnSubscribe<Long>() {
            @Override
            public void subscribe(FlowableEmitter<Long> emitter) throws Exception {
                minuteEmitter = emitter;
            }
        }, BackpressureStrategy.BUFFER).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                // Rounds to the minute 5 s early: second 354 gives 359 / 60 = 5 and second 355
                // gives 6, and distinctUntilChanged passes only the change.
                return (aLong + 5) / 60;
            }
        }).distinctUntilChanged()
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requesting Long.MAX_VALUE lets every value through as it arrives, so the
                        // BUFFER strategy never holds a backlog.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The value is a minute index, so the announcements start only from the
                        // sixth minute. Repeated values of the same minute are filtered out, so the
                        // step methods run once per minute.
                        if (aLong > 5) {
                            if (!isResistanceMode) {
                                applySpeedStep();
                            } else {
                                applyResistanceStep();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        Flowable.create(new FlowableOnSubscribe<Long>() {
            @Override
            public void subscribe(FlowableEmitter<Long> emitter) throws Exception {
                distanceEmitter = emitter;
            }
        }, BackpressureStrategy.BUFFER).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                // Metres to whole kilometres: 999 gives 0 and 1000 to 1999 give 1, so each new
                // kilometre passes once.
                return aLong / 1000;
            }
        }).distinctUntilChanged()
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (aLong > 0) {
                            // This fires once per kilometre after 1 km has been passed. The
                            // kilometre count is also re-read from distance.
                            onDistanceTick((long) distance);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        Flowable.create(new FlowableOnSubscribe<Long>() {
            @Override
            public void subscribe(FlowableEmitter<Long> emitter) throws Exception {
                sectionEmitter = emitter;
            }
        }, BackpressureStrategy.BUFFER).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                // Seconds 8 to 59 map to Long.MAX_VALUE, which is greater than 0, so minute 0 is
                // applied once during the first minute. Seconds 0 to 7 map to 0 and are skipped.
                if (aLong >= 8 && aLong < 60)
                    return Long.MAX_VALUE;
                // From the first boundary on, the value is the plain minute: 60 to 119 give 1 and
                // 120 gives 2. The sequence 0, MAX_VALUE, 1, 2 changes at each step, so every
                // minute passes distinctUntilChanged.
                return aLong / 60;
            }
        }).distinctUntilChanged()
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (aLong > 0) {
                            if (!isResistanceMode) {
                                applySpeedAtMinute();
                            } else {
                                applyResistanceAtMinute();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Buckets elapsed seconds by share of the plan length at 60 s per section. With 10
        // sections (600 s) the key changes at 120, 300 and 480 s, and seconds 0 to 119 map to the
        // empty string.
        Function<Long, String> function = new Function<Long, String>() {
            @Override
            public String apply(Long aLong) throws Exception {
                int allTimeS = modelDetail.getModePlan().getSections().size() * 60;
                if (aLong >= allTimeS * 0.2d && aLong < allTimeS * 0.5d) {
                    return "已完成了该程式的20%";
                }
                if (aLong >= allTimeS * 0.5d && aLong < allTimeS * 0.8d) {
                    return "已完成了该程式的50%";
                }
                if (aLong >= allTimeS * 0.8d) {
                    return "已完成了该程式的80%";
                }
                return "";
            }
        };
        // distinct(function) keeps every key it has seen, so each bucket passes once per session.
        // The empty key at second 0 hides the tips, and each milestone text is shown once however
        // long time stays in its bucket.
        Flowable.create(new FlowableOnSubscribe<Long>() {
            @Override
            public void subscribe(FlowableEmitter<Long> emitter) throws Exception {
                progressEmitter = emitter;
            }
        }, BackpressureStrategy.BUFFER).distinct(function)
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Long item) {
                        try {
                            // Applying the function again recovers the key to display; showTips
                            // hides the container for the empty key.
                            showTips(function.apply(item));
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Feeds the current distance in metres to the kilometre stream; the value is dropped if
     * setupRxTimers has not subscribed yet.
     */
    private void emitDistance(long value) {
        if (distanceEmitter != null) {
            distanceEmitter.onNext(value);
        }
    }

    /**
     * Feeds the same elapsed-seconds value to the section, minute and progress streams in that
     * order, each only once its emitter exists.
     */
    private void emitTick(long seconds) {
        if (sectionEmitter != null) {
            sectionEmitter.onNext(seconds);
        }
        if (minuteEmitter != null) {
            minuteEmitter.onNext(seconds);
        }
        if (progressEmitter != null) {
            progressEmitter.onNext(seconds);
        }
    }

    /**
     * Wires clicks, the speed-view callbacks, the countdown and the hide animation. It reads
     * modelDetail and the animations, so it must run after initData parses the model and bindViews
     * creates them.
     */
    private void setupListeners() {
        findView(R.id.readyView).setOnClickListener(new View.OnClickListener() {//演示模式
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                SpaxBleManager.getInstance().startDemoDevice();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        findView(R.id.stopView).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                SpaxBleManager.getInstance().stopWorkout();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        speedView.setOnSpeedViewListener(new LivingRoomSpeedView.SpeedViewListener() {
            @Override
            public void onSuggestSpeedApplied(float result) {
                // Adjustments are ignored while getStateValue() returns 1; otherwise the suggested
                // value is written as a resistance level.
                if (SpaxBleManager.getInstance().getStateValue() == 1) {
                    return;
                }

                SpaxBleManager.getInstance().setResistanceLevel((int) result);
            }

            @Override
            public void onAutoAdjustToggled(boolean checked) {
                if (SpaxBleManager.getInstance().getStateValue() == 1) {
                    return;
                }
                fullScreenSpeedView.showForMode(checked, BluetoothUtils.toCapabilityBit(modelDetail.getModelDeviceType()));
            }
        });
        bluetoothIcon.setOnClickListener(this::onPauseClick);
        statusIcon.setOnClickListener(this::onResumeClick);

        bluetoothContainer.setOnClickListener(this::onBackButtonClick);
        stopIcon.setOnClickListener(this::onEndButtonClick);
        controlIcon.setOnClickListener(this::onWarningClick);
        // The full-screen view's send action goes through unlockThenRun, the same path the control
        // icon uses once no warning is due.
        fullScreenSpeedView.setOnClickSendTask(this::unlockThenRun);

        modeNameText.setText(modelDetail.getModeName());
        // The hide animation only moves the layout; this end callback is what sets the home tips
        // to GONE, 400 ms after showHomeTips(false) starts it.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                homeTipsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        countDownView.setOnTimeCompleteListener(new CountDownView.OnTimeCompleteListener() {
            @Override
            public void onComplete() {//计时结束
                Logger2.d("ModelRunningFragment", "onTimeComplete ");
                showHomeTips(false, null);
            }

            @Override
            public void onTick(int currentTime) {//计时中
                Logger2.d("ModelRunningFragment", "onTimeCount " + currentTime);
                // Shows 6 minus the reported tick, so a tick of 1 shows 5 and a tick of 5 shows 1.
                homeCountText.setText(String.valueOf((6 - currentTime)));
            }

            @Override
            public void onWarning() {

            }
        });
    }

    /**
     * Looks up every view, assigns the inherited controls, attaches the heart-rate controller,
     * builds the animations and sets the click handlers. It reads isResistanceMode and
     * hasConnected for the layout, so the model must be parsed before it runs.
     */
    private void bindViews() {
        bluetoothContainer = (ViewGroup) findView(R.id.bluetoothLayout);
        caloriesText = (TextView) findView(R.id.kcalTextView);
        timeText = (TextView) findView(R.id.timerTextView);
        distanceText = (TextView) findView(R.id.distanceTextView);
        bluetoothIcon = (ImageView) findView(R.id.bluetoothIcon);
        statusIcon = (ImageView) findView(R.id.statusIcon);
        stopIcon = (ImageView) findView(R.id.iv_stop);
        speedView = (LivingRoomSpeedView) findView(R.id.view_speed);
        controlIcon = (ImageView) findView(R.id.iv_control);
        rpmText = (TextView) findView(R.id.rpmText);
        fullScreenSpeedView = (LivingRoomFullScreenSpeedView) findView(R.id.speedPageLayout);

        controller.bindView(findView(R.id.heartRateLayout));
        controller.setStepVisible(true);
        // The controller reads elapsed seconds through getElapsedSeconds and shows its tips in an
        // auto-hiding container.
        controller.setListener(this::getElapsedSeconds);
        controller.setCallback(new AutoHideTips((ViewGroup) findView(R.id.tipsContainer), (TextView) findView(R.id.tipsText)));
        findView(R.id.speedLayout).setVisibility(View.GONE);

        homeTipsLayout = (LinearLayout) findView(R.id.ll_model_chart_run_current);
        homeSpeedText = (TextView) findView(R.id.modelHomeSpeedText);
        countDownView = (CountDownView) findView(R.id.countDownView);
        homeCountText = (TextView) findView(R.id.mCount);

        resistanceView = (LivingRoomResistanceView) findView(R.id.resistanceView);
        //Animation
        slideInAnimation = AnimationUtils.createSlideIn();
        slideOutAnimation = AnimationUtils.createSlideOut();
        showAnimation = AnimationUtils.createShowAnimation();
        hideAnimation = AnimationUtils.createHideAnimation();
        slideInAnimation.setDuration(400);
        slideOutAnimation.setDuration(400);
        slideOutAnimation.setFillAfter(true);
        showAnimation.setDuration(400);
        hideAnimation.setDuration(400);
        // fillAfter keeps the end pose of the 400 ms hide, so the layout stays out of view until
        // the end listener sets it GONE.
        hideAnimation.setFillAfter(true);

        modeNameText = (TextView) findView(R.id.modelNameTextView);
        suggestionText = (TextView) findView(R.id.modelTipsTextView);
        tipsContainer = findView(R.id.stepLayout);
        tipsText = (TextView) findView(R.id.stepTextView);
        finishedContainer = findView(R.id.sectionLayout);
        finishedKmText = (TextView) findView(R.id.sectionTextView);
        pausedView = findView(R.id.pausedView);
        resultPanel = (ViewGroup) findView(R.id.resultLayout);
        speedOptionsLayout = (LinearLayout) findView(R.id.executeSpeedOptions);
        feedbackLayout = (LinearLayout) findView(R.id.feedback_options);
        submitButton = (TextView) findView(R.id.submitButton);
        bluetoothTipsButton = (ImageView) findView(R.id.iv_bluetooth);

        // Rating options: the tapped child's index plus 1 sets the rating, and the submit button
        // switches to its active look.
        for (int i = 0; i < speedOptionsLayout.getChildCount(); i++) {
            speedOptionsLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    QAPMActionInstrumentation.onClickEventEnter(v, this);
                    selectSpeedOption(speedOptionsLayout.indexOfChild(v) + 1);
                    submitButton.setBackgroundResource(R.drawable.ic_gray_button_background);
                    submitButton.setTextColor(Color.WHITE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                }
            });
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Only a Float tag set by selectSpeedOption is submitted. Without a tap there is
                // no tag and nothing happens, and a rating of 0 or less shows a toast.
                if (feedbackLayout.getTag() instanceof Float) {
                    if ((float) feedbackLayout.getTag() > 0) {
                        submitFeedbackPoint((float) feedbackLayout.getTag());
                    } else {
                        Toast.makeText(MyApplication.getAppContext(), "输入需要大于0", Toast.LENGTH_SHORT).show();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        bluetoothTipsButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                    return;
                }
                // While the preference is true, which is its default, the button goes straight to
                // demo mode. Otherwise, the first tap without a connection shows the tips fragment
                // and a later tap starts demo mode.
                boolean isShow = (Boolean) PrefsUtils.get(MyApplication.getInstance(), "is_show_bluetooth_tips", true);
                if (isShow) {//演示模式
                    showDemoModeTips();
                } else {
                    if (bluetoothTipsFragment == null && !hasConnected) {
                        showBluetoothTips();
                    } else if (bluetoothTipsFragment != null && !hasConnected) {
                        showDemoModeTips();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        resistanceView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                LevelConverter.applyLevel(resistanceView.getResistance());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        // Resistance models show the extra resistance rows, push the speed view down by 80 dp and
        // relabel the suggestion.
        if (isResistanceMode) {
            findView(2131297215).setVisibility(View.VISIBLE);
            findView(R.id.resistanceLayout2).setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) speedView.getLayoutParams();
            layoutParams.topMargin = ImageUtils.dpToPx(80.0F);
            TextView sugggestText = (TextView) findView(R.id.suggestText);
            TextView operateText = (TextView) findView(R.id.operateText);
            sugggestText.setText("下一阻力");
            operateText.setText("");
        }
        // The Bluetooth tips button is hidden for resistance models and after a connection;
        // updateBluetoothIcons repeats the same rule while Bluetooth is on.
        if (isResistanceMode || hasConnected) {
            bluetoothTipsButton.setVisibility(View.GONE);
        } else {
            bluetoothTipsButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fast repeated taps are dropped but still tracked; otherwise the Bluetooth fragment opens
     * with false, whereas onResumeClick opens it with true.
     */
    @SensorsDataInstrumented
    private void onPauseClick(View v) {
        if (AppUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        showBluetoothFragment(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onResumeClick(View v) {
        if (AppUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        showBluetoothFragment(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBackButtonClick(View v) {
        removeBluetoothFragment();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onEndButtonClick(View v) {
        onEndClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * While the warning preference is true, which is its default, the warning fragment is shown;
     * otherwise the connect action runs behind unlockThenRun.
     */
    @SensorsDataInstrumented
    private void onWarningClick(View v) {
        boolean isFirstShow = (boolean) PrefsUtils.get(MyApplication.getAppContext(), "is_show_warning_tips", true);
        if (isFirstShow) {
            showWarningFragment();
        } else {
            unlockThenRun(() -> {
                handleConnectAction();
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Body of the 500 ms loop started by scheduleNextTick. Only while isRunning does it add
     * distance, update calories, refresh the texts, advance lastStatus by 500 and push the new
     * values into the Rx streams. While paused, the loop keeps polling without changing any
     * totals.
     */
    private void onTimerTick() {

        if (isRunning) {
            //从最新获取一份设备数据求距离
            float minorData = SpaxBleManager.getInstance().getSecondaryValue();
            // Adds the tracker's distance for the manager's secondary value over a 500 ms interval
            // to the running total.
            float calDistance = distanceTracker.calcDistance((int) minorData, 500L);
            distance += calDistance;
            // Refreshes on each tick whether the trackers skip device totals, following
            // SeldaNexActivity.shouldAccumulateLocally().
            onBluetoothConnected();

            // When the tracker has device data, its total replaces the locally summed distance.
            if (distanceTracker.isSetPreViewData2()) {
                distance = distanceTracker.getTotal();
            }
            if (calorieTracker.isSetPreViewData2()) {
                calories = calorieTracker.getTotal();
            } else if (SeldaNexActivity.shouldAccumulateLocally() && treadmillData2 != null && !EmptyUtils.isNull(ApiManager.getInstance().getUserProfile())) {
                int weight = ApiManager.getInstance().getUserProfile().getWeight();

                calories = distance / 1000.0f
                        * weight * 1.036f;
            }
            fullScreenSpeedView.reloadSettings();
            updateDistanceDisplay(distance);
            updateCalorieText();

            updateTimeDisplay();
            // Time advances after updateTimeDisplay, so the shown time is the value before this
            // tick; after 240 running ticks lastStatus is 120000 and elapsed seconds read 120.
            lastStatus += 500;
            // Seconds and metres are pushed after the increment; the first running tick emits
            // second 0 because 500 / 1000 is 0.
            emitTick(lastStatus / 1000);
            emitDistance((long) distance);
            if (isResistanceMode) {
                if (treadmillData2 != null && treadmillData2.getRpm() > 0) {
                    // Adds speed / 10 * 0.5 only while the last frame shows pedalling; a speed
                    // field of 200 adds 10.
                    resistanceDotTime = resistanceDotTime + (treadmillData2.getSpeed() / 10.0f * 0.5f);
                }
            }
            if (calorieTracker.isSetPreViewData2()) {
                // Calories are set again after the Rx callbacks, by the same rule as above.
                calories = calorieTracker.getTotal();
            } else if (SeldaNexActivity.shouldAccumulateLocally() && treadmillData2 != null && !EmptyUtils.isNull(ApiManager.getInstance().getUserProfile())) {
                int weight = ApiManager.getInstance().getUserProfile().getWeight();
                calories = distance / 1000.0f
                        * weight * 1.036f;
            }
        }
        // After onDestroy the loop stops here, so no new tick touches destroyed views.
        if (isDestroyed) return;
        scheduleNextTick();
    }

    /**
     * Heart rate refreshes every 500 ms even while paused. The next tick is posted on a new
     * Handler bound to the calling thread's looper.
     */
    private void scheduleNextTick() {
        controller.refreshHeartRate();
        new Handler().postDelayed(this::onTimerTick, 500);
    }

    private void updateCalorieText() {
        caloriesText.setText(String.valueOf((int) calories));
    }

    /**
     * Shows metres as kilometres with two truncated decimals: 1234.5 m gives (int) 123.45 = 123,
     * shown as 1.23. When the whole-kilometre count changes, the elapsed seconds are stored as a
     * split and best records are updated for each distance key.
     */
    private void updateDistanceDisplay(float distance) {
        if (!hasReportedStart) {
            SensorsTracker.getInstance().trackFreeRunningStartMode("模式跑");
            hasReportedStart = true;
        }
        int distanceInt = (int) (distance / 10);
        distanceText.setText(String.valueOf(distanceInt / 100f));

        int i = (int) (distance / 1000);
        // Going from 999 m (count 0) to 1000 m (count 1) records one split; further calls within
        // the same kilometre add nothing.
        if (i != lastCode) {
            lastCode = i;
            reportBean.addSpeedData(lastStatus / 1000);
            speedRecordTimes.add(lastStatus / 1000);
            getPresenter().updateBestRecord(speedRecordMap, speedRecordTimes, lastCode, "1");
            getPresenter().updateBestRecord(speedRecordMap, speedRecordTimes, lastCode, "3");
            getPresenter().updateBestRecord(speedRecordMap, speedRecordTimes, lastCode, "5");
            getPresenter().updateBestRecord(speedRecordMap, speedRecordTimes, lastCode, "10");
            getPresenter().updateBestRecord(speedRecordMap, speedRecordTimes, lastCode, "21");
            getPresenter().updateBestRecord(speedRecordMap, speedRecordTimes, lastCode, "41");
        }
    }

    /**
     * Stores the state for handleConnectAction and hides the speed view and the control icon. The
     * control icon comes back only for a device that supports writes. Pause and stop clear
     * isRunning; start sets it and stamps the start time once.
     */
    @Override
    public void updateConnectState(String connectState) {
        lastConnectState = connectState;
        Logger2.d("ModelRunningFragment", ">>>>>>" + connectState);
        speedView.setVisibility(View.GONE);
        controlIcon.setVisibility(View.GONE);
        switch (connectState) {
            case "connect_pause":
            case "connect_stop":
                // If the device is null but resistance mode is off, the control icon is hidden.
                if (SpaxBleManager.getInstance().getCurrentDevice() == null && isResistanceMode) {
                    speedView.refreshPanels();
                } else if (SpaxBleManager.getInstance().getCurrentDevice() != null && SpaxBleManager.getInstance().getCurrentDevice().supportsWrite()) {
                    controlIcon.setVisibility(View.VISIBLE);
                } else {
                    controlIcon.setVisibility(View.GONE);
                }
                isRunning = false;
                break;
            case "connect_start":
                speedView.refreshPanels();
                // The || lets a null device through when not in resistance mode, and the control
                // icon is then hidden.
                if (SpaxBleManager.getInstance().getCurrentDevice() != null || !isResistanceMode) {
                    if (SpaxBleManager.getInstance().getCurrentDevice() != null && SpaxBleManager.getInstance().getCurrentDevice().supportsWrite()) {
                        controlIcon.setVisibility(View.VISIBLE);
                    } else {
                        controlIcon.setVisibility(View.GONE);
                    }
                }
                isRunning = true;
                if (isFirstStart) {
                    startTime2 = new Date();
                    isFirstStart = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * After the base update, the tips button follows the Bluetooth state. On a live connection, a
     * resistance model shows the unsupported dialog once, unless the device check below returns
     * first.
     */
    @Override
    public void updateBluetoothIcons(boolean isConnected, boolean isBleOn) {
        super.updateBluetoothIcons(isConnected, isBleOn);
        if (isBleOn) {
            if (!isConnected) {
                bluetoothTipsButton.setVisibility(isResistanceMode || hasConnected ? View.GONE : View.VISIBLE);
            } else {
                bluetoothTipsButton.setVisibility(View.GONE);
            }
        }
        if (isConnected && isBleOn) {
            SPAXDevice device = SpaxBleManager.getInstance().getCurrentDevice();
            if (device == null) {
                return;
            }
            // Returns without the dialog when the device resends on failure and needs bonding,
            // unless its connect state is 2 and its max retries is 1.
            if (device.shouldResendOnFailure()
                    && device.needsBonding()
                    && (device.getConnectState() != 2 || device.getMaxRetries() != 1)) {
                return;
            }
            if (isResistanceMode && !hasShownUnsupportedDialog) {
                showUnsupportedDialog();
            }
        }
    }

    /**
     * Tells both trackers whether to skip device totals when local accumulation is on; onTimerTick
     * calls this on every running tick.
     */
    @Override
    public void onBluetoothConnected() {
        boolean isOffline = SeldaNexActivity.shouldAccumulateLocally();
        distanceTracker.setNotNeedSetData(isOffline);

        calorieTracker.setNotNeedSetData(isOffline);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_living_room_running_model;
    }

    /**
     * Sends the speed divided by 10 to the detail fragment with the elapsed minute and distance;
     * in resistance mode it defers to updateResistanceUi. Nothing happens until the detail
     * fragment is added.
     */
    @Override
    public void onSpeedUpdate(float speed) {
        if (runDetailFragment == null || !runDetailFragment.isAdded())
            return;
        if (isResistanceMode) {
            updateResistanceUi(speed);
        } else {
            float currentSpeed = speed / 10.0F;
            int i = (int) TimeUnit.SECONDS.toMinutes(lastStatus / 1000);
            // The minute guard lets indexes up to speedPlan.length through; with 30 entries it
            // returns from minute 31.
            if (i > speedPlan.length) {
                return;
            }
            Logger2.d("ModelRunningFragment", "set speed ui >>>" + currentSpeed + "\tmin>>>" + i + "\tdistance>>>" + distance);
            runDetailFragment.setSpeed(currentSpeed, i, distance);
        }
    }

    /**
     * Sends the finish analytics event with a flag for distance above 200 m, then opens the record
     * screen with the report and max stats and closes this activity.
     */
    public void onReportUploaded(String id, String title, int credits, PlayGroundReportBean bean) {
        SensorsTracker.getInstance().trackFreeRunningFinishedMode(distance > 200, lastStatus / 1000, (int) distance, (int) calories, DateUtils.format(startTime2, "yyyy-MM-dd HH:mm:ss"));
        RecordDetailsActivity.launch(getContext(),
                new ResultStartParams.Builder().withId(id).withTitle(title).withShowCreditsToast(true).withCredits(credits)
                        .withSyncData(bean).withExtSport(trackHelper.getMaxStats()).build());
        if (getActivity() != null)
            getActivity().finish();
    }

    /**
     * Order matters here. The model and isResistanceMode must be set before bindViews and
     * setupListeners read them. The tick is posted before the streams exist but first runs 500 ms
     * later. setupModelDetail adds the detail fragment that onSpeedUpdate checks for.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().getString("model_id") != null) {
            modelDetail = JsonUtil.getInstance().fromJson(getArguments().getString("model_id"), ModelDetail.class);
            speedPlan = modelDetail.getSpeeds();
            if (modelDetail.getMeta() != null) {
                // A resistance model is recognised only by the meta type max_resistance_percent;
                // without meta, speed mode applies.
                isResistanceMode = "max_resistance_percent".equals(modelDetail.getMeta().getType());
            }
            reportBean.setCourse_type_id(modelDetail.getModelDeviceType());
        }
        bindViews();
        setupListeners();
        scheduleNextTick();
        setupRxTimers();
        initDeviceListener();
        setupModelDetail(modelDetail);
        AnalyticsManager.getInstance().init();
    }

    public void onUploadFailed() {
        ToastUtils.show(getContext(), "数据上传失败", Toast.LENGTH_LONG);
        if (getActivity() != null)
            getActivity().finish();
    }

    public void showResultPanel() {
        resultPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Non-empty text shows for 5 s, and pending hides are cancelled so the newest tip gets the
     * full time; empty text hides the container at once.
     */
    public void showTips(String text) {
        if (!TextUtils.isEmpty(text)) {
            tipsContainer.setVisibility(View.VISIBLE);
            tipsText.setText(text);
            messageHandler.removeMessages(34);
            messageHandler.sendEmptyMessageDelayed(34, 5000);
        } else {
            tipsContainer.setVisibility(View.GONE);

        }
    }

    /**
     * Shows a section's suggestion and clears it with code 33 after 10 s; an empty suggestion
     * hides the text.
     */
    public void showSectionSuggestion(ModelDetail.ModelPlan.Section section) {
        if (!TextUtils.isEmpty(section.getSuggestion())) {
            suggestionText.setVisibility(View.VISIBLE);
            suggestionText.setText(section.getSuggestion());
            messageHandler.sendEmptyMessageDelayed(33, 10000);
        } else {
            suggestionText.setVisibility(View.GONE);
        }
    }

    /**
     * Showing starts the show animation and a 5 s countdown whose completion calls
     * showHomeTips(false). Hiding starts the hide animation, whose end listener sets the layout
     * GONE.
     */
    public void showHomeTips(boolean isShowHomeTips, String text) {

        Logger2.d("ModelRunningFragment", "isShowHomeTips " + isShowHomeTips + " speed " + text);
        if (isShowHomeTips) {
            homeTipsLayout.startAnimation(showAnimation);
            countDownView.setTime(5L);
            homeCountText.setText(String.valueOf(5));
            countDownView.start();
            if (text != null) {
                homeSpeedText.setText(text);
            }
        } else {
            homeTipsLayout.startAnimation(hideAnimation);
        }
        // The layout is set visible in both cases so the hide animation can play; GONE comes only
        // from the hide animation's end.
        homeTipsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public int getDeviceType() {
        return BluetoothUtils.toCapabilityBit(modelDetail.getModelDeviceType());
    }

    /**
     * Copies start and end colours onto each section from the plan's colour map, using an entry
     * only if it has exactly two colours. It then adds the detail fragment and sets up the
     * resistance view. The colour pass tolerates a null model, but the fragment step needs one.
     */
    public void setupModelDetail(ModelDetail modelDetail) {
        if (modelDetail != null && modelDetail.getModePlan() != null && modelDetail.getModePlan().getColor() != null) {
            HashMap<Integer, List<String>> colorMap = modelDetail.getModePlan().getColor();
            if (colorMap != null && modelDetail.getModePlan().getSections() != null) {
                for (ModelDetail.ModelPlan.Section section : modelDetail.getModePlan().getSections()) {
                    List<String> color = colorMap.get(section.getColor());
                    if (color != null && color.size() == 2) {
                        section.setStartColor(color.get(0));
                        section.setEndColor(color.get(1));
                    }
                }
            }
        }

        runDetailFragment = ModelRunDetailFragment.newInstance(String.valueOf(modelDetail.getId()), modelDetail);
        FragmentUtils.addFragment(getChildFragmentManager(), runDetailFragment, R.id.contentContainer, ModelRunDetailFragment.class.getSimpleName());

        if (isResistanceMode) {
            resistanceView.setVisibility(View.VISIBLE);
            // Resistance models start the view at the first plan value, so the plan must have at
            // least one entry.
            resistanceView.setResistance((int) speedPlan[0]);
        } else {
            resistanceView.setVisibility(View.GONE);
        }

    }

    /**
     * Resistance counterpart of onSpeedUpdate: divides the level by 10 and passes the elapsed
     * minute and resistanceDotTime to the detail fragment.
     */
    private void updateResistanceUi(float speed) {
        if (runDetailFragment == null || !runDetailFragment.isAdded())
            return;
        float currentSpeed = speed / 10.0F;
        int i = (int) TimeUnit.SECONDS.toMinutes(lastStatus / 1000);
        if (i > speedPlan.length) {
            return;
        }
        Logger2.d("ModelRunningFragment", "set resistance ui >>>" + currentSpeed + "\tmin>>>" + i + "\tmResistanceDotTime>>>" + resistanceDotTime);
        runDetailFragment.setResistance(currentSpeed, i, resistanceDotTime);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    /**
     * 更新当前速度显示
     **/
    public void updateSpeedText() {
        // Rounds half-up to one decimal, so 8.25 becomes 8.3; resistance models show its int part,
        // 8.
        Double speed = new BigDecimal(currentSpeed).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (isResistanceMode) {
            speedView.setSpeedText(String.valueOf(speed.intValue()));
        } else {
            speedView.setSpeedText(String.valueOf(speed));
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.v2_main_bg_color)
                .statusBarDarkFont(true, 0f).keyboardEnable(true).init();
    }

    public int getElapsedSeconds() {
        return lastStatus / 1000;
    }

    /**
     * Completes reportBean with time, distance, calories, start time, course index and the split
     * records. It then either ends a demo session without upload or hands the report to the
     * presenter for upload.
     */
    @Override
    public void finishSport() {
        reportBean.setSeconds(lastStatus / 1000);
        reportBean.setDistance((int) distance);
        reportBean.setCalorie((int) calories);
        reportBean.setStartTime(DateUtils.format(startTime2, "yyyy-MM-dd HH:mm:ss"));
        reportBean.setCourseId("" + SportTypeMapper.toIndex(modelDetail.getModelDeviceType()));
        reportBean.setType("track");

        // Each distance key is copied only if present, into a fixed index: 1 to 0, 3 to 1, 5 to 2,
        // 10 to 3, 21 to 4 and 41 to 5.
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

        reportBean.setHeartRateData(controller.getTrackDatas());

        if (getPresenter() != null) {
            getPresenter().finishActivity();
            // A hidden bluetoothIcon marks demo mode, since showDemoModeTips hides it, so the
            // activity is closed and nothing is uploaded.
            if (!bluetoothIcon.isShown() && bluetoothIcon.getContext() instanceof Activity) {
                Logger2.d("ModelRunningFragment", "this sport is simulation, return!");
                ToastUtils.showShort(MyApplication.getAppContext(), "这是演示实景，数据将不被提交");
                ((Activity) bluetoothIcon.getContext()).finish();
            } else {
                getPresenter().uploadReport(reportBean);
            }
        }
    }

    @Override
    public View getProgressView() {
        return fullScreenSpeedView;
    }

    @Override
    public void onBaseItemMultiClick(int position, int clickType, Object data) {

    }

    /**
     * Sets isDestroyed so the tick loop stops, cancels the 4 s task, ends the device session,
     * clears pending UI messages and releases the heart-rate controller.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        handler2.removeCallbacks(periodicUpdateTask);
        if (getPresenter() != null) {
            getPresenter().onAttach();
        }
        // A shown icon or connection state 2 ends the session and resets Bluetooth; otherwise, as
        // after demo mode, the workout is stopped and all devices are disconnected.
        if (bluetoothIcon.isShown() || SpaxBleManager.getInstance().getConnectionState() == 2) {
            SpaxBleManager.getInstance().stopSession();
            BluetoothUtils.reset();
        } else {
            SpaxBleManager.getInstance().stopWorkout();
            SpaxBleManager.getInstance().disconnectAllDevices();
        }

        // Removing these stops delayed messages from touching views after destruction.
        messageHandler.removeMessages(35);
        messageHandler.removeMessages(34);
        messageHandler.removeMessages(33);
        messageHandler.removeMessages(257);
        controller.release2();
    }

    /**
     * Completes the section, minute and progress streams; their subscribers do nothing on
     * completion.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (sectionEmitter != null) {
            sectionEmitter.onComplete();
        }
        if (minuteEmitter != null) {
            minuteEmitter.onComplete();
        }
        if (progressEmitter != null) {
            progressEmitter.onComplete();
        }
    }

    /**
     * Removes the three listeners that onResume adds, so device callbacks stop reaching the
     * fragment while it is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (connectListener != null) {
            SpaxBleManager.getInstance().removeDeviceDataListener(connectListener);
        }
        if (treadmillDataListener != null) {
            SpaxBleManager.getInstance().removeTreadmillDataListener(treadmillDataListener);
        }
        SpaxBleManager.getInstance().removeSportDataListener(messageListener);
    }

    /**
     * Adds the listeners back and asks the manager to check the device state again.
     */
    @Override
    public void onResume() {
        super.onResume();
        SpaxBleManager.getInstance().addDeviceDataListener(connectListener);
        SpaxBleManager.getInstance().addTreadmillDataListener(treadmillDataListener);
        SpaxBleManager.getInstance().addSportDataListener(messageListener);
        SpaxBleManager.getInstance().checkDeviceState();
    }

    @Override
    public View getCountdownView() {
        return speedView;
    }

    public boolean isReportValid(PlayGroundReportBean reportBean) {
        return modeDataHelper.isValid(reportBean);
    }

    /**
     * When the connection state is 2, a device whose scan type lacks this model's capability bit
     * is closed with a toast. Otherwise the fragment marks itself connected, syncs its state and
     * prepares the device, except for model device type 1000000.
     */
    @Override
    public void onDeviceStart() {
        BluetoothUtils.getInstance().requestBluetoothEnable(getContext());
        if (SpaxBleManager.getInstance().getConnectionState() == 2) {
            SPAXDevice device = SpaxBleManager.getInstance().getCurrentDevice();
            if (device != null && !FlagUtils.hasFlag(device.getScanType(), getDeviceType())) {
                device.closeAndReset();
                ToastUtils.showText("设备类型不匹配");
            } else {
                hasConnected = true;
                syncConnectState();
                if (1000000 != modelDetail.getModelDeviceType()) {
                    SpaxBleManager.getInstance().prepare(null);
                }
            }
        }
    }

    @Override
    public PlayGroundReportPresenter newPresent() {
        return new PlayGroundReportPresenter();
    }

    /**
     * The incoming value is stored as currentPace and shown through updatePaceDisplay.
     */
    @Override
    public void onHeartRateUpdate(float heartRate) {
        currentPace = heartRate;
        updatePaceDisplay();
    }

    /**
     * Divides by the manager's float when it is above 1, else by 10: 120 with a float of 2 shows
     * 60.0, and with a float of 1 shows 12.0.
     */
    private void updatePaceDisplay() {
        if (SpaxBleManager.getInstance().getStateFloat() > 1) {
            speedView.setSuggestValue(String.valueOf(currentPace / SpaxBleManager.getInstance().getStateFloat()));
        } else {
            speedView.setSuggestValue(String.valueOf(currentPace / 10));
        }
    }

    /**
     * Formats elapsed whole seconds; the first running tick shows 0 and also adds a pace sample at
     * 0.
     */
    private void updateTimeDisplay() {
        int timeSeconds = lastStatus / 1000;
        timeText.setText(DateUtils.formatSeconds(timeSeconds));
        // One pace sample every 30 seconds, taken on the first of the two ticks of that second,
        // so each 30-second mark adds one sample.
        if (timeSeconds % 30 == 0 && lastStatus % 1000 == 0) {
            reportBean.addPaceData((int) (currentSpeed * 10));
        }
    }

    /**
     * Announces the whole kilometres by voice and shows them in the banner; at 999 m or less it
     * does nothing.
     */
    public void onDistanceTick(long seconds) {
        int kilometer = (int) (distance / 1000);
        if (kilometer == 0)
            return;
        sendCompletionNotice(kilometer);
        showFinishedKm(kilometer);
    }

    @Override
    public void onDistanceUpdate(float speed) {
        currentSpeed = speed;
        updateSpeedText();
    }

    /**
     * Cancels any pending blink chain and starts a new one 2 s later with the target value in
     * arg1.
     */
    private void sendResistanceMessage(int dif) {
        messageHandler.removeMessages(257);
        Message message = Message.obtain();
        message.what = 257;
        message.arg1 = dif;
        messageHandler.sendMessageDelayed(message, 2000);
    }

    /**
     * With a connection, more than 120 s saves and uploads, exactly 0 s closes, and 1 to 120 s
     * asks first; 90 s shows the dialog and 121 s finishes. Without a connection it closes without
     * saving.
     */
    public void onEndClick() {
        if (hasConnected) {
            int seconds = lastStatus / 1000;
            if (seconds > 120) {
                finishSport();
            } else if (seconds == 0) {
                if (getPresenter() != null) {
                    getPresenter().finishActivity();
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                showEndSportDialog();
            }
        } else {
            if (getPresenter() != null) {
                getPresenter().finishActivity();
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Confirm sends the finish analytics event and closes without a report; cancel only dismisses
     * the dialog. The dialog is not shown once the activity is destroyed.
     */
    private void showEndSportDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(getContext());
        dialog.setTitleVisible(true);
        dialog.setTitleText("提示");
        dialog.setMessage("运动小于2分钟，将不会被记录，确定结束运动吗");
        dialog.setYesText("结束运动");
        dialog.setCancelText("再练一会儿");
        dialog.setListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }

            @Override
            public void onYesClick() {
                if (getPresenter() != null) {
                    getPresenter().finishActivity();
                }
                dialog.dismiss();
                SensorsTracker.getInstance().trackFreeRunningFinishedMode(distance > 200, lastStatus / 1000, (int) distance, (int) calories, DateUtils.format(startTime2, "yyyy-MM-dd HH:mm:ss"));
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        if (getActivity() != null && !getActivity().isDestroyed()) {
            dialog.show();
        }

    }
}

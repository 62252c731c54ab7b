package com.branenex.client.views.living;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.brinetor.SPAXDevice;
import com.brinetor.SpaxBleManager;
import com.brinetor.model.TreadmillDataInfo;
import com.branenex.client.base.view.BaseModelActivity;
import com.branenex.client.models.pojo.CashBackCountDown;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.view.philips.result.PhilipsSportResultActivity;
import com.branenex.client.views.living.bean.LivingRoomConfigBean;
import com.branenex.client.views.living.bean.LivingRoomHeartRateBean;
import com.branenex.client.views.living.bean.UseFreeCardBean;
import com.branenex.client.views.living.bean.UserScoreUploadBean;
import com.branenex.client.views.living.bean.VideoDataBean;
import com.branenex.client.widget.CommonDialog;
import com.branenex.client.widget.ShaderTextView;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import heartrate.HeartRateHandler;
import java.math.BigDecimal;
import java.util.HashMap;

import control.HeartRateController;

import app.device2.DeviceActionCallback;

import flags.FlagUtils;

import com.branenex.frame.util.parser.JsonUtil;

import tracker.ExtSportTracker;

import app.util.BluetoothUtils;
import app.util.DateUtils;
import app.util.EmptyUtils;
import app.util.FormatUtils;
import util.LogUtils;
import app.util.PrefsUtils;
import app.util.SensorsTracker;
import app.util.SportAccumulator;

import app.living.LivingRoomPresenter;

@QAPMInstrumented
public class LivingRoomActivity extends BaseModelActivity<LivingRoomPresenter> implements SpaxPlayerView.PlayerListener,
        LivingRoomRankParentFragment.ClickListener, OnItemMultiClickListener, DeviceActionCallback, LivingRoomRankParentFragment.RefreshListener, LivingRoomInfoDetailView.DesListener, FreeCardProvider
{
    private SpaxPlayerView playerView;
    private RelativeLayout avatarLayout;
    private CommonDialog dialog;
    private String courseId;
    private String courseType;
    private String source;
    private VideoDataBean videoData;
    private boolean isFinished;
    private String sid;
    private Handler handler;
    private int maxHeartRate;
    private int uploadInterval;
    private RankTipsView rankTipsView;
    private boolean deviceDisconnected;
    private int playOffsetMs;
    private float speed;
    private float lastSpeed;
    private int lastLevel;
    private String nameplateText;
    private final ExtSportTracker sportTracker;
    private int elapsedMillis;
    private int scoreInterval;
    private HeartRateHandler heartRateHandler;
    private boolean exitingLive;
    private HeartRateController courseTracker;
    private boolean isDeviceReady;
    private boolean isFirstRank;
    private LivingRoomSpeedView speedView;
    private ShaderTextView rankChangeText;
    private ShaderTextView leftTipView;
    private TreadmillDataInfo treadmillData;
    private SportAccumulator distanceAccumulator;
    private int calories;
    private int sampleCount;
    private int distanceCounter;
    private boolean isScoreRank;
    private CashBackController progressView;
    private LivingRoomInfoDetailView infoDetailView;
    private ImageView backgroundImage;
    private boolean hasLottery;
    private LotteryFragment lotteryFragment;
    private LivingRoomFreeCardView freeCardView;
    private LivingRoomBugFreeCardView bugFreeCardView;
    private LivingRoomNameplateView nameplateView;
    private boolean isPaused;
    private boolean autoFinish;
    private boolean isAutoPlay;
    private CourseLive course;
    private String avatarUrl;
    private boolean isInterrupted;
    private int playState;
    private boolean finishRequested;
    private boolean guideTouched;
    private LivingRoomRankParentFragment rankFragment;
    private final long startTimeMillis;

    /**
     * Syncs the Bluetooth and heart-rate button icons with the connection state. When the adapter
     * is off, both icons show "disconnect" whatever the arguments say. isDevice selects the
     * fitness-device icon over the heart-rate one.
     */
    public void updateBluetoothState(boolean connected, boolean isDevice)
    {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled())
        {
            if (this.playerView != null)
            {
                this.playerView.setBluetoothBtnIcon("disconnect");
                this.playerView.setHeartRateBtnIcon("disconnect");
            }

        } else if (this.playerView != null)
        {
            if (connected)
            {
                if (isDevice)
                {
                    if ((this.course != null))
                    {
                        // A code of -1 means the course type has no capability bit, so no device
                        // can count as connected for it.
                        int courseTypeCode = BluetoothUtils.toCapabilityBit(this.course.getCourseTypeId());
                        SPAXDevice currentConnectedDevice = SpaxBleManager.getInstance().getCurrentDevice();
                        // The device counts as connected only if its scan type carries this
                        // course's capability flag. Any other case, including a null course, falls
                        // through to the "disconnect" icon below.
                        if ((courseTypeCode != -1) && (currentConnectedDevice != null) && FlagUtils.hasFlag(currentConnectedDevice.getScanType(), courseTypeCode))
                        {
                            this.courseTracker.setDeviceType(courseTypeCode);
                            this.courseTracker.setDeviceConnected(true);
                            this.playerView.setBluetoothBtnIcon("connect");
                            // The early return keeps the "disconnect" icon below from overwriting
                            // "connect".
                            return;
                        }
                    }
                    this.playerView.setBluetoothBtnIcon("disconnect");
                } else
                {
                    this.playerView.setHeartRateBtnIcon("connect");
                    this.heartRateHandler.show(this.infoDetailView.isShown());
                }
            } else if (isDevice)
            {
                // 8 is View.GONE. On device loss the speed and background views are hidden, and
                // deviceDisconnected stays set here.
                this.speedView.setVisibility(8);
                this.backgroundImage.setVisibility(8);
                this.deviceDisconnected = true;
                this.playerView.setBluetoothBtnIcon("disconnect");
            } else
            {
                this.playerView.setHeartRateBtnIcon("disconnect");
            }
        }
    }

    public void reportActionEvent(String actionName, String feedback)
    {
        if (this.course == null)
        {
            return;
        }
        // Feedback decides the event: non-null sends "click_action", null sends "view_action".
        HashMap<String, Object> params = new HashMap<>(10);
        params.put("course_id", this.course.getId());
        params.put("course_title", this.course.getTitle());
        params.put("course_start_time", DateUtils.formatTime(this.course.getStartTime()));
        if (!EmptyUtils.isNull(this.course.getCoach()))
        {
            params.put("coach_name", this.course.getCoach().getNickName());
        }
        params.put("course_minutes", this.course.getMinute());
        params.put("course_sku", this.course.getSkuName());

        if ("live".equals(this.course.getType()))
        {
            params.put("course_state", "直播");
        } else
        {
            params.put("course_state", "录播");
        }
        // course_category is set only for these two type ids and is omitted for all others.
        if (1000001 == this.course.getCourseTypeId())
        {
            params.put("course_category", "瑜伽");
        } else if (1000003 == this.course.getCourseTypeId())
        {
            params.put("course_category", "健身");
        }
        params.put("action_name", actionName);
        if (feedback != null)
        {
            params.put("action_feedback", feedback);
            SensorsTracker.getInstance().track("click_action", params);
        } else
        {
            SensorsTracker.getInstance().track("view_action", params);
        }

    }

    public void closeDetail()
    {
        hideDetailPanel();
    }

    public void refreshLottery()
    {
        if (this.lotteryFragment != null && getPresent().lotteryInfo != null)
        {
            this.lotteryFragment.setModel(getPresent().lotteryInfo);
        }
    }

    @Override
    public void onPointDescriptionClick()
    {
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("source", "排行入口");
        SensorsTracker.getInstance().track("point_description", params);
        showPointDescription();
    }

    /**
     * A VIP result unlocks the room: it hides the panels, reloads room data and resyncs the player
     * to playOffsetMs. If the user is not VIP but can use a card, the trial dialog is offered
     * instead. Any other result changes nothing except that the detail panel stays open.
     */
    public void handleFreeCard(UseFreeCardBean data)
    {
        if (data.isVip())
        {
            hideDetailPanel();
            if (this.freeCardView != null)
            {
                hideTrialCard();
            }
            getPresent().loadRoomData(this.courseId);
            if (this.playerView != null)
            {
                this.playerView.setSyncDuration(this.playOffsetMs);
            }
            if (this.bugFreeCardView != null)
            {
                bugFreeCardView.hide();
            }

        } else if (data.isCanPerCard())
        {
            dismissExitDialog();
            showTrialDialog();
            if (this.bugFreeCardView != null)
            {
                bugFreeCardView.hide();
            }
        }
    }

    public boolean checkPlayGroundReport(PlayGroundReportBean data)
    {
        return this.courseTracker.onPlayGroundReport(data);
    }

    public void updateHeartRate(LivingRoomHeartRateBean data)
    {
        this.heartRateHandler.bindLivingRoomData(this.maxHeartRate, data);
    }

    public void reportPaymentClick()
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("refer_page", this.source);
        params.put("source", this.source);
        // Plan and product fields are added only when video data and its trial page exist.
        if (this.videoData != null)
        {
            params.put("plan_id", this.videoData.getCoursePlanId() + "");
            if (this.videoData.getTrialPage() != null)
            {
                params.put("product_id", this.videoData.getTrialPage().getId() + "");
                params.put("product_name", this.videoData.getTrialPage().getBtnText1());
            }
        }
        SensorsTracker.getInstance().trackCourseLiveEvent("payment_click_intr_page", this.course, params);
    }

    public void showSpeed()
    {
        // Rounds half up to one decimal, so 5.25 shows as "5.3". For course types whose capability
        // bit is not 1, the raw speed is truncated instead, so 5.9 shows as "5". Both apply when
        // course is null.
        BigDecimal bd = new BigDecimal(this.speed);
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        double newSpeed = bd.doubleValue();

        // A null course takes the one-decimal branch.
        if (this.course != null && BluetoothUtils.toCapabilityBit(this.course.getCourseTypeId()) != 1)
        {
            this.speedView.setSpeedText((int) this.speed + "");
        } else
        {
            this.speedView.setSpeedText(newSpeed + "");
        }

    }


    public void onTrialFailed()
    {
        this.dismissPauseDialog();
        showTrialFailedDialog();

    }

    public void reportPaymentButtonClick(String clickButton, String clickPosition, String referPage)
    {
        if (this.course != null)
        {
            HashMap<String, Object> params = new HashMap<>();
            params.put("click_btn", clickButton);
            params.put("click_pos", clickPosition);
            // The refer_page and source fields are omitted for an empty referPage.
            if (FormatUtils.isNotEmpty(referPage))
            {
                params.put("refer_page", referPage);
                params.put("source", referPage);
            }
            SensorsTracker.getInstance().trackCourseLiveEvent("payment_click_intr_page", this.course, params);
        }
    }


    public void showCashBackCountDown(CashBackCountDown data)
    {
        this.progressView.bindCountDown(data);

    }

    /**
     * treadmillData is replaced only when it already exists. A session without device data stays
     * null, which keeps uploadScore on the time-only path.
     */
    public void resetCounters()
    {
        this.elapsedMillis = 0;
        this.distanceCounter = 0;
        this.calories = 0;
        this.sampleCount = 0;
        if (this.treadmillData != null)
        {
            this.treadmillData = new TreadmillDataInfo();
        }
    }

    /**
     * Unlike handleFreeCard, the pause dialog is always dismissed, and a result that is neither
     * playable nor VIP shows the trial-failed dialog.
     */
    public void handleUseFreeCard(UseFreeCardBean data)
    {
        dismissPauseDialog();
        // The playable check wins over VIP. The trial card is hidden with text only when the
        // response carries that text.
        if (data.isCanPlay())
        {
            dismissExitDialog();
            if (this.playerView != null)
            {
                this.playerView.setSyncDuration(this.playOffsetMs);
            }
            getPresent().loadRoomData(this.courseId);
            if (this.freeCardView != null && data.getUsePerText() != null)
            {
                hideTrialCardWithText(data.getUsePerText());
            }

        } else if (data.isVip())
        {
            dismissExitDialog();
            if (this.playerView != null)
            {
                this.playerView.setSyncDuration(this.playOffsetMs);
            }
            getPresent().loadRoomData(this.courseId);
            if (this.freeCardView != null)
            {
                hideTrialCard();
            }
        } else
        {
            showTrialFailedDialog();
        }

    }

    public void reportPlayerClick(String clickModel)
    {
        if (this.course != null)
        {
            HashMap<String, Object> params = new HashMap<>(5);
            params.put("course_id", this.course.getId());
            params.put("course_title", this.course.getTitle());
            if (this.course.getCoach() != null)
            {
                params.put("coach_name", this.course.getCoach().getNickName());
            }

            params.put("course_state", "live".equals(this.course.getType()) ? "直播" : "录播");
            params.put("click_model", clickModel);
            SensorsTracker.getInstance().track("player_click_all", params);
        }
    }

    @Override
    public void onShareClicked()
    {
        showSoftKeyboard();
    }

    public void openSportResult(String o)
    {
        PhilipsSportResultActivity.start(this, o, 2, this.sportTracker.getSportData());
    }

    public void reportPaymentView()
    {
        if (this.course != null)
        {
            HashMap<String, Object> params = new HashMap<>();
            params.put("refer_page", this.source);
            params.put("source", this.source);
            if (this.videoData != null)
            {
                params.put("plan_id", this.videoData.getCoursePlanId() + "");
            }
            SensorsTracker.getInstance().trackCourseLiveEvent("payment_view_intr_page", this.course, params);
        }
    }

    /**
     * Uploads the current score through the presenter. It returns silently while there is no
     * presenter or rank fragment, so nothing is queued for later. A null treadmillData marks a
     * session with no device data, and only a time-based score is sent. Seconds come from integer
     * division, so 125999 ms is sent as 125.
     */
    public void uploadScore(boolean isFinish)
    {
        if (getPresent() == null || this.rankFragment == null)
        {
            return;
        }
        if (EmptyUtils.isNull(this.treadmillData))
        {
            String jsonStr;
            if (isFinish)
            {
                jsonStr = JsonUtil.getInstance().toJson(new UserScoreUploadBean(this.elapsedMillis / 1000, this.sid));
            } else
            {
                // The device-ready flag suppresses the rank tips flag for one upload
                boolean rankFlag = false;
                if (this.isDeviceReady)
                {
                    this.isDeviceReady = false;
                } else if (this.rankTipsView.getVisibility() == View.VISIBLE)
                {
                    rankFlag = true;
                }
                jsonStr = JsonUtil.getInstance().toJson(new UserScoreUploadBean(this.elapsedMillis / 1000, rankFlag, this.sid, getPlayPosition()));
            }
            getPresent().uploadTreadmillData(jsonStr, isFinish);
            return;
        }
        UserScoreUploadBean.BaseScoreUploadExtraData baseScoreUploadExtraData = null;
        // Only capability bits 1, 2 and 4 produce extra data. Any other value, including -1,
        // leaves the extra data null and takes the heart-rate-only branch below.
        int courseType = BluetoothUtils.toCapabilityBit(this.course.getCourseTypeId());
        if (courseType != 1)
        {
            if (courseType == 2)
            {
                baseScoreUploadExtraData = new UserScoreUploadBean.UserScoreUploadOvelExtraBean(this.treadmillData);
            } else if (courseType == 4)
            {
                baseScoreUploadExtraData = new UserScoreUploadBean.UserScoreUploadBikeExtraBean(this.treadmillData);
            }
        } else
        {
            this.treadmillData.setType(0);
            // The speed is stored in tenths and truncated, so a speed of 6.25 is stored as 62.
            this.treadmillData.setSpeed((int) (this.speed * 10));
            if (isFinish)
            {
                baseScoreUploadExtraData = new UserScoreUploadBean.UserScoreUploadTreadmillExtraBean(this.treadmillData);
            } else
            {
                baseScoreUploadExtraData = new UserScoreUploadBean.UserScoreUploadTreadmillExtraBean(this.treadmillData, this.lastSpeed, this.lastLevel);
            }
        }
        String jsonStr;
        if (baseScoreUploadExtraData != null)
        {
            if (isFinish)
            {
                jsonStr = JsonUtil.getInstance().toJson(new UserScoreUploadBean(this.treadmillData.getEnergy(), this.treadmillData.getHeartRate(), this.elapsedMillis / 1000, this.sid, baseScoreUploadExtraData));
            } else
            {
                boolean rankFlag = false;
                if (this.isDeviceReady)
                {
                    this.isDeviceReady = false;
                } else if (this.rankTipsView.getVisibility() == View.VISIBLE)
                {
                    rankFlag = true;
                }
                jsonStr = JsonUtil.getInstance().toJson(new UserScoreUploadBean(this.treadmillData.getEnergy(), this.treadmillData.getHeartRate(), this.elapsedMillis / 1000, rankFlag, this.sid, baseScoreUploadExtraData, getPlayPosition()));
            }
        } else
        {
            if (isFinish)
            {
                jsonStr = JsonUtil.getInstance().toJson(new UserScoreUploadBean(this.elapsedMillis / 1000, this.sid, this.treadmillData.getHeartRate()));
            } else
            {
                boolean rankFlag = false;
                if (this.isDeviceReady)
                {
                    this.isDeviceReady = false;
                } else if (this.rankTipsView.getVisibility() == View.VISIBLE)
                {
                    rankFlag = true;
                }
                jsonStr = JsonUtil.getInstance().toJson(new UserScoreUploadBean(this.elapsedMillis / 1000, rankFlag, this.sid, getPlayPosition(), this.treadmillData.getHeartRate()));
            }
            // This branch uploads and returns on its own; the shared upload at the end serves only
            // the extra-data branch.
            getPresent().uploadTreadmillData(jsonStr, isFinish);
            return;
        }
        getPresent().uploadTreadmillData(jsonStr, isFinish);
    }

    public void onCourseInfoLoaded(@Nullable String nameplate, boolean showLottery)
    {
        this.nameplateText = nameplate;
        this.hasLottery = showLottery;
        if (nameplate != null)
        {
            this.nameplateView.setNameplateText(nameplate);
            // The nameplate progress target is 70% of the course length in seconds: a 30-minute
            // course gives 30 * 60 * 0.7 = 1260.
            this.nameplateView.setProgress(0.0f, this.course.getMinute() * 60 * 0.7f);
            this.nameplateView.setNameplateViewListener(() ->
            {
                showLightNameplate();
            });
        }
        // The nameplate is set up before this check, so it is applied even when there is no host
        // activity. The lottery reset and room reload below are then skipped.
        if (getHostActivity() == null)
        {
            return;
        }
        FragmentTransaction dialogTransaction = getSupportFragmentManager().beginTransaction();
        if (this.lotteryFragment == null)
        {
            this.lotteryFragment = (LotteryFragment) getSupportFragmentManager().findFragmentByTag("LotteryFragment");
        }
        // A hidden lottery fragment is left attached; only a visible one is removed.
        if (this.lotteryFragment != null && !this.lotteryFragment.isHidden())
        {
            dialogTransaction.remove(this.lotteryFragment);
        }
        // The commit runs synchronously and tolerates saved state, so the removal is done before
        // the reference is cleared. loadRoomData can then start from no lottery fragment.
        dialogTransaction.commitNowAllowingStateLoss();
        this.lotteryFragment = null;
        getPresent().loadRoomData(this.course.getId() + "");
    }

    public void applyRoomConfig(LivingRoomConfigBean data)
    {
        // Rank unit, intervals and avatar forwarding all depend on the rank fragment. Without it,
        // the intervals keep their old values. Intervals arrive in seconds and are stored in ms,
        // so 5 becomes 5000.
        if (this.rankFragment != null)
        {
            if (data.getRankUnit() != null)
            {
                String unitLabel;
                if ("score".equals(data.getRankUnit()))
                {
                    // isScoreRank is only ever set to true here. A later config with a different
                    // unit does not clear it.
                    this.isScoreRank = true;
                    unitLabel = "分数";
                } else
                {
                    unitLabel = "km";
                }
                this.rankFragment.forwardDistanceUnit(unitLabel);
                this.scoreInterval = data.getGetScoresInterval() * 1000;
                this.uploadInterval = data.getUploadScoreInterval() * 1000;
            }

        }

        if (data.getBaseAvatarUrl() != null && data.getBaseAvatarUrl().length() > 0)
        {
            this.avatarUrl = data.getBaseAvatarUrl();
            if (this.rankFragment != null)
            {
                this.rankFragment.forwardAvatarUrl(this.avatarUrl);
            }
        }


        // The sid is taken even when null, and later score uploads carry whatever value is set
        // here.
        this.sid = data.getSid();

        // Estimated maximum heart rate: 208 - 0.7 * age
        this.maxHeartRate = (int) (((208 - 0.7 * data.getAge())));
    }

    /**
     * Precedence: a finished course is never paused, and exiting a live course always pauses.
     * Otherwise isPaused is true unless the video data exists and its type is "live".
     */
    public void updateLiveFlag()
    {
        if (this.isFinished)
        {
            this.isPaused = false;
        } else if (this.exitingLive)
        {
            this.isPaused = true;
        } else
        {
            // getType() is dereferenced directly, so a non-null videoData must carry a type.
            this.isPaused = videoData == null || !videoData.getType().equals("live");
        }
    }

    public void showDeviceHint()
    {
        if (this.course != null)
        {
            if (this.playerView != null)
            {
                // The hint shows only when the BLE connection state is not 2 and the stored
                // "hint_to_connect" flag is false.
                boolean hasShown = (Boolean) PrefsUtils.get(this, "hint_to_connect", Boolean.FALSE);
                switch (this.course.getCourseTypeId())
                {
                    case 1000000:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接跑步机");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000001:
                    case 1000003:
                    case 1000004:
                    case 1000007:
                    case 1000009:
                    case 1000010:
                    case 1000011:
                    case 1000012:
                    case 1000013:
                    case 1000014:
                    // The listed types share the default branch and get neither the hint nor the
                    // device button. resetPlayer still runs after the switch for every type.
                    default:
                        this.playerView.setNeedShowDeviceHint(false);
                        this.playerView.setNeedShowDevice(false);
                        break;
                    case 1000002:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接单车");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000005:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接划船机");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000006:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接椭圆机");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000008:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接跑步机");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000015:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接跳绳");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000016:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接健腹轮");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000017:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接哑铃");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000018:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接壶铃");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000019:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接律动机");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000020:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接卷腹机");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000021:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接扭腰机");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000022:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接深蹲机");
                        this.playerView.setNeedShowDevice(true);
                        break;
                    case 1000023:
                        this.playerView.setNeedShowDeviceHint(!(SpaxBleManager.getInstance().getConnectionState() == 2) && !hasShown);
                        this.playerView.setDeviceHintDes("点击连接踏板机");
                        this.playerView.setNeedShowDevice(true);
                        break;
                }
                this.playerView.resetPlayer();
            }

        }
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying)
    {
        // While playing, the overlays are hidden. On pause, the heart-rate view returns only if
        // playback was interrupted, and the cash-back panel always mirrors the play state.
        if (isPlaying)
        {
            this.infoDetailView.setVisibility(View.GONE);
            this.leftTipView.setVisibility(View.GONE);
            this.rankChangeText.setVisibility(View.GONE);
            setNameplateVisible(false);
            this.heartRateHandler.setVisible(false);
        } else
        {
            this.infoDetailView.setVisibility(View.VISIBLE);
            setNameplateVisible(true);
            if (this.isInterrupted)
            {
                this.heartRateHandler.setVisible(true);
            }
        }
        this.progressView.setPanelVisible(!isPlaying);
    }

    /**
     * 120 is the elapsed-seconds threshold. With autoFinish on, a longer session finishes with a
     * result and a shorter one opens the finish flow. Otherwise the exit dialog kind is 1 for a
     * long live course, 2 for a long recorded course and 3 for a short one.
     */
    public void handleBackPress()
    {
        LogUtils.log("LivingRoomActivity", "onBackPressedSupport:isConnectBluetooth=false");
        if (this.autoFinish)
        {
            LogUtils.log("LivingRoomActivity", "onBackPressedSupport:isAutoFinish=true");
            if (getElapsedSeconds() > 120)
            {
                LogUtils.log("LivingRoomActivity", "onBackPressedSupport:getRealPlayTime() > 120");
                finishWithResult();
            } else
            {
                LogUtils.log("LivingRoomActivity", "onBackPressedSupport:getRealPlayTime() < 120");
                openCourseFinish();
            }
        } else
        {
            LogUtils.log("LivingRoomActivity", "onBackPressedSupport:isAutoFinish=false");
            if (getElapsedSeconds() > 120)
            {
                LogUtils.log("LivingRoomActivity", "onBackPressedSupport:getRealPlayTime() > 120");
                // The live check uses courseType, not course.getType().
                if ("live".equals(this.courseType))
                {
                    LogUtils.log("LivingRoomActivity", "onBackPressedSupport:运动距离大于200m 直播");
                    showExitDialog(1);
                } else
                {
                    LogUtils.log("LivingRoomActivity", "onBackPressedSupport:运动距离大于200m 录播");
                    showExitDialog(2);
                }

            } else
            {
                LogUtils.log("LivingRoomActivity", "onBackPressedSupport:getRealPlayTime() < 120");
                showExitDialog(3);
            }
        }
    }
}

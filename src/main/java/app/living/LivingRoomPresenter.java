/*
 * Runs a live or recorded treadmill course room for LivingRoomActivity. REST requests through
 * ApiManager load the course, stream, cash-back countdown, scripted barrages and lottery state,
 * and each reply goes to the view. connectSocket opens a socket.io connection: it builds the
 * socket, binds one handler per event, registers the handlers and then subscribes the UI pipeline.
 * Incoming payloads are parsed into typed beans, pushed through socketEmitter into socketFlowable
 * and switched on the main thread to view methods. The view calls uploadTreadmillData once per
 * refresh tick, and frameIndex paces uploads, interruption snapshots, progress and barrage replay,
 * while RecordReporter and PrefsUtils keep snapshots and pending sport reports.
 */
package app.living;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.api.ApiManager;
import app.api.ResponseCallback;
import config.AppConfig;
import com.branenex.frame.util.parser.JsonUtil;
import app.util.AppConstants;
import util.Logger2;
import app.util.PrefsUtils;
import app.util.SensorsTracker;

import com.brinetor.SpaxBleManager;
import com.google.gson.reflect.TypeToken;
import com.branenex.client.MyApplication;
import com.branenex.client.models.pojo.CashBackCountDown;
import com.branenex.client.models.pojo.CourseLive;
import com.branenex.client.models.pojo.OperationBarrage;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.SportResult;
import com.branenex.client.views.living.LivingRoomActivity;
import com.branenex.client.views.living.bean.BarrageData;
import com.branenex.client.views.living.bean.CourseInterruptBean;
import com.branenex.client.views.living.bean.LivingRoomActionBean;
import com.branenex.client.views.living.bean.LivingRoomConfigBean;
import com.branenex.client.views.living.bean.LivingRoomHeartRateBean;
import com.branenex.client.views.living.bean.LivingRoomInterActionData;
import com.branenex.client.views.living.bean.LivingRoomRanksLocalPbBean;
import com.branenex.client.views.living.bean.LivingRoomRanksPB;
import com.branenex.client.views.living.bean.LivingRoomScoreBean;
import com.branenex.client.views.living.bean.LivingRoomScoreDialogBean;
import com.branenex.client.views.living.bean.LivingRoomSpeedSuggestBean;
import com.branenex.client.views.living.bean.MotionData;
import com.branenex.client.views.living.bean.PlayBackData;
import com.branenex.client.views.living.bean.SocketIoBean;
import com.branenex.client.views.living.bean.UseFreeCardBean;
import com.branenex.client.views.living.bean.VideoDataBean;
import com.branenex.client.views.lottery.model.CourseLotteryInfoModel;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import health.coursehistory.AppEntity;

import io.reactivex.BackpressureStrategy;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.socket.emitter.Emitter;
import org.reactivestreams.Subscription;

import org.json.JSONObject;

public class LivingRoomPresenter extends BasePresenter<LivingRoomActivity> {

    private static final String TAG = "g0";
    /**
     * Null until connectSocket builds it, and null again after disconnectSocket. sendSocketMessage
     * drops messages while it is null, and connectSocket returns early while it is set, so one
     * connection exists at a time.
     */
    private Socket socket;
    /**
     * Tick counter advanced by uploadTreadmillData and overwritten by setFrameIndex. Its value
     * decides which ticks upload, snapshot and update progress, and it is the lookup key into
     * barrageMap.
     */
    private int frameIndex = 0;
    //run_commands 数据的解析类型
    private Type playBackType = new TypeToken<ArrayList<PlayBackData>>() {
    }.getType();
    /**
     * True until the first sendScores call, which sends a score request built with false instead
     * of the caller's flag.
     */
    private boolean firstScoreSent = true;
    /**
     * Persistence helper for interruption snapshots keyed userId_courseId; disconnectSocket
     * disposes its pending work.
     */
    private final RecordReporter roomCache = new RecordReporter();
    /**
     * Filled by the first saveCourseInterrupt call. Once it is non-null, even when empty, the
     * stored pending reports are not pruned again by this presenter.
     */
    private List<PlayGroundReportBean> playGroundReports = null;
    /**
     * Emitter captured when socketFlowable is subscribed. dispatchTyped and dispatchTypedList push
     * parsed socket events through it, so an event handled while it is still null throws inside
     * their catch blocks and is dropped.
     */
    private FlowableEmitter<SocketIoBean> socketEmitter;
    /**
     * Scripted barrages grouped by each item's second value. Rebuilt on every successful
     * getBarrage reply and read by replayBarrages with frameIndex as the key.
     */
    private HashMap<Integer, ArrayList<OperationBarrage.Item>> barrageMap = new HashMap<>();
    /**
     * The source does no work of its own: subscribing only stores the emitter. LATEST keeps just
     * the newest undelivered event once requested demand is used up.
     */
    private Flowable<SocketIoBean> socketFlowable = Flowable.create(
            new FlowableOnSubscribe<SocketIoBean>() {
                @Override
                public void subscribe(FlowableEmitter<SocketIoBean> SocketIoBeanFlowableEmitter) {
                    socketEmitter = SocketIoBeanFlowableEmitter;
                }
            }, BackpressureStrategy.LATEST);
    /**
     * Last lottery nameplate reply from fetchLotteryInfo; assigned before any check, even when the
     * reply body is null.
     */
    public CourseLotteryInfoModel lotteryInfo;
    /**
     * Lets showLotteryFragment be triggered once per presenter; later non-modify lottery fetches
     * fall through to loadRoomData instead.
     */
    private boolean lotteryNotified = false;
    /**
     * Filled by bindSocketHandlers. The same instances must be passed to socket.on and socket.off,
     * because socket.io removes a listener by matching the registered object.
     */
    private Emitter.Listener messageListener,
            errorListener,
            interactListener,
            runCommandsListener,
            showInteractActionListener,
            configListener,
            ranksListener,
            debugListener,
            scoreHintsListener,
            hintsListener,
            newsListener,
            connectListener,
            exceptionListener,
            speedUpdateListener,
            heartRateListener;

    /**
     * Unregisters the socket handlers, closes the socket and nulls it so connectSocket can build a
     * new one. The four interaction events are removed under the same AppConfig check used when
     * they were added. roomCache.disposeAll runs even when no socket exists.
     */
    public void disconnectSocket() {
        Logger2.debug(TAG, ">>>>>>>>>>>offAllSocketIo  " + socket);

        if (socket != null) {
            socket.off("connect", connectListener);
            socket.off("ranks", ranksListener);
            socket.off("score_hints", scoreHintsListener);
            socket.off("heart_rate", heartRateListener);
            socket.off("error", errorListener);
            socket.off("message", messageListener);
            socket.off("exception", exceptionListener);
            socket.off("speed_update", speedUpdateListener);
            socket.off("show_interact_action", showInteractActionListener);
            if (AppConfig.isInteractionEnabled()) {
                socket.off("run_commands", runCommandsListener);
                socket.off("hints", hintsListener);
                socket.off("interact", interactListener);
                socket.off("news", newsListener);
            }
            socket.off("debug", debugListener);
            socket.close();
            socket = null;
        }
        roomCache.disposeAll();
    }

    /**
     * Passes the course's history query to roomCache together with the caller's callback.
     */
    public void observeCache(String courseId, RecordReporter.ReportCallback callback) {
        roomCache.queryHistory(courseId, callback);
    }

    /**
     * Forwards the entry to roomCache.deleteHistory together with the caller's callback.
     */
    public void cacheRecord(AppEntity report, RecordReporter.ReportCallback callback) {
        roomCache.deleteHistory(report, callback);
    }

    public void showAuthPage() {
        // Sends an auth_page event through ApiManager with no extra data.
        ApiManager.getInstance().submitPrineDex("auth_page", null);
    }

    /**
     * Guards submitPlayGroundReport so that only one submitSport request is in flight. It is
     * cleared on the success path and after the failure path.
     */
    private boolean reportSubmitting = false;
	/**
	 * Submits a finished run. The view first decides whether the report is already checked; any
	 * exception there counts as not checked. Then submitSport posts the V3 data map. On success,
	 * an unchecked report opens the record detail with id, title and credits, while a checked one
	 * opens the sport result and the course-finish screen. In both cases the stored snapshot keyed
	 * userId_courseId gets the new activity id.
	 */
	public void submitPlayGroundReport(PlayGroundReportBean report) {
        boolean isChecked = false;
        try {
            isChecked = getView().checkPlayGroundReport(report);
        } catch (Exception e) {
        }

        // A call made while a submission is in flight is dropped, not queued.
        if (reportSubmitting){
            return;
        }
        reportSubmitting = true;
        // Effectively final copy so the anonymous callback can read the check result.
        boolean finalIsChecked = isChecked;
        ApiManager.getInstance().submitSport(report.getLivingRoomDataMapV3(),
                new ResponseCallback<SportResult>() {

                    @Override
                    public void onSucceed(int code, String msg, SportResult sportResult) {
                        try {
                            if (sportResult == null) {
                                // A successful response with no body is handled like a failed
                                // request, so the report is also appended to the pending list in
                                // preferences.
                                onFailed(code, msg, null);
                                return;
                            }
                            if (!finalIsChecked) {
                                getView().openRecordDetail(String.valueOf(sportResult.getId()), sportResult.getTitle(), sportResult.getCredits(), report);
                            } else {
                                getView().openSportResult(String.valueOf(sportResult.getId()));
                                getView().openCourseFinish();
                            }
                            // The callback does nothing; only the stored activity id update
                            // matters here.
                            roomCache.updateActivityId(ApiManager.getInstance().getUserId()+"_"+report.getCourseId(), String.valueOf(sportResult.getId()), new RecordReporter.ReportCallback() {
                                @Override
                                public void onComplete() {
                                }

                                @Override
                                public void onResult(@NonNull AppEntity report) {
                                }
                            });
                            reportSubmitting = false;
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailed(int code, String msg, Object sportResult) {
                        try {
                            getView().onRequestFailed();
                            // The pending copy carries the failure time as its end time.
                            report.setEndTime(System.currentTimeMillis());
                            // Read-modify-write of the per-user list stored under PlayGroundData_
                            // plus the user id. saveCourseInterrupt prunes this same key per
                            // course.
                            List<PlayGroundReportBean> playGroundReports = PrefsUtils.getList(getView().getContextSafe(), "PlayGroundData_" + ApiManager.getInstance().getUserId(), PlayGroundReportBean.class);
                            playGroundReports.add(report);
                            PrefsUtils.putList(getView().getContextSafe(), "PlayGroundData_" + ApiManager.getInstance().getUserId(), playGroundReports);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // Reset outside the try, so a view or preference error still allows the
                        // next submission.
                        reportSubmitting = false;
                    }
                });
    }

    /**
     * 弹幕
     */
    public void sendBarrage(String content) {
        // Emits the text as a barrage socket message. Then, only when the view has a loaded
        // course, it records a send_bullet analytics event with course id, coach name, title and
        // the barrage sending mode. Any failure, such as a course without a coach, is printed and
        // swallowed after the message has already been sent.
        try {
            LivingRoomInterActionData.RTInteractBarrage barrage = new LivingRoomInterActionData.RTInteractBarrage();
            barrage.setText(content);
            sendSocketMessage("barrage", toJson(barrage));
            if (getView().getCourseLive() != null) {
                HashMap<String, String> map = new HashMap<String, String>(5);
                map.put("content", content);
                map.put("course_id", getView().getCourseLive().getId() + "");
                map.put("coach_name", getView().getCourseLive().getCoach().getNickName());
                map.put("course_title", getView().getCourseLive().getTitle());
                map.put("sending_mode", "弹幕");
                SensorsTracker.getInstance().trackMap("send_bullet", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 热词
     */
    public void sendHotWord(LivingRoomInterActionData.RTInteractSelected content) {
        // Same flow as sendBarrage for a selected hot word. The whole selection goes out as
        // interact_selected, and its description is tracked with the hot-word sending mode.
        try {
            sendSocketMessage("interact_selected", toJson(content));
            if (getView().getCourseLive() != null) {
                HashMap<String, String> map = new HashMap<String, String>(5);
                map.put("content", content.getDescription());
                map.put("course_id", getView().getCourseLive().getId() + "");
                map.put("coach_name", getView().getCourseLive().getCoach().getNickName());
                map.put("course_title", getView().getCourseLive().getTitle());
                map.put("sending_mode", "热词");
                SensorsTracker.getInstance().trackMap("send_bullet", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Moves the tick counter directly; the next uploadTreadmillData call works from this value.
     */
    public void setFrameIndex(int frame) {
        this.frameIndex = frame;
    }

    /**
     * 根据跑机运行状态通知界面连接状态
     */
    public void refreshConnectState() {
        // Maps the status code from SpaxBleManager to a view state. Codes 8 or 7 give
        // connect_start. Codes 5, 0, 1 or 2 give connect_stop if the course has stopped and
        // connect_pause otherwise. Any other code leaves both views unchanged. The code is read
        // again for each comparison, so it can change between checks.
        try {
            if (SpaxBleManager.getInstance().getSecondaryInt() == 8 || SpaxBleManager.getInstance().getSecondaryInt() == 7) {
                Logger2.debug(TAG, "SpaxBleManager.getInstance().getRuningState() == TreadmillCode.TREADMILLCODE_RUNING_STATE_RUNING || SpaxBleManager.getInstance().getRuningState() == TreadmillCode.TREADMILLCODE_RUNING_STATE_RUN_COUNT_DOWN");
                getView().updateConnectState("connect_start");
                getView().updateStateView("connect_start");
            } else if (SpaxBleManager.getInstance().getSecondaryInt() == 5 || SpaxBleManager.getInstance().getSecondaryInt() == 0) {
                Logger2.debug(TAG, "SpaxBleManager.getInstance().getRuningState() == TreadmillCode.TREADMILLCODE_RUNING_STATE_AWAIT || SpaxBleManager.getInstance().getRuningState() == TreadmillCode.TREADMILLCODE_RUNING_STATE_DEFALUT");
                if (getView().isCourseStopped()) {
                    getView().updateConnectState("connect_stop");
                    getView().updateStateView("connect_stop");
                } else {
                    getView().updateConnectState("connect_pause");
                    getView().updateStateView("connect_pause");
                }
            } else if (SpaxBleManager.getInstance().getSecondaryInt() == 1 || SpaxBleManager.getInstance().getSecondaryInt() == 2) {
                Logger2.debug(TAG, "SpaxBleManager.getInstance().getRuningState() == TreadmillCode.TREADMILLCODE_RUNING_STATE_PAUSE || SpaxBleManager.getInstance().getRuningState() == TreadmillCode.TREADMILLCODE_RUNING_STATE_STOP");
                if (getView().isCourseStopped()) {
                    getView().updateConnectState("connect_stop");
                    getView().updateStateView("connect_stop");
                } else {
                    getView().updateConnectState("connect_pause");
                    getView().updateStateView("connect_pause");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 每隔 interval 帧记录一次：首次记录最新值，之后保留区间差值中的较小者
     */
    public void recordIntervalValue(HashMap<String, Integer> valueMap, ArrayList<Integer> values, int frame, String interval) {
        // Runs only on frames that are a multiple of interval, a string parsed on each use. The
        // first record, or any record while values holds no more than interval entries, stores the
        // latest value. After that, it stores the difference across the last interval samples when
        // that is smaller than the stored value. Example: interval "5", frame 10, values [a, b,
        // 25, 28, 31, 34, 37, 40]. Then 40 minus values[2] (25) gives 15, which replaces a stored
        // 40. Empty values, or a non-numeric or zero interval, throw and are ignored.
        try {
            if (frame % Integer.parseInt(interval) == 0) {
                Integer current = valueMap.get(interval);
                if (current != null && values.size() > Integer.parseInt(interval)) {
                    if (current > values.get(values.size() - 1)
                            - values.get(values.size() - 1 - Integer.parseInt(interval))) {
                        valueMap.put(interval, values.get(values.size() - 1)
                                - values.get(values.size() - 1 - Integer.parseInt(interval)));
                    }
                } else {
                    valueMap.put(interval, values.get(values.size() - 1));
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows each scripted barrage whose second equals the current frameIndex, passing false to
     * showBarrage, whereas live news barrages pass true. A bad item is skipped without stopping
     * the rest.
     */
    private void replayBarrages() {
        ArrayList<OperationBarrage.Item> barrageList = barrageMap.get(frameIndex);
        if (barrageList != null && barrageList.size() > 0) {
            for (int i = 0; i < barrageList.size(); i++) {
                try {
                    BarrageData barrageData = new BarrageData();
                    barrageData.setType(barrageList.get(i).getMsg().getType());
                    barrageData.setContent(barrageList.get(i).getMsg().getContent());
                    barrageData.setParams(barrageList.get(i).getMsg().getParams());
                    getView().showBarrage(barrageData, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 上传跑机原始的数据
     */
    public void uploadTreadmillData(String buffMap, boolean isLive) {
        // Called once per refresh tick; every check reads frameIndex before the increment at the
        // end. Uploads go out on ticks 3, 7, 11 and so on, one tick in four: upload_data when
        // live, upload_playback_data for playback.
        try {
            if ((frameIndex + 1) % 4 == 0) {
                //直播与录播的上报方式
                if (isLive) {
                    sendSocketMessage("upload_data", buffMap);
                } else {
                    sendSocketMessage("upload_playback_data", buffMap);
                }
            }

            // On ticks 0, 5, 10 and so on, the view builds an interruption snapshot. A snapshot
            // without treadmill data is saved only after tick 120; one with treadmill data is
            // saved only once its distance exceeds 200. A null snapshot saves nothing.
            if (frameIndex % 5 == 0) {
                CourseInterruptBean interruptBean = getView().buildInterruptBean();
                if (interruptBean != null
                        && interruptBean.getTreadmillDataInfo() == null) {
                    if (frameIndex > 120) {
                        saveCourseInterrupt(interruptBean);
                    }
                }
                if (interruptBean != null
                        && interruptBean.getTreadmillDataInfo() != null
                        && interruptBean.getTreadmillDataInfo().getDistance() > 200
                        ) {
                    saveCourseInterrupt(interruptBean);
                }
            }

            // Every fourth tick, the shared progress is frameIndex divided by the refresh interval
            // in whole seconds, using integer division: 2000 ms at tick 8 gives 8 / 2 = 4. The
            // interval must be at least 1000 ms. Below that the divisor is zero, the exception is
            // caught, and the barrage replay and increment below are skipped.
            if (frameIndex % 4 == 0) {
                AppConstants.frameProgress = frameIndex / (getView().getRefreshInterval() / 1000);
            }
            replayBarrages();
            // Incremented last, so every check in this call saw the same frame number.
            frameIndex++;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Serializes the snapshot and saves it through roomCache under userId_courseId with the
     * current time. On its first call only, it also loads the pending sport reports stored under
     * PlayGroundData_ plus the user id. It writes that list back without this course's entries.
     */
    private void saveCourseInterrupt(CourseInterruptBean interruptBean) {
        String bean = JsonUtil.getInstance().toJson(interruptBean);
        AppEntity cacheReport = new AppEntity(ApiManager.getInstance().getUserId()+"_"+interruptBean.courseId, new Date(), bean, "");
        roomCache.saveHistory(cacheReport);
        if (playGroundReports == null) {
            playGroundReports = PrefsUtils.getList(MyApplication.getAppContext(), "PlayGroundData_" + ApiManager.getInstance().getUserId(), PlayGroundReportBean.class);
            // An empty stored list needs no rewrite, but the field stays non-null, so pruning is
            // not tried again.
            if (!playGroundReports.isEmpty()) {
                //移除当前课程的记录
                List<PlayGroundReportBean> reports = new ArrayList<>();
                for (int i = 0; i < playGroundReports.size(); i++) {
                    if (!TextUtils.equals(playGroundReports.get(i).getCourseId(), interruptBean.getCourseId())) {
                        reports.add(playGroundReports.get(i));
                    }
                }
                PrefsUtils.putList(MyApplication.getAppContext(), "PlayGroundData_" + ApiManager.getInstance().getUserId(), reports);
            }
        }
    }

    /**
     * Pays for the course with a free card. isLightCard selects the view handler on both paths:
     * handleFreeCard or handleUseFreeCard on success, onTrialFailed or reloadCourse on failure. A
     * null body or missing activity leaves the view untouched.
     */
    public void useFreeCard(String courseId, boolean isLightCard) {
        ApiManager.getInstance().payCourseWithFreeCard(courseId, isLightCard,
                new ResponseCallback<UseFreeCardBean>() {
                    @Override
                    public void onSucceed(int code, String msg, UseFreeCardBean useFreeCardBean) {
                        try {
                            if (getView().getActivity3() != null && useFreeCardBean != null) {
                                if (isLightCard) {
                                    getView().handleFreeCard(useFreeCardBean);
                                } else {
                                    getView().handleUseFreeCard(useFreeCardBean);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg, Object useFreeCardBean) {
                        try {
                            if (isLightCard) {
                                getView().onTrialFailed();
                            } else {
                                getView().reloadCourse();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks roomCache to remove the records stored for this course.
     */
    public void deleteCache(String courseId) {
        roomCache.removeCourseRecords(courseId);
    }

    /**
     * Passing null makes sendSocketMessage emit a bare exit event with no payload.
     */
    public void sendExit() {
        try {
            sendSocketMessage("exit", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取返现倒计时
     */
    public void fetchCashBackCountDown() {
        // The view's course id may be a decimal string; it is parsed and rounded, so "42.0" is
        // sent as "42". A non-numeric id throws before any request is made, and request failures
        // are ignored.
        try {
            ApiManager.getInstance().getCashBackCountDown(Math.round(Double.parseDouble(getView().getCourseId())) + "", new ResponseCallback<CashBackCountDown>() {

                @Override
                public void onSucceed(int code, String msg, CashBackCountDown cashBackCountDown) {
                    try {
                        getView().showCashBackCountDown(cashBackCountDown);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String msg, Object o) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads the course and hands it to the view, then chains on. A course whose lottery flag is 1
     * goes through fetchLotteryInfo, which decides between showing the lottery and calling
     * loadRoomData; otherwise loadRoomData runs directly. A null body or failed request calls
     * onRequestFailed.
     */
    public void fetchCourseLive(String courseId) {
        ApiManager.getInstance().getCourseLive(courseId, new ResponseCallback<CourseLive>() {
            @Override
            public void onSucceed(int code, String msg, CourseLive courseLive) {
                try {
                    if (courseLive != null) {
                        getView().onCourseLoaded(courseLive);
                        if (courseLive.getIsCurrLottery() == 1) {
                            fetchLotteryInfo(courseLive.getId(), false);
                        } else {
                            loadRoomData(String.valueOf(courseLive.getId()));
                        }
                    } else {
                        getView().onRequestFailed();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onSucceed>>>>>" + Log.getStackTraceString(e));
                }
            }

            @Override
            public void onFailed(int code, String msg, Object courseLive) {
                try {
                    getView().onRequestFailed();
                } catch (Exception e) {
                    Log.e(TAG, "onFailed>>>>>" + Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Fires independent requests together: the stream, whose success also triggers
     * fetchRoomStatus; the cash-back countdown; and the scripted barrages, only when interaction
     * is enabled. Replies can arrive in any order, and only the stream request reports failure to
     * the view.
     */
    public void loadRoomData(String courseId) {
        ApiManager.getInstance().getCourseStream(courseId, new ResponseCallback<VideoDataBean>() {
            @Override
            public void onSucceed(int code, String msg, VideoDataBean videoDataBean) {
                try {
                    if (videoDataBean != null) {
                        //拉取房间状态判断
                        fetchRoomStatus();

                        // Heart-rate mode is 1 when any content tag equals the fixed marker
                        // string, and 0 otherwise, including for null or empty tags. The view gets
                        // this before the video data.
                        List<String> ctags = videoDataBean.getCtags();
                        boolean heartCheckFlag = false;
                        if (ctags != null && !ctags.isEmpty()) {
                            for (int i = 0; i < ctags.size(); i++) {
                                if ("philips".equals(ctags.get(i))) {
                                    heartCheckFlag = true;
                                }
                            }
                        }
                        if (heartCheckFlag) {
                            getView().onHeartRateStart(1);
                        } else {
                            getView().onHeartRateStart(0);
                        }

                        getView().onVideoDataLoaded(videoDataBean);
                    } else {
                        getView().onRequestFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object videoDataBean) {
                try {
                    getView().onRequestFailed();
                } catch (Exception ignored) {
                }

            }
        });
        // Unlike fetchCashBackCountDown, the id is used as given, without rounding; a null
        // countdown is skipped.
        ApiManager.getInstance().getCashBackCountDown(courseId, new ResponseCallback<CashBackCountDown>() {

            @Override
            public void onSucceed(int code, String msg, CashBackCountDown cashBackCountDown) {
                if (cashBackCountDown == null) {
                    return;
                }
                try {
                    getView().showCashBackCountDown(cashBackCountDown);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object o) {
            }
        });
        if (AppConfig.isInteractionEnabled()) {
            ApiManager.getInstance().getBarrage(new ResponseCallback<OperationBarrage>() {

                @Override
                public void onSucceed(int code, String msg, OperationBarrage model) {
                    // Cleared before the null checks, so an empty or missing reply also removes
                    // previously loaded barrages.
                    barrageMap.clear();
                    if (model == null || model.getItems() == null || model.getItems().isEmpty())
                        return;
                    List<OperationBarrage.Item> items = model.getItems();
                    // Groups items by second: items at seconds 10, 10 and 30 become {10: [a, b],
                    // 30: [c]}, keeping reply order within each group.
                    for (int i = 0; i < items.size(); i++) {
                        if (barrageMap.containsKey(items.get(i).getSecond())) {
                            ArrayList<OperationBarrage.Item> barrages = barrageMap.get(items.get(i).getSecond());
                            if (barrages != null) {
                                barrages.add(items.get(i));
                            }
                        } else {
                            ArrayList<OperationBarrage.Item> barrages = new ArrayList<>();
                            barrages.add(items.get(i));
                            barrageMap.put(items.get(i).getSecond(), barrages);
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg, Object o) {
                }
            });
        }

    }

    private void fetchRoomStatus() {
        ApiManager.getInstance().getRoomStatus(new ResponseCallback<Boolean>() {
            @Override
            public void onSucceed(int code, String msg, Boolean status) {
                try {
                    getView().setStatusFlag(status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object o) {
            }
        });
    }

    /**
     * With modifyFlag true, the reply only refreshes the lottery display. Otherwise the first
     * lottery whose isLight is not 1 opens the lottery fragment and stops there, while a light
     * lottery or any later call loads the room data. A failed request also falls back to
     * loadRoomData.
     */
    public void fetchLotteryInfo(int id, boolean modifyFlag) {
        ApiManager.getInstance().getLotteryNameplate(id, new ResponseCallback<CourseLotteryInfoModel>() {
            @Override
            public void onSucceed(int code, String msg, CourseLotteryInfoModel courseLotteryInfoModel) {
                lotteryInfo = courseLotteryInfoModel;
                try {
                    if (modifyFlag) {
                        getView().refreshLottery();
                    } else {
                        if (lotteryInfo.isLight() != 1 && !lotteryNotified) {
                            lotteryNotified = true;
                            getView().showLotteryFragment();
                        } else {
                            loadRoomData(String.valueOf(id));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String errMsg, Object livingRoomUsers) {
                loadRoomData(String.valueOf(id));
            }
        });
    }

    /**
     * Null payloads are not logged; others are logged as JSON after the tag.
     */
    private void logPayload(String tag, Object args) {
        if (args == null) {
            return;
        }
        Logger2.debug(TAG, tag + toJson(args));
    }

    /**
     * Moves each SocketIoBean to the Android main thread and routes it by action to the matching
     * view method. The data is cast to the bean type that dispatchTyped parsed for that event.
     * Events without data are ignored, and a view or cast failure is printed without ending the
     * subscription.
     */
    private void subscribeSocketEvents() {
        socketFlowable.observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<SocketIoBean>() {
            @Override
            public void onSubscribe(Subscription subscription) {
                // Requests Integer.MAX_VALUE items up front; the subscriber never requests again.
                subscription.request(Integer.MAX_VALUE);
            }

            @Override
            public void onNext(SocketIoBean socketIoBean) {
                if (socketIoBean == null) {
                    return;
                }
                String action = socketIoBean.getSocketAction();
                try {
                    switch (action) {
                        //初始房间配置
                        case "config":
                            if (socketIoBean.getData() != null) {
                                getView().applyRoomConfig(((LivingRoomConfigBean) socketIoBean.getData()));
                            }
                            break;
                        case "score_hints":
                            if (socketIoBean.getData() != null) {
                                getView().showScoreTip((LivingRoomScoreDialogBean) socketIoBean.getData());
                            }
                            break;
                        case "ranks":
                            if (socketIoBean.getData() != null) {
                                getView().updateRank((LivingRoomRanksLocalPbBean) socketIoBean.getData());
                            }
                            break;
                        case "show_interact_action":
                            if (socketIoBean.getData() != null) {
                                getView().showInteractAction((LivingRoomActionBean) socketIoBean.getData());
                            }
                            break;
                        case "news":
                            if (socketIoBean.getData() != null) {
                                getView().showBarrage((BarrageData) socketIoBean.getData(), true);
                            }
                            break;
                        case "interact":
                            if (socketIoBean.getData() != null) {
                                getView().showInteractData((LivingRoomInterActionData) socketIoBean.getData());
                            }
                            break;
                        case "run_commands":
                            // Unchecked cast: dispatchTypedList parsed this payload with
                            // playBackType, an ArrayList of PlayBackData.
                            ArrayList<PlayBackData> reverseData = (ArrayList<PlayBackData>) socketIoBean.getData();
                            if (reverseData != null) {
                                getView().dispatchPlayBackData(reverseData);
                            }
                            break;
                        case "speed_update":
                            LivingRoomSpeedSuggestBean suggestData = (LivingRoomSpeedSuggestBean) socketIoBean.getData();
                            if (suggestData != null) {
                                getView().applySpeedSuggestion(suggestData);
                            }
                            break;
                        case "heart_rate":
                            LivingRoomHeartRateBean heartRateBean = (LivingRoomHeartRateBean) socketIoBean.getData();
                            if (heartRateBean != null && getView() != null) {
                                getView().updateHeartRate(heartRateBean);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Requires bindSocketHandlers to have filled the listener fields first. The four interaction
     * events are added only when interaction is enabled. connect is called last, so every handler
     * is in place before the first event.
     */
    private void registerSocketListeners() {
        socket.on("connect", connectListener);
        socket.on("ranks", ranksListener);
        socket.on("score_hints", scoreHintsListener);
        socket.on("heart_rate", heartRateListener);
        socket.on("speed_update", speedUpdateListener);

        if (AppConfig.isInteractionEnabled()) {
            socket.on("run_commands", runCommandsListener);
            socket.on("hints", hintsListener);
            socket.on("interact", interactListener);
            socket.on("news", newsListener);
        }
        socket.on("error", errorListener);
        socket.on("message", messageListener);
        socket.on("exception", exceptionListener);
        socket.on("debug", debugListener);
        socket.on("show_interact_action", showInteractActionListener);
        socket.on("config", configListener);
        socket.connect();
    }

    /**
     * 发送运动分数
     */
    public void sendScores(boolean fat) {
        // The first call always requests scores with false, whatever fat is; later calls pass fat
        // through. The bean is serialized to JSON and sent as get_scores.
        try {
            String message = toJson(new LivingRoomScoreBean(fat));
            if (firstScoreSent) {
                message = toJson(new LivingRoomScoreBean(false));
                firstScoreSent = false;
            }
            sendSocketMessage("get_scores", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one socket, kept until disconnectSocket clears it. The query carries the token, the
     * course id rounded from the view's string, a device type and a fixed version, and the logged
     * copy masks the token. The URL joins liveHost, the API version and the view's play type.
     * Handler binding, registration and UI subscription must run in the order below; any error is
     * printed.
     */
    public void connectSocket() {
        if (socket != null) {
            return;
        }
        try {
            IO.Options option = new IO.Options();
            // WebSocket is tried first, with HTTP polling as the second transport. forceNew gives
            // this socket its own connection instead of a cached manager.
            option.transports = new String[]{"websocket", "polling"};
            option.forceNew = true;
            String token = ApiManager.getInstance().getToken();
            option.query = "token=" + token
                    + "&course_id=" + Math.round(Double.parseDouble(getView().getCourseId()))
                    + "&device_type=Android&version=1.3";
            Logger2.debug(TAG, "option:" + option.query.replace("token=" + token, "token=***"));
            socket = IO.socket(ApiManager.liveHost + "/api/" + ApiManager.getApiVersion() + "/courses/socket/" + getView().getPlayType() + "/", option);

            //初始化socket事件监听
            bindSocketHandlers();

            //注册socket事件监听
            registerSocketListeners();

            //订阅socket监听事件，响应ui
            subscribeSocketEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each listener forwards its raw args to one handler method. The lambdas are kept in fields so
     * that socket.off later receives the same instances.
     */
    private void bindSocketHandlers() {
        connectListener = (Object[] args) -> logConnected(args);
        errorListener = (Object[] args) -> logError(args);
        debugListener = (Object[] args) -> logTestCommand(args);
        exceptionListener = (Object[] args) -> logException(args);
        messageListener = (Object[] args) -> logDebugInfo(args);
        configListener = (Object[] args) -> pushConfig(args);
        ranksListener = (Object[] args) -> pushRanks(args);
        scoreHintsListener = (Object[] args) -> pushScoreHints(args);
        heartRateListener = (Object[] args) -> pushHeartRate(args);
        speedUpdateListener = (Object[] args) -> pushSpeedUpdate(args);
        showInteractActionListener = (Object[] args) -> pushInteractAction(args);
        hintsListener = (Object[] args) -> pushHints(args);
        interactListener = (Object[] args) -> pushInteract(args);
        newsListener = (Object[] args) -> pushNews(args);
        runCommandsListener = (Object[] args) -> pushRunCommands(args);
    }

    private void pushInteractAction(Object[] args) {
        dispatchTyped("show_interact_action", LivingRoomActionBean.class, args[0]);
    }

    private void pushHints(Object[] args) {
        dispatchTyped("hints", MotionData.class, args[0]);
    }

    private void pushInteract(Object[] args) {
        dispatchTyped("interact", LivingRoomInterActionData.class, args[0]);
    }

    private void pushNews(Object[] args) {
        dispatchTyped("news", BarrageData.class, args[0]);
    }

    /**
     * Run commands arrive as a JSON array, so they go through dispatchTypedList with the list type
     * instead of a class.
     */
    private void pushRunCommands(Object[] args) {
        dispatchTypedList("run_commands", playBackType, args[0]);
    }

    private void logTestCommand(Object[] args) {
        Logger2.debug(TAG, "测试命令" + toJson(args));
    }

    private void logException(Object[] args) {
        Logger2.debug(TAG, "异常" + toJson(args));
    }

    private void logDebugInfo(Object[] args) {
        Logger2.debug(TAG, "调试信息" + toJson(args));
    }

    private static void logConnected(Object[] args) {
        Logger2.debug(TAG, "开始连接");
    }

    private void logError(Object[] args) {
        Logger2.debug(TAG, "错误" + toJson(args));
    }

    private void pushSpeedUpdate(Object[] args) {
        dispatchTyped("speed_update", LivingRoomSpeedSuggestBean.class, args[0]);
    }

    private void pushHeartRate(Object[] args) {
        dispatchTyped("heart_rate", LivingRoomHeartRateBean.class, args[0]);
    }

    private void pushScoreHints(Object[] args) {
        dispatchTyped("score_hints", LivingRoomScoreDialogBean.class, args[0]);
    }

    /**
     * Ranks arrive as protobuf bytes, not JSON. They are parsed into LivingRoomRankUsers, wrapped
     * in the local bean, converted to JSON and parsed back by dispatchTyped, so ranks follow the
     * same path as other events. A payload that is not byte[], or a parse error, is printed and
     * dropped.
     */
    private void pushRanks(Object[] args) {
        try {
            LivingRoomRanksPB.LivingRoomRankUsers rankUsers = LivingRoomRanksPB.LivingRoomRankUsers.parseFrom((byte[]) args[0]);
            dispatchTyped("ranks", LivingRoomRanksLocalPbBean.class, toJson(new LivingRoomRanksLocalPbBean(rankUsers)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pushConfig(Object[] args) {
        dispatchTyped("config", LivingRoomConfigBean.class, args[0]);
    }

    /**
     * Parses the text form of the first argument into clz and emits it as a SocketIoBean under the
     * event name; for org.json payloads, toString gives the JSON text. Missing or null arguments
     * are ignored. A parse failure, or a null emitter, is printed and the event is dropped.
     */
    private void dispatchTyped(String event, Class clz, Object... args) {
        try {
            if (args == null || args.length <= 0 || args[0] == null) {
                return;
            }
            logPayload(event, args[0]);
            socketEmitter.onNext(new SocketIoBean(
                    event, JsonUtil.getInstance().fromJson(args[0].toString(), clz)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as dispatchTyped, but takes a reflective Type so that generic lists such as ArrayList
     * of PlayBackData keep their element type.
     */
    private void dispatchTypedList(String event, Type type, Object... args) {
        try {
            if (args == null || args.length <= 0 || args[0] == null) {
                return;
            }
            logPayload(event, args[0]);
            socketEmitter.onNext(new SocketIoBean(
                    event, JsonUtil.getInstance().fromJson(args[0].toString(), type)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while there is no socket. A String payload must be JSON object text: it is
     * parsed into a JSONObject and emitted as an object. Text that is not an object throws and
     * nothing is sent. Any other payload, including null, emits the event with no arguments.
     */
    private void sendSocketMessage(String event, Object payload) {
        if (socket == null) {
            return;
        }
        try {
            if (payload instanceof String) {
                logPayload(event, payload);
                socket.emit(event, new JSONObject((String) payload));
            } else {
                socket.emit(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the exception message instead of throwing, so a serialization failure yields that
     * message text in place of JSON.
     */
    private String toJson(Object value) {
        try {
            return JsonUtil.getInstance().toJson(value);
        } catch (Exception e) {
            return e.getMessage();
        }
    }
}

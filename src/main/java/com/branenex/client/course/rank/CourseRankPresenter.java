/*
 * Connects a course ranking screen to a Socket.IO server and carries events both ways. subscribe
 * builds the connection query and opens the live or playback endpoint, then onAllSocketIO
 * registers listeners. These decode protobuf or JSON payloads and pass them to checkJsonThenEmit
 * under an action name. A Flowable subscriber on the main thread dispatches each action to helpers
 * that update the view, the interaction view, the speed settings fragment and the danmaku player
 * fragment. The outgoing methods send scores, treadmill data, playback pings, barrage text and
 * interaction choices through mSocket, which must first be opened by subscribe and is cleared by
 * offAllSocketIO. While no view is attached, user-list events go into mCacheMap, and
 * fromCacheUsers replays it later.
 */
package com.branenex.client.course.rank;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.brinetor.SPAXBleManager;
import com.brinetor.model.TreadmillDataInfo;
import com.google.gson.reflect.TypeToken;
import com.branenex.client.api.APIManager;
import com.branenex.client.course.base.BaseMachineView;
import com.branenex.client.course.model.BarrageData;
import com.branenex.client.course.model.MotionData;
import com.branenex.client.course.model.PlayBackData;
import com.branenex.client.course.model.RTActionBean;
import com.branenex.client.course.model.RTInterActionData;
import com.branenex.client.course.model.RTRUser;
import com.branenex.client.course.model.RTScoreChange;
import com.branenex.client.course.model.RTSpeedSuggest;
import com.branenex.client.course.model.ScorePlaybackChange;
import com.branenex.client.course.model.SocketConfigBean;
import com.branenex.client.course.model.SocketIoBean;
import com.branenex.client.course.player.BasePlayerFragment;
import com.branenex.client.course.setting.IShowSettingView;
import com.branenex.client.models.pojo.RankScoreProtos;
import com.branenex.client.models.pojo.RankUserProtos;
import com.branenex.client.models.pojo.User;
import com.branenex.client.util.BlueToothUtils;
import com.branenex.client.util.Constants;
import com.branenex.client.util.Empty;
import com.branenex.frame.util.log.Logger;
import com.branenex.frame.util.parser.JsonUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.transports.WebSocket;

import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * One instance serves one course connection: course id, type and starting ping count come from the
 * constructor, while userId, counters, user caches and speed state live in fields shared by the
 * socket listeners and the outgoing calls.
 */
public class CourseRankPresenter extends BaseRankPresenter implements CourseRankContract.Presenter{


    private static final String TAG = CourseRankPresenter.class.getSimpleName();
    private CourseRankContract.View mView;
    /**
     * The initial value is only a default: a config event replaces it with base_avatar_url, and
     * presenterFetchUsers and presenterUserJoin prepend it to any non-empty avatar that does not
     * start with "http".
     */
    private String baseAvatarUrl = "https://static.avatar-host.example";
    private String mCourseId;
    /**
     * Only the exact string "live" selects the live endpoint and the live branches; any other
     * value, including null, takes the playback paths.
     */
    private String mType;
    /**
     * Passed to BlueToothUtils.getDeviceType when uploadInteraction decides whether to report the
     * treadmill distance.
     */
    private int mCourseTypeId;
    private FragmentManager mManager;
    /**
     * Seconds between playback pings. Config sets it from upload_score_interval and falls back to
     * 4 when the server sends zero or a negative value, which also keeps changeCountTimes from
     * dividing by zero.
     */
    private int mUploadScoreInterval = 4;  //配置接口拿到的上传实时数据 的值，默认4s
    /**
     * Number of playback pings sent so far; each ping reports mCountTimes * mUploadScoreInterval
     * as its position, so a count of 5 with an interval of 4 reports 20.
     */
    private int mCountTimes = 0;
    /**
     * Last suggested speed index and speed from speed_update, echoed in every playback ping; -1
     * and 0 mean none received yet or the value could not be parsed.
     */
    private int mSpeedIndex = -1;
    private int mSpeed = 0;
    /**
     * Sent as the version field of each ScorePlaybackChange; nothing in this class changes it.
     */
    private int version = 1;
    /**
     * Set once a playback user list or score list holds at most one entry; from then on
     * updateSuggestSpeed ignores suggestions, and nothing here sets it back to false.
     */
    private boolean isNoUsers = false;   //倍速的属性，true表示没有人，false表示有人
    /**
     * Last speed shown while the treadmill is connected; starting at -1 means the first positive
     * suggestion always differs and is shown.
     */
    private int preSpeed = -1;
    /**
     * Generic list type for the run_commands payload; a plain class literal cannot carry the
     * PlayBackData element type, so a TypeToken captures it.
     */
    private Type mPlayBackListType;
    /**
     * Player fragment used for danmaku, looked up again by addBarrageView whenever it is null or
     * no longer added.
     */
    private BasePlayerFragment playerFragment;
    //视图代理
    private BaseMachineView mInteractionViewView;

    /**
     * Only stores arguments; the socket is created later in subscribe, and the given count sets
     * the position reported by the first playback ping.
     */
    public CourseRankPresenter(CourseRankContract.View mView, FragmentManager mManager, String mCourseId, String mType, int mCourseTypeId,int mCountTimes) {
        this.mPlayBackListType = new TypeToken<ArrayList<PlayBackData>>() {}.getType();
        this.mView = mView;
        this.mManager = mManager;
        this.mCourseId = mCourseId;
        this.mType = mType;
        this.mCountTimes = mCountTimes;
        this.mCourseTypeId = mCourseTypeId;
    }

    /**
     * Null until subscribe succeeds and again after offAllSocketIO; most senders return early
     * while it is null.
     */
    private Socket mSocket;

    /**
     * Stays 0 until subscribe reads it from the account; compared with incoming user ids to mark
     * the local user's own entries and to ignore its own user_leave.
     */
    private long userId ;

    /**
     * Evaluated at construction with the account fields at that moment, falling back to id 0, "--"
     * and an empty avatar; fromCacheUsers refreshes it and the score handlers pass it to
     * getMySelfIndex.
     */
    private RTRUser mMySelf = new RTRUser(APIManager.getInstance().getAccount() == null ? 0 : APIManager.getInstance().getAccount().getId(),
            APIManager.getInstance().getAccount() == null ? "--" : APIManager.getInstance().getAccount().getNickName(),
            APIManager.getInstance().getAccount() == null ? "" : APIManager.getInstance().getAccount().getAvatar());

    @Override
    public void subscribe() {

        // Only URISyntaxException is caught; a non-numeric mCourseId makes Double.parseDouble
        // throw NumberFormatException out of this method.
        try {

            IO.Options opts = new IO.Options();
            // WebSocket is the only transport, with no polling fallback, and forceNew gives this
            // presenter its own connection instead of a shared one.
            opts.transports = new String[]{WebSocket.NAME};
            opts.forceNew = true;
            // Up to 10 reconnect attempts, with delays starting at 5 s and capped at 10 s; after
            // the last attempt only reconnect_failed is logged.
            opts.reconnection = true;
            opts.reconnectionAttempts = 10;
            opts.reconnectionDelay = 5000;        // 5s
            opts.reconnectionDelayMax = 10000;    // 10s

            // Resolved once; if there is no account yet it stays 0 and is tried again on the next
            // subscribe.
            if(userId == 0){
                User mUser = APIManager.getInstance().getAccount();
                if(mUser != null){
                    userId = mUser.getId();
                }
            }

            // The course id is parsed as a double and rounded, so "12" and "12.0" both produce
            // course_id=12.
            opts.query = "token=" + APIManager.getInstance().getToken()  +
                    "&course_id=" + Math.round(Double.parseDouble(mCourseId)) +
                    "&device_type=Android" + "&version=" + "1.1";
            //日志中不输出token
            Logger.e(TAG,"option:" + opts.query.substring(opts.query.indexOf("&course_id=")));

            // Live and playback use different endpoint paths under the same base URL and API
            // version.
            if ("live".equals(mType)) {
                mSocket = IO.socket(APIManager.BASE_LIVING_URL+"/api/"+APIManager.getApiVersion()+"/courses/socket" + "/live/", opts);
            } else {
                mSocket = IO.socket(APIManager.BASE_LIVING_URL+"/api/"+APIManager.getApiVersion()+"/courses/socket" + "/playback/", opts);
            }

            // Must run after mSocket is assigned because it calls mSocket.on; a URISyntaxException
            // skips it and leaves mSocket unchanged.
            onAllSocketIO();
        } catch (URISyntaxException e) {
            Logger.e(TAG,"URISyntaxException===" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void uploadUserDistance(TreadmillDataInfo treadmillDataInfo) {
        if(mSocket == null){
            return;
        }

        // Distance is sent only when getType() is 0; otherwise 0 goes out while speed, slope and
        // heart rate are still sent. The int cast truncates, so 123.9 becomes 123.
        int scoreValue = 0;  //距离值
        if(treadmillDataInfo.getType() == 0){
            scoreValue = (int)treadmillDataInfo.getDistance();
        }

        RTScoreChange rtScoreChange = new RTScoreChange("" + userId,scoreValue,(int) Math.round(Double.parseDouble(mCourseId)),treadmillDataInfo.getSpeed(),(int)treadmillDataInfo.getSlope(), 0L,treadmillDataInfo.getHeartRate());
        // The object is serialized to JSON text and then parsed into a JSONObject for emit; a
        // JSONException drops this upload.
        String score = JsonUtil.getInstance().toJson(rtScoreChange);

        try {
            mSocket.emit("upload_score",new JSONObject(score));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadUserDistance(String data) {
        if(mSocket == null){
            return;
        }

        // The caller's text must be a JSON object; an array or invalid text throws JSONException
        // and nothing is sent.
        Log.e("uploadUserDistance",data);

        try {
            mSocket.emit("upload_data",new JSONObject(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadClearHeart(boolean isHeart) {
        if(mSocket == null){
            return;
        }

        try {
            // The map becomes {"heart": true} or {"heart": false}; any failure is printed and the
            // event is not sent.
            Map map = new HashMap();
            map.put("heart",isHeart);
            mSocket.emit("pause_realtime_data", new JSONObject(map));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /************************************监听Socket********************************************/
    private Emitter.Listener mConnectListener;  //连接
    /**
     * Listeners are kept in fields so offAllSocketIO can remove exactly the instances that were
     * registered.
     */
    private Emitter.Listener mFetchUsersListener;  //所有数据
    private Emitter.Listener mUserJoinListener;   //用户加入
    private Emitter.Listener mUserLaveListener;  //用户离开
    private Emitter.Listener mScoreChangeListener;   //数据改变
    private Emitter.Listener mConfigListener;   //配置信息
    private Emitter.Listener mSpeedUpdate;     //速度
    private Emitter.Listener mErrorListener;   //错误监听
    private Emitter.Listener mMessageListener;   //调试信息
    private Emitter.Listener mExceptionListener; //异常监听

    private Emitter.Listener mInteractListener;   //互动动作
    private Emitter.Listener mShowHintsListener;   //动作提醒
    private Emitter.Listener mShowInteractListener;   //互动语
    private Emitter.Listener mShowBarrageListener;   //弹幕
    private Emitter.Listener mShowCommandsListener;  //指令
    private Emitter.Listener mDebugListener;  //调试命令
    private Emitter.Listener mConnectErrorListener;  //连接错误
    private Emitter.Listener mConnectTimeoutListener;  //连接超时
    private Emitter.Listener mReconnectingListener;   //重连
    private Emitter.Listener mReconnectErrorListener;  //重连错误
    private Emitter.Listener mReconnectFailedListener;  //重连失败

    @Override
    public void onAllSocketIO(){

        // Each call creates new listener instances and overwrites these fields, so offAllSocketIO
        // can only remove the ones from the latest call; mSocket must already be set.
        mConnectListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Logger.e(TAG,"开始连接");
            }
        };

        mConnectErrorListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // The connection lifecycle listeners only log; none of them changes state or
                // informs the view.
                Logger.e(TAG,"connect_error==" + (args[0] == null ? "null" : args[0].toString()));

            }
        };

        mConnectTimeoutListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Logger.e(TAG,"connect_timeout");
            }
        };

        mReconnectingListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {

                Logger.e(TAG,"reconnecting==" + (args[0] == null ? "null" : args[0].toString()));
            }
        };

        mReconnectErrorListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Logger.e(TAG,"reconnect_error==" + (args[0] == null ? "null" : args[0].toString()));
            }
        };

        mReconnectFailedListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Logger.e(TAG,"reconnect_failed");
            }
        };

        //配置信息
        mConfigListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Parsed by checkJsonThenEmit as SocketConfigBean under the action "config", which
                // the onNext "config" branch reads.
                checkJsonThenEmit("config", args[0], SocketConfigBean.class);
            }
        };

    //用户列表
    mFetchUsersListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // fetch_users arrives as protobuf bytes rather than JSON; a failed cast or parse
                // is caught below and the event is dropped.
                RankUserProtos.RankUsers rankUsers = RankUserProtos.RankUsers.parseFrom((byte[]) args[0]);
                List<RankUserProtos.RankUser> users =  rankUsers.getUsersList();

                // Keys are decimal id strings to match the "" + userId lookups elsewhere; the
                // TreeMap orders them as text, so "10" comes before "9", and a repeated id keeps
                // its last entry.
                TreeMap<String,RTRUser> map = new TreeMap<>();
                for (int i = 0; i < users.size(); i++) {
                    RankUserProtos.RankUser user = users.get(i);
                    map.put(String.valueOf(user.getId()),new RTRUser(user.getId(),user.getNickName(),user.getAvatar())) ;
                }

                checkJsonThenEmit("fetch_users", map);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

        //用户离开
        mUserLaveListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // The payload is read as an Integer, which the onNext branch unboxes with its int
                // cast.
                checkJsonThenEmit("user_leave", args[0], Integer.class);
            }
        };

        //用户加入
        mUserJoinListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Logger.e(TAG,"用户加入" + (args[0] == null ? "null" :args[0].toString()) );
                checkJsonThenEmit("user_join", args[0], RTRUser.class);
            }
        };

        //分数变化
        mScoreChangeListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    // Scores also arrive as protobuf; each RankScore becomes an RTScoreChange
                    // carrying only the user id and score.
                    RankScoreProtos.RankScores rankScores = RankScoreProtos.RankScores.parseFrom((byte[]) args[0]);
                    List<RankScoreProtos.RankScore> scores =  rankScores.getScoresList();

                    ArrayList<RTScoreChange> scoreChanges = new ArrayList<>();

                    for (int i = 0; i < scores.size(); i++) {
                        RankScoreProtos.RankScore score = scores.get(i);

                        scoreChanges.add(new RTScoreChange(String.valueOf(score.getUserId()),score.getScore()));
                    }
                    checkJsonThenEmit("score", scoreChanges);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };

        //速度更新
        mSpeedUpdate = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Logger.e(TAG,"建议速度" + (args[0] == null ? "null" : args[0].toString()));

                // A null payload is logged but not forwarded, so updateSuggestSpeed gets no null
                // from this listener.
                if (args[0] != null) {
                    checkJsonThenEmit("speed_update", args[0], RTSpeedSuggest.class);
                }

            }
        };

        //互动动作
        mInteractListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                checkJsonThenEmit("show_interact_action", args[0], RTActionBean.class);
            }
        };

        //动作提示
        mShowHintsListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Logger.e(TAG,"动作提示" + (args[0] == null ? "null" : args[0].toString()) );
                checkJsonThenEmit("hints", args[0], MotionData.class);
            }
        };

        //互动语
        mShowInteractListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Logger.e(TAG,"互动语" + (args[0] == null ? "null" : args[0].toString()) );
                checkJsonThenEmit("interact", args[0], RTInterActionData.class);
            }
        };

        //弹幕
        mShowBarrageListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Logger.e(TAG,"弹幕" + (args[0] == null ? "null" : args[0].toString()) );
                checkJsonThenEmit("news", args[0], BarrageData.class);
            }
        };

        //指令
        mShowCommandsListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Logger.e(TAG,"动作提示" + (args[0] == null ? "null" : args[0].toString()) );
                // Passes the list Type from the constructor so the payload is read as a list of
                // PlayBackData, matching the cast in onNext.
                checkJsonThenEmit("run_commands", args[0], mPlayBackListType);
            }
        };

        //调试信息
        mMessageListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // The diagnostic events serialize the whole args array only for logging.
                Logger.e(TAG,"调试信息" + JsonUtil.getInstance().toJson(args));
            }
        };

        //异常
        mExceptionListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Logger.e(TAG,"异常" + JsonUtil.getInstance().toJson(args));
            }
        };

        //错误监听
        mErrorListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Logger.e(TAG,"错误" + JsonUtil.getInstance().toJson(args));
            }
        };

        //测试命令
        mDebugListener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Logger.e(TAG,"测试命令" + JsonUtil.getInstance().toJson(args));
            }
        };

        // Listeners are registered before connect() so events sent right after the handshake
        // already have handlers.
        mSocket.on(Socket.EVENT_CONNECT, mConnectListener);
        mSocket.on(Socket.EVENT_CONNECT_ERROR, mConnectErrorListener);
        mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, mConnectTimeoutListener);
        mSocket.on(Socket.EVENT_RECONNECTING, mReconnectingListener);
        mSocket.on(Socket.EVENT_RECONNECT_ERROR, mReconnectErrorListener);
        mSocket.on(Socket.EVENT_RECONNECT_FAILED, mReconnectFailedListener);

        mSocket.on("fetch_users", mFetchUsersListener);
        mSocket.on("config", mConfigListener);
        mSocket.on("user_join", mUserJoinListener);
        mSocket.on("user_leave", mUserLaveListener);
        mSocket.on("score", mScoreChangeListener);
        mSocket.on("speed_update", mSpeedUpdate);

        mSocket.on("hints", mShowHintsListener);
        mSocket.on("interact", mShowInteractListener);
        mSocket.on("run_commands", mShowCommandsListener);

        mSocket.on("error", mErrorListener);
        mSocket.on("message", mMessageListener);
        mSocket.on("exception", mExceptionListener);
        mSocket.on("news", mShowBarrageListener);

        mSocket.on("debug", mDebugListener);
        mSocket.on("show_interact_action", mInteractListener);

        // connect() starts the connection asynchronously; the log after it does not mean a
        // connection exists, which only the EVENT_CONNECT listener reports.
        mSocket.connect();
        Logger.e(TAG,"mSocket.connect()");

        //线性添加数据
        mObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SocketIoBean>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Integer.MAX_VALUE is requested once, so this subscriber never limits demand
                // itself.
                s.request(Integer.MAX_VALUE);
            }

            @Override
            public void onNext(SocketIoBean socketIoBean) {
                Logger.e(TAG, "Socket==action==" + socketIoBean.getSocketAction());
                Logger.d(TAG, "Socket==data==" + socketIoBean.getData());
                // Actions are matched by the names given to checkJsonThenEmit; an action with no
                // branch here is ignored.
                if (socketIoBean.getSocketAction().equals("user_leave")) {

                    // This local shadows the field, which is why the comparison below qualifies
                    // the field with CourseRankPresenter.this.
                    int userId = (int)socketIoBean.getData();

                    // The local user's own leave event is ignored, so the list keeps the local
                    // user.
                    if (CourseRankPresenter.this.userId == userId) {
                        //是我自己

                    } else {
                        presenterUserLeave(userId);
                    }


                } else if(socketIoBean.getSocketAction().equals("config")){      //配置信息

                    SocketConfigBean bean = (SocketConfigBean) socketIoBean.getData();
                    // An empty config bean changes nothing; the scores interval is forwarded only
                    // when a view is attached.
                    if (!Empty.check(bean)) {
                        baseAvatarUrl = bean.getBase_avatar_url();
                        mUploadScoreInterval = bean.getUpload_score_interval() > 0 ? bean.getUpload_score_interval() : 4;
                        if (!Empty.check(mView)) {
                            mView.upDateGetScoreInterval(bean.getGet_scores_interval());
                        }
                    }
                } else if(socketIoBean.getSocketAction().equals("score")){        //分数消息

                    // Unchecked cast; it relies on the score listener having emitted an ArrayList
                    // of RTScoreChange.
                    ArrayList<RTScoreChange> list = (ArrayList<RTScoreChange>) socketIoBean.getData();
                    presenterScoreChange(list);
                } else if(socketIoBean.getSocketAction().equals("fetch_users")){  //全部用户信息

                    TreeMap<String,RTRUser> map = (TreeMap<String,RTRUser>)socketIoBean.getData();
                    presenterFetchUsers(map);
                } else if(socketIoBean.getSocketAction().equals("user_join")){    //用户加入
                    RTRUser rtrUser = (RTRUser) socketIoBean.getData();
                    presenterUserJoin(rtrUser);
                } else if(socketIoBean.getSocketAction().equals("speed_update")){    //速度更新
                    RTSpeedSuggest speedSuggest = (RTSpeedSuggest)socketIoBean.getData();
                    updateSuggestSpeed(speedSuggest);
                } else if("interact".equals(socketIoBean.getSocketAction())){
                    addInterView((RTInterActionData)socketIoBean.getData());
                } else if("news".equals(socketIoBean.getSocketAction())){
                    addBarrageView((BarrageData)socketIoBean.getData(),true);
                } else if(socketIoBean.getSocketAction().equals("run_commands")){    //播放命令
                    Log.i("run_commands",socketIoBean.getData().toString());
                    ArrayList<PlayBackData> datas = (ArrayList<PlayBackData>) socketIoBean.getData();
                    addPlayBackView(datas);
                } else if("show_interact_action".equals(socketIoBean.getSocketAction())){
                    addInteractView((RTActionBean)socketIoBean.getData());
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

    @Override
    public void offAllSocketIO() {
        // The null check makes repeated calls harmless; the listener set removed here matches the
        // one registered in onAllSocketIO.
        if (mSocket != null) {
            Logger.e(TAG, "==offAllSocketIO===");
            mSocket.off(Socket.EVENT_CONNECT, mConnectListener);
            mSocket.off(Socket.EVENT_CONNECT_ERROR, mConnectErrorListener);
            mSocket.off(Socket.EVENT_CONNECT_TIMEOUT, mConnectTimeoutListener);
            mSocket.off(Socket.EVENT_RECONNECTING, mReconnectingListener);
            mSocket.off(Socket.EVENT_RECONNECT_ERROR, mReconnectErrorListener);
            mSocket.off(Socket.EVENT_RECONNECT_FAILED, mReconnectFailedListener);

            mSocket.off("fetch_users", mFetchUsersListener);
            mSocket.off("config", mConfigListener);
            mSocket.off("user_join", mUserJoinListener);
            mSocket.off("user_leave", mUserLaveListener);

            mSocket.off("score", mScoreChangeListener);

            mSocket.off("error", mErrorListener);
            mSocket.off("message", mMessageListener);
            mSocket.off("exception", mExceptionListener);
            mSocket.off("speed_update", mSpeedUpdate);
            mSocket.off("show_interact_action", mInteractListener);
            mSocket.off("run_commands", mShowCommandsListener);

            mSocket.off("hints", mShowHintsListener);
            mSocket.off("interact", mShowInteractListener);
            mSocket.off("news", mShowBarrageListener);

            mSocket.off("debug", mDebugListener);

            // After disconnect the field is nulled, so the upload, barrage and get_scores senders
            // become silent no-ops until subscribe runs again.
            mSocket.disconnect();
            mSocket = null;

        }
    }

    @Override
    public int getRank() {
        // Returns 0 until a score update finds the local user's row, and keeps the last found rank
        // when the row later goes missing.
        return mMyselfRank;
    }

    private int mMyselfRank;

    @Override
    public void setView(CourseRankContract.View mView) {
        this.mView = mView;
    }

    /**
     * Set by the first presenterFetchUsers call; playback score updates are ignored until then.
     */
    private boolean isFetchUsers = false;
    /**
     * mCacheMap only collects users while no view is attached; allUserMap is merged through putAll
     * and is not cleared here, so users from earlier lists stay in it.
     */
    private TreeMap<String,RTRUser> mCacheMap = new TreeMap<>();
    private TreeMap<String,RTRUser> allUserMap = new TreeMap<>();

    @Override
    public void fromCacheUsers() {
        // Looks up the id captured at construction; if found, the local user is given the cache
        // size as rank and a score of 0, for example rank 6 of 6 cached users.
        RTRUser rtrUser = mCacheMap.get("" + mMySelf.getId());
        if (rtrUser != null) {
            mMySelf.setId(rtrUser.getId());
            mMySelf.setAvatar(rtrUser.getAvatar());
            mMySelf.setNick_name(rtrUser.getNick_name());
            mMySelf.setRank(mCacheMap.size());
            mMySelf.setScore(0);
            mMySelf.setMyself(true);
        }

        // The whole cache is replayed through the normal fetch path, even when the local user's
        // entry was not in it.
        presenterFetchUsers(mCacheMap);

        Logger.d(TAG, "从缓存用户列表中读取");
    }

    @Override
    public void setBaseMachineView(BaseMachineView mInteractionViewView) {
        this.mInteractionViewView = mInteractionViewView;
    }


    @Override
    public void uploadInteractionSelect(RTInterActionData.RTInteractSelected selected) {
        // Both a closed socket and a null selection return silently.
        if(mSocket == null){
            return;
        }
        if (selected == null) {
            return;
        }
        String select = JsonUtil.getInstance().toJson(selected);
        try {
            mSocket.emit("interact_selected",new JSONObject(select));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendBarrage(String content) {
        if(mSocket == null){
            return;
        }

        // Empty or null text is not sent.
        if(Empty.check(content)){
            return;
        }

        RTInterActionData.RTInteractBarrage rtInteractBarrage = new RTInterActionData.RTInteractBarrage();
        rtInteractBarrage.setText(content);
        String select = JsonUtil.getInstance().toJson(rtInteractBarrage);
        try {
            mSocket.emit("barrage",new JSONObject(select));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendActionData(String data) {
        // Unlike the other senders this does not check mSocket, so it needs subscribe to have run
        // and offAllSocketIO not yet called; data must be JSON object text.
        try {
            mSocket.emit("interact_action_selected",new JSONObject(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadInteraction(TreadmillDataInfo treadmillDataInfo) {
        if(mSocket == null){
            return;
        }

        // Distance is reported only when the treadmill state is 2, the course's device type is 0,
        // a device exists, and checkType matches it to that type; every other case reports 0, as
        // does empty treadmill data.
        String select;
        if(Empty.check(treadmillDataInfo)){
            // Integer.parseInt needs plain integer text here, so a course id like "12.0" that
            // subscribe accepts would throw NumberFormatException from this method.
            ScorePlaybackChange rtScoreChange = new ScorePlaybackChange(0,Integer.parseInt(mCourseId), mCountTimes * mUploadScoreInterval, mSpeed,mSpeedIndex,version);
            select = JsonUtil.getInstance().toJson(rtScoreChange);
        }else {
            //跑步机在线且连接设备类型与课程类型一致时才上报距离，否则为0
            float distance = SPAXBleManager.getInstance().getConnectState() == 2 ?
                    (BlueToothUtils.getDeviceType(mCourseTypeId) == 0 ?
                            (SPAXBleManager.getInstance().getSPAXDevice() != null ?
                                    (BlueToothUtils.checkType(SPAXBleManager.getInstance().getSPAXDevice(),BlueToothUtils.getDeviceType(mCourseTypeId)) ? treadmillDataInfo.distance : 0) :  (0)):(0)):(0);

            // The float distance is truncated to int.
            ScorePlaybackChange rtScoreChange = new ScorePlaybackChange((int)distance,Integer.parseInt(mCourseId), mCountTimes * mUploadScoreInterval, mSpeed,mSpeedIndex,version);
            select = JsonUtil.getInstance().toJson(rtScoreChange);
        }

        try {
            mSocket.emit("playback_ping",new JSONObject(select));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The counter advances even when the JSON step failed, and Constants.heartCount mirrors it
        // for code outside this class.
        mCountTimes++;
        Constants.heartCount = mCountTimes;
        Logger.d("times","---mCountTimes=" + mCountTimes);
    }

    @Override
    public void uploadInteraction() {
        if(mSocket == null){
            return;
        }

        // Same ping as the empty-data case of the overload above, with distance 0 and the same
        // counter increment.
        ScorePlaybackChange rtScoreChange = new ScorePlaybackChange(0,Integer.parseInt(mCourseId), mCountTimes * mUploadScoreInterval, mSpeed,mSpeedIndex,version);
        String select = JsonUtil.getInstance().toJson(rtScoreChange);


        try {
            mSocket.emit("playback_ping",new JSONObject(select));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mCountTimes++;
        Constants.heartCount = mCountTimes;
    }

    @Override
    public void getScore() {
        if(mSocket == null){
            return;
        }

        try {
            // A bare request with no payload.
            mSocket.emit("get_scores");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void showSuggestSpeed(int speed) {
        // The settings fragment is found lazily by the tag "SuggestFragment" and cached in
        // mSettingView; if it is missing or not an IShowSettingView, the suggestion is dropped and
        // the lookup is tried again next time.
        if (mSettingView == null) {
            Fragment fragment = mManager.findFragmentByTag("SuggestFragment");
            if (fragment instanceof IShowSettingView) {
                mSettingView = (IShowSettingView) fragment;
                mSettingView.onSpeedSuggest(speed);
            }
        } else {
            mSettingView.onSpeedSuggest(speed);
        }
    }

    @Override
    public void changeCountTimes(long current) {
        // The cast applies to current before the division: for current 10 and interval 4, 10 / 4 =
        // 2, plus 1 gives 3, so the next ping reports 12. Values outside int range wrap in the
        // cast.
        mCountTimes = (int)current / mUploadScoreInterval + 1;
    }

    private void addPlayBackView(ArrayList<PlayBackData> datas){
        // Each item's value is JSON text of the typed payload; "news" replays as danmaku with
        // isReal false, "show_interact_action" shows a motion, and other types are skipped.
        for (int i = 0; i < datas.size(); i++) {
            PlayBackData data = datas.get(i);
            if("news".equals(data.getType())){
                addBarrageView(JsonUtil.getInstance().fromJson(data.getValue(),BarrageData.class),false);
            }else if("show_interact_action".equals(data.getType())){
                addInteractView(JsonUtil.getInstance().fromJson(data.getValue(),RTActionBean.class));
            }
        }

    }

    private void presenterFetchUsers(TreeMap<String,RTRUser> map){
        // Set before any branch, even when no view is attached.
        isFetchUsers = true;
        if ("live".equals(mType)) {
            if (!Empty.check(map)) {
                Logger.e(TAG, mCourseId + "==presenterFetchUsers===live==" + map.size());
            } else {
                Logger.e(TAG, mCourseId + "==presenterFetchUsers===live==排行榜数据0个");
            }

            // Only the local user's entry is flagged as myself, found by its id key.
            if (map != null && map.containsKey("" + userId)) {
                map.get("" + userId).setMyself(true);
            }

            // Without a view, the live list replaces the cache and returns before avatars are
            // prefixed, so cached avatars stay relative until replayed.
            if (mView == null) {
                mCacheMap.clear();
                mCacheMap.putAll(map);
                return;
            }

            for (Map.Entry<String,RTRUser> entry : map.entrySet()) {
                RTRUser rtrUser = entry.getValue();
                // A relative avatar like "/a/1.png" becomes baseAvatarUrl + "/a/1.png"; when that
                // base starts with "http", the entry is left alone on later passes.
                if (!Empty.check(rtrUser.getAvatar()) && !rtrUser.getAvatar().startsWith("http")) {
                    rtrUser.setAvatar(baseAvatarUrl + rtrUser.getAvatar());
                }
            }

            // Entries with the same key are replaced and new ones added; the view receives this
            // shared map object itself.
            allUserMap.putAll(map);
            mView.showSelf();
            mView.setMap(allUserMap);
            mView.updateHeaderFooter(mMySelf);
        } else {
            if (map != null && map.containsKey("" + userId)) {
                map.get("" + userId).setMyself(true);
            }

            if (mView == null) {
                return;
            }

            // With fewer than two playback users the local row is hidden, isNoUsers is set and no
            // list is sent to the view.
            if (map.size() != 1 && map.size() != 0) {
                for (Map.Entry<String,RTRUser> entry : map.entrySet()) {
                    RTRUser rtrUser = entry.getValue();
                    if (!Empty.check(rtrUser.getAvatar()) && !rtrUser.getAvatar().startsWith("http")) {
                        rtrUser.setAvatar(baseAvatarUrl + rtrUser.getAvatar());
                    }
                }

                allUserMap.putAll(map);
                mView.showSelf();
                mView.setPlaybackUserMap(allUserMap);
            } else {
                mView.removeSelf();
                isNoUsers = true;
            }
        }
    }

    private void presenterUserJoin(RTRUser rtrUser){
        if (!Empty.check(rtrUser)) {
            Logger.e(TAG, mCourseId + "==presenterUserJoin===用户加入");
        } else {
            Logger.e(TAG, mCourseId + "==presenterUserJoin===用户信息为空");
        }

        // Joins by the local user are flagged as myself, matching the fetch path.
        if (rtrUser.getId() == userId) {
            rtrUser.setMyself(true);
        }

        // Without a view the join only updates the cache, with its avatar left unprefixed.
        if (mView == null) {
            mCacheMap.put("" + rtrUser.getId(), rtrUser);
            return;
        }

        if (!Empty.check(rtrUser.getAvatar()) && !rtrUser.getAvatar().startsWith("http")) {
            rtrUser.setAvatar(baseAvatarUrl + rtrUser.getAvatar());
        }
        mView.userJoin(rtrUser);
    }

    private void presenterUserLeave(int userId){
        // Without a view the leave is applied to the cache by its string key.
        if (mView == null) {
            mCacheMap.remove("" + userId);
            return;
        }
        mView.userLeave(userId);
    }

    private void presenterScoreChange(ArrayList<RTScoreChange> list){
        if (!Empty.check(list)) {
            Logger.e(TAG, mCourseId + "==presenterScoreChange===" + list.size());
        } else {
            Logger.e(TAG, mCourseId + "==presenterScoreChange===列表为空");
        }

        // Live updates need no prior fetch_users: the view applies the scores first, then the
        // local row is found; -1 clears the header and footer and skips the rank and total count.
        if ("live".equals(mType)) {
            if (mView == null) {
                return;
            }
            mView.scoreChange(list);
            int mySelfIndex = mView.getMySelfIndex(mMySelf);
            if (mySelfIndex == -1) {
                mView.updateHeaderFooter(null);
                return;
            }
            // The rank comes from the view's own row after it re-sorts; the total count shown is
            // the number of scores received.
            mMyselfRank = mView.getMyselfRTRUser(mySelfIndex).getRank();
            mView.updateHeaderFooter(mView.getMyselfRTRUser(mySelfIndex));
            mView.showTotalCount(list.size());
        } else if (list != null && isFetchUsers) {
            if (mView == null) {
                return;
            }
            // A list of 0 or 1 entries hides the local row and sets isNoUsers, but is still passed
            // to scoreChange.
            if (list.size() == 0 || list.size() == 1) {
                mView.removeSelf();
                isNoUsers = true;
            }
            mView.scoreChange(list);
            int mySelfIndex = mView.getMySelfIndex(mMySelf);
            if (mySelfIndex == -1) {
                mView.updateHeaderFooter(null);
                return;
            }
            mMyselfRank = mView.getMyselfRTRUser(mySelfIndex).getRank();
            mView.updateHeaderFooter(mView.getMyselfRTRUser(mySelfIndex));
        }
    }

    //记录上次的建议速度，避免重复显示
    private void updateSuggestSpeed(RTSpeedSuggest rtSpeedSuggest){
        // Once isNoUsers is set this returns before recording anything, so later pings keep the
        // last mSpeed and mSpeedIndex.
        if(isNoUsers){
            return;
        }
        // A non-numeric speed or a null suggestion throws inside this block and is swallowed, so
        // nothing is shown; the recording step below still runs for a non-null suggestion.
        try{

            // While the treadmill state is 2, repeated positive values are shown once: 8, 8, 10
            // shows 8, skips, then shows 10. A value of 0 or less is stored and forwarded, so the
            // next positive value shows again.
            if(SPAXBleManager.getInstance().getConnectState() == 2){
                if(Integer.parseInt(rtSpeedSuggest.getSpeed()) > 0){
                    if(Integer.parseInt(rtSpeedSuggest.getSpeed()) != preSpeed){
                        preSpeed = Integer.parseInt(rtSpeedSuggest.getSpeed());
                        mInteractionViewView.showSpeedFragment(Integer.parseInt(rtSpeedSuggest.getSpeed()));
                    }
                }else {
                    preSpeed = Integer.parseInt(rtSpeedSuggest.getSpeed());
                    showSuggestSpeed(Integer.parseInt(rtSpeedSuggest.getSpeed()));
                }
            }else {
                // While not in state 2, every suggestion is forwarded to the settings view without
                // de-duplication.
                showSuggestSpeed(Integer.parseInt(rtSpeedSuggest.getSpeed()));
            }
        }catch (Exception e){

        }

        // Index and speed are stored for the next playback ping, falling back to -1 and 0 when
        // they cannot be read; a null suggestion keeps the previous values.
        if(rtSpeedSuggest != null){
            try{
                mSpeedIndex = rtSpeedSuggest.getSpeed_index();
            }catch (Exception e){
                mSpeedIndex = -1;
            }

            try{
                mSpeed = Integer.parseInt(rtSpeedSuggest.getSpeed());
            }catch (Exception e){
                mSpeed = 0;
            }
        }
    }

    private void addInteractView(RTActionBean rtActionBean){
        // Motions are dropped until setBaseMachineView has supplied a view.
        if(mInteractionViewView != null){
            mInteractionViewView.showMotion(rtActionBean);
        }
    }

    private void addInterView(RTInterActionData rtInterActionData){
        // Interaction prompts are likewise dropped without a BaseMachineView.
        if(mInteractionViewView != null){
            mInteractionViewView.showInteraction(rtInterActionData);
        }
    }

    //获取弹幕Fragment，进行绘制弹幕
    private void addBarrageView(BarrageData rtActionBean,boolean isReal){
        // Null data, empty content and user_join notices are not drawn.
        if(Empty.check(rtActionBean) || Empty.check(rtActionBean.getContent()) ||
                "user_join".equals(rtActionBean.getType())){
            return;
        }
        String content = rtActionBean.getContent();

        boolean isMySelf = false;
        // The danmaku is marked as the local user's when params equals the current user id.
        if(!Empty.check(rtActionBean.getParams()) && !Empty.check(APIManager.getInstance().getUserId()) &&
                rtActionBean.getParams().equals(APIManager.getInstance().getUserId())){
            isMySelf = true;
        }


        // The player fragment is looked up by the tag "LiveCourseFragment" whenever the cached one
        // is missing or detached; if none is added, the message is dropped.
        if(playerFragment == null || !playerFragment.isAdded()){
            Fragment fragment = mManager.findFragmentByTag("LiveCourseFragment");
            if (fragment instanceof BasePlayerFragment) {
                playerFragment = (BasePlayerFragment)fragment;
            }
        }

        if(playerFragment == null || !playerFragment.isAdded()){
            return;
        }

        // Text up to and including the first full-width colon is removed, so "nick：hi" becomes
        // "hi"; without that colon indexOf gives -1 and the whole text is kept.
        String danMuContet = content.substring(content.indexOf("：") + 1);
        playerFragment.addDanmaku(danMuContet,isMySelf,isReal);
    }

    //按顺序分发Socket事件
    private Flowable<SocketIoBean> mObservable = Flowable.create(new FlowableOnSubscribe<SocketIoBean>() {
        @Override
        public void subscribe(FlowableEmitter<SocketIoBean> mObservableEmitter) throws Exception {
            // Each subscription stores its emitter in this shared field, and a later subscription
            // replaces the earlier one.
            CourseRankPresenter.this.mObservableEmitter = mObservableEmitter;
        }
    }, BackpressureStrategy.LATEST);

}

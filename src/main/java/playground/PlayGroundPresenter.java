/*
 * Connects to the playground live socket, turns incoming events into typed SocketIoBean values and
 * delivers them on the Android main thread to the playground fragment. Chat, follow, hi-five,
 * score and finish requests go back over the same socket. connectSocket builds the socket, creates
 * the listeners, subscribes to the internal Flowable and only then registers them and connects.
 * unregisterSocketListeners removes them and drops the socket. Listener handlers parse each
 * payload and push it through the shared emitter, and the subscriber switches on the event key to
 * call the matching view method. Finished sessions are also submitted over HTTP, with failed
 * reports kept in preferences, and the map is cached to a local file.
 */
package playground;

import com.google.gson.reflect.TypeToken;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.SportResult;
import com.branenex.client.views.living.bean.SocketIoBean;
import com.branenex.client.views.playground.PlayGroundFragment;
import com.branenex.client.views.playground.bean.PlayGroundChatBean;
import com.branenex.client.views.playground.bean.PlayGroundConfigBean;
import com.branenex.client.views.playground.bean.PlayGroundMapBean;
import com.branenex.client.views.playground.bean.PlayGroundPeopleBean;
import com.branenex.client.views.playground.bean.PlayGroundRequestChatBean;
import com.branenex.client.views.playground.bean.PlayGroundRequestFollowBean;
import com.branenex.client.views.playground.bean.PlayGroundSimpleRankBean;
import com.branenex.client.views.playground.bean.PlayGroundUploadScoreBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;
import com.brinetor.SpaxBleManager;

import app.api.ApiManager;
import app.api.ResponseCallback;
import config.AppConfig;
import com.branenex.frame.util.parser.JsonUtil;
import app.util.FormatUtils;
import app.util.PrefsUtils;
import app.util.SensorsTracker;
import storage.FileUtils;

import io.reactivex.BackpressureStrategy;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.emitter.Emitter;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayGroundPresenter extends BasePresenter<PlayGroundFragment> {

    /**
     * Null until connectSocket succeeds and again after unregisterSocketListeners; sendRequest and
     * unregisterSocketListeners test for this and do nothing.
     */
    private Socket socket;
    private Emitter.Listener connectListener;
    private Emitter.Listener messageListener;
    private Emitter.Listener errorListener;
    private Emitter.Listener debugListener;
    private Emitter.Listener exceptionListener;
    private Emitter.Listener configListener;
    private Emitter.Listener nearListener;
    /**
     * Captures the generic ArrayList<PlayGroundPeopleBean> type so the near-people payload parses
     * as a typed list; a plain Class would lose the element type.
     */
    private Type peopleListType = new TypeToken<ArrayList<PlayGroundPeopleBean>>() {
    }.getType();
    /**
     * emitter is assigned when this flowable is subscribed; subscribeSocketEvents runs before the
     * socket connects.
     */
    private Flowable<SocketIoBean> flowable = Flowable.create(new FlowableOnSubscribe<SocketIoBean>() {
        @Override
        public void subscribe(FlowableEmitter<SocketIoBean> e) {
            emitter = e;
        }
    }, BackpressureStrategy.LATEST);
    /**
     * Each subscription overwrites this field, so after a second connectSocket only the newest
     * subscriber receives events; an event arriving while it is still null fails inside the emit
     * helpers' try and is dropped.
     */
    private FlowableEmitter<SocketIoBean> emitter;
    private Emitter.Listener chatListener;
    private Emitter.Listener interactiveListener;
    private Emitter.Listener barrageListener;
    private Emitter.Listener simpleRanksListener;

    /**
     * Serializes data and emits it under requestType as a JSONObject, so the server receives an
     * object rather than a string; toJson yields an empty string when serialization throws, and
     * the text is only emitted if FormatUtils.isNotEmpty accepts it.
     */
    private void sendRequest(String requestType, Object data) {
        if (socket == null) return;
        try {
            String value = toJson(data);
            logEvent("requestType:" + requestType, value);
            if (FormatUtils.isNotEmpty(value)) {
                socket.emit(requestType, new JSONObject(value));
            }
        } catch (JSONException e) {
            // A reply text that cannot be parsed back into a JSONObject is printed and the request
            // is dropped.
            e.printStackTrace();
        }
    }

    private String toJson(Object data) {
        String value = "";
        try {
            value = JsonUtil.getInstance().toJson(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private void onSocketConnect(Object[] objects) {
        logEvent("error", "connect");
    }

    /**
     * Parses the string form of the socket argument into clz and pushes it with its event key; a
     * parse failure, a null argument or a missing emitter is printed and that event is lost.
     */
    private void emitTyped(String key, Object object, Class clz) {
        try {
            emitter.onNext(new SocketIoBean(key, JsonUtil.getInstance().fromJson(object.toString(), clz)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as emitTyped but takes a full Type, which lists such as peopleListType need.
     */
    private void emitTypedList(String key, Object object, Type type) {
        try {
            emitter.onNext(new SocketIoBean(key, JsonUtil.getInstance().fromJson(object.toString(), type)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSocketMessage(Object[] objects) {
        logEvent("message", objects);
    }

    private void onSimpleRanks(Object[] objects) {
        // Only the first socket argument carries the payload.
        emitTyped("simple_ranks", objects[0], PlayGroundSimpleRankBean.class);
    }

    private void onSocketError(Object[] objects) {
        logEvent("error", objects);
    }

    private void onSocketDebug(Object[] objects) {
        logEvent("debug", objects);
    }

    private void onSocketException(Object[] objects) {
        logEvent("exception", objects);
    }

    private void onSocketConfig(Object[] objects) {
        emitTyped("config", objects[0], PlayGroundConfigBean.class);
    }

    private void onNearPeople(Object[] objects) {
        emitTypedList("near", objects[0], peopleListType);
    }

    private void onChatMessage(Object[] objects) {
        emitTyped("chat_msg", objects[0], PlayGroundChatBean.class);
    }

    private void onInteractiveMessage(Object[] objects) {
        emitTyped("interactive_msg", objects[0], PlayGroundChatBean.class);
    }

    private void onBarrageMessage(Object[] objects) {
        emitTyped("barrage_msg", objects[0], PlayGroundChatBean.class);
    }

    // Intentionally does nothing.
    private void logEvent(String message, Object data) {
    }

    /**
     * Moves delivery to the main thread because each branch calls into the view, then routes by
     * event key. The casts hold because each key is emitted by exactly one handler with a fixed
     * target type; for example, "near" always carries the list parsed with peopleListType. Unknown
     * keys match no case and are ignored.
     */
    private void subscribeSocketEvents() {
        flowable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SocketIoBean>() {
            @Override
            public void onSubscribe(Subscription subscription) {
                // Requests Integer.MAX_VALUE events once and never requests again, while LATEST
                // backpressure keeps only the newest pending event if delivery falls behind.
                subscription.request(Integer.MAX_VALUE);
            }

            @Override
            public void onNext(SocketIoBean socketIoBean) {
                String action = socketIoBean.getSocketAction();
                try {
                    switch (action) {
                        case "config":
                            PlayGroundConfigBean configBean = (PlayGroundConfigBean) socketIoBean.getData();
                            // A config event sets the surface progress dots, shows the chat
                            // overlay only when chat is enabled and caps the barrage size.
                            getView().setSurfaceProgress(configBean.getDots());
                            getView().setOverlayVisible(configBean.isChatEnable());
                            getView().setMaxBarrageSize(configBean.getBarrageCount());
                            break;
                        case "near":
                            ArrayList<PlayGroundPeopleBean> people = (ArrayList<PlayGroundPeopleBean>) socketIoBean.getData();
                            // Tags each received person with people type 1 before the batch is
                            // handed to the view as pending players.
                            for (int i = 0; i < people.size(); i++) {
                                people.get(i).setPeopleType(1);
                            }
                            getView().addPendingPlayers(people);
                            break;
                        case "chat_msg":
                            getView().addChatMessage((PlayGroundChatBean) socketIoBean.getData());
                            break;
                        case "interactive_msg":
                            getView().showInteractBarrage((PlayGroundChatBean) socketIoBean.getData());
                            break;
                        case "barrage_msg":
                            getView().showBarrage((PlayGroundChatBean) socketIoBean.getData());
                            break;
                        case "simple_ranks":
                            getView().showRank((PlayGroundSimpleRankBean) socketIoBean.getData());
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // The emitter only ever calls onNext, so these terminal callbacks are left empty.
            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Attaches the base handlers always and the live-interaction handlers only when the feature
     * flag is on, then connects; connecting last puts every handler in place before the first
     * server event.
     */
    private void registerSocketListeners() {
        socket.on("connect", connectListener);
        socket.on("message", messageListener);
        socket.on("error", errorListener);
        socket.on("debug", debugListener);
        socket.on("exception", exceptionListener);
        socket.on("config", configListener);

        if (AppConfig.isFeatureEnabled()) {
            socket.on("near", nearListener);
            socket.on("chat_msg", chatListener);
            socket.on("interactive_msg", interactiveListener);
            socket.on("barrage_msg", barrageListener);
            socket.on("simple_ranks", simpleRanksListener);
        }
        socket.connect();
    }

    /**
     * The method references are kept in fields so the same listener instances reach socket.off
     * later; a fresh this::onX written at removal time need not be the same object and might not
     * match.
     */
    private void createSocketListeners() {
        connectListener = this::onSocketConnect;
        messageListener = this::onSocketMessage;
        errorListener = this::onSocketError;
        debugListener = this::onSocketDebug;
        exceptionListener = this::onSocketException;
        configListener = this::onSocketConfig;
        nearListener = this::onNearPeople;
        chatListener = this::onChatMessage;
        interactiveListener = this::onInteractiveMessage;
        barrageListener = this::onBarrageMessage;
        simpleRanksListener = this::onSimpleRanks;
    }

    /**
     * Removes the handlers added at registration, disconnects and drops the socket, so later sends
     * do nothing and a second call returns at once.
     */
    public void unregisterSocketListeners() {
        if (socket == null) return;
        socket.off("connect", connectListener);
        socket.off("message", messageListener);
        socket.off("error", errorListener);
        socket.off("debug", debugListener);
        socket.off("exception", exceptionListener);
        socket.off("config", configListener);
        // Reads the same flag as registration so exactly the registered set is removed; if the
        // flag changed in between, some handlers would stay attached or be removed without having
        // been added.
        if (AppConfig.isFeatureEnabled()) {
            socket.off("near", nearListener);
            socket.off("chat_msg", chatListener);
            socket.off("interactive_msg", interactiveListener);
            socket.off("barrage_msg", barrageListener);
            socket.off("simple_ranks", simpleRanksListener);
        }
        socket.disconnect();
        socket = null;
    }

    /**
     * Order matters: listeners must be created before they are registered, or null listeners are
     * passed, and the subscription is set up before registering connects the socket, so an event
     * sent at once (config, near) meets an emitter.
     */
    public void connectSocket() {
        try {
            IO.Options options = new IO.Options();
            // Tries WebSocket first and falls back to HTTP long polling.
            options.transports = new String[]{"websocket", "polling"};
            // Makes a new connection manager instead of reusing a cached one for the same host.
            options.forceNew = true;
            options.reconnection = true;
            options.reconnectionAttempts = 0;
            // Reconnect backoff starts at 2000 ms and is capped at 20000 ms.
            options.reconnectionDelay = 2000;
            options.reconnectionDelayMax = 20000;
            // Carries the auth token, protocol version, device type and the view's map id; reading
            // getMapId needs an attached view, otherwise the exception is caught and no socket is
            // created.
            options.query = "token=" + ApiManager.getInstance().getToken() + "&version=1.3&device_type=Android&id=" + getView().getMapId();
            logEvent("option:", options.query);
            // IO.socket throws on a malformed URI, which the catch below absorbs, leaving socket
            // null.
            socket = IO.socket(ApiManager.liveHost + "/api/v1/socket/playground/", options);
            createSocketListeners();
            subscribeSocketEvents();
            registerSocketListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void sendChat(String chatContent) {
        sendRequest("chat", new PlayGroundRequestChatBean(chatContent));
    }

    public void follow(String id) {
        sendRequest("follow", new PlayGroundRequestFollowBean(id));
    }

    public void sendHiFive(PlayGroundPeopleBean.IdList ids) {
        SensorsTracker.getInstance().trackHifiveClick("4");
        sendRequest("hi_five", ids);
    }

    public void replyHiFive(PlayGroundPeopleBean.IdList ids) {
        sendRequest("reply_hi_five", ids);
    }

    /**
     * Submits the finished session over HTTP; success ends the screen with the server's id, title
     * and credits, and failure shows an error and keeps the report locally.
     */
    public void reportScore(PlayGroundReportBean playGroundReportBean) {
        ApiManager.getInstance().submitSport(playGroundReportBean.getDataMapV2(), new ResponseCallback<SportResult>() {
            @Override
            public void onSucceed(int code, String msg, SportResult result) {
                try {
                    getView().finishWithResult(String.valueOf(result.getId()), result.getTitle(), result.getCredits(), playGroundReportBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                try {
                    getView().showUploadError();
                    // Stamps the failed report with the current time as its end time before
                    // storing it.
                    playGroundReportBean.setEndTime(System.currentTimeMillis());
                    // Appends to the per-user list stored under "PlayGroundData_" plus the user id
                    // rather than replacing it, so several failed reports can build up for the
                    // same user.
                    List<PlayGroundReportBean> playGroundReportBeans = PrefsUtils.getList(getView().getContext(), "PlayGroundData_" + ApiManager.getInstance().getUserId(), PlayGroundReportBean.class);
                    playGroundReportBeans.add(playGroundReportBean);
                    PrefsUtils.putList(getView().getContext(), "PlayGroundData_" + ApiManager.getInstance().getUserId(), playGroundReportBeans);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void unfollow(String id) {
        sendRequest("unfollow", new PlayGroundRequestFollowBean(id));
    }

    public void uploadScore(String score, float distance, int duration, float speed, float rate, int heartRate, float calories) {
        // Integer division drops the remainder of duration, so 61999 becomes 61.
        sendRequest("upload_score", new PlayGroundUploadScoreBean(score, distance, duration / 1000, speed, rate, heartRate, calories));
    }

    // Keeps the smallest change seen across the given interval of entries.
    public void updateMaxByInterval(HashMap<String, Integer> map, ArrayList<Integer> list, int nowDistance, String interval) {
        try {
            // Acts only when nowDistance is a multiple of the interval. With interval "2", list
            // [10, 13, 15, 19] and a stored 7, the difference is 19 − 13 = 6, which replaces 7.
            // With no stored value, or at most interval entries, the last entry itself is stored.
            // A non-numeric interval, an interval of zero or an empty list throws, and the
            // exception is swallowed with the map left unchanged.
            if (nowDistance % Integer.parseInt(interval) == 0) {
                if (map.get(interval) == null || list.size() <= Integer.parseInt(interval)) {
                    map.put(interval, list.get(list.size() - 1));
                } else {
                    if (map.get(interval) > list.get(list.size() - 1) - list.get(list.size() - 1 - Integer.parseInt(interval))) {
                        map.put(interval, list.get(list.size() - 1) - list.get(list.size() - 1 - Integer.parseInt(interval)));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends the view's finish bean over the socket, swallowing any failure such as a detached
     * view, and then always stops the SpaxBleManager session.
     */
    public void notifyFinishActivity() {
        try{
            sendRequest("finish_activity", getView().buildFinishBean());
        }catch (Exception e){

        }
        SpaxBleManager.getInstance().stopSession();
    }

    /**
     * Fetches the map for the view's map id, serializes it back to JSON and writes it to the
     * local_map file; the write is skipped when the body is missing or the screen is gone.
     */
    public void fetchAndCacheMap() {
        try {
            ApiManager.getInstance().getPlayground(getView().getMapId(), new ResponseCallback<PlayGroundMapBean>() {
                @Override
                public void onSucceed(int code, String msg, PlayGroundMapBean playGroundMapBean) {
                    try {
                        if (playGroundMapBean == null || getView() == null || getView().getContext() == null || getView().getActivity() == null || getView().getActivity().isDestroyed()) {
                            return;
                        }
                        String localMap = JsonUtil.getInstance().toJson(playGroundMapBean);
                        FileUtils.writeFile(getView().getContext(), "local_map", localMap, "保存文件");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String msg, Object data) {
                    // logEvent does nothing, so a failed fetch leaves any earlier cached map
                    // untouched.
                    logEvent("请求失败:" + msg, data);
                }
            });
        } catch (Exception ignored) {
        }
    }
}

/*
 * Runs the live side of a playground screen: initSocketIo opens a socket.io connection whose query
 * carries the API token and the view's map id, and turns each named server event into a typed
 * SocketIoBean. Those beans go through one Flowable and reach the view on the Android main thread,
 * where responseSocketIo routes them by action tag. User actions (score, hi-five, follow, chat,
 * finish) become JSON objects sent by doRequest over the same socket, which does nothing until
 * initSocketIo has run and again after destroySocketIO. Separate HTTP calls handle the sport
 * report and cache the map data to a local file, and updateBluetoothView and updateMap derive view
 * state from device state and score history.
 */
package com.branenex.client.playground.present;

import com.brinetor.SPAXBleManager;
import com.google.gson.reflect.TypeToken;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.course.model.SocketIoBean;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.SportResult;
import com.branenex.client.playground.PlayGroundFragment;
import com.branenex.client.playground.bean.PlayGroundChatBean;
import com.branenex.client.playground.bean.PlayGroundConfigBean;
import com.branenex.client.playground.bean.PlayGroundMapBean;
import com.branenex.client.playground.bean.PlayGroundPeopleBean;
import com.branenex.client.playground.bean.PlayGroundRequestChatBean;
import com.branenex.client.playground.bean.PlayGroundRequestFollowBean;
import com.branenex.client.playground.bean.PlayGroundSimpleRankBean;
import com.branenex.client.playground.bean.PlayGroundUploadScoreBean;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.frame.util.file.FileUtil;
import com.branenex.frame.util.parser.JsonUtil;
import com.zennovan.frame.baseui.mvp.BasePresent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class PlayGroundPresent extends BasePresent<PlayGroundFragment> {

    /**
     * File name under which getMapData stores the map JSON through FileUtil.
     */
    public static final String MAP_FILE_NAME = "local_map";
    /**
     * The Gson TypeToken keeps the generic element type, so the "near" payload can be parsed as an
     * ArrayList of PlayGroundPeopleBean rather than an untyped list.
     */
    private Type mPeopleListType = new TypeToken<ArrayList<PlayGroundPeopleBean>>() {
    }.getType();
    /**
     * Null until initSocketIo runs and again after destroySocketIO; doRequest checks it before
     * emitting.
     */
    private Socket mSocket;

    /**
     * The listeners are kept in fields so destroySocketIO can pass the exact instances that
     * connectSocketIo registered to Socket.off.
     */
    private Emitter.Listener mSocketConnectListener;
    private Emitter.Listener mSocketMessageListener;
    private Emitter.Listener mSocketErrorListener;
    private Emitter.Listener mSocketDebugListener;
    private Emitter.Listener mSocketExceptionListener;
    private Emitter.Listener mSocketResponseConfigListener;
    private Emitter.Listener mSocketResponseNearListener;
    private Emitter.Listener mSocketResponseChatListener;
    private Emitter.Listener mSocketResponseInteractsListener;
    private Emitter.Listener mSocketResponseBarrageListener;
    private Emitter.Listener mSocketResponseSimpleRanksListener;

    private static final String TAG = PlayGroundPresent.class.getSimpleName();

    /**
     * Set only when mObservable is subscribed, in responseSocketIo; doEmit needs it to push
     * events, and each new subscription replaces it.
     */
    private FlowableEmitter<SocketIoBean> mObservableEmitter;
    /**
     * With LATEST, if the consumer has no outstanding demand, older undelivered events are dropped
     * and only the newest is kept.
     */
    private Flowable<SocketIoBean> mObservable = Flowable
            .create(new FlowableOnSubscribe<SocketIoBean>() {
                @Override
                public void subscribe(FlowableEmitter<SocketIoBean> emitter) {
                    mObservableEmitter = emitter;
                }
            }, BackpressureStrategy.LATEST);

    public void updateBluetoothView() {
        // Any state not listed below leaves the view unchanged, and an exception such as a missing
        // view is ignored.
        try {
            // states 8 and 7 show as running; 5, 0, 1 and 2 as stopped or paused
            if (SPAXBleManager.getInstance().getRuningState() == 8
                    || SPAXBleManager.getInstance().getRuningState() == 7) {
                getView().setImageRes("connect_start");
                getView().setStateView("connect_start");
            } else if (SPAXBleManager.getInstance().getRuningState() == 5
                    || SPAXBleManager.getInstance().getRuningState() == 0) {
                // getIsFirstStart picks between the stop and pause images for the same device
                // states.
                if (getView().getIsFirstStart()) {
                    getView().setImageRes("connect_stop");
                    getView().setStateView("connect_stop");
                } else {
                    getView().setImageRes("connect_pause");
                    getView().setStateView("connect_pause");
                }
            } else if (SPAXBleManager.getInstance().getRuningState() == 1
                    || SPAXBleManager.getInstance().getRuningState() == 2) {
                if (getView().getIsFirstStart()) {
                    getView().setImageRes("connect_stop");
                    getView().setStateView("connect_stop");
                } else {
                    getView().setImageRes("connect_pause");
                    getView().setStateView("connect_pause");
                }
            }
        } catch (Exception e) {
        }
    }

    public void initSocketIo() {
        try {
            // The socket object and its listeners must exist before connectSocketIo registers
            // them, and the Flowable is subscribed only afterwards.
            IO.Options options = new IO.Options();
            options.transports = new String[]{"websocket", "polling"};
            options.forceNew = true;
            options.reconnection = true;
            options.reconnectionAttempts = 0;
            options.reconnectionDelay = 2000;
            options.reconnectionDelayMax = 20000;
            // The map id in the query tells the server which playground this connection belongs
            // to.
            String query = "token=" + APIManager.getInstance().getToken() +
                    "&version=1.3" +
                    "&device_type=Android" +
                    "&id=" + getView().getMapId();
            showMsg("option:", query);
            options.query = query;
            mSocket = IO.socket(APIManager.BASE_LIVING_URL + "/api/v1/socket/playground/", options);
            createSocketIoListener();
            connectSocketIo();
            responseSocketIo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * data is the raw socket argument; its toString gives JSON text, which JsonUtil parses into
     * clazz and pairs with the action tag. A parse failure or a not-yet-set emitter is printed and
     * the event dropped.
     */
    private void doEmit(String action, Object data, Class clazz) {
        try {
            mObservableEmitter.onNext(new SocketIoBean(action, JsonUtil.getInstance().fromJson(data.toString(), clazz)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the Class overload, but takes a reflected Type so generic lists such as
     * mPeopleListType can be parsed.
     */
    private void doEmit(String action, Object data, Type type) {
        try {
            mObservableEmitter.onNext(new SocketIoBean(action, JsonUtil.getInstance().fromJson(data.toString(), type)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each response listener fixes the payload type for its tag; the casts in responseSocketIo's
     * switch rely on these pairings, so a tag and type must be changed in both places.
     */
    private void createSocketIoListener() {
        mSocketConnectListener = args -> showMsg("error", "connect");
        mSocketMessageListener = args -> showMsg("message", args);
        mSocketErrorListener = args -> showMsg("error", args);
        mSocketDebugListener = args -> showMsg("debug", args);
        mSocketExceptionListener = args -> showMsg("exception", args);
        mSocketResponseConfigListener = args -> doEmit("config", args[0], PlayGroundConfigBean.class);
        mSocketResponseNearListener = args -> doEmit("near", args[0], mPeopleListType);
        mSocketResponseChatListener = args -> doEmit("chat_msg", args[0], PlayGroundChatBean.class);
        mSocketResponseInteractsListener = args -> doEmit("interactive_msg", args[0], PlayGroundChatBean.class);
        mSocketResponseBarrageListener = args -> doEmit("barrage_msg", args[0], PlayGroundChatBean.class);
        mSocketResponseSimpleRanksListener = args -> doEmit("simple_ranks", args[0], PlayGroundSimpleRankBean.class);
    }

    /**
     * Registration happens before connect so that no early event arrives without a listener.
     */
    private void connectSocketIo() {
        mSocket.on("connect", mSocketConnectListener);
        mSocket.on("message", mSocketMessageListener);
        mSocket.on("error", mSocketErrorListener);
        mSocket.on("debug", mSocketDebugListener);
        mSocket.on("exception", mSocketExceptionListener);
        mSocket.on("config", mSocketResponseConfigListener);
        mSocket.on("near", mSocketResponseNearListener);
        mSocket.on("chat_msg", mSocketResponseChatListener);
        mSocket.on("interactive_msg", mSocketResponseInteractsListener);
        mSocket.on("barrage_msg", mSocketResponseBarrageListener);
        mSocket.on("simple_ranks", mSocketResponseSimpleRanksListener);

        mSocket.connect();
    }

    /**
     * observeOn moves delivery to the main thread, so the view methods below are always called on
     * the UI thread.
     */
    private void responseSocketIo() {
        mObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SocketIoBean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests Integer.MAX_VALUE, which in practice means unbounded demand for
                        // events.
                        s.request(Integer.MAX_VALUE);
                    }

                    @Override
                    public void onNext(SocketIoBean socketIoBean) {
                        String socketAction = socketIoBean.getSocketAction();
                        try {
                            // Tags not listed here are ignored; a bad cast or missing view is
                            // caught and printed, so one bad event does not end the subscription.
                            switch (socketAction) {
                                case "config":
                                    PlayGroundConfigBean data = (PlayGroundConfigBean) socketIoBean.getData();
                                    getView().restRandomPeople(data.getDots());
                                    getView().setChatEnable(data.isChatEnable());
                                    getView().setBarrageNum(data.getBarrageCount());
                                    break;
                                case "near":
                                    ArrayList<PlayGroundPeopleBean> data1 = (ArrayList<PlayGroundPeopleBean>) socketIoBean.getData();
                                    // Each person from the "near" event is given people type 1
                                    // before the list goes to the view.
                                    for (int i = 0; i < data1.size(); ++i) {
                                        data1.get(i).setPeopleType(1);
                                    }
                                    getView().addNearPeople(data1);
                                    break;
                                case "chat_msg":
                                    getView().addChatMsg((PlayGroundChatBean) socketIoBean.getData());
                                    break;
                                case "interactive_msg":
                                    getView().addInteractiveMsg((PlayGroundChatBean) socketIoBean.getData());
                                    break;
                                case "barrage_msg":
                                    getView().addBarrageMsg((PlayGroundChatBean) socketIoBean.getData());
                                    break;
                                case "simple_ranks":
                                    getView().addSimpleRanks((PlayGroundSimpleRankBean) socketIoBean.getData());
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * durationSecond is divided by 1000 with integer division, so 125400 becomes 125; the other
     * values pass through unchanged.
     */
    public void requestUploadScore(String duration, float speed, int durationSecond, float km, float kcal, int steps, float pace) {
        doRequest("upload_score", new PlayGroundUploadScoreBean(duration, speed, durationSecond / 1000, km, kcal, steps, pace));
    }

    public void requestHiFive(PlayGroundPeopleBean.IdList idList) {
        // Records a like click with the fixed argument "4" before the hi-five is sent.
        SensorsDataUtil.getInstance().clickLike("4");
        doRequest("hi_five", idList);
    }

    public void requestReplyHiFive(PlayGroundPeopleBean.IdList idList) {
        doRequest("reply_hi_five", idList);
    }

    public void requestFollow(String user_id) {
        doRequest("follow", new PlayGroundRequestFollowBean(user_id));
    }

    public void requestUnFollow(String user_id) {
        doRequest("unfollow", new PlayGroundRequestFollowBean(user_id));
    }

    /**
     * Goes over HTTP rather than the socket; success hands the result's id (as a string), title
     * and credits to the view, and failure calls exitAndReportError.
     */
    public void requestReportUrl(PlayGroundReportBean bean) {
        APIManager.getInstance().playGroundReportData(bean.getDataMap(), new APICallback<SportResult>() {
            @Override
            public void onSucceed(int code, String message, SportResult data) {
                try {
                    getView().exitAndReport(String.valueOf(data.getId()), data.getTitle(), data.getCredits());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                try {
                    getView().exitAndReportError();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void requestChatMsg(String speakContent) {
        doRequest("chat", new PlayGroundRequestChatBean(speakContent));
    }

    /**
     * Serializes the object through JsonUtil and wraps it in a JSONObject so socket.io sends an
     * object; if the JSON text is not an object, the JSONException is printed and nothing is
     * emitted.
     */
    private void doRequest(String requestType, Object object) {
        if (mSocket == null) {
            return;
        }
        try {
            String json = getObjectJson(object);
            showMsg("requestType:" + requestType, json);
            JSONObject pushData = null;
            pushData = new JSONObject(json);
            mSocket.emit(requestType, pushData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "finish_activity" with the view's finish bean; a missing view or socket means nothing
     * is sent and no error surfaces.
     */
    public void exitBefore() {
        try {
            doRequest("finish_activity", getView().getFinishBean());
        } catch (Exception e) {
        }
    }

    private String getObjectJson(Object object) {
        String json = JsonUtil.getInstance().toJson(object);
        return json;
    }

    /**
     * Unregisters the same listener instances, disconnects and clears mSocket, so a second call
     * does nothing and later requests are skipped.
     */
    public void destroySocketIO() {
        if (mSocket != null) {
            mSocket.off("connect", mSocketConnectListener);
            mSocket.off("message", mSocketMessageListener);
            mSocket.off("error", mSocketErrorListener);
            mSocket.off("debug", mSocketDebugListener);
            mSocket.off("exception", mSocketExceptionListener);
            mSocket.off("config", mSocketResponseConfigListener);
            mSocket.off("near", mSocketResponseNearListener);
            mSocket.off("chat_msg", mSocketResponseChatListener);
            mSocket.off("interactive_msg", mSocketResponseInteractsListener);
            mSocket.off("barrage_msg", mSocketResponseBarrageListener);
            mSocket.off("simple_ranks", mSocketResponseSimpleRanksListener);
            mSocket.disconnect();
            mSocket = null;
        }
    }

    /**
     * Fetches the map for the view's map id and writes it as JSON to MAP_FILE_NAME, but only while
     * the view, context and activity are present and the activity is not destroyed, because the
     * callback can arrive after the screen has closed.
     */
    public void getMapData() {
        try {
            APIManager.getInstance().getPlayGroundMapData(getView().getMapId(), new APICallback<PlayGroundMapBean>() {
                @Override
                public void onSucceed(int code, String message, PlayGroundMapBean data) {
                    try {
                        if (data != null && getView() != null && getView().getContext() != null && getView().getActivity() != null
                                && !getView().getActivity().isDestroyed()) {
                            String realData = JsonUtil.getInstance().toJson(data);
                            FileUtil.writeFileData(getView().getContext(), MAP_FILE_NAME, realData, "保存文件");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String message, Object data) {
                    // A failed fetch writes no file.
                    showMsg("请求失败:" + message, data);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * s is a window length as a decimal string and i a counter; the map keeps, per window, the
     * smallest gain of the last list value over the value s places earlier. Example: s "3", i 6,
     * list [0,10,25,30,42], map {"3":40}: 6 % 3 is 0, the gain is 42 - list[1] = 32, and 40 > 32
     * so "3" becomes 32.
     */
    public void updateMap(HashMap<String, Integer> map, ArrayList<Integer> mMyPeopleListPixBaseScoreArrayList, int i, String s) {
        try {
            // Only every s-th counter value updates the map; an s of "0" or a non-number throws
            // and is ignored by the catch.
            if (i % Integer.parseInt(s) == 0) {
                if (map.get(s) != null && mMyPeopleListPixBaseScoreArrayList.size() > Integer.parseInt(s)) {
                    int oldValue = map.get(s);
                    int newValue = (int) mMyPeopleListPixBaseScoreArrayList.get(mMyPeopleListPixBaseScoreArrayList.size() - 1) -
                            (int) mMyPeopleListPixBaseScoreArrayList.get(mMyPeopleListPixBaseScoreArrayList.size() -
                                    1 - Integer.parseInt(s));
                    if (oldValue > newValue) {
                        map.put(s, (int) mMyPeopleListPixBaseScoreArrayList.get(mMyPeopleListPixBaseScoreArrayList.size() - 1) -
                                (int) mMyPeopleListPixBaseScoreArrayList.get(mMyPeopleListPixBaseScoreArrayList.size() -
                                        1 - Integer.parseInt(s)));
                    }
                } else {
                    map.put(String.valueOf(s), (int) mMyPeopleListPixBaseScoreArrayList.get(mMyPeopleListPixBaseScoreArrayList.size() - 1));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The body is empty, so the showMsg calls in this class produce no output.
     */
    private void showMsg(String TAG, Object msg) {
    }
}

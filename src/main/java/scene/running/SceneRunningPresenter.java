/*
 * Backs a scene-running activity. It loads scene detail, submits a finished sport report, maps the
 * treadmill state read from SpaxBleManager onto control and state strings, and tracks interval
 * values. When a submission fails, the report is stamped with an end time and appended to a
 * per-user list in preferences. That list is keyed by "PlayGroundData_" plus the user id from
 * ApiManager, so failed reports outlive the screen. onResumeView and onPauseView are empty hooks.
 */
package scene.running;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.util.Log;

import com.brinetor.SpaxBleManager;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.SceneDetail;
import com.branenex.client.models.pojo.SportResult;
import com.branenex.client.views.scene.running.SceneRunningActivity;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.Logger2;
import app.util.PrefsUtils;

public class SceneRunningPresenter extends BasePresenter<SceneRunningActivity> {
    /**
     * Tag shared by the Log calls and the Logger2 calls in this presenter.
     */
    private static final String TAG = "h";

    public void loadSceneDetail(String gameId) {
        ApiManager.getInstance().getSceneDetail(gameId, new ResponseCallback<SceneDetail>() {
            @Override
            public void onSucceed(int code, String message, SceneDetail data) {
                try {
                    // A success reply without data is handled the same as a failed request.
                    if (data != null) {
                        getView().onSceneDetailLoaded(data);
                    } else {
                        getView().onLoadFailed();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onSucceed>>>>>" + Log.getStackTraceString(e));
                }

            }

            @Override
            public void onFailed(int code, String message, Object data) {
                try {
                    getView().onLoadFailed();
                } catch (Exception e) {
                    Log.e(TAG, "onFailed>>>>>" + Log.getStackTraceString(e));
                }
            }
        });
    }

    public void onResumeView() {

    }

    public void onPauseView() {

    }

    public void uploadReport(PlayGroundReportBean reportBean) {
        try {
            // checkReport runs before the upload; any exception it throws is swallowed, so the
            // submission still goes ahead.
            getView().checkReport(reportBean);
        } catch (Exception e) {

        }
        // The payload is the map from getLivingRoomDataMapV3. reportBean is captured so the
        // callbacks can pass it on or store it.
        ApiManager.getInstance().submitSport(reportBean.getLivingRoomDataMapV3(),
                new ResponseCallback<SportResult>() {
                    @Override
                    public void onSucceed(int code, String message, SportResult data) {
                        try {
                            // An empty success reply is routed into this callback's own onFailed,
                            // so the report is saved locally just as on a network failure.
                            if (data == null) {
                                onFailed(code, message, null);
                                return;
                            }
                            // The result id is converted to a String; the original report bean is
                            // passed along with the title and credits.
                            getView().onSubmitSuccess(String.valueOf(data.getId()), data.getTitle(), data.getCredits(), reportBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int code, String message, Object data) {
                        try {
                            getView().onSubmitFailed();
                            // The end time is set to the moment of failure before the report is
                            // saved.
                            reportBean.setEndTime(System.currentTimeMillis());
                            // Load, append and store of the per-user list. Nothing checks for
                            // duplicates, so each failure adds another entry.
                            List<PlayGroundReportBean> list = PrefsUtils.getList(getView().getSafeContext(), "PlayGroundData_" + ApiManager.getInstance().getUserId(), PlayGroundReportBean.class);
                            list.add(reportBean);
                            PrefsUtils.putList(getView().getSafeContext(), "PlayGroundData_" + ApiManager.getInstance().getUserId(), list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void syncTreadmillState() {
        try {

            // getSecondaryInt is read again for every comparison. The value 8 or 7 sets both icon
            // and state to "connect_start".
            if (SpaxBleManager.getInstance().getSecondaryInt() == 8
                    || SpaxBleManager.getInstance().getSecondaryInt() == 7) {
                Logger2.log(TAG, "SPAXBleManager.getInstance().getRuningState() == TreadmillCode.TREADMILLCODE_RUNING_STATE_RUNING" +
                        " || SPAXBleManager.getInstance().getRuningState() == TreadmillCode.TREADMILLCODE_RUNING_STATE_RUN_COUNT_DOWN");
                getView().setControlIcon("connect_start");
                getView().setStateView("connect_start");
            } else if (SpaxBleManager.getInstance().getSecondaryInt() == 5
                    || SpaxBleManager.getInstance().getSecondaryInt() == 0) {
                // The value 5 or 0 shows "connect_stop" on the first start and "connect_pause"
                // afterwards.
                Logger2.log(TAG, "SPAXBleManager.getInstance().getRuningState() == TreadmillCode.TREADMILLCODE_RUNING_STATE_AWAIT" +
                        " || SPAXBleManager.getInstance().getRuningState() == TreadmillCode.TREADMILLCODE_RUNING_STATE_DEFALUT");

                if (getView().isFirstStart()) {
                    getView().setControlIcon("connect_stop");
                    getView().setStateView("connect_stop");
                } else {
                    getView().setControlIcon("connect_pause");
                    getView().setStateView("connect_pause");
                }
            } else if (SpaxBleManager.getInstance().getSecondaryInt() == 1
                    || SpaxBleManager.getInstance().getSecondaryInt() == 2) {
                Logger2.log(TAG, "SPAXBleManager.getInstance().getRuningState() == TreadmillCode.TREADMILLCODE_RUNING_STATE_PAUSE" +
                        " || SPAXBleManager.getInstance().getRuningState() == TreadmillCode.TREADMILLCODE_RUNING_STATE_STOP");
                // The value 1 or 2 uses the same first-start rule. Any value not listed leaves the
                // view unchanged.
                if (getView().isFirstStart()) {
                    getView().setControlIcon("connect_stop");
                    getView().setStateView("connect_stop");
                } else {
                    getView().setControlIcon("connect_pause");
                    getView().setStateView("connect_pause");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Every `key` seconds keeps the smallest growth of the last value over the preceding `key` entries
    public void recordInterval(HashMap<String, Integer> intervals, ArrayList<Integer> speedList, int seconds, String key) {
        // key is parsed as an interval length N, and the body runs only when seconds is a multiple
        // of N. If N is 0, key is not numeric, or speedList is empty, the exception is swallowed
        // and nothing is recorded.
        try {
            if (seconds % Integer.parseInt(key) == 0) {
                Integer integer = intervals.get(key);
                // With no stored entry yet, or with at most N elements, the raw last element is
                // stored.
                if (integer == null || speedList.size() <= Integer.parseInt(key)) {
                    intervals.put(key, speedList.get(speedList.size() - 1));
                } else {
                    // Otherwise the stored value is replaced only by a smaller growth. Example:
                    // N=5 and list [0,3,7,12,18,25,30] give 30−3=27, which replaces a stored 40
                    // but not a stored 20.
                    if (integer > (speedList.get(speedList.size() - 1) - speedList.get(speedList.size() - 1 - Integer.parseInt(key)))) {
                        intervals.put(key, speedList.get(speedList.size() - 1) - speedList.get(speedList.size() - 1 - Integer.parseInt(key)));
                    }
                }
            }
        } catch (Exception e) {

        }
    }
}

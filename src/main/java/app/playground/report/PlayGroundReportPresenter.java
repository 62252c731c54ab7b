/*
 * Presenter for ModelRunningFragment that handles the end of a playground run. uploadReport sends
 * the report through ApiManager.submitSport. On success it hands the id, title and credits back to
 * the view. On failure, or when the data is null, it stamps an end time and appends the report to
 * a per-user list in preferences. finishActivity ends the BLE session, and updateBestRecord keeps
 * the fastest span per distance key in a caller-owned map.
 */
package app.playground.report;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.PrefsUtils;

import com.brinetor.SpaxBleManager;
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.models.pojo.SportResult;
import com.branenex.client.views.model.running.ModelRunningFragment;
import com.branenex.client.views.playground.bean.PlayGroundUploadScoreBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayGroundReportPresenter extends BasePresenter<ModelRunningFragment> {

    private void sendEvent(String event, Object data) {
    }

    public void onAttach() {

    }

    /**
     * The try block guarantees that stopSession still runs even if sendEvent throws.
     */
    public void finishActivity() {
        try {
            sendEvent("finish_activity", null);
        } catch (Exception e) {
        }
        SpaxBleManager.getInstance().stopSession();
    }

    public void uploadReport(PlayGroundReportBean bean) {
        try {
            // Any exception from the view's check is swallowed, so the upload goes ahead
            // regardless.
            getView().isReportValid(bean);
        } catch (Exception e) {
        }
        ApiManager.getInstance().submitSport(bean.getLivingRoomDataMapV3(), new ResponseCallback<SportResult>() {
            @Override
            public void onSucceed(int code, String message, SportResult data) {

                try {
                    // A null result is routed into onFailed, so the report is cached just as it
                    // would be on a network failure.
                    if (data == null) {
                        onFailed(code, message, null);
                        return;
                    }
                    getView().onReportUploaded(data.getId()+"", data.getTitle(), data.getCredits(), bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailed(int code, String message, Object data) {

                try {
                    getView().onUploadFailed();
                    bean.setEndTime(System.currentTimeMillis());
                    // The key includes the user id, so each user's cached reports are kept apart.
                    // The list is read, appended to and written back in full.
                    List<PlayGroundReportBean> list = PrefsUtils.getList(getView().getContext(), "PlayGroundData_"+ApiManager.getInstance().getUserId(), PlayGroundReportBean.class);
                    list.add(bean);
                    PrefsUtils.putList(getView().getContext(), "PlayGroundData_"+ApiManager.getInstance().getUserId(), list);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
    }

    public void uploadScore(String sportId, float speed, int duration, float totalMileage, float calories, int heartRate, float steps) {
        // The integer division drops the remainder: 125999 becomes 125.
        PlayGroundUploadScoreBean body = new PlayGroundUploadScoreBean(sportId, speed, duration/1000, totalMileage, calories, heartRate, steps);
        sendEvent("upload_score", body);
    }

    /**
     * list holds cumulative values per index, and km is a span length given as a numeric string.
     * When index is a multiple of km, the span ending at the last entry replaces the stored value
     * if it is smaller. Example: km "2", list [0,300,610,900], index 4: the span is 900 minus
     * list[1] (300), which is 600, so a stored 620 becomes 600. A km of "0", a non-numeric km or
     * an empty list throws an exception that is caught and ignored.
     */
    public void updateBestRecord(HashMap<String, Integer> map, ArrayList<Integer> list, int index, String km) {
        try {
            if (index % Integer.parseInt(km) == 0) {
                if (map.get(km) == null || list.size() <= Integer.parseInt(km)) {
                    // km+"" is the same key as km. While too few entries exist for a full span,
                    // the raw last value is stored.
                    map.put(km+"", list.get(list.size()-1));
                } else if (map.get(km) > (list.get(list.size()-1) - list.get(list.size()-1-Integer.parseInt(km)))){
                    map.put(km, (list.get(list.size()-1) - list.get(list.size()-1-Integer.parseInt(km))));
                }
            }
        } catch (Exception e) {
        }
    }

}

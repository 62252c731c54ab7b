/*
 * Supplies filter menus and course records to the record screens. The constructor reads three
 * cached condition lists, for running, fitness and cycling, from the SharedPreferences file
 * "record". LocalData returns the list for a type synchronously through the callback. request
 * fetches a course list from APIManager and passes the result or the failure message to the
 * caller's Callback.
 */
package com.branenex.client.ui.reord;

import com.branenex.client.MyApplication;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.api.Callback;
import com.branenex.client.models.pojo.Conditions;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.util.SharedPreferencesUtils;
import com.branenex.frame.util.log.Logger;

import java.util.List;
import java.util.Map;

public class HttpModel {
    List<Conditions> menuOption;
    RecordDetail detail;
    private List<Conditions> menuOptionFit;
    private List<Conditions> menuOptionBicycle;

    public HttpModel() {
        // Cached menus are loaded once here, so later changes to the stored lists are not seen by
        // this instance.
        loadLocalData();
    }

    private void loadLocalData() {
        menuOption = SharedPreferencesUtils.getList(MyApplication.getContext(), "record", "recordrunning");
        menuOptionFit = SharedPreferencesUtils.getList(MyApplication.getContext(), "record", "recordfitness");
        menuOptionBicycle = SharedPreferencesUtils.getList(MyApplication.getContext(), "record", "recordcycling");
    }

    /**
     * Only "running", "fitness" and "cycling" call the callback; any other type gets no call at
     * all, and a null type throws on equals.
     */
    public void LocalData(String type, Callback<List<Conditions>> callback) {
        if (type.equals("running")) {
            callback.onSuccess(menuOption);
        }
        else if (type.equals("fitness")) {
            callback.onSuccess(menuOptionFit);
        }
        else if (type.equals("cycling")) {
            callback.onSuccess(menuOptionBicycle);
        }
    }

    public void request(String catalogId, Map<String, String> map, final Callback<RecordDetail> callback) {

        // Forwards the catalog id and query map to getCourseList; on success the parsed
        // RecordDetail is passed through, on failure only the message reaches the caller.
        APIManager.getInstance().getCourseList(catalogId, map, new APICallback<RecordDetail>() {
            @Override
            public void onSucceed(int code, String message, RecordDetail obj) {
                Logger.d("Morgan", "obj" + obj);
                callback.onSuccess(obj);
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                callback.onFailure(message);
            }
        });

    }

    public void requestMore(String catalogId, String lastId, Map<String, String> map, Callback<RecordDetail> callback) {
    }
}

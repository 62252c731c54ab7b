/*
 * Presenter for the past-courses list fragment. getLocalData loads saved filter conditions from
 * SharedPreferences and passes them to the view's select view. getData shows loading, requests one
 * page using the view's course type id and next-page value, and then calls the matching update
 * method on the view, chosen by whether a next page was set and whether any items came back.
 */
package com.branenex.client.ui.recordnew.present;

import com.branenex.client.MyApplication;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.Conditions;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.ui.recordnew.PreviousCoursesFragment;
import com.branenex.client.util.SharedPreferencesUtils;
import com.zennovan.frame.baseui.mvp.BasePresent;

import java.util.List;
import java.util.Map;

public class PreviousCoursesPresent extends BasePresent<PreviousCoursesFragment> {


    /**
     * "running" and "fitness" each map to their own key; any other course type reads the plain
     * "record" key.
     */
    public void getLocalData(String courseType){
        String key = "record";
        switch (courseType){
            case "running":
                key = "record" + 1000000;
                break;
            case "fitness":
                key = "record" + 1000001;
                break;
            default:
                key = "record";
                break;
        }
        // Every course type is read from the same "record" store, separated only by key.
        List<Conditions> data = SharedPreferencesUtils.getList(MyApplication.getContext(), "record", key);
        // Any exception thrown while updating the view is printed and dropped.
        try {
            getView().updateSelectView(data);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getData(Map<String, String> map) {
        try {
            getView().showLoadingView();
            APIManager.getInstance().getPreviousCourseList(getView().getCourseTypeId(), getView().getNextPage(), map, new APICallback<RecordDetail>() {
                @Override
                public void onSucceed(int code, String message, RecordDetail item) {
                    try {
                        // A non-null next page means load-more: results are appended, or an empty
                        // page marks the end. A null next page means refresh: results replace the
                        // list, or an empty result shows the no-data view.
                        if (getView().getNextPage() != null) {
                            if (item.getItems().size() > 0) {
                                getView().updateLoadMoreView(item);
                            } else {
                                getView().updateNoMoreDataView();
                            }
                        } else {
                            if (item.getItems().size() > 0) {
                                getView().updateRefreshView(item);
                            }else{
                                getView().updateNoDataView();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int errorCode, String alert, Object error) {
                    try{
                        // A failed request always ends in the error view, whichever page was being
                        // requested.
                        getView().updateErrorView();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }catch (Exception e){

        }
    }

}

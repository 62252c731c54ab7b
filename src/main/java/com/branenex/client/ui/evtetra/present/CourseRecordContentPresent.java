/*
 * Fetches record lists and filter conditions through APIManager for a RecordContentFragment and
 * passes each result back to that view. The three list loaders work the same way. They show a
 * loading view only when the view reports its first load. On success they append the items, or
 * show the empty view when the first page (empty nextPageKey) returns nothing, or mark the list as
 * over when a later page returns nothing. Every view call sits inside try/catch, so an exception
 * from the view is only printed and never reaches the API callback.
 */
package com.branenex.client.ui.evtetra.present;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.ConditionSenceBean;
import com.branenex.client.models.pojo.CourseConditionBean;
import com.branenex.client.models.pojo.LivingPlanBean;
import com.branenex.client.models.pojo.RecordDetail;
import com.branenex.client.models.pojo.RecordTrainBean;
import com.branenex.client.ui.evtetra.view.RecordContentFragment;
import com.branenex.client.util.Empty;
import com.zennovan.frame.baseui.mvp.BasePresent;

import java.util.HashMap;

public class CourseRecordContentPresent extends BasePresent<RecordContentFragment> {

    /**
     * Values for getScreenData's mNextStep. SAVEDATE only stores the fetched conditions; any other
     * value, such as SHOWVIEW, also opens the filter screen.
     */
    public static final int SHOWVIEW = 1;
    public static final int SAVEDATE = 2;

    /**
     * The view always receives the conditions before showScreen is called, so the screen opens
     * with the freshly fetched data already saved.
     */
    public void getScreenData(String type,int mNextStep) {
        APIManager.getInstance().getScreenData(type, new APICallback<CourseConditionBean>() {
            @Override
            public void onSucceed(int code, String message, CourseConditionBean data) {
                try {
                    if (mNextStep==SAVEDATE){
                        getView().saveCondition(data);
                    }else {
                        getView().saveCondition(data);
                        getView().showScreen();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed condition request is ignored, so the view is neither updated nor told.
            @Override
            public void onFailed(int code, String message, Object error) {

            }
        });
    }

    /**
     * Loads one page of course records of the given type, filtered by hashMap. An empty
     * nextPageKey means the first page, and it also decides what an empty result shows.
     */
    public void getCourseData(String type, String nextPageKey , final HashMap<String, ConditionSenceBean> hashMap) {
        try {
            if (getView().isFrist()){
                getView().showLoadingView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        APIManager.getInstance().getMoreCourseList(type, nextPageKey,hashMap, new APICallback<RecordDetail>() {
            @Override
            public void onSucceed(int code, String message, RecordDetail data) {
                try {
                    getView().hideLoadingView();
                    // Worked case: a first page (nextPageKey empty) with no items shows the empty
                    // view, while a later page with no items calls setOver(true) and leaves the
                    // items already shown in place.
                    if (!Empty.check(data.getItems())){
                        getView().updateCourseView(data);
                    }else {
                        if (Empty.check(nextPageKey)){
                            getView().showEmptyView();
                        }else {
                            getView().setOver(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, Object error) {
                try {
                    // A failure on any page, first or later, goes to the same error view.
                    getView().showErrorView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as getCourseData, but for training data. It sends no type, and results are drawn
     * by updateMelmeTraView.
     */
    public void getMelmeTraData(String nextPageKey, final HashMap<String, ConditionSenceBean> hashMap) {
        try {
            if (getView().isFrist()){
                getView().showLoadingView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        APIManager.getInstance().getTrainData(nextPageKey, hashMap, new APICallback<RecordTrainBean>() {
            @Override
            public void onSucceed(int code, String message, RecordTrainBean data) {
                try {
                    getView().hideLoadingView();
                    if (!Empty.check(data.getItems())){
                        getView().updateMelmeTraView(data);
                    }else {
                        if (Empty.check(nextPageKey)){
                            getView().showEmptyView();
                        }else {
                            getView().setOver(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, Object error) {
                try {
                    getView().showErrorView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow for living plans. Only the page key is sent, with no filter map.
     */
    public void getLivingPlanData(String nextPageKey) {
        try {
            if (getView().isFrist()){
                getView().showLoadingView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        APIManager.getInstance().getLivingPlanData(nextPageKey, new APICallback<LivingPlanBean>() {
            @Override
            public void onSucceed(int code, String message, LivingPlanBean data) {
                try {
                    getView().hideLoadingView();
                    if (!Empty.check(data.getItems())){
                        getView().updateLivingPlanView(data);
                    }else {
                        if (Empty.check(nextPageKey)){
                            getView().showEmptyView();
                        }else {
                            getView().setOver(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, Object error) {
                try {
                    getView().showErrorView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

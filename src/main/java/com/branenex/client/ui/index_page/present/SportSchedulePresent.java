/*
 * Loads the sport schedule course list for SportScheduleFragment, maps the reply to its loading,
 * empty, content or error view, and reports a novice-task event for visiting the course calendar.
 * Before the request, a loading view appears only on the first load. The callback then updates the
 * view on every 200 reply. It acts on a 304 reply only while still on the first load, and shows
 * the error view on failure only on the first load.
 */
package com.branenex.client.ui.index_page.present;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.ui.index_page.view.SportScheduleFragment;
import com.branenex.client.util.Empty;
import com.zennovan.frame.baseui.mvp.BasePresent;

import java.util.List;

public class SportSchedulePresent extends BasePresent<SportScheduleFragment> {

    public void getSportData(){
        try{
            if(getView().isFristLoadView()){
                getView().showLoadingView();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        APIManager.getInstance().getIndexSportData(new APICallback<List<IndexSportBean>>() {
            @Override public void onSucceed(int code, String message, List<IndexSportBean> course) {
                try{
                    if(code==200){
                        // An empty course list shows the empty view rather than an empty schedule.
                        if(Empty.check(course)){
                            getView().showEmptyView();
                        }else {
                            getView().hideLoadingView();
                            getView().upDateView(course);
                        }
                    }else if(code==304){
                        // A 304 reply leaves content that is already shown untouched, and fills
                        // the view only if nothing was shown yet.
                        if(getView().isFristLoadView()){
                            if(Empty.check(course)){
                                getView().showEmptyView();
                            }else {
                                getView().hideLoadingView();
                                getView().upDateView(course);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override public void onFailed(int code, String message, Object message1) {
                try {
                    // A failed refresh after the first load keeps the existing schedule instead of
                    // replacing it with the error view.
                    if (getView().isFristLoadView()) {
                        getView().showErrorView();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Sends the fixed task name to APIManager with no callback, so nothing here reacts to the
     * result.
     */
    public void subEvent() {
        APIManager.getInstance().noviceTasksEvent("visit_course_calendar");

    }
}

/*
 * Loads a day's live courses and subscribes or unsubscribes a course through APIManager, then
 * passes each outcome to the LiveTimeTableFragment view. The loading, empty and error views are
 * shown mainly on the view's first load; later refreshes leave existing content in place. Every
 * view call is wrapped in try/catch, so an exception there is printed rather than propagated.
 */
package com.branenex.client.ui.course_schedule.present;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.SubscribeCourseBean;
import com.branenex.client.models.resp.RespCourseLive;
import com.branenex.client.ui.course_schedule.view.LiveTimeTableFragment;
import com.branenex.client.util.Empty;
import com.zennovan.frame.baseui.mvp.BasePresent;

public class LiveTimeTablePresent extends BasePresent<LiveTimeTableFragment> {

    /**
     * Response code meaning freshly returned data.
     */
    private int success = 200;

    /**
     * HTTP 304 (Not Modified); treated as reusable data and rendered only on the first load.
     */
    private int local = 304;

    public void getLiveData(String dateTime) {
        // The loading view appears only on the first load, so later refreshes do not blank the
        // list.
        try {
            if (getView().isFristLoadView()) {
                getView().showLoadingView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        APIManager.getInstance().listLiveCourses(dateTime, new APICallback<RespCourseLive>() {

            @Override
            public void onSucceed(int code, String message, RespCourseLive body) {
                try {
                    if (code == success) {
                        // Even with no items, body is handed to upDateView before the empty view
                        // is shown, so the view still receives the response.
                        if (Empty.check(body.getItems())) {
                            getView().upDateView(body);
                            getView().showEmptyView();
                        } else {
                            getView().hideLoadingView();
                            getView().upDateView(body);
                        }
                    } else if (code == local) {
                        // After the first load, a 304 leaves the content already on screen
                        // untouched.
                        if (getView().isFristLoadView()) {
                            if (Empty.check(body.getItems())){
                                getView().showEmptyView();
                            }else {
                                getView().hideLoadingView();
                                getView().upDateView(body);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                try {
                    // A failure shows the error view only on the first load; later failures keep
                    // the current list.
                    if (getView().isFristLoadView()) {
                        getView().showErrorView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The id and position are passed back unchanged so the view can update the row at that
     * position.
     */
    public void subscribeCourse(final int id,final int position){
        APIManager.getInstance().subscribeCourse(id, new APICallback<SubscribeCourseBean>() {
            @Override
            public void onSucceed(int code, String message, SubscribeCourseBean body) {
                try {
                    getView().subscribeCourseSuccess(id,position,body);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                try {
                    getView().subscribeCourseFailed();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void unSubscribeCourse(final int id,final int position){
        APIManager.getInstance().unSubscribeCourse(id, new APICallback<SubscribeCourseBean>() {
            @Override
            public void onSucceed(int code, String message, SubscribeCourseBean body) {
                try {
                    // The view gets back the same id and position it sent, to locate the row to
                    // update.
                    getView().unSubscribeCourseSuccess(id,position);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                try {
                    // The failure code is passed on so the view can react to the specific error.
                    getView().unSubscribeCourseFailed(code);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

}

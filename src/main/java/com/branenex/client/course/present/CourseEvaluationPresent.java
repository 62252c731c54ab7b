/*
 * Presenter for the course evaluation screen. It loads the evaluation for the view's course id and
 * hands it to the view, and it submits the view's chosen items for that course. Both API calls
 * report back through callbacks, and the success paths first check that the view and its activity
 * still exist and are not destroyed. Each outcome ends in the view's gotoNext, with true only
 * after a successful submission.
 */
package com.branenex.client.course.present;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.course.CourseEvaluationActivity;
import com.branenex.client.course.bean.CourseEvaluationBean;
import com.zennovan.frame.baseui.mvp.BasePresent;

public class CourseEvaluationPresent extends BasePresent<CourseEvaluationActivity> {

    /**
     * Submits the chosen items for the course; success moves on with gotoNext(true), a failure
     * passes false and leaves the screen open.
     */
    public void doEvaluation() {
        // Any exception while building the request, such as getView() returning null, is swallowed
        // here, so the call simply does nothing.
        try {
            APIManager.getInstance().doEvaluation(getView().getChoiceItems(false), getView().getCourseId(), new APICallback<Object>() {
                @Override
                public void onSucceed(int code, String msg, Object data) {
                    try {
                        // The response can arrive after the screen has closed, so the view is
                        // touched only while its activity is alive.
                        if (getView() != null && getView().getActivity() != null && !getView().getActivity().isDestroyed()) {
                            getView().gotoNext(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailed(int code, String msg, Object data) {
                    try {
                        if (getView() != null && getView().getActivity() != null && !getView().getActivity().isDestroyed()) {
                            getView().gotoNext(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Requests the evaluation for the view's course. Non-null data goes to onGetData. A failed
     * load calls gotoNext(false), the same outcome as a failed submission.
     */
    public void getData() {
        try {
            APIManager.getInstance().getEvaluation(getView().getCourseId(), new APICallback<CourseEvaluationBean>() {
                @Override
                public void onSucceed(int code, String msg, CourseEvaluationBean data) {
                    try {
                        // A null body on success is ignored, so the view keeps whatever it already
                        // shows.
                        if (data!= null &&getView() != null && getView().getActivity() != null && !getView().getActivity().isDestroyed()) {
                            getView().onGetData(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailed(int code, String msg, Object data) {
                    try {
                        getView().gotoNext(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
        }

    }
}

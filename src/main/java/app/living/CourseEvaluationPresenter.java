/*
 * Fetches a course's existing feedback and sends the user's filled-in evaluation for the attached
 * CourseEvaluationActivity view. loadCourseEvaluation reads the course id from the view and passes
 * a received bean back through bindCourse. submitEvaluation takes the form map and course id from
 * the view and reports the outcome through finishWithResult. Both request callbacks forward
 * onFailedReal and onResponseHeader to CallbackDefaults, so they differ only in their success and
 * failure branches.
 */
package app.living;

import com.branenex.client.views.living.CourseEvaluationActivity;
import com.branenex.client.views.living.bean.CourseEvaluationBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import app.api.ApiManager;
import app.api.CallbackDefaults;
import app.api.ResponseCallback;
import network.ResponseHeader;

public class CourseEvaluationPresenter extends BasePresenter<CourseEvaluationActivity> {

    /**
     * The request is asynchronous, so getView() is read again inside each callback: the view may
     * have been detached, or its host destroyed, before the reply arrives. If building the call
     * throws, for example because the view is null, the outer catch swallows it, no request is
     * sent and nothing is reported.
     */
    public void loadCourseEvaluation() {
        try {
            ApiManager.getInstance().getCourseFeedback(getView().getCourseId(), new ResponseCallback<CourseEvaluationBean>() {
                @Override
                public void onSucceed(int code, String message, CourseEvaluationBean data) {
                    try {
                        // The course is bound only when all four checks pass; a null bean or a
                        // destroyed host leaves the screen unchanged and reports no failure.
                        if (data != null && getView() != null && getView().getHostActivity() != null && !getView().getHostActivity().isDestroyed()) {
                            getView().bindCourse(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String message, Object data) {
                    try {
                        // No view or host checks run before this call; if the view is gone, the
                        // resulting exception is caught and only printed.
                        getView().finishWithResult(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailedReal(int code, String message, Object data) {
                    CallbackDefaults.handleFailedReal(this, code, message, data);
                }

                @Override
                public void onResponseHeader(ResponseHeader header) {
                    CallbackDefaults.handleResponseHeader(this, header);
                }
            });
        } catch (Exception ignore) {
        }
    }

    public void submitEvaluation() {
        try {
            // The map is built with the argument false before the request is issued. Any exception
            // while building it or reading the course id lands in the outer catch, and the submit
            // is dropped without notice.
            ApiManager.getInstance().submitCourseFeedback(getView().buildEvaluationMap(false), getView().getCourseId(), new ResponseCallback<Object>() {
                @Override
                public void onSucceed(int code, String message, Object data) {
                    try {
                        if (getView() != null && getView().getHostActivity() != null && !getView().getHostActivity().isDestroyed()) {
                            // true reports that the evaluation was accepted; this call is skipped
                            // when the host has already been destroyed.
                            getView().finishWithResult(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String message, Object data) {
                    try {
                        if (getView() != null && getView().getHostActivity() != null && !getView().getHostActivity().isDestroyed()) {
                            // A failed submit passes false, which leaves the screen open with no
                            // success result, so the user can submit again or go back.
                            getView().finishWithResult(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailedReal(int code, String message, Object data) {
                    CallbackDefaults.handleFailedReal(this, code, message, data);
                }

                @Override
                public void onResponseHeader(ResponseHeader header) {
                    CallbackDefaults.handleResponseHeader(this, header);
                }
            });
        } catch (Exception ignore) {
        }
    }


}

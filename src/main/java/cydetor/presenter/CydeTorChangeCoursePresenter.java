/*
 * Fetches replacement course candidates for a plan and submits the chosen replacement, passing
 * each server reply to the change-course activity. Both requests go through the ApiManager
 * singleton with an anonymous ResponseCallback. The success handlers first check that the view is
 * still attached and its activity not destroyed, so a reply that arrives after the screen closes
 * is dropped. Failure-real and header callbacks are handed to CallbackDefaults.
 */
package cydetor.presenter;

import com.branenex.client.views.cydetor.custom.CydeTorChangeCourseActivity;
import com.branenex.client.views.cydetor.custom.bean.CydeTorChangeCourseBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import java.util.HashMap;

import app.api.ApiManager;
import app.api.CallbackDefaults;
import app.api.ResponseCallback;
import network.ResponseHeader;

public class CydeTorChangeCoursePresenter extends BasePresenter<CydeTorChangeCourseActivity> {

    public void requestChangeCourse(String userId, String courseId, String planId, String type, String courseKey, String tweak) {
        // ApiManager takes these arguments in a different order from this method (userId, type,
        // courseId, planId, courseKey, tweak), so a change to either signature must keep this
        // mapping.
        ApiManager.getInstance().getReplaceCandidates(userId, type, courseId, planId, courseKey, tweak, new ResponseCallback<CydeTorChangeCourseBean>() {
            @Override
            public void onSucceed(int code, String msg, CydeTorChangeCourseBean data) {
                try {
                    if (getView() == null || getView().getActivity() == null || getView().getActivity().isDestroyed()) {
                        return;
                    }
                    // An empty body is treated like a failed request: the view gets onLoadFailed
                    // either way.
                    if (data != null) {
                        getView().onLoadSuccess(data);
                    } else {
                        getView().onLoadFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                try {
                    getView().onLoadFailed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailedReal(int code, String msg, Object data) {
                CallbackDefaults.onFailedReal(this, code, msg, data);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.onResponseHeader(this, header);
            }
        });
    }

    public void submitChangeCourse(HashMap<String, Object> param, String planId) {
        // The plan id goes first and the caller's map is sent as the request parameters. The reply
        // body is ignored, so success carries no data to the view.
        ApiManager.getInstance().replacePlanCandidate(planId, param, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object data) {
                try {
                    if (getView() == null || getView().getActivity() == null || getView().getActivity().isDestroyed()) {
                        return;
                    }
                    getView().onChangeSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                try {
                    // A failed submit uses showSubmitError rather than onLoadFailed, which keeps
                    // load errors and submit errors apart in the view.
                    getView().showSubmitError();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailedReal(int code, String msg, Object data) {
                CallbackDefaults.onFailedReal(this, code, msg, data);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.onResponseHeader(this, header);
            }
        });
    }
}

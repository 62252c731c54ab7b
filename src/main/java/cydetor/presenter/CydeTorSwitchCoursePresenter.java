/*
 * Loads the courses a plan can switch to and submits the chosen switch, reporting to the
 * switch-course activity. Both calls go through the ApiManager singleton, and the success handlers
 * return early when the view is detached or its activity destroyed. Failure-real and header
 * callbacks go to CallbackDefaults. A successful submit ends with the view sending a refresh
 * broadcast rather than receiving data.
 */
package cydetor.presenter;

import com.branenex.client.views.cydetor.custom.CydeTorSwitchCourseActivity;
import com.branenex.client.views.cydetor.custom.bean.CydeTorSwitchCourseBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import java.util.HashMap;

import app.api.ApiManager;
import app.api.CallbackDefaults;
import app.api.ResponseCallback;
import network.ResponseHeader;

public class CydeTorSwitchCoursePresenter extends BasePresenter<CydeTorSwitchCourseActivity> {

    public void requestSwitchCourse(String callKey) {
        // The key is passed to getPlanTweak unchanged; this method adds no parameters of its own.
        ApiManager.getInstance().getPlanTweak(callKey, new ResponseCallback<CydeTorSwitchCourseBean>() {
            @Override
            public void onSucceed(int code, String msg, CydeTorSwitchCourseBean data) {
                try {
                    if (getView() == null || getView().getActivity() == null || getView().getActivity().isDestroyed()) {
                        return;
                    }
                    // With no body the view is only told its content is ready, the same call made
                    // on failure, so an empty reply leaves the course list unfilled rather than
                    // showing an error.
                    if (data != null) {
                        getView().showCourses(data);
                    } else {
                        getView().onContentReady();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                try {
                    getView().onContentReady();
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

    public void submitSwitchCourse(HashMap<String, Object> param, String tweakKey) {
        // The tweak key goes first and the map is sent as the request parameters; the reply body
        // is ignored on success.
        ApiManager.getInstance().tweakPlanification(tweakKey, param, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object data) {
                try {
                    if (getView() == null || getView().getActivity() == null || getView().getActivity().isDestroyed()) {
                        return;
                    }
                    getView().sendRefreshBroadcast();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                try {
                    // A failed submit is always shown as a network error, whatever the code or
                    // message.
                    getView().showNetworkError();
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

/*
 * Loads the training template for the main activity and submits a training request built from the
 * user's choices, sending each reply to that activity. Each request goes through the ApiManager
 * singleton with an anonymous ResponseCallback. Its success handler returns early when the view is
 * detached or its activity destroyed, and its failure-real and header callbacks go to
 * CallbackDefaults.
 */
package cydetor.presenter;

import com.branenex.client.views.cydetor.custom.CydeTorActivity;
import com.branenex.client.views.cydetor.custom.bean.CydeTorBean;
import com.branenex.client.views.cydetor.custom.bean.CydeTorResultBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import java.util.HashMap;

import app.api.ApiManager;
import app.api.CallbackDefaults;
import app.api.ResponseCallback;
import network.ResponseHeader;

public class CydeTorPresenter extends BasePresenter<CydeTorActivity> {

    public void requestCydeTor() {
        ApiManager.getInstance().getCydeTorTemplate(new ResponseCallback<CydeTorBean>() {
            @Override
            public void onSucceed(int code, String msg, CydeTorBean data) {
                try {
                    if (getView() == null || getView().getActivity() == null || getView().getActivity().isDestroyed()) {
                        return;
                    }
                    // Only a non-null template is rendered. With an empty body the view just hides
                    // its loading state, the same outcome as a failed request, so the screen is
                    // left without content rather than showing an error.
                    if (data != null) {
                        getView().fillData(data);
                    } else {
                        getView().hideLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                try {
                    // Hiding the loading state is the only failure handling here; no error message
                    // is shown for a failed template load.
                    getView().hideLoading();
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

    /**
     * Uses the same customizeMelmeTra call as CydeTorFreePresenter, but a null result here
     * shows an error.
     */
    public void requestTrainResult(HashMap<String, Object> param) {
        // The map is sent unchanged as the request parameters, so the caller must fill in every
        // field the request carries.
        ApiManager.getInstance().customizeMelmeTra(param, new ResponseCallback<CydeTorResultBean>() {
            @Override
            public void onSucceed(int code, String msg, CydeTorResultBean data) {
                try {
                    if (getView() == null || getView().getActivity() == null || getView().getActivity().isDestroyed()) {
                        return;
                    }
                    if (data != null) {
                        getView().onSubmitResult(data);
                    } else {
                        getView().showSubmitError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                try {
                    // A failed request and an empty body both end in showSubmitError, so the view
                    // cannot tell them apart.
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

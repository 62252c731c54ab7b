/*
 * Submits a free-training request built by the caller and reports the result to the free-training
 * activity. Success replies are dropped once the view is gone or its activity destroyed, and
 * failure-real and header callbacks go to CallbackDefaults.
 */
package cydetor.presenter;

import com.branenex.client.views.cydetor.custom.CydeTorFreeActivity;
import com.branenex.client.views.cydetor.custom.bean.CydeTorResultBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import java.util.HashMap;

import app.api.ApiManager;
import app.api.CallbackDefaults;
import app.api.ResponseCallback;
import network.ResponseHeader;

public class CydeTorFreePresenter extends BasePresenter<CydeTorFreeActivity> {

    public void requestFreeTrain(HashMap<String, Object> param) {
        ApiManager.getInstance().customizeMelmeTra(param, new ResponseCallback<CydeTorResultBean>() {
            @Override
            public void onSucceed(int code, String msg, CydeTorResultBean data) {
                try {
                    if (getView() == null || getView().getActivity() == null || getView().getActivity().isDestroyed()) {
                        return;
                    }
                    // The result is passed on without a check, so the view must cope with a null
                    // body; CydeTorPresenter turns the same case into an error.
                    getView().onSubmitSuccess(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                try {
                    // Any failure reported through onFailed becomes onSubmitFailed, and the code
                    // and message are not used.
                    getView().onSubmitFailed();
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

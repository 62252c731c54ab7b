/*
 * Drives the result page through one request. loadResult shows the loading view and asks the API
 * for the result of the given activity id. When the answer comes, it hides the loading view and
 * either binds the result or shows the error view. A retry is another call to loadResult.
 */
package sportresult;

import com.branenex.client.models.pojo.SPAXV2SportResult;
import com.branenex.client.views.sportresult.SportResultActivity;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import app.api.ApiManager;
import app.api.ResponseCallback;

/**
 * Loads one workout's result page: the loading view shows while the request runs, the result is
 * bound on success and the error view (with retry) shows on failure.
 */
public class SportResultPresenter extends BasePresenter<SportResultActivity> {

    public void loadResult(String activityId) {
        SportResultActivity v = getViewOrNull();
        // With no view attached, nothing is shown and no request is sent.
        if (v == null) {
            return;
        }
        v.showLoadingView();
        ApiManager.getInstance().getSportResult(activityId, new ResponseCallback<SPAXV2SportResult>() {
            @Override
            public void onSucceed(int code, String message, SPAXV2SportResult data) {
                // The view is looked up again because the page may have gone while the request
                // ran, in which case the answer is dropped.
                SportResultActivity view = getViewOrNull();
                if (view == null) {
                    return;
                }
                view.hideLoadingView();
                // A success with no data is shown as an error too.
                if (data == null) {
                    view.showErrorView();
                } else {
                    view.bindResult(data);
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
                SportResultActivity view = getViewOrNull();
                if (view != null) {
                    view.hideLoadingView();
                    view.showErrorView();
                }
            }
        });
    }
}

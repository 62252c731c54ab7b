/*
 * Loads a preview detail for an id and submits an action for that id, passing each network result
 * on to the attached detail activity. Both requests go through the shared ApiManager instance. The
 * presenter keeps no state beyond the view reference held by BasePresenter, so the two calls may
 * run in any order and each callback acts on its own.
 */
package app.cydetor.preview;

import app.api.ApiManager;
import app.api.ResponseCallback;

import com.branenex.client.views.cydetor.preview.CydeTorPreviewDetailActivity;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

public class CydeTorPreviewDetailPresenter extends BasePresenter<CydeTorPreviewDetailActivity> {


    public void loadPreviewDetail(String customId) {
        ApiManager.getInstance().getCydeTorPreview(customId, new ResponseCallback<CydeTorPreviewBean>() {
            @Override
            public void onSucceed(int code, String msg, CydeTorPreviewBean data) {
                try {
                    // Drops the result if the view is detached, or its activity is gone or
                    // destroyed, because the response can arrive after the screen has closed.
                    if (getView() == null || getView().getActivity() == null || getView().getActivity().isDestroyed()) {
                        return;
                    }
                    if (data != null) {
                        getView().onPreviewLoaded(data);
                    } else {
                        // A successful response with no body still leaves the loading state by
                        // showing the content view, without binding any data.
                        getView().showContentView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                try {
                    // Failure shows the content view without a lifecycle check; any exception from
                    // the view call is caught and only printed.
                    getView().showContentView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void submitAction(String customId) {
        // The response body is ignored; only success or failure decides which view callback runs.
        ApiManager.getInstance().subscribePlanification(customId, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object data) {
                try {
                    if (getView() == null || getView().getActivity() == null || getView().getActivity().isDestroyed()) {
                        return;
                    }
                    getView().onSubmitSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                try {
                    getView().onSubmitFailed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

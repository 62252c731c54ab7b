/*
 * Fetches a free preview by courseId and subscribes to it, forwarding each result to the free
 * detail activity. Loading and subscribing are independent requests through the shared ApiManager
 * and share only the view reference kept by BasePresenter. Each request can end in a bound
 * preview, an error layout, a commit confirmation or a failure toast.
 */
package app.cydetor.preview;

import app.api.ApiManager;
import app.api.ResponseCallback;

import com.branenex.client.views.cydetor.preview.CydeTorPreviewDetailFreeActivity;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

public class CydeTorPreviewFreePresenter extends BasePresenter<CydeTorPreviewDetailFreeActivity> {

    public void loadPreviewDetail(String courseId) {
        ApiManager.getInstance().getCydeTorFreePreview(courseId, new ResponseCallback<CydeTorPreviewBean>() {
            @Override
            public void onSucceed(int code, String msg, CydeTorPreviewBean data) {
                try {
                    // Skips all view work when the view or its activity is missing or destroyed,
                    // since the callback may outlive the screen.
                    if (getView() == null || getView().getActivity() == null || getView().getActivity().isDestroyed()) {
                        return;
                    }
                    if (data != null) {
                        getView().bindPreviewData(data);
                    } else {
                        // A null body is handled like a failed request and shows the error layout,
                        // so both outcomes leave the screen in the same state.
                        getView().showErrorLayout();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                try {
                    // No lifecycle check here; any exception from the view call is caught and
                    // printed, so it never propagates back into the callback's caller.
                    getView().showErrorLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void submitFreeAction(String courseId) {
        // Only success or failure matters here; the returned body and message are not read.
        ApiManager.getInstance().subscribePlanification(courseId, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object data) {
                try {
                    if (getView() == null || getView().getActivity() == null || getView().getActivity().isDestroyed()) {
                        return;
                    }
                    getView().onCommitSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                try {
                    // Failure is reported only as a toast through the view.
                    getView().showCommitFailedToast();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

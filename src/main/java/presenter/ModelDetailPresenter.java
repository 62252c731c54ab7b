/*
 * Fetches one model's detail for the model detail page and maps the outcome to the page's states:
 * loading first, then either the bound detail or the empty state.
 */
package presenter;

import app.api.ApiManager;
import app.api.ResponseCallback;
import com.branenex.client.models.pojo.ModelDetail;
import com.branenex.client.views.model.detail.ModelDetailActivity;
import com.zennovan.frame.baseui.mvp.BasePresenter;

/**
 * Presenter of the model detail page: loads one running model and hands it to the page, which
 * shows its loading state meanwhile and its empty state when the load fails.
 */
public class ModelDetailPresenter extends BasePresenter<ModelDetailActivity> {
    /**
     * Kept only to be read back through getModelId; loadModelDetail requests whatever id it is
     * passed.
     */
    private final String modelId;

    public ModelDetailPresenter(String modelId) {
        this.modelId = modelId;
    }

    public String getModelId() {
        return modelId;
    }

    public void loadModelDetail(String id) {
        // Loading is shown only when a page is attached at call time; the request is sent either
        // way.
        ModelDetailActivity page = getViewOrNull();
        if (page != null) {
            page.showLoading();
        }
        ApiManager.getInstance().getModelDetail(id, new ResponseCallback<ModelDetail>() {
            @Override
            public void onSucceed(int code, String msg, ModelDetail detail) {
                ModelDetailActivity view = getViewOrNull();
                if (view == null) {
                    return;
                }
                // A null body is treated like a failure and gets the empty state.
                if (detail == null) {
                    view.showEmptyState();
                    return;
                }
                // Loading is hidden before binding, so the detail is not left under the loading
                // state.
                view.hideLoading();
                view.bindModelDetail(detail);
            }

            @Override
            public void onFailed(int code, String msg, Object object) {
                ModelDetailActivity view = getViewOrNull();
                if (view != null) {
                    view.showEmptyState();
                }
            }
        });
    }
}

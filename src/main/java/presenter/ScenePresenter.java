/*
 * Fetches one scene's detail for the scene detail page and maps the outcome to the page's states:
 * loading first, then either the bound scene or the error view.
 */
package presenter;

import app.api.ApiManager;
import app.api.ResponseCallback;
import com.branenex.client.models.pojo.SceneDetail;
import com.branenex.client.views.scene.detail.SceneDetailActivity;
import com.zennovan.frame.baseui.mvp.BasePresenter;

/**
 * Presenter of the scene detail page: loads one real-scene route and hands it to the page, which
 * shows its loading state meanwhile and its error view (with retry) when the load fails.
 */
public class ScenePresenter extends BasePresenter<SceneDetailActivity> {
    /**
     * Kept only to be read back through getSceneId; loadSceneDetail requests whatever id it is
     * passed.
     */
    private final String sceneId;

    public ScenePresenter(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void loadSceneDetail(String id) {
        // Loading is shown only when a page is attached at call time; the request is sent either
        // way.
        SceneDetailActivity page = getViewOrNull();
        if (page != null) {
            page.showLoading();
        }
        ApiManager.getInstance().getSceneDetail(id, new ResponseCallback<SceneDetail>() {
            @Override
            public void onSucceed(int code, String msg, SceneDetail detail) {
                SceneDetailActivity view = getViewOrNull();
                if (view == null) {
                    return;
                }
                // A null body is treated like a failure and gets the error view.
                if (detail == null) {
                    view.showError();
                    return;
                }
                // Loading is hidden before binding, so the scene is not left under the loading
                // state.
                view.hideLoading();
                view.bindScene(detail);
            }

            @Override
            public void onFailed(int code, String msg, Object object) {
                SceneDetailActivity view = getViewOrNull();
                if (view != null) {
                    view.showError();
                }
            }
        });
    }
}

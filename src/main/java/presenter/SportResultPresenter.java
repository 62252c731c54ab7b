/*
 * Requests the share templates of one activity and stores them for the camera share screen to read
 * through getShareTemplates. Once a non-empty course list has arrived, it asks the screen to apply
 * its default template.
 */
package presenter;

import com.branenex.client.views.best_results.SportResultCameraActivity;
import com.branenex.client.views.best_results.bean.RenviLioTemplate;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import app.api.ApiManager;
import app.api.ResponseCallback;

/**
 * Loads the share picture templates of one workout result for the camera share screen and keeps
 * them; once they arrive the screen applies the first course template.
 */
public class SportResultPresenter extends BasePresenter<SportResultCameraActivity> {
    /**
     * Null until the first successful answer; a failure leaves the previous value.
     */
    private RenviLioTemplate.Templates templates;

    public void requestShareTemplates(String activityId) {
        ApiManager.getInstance().getShareTemplates(activityId, new ResponseCallback<RenviLioTemplate.Templates>() {
            @Override
            public void onSucceed(int code, String message, RenviLioTemplate.Templates data) {
                // Stored before the view check, so the templates stay readable even if the screen
                // detached in the meantime; a null body clears them.
                templates = data;
                SportResultCameraActivity view = getViewOrNull();
                if (view != null && data != null && !data.getCourse().isEmpty()) {
                    view.applyDefaultTemplate();
                }
            }

            @Override
            public void onFailed(int code, String message, Object data) {
            }
        });
    }

    /** The loaded templates, or null before they arrive. */
    public RenviLioTemplate.Templates getShareTemplates() {
        return templates;
    }
}

/*
 * Asks the API for a user's medal preview and passes the result to the attached page. Both
 * callbacks first look up the view and return when it is gone or destroyed, because the response
 * can arrive after the activity has closed.
 */
package medal;

import com.branenex.client.views.my.MedalsPreviewActivity;
import com.branenex.client.views.my.bean.MedalPreviewBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import app.api.ApiManager;
import app.api.ResponseCallback;

/**
 * Loads a user's medal preview (the box of won medals and the medal list) into
 * MedalsPreviewActivity; the page hears onLoadFinished either way.
 */
public class MedalPreviewPresenter extends BasePresenter<MedalsPreviewActivity> {

    public void loadMedalPreview(String uid) {
        ApiManager.getInstance().getMedalPreview(uid, new ResponseCallback<MedalPreviewBean>() {
            @Override
            public void onSucceed(int code, String msg, MedalPreviewBean data) {
                MedalsPreviewActivity view = getViewOrNull();
                if (view == null || view.isDestroyed()) return;
                // A success with no data still ends the loading state but leaves the shown preview
                // unchanged.
                if (data != null) {
                    view.showPreview(data);
                }
                view.onLoadFinished();
            }

            @Override
            public void onFailed(int code, String msg, Object object) {
                MedalsPreviewActivity view = getViewOrNull();
                if (view == null || view.isDestroyed()) return;
                // The failure's code and message are dropped; only the loading state ends.
                view.onLoadFinished();
            }
        });
    }
}

/*
 * Sends one update check per checkUpdate() call. The callback looks the page up again, then shows
 * the update dialog with the server's answer, or a toast when the request fails.
 */
package update;

import com.branenex.client.models.resp.RespUpdateBean;
import com.branenex.client.views.my.AboutActivity;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import app.api.ApiManager;
import app.api.ResponseCallback;
import app.util.AppUtil;

/**
 * The "check for a new version" of the about page: the server's answer goes to the page, which
 * says "already the latest" or offers the update; a failed check says so.
 */
public class AboutPresenter extends BasePresenter<AboutActivity> {

    public void checkUpdate() {
        ApiManager.getInstance().checkAppUpdate(new ResponseCallback<RespUpdateBean>() {
            @Override
            public void onSucceed(int code, String msg, RespUpdateBean data) {
                AboutActivity view = getViewOrNull();
                // The page may have been closed or destroyed while the request ran, so nothing is
                // shown then; a success without data also shows nothing.
                if (view == null || view.isDestroyed() || data == null) return;
                view.showUpdateDialog(data);
            }

            @Override
            public void onFailed(int code, String msg, Object object) {
                AboutActivity view = getViewOrNull();
                if (view == null || view.isDestroyed()) return;
                // The same closed-page check guards the toast.
                AppUtil.showToast(view, "检查更新失败，请稍后重试");
            }
        });
    }
}

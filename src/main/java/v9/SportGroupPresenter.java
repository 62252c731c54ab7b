/*
 * Makes one getSportGroups request per loadGroups call and routes the answer to the attached
 * activity. Both callbacks fetch the view again because the answer arrives after loadGroups has
 * returned.
 */
package v9;

import com.branenex.client.views.my.SportGroupListActivity;
import com.branenex.client.views.my.bean.SportGroupListBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;

/**
 * Loads the sport group list into SportGroupListActivity: an empty answer shows the empty list, a
 * failure the error view (whose retry loads again).
 */
public class SportGroupPresenter extends BasePresenter<SportGroupListActivity> {

    public void loadGroups() {
        ApiManager.getInstance().getSportGroups(new ResponseCallback<List<SportGroupListBean>>() {
            @Override
            public void onSucceed(int code, String msg, List<SportGroupListBean> groups) {
                SportGroupListActivity view = getViewOrNull();
                // Skips the update when the view is detached or the activity destroyed by the time
                // the answer comes.
                if (view == null || view.isDestroyed()) return;
                // Clears the error view of an earlier failure so that a successful retry shows the
                // list.
                view.hideErrorView();
                view.showGroups(groups == null ? new ArrayList<>() : groups);
            }

            @Override
            public void onFailed(int code, String msg, Object object) {
                SportGroupListActivity view = getViewOrNull();
                if (view == null || view.isDestroyed()) return;
                view.showErrorView();
            }
        });
    }
}

/*
 * Requests the mentionable users on each call and routes the reply to PublishFocusFragment: the
 * list itself, an empty state for a null body, or an error state on failure.
 */
package presenter;

import com.branenex.client.views.publisher.PublishFocusFragment;
import com.branenex.client.views.publisher.bean.FocusBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import java.util.List;

import app.api.ApiManager;
import app.api.ResponseCallback;

/**
 * Loads the users that can be mentioned in a post (/message/coach_users) for PublishFocusFragment.
 */
public class FocusPresenter extends BasePresenter<PublishFocusFragment> {

    public void requestFocusList() {
        ApiManager.getInstance().getCoachUsers(new ResponseCallback<List<FocusBean>>() {
            @Override
            public void onSucceed(int code, String msg, List<FocusBean> focusBeans) {
                PublishFocusFragment view = getViewOrNull();
                // Drops the reply when the fragment has no activity or its activity is destroyed,
                // so no views are touched after teardown.
                if (view == null || view.getActivity() == null || view.getActivity().isDestroyed()) {
                    return;
                }
                // An empty but non-null list still goes to setFocusList, not to the empty state.
                if (focusBeans != null) {
                    view.setFocusList(focusBeans);
                } else {
                    view.showEmptyState();
                }
            }

            @Override
            public void onFailed(int code, String msg, Object object) {
                PublishFocusFragment view = getViewOrNull();
                // On failure only the presence of the view is checked before the error state is
                // shown.
                if (view != null) {
                    view.showErrorState();
                }
            }
        });
    }
}

/*
 * Fetches one page of a user's follow list for the follow list fragment. The user id, page type
 * and page number are read from the fragment. Success goes to onLoadSuccess only when the host
 * activity is still alive. A null body or a failed request goes to onLoadFailed.
 */
package app.profile.presenter;

import app.api.ApiManager;
import app.api.ResponseCallback;

import com.branenex.client.views.profile.FollowUserListFragment;
import com.branenex.client.views.profile.bean.UserFollowListBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

public class FollowUserListPresenter extends BasePresenter<FollowUserListFragment> {

    public void loadData() {
        try {
            // The request is built from the view's current state. If the view is detached, these
            // getters throw and the empty outer catch drops the request silently.
            ApiManager.getInstance().getUserFollowList(getView().getUid(),
                    getView().getPageType(), getView().getPageNumber(),
                    new ResponseCallback<UserFollowListBean>() {

                        @Override
                        public void onSucceed(int code, String msg, UserFollowListBean data) {
                            try {
                                if (getView() != null && getView().getActivity() != null && !getView().getActivity().isDestroyed()) {
                                    if (data != null) {
                                        getView().onLoadSuccess(data);
                                    } else {
                                        getView().onLoadFailed();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg, Object result) {
                            try {
                                // This runs without checking the activity; errors from a gone view
                                // are caught and printed.
                                getView().onLoadFailed();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }
}

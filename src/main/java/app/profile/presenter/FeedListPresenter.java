/*
 * Loads one page of a user's feed for the feed list fragment and sends the result back through its
 * loadSuccess or loadFailed methods. Every query value comes from the fragment's getters at call
 * time: user id, page type, page cursor string, page size and source type. The presenter holds no
 * paging state of its own.
 */
package app.profile.presenter;

import app.api.ApiManager;
import app.api.ResponseCallback;

import com.branenex.client.views.profile.FeedListFragment;
import com.branenex.client.views.profile.bean.UserProfileListBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

public class FeedListPresenter extends BasePresenter<FeedListFragment> {

    public void loadData() {
        try {
            // Paging is driven entirely by the fragment. To change what is requested, change its
            // getters. A detached view makes these reads throw, and the outer catch prints the
            // exception.
            ApiManager.getInstance().getFeedList(
                    getView().getUserId(),
                    getView().getPageType(),
                    getView().getPageString(),
                    getView().getPageSize(),
                    getView().getSourceType(),
                    new ResponseCallback<UserProfileListBean>() {

                        @Override
                        public void onSucceed(int code, String msg, UserProfileListBean response) {
                            try {
                                if (getView() != null && getView().getActivity() != null && !getView().getActivity().isDestroyed()) {
                                    // A null body is treated like a network failure, so the list
                                    // sees a single failure path for both.
                                    if (response != null) {
                                        getView().loadSuccess(response);
                                    } else {
                                        getView().loadFailed();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg, Object response) {
                            try {
                                // There is no liveness check on this path; a missing view surfaces
                                // as a caught, printed exception.
                                getView().loadFailed();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

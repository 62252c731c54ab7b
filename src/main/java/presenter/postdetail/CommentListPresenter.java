/*
 * Loads one page of a post's comments for a comment-list fragment, using the post id and page the
 * fragment supplies. A non-null result goes to onCommentsLoaded. A null result or a failed request
 * goes to showLoadFailure; on failure, onShow is called first when the view has lazy loading
 * enabled.
 */
package presenter.postdetail;

import com.branenex.client.views.postdetail.CommentListFragment;
import com.branenex.client.views.postdetail.bean.CommentListDataBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import app.api.ApiManager;
import app.api.ResponseCallback;

public class CommentListPresenter extends BasePresenter<CommentListFragment> {

    public void loadComments() {
        try {
            ApiManager.getInstance().getComments(getView().getPostId(),
                    getView().getPage(), new ResponseCallback<CommentListDataBean>() {
                        @Override
                        public void onSucceed(int code, String message, CommentListDataBean data) {
                            try {
                                // If the fragment or its activity is gone or destroyed, the reply
                                // is dropped.
                                if (getView() == null ||
                                        getView().getActivity() == null ||
                                        getView().getActivity().isDestroyed())
                                    return;
                                if (data != null) {
                                    getView().onCommentsLoaded(data);
                                } else {
                                    // A success reply without a body counts as a load failure.
                                    getView().showLoadFailure();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(int code, String message, Object data) {
                            try {
                                // onShow runs only in lazy mode, before showLoadFailure.
                                if (getView().getLazyLoadEnabled())
                                    getView().onShow();
                                getView().showLoadFailure();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }
}

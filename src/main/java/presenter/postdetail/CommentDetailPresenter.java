/*
 * Loads one comment and a page of its replies for a comment-detail fragment, then reports each
 * result back to that fragment. Each load method reads the post id (and, for replies, the page)
 * from the view at call time and passes an anonymous callback to the ApiManager singleton. Each
 * callback sends a non-null body to a show or loaded method on the view. A null body or a failed
 * request goes to an error method instead. Exceptions thrown inside callbacks are printed and then
 * swallowed.
 */
package presenter.postdetail;

import com.branenex.client.views.postdetail.CommentDetailFragment;
import com.branenex.client.views.postdetail.bean.CommentListDataBean;
import com.zennovan.frame.baseui.mvp.BasePresenter;

import app.api.ApiManager;
import app.api.ResponseCallback;

public class CommentDetailPresenter extends BasePresenter<CommentDetailFragment> {
    public void loadCommentDetail() {
        try {
            // onVisible is called before the request is sent, so it runs whether the request later
            // succeeds or fails.
            getView().onVisible();
            // The callback is typed to a single CommentBean, not to the list bean that
            // loadCommentList uses.
            ApiManager.getInstance().getComment(getView().getPostId(),
                    new ResponseCallback<CommentListDataBean.CommentBean>() {
                        @Override
                        public void onSucceed(int code, String message, CommentListDataBean.CommentBean data) {
                            try {
                                // This guard makes a reply that arrives after the fragment is
                                // detached or its activity is destroyed do nothing.
                                if (getView() == null ||
                                        getView().getActivity() == null ||
                                        getView().getActivity().isDestroyed())
                                    return;
                                // A success reply with no body is treated like a failure and shown
                                // through onLoadError.
                                if (data != null) {
                                    getView().showCommentDetail(data);
                                } else {
                                    getView().onLoadError();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(int code, String message, Object data) {
                            try {
                                // With lazy loading enabled, onShow runs first so the view is
                                // shown before the error is displayed.
                                if (getView().getLazyLoadEnabled())
                                    getView().onShow();
                                getView().onLoadError();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    public void loadCommentList() {
        try {
            // The page comes from the view's getPage on each call; this presenter keeps no page
            // counter, so the view must advance it between calls.
            ApiManager.getInstance().getReplyList(getView().getPostId(),
                    getView().getPage(),
                    new ResponseCallback<CommentListDataBean>() {
                        @Override
                        public void onSucceed(int code, String message, CommentListDataBean data) {
                            try {
                                if (getView() == null ||
                                        getView().getActivity() == null ||
                                        getView().getActivity().isDestroyed())
                                    return;
                                if (data != null) {
                                    getView().onCommentsLoaded(data);
                                } else {
                                    // A null reply list goes through onRefreshError, the same path
                                    // as a failed request.
                                    getView().onRefreshError();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailed(int code, String message, Object data) {
                            try {
                                getView().onRefreshError();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

}

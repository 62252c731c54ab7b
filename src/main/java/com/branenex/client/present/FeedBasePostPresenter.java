/*
 * Sends post actions (delete, report, clap and cancel clap) and new comments or replies through
 * APIManager, then reports results to an attached PostView. Each method fires one asynchronous
 * request whose callback is skipped when getMvpView() is null, as it is after detachView(). The
 * post actions echo the caller's pos and id back to the view. Comment and reply creation instead
 * pass back, on success, the id the server returns in PublishResultBean.
 */
package com.branenex.client.present;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.present.iview.PostView;
import com.branenex.client.ui.publisher.bean.PublishResultBean;

public class FeedBasePostPresenter extends BaseCustomPresenter<PostView> {

    public void deletePost(final int pos, final String id) {
        APIManager.getInstance().deleteFeedPost(id, new APICallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onDeletePostSuccess("", null, pos, id);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onDeletePostFailure("", null, pos, id);
                }
            }
        });
    }

    public void reportPost(final int pos, final String id, final String reason) {
        APIManager.getInstance().reportFeedPost(id, reason, new APICallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onReportPostSuccess("", null, pos, id);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onReportPostFailure("", null, pos, id);
                }
            }
        });
    }

    /**
     * Liking a post maps to the clapFeedPost request, and cancelling maps to cancelClapFeedPost.
     */
    public void likePost(final String id, final int pos){
        APIManager.getInstance().clapFeedPost(id, new APICallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onLikePostSuccess("", null, pos, id);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onLikePostFailure("", null, pos, id);
                }
            }
        });
    }

    /**
     * id is not declared final but is captured by the callbacks, so it must stay effectively
     * final.
     */
    public void cancelLikePost(String id, final int pos){
        APIManager.getInstance().cancelClapFeedPost(id, new APICallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onCancelLikePostSuccess("", null, pos, id);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onCancelLikePostFailure("", null, pos, id);
                }
            }
        });
    }

    /**
     * A new comment has no row position yet, so -1 is passed as pos in both outcomes.
     */
    public void takeComment(String postId, final String content){
        APIManager.getInstance().commentFeedPost(postId, content, new APICallback<PublishResultBean>() {
            @Override
            public void onSucceed(int code, String msg, PublishResultBean result) {
                if (getMvpView() != null) {
                    // The id handed to the view here is the new comment's id from the server
                    // result, not postId.
                    getMvpView().onCommentSuccess("", null, -1, result.getId());
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    // On failure no new id exists, so the post id is passed back instead.
                    getMvpView().onCommentFailure("", null, -1, postId);
                }
            }
        });
    }

    /**
     * commentId, feedID and content go to the request; pos and replyType are kept only for the
     * view, and replyType reaches it only on success.
     */
    public void takeReply(final String replyType, String commentId, String feedID, String content, final int pos){
        APIManager.getInstance().commentReply(commentId, feedID, content, new APICallback<PublishResultBean>() {
            @Override
            public void onSucceed(int code, String msg, PublishResultBean result) {
                if (getMvpView() != null) {
                    getMvpView().onReplySuccess(replyType, null, pos, result.getId());
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    // Failure reports the parent commentId because no reply id was created.
                    getMvpView().onReplyFailure("", null, pos, commentId);
                }
            }
        });
    }
}

/*
 * Sends delete, report, like and unlike requests for feed comments and replies through the
 * APIManager singleton and reports each outcome to an attached CommentView. Every public method
 * starts one asynchronous call and hands it an anonymous APICallback. That callback checks
 * getMvpView() before touching the view, so a result arriving after detachView() has cleared
 * mMvpView is dropped. The reply methods reuse the comment callbacks on the view, so the view
 * cannot tell from the callback alone whether a comment or a reply was acted on.
 */
package com.branenex.client.present;

import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.present.iview.CommentView;

public class FeedBaseCommentPresenter extends BaseCustomPresenter<CommentView> {

    /**
     * Asks the server to delete comment id; pos is not sent with the request but kept in the
     * closure and handed back to the view with the result, so the view can find the affected row.
     */
    public void deleteComment(final int pos, final String id) {
        APIManager.getInstance().deleteComment(id, new APICallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                // The null check matters because the request can outlive the screen: after
                // detachView() getMvpView() returns null and the result is ignored.
                if (getMvpView() != null) {
                    getMvpView().onDeleteCommentSuccess("", null, pos, id);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onDeleteCommentFailure("", null, pos, id);
                }
            }
        });
    }

    /**
     * The reason string goes into the request unchanged; as in deleteComment, pos only travels
     * back to the view.
     */
    public void reportComment(final int pos, final String id, final String reason) {
        APIManager.getInstance().reportComment(id, reason, new APICallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onReportCommentSuccess("", null, pos, id);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onReportCommentFailure("", null, pos, id);
                }
            }
        });
    }

    /**
     * The argument order here is id then pos, the reverse of deleteComment and reportComment, so
     * callers must not swap them.
     */
    public void likeComment(final String id, final int pos) {
        APIManager.getInstance().likeComment(id, new APICallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onLikeCommentSuccess("", null, pos, id);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onLikeCommentFailure("", null, pos, id);
                }
            }
        });
    }

    /**
     * Success and failure arrive on separate view methods, each carrying the same pos and id the
     * caller gave.
     */
    public void cancelLikeComment(final String id, final int pos) {
        APIManager.getInstance().cancelLikeComment(id, new APICallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onCancelLikeCommentSuccess("", null, pos, id);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onCancelLikeCommentFailure("", null, pos, id);
                }
            }
        });
    }

    /**
     * Calls the reply endpoint but reports through onDeleteCommentSuccess or
     * onDeleteCommentFailure, so the view handles a deleted reply the same way as a deleted
     * comment.
     */
    public void deleteReply(final int pos, final String id) {
        APIManager.getInstance().deleteReply(id, new APICallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onDeleteCommentSuccess("", null, pos, id);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onDeleteCommentFailure("", null, pos, id);
                }
            }
        });
    }

    /**
     * Same shape as reportComment but calls reportReply; the view still receives the
     * onReportComment callbacks.
     */
    public void reportReply(final int pos, final String id, final String reason) {
        APIManager.getInstance().reportReply(id, reason, new APICallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onReportCommentSuccess("", null, pos, id);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onReportCommentFailure("", null, pos, id);
                }
            }
        });
    }

    /**
     * Like likeComment, takes id before pos; the outcome reaches the view as onLikeCommentSuccess
     * or onLikeCommentFailure.
     */
    public void likeReply(final String id, final int pos) {
        APIManager.getInstance().likeReply(id, new APICallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onLikeCommentSuccess("", null, pos, id);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onLikeCommentFailure("", null, pos, id);
                }
            }
        });
    }

    /**
     * Cancels a like on a reply and reports through the cancel-like comment callbacks, with the
     * same id-then-pos order as the other like methods.
     */
    public void cancelLikeReply(final String id, final int pos) {
        APIManager.getInstance().cancelLikeReply(id, new APICallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onCancelLikeCommentSuccess("", null, pos, id);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getMvpView() != null) {
                    getMvpView().onCancelLikeCommentFailure("", null, pos, id);
                }
            }
        });
    }
}

/*
 * Presenter that wraps eight comment and reply operations of the ApiManager singleton and reports
 * each outcome to an attached FollowCallback: cancel-like, delete, like and report, each for a
 * comment and for a reply. Every method builds an anonymous ResponseCallback. Success and failure
 * go to the view only if one is still attached, with an empty string, null, the caller's type and
 * the id. onFailedReal and onResponseHeader fall through to CallbackDefaults. Nothing is stored
 * between calls, and no request is added to the presenter's disposables.
 */
package app.presenter;

import app.api.ApiManager;
import app.api.CallbackDefaults;
import app.api.ResponseCallback;
import app.callback.FollowCallback;
import network.ResponseHeader;

public class FollowPresenter extends BasePresenter<FollowCallback> {

    /**
     * 关注用户
     *
     * @param uId  –  被关注用户的id String 是
     * @param type 来源 .
     */
    public void followUser(final String uId, int type) {
        // Sends a cancel-like request for the comment uId and answers through the unlike
        // callbacks. unfollowUser uses the same view methods with the same arguments, so only type
        // and uId tell the two replies apart.
        ApiManager.getInstance().cancelCommentLike(uId, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getView() != null) {
                    // Every view call in this class fills its first two arguments with an empty
                    // string and null; only type and uId carry information.
                    getView().onUnlikeSuccess("", null, type, uId);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getView() != null) {
                    // The view gets the same four values as on success; the server's code and msg
                    // reach only the CallbackDefaults handlers.
                    getView().onUnlikeFailed("", null, type, uId);
                }
            }

            @Override
            public void onFailedReal(int code, String msg, Object result) {
                // Delegates to the shared default handling, passing this callback along with the
                // raw code, message and result.
                CallbackDefaults.onFailedReal(this, code, msg, result);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                // Response headers also go to CallbackDefaults, so this presenter never reads them
                // itself.
                CallbackDefaults.onResponseHeader(this, header);
            }
        });

    }

    /**
     * @param uId    –  被取消关注用户的id String 是
     * @param type 来源 .
     */
    public void unfollowUser(final String uId, int type) {
        // Same flow as followUser, but it calls the reply cancel-like endpoint.
        ApiManager.getInstance().cancelReplyLike(uId, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onUnlikeSuccess("", null, type, uId);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onUnlikeFailed("", null, type, uId);
                }
            }

            @Override
            public void onFailedReal(int code, String msg, Object result) {
                CallbackDefaults.onFailedReal(this, code, msg, result);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.onResponseHeader(this, header);
            }
        });
    }

    /**
     * @param type 来源 .
     * @param uId     –  期望操作的动态id String 是
     */
    public void likeItem(int type, final String uId) {
        // Takes type before uId, unlike followUser and unfollowUser. Sends a delete for the
        // comment uId and reports through the delete callbacks.
        ApiManager.getInstance().deleteSocialComment(uId, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onDeleteSuccess("", null, type, uId);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onDeleteFailed("", null, type,uId);
                }
            }

            @Override
            public void onFailedReal(int code, String msg, Object result) {
                CallbackDefaults.onFailedReal(this, code, msg, result);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.onResponseHeader(this, header);
            }
        });
    }

    /**
     * @param uId –  期望操作的动态id String 是  @param type 来源
     */
    public void unlikeItem(int type, final String uId) {
        // Reply counterpart of likeItem: deletes the reply uId and shares onDeleteSuccess and
        // onDeleteFailed with it.
        ApiManager.getInstance().deleteSocialReply(uId, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onDeleteSuccess("", null, type, uId);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onDeleteFailed("", null, type, uId);
                }
            }

            @Override
            public void onFailedReal(int code, String msg, Object result) {
                CallbackDefaults.onFailedReal(this, code, msg, result);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.onResponseHeader(this, header);
            }
        });

    }

    /**
     * @param uId    –  期望操作的动态id String 是
     * @param type 来源 .
     */
    public void collectItem(final String uId, int type) {
        // Sends a like for the comment uId. collectItem and uncollectItem both answer through
        // onLikeSuccess and onLikeFailed, and they differ only in whether the comment or the reply
        // endpoint is called.
        ApiManager.getInstance().likeSocialComment(uId, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onLikeSuccess("", null, type, uId);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onLikeFailed("", null, type, uId);
                }
            }

            @Override
            public void onFailedReal(int code, String msg, Object result) {
                CallbackDefaults.onFailedReal(this, code, msg, result);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.onResponseHeader(this, header);
            }
        });

    }

    /**
     * @param uId    –  期望操作的动态id String 是
     * @param type 来源 .
     */
    public void uncollectItem(final String uId, int type) {
        ApiManager.getInstance().likeSocialReply(uId, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onLikeSuccess("", null, type, uId);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onLikeFailed("", null, type, uId);
                }
            }

            @Override
            public void onFailedReal(int code, String msg, Object result) {
                CallbackDefaults.onFailedReal(this, code, msg, result);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.onResponseHeader(this, header);
            }
        });

    }

    /**
     * 举报接口
     *
     * @param uId    –  期望操作的动态id String 是
     * @param type 来源 .
     */
    public void reportItem(int type, final String uId, String category) {
        // category is passed to the report call unchanged and is not echoed back; the view
        // receives only type and uId.
        ApiManager.getInstance().reportSocialComment(uId, category, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onReportSuccess("", null, type, uId);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onReportFailed("", null, type, uId);
                }
            }

            @Override
            public void onFailedReal(int code, String msg, Object result) {
                CallbackDefaults.onFailedReal(this, code, msg, result);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.onResponseHeader(this, header);
            }
        });

    }

    /**
     * 取消举报接口
     *
     * @param uId    –  期望操作的动态id String 是
     * @param type 来源 .
     */
    public void unreportItem(int type, final String uId, String category) {
        // Reply counterpart of reportItem: sends category with the reply id and reuses the report
        // callbacks for both outcomes.
        ApiManager.getInstance().reportSocialReply(uId, category, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onReportSuccess("", null, type, uId);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onReportFailed("", null, type, uId);
                }
            }

            @Override
            public void onFailedReal(int code, String msg, Object result) {
                CallbackDefaults.onFailedReal(this, code, msg, result);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                CallbackDefaults.onResponseHeader(this, header);
            }
        });

    }
}

/*
 * Presenter that sends draft, feed and comment requests through the ApiManager singleton and
 * reports results to an attached ApiCallback. Four methods call cancelSocialLike,
 * deleteSocialFeed, likeSocialFeed and reportFeed. Their callbacks pass the view an empty string,
 * null, the caller's type and the id, and leave onFailedReal and onResponseHeader to
 * CallbackDefaults. The two publish methods first reduce the mention items to unique FocusBean ids
 * and send those ids with the reply text. On success they hand the view the new id from
 * PublishResultBean together with the deduplicated beans.
 */
package app.presenter;

import app.api.ApiManager;
import app.api.CallbackDefaults;
import app.api.ResponseCallback;
import app.callback.ApiCallback;
import com.branenex.client.views.publisher.bean.FocusBean;
import com.branenex.client.views.publisher.bean.PublishResultBean;
import com.branenex.client.widget.multitype.Items;
import network.ResponseHeader;

import java.util.ArrayList;

public class PublishPresenter extends BasePresenter<ApiCallback> {


    /**
     * @param draftId 草稿id
     * @param type    来源
     */
    public void deleteDraft(final String draftId, int type) {
        // Passes draftId to the cancel-like call and reports through the unlike callbacks, with
        // draftId as the id.
        ApiManager.getInstance().cancelSocialLike(draftId, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onUnlikeSuccess("", null, type, draftId);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onUnlikeFailed("", null, type, draftId);
                }
            }

            @Override
            public void onFailedReal(int code, String msg, Object result) {
                CallbackDefaults.onFailedReal(this, code, msg, result);
            }

            @Override
            public void onResponseHeader(ResponseHeader header) {
                // Every request in this class uses the same shared default for header handling.
                CallbackDefaults.onResponseHeader(this, header);
            }
        });

    }

    /**
     * @param commentId –  待删除评论的ID String 是
     * @param type      来源
     */
    public void saveDraft(int type, final String commentId) {
        // Takes type first; commentId is sent to the feed delete call and echoed to the delete
        // callbacks.
        ApiManager.getInstance().deleteSocialFeed(commentId, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onDeleteSuccess("", null, type, commentId);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onDeleteFailed("", null, type, commentId);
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
     * 删除评论
     *
     * @param commentId –  待删除评论的ID String 是
     * @param type      来源
     */
    public void deleteComment(final String commentId, final int type) {
        // Sends a like for commentId and reports through onLikeSuccess and onLikeFailed.
        ApiManager.getInstance().likeSocialFeed(commentId, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onLikeSuccess("", null, type, commentId);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onLikeFailed("", null, type, commentId);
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
     * 评论举报
     *
     * @param type     来源
     * @param reportId 待举报的评论ID
     */
    public void updateStatus(int type, final String reportId, String category) {
        // category goes to the server with reportId but is not echoed back to the view.
        ApiManager.getInstance().reportFeed(reportId, category, new ResponseCallback<Object>() {
            @Override
            public void onSucceed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onReportSuccess("", null, type, reportId);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object result) {
                if (getView() != null) {
                    getView().onReportFailed("", null, type, reportId);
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
     * 回复评论
     *
     * @param content_id 评论id
     * @param replyText  回复内容
     * @param focusBeans 关注信息
     */
    public void publish(final String content_id, String replyText, Items focusBeans) {
        // uidList keeps ids in first-seen order and also serves as the duplicate check;
        // focusTempBeans keeps the bean that first supplied each id.
        ArrayList<String> uidList = new ArrayList<>();
        ArrayList<FocusBean> focusTempBeans = new ArrayList<>();
        // Items of other types are skipped. Example: [bean a, a non-FocusBean item, bean a, bean
        // b] gives uidList [a, b], and focusTempBeans holds the first a bean and the b bean. The
        // size check only skips an empty loop, and contains makes the scan quadratic in the number
        // of mentions.
        if (focusBeans.size() > 0) {
            for (int i = 0; i < focusBeans.size(); i++) {
                if (focusBeans.get(i) instanceof FocusBean) {
                    if (!uidList.contains(((FocusBean) focusBeans.get(i)).getId())) {
                        focusTempBeans.add(((FocusBean) focusBeans.get(i)));
                        uidList.add(((FocusBean) focusBeans.get(i)).getId());
                    }
                }
            }
        }
        // uidList is sent as the mention list; focusTempBeans stays local and is captured by the
        // callback for the success path.
        ApiManager.getInstance().replyComment(content_id, replyText,
                uidList, new ResponseCallback<PublishResultBean>() {
                    @Override
                    public void onSucceed(int code, String msg, PublishResultBean data) {
                        if (getView() != null) {
                            // type is fixed at -1 because this method receives none; the view gets
                            // the server-assigned id, not content_id.
                            getView().onCommentPosted("", null, -1, data.getId(), focusTempBeans);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg, Object result) {
                        if (getView() != null) {
                            // Failure reports the original content_id, because no new id exists.
                            getView().onCommentFailed("", null, -1, content_id);
                        }
                    }

                    @Override
                    public void onFailedReal(int code, String msg, Object result) {
                        // Raw failure details go only to CallbackDefaults; onCommentFailed never
                        // sees code or msg.
                        CallbackDefaults.onFailedReal(this, code, msg, result);
                    }

                    @Override
                    public void onResponseHeader(ResponseHeader header) {
                        CallbackDefaults.onResponseHeader(this, header);
                    }
                });

    }

    /**
     * 回复评论
     *
     * @param content_id 回复id
     * @param publishId  被回复评论id
     * @param replyText  回复内容
     * @param focusBeans 关注信息
     */
    public void publishWithTitle(final String key, final String content_id, String publishId, String replyText,
                                 final int type, Items focusBeans) {
        // Same deduplication as publish: only FocusBean items count, and the first bean for each
        // id is kept.
        ArrayList<String> uidList = new ArrayList<>();
        ArrayList<FocusBean> focusTempBeans = new ArrayList<>();
        if (focusBeans.size() > 0) {
            for (int i = 0; i < focusBeans.size(); i++) {
                if (focusBeans.get(i) instanceof FocusBean) {
                    if (!uidList.contains(((FocusBean) focusBeans.get(i)).getId())) {
                        focusTempBeans.add(((FocusBean) focusBeans.get(i)));
                        uidList.add(((FocusBean) focusBeans.get(i)).getId());
                    }
                }
            }
        }
        // Both content_id and publishId go into the request; only content_id is reported back on
        // failure.
        ApiManager.getInstance().replyToComment(content_id, publishId, replyText, uidList,
                new ResponseCallback<PublishResultBean>() {
                    @Override
                    public void onSucceed(int code, String msg, PublishResultBean data) {
                        if (getView() != null) {
                            // key is echoed only on success; the failure path passes an empty
                            // string, so a failure arrives without the key.
                            getView().onReplySubmitted(key, null, type, data.getId(), focusTempBeans);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg, Object result) {
                        if (getView() != null) {
                            getView().onReplyFailed("", null, type, content_id);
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

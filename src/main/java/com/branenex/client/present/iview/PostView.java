/*
 * Callback methods for the outcomes of post actions: like, unlike, comment, reply, delete and
 * report. Each action has a success and a failure method taking a request flag, result object,
 * response code and caller-supplied data, in the same shape as the comment callbacks.
 */
package com.branenex.client.present.iview;

public interface PostView {
    void onLikePostSuccess(String requestFlag, Object result, int responseCode, Object userData);
    
    void onLikePostFailure(String requestFlag, Object result, int responseCode, Object userData);
    
    void onCancelLikePostSuccess(String requestFlag, Object result, int responseCode, Object userData);

    void onCancelLikePostFailure(String requestFlag, Object result, int responseCode, Object userData);

    /**
     * Commenting on the post and replying have separate callback pairs, so an implementer can tell
     * the two results apart.
     */
    void onCommentSuccess(String requestFlag, Object result, int responseCode, Object userData);
    
    void onCommentFailure(String requestFlag, Object result, int responseCode, Object userData);
    
    void onReplySuccess(String requestFlag, Object result, int responseCode, Object userData);
    
    void onReplyFailure(String requestFlag, Object result, int responseCode, Object userData);

    void onDeletePostSuccess(String requestFlag, Object result, int responseCode, Object userData);

    void onDeletePostFailure(String requestFlag, Object result, int responseCode, Object userData);

    void onReportPostSuccess(String requestFlag, Object result, int responseCode, Object userData);

    void onReportPostFailure(String requestFlag, Object result, int responseCode, Object userData);
}

/*
 * Callback methods a comment screen implements to get the outcome of like, unlike, reply, delete
 * and report requests on a comment. Each outcome has a success and a failure method with the same
 * four arguments: a request flag, the result object, a response code and caller-supplied data.
 */
package com.branenex.client.present.iview;

public interface CommentView {
    void onLikeCommentSuccess(String requestFlag, Object result, int responseCode, Object userData);
    
    void onLikeCommentFailure(String requestFlag, Object result, int responseCode, Object userData);
    
    void onCancelLikeCommentSuccess(String requestFlag, Object result, int responseCode, Object userData);
    
    void onCancelLikeCommentFailure(String requestFlag, Object result, int responseCode, Object userData);
    
    void onReplyCommentSuccess(String requestFlag, Object result, int responseCode, Object userData);
    
    void onReplyCommentFailure(String requestFlag, Object result, int responseCode, Object userData);
	
    void onDeleteCommentFailure(String requestFlag, Object result, int responseCode, Object userData);
	
    void onDeleteCommentSuccess(String requestFlag, Object result, int responseCode, Object userData);


    void onReportCommentSuccess(String requestFlag, Object result, int responseCode, Object userData);

    void onReportCommentFailure(String requestFlag, Object result, int responseCode, Object userData);
}

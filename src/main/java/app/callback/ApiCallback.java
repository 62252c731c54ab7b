/*
 * Adds four answers to the base set that take a fifth argument, the list of FocusBean entries.
 * Like the base answers, each defaults to doing nothing, so a screen overrides only the ones it
 * uses.
 */
package app.callback;

import com.branenex.client.views.publisher.bean.FocusBean;

import java.util.ArrayList;

/**
 * View side of {@link app.presenter.PublishPresenter}: like, unlike, delete and report outcomes
 * (from {@link CourseActionCallback}) plus the comment and reply results, which carry the users
 * mentioned in them.
 */
public interface ApiCallback extends CourseActionCallback {

    default void onCommentPosted(String action, Object result, int position, Object extra, ArrayList<FocusBean> focusList) {
    }

    default void onReplySubmitted(String action, Object result, int position, Object extra, ArrayList<FocusBean> focusList) {
    }

    /**
     * onFocusSuccess and onFocusFailed are separate methods from the follow answers inherited from
     * CourseActionCallback.
     */
    default void onFocusSuccess(String action, Object result, int position, Object extra, ArrayList<FocusBean> focusList) {
    }

    default void onFocusFailed(String action, Object result, int position, Object extra, ArrayList<FocusBean> focusList) {
    }
}

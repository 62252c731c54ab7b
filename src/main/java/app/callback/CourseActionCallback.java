/*
 * Works as an adapter-style listener: every method is an empty default, so implementing screens
 * and the sub-interfaces that add nothing compile without overrides. Any answer a screen does not
 * override is silently ignored. The answers fall into two groups: four-argument results of
 * actions, and position-only notices of list, page and picker changes. The interface holds no
 * state between calls.
 */
package app.callback;

/**
 * What a screen hears back from the social and course actions its presenter runs: each answer
 * carries the action, the server's result, the position (or code) and the item it was about. Every
 * method has an empty default, so a screen overrides only the answers it shows.
 */
public interface CourseActionCallback {

    /**
     * Success and Succeeded are distinct methods: a call to one never reaches an override of the
     * other, so a screen must override the exact name its presenter invokes.
     */
    default void onFollowSuccess(String action, Object result, int position, Object extra) {
    }

    default void onFollowFailed(String action, Object result, int position, Object extra) {
    }

    default void onFollowSucceeded(String action, Object result, int position, Object extra) {
    }

    default void onUnfollowSuccess(String action, Object result, int position, Object extra) {
    }

    default void onUnfollowFailed(String action, Object result, int position, Object extra) {
    }

    default void onUnfollowSucceeded(String action, Object result, int position, Object extra) {
    }

    /**
     * onUnfollowEvent is a fourth unfollow answer, independent of the three above.
     */
    default void onUnfollowEvent(String action, Object result, int position, Object extra) {
    }

    default void onLikeSuccess(String action, Object result, int position, Object extra) {
    }

    default void onLikeFailed(String action, Object result, int position, Object extra) {
    }

    default void onUnlikeSuccess(String action, Object result, int position, Object extra) {
    }

    default void onUnlikeFailed(String action, Object result, int position, Object extra) {
    }

    default void onCollectSuccess(String action, Object result, int position, Object extra) {
    }

    default void onCollectFailed(String action, Object result, int position, Object extra) {
    }

    default void onReportSuccess(String action, Object result, int position, Object extra) {
    }

    default void onReportFailed(String action, Object result, int position, Object extra) {
    }

    default void onDeleteSuccess(String action, Object result, int position, Object extra) {
    }

    default void onDeleteFailed(String action, Object result, int position, Object extra) {
    }

    default void onEventIgnored(String action, Object result, int position, Object extra) {
    }

    default void onCommentFailed(String action, Object result, int position, Object extra) {
    }

    default void onReplyFailed(String action, Object result, int position, Object extra) {
    }

    default void onFetchDetailSuccess(String action, Object result, int position, Object extra) {
    }

    default void onFetchDetailFailed(String action, Object result, int position, Object extra) {
    }

    default void onFetchListSuccess(String action, Object result, int position, Object extra) {
    }

    default void onFetchListFailed(String action, Object result, int position, Object extra) {
    }

    /**
     * From here on, a method gets only the int, with no action, result or item. A screen that
     * needs the item must look it up by that position itself.
     */
    default void onPageSelected(int position) {
    }

    default void onPageChanged(int position) {
    }

    default void onTabSelected(int position) {
    }

    default void onTypeSelected(int position) {
    }

    default void onDateSelected(int position) {
    }

    default void onEquipmentSelected(int position) {
    }

    default void onPositionSelected(int position) {
    }

    default void onPositionChanged(int position) {
    }

    default void onFocusListChanged(int position) {
    }

    default void onReplyCountChanged(int position) {
    }

    /**
     * Unlike onCommentFailed, onCommentResult gets only the position and never the server's
     * result.
     */
    default void onCommentResult(int position) {
    }
}

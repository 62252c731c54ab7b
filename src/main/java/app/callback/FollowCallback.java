package app.callback;

/**
 * A screen whose presenter follows, likes, collects and reports; it hears the answers of
 * CourseActionCallback.
 */
public interface FollowCallback extends CourseActionCallback {
}

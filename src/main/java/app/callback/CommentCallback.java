package app.callback;

/**
 * A screen that shows comments and pages of a post or profile; it hears the same answers as
 * CourseActionCallback.
 */
public interface CommentCallback extends CourseActionCallback {
}

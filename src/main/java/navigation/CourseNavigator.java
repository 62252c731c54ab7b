/*
 * Static entry points that open course detail, user profile and message-center screens. The many
 * differently named methods are aliases that all funnel into openCourseDetail or openUserHome, so
 * a change to how these screens open belongs in those two methods. buildProfileIntent is the one
 * exception: it builds the profile Intent without starting it.
 */
package navigation;

import android.content.Context;
import android.content.Intent;

import com.branenex.client.views.coursedetail.CourseDetailActivity;
import com.branenex.client.views.profile.UserProfileActivity;

import app.util.SchemeRouter2;

/**
 * Opens the screens that lists and routes reach by id: a course's detail page (source is the
 * refer page reported with it), a user's profile page, and the message center.
 */
public final class CourseNavigator {

    private CourseNavigator() {
    }

    public static void openCourseDetail(Context context, String courseId, String source) {
        CourseDetailActivity.start(context, courseId, source);
    }

    /**
     * Alias of openCourseDetail; like open, openCourseFromCamp and startCourseDetail, it forwards
     * all three arguments unchanged.
     */
    public static void openCourse(Context context, String courseId, String source) {
        openCourseDetail(context, courseId, source);
    }

    public static void open(Context context, String courseId, String source) {
        openCourseDetail(context, courseId, source);
    }

    public static void openCourseFromCamp(Context context, String courseId, String source) {
        openCourseDetail(context, courseId, source);
    }

    public static void startCourseDetail(Context context, String courseId, String source) {
        openCourseDetail(context, courseId, source);
    }

    /**
     * Leaves starting the Intent to the caller and does not pass through openUserHome, so changes
     * there do not reach this path.
     */
    public static Intent buildProfileIntent(Context context, String uid, String source) {
        return UserProfileActivity.createIntent(context, uid, source);
    }

    public static void openUserHome(Context context, String uid, String source) {
        UserProfileActivity.start(context, uid, source);
    }

    /**
     * Alias of openUserHome, as are startProfile, startUserProfile and openProfileShare; source is
     * passed on unchanged.
     */
    public static void openUserPage(Context context, String uid, String source) {
        openUserHome(context, uid, source);
    }

    public static void startProfile(Context context, String uid, String source) {
        openUserHome(context, uid, source);
    }

    public static void startUserProfile(Context context, String uid, String source) {
        openUserHome(context, uid, source);
    }

    public static void openProfileShare(Context context, String uid, String source) {
        openUserHome(context, uid, source);
    }

    /**
     * Routes through the scheme router rather than naming an Activity class, with an empty string
     * as the last argument.
     */
    public static void openMessageCenter(Context context) {
        SchemeRouter2.skipTo(context, "spax://messages", "");
    }
}

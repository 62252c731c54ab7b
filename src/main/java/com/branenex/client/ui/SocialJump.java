/*
 * Chooses between two sets of screens by the Constants.SHOW_SOCIAL flag, which is read on each
 * call: when it is true the social screens open, and otherwise fallback screens do.
 */
package com.branenex.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.branenex.client.ui.coursedetail.CourseDetailActivity;
import com.branenex.client.ui.live.LiveDetailActivity;
import com.branenex.client.ui.messagecenter.MessageCenterActivity;
import com.branenex.client.ui.my.ProfileActivity;
import com.branenex.client.ui.profile.UserProfileActivity;
import com.branenex.client.ui.rank.NoticeActivity;
import com.branenex.client.util.Constants;

public class SocialJump {
    /**
     * An Activity argument picks this overload as the more specific type; the body matches the
     * Context version.
     */
    public static void jumpCourseDetail(Activity context, String url, String title) {
        if (Constants.SHOW_SOCIAL) {
            CourseDetailActivity.start(context, url, title);
        } else {
            LiveDetailActivity.start(context, url, title);
        }
    }

    public static void jumpCourseDetail(Context context, String url, String title) {
        if (Constants.SHOW_SOCIAL) {
            CourseDetailActivity.start(context, url, title);
        } else {
            LiveDetailActivity.start(context, url, title);
        }
    }

    /**
     * Without the social flag, the notice screen is started directly, with FLAG_ACTIVITY_NEW_TASK
     * added when the context is not an Activity.
     */
    public static void jumpMessageCenter(Context context) {
        if (Constants.SHOW_SOCIAL) {
            MessageCenterActivity.start(context);
        } else {
            Intent intent = new Intent(context, NoticeActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * The fallback opens ProfileActivity with the context only, so title and url are ignored when
     * the flag is off. Note that title comes before url in the arguments.
     */
    public static void jumpUserProfile(Context context, String title, String url) {
        if (Constants.SHOW_SOCIAL) {
            UserProfileActivity.start(context, title, url);
        } else {
            ProfileActivity.start(context);
        }
    }

    /**
     * Unlike jumpUserProfile, this does nothing at all when the flag is off.
     */
    public static void jumpUserProfileOnly(Context context, String title, String url) {
        if (Constants.SHOW_SOCIAL) {
            UserProfileActivity.start(context, title, url);
        }
    }
}

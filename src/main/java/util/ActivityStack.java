/*
 * Keeps one process-wide list of live pages in creation order, with every method locked on the
 * class so lifecycle calls and lookups from any thread share one list. The list holds strong
 * references, so a page that is never removed stays in it.
 */
package util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open pages, in the order they were created: each page adds itself when created and removes
 * itself when destroyed, so other code can reach a page that is still open (e.g. the main page).
 */
public class ActivityStack {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static synchronized void add(Activity activity, Class<? extends Activity> type) {
        // A page not of the given type, or already listed, is ignored, so a repeated add keeps one
        // entry at its first position.
        if (activity != null && type.isInstance(activity) && !ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    public static synchronized void remove(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** The newest open page of the class (or a subclass) that is not finishing, else null. */
    public static synchronized <T extends Activity> T findActivity(Class<T> type) {
        // Walking from the end returns the newest match: with [Main, Detail, Main(finishing)],
        // asking for Main skips the finishing one and returns the first.
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITIES.get(i);
            if (type.isInstance(activity) && !activity.isFinishing()) {
                return type.cast(activity);
            }
        }
        return null;
    }
}

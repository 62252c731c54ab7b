/*
 * One entry in the tracker's list. It holds the activity weakly, so a destroyed activity is not
 * kept alive by its record, and carries a state the tracker updates.
 */
package com.zennovan.frame.baseui.mvp.View;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * One living activity as seen by ActivityTracker, with its last lifecycle state.
 */
public class ActivityRecord {
    public static final int CREATED = 0;
    public static final int STARTED = 1;
    public static final int RESUMED = 2;
    public static final int PAUSED = 3;
    public static final int STOPPED = 4;

    private final WeakReference<Activity> activity;
    private int state = CREATED;

    public ActivityRecord(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        // Null once the activity has been collected.
        return activity.get();
    }

    public int getState() {
        return state;
    }

    /**
     * Package-private, so only classes in this package, such as ActivityTracker, change the state.
     */
    void setState(int state) {
        this.state = state;
    }
}

/*
 * Finishes every activity the tracker lists after the given one, which leaves that activity in
 * front.
 */
package com.zennovan.frame.baseui.mvp.View;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings a tracked activity back to the front by finishing the activities started above it.
 */
public class ActivityNotifier {
    private final ActivityTracker tracker;

    public ActivityNotifier(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    public void notifyActivity(Activity activity) {
        if (tracker == null || activity == null) {
            return;
        }
        List<Activity> above = new ArrayList<>();
        boolean found = false;
        // Walks the tracker's copy of its records in order and skips records whose activity has
        // been collected. If the given activity is not tracked, found stays false and nothing is
        // finished.
        for (ActivityRecord record : tracker.getRecords()) {
            Activity a = record.getActivity();
            if (a == activity) {
                found = true;
            } else if (found && a != null) {
                above.add(a);
            }
        }
        // With records A, B, C and activity A, both B and C are finished.
        for (Activity a : above) {
            a.finish();
        }
    }
}

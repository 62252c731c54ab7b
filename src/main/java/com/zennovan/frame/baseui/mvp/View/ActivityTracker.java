/*
 * Lifecycle listener that keeps one record per living activity. Records follow creation order, but
 * each resumed activity moves to the end, so the last record is the one in front. Creation adds a
 * record; start, pause and stop only update its state; resume moves it to the end; and destruction
 * removes it. ActivityNotifier reads this order through getRecords.
 */
package com.zennovan.frame.baseui.mvp.View;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's living activities in start order; the last one is the top.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    private final List<ActivityRecord> records = new ArrayList<>();

    public ActivityTracker(Application application) {
        this.application = application;
    }

    public ActivityRecord getTopRecord() {
        // Null when no activity is tracked.
        return records.isEmpty() ? null : records.get(records.size() - 1);
    }

    public Activity getTopActivity() {
        ActivityRecord record = getTopRecord();
        // Also null when the top record's activity has been collected.
        return record == null ? null : record.getActivity();
    }

    public List<ActivityRecord> getRecords() {
        // Returns a copy, so callers can iterate it while activities are created or destroyed.
        return new ArrayList<>(records);
    }

    public int size() {
        return records.size();
    }

    private ActivityRecord find(Activity activity) {
        for (ActivityRecord record : records) {
            // Matches by identity. A null argument matches a record whose activity has been
            // collected.
            if (record.getActivity() == activity) {
                return record;
            }
        }
        return null;
    }

    private void setState(Activity activity, int state) {
        ActivityRecord record = find(activity);
        if (record != null) {
            record.setState(state);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Skips adding a second record for an activity that is already tracked.
        if (find(activity) == null) {
            records.add(new ActivityRecord(activity));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        setState(activity, ActivityRecord.STARTED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityRecord record = find(activity);
        if (record != null) {
            // The resumed activity is the one in front.
            records.remove(record);
            records.add(record);
            record.setState(ActivityRecord.RESUMED);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        setState(activity, ActivityRecord.PAUSED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        setState(activity, ActivityRecord.STOPPED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityRecord record = find(activity);
        if (record != null) {
            // Without this removal the list would keep records for destroyed activities.
            records.remove(record);
        }
    }
}

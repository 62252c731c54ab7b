// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk.impl.background;

import java.util.HashSet;
import java.util.Set;

/** Counts started activities to know whether the app is in the foreground. */
public final class QAPMApplicationStateMonitor {
    private static final QAPMApplicationStateMonitor INSTANCE = new QAPMApplicationStateMonitor();
    private final Set<String> started = new HashSet<>();
    private int startedCount;

    private QAPMApplicationStateMonitor() {
    }

    public static QAPMApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void activityStarted(String activityName) {
        startedCount++;
        started.add(activityName);
    }

    public synchronized void activityStopped(String activityName) {
        if (startedCount > 0) {
            startedCount--;
        }
        if (startedCount == 0) {
            started.clear();
        }
    }

    public synchronized boolean isForeground() {
        return startedCount > 0;
    }
}

// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk.impl.instrumentation;

/** Remembers which activity lifecycle phase is running; nothing is measured or reported. */
public final class QAPMAppInstrumentation {
    private static volatile String activeActivity;
    private static volatile String phase;

    private QAPMAppInstrumentation() {
    }

    public static void activityCreateEndIns() {
        phase = "createEnd";
    }

    public static void activityRestartBeginIns(String activityName) {
        activeActivity = activityName;
        phase = "restart";
    }

    public static void activityRestartEndIns() {
        phase = "restartEnd";
    }

    public static void activityStartEndIns() {
        phase = "startEnd";
    }

    public static void activityResumeBeginIns(String activityName) {
        activeActivity = activityName;
        phase = "resume";
    }

    public static void activityResumeEndIns() {
        phase = "resumeEnd";
    }

    public static String activeActivity() {
        return activeActivity;
    }

    public static String phase() {
        return phase;
    }
}

// Stand-in for SensorsData Analytics (not served by Maven): only the members this app calls.
package com.sensorsdata.analytics.android.autotrack.aop;

/** Notes that the app is about to exit; nothing is sent anywhere. */
public final class AppAopHelper {
    private static volatile boolean exiting;

    private AppAopHelper() {
    }

    public static void onAppExit() {
        exiting = true;
    }

    public static boolean isExiting() {
        return exiting;
    }
}

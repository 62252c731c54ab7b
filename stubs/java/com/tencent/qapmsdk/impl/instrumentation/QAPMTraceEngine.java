// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk.impl.instrumentation;

/** Bookkeeping only: remembers the name of the last trace started. */
public final class QAPMTraceEngine {
    private static volatile String currentTrace;

    private QAPMTraceEngine() {
    }

    public static void startTracing(String name) {
        currentTrace = name;
    }

    public static String currentTrace() {
        return currentTrace;
    }
}

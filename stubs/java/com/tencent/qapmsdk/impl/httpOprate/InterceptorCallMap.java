// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk.impl.httpOprate;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;

/** Keeps, per call, when each interceptor started and ended (ms); nothing is reported. */
public final class InterceptorCallMap {
    private static final Map<Call, Map<String, long[]>> TIMES = new WeakHashMap<>();

    private InterceptorCallMap() {
    }

    private static long[] slot(Call call, String interceptor) {
        Map<String, long[]> byName = TIMES.get(call);
        if (byName == null) {
            byName = new HashMap<>();
            TIMES.put(call, byName);
        }
        long[] times = byName.get(interceptor);
        if (times == null) {
            times = new long[2];
            byName.put(interceptor, times);
        }
        return times;
    }

    public static synchronized void addInterceptorStartTime(Call call, String interceptor) {
        if (call != null) {
            slot(call, interceptor)[0] = System.currentTimeMillis();
        }
    }

    public static synchronized void addInterceptorEndTime(Call call, String interceptor) {
        if (call != null) {
            slot(call, interceptor)[1] = System.currentTimeMillis();
        }
    }

    /** Start and end time of the interceptor for the call, or null if none was recorded. */
    public static synchronized long[] getTimes(Call call, String interceptor) {
        Map<String, long[]> byName = TIMES.get(call);
        return byName == null ? null : byName.get(interceptor);
    }
}

// Stand-in for Tencent QAPM's InterceptorCallMap (performance monitoring SDK, not served by any
// registry): keeps, per call, when each interceptor started and ended.
package com.tencent.qapmsdk.impl.httpOprate;

import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;

public final class InterceptorCallMap {
    private static final Map<Call, Map<String, long[]>> TIMES = new WeakHashMap<>();

    private InterceptorCallMap() {
    }

    public static synchronized void addInterceptorStartTime(Call call, String interceptor) {
        if (call != null) {
            TIMES.computeIfAbsent(call, c -> new java.util.HashMap<>()).put(interceptor, new long[]{System.nanoTime(), 0});
        }
    }

    public static synchronized void addInterceptorEndTime(Call call, String interceptor) {
        Map<String, long[]> times = call == null ? null : TIMES.get(call);
        long[] span = times == null ? null : times.get(interceptor);
        if (span != null) {
            span[1] = System.nanoTime();
        }
    }
}

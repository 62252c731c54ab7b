// Stand-in for Tencent QAPM's OkHttp 3 instrumentation (performance monitoring SDK, not served by
// any registry): builds the client as configured, without monitoring.
package com.tencent.qapmsdk.impl.instrumentation;

import okhttp3.OkHttpClient;

public final class QAPMOkHttp3Instrumentation {
    private QAPMOkHttp3Instrumentation() {
    }

    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }
}

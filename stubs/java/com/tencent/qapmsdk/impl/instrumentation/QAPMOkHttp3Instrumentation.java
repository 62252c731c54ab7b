// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk.impl.instrumentation;

import okhttp3.OkHttpClient;

/** Builds the client exactly as the builder describes; no monitoring interceptor is added. */
public final class QAPMOkHttp3Instrumentation {
    private QAPMOkHttp3Instrumentation() {
    }

    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }
}

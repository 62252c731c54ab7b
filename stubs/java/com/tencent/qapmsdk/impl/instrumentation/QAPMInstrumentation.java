// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk.impl.instrumentation;

import java.net.URLConnection;

/** Passes the connection through unchanged. */
public final class QAPMInstrumentation {
    private QAPMInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}

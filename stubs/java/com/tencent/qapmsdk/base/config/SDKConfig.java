// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk.base.config;

/** Global switches read by the monitor code. */
public final class SDKConfig {
    public static boolean DEBUG = false;
    public static boolean USE_ENCRYPT = false;
    public static int RES_TYPE = 0;

    private SDKConfig() {
    }
}

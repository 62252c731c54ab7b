// Stand-in for Baidu Location + Map search (not served by Maven): only the members this app calls.
package com.baidu.mapapi;

import android.content.Context;

/** Map SDK set-up: the coordinate type and the privacy agreement are kept. */
public final class SDKInitializer {
    private static volatile boolean agreePrivacy;
    private static volatile boolean initialized;
    private static volatile CoordType coordType = CoordType.BD09LL;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        initialized = context != null;
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}

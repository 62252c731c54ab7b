// Stand-in for Xiaomi MiPush (not served by Maven): only the members this app calls.
package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Registration only remembers the app id and key; with no push server no registration id is
 * ever issued, so getRegId answers null.
 */
public final class MiPushClient {
    private static String appId;
    private static String appKey;
    private static String regId;

    private MiPushClient() {
    }

    public static synchronized void registerPush(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static synchronized String getRegId(Context context) {
        return regId;
    }

    public static synchronized String getAppId() {
        return appId;
    }
}

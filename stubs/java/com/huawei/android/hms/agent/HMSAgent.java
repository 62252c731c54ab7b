// Stand-in for Huawei HMS Push / HMSAgent (not served by Maven): only the members this app calls.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

/**
 * No HMS core is present: init only remembers the application, connect and getToken answer
 * with RESULT_UNAVAILABLE. No network is used.
 */
public final class HMSAgent {
    /** Result code: HMS is not available on this device. */
    public static final int RESULT_UNAVAILABLE = -1000;

    private static Application application;
    private static boolean initialized;

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        application = app;
        initialized = app != null;
        return initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        if (handler != null) {
            handler.onConnect(RESULT_UNAVAILABLE);
        }
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            if (handler != null) {
                handler.onResult(RESULT_UNAVAILABLE);
            }
        }
    }
}

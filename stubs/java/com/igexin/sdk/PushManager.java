// Stand-in for Getui push (not served by Maven): only the members this app calls.
package com.igexin.sdk;

import android.content.Context;

/**
 * Remembers the service classes given at initialisation; with no push server no client id is
 * issued, so getClientid answers null.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<?> pushServiceClass;
    private Class<?> intentServiceClass;
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<?> serviceClass) {
        // In this stub the class is only stored and no push service is started; Getui's initialize
        // starts the service and registers for a client id.
        this.pushServiceClass = serviceClass;
    }

    public synchronized void registerPushIntentService(Context context, Class<?> serviceClass) {
        this.intentServiceClass = serviceClass;
    }

    public synchronized String getClientid(Context context) {
        return clientId;
    }

    public synchronized Class<?> getIntentServiceClass() {
        return intentServiceClass;
    }
}

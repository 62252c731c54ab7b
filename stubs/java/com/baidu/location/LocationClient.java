// Stand-in for Baidu Location + Map search (not served by Maven): only the members this app calls.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Location client. Creating one before the privacy policy was agreed (setAgreePrivacy(true))
 * throws. There is no location service here: each start reports one result with no location
 * (TypeServerError, no city, no places), or the one setFix gave, to the listeners, on the main thread.
 */
public class LocationClient {
    private static volatile boolean agreePrivacy;
    private static volatile BDLocation fix;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) throws Exception {
        if (!agreePrivacy) {
            throw new Exception("privacy policy not agreed: call LocationClient.setAgreePrivacy(true) first");
        }
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    /**
     * Not in the SDK: stands in for the location service. The fix that each start reports from now
     * on; null (the default) reports the failed fix.
     */
    public static void setFix(BDLocation location) {
        fix = location;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        // Each start gives one result whatever the option's scan span, unlike the Baidu SDK, where
        // a span of 1000 ms or more repeats the fix at that interval until stop.
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation result = fix != null ? fix : new BDLocation();
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(result);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}

// Stand-in for Huawei HiHealth Kit (not served by Maven): only the members this app calls.
package com.huawei.hihealthkit.data.store;

import android.content.Context;

/**
 * No watch data source exists here: starting real-time sport data answers
 * ERR_HEALTH_UNAVAILABLE and no data ever arrives; stopping answers SUCCESS.
 */
public final class HiHealthDataStore {
    public static final int SUCCESS = 0;
    public static final int ERR_HEALTH_UNAVAILABLE = 1001;

    private HiHealthDataStore() {
    }

    public static void startRealTimeSportData(Context context, HiSportDataCallback callback) {
        if (callback != null) {
            callback.onResult(ERR_HEALTH_UNAVAILABLE);
        }
    }

    public static void stopRealTimeSportData(Context context, HiSportDataCallback callback) {
        if (callback != null) {
            callback.onResult(SUCCESS);
        }
    }

    /** No watch is reachable here, so a heart rate subscription is answered ERR_HEALTH_UNAVAILABLE. */
    public static void startReadingHeartRate(Context context, HiRealTimeListener listener) {
        if (listener != null) {
            listener.onResult(ERR_HEALTH_UNAVAILABLE);
        }
    }

    public static void stopReadingHeartRate(Context context, HiRealTimeListener listener) {
        if (listener != null) {
            listener.onResult(SUCCESS);
        }
    }
}

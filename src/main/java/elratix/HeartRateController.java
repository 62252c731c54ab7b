/*
 * Starts and stops real-time heart rate reading through HiHealthDataStore by wrapping each
 * HeartRateListener in an SDK HiRealTimeListener. subscription() keeps one wrapper per listener in
 * a shared static WeakHashMap, so stopHeartRate hands the SDK the same object that startHeartRate
 * registered, then drops the entry. Both entry points log and return on a null listener, and
 * report error code 4 to the listener on a null context.
 */
package elratix;

import android.content.Context;
import android.util.Log;

import com.huawei.hihealthkit.data.store.HiHealthDataStore;
import com.huawei.hihealthkit.data.store.HiRealTimeListener;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 心率实时订阅
 *
 */
public class HeartRateController {

    //每个订阅者对应的 SDK 监听，停止订阅时需要同一个实例
    private static final Map<HeartRateListener, HiRealTimeListener> SUBSCRIPTIONS = new WeakHashMap<>();

    /**
     * Returns the stored wrapper for this listener, or creates and stores one on first use. Being
     * synchronized on the class, two concurrent calls for one listener still get a single
     * instance.
     */
    private static synchronized HiRealTimeListener subscription(final HeartRateListener listener) {
        HiRealTimeListener realTimeListener = SUBSCRIPTIONS.get(listener);
        if (realTimeListener == null) {
            realTimeListener = new HiRealTimeListener() {
                @Override
                public void onResult(int state) {
                    listener.onResult(state);
                }

                @Override
                public void onChange(int errCode, String value) {
                    // SDK change callbacks reach the listener through onError, carrying the SDK's
                    // code and value string unchanged.
                    listener.onError(errCode, value);
                }
            };
            SUBSCRIPTIONS.put(listener, realTimeListener);
        }
        return realTimeListener;
    }

    /**
     * 开始订阅心率
     */
    public static void startHeartRate(Context context, final HeartRateListener listener) {
        Log.i("HiHealthDataStore", "HiHealthDataStore ：startReadingHeartRate");
        if (listener == null) {
            String msg = "startReadingHeartRate hiRealTimeListener is null";
            Log.w("HiHealthDataStore", msg);
            return;
        }
        if (context == null) {
            String msg = "startReadingHeartRate context is null";
            Log.w("HiHealthDataStore", msg);
            listener.onError(4, "context is null");
            return;
        }
        // The wrapper is stored before the SDK sees it, so a later stop can look up this exact
        // instance.
        HiHealthDataStore.startReadingHeartRate(context, subscription(listener));
    }


    /**
     * 停止订阅 心率
     */
    public static void stopHeartRate(Context context, final HeartRateListener listener) {
        Log.i("HiHealthDataStore", "HiHealthDataStore ：stopReadingHeartRate");
        if (listener == null) {
            String msg = "stopReadingHeartRate hiRealTimeListener is null";
            Log.w("HiHealthDataStore", msg);
            return;
        }

        if (context == null) {
            String msg = "stopReadingHeartRate context is null";
            Log.w("HiHealthDataStore", msg);
            listener.onError(4, "context is null");
            return;
        }
        // For a listener that was never started, subscription creates a fresh wrapper here, and
        // the removal below discards it again.
        HiHealthDataStore.stopReadingHeartRate(context, subscription(listener));
        // Locks the same class monitor as subscription, so this removal cannot interleave with a
        // lookup or insert.
        synchronized (HeartRateController.class) {
            SUBSCRIPTIONS.remove(listener);
        }
    }

}

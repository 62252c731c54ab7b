// Stand-in for Huawei HiHealth Kit (not served by Maven): only the members this app calls.
package com.huawei.hihealthkit.data.store;

/** Real-time heart rate subscription: onResult for the subscribe/unsubscribe answer, onChange for data. */
public interface HiRealTimeListener {
    void onResult(int state);

    void onChange(int errCode, String value);
}

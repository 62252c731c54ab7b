// Stand-in for Huawei HiHealth Kit (not served by Maven): only the members this app calls.
package com.huawei.hihealthkit.data.store;

import android.os.Bundle;

public interface HiSportDataCallback {
    void onResult(int errorCode);

    void onDataChanged(int resultCode, Bundle bundle);
}

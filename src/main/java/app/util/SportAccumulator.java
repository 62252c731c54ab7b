/*
 * Keeps a running total for one sport metric by adding a UI value, captured when movement starts,
 * to the change in the device reading since then. update feeds each sample, resetIfStale drops the
 * baseline after more than six seconds without an update, and getTotal returns uiValue plus
 * diffDevice; in force mode the total simply follows the device reading.
 */
package app.util;

import util.Logger2;

import android.os.SystemClock;

public class SportAccumulator {
    private String tag = "";
    private float uiValue = 0;
    private boolean isSetPreView = false;

    private float deviceValue = 0;
    private float diffDevice = 0;
    private long lastTime = 0;

    boolean forceMode = false; //强制打开累计模式
    boolean notNeedSetData = true;

    boolean enabled = false;

    public SportAccumulator(boolean enabled, String tag) {
        this.enabled = enabled;
        this.tag = tag;
    }

    public SportAccumulator(boolean enabled, String tag, boolean forceMode) {
        this.enabled = enabled;
        this.tag = tag;
        this.forceMode = forceMode;
    }

    public SportAccumulator() {
    }


    //calcDistance 根据速度和耗时计算距离
    public float calcDistance(int speed, long interval) {
        // speed * 100 is int arithmetic, then widened by the long interval: speed 10 over
        // 3,600,000 ms gives 10 * 100 * 3600000 / 1000 / 3600 = 1000.
        return speed * 100 * interval / 1000f / 3600;
    }


    public void update(int speed, float newDeviceValue, float newUiValue) {
        if (forceMode) {
            uiValue = 0;
            diffDevice = newDeviceValue;
            return;
        }

        if (speed > 0) {
            // The first moving sample after a stop sets the baseline: ui 10 with device 100 gives
            // a total of 10, and a later device reading of 103 gives 13.
            if (!isSetPreView) { //第一次缓存累计值
                uiValue = newUiValue;
                deviceValue = newDeviceValue;
                diffDevice = 0;
            } else {
                diffDevice = newDeviceValue - deviceValue;
            }
            isSetPreView = true;
        } else {
            // A speed of 0 or less only clears the flag, so getTotal keeps its last value until
            // the next moving sample sets a new baseline.
            isSetPreView = false;
        }

        if (enabled && AppConstants.isLogEnabled()) {
            Logger2.log("SportAccumulator",tag + " isSetPreView " +isSetPreView + " isNotNeedSetData " + notNeedSetData + " isSetPreViewData()-> " + isSetPreViewData2() +" preUi = " + uiValue +
                    " mDiffDevice = (" + newDeviceValue +
                    " - " + deviceValue +
                    " = " + diffDevice + ")");
        }

        lastTime = SystemClock.elapsedRealtime();
    }

    public void resetIfStale() {
        if (isSetPreView) {
            if (SystemClock.elapsedRealtime() - lastTime > 6 * 1000) {
                isSetPreView = false;
                diffDevice = 0;
            }
        }
    }

    public float getTotal() {
        return uiValue + diffDevice;
    }

    public boolean isSetPreViewData2() {
        if (forceMode) return true;
        // notNeedSetData starts true, so this returns false until setNotNeedSetData(false) is
        // called, unless force mode is on.
        if (notNeedSetData) return false;

        return isSetPreView;
    }

    //初始为true
    public void setNotNeedSetData(boolean notNeedSetData) {
        this.notNeedSetData = notNeedSetData;
    }
}

/*
 * Callback receiving an array of discovered GATT services and an int status.
 */
package com.brinetor.callback;

import android.bluetooth.BluetoothGattService;

/**
 * 获取服务回调
 */
public interface OnDiscoverListener {
    void discoverService(BluetoothGattService[] services, int stuts);
}

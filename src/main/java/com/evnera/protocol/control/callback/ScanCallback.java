/*
 * Receives each Bluetooth device found during a scan, or the scan failure.
 */
package com.evnera.protocol.control.callback;

import com.evnera.protocol.bean.BluetoothDevice;

public interface ScanCallback {
    void onScanSuccess(BluetoothDevice device);
    void onScanFail(Throwable exception);
}

/*
 * Adds the BLE side to the base device: four UUIDs, connect and disconnect, and building and
 * sending raw command bytes.
 */
package com.brinetor.callback;

import android.os.ParcelUuid;

/**
 * 定义私有基本方式
 */
public interface ISPAXDevice extends IBaseDevice {
    /**
     * 获取TreadmillService UUID
     */
    ParcelUuid getServiceUUID();
    ParcelUuid getWriteUUID();
    ParcelUuid getReadUUID();
    ParcelUuid getConnectUUID();
    void connnetDevice();
    void disconnectDevice();
    void sendCommand(byte[] command);
    byte[] buildCommand(int sendByte);

}

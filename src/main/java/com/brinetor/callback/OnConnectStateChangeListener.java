package com.brinetor.callback;

import com.brinetor.SPAXDevice;

/**
 * 连接状态改变回调
 */
public interface OnConnectStateChangeListener {
    /**
     * 连接中
     */
    void onConnecting(SPAXDevice gymBleDevice);

    /**
     * 连接完成
     */
    void onConnected(SPAXDevice gymBleDevice);

    /**
     * 连接失败
     */
    void onConnectedError(SPAXDevice gymBleDevice, int errorCode, String message);

    /**
     * 断开连接
     */
    void onDisconnected(SPAXDevice gymBleDevice);

}

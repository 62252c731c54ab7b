/*
 * Callback interface that receives each change of the link as one ConnectionState value.
 */
package com.evnera.protocol.control.callback;

/** Told each change of the link that DeviceController.connect opened. */
public interface ConnectCallback {

    enum ConnectionState {
        CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED, GATT_ERROR
    }

    void onConnectionStateChanged(ConnectionState state);
}

/*
 * Connection lifecycle callbacks: implementers must handle disconnection, while the other three
 * default to doing nothing.
 */
package quaveza.ble4th.retrainer

import android.bluetooth.BluetoothDevice

interface BleCallbacks {
    fun onDeviceReady(device: BluetoothDevice) {}

    fun onDeviceConnected(device: BluetoothDevice) {}

    fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {}

    fun onDeviceDisconnected(device: BluetoothDevice, reason: Int)
}

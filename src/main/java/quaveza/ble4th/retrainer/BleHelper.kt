/*
 * Keeps one shared connection to a single BLE device at a time. connect cancels any earlier
 * manager, builds a new BenchBleManager, sets its scan result and starts it with an observer from
 * observerFor. That observer passes events on to mConnectionObserver only while its manager is
 * still the one held in bleManager. mConnectionObserver hands connected, ready, disconnected and
 * failed events to the manager's listener when that listener is a BleCallbacks. On disconnect or
 * failure it clears bleManager, which is the only state these parts share.
 */
package quaveza.ble4th.retrainer

import android.bluetooth.BluetoothDevice
import android.content.Context
import no.nordicsemi.android.ble.observer.ConnectionObserver
import no.nordicsemi.android.support.v18.scanner.ScanResult

class BleHelper private constructor(){


    /**
     * The one instance is built on first access of helper; Kotlin's default lazy is synchronized,
     * so callers on different threads still get the same object.
     */
    companion object {

        //instance of this class
        private val sharedHelper : BleHelper by lazy{ BleHelper() }

        //access control of this static instance
        @get:JvmStatic
        val helper: BleHelper
            get() = sharedHelper
    }

    /**
     * Set only by connect and cleared by cancelConnect or by disconnect and failure events;
     * observerFor compares against it by identity to tell current events from stale ones.
     */
    var bleManager : BaseGattBleManager? = null
        private set


    // Forwards connection events to the manager's listener when it is a BleCallbacks.
    private val mConnectionObserver: ConnectionObserver = object: ConnectionObserver {

        // Listeners that are not BleCallbacks get no event at all.
        override fun onDeviceConnected(device: BluetoothDevice) {

            bleManager?.let {
                it.listener?.let { callbacks ->
                    if (callbacks is BleCallbacks)
                        callbacks.onDeviceConnected(device)
                }
            }
        }

        // Connecting and disconnecting events are ignored.
        override fun onDeviceConnecting(device: BluetoothDevice) {
        }

        override fun onDeviceDisconnected(
            device: BluetoothDevice,
            reason: Int
        ) {

            // The listener is read before bleManager is cleared, so callbacks still get this
            // event; later events from the same manager are then dropped by observerFor.
            bleManager?.let {
                it.listener?.let { callbacks ->
                    if (callbacks is BleCallbacks)
                        callbacks.onDeviceDisconnected(device, reason)
                }
            }
            //destroy the bleManager.
            this@BleHelper.bleManager = null
        }

        override fun onDeviceDisconnecting(device: BluetoothDevice) {
        }

        // Handled like a disconnect, so a failed attempt also leaves no current manager.
        override fun onDeviceFailedToConnect(
            device: BluetoothDevice,
            reason: Int
        ) {

            bleManager?.let {
                it.listener?.let { callbacks ->
                    if (callbacks is BleCallbacks)
                        callbacks.onDeviceFailedToConnect(device, reason)
                }
            }
            //destroy the bleManager.
            this@BleHelper.bleManager = null
        }


        override fun onDeviceReady(device: BluetoothDevice) {

            bleManager?.let {
                it.listener?.let { callbacks ->
                    if (callbacks is BleCallbacks)
                        callbacks.onDeviceReady(device)
                }
            }
        }

    }


    /**
     * Dropping the reference right after queueing the disconnect means the disconnected event that
     * follows is filtered out by observerFor, so the listener is not told. With no manager this
     * does nothing.
     */
    fun cancelConnect() {

        bleManager?.disconnect()?.enqueue()

        bleManager = null
    }


    /**
     * Returns the new manager so the caller can reach it directly.
     */
    fun connect(scanResult: ScanResult, appContext: Context): BaseGattBleManager {

        cancelConnect()

        bleManager = BenchBleManager(appContext)

        bleManager!!.scanResult = scanResult //Note. set scanResult before connect!

        // The observer captures this exact manager instance for later identity checks.
        bleManager!!.connect(observerFor(bleManager!!))

        return bleManager!!
    }


    // Passes events to mConnectionObserver only while the given manager is the current one.
    private fun observerFor(manager: BaseGattBleManager): ConnectionObserver = object: ConnectionObserver {
        // Example: connect to device A, then to device B; A's late onDeviceDisconnected finds
        // bleManager holding B's manager, so it is dropped and B's connection is not cleared.
        override fun onDeviceConnecting(device: BluetoothDevice) { if (bleManager === manager) mConnectionObserver.onDeviceConnecting(device) }
        override fun onDeviceConnected(device: BluetoothDevice) { if (bleManager === manager) mConnectionObserver.onDeviceConnected(device) }
        override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) { if (bleManager === manager) mConnectionObserver.onDeviceFailedToConnect(device, reason) }
        override fun onDeviceReady(device: BluetoothDevice) { if (bleManager === manager) mConnectionObserver.onDeviceReady(device) }
        override fun onDeviceDisconnecting(device: BluetoothDevice) { if (bleManager === manager) mConnectionObserver.onDeviceDisconnecting(device) }
        override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) { if (bleManager === manager) mConnectionObserver.onDeviceDisconnected(device, reason) }
    }
}

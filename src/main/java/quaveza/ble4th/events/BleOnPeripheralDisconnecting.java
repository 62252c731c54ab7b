/*
 * Event object for a peripheral that is disconnecting, storing the given peripheral so listeners
 * can fetch it through getPeripheral.
 */
package quaveza.ble4th.events;

import androidx.annotation.NonNull;

import quaveza.ble4th.BLEPeripheral;

public class BleOnPeripheralDisconnecting {

    BLEPeripheral peripheral;

    public BleOnPeripheralDisconnecting(final @NonNull BLEPeripheral _peripheral) { peripheral = _peripheral; }
    public BLEPeripheral getPeripheral() { return peripheral; }
}

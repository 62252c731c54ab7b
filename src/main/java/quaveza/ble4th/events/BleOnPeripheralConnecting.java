/*
 * Event object for a peripheral whose connection is in progress, holding the given peripheral for
 * retrieval through getPeripheral.
 */
package quaveza.ble4th.events;

import androidx.annotation.NonNull;

import quaveza.ble4th.BLEPeripheral;

public class BleOnPeripheralConnecting {

    BLEPeripheral peripheral;

    public BleOnPeripheralConnecting(final @NonNull BLEPeripheral _peripheral) { peripheral = _peripheral; }
    public BLEPeripheral getPeripheral() { return peripheral; }
}

/*
 * Event object wrapping a peripheral that has become ready, storing the given reference for
 * getPeripheral to return.
 */
package quaveza.ble4th.events;

import androidx.annotation.NonNull;

import quaveza.ble4th.BLEPeripheral;

public class BleOnPeripheralReady {

    BLEPeripheral peripheral;

    public BleOnPeripheralReady(final @NonNull BLEPeripheral _peripheral) { peripheral = _peripheral; }
    public BLEPeripheral getPeripheral() { return peripheral; }
}

/*
 * Event object wrapping the peripheral that has connected, holding the reference it was given for
 * getPeripheral to return.
 */
package quaveza.ble4th.events;

import androidx.annotation.NonNull;

import quaveza.ble4th.BLEPeripheral;

public class BleOnPeripheralConnected {

    BLEPeripheral peripheral;

    public BleOnPeripheralConnected(final @NonNull BLEPeripheral _peripheral) { peripheral = _peripheral; }
    public BLEPeripheral getPeripheral() { return peripheral; }
}

/*
 * Event object wrapping a peripheral that has disconnected, keeping the passed reference and
 * returning it from getPeripheral.
 */
package quaveza.ble4th.events;

import androidx.annotation.NonNull;

import quaveza.ble4th.BLEPeripheral;

public class BleOnPeripheralDisconnected {

    BLEPeripheral peripheral;

    public BleOnPeripheralDisconnected(final @NonNull BLEPeripheral _peripheral) { peripheral = _peripheral; }
    public BLEPeripheral getPeripheral() { return peripheral; }
}

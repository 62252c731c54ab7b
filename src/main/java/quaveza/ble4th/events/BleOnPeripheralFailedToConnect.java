/*
 * Event object carrying a peripheral whose connection attempt failed, keeping the passed reference
 * and returning it from getPeripheral.
 */
package quaveza.ble4th.events;

import androidx.annotation.NonNull;

import quaveza.ble4th.BLEPeripheral;

public class BleOnPeripheralFailedToConnect {

    BLEPeripheral peripheral;

    public BleOnPeripheralFailedToConnect(final @NonNull BLEPeripheral _peripheral) { peripheral = _peripheral; }
    public BLEPeripheral getPeripheral() { return peripheral; }
}

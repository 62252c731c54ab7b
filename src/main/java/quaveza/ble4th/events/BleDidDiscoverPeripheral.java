/*
 * Event object carrying a discovered peripheral; the constructor stores it and getPeripheral
 * returns that same reference.
 */
package quaveza.ble4th.events;

import androidx.annotation.NonNull;

import quaveza.ble4th.BLEPeripheral;

public class BleDidDiscoverPeripheral {

    BLEPeripheral peripheral;

    public BleDidDiscoverPeripheral(final @NonNull BLEPeripheral _peripheral) { peripheral = _peripheral; }
    public BLEPeripheral getPeripheral() { return peripheral; }
}

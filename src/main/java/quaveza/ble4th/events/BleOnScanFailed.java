/*
 * Carries the error code of a failed scan to whoever receives the event.
 */
package quaveza.ble4th.events;

/**
 * Event posted when a BLE scan fails; holds the ScanCallback error code.
 */
public class BleOnScanFailed {

    int errorCode;

    public BleOnScanFailed(int _errorCode) { errorCode = _errorCode; }
}

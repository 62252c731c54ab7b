/*
 * Single-call contract that begins a connected device's opening exchange.
 */
package protocol;

/** The opening exchange BluetoothService runs 1.5 s after a link comes up. */
public interface DeviceProtocol {
    void start();
}

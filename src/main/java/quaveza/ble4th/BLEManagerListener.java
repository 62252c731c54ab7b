/*
 * Callback interface that BLEManager calls on the shared Handler for discovery, connection state
 * changes and scan failure. Every method is deprecated, and BLEManager posts a matching EventBus
 * event for each.
 */
package quaveza.ble4th;

public interface BLEManagerListener {

    /**
     * Called right after bleOnPeripheralConnected for the same connection;
     * bleDidDisconnectPeripheral likewise follows bleOnPeripheralDisconnected.
     */
    @Deprecated
    void bleDidConnectPeripheral(BLEPeripheral peripheral);
    @Deprecated
    void bleDidDisconnectPeripheral(BLEPeripheral peripheral);
    @Deprecated
    void bleDidDiscoverPeripheral(BLEPeripheral peripheral);
    @Deprecated
    void bleOnPeripheralConnected(BLEPeripheral peripheral);
    @Deprecated
    void bleOnPeripheralConnecting(BLEPeripheral peripheral);
    @Deprecated
    void bleOnPeripheralDisconnected(BLEPeripheral peripheral);
    @Deprecated
    void bleOnPeripheralDisconnecting(BLEPeripheral peripheral);
    @Deprecated
    void bleOnPeripheralFailedToConnect(BLEPeripheral peripheral);
    @Deprecated
    void bleOnPeripheralReady(BLEPeripheral peripheral);
    @Deprecated
    void bleOnScanFailed(int errorCode);

}

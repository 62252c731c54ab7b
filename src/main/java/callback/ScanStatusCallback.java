/*
 * The scan controller calls these on its screen; each carries one flag that tells which of two
 * states it reports.
 */
package callback;

/**
 * What the partner zone's scan controller reports to its screen: the device list changed
 * (while searching or not), the scan ended (with or without a device), and a connect started or
 * ended.
 */
public interface ScanStatusCallback {
    void onListChanged(boolean searching);

    void onScanFinished(boolean found);

    void onConnecting(boolean connecting);
}

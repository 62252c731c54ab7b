/*
 * prepare() is meant to run before bind(): it stops scanning and drops any pending connection.
 * bind() then looks for the record's MAC among the peripherals the manager has already discovered,
 * and either connects that one or starts a fresh scan.
 */
package ble;

import com.brinetor.scanner.SpaxScanRecord;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.BLEPeripheral;

/** Matches a scanned record to a peripheral of the BLE manager and connects it (Reebok devices). */
public final class PeripheralBinder {

    private PeripheralBinder() {
    }

    /** Ends any running scan and pending connection before a new peripheral is bound. */
    public static void prepare(BLEManager manager) {
        manager.stopScanPeripherals();
        manager.cancelPeripheralConnection();
    }

    /**
     * Connects the already discovered peripheral with the record's address; when none is known yet
     * a scan is started, and the discovery event connects the matching one.
     */
    public static void bind(BLEManager manager, SpaxScanRecord record) {
        if (record == null || record.getMac() == null) {
            return;
        }
        for (BLEPeripheral peripheral : manager.getDiscoveredPeripherals()) {
            // equalsIgnoreCase lets "AA:BB:..." match "aa:bb:...", and a peripheral with a null
            // address never matches.
            if (peripheral != null && record.getMac().equalsIgnoreCase(peripheral.getAddress())) {
                manager.connectPeripheral(peripheral);
                return;
            }
        }
        manager.scanPeripherals();
    }
}

/*
 * Rope device class that reuses FingertipRopeDevice unchanged and adds only a static check on
 * whether a scan record qualifies.
 */
package rope;

import android.bluetooth.BluetoothDevice;

import com.brinetor.scanner.BleScanSearcher;
import com.brinetor.scanner.SpaxScanRecord;

import fingertip.FingertipRopeDevice;

/**
 * Jump rope (scan type 32) that advertises our own manufacturer record. It speaks the rope
 * protocol of FingertipRopeDevice; the tree holds no other rope protocol.
 */
public class SmartRopeDevice extends FingertipRopeDevice {

    public SmartRopeDevice(BluetoothDevice device) {
        super(device);
    }

    /**
     * A null record is rejected before the manufacturer-record test.
     */
    public static boolean isSupportedRecord(SpaxScanRecord record) {
        return record != null && BleScanSearcher.hasManufacturerRecord(record);
    }
}

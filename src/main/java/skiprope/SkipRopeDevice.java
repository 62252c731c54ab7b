/*
 * Adds to FingertipRopeDevice only a check of the scan record's advertised name, which decides
 * which records this device type handles.
 */
package skiprope;

import android.bluetooth.BluetoothDevice;

import com.brinetor.scanner.SpaxScanRecord;

import fingertip.FingertipRopeDevice;

/**
 * Jump rope (scan type 32) recognised by a name containing "rope". It speaks the rope protocol of
 * FingertipRopeDevice; the tree holds no other rope protocol.
 */
public class SkipRopeDevice extends FingertipRopeDevice {

    public SkipRopeDevice(BluetoothDevice device) {
        super(device);
    }

    /**
     * The match ignores case, so a name like "Smart-ROPE 2" passes; a null record or a null name
     * gives false.
     */
    public static boolean isSupportedRecord(SpaxScanRecord record) {
        return record != null && record.getOriginalName() != null
                && record.getOriginalName().toLowerCase().contains("rope");
    }
}

/*
 * Adds no behaviour to HuaweiOvlDevice: it only fixes a public service UUID constant and passes
 * the scanned device to the parent.
 */
package multiservice;

import android.bluetooth.BluetoothDevice;

import app.treadmill3.HuaweiOvlDevice;

import java.util.UUID;

/**
 * A machine of any of the four cardio kinds (scan type 15) that advertises the multi-service UUID;
 * it is driven like the FTMS combo device. That UUID is nowhere in the tree: it is not the Fitness
 * Machine service 0x1826, whose machines the scanner gives to its FTMS drivers (and their unlock)
 * before this block, so it stays the nil UUID, which no machine advertises, until it is known.
 */
public class MultiServiceDevice extends HuaweiOvlDevice {
    public static final UUID SERVICE_UUID = new UUID(0L, 0L);

    /**
     * Keeps no state of its own; the device goes to the parent unchanged.
     */
    public MultiServiceDevice(BluetoothDevice device) {
        super(device);
    }
}

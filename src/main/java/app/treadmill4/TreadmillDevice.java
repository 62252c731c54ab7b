/*
 * Fixes the brand number at 23 for SPAXDevice and otherwise inherits all behaviour.
 */
package app.treadmill4;

import android.bluetooth.BluetoothDevice;

import com.brinetor.SPAXDevice;

/**
 * Brand 23 treadmill (link type "umay", like the brand's rower). It runs on the base device's GATT
 * handling and command set.
 */
public class TreadmillDevice extends SPAXDevice {

    public TreadmillDevice(BluetoothDevice device) {
        super(device, 23);
    }
}

/*
 * Passes model number 7 to the SPAXDevice constructor and adds nothing else, so all behavior is
 * inherited.
 */
package app.brand;

import android.bluetooth.BluetoothDevice;

import com.brinetor.SPAXDevice;

/**
 * Brand 7 treadmill (link type "ruizhi"). It runs on the base device's GATT handling and command
 * set; this version carries no protocol of its own for it.
 */
public class Brand7Device extends SPAXDevice {

    public Brand7Device(BluetoothDevice device) {
        super(device, 7);
    }
}

/*
 * Only fixes model number 43 in the base constructor; all behavior comes from SPAXDevice.
 */
package app.focus;

import android.bluetooth.BluetoothDevice;

import com.brinetor.SPAXDevice;

/**
 * Brand 43 device. It runs on the base device's GATT handling and command set.
 */
public class FocusAdapterDevice extends SPAXDevice {

    public FocusAdapterDevice(BluetoothDevice device) {
        super(device, 43);
    }
}

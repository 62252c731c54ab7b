package app.rower;

import android.bluetooth.BluetoothDevice;

import com.brinetor.SPAXDevice;

/**
 * Rower of brand 35 (link type "umay"); the brand number is its device model. It runs on the base
 * device's GATT handling and command set.
 */
public class UmayRowerDevice extends SPAXDevice {

    public UmayRowerDevice(BluetoothDevice device, int brand) {
        super(device, brand);
    }
}

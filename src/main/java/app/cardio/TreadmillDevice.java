/*
 * Abstract: a subclass supplies the model number, which the protected constructor hands unchanged
 * to SPAXDevice together with the Bluetooth device.
 */
package app.cardio;

import android.bluetooth.BluetoothDevice;

import com.brinetor.SPAXDevice;

/**
 * Sole cardio machines: reported with the "sole" link type like app.treadmill5.TreadmillDevice3.
 * This version creates no driver of this type, so it only names the family.
 */
public abstract class TreadmillDevice extends SPAXDevice {

    protected TreadmillDevice(BluetoothDevice device, int deviceModel) {
        super(device, deviceModel);
    }
}

package multiservice;

import android.bluetooth.BluetoothDevice;

import app.treadmill3.HuaweiOvlDevice;

import java.util.UUID;

/**
 * A machine of any of the four cardio kinds (scan type 15) that advertises the Fitness Machine
 * service (0x1826, as the scanner names it); it is driven like the FTMS combo device.
 */
public class MultiServiceDevice extends HuaweiOvlDevice {
    public static final UUID SERVICE_UUID = UUID.fromString("00001826-0000-1000-8000-00805f9b34fb");

    public MultiServiceDevice(BluetoothDevice device) {
        super(device);
    }
}

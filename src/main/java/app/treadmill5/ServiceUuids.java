/*
 * A subclass of CharacteristicTreadmillDevice that re-exports the write UUID and changes the
 * device model.
 */
package app.treadmill5;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/**
 * Brand 4 treadmill. It speaks the same protocol over the same FFF0 service as
 * CharacteristicTreadmillDevice (both report the "yiwei" link type), and keeps its own device
 * model, 4.
 */
public class ServiceUuids extends CharacteristicTreadmillDevice {

    public static final UUID writeUuid = WRITE_UUID;

    public ServiceUuids(BluetoothDevice device) {
        super(device);
        // Assigned after super, so it replaces whatever value the parent constructor left.
        deviceModel = 4;
    }
}

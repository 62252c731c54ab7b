/*
 * Holds both ids as constants in the Bluetooth base-UUID form, built once when the class loads;
 * the private constructor blocks instances.
 */
package app.base;

import android.os.ParcelUuid;

/** GATT ids of the ab wheel: the ff00 service, commands written to its ff01 characteristic. */
public final class ServiceUuids {
    public static final ParcelUuid serviceUuid = ParcelUuid.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    public static final ParcelUuid characteristicUuid = ParcelUuid.fromString("0000ff01-0000-1000-8000-00805f9b34fb");

    private ServiceUuids() {
    }
}

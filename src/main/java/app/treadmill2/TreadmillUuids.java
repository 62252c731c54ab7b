/*
 * Shared service, notify and write UUID constants for the treadmill device class.
 */
package app.treadmill2;

import android.os.ParcelUuid;

interface TreadmillUuids {

    public static ParcelUuid SERVICE_UUID = ParcelUuid.fromString("");

    public static ParcelUuid NOTIFY_UUID = ParcelUuid.fromString("");

    public static ParcelUuid WRITE_UUID = ParcelUuid.fromString("");
}

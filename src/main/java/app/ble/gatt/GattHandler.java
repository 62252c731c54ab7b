/*
 * Contract for finding and reading GATT characteristics, with a listener told of each found item,
 * the finished map, success or timeout.
 */
package app.ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.concurrent.ConcurrentHashMap;

public interface GattHandler {
    CharacteristicKey updateKey(String uuid, int type);

    void readAll(BluetoothGatt gatt);

    void storeValue(BluetoothGattCharacteristic characteristic, byte[] value);

    interface GattListener {
        void onCharacteristicFound(CharacteristicRecord record);

        void onCharacteristicsReady(ConcurrentHashMap<CharacteristicKey, CharacteristicRecord> records);

        void onSuccess();

        void onTimeout();
    }

    /**
     * Interface fields are implicitly static final, so this one mutable key is shared by every
     * implementation and refilled by KeyFiller.
     */
    CharacteristicKey sharedKey = new CharacteristicKey();
}

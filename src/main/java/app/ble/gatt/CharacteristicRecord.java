/*
 * Holds one characteristic with a text description, an optional value and its type code.
 */
package app.ble.gatt;

import android.bluetooth.BluetoothGattCharacteristic;

public class CharacteristicRecord {
    private String description;
    /**
     * Null for write and notify entries; for type 0 entries it is the array passed to storeValue,
     * and getValue returns that same array.
     */
    private byte[] value;
    private int type;
    private BluetoothGattCharacteristic characteristic;

    public CharacteristicRecord(String description, byte[] value, int type, BluetoothGattCharacteristic characteristic) {
        this.description = description;
        this.value = value;
        this.type = type;
        this.characteristic = characteristic;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public byte[] getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}

/*
 * Refills and returns the one key instance shared through GattHandler, mutating it in place.
 */
package app.ble.gatt;

public final class KeyFiller {
    public static CharacteristicKey fillKey(GattHandler handler, String uuid, int type) {
        CharacteristicKey key = handler.sharedKey;
        key.setUuid(uuid);
        key.setType(type);
        return key;
    }
}

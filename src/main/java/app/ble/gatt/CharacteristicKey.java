/*
 * Mutable hash key pairing a characteristic UUID string with an integer type code; two keys are
 * equal when both parts match.
 */
package app.ble.gatt;

import java.util.Objects;

public class CharacteristicKey {
    private String uuid;
    /**
     * Type codes used by the GATT handler: 0 for a stored read value, 1 for notify, 2 for write, 3
     * for write without response.
     */
    private int type;

    public CharacteristicKey(String uuid, int type) {
        this.uuid = uuid;
        this.type = type;
    }

    /**
     * Changing a key after it has been put into a hash map changes its hash and strands that
     * entry, so only lookup-only keys should be refilled.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CharacteristicKey that = (CharacteristicKey) o;
        return type == that.type && uuid.equals(that.uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid, type);
    }

    public CharacteristicKey() {
    }
}

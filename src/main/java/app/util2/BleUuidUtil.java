package app.util2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

/**
 * 蓝牙UUID转换
 */

public class BleUuidUtil {
    private static final UUID BASE_UUID = UUID.fromString("00000000-0000-1000-8000-00805F9B34FB");

    /**
     * Converts given byte[] (Little Endian) to UUID
     * <p>
     * UUIDs may come in 16-bit, 32-bit and 128-bit formats.
     * 16-bit and 32-bit UUIDs are expanded on top of the Bluetooth base UUID,
     * 128-bit UUIDs are used as they are.
     *
     * @param uuidBytes byte array (LE)
     * @return converted UUID
     */
    public static UUID uuidFromBytes(byte[] uuidBytes) {
        if (uuidBytes == null) {
            throw new IllegalArgumentException("uuidBytes cannot be null");
        }

        int length = uuidBytes.length;

        if (length != 2 && length != 4 && length != 16) {
            throw new IllegalArgumentException("uuidBytes length invalid - " + length);
        }

        // Construct a 128 bit UUID
        if (length == 16) {
            ByteBuffer buffer = ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN);
            long mostSigBits = buffer.getLong(8);
            long leastSigBits = buffer.getLong(0);

            return new UUID(mostSigBits, leastSigBits);
        }

        // Construct a 16 or 32 bit UUID
        long shortUuid;

        if (length == 2) {
            shortUuid = (uuidBytes[0] & 0xFF) + ((uuidBytes[1] & 0xFF) << 8);
        } else {
            shortUuid = (uuidBytes[0] & 0xFF) + ((uuidBytes[1] & 0xFF) << 8) +
                    ((uuidBytes[2] & 0xFF) << 16) + ((uuidBytes[3] & 0xFF) << 24);
        }

        // The short value fills the top 32 bits, which are zero in the base. For example
        // {0x0D,0x18} gives 0000180D-0000-1000-8000-00805F9B34FB.
        long mostSigBits = BASE_UUID.getMostSignificantBits() + (shortUuid << 32);
        long leastSigBits = BASE_UUID.getLeastSignificantBits();

        return new UUID(mostSigBits, leastSigBits);
    }
}

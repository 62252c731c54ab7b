/*
 * Decodes little-endian integers from raw notify bytes without needing a
 * BluetoothGattCharacteristic, so subclasses can parse a copied packet. getIntValue does the work,
 * and readValue, readBytesAsInt and getLongValue route through it, so they share its bounds and
 * format rules. getUInt24 reads the array directly. The logging methods pass through to LogUtil.
 */
package app.ble.gatt;

import android.bluetooth.BluetoothGattCharacteristic;

import app.util2.LogUtil;
import app.util2.HexCodec;

/**
 * Base of the notify-packet parsers: reads integers out of a packet the way
 * BluetoothGattCharacteristic.getIntValue does (format FORMAT_UINT8 = 17, FORMAT_UINT16 = 18,
 * FORMAT_UINT32 = 20, FORMAT_SINT8 = 33, FORMAT_SINT16 = 34, FORMAT_SINT32 = 36; little-endian),
 * and logs what it decoded.
 */
public abstract class ByteUtils {

    /**
     * The value of the given format at offset. A value that does not fit in the packet, or an
     * unknown format, throws IndexOutOfBoundsException / IllegalArgumentException.
     */
    public static int getIntValue(byte[] value, int formatType, int offset) {
        // The low nibble of the format code is its byte width: 17 gives 1, 18 gives 2, and 20 and
        // 36 give 4. Offset 3 with format 18 in a 4-byte packet needs bytes 3 and 4, so 3 + 2 > 4
        // throws.
        int size = formatType & 0xF;
        if (offset < 0 || offset + size > value.length) {
            throw new IndexOutOfBoundsException("format " + formatType + " at " + offset + " of " + value.length);
        }
        // The bounds check runs before the format is matched, so an unknown format whose low
        // nibble overruns the packet throws IndexOutOfBoundsException rather than
        // IllegalArgumentException.
        switch (formatType) {
            case BluetoothGattCharacteristic.FORMAT_UINT8:
                return value[offset] & 0xFF;
            case BluetoothGattCharacteristic.FORMAT_UINT16:
                return (value[offset] & 0xFF) | ((value[offset + 1] & 0xFF) << 8);
            case BluetoothGattCharacteristic.FORMAT_UINT32:
            // Both 32-bit formats build the same int, so a UINT32 value at or above 2^31 comes
            // back negative; getLongValue masks it back to unsigned.
            case BluetoothGattCharacteristic.FORMAT_SINT32:
                return (value[offset] & 0xFF) | ((value[offset + 1] & 0xFF) << 8)
                        | ((value[offset + 2] & 0xFF) << 16) | ((value[offset + 3] & 0xFF) << 24);
            case BluetoothGattCharacteristic.FORMAT_SINT8:
                return value[offset];
            case BluetoothGattCharacteristic.FORMAT_SINT16:
                // The cast to short sign-extends: bytes FF FF give -1 here but 65535 as
                // FORMAT_UINT16.
                return (short) ((value[offset] & 0xFF) | ((value[offset + 1] & 0xFF) << 8));
            default:
                throw new IllegalArgumentException("unknown format " + formatType);
        }
    }

    /** Same as getIntValue. */
    public static int readValue(byte[] value, int formatType, int offset) {
        return getIntValue(value, formatType, offset);
    }

    /** Same as getIntValue. */
    public static int readBytesAsInt(byte[] value, int formatType, int offset) {
        return getIntValue(value, formatType, offset);
    }

    /** Unsigned 24-bit little-endian value at offset. */
    public static int getUInt24(byte[] value, int offset) {
        // No bounds check of its own: an offset past length - 3 throws
        // ArrayIndexOutOfBoundsException from the array read.
        return (value[offset] & 0xFF) | ((value[offset + 1] & 0xFF) << 8) | ((value[offset + 2] & 0xFF) << 16);
    }

    /** Unsigned 32-bit little-endian value at offset. */
    public static long getLongValue(byte[] value, int offset) {
        return getIntValue(value, BluetoothGattCharacteristic.FORMAT_UINT32, offset) & 0xFFFFFFFFL;
    }

    public void logInfo(String tag, String msg) {
        LogUtil.logInfo(tag, msg);
    }

    public void log(String tag, String msg) {
        LogUtil.logInfo(tag, msg);
    }

    /** Logs msg with the first length bytes of data in hex. */
    public void logBytes(String tag, String msg, byte[] data, int length) {
        // The shown length is clamped between 0 and the data length, so a negative length or null
        // data logs msg with empty hex.
        byte[] shown = new byte[Math.max(0, Math.min(length, data == null ? 0 : data.length))];
        if (shown.length > 0) {
            System.arraycopy(data, 0, shown, 0, shown.length);
        }
        LogUtil.logInfo(tag, msg + HexCodec.toHex(shown));
    }
}

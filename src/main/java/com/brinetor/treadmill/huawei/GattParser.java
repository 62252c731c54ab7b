/*
 * Reads little-endian integers of 1, 2, 3 or 4 bytes from a raw byte array. getIntValue takes the
 * width and signedness from an Android BluetoothGattCharacteristic format constant and checks that
 * the bytes fit. It then builds an unsigned value with the unsignedBytesToInt overloads, and for
 * signed formats passes it through unsignedToSigned. getInt24Value covers the three-byte width,
 * which has no such constant. Both return -1 when the read would run past the end of the array.
 */
package com.brinetor.treadmill.huawei;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

public class GattParser {
    private static final int OFFSET_1 = 1;
    private static final int OFFSET_2 = 2;
    private static final int OFFSET_3 = 3;
    private static final int SIZE_8 = 8;
    private static final int SIZE_16 = 16;
    private static final int SIZE_32 = 32;
    private static final int INT_0XF = 15;
    private static final int INT_0XFF = 0xFF;
    private static final int BYTE_DIGITS_1 = 1;
    private static final int BYTE_DIGITS_16 = 16;
    private static final int BYTE_DIGITS_24 = 24;
    private static final int BYTE_DIGITS_8 = 8;
    private static final int CONSTANT_NAGATIVE_1 = -1;

    /**
     * Reads the low bitSize bits as two's complement: when the top bit is set, the result is minus
     * the distance from the remaining bits to bitEdge. For 8 bits, 0xFF gives -(128-127) = -1 and
     * 0x80 gives -128; values without the top bit come back unchanged.
     */
    private int unsignedToSigned(int unsigned, int bitSize) {
        int bitEdge = 1 << (bitSize - 1);

        if ((unsigned & bitEdge) != 0) {
            return (bitEdge - (unsigned & (bitEdge - 1))) * -1;
        }
        return unsigned;
    }

    private int unsignedByteToInt(byte value) {
        return (int) value & INT_0XFF;
    }

    /**
     * b0 is the least significant byte, so bytes 0x34, 0x12 give 0x1234 = 4660.
     */
    private int unsignedBytesToInt(byte b0, byte b1) {
        return (unsignedByteToInt(b0) + (unsignedByteToInt(b1) << BYTE_DIGITS_8));
    }

    private int unsignedBytesToInt(byte b0, byte b1, byte b2) {
        return (unsignedByteToInt(b0) + (unsignedByteToInt(b1) << BYTE_DIGITS_8) +
                (unsignedByteToInt(b2) << BYTE_DIGITS_16));
    }

    private int unsignedBytesToInt(byte b0, byte b1, byte b2, byte b3) {
        return (unsignedByteToInt(b0) + (unsignedByteToInt(b1) << BYTE_DIGITS_8) +
                (unsignedByteToInt(b2) << BYTE_DIGITS_16)) +
                (unsignedByteToInt(b3) << BYTE_DIGITS_24);
    }

    /**
     * The Android format constants hold the byte count in their low nibble: FORMAT_UINT16 (0x12)
     * gives 2 and FORMAT_SINT32 (0x24) gives 4.
     */
    private int getTypeLen(int formatType) {
        return (formatType & INT_0XF);
    }

    public int getIntValue(byte[] value, int formatType, int offset) {
        // A 2-byte read at offset 3 of a 4-byte array needs 5 bytes, so -1 comes back before any
        // index is touched.
        if ((offset + getTypeLen(formatType)) > value.length) {
            return CONSTANT_NAGATIVE_1;
        }
        switch (formatType) {
            case BluetoothGattCharacteristic.FORMAT_UINT8:
                return unsignedByteToInt(value[offset]);
            case BluetoothGattCharacteristic.FORMAT_UINT16:
                return unsignedBytesToInt(value[offset], value[offset + OFFSET_1]);
            case BluetoothGattCharacteristic.FORMAT_UINT32:
                return unsignedBytesToInt(value[offset], value[offset + OFFSET_1],
                        value[offset + OFFSET_2], value[offset + OFFSET_3]);
            case BluetoothGattCharacteristic.FORMAT_SINT8:
                return unsignedToSigned(unsignedByteToInt(value[offset]), SIZE_8);
            case BluetoothGattCharacteristic.FORMAT_SINT16:
                return unsignedToSigned(
                        unsignedBytesToInt(value[offset], value[offset + OFFSET_1]), SIZE_16);
            case BluetoothGattCharacteristic.FORMAT_SINT32:
                return unsignedToSigned(unsignedBytesToInt(value[offset], value[offset + OFFSET_1],
                        value[offset + OFFSET_2], value[offset + OFFSET_3]), SIZE_32);
            default:
                Log.e("GattParser", "no formatType");
                return CONSTANT_NAGATIVE_1;
        }
    }

    public int getInt24Value(byte[] value, int offset) {
        // Needs offset + 3 bytes; the result is unsigned, from 0 to 16777215.
        if ((offset + OFFSET_3) > value.length) {
            return -1;
        }
        return unsignedBytesToInt(value[offset], value[offset + OFFSET_1], value[offset + OFFSET_2]);
    }
}

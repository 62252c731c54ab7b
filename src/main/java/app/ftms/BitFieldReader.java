/*
 * readBits only forwards to the getIntValue inherited from GattParser, so its range and format
 * rules are exactly that method's.
 */
package app.ftms;

import com.brinetor.treadmill.huawei.GattParser;

/**
 * Reads little-endian integers from FTMS payloads by BluetoothGattCharacteristic format type
 * (FORMAT_UINT8 = 17, FORMAT_UINT16 = 18, FORMAT_SINT16 = 34, ...), as GattParser does.
 */
public class BitFieldReader extends GattParser {

    /** Same as getIntValue: the value of the given format at offset, 0 when it does not fit. */
    public int readBits(byte[] value, int formatType, int offset) {
        return getIntValue(value, formatType, offset);
    }
}

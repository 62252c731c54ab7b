/*
 * Splits a raw BLE scan record into Record entries in the order they appear. Each entry holds the
 * structure's type byte and a copy of its data bytes. A null scan record gives an empty list.
 */
package advertising;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The AD structures of a BLE advertisement in order: each is a length byte, a type byte and
 * length - 1 data bytes. Parsing stops at a zero length or at a structure that runs past the end.
 */
public class AdvertisingData {

    public static class Record {
        public final int type;
        public final byte[] data;

        Record(int type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    public final List<Record> records = new ArrayList<>();

    public AdvertisingData(byte[] scanRecord) {
        if (scanRecord == null) {
            return;
        }
        int index = 0;
        while (index < scanRecord.length) {
            // Example: the bytes 02 01 06 give length 2, type 0x01 and data {06}, because the
            // length counts the type byte. The index then moves by 3 to the next structure.
            int length = scanRecord[index] & 0xFF;
            // A zero length ends the data, and so does a length that would read past the array.
            // Structures already parsed stay in records.
            if (length == 0 || index + 1 + length > scanRecord.length) {
                break;
            }
            int type = scanRecord[index + 1] & 0xFF;
            records.add(new Record(type, Arrays.copyOfRange(scanRecord, index + 2, index + 1 + length)));
            index += length + 1;
        }
    }
}

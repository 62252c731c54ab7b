/*
 * parse() walks the raw advertisement once. It reads each structure as a length byte, a type byte
 * and length - 1 data bytes, and sends each known type to addUuids(), addServiceData(), the name
 * field or the manufacturer map; unknown types are skipped by their length. Both UUID paths go
 * through toUuid(), which turns short UUIDs into full ones. The result is filled only during
 * parse(). The address comes afterwards from setDeviceAddress(), and the getters hand out the
 * internal list, the maps and the array that was passed in.
 */
package ble;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * One BLE advertisement split into its AD structures (length, type, data): service UUIDs, local
 * name, service data and manufacturer-specific data, plus the address the scanner saw it from.
 */
public class BleScanResult {
    /**
     * Appended to the eight hex digits of a 16- or 32-bit UUID to make the full form: 0x180D
     * becomes 0000180d-0000-1000-8000-00805f9b34fb.
     */
    private static final String BASE_UUID_TAIL = "-0000-1000-8000-00805f9b34fb";

    /**
     * The array given to parse(), kept as is, without a copy, and null when null was parsed;
     * getBytes() returns it.
     */
    private final byte[] bytes;
    private final List<UUID> serviceUuids = new ArrayList<>();
    /**
     * Keyed by service UUID; a second structure for the same UUID replaces the data of the first.
     */
    private final HashMap<UUID, byte[]> serviceData = new HashMap<>();
    private final HashMap<Integer, byte[]> manufacturerData = new HashMap<>();
    /**
     * Null until a name structure is read; when several come, the last one wins.
     */
    private String name;
    /**
     * parse() never sets this; only setDeviceAddress() fills it.
     */
    private String address;

    private BleScanResult(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Parses raw advertisement bytes. Parsing stops at the first zero length or at a structure
     * that runs past the end; what was read before it is kept. Null gives an empty result.
     */
    public static BleScanResult parse(byte[] scanRecord) {
        BleScanResult result = new BleScanResult(scanRecord);
        if (scanRecord == null) {
            return result;
        }
        int pos = 0;
        while (pos < scanRecord.length) {
            // & 0xFF reads the byte unsigned, so lengths up to 255 don't turn negative.
            int length = scanRecord[pos] & 0xFF;
            // length counts the type byte plus the data, so one structure spans 1 + length bytes.
            // For example, 02 01 06 is length 2, type 0x01 and one data byte, and the next
            // structure starts 3 bytes on. A zero length marks the padding at the end.
            if (length == 0 || pos + 1 + length > scanRecord.length) {
                break;
            }
            int type = scanRecord[pos + 1] & 0xFF;
            int start = pos + 2;
            int dataLength = length - 1;
            // Types 0x02-0x07 are UUID lists in 16-, 32- and 128-bit sizes, 0x08/0x09 the local
            // name, 0x16/0x20/0x21 service data for each UUID size, and 0xFF manufacturer data;
            // every other type, flags among them, is skipped.
            switch (type) {
                case 0x02:
                case 0x03:
                    result.addUuids(scanRecord, start, dataLength, 2);
                    break;
                case 0x04:
                case 0x05:
                    result.addUuids(scanRecord, start, dataLength, 4);
                    break;
                case 0x06:
                case 0x07:
                    result.addUuids(scanRecord, start, dataLength, 16);
                    break;
                case 0x08:
                case 0x09:
                    result.name = new String(scanRecord, start, dataLength, java.nio.charset.StandardCharsets.UTF_8);
                    break;
                case 0x16:
                    result.addServiceData(scanRecord, start, dataLength, 2);
                    break;
                case 0x20:
                    result.addServiceData(scanRecord, start, dataLength, 4);
                    break;
                case 0x21:
                    result.addServiceData(scanRecord, start, dataLength, 16);
                    break;
                case 0xFF:
                    if (dataLength >= 2) {
                        // The company id is the first two data bytes read little-endian, so 34 12
                        // gives 0x1234. The rest, possibly empty, is the value, and a repeated id
                        // replaces the earlier value.
                        int id = (scanRecord[start] & 0xFF) | ((scanRecord[start + 1] & 0xFF) << 8);
                        byte[] value = new byte[dataLength - 2];
                        System.arraycopy(scanRecord, start + 2, value, 0, value.length);
                        result.manufacturerData.put(id, value);
                    }
                    break;
                default:
                    break;
            }
            // Moves past the length byte and the length bytes it announced, onto the next length
            // byte.
            pos += 1 + length;
        }
        return result;
    }

    private void addUuids(byte[] data, int start, int length, int uuidLength) {
        // Only whole UUIDs are read: with 5 data bytes and 2-byte UUIDs, UUIDs start at start and
        // start + 2, and the last byte is dropped.
        for (int i = start; i + uuidLength <= start + length; i += uuidLength) {
            serviceUuids.add(toUuid(data, i, uuidLength));
        }
    }

    private void addServiceData(byte[] data, int start, int length, int uuidLength) {
        // A structure too short to hold its UUID is skipped; one that holds just the UUID stores
        // an empty value.
        if (length < uuidLength) {
            return;
        }
        UUID uuid = toUuid(data, start, uuidLength);
        byte[] value = new byte[length - uuidLength];
        System.arraycopy(data, start + uuidLength, value, 0, value.length);
        serviceData.put(uuid, value);
    }

    /** 16- and 32-bit UUIDs extend the Bluetooth base UUID; all are sent little-endian. */
    private static UUID toUuid(byte[] data, int start, int uuidLength) {
        // A 128-bit UUID arrives byte-reversed, so the first 8 bytes read little-endian give the
        // low half and the next 8 give the high half.
        if (uuidLength == 16) {
            long lsb = 0;
            long msb = 0;
            for (int i = 0; i < 8; i++) {
                lsb |= (data[start + i] & 0xFFL) << (8 * i);
                msb |= (data[start + 8 + i] & 0xFFL) << (8 * i);
            }
            return new UUID(msb, lsb);
        }
        long value = 0;
        for (int i = 0; i < uuidLength; i++) {
            value |= (data[start + i] & 0xFFL) << (8 * i);
        }
        // %08x pads to eight digits, so 16-bit 0x180D becomes 0000180d, while a 32-bit value fills
        // all eight.
        return UUID.fromString(String.format("%08x", value) + BASE_UUID_TAIL);
    }

    public void setDeviceAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public byte[] getBytes() {
        return bytes;
    }

    /** The listed service UUIDs, or null when the advertisement lists none. */
    public List<UUID> getServiceUuids() {
        // Returns the internal list itself, so callers can change it.
        return serviceUuids.isEmpty() ? null : serviceUuids;
    }

    public byte[] getServiceData(UUID uuid) {
        return serviceData.get(uuid);
    }

    /** Manufacturer-specific data by company id, or null when there is none. */
    public HashMap<Integer, byte[]> getManufacturerData() {
        // Returns the internal map itself when it is non-empty.
        return manufacturerData.isEmpty() ? null : manufacturerData;
    }
}

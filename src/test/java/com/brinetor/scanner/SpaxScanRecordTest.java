/*
 * Turns raw advertisement bytes into a parsed scan result and then into the stored record. It
 * checks how each field is normalized, and that a structure running past the end stops parsing
 * without losing what came before.
 */
package com.brinetor.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ble.BleScanResult;

/** An advertisement becomes the stored scan record the device matching works on. */
public class SpaxScanRecordTest {

    // flags; 16-bit service FFF0; name "Tread-1"; manufacturer 0x1234 with 01 E0
    private static final byte[] ADVERTISEMENT = {
            0x02, 0x01, 0x06,
            0x03, 0x03, (byte) 0xF0, (byte) 0xFF,
            0x08, 0x09, 'T', 'r', 'e', 'a', 'd', '-', '1',
            0x05, (byte) 0xFF, 0x34, 0x12, 0x01, (byte) 0xE0};

    @Test
    public void advertisementIsConvertedToARecord() {
        BleScanResult parsed = BleScanResult.parse(ADVERTISEMENT);
        parsed.setDeviceAddress("AA:BB:CC:DD:EE:FF");
        SpaxScanRecord record = SpaxScanRecord.convert(parsed);
        assertEquals("aa:bb:cc:dd:ee:ff", record.getMac());
        assertEquals("tread-1", record.getName());
        assertEquals("Tread-1", record.getOriginalName());
        // The 16-bit FFF0 is expanded onto the Bluetooth base UUID; its value here is the empty
        // list.
        assertEquals("[]", record.getUuids().get("0000fff0-0000-1000-8000-00805f9b34fb"));
        // The manufacturer data is written as signed bytes, company id first in little-endian
        // order: 0x34 is 52, 0x12 is 18 and 0xE0 is -32.
        assertTrue(record.getManufacturerData().contains("[52, 18, 1, -32]"));
    }

    @Test
    public void truncatedStructureStopsParsingAndKeepsWhatCameBefore() {
        // The second structure claims 9 bytes after its length byte but only 3 follow, so only the
        // UUID list from the first one survives.
        byte[] truncated = {0x03, 0x03, (byte) 0xF0, (byte) 0xFF, 0x09, 0x09, 'T', 'r'};
        SpaxScanRecord record = SpaxScanRecord.convert(BleScanResult.parse(truncated));
        assertEquals(1, record.getUuids().size());
        assertNull(record.getName());
        assertNull(record.getManufacturerData());
    }
}

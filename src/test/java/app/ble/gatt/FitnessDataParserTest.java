/*
 * Checks FitnessDataParser against hand-built FTMS payloads for an indoor bike and a treadmill.
 * Each test parses one byte array and compares the fields of the resulting FitnessDeviceData with
 * expected values, so a slip in the parser's walk over the payload shows up as wrong numbers.
 */
package app.ble.gatt;

import static org.junit.Assert.assertEquals;

import com.brinetor.treadmill.huawei.v2port.fitness.FitnessDeviceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FTMS data characteristics: a flags field, then only the fields its bits announce. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FitnessDataParserTest {

    @Test
    public void indoorBikeDataFollowsItsFlags() {
        // flags 0x0A44: speed (bit 0 clear), cadence, power, heart rate, elapsed time
        byte[] data = {0x44, 0x0A, (byte) 0xC4, 0x09, (byte) 0xB4, 0x00, (byte) 0x96, 0x00, (byte) 0x8C, 0x3C, 0x00};
        FitnessDeviceData out = new FitnessDataParser().parseIndoorBikeData(data);
        // Each assertion checks one field the flags announce; a parser that misreads one field's
        // width shifts every field after it.
        assertEquals(2500, out.getSpeed());
        assertEquals(180, out.getCadence());
        assertEquals(150, out.getPower());
        assertEquals(140, out.getHeartRate());
        assertEquals(60, out.getTotalTime());
    }

    @Test
    public void treadmillDataWithoutSpeedReadsTheNextFieldAtOffsetTwo() {
        // flags 0x0004 with bit 0 set: no speed, total distance (uint24) at offset 2
        byte[] data = {0x05, 0x00, (byte) 0xE8, 0x03, 0x00};
        FitnessDeviceData out = new FitnessDataParser().parseTreadmillData(data);
        assertEquals(1000, out.getTotalDistance());
        // A field the flags leave out is expected to stay 0.
        assertEquals(0, out.getSpeed());
    }
}

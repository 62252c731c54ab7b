/*
 * Checks the packet parser against 0xFE frames: one stats frame whose fields are traced to their
 * values, energy frames whose values accumulate across calls, and frames the parser must refuse
 * with -1. parse returns 1 for the stats frame and 0 for the energy frames. Each test builds a
 * fresh parser because stats keeps its values between parse calls.
 */
package app.dumbbell;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 0xFE frames of the dumbbell: command at byte 1, little-endian fields from byte 3. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DumbbellPacketParserTest {

    @Test
    public void statsFrameGivesCountsEnergyAndDuration() {
        PacketParser parser = new PacketParser();
        // Byte 2 is 10, the number of bytes after it. 0x2C,0x01 read little-endian is 300 and
        // 0x5A,0x00 is 90, while the bytes 12, 0, 34 come out as energy 12.34.
        byte[] frame = {(byte) 0xFE, 0x41, 10, 0x2C, 0x01, 0x05, 0x00, 42, 12, 0, 34, 0x5A, 0x00};
        assertEquals(1, parser.parse(frame));
        assertEquals(300, parser.stats.cadenceCount);
        assertEquals(5, parser.stats.stepCount);
        assertEquals(42, parser.stats.cadence);
        assertEquals(12.34f, parser.stats.energy, 0.001f);
        assertEquals(90, parser.stats.duration);
    }

    @Test
    public void energyFramesAddUp() {
        PacketParser parser = new PacketParser();
        // The last bytes 250 and 50 together give energy 3.0, so each frame's value is added to
        // the total rather than replacing it.
        assertEquals(0, parser.parse(new byte[]{(byte) 0xFE, 0x64, 2, 7, (byte) 250}));
        assertEquals(0, parser.parse(new byte[]{(byte) 0xFE, 0x64, 2, 7, 50}));
        assertEquals(3.0f, parser.stats.energy, 0.001f);
        assertEquals(7f, parser.stats.speed, 0.001f);
    }

    @Test
    public void distanceFrameWithoutItsValueIsRefused() {
        // The frame declares one value byte but ends before it.
        assertEquals(-1, new PacketParser().parse(new byte[]{(byte) 0xFE, 0x56, 1}));
    }

    @Test
    public void unframedOrShortInputIsRefused() {
        PacketParser parser = new PacketParser();
        assertEquals(-1, parser.parse(null));
        assertEquals(-1, parser.parse(new byte[]{0x41, 0x41, 0, 0, 0}));
        assertEquals(-1, parser.parse(new byte[]{(byte) 0xFE, 0x41, 0, 0, 0}));
        assertEquals(0, parser.stats.cadenceCount);
    }
}

/*
 * Checks that the parser reads duration, energy, level, run state, device state and mode out of a
 * checksummed status frame. It also checks that a frame with a wrong checksum, or with a length of
 * zero, leaves the data at 0. Each test feeds one frame to a fresh parser and reads getData().
 */
package app.treadmill2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 0x55 ... XOR checksum 0x56 status frames of the vibration machine. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TreadmillDataParserTest {

    /**
     * Builds an 18-byte frame: four header bytes, 12 data bytes, the checksum and the end byte.
     * Two-byte values are low byte first, so 0x58, 0x02 gives 0x0258 = 600.
     */
    private static byte[] frame() {
        // 55, address, function, length 12, time 120, kcal 30, running, ready, mode 2, level 5,
        // target time 600, target kcal 100, checksum, 56
        byte[] f = {0x55, 1, 2, 12, 120, 0, 30, 0, 1, 1, 2, 5, 0x58, 0x02, 100, 0, 0, 0x56};
        // The checksum slot is filled only after every other byte is in place, because
        // computeChecksum reads the whole array.
        f[f.length - 2] = CommandBuilder.computeChecksum(f);
        return f;
    }

    @Test
    public void statusFrameGivesTimeEnergyLevelAndStates() {
        TreadmillDataParser parser = new TreadmillDataParser();
        parser.parse(frame());
        assertEquals(120, parser.getData().getDuration());
        assertEquals(30, parser.getData().getEnergy());
        // The level byte, 5, comes out through getSpeed.
        assertEquals(5, parser.getData().getSpeed());
        assertEquals(1, parser.getData().getRunState());
        assertEquals(1, parser.getData().getDeviceState());
        assertEquals(2, parser.getData().getShakeMode());
    }

    @Test
    public void frameWithBadChecksumIsIgnored() {
        TreadmillDataParser parser = new TreadmillDataParser();
        byte[] f = frame();
        // Flipping the lowest bit makes the stored checksum differ from the computed one, while
        // every data byte stays valid.
        f[f.length - 2] ^= 0x01;
        parser.parse(f);
        // A duration still at 0 shows that parse stored nothing from the rejected frame.
        assertEquals(0, parser.getData().getDuration());
    }

    @Test
    public void shortFrameWithoutDataIsIgnored() {
        TreadmillDataParser parser = new TreadmillDataParser();
        // The length byte is 0 and the checksum is correct, so only the missing data can make the
        // parser skip this frame.
        byte[] f = {0x55, 1, 2, 0, 0, 0x56};
        f[f.length - 2] = CommandBuilder.computeChecksum(f);
        parser.parse(f);
        assertEquals(0, parser.getData().getDuration());
    }
}

/*
 * Checks STX/ETX framed commands: the checksum is the XOR of the bytes between STX and the
 * checksum slot, and addChecksum changes only frames that start with STX.
 */
package app.treadmill7;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** STX 0x02 ... XOR checksum ETX 0x03 frames. */
public class CommandBuilderTest {

    @Test
    public void speedFrameIsXorChecked() {
        byte[] frame = CommandBuilder.buildSpeedCommand(65);
        // 'S' is 0x53, and 0x53 ^ 65 is 0x12.
        assertArrayEquals(new byte[]{0x02, 'S', 65, (byte) ('S' ^ 65), 0x03}, frame);
    }

    @Test
    public void addChecksumFillsTheSlotBeforeEtxAndIgnoresUnframedData() {
        byte[] frame = {0x02, 'S', 0x02, 10, 3, 0, 0x03};
        CommandBuilder.addChecksum(frame);
        // Payload bytes equal to 0x02 and 0x03 are still included, so the frame is read by
        // position, not by scanning for those values.
        assertEquals((byte) ('S' ^ 0x02 ^ 10 ^ 3), frame[5]);
        byte[] unframed = {0x01, 'S', 0x02, 0, 0x03};
        CommandBuilder.addChecksum(unframed);
        assertEquals(0, unframed[3]);
    }
}

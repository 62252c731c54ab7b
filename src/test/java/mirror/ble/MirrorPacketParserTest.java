/*
 * Feeds notification chunks to PacketParser and checks that a complete packet reaches the callback
 * with its command. Noise before the packet must be skipped, and a packet with a wrong check byte
 * must never arrive.
 */
package mirror.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Mirror packets (BB BD, command, length, data, XOR, BC) joined from notifications; a bad check byte is dropped. */
public class MirrorPacketParserTest {
    private final List<byte[]> packets = new ArrayList<>();
    private final List<Integer> commands = new ArrayList<>();
    /**
     * Collects each delivered packet and its command for the assertions.
     */
    private final PacketParser parser = new PacketParser((data, cmd) -> {
        packets.add(data);
        commands.add(cmd);
    });

    /** Command 0x5002 (socket address) with the 4 data bytes 7F 00 00 01. */
    private static byte[] packet() {
        byte[] p = {(byte) 0xBB, (byte) 0xBD, 0x50, 0x02, 0, 4, 0x7F, 0, 0, 1, 0, (byte) 0xBC};
        // The check byte is the XOR of the command, length and data, not of the BB BD head or the
        // BC tail.
        p[10] = (byte) (0x50 ^ 0x02 ^ 0 ^ 4 ^ 0x7F ^ 0 ^ 0 ^ 1);
        return p;
    }

    @Test
    public void packetSplitOverNotificationsAfterNoiseIsDeliveredWhole() {
        byte[] p = packet();
        // Bytes before the BB BD head are noise; the second argument is the number of bytes in the
        // chunk.
        parser.parse(new byte[]{0x11, 0x22}, 2);
        // Five bytes stop inside the length field, so nothing is delivered until the rest arrives.
        parser.parse(Arrays.copyOfRange(p, 0, 5), 5);
        assertEquals(0, packets.size());
        parser.parse(Arrays.copyOfRange(p, 5, p.length), p.length - 5);
        assertEquals(1, packets.size());
        // The whole packet is delivered, head and tail included, with command 0x5002 taken from
        // bytes 50 02.
        assertArrayEquals(p, packets.get(0));
        assertEquals(0x5002, (int) commands.get(0));
    }

    @Test
    public void packetWithAWrongCheckByteIsDropped() {
        byte[] p = packet();
        // Flips the lowest bit of the check byte.
        p[10] ^= 1;
        parser.parse(p, p.length);
        assertEquals(0, packets.size());
    }
}

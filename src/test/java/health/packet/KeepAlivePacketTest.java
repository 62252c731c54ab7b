/*
 * Checks PacketBuilder's short packets and its reply validation, and PacketParser's extraction of
 * a payload from length-prefixed records.
 */
package health.packet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The handshake and keep-alive packets (A9 …, XOR checksum) and the reply check. */
public class KeepAlivePacketTest {

    @Test
    public void shortPacketEndsWithTheXorOfItsBytes() {
        byte[] packet = PacketBuilder.buildShortPacket((byte) 8, (byte) 0x21);
        // The layout is A9, command 8, length 1, data 21, then the XOR of those four bytes.
        assertArrayEquals(new byte[]{(byte) 0xA9, 8, 1, 0x21, (byte) (0xA9 ^ 8 ^ 1 ^ 0x21)}, packet);
    }

    @Test
    public void replyBytesMustFollowTheLayoutOfItsSequence() {
        // sequence 0: two random bytes (10, 3), then ((10+3)+1)<<1 and ((10+1)%3)<<2
        byte[] reply = {(byte) 0xA9, (byte) 0x80, 5, 0, 10, 3, 28, 8};
        assertTrue(PacketBuilder.isValid(reply));
        // 9 instead of the derived 8 breaks the layout, so the reply is rejected.
        reply[7] = 9;
        assertFalse(PacketBuilder.isValid(reply));
        // sequence 2 puts the derived byte first
        assertTrue(PacketBuilder.isValid(new byte[]{(byte) 0xA9, (byte) 0x80, 5, 2, 32, 10, 3, 4}));
    }

    @Test
    public void payloadIsTheDataOfTheLastFfRecordAndATruncatedRecordIsNotRead() {
        // Each record's length byte counts its type byte and data: 02 01 55 is type 01, and 03 FF
        // 0A 0B is type FF with data 0A 0B.
        assertArrayEquals(new byte[]{0x0A, 0x0B}, PacketParser.extractPayload(new byte[]{2, 0x01, 0x55, 3, (byte) 0xFF, 0x0A, 0x0B}));
        // Length 5 claims more bytes than follow, so the result is an empty array.
        assertEquals(0, PacketParser.extractPayload(new byte[]{5, (byte) 0xFF, 0x0A}).length);
    }
}

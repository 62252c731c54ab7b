/*
 * Builds and reads frames of the device link. It checks a reset command's payload and its socket
 * form, the fields of a status body, and the split of a raw frame into header, body and checksum.
 * Frames that are too short, or shorter than their length byte claims, are rejected.
 */
package com.evnera.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.evnera.protocol.device.packet.DeviceStatusPacket;
import com.evnera.protocol.message.command.ResetMessage;
import com.evnera.protocol.type.message.base.Message;

import org.junit.Test;

import health.packet.PacketBuilder;

/** Command, sub command, length, body, XOR checksum frames of the device link. */
public class DeviceMessageTest {

    @Test
    public void resetMessageEndsWithXorChecksum() {
        byte[] payload = new ResetMessage((byte) 3).getPayload();
        // The XOR of every byte before it: 0xA9 ^ 0x04 = 0xAD, then ^ 0x01 = 0xAC, then ^ 0x03 =
        // 0xAF.
        byte xor = (byte) (0xA9 ^ 0x04 ^ 0x01 ^ 0x03);
        // Command 0xA9, sub command 0x04, length 1, the one-byte body 3, then the checksum.
        assertArrayEquals(new byte[]{(byte) 0xA9, 0x04, 0x01, 0x03, xor}, payload);
        // what goes on the socket: "cmd" and the payload length before the payload
        byte[] wire = new ResetMessage((byte) 3).parse();
        assertEquals('c', wire[0]);
        // The payload here is 5 bytes, so wire[3] is 5.
        assertEquals(payload.length, wire[3]);
    }

    @Test
    public void statusBodyDecodesDistanceTimeHeartRateLevelAndProgram() {
        // Two-byte fields are big-endian: 0x04 0xD2 is 1234 and 0x01 0x2C is 300; 50 is the
        // energy, 10 the steps and 0x8C the heart rate 140.
        byte[] body = {2, 0, 0x04, (byte) 0xD2, 0x01, 0x2C, 0, 0, 50, 0, 10, (byte) 0x8C, (byte) 0x65};
        DeviceStatusPacket packet = new DeviceStatusPacket(body);
        assertEquals(2, packet.getMode());
        assertEquals(1234, packet.getDistance());
        assertEquals(300, packet.getTime());
        assertEquals(50, packet.getEnergy());
        assertEquals(10, packet.getSteps());
        assertEquals(140, packet.getHeartRate());
        // 0x65 = 011 00101: level 3, program 5
        assertEquals(3, packet.getLevel());
        assertEquals(5, packet.getProgram());
        // The packet's checksum matches the helper's XOR over its payload, bounded by 0 and the
        // length minus 2.
        assertEquals(PacketBuilder.xorRange(packet.getPayload(), 0, packet.getPayload().length - 2), packet.getChecksum());
    }

    @Test
    public void rawFrameIsSplitIntoHeaderBodyAndChecksum() {
        // Length byte 2 is followed by exactly two body bytes and then the final byte.
        Message message = new Message(new byte[]{(byte) 0xA9, 0x02, 0x02, 7, 8, 0x55});
        assertEquals((byte) 0xA9, message.getCommandId());
        assertArrayEquals(new byte[]{7, 8}, message.getBody());
        // The last byte, 0x55, is read back as the checksum.
        assertEquals(0x55, message.getChecksum());
    }

    @Test
    public void shortOrTruncatedFramesAreRejected() {
        try {
            new Message(new byte[]{(byte) 0xA9, 0x02, 0x00});
            fail("three bytes accepted");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // The length byte asks for 5 body bytes where only 2 follow.
            new Message(new byte[]{(byte) 0xA9, 0x02, 0x05, 1, 2});
            fail("body shorter than its length accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}

/*
 * Builds fixed byte frames for a device. Most start with 0xA9, carry two more bytes and a payload,
 * and end with a one-byte checksum from ByteUtils.xorChecksum. buildSetFlag and the three query
 * builders return short frames with no checksum. Every method is static and allocates a fresh
 * array, so callers may keep or change the result.
 */
package app.protocol;

import app.util2.ByteUtils;

import java.nio.ByteBuffer;

public class CommandFactory {
    public static byte[] buildEnableSetting() {
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) 0xA9);
        buffer.put((byte) 8);
        buffer.put((byte) 1);
        buffer.put((byte) 0);
        // When xorChecksum runs, the final slot is still zero because ByteBuffer.allocate
        // zero-fills. The array it receives therefore holds the four written bytes followed by a
        // zero.
        buffer.put(ByteUtils.xorChecksum(buffer.array()));
        return buffer.array();
    }


    public static byte[] buildSetLevel(int level) {
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) 0xA9);
        buffer.put((byte) 1);
        buffer.put((byte) 1);
        // The int is narrowed to its low eight bits, so 300 is sent as 44 and -1 as 0xFF.
        buffer.put((byte) level);
        buffer.put(ByteUtils.xorChecksum(buffer.array()));
        return buffer.array();
    }

    public static byte[] buildSetSwitch(boolean enabled) {
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) 0xA9);
        buffer.put((byte) 0xA3);
        buffer.put((byte) 1);
        if (enabled) {
            buffer.put((byte) 1);
        } else {
            buffer.put((byte) 0);
        }
        buffer.put(ByteUtils.xorChecksum(buffer.array()));
        return buffer.array();
    }

    /**
     * Eight bytes: the 0xA9 lead, two bytes, four zero payload bytes and the checksum, which again
     * sees a trailing zero slot.
     */
    public static byte[] buildSetCounter() {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.put((byte) 0xA9);
        buffer.put((byte) 8);
        buffer.put((byte) 4);
        buffer.put((byte) 0);
        buffer.put((byte) 0);
        buffer.put((byte) 0);
        buffer.put((byte) 0);
        buffer.put(ByteUtils.xorChecksum(buffer.array()));
        return buffer.array();
    }

    /**
     * Three bytes and no checksum; this frame begins with 0xA3 rather than 0xA9.
     */
    public static byte[] buildSetFlag(boolean enabled) {
        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.put((byte) 0xA3);
        buffer.put((byte) 1);
        if (enabled) {
            buffer.put((byte) 1);
        } else {
            buffer.put((byte) 0);
        }
        return buffer.array();
    }

    public static byte[] buildSetTimer() {
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) 0xA9);
        buffer.put((byte) 10);
        buffer.put((byte) 1);
        buffer.put((byte) 0);
        buffer.put(ByteUtils.xorChecksum(buffer.array()));
        return buffer.array();
    }

    public static byte[] buildQueryVersion() {
        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.put((byte) 9);
        buffer.put((byte) 1);
        buffer.put((byte) 3);
        return buffer.array();
    }

    public static byte[] buildQueryStatus() {
        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.put((byte) 9);
        buffer.put((byte) 1);
        buffer.put((byte) 2);
        return buffer.array();
    }

    public static byte[] buildQueryMode() {
        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.put((byte) 9);
        buffer.put((byte) 1);
        buffer.put((byte) 1);
        return buffer.array();
    }
}

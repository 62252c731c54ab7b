/*
 * Builds outgoing command frames laid out as 0x55 0xAA, id 0x00, tag, payload length, payload,
 * checksum, 0xFE. Each builder returns a new array with the checksum byte left at zero, so
 * setChecksum must run before sending; PhilipsAbWheelDevice.sendCommand does this. Single-value
 * commands carry one payload byte in eight bytes, while buildParams carries seven payload bytes in
 * fourteen.
 */
package philips.abwheel;

import app.util2.ByteUtil;

public class PhilipsCommands {

    /**
     * Lays out the tag 0x30 parameter frame; seconds is split into minutes and seconds, so 150
     * gives 2 and 30, and count is stored high byte first. The casts truncate values that do not
     * fit in a byte.
     */
    private byte[] buildParams(int mode, int targetType, int seconds, int count, int action) {
        return new byte[] {
                // 包头
                (byte)0x55, (byte)0xaa,
                // id
                0x00,
                // tag
                0x30,
                // length
                0x07,
                // data
                (byte)mode,
                // type
                (byte)targetType,
                // min
                (byte)(seconds / 60),
                // sec
                (byte)(seconds % 60),
                // count high
                ByteUtil.extractBits(count, 8, 15),
                // count low
                ByteUtil.extractBits(count, 0, 7),
                // action
                (byte)action,
                // checksum
                0x00,
                // tail
                (byte)0xfe
        };
    }

    /**
     * Writes the low eight bits of the sum of every byte except the last two into the
     * second-to-last byte; the array must already hold its final contents and be at least two
     * bytes long.
     */
    public void setChecksum(byte[] bytes) {
        int check = FrameParser.checksum(bytes, 0, bytes.length);
        bytes[bytes.length - 2] = (byte)check;
    }

    public byte[] connectCommand() {
        return new byte[] {
                // 包头
                (byte)0x55, (byte)0xaa,
                // id
                0x00,
                // tag
                0x10,
                // length
                0x01,
                // data
                0x00,
                // checksum
                0x00,
                // tail
                (byte)0xfe
        };

    }

    /**
     * Mode 1 with target type 0 is free training with only the action byte set, matching the "mode
     * free" and "targetType none" values that parseFrame logs.
     */
    public byte[] setParams(int actionTime) {
        return buildParams(1, 0, 0, 0, actionTime);
    }

    /**
     * Mode 2 with type 1 puts the target in the time bytes as seconds, and type 2 puts it in the
     * count bytes; the other field stays zero.
     */
    public byte[] setTarget(boolean timeUnit, int target, int heading) {
        if(timeUnit) {
            return buildParams(2, 1, target, 0, heading);
        }
        return buildParams(2, 2, 0, target, heading);
    }

    public byte[] stopCommand() {
        return new byte[] {
                // 包头
                (byte)0x55, (byte)0xaa,
                // id
                0x00,
                // tag
                0x60,
                // length
                0x01,
                // data
                0x00,
                // checksum
                0x00,
                // tail
                (byte)0xfe
        };

    }

    /**
     * The height goes into a single byte, so values above 255 wrap.
     */
    public byte[] setHeight(int height) {
        return new byte[] {
                // 包头
                (byte)0x55, (byte)0xaa,
                // id
                0x00,
                // tag
                0x20,
                // length
                0x01,
                // data
                (byte)height,
                // checksum
                0x00,
                // tail
                (byte)0xfe
        };

    }

    public byte[] startCommand() {
        return new byte[] {
                // 包头
                (byte)0x55, (byte)0xaa,
                // id
                0x00,
                // tag
                0x40,
                // length
                0x01,
                // data
                0x00,
                // checksum
                0x00,
                // tail
                (byte)0xfe
        };

    }

    public byte[] idleCommand() {
        return new byte[] {
                // 包头
                (byte)0x55, (byte)0xaa,
                // id
                0x00,
                // tag
                0x50,
                // length
                0x01,
                // data
                0x00,
                // checksum
                0x00,
                // tail
                (byte)0xfe
        };

    }
}

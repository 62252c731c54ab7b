/*
 * Builds byte frames for treadmill and bike controllers. Frames open with 0x02 and close with
 * 0x03; most carry a one-byte XOR checksum just before the end byte, taken over the code and
 * payload bytes between them. The buildX methods lay frames out with ByteBuffer and get the
 * checksum from ByteUtils.xorChecksum. The later methods go through frame, which reserves the
 * checksum slot and lets addChecksum fill it, and sealFrame does the same fill for predefined
 * CommandFrames arrays. Values are cast to byte, so only their low 8 bits are sent.
 */
package app.treadmill7;

import java.nio.ByteBuffer;

import app.util2.ByteUtils;

public class CommandBuilder {

    public static final byte[] EMPTY = new byte[]{};

    /**
     * 增加checksum，头和尾不参与计算
     */
    public static void addChecksum(byte[] command) {
        // command = 头字节 + 数据 + checksum + 结束符  总共至少四个字节
        if (command != null && command.length >= 4 && command[0] == 2 && command[command.length - 1] == 3) {
            byte value = 0;
            for (int i = 1; i < command.length - 2; i++) {
                value = (byte) (value ^ command[i]);
            }
            command[command.length - 2] = value;
        }
    }

    public static byte[] buildHandshake() {
        // A fixed four-byte frame with no checksum slot.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.put((byte) 0x02);
        buffer.put((byte) 'B');
        buffer.put((byte) 'B');
        buffer.put((byte) 0x03);

        return buffer.array();
    }

    /**
     * 设置目标速度
     */
    public static byte[] buildSpeedCommand(int speed) {
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) 0x02);
        buffer.put((byte) 'S');
        // Only the low byte of speed is sent, so 300 becomes 44.
        buffer.put((byte) speed);
        buffer.put(ByteUtils.xorChecksum(new byte[]{'S', (byte) speed}));
        buffer.put((byte) 0x03);
        return buffer.array();
    }

    public static byte[] buildTwoByteCommand(int first, int second) {
        ByteBuffer buffer = ByteBuffer.allocate(7);
        buffer.put((byte) 0x02);
        buffer.put((byte) 'S');
        buffer.put((byte) 0x02);
        buffer.put((byte) first);
        buffer.put((byte) second);
        // The checksum covers every byte between the 0x02 start and the checksum itself; the
        // layout matches speedSlopeCommand(first, second).
        buffer.put(ByteUtils.xorChecksum(new byte[]{'S', (byte) 0x02, (byte) first, (byte) second}));
        buffer.put((byte) 0x03);
        return buffer.array();
    }

    public static byte[] buildModeCommand() {
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) 0x02);
        buffer.put((byte) 'C');
        buffer.put((byte) 0x01);
        buffer.put(ByteUtils.xorChecksum(new byte[]{'C', (byte) 0x01}));
        buffer.put((byte) 0x03);
        return buffer.array();
    }

    public static byte[] buildSetParams(int percent, int meterFlag) {
        // Writes percent and meterFlag into bytes 3 and 4 of the CommandFrames.configCommand array
        // itself, not a copy, then refreshes its checksum and returns that same array.
        byte[] result = CommandFrames.configCommand;
        result[3] = (byte) percent;
        result[4] = (byte) meterFlag;
        addChecksum(result);
        return result;
    }

    public static byte[] buildQueryCommand() {
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) 0x02);
        buffer.put((byte) 'Q');
        buffer.put((byte) 'Q');
        buffer.put(ByteUtils.xorChecksum(new byte[]{}));
        buffer.put((byte) 0x03);
        return buffer.array();
    }

    public static byte[] buildStopCommand() {
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) 0x02);
        buffer.put((byte) 'P');
        buffer.put((byte) 0x03);
        buffer.put(ByteUtils.xorChecksum(new byte[]{'P', (byte) 0x03}));
        buffer.put((byte) 0x03);
        return buffer.array();
    }

    public static byte[] buildStartCommand() {
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) 0x02);
        buffer.put((byte) 'P');
        buffer.put((byte) 0x02);
        buffer.put(ByteUtils.xorChecksum(new byte[]{'P', (byte) 0x02}));
        buffer.put((byte) 0x03);
        return buffer.array();
    }

    public static byte[] buildSetModeCommand() {
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) 0x02);
        buffer.put((byte) 'D');
        buffer.put((byte) 0x02);
        buffer.put(ByteUtils.xorChecksum(new byte[]{'D', (byte) 0x02}));
        buffer.put((byte) 0x03);
        return buffer.array();
    }

    public static byte[] buildInitCommand() {
        // 13 bytes: start, 'S', 0x01, eight zero bytes, a checksum over those ten bytes, then end.
        ByteBuffer buffer = ByteBuffer.allocate(13);
        buffer.put((byte) 0x02);
        buffer.put((byte) 'S');
        buffer.put((byte) 0x01);
        for (int i=0;i<8;i++) {
            buffer.put((byte) 0x00);
        }
        buffer.put(ByteUtils.xorChecksum(new byte[]{'S', (byte) 0x01, 0, 0, 0, 0, 0, 0, 0, 0}));
        buffer.put((byte) 0x03);
        return buffer.array();
    }

    public static byte[] buildAuthCommand() {
        // 13 bytes: start, 'S', six zeros, three fixed bytes, a checksum over the ten bytes after
        // the start, then end.
        ByteBuffer buffer = ByteBuffer.allocate(13);
        buffer.put((byte) 0x02);
        buffer.put((byte) 'S');
        for (int i=0;i<6;i++) {
            buffer.put((byte) 0x00);
        }
        buffer.put((byte) 0x46);
        buffer.put((byte) 0xAA);
        buffer.put((byte) 0x19);
        buffer.put(ByteUtils.xorChecksum(new byte[]{'S', 0, 0, 0, 0, 0, 0, (byte) 0x46, (byte) 0xAA, (byte) 0x19}));
        buffer.put((byte) 0x03);
        return buffer.array();
    }
    /** Frame 02, code, payload..., XOR of code and payload, 03. */
    private static byte[] frame(int... body) {
        // Makes room for the start byte, body, checksum slot and end byte, so addChecksum finds
        // the 2...3 frame it needs. The body must hold at least one byte, because a 3-byte array
        // is below addChecksum's 4-byte minimum and gets no checksum.
        byte[] command = new byte[body.length + 3];
        command[0] = 0x02;
        for (int i = 0; i < body.length; i++) {
            command[i + 1] = (byte) body[i];
        }
        command[command.length - 1] = 0x03;
        addChecksum(command);
        return command;
    }

    /** Fills in the XOR checksum of a predefined frame. */
    public static void sealFrame(byte[] command) {
        // Changes the passed array in place; arrays not framed by 2 and 3, or shorter than 4
        // bytes, are left as they are.
        addChecksum(command);
    }

    /** Treadmill control 0x53 0x02: target speed and incline. */
    public static byte[] speedSlopeCommand(int speed, int slope) {
        // Example: speed 10 and slope 3 give 02 53 02 0A 03 58 03, since 0x53 ^ 0x02 ^ 0x0A ^ 0x03
        // = 0x58.
        return frame('S', 0x02, speed, slope);
    }

    /** Bike control 0x44 0x05: target resistance level and incline. */
    public static byte[] resistanceSlopeCommand(int level, int slope) {
        return frame('D', 0x05, level, slope);
    }

    /** Treadmill control 0x53 with a sub-code: 3 stops, 9 starts the belt. */
    public static byte[] controlCommand(int code) {
        return frame('S', code);
    }

    /** Bike sport data query 0x43 0x01, answered with a 'C' (67) frame. */
    public static byte[] dataRequest() {
        return frame('C', 0x01);
    }

    /** Bike status query 0x42, answered with a 'B' (66) frame. */
    public static byte[] statusRequest() {
        // The body is just the code, so the checksum equals it: 02 42 42 03.
        return frame('B');
    }

    /** Treadmill status query 0x51, answered with a 'Q' (81) frame. */
    public static byte[] legacyStatusRequest() {
        return frame('Q');
    }

    /** Bike control 0x44 0x01: ready. */
    public static byte[] finishCommand() {
        return frame('D', 0x01);
    }

    /** Treadmill control 0x53 0x01: ready. */
    public static byte[] legacyFinishCommand() {
        return frame('S', 0x01);
    }

    /** Bike control 0x44 0x02: start or continue. */
    public static byte[] finishFollowUpCommand() {
        return frame('D', 0x02);
    }

    /** Treadmill info 0x50 0x02: speed range, answered with a 'P' (80) frame. */
    public static byte[] initRequest() {
        return frame('P', 0x02);
    }

    /** Treadmill info 0x50 0x03: incline range. */
    public static byte[] infoRequest() {
        return frame('P', 0x03);
    }
}

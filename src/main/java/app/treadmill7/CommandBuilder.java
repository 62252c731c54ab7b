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
        buffer.put(ByteUtils.xorChecksum(new byte[]{'S', (byte) 0x02, (byte) first, (byte) second}));
        buffer.put((byte) 0x03);
        return buffer.array();
    }

    public static byte[] buildModeCommand() {
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) 0x02);
        buffer.put((byte) 'C');
        buffer.put((byte) 0x01);
        buffer.put(ByteUtils.xorChecksum(new byte[]{}));
        buffer.put((byte) 0x03);
        return buffer.array();
    }

    public static byte[] buildSetParams(int percent, int meterFlag) {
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
        buffer.put(ByteUtils.xorChecksum(new byte[]{}));
        buffer.put((byte) 0x03);
        return buffer.array();
    }

    public static byte[] buildStartCommand() {
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) 0x02);
        buffer.put((byte) 'P');
        buffer.put((byte) 0x02);
        buffer.put(ByteUtils.xorChecksum(new byte[]{}));
        buffer.put((byte) 0x03);
        return buffer.array();
    }

    public static byte[] buildSetModeCommand() {
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) 0x02);
        buffer.put((byte) 'D');
        buffer.put((byte) 0x02);
        buffer.put(ByteUtils.xorChecksum(new byte[]{}));
        buffer.put((byte) 0x03);
        return buffer.array();
    }

    public static byte[] buildInitCommand() {
        ByteBuffer buffer = ByteBuffer.allocate(13);
        buffer.put((byte) 0x02);
        buffer.put((byte) 'S');
        buffer.put((byte) 0x01);
        for (int i=0;i<8;i++) {
            buffer.put((byte) 0x00);
        }
        buffer.put(ByteUtils.xorChecksum(new byte[]{}));
        buffer.put((byte) 0x03);
        return buffer.array();
    }

    public static byte[] buildAuthCommand() {
        ByteBuffer buffer = ByteBuffer.allocate(13);
        buffer.put((byte) 0x02);
        buffer.put((byte) 'S');
        for (int i=0;i<6;i++) {
            buffer.put((byte) 0x00);
        }
        buffer.put((byte) 0x46);
        buffer.put((byte) 0xAA);
        buffer.put((byte) 0x19);
        buffer.put(ByteUtils.xorChecksum(new byte[]{}));
        buffer.put((byte) 0x03);
        return buffer.array();
    }
}

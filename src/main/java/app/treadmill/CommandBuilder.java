package app.treadmill;

import app.util2.ByteUtils;
import app.util2.LogUtil;

import java.nio.ByteBuffer;

public class CommandBuilder {
    public static byte clientId;
    public static byte meterId;

    // Values on the wire are sent offset by one.
    public static byte increment(byte b) {
        // Widening to int and narrowing back wraps 255 to 0, so a byte of -1 goes out as 0; the
        // mask after the narrowing cast does not change the result.
        return (byte) ((byte) (b + 1) & 255);
    }

    /**
     * Sums every byte of the array modulo 256. Callers pass the whole backing array while the last
     * slot is still zero, so the checksum covers only the bytes already written.
     */
    public static byte checksum(byte[] bArr) {
        byte b = 0;
        for (byte b2 : bArr) {
            b = (byte) (b + b2);
        }
        return (byte) (b & 255);
    }

    // Joins the decimal digits of both values into one number; the last digit of i2 becomes the tenths.
    public static double decodeBcd(int i, int i2) {
        // Each argument contributes at most two decimal digits. For example, i=12 and i2=34 gives
        // 100 + 20 + 3 + 0.4 = 123.4.
        if (i > 9 && i2 > 9) {
            return new Double((((int) (((double) i) / Math.pow(10.0d, 1.0d))) % 10) * 100).doubleValue() + new Double((((int) (((double) i) / Math.pow(10.0d, 0.0d))) % 10) * 10).doubleValue() + new Double(((int) (((double) i2) / Math.pow(10.0d, 1.0d))) % 10).doubleValue() + (((((double) i2) / Math.pow(10.0d, 0.0d)) % 10.0d) / 10.0d);
        } else if (i > 9 && i2 < 10) {
            return new Double((((int) (((double) i) / Math.pow(10.0d, 1.0d))) % 10) * 100).doubleValue() + new Double((((int) (((double) i) / Math.pow(10.0d, 0.0d))) % 10) * 10).doubleValue() + (((((double) i2) / Math.pow(10.0d, 0.0d)) % 10.0d) / 10.0d);
        } else if (i > 0 && i < 10 && i2 > 9) {
            return new Double((((int) (((double) i) / Math.pow(10.0d, 0.0d))) % 10) * 10).doubleValue() + new Double(((int) (((double) i2) / Math.pow(10.0d, 1.0d))) % 10).doubleValue() + (((((double) i2) / Math.pow(10.0d, 0.0d)) % 10.0d) / 10.0d);
        } else if (i <= 0 || i >= 10 || i2 >= 10) {
            return i == 0 && i2 > 9 ? new Double(((int) (((double) i2) / Math.pow(10.0d, 1.0d))) % 10).doubleValue() + ((((double) i2) / Math.pow(10.0d, 0.0d)) % 10.0d / 10.0d) : (i != 0 || i2 >= 10) ? 0.0d : (((double) i2) / Math.pow(10.0d, 0.0d)) % 10.0d / 10.0d;
        } else {
            return new Double((((int) (((double) i) / Math.pow(10.0d, 0.0d))) % 10) * 10).doubleValue() + (((((double) i2) / Math.pow(10.0d, 0.0d)) % 10.0d) / 10.0d);
        }
    }

    /**
     * Undoes the wire offset, so "0A" gives 9. A string that is not hex throws
     * NumberFormatException.
     */
    public static Integer hexToIndex(String str) {
        return Integer.parseInt(str, 16) - 1;
    }

    /**
     * Five bytes: header, command, the two offset ids, and the checksum of the first four.
     */
    public static byte[] buildConnectPacket() {
        ByteBuffer allocate = ByteBuffer.allocate(5);
        allocate.put((byte) -16);
        allocate.put((byte) -96);
        allocate.put(increment(clientId));
        allocate.put(increment(meterId));
        allocate.put(checksum(allocate.array()));
        LogUtil.logWarn("AAA", "checkConnect btyes: " + ByteUtils.toHexString(allocate.array()));
        return allocate.array();
    }

    public static byte[] buildSpeedCommand(int i) {
        ByteBuffer allocate = ByteBuffer.allocate(6);
        allocate.put((byte) -16);
        allocate.put((byte) -90);
        allocate.put(increment(clientId));
        allocate.put(increment(meterId));
        // Only the low byte of i is sent, plus one, so values above 254 wrap.
        allocate.put(increment((byte) i));
        allocate.put(checksum(allocate.array()));
        return allocate.array();
    }

    /**
     * Always returns two upper-case hex digits, so 0x0A becomes "0A".
     */
    public static String toHexString(byte b) {
        String hexString = Integer.toHexString(b & 255);
        if (hexString.length() == 1) {
            hexString = '0' + hexString;
        }
        return ("" + hexString).toUpperCase();
    }

    public static byte[] buildStateQuery() {
        ByteBuffer allocate = ByteBuffer.allocate(5);
        allocate.put((byte) -16);
        allocate.put((byte) -95);
        allocate.put(increment(clientId));
        allocate.put(increment(meterId));
        allocate.put(checksum(allocate.array()));
        return allocate.array();
    }

    public static byte[] buildLoadCommand(int i) {
        ByteBuffer allocate = ByteBuffer.allocate(6);
        allocate.put((byte) -16);
        allocate.put((byte) -93);
        allocate.put(increment(clientId));
        allocate.put(increment(meterId));
        allocate.put(increment((byte) i));
        allocate.put(checksum(allocate.array()));
        return allocate.array();
    }

    public static byte[] buildInfoQuery() {
        ByteBuffer allocate = ByteBuffer.allocate(5);
        allocate.put((byte) -16);
        allocate.put((byte) -94);
        allocate.put(increment(clientId));
        allocate.put(increment(meterId));
        allocate.put(checksum(allocate.array()));
        return allocate.array();
    }

    public static byte[] buildModeCommand(int i) {
        ByteBuffer allocate = ByteBuffer.allocate(6);
        allocate.put((byte) -16);
        allocate.put((byte) -91);
        allocate.put(increment(clientId));
        allocate.put(increment(meterId));
        allocate.put(increment((byte) i));
        allocate.put(checksum(allocate.array()));
        return allocate.array();
    }

    /**
     * Header, command and ids, then ten payload bytes that are all fixed at 1, then the checksum.
     */
    public static byte[] buildProgramCommand() {
        ByteBuffer allocate = ByteBuffer.allocate(15);
        allocate.put((byte) -16);
        allocate.put((byte) -92);
        allocate.put(increment(clientId));
        allocate.put(increment(meterId));
        allocate.put((byte) 1);
        allocate.put((byte) 1);
        allocate.put((byte) 1);
        allocate.put((byte) 1);
        allocate.put((byte) 1);
        allocate.put((byte) 1);
        allocate.put((byte) 1);
        allocate.put((byte) 1);
        allocate.put((byte) 1);
        allocate.put((byte) 1);
        allocate.put(checksum(allocate.array()));
        return allocate.array();
    }
}

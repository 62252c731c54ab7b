/*
 * Builds the byte packets sent to the treadmill console and turns reply bytes back into numbers.
 * Every builder writes a 0xF0 header, a command byte, the static clientId and meterId each raised
 * by one through increment, an optional payload, and a closing checksum over the bytes before it.
 * The ids stay zero until TreadmillDevice stores the ones the console hands out. toHexString,
 * hexToIndex and decodeBcd together convert reply bytes into counts and decimal values.
 */
package app.treadmill;

import app.util2.ByteUtils;
import app.util2.LogUtil;

import java.nio.ByteBuffer;

public class CommandBuilder {
    /**
     * Static, so every device shares one pair. TreadmillDevice stores each id one below the
     * received byte, and every builder adds the one back through increment.
     */
    public static byte clientId;
    public static byte meterId;

    // Values on the wire are sent offset by one.
    public static byte increment(byte b) {
        // Wraps at 256. For example, 4 becomes 5 and 0xFF (-1) becomes 0x00.
        return (byte) ((byte) (b + 1) & 255);
    }

    /**
     * Adds every byte with wraparound modulo 256. Builders call it while the buffer's last slot is
     * still zero, so the result is the sum of the bytes before that slot. For example, F0 A0 01 01
     * sums to 402, which is stored as 0x92.
     */
    public static byte checksum(byte[] data) {
        byte sum = 0;
        for (byte value : data) {
            sum = (byte) (sum + value);
        }
        return (byte) (sum & 255);
    }

    // Joins the decimal digits of both values into one number; the last digit of low becomes the tenths.
    public static double decodeBcd(int high, int low) {
        // Each argument contributes at most two decimal digits. For example, high=12 and low=34 gives
        // 100 + 20 + 3 + 0.4 = 123.4.
        if (high > 9 && low > 9) {
            return new Double((((int) (((double) high) / Math.pow(10.0d, 1.0d))) % 10) * 100).doubleValue() + new Double((((int) (((double) high) / Math.pow(10.0d, 0.0d))) % 10) * 10).doubleValue() + new Double(((int) (((double) low) / Math.pow(10.0d, 1.0d))) % 10).doubleValue() + (((((double) low) / Math.pow(10.0d, 0.0d)) % 10.0d) / 10.0d);
        } else if (high > 9 && low < 10) {
            // Low is a single digit here, so it only supplies the tenths: high=12 and low=5 gives
            // 100 + 20 + 0.5 = 120.5.
            return new Double((((int) (((double) high) / Math.pow(10.0d, 1.0d))) % 10) * 100).doubleValue() + new Double((((int) (((double) high) / Math.pow(10.0d, 0.0d))) % 10) * 10).doubleValue() + (((((double) low) / Math.pow(10.0d, 0.0d)) % 10.0d) / 10.0d);
        } else if (high > 0 && high < 10 && low > 9) {
            // high=3 and low=45 gives 30 + 4 + 0.5 = 34.5.
            return new Double((((int) (((double) high) / Math.pow(10.0d, 0.0d))) % 10) * 10).doubleValue() + new Double(((int) (((double) low) / Math.pow(10.0d, 1.0d))) % 10).doubleValue() + (((((double) low) / Math.pow(10.0d, 0.0d)) % 10.0d) / 10.0d);
        } else if (high <= 0 || high >= 10 || low >= 10) {
            // A high of 0 keeps low's digits, so low=56 gives 5.6 and low=7 gives 0.7. A negative
            // high, such as -1 from a zero byte passed through hexToIndex, gives 0.0.
            return high == 0 && low > 9 ? new Double(((int) (((double) low) / Math.pow(10.0d, 1.0d))) % 10).doubleValue() + ((((double) low) / Math.pow(10.0d, 0.0d)) % 10.0d / 10.0d) : (high != 0 || low >= 10) ? 0.0d : (((double) low) / Math.pow(10.0d, 0.0d)) % 10.0d / 10.0d;
        } else {
            // The remaining case is high from 1 to 9 with low below 10: high=3 and low=4 gives
            // 30.4.
            return new Double((((int) (((double) high) / Math.pow(10.0d, 0.0d))) % 10) * 10).doubleValue() + (((((double) low) / Math.pow(10.0d, 0.0d)) % 10.0d) / 10.0d);
        }
    }

    /**
     * Reads the text as base 16 and subtracts one. Paired with toHexString(byte), it yields the
     * unsigned byte minus one, so 0x0A gives 9 and 0x00 gives -1. Non-hex text throws
     * NumberFormatException.
     */
    public static Integer hexToIndex(String hex) {
        return Integer.parseInt(hex, 16) - 1;
    }

    /**
     * Five bytes: header, command byte, both ids and checksum, the same layout as buildStateQuery
     * and buildInfoQuery. The bytes are also logged at warning level.
     */
    public static byte[] buildConnectPacket() {
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) -16);
        buffer.put((byte) -96);
        buffer.put(increment(clientId));
        buffer.put(increment(meterId));
        buffer.put(checksum(buffer.array()));
        LogUtil.logWarn("AAA", "checkConnect btyes: " + ByteUtils.toHexString(buffer.array()));
        return buffer.array();
    }

    public static byte[] buildSpeedCommand(int level) {
        ByteBuffer buffer = ByteBuffer.allocate(6);
        buffer.put((byte) -16);
        buffer.put((byte) -90);
        buffer.put(increment(clientId));
        buffer.put(increment(meterId));
        // Only the low byte of level is sent, plus one, so values above 254 wrap.
        buffer.put(increment((byte) level));
        buffer.put(checksum(buffer.array()));
        return buffer.array();
    }

    /**
     * Masks to the unsigned value and pads to two upper-case digits, so -16 becomes F0 and 5
     * becomes 05.
     */
    public static String toHexString(byte b) {
        String hexString = Integer.toHexString(b & 255);
        if (hexString.length() == 1) {
            hexString = '0' + hexString;
        }
        return ("" + hexString).toUpperCase();
    }

    public static byte[] buildStateQuery() {
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) -16);
        buffer.put((byte) -95);
        buffer.put(increment(clientId));
        buffer.put(increment(meterId));
        buffer.put(checksum(buffer.array()));
        return buffer.array();
    }

    /**
     * Uses the same six-byte layout as buildSpeedCommand, so load 0 goes out as 0x01.
     */
    public static byte[] buildLoadCommand(int load) {
        ByteBuffer buffer = ByteBuffer.allocate(6);
        buffer.put((byte) -16);
        buffer.put((byte) -93);
        buffer.put(increment(clientId));
        buffer.put(increment(meterId));
        buffer.put(increment((byte) load));
        buffer.put(checksum(buffer.array()));
        return buffer.array();
    }

    public static byte[] buildInfoQuery() {
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) -16);
        buffer.put((byte) -94);
        buffer.put(increment(clientId));
        buffer.put(increment(meterId));
        buffer.put(checksum(buffer.array()));
        return buffer.array();
    }

    /**
     * Mode 3 goes out as 0x04, and wraps past 254 like the level does.
     */
    public static byte[] buildModeCommand(int mode) {
        ByteBuffer buffer = ByteBuffer.allocate(6);
        buffer.put((byte) -16);
        buffer.put((byte) -91);
        buffer.put(increment(clientId));
        buffer.put(increment(meterId));
        buffer.put(increment((byte) mode));
        buffer.put(checksum(buffer.array()));
        return buffer.array();
    }

    /**
     * Fifteen bytes: header, command byte, both ids, ten payload bytes of 1 (the byte increment(0)
     * would give), then the checksum.
     */
    public static byte[] buildProgramCommand() {
        ByteBuffer buffer = ByteBuffer.allocate(15);
        buffer.put((byte) -16);
        buffer.put((byte) -92);
        buffer.put(increment(clientId));
        buffer.put(increment(meterId));
        buffer.put((byte) 1);
        buffer.put((byte) 1);
        buffer.put((byte) 1);
        buffer.put((byte) 1);
        buffer.put((byte) 1);
        buffer.put((byte) 1);
        buffer.put((byte) 1);
        buffer.put((byte) 1);
        buffer.put((byte) 1);
        buffer.put((byte) 1);
        buffer.put(checksum(buffer.array()));
        return buffer.array();
    }
}

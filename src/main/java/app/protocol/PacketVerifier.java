/*
 * Builds frames that start with 0xF0, carry a second byte and a length byte, and end with
 * ByteUtils.frameChecksum of the array. isChecksumValid compares that same checksum against a
 * received frame's last byte. Four builders share a 7-byte layout with second byte 195 and length
 * 3, differing only in bytes 3 to 5. buildCommand uses a 6-byte layout with 193 and length 2.
 */
package app.protocol;

import app.util2.ByteUtils;

public class PacketVerifier {

    public static boolean isChecksumValid(byte[] data) {
        // The whole frame, last byte included, is passed to frameChecksum. An empty array always
        // ends in an exception, at the latest on data[len - 1].
        int len = data.length;
        byte checksum = ByteUtils.frameChecksum(data);
        byte last = data[len - 1];
        return checksum == last;
    }

    public static byte[] buildInit() {
        byte[] bytes = new byte[7];
        //0xF0始终是开始标志
        bytes[0] = (byte) 0xF0;
        bytes[1] = ByteUtils.toByte(195);
        //数据长度
        bytes[2] = 3;
        bytes[3] = ByteUtils.toByte(0);
        bytes[4] = 0;
        bytes[5] = 0;
        // frameChecksum sees the array with byte 6 still zero, as new byte arrays are zero-filled.
        bytes[6] = ByteUtils.frameChecksum(bytes);
        return bytes;
    }

    public static byte[] buildCommand(int commandType, int commandData) {
        byte[] bytes = new byte[6];
        //0xF0始终是开始标志
        bytes[0] = ByteUtils.toByte(240);
        bytes[1] = ByteUtils.toByte(193);
        //数据长度
        bytes[2] = ByteUtils.toByte(2);
        bytes[3] = ByteUtils.toByte(commandType);
        bytes[4] = ByteUtils.toByte(commandData);
        //校验和
        bytes[5] = ByteUtils.frameChecksum(bytes);
        return bytes;
    }

    public static byte[] buildStartup() {
        byte[] bytes = new byte[7];
        //0xF0始终是开始标志
        bytes[0] = (byte) 0xF0;
        bytes[1] = ByteUtils.toByte(195);
        //数据长度
        bytes[2] = 3;
        // Byte 3 is the only difference from buildInit (0), buildShutdown (2) and buildConfig (3).
        bytes[3] = ByteUtils.toByte(1);
        bytes[4] = 0;
        bytes[5] = 0;
        bytes[6] = ByteUtils.frameChecksum(bytes);
        return bytes;
    }

    public static byte[] buildConfig(int configType, int configValue) {
        byte[] bytes = new byte[7];
        //0xF0始终是开始标志
        bytes[0] = (byte) 0xF0;
        bytes[1] = ByteUtils.toByte(195);
        //数据长度
        bytes[2] = 3;
        bytes[3] = ByteUtils.toByte(3);
        bytes[4] = ByteUtils.toByte(configType);
        bytes[5] = ByteUtils.toByte(configValue);
        //校验和
        bytes[6] = ByteUtils.frameChecksum(bytes);
        return bytes;
    }

    public static byte[] buildShutdown() {
        byte[] bytes = new byte[7];
        //0xF0始终是开始标志
        bytes[0] = (byte) 0xF0;
        bytes[1] = ByteUtils.toByte(195);
        //数据长度
        bytes[2] = 3;
        bytes[3] = ByteUtils.toByte(2);
        bytes[4] = 0;
        bytes[5] = 0;
        //校验和
        bytes[6] = ByteUtils.frameChecksum(bytes);
        return bytes;
    }

}

package app.treadmill.henortek;

import app.util2.ByteUtil;

/**
 * Builds fixed-layout frames: header 0xFA 0xEF, command byte, payload, and a one-byte checksum.
 */
class HenortekCommands {

    // Writes the 0xFA 0xEF header and the byte-sum checksum into the last byte
    public static boolean finalizePacket(byte[] bArr) {
        // Needs at least a header, a command and a checksum, so it refuses anything shorter than 6
        // bytes.
        if (bArr.length < 6) {
            return false;
        }
        bArr[0] = -6;
        bArr[1] = -17;
        int i = 0;
        // The sum skips the header and the checksum byte and keeps only the low 8 bits. For a loop
        // request, 19 - 110 + 16 = -75 becomes 0xB5.
        for (int i2 = 2; i2 < bArr.length - 1; i2++) {
            i += bArr[i2];
        }
        bArr[bArr.length - 1] = (byte) i;
        return true;
    }

    public static byte[] buildPingCommand() {
        byte[] bArr = {-6, -17, 17, 0, 0, 0, 0, -12, 0};
        finalizePacket(bArr);
        return bArr;
    }

    public static byte[] buildLoopRequest(int i) {
        byte[] bArr = {-6, -17, 19, (byte) i, 16, 0};
        finalizePacket(bArr);
        return bArr;
    }

    public static byte[] buildSetSpeedCommand(int i, byte b) {
        // Speed is written big-endian into bytes 5 and 6, the same place the device reports it.
        byte[] bArr = {-6, -17, 17, 0, b, ByteUtil.extractBits(i, 8, 15), ByteUtil.extractBits(i, 0, 7), 16, 0};
        finalizePacket(bArr);
        return bArr;
    }

    public static byte[] buildResetCommand() {
        byte[] bArr = {-6, -17, 17, 0, 0, 0, 0, -13, 0};
        finalizePacket(bArr);
        return bArr;
    }

    public static byte[] buildStatusCommand() {
        byte[] bArr = {-6, -17, 17, 0, 0, 0, 0, -12, 0};
        finalizePacket(bArr);
        return bArr;
    }
}

/*
 * Builds command frames for the treadmill link. Each builder fills a byte array with the 0xFA 0xEF
 * header, a command byte and its parameters, leaving the final byte as 0. finalizePacket then
 * rewrites the header and stores the checksum in that final byte.
 */
package app.treadmill.henortek;

import app.util2.ByteUtil;

class HenortekCommands {

    // Writes the 0xFA 0xEF header and the byte-sum checksum into the last byte
    public static boolean finalizePacket(byte[] packet) {
        // Frames shorter than 6 bytes are left untouched and reported as false; every builder here
        // passes at least 6 bytes.
        if (packet.length < 6) {
            return false;
        }
        packet[0] = -6;
        packet[1] = -17;
        int sum = 0;
        // Sums the signed bytes after the header, stopping before the checksum slot, and the cast
        // keeps the low 8 bits. For buildLoopRequest(-110) the sum is 19 - 110 + 16 = -75, stored
        // as 0xB5.
        for (int i = 2; i < packet.length - 1; i++) {
            sum += packet[i];
        }
        packet[packet.length - 1] = (byte) sum;
        return true;
    }

    public static byte[] buildPingCommand() {
        byte[] packet = {-6, -17, 17, 0, 0, 0, 0, -12, 0};
        finalizePacket(packet);
        return packet;
    }

    public static byte[] buildLoopRequest(int requestCode) {
        byte[] packet = {-6, -17, 19, (byte) requestCode, 16, 0};
        finalizePacket(packet);
        return packet;
    }

    public static byte[] buildSetSpeedCommand(int speed, byte slope) {
        // Speed is written into bytes 5 and 6 (bits 8–15, then bits 0–7). HenortekDevice decodes
        // target speed from the same positions.
        byte[] packet = {-6, -17, 17, 0, slope, ByteUtil.extractBits(speed, 8, 15), ByteUtil.extractBits(speed, 0, 7), 16, 0};
        finalizePacket(packet);
        return packet;
    }

    public static byte[] buildResetCommand() {
        byte[] packet = {-6, -17, 17, 0, 0, 0, 0, -13, 0};
        finalizePacket(packet);
        return packet;
    }

    public static byte[] buildStatusCommand() {
        byte[] packet = {-6, -17, 17, 0, 0, 0, 0, -12, 0};
        finalizePacket(packet);
        return packet;
    }
}

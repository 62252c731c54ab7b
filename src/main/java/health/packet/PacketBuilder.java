/*
 * Builds small byte packets that share one header byte and a command byte. The third byte equals
 * the number of bytes between it and the final byte, and the final byte is the XOR of all bytes
 * before it. buildRandomPacket hides two random values in bytes 4 to 7 using one of eight layouts
 * chosen by a sequence number it stores in byte 3, and isValid recomputes that layout to check
 * such a packet. buildMixedPacket uses six layouts of sum and product over bytes 3 to 6, and
 * buildShortPacket carries a single value.
 */
package health.packet;

import java.util.Random;

public class PacketBuilder {

    // XOR checksum over array[start..end], with the range clamped to the array
    public static byte xorRange(byte[] array, int start, int end) {
        // Null or empty input yields 0. Example: {1, 2, 3} over 0 to 2 gives 1^2 = 3, then 3^3 =
        // 0.
        byte b = 0;
        if (array != null && array.length != 0) {
            if (start < 0) {
                start = 0;
            }
            // An end past the array is pulled back to the last index, so a too-large end still
            // checksums through the final byte.
            if (array.length <= end) {
                end = array.length - 1;
            }
            // Seeding with the first byte of the range means a one-element range returns that byte
            // itself.
            b = array[start];
            while (true) {
                start++;
                if (start > end) {
                    break;
                }
                b = (byte) (b ^ array[start]);
            }
        }
        return b;
    }

    // Checks bytes 4..7 against the layout selected by byte 3 (see buildRandomPacket)
    public static boolean isValid(byte[] packet) {
        // Only sequence % 8 chooses the layout. Because 256 is a multiple of 8,
        // buildRandomPacket's byte cast keeps that remainder for any non-negative sequence, so
        // both sides pick the same mode. The packet needs at least 8 bytes, and byte 8 is not
        // examined here.
        int mode = converStandard(packet[3]) % 8;
        int byte4 = converStandard(packet[4]);
        int byte5 = converStandard(packet[5]);
        int byte6 = converStandard(packet[6]);
        int byte7 = converStandard(packet[7]);
        if (mode == 0) {
            // Example for mode 0 with byte 4 = 10 and byte 5 = 3: byte 6 must be ((10+3+1)<<1)%256
            // = 28, and byte 7 must be ((11%3)<<2)%256 = 8. A zero divisor byte makes % throw
            // ArithmeticException, but buildRandomPacket never writes one.
            return byte6 == (((byte4 + byte5) + 1) << 1) % 256 && byte7 == (((byte4 + 1) % byte5) << 2) % 256;
        }
        if (mode == 1) {
            return byte6 == (((byte4 + 2) % byte5) << 1) % 256 && byte7 == (((byte4 + byte5) + 2) << 2) % 256;
        } else if (mode == 2) {
            return byte4 == (((byte5 + byte6) + 3) << 1) % 256 && byte7 == (((byte5 + 3) % byte6) << 2) % 256;
        } else if (mode == 3) {
            return byte4 == (((byte5 + 4) % byte6) << 1) % 256 && byte7 == (((byte5 + byte6) + 4) << 2) % 256;
        } else if (mode == 4) {
            return byte4 == (((byte6 + byte7) + 5) << 1) % 256 && byte5 == (((byte6 + 5) % byte7) << 2) % 256;
        } else if (mode == 5) {
            return byte4 == (((byte6 + 6) % byte7) << 1) % 256 && byte5 == (((byte6 + byte7) + 6) << 2) % 256;
        } else if (mode == 6) {
            // Modes 6 and 7 store second before first, so here byte5 holds the random value and
            // byte4 the divisor.
            return byte6 == (((byte5 + byte4) + 7) << 1) % 256 && byte7 == (((byte5 + 7) % byte4) << 2) % 256;
        } else if (mode == 7) {
            return byte6 == (((byte5 + 8) % byte4) << 1) % 256 && byte7 == (((byte5 + byte4) + 8) << 2) % 256;
        } else {
            return false;
        }
    }

    public static byte[] buildShortPacket(byte command, byte value) {
        byte[] packet = new byte[5];
        // Layout: header, command, payload length 1, the value, then the XOR of bytes 0 to 3.
        packet[0] = (byte) -87;
        packet[1] = command;
        packet[2] = (byte) 1;
        packet[3] = value;
        packet[4] = xorRange(packet, 0, 3);
        return packet;
    }

    public static byte[] buildRandomPacket(int sequence) {
        // first is 0..254 and second is 1..254 (it is used as a divisor), so both fit in an unsigned byte.
        int first = new Random().nextInt(255);
        int second = new Random().nextInt(254) + 1;
        byte[] packet = new byte[9];
        packet[0] = (byte) -87;
        packet[1] = (byte) 128;
        packet[2] = (byte) 5;
        packet[3] = (byte) sequence;
        // Each mode puts first and second into two of bytes 4 to 7. It fills the other two with a
        // sum term shifted left and a remainder modulo second, each using the mode's own added
        // constant from 1 to 8. The % 256 keeps results such as (254+254+8)<<2 = 2064 within byte
        // range.
        int mode = sequence % 8;
        if (mode == 0) {
            packet[4] = (byte) first;
            packet[5] = (byte) second;
            packet[6] = (byte) ((((first + second) + 1) << 1) % 256);
            packet[7] = (byte) ((((first + 1) % second) << 2) % 256);
        } else if (mode == 1) {
            packet[4] = (byte) first;
            packet[5] = (byte) second;
            packet[6] = (byte) ((((first + 2) % second) << 1) % 256);
            packet[7] = (byte) ((((first + second) + 2) << 2) % 256);
        } else if (mode == 2) {
            packet[4] = (byte) ((((first + second) + 3) << 1) % 256);
            packet[5] = (byte) first;
            packet[6] = (byte) second;
            packet[7] = (byte) ((((first + 3) % second) << 2) % 256);
        } else if (mode == 3) {
            packet[4] = (byte) ((((first + 4) % second) << 1) % 256);
            packet[5] = (byte) first;
            packet[6] = (byte) second;
            packet[7] = (byte) ((((first + second) + 4) << 2) % 256);
        } else if (mode == 4) {
            packet[4] = (byte) ((((first + second) + 5) << 1) % 256);
            packet[5] = (byte) ((((first + 5) % second) << 2) % 256);
            packet[6] = (byte) first;
            packet[7] = (byte) second;
        } else if (mode == 5) {
            packet[4] = (byte) ((((first + 6) % second) << 1) % 256);
            packet[5] = (byte) ((((first + second) + 6) << 2) % 256);
            packet[6] = (byte) first;
            packet[7] = (byte) second;
        } else if (mode == 6) {
            packet[4] = (byte) second;
            packet[5] = (byte) first;
            packet[6] = (byte) ((((first + second) + 7) << 1) % 256);
            packet[7] = (byte) ((((first + 7) % second) << 2) % 256);
        } else if (mode == 7) {
            packet[4] = (byte) second;
            packet[5] = (byte) first;
            packet[6] = (byte) ((((first + 8) % second) << 1) % 256);
            packet[7] = (byte) ((((first + second) + 8) << 2) % 256);
        }
        // The checksum has to be computed last, once bytes 0 to 7 are final.
        packet[8] = xorRange(packet, 0, 7);
        return packet;
    }

    // Signed byte to unsigned value
    private static int converStandard(byte b) {
        // Example: -1 becomes 255, and 5 stays 5.
        return b < 0 ? b + 256 : b;
    }

    public static byte[] buildMixedPacket(int sequence) {
        // Math.random() is below 1, so both values fall in 0 to 254. second may be 0 here because
        // nothing divides by it.
        int first = (int) (Math.random() * 255.0d);
        int second = (int) (Math.random() * 255.0d);
        byte[] packet = new byte[8];
        packet[0] = (byte) -87;
        packet[1] = (byte) 8;
        packet[2] = (byte) 4;
        // The sequence is not stored. It only picks which of six orders holds first, second, their
        // sum and their product, each mod 256. Example: first 20, second 15 in mode 0 gives bytes
        // 3 to 6 = 20, 15, 35, 44, since 300 % 256 = 44.
        int mode = sequence % 6;
        if (mode == 0) {
            packet[3] = (byte) first;
            packet[4] = (byte) second;
            packet[5] = (byte) ((first + second) % 256);
            packet[6] = (byte) ((first * second) % 256);
        } else if (mode == 1) {
            packet[3] = (byte) first;
            packet[4] = (byte) second;
            packet[5] = (byte) ((first * second) % 256);
            packet[6] = (byte) ((first + second) % 256);
        } else if (mode == 2) {
            packet[3] = (byte) ((first + second) % 256);
            packet[4] = (byte) first;
            packet[5] = (byte) second;
            packet[6] = (byte) ((first * second) % 256);
        } else if (mode == 3) {
            packet[3] = (byte) ((first * second) % 256);
            packet[4] = (byte) first;
            packet[5] = (byte) second;
            packet[6] = (byte) ((first + second) % 256);
        } else if (mode == 4) {
            packet[3] = (byte) ((first + second) % 256);
            packet[4] = (byte) ((first * second) % 256);
            packet[5] = (byte) first;
            packet[6] = (byte) second;
        } else if (mode == 5) {
            packet[3] = (byte) ((first * second) % 256);
            packet[4] = (byte) ((first + second) % 256);
            packet[5] = (byte) first;
            packet[6] = (byte) second;
        }
        // Checksum over bytes 0 to 6, taken after the payload is placed.
        packet[7] = xorRange(packet, 0, 6);
        return packet;
    }
}

/*
 * Computes and checks the one-byte additive checksum of console frames.
 */
package quaveza.ble4th.util;

/**
 * Checksum of the console frames: the low byte of the sum of every byte before it, appended as the
 * last byte of the frame.
 */
public final class ChecksumUtil {

    private ChecksumUtil() {
    }

    /**
     * Pass the bytes without the checksum. For example, F0 A6 01 sums to 407 (0x197), giving 0x97.
     */
    public static byte calcChecksum(byte[] data) {
        int sum = 0;
        for (byte b : data) {
            sum += b & 0xFF;
        }
        return (byte) (sum & 0xFF);
    }

    /** True when the last byte is the checksum of the bytes before it; frames under 2 bytes fail. */
    public static boolean verifyChecksum(byte[] frame) {
        if (frame == null || frame.length < 2) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        // Both sides are signed bytes, so the comparison also holds for values above 0x7F.
        return (byte) (sum & 0xFF) == frame[frame.length - 1];
    }
}

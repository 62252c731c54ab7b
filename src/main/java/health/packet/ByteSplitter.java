/*
 * Cuts a byte array into consecutive chunks of a given size; the last chunk is shorter when the
 * length is not a multiple of that size.
 */
package health.packet;

import java.util.Arrays;

public class ByteSplitter {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static byte[][] split(byte[] data, int chunkSize) {
        final double pdSize = Double.parseDouble("" + chunkSize);
        // For 10 bytes and a size of 4, total = ceil(2.5) = 3, giving chunks [0,4), [4,8) and
        // [8,10). An empty array gives no chunks.
        int total = (int) Math.ceil(data.length / pdSize);
        byte[][] ret = new byte[total][];
        for (int index = 0; index < total; index++) {
            int start = (int) (pdSize * index);
            int end = (int) (pdSize * (index + 1));
            if (end > data.length) {
                end = data.length;
            }
            ret[index] = Arrays.copyOfRange(data, start, end);
        }
        return ret;
    }
}

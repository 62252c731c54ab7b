/*
 * Computes CRC-32 checksums over a whole array, a slice of one, or a file's contents. Each call
 * builds its own CRC32, so calls share no state, and every result lies in 0 to 2^32-1.
 */
package core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

public final class Crc32Utils {

    public static long crc32(byte[] in) {
        return crc32Range(in, 0, in.length);
    }

    public static long crc32Range(byte[] in, int offset, int length) {
        final CRC32 crc32 = new CRC32();
        crc32.update(in, offset, length);
        return crc32.getValue();
    }

    public static long crc32File(File file) throws IOException {
        final FileInputStream stream = new FileInputStream(file);
        final byte[] buf = new byte[64 * 1024];
        final CRC32 crc32 = new CRC32();
        try {
            int len;
            // Reads in 64 KiB chunks; a read error is only printed, and the checksum of the bytes
            // read so far is returned.
            while ((len = stream.read(buf)) != -1) {
                crc32.update(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stream.close();
        }
        return crc32.getValue();
    }


}

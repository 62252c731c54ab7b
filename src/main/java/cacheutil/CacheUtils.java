/*
 * toFileName() hashes the UTF-8 bytes of a URI with MD5 and writes the 16 bytes as 32 lower-case
 * hex digits, so equal URIs always map to the same name; a null URI throws NullPointerException.
 */
package cacheutil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the disk caches.
 */
public class CacheUtils {

    /** The MD5 of the URI in lower-case hex, a name that is safe on any file system. */
    public static String toFileName(String uri) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uri.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0-255, and %02x pads small values, so 0x05
                // becomes 05.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // The Java platform requires both MD5 and UTF-8, so these checked exceptions only ever
            // surface as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Converts strings or bytes to URL-safe Base64 text without line breaks. encodeString goes through
 * UTF-8 bytes into encode, and decode reverses encode using the same flags.
 */
package core.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public final class Base64Utils {

    public static byte[] decode(String value) {
        return Base64.decode(value, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public static String encodeString(String source) {
        try {
            return encode(source.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP | Base64.URL_SAFE);
    }
}

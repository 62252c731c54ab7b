/*
 * Stream helpers for closing and disconnecting without null checks, for buffering, and for copying
 * and converting between byte arrays, strings and streams. toByteArray is built on copy, which
 * moves 4 KiB chunks until end of stream and leaves both streams open for the caller.
 */
package data.collect;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        // Ignores null and swallows any exception that close throws.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void disconnect(HttpURLConnection conn) {
        if (conn != null) {
            conn.disconnect();
        }
    }

    public static BufferedOutputStream buffered(OutputStream os) {
        // Returns an already-buffered stream as is, so wrapping twice adds no second buffer.
        return os instanceof BufferedOutputStream ? (BufferedOutputStream) os : new BufferedOutputStream(os);
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        IoUtils.copy(in, out);
        out.close();
        return out.toByteArray();
    }

    public static InputStream toStream(CharSequence data) {
        // Uses the platform default charset; toEncodedStream takes an explicit one.
        return new ByteArrayInputStream(data.toString().getBytes());
    }

    public static InputStream toEncodedStream(CharSequence data, String encoding) throws UnsupportedEncodingException {
        byte[] bytes = data.toString().getBytes(encoding);
        return new ByteArrayInputStream(bytes);
    }

    public static String bytesToString(byte[] bytes, String charset) {
        try {
            return new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset falls back to the platform default instead of throwing.
            return new String(bytes);
        }
    }

    public static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024 * 4];
        int n;
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
        }

    }

    public static void write(byte[] data, OutputStream output) throws IOException {
        // A null array writes nothing.
        if (data != null) {
            output.write(data);
        }
    }
}

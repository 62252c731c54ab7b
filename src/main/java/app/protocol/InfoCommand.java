/*
 * Builds a three-byte request frame and checks a reply's second byte against a fixed code. It also
 * pulls a five-byte field out of that reply as a string.
 */
package app.protocol;

import app.util2.ByteUtils;
import app.util2.DataParseUtil;

import java.nio.ByteBuffer;

public class InfoCommand {
    public static final String[] presets = {"0009000001", "0005400002", "0002100004"};

    public InfoCommand() {
    }

    public byte getHeader() {
        return (byte) 0xF0;
    }

    public String parseQueryId(byte[] data) {
        // The window starts after two leading bytes and stops before the last one. Data shorter
        // than 8 bytes throws before or while the five bytes are read.
        ByteBuffer buffer = ByteBuffer.wrap(data, 2, data.length - 3);
        byte[] payload = new byte[5];
        buffer.get(payload);
        return DataParseUtil.bytesToString(payload);
    }

    public boolean matches(byte[] data) {
        byte ackCode = (byte) -39;
        return data[1] == ackCode;
    }

    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.put((byte) 0xF0);
        buffer.put((byte) 0xC9);
        buffer.put(ByteUtils.byteSum(buffer.array()));
        return buffer.array();
    }
}

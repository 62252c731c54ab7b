package app.protocol;

import java.nio.ByteBuffer;

public class FrameValidator {

    public byte headerByte() {
        return (byte) 0xF0;
    }

    protected byte checksum(byte[] data) {
        byte sum = 0;
        for (int index = 0; index < data.length; index++) {
            sum = (byte) (sum + data[index]);
        }
        return sum;
    }

    /**
     * A frame is valid when it starts with the header byte and ends with the sum of the bytes
     * before it; null or frames under 3 bytes are not.
     */
    public boolean isValid(byte[] data) {
        if (data == null || data.length < 3 || data[0] != headerByte()) {
            return false;
        }
        byte[] head = new byte[data.length - 1];
        System.arraycopy(data, 0, head, 0, head.length);
        return checksum(head) == data[data.length - 1];
    }

    public int getPayloadLength() {
        return 26;
    }

    public boolean isNackFrame(byte[] data) {
        byte nackCode = (byte) -68;
        // Checks only byte 1, so data must have at least two bytes.
        return data[1] == nackCode;
    }

    public byte[] build() {
        ByteBuffer buffer = ByteBuffer.allocate(3);
        buffer.put((byte) 0xF0);
        buffer.put((byte) 0xAC);
        // F0 + AC = 0x19C, which wraps to 0x9C.
        buffer.put(this.checksum(buffer.array()));
        return buffer.array();
    }
}

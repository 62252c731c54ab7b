/*
 * Builds a four-byte frame of 0xF0, 0xC8, one command byte and a wrapping byte sum.
 */
package app.protocol;

import java.nio.ByteBuffer;

public class PowerCommand {
    public byte commandCode;

    /**
     * Only the low 8 bits of commandCode are kept.
     */
    public PowerCommand(int commandCode) {
        this.commandCode = (byte) commandCode;
    }

    protected byte checksum(byte[] data) {
        byte sum = 0;
        for (int index = 0; index < data.length; index++) {
            sum = (byte) (sum + data[index]);
        }
        return sum;
    }

    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.put((byte) 0xF0);
        buffer.put((byte) 0xC8);
        buffer.put(this.commandCode);
        // The fourth slot is still zero, so the checksum is 0xF0 + 0xC8 + commandCode modulo 256.
        // For code 1 that is 0xB9.
        buffer.put(this.checksum(buffer.array()));
        return buffer.array();
    }
}

/*
 * Frames requests as 0xF0, action code, payload length and payload, then appends a checksum
 * computed over those bytes.
 */
package quaveza.ble4th.handler.lateral;

import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.util.ChecksumUtil;

import okio.Buffer;

public class LMCommandHandler extends CommandHandler {
    @Override
    public Buffer compactRequestData() {
        Buffer data = new Buffer();

        data.writeByte((byte)0xF0);
        data.writeByte(getActionCode());
        data.writeByte(toByte(commandData.size()));
        data.write(commandData.readByteArray());

        // readByteArray empties data, so the bytes are written back before the checksum is
        // appended.
        byte[] temp = data.readByteArray();
        byte checksum = ChecksumUtil.calcChecksum(temp);

        data.clear();
        data.write(temp);
        data.writeByte(checksum);

        return data;
    }
}

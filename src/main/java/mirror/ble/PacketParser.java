/*
 * Reassembles the stream. Each parse call appends the new bytes to a buffer, scans the whole
 * buffer for complete frames that pass the check, and delivers them in order. The unread tail
 * stays in the buffer for the next call. Because parse is synchronized, chunks from different
 * threads cannot interleave, and the listener runs while the lock is held.
 */
package mirror.ble;

import java.io.ByteArrayOutputStream;

/**
 * Joins the 20-byte notifications of the mirror into whole packets, in the frame that
 * BleCommandSender writes: 0xbb 0xbd, command (2 bytes), data length (2 bytes), data, xor of
 * command, length and data, 0xbc. Each complete packet with a good check byte goes to the
 * listener whole (header included), with its command code.
 */
public class PacketParser {
    public interface PacketListener {
        void onPacketReceived(byte[] data, int cmdCode);
    }

    private final PacketListener listener;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public PacketParser(PacketListener listener) {
        this.listener = listener;
    }

    public synchronized void parse(byte[] data, int length) {
        if (data == null) {
            return;
        }
        // Math.min caps length at the array size, so only the first length bytes of the
        // notification are used.
        buffer.write(data, 0, Math.min(length, data.length));
        byte[] bytes = buffer.toByteArray();
        int start = 0;
        while (true) {
            // skip to the next frame start
            while (start + 1 < bytes.length && !((bytes[start] & 0xFF) == 0xbb && (bytes[start + 1] & 0xFF) == 0xbd)) {
                start++;
            }
            // The smallest frame, with no data, is 8 bytes: 2 start bytes, 2 command bytes, 2
            // length bytes, 1 check byte and 1 end byte. Fewer bytes mean the header is not
            // complete yet.
            if (bytes.length - start < 8) {
                break;
            }
            // Example: length bytes 0x00 0x03 give a size of 3 and a total of 11 bytes.
            int size = (bytes[start + 4] & 0xFF) << 8 | (bytes[start + 5] & 0xFF);
            int total = size + 8;
            if (bytes.length - start < total) {
                break;
            }
            byte check = 0;
            // The check runs from the first command byte to the last data byte, that is from
            // start+2 to start+5+size.
            for (int i = start + 2; i < start + 6 + size; i++) {
                check ^= bytes[i];
            }
            // When the check byte or the 0xbc end byte is wrong, the scan moves on by only one
            // byte, so a 0xbb 0xbd inside rejected bytes can start the next attempt.
            if (check == bytes[start + 6 + size] && (bytes[start + total - 1] & 0xFF) == 0xbc) {
                byte[] packet = new byte[total];
                System.arraycopy(bytes, start, packet, 0, total);
                int cmd = (packet[2] & 0xFF) << 8 | (packet[3] & 0xFF);
                if (listener != null) {
                    listener.onPacketReceived(packet, cmd);
                }
                start += total;
            } else {
                // not a frame after all: look for the next start byte
                start++;
            }
        }
        buffer.reset();
        // Everything from the first unconsumed byte onward is kept: a partial frame waits for more
        // data, and bytes before a frame start are dropped. When no start is found, the scan stops
        // at the last byte, which is kept in case it is the 0xbb of a frame split across
        // notifications.
        if (start < bytes.length) {
            buffer.write(bytes, start, bytes.length - start);
        }
    }
}

/*
 * Reassembles frames from notification chunks that may split or join them. feed appends each chunk
 * to a shared buffer, and once at least seven bytes are held, parseBuffer scans it for frames laid
 * out as 0x55 0xAA, id, tag, length, payload, checksum, 0xFE. Each complete frame whose checksum
 * and tail match goes to the listener, and only the bytes after it are kept. checksum is also used
 * by other classes to build and verify frames.
 */
package philips.abwheel;

class FrameParser {

    private FrameListener listener;

    interface FrameListener {
        void onFrame(byte[] frame);
    }

    FrameParser(FrameListener frameListener) {
        listener = frameListener;
    }

    /**
     * Bytes received but not yet consumed; null and zero-length both mean nothing is pending.
     */
    private byte[] buffer = null;
    private byte[] EMPTY = new byte[0];

    public void feed(byte[] bytes, int length) {

        // An empty chunk, or a length beyond the array, drops any pending bytes instead of
        // appending.
        if(bytes == null || bytes.length == 0 || length > bytes.length) {
            buffer = EMPTY;
            return;
        }

        if(buffer == null) {
            // The first chunk is copied up to the given length.
            buffer = new byte[length];
            System.arraycopy(bytes, 0, buffer, 0, length);
        } else {
            if(buffer.length > 0) {
                byte[] bufferNew = new byte[buffer.length + length];
                System.arraycopy(buffer, 0, bufferNew, 0, buffer.length);
                System.arraycopy(bytes, 0, bufferNew, buffer.length, length);
                buffer = bufferNew;
            } else {
                buffer = new byte[length];
                System.arraycopy(bytes, 0, buffer, 0, length);
            }
        }

        // Seven bytes is the smallest frame: five header bytes, an empty payload, the checksum and
        // the tail.
        if(buffer.length < 7) {
            return;
        }

        parseBuffer();

        // reset buffer if buffer length is bigger than 128
        if(buffer.length > 128) {
            // Setting null rather than EMPTY makes the next feed start a fresh buffer from its
            // chunk.
            buffer = null;
        }
    }

    private void parseBuffer() {

        for(int i=0; i<buffer.length; i++){

            int headerFirst = buffer[i];
            if(headerFirst != (byte)0x55) {
                continue;
            }

            // A 0x55 in the last position cannot be checked yet, so scanning stops and the byte
            // stays buffered.
            if(i + 1 > buffer.length - 1) {
                break;
            }

            int headerSecond = buffer[i + 1];
            // -86 is 0xAA as a signed byte.
            if(headerSecond != -86) {
                continue;
            }

            if((i + 4) > buffer.length - 1) {
                break;
            }

            // The length byte is read unsigned, so payloads of up to 255 bytes give frames of up
            // to 262; for example, len 14 gives 21 bytes.
            int len = buffer[i + 4] & 0xFF;
            int frameLength = 7 + len;

            // An incomplete frame is skipped so that later 0x55 bytes are still tried; its bytes
            // remain buffered for the next feed.
            if((i + frameLength - 1) > (buffer.length - 1)) {
                continue;
            }

            byte check = checksum(buffer, i, frameLength);

            if(buffer[i + frameLength - 2] != check) {
                continue;
            }

            // -2 is the 0xFE tail as a signed byte.
            if(buffer[i + frameLength - 1] != -2) {
                continue;
            }

            if(listener == null) {
                continue;
            }

            byte[] receiveData = new byte[frameLength];
            System.arraycopy(buffer, i, receiveData, 0, frameLength);

            byte[] bufferLeft;
            // Bytes before the frame start are discarded along with the frame itself.
            if(buffer.length - (i + frameLength) != 0) {
                bufferLeft = new byte[buffer.length - (i + frameLength)];
                System.arraycopy(buffer, (i + frameLength), bufferLeft, 0, bufferLeft.length);
            } else {
                bufferLeft = EMPTY;
            }
            buffer = bufferLeft;

            // The frame is copied out and the buffer already trimmed before the listener runs.
            listener.onFrame(receiveData);

            // restart scanning from the beginning of the remaining buffer
            i = -1;
        }
    }

    /**
     * Sums the bytes from start up to, but not including, the last two (checksum and tail),
     * wrapping modulo 256; for 55 aa 00 10 01 00 the sum 0x110 yields 0x10.
     */
    public static final byte checksum(byte[] data, int start, int length) {
        byte sum = 0;

        for(int i=0; i<(length - 2); i++){
            sum += data[start + i];
        }

        return sum;
    }

}

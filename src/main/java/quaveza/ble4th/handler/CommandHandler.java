/*
 * Base for the request/response handlers. A subclass fills commandData and encodes it, then
 * compactRequestData frames it as head 0xF0, action code, data and checksum. isExpectedData
 * accepts a reply only when its length, its checksum and byte 1 all match the subclass's response
 * values. Decoding undoes the +1 encoding on the data bytes, and post hands listener callbacks to
 * one handler shared by all subclasses.
 */
package quaveza.ble4th.handler;

import android.os.Handler;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.util.ChecksumUtil;
import quaveza.ble4th.util.SharedHandlerThread;

import okio.Buffer;

public abstract class CommandHandler {

    /**
     * Holds the data bytes for the next request. Okio's readByteArray drains the buffer, so after
     * compactRequestData it is empty again.
     */
    protected Buffer commandData = new Buffer();
    protected boolean bShouldConsume = true;
    public static Handler shared_handler = null;

    public CommandHandler() {}

    public boolean isExpectedData(byte[] cmd_data) {
        if (cmd_data.length != this.getResponseLength())
            return false;

        byte[] received_data = cmd_data;
        if (!ChecksumUtil.verifyChecksum(received_data))
            return false;

        if (this.getResponseCode() != received_data[1])
            return false;

        return true;
    }

    public boolean shouldConsume() { return bShouldConsume; }

    /**
     * Decrements bytes 2 through length-2 in place, leaving the head, the code and the final
     * checksum byte untouched, and returns the same array. For example, a received data byte 0x06
     * becomes 0x05.
     */
    protected byte[] decodeCommandBytes(byte[] received_data) {
        for (int i = 2; i < received_data.length - 1; i++) {
            received_data[i] -= 1;
        }
        return received_data;
    }
    /**
     * Adds 1 to every queued data byte, wrapping 0xFF to 0x00. Call it after all data is written
     * and before compactRequestData, so the checksum covers the encoded bytes.
     */
    protected void encodeCommandData() {
        byte[] datas = commandData.readByteArray();
        for (int i = 0; i < datas.length; i++) {
            datas[i] += 1;
        }
        commandData.clear();
        commandData.write(datas);
    }

    /**
     * Reads a single byte unsigned, so 0xB0 gives 176 rather than a negative value.
     */
    protected int toInteger(byte value) { return toInteger((byte) 0x00, value); }
    /**
     * Reads both bytes unsigned, with hi as the upper eight bits; 0x01 and 0x2C give 300.
     */
    protected int toInteger(byte hi, byte lo) {
        return ((hi & 0x00ff) << 8) | (lo & 0x00ff);
    }
    protected int toInteger(byte hh, byte hl, byte lh) {
        return ((hh & 0x00ff) << 16) | ((hl & 0x00ff) << 8) | (lh & 0x00ff);
    }

    /**
     * Keeps the low eight bits: 300 gives 44, and -1 gives 0xFF.
     */
    protected byte toByte(long value) {
        return (byte) ((value % 256) & 0xFF);
    }

    protected byte toByte(int value) {
        return (byte) ((value % 256) & 0xFF);
    }

    /**
     * Creates the shared handler lazily under the class lock so only one is made, then posts
     * outside the lock.
     */
    public static void post(final Runnable r) {
        synchronized (CommandHandler.class) {
            if (shared_handler == null) {
                shared_handler = SharedHandlerThread.createMainLooperHandler();
            }
        }
        shared_handler.post(r);
    }

    // The following functions should be implemented in subclasses

    public byte getActionCode() {
        return 0x00;
    }

    public byte getResponseCode() {
        return 0x00;
    }

    public int getCommandLength() { return 0; }

    public int getResponseLength() { return 0; }

    /**
     * The checksum is computed over the head, action code and data, then appended as the last
     * byte.
     */
    public Buffer compactRequestData() {
        Buffer cmd_data = new Buffer();
        cmd_data.writeByte(0xf0); // AD_HEAD
        cmd_data.writeByte(this.getActionCode());
        cmd_data.write(this.commandData.readByteArray()); // DATA
        byte[] cmd_bytes = cmd_data.readByteArray();
        byte checksum_byte = ChecksumUtil.calcChecksum(cmd_bytes);
        cmd_data.clear();
        cmd_data.write(cmd_bytes);
        cmd_data.writeByte(checksum_byte); // CHKSUM
        return cmd_data;
    }

    public void handleReceivedData(byte[] received_data, final BLEPeripheral peripheral, final BLEPeripheralListener listener) {}

}

/*
 * Plain mutable holder of int and byte values that are set and read through simple accessors, with
 * no validation and no derived state; it extends ByteUtils.
 */
package app.ble.gatt2;

import app.ble.gatt.ByteUtils;

public class ConnectionParams extends ByteUtils {

    /**
     * Every field starts at zero, and a setter stores its argument unchanged, so negative or
     * out-of-range numbers are kept as given.
     */
    private int     index;
    private int     mode;
    /**
     * flags and value are bytes, so a caller passing an int must cast it, which keeps only the low
     * eight bits.
     */
    private byte    flags;
    private int   length;
    private byte    value;
    private int  size;
    private int  timeout;
    private int  retries;
    private int  delay;

    public int getMode() {
        return mode;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSize() {
        return size;
    }

    public byte getValue() {
        return value;
    }

    public void setValue(byte value) {
        this.value = value;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getRetries() {
        return retries;
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    private int   offset;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public byte getFlags() {
        return flags;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}

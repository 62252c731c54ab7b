/*
 * Message with command 0xA9 and sub-command 0xAF whose 10-byte body holds four big-endian unsigned
 * fields. The byte constructor packs, encodes and checksums the body, then decodes total, count,
 * interval and offset, in that order, with readBigEndianValue.
 */
package com.evnera.protocol.device.packet;

import com.evnera.protocol.type.message.base.Message;
import health.packet.PacketBuilder;

public class ParameterPacket extends Message {

    private int total;
    private int count;
    private int interval;
    private int offset;

    public ParameterPacket() {
        super();
        setCommandId((byte) 0xA9);
        setSubCommand((byte) 0xAF);
        setLength((byte) 10);
    }

    /**
     * Works the same way as in the status packet: it combines bytes offset through less inclusive,
     * most significant first. It returns 0 for null data, an out-of-range offset, or a
     * non-positive end index.
     */
    private int readBigEndianValue(byte[] data, int offset, int less) {
        int value = 0;
        if (data != null && offset < data.length && offset >= 0 && less > 0) {
            for (int index = offset; index <= less; index++) {
                if (index < data.length) {
                    value += (((int) data[index] & 0XFF) << ((less - index) * 8));
                }

            }
        }
        return value;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }

    public int getInterval() {
        return interval;
    }

    public int getOffset() {
        return offset;
    }

    public ParameterPacket(byte... body) {
        this();
        setBody(body);
        encode();
        setChecksum(PacketBuilder.xorRange(getPayload(), 0, getPayload().length - 2));
        // Byte ranges: total uses 0 to 2, count 3 to 4, interval 5 to 7 and offset 8 to 9,
        // covering all ten declared bytes. For example, total bytes 0x00 0x01 0x2C give 300.
        setTotal(readBigEndianValue(getBody(), 0, 2));
        setCount(readBigEndianValue(getBody(), 3, 4));
        setInterval(readBigEndianValue(getBody(), 5, 7));
        setOffset(readBigEndianValue(getBody(), 8, 9));
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

/*
 * Message with command 0xA9 and sub-command 0xE8 and a declared length of 1. The byte constructor
 * decodes the first body byte as the count.
 */
package com.evnera.protocol.device.packet;

import com.evnera.protocol.type.message.base.Message;
import health.packet.PacketBuilder;

public class CounterPacket extends Message {

    private int count;
    public CounterPacket() {
        super();
        setCommandId((byte) 0xA9);
        setSubCommand((byte) 0xE8);
        setLength((byte)1);
    }

    public void setCount(int new_count) {
        this.count = new_count;
    }

    public int getCount() {
        return count;
    }

    public CounterPacket(byte... body) {
        this();
        setBody(body);
        encode();
        setChecksum(PacketBuilder.xorRange(getPayload(), 0, getPayload().length - 2));
        // The byte is widened with its sign, so 0x90 gives a count of -112, not 144.
        setCount(getBody()[0]);
    }
}

/*
 * Message with command 0xA9 and sub-command 0xE1 and a declared length of 1. The byte constructor
 * takes level from the first body byte.
 */
package com.evnera.protocol.device.packet;

import com.evnera.protocol.type.message.base.Message;
import health.packet.PacketBuilder;

public class LevelPacket extends Message {

    private int level;
    public LevelPacket() {
        super();
        setCommandId((byte) 0xA9);
        setSubCommand((byte) 0xE1);
        setLength((byte)1);
    }

    public void setLevel(int level) {
        this.level = level;
    }
    public int getLevel() {
        return level;
    }

    public LevelPacket(byte... body) {
        this();
        setBody(body);
        encode();
        setChecksum(PacketBuilder.xorRange(getPayload(), 0, getPayload().length - 2));
        // The field is assigned directly rather than through setLevel, and it keeps the byte's
        // sign, so 0x85 becomes -123.
        this.level = getBody()[0];
    }
}

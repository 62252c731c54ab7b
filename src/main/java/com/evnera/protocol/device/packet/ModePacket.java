/*
 * Message with command 0xA9 and sub-command 0xE0 and a declared length of 1. The byte constructor
 * decodes the first body byte as an unsigned mode from 0 to 255.
 */
package com.evnera.protocol.device.packet;

import com.evnera.protocol.type.message.base.Message;
import health.packet.PacketBuilder;

public class ModePacket extends Message {

    private int mode;
    public ModePacket() {
        super();
        setCommandId((byte) 0xA9);
        setSubCommand((byte) 0xE0);
        setLength((byte)1);
    }

    public void setMode(int new_mode) {
        this.mode = new_mode;
    }
    public int getMode() {
        return mode;
    }

    public ModePacket(byte... body) {
        this();
        setBody(body);
        encode();
        setChecksum(PacketBuilder.xorRange(getPayload(), 0, getPayload().length - 2));
        mode = getBody()[0];
        // Converts the signed byte to unsigned: 0xF0 widens to -16, and adding 256 gives 240.
        if (mode < 0) {
            mode += 256;
        }
    }
}

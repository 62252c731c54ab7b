/*
 * Message with command 0xA9 and sub-command 0xBF and a declared length of 1. Its byte constructor
 * stores the body, encodes it and sets the checksum, and decodes no fields.
 */
package com.evnera.protocol.device.packet;

import com.evnera.protocol.type.message.base.Message;
import health.packet.PacketBuilder;

public class AckPacket extends Message {

    public AckPacket() {
        super();
        setCommandId((byte) 0xA9);
        setSubCommand((byte) 0xBF);
        setLength((byte)1);
    }
    public AckPacket(byte... body) {
        this();
        setBody(body);
        encode();
        setChecksum(PacketBuilder.xorRange(getPayload(), 0, getPayload().length - 2));
    }
}

/*
 * Message with command 0xA9 and sub-command 0xE3 and a declared length of 1. The byte constructor
 * stores, encodes and checksums the body but decodes no fields.
 */
package com.evnera.protocol.device.packet;

import com.evnera.protocol.type.message.base.Message;
import health.packet.PacketBuilder;

public class EchoPacket extends Message {

    public EchoPacket() {
        super();
        setCommandId((byte) 0xA9);
        setSubCommand((byte) 0xE3);
        setLength((byte)1);
    }

    public EchoPacket(byte... body) {
        this();
        setBody(body);
        encode();
        setChecksum(PacketBuilder.xorRange(getPayload(), 0, getPayload().length - 2));
    }
}

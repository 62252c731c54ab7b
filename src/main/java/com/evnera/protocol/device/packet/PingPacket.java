/*
 * Message with command 0xA9 and sub-command 0xE2 and a declared length of 1. Its byte constructor
 * only stores, encodes and checksums the body and decodes nothing from it.
 */
package com.evnera.protocol.device.packet;

import com.evnera.protocol.type.message.base.Message;
import health.packet.PacketBuilder;

public class PingPacket extends Message {

    public PingPacket() {
        super();
        setCommandId((byte) 0xA9);
        setSubCommand((byte) 0xE2);
        setLength((byte)1);
    }

    public PingPacket(byte... body) {
        this();
        setBody(body);
        encode();
        setChecksum(PacketBuilder.xorRange(getPayload(), 0, getPayload().length - 2));
    }
}

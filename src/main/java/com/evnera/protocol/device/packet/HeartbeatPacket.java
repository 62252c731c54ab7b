/*
 * Message with command 0xA9 and sub-command 0xFE and a declared length of 1. Its byte constructor
 * only sets the body, encodes it and applies the checksum, and exposes no decoded values.
 */
package com.evnera.protocol.device.packet;

import com.evnera.protocol.type.message.base.Message;
import health.packet.PacketBuilder;

public class HeartbeatPacket extends Message {

    public HeartbeatPacket() {
        super();
        setCommandId((byte) 0xA9);
        setSubCommand((byte) 0xFE);
        setLength((byte)1);
    }
    public HeartbeatPacket(byte... body) {
        this();
        setBody(body);
        encode();
        setChecksum(PacketBuilder.xorRange(getPayload(), 0, getPayload().length - 2));
    }
}

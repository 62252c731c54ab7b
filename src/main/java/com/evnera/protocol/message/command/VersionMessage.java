/*
 * Builds a version frame with command 0xA9, sub-command 0xE2 and length byte 0x01.
 */
package com.evnera.protocol.message.command;

import com.evnera.protocol.type.message.base.Message;

import health.packet.PacketBuilder;

/**
 * Version message
 */
public class VersionMessage extends Message {

    public VersionMessage() {
        setCommandId((byte)0xA9);
        setSubCommand((byte)0xE2);
        setLength((byte)0x01);
    }

    /**
     * An empty body gives the four-byte payload 0xA9, 0xE2, 0x01 and a checksum over indices 0 to
     * 2.
     */
    public VersionMessage(byte... body) {
        this();
        setBody(body);
        encode();
        setChecksum(PacketBuilder.xorRange(getPayload(), 0, getPayload().length - 2));
        getPayload()[getPayload().length - 1] = getChecksum();
    }
}

/*
 * Builds a count frame with command 0xA9, sub-command 0xA2 and a length byte of 0x03, set
 * regardless of the body actually passed.
 */
package com.evnera.protocol.message.command;

import com.evnera.protocol.type.message.base.Message;

import health.packet.PacketBuilder;

/**
 * Count
 */
public class CountMessage extends Message {

    public CountMessage() {
        setCommandId((byte)0xA9);
        setSubCommand((byte)0xA2);
        setLength((byte)0x03);
    }

    /**
     * The checksum must be computed after encode, because it is taken over the payload that encode
     * produces, and is then patched into its last byte.
     */
    public CountMessage(byte... body) {
        this();
        setBody(body);
        encode();
        setChecksum(PacketBuilder.xorRange(getPayload(), 0, getPayload().length - 2));
        getPayload()[getPayload().length - 1] = getChecksum();
    }
}

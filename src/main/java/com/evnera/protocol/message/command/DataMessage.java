/*
 * Builds a data frame with command 0xA9, sub-command 0xA0 and length byte 0x03 ahead of the body.
 */
package com.evnera.protocol.message.command;

import com.evnera.protocol.type.message.base.Message;

import health.packet.PacketBuilder;

/**
 * Data message
 */
public class DataMessage extends Message {

    public DataMessage() {
        setCommandId((byte)0xA9);
        setSubCommand((byte)0xA0);
        setLength((byte)0x03);
    }

    /**
     * Three body bytes give a seven-byte payload; the XOR range passed runs from index 0 to index
     * 5, and index 6 receives the checksum.
     */
    public DataMessage(byte... body) {
        this();
        setBody(body);
        encode();
        setChecksum(PacketBuilder.xorRange(getPayload(), 0, getPayload().length - 2));
        getPayload()[getPayload().length - 1] = getChecksum();
    }
}

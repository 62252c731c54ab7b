/*
 * Builds a config frame: command 0xA9, sub-command 0x0B, length byte 0x01, then the body and a
 * trailing XOR checksum.
 */
package com.evnera.protocol.message.command;

import com.evnera.protocol.type.message.base.Message;

import health.packet.PacketBuilder;

/**
 * Config message
 */
public class ConfigMessage extends Message {

    public ConfigMessage() {
        setCommandId((byte)0xA9);
        setSubCommand((byte)0x0B);
        setLength((byte)0x01);
    }

    /**
     * Calling with no arguments gives an empty body and a four-byte payload whose last byte is the
     * checksum.
     */
    public ConfigMessage(byte... body) {
        this();
        setBody(body);
        encode();
        setChecksum(PacketBuilder.xorRange(getPayload(), 0, getPayload().length - 2));
        getPayload()[getPayload().length - 1] = getChecksum();
    }
}

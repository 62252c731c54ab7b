/*
 * Builds a status frame with command 0xA9, sub-command 0xFD and length byte 0x01; unlike
 * BasicMessage it keeps Message.parse, so the sent bytes carry the four-byte prefix.
 */
package com.evnera.protocol.message.command;

import com.evnera.protocol.type.message.base.Message;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import health.packet.PacketBuilder;

/**
 * Status message
 */
public class StatusMessage extends Message implements ISendable {

    public StatusMessage() {
        setCommandId((byte)0xA9);
        setSubCommand((byte)0xFD);
        setLength((byte)0x01);
    }

    /**
     * Two body bytes yield a six-byte payload with the checksum at index 5.
     */
    public StatusMessage(byte... body) {
        this();
        setBody(body);
        encode();
        setChecksum(PacketBuilder.xorRange(getPayload(), 0, getPayload().length - 2));
        getPayload()[getPayload().length - 1] = getChecksum();
    }
}

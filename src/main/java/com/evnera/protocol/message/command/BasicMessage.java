/*
 * Builds a frame with command 0xA9 and sub-command 0xFB whose parse sends the bare payload,
 * without the four-byte prefix that Message.parse adds.
 */
package com.evnera.protocol.message.command;

import com.evnera.protocol.type.message.base.Message;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import health.packet.PacketBuilder;

/**
 * Basic message, sent as the raw payload
 */
public class BasicMessage extends Message implements ISendable {

    public BasicMessage() {
        setCommandId((byte)0xA9);
        setSubCommand((byte)0xFB);
        setLength((byte)0x01);

    }

    /**
     * With one body byte the payload is five bytes: 0xA9, 0xFB, 0x01, the body byte, then the
     * checksum.
     */
    public BasicMessage(byte... body) {
        this();
        setBody(body);
        encode();
        setChecksum(PacketBuilder.xorRange(getPayload(), 0, getPayload().length - 2));
        getPayload()[getPayload().length - 1] = getChecksum();
    }

    @Override
    public byte[] parse() {
        return getPayload();
    }
}

/*
 * Message with command 0xA9 and sub-command 0x05 and a declared length of 1. The byte constructor
 * decodes the first body byte as the status.
 */
package com.evnera.protocol.device.packet;

import com.evnera.protocol.type.message.base.Message;
import health.packet.PacketBuilder;

public class StatusCodePacket extends Message {

    private int status;
    public StatusCodePacket() {
        super();
        setCommandId((byte) 0xA9);
        setSubCommand((byte) 0x05);
        setLength((byte)1);
    }

    public void setStatus(int new_status) {
        this.status = new_status;
    }

    public int getStatus() {
        return status;
    }

    public StatusCodePacket(byte... body) {
        this();
        setBody(body);
        encode();
        setChecksum(PacketBuilder.xorRange(getPayload(), 0, getPayload().length-2));
        // The status stays signed, so a byte of 0x81 is stored as -127, not 129.
        setStatus(getBody()[0]);
    }
}

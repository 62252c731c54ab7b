/*
 * Message with command 0xA9 and sub-command 0x09 and a declared length of 1. The byte constructor
 * reads a single value from the first body byte into value.
 */
package com.evnera.protocol.device.packet;

import com.evnera.protocol.type.message.base.Message;
import health.packet.PacketBuilder;

public class CalibrationPacket extends Message {

    private int value;
    public CalibrationPacket() {
        super();
        setCommandId((byte) 0xA9);
        setSubCommand((byte) 0x09);
        setLength((byte)1);
    }

    public void setValue(int new_value) {
        this.value = new_value;
    }

    public int getValue() {
        return value;
    }

    public CalibrationPacket(byte... body) {
        this();
        setBody(body);
        encode();
        setChecksum(PacketBuilder.xorRange(getPayload(), 0, getPayload().length - 2));
        // Java bytes are signed, so a body byte of 0xF6 becomes -10 here, not 246.
        this.value = getBody()[0];
    }
}

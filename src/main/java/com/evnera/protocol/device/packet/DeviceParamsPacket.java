/*
 * Message with command 0xA9 and sub-command 0x03 and a declared length of 2. The byte constructor
 * decodes speed from body byte 0 and slope from body byte 1.
 */
package com.evnera.protocol.device.packet;

import com.evnera.protocol.type.message.base.Message;
import health.packet.PacketBuilder;

public class DeviceParamsPacket extends Message {

    private int speed;
    private int slope;

    public DeviceParamsPacket() {
        super();
        setCommandId((byte) 0xA9);
        setSubCommand((byte) 0x03);
        setLength((byte)2);
    }
    public void setSpeed(int new_speed) {
        this.speed = new_speed;
    }

    public void setSlope(int new_slope) {
        this.slope = new_slope;
    }

    public int getSpeed() {
        return speed;
    }
    /**
     * Slope parameter
     */
    public int getSlope() {
        return slope;
    }

    public DeviceParamsPacket(byte... body) {
        this();
        setBody(body);
        encode();
        setChecksum(PacketBuilder.xorRange(getPayload(), 0, getPayload().length-2));
        // Both values keep the signed byte value, so 0xFF reads as -1 rather than 255.
        setSpeed(getBody()[0]);
        setSlope(getBody()[1]);
    }
}

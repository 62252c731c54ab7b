/*
 * Message with command 0xA9 and sub-command 0x0A that holds minimum and maximum speed and slope,
 * decoded from four body bytes. Each byte is converted to an int in its own way: as a signed
 * value, as an unsigned value, or as an absolute value.
 */
package com.evnera.protocol.device.packet;

import com.evnera.protocol.type.message.base.Message;
import health.packet.PacketBuilder;

public class DeviceRangeEntity extends Message {

    private int minSpeed;
    private int maxSpeed;
    private int minSlope;
    private int maxSlope;

    public DeviceRangeEntity() {
        super();
        setCommandId((byte) 0xA9);
        setSubCommand((byte) 0x0A);
        setLength((byte) 4);
    }

    @Override
    public String toString() {
        return "DeviceRangeEntity{" +
                "minSpeed=" + minSpeed +
                ", maxSpeed=" + maxSpeed +
                ", minSlope=" + minSlope +
                ", maxSlope=" + maxSlope +
                '}';
    }

    public void setMinSpeed(int minSpeed) {
        this.minSpeed = minSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMinSlope(int minSlope) {
        this.minSlope = minSlope;
    }

    public void setMaxSlope(int maxSlope) {
        this.maxSlope = maxSlope;
    }

    public int getMinSpeed() {
        return minSpeed;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public int getMinSlope() {
        return minSlope;
    }

    public int getMaxSlope() {
        return maxSlope;
    }

    public DeviceRangeEntity(byte... body) {
        this();
        setBody(body);
        encode();
        setChecksum(PacketBuilder.xorRange(getPayload(), 0, getPayload().length - 2));
        // Minimum speed and minimum slope stay signed, so 0xFE gives -2.
        setMinSpeed(getBody()[0]);
        // Adds 256 to a negative byte to read it as unsigned: 0xC8 widens to -56, and -56 + 256
        // gives 200.
        setMaxSpeed(getBody()[1] < 0 ? (getBody()[1] + 256) : getBody()[1]);
        setMinSlope(getBody()[2]);
        // Takes the absolute value of the signed byte. For example, 0xFB is -5 and gives 5, and
        // 0x80 is -128 and gives 128.
        setMaxSlope(Math.abs((int) getBody()[3]));
    }
}

/*
 * Message with command 0xA9 and sub-command 0x1E that carries five one-byte identity fields, which
 * toString prints. The no-arg constructor sets the header with a length of 5. The byte constructor
 * first builds and checksums the packet, then copies body bytes 0 to 4 into the five fields in
 * declaration order.
 */
package com.evnera.protocol.device.packet;

import com.evnera.protocol.type.message.base.Message;
import health.packet.PacketBuilder;

public class DeviceInfoEntity extends Message {

    private byte factoryId;
    private byte deviceModule;
    private byte mainVerson;
    private byte soonVerson;
    private byte protocolVerson;
    public DeviceInfoEntity() {
        super();
        setCommandId((byte) 0xA9);
        setSubCommand((byte) 0x1E);
        setLength((byte)5);
    }

    @Override
    public String toString() {
        return "DeviceInfoEntity{" +
                "factoryId=" + factoryId +
                ", deviceModule=" + deviceModule +
                ", mainVerson=" + mainVerson +
                ", soonVerson=" + soonVerson +
                ", protocolVerson=" + protocolVerson +
                '}';
    }

    public void setFactoryId(byte factoryId) {
        this.factoryId = factoryId;
    }

    public void setDeviceModule(byte deviceModule) {
        this.deviceModule = deviceModule;
    }

    public void setMainVersion(byte mainVerson) {
        this.mainVerson = mainVerson;
    }

    public byte getFactoryId() {
        return factoryId;
    }

    public void setSoonVersion(byte soonVerson) {
        this.soonVerson = soonVerson;
    }

    public byte getDeviceModule() {
        return deviceModule;
    }

    public void setProtocolVersion(byte protocolVerson) {
        this.protocolVerson = protocolVerson;
    }

    public byte getMainVersion() {
        return mainVerson;
    }

    public byte getSoonVersion() {
        return soonVerson;
    }

    public byte getProtocolVersion() {
        return protocolVerson;
    }

    /**
     * Reads body indices 0 to 4, one per field, matching the declared length of 5. Each byte keeps
     * its signed Java value.
     */
    public DeviceInfoEntity(byte... body) {
        this();
        setBody(body);
        encode();
        // encode() has already run, so the payload read here reflects the body just set. The
        // checksum comes from PacketBuilder.xorRange with 0 and payload length minus 2 as the
        // range bounds.
        setChecksum(PacketBuilder.xorRange(getPayload(), 0, getPayload().length-2));
        setFactoryId(getBody()[0]);
        setDeviceModule(getBody()[1]);
        setMainVersion(getBody()[2]);
        setSoonVersion(getBody()[3]);
        setProtocolVersion(getBody()[4]);
    }
}

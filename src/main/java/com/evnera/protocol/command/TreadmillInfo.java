/*
 * Holds the identity values a treadmill reports: factory ID, machine type, protocol version, and
 * two further version numbers. It is a plain mutable bean with no parsing or validation. Each
 * value sits in an int, which is wide enough for both the 4-byte factory ID and the 2-byte fields.
 */
package com.evnera.protocol.command;

public class TreadmillInfo {
    /**
     * 厂家ID: 4字节
     * 机种:2字节
     * 协议版本:2字节
     * 主版本:2字节
     * 子版本:2字节
     */

    private int factoryId;
    /**
     * Stored exactly as set; no byte-range check is applied.
     */
    private int deviceModule;
    private int protocolVerson;
    /**
     * Used as named; the 2-byte width from the field notes applies.
     */
    private int mainVerson;
    private int soonVerson;

    public int getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(int factoryId) {
        this.factoryId = factoryId;
    }

    public int getDeviceModule() {
        return deviceModule;
    }

    public void setDeviceModule(int deviceModule) {
        this.deviceModule = deviceModule;
    }

    public int getProtocolVerson() {
        return protocolVerson;
    }

    public void setProtocolVerson(int protocolVerson) {
        this.protocolVerson = protocolVerson;
    }

    public int getMainVerson() {
        return mainVerson;
    }

    public void setMainVerson(int mainVerson) {
        this.mainVerson = mainVerson;
    }

    public int getSoonVerson() {
        return soonVerson;
    }

    public void setSoonVerson(int soonVerson) {
        this.soonVerson = soonVerson;
    }
}

/*
 * Message with command 0xA9 and sub-command 0xF2 and a declared length of 3. The byte constructor
 * reads major, minor and revision from body bytes 0, 1 and 2 after encoding and checksumming the
 * packet.
 */
package com.evnera.protocol.device.packet;

import com.evnera.protocol.type.message.base.Message;
import health.packet.PacketBuilder;

public class VersionPacket extends Message {

    private int major;
    private int minor;
    private int revision;
    public VersionPacket() {
        super();
        setCommandId((byte) 0xA9);
        setSubCommand((byte) 0xF2);
        setLength((byte)3);
    }

    public void setMajor(int new_major) {
        this.major = new_major;
    }

    public void setMinor(int new_minor) {
        this.minor = new_minor;
    }

    public void setRevision(int new_revision) {
        this.revision = new_revision;
    }
    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getRevision() {
        return revision;
    }

    public VersionPacket(byte... body) {
        this();
        setBody(body);
        encode();
        setChecksum(PacketBuilder.xorRange(getPayload(), 0, getPayload().length-2));
        // Each part keeps the signed byte value. A body of 0x02 0x0A 0xFF therefore decodes as
        // major 2, minor 10 and revision -1. Values from 128 to 255 read as negative.
        setMajor(getBody()[0]);
        setMinor(getBody()[1]);
        setRevision(getBody()[2]);
    }
}

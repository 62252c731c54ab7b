/*
 * Decodes a 13-byte status body (command 0xA9, sub-command 0x02) into eight int fields. The byte
 * constructor reads mode from byte 0 and multi-byte counters with readBigEndianValue. It reads
 * heart rate from byte 11 as unsigned. Level and program share byte 12 and are split by bit
 * position. The setters let a caller overwrite any decoded value.
 */
package com.evnera.protocol.device.packet;

import com.evnera.protocol.type.message.base.Message;
import health.packet.PacketBuilder;

public class DeviceStatusPacket extends Message {

    private int distance;
    private int time;
    private int energy;
    private int steps;
    private int mode;
    private int heartRate;
    private int program;
    private int level;

    public DeviceStatusPacket() {
        super();
        setCommandId((byte) 0xA9);
        setSubCommand((byte) 0x02);
        setLength((byte)13);
    }

    /**
     * Combines data[offset..less] most significant byte first. Here less is an inclusive end
     * index, not a count. Each byte is masked to 0 to 255 and shifted by (less - index) * 8. For
     * example, bytes 0x01 0x02 0x03 at indices 1 to 3 give 0x010203, which is 66051. The method
     * returns 0 when data is null, offset is out of range, or less is not positive. Indices past
     * the array end are skipped.
     */
    private int readBigEndianValue(byte[] data, int offset, int less) {
        int value = 0;
        if (data != null && offset < data.length && offset >= 0 && less > 0) {
            for (int index = offset; index <= less; index++) {
                if (index < data.length) {
                    value += (((int)data[index] & 0XFF) << ((less-index) * 8));
                }

            }
        }
        return value;
    }

    public void setTime(int new_time) {
        this.time = new_time;
    }

    public void setEnergy(int new_energy) {
        this.energy = new_energy;
    }

    public void setSteps(int new_steps) {
        this.steps = new_steps;
    }

    public void setMode(int new_mode) {
        this.mode = new_mode;
    }

    public void setHeartRate(int new_heartRate) {
        this.heartRate = new_heartRate;
    }

    public void setProgram(int new_program) {
        this.program = new_program;
    }
    /**
     * Distance.
     */
    public void setDistance(int new_distance) {
        this.distance = new_distance;
    }

    public void setLevel(int new_level) {
        this.level = new_level;
    }
    public int getDistance() {
        return distance;
    }

    public int getTime() {
        return time;
    }

    public int getEnergy() {
        return energy;
    }

    public int getSteps() {
        return steps;
    }

    public int getMode() {
        return mode;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getProgram() {
        return program;
    }
    public int getLevel() {
        return level;
    }
    public DeviceStatusPacket(byte... body) {
        this();
        setBody(body);
        encode();
        setChecksum(PacketBuilder.xorRange(getPayload(), 0, getPayload().length-2));
        setMode(getBody()[0]);
        // Field layout: distance uses bytes 1 to 3, time 4 to 5, energy 6 to 8 and steps 9 to 10,
        // all big-endian.
        setDistance(readBigEndianValue(getBody(), 1, 3));
        setTime(readBigEndianValue(getBody(), 4, 5));
        setEnergy(readBigEndianValue(getBody(), 6, 8));
        setSteps(readBigEndianValue(getBody(), 9, 10));
        // Byte 11 is read as unsigned, so 0xB4 gives -76, plus 256, which is 180.
        int speedv = getBody()[11];
        if (speedv < 0) {
            speedv += 256;
        }
        setHeartRate(speedv);
        // byte 12: upper 3 bits hold the level, lower 5 bits the program
        String s_v = String.format("%08d", Integer.valueOf(Integer.toBinaryString(getBody()[12] & 0XFF)));
        String levelStr = s_v.substring(0, 3);
        String programStr = s_v.substring(3, 8);
        int programV = Integer.valueOf(programStr, 2);
        int levelV = Integer.valueOf(levelStr, 2);
        setProgram(programV);
        setLevel(levelV);
    }
}

/*
 * Builds the frames written to the treadmill. The speed frame has seven fixed bytes followed by
 * the speed, truncated to eight bits. The ack is two bytes: an index and the echoed command byte.
 * Start and stop differ only in their last byte.
 */
package app.treadmill6;

import java.nio.ByteBuffer;

import app.util2.ByteUtils;

public class TreadmillCommands {

    public static byte[] getSpeedCommand(int speed) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.put((byte) 3);
        buffer.put((byte) 0);
        buffer.put((byte) 4);
        buffer.put((byte) 1);
        buffer.put((byte) 4);
        buffer.put((byte) 2);
        buffer.put((byte) 0);
        buffer.put((byte) speed);
        return buffer.array();
    }


    public static byte[] getInitCommand(){
        return ByteUtils.parseHexString("010001E100");
    }

    public static byte[] getCommandAck(int index, byte cmd){
        ByteBuffer buff = ByteBuffer.allocate(2);
        buff.put((byte)index);
        buff.put(cmd);
        return buff.array();
    }

    public static byte[] getStartCommand(){
        return ByteUtils.parseHexString("02000301000001");
    }

    public static byte[] getStopCommand(){
        return ByteUtils.parseHexString("02000301000000");
    }
}

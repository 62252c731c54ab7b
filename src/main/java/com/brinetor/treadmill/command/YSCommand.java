/*
 * Builds byte commands for YS treadmills in two frame styles. Full frames are five or eight bytes
 * long: the 0xa9 HEADER, a command byte, a count equal to the number of value bytes that follow,
 * the values, and a final check byte from CommonUtils.getXor. The YJ builders send three bytes
 * with no header and no check byte. Each method allocates its own buffer, so calls share no state.
 * The other constants name command ids, a length and running-state codes.
 */
package com.brinetor.treadmill.command;

import com.brinetor.util.CommonUtils;

import java.nio.ByteBuffer;

/**
 * 优思代跑机
 */
public class YSCommand {
    public final static byte HEADER = (byte) 0xa9;


    public final static byte STATRT_STOP_CMD = (byte) 0xa3;

    /**
     * Of these ids, only QUERYINFO_CMD_ID is used to build a request in this class.
     */
    public final static byte HERART_CMD_ID = 2;//心率
    public final static byte HERART_CMD_LENGTH = 13;//心率
    public final static byte ERROR_CMD_ID = 3;//错误
    public final static byte QUERYINFO_CMD_ID = 30;//查询设置信息

    //运行状态
    public static final int RUNNING_STATE_STOP = 0;
    public static final int RUNNING_STATE_IDLE = 6;
    public static final int RUNNING_STATE_PAUSE = 4;
    public static final int RUNNING_STATE_PAUSEING = 3;
    public static final int RUNNING_STATE_SPORT = 64;
    public static final int RUNNING_STATE_SYSCOUNT = 32;
    public static final int RUNNING_STATE_STOPING = 160;


    /**
     * 暂停或开启运动
     */
    public static byte[] stopOrStartSport(boolean isStop) {
        ByteBuffer froceStart = ByteBuffer.allocate(5);
        froceStart.put(HEADER);//0
        froceStart.put(STATRT_STOP_CMD);//1
        // This is the count of value bytes that follow, 1 here.
        froceStart.put((byte) 1);//2
        // Passing true sends value 1, and false sends 0.
        if (isStop) {
            froceStart.put((byte) 1);//3
        } else {
            froceStart.put((byte) 0);//3
        }
        // getXor receives the whole array while its last slot is still zero, and the result is
        // then written into that slot.
        byte checkSum = CommonUtils.getXor(froceStart.array());//4
        froceStart.put(checkSum);
        return froceStart.array();
    }

    /**
     * 暂停或开启运动
     */
    public static byte[] stopOrStartYJSport(boolean isStop) {
        // Uses the same command byte and flag as stopOrStartSport, but without HEADER or a check
        // byte.
        ByteBuffer froceStart = ByteBuffer.allocate(3);
        froceStart.put(STATRT_STOP_CMD);//0
        froceStart.put((byte) 1);//1
        if (isStop) {
            froceStart.put((byte) 1);//2
        } else {
            froceStart.put((byte) 0);//2
        }
        return froceStart.array();
    }


    /**
     * 改变速度的命令
     */
    public static byte[] changeSpeedCMD(int intSpeed) {
        ByteBuffer speedChange = ByteBuffer.allocate(5);
        speedChange.put(HEADER);//0
        speedChange.put((byte) 1);//1
        speedChange.put((byte) 1);//2
        // The cast keeps only the low 8 bits. So 300 is sent as 44, and 200 becomes the signed
        // byte -56 with bit pattern 0xC8.
        speedChange.put((byte) intSpeed);//3
        byte checkSum = CommonUtils.getXor(speedChange.array());//4
        speedChange.put(checkSum);
        return speedChange.array();
    }

    /**
     * 连接跑步机
     */
    public static byte[] makeConnectCMD() {
        ByteBuffer queryRange = ByteBuffer.allocate(5);
        queryRange.put(HEADER);//0
        queryRange.put((byte) 8);//1
        queryRange.put((byte) 1);//2
        queryRange.put((byte) 0);//3
        byte checkSum = CommonUtils.getXor(queryRange.array());//4
        queryRange.put(checkSum);
        return queryRange.array();
    }

    /**
     * 连接跑步机
     */
    public static byte[] makeConnectCMD2() {
        // Uses the same command byte 8 as makeConnectCMD, but with a count of 4 followed by four
        // zero bytes, for eight bytes with the check byte.
        ByteBuffer queryRange = ByteBuffer.allocate(8);
        queryRange.put(HEADER);//0
        queryRange.put((byte) 8);//1
        queryRange.put((byte) 4);//2
        queryRange.put((byte) 0);//3
        queryRange.put((byte) 0);//4
        queryRange.put((byte) 0);//5
        queryRange.put((byte) 0);//6
        byte checkSum = CommonUtils.getXor(queryRange.array());//7
        queryRange.put(checkSum);
        return queryRange.array();
    }

    /**
     * 查询速度和坡度
     */
    public static byte[] queryRange() {
        ByteBuffer queryRange = ByteBuffer.allocate(5);
        queryRange.put(HEADER);//0
        queryRange.put((byte) 0x0a);//1
        queryRange.put((byte) 1);//2
        queryRange.put((byte) 0);//3
        byte checkSum = CommonUtils.getXor(queryRange.array());//4
        queryRange.put(checkSum);
        return queryRange.array();
    }

    /**
     * 查询速度范围
     */
    public static byte[] queryYJSpeedRange() {
        ByteBuffer queryRange = ByteBuffer.allocate(3);
        // The speed and slope queries differ only in the last byte: 1 in queryYJSpeedRange, 2 in
        // queryYJSlopRange.
        queryRange.put((byte) 9);//0
        queryRange.put((byte) 1);//1
        queryRange.put((byte) 1);//2
        return queryRange.array();
    }

    /**
     * 查询坡度范围
     */
    public static byte[] queryYJSlopRange() {
        ByteBuffer queryRange = ByteBuffer.allocate(3);
        queryRange.put((byte) 9);//0
        queryRange.put((byte) 1);//1
        queryRange.put((byte) 2);//2
        return queryRange.array();
    }

    /**
     * 查询出厂设置
     */
    public static byte[] queryFactoryInfo() {
        ByteBuffer queryRange = ByteBuffer.allocate(5);
        queryRange.put(HEADER);//0
        queryRange.put(QUERYINFO_CMD_ID);//1
        queryRange.put((byte) 1);//2
        // A single value 0xfe is sent under QUERYINFO_CMD_ID, which is 30.
        queryRange.put((byte) 0xfe);//3
        byte checkSum = CommonUtils.getXor(queryRange.array());//4
        queryRange.put(checkSum);
        return queryRange.array();
    }
}

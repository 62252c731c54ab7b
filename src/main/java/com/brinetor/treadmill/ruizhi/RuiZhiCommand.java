/*
 * Builds the outgoing frames for the treadmill driven by RuiZhiDevice. Each builder fills a
 * fixed-size ByteBuffer with the body length (5 or 7), a command group (0xA0 connect, 0xA1 state
 * and settings, 0xA2 start and stop), sub-fields and a checksum byte. CommonUtils.byteToString
 * turns the body into a string. makeBytesPackage then wraps it in HEADER and ENDER and converts it
 * back to bytes. RECEIVE_START_CMD and RECEIVE_END_CMD are the markers RuiZhiDevice checks on
 * incoming frames.
 */
package com.brinetor.treadmill.ruizhi;

import com.brinetor.util.CommonUtils;

import java.nio.ByteBuffer;

public class RuiZhiCommand {

    public static final String HEADER = "FB";
    public static final String ENDER = "FC";
    public static final byte RECEIVE_START_CMD = (byte) 0xfd;
    public static final byte RECEIVE_END_CMD = (byte) 0xfe;
    public static final byte STATRT_STOP_CMD = (byte) 0xA3;


    public static byte[] startSport() { //启动运动命令
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) 0x05);
        buffer.put((byte) 0xa2);
        // Start and stop share group 0xA2 and differ only in this byte: 0x01 here, 0x04 in
        // stopSport.
        buffer.put((byte) 0x01);
        buffer.put((byte) 0x01);
        // checkOutSumLow8 gets the whole backing array while its last slot is still zero; the
        // returned byte then fills that slot.
        buffer.put(CommonUtils.checkOutSumLow8(buffer.array()));
        String heart = CommonUtils.byteToString(buffer.array());
        return makeBytesPackage(heart);
    }

    public static byte[] downCountReply() { //倒计时命的回复
        // RuiZhiDevice posts this reply 200 ms after each incoming 0xA1 frame whose state byte is
        // 0x01.
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) 0x05);
        buffer.put((byte) 0xa1);
        buffer.put((byte) 0x01);
        buffer.put((byte) 0x00);
        buffer.put(CommonUtils.checkOutSumLow8(buffer.array()));
        String heart = CommonUtils.byteToString(buffer.array());
        return makeBytesPackage(heart);
    }


    public static byte[] stopSport() {//停止运动命令
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) 0x05);
        buffer.put((byte) 0xa2);
        buffer.put((byte) 0x04);
        buffer.put((byte) 0x01);
        buffer.put(CommonUtils.checkOutSumLow8(buffer.array()));
        String heart = CommonUtils.byteToString(buffer.array());
        return makeBytesPackage(heart);
    }

    public static byte[] changeSpeedCMD(int speed) { //更改跑步机速度

        ByteBuffer buffer = ByteBuffer.allocate(7);
        buffer.put((byte) 0x07);
        buffer.put((byte) 0xa1);
        buffer.put((byte) 0x02);
        buffer.put((byte) 0x01);
        // The cast keeps only the low 8 bits, so a speed above 255 wraps; RuiZhiDevice.setSpeed
        // clamps to the SPAXDevice limits first.
        buffer.put((byte) speed);
        // This trailing byte is the only difference from changeSlopeCMD, which puts 0x01 here and
        // the slope in the value slot.
        buffer.put((byte) 0x00);
        buffer.put(CommonUtils.checkOutSumLow8(buffer.array()));
        String heart = CommonUtils.byteToString(buffer.array());
        return makeBytesPackage(heart);
    }

    public static byte[] changeSlopeCMD(int slope) { //更改跑步机坡度
        ByteBuffer buffer = ByteBuffer.allocate(7);
        buffer.put((byte) 0x07);
        buffer.put((byte) 0xa1);
        buffer.put((byte) 0x02);
        buffer.put((byte) 0x01);
        buffer.put((byte) slope);
        buffer.put((byte) 0x01);
        buffer.put(CommonUtils.checkOutSumLow8(buffer.array()));
        String heart = CommonUtils.byteToString(buffer.array());
        return makeBytesPackage(heart);
    }

    /**
     * The three connect frames differ only in their third byte (0x00, 0x01, 0x02).
     * RuiZhiDevice.deviceConnectFinish sends them in that order, 30, 200 and 400 ms after
     * connecting.
     */
    public static byte[] makeConnectCMD1() {  //跑步机链接命令 1
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) 0x05);
        buffer.put((byte) 0xa0);
        buffer.put((byte) 0x00);
        buffer.put((byte) 0x01);
        buffer.put(CommonUtils.checkOutSumLow8(buffer.array()));
        String connect = CommonUtils.byteToString(buffer.array());
        return makeBytesPackage(connect);
    }

    public static byte[] makeConnectCMD2() { //跑步机链接命令 2
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) 0x05);
        buffer.put((byte) 0xa0);
        buffer.put((byte) 0x01);
        buffer.put((byte) 0x01);
        buffer.put(CommonUtils.checkOutSumLow8(buffer.array()));
        String connect = CommonUtils.byteToString(buffer.array());
        return makeBytesPackage(connect);
    }

    public static byte[] makeConnectCMD3() { //跑步机链接命令 3
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) 0x05);
        buffer.put((byte) 0xa0);
        buffer.put((byte) 0x02);
        buffer.put((byte) 0x01);
        buffer.put(CommonUtils.checkOutSumLow8(buffer.array()));
        String connect = CommonUtils.byteToString(buffer.array());
        return makeBytesPackage(connect);
    }

    public static byte[] queryRuningStateData(byte mRuningRelyState) { //查询状态命令
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put((byte) 0x05);
        buffer.put((byte) 0xa1);
        // Echoes the state byte RuiZhiDevice last parsed from a 0xA1 frame.
        buffer.put(mRuningRelyState);
        buffer.put((byte) 0x00);
        buffer.put(CommonUtils.checkOutSumLow8(buffer.array()));
        String connect = CommonUtils.byteToString(buffer.array());
        return makeBytesPackage(connect);

    }

    public static byte[] makeBytesPackage(String sendMsg) { //加 发包头和结束位

        // The result is HEADER, then the body string, then ENDER, converted by
        // CommonUtils.stringToBytes.
        StringBuffer sb = new StringBuffer();
        sb.append(HEADER);
        sb.append(sendMsg);
        sb.append(ENDER);

        return CommonUtils.stringToBytes(sb.toString());
    }

}

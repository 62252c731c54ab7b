/*
 * Builds the byte frames an app sends to a treadmill over Bluetooth, and checks frames it gets
 * back. Every builder fills a fresh array with the same layout: a 0xF0 header, a command byte, a
 * length byte giving the number of payload bytes, the payload, and a final checksum byte from
 * CommonUtils.checkOutSum. Several commands share one command byte and differ only in their first
 * payload byte. No state is kept, so the methods can be called in any order. isProtocol and
 * isPooling validate incoming frames against the same checksum routine.
 */
package com.brinetor.treadmill.command;

import com.brinetor.constants.YWVerifyData;
import com.brinetor.util.CommonUtils;

/**
 * 跑步机数据及指令解析
 *
 */
public class YWBluetoothTMCommand {

    /**
     * 连接机器请求
     *
     * @return
     */
    public static byte[] getLinkMachine() {
        // The shortest frame: a length byte of 0 means no payload, so the checksum sits right
        // after the length byte at index 3.
        byte[] command = new byte[4];
        command[0] = CommonUtils.intToByte(0xF0);
        command[1] = CommonUtils.intToByte(0xC0);
        command[2] = CommonUtils.intToByte(0x00);
        // checkOutSum gets the whole array while its last slot is still the zero from allocation;
        // every builder below follows this same step.
        command[3] = CommonUtils.checkOutSum(command);
        return command;
    }

    /**
     * 读取设定记忆
     *
     * @param addressh
     * @param addressl
     * @return
     */
    public static byte[] getEquipmentMemory(int addressh, int addressl) {
        // The two address bytes form the payload, so the length byte is 2 and the frame is 6
        // bytes.
        byte[] command = new byte[6];
        command[0] = CommonUtils.intToByte(0xF0);
        command[1] = CommonUtils.intToByte(0xC1);
        command[2] = CommonUtils.intToByte(0x02);
        command[3] = CommonUtils.intToByte(addressh);
        command[4] = CommonUtils.intToByte(addressl);
        command[5] = CommonUtils.checkOutSum(command);
        return command;
    }

    /**
     * 读取设备状态
     */
    public static byte[] getEquipmentSportData() {
        byte[] command = new byte[7];
        command[0] = (byte) 0xF0;
        command[1] = CommonUtils.intToByte(0xC3);
        command[2] = CommonUtils.intToByte(0x03);
        // Command 0xC3 carries an action byte and two values. Action 0x00 here is the status read;
        // startSport, stopSport, setSpeedAndIncline and pauseSport use 0x01 to 0x04.
        command[3] = CommonUtils.intToByte(0x00);
        command[4] = CommonUtils.intToByte(0x00);
        command[5] = CommonUtils.intToByte(0x00);
        command[6] = CommonUtils.checkOutSum(command);
        return command;
    }

    /**
     * 开始运动
     */
    public static byte[] startSport() {
        byte[] command = new byte[7];
        command[0] = (byte) 0xF0;
        command[1] = CommonUtils.intToByte(0xC3);
        command[2] = CommonUtils.intToByte(0x03);
        // Only the action byte differs from getEquipmentSportData; both value bytes stay zero.
        command[3] = CommonUtils.intToByte(0x01);
        command[4] = CommonUtils.intToByte(0x00);
        command[5] = CommonUtils.intToByte(0x00);
        command[6] = CommonUtils.checkOutSum(command);
        return command;
    }

    /**
     * 停止运动
     */
    public static byte[] stopSport() {
        byte[] command = new byte[7];
        command[0] = (byte) 0xF0;
        command[1] = CommonUtils.intToByte(0xC3);
        command[2] = CommonUtils.intToByte(0x03);
        // Action 0x02 under the same 0xC3 command; the layout matches startSport.
        command[3] = CommonUtils.intToByte(0x02);
        command[4] = CommonUtils.intToByte(0x00);
        command[5] = CommonUtils.intToByte(0x00);
        command[6] = CommonUtils.checkOutSum(command);
        return command;
    }

    /**
     * 暂停运动
     */
    public static byte[] pauseSport() {
        byte[] command = new byte[7];
        command[0] = (byte) 0xF0;
        command[1] = CommonUtils.intToByte(0xC3);
        command[2] = CommonUtils.intToByte(0x03);
        // Action 0x04; value 0x03 is taken by setSpeedAndIncline.
        command[3] = CommonUtils.intToByte(0x04);
        command[4] = CommonUtils.intToByte(0x00);
        command[5] = CommonUtils.intToByte(0x00);
        command[6] = CommonUtils.checkOutSum(command);
        return command;
    }

    /**
     * 设定速度
     *
     * @param speed
     * @param incline
     * @return
     */
    public static byte[] setSpeedAndIncline(int speed, int incline) {
        byte[] command = new byte[7];
        command[0] = CommonUtils.intToByte(0xF0);
        command[1] = CommonUtils.intToByte(0xC3);
        command[2] = CommonUtils.intToByte(0x03);
        command[3] = CommonUtils.intToByte(0x03);
        // Speed and incline go in unscaled, so callers must pass them already in the units the
        // device expects, unlike setSportData and keySetData, which multiply speed by 10
        // themselves.
        command[4] = CommonUtils.intToByte(speed);
        command[5] = CommonUtils.intToByte(incline);
        command[6] = CommonUtils.checkOutSum(command);
        return command;
    }

    /**
     * 设置模式
     */
    public static byte[] setSportMode(int run, int error1, int error2, int error3, int erro4) {
        byte[] command = new byte[9];
        command[0] = CommonUtils.intToByte(0xF0);
        command[1] = CommonUtils.intToByte(0xC4);
        // Five caller values follow, so the length byte is 5 and the frame is 9 bytes.
        command[2] = CommonUtils.intToByte(0x05);
        command[3] = CommonUtils.intToByte(run);
        command[4] = CommonUtils.intToByte(error1);
        command[5] = CommonUtils.intToByte(error2);
        command[6] = CommonUtils.intToByte(error3);
        command[7] = CommonUtils.intToByte(erro4);
        command[8] = CommonUtils.checkOutSum(command);
        return command;
    }

    /**
     * 上传运动数据(APP向设备发送)
     *
     * @param workMode
     * @param distance
     * @param kCal
     * @param time
     * @param pulse
     * @param speed
     * @param incline
     * @return
     */
    public static byte[] setSportData(int workMode, int distance, int kCal, int time, int pulse, double speed, int incline) {
        byte[] command = new byte[14];
        command[0] = (byte) 0xF0;
        command[1] = CommonUtils.intToByte(0xC5);
        // The payload is 10 bytes, indexes 3 to 12: mode, three two-byte values, pulse, speed and
        // incline.
        command[2] = CommonUtils.intToByte(0x0A);
        command[3] = CommonUtils.intToByte(workMode);
        // Distance, calories and time are each split into a hundreds part and a remainder, for
        // example distance 1234 gives 12 then 34.
        command[4] = CommonUtils.intToByte(distance / 100);
        command[5] = CommonUtils.intToByte(distance % 100);
        command[6] = CommonUtils.intToByte(kCal / 100);
        command[7] = CommonUtils.intToByte(kCal % 100);
        command[8] = CommonUtils.intToByte(time / 100);
        command[9] = CommonUtils.intToByte(time % 100);
        command[10] = CommonUtils.intToByte(pulse);
        // Speed is sent in tenths, and the cast truncates toward zero: 5.5 becomes 55, and 5.59
        // becomes 55 as well.
        command[11] = CommonUtils.intToByte((int) (speed * 10));
        command[12] = CommonUtils.intToByte(incline);
        command[13] = CommonUtils.checkOutSum(command);
        return command;
    }

    /**
     * 上传运动数据完成(APP完成)
     *
     * @param status
     * @return
     */
    public static byte[] setSportDataFinish(int status) {
        byte[] command = new byte[5];
        command[0] = (byte) 0xF0;
        command[1] = CommonUtils.intToByte(0xC6);
        command[2] = CommonUtils.intToByte(0x01);
        // The status byte is the single payload byte.
        command[3] = CommonUtils.intToByte(status);
        command[4] = CommonUtils.checkOutSum(command);
        return command;
    }

    /**
     * 获取程序的速度数据
     *
     * @param program
     * @return
     */
    public static byte[] getProgramSpeedData(int program) {
        byte[] command = new byte[5];
        command[0] = CommonUtils.intToByte(0xF0);
        command[1] = CommonUtils.intToByte(0xC7);
        command[2] = CommonUtils.intToByte(0x01);
        // Asks for one program's speed table; the reply is not parsed in this class.
        command[3] = CommonUtils.intToByte(program);
        command[4] = CommonUtils.checkOutSum(command);
        return command;
    }

    /**
     * 写程序的速度数据
     *
     * @param speeds
     * @param program
     * @return
     */
    public static byte[] setProgramSpeed(int[] speeds, int program) {
        // At least 10 values are needed; for program 2 the reads start at index 10, so the array
        // must then hold 20 values.
        if (speeds == null || speeds.length < 10) {
            return null;
        }
        int speed = 0;
        // Program 2 takes the second block of ten speeds; any other program number takes the first
        // block.
        if (program == 2) {
            speed = 10;
        }
        byte[] command = new byte[10 + 5];
        command[0] = (byte) 0xF0;
        command[1] = CommonUtils.intToByte(0xC8);
        command[2] = CommonUtils.intToByte(0x0B);
        // Each speed is scaled by 10 before it is sent, so a speed of 6 is sent as 60.
        command[3] = CommonUtils.intToByte(speeds[0 + speed] * 10);
        command[4] = CommonUtils.intToByte(speeds[1 + speed] * 10);
        command[5] = CommonUtils.intToByte(speeds[2 + speed] * 10);
        command[6] = CommonUtils.intToByte(speeds[3 + speed] * 10);
        command[7] = CommonUtils.intToByte(speeds[4 + speed] * 10);
        command[8] = CommonUtils.intToByte(speeds[5 + speed] * 10);
        command[9] = CommonUtils.intToByte(speeds[6 + speed] * 10);
        command[10] = CommonUtils.intToByte(speeds[7 + speed] * 10);
        command[11] = CommonUtils.intToByte(speeds[8 + speed] * 10);
        command[12] = CommonUtils.intToByte(speeds[9 + speed] * 10);
        // The program number follows the ten speeds, which makes the length byte 11 (0x0B).
        command[13] = CommonUtils.intToByte(program);
        command[14] = CommonUtils.checkOutSum(command);
        return command;
    }

    /**
     * 获取程序的坡度数据
     *
     * @param program
     * @return
     */
    public static byte[] getProgramInclineData(int program) {
        byte[] command = new byte[5];
        command[0] = CommonUtils.intToByte(0xF0);
        command[1] = CommonUtils.intToByte(0xC9);
        command[2] = CommonUtils.intToByte(0x01);
        // Same shape as getProgramSpeedData, with command 0xC9 in place of 0xC7.
        command[3] = CommonUtils.intToByte(program);
        command[4] = CommonUtils.checkOutSum(command);
        return command;
    }

    /**
     * 写程序的坡度数据
     *
     * @param inclines
     * @param program
     * @return
     */
    public static byte[] setProgramIncline(int[] inclines, int program) {
        if (inclines == null || inclines.length < 10) {
            return null;
        }
        // The same block choice as setProgramSpeed: program 2 reads inclines from index 10 onward,
        // and every other program reads from index 0.
        int k = 0;
        if (program == 2) {
            k = 10;
        }
        byte[] command = new byte[10 + 5];
        command[0] = (byte) 0xF0;
        command[1] = CommonUtils.intToByte(0xCA);
        command[2] = CommonUtils.intToByte(0x0B);
        // Unlike speeds, inclines are sent as given, without scaling.
        command[3] = CommonUtils.intToByte(inclines[0 + k]);
        command[4] = CommonUtils.intToByte(inclines[1 + k]);
        command[5] = CommonUtils.intToByte(inclines[2 + k]);
        command[6] = CommonUtils.intToByte(inclines[3 + k]);
        command[7] = CommonUtils.intToByte(inclines[4 + k]);
        command[8] = CommonUtils.intToByte(inclines[5 + k]);
        command[9] = CommonUtils.intToByte(inclines[6 + k]);
        command[10] = CommonUtils.intToByte(inclines[7 + k]);
        command[11] = CommonUtils.intToByte(inclines[8 + k]);
        command[12] = CommonUtils.intToByte(inclines[9 + k]);
        command[13] = CommonUtils.intToByte(program);
        command[14] = CommonUtils.checkOutSum(command);
        return command;
    }


    /*按键将数据上传*/
    public static byte[] keySetData(int run, double speed, int incline) {
        byte[] command = new byte[7];
        command[0] = CommonUtils.intToByte(0xF0);
        command[1] = CommonUtils.intToByte(0xCB);
        command[2] = CommonUtils.intToByte(0x03);
        command[3] = CommonUtils.intToByte(run);
        // Speed is sent in tenths and truncated by the cast, as in setSportData; run and incline
        // are sent as passed.
        command[4] = CommonUtils.intToByte((int) (speed * 10));
        command[5] = CommonUtils.intToByte(incline);
        command[6] = CommonUtils.checkOutSum(command);
        return command;
    }

    /*材质校正数据设置*/
    public static byte[] verifySpeed(int k) {
        // The parameter kind k picks one of three frame shapes, all under command 0xCC with
        // different payload lengths.
        if (k == 1) {
            byte[] command = new byte[14];
            command[0] = CommonUtils.intToByte(0xF0);
            command[1] = CommonUtils.intToByte(0xCC);
            command[2] = CommonUtils.intToByte(0x0A);
            command[3] = CommonUtils.intToByte(k);  // 参数种类
            // Every value in this branch comes from the static fields of YWVerifyData, so the
            // frame reflects whatever those fields hold when the call is made.
            command[4] = CommonUtils.intToByte(YWVerifyData.GC3);
            command[5] = CommonUtils.intToByte(YWVerifyData.GC5);
            command[6] = CommonUtils.intToByte(YWVerifyData.GC6);
            command[7] = CommonUtils.intToByte(YWVerifyData.wheel_size);  // 滚筒大小
            // Speed limits are scaled to tenths and truncated, as in setSportData.
            command[8] = CommonUtils.intToByte((int) (YWVerifyData.speed_min_actral * 10));  // 实际最低速度
            command[9] = CommonUtils.intToByte((int) (YWVerifyData.speed_max_actral * 10)); // 实际最高速度
            command[10] = CommonUtils.intToByte(YWVerifyData.incline_max);  // 实际最高坡度
            command[11] = CommonUtils.intToByte((int) (YWVerifyData.speed_min * 10));  // 最低速度
            command[12] = CommonUtils.intToByte((int) (YWVerifyData.speed_max * 10));  // 最高速度
            command[13] = CommonUtils.checkOutSum(command);
            return command;
        } else if (k == 0xEE) {
            byte[] command = new byte[7];
            command[0] = CommonUtils.intToByte(0xF0);
            command[1] = CommonUtils.intToByte(0xCC);
            command[2] = CommonUtils.intToByte(0x03);
            command[3] = CommonUtils.intToByte(k);  // 参数种类
            // Kind 0xEE sends these two fixed bytes after the kind byte.
            command[4] = CommonUtils.intToByte(0x34);
            command[5] = CommonUtils.intToByte(0x56);
            command[6] = CommonUtils.checkOutSum(command);
            return command;
        } else {
            // Any other kind sends only the kind byte, so the length byte is 1.
            byte[] command = new byte[5];
            command[0] = CommonUtils.intToByte(0xF0);
            command[1] = CommonUtils.intToByte(0xCC);
            command[2] = CommonUtils.intToByte(0x01);
            command[3] = CommonUtils.intToByte(k);
            command[command.length - 1] = CommonUtils.checkOutSum(command);
            return command;
        }

    }

    /**
     * Builds a one-byte-payload frame under command 0xCE that carries num as given.
     */
    public static byte[] diagnoseCommand1(int num) {
        byte[] command = new byte[5];
        command[0] = CommonUtils.intToByte(0xF0);
        command[1] = CommonUtils.intToByte(0xCE);
        command[2] = CommonUtils.intToByte(0x01);
        command[3] = CommonUtils.intToByte(num);
        command[4] = CommonUtils.checkOutSum(command);
        return command;
    }

    /**
     * Command 0xCF with action 0x01. The length byte says 3, but only the action byte is set;
     * bytes 4 and 5 stay zero from allocation.
     */
    public static byte[] diagnoseStart() {
        byte[] command = new byte[7];
        command[0] = CommonUtils.intToByte(0xF0);
        command[1] = CommonUtils.intToByte(0xCF);
        command[2] = CommonUtils.intToByte(0x03);
        command[3] = CommonUtils.intToByte(0x01);
        command[6] = CommonUtils.checkOutSum(command);
        return command;
    }

    /**
     * The same 0xCF frame with action 0x02; bytes 4 and 5 again stay zero.
     */
    public static byte[] diagnoseStop() {
        byte[] command = new byte[7];
        command[0] = CommonUtils.intToByte(0xF0);
        command[1] = CommonUtils.intToByte(0xCF);
        command[2] = CommonUtils.intToByte(0x03);
        command[3] = CommonUtils.intToByte(0x02);
        command[6] = CommonUtils.checkOutSum(command);
        return command;
    }

    /**
     * The same 0xCF frame with action 0x00.
     */
    public static byte[] diagnoseKeep() {
        byte[] command = new byte[7];
        command[0] = CommonUtils.intToByte(0xF0);
        command[1] = CommonUtils.intToByte(0xCF);
        command[2] = CommonUtils.intToByte(0x03);
        command[3] = CommonUtils.intToByte(0x00);
        command[6] = CommonUtils.checkOutSum(command);
        return command;
    }

    /**
     * Command 0xE0 with payload 0x00; clearErrorRecord uses the same command with 0x55.
     */
    public static byte[] readErrorLast10Message() {
        byte[] command = new byte[5];
        command[0] = CommonUtils.intToByte(0xF0);
        command[1] = CommonUtils.intToByte(0xE0);
        command[2] = CommonUtils.intToByte(0x01);
        command[3] = CommonUtils.intToByte(0x00);
        command[4] = CommonUtils.checkOutSum(command);
        return command;
    }

    /**
     * Differs from readErrorLast10Message only in its payload byte.
     */
    public static byte[] clearErrorRecord() {
        byte[] command = new byte[5];
        command[0] = CommonUtils.intToByte(0xF0);
        command[1] = CommonUtils.intToByte(0xE0);
        command[2] = CommonUtils.intToByte(0x01);
        command[3] = CommonUtils.intToByte(0x55);
        command[4] = CommonUtils.checkOutSum(command);
        return command;
    }

    /**
     * Like getLinkMachine, this has no payload, so the checksum goes at index 3.
     */
    public static byte[] readLastSportData() {
        byte[] command = new byte[4];
        command[0] = CommonUtils.intToByte(0xF0);
        command[1] = CommonUtils.intToByte(0xE1);
        command[2] = CommonUtils.intToByte(0x00);
        command[command.length - 1] = CommonUtils.checkOutSum(command);
        return command;
    }

    /**
     * 检测数据是否符合协议
     *
     * @param data
     * @return true 符合 false 不符合
     */
    public static boolean isProtocol(byte[] data) {
        // Four bytes is the smallest valid frame (header, command, length, checksum). A null array
        // fails here with a NullPointerException from the length access.
        if (data.length < 4) {
            return false;
        }
        // The checksum is recomputed over every byte except the last, then compared with the last
        // byte. The length byte is not checked against the real size.
        byte[] temp = new byte[data.length - 1];
        System.arraycopy(data, 0, temp, 0, temp.length);
        return data[0] == (byte) 0xF0 && (data[data.length - 1] == CommonUtils.checkOutSum(temp));
    }

    /**
     * 判断数据是否为轮询
     *
     * @param data
     * @return
     */
    public static boolean isPooling(byte[] data) {
        // Unlike isProtocol, this passes the whole array, trailing byte included, to checkOutSum
        // and checks neither the header nor the length.
        if (CommonUtils.checkOutSum(data) == data[data.length - 1]) {
            return true;
        } else {
            return false;
        }
    }
}

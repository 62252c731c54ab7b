/*
 * Builds command frames for SE-series treadmills. Each method writes its payload as a string of
 * two-digit hex fields, passes it to BuildCommandUtil.completeCommand, and converts the returned
 * string with CommonUtils.stringToBytes. All methods are static and keep no state, so they can be
 * called in any order. The integer constants name command codes for mode, program, speed, incline,
 * level, heart rate and errors; the builders below mostly write their codes as string literals.
 */
package com.brinetor.treadmill.command;

import com.brinetor.util.BuildCommandUtil;
import com.brinetor.util.CommonUtils;

/**
 * S12代跑机SE12,SE14
 */
public class SECommand {

    public final static String START = "5B";
    public final static String END = "5D";

    public final static int SET_MODE = 0x02;
    public final static int SET_PROGRAM_MODE = 0x08;
    public final static int SET_PROGRAM_USER_SPEED = 0x24;
    public final static int SET_PROGRAM_USER_INCLINE = 0x25;
    public final static int SET_PROGRAM_USER_INCLINE_TREADMILL = 0x27;
    public final static int SET_PROGRAM_USER_LEVEL = 0x26;


    public final static int GET_MODE = 0x03;
    public final static int SET_WORKOUT_TIME = 0x04;
    public final static int SET_USER_PROFILE = 0x07;


    public final static int SET_TARGET_HEART_RATE = 0x20;
    public final static int SET_MAX_SPEED = 0x21;
    public final static int SET_MAX_INCLINE = 0x22;
    public final static int SET_MAX_LEVEL = 0x23;
    public final static int SET_TARGET_WATT = 0x19;

    public final static int GET_SPEED = 0x11;
    public final static int GET_INCLINE = 0x12;
    public final static int GET_LEVEL = 0x13;

    public final static int GET_RPM = 0x14;

    public final static int SET_FUSION_PROGRAM = 0x35;//53

    public final static int GET_HEART_RATE_TYPE = 0x09;
    public final static int GET_HEART_RATE = 0x15;


    public final static int ERROR_CODE = 0x10;


    /**
     * 启动
     */
    public static byte[] startSport() {
        // Leads with 02, the value of SET_MODE, followed by a second 02 field.
        String comm = "0202";
        comm = BuildCommandUtil.completeCommand(comm);
        return CommonUtils.stringToBytes(comm);
    }

    /**
     * 停止或暂停
     */
    public static byte[] stopOrPauseSport() {
        // The F1 builders share one prefix and differ only in the second field: 01 continue, 02
        // and 03 level, 04 and 05 incline, 06 stop or pause.
        String comm = "F106";
        comm = BuildCommandUtil.completeCommand(comm);
        return CommonUtils.stringToBytes(comm);
    }

    /**
     * 继续
     */
    public static byte[] restartSport() {
        String comm = "F101";
        comm = BuildCommandUtil.completeCommand(comm);
        return CommonUtils.stringToBytes(comm);
    }

    /**
     * 发送ok命令
     */
    public static byte[] sendCmdOK(int comm) {
        // The acknowledgement payload is a 00 field, then the command id being answered formatted
        // by getIntToHexString to width 2, then the fixed 4F4B field.
        String mode = "00" + CommonUtils.getIntToHexString(comm, 2);
        String permode = "4F4B";
        String data = mode + permode;
        data = BuildCommandUtil.completeCommand(data);
        return CommonUtils.stringToBytes(data);
    }

    /**
     * s12速度增加
     */
    public static byte[] setLevelUp() {
        String comm = "F102";
        comm = BuildCommandUtil.completeCommand(comm);
        return CommonUtils.stringToBytes(comm);
    }

    /**
     * s12速度减少
     */
    public static byte[] setLevelDown() {
        String comm = "F103";
        comm = BuildCommandUtil.completeCommand(comm);
        return CommonUtils.stringToBytes(comm);
    }

    /**
     * s12坡度增加
     */
    public static byte[] setInclineUp() {
        String comm = "F104";
        comm = BuildCommandUtil.completeCommand(comm);
        return CommonUtils.stringToBytes(comm);
    }

    /**
     * s12坡度减少
     */
    public static byte[] setInclineDown() {
        String comm = "F105";
        comm = BuildCommandUtil.completeCommand(comm);
        return CommonUtils.stringToBytes(comm);
    }

    /**
     * 发送收到mode
     */
    public static byte[] sendModeReceived(int mode) {
        // Leads with 03, the value of GET_MODE, then echoes the received mode at width 2.
        String permode = "03" + CommonUtils.getIntToHexString(mode, 2);
        permode = BuildCommandUtil.completeCommand(permode);
        return CommonUtils.stringToBytes(permode);
    }

    /**
     * 获取设备最大值信息
     */
    public static byte[] getDeviceMAXInfo() {
        // A single F0 field with no arguments.
        String permode = "F0";
        permode = BuildCommandUtil.completeCommand(permode);
        return CommonUtils.stringToBytes(permode);
    }

    /**
     * The payload is three fields: 08, then a category chosen by mode, then a code chosen by mode.
     * Any mode outside 1 to 12 falls to the default case.
     */
    public static byte[] setParamModel(int mode) {

        String permode = "30";
        // The first field is always 08, which equals SET_PROGRAM_MODE.
        String data = CommonUtils.getIntToHexString(8, 2);
        switch (mode) {
            // Modes 1 to 5 share category 20 and send mode + 1 as the code, so mode 3 sends code
            // 4.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                permode = CommonUtils.getIntToHexString(mode + 1, 2);
                data += "20";
                break;
            // Modes 6 and 7 share category 40 with codes 9 and 10. Modes 8 and 9 share category 30
            // with codes 7 and 8.
            case 6:
                permode = CommonUtils.getIntToHexString(9, 2);
                data += "40";
                break;
            case 7:
                permode = CommonUtils.getIntToHexString(10, 2);
                data += "40";
                break;
            case 8:
                permode = CommonUtils.getIntToHexString(7, 2);
                data += "30";
                break;
            case 9:
                permode = CommonUtils.getIntToHexString(8, 2);
                data += "30";
                break;
            case 10:
                // Mode 10 passes -1, so its code field depends on how getIntToHexString renders a
                // negative number.
                permode = CommonUtils.getIntToHexString(-1, 2);
                data += "70";
                break;
            case 11:
                permode = CommonUtils.getIntToHexString(11, 2);
                data += "50";
                break;
            case 12:
                permode = CommonUtils.getIntToHexString(12, 2);
                data += "60";
                break;
            // Any other mode, including 0 and negatives, sends category 10 with code 1.
            default:
                permode = CommonUtils.getIntToHexString(1, 2);
                data += "10";
                break;
        }
        // The code is appended after the category. For example, mode 12 yields 08, then 60, then
        // 12 in width-2 hex.
        data += permode;
        data = BuildCommandUtil.completeCommand(data);
        return CommonUtils.stringToBytes(data);
    }
}

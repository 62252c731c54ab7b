/*
 * Builds command frames as hex text. Each method forms a raw hex payload, passes it to
 * CommandEncoder.wrapFrame and converts the wrapped string to bytes with ByteUtils.parseHexString.
 * Most builders use a fixed payload, often starting with F1. buildAckCommand, buildSetSpeed and
 * buildModeCommand pass an int through ByteUtils.toPaddedHex with width 2 before wrapping.
 */
package app.protocol;

import app.util2.ByteUtils;
import app.util2.CommandEncoder;

public class TreadmillCommands {

    public static byte[] buildReadInfo() {
        String raw = "F0";
        // wrapFrame receives just two hex characters here, the shortest payload in this class.
        String content = CommandEncoder.wrapFrame(raw);
        return ByteUtils.parseHexString(content);
    }

    public static byte[] buildAckCommand(int cmd) {
        // Only the middle slot varies; the 00 prefix and 4F4B suffix are the same for every cmd.
        String raw = "00" + ByteUtils.toPaddedHex(cmd, 2) + "4F4B";
        String content = CommandEncoder.wrapFrame(raw);
        return ByteUtils.parseHexString(content);
    }

    public static byte[] buildReadStatus() {
        String raw = "F101";
        String content = CommandEncoder.wrapFrame(raw);
        return ByteUtils.parseHexString(content);
    }

    public static byte[] buildSetSpeed(int speed) {
        String raw = "03" + ByteUtils.toPaddedHex(speed, 2);
        String content = CommandEncoder.wrapFrame(raw);
        return ByteUtils.parseHexString(content);
    }

    public static byte[] buildReadSpeed() {
        String raw = "F105";
        String content = CommandEncoder.wrapFrame(raw);
        return ByteUtils.parseHexString(content);
    }

    public static byte[] buildModeCommand(int mode) {
        // 1. 判断模式对应的基础值 + 后缀
        int modeValue;
        String suffix;
        switch (mode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                modeValue = mode + 1; // 1~5 取原值加一
                suffix = "20";
                break;
            case 6:
                modeValue = 9;
                suffix = "40"; // 6 特殊：值9 + 后缀40
                break;
            case 7:
                modeValue = 10;
                suffix = "40"; // 7 特殊：值10 + 后缀40
                break;
            case 8:
                modeValue = 7;
                suffix = "30"; // 8 特殊：值7 + 后缀30
                break;
            case 9:
                modeValue = 8;
                suffix = "30"; // 9 特殊：值8 + 后缀30
                break;
            case 10:
                // This is the only branch that hands a negative number to toPaddedHex.
                modeValue = -1; // 10 特殊：值-1
                suffix = "70";
                break;
            // Case 12 is listed before case 11, but switch order does not affect which label
            // matches.
            case 12:
                modeValue = 12;
                suffix = "60"; // 12 特殊：值12 + 后缀60
                break;
            case 11:
                modeValue = 11; // 11 特殊：值11 + 后缀50
                suffix = "50";
                break;
            default:
                modeValue = 1;
                suffix = "10"; // 兜底默认值（值1 + 后缀10）
                break;
        }

        // 2. 拼接raw：08 + 后缀 + 模式值（2位十六进制）
        String modeHex = ByteUtils.toPaddedHex(modeValue, 2);
        String raw = ByteUtils.toPaddedHex(8, 2) + suffix + modeHex;

        // 3. 包装帧并转换为字节数组
        String content = CommandEncoder.wrapFrame(raw);
        return ByteUtils.parseHexString(content);
    }

    /**
     * Stop, start and reset share the F1 prefix and differ only in the final hex pair: 04, 03 and
     * 02.
     */
    public static byte[] buildStop() {
        String raw = "F104";
        String content = CommandEncoder.wrapFrame(raw);
        return ByteUtils.parseHexString(content);
    }

    public static byte[] buildStart() {
        String raw = "F103";
        String content = CommandEncoder.wrapFrame(raw);
        return ByteUtils.parseHexString(content);
    }

    public static byte[] buildReset() {
        String raw = "F102";
        String content = CommandEncoder.wrapFrame(raw);
        return ByteUtils.parseHexString(content);
    }

    public static byte[] buildHeartbeat() {
        String raw = "0202";
        String content = CommandEncoder.wrapFrame(raw);
        return ByteUtils.parseHexString(content);
    }

    public static byte[] buildReadMode() {
        String raw = "F106";
        String content = CommandEncoder.wrapFrame(raw);
        return ByteUtils.parseHexString(content);
    }

}

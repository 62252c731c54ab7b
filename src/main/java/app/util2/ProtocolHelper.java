/*
 * Builds device command strings and turns them into bytes. buildCommand picks the address and
 * function fields from ExtInfo.index, reading the device's current slope and speed for cases 4, 5
 * and 9. encrypt prefixes the singleton's key, appends ByteUtils.sumHexPairs of the command and
 * converts the hex to bytes. getDeviceModel maps a colon-separated device type to a display label.
 */
package app.util2;

import com.brinetor.SPAXDevice;
import com.brinetor.model.ExtInfo;

public class ProtocolHelper {

    private static ProtocolHelper instance;

    private String keyPrefix = "fa";

    public static ProtocolHelper getInstance() {
        if (instance == null) {
            synchronized (ProtocolHelper.class) {
                if (instance == null) {
                    instance = new ProtocolHelper();
                }
            }
        }
        return instance;
    }

    public static String getDeviceModel(String deviceType) {
        // deviceType needs at least three colon-separated fields, otherwise this throws
        // ArrayIndexOutOfBoundsException. Field 0 selects the family and field 2 the model; a C6
        // with an unlisted model falls back to the family label, and an unknown family gives "".
        String mode = deviceType.split(":")[2];
        String type = deviceType.split(":")[0];
        if ("C4".equals(type)) {
            return "甲品牌";
        }

        if ("B3".equals(type)) {
            return "乙品牌";
        }

        if ("C6".equals(type)) {
            if (mode.equals("01")) {
                return "YB-600T";
            }
            if (mode.equals("02")) {
                return "YB-C6";
            }
            if (mode.equals("03")) {
                return "YB-V8";
            }
            if (mode.equals("04")) {
                return "YB-C711";
            }
            if (mode.equals("05")) {
                return "YB-A5";
            }
            return "丙品牌";
        }

        return "";
    }

    public static String buildCommand(ExtInfo extInfo, SPAXDevice SPAXDevice) {
        // The result is "a2" + address + func, so index 0 gives "a2000001"; index -1 bypasses this
        // and returns "a31e00".
        String address = "00000000";
        String func = "";
        switch (extInfo.index) {
            case -1:
                return "a3".toLowerCase() + "1e00";
            case 0:
                address = "0000";
                func = "01";
                break;
            case 1:
                address = "0000";
                func = "02";
                break;
            case 2:
                address = "0000";
                func = "03";
                break;
            case 3:
                address = "0000";
                func = "07";
                break;
            case 4:
            case 5:
                // Builds zero, then the current slope as one byte, then the current speed as a
                // short.
                address = ByteUtils.formatByte(0) + ByteUtils.formatByte((int) SPAXDevice.getCurrentSlope()) + ByteUtils.formatShort(SPAXDevice.getCurrentSpeed());
                func = "10";
                break;
            case 6:
                address = ByteUtils.formatShort(Integer.valueOf(extInfo.label)) + "0000";
                break;
            case 7:
                address = null;
                break;
            case 8:
                func = "f3";
                break;
            case 9:
                address = ByteUtils.formatByte(0) + ByteUtils.formatByte((int) SPAXDevice.getCurrentSlope()) + ByteUtils.formatShort(SPAXDevice.getCurrentSpeed());
                func = "f4";
                break;
            case 10:
                func = "00";
                break;
            default:
                func = null;
                address = null;
                break;
        }

        return "a2" + address + func;
    }

    public byte[] encrypt(String command, String deviceType) {
        String[] deviceSplit = deviceType.split(":");
        // 前缀只在首次调用时补全一次，之后沿用
        if (this.keyPrefix.length() < 4) {
            // For example, "fa" plus "0b" gives "fa0b", whose length of 4 stops further appends,
            // so later deviceType values leave the prefix unchanged.
            this.keyPrefix = this.keyPrefix + deviceSplit[1].toLowerCase();
        }
        return ByteUtils.hexToBytes(this.keyPrefix + command + ByteUtils.sumHexPairs(command));
    }
}

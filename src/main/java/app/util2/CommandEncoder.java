/*
 * Builds the byte commands sent to the device, plus a text frame around hex payloads. buildCommand
 * picks a layout from the command type string and the code. Types starting with "5" get a fixed
 * seven-byte command with two derived check bytes. Other types get short commands chosen by
 * comparing code with GfitCMDState values, each ending in a byte from the shared sequence counter.
 * Those short commands go through encrypt when the type contains "6.0". The method is
 * synchronized, so the counter advances exactly once per command even with concurrent callers.
 */
package app.util2;

import com.brinetor.model.GfitCMDState;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 命令编码工具类
 */
public class CommandEncoder {

    /**
     * 构建完整的命令包装：5B + 长度 + 内容 + 5D
     */
    public static String wrapFrame(String pack) {
        try {
            // The length counts hex character pairs, so "0102AB" becomes "5B030102AB5D". The
            // length is lowercase hex padded to two digits, and a payload over 255 bytes gets more
            // digits. A null pack throws inside the try and returns an empty string.
            int len = pack.length() / 2;
            String length = Integer.toHexString(len);
            if (1 == length.length())
                length = "0" + length;
            pack = "5B" + length + pack + "5D";
        } catch (Exception e) {
            return "";
        }
        return pack;
    }

    /**
     * Supplies the last byte of every non-"5" command; only its low 8 bits are sent, so the byte
     * wraps from 255 back to 0.
     */
    static int sequence;

    /**
     * 构建蓝牙命令
     */
    public static synchronized byte[] buildCommand(String commandType,
                                                   int code, int value, int extValue) {
        if (commandType.startsWith("5")) {
            byte codeByte = (byte) (code & 0xff);
            byte valueByte = (byte) (value & 0xff);
            byte extValueByte = (byte) (extValue & 0xff);
            byte key1 = 0;
            byte key2 = 0;
            // Check bytes are computed in byte arithmetic. With code 1, value 2 and ext 3: cmd1 =
            // (1+2)^3 = 0, sent as 0x25; cmd2 = 1^2 = 3, sent as 3+3+2 = 0x08. Bytes 3 and 4 are
            // always zero.
            byte cmd1 = (byte) ((codeByte + valueByte) ^ extValueByte);
            byte cmd2 = (byte) (codeByte ^ valueByte);
            return new byte[]{codeByte, valueByte, extValueByte, key1,
                    key2, (byte) (cmd1 + 0x25), (byte) (cmd2 + extValueByte + 0x02)};
        }

        // Start and Pause share a layout that carries the code byte itself. Slope and Setting
        // reuse that layout with a fixed 0x04 in the same position.
        if (code == GfitCMDState.Cmd_Start.getValue() ||
                code == GfitCMDState.Cmd_Pause.getValue()) {
            byte codeByte = (byte) (code & 0xff);
            byte valueByte = (byte) (value & 0xff);
            byte extValueByte = (byte) (extValue & 0xff);
            byte key1 = (byte) (sequence++ & 0xff);
            byte[] cmd = new byte[]{0x03, 0x03, codeByte, valueByte, extValueByte, key1};
            if (commandType.contains("6.0")) {
                cmd = encrypt(cmd);
            }
            return cmd;
        } else if (code == GfitCMDState.Cmd_Stop.getValue()) {
            byte key1 = (byte) (sequence++ & 0xff);
            byte[] cmd = new byte[]{0x03, 0x01, 0x03, key1};
            if (commandType.contains("6.0")) {
                cmd = encrypt(cmd);
            }
            return cmd;
        } else if (code == GfitCMDState.Cmd_Slope.getValue() ||
                code == GfitCMDState.Cmd_Setting.getValue()) {
            byte valueByte = (byte) (value & 0xff);
            byte extValueByte = (byte) (extValue & 0xff);
            byte key1 = (byte) (sequence++ & 0xff);
            byte[] cmd = new byte[]{0x03, 0x03, 0x04, valueByte, extValueByte, key1};
            if (commandType.contains("6.0")) {
                cmd = encrypt(cmd);
            }
            return cmd;
        } else if (code == GfitCMDState.Cmd_State.getValue()) {
            byte key1 = (byte) (sequence++ & 0xff);
            byte[] cmd = new byte[]{0x03, 0x01, 0x05, key1};
            if (commandType.contains("6.0")) {
                cmd = encrypt(cmd);
            }
            return cmd;
        } else if (code == GfitCMDState.Cmd_Query.getValue()) {
            byte key1 = (byte) (sequence++ & 0xff);
            byte[] cmd = new byte[]{0x02, 0x00, key1};
            if (commandType.contains("6.0")) {
                cmd = encrypt(cmd);
            }
            return cmd;
        }
        // A code that matches no branch returns an empty array, not null.
        return new byte[]{};
    }

    private static final byte[] AES_KEY = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private static byte[] encrypt(byte[] cmd) {
        byte[] cmdResult = cmd;
        try {

            SecretKeySpec key = new SecretKeySpec(AES_KEY, "AES");
            // With PKCS5 padding, every command built here is shorter than 16 bytes, so each
            // encrypts to exactly one 16-byte block.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            cmdResult = cipher.doFinal(cmd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cmdResult;
    }
}

/*
 * Builds outgoing command frames as byte arrays or hex strings. buildCommand makes a fixed
 * seven-byte frame that ends in two check bytes derived from the first four, buildYSCommand makes
 * a five-byte frame closed by checkXORYS over the other bytes, and completeCommand wraps a hex
 * string between START and END with a two-digit byte count.
 */
package com.brinetor.util;

import java.nio.ByteBuffer;

public class BuildCommandUtil {
    /**
     * 起始的16进制字符
     */
    public static final String START = "5B";
    /**
     * 结束的16进制字符
     */
    public static final String END = "5D";

    /**
     * @param commond 命令
     * @param move1   跑步机行为信息 前四位
     * @param move2   跑步机行为信息 后四位
     * @return byte[]
     * 功能说明： 建立命令
     */
    public static synchronized byte[] buildCommand(int commond, int move1, int move2) {

        byte[] comm = new byte[7];
        comm[0] = (byte) (commond & 0xff);
        comm[1] = (byte) (move1 & 0xff);
        comm[2] = (byte) (move2 & 0xff);
        comm[3] = (byte) (0x00);
        comm[4] = (byte) (0x00);
        // Bytes are promoted to signed ints, combined, then cut back to eight bits. For commond 1,
        // move1 2 and move2 3: ((1+2)^3)+0+0x25 gives 0x25, and (1^2)+3+0+0x02 gives 0x08.
        comm[5] = (byte) (((comm[0] + comm[1]) ^ comm[2]) + comm[3] + 0x25);
        comm[6] = (byte) ((comm[0] ^ comm[1]) + comm[2] + comm[3] + 0x02);
        return comm;
    }

    /**
     * @param commond  命令
     * @param runvalue 命令参数
     * @return byte[]
     * 功能说明： 建立命令
     */
    public static synchronized byte[] buildYSCommand(byte commond, int runvalue) {
        int value = runvalue;
        int Headvalue = 0xA9;

        ByteBuffer pandstream = ByteBuffer.allocate(5);
        pandstream.put((byte) (Headvalue));
        pandstream.put(commond);
        pandstream.put((byte) (0x01));
        pandstream.put((byte) (value & 0xff));
        // The fifth slot is still zero when the whole backing array is XORed, so the check byte is
        // the XOR of the first four bytes only.
        pandstream.put(checkXORYS(pandstream.array()));

        return pandstream.array();
    }

    public static byte checkXORYS(byte[] data) {
        byte xor = 0;
        for (int i = 0; i < data.length; ++i) {
            xor ^= data[i];
        }

        return xor;
    }

    public static String completeCommand(String command) {
        try {
            // Counts bytes as pairs of hex digits, so "0102" gives 2, padded to "02", and the
            // result is "5B0201025D". Counts above 255 give three digits.
            int length = command.length() / 2;
            String num = Integer.toHexString(length); //16进制
            if (num.length() == 1) {
                num = "0" + num;
            }
            return START + num + command + END;
        } catch (Exception e) {
            return "";
        }
    }
}

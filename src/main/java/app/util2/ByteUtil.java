/*
 * Holds static helpers that pull a bit range out of an int or long and that log a byte array as
 * hex through LogUtil, building the log line in one shared static buffer.
 */
package app.util2;

/**
 * byte数据的一些基础方法
 */
public class ByteUtil {

    private static StringBuffer tempBuffer = new StringBuffer();
    private static StringBuffer logBuffer = new StringBuffer();

    /**
     * 提取byte类型的数据
     *
     * @param value 要提取的数据
     * @param from  起始位
     * @param to    终止位
     */
    public static byte extractBits(int value, int from, int to) {

        byte temp = 0;
        // Shifts the range down to bit 0 before masking: value 0xB4 (1011 0100), from 2, to 4
        // gives 101101 masked with 111, so 5.
        int temp1 = value >> from;
        // temp作为掩码，低 (to - from + 1) 位为1
        for (int i = 1; i <= (to - from + 1); i++) {
            temp |= 1 << (i - 1);
        }
        temp = (byte) (temp1 & temp);
        return temp;
    }

    public static byte extractBitsLong(long value, int from, int to) {

        byte temp = 0;
        long temp1 = value >> from;
        // temp作为掩码，低 (to - from + 1) 位为1
        for (int i = 1; i <= (to - from + 1); i++) {
            temp |= 1 << (i - 1);
        }
        temp = (byte) (temp1 & temp);
        return temp;
    }

    public static void logReadBytes(String macAddress, byte[] readByte, int length) {
        // Clearing first keeps the previous call's text out of this line; length must not exceed
        // readByte.length.
        logBuffer.setLength(0);
        logBuffer.append(macAddress);
        logBuffer.append(" read byte: ");
        for (int i = 0; i < length; i++) {
            logBuffer.append(String.format("%02x ", readByte[i]));
        }
        LogUtil.logInfo("Utils",logBuffer.toString());
    }
}

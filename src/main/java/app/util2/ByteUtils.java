/*
 * Static helpers for the byte and hex work behind a device protocol: converting byte arrays to and
 * from hex text, reading little-endian 16-bit values, slicing arrays, and computing additive and
 * XOR checksums over packets. Every method is independent and keeps no state, so they can be
 * called in any order. The checksum methods differ only in which range of bytes they fold and how
 * they fold it. A few helpers work on text instead, such as rounding a double and pulling one
 * parameter out of an ampersand-separated query string.
 */
package app.util2;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 * 字节操作工具类
 */
public class ByteUtils {
    /**
     * A shared zero-length array; since it has no elements, callers have no contents they could
     * change.
     */
    public static final byte[] EMPTY = new byte[0];
    private static byte[] KEY = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * 转化为十六进制字符串
     */
    public static String toSpacedHex(byte[] bytes) {
        String HEXDIGITS = "0123456789ABCDEF";
        String tmpStr = "";
        for (byte aByte : bytes) {
            // The high nibble is masked before shifting, so sign extension of a negative byte
            // cannot give an index above 15; for example, 0xA5 yields 'A' and then '5'.
            byte first = (byte) ((aByte & 0xf0) >> 4);
            byte second = (byte) (aByte & 0x0f);

            // Every pair is followed by a space, including the last one, so {0x01,0xFF} becomes
            // "01 FF ". Empty input returns an empty string.
            tmpStr = tmpStr + HEXDIGITS.charAt(first) + HEXDIGITS.charAt(second) + " ";
        }

        return tmpStr;
    }

    /**
     * 以小端方式读取两字节无符号整数
     *
     * @param data
     * @param offset - 低字节所在位置
     */
    public static int toUInt16LE(byte[] data, int offset) {
        // offset holds the low byte and offset+1 the high byte, and both are masked to 0..255, so
        // {0x34,0x12} gives 0x1234 = 4660. It needs offset+1 < data.length.
        int low = data[offset] & 0xFF;
        return (data[offset + 1] & 0xFF) << 8 | low;
    }

    /** Signed 16-bit little-endian value at offset. */
    public static int readShortLE(byte[] data, int offset) {
        // Narrowing to short reads bit 15 as the sign, so {0xFF,0xFF} is 65535 from toUInt16LE but
        // -1 here.
        return (short) toUInt16LE(data, offset);
    }

    /**
     * 字节流转为无符号
     */
    public static int toUnsigned(byte data) {
        return (data & 0xFF);
    }

    /**
     * 字节数组转为可见16进制字符串
     */
    public static String toHexString(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder();

        // Null or empty input gives an empty string instead of throwing; otherwise each byte
        // becomes two uppercase digits with no separator.
        if (!isEmpty(data)) {
            for (int i = 0; i < data.length; ++i)
                stringBuilder.append(String.format("%02X", data[i]));
        }

        return stringBuilder.toString();
    }

    /**
     * 帧校验方式
     *
     * @param cmdBytes - 待校验的命令字节组
     */
    public static byte frameChecksum(byte[] cmdBytes) {
        // Byte 2 is taken as the payload length, and three header bytes are added to it, so
        // cmdBytes[2] = 4 sums bytes 0..6. Adding signed bytes and keeping the low 8 bits gives
        // the same result as an unsigned sum modulo 256.
        int index = (int) cmdBytes[2] + 3;

        int sum = 0;
        for (int i = 0; i < index; ++i)
            sum += cmdBytes[i];

        return (byte) (sum & 0xFF);
    }

    /**
     * 字节累加方式进行校验
     */
    public static byte checksum(byte[] packet) {
        // Sums the whole packet modulo 256; for example, {0x80,0x90} sums to 0x110 and returns
        // 0x10.
        int checksum = 0;
        for (byte item : packet) {
            checksum += item;
        }
        return (byte) (checksum & 0xFF);
    }

    /**
     * 小数点数字四舍五入
     *
     * @param value - 待四舍五入的数字
     * @param scale - 小数点的位数
     */
    public static double roundTo(double value, int scale) {
        // new BigDecimal(double) keeps the exact binary value, so a decimal stored slightly below
        // its written form rounds down; 2.675 rounded to two places gives 2.67.
        BigDecimal bigDecimal = new BigDecimal(value);
        return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 每字节相加
     */
    public static byte byteSum(byte[] packet) {
        // The byte accumulator wraps on every addition, which gives the same modulo-256 result as
        // checksum.
        byte sum = 0;
        for (int i = 0; i < packet.length; i++) {
            sum += packet[i];
        }
        return sum;
    }

    /**
     * 截取子字节流
     *
     * @param start  - 起始位置
     * @param end    - 结束位置
     */
    public static byte[] copyRange(byte[] packet, int start, int end) {
        // Returns null instead of throwing for a null array, an index outside the array, or start
        // after end. Both ends are inclusive, so (p, 2, 4) copies three bytes.
        if (packet == null)
            return null;

        if (start < 0 || start >= packet.length || end < 0 || end >= packet.length)
            return null;

        if (start > end)
            return null;

        byte[] newbytes = new byte[end - start + 1];
        for (int i = start; i <= end; i++) {
            newbytes[i - start] = packet[i];
        }

        return newbytes;
    }

    /**
     * 16进制相加
     */
    public static String sumHexPairs(String hex) {
        int sum = 0;

        // Reads the string two characters at a time as hex bytes and adds them; an odd length
        // throws on the last substring.
        for (int i = 0; i < hex.length(); i += 2) {
            String hexByte = hex.substring(i, i + 2);
            float floatByte = parseHex(hexByte);
            sum += floatByte;
        }

        // The sum is written as lowercase hex without padding. A three-digit result loses its
        // first digit: "FF02" sums to 0x101 and returns "01". A sum below 16 stays a single digit.
        String result = Integer.toHexString(sum);
        if (result.length() > 2)
            result = result.substring(1);

        return result;
    }

    /**
     * 将整数转为hex字符串
     *
     * @param expectedLen - hex字符串期望的长度
     * @return string
     */
    public static String toPaddedHex(int value, int expectedLen) {
        // Integer.toHexString treats a negative value as unsigned 32-bit. Longer results are cut
        // from the left and shorter ones are zero-padded, so (0x1A3, 2) gives "A3" and (5, 4)
        // gives "0005".
        StringBuilder sb = new StringBuilder(Integer.toHexString(value));

        int len = sb.length();
        if (len > expectedLen)
            sb.delete(0, len - expectedLen);
        else {
            while (len < expectedLen) {
                sb.insert(0, "0");
                len = sb.length();
            }
        }

        return sb.toString().toUpperCase();
    }

    /**
     * 获取query中指定参数的值
     *
     * @param key   - 相应参数key
     * @param query - 待操作的query
     * @return - 相应的值
     */
    public static String getQueryParam(String key, String query) {
        // Returns an empty string, never null, when either argument is empty, when the key is
        // absent, or when its value is empty.
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(key))
            return "";

        // Adding a leading & lets the first parameter match the same "&key=" pattern, and it stops
        // key "id" from matching inside "uid=". For example, key "b" in "a=1&b=2&c=3" returns "2".
        String header = "&" + key + "=";
        if (!query.startsWith("&"))
            query = "&" + query;
        int index = query.indexOf(header);
        if (index == -1)
            return "";

        index += header.length();
        if (index >= query.length())
            return "";

        query = query.substring(index);
        // A key followed directly by & has an empty value.
        if (query.startsWith("&"))
            return "";

        int offset = query.indexOf("&");
        if (offset == -1)
            return query;

        return query.substring(0, offset);
    }

    /**
     * 异或方式校验
     */
    public static byte xorChecksum(byte[] packet) {
        byte check = 0;

        for (int i = 0; i < packet.length; i++) {
            // The first byte seeds the result and the rest are XORed in, so {0x12,0x34} gives
            // 0x26. An empty packet returns 0.
            if (i == 0) {
                check = packet[0];
            } else {
                check = (byte) (check ^ packet[i]);
            }
        }

        return check;
    }

    /**
     * 截取子字节流后异或校验
     */
    public static byte xorRange(byte[] packet, int start, int end) {
        // Both ends are inclusive, so (p, 1, 3) gives p[1]^p[2]^p[3]. A null packet or an end past
        // the last index returns 0.
        if (packet == null || packet.length <= end) {
            return 0;
        }

        byte check = packet[start];
        for (int i = start + 1; i <= end; i++) {
            check = (byte) (check ^ packet[i]);
        }

        return check;
    }

    /**
     * 取整数后8位转为字节
     */
    public static byte toByte(int data) {
        return (byte) (data & 0xFF);
    }

    public static boolean isEmpty(byte[] data) {
        return data == null || data.length == 0;
    }

    public static String formatByte(int data) {
        // Lowercase with at least two digits. A value above 0xFF prints all its digits, and a
        // negative int prints as eight digits.
        return String.format("%02x", data);
    }

    public static String formatShort(int data) {
        return String.format("%04x", data);
    }

    public static float parseHex(String hex) {
        // Integer.valueOf throws NumberFormatException for non-hex text; the int result is widened
        // to float.
        return Integer.valueOf(hex, 16);
    }

    public static byte[] hexToBytes(String hexStr) {
        // Every non-hex character is removed first, so "0A-1b ff" gives {0x0A,0x1B,0xFF}. A
        // leftover odd digit is dropped.
        String dest = hexStr.replaceAll("[^0-9a-fA-F]", "");
        byte[] bytes = new byte[dest.length() / 2];
        String subStr;
        for (int i = 0; i < bytes.length; i++) {
            subStr = dest.substring(i * 2, i * 2 + 2);
            bytes[i] = Long.decode("0x" + subStr).byteValue();
        }
        return bytes;
    }

    public static byte[] parseHexString(String hex) {
        int len = hex.length();
        byte[] byteArray = new byte[(len + 1) / 2];

        for (int i = 0; i < len; i += 2) {
            // Unlike hexToBytes, an odd final digit becomes a byte of its own, so "ABC" gives
            // {0xAB,0x0C}. Separators are not removed, so they make parseInt throw.
            String hexPair = hex.substring(i, i + Math.min(2, len - i));
            byte byteValue = (byte) Integer.parseInt(hexPair, 16);
            byteArray[i / 2] = byteValue;
        }

        return byteArray;
    }

    public static byte[] trimTrailingZeros(byte[] data) {
        int endIndex = data.length - 1;
        // Walks back from the end; an empty array or one that is entirely zero returns an empty
        // copy.
        while (endIndex >= 0 && data[endIndex] == 0) {
            endIndex--;
        }

        return Arrays.copyOfRange(data, 0, endIndex + 1);
    }
}

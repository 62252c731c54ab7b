/*
 * Static helpers for byte arrays, hex strings and checksums, plus parsers for URL parameters,
 * "m:s" times and status codes. The methods share no state apart from the constant EMPTY_BYTES,
 * which the cut methods return when every byte matches the pad. Byte order differs between
 * helpers: fromInt, fromLong and int2byte write the least significant byte first, bytesToInt and
 * byteArrayToInt read the most significant byte first, and byte2int and bytes2Short2 read the
 * least significant byte first.
 */
package com.brinetor.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Arrays;

public class CommonUtils {

    public static String byteToString(byte[] arr){
        StringBuilder builder = new StringBuilder();
        if(isEmpty(arr)){
            return builder.toString();
        }

        for (int i = 0; i < arr.length; i++){
            // %02X formats a byte as its unsigned value, so -1 becomes "FF". Output is uppercase
            // with no separators.
            builder.append(String.format("%02X", arr[i]));
        }
        return builder.toString();
    }

        /**
         * 去除末尾的 0x00 数据
         * @param arr
         * @return
         */
    public static byte[] trimLast(byte[] arr){
        // Starts at -1 so an all-zero or empty array copies the range 0..0 and yields an empty
        // array.
        int nLastDataIndex = -1;
        for (int i = arr.length - 1; i >=0; i--){
            if(arr[i] != (byte)0x00){
                nLastDataIndex = i;
                break;
            }
        }
        return Arrays.copyOfRange(arr, 0, nLastDataIndex + 1);
    }

    public static byte[] stringToBytes(String btReadData) {
            int len = btReadData.length();

            // An odd-length string gets one extra byte built from its lone final digit; "ABC"
            // gives 0xAB and 0x0C.
            byte[] data = new byte[(len + 1) / 2];
            for (int i = 0; i < len; i += 2) {
                int llen = 2;
                if((len - i) < 2){
                    llen = len - i;
                }
                String tmp = btReadData.substring(i, i + llen);
                data[i / 2] = (byte) Integer.parseInt(tmp, 16);
            }
        return data;
    }

    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * 判断一个字节数组是否为空
     *
     * @param buffer 字节
     * @return boolean true => 空
     */
    public static boolean isEmpty(byte[] buffer) {
        return buffer == null || buffer.length == 0;
    }


    /**
     * Int转byte 以字节为单位--->字符串
     *
     * @param res
     * @return
     */
    public static byte[] fromInt(int res) {
        byte[] targets = new byte[4];
        for (int i = 0; i < 4; i++) {
            // The unsigned shift keeps the top byte of negative values. Index 0 holds the lowest
            // byte, so 0x01020304 gives 04 03 02 01.
            targets[i] = (byte) (res >>> (8 * i));
        }
        return targets;
    }

    /**
     * 两个字节数组是否相同
     *
     * @param thisBuff 字节一
     * @param thatBuff 字节二
     * @return boolean true => 相同
     */
    public static boolean byteEquals(byte[] thisBuff, byte[] thatBuff) {
        // Two nulls count as equal. One null, or differing lengths, count as unequal before any
        // byte is compared.
        if (thisBuff == null && thatBuff == null) {
            return true;
        } else if (thisBuff == null || thatBuff == null) {
            return false;
        } else if (thisBuff.length != thatBuff.length) {
            return false;
        }

        int len = thisBuff.length;
        for (int i = 0; i < len; i++) {
            if (thisBuff[i] != thatBuff[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * 填充到 total 个字节 不足前置填
     *
     * @param buffer 原字节
     * @param total  总位数
     * @param padBuf 填充字节
     * @return byte[] 字节
     */
    public static byte[] fillBeforeBytes(byte[] buffer, int total, byte padBuf) {
        // A buffer that already has total bytes or more is returned as is, neither copied nor
        // truncated.
        byte[] result = buffer;
        int bufLen = buffer != null ? buffer.length : 0;

        if (bufLen < total) {
            //进行扩容
            result = new byte[total];

            // Fills from the right end so the original bytes stay last and padBuf fills the front;
            // {0x01,0x02} with total 4 and pad 0 gives 00 00 01 02. A null buffer yields total
            // copies of padBuf.
            for (int i = total -1, j = bufLen -1; i >= 0; i--, j--){
                if(j >= 0){
                    result[i] = buffer[j];
                }else{
                    result[i] = padBuf;
                }
            }
        }
        return result;
    }

    /**
     * 去除 buffer 左边 为 的byte
     *
     * @param buffer 原字节
     * @param pad    要去除的
     * @return byte[] 字节
     */
    public static byte[] cutBeforeBytes(byte[] buffer, byte pad) {
        if (isEmpty(buffer)) {
            return buffer;
        }

        for (int i = 0; i < buffer.length; i++) {
            if (buffer[i] != pad) {
                // Copies from the first byte that differs from pad; {0,0,5,0} with pad 0 gives
                // {5,0}.
                return Arrays.copyOfRange(buffer, i, buffer.length);
            }
        }

        return EMPTY_BYTES;
    }

    /**
     * 去除 buffer 右边为 的byte
     *
     * @param buffer 原字节
     * @param pad    要去除的
     * @return byte[] 字节
     */
    public static byte[] cutAfterBytes(byte[] buffer, byte pad) {
        if (isEmpty(buffer)) {
            return buffer;
        }

        for (int i = buffer.length - 1; i >= 0; i--) {
            if (buffer[i] != pad) {
                // {0,5,0,0} with pad 0 gives {0,5}.
                return Arrays.copyOfRange(buffer, 0, i + 1);
            }
        }

        return EMPTY_BYTES;
    }


    /**
     * 获取字节数组 byte[] 的 指定部分
     *
     * @param array byte[] 数组
     * @param start 开始下标
     * @param end   结束下标
     * @return byte[]
     */
    public static byte[] getBytes(byte[] array, int start, int end) {
        byte[] morebytes;
        if (array == null) return null;

        int byteNum = array.length;
        // end is inclusive, so both indexes must lie inside the array. Any out-of-range or
        // reversed pair returns null instead of throwing.
        if (start < 0 || start >= byteNum ||
                end < 0 || end >= byteNum) {
            return null;
        }

        if (start > end) return null;

        morebytes = new byte[end - start + 1];
        for (int i = start; i <= end; i++) {
            morebytes[i - start] = array[i];
        }

        return morebytes;
    }

    public static byte checkOutSum(byte[] receive) {
        int sum = 0;
        // Treats receive[2] as a length field and sums indexes 0 through receive[2]+2. Signed
        // addition leaves the low eight bits the same as an unsigned sum; {1,2,2,3,4} sums to
        // 0x0C.
        int N = receive[2] + 3;

        for (int i = 0; i < N; i++) {
            sum = sum + receive[i];
        }

        return (byte) (sum & 0xFF);
    }

    public static byte checkOutSumLow8(byte[] receive) {
        int sum = 0;

        // Each byte widens to a signed int, and masking the total to eight bits gives the same
        // result as summing unsigned values.
        for (int i:receive) {
            sum = sum + i;
        }

        return (byte) (sum & 0xFF);
    }

    /**
     * 从字节数组中某个下标，每四个转化为int类型的整数
     *
     * @param value
     * @param i
     * @return
     */
    public static int bytesToInt(byte[] value, int i) {
        // Reads value[i] to value[i+3] with the most significant byte first, so i+3 must be a
        // valid index.
        return ((value[i] & 0xFF) << 24) | ((value[i + 1] & 0xFF) << 16) | ((value[i + 2] & 0xFF) << 8) | value[i + 3] & 0xFF;
    }

    /**
     * 数组转成int
     *
     * @param b
     * @return
     */
    public static int byteArrayToInt(byte[] b) {
        // Uses only the first four bytes, most significant first; {0x00,0x00,0x01,0x2C} gives 300.
        return b[3] & 0xFF |
                (b[2] & 0xFF) << 8 |
                (b[1] & 0xFF) << 16 |
                (b[0] & 0xFF) << 24;
    }

    public static byte[] fromLong(long res) {
        byte[] targets = new byte[8];
        for (int i = 0; i < 8; i++) {
            targets[i] = (byte) (res >>> (8 * i));
        }
        return targets;
    }

    /**
     * @param dest
     * @param src
     * @param destStart 拷贝到dest的起始下标
     * @param srcStart  从src拷贝的起始位置
     */
    public static void copy(byte[] dest, byte[] src, int destStart, int srcStart) {
        if (dest == null || src == null || destStart < 0) return;
        // Stops at whichever array ends first, so source bytes past the end of dest are dropped.
        for (int i = destStart, j = srcStart; j < src.length && i < dest.length; i++, j++) {
            dest[i] = src[j];
        }
    }

    public static byte intToByte(int number) {
        int temp = number;
        // Keeps the low eight bits, so 300 becomes 44.
        return (byte) temp;
    }

    public static int asciiToInt(byte b) {
        // Maps '0'-'9' and uppercase 'A'-'F' to 0-15. Lowercase letters and any other byte give 0,
        // the same as '0'.
        if (b >= 48 && b <= 57) {
            return b - 48;
        } else if (b >= 65 && b <= 70) {
            return b - 65 + 10;
        }
        return 0;
    }

    public static int byte2int(byte[] res) {
        // 一个byte数据左移24位变成0xaa000000，再右移8位变成0x00aa0000

        int targets = (res[0] & 0xff) | ((res[1] << 8) & 0xff00) // | 表示安位或
                | ((res[2] << 24) >>> 8) | (res[3] << 24);
        // Little-endian: {0x04,0x03,0x02,0x01} gives 0x01020304.
        return targets;
    }

    public static byte[] int2byte(int sourceValue) {
        byte target[] = new byte[4];
        target[0] = (byte) (sourceValue & 0xFF);// 最低位
        target[1] = (byte) (sourceValue >> 8 & 0xFF);
        target[2] = (byte) (sourceValue >> 16 & 0xFF);
        target[3] = (byte) (sourceValue >>> 24);// 最高位
        return target;
    }

    public static short bytes2Short2(byte[] b) {
        // Little-endian over the first two bytes; {0x2C,0x01} gives 300.
        return (short) ((b[1 + 0] & 0xff) << 8 | (b[0 + 0] & 0xff));
    }

    public static String BinaryToHexString(byte[] bytes) {
        String result = "";
        String hex = "";
        for (byte bt : bytes) {
            //字节高4位
            hex = String.valueOf("0123456789ABCDEF".charAt((bt & 0xF0) >> 4));
            //字节低4位
            hex += String.valueOf("0123456789ABCDEF".charAt(bt & 0x0F));
            // Every byte, including the last, is followed by a space, so {0x0A,0xFF} gives "0A FF
            // ".
            result += hex + " ";
        }
        return result;
    }

    /**
     * 解析URL参数
     *
     * @param name
     * @param url
     * @return
     */
    public static String getParameterByUrl(String name, String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return "";
        }
        name = name + "=";
        // Matches name only right after '&' or '?', so a key that merely ends with name is not
        // taken. The '&' form is tried first, and the first occurrence wins.
        int start = url.indexOf("&" + name);
        if (start == -1) {
            start = url.indexOf("?" + name);
        }
        if (start == -1) {
            return "";
        }
        // Skips the one-character delimiter plus the name and its appended '='. For "?a=1&b=2"
        // with name "b" the value starts after "&b=" and is "2".
        start += name.length() + 1;
        if (start >= url.length()) {
            return "";
        }
        url = url.substring(start);
        // An empty value followed by another parameter, as in "?a=&b=2", returns "".
        if (url.startsWith("&")) {
            return "";
        }
        int end = url.indexOf("&");
        if (end == -1) {
            return url;
        }
        return url.substring(0, end);
    }

    /**
     * 生成数据校验码
     *
     * @param data 待校验的数据
     * @return
     */
    public static byte generateChecksum(byte[] data) {
        byte b = 0x00;
        for (int i = 0; i < data.length; i++) {
            // Byte addition wraps, so the result is the sum of all bytes modulo 256.
            b += data[i];
        }
        return b;
    }

    public static float parse16to10(String num) {
        return Integer.valueOf(num, 16).intValue();
    }

    public static int parse16to10ByInt(String num) {
        return Integer.valueOf(num, 16);
    }

    public static String parse10to16L2(int num) {
        return String.format("%02x", num);
    }

    public static String parse10to16L4(int num) {
        return String.format("%04x", num);
    }

    public static String getCheckValue(String resultData) {
        int addValue = 0;
        // Sums each two-digit hex pair, so the input must have even length.
        for (int i = 0; i < resultData.length(); i += 2) {
            addValue += parse16to10(resultData.substring(i, i + 2));
        }
        String result = Integer.toHexString(addValue);
        // A sum that needs three hex digits loses its leading one, so 0x1A3 gives "a3". Sums below
        // 0x10 come back as a single lowercase digit.
        if (result.length() > 2) {
            result = result.substring(1);
        }
        return result;
    }

    /**
     * 将字符串中每个字符转为16进制编码
     *
     * @param value
     * @return
     */
    public static String stringToAscii(String value) {
        StringBuffer sbu = new StringBuffer();
        char[] chars = value.toCharArray(); // 把字符串转化为字符数组
        for (int i = 0; i < chars.length; i++) {
            // Each char code is written in lowercase hex without padding, so codes below 0x10 give
            // one digit; "AB" gives "4142".
            sbu.append(Integer.toHexString(chars[i]));
        }
        return sbu.toString();
    }

    public static String charToHex(char[] data, int from, int end) {
        StringBuffer buf = new StringBuffer();
        // end is a count, not an index: it copies end characters starting at from, unchanged.
        for (int i = from; i < from + end; i++) {
            buf.append(data[i]);
        }
        return buf.toString();
    }

    public static float getTime(String runInfo) {
        String result = runInfo;
        String [] values = result.split(":");
        // Expects "m:s" and ignores any further parts; "05:30" gives 330.
        int min = Integer.valueOf(values[0]).intValue();
        int sec = Integer.valueOf(values[1]).intValue();
        return min*60 + sec;
    }

    public static String getTimeStr(int value) {
        int minuts = value / 60;
        int seconds = value % 60;
        // Minutes are not capped: 330 gives "05:30" and 6000 gives "100:00".
        return String.format("%02d", minuts) + ":" + String.format("%02d", seconds);
    }

    public static byte[] parseHexStringToBytes(String commandHexString) {

        // Characters other than hex digits of either case, such as separators, are stripped.
        String format = commandHexString.replaceAll("[^0-9a-fA-F]", "");

        // After stripping, an odd trailing digit is dropped; "0A:1B:C" gives {0x0A,0x1B}.
        byte[] commandBytes = new byte[format.length() / 2];

        for (int i = 0; i < commandBytes.length; i++) {

            String hexString = format.substring(i * 2, i * 2 + 2);

            Long decode = Long.decode("0x" + hexString);

            // byteValue keeps the low eight bits, so "FF" becomes -1.
            commandBytes[i] = decode.byteValue();

        }

        return commandBytes;

    }

    public static String xor(String strHex_x) { // 返回int类型的异或校验位十六进制数
        // Splits the hex string into space-separated pairs; "0102" becomes "01 02".
        String spaced = change(strHex_x);
        String hex;
        String[] s = spaced.split(" ");
        int m = 0;
        for (String aS : s) {
            m = m ^ Integer.parseInt(aS, 16);
        }
        // A value from 0 to 9 in decimal reads the same as its hex digit, so both branches give
        // two lowercase hex digits; "0102" gives "03".
        if (m < 10) {
            hex = new StringBuffer().append("0").append(m).toString();
        } else {
            hex = Integer.toHexString(m);
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
        }
        return hex;
    }

    public static byte getXor(byte[] data) { // 返回16进制异或校验位
        byte temp = 0;
        for (int i = 0; i < data.length; i++) {
            // Seeding with data[0] equals XORing from zero. An empty array returns 0, the same as
            // checkXORYS.
            if (i == 0) {
                temp = data[0];
            } else {
                temp = (byte) (temp ^ data[i]);
            }
        }
        return temp;
    }

    private static String change(String str) { // 将16进制数字每两位分割
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            // Puts a space before each even-indexed character, and the final trim drops the
            // leading one; "0A1B2" gives "0A 1B 2".
            if (i % 2 == 0) {
                sb.append(" ");
                sb.append(str.substring(i, i + 1));
            } else {
                sb.append(str.substring(i, i + 1));
            }
        }
        return sb.toString().trim();
    }

    /**
     * 判断跑步机运行状态
     *
     * @return true 表示正在运行过程中，false正在运行结束
     */
    public static boolean isRunning(String runState) {
        // runState is read as hex and tested against five inclusive ranges: 0x10-0x1F, 0x30-0x3F,
        // 0x90-0xCF, 0xE0-0xEF and 0xF0-0xF4. Any other code, such as 0x20, returns false.
        if (parse16to10("10") <= parse16to10(runState) && parse16to10("1f") >= parse16to10(runState)
                || parse16to10("30") <= parse16to10(runState) && parse16to10("3f") >= parse16to10(runState)
                || parse16to10("90") <= parse16to10(runState) && parse16to10("cf") >= parse16to10(runState)
                || parse16to10("e0") <= parse16to10(runState) && parse16to10("ef") >= parse16to10(runState)
                || parse16to10("f0") <= parse16to10(runState) && parse16to10("f4") >= parse16to10(runState)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是错误
     *
     * @param runState
     * @return
     */
    public static boolean isError(String runState) {
        // True only for codes 0x40 through 0x4F, read as hex.
        if (parse16to10("40") <= parse16to10(runState) && parse16to10("4f") >= parse16to10(runState)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 四舍五入保留 count 位小数
     *
     * @param value
     */
    public static double doubleTwo(double value, int count) {
        // new BigDecimal(double) takes the exact binary value, so 2.675, stored just below, rounds
        // to 2.67 at count 2.
        BigDecimal b = new BigDecimal(value);
        return b.setScale(count, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 将数字转化为hex，长度少，补前补0
     *
     * @param param
     * @param num
     * @return
     */
    public static String getIntToHexString(int param, int num) {

        StringBuilder stringBuilder = new StringBuilder(Integer.toHexString(param));

        int len = stringBuilder.length();
        // Longer hex strings keep only their last num digits, and shorter ones gain leading zeros:
        // 0x1234 with num 2 gives "34", and 10 with num 4 gives "000A".
        if (len > num) {
            stringBuilder.delete(0, len - num);

        } else {
            while (len < num) {
                stringBuilder.insert(0, "0");
                len = stringBuilder.length();
            }
        }

        return stringBuilder.toString().toUpperCase();
    }

    public static int byteToInt(byte b) {
        // Returns the unsigned value, 0 to 255.
        return (int) b & 0xFF;
    }
}

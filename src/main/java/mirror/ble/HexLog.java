/*
 * Writes bytes as lowercase two-digit hex separated by spaces. logHex sends them to logcat and
 * skips null or short arrays; printHex prints to standard output and reuses one shared static
 * buffer.
 */
package mirror.ble;

import android.util.Log;

public class HexLog {
    private static StringBuffer buffer = new StringBuffer();
    private static StringBuffer buffer2 = new StringBuffer();

    public static void logHex(String tag, byte[] data, int len){
        if (data == null){
            return;
        }
        if (data.length<len){
            return;
        }
        StringBuilder sb=new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(String.format("%02x ", data[i]));

        }

        Log.d(tag, sb.toString());
        return ;

    }

    /**
     * Unlike logHex, it does not check for null or length, and it reuses buffer2 for every call.
     */
    public static void printHex(String tag, byte[] values, int len) {
        buffer2.setLength(0);

        for(int i = 0; i < len; ++i) {
            buffer2.append(String.format("%02x ", values[i]));
        }

        System.out.println(tag + buffer2.toString());
    }
}

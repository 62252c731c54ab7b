// Stand-in for appdevice.adble BLE utility (not served by Maven): only the members this app calls.
package appdevice.adble.utility;

/** Byte conversions used in BLE packet logs. */
public final class ADConverter {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ADConverter() {
    }

    /** Upper-case hex, two digits per byte, bytes separated by a space; null gives "". */
    public static String byteArrayToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(HEX[(bytes[i] >> 4) & 0x0F]).append(HEX[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }
}

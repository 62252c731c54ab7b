/*
 * Converts between byte arrays and hex text, either packed or with bytes separated by single
 * spaces. Parsing maps each character through char2Byte, which accepts both cases, and encoding
 * always produces lowercase.
 */
package app.util2;

/**
 * HexTool
 */
public class HexCodec {

    private final static char[] LOWER_DIGITS = "0123456789abcdef".toCharArray();
    private final static char[] UPPER_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Returns the digit value 0..15, or -1 for a non-hex character. Callers mask the result, so -1
     * reads as 0xF: "G1" parses as 0xF1.
     */
    private static int char2Byte(char c) {
        for (int i = 0; i < UPPER_DIGITS.length; i++) {
            if (UPPER_DIGITS[i] == c || LOWER_DIGITS[i] == c)
                return i;
        }
        return -1;
    }

    public static String toHex(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < data.length; ++i) {
            stringBuilder.append(String.format("%02x", data[i]));
        }

        return stringBuilder.toString().toLowerCase();
    }

    public static byte[] fromSpacedHex(String spacedHex) {

        // Null or empty input returns null, not an empty array.
        if (spacedHex == null || spacedHex.isEmpty())
            return null;

        String[] bytes = spacedHex.split(" ");
        byte[] bs = new byte[bytes.length];

        for (int i = 0; i < bytes.length; ++i) {
            String byteHex = bytes[i].trim();

            // A token that is not exactly two characters, such as the empty one from a double
            // space, leaves its slot as 0. So "01  02" gives {0x01,0x00,0x02}.
            if (byteHex.length() == 2) {
                bs[i] = (byte) ((char2Byte(byteHex.charAt(0)) << 4 & 0xf0)
                        | (char2Byte(byteHex.charAt(1)) & 0x0f));
            }
        }

        return bs;
    }

    public static byte[] fromHex(String hexString) {

        if (hexString == null || hexString.isEmpty())
            return null;

        // An odd trailing character is ignored.
        byte[] bs = new byte[hexString.length() / 2];

        for (int i = 0; i < bs.length; ++i) {

            bs[i] = (byte) ((char2Byte(hexString.charAt(i * 2)) << 4 & 0xf0)
                    | (char2Byte(hexString.charAt(i * 2 + 1)) & 0x0f));
        }

        return bs;
    }
}

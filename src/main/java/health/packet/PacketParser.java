/*
 * Scans a buffer of records, each a length byte covering the type byte plus the data, then the
 * type byte and the data. It keeps only the data of the last record typed 0xFF.
 */
package health.packet;

public class PacketParser {
    // Walks length/type/data records and returns the data of the last record of type 0xFF
    public static byte[] extractPayload(byte[] uiRawData) {
        byte[] puiData = new byte[0];
        if (uiRawData == null) {
            return puiData;
        }
        int nRawIndex = 0;
        while (nRawIndex < uiRawData.length) {
            int uiLen = uiRawData[nRawIndex] & 0xFF;
            int typeIndex = nRawIndex + 1;
            // A zero length, or a length byte sitting at the very end, stops the scan and returns
            // whatever was found so far, which is an empty array if nothing was found.
            if (uiLen == 0 || typeIndex >= uiRawData.length) {
                return puiData;
            }
            uiLen--;
            nRawIndex = typeIndex + 1;
            // A record claiming more data than remains also stops the scan. Example: {3, 0xFF,
            // 0xAA, 0xBB} has length 3, so 2 data bytes, and the result is {0xAA, 0xBB}.
            if (uiLen > uiRawData.length - nRawIndex) {
                return puiData;
            }
            if ((uiRawData[typeIndex] & 0xFF) == 0xFF) {
                puiData = copyRange(uiRawData, nRawIndex, uiLen);
            }
            nRawIndex += uiLen;
        }
        return puiData;
    }

    private static byte[] copyRange(byte[] arrayToCopy, int start, int length) {
        byte[] tmp = new byte[length];
        System.arraycopy(arrayToCopy, start, tmp, 0, tmp.length);
        return tmp;
    }
}

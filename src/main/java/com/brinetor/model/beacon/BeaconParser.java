/*
 * Splits a byte array into length-type-data records through the static parseBeacon; instances add
 * a little-endian cursor and a bit test for reading one record's data.
 */
package com.brinetor.model.beacon;

import com.brinetor.util.CommonUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class BeaconParser {
    private ByteBuffer mByteBuffer;
	private byte[] bytes;

    public BeaconParser(BeaconItem item) {
        this(item.bytes);
    }

    public BeaconParser(byte[] bytesValue) {
    	this.bytes = bytesValue;
        this.mByteBuffer = ByteBuffer.wrap(bytesValue).order(
                ByteOrder.LITTLE_ENDIAN);
    }

    public void setPosition(int position) {
        ((Buffer) mByteBuffer).position(position);
    }

    public int readByte() {
        return mByteBuffer.get() & 0xFF;
    }

    /**
     * Reads two bytes, low byte first, and masks the result to 0..65535, e.g. 0x34 0x12 gives
     * 0x1234.
     */
    public int readShort() {
        return mByteBuffer.getShort() & 0xFFFF;
    }

    public static List<BeaconItem> parseBeacon(byte[] bytes) {
        List<BeaconItem> items = new ArrayList<BeaconItem>();
        int startPos = 0;
        while (startPos < bytes.length) {
            BeaconItem item = parse(bytes, startPos);
            if (item == null)
                break;
            items.add(item);
            // The length byte counts the type byte and the data but not itself, hence len + 1 to
            // reach the next record.
            startPos += item.len + 1;
        }
        return items;
    }

    private static BeaconItem parse(byte[] bytes, int startPos) {
        if ((bytes.length - startPos) < 2) {
            return null;
        }
        int itemLen = bytes[startPos];
        // Bytes are signed, so lengths of 0x80 and above read as negative and end parsing, as does
        // a zero length.
        if (itemLen <= 0) {
            return null;
        }
        int itemType = bytes[startPos + 1];
        startPos += 2;
        // For len 3 at offset 0, data starts at 2 and endPos is 3; an endPos past the array is
        // clamped to the last index.
        int endPos = startPos + itemLen - 2;
        if (startPos >= bytes.length)
            return null;
        if (endPos >= bytes.length) {
            endPos = bytes.length - 1;
        }

        BeaconItem item = new BeaconItem();
        item.type = itemType & 0xFF;
        item.len = itemLen;
        item.bytes = CommonUtils.getBytes(bytes, startPos, endPos);
        return item;
    }

    public boolean getBit(int _val, int _pos) {
        int mask = 1 << _pos;
        return ((_val & mask) != 0);
    }

}

/*
 * Holds one parsed length-type record and renders it for logs: the length and type in hex, then
 * the data bytes.
 */
package com.brinetor.model.beacon;

import com.brinetor.util.CommonUtils;

public class BeaconItem {
    public int len;
    public int type;
    public byte[] bytes;

    @Override
    public String toString() {
        final StringBuilder vBuild = new StringBuilder();
        vBuild.append(String.format("@Len = %02X, @Type = 0x%02X",
                len, type));
        String suffix = "%02X ";
        vBuild.append(" -> ");
        final StringBuilder vLine = new StringBuilder();
        try {
            // Types 8 and 9 print each data byte as a character and other types print
            // space-separated two-digit hex; a null bytes array throws inside the try and falls
            // back to CommonUtils.byteToString.
            if (type == 8 || type == 9) {
                suffix = "%c";
            }
            for (byte b : bytes) {
                vLine.append(String.format(suffix,
                        b & 0xff));
            }
            vBuild.append(vLine.toString());
        } catch (Exception e) {
            vBuild.append(CommonUtils.byteToString(bytes));
        }
        return vBuild.toString();
    }
}

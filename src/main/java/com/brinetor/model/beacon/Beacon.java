/*
 * Wraps one received frame: the constructor trims it with CommonUtils.trimLast and splits it into
 * length-type records through BeaconParser.parseBeacon, and toString prints the raw bytes followed
 * by one item per line.
 */
package com.brinetor.model.beacon;

import com.brinetor.util.CommonUtils;

import java.util.LinkedList;
import java.util.List;

public class Beacon {

    public byte[] mBytes;
    public List<BeaconItem> mItems = new LinkedList<>();

    public Beacon(byte[] frameBytes) {
        // When isEmpty reports the input empty, nothing is parsed, mBytes stays null and mItems
        // stays empty.
        if (!CommonUtils.isEmpty(frameBytes)) {
            this.mBytes = CommonUtils.trimLast(frameBytes);
            mItems.addAll(BeaconParser.parseBeacon(mBytes));
        }
    }


    @Override
    public String toString() {
        final StringBuilder vBuild = new StringBuilder();
        vBuild.append(String.format("preParse: %s\npostParse:\n", CommonUtils.byteToString(mBytes)));
        for (int i = 0; i < mItems.size(); i++) {
            vBuild.append(mItems.get(i).toString());
            if (i != mItems.size() - 1) {
                vBuild.append("\n");
            }
        }
        return vBuild.toString();
    }
}

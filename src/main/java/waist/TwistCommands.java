/*
 * Builds the two-byte frames (opcode, then argument) and the seven-byte time-sync frame that
 * WaistTwistingDevice writes to the device.
 */
package waist;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.util2.ByteUtil;

class TwistCommands {
    byte[] stopSession(){
        return new byte[]{0x02,0x00};
    }
    byte[] setMode(int mode){
        return new byte[]{0x03,(byte) mode};
    }
    byte[] startSession() {
        return new byte[]{0x04,0x00};
    }
    byte[] queryData() {
        // Same bytes as setMode(6).
        return new byte[]{0x03,6};
    }

    byte[] syncTime() {
        long currentTime = TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().getTimeInMillis());
        // Carries the current Unix time in seconds as bit ranges 0–7, 8–15, 16–23 and 24–31,
        // lowest range first.
        return new byte[]{0x01, 0x00, ByteUtil.extractBitsLong(currentTime, 0, 7), ByteUtil.extractBitsLong(currentTime, 8, 15),
                ByteUtil.extractBitsLong(currentTime, 16, 23), ByteUtil.extractBitsLong(currentTime, 24, 31), 0x04};
    }
}

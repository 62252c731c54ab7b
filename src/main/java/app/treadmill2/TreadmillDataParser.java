/*
 * Validates incoming treadmill frames and copies their fields into one TreadmillStatus that
 * callers read through getData. A frame is accepted only when it has the 0x55 header, the 0x56
 * tail and a checksum matching CommandBuilder.computeChecksum; any rejection returns early and
 * leaves the previous status untouched. Fields are updated in place, so a shorter frame refreshes
 * only the fields it carries and keeps the older values of the rest.
 */
package app.treadmill2;

import app.ble.gatt.ByteUtils;
import app.treadmill.TreadmillStatus;

class TreadmillDataParser extends ByteUtils {

    public TreadmillStatus getData() {
        return data;
    }

    private TreadmillStatus data = new TreadmillStatus();


    public void parse(byte[] bytes) {
        if (bytes == null) {
            return;
        }
        if (bytes.length < 6) {
            return;
        }

        if (bytes[0] != 0x55) {
            return;
        }

        if (bytes[bytes.length - 1] != 0x56) {
            return;
        }

        // The XOR leaves out the checksum slot and the tail, so recomputing it over the received
        // frame and comparing it with the second-to-last byte checks the frame's contents.
        byte checksum = CommandBuilder.computeChecksum(bytes);

        if (bytes[bytes.length - 2] != checksum) {
            return;
        }

        byte slaveAddress = bytes[1];
        byte funCode = bytes[2];

        int dataLen = bytes.length < 6 ? 0 : readValue(bytes, 17, 3);

        // The declared length must be at least 12 and fit inside the frame along with 6 framing
        // bytes; for example, a length of 12 needs at least 18 bytes.
        if (dataLen < 12 || bytes.length < 6 + dataLen) {
            return;
        }
        {
            int duration = readValue(bytes, 18, 4);
            data.setDuration(duration);
            log("", "parse time " + duration);
        }
        {
            int energy = readValue(bytes, 18, 6);
            data.setEnergy(energy);
            log("", "parse kcal " + energy);
        }
        {

            // The sport status, device status and shake mode are taken as raw signed bytes at
            // indices 8, 9 and 10 rather than through readValue.
            data.setSportStatus(bytes[8]);
            log("", "parse sportStatus " + bytes[8]);
        }
        {
            data.setDeviceStatus(bytes[9]);
            log("", "parse deviceStatus " + bytes[9]);
        }
        {
            data.setShakeMode(bytes[10]);
            log("", "parse shakeMode " + bytes[10]);
        }
        {
            int level = readValue(bytes, 17, 11);
            data.setLevel(level);
            log("", "parse level " + level);
        }
        {
            int goalTime = readValue(bytes, 18, 12);
            data.setTargetTime(goalTime);
            log("", "parse targetTime " + goalTime);
        }
        {
            int goalEnergy = readValue(bytes, 18, 14);
            data.setTargetEnergy(goalEnergy);
            log("", "parse targetKcal " + goalEnergy);
        }

        // Shake type and autoset are read only from frames of 20 bytes or more; shorter frames
        // keep the values from earlier frames.
        if (bytes.length < 20) {
            return;
        }
        {
            int shakeType = readValue(bytes, 17, 16);
            data.setShakeType(shakeType);
            log("", "parse shakeType " + shakeType);
        }
        {
            int autoset = readValue(bytes, 17, 17);
            data.setAutoSet(autoset);
            log("", "parse autoset " + autoset);
        }
    }
}

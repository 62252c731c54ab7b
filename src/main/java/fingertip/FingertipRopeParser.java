package fingertip;

import app.ble.gatt.ByteUtils;

class FingertipRopeParser extends ByteUtils {

    RopeMetrics metrics = new RopeMetrics();
    private boolean stopped;

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public int parse(byte[] value) {

        if (value == null) {
            return -1;
        }

        if (value.length < 2) {
            return -1;
        }

        int valueHexType = value[0] & 0xff;

        switch (valueHexType) {
            case 4:
                if (value.length < 14) {
                    return -1;
                }
                if (stopped) {
                    return 0;
                }

                metrics.status = getIntValue(value, 17, 1);
                log("FingertipRopeParser", "status :" + metrics.status);
                metrics.time = getIntValue(value, 18, 2);
                log("FingertipRopeParser", "time :" + metrics.time);
                metrics.count = getIntValue(value, 18, 4);
                log("FingertipRopeParser", "count :" + metrics.count);
                metrics.speed = getIntValue(value, 18, 6);
                log("FingertipRopeParser", "speed :" + metrics.speed);
                metrics.interruptCount = getIntValue(value, 18, 8);
                log("FingertipRopeParser", "interruptCount :" + metrics.interruptCount);
                metrics.continuousCount = getIntValue(value, 18, 10);
                log("FingertipRopeParser", "continuousCount :" + metrics.continuousCount);
                metrics.energy = getIntValue(value, 18, 12);
                log("FingertipRopeParser", "energy :" + metrics.energy);
                return 1;

            case 239:
                if (value.length >= 3
                        && value[1] == (byte) 0x3
                        && value[2] == (byte) 0x6
                ) {
                    stopped = true;
                }
                // stop packets carry no battery level
                return 0;
            case 2:
                metrics.batteryLevel = getIntValue(value, 17, 1);
                log("FingertipRopeParser", "batteryLevel :" + metrics.batteryLevel);
                return 0;

            default:
                return 0;
        }

    }
}

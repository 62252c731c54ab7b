/*
 * Decodes response packets from a treadmill into TreadmillDataInfo objects. Each method checks a
 * minimum length first; a null or short packet returns a fresh, unfilled object, so callers always
 * get a non-null result. Multi-byte counters are high byte first and are built by hand from
 * unsigned bytes. The two query parsers read speed and slope limits at different offsets and set
 * responseState to 8. The run-data parsers read status, speed, duration, distance, energy, heart
 * rate and slope.
 */
package app.util2;

import android.util.Log;

import com.brinetor.model.TreadmillDataInfo;

/**
 * 跑步机数据解析
 */
public class TreadmillDataParser {
    public static TreadmillDataInfo parseQueryParamV2(byte[] data) {
        TreadmillDataInfo dataInfo = new TreadmillDataInfo();
        if (data == null || data.length < 6) {
            return dataInfo;
        }

        // In this layout byte 3 is the minimum speed and byte 2 the maximum. Slope bytes are kept
        // signed, so 0xFB reads as -5.
        dataInfo.minSpeed = ByteUtils.toUnsigned(data[3]);
        dataInfo.maxSpeed = ByteUtils.toUnsigned(data[2]);
        dataInfo.maxSlope = data[4];
        dataInfo.minSlope = data[5];
        dataInfo.responseState = 8;

        Log.d("AAA", "dataFromQueryIDParamValueV2 ----minSpeed="+dataInfo.minSpeed+" maxSpeed="+dataInfo.maxSpeed);
        Log.d("AAA", "dataFromQueryIDParamValueV2 ----minSlope="+dataInfo.minSlope+" maxSlope="+dataInfo.maxSlope);
        return dataInfo;
    }

    public static TreadmillDataInfo parseQueryParam(byte[] data) {
        TreadmillDataInfo dataInfo = new TreadmillDataInfo();
        if (data == null || data.length < 12) {
            return dataInfo;
        }

        // Needs 12 bytes and reads the speed and slope limits unsigned from bytes 6, 7, 9 and 10;
        // bytes 8 and 11 are not read.
        dataInfo.minSpeed = ByteUtils.toUnsigned(data[6]);
        dataInfo.maxSpeed = ByteUtils.toUnsigned(data[7]);
        dataInfo.maxSlope = ByteUtils.toUnsigned(data[9]);
        dataInfo.minSlope = ByteUtils.toUnsigned(data[10]);
        dataInfo.responseState = 8;

        LogUtil.logInfo("AAA", "dataFromQueryIDParameValue ----minSpeed="+dataInfo.minSpeed+" maxSpeed="+dataInfo.maxSpeed);
        return dataInfo;
    }

    public static TreadmillDataInfo parseRunData(byte[] data) {
        TreadmillDataInfo dataInfo = new TreadmillDataInfo();
        if (data == null || data.length < 10) {
            return dataInfo;
        }

        dataInfo.status = ByteUtils.toUnsigned(data[0]);
        dataInfo.speed = ByteUtils.toUnsigned(data[1]);

        // High byte first, so {0x01,0x2C} gives 300.
        int duration = ByteUtils.toUnsigned(data[2]) * 256 + ByteUtils.toUnsigned(data[3]);
        dataInfo.duration = duration;

        int distance = ByteUtils.toUnsigned(data[4]) * 256 + ByteUtils.toUnsigned(data[5]);
        dataInfo.distance = (float) distance;

        int energy = ByteUtils.toUnsigned(data[6]) * 256 + ByteUtils.toUnsigned(data[7]);
        dataInfo.energy = energy;

        dataInfo.heartRate = ByteUtils.toUnsigned(data[8]);
        dataInfo.slope = ByteUtils.toUnsigned(data[9]);
        // Energy is forced to zero while distance is zero, so a reading with no distance never
        // reports energy.
        if (dataInfo.distance == 0.0f) {
            dataInfo.energy = 0;
        }

        System.out.println("status: " + dataInfo.status + " speed: " +
                dataInfo.speed + " duration: " + dataInfo.duration +
                " distance " + dataInfo.distance + " energy " + dataInfo.energy + " " +
                "heartRate  slope " + dataInfo.slope);
        return dataInfo;
    }

    public static TreadmillDataInfo parseRunDataExt(byte[] data) {
        TreadmillDataInfo dataInfo = new TreadmillDataInfo();
        // bytes up to index 13 are read below
        if (data == null || data.length < 14) {
            return dataInfo;
        }

        // This layout starts at byte 2 and puts distance before duration, the reverse of
        // parseRunData. Heart rate is read unsigned and slope stays signed.
        dataInfo.status = ByteUtils.toUnsigned(data[2]);
        dataInfo.speed = ByteUtils.toUnsigned(data[3]);
        dataInfo.distance = ByteUtils.toUnsigned(data[6]) * 256 + ByteUtils.toUnsigned(data[7]);
        dataInfo.duration = ByteUtils.toUnsigned(data[8]) * 256 + ByteUtils.toUnsigned(data[9]);
        dataInfo.energy = ByteUtils.toUnsigned(data[10]) * 256 + ByteUtils.toUnsigned(data[11]);
        dataInfo.cadenceCount = ByteUtils.toUnsigned(data[12]) * 256 + ByteUtils.toUnsigned(data[13]);
        dataInfo.heartRate = ByteUtils.toUnsigned(data[4]);
        dataInfo.slope = data[5];
        // Same rule as parseRunData: no distance means energy is reported as zero.
        if (dataInfo.distance == 0.0f) {
            dataInfo.energy = 0;
        }

        System.out.println("AAA ----distance=" + dataInfo.distance + " duration=" + dataInfo.duration + " energy " + dataInfo.energy);
        return dataInfo;
    }
}

/*
 * Turns raw equipment frames into TreadmillDataInfo objects, one parser per frame layout.
 * parseRealData and parseDataByType scan for the FrameValidator header, validate the whole array
 * and read big-endian byte pairs at fixed indexes. parseDataByType sends device type 1 to
 * parseDnkBikeData and every other type to parseStandardData, and both turn cumulative energy and
 * distance into differences against the previous reading the caller passes in. parseDecryptedFrame
 * and parseFrameByType first rewrite the caller's bytes in place with a fixed arithmetic
 * transform, then hand them to TreadmillDataParser by type byte, while the remaining parsers read
 * single command replies.
 */
package app.util2;

import android.util.Log;

import com.brinetor.model.TreadmillDataInfo;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

public class DataParseUtil {

    public static final String TAG = "DataParseUtil";

    /**
     * Returns null for null input, fewer than 3 bytes, no header byte, or any exception, including
     * input over 128 bytes, which overflows the staging buffer. On a header match it validates the
     * whole array, not the bytes from that index, and returns a filled object, or an empty one if
     * validation fails.
     */
    public static TreadmillDataInfo parseRealData(byte[] data, HashMap<String, Object> extParams) {
        if (data == null) {
            return null;
        }
        try {
            TreadmillDataInfo treadmillDataInfo = new TreadmillDataInfo();
            ByteBuffer buffer = ByteBuffer.allocate(128);
            buffer.put(data);

            // After the put, position equals data.length, so dataLength is simply the input
            // length.
            int dataLength = buffer.position();
            if (dataLength < 3) {
                return null;
            }

            app.protocol.FrameValidator validator = new app.protocol.FrameValidator();
            for (int i = 0; i < dataLength - 1; i++) {
                if (buffer.get(i) == validator.getHeader()) {
                    boolean isValid = validator.isExpectedFrame(data);
                    if (isValid) {
                        // 有效帧，解析坡度 slope
                        ByteBuffer frameBuffer = ByteBuffer.wrap(data, 2, data.length - 3);
                        // The wrap starts at index 2 with its limit at data.length - 1, so
                        // relative reads begin at data[2], the absolute positions set below index
                        // data directly, and the last byte is never read.
                        int byte2 = frameBuffer.get() & 0xFF;
                        int byte3 = frameBuffer.get() & 0xFF;

                        // Big-endian 16-bit value: 0x04, 0x1A gives 4 * 256 + 26 = 1050.
                        int slopeValue = byte2 * 256 + byte3;

                        float slope = 0.000f;
                        // Values 1 to 1000 map to a negative grade and values above 1000 to a
                        // positive one: 50 gives -5.0, 1050 gives 5.0, and 0 stays 0.
                        if (slopeValue >= 1 && slopeValue <= 1000) {
                            slope = -(slopeValue / 10.0f);
                        } else if (slopeValue > 1000) {
                            slope = (slopeValue - 1000.0f) / 10.0f;
                        }
                        // The int cast drops the fraction, so -5.5 is stored as -5.
                        treadmillDataInfo.setSlope((int) slope);

                        if (data.length > 8) {
                            // Speed comes from data[6] and data[7]; 0xFFFF is stored as 0.
                            frameBuffer.position(6);
                            int byte7 = frameBuffer.get() & 0xFF;
                            int byte8 = frameBuffer.get() & 0xFF;

                            int currentSpeed = byte7 * 256 + byte8;
                            if (currentSpeed == 0xFFFF) {
                                currentSpeed = 0;
                            }
                            treadmillDataInfo.setSpeed(currentSpeed);
                        }

                        if (data.length > 10) {
                            frameBuffer.position(10);
                            int byte11 = frameBuffer.get() & 0xFF;
                            int byte12 = frameBuffer.get() & 0xFF;

                            // The raw count is scaled by 100: 0x01, 0x2C gives 300 * 100 = 30000.
                            // Distance below uses the same scale.
                            int currentSessionCumulativeKCal = (byte11 * 256 + byte12) * 100;
                            Log.d("times", "---realData--currentSessionCumulativeKCal="+currentSessionCumulativeKCal);

                            treadmillDataInfo.setEnergy(currentSessionCumulativeKCal);
                        }
                        if (data.length > 12) {
                            frameBuffer.position(12);
                            int byte13 = frameBuffer.get() & 0xFF;
                            int byte14 = frameBuffer.get() & 0xFF;

                            float currentSessionCumulativeKM = (byte13 * 256 + byte14) * 100;
                            Log.d("times", "--realData--currentSessionCumulativeKM="+currentSessionCumulativeKM);

                            treadmillDataInfo.setDistance(currentSessionCumulativeKM);
                        }
                        if (data.length > 19) {
                            // Skips data[15] and data[16], then reads heart rate from data[17] and
                            // data[18].
                            frameBuffer.position(15);
                            frameBuffer.get();
                            frameBuffer.get();
                            int byte17 = frameBuffer.get() & 0xFF;
                            int byte18 = frameBuffer.get() & 0xFF;
                            int hrValue = byte17 * 256 + byte18;
                            treadmillDataInfo.setHeartRate(hrValue);
                        }

                        if (extParams != null) {
                            if (extParams.containsKey("mcbUsageHour")) {
                                // The int cast binds before the division, so the value must be an
                                // Integer: 3600000 becomes 3600. Any other type throws
                                // ClassCastException, which the outer catch turns into null.
                                // Duration is set only while speed is nonzero.
                                int mcbUsageHour = (int) extParams.get("mcbUsageHour") / 1000;
                                if (treadmillDataInfo.getSpeed() !=0) {
                                    treadmillDataInfo.setDuration(mcbUsageHour);
                                }
                            }
                        }
                    }
                    // Returns at the first header match whether or not the frame was valid; later
                    // indexes are never tried.
                    return treadmillDataInfo;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Has no bounds checks. data must hold at least 16 bytes so that data[14] lies below the limit
     * at data.length - 1; a shorter array throws BufferUnderflowException to the caller.
     */
    public static TreadmillDataInfo parseDnkBikeData(byte[] data, HashMap<String, Object> extParams, TreadmillDataInfo lastDeviceInfo) {

        TreadmillDataInfo info = new TreadmillDataInfo();
        ByteBuffer frameBuffer = ByteBuffer.wrap(data, 2, data.length - 3);
        // data[2] and data[3] are skipped, and load comes from data[4] and data[5].
        frameBuffer.get();
        frameBuffer.get();
        int byte2 = frameBuffer.get() & 0xFF;
        int byte3 = frameBuffer.get() & 0xFF;
        int load = byte2 * 256 + byte3;
        info.setWt(load);
        info.supportWT = true;

        int byte4 = frameBuffer.get() & 0xFF;
        int byte5 = frameBuffer.get() & 0xFF;
        int currentSpeed = byte4 * 256 + byte5;
        info.setOvalSpeed(currentSpeed == 0xFFFF ? 0 : currentSpeed);

        // Each further field is the next big-endian pair: cadence from data[8] and data[9], energy
        // from data[10] and data[11], and distance from data[12] and data[13] times 100.
        byte4 = frameBuffer.get() & 0xFF;
        byte5 = frameBuffer.get() & 0xFF;
        int cadence = byte4 * 256 + byte5;
        info.setRpm(cadence);
        info.setCadence(cadence);
        info.setSupportCadence(true);
        info.setSupportRPM(true);

        byte4 = frameBuffer.get() & 0xFF;
        byte5 = frameBuffer.get() & 0xFF;
        int energy = byte4 * 256 + byte5;
        info.setEnergy(energy);
        info.setSupportCalories(true);

        byte4 = frameBuffer.get() & 0xFF;
        byte5 = frameBuffer.get() & 0xFF;
        int distance = (byte4 * 256 + byte5) * 100;
        info.setDistance(distance);

        byte4 = frameBuffer.get() & 0xFF;
        // data[14] times ten is stored as both level and speed, so the duration check below
        // depends on this byte.
        int pulse = byte4 * 10;
        info.setLevel(pulse);
        info.setSpeed(pulse);
        Log.d(TAG, "parseDNKBikeData raw: " + info.toString());

        if (lastDeviceInfo != null) {
            // Energy becomes the difference from the previous reading: 500 now against 400 before
            // gives 100. A difference under 160 while distance is 0 becomes 0, and a negative
            // difference leaves the raw cumulative value.
            int calories = info.getEnergy() - lastDeviceInfo.getEnergy();
            if (info.getDistance() == 0 && calories < 160) {
                calories = 0;
            }
            if (calories >= 0) {
                info.setEnergy(calories);
            }
        }

        if (lastDeviceInfo != null) {
            // Distance is replaced only by a positive difference; otherwise the cumulative value
            // stays.
            float distanceM = info.getDistance() - lastDeviceInfo.getDistance();
            if (distanceM > 0) {
                info.setDistance(distanceM);
            }
        }

        if (data.length > 19) {
            // Reads heart rate from data[17] and data[18], the same position parseRealData uses.
            frameBuffer.position(15);
            frameBuffer.get();
            frameBuffer.get();
            byte4 = frameBuffer.get() & 0xFF;
            byte5 = frameBuffer.get() & 0xFF;
            int heartRate = byte4 * 256 + byte5;
            info.setHeartRate(heartRate);
        }

        if (extParams != null && extParams.containsKey("mcbUsageHour")) {
            int mcbUsageHour = (int) extParams.get("mcbUsageHour") / 1000;
            if (info.getSpeed() != 0) {
                info.setDuration(mcbUsageHour);
            }
        }
        // Every result from this parser is stamped with type 4.
        info.setType(4);
        return info;
    }

    /**
     * Uses the same header scan and null rules as parseRealData, then dispatches on deviceType.
     * lastDeviceInfo may be null, in which case energy and distance stay cumulative.
     */
    public static TreadmillDataInfo parseDataByType(byte[] data, HashMap<String, Object> extParams, TreadmillDataInfo lastDeviceInfo, int deviceType) {
        if (data == null) {
            return null;
        }
        try {
            ByteBuffer buffer = ByteBuffer.allocate(128);
            buffer.put(data);

            int dataLength = buffer.position();

            TreadmillDataInfo treadmillDataInfo = new TreadmillDataInfo();
            if (dataLength < 3) {
                return null;
            }
            app.protocol.FrameValidator validator = new app.protocol.FrameValidator();
            for (int i = 0; i < dataLength - 1; i++) {
                if (buffer.get(i) == validator.getHeader()) {
                    boolean isExpectedResponse = validator.isExpectedFrame(data);
                    LogUtil.logInfo("times", "-----value == correctValue  isExpectedResponse=" + isExpectedResponse);
                    if (isExpectedResponse) {
                        try {
                            if (deviceType == 1) {
                                treadmillDataInfo = parseDnkBikeData(data, extParams, lastDeviceInfo);
                            } else {
                                treadmillDataInfo = parseStandardData(data, extParams, lastDeviceInfo);
                            }
                        } catch (Exception e) {
                            // A parser exception is only logged, so the empty object created above
                            // is returned instead of null.
                            Log.e(TAG, "parseData Exception " + e.toString());
                        }
                    }
                    return treadmillDataInfo;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String bytesToString(byte[] bytes) {
        return Arrays.toString(bytes);
    }

    /**
     * Builds one log line of indexed hex bytes, such as [0]0x1f. Mode 1 is labelled R: and shows
     * each byte after the transform parseDecryptedFrame applies; other modes are labelled W: and
     * show the bytes unchanged. The input array is copied, not modified.
     */
    public static void logRawBytes(int mode, byte[] data) {
        if (data == null) {
            return;
        }
        String label = (mode == 1) ? "R:" : "W:";
        byte[] decoded = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Java precedence makes this ((b - 37) ^ 2) - 38, computed in int and then narrowed
            // back to a byte.
            decoded[i] = mode == 1 ? (byte) ((data[i] - 37 ^ 2) - 38) : data[i];
        }
        for (int i = 0; i < data.length; i++) {
            label += String.format("[%d]0x%02x", i, decoded[i]);
        }
        LogUtil.logInfo("AAA", label);
    }

    /**
     * Expects a JSON array of numbers. Each boxed Byte is unboxed, so a JSON null element throws
     * NullPointerException.
     */
    public static byte[] parseByteArrayJson(String json) {
        Byte[] boxed = GsonUtil.getGson().fromJson(json, Byte[].class);
        byte[] data = new byte[boxed.length];
        for (int i = 0; i < boxed.length; i++) {
            data[i] = boxed[i];
        }
        return data;
    }

    /**
     * Transforms the caller's array in place, so passing the same array twice transforms it twice.
     * Returns null for fewer than 5 bytes, type byte 1 or 7, a second byte of 0x0B, or any
     * exception.
     */
    public static TreadmillDataInfo parseDecryptedFrame(byte[] data) {
        try {
            if (data == null || data.length < 5) {
                return null;
            }

            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) ((data[i] - 37 ^ 2) - 38);
            }

            // Frames of at least 12 bytes with 0x08 at index 11 go to the query-parameter parser
            // and skip the type checks below.
            if (data.length >= 12 && (data[11] & 0xFF) == 0x08) {
                return TreadmillDataParser.parseQueryParam(data);
            }
            int type = data[0] & 0xFF;
            // Type 1 logs a safety-lock-off message and type 7 a machine-fault message; neither
            // yields data.
            if (type == 1) {
                Log.e("AAA", "安全锁脱落");
                return null;
            }
            if (type == 7) {
                Log.e("AAA", "机器故障，错误码");
                return null;
            }
            if (data[1] == 0x0B) {
                return null;
            }
            return TreadmillDataParser.parseRunData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same indexes as parseRealData, but slope keeps its fraction, and energy and
     * distance become differences when lastDeviceInfo is given. A frame too short for a read
     * throws instead of returning null, and parseDataByType catches that.
     */
    public static TreadmillDataInfo parseStandardData(byte[] data, HashMap<String, Object> extParams, TreadmillDataInfo lastDeviceInfo) {
        TreadmillDataInfo info = new TreadmillDataInfo();

        // 有效帧，解析坡度 slope
        ByteBuffer frameBuffer = ByteBuffer.wrap(data, 2, data.length - 3);
        int byte2 = frameBuffer.get() & 0xFF;
        int byte3 = frameBuffer.get() & 0xFF;

        int slopeValue = byte2 * 256 + byte3;

        float slope = 0.000f;
        if (slopeValue >= 1 && slopeValue <= 1000) {
            slope = -(slopeValue / 10.0f);
        } else if (slopeValue > 1000) {
            slope = (slopeValue - 1000.0f) / 10.0f;
        }
        info.setSlope(slope);

        if (data.length > 8) {
            frameBuffer.position(6);
            int byte7 = frameBuffer.get() & 0xFF;
            int byte8 = frameBuffer.get() & 0xFF;

            int currentSpeed = byte7 * 256 + byte8;
            if (currentSpeed == 0xFFFF) {
                currentSpeed = 0;
            }
            info.setSpeed(currentSpeed);
            Log.d("times", "-----currentSpeedKmPerHour=" + currentSpeed);

        }
        if (data.length > 10) {
            frameBuffer.position(10);
            int byte11 = frameBuffer.get() & 0xFF;
            int byte12 = frameBuffer.get() & 0xFF;

            int currentSessionCumulativeKCal = (byte11 * 256 + byte12) * 100;

            if (lastDeviceInfo != null) {
                // For example, 30000 now against 29900 before gives 100, which becomes 0 if info's
                // distance reads 0; a negative difference keeps the cumulative 30000.
                int calories = currentSessionCumulativeKCal - lastDeviceInfo.getEnergy();
                if (info.getDistance() == 0 && calories < 160) {
                    calories = 0;
                }
                if (calories >= 0) {
                    currentSessionCumulativeKCal = calories;
                }
            }
            Log.d("times", "-----currentSessionCumulativeKCal=" + currentSessionCumulativeKCal);
            info.setEnergy(currentSessionCumulativeKCal);
        }
        if (data.length > 12) {
            frameBuffer.position(12);
            int byte13 = frameBuffer.get() & 0xFF;
            int byte14 = frameBuffer.get() & 0xFF;

            float currentSessionCumulativeKM = (byte13 * 256 + byte14) * 100;
            if (lastDeviceInfo != null) {
                // A non-negative difference replaces the cumulative value; a negative one leaves
                // it unchanged.
                float distanceDelta = currentSessionCumulativeKM - lastDeviceInfo.getDistance();
                if (distanceDelta >= 0) {
                    currentSessionCumulativeKM = distanceDelta;
                }
                info.setDistance(currentSessionCumulativeKM);
                Log.d("times", "-----currentSessionCumulativeKM=" + currentSessionCumulativeKM);
            } else {

                info.setDistance(currentSessionCumulativeKM);
            }

        }
        if (data.length > 19) {
            // data[15] is only logged, data[16] is skipped, and heart rate comes from data[17] and
            // data[18].
            frameBuffer.position(15);
            int byte16 = frameBuffer.get() & 0xFF;
            frameBuffer.get();
            int byte18 = frameBuffer.get() & 0xFF;
            int byte19 = frameBuffer.get() & 0xFF;
            int value = byte18 * 256 + byte19;
            info.setHeartRate(value);
            Log.d("times", "-----errorNumber=" + byte16);
        }

        if (extParams != null) {
            if (extParams.containsKey("mcbUsageHour")) {
                // Uses the same Integer cast and division by 1000 as parseRealData, but here a
                // non-Integer value throws to the caller.
                int mcbUsageHour = (int) extParams.get("mcbUsageHour") / 1000;
                if (info.getSpeed() != 0) {
                    info.setDuration(mcbUsageHour);
                }
            }
        }
        return info;
    }

    /**
     * Transforms the caller's array in place, then routes on data[0]: 0x02 goes to
     * parseQueryParamV2, and 0x03 goes to parseRunDataExt unless data[2] is 1 or 7 or data[3] is
     * 0x0B. Any other type, an empty array or an exception gives null.
     */
    public static TreadmillDataInfo parseFrameByType(byte[] data) {

        if (data == null) {
            return null;
        }
        try {
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) ((data[i] - 37 ^ 2) - 38);
            }

            int type = data[0] & 0xFF;
            if (type == 0x02) {
                return TreadmillDataParser.parseQueryParamV2(data);
            } else if (type == 0x03) {
                // In these frames the status code is data[2], where parseDecryptedFrame checks
                // data[0].
                int code = data[2] & 0xFF;
                if (code == 1) {
                    Log.e("AAA", "安全锁脱落");
                    return null;
                }
                if (code == 7) {
                    Log.e("AAA", "机器故障，错误码");
                    return null;
                }
                if (data[3] == 0x0B) {
                    return null;
                }

                return TreadmillDataParser.parseRunDataExt(data);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Dispatches on the command byte data[2]: 0x23 carries duration, distance and energy, 0x20
     * carries speed limits, and any other command returns an empty object. There is no catch here,
     * so a read past the limit throws to the caller.
     */
    public static TreadmillDataInfo parseInfoFrame(byte[] data) {

        if (data == null) {
            return null;
        }

        TreadmillDataInfo treadmillDataInfo = new TreadmillDataInfo();
        // The limit excludes the last byte; the duration pair data[3] and data[4] can be read only
        // when data has at least 6 bytes.
        ByteBuffer frameBuffer = ByteBuffer.wrap(data, 0, data.length - 1);
        frameBuffer.position(2);
        byte commandByte = frameBuffer.get();
        if (commandByte == (byte) 0x23) {
            if (data.length > 3) {
                frameBuffer.position(2 + 1);
                int currentSessionCumulativeTime = ((frameBuffer.get() & 0xFF) << 8) + (frameBuffer.get() & 0xFF);
                treadmillDataInfo.setDuration(currentSessionCumulativeTime);
            }
            if (data.length > 5) {
                frameBuffer.position(2 + 3);
                // data[5] and data[6] form a big-endian count scaled by 100, like the other
                // distance fields. Energy follows in data[7] and data[8] without scaling.
                float currentSessionKm = (float) ((frameBuffer.get() & 0xFF) << 8) + (frameBuffer.get() & 0xFF);
                treadmillDataInfo.setDistance(currentSessionKm * 100);
            }
            if (data.length > 9) {
                frameBuffer.position(2 + 5);
                int energy = ((frameBuffer.get() & 0xFF) << 8) + (frameBuffer.get() & 0xFF);
                treadmillDataInfo.setEnergy(energy);
            }

            Log.d("times", "--info getDistance=" + treadmillDataInfo.getDistance() + ",");
        } else if (commandByte == (byte) 0x20) {
            if (data.length > 8) {
                // data[6] is the minimum speed and data[7] the maximum; responseState 8 tags the
                // result as this reply.
                frameBuffer.position(2 + 4);
                int byte1 = frameBuffer.get() & 0xFF;
                int byte2 = frameBuffer.get() & 0xFF;
                treadmillDataInfo.setMinSpeed(byte1);
                treadmillDataInfo.setMaxSpeed(byte2);

                treadmillDataInfo.responseState = 8;
                Log.d("times", "--info " + ("minSpeed=" + byte1 + ",maxSpeed=" + byte2));
            }
        }
        return treadmillDataInfo;
    }

    /**
     * Dispatches on the command byte data[1]. Returns null for under 3 bytes or an unknown
     * command, and throws on a frame too short for its reads.
     */
    public static TreadmillDataInfo parseConfigFrame(byte[] data) {

        if (data == null || data.length < 3) {
            return null;
        }

        TreadmillDataInfo info = new TreadmillDataInfo();
        ByteBuffer frameBuffer = ByteBuffer.wrap(data, 0, data.length - 1);
        frameBuffer.position(1);
        byte commandByte = frameBuffer.get();
        if (commandByte == (byte) 0x0A) {
            // For command 0x0A, data[3] to data[6] are minimum speed, maximum speed, minimum slope
            // and maximum slope, one unsigned byte each.
            frameBuffer.position(3);
            int minSpeed = frameBuffer.get() & 0xFF;
            int maxSpeed = frameBuffer.get() & 0xFF;
            int minSlope = frameBuffer.get() & 0xFF;
            int maxSlope = frameBuffer.get() & 0xFF;
            info.setMinSpeed(minSpeed);
            info.setMaxSpeed(maxSpeed);
            info.setMinSlope(minSlope);
            info.setMaxSlope(maxSlope);
        } else if (commandByte == (byte) 0x02 && frameBuffer.get() == (byte) 0x0D) {

            // This branch is reached only when data[1] is 0x02 and the extra get in the condition
            // read 0x0D from data[2]; reading restarts at data[3].
            frameBuffer.position(3);
            int heartRate = frameBuffer.get() & 0xFF;
            // Multi-byte fields are combined by adding byte values, so 0x01, 0x02, 0x03 give 6
            // kcal. Distance is data[7] plus data[8], time is data[12] plus data[13], and speed is
            // data[14], so this branch needs at least 16 bytes.
            int currentSessionCumulativeKCal = frameBuffer.get() & 0xFF;
            currentSessionCumulativeKCal += frameBuffer.get() & 0xFF;
            currentSessionCumulativeKCal += frameBuffer.get() & 0xFF;

            int currentSessionKm = frameBuffer.get() & 0xFF;
            currentSessionKm += frameBuffer.get() & 0xFF;

            frameBuffer.position(12);
            int currentSessionCumulativeTime = frameBuffer.get() & 0xFF;
            currentSessionCumulativeTime += +(frameBuffer.get() & 0xFF);

            frameBuffer.position(14);
            int currentSpeed = frameBuffer.get() & 0xFF;

            info.setHeartRate(heartRate);
            info.setEnergy(currentSessionCumulativeKCal);
            info.setDistance(currentSessionKm);

            info.setDuration(currentSessionCumulativeTime);
            info.setSpeed(currentSpeed);
        } else {
            return null;
        }
        return info;
    }

    /**
     * Returns null for null data or a failed PacketVerifier checksum, then fills fields according
     * to the function byte data[1]. Unknown functions, 0xD8 and 0xDD return an empty object. Array
     * reads are unchecked, so a short frame throws ArrayIndexOutOfBoundsException.
     */
    public static TreadmillDataInfo parseExtendedFrame(byte[] data) {
        if (data == null) {
            return null;
        }
        int speed_max;
        int runTime;
        int calories;
        int pulse;
        float speed;
        int program;
        int time;
        int cadence;
        TreadmillDataInfo treadmillDataInfo = new TreadmillDataInfo();
        if (!app.protocol.PacketVerifier.isChecksumValid(data)) {
            return null;
        }
        int funByte = ByteUtils.toUnsigned(data[1]);

        switch (funByte) {
            case 0xD8:
                program = ByteUtils.toUnsigned(data[3]);
                break;
            case 0xD3:
                runTime = ByteUtils.toUnsigned(data[3]);
                cadence = ByteUtils.toUnsigned(data[4]);
                int km_value = ByteUtils.toUnsigned(data[5]);
                int m_value = ByteUtils.toUnsigned(data[6]);
                // Distance is (data[5] * 100 + data[6]) * 10, so 2 and 35 give 2350.
                double distance = (km_value * 100 + m_value) * 10;
                calories = ByteUtils.toUnsigned(data[7]);
                int kacl_value = ByteUtils.toUnsigned(data[8]);
                // Energy is data[7] * 100 + data[8], so 1 and 20 give 120; heart rate comes from
                // data[9].
                int energy = calories * 100 + kacl_value;
                pulse = ByteUtils.toUnsigned(data[9]);
                int speed_value = ByteUtils.toUnsigned(data[10]);
                // Speed from data[10] passes through ByteUtils.roundTo and is cast to int when
                // stored.
                speed = (float) ByteUtils.roundTo(speed_value, 1);
                int incline = ByteUtils.toUnsigned(data[11]);
                cadence = ByteUtils.toUnsigned(data[12]);
                int rpm = ByteUtils.toUnsigned(data[13]);
                // Cadence count is data[12] * 100 + data[13], and data[14] becomes the status.
                int rpm_value = cadence * 100 + rpm;
                int qualifier = ByteUtils.toUnsigned(data[14]);
                int save_mode = ByteUtils.toUnsigned(data[15]);
                int speed_mode = ByteUtils.toUnsigned(data[16]);
                time = ByteUtils.toUnsigned(data[17]);
                int incline_mode = ByteUtils.toUnsigned(data[18]);
                treadmillDataInfo.setDistance((float) distance);
                treadmillDataInfo.setSpeed((int) speed);
                treadmillDataInfo.setSlope(incline);
                treadmillDataInfo.setDuration(runTime);
                treadmillDataInfo.setEnergy(energy);
                treadmillDataInfo.setHeartRate(pulse);
                treadmillDataInfo.setCadenceCount(rpm_value);
                treadmillDataInfo.setStatus(qualifier);

                break;
            case 0xD1:
                // For 0xD1, data[3] and data[4] are minimum and maximum speed, and data[5] and
                // data[6] are minimum and maximum slope.
                int speed_min = ByteUtils.toUnsigned(data[3]);
                speed_max = ByteUtils.toUnsigned(data[4]);
                float incline_min = ByteUtils.toUnsigned(data[5]);
                float incline_max = ByteUtils.toUnsigned(data[6]);
                treadmillDataInfo.setMaxSpeed(speed_max);
                treadmillDataInfo.setMinSpeed(speed_min);
                treadmillDataInfo.setMaxSlope(incline_max);
                treadmillDataInfo.setMinSlope(incline_min);
                Log.d("times", "---speed_max=" + speed_max + "，minSpeed=" + speed_min);
                Log.d("times", "---incline_max=" + incline_max);
                break;
            case 0xDD:
                program = ByteUtils.toUnsigned(data[3]);
                break;
        }
        return treadmillDataInfo;
    }

}

/*
 * Turns raw treadmill frames from several device protocols into TreadmillDataInfo beans, with one
 * static parser per protocol. parseData decodes its frame in place and hands it to Data2BeanUtil,
 * while the YPS, YW, LJJ and DKN parsers read fixed byte offsets themselves. Parsers signal an
 * absent, too short or unhandled frame by returning null or a bean left unfilled, so callers must
 * check the result. The DKN parser can also subtract a previous bean's totals and take duration
 * from a service-data map. Helper methods dump frames as hex and convert between hex strings and
 * byte arrays.
 */
package com.brinetor.util;

import android.util.Log;

import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.treadmill.command.DKNTreadmillGetInfoValueCommand;
import com.brinetor.treadmill.command.YWBluetoothTMCommand;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;

public class DataParseUtil {

    public static final String TAG = DataParseUtil.class.getSimpleName();
    /**
     * Direction flag for printBinary2Hex: a type equal to R marks a received frame that is decoded
     * before printing, and any other value prints the bytes as they are.
     */
    public static final int R = 1;

    /**
     * Requires at least five bytes. The frame is decoded in place, so the caller's array holds
     * decoded bytes afterwards, and status frames are rejected before a bean builder is chosen.
     * Any exception during building is printed and turns into null.
     */
    public static TreadmillDataInfo parseData(byte[] data) {
        try {

            if (null == data || data.length < 5) {
                return null;
            }

            // 数据解密
            for (int n = 0; n < data.length; n++) {
                // Each byte is lowered by 0x25, XORed with 0x02 and lowered by 0x26, wrapping to a
                // byte: 0x50 becomes 0x2B, then 0x29, then 0x03. printBinary2Hex applies the same
                // transform to read frames.
                data[n] = (byte) ((((data[n] - (byte) 0x25) ^ 0x02) - (byte) 0x26));
            }

            // Both checks look at the decoded first byte, and a match logs the condition and
            // yields no bean.
            if ((data[0] & 0xFF) == 0x01) {
                Log.e("AAA", "安全锁脱落");
                return null;
            }
            if ((data[0] & 0xFF) == 0x07) {
                Log.e("AAA", "机器故障，错误码");
                return null;
            }

            // A decoded second byte of 0x0B is dropped without logging.
            if (data[1] == (byte) 0x0B) {
                return null;
            }

            TreadmillDataInfo bean;


            // The length test comes first so byte 11 is only read when it exists. Frames whose
            // byte 11 is 0x08 go to the query-parameter builder, and all others go to the value
            // builder.
            if (data.length >= 12 && (data[11] & 0xFF) == 0x08) {

                bean = Data2BeanUtil.dataFromQueryIDParameValue(data);
            } else {
                bean = Data2BeanUtil.dataFromValue(data);
            }

            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
    * YPS 专用转换
    * */
    static public TreadmillDataInfo parseYPSData(byte[] data) {
        // Frames shorter than three bytes return null. Longer ones are read through a view that
        // leaves out the final byte, with byte 1 choosing the layout. Nothing here catches a read
        // past the view's end, so such a read throws to the caller.
        if ((null == data || data.length < 3)) {
            return null;
        }

        TreadmillDataInfo bean = new TreadmillDataInfo();

        // Buffer positions index the whole array, but the limit is data.length - 1, so the last
        // byte can never be read.
        ByteBuffer in = ByteBuffer.wrap(data, 0, data.length - 1);
        ((Buffer) in).position(1);

        byte identifier = in.get();

        // 0x0A carries the limits: bytes 3 to 6 are minimum speed, maximum speed, minimum slope
        // and maximum slope, each read as an unsigned byte.
        if (identifier == (byte) 0x0A) {
            ((Buffer) in).position(3);
            int MIN_SPEED = in.get() & 0xFF;

            int MAX_SPEED = in.get() & 0xFF;

            int MIN_SLOPE = in.get() & 0xFF;

            int Max_SLOPE = in.get() & 0xFF;
            bean.setMinSpeed(MIN_SPEED);
            bean.setMaxSpeed(MAX_SPEED);
            bean.setMinSlope(MIN_SLOPE);
            bean.setMaxSlope(Max_SLOPE);

        } else if (identifier == (byte) 0x02) {
            byte SEG = in.get();
            // Only sub-type 0x0D inside a 0x02 frame carries workout values, and any other byte 2
            // returns null.
            if (SEG == (byte) 0x0D) {

                ((Buffer) in).position(4);
                //心率
                int heart_rate = in.get() & 0xFF;

                // Energy is the plain sum of the unsigned bytes 5, 6 and 7, not a positional
                // number: 0x10, 0x20 and 0x05 give 16 + 32 + 5 = 53. Distance (bytes 8 and 9) and
                // duration (bytes 12 and 13) are summed the same way.
                int energy = in.get() & 0xFF;
                energy += (in.get() & 0xFF);
                energy += (in.get() & 0xFF);

                //距离
                int distance = in.get() & 0xFF;
                distance += (in.get() & 0xFF);

                ((Buffer) in).position(12);
                //时间
                int duration = in.get() & 0xFF;
                duration += (in.get() & 0xFF);

                ((Buffer) in).position(14);
                // Speed is byte 14, so a 0x0D frame must be at least 16 bytes long for this read
                // to stay inside the view.
                int speed = in.get() & 0xFF;

                //设置数据
                bean.setHeartRate(heart_rate);
                bean.setEnergy(energy);
                bean.setDistance(distance);
                bean.setDuration(duration);
                bean.setSpeed(speed);


            } else {
                return null;
            }

        } else {
            return null;
        }

        return bean;
    }

    /*与跑步机交互获取当前速度数据*/
    public static TreadmillDataInfo parseYWData(byte[] data) {
        // Only frames accepted by YWBluetoothTMCommand.isPooling are parsed. Byte 1 holds the
        // command ID, and IDs without a case still return an empty bean.
        if (data == null) return null;

        TreadmillDataInfo bean = new TreadmillDataInfo();

        if (!YWBluetoothTMCommand.isPooling(data)) {
            return null;
        }

        int ID_Order = CommonUtils.byteToInt(data[1]);

        switch (ID_Order) {
            // The 0xDD, 0xD9 and 0xD8 replies are read, but nothing from them is copied into the
            // bean.
            case 0xDD://获取当前状态
                int down_Element = CommonUtils.byteToInt(data[3]);
                break;
            case 0xD9://开机复位
                break;
            case 0xD8://改变速度
                int change_sole_or_speed = CommonUtils.byteToInt(data[3]);
                break;

            // This case reads bytes 3 to 18, so the frame must hold at least 19 bytes. There is no
            // try block in this method, so a shorter frame throws.
            case 0xD3://读取运行数据
                int runtime_second, runtime_min;
                runtime_second = CommonUtils.byteToInt(data[3]);
                runtime_min = CommonUtils.byteToInt(data[4]);

                // Two-byte values are combined in base 100, not 256: bytes 5 and 6 of 1 and 20
                // give 1 * 100 + 20 = 120, and distance is ten times that, 1200. Energy and steps
                // use the same base-100 pairing.
                float distance = 10f * (CommonUtils.byteToInt(data[5]) * 100 + CommonUtils.byteToInt(data[6]));
                int energy = CommonUtils.byteToInt(data[7]) * 100 + CommonUtils.byteToInt(data[8]);

                int heartRate = CommonUtils.byteToInt(data[9]);

                int speed_number = CommonUtils.byteToInt(data[10]);
                // The raw speed byte passes through CommonUtils.doubleTwo and is then truncated to
                // int when stored below.
                float speed = (float) CommonUtils.doubleTwo(speed_number, 1);

                int slope = CommonUtils.byteToInt(data[11]);
                int steps = CommonUtils.byteToInt(data[12]) * 100 + CommonUtils.byteToInt(data[13]);

                // Byte 14 becomes the bean's status, while bytes 15 to 18 are read but not stored.
                int com_01 = CommonUtils.byteToInt(data[14]);

                int com_02 = CommonUtils.byteToInt(data[15]);

                int com_03 = CommonUtils.byteToInt(data[16]);
                int com_04 = CommonUtils.byteToInt(data[17]);

                int com_05 = CommonUtils.byteToInt(data[18]);

                bean.setDistance(distance);
                bean.setSpeed((int) speed);
                bean.setSlope(slope);
                // Duration is set from the byte 3 value alone.
                bean.setDuration(runtime_second);
                bean.setEnergy(energy);
                bean.setHeartRate(heartRate);
                bean.setCadenceCount(steps);
                bean.setStatus(com_01);

                break;
            // Bytes 3 to 6 carry minimum speed, maximum speed, minimum slope and maximum slope,
            // and the slopes pass through float locals before being stored.
            case 0xD1://读取最大最小值
                int min_speed, max_speed;
                float min_solpe, max_slope;

                min_speed = CommonUtils.byteToInt(data[3]);

                max_speed = CommonUtils.byteToInt(data[4]);

                min_solpe = CommonUtils.byteToInt(data[5]);

                max_slope = CommonUtils.byteToInt(data[6]);
                bean.setMaxSpeed(max_speed);
                bean.setMinSpeed(min_speed);
                bean.setMaxSlope(max_slope);
                bean.setMinSlope(min_solpe);

                Log.d("times", "---speed_max=" + max_speed + "，minSpeed=" + min_speed);
                break;

            default:
                break;
        }

        return bean;
    }


    /*LJJ 专用转换*/
    public static TreadmillDataInfo parseLJJData(byte[] data) {
        // Byte 2 selects the layout, and as in parseYPSData the view omits the last byte.
        // identifier keeps the signed byte value, which still matches the positive case labels
        // 0x23 and 0x20.
        if (data == null) return null;

        TreadmillDataInfo bean = new TreadmillDataInfo();
        ByteBuffer in = ByteBuffer.wrap(data, 0, data.length - 1);

        ((Buffer) in).position(2);
        int identifier = in.get();
        switch (identifier) {
            case 0x23:
                if (data.length > 3) {
                    ((Buffer) in).position(3);
                    // Fields are big-endian unsigned pairs: bytes 3 and 4 of 0x01 and 0x2C give
                    // 0x012C = 300.
                    bean.setDuration((in.get() & 0xFF) << 8 | (in.get() & 0xFF));
                }
                if (data.length > 5) {
                    ((Buffer) in).position(5);
                    int distance = (in.get() & 0xFF) << 8 | (in.get() & 0xFF);
                    // Distance from bytes 5 and 6 is scaled by 100, so a raw 12 is stored as
                    // 1200.0.
                    float distance_km = distance * 100.0f;
                    bean.setDistance(distance_km);
                }
                if (data.length > 9) {
                    ((Buffer) in).position(7);
                    // Energy comes from bytes 7 and 8 and is stored unscaled.
                    bean.setEnergy((in.get() & 0xFF) << 8 | (in.get() & 0xFF));
                }
                Log.d("times", "--info getDistance=" + bean.getDistance() + ",");
                break;
            case 0x20:
                if (data.length > 8) {
                    ((Buffer) in).position(6);
                    //最小速度
                    int min_speed = in.get() & 0xFF;
                    bean.setMinSpeed(min_speed);

                    ((Buffer) in).position(7);
                    //最大速度
                    int max_speed = in.get() & 0xFF;
                    bean.setMaxSpeed(max_speed);
                    // responseState is set only in this branch, after both speed limits are
                    // stored.
                    bean.responseState = 8;
                    Log.d("times", "--info minSpeed=" + min_speed + ",maxSpeed=" + max_speed);
                }
                break;
        }
        return bean;
    }

    /**
     * Copies the frame into a 128-byte buffer, so a longer frame throws BufferOverflowException,
     * which the catch turns into null. The first byte matching the command's expected first value
     * decides the outcome; the scan covers every byte but the last. A fully expected response
     * fills the bean, and otherwise an empty bean is returned. With no match the result is null.
     * When lastBean is given, calorie and distance totals become differences from it.
     */
    public static TreadmillDataInfo parseDKNData(byte[] data, HashMap<String, Object> serviceDataHashMap, TreadmillDataInfo lastBean) {
        if (data == null) {
            return null;
        }

        try {

            TreadmillDataInfo mTreadmillDataInfo = new TreadmillDataInfo();

            ByteBuffer mReadBuffer = ByteBuffer.allocate(128);
            mReadBuffer.put(data);

            // 1.5 Has some data been received?
            int numBytesRead = mReadBuffer.position();
            if (numBytesRead >= 3) {
                // 1.6 Verify expected response was received.
                DKNTreadmillGetInfoValueCommand valueCmd = new DKNTreadmillGetInfoValueCommand();
                // The loop returns on the first matching byte, so later matches are never
                // examined.
                for (int i = 0; i < numBytesRead - 1; i++) {
                    if (mReadBuffer.get(i) == valueCmd.getExpectedResponseFirstValue()) {
                        boolean value = valueCmd.isExpectedResponse(data);
                        DebugLogger.d("times", "-----value == correctValue  isExpectedResponse=" + value);
                        if (value) {
                            // The view starts at byte 2, but positions stay frame indexes, so
                            // position 6 is frame byte 6. The view also drops the frame's last
                            // byte.
                            ByteBuffer byteBuffer = ByteBuffer.wrap(data, 2, data.length - 3);
                            // Current slope; this is returned as a positive value. This should be a negative
                            // number.
                            int currentSlopeTenthsPercent = (byteBuffer.get() & 0xFF)
                                    * 256 + (byteBuffer.get() & 0xFF);
                            float currentSlop = 0;
                            // A raw value of 1 to 1000 means a negative slope in tenths, and a
                            // value above 1000 means a positive slope offset by 1000. A value of 0
                            // stays 0. A raw 50 gives -5.0, and 1050 gives 5.0.
                            if (currentSlopeTenthsPercent >= 1
                                    && currentSlopeTenthsPercent <= 1000) {
                                currentSlop = -(((float) currentSlopeTenthsPercent) / 10);
                            } else if (currentSlopeTenthsPercent > 1000) {
                                currentSlop = (((float) currentSlopeTenthsPercent - 1000) / 10);
                            }
                            mTreadmillDataInfo.setSlope(currentSlop);

                            // Current speed
                            if (data.length > 8) {
                                ((Buffer) byteBuffer).position(6);
                                int currentSpeed = (byteBuffer.get() & 0xFF)
                                        * 256 + (byteBuffer.get() & 0xFF);
                                // 0xFFFF in bytes 6 and 7 is reported as speed 0. Any other
                                // big-endian value is stored unscaled.
                                if (currentSpeed == 0xFFFF)
                                    currentSpeed = 0;
                                mTreadmillDataInfo.setSpeed(currentSpeed);
                                Log.d("times", "-----currentSpeedKmPerHour=" + currentSpeed);

                            }

                            if (data.length > 10) {
                                // Session cumulative calories (Kcal)
                                ((Buffer) byteBuffer).position(10);
                                int currentCalotieBurtPerSession =
                                        (byteBuffer.get() & 0xFF) * 256 + (byteBuffer.get() & 0xFF);
                                // Calories from bytes 10 and 11 are multiplied by 100, so a raw 5
                                // becomes 500.
                                currentCalotieBurtPerSession *= 100;
                                //如果记录保存过。只有大于上一次的数值才显示
                                if (lastBean != null) {
                                    // With a previous bean, the value becomes the increase over
                                    // its energy: 500 against 300 gives 200. getDistance here
                                    // reads this new bean, whose distance is only set further
                                    // down. A difference under 160 with that distance at 0 is
                                    // forced to 0. A negative difference leaves the undifferenced
                                    // total in place.
                                    int calories = currentCalotieBurtPerSession - lastBean.getEnergy();
                                    if (mTreadmillDataInfo.getDistance() == 0 && calories < 16 * 10) {
                                        calories = 0;
                                    }
                                    if(calories>=0) currentCalotieBurtPerSession = calories;
                                }
                                Log.d("times", "-----currentSessionCumulativeKCal=" + currentCalotieBurtPerSession);
                                mTreadmillDataInfo.setEnergy(currentCalotieBurtPerSession);
                            }

                            if (data.length > 12) {
                                // Session cumulative distance (km)
                                ((Buffer) byteBuffer).position(12);
                                float currentMilesTravelledPerSession =
                                        (byteBuffer.get() & 0xFF) * 256 +
                                                (byteBuffer.get() & 0xFF);

                                // Distance from bytes 12 and 13 is scaled by 100, like calories.
                                currentMilesTravelledPerSession *= 100;
                                if (lastBean != null) {
                                    float f = currentMilesTravelledPerSession - lastBean.getDistance();
                                    // A negative or NaN difference fails this test and falls back
                                    // to the undifferenced session total.
                                    if (!(f >= 0)) {
                                        f = currentMilesTravelledPerSession;
                                    }
                                    mTreadmillDataInfo.setDistance(f);
                                    Log.d("times", "-----currentSessionCumulativeKM=" + f);
                                } else {
                                    mTreadmillDataInfo.setDistance(currentMilesTravelledPerSession);
                                }


                              }
                            if (data.length > 19) {
                                // Current error number
                                // According to "Error Numbers" listed in the API doc according it say current speed
                                // However, everything I found so far indicate it is still the error number of the
                                // treadmill.
                                ((Buffer) byteBuffer).position(15);
                                // Byte 15 is the error number and is only logged. Byte 16 is
                                // skipped, and bytes 17 and 18 form the big-endian pulse, which
                                // needs the 20 bytes the length check guarantees.
                                int currentErrorNumber = byteBuffer.get() & 0xFF;

                                // Current pulse data, value unit is pulses per minute.
                                byteBuffer.get();
                                int currentPulsePerMinute =
                                        (byteBuffer.get() & 0xFF) * 256 +
                                                (byteBuffer.get() & 0xFF);
                                mTreadmillDataInfo.setHeartRate(currentPulsePerMinute);
                                Log.d("times", "-----errorNumber=" + currentErrorNumber);
                            }
                            if (serviceDataHashMap != null && serviceDataHashMap.containsKey("mcbUsageHour")) {
                                // The map value must be an Integer, otherwise the cast throws and
                                // the whole parse returns null. It is divided by 1000 and used as
                                // duration only while speed is non-zero.
                                Integer duration = ((Integer) serviceDataHashMap.get("mcbUsageHour")).intValue() / 1000;
                                int speed = mTreadmillDataInfo.getSpeed();
                                if (speed != 0) mTreadmillDataInfo.setDuration(duration);
                            }
                        }

                        // Reached for every first match, so a match whose isExpectedResponse is
                        // false still returns a bean with nothing set.
                        return mTreadmillDataInfo;

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 只显示速度坡度的产品
     */
    public static TreadmillDataInfo parseReadlDKNData(byte[] data, HashMap<String, Object> serviceDataHashMap) {
        // Uses the same frame layout and checks as parseDKNData, but all values are absolute: no
        // previous bean is subtracted and the error byte is not read.
        if (data == null) {
            return null;
        }

        try {

            TreadmillDataInfo mTreadmillDataInfo = new TreadmillDataInfo();

            ByteBuffer mReadBuffer = ByteBuffer.allocate(128);
            mReadBuffer.put(data);

            // 1.5 Has some data been received?
            int numBytesRead = mReadBuffer.position();
            if (numBytesRead >= 3) {
                // 1.6 Verify expected response was received.
                DKNTreadmillGetInfoValueCommand valueCmd = new DKNTreadmillGetInfoValueCommand();
                for (int i = 0; i < numBytesRead - 1; i++) {
                    if (mReadBuffer.get(i) == valueCmd.getExpectedResponseFirstValue()) {
                        boolean value = valueCmd.isExpectedResponse(data);
                        if (value) {
                            ByteBuffer byteBuffer = ByteBuffer.wrap(data, 2, data.length - 3);
                            // Current slope; this is returned as a positive value. This should be a negative
                            // number.
                            int currentSlopeTenthsPercent = (byteBuffer.get() & 0xFF)
                                    * 256 + (byteBuffer.get() & 0xFF);
                            int currentSlop = 0;
                            if (currentSlopeTenthsPercent >= 1
                                    && currentSlopeTenthsPercent <= 1000) {
                                // The cast truncates toward zero: a raw 55 gives -5.5, stored as
                                // -5, and a raw 1055 gives 5.
                                currentSlop = (int) -(((float) currentSlopeTenthsPercent) / 10);
                            } else if (currentSlopeTenthsPercent > 1000) {
                                currentSlop = (int) (((float) currentSlopeTenthsPercent - 1000) / 10);
                            }
                            mTreadmillDataInfo.setSlope(currentSlop);

                            // Current speed
                            if (data.length > 8) {
                                ((Buffer) byteBuffer).position(6);
                                int currentSpeed = (byteBuffer.get() & 0xFF)
                                        * 256 + (byteBuffer.get() & 0xFF);
                                if (currentSpeed == 0xFFFF)
                                    currentSpeed = 0;
                                mTreadmillDataInfo.setSpeed(currentSpeed);

                            }

                            if (data.length > 10) {
                                // Session cumulative calories (Kcal)
                                ((Buffer) byteBuffer).position(10);
                                int currentCalotieBurtPerSession =
                                        (byteBuffer.get() & 0xFF) * 256 + (byteBuffer.get() & 0xFF);
                                currentCalotieBurtPerSession *= 100;
                                Log.d("times", "---realData--currentSessionCumulativeKCal=" + currentCalotieBurtPerSession);
                                mTreadmillDataInfo.setEnergy(currentCalotieBurtPerSession);
                            }

                            if (data.length > 12) {
                                // Session cumulative distance (km)
                                ((Buffer) byteBuffer).position(12);
                                float currentMilesTravelledPerSession =
                                        (byteBuffer.get() & 0xFF) * 256 +
                                                (byteBuffer.get() & 0xFF);

                                currentMilesTravelledPerSession *= 100;

                                Log.d("times", "--realData--currentSessionCumulativeKM=" + currentMilesTravelledPerSession);
                                mTreadmillDataInfo.setDistance(currentMilesTravelledPerSession);
                            }
                            if (data.length > 19) {
                                // Current pulse data, value unit is pulses per minute.
                                ((Buffer) byteBuffer).position(15);
                                // Skips the error byte 15 and byte 16 to reach the pulse in bytes
                                // 17 and 18.
                                byteBuffer.get();
                                byteBuffer.get();
                                int currentPulsePerMinute =
                                        (byteBuffer.get() & 0xFF) * 256 +
                                                (byteBuffer.get() & 0xFF);
                                mTreadmillDataInfo.setHeartRate(currentPulsePerMinute);
                            }

                            if (serviceDataHashMap != null && serviceDataHashMap.containsKey("mcbUsageHour")) {
                                Integer duration = ((Integer) serviceDataHashMap.get("mcbUsageHour")).intValue() / 1000;
                                int speed = mTreadmillDataInfo.getSpeed();
                                if (speed != 0) mTreadmillDataInfo.setDuration(duration);
                            }
                        }

                        return mTreadmillDataInfo;

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds one line with an R: or W: prefix and each byte as [index]0xNN. It works on a copy, so
     * the caller's array is left unchanged, and for received frames the copy is decoded with the
     * same transform parseData uses. Negative bytes still print as two hex digits because the
     * formatter treats byte arguments to %x as unsigned.
     */
    public static void printBinary2Hex(int type, byte[] values) {
        if (values == null) return;
        String str;
        if (type == R) {
            str = "R:";
        } else {
            str = "W:";
        }
        byte[] newValues = new byte[values.length];
        for (int n = 0; n < newValues.length; n++) {
            if (type == R) {
                newValues[n] = (byte) ((((values[n] - (byte) 0x25) ^ 0x02) - (byte) 0x26));
            } else {
                newValues[n] = values[n];
            }

        }

        for (int i = 0; i < values.length; i++) {
            str += String.format("[%d]0x%02x", i, newValues[i]);
        }
        // Goes through DebugLogger.d, so the line appears only while DEBUG is set and may also be
        // written to the log file.
        DebugLogger.d("AAA", str);
    }

    /**
     * Reads pairs of hex characters, high digit first: "1A" gives (1 << 4) + 10 = 26. The length
     * must be even, since the second digit of each pair is read at i + 1.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Prints each byte as two uppercase hex digits after masking it to 0..255, so {0x0A, (byte)
     * 0xFF} gives "0AFF".
     */
    public static String byteArrayToHexString(byte[] buffer) {
        final StringBuilder bufferRes = new StringBuilder(buffer.length * 2);
        for (byte b : buffer)
            bufferRes.append(String.format("%02X", b & 0xFF));
        return bufferRes.toString();
    }
}

/*
 * Decodes fitness-machine data notification payloads for five machine kinds (cross trainer, indoor
 * bike, rower, stepper, treadmill) into one shared FitnessDeviceData object. Each parse method
 * reads a leading flags field, then walks a byte cursor through the payload. It reads an optional
 * field only when that field's flag bit says it is present, and advances the cursor by the field's
 * width, so the order of the blocks mirrors the packet layout. Some values go into deviceData
 * through setters; the rest are only logged. Every method writes into and returns the same
 * deviceData instance, so a field missing from one packet keeps the value set by an earlier
 * packet, even one from another machine kind.
 */
package app.ble.gatt;

import android.os.Handler;

import com.brinetor.treadmill.huawei.v2port.fitness.DeviceInformation;
import com.brinetor.treadmill.huawei.v2port.fitness.FitnessDeviceData;
import com.brinetor.treadmill.huawei.v2port.fitness.SupportDataRange;
import com.brinetor.treadmill.huawei.v2port.ftms.FitnessMachineFeature;
import com.brinetor.treadmill.huawei.v2port.ftms.MachineControlPointResponse;
import com.brinetor.treadmill.huawei.v2port.ftms.MachineStatus;
import com.brinetor.treadmill.huawei.v2port.ftms.TrainingStatus;
import com.brinetor.treadmill.huawei.v2port.fitness.FitnessPlaceholder;

/**
 * Reads go through getIntValue (payload, format code, byte offset) and getUInt24 (payload,
 * offset), and logging goes through logInfo and logBytes, all inherited from ByteUtils.
 */
public class FitnessDataParser extends ByteUtils{
    /**
     * Set at construction, so the first parse call measures its interval from when this parser was
     * created. The cross trainer, bike, stepper and treadmill parsers all read and overwrite it,
     * so each interval spans the previous call to any of those four. The rower parser does not
     * touch it.
     */
    private long lastUpdateTime = System.currentTimeMillis();

    private FitnessMachineFeature featureSet = new FitnessMachineFeature();
    private TrainingStatus trainingStatus = new TrainingStatus();
    private MachineStatus machineStatus = new MachineStatus();
    private SupportDataRange supportRange = new SupportDataRange(100.0F, 10.0F, 10.0F);
    private FitnessPlaceholder fitnessSettings = new FitnessPlaceholder();
    private DeviceInformation deviceInfo = new DeviceInformation();
    /**
     * The single accumulator returned by every parse method. Callers get the same object each
     * time, so a reference kept from an earlier call reflects later updates. Setters are only
     * called for fields present in the current packet, so stale values persist until overwritten.
     */
    private FitnessDeviceData deviceData = new FitnessDeviceData();

    private final int responseCodeOk = 256;
    private final int responseCodeError = 257;
    private Handler handler = null;
    private MachineControlPointResponse controlPointResponse = new MachineControlPointResponse();

    /**
     * The cross trainer payload starts with a three-byte flags field, so the cursor begins at
     * offset 3. Worked example: flags = 2048 + 4 = 2052 with bit 0 clear. Speed is read at offset
     * 3 (index becomes 5), then total distance at 5 to 7 (index 8), then heart rate at 8 (index
     * 9). A packet carrying exactly these fields is therefore 9 bytes long.
     */
    public FitnessDeviceData parseCrossTrainerData(byte[] characteristic) {
        // The interval in milliseconds since the previous timed parse. It is only logged and has
        // no effect on decoding.
        long updateTime = System.currentTimeMillis() - lastUpdateTime;
        lastUpdateTime = System.currentTimeMillis();
        logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic Time :" + lastUpdateTime
                + "updateTime:" + updateTime);
        // The flags field is 24 bits wide here, which is why data starts at offset 3 and why bits
        // up to 32768 can be tested.
        int intFlags = getUInt24(characteristic, 0);
        logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, intFlags:" + intFlags);
        int index = 3;

        // Bit 0 works inverted compared with every other bit: instantaneous speed is present when
        // the bit is clear. Every parser in this class follows the same rule for its first field.
        if ((intFlags & 1) == 0) {
            // Throughout the class, a read with format code 18 is followed by index += 2 and a
            // read with 17 by index += 1. The cursor therefore treats these as two-byte and
            // one-byte fields. A new field must advance the cursor by its own width, or every
            // later field is read from the wrong offset.
            int instantaneousSpeed = getIntValue(characteristic, 18, index);
            deviceData.setSpeed(instantaneousSpeed);
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, instantaneousSpeed:"
                    + instantaneousSpeed);
            index += 2;
        }
        // Average speed is read and logged but not stored. It must still be consumed so the fields
        // after it stay aligned.
        if ((intFlags & 2) != 0) {
            int averageSpeed = getIntValue(characteristic, 18, index);
            index += 2;
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, averageSpeed:" + averageSpeed);
        }
        if ((intFlags & 4) != 0) {
            // Total distance is three bytes wide, so it is read with getUInt24 and the cursor
            // moves by 3 instead of 2.
            int totalDistance = getUInt24(characteristic, index);
            index += 3;
            deviceData.setTotalDistance(totalDistance);
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, totalDistance:" + totalDistance);
        }
        // One flag bit gates two consecutive two-byte values, step rate then average step rate, so
        // the cursor advances by 4 in total.
        if ((intFlags & 8) != 0) {
            int stepsPerMinute = getIntValue(characteristic, 18, index);
            deviceData.setCadence(stepsPerMinute);
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, Step_Per_Minute:"
                    + stepsPerMinute);
            index += 2;
            int averageStepRate = getIntValue(characteristic, 18, index);
            deviceData.setAvgCadence(averageStepRate);
            index += 2;
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, Average_Step_Rate:"
                    + averageStepRate);
        }
        // Stride count is stored through setCadenceCount, the same setter the rower parser uses
        // for stroke count.
        if ((intFlags & 16) != 0) {
            int strideCount = getIntValue(characteristic, 18, index);
            index += 2;
            deviceData.setCadenceCount(strideCount);
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, STRIDE_COUNT:" + strideCount);
        }
        // Both elevation values are consumed only to keep later offsets correct. Neither is
        // stored.
        if ((intFlags & 32) != 0) {
            int positiveElevationGain = getIntValue(characteristic, 18, index);
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, Positive_Elevation_Gain:"
                    + positiveElevationGain);
            index += 2;
            int negativeElevationGain = getIntValue(characteristic, 18, index);
            index += 2;
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, Negative_Elevation_Gain:"
                    + negativeElevationGain);
        }
        // Inclination is stored and the ramp angle is only logged. Both take two bytes, so this
        // block moves the cursor by 4.
        if ((intFlags & 64) != 0) {
            int inclination = getIntValue(characteristic, 18, index);
            deviceData.setInclination(inclination);
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, Inclination:" + inclination);
            index += 2;
            int rampAngleSetting = getIntValue(characteristic, 18, index);
            index += 2;
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, Ramp_Angle_Setting:"
                    + rampAngleSetting);
        }
        if ((intFlags & 128) != 0) {
            int resistanceLevel = getIntValue(characteristic, 18, index);
            index += 2;
            deviceData.setResistanceLevel(resistanceLevel);
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, resistanceLevel:"
                    + resistanceLevel);
        }
        if ((intFlags & 256) != 0) {
            int power = getIntValue(characteristic, 18, index);
            index += 2;
            deviceData.setPower(power);
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, instantaneousPower:" + power);
        }
        if ((intFlags & 512) != 0) {
            int averagePower = getIntValue(characteristic, 18, index);
            index += 2;
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, Average_Power:" + averagePower);
        }
        // The energy block is five bytes: total energy and energy per hour at two bytes each, then
        // energy per minute at one byte. All three must be consumed even though only total energy
        // is stored, or heart rate and the fields after it shift.
        if ((intFlags & 1024) != 0) {
            int totalEnergy = getIntValue(characteristic, 18, index);
            deviceData.setTotalEnergy(totalEnergy);
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, totalEnergy:" + totalEnergy);
            index += 2;
            int energyPerHour = getIntValue(characteristic, 18, index);
            index += 2;
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, energyPerHour:" + energyPerHour);
            int energyPerMinute = getIntValue(characteristic, 17, index);
            index += 1;
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, Energy_Per_Minute:"
                    + energyPerMinute);
        }
        if ((intFlags & 2048) != 0) {
            // Heart rate is a single byte, unlike most other fields in this packet.
            int heartRate = getIntValue(characteristic, 17, index);
            index += 1;
            deviceData.setHeartRate(heartRate);
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, heartRate:" + heartRate);
        }
        if ((intFlags & 4096) != 0) {
            int metabolicEquivalent = getIntValue(characteristic, 17, index);
            index += 1;
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, metabolicEquivalent:"
                    + metabolicEquivalent);
        }
        if ((intFlags & 8192) != 0) {
            int elapsedTime = getIntValue(characteristic, 18, index);
            index += 2;
            deviceData.setTotalTime(elapsedTime);
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, elapsedTime:" + elapsedTime);
        }
        // Remaining time is the last positioned field this method reads, so the cursor is not
        // advanced after it.
        if ((intFlags & 16384) != 0) {
            int remainingTime = getIntValue(characteristic, 18, index);
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, Remaining_Time:"
                    + remainingTime);
        }
        // Direction is only logged here; setMovement is not called, so deviceData keeps whatever
        // movement value an earlier stepper packet set. Bit 15 carries no payload bytes.
        if ((intFlags & 32768) != 0) {
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, MovementDirection: Backward");
        } else {
            logInfo("ReadHelper", "parseCrossTrainerDataCharacteristic, MovementDirection: Forward");
        }

        return deviceData;
    }

    /**
     * The indoor bike payload starts with a two-byte flags field, so the cursor begins at offset
     * 2. Worked example: flags = 4 + 64 = 68 with bit 0 clear. Speed is read at 2, cadence at 4
     * and power at 6, giving an 8-byte packet. The bit assignments differ from the cross
     * trainer's, so the same bit value means a different field here.
     */
    public FitnessDeviceData parseIndoorBikeData(byte[] characteristic) {
        long updateTime = System.currentTimeMillis() - lastUpdateTime;
        lastUpdateTime = System.currentTimeMillis();
        logInfo("ReadHelper", "parseIndoorBikeDataCharacteristic Time :" + lastUpdateTime
                + "updateTime:" + updateTime);
        // logBytes reads characteristic.length, so a null payload throws NullPointerException here
        // before any field is decoded.
        logBytes("ReadHelper", "parseIndoorBikeDataCharacteristic: data ", characteristic,
                characteristic.length);

        // Flags are read as a two-byte value, unlike the cross trainer and stepper parsers, which
        // use getUInt24.
        int intFlags = getIntValue(characteristic, 18, 0);
        logInfo("ReadHelper", "parseIndoorBikeDataCharacteristic, intFlags:" + intFlags);
        int index = 2;

        if ((intFlags & 1) == 0) {
            int instantaneousSpeed = getIntValue(characteristic, 18, index);
            deviceData.setSpeed(instantaneousSpeed);
            logInfo("ReadHelper", "parseIndoorBikeDataCharacteristic, instantaneousSpeed:"
                    + instantaneousSpeed);
            index += 2;
        }
        if ((intFlags & 2) != 0) {
            int averageSpeed = getIntValue(characteristic, 18, index);
            index += 2;
            logInfo("ReadHelper", "parseIndoorBikeDataCharacteristic, averageSpeed:" + averageSpeed);

        }

        // Cadence and average cadence have separate flag bits here, whereas the cross trainer and
        // stepper gate both with one bit.
        if ((intFlags & 4) != 0) {
            int instantaneousCadence = getIntValue(characteristic, 18, index);
            index += 2;
            deviceData.setCadence(instantaneousCadence);
            logInfo("ReadHelper", "parseIndoorBikeDataCharacteristic, instantaneousCadence:"
                    + instantaneousCadence);
        }
        if ((intFlags & 8) != 0) {
            int averageCadence = getIntValue(characteristic, 18, index);
            index += 2;
            deviceData.setAvgCadence(averageCadence);
            logInfo("ReadHelper", "parseIndoorBikeDataCharacteristic, averageCadence:" + averageCadence);
        }
        if ((intFlags & 16) != 0) {
            int totalDistance = getUInt24(characteristic, index);
            index += 3;
            deviceData.setTotalDistance(totalDistance);
            logInfo("ReadHelper", "parseIndoorBikeDataCharacteristic, totalDistance:" + totalDistance);
        }
        if ((intFlags & 32) != 0) {
            int resistanceLevel = getIntValue(characteristic, 18, index);
            index += 2;
            deviceData.setResistanceLevel(resistanceLevel);
            logInfo("ReadHelper", "parseIndoorBikeDataCharacteristic, resistanceLevel:"
                    + resistanceLevel);
        }
        if ((intFlags & 64) != 0) {
            int instantaneousPower = getIntValue(characteristic, 18, index);
            index += 2;
            deviceData.setPower(instantaneousPower);
            logInfo("ReadHelper", "parseIndoorBikeDataCharacteristic, instantaneousPower:"
                    + instantaneousPower);
        }
        if ((intFlags & 128) != 0) {
            int averagePower = getIntValue(characteristic, 18, index);
            index += 2;
            logInfo("ReadHelper", "parseIndoorBikeDataCharacteristic, averagePower:" + averagePower);
        }

        // This is the same five-byte energy block as in the other parsers, under a different flag
        // bit. Only total energy is stored.
        if ((intFlags & 256) != 0) {
            int totalEnergy = getIntValue(characteristic, 18, index);
            deviceData.setTotalEnergy(totalEnergy);
            logInfo("ReadHelper", "parseIndoorBikeDataCharacteristic, totalEnergy:" + totalEnergy);
            index += 2;
            int energyPerHour = getIntValue(characteristic, 18, index);
            index += 2;
            logInfo("ReadHelper", "parseIndoorBikeDataCharacteristic, energyPerHour:" + energyPerHour);
            int energyPerMinute = getIntValue(characteristic, 17, index);
            index += 1;
            logInfo("ReadHelper", "parseIndoorBikeDataCharacteristic, energyPerMinute:" + energyPerMinute);

        }
        if ((intFlags & 512) != 0) {
            int heartRate = getIntValue(characteristic, 17, index);
            index += 1;
            deviceData.setHeartRate(heartRate);
            logInfo("ReadHelper", "parseIndoorBikeDataCharacteristic, heartRate:" + heartRate);
        }
        if ((intFlags & 1024) != 0) {
            int metabolicEquivalent = getIntValue(characteristic, 17, index);
            index += 1;
            logInfo("ReadHelper", "parseIndoorBikeDataCharacteristic, metabolicEquivalent:"
                    + metabolicEquivalent);

        }
        if ((intFlags & 2048) != 0) {
            int elapsedTime = getIntValue(characteristic, 18, index);
            index += 2;
            deviceData.setTotalTime(elapsedTime);
            logInfo("ReadHelper", "parseIndoorBikeDataCharacteristic, elapsedTime:" + elapsedTime);
        }
        if ((intFlags & 4096) != 0) {
            int remainingTime = getIntValue(characteristic, 18, index);
            index += 2;
            logInfo("ReadHelper", "parseIndoorBikeDataCharacteristic, remainingTime:" + remainingTime);
        }
        if ((intFlags & 8192) != 0) {
            // Inclination is read with format code 34 rather than 18, the same code the treadmill
            // parser uses for inclination. It still advances the cursor by 2.
            int inclination = getIntValue(characteristic, 34, index);
            deviceData.setInclination(inclination);
            index += 2;
            logInfo("ReadHelper", "parseIndoorBikeDataCharacteristic, inclination:" + inclination);
        }
        if ((intFlags & 16384) != 0) {
            // Mode is the last field and is only logged, so the cursor is not advanced.
            int mode = getIntValue(characteristic, 17, index);
            logInfo("ReadHelper", "parseIndoorBikeDataCharacteristic, mode:" + mode);
        }

        return deviceData;
    }

    /**
     * The rower parser logs the raw payload but, unlike the others, records no update interval.
     * Its flags are two bytes, so the cursor starts at offset 2. Bit 0 clear gates a three-byte
     * pair: a one-byte stroke rate followed by a two-byte stroke count.
     */
    public FitnessDeviceData parseRowerData(byte[] characteristic) {
        logBytes("ReadHelper", "parseRowerDataCharacteristic: data ", characteristic, characteristic.length);

        int intFlags = getIntValue(characteristic, 18, 0);
        logInfo("ReadHelper", "parseRowerDataCharacteristic, intFlags:" + intFlags);
        int index = 2;

        if ((intFlags & 1) == 0) {
            // The stroke rate is one byte, whereas step and cadence rates in the other parsers are
            // two bytes.
            int strokeRate = getIntValue(characteristic, 17, index);
            index += 1;
            logInfo("ReadHelper", "parseRowerDataCharacteristic, strokeRate:" + strokeRate);

            int strokeCount = getIntValue(characteristic, 18, index);
            index += 2;
            // Stroke rate and stroke count reuse the cadence setters, so deviceData has no
            // rower-specific fields for them.
            deviceData.setCadence(strokeRate);
            deviceData.setCadenceCount(strokeCount);
            logInfo("ReadHelper", "parseRowerDataCharacteristic, Stroke_Count:" + strokeCount);
        }
        // Average stroke rate is one byte here, matching the instantaneous stroke rate width.
        if ((intFlags & 2) != 0) {
            int averageStrokeRate = getIntValue(characteristic, 17, index);
            index += 1;
            deviceData.setAvgCadence(averageStrokeRate);
            logInfo("ReadHelper", "parseRowerDataCharacteristic, averageStrokeRate:" + averageStrokeRate);
        }
        if ((intFlags & 4) != 0) {
            int totalDistance = getUInt24(characteristic, index);
            index += 3;
            deviceData.setTotalDistance(totalDistance);
            logInfo("ReadHelper", "parseRowerDataCharacteristic, totalDistance:" + totalDistance);
        }
        if ((intFlags & 8) != 0) {
            // Pace is given in seconds per 500 m. The rower payload has no speed field, so speed
            // is derived from pace below.
            int instantaneousPace = getIntValue(characteristic, 18, index);
            index += 2;
            logInfo("ReadHelper", "parseRowerDataCharacteristic, instantaneousPace:" + instantaneousPace
                    + "s per 500m");

            // input s per 500m pace
            if (instantaneousPace > 0) {
                // The conversion is 500 / pace for metres per second, times 3.6 for km/h, times 10
                // to keep one decimal in an int. Example: a pace of 120 s gives 500 / 120 = 4.1667
                // m/s, which is 15.0 km/h, stored as 150.
                double speedCalculate = 500.0 / instantaneousPace;
                double speedCalaulate1 = speedCalculate * 3.6 * 10;
                // The cast truncates toward zero. For example, a pace of 130 s gives 138.46, which
                // is stored as 138.
                int speedCalculate2 = (int) speedCalaulate1;
                deviceData.setInstantaneous500mPace(instantaneousPace);
                deviceData.setSpeed(speedCalculate2);
                logInfo("ReadHelper", "parseRowerDataCharacteristic, speed:" + speedCalculate2);
            } else {
                // A pace of zero or less skips the division, which would otherwise be by zero, and
                // stores 0 for both speed and pace.
                deviceData.setSpeed(0);
                deviceData.setInstantaneous500mPace(0);
            }

        }
        // Average pace is consumed for alignment and logged only.
        if ((intFlags & 16) != 0) {
            int averagePace = getIntValue(characteristic, 18, index);
            index += 2;
            logInfo("ReadHelper", "parseRowerDataCharacteristic, averagePace:" + averagePace);

        }
        if ((intFlags & 32) != 0) {
            int instantaneousPower = getIntValue(characteristic, 18, index);
            index += 2;
            deviceData.setPower(instantaneousPower);
            logInfo("ReadHelper", "parseRowerDataCharacteristic, instantaneousPower:" + instantaneousPower);
        }
        if ((intFlags & 64) != 0) {
            int averagePower = getIntValue(characteristic, 18, index);
            index += 2;
            logInfo("ReadHelper", "parseRowerDataCharacteristic, averagePower:" + averagePower);
        }
        if ((intFlags & 128) != 0) {
            int resistanceLevel = getIntValue(characteristic, 18, index);  // stored scaled by 10
            index += 2;
            // Only this parser scales resistance before storing it. A rower reading of 5 is stored
            // as 50, while the bike, cross trainer and stepper parsers store the raw reading.
            deviceData.setResistanceLevel(resistanceLevel * 10);
            logInfo("ReadHelper", "parseRowerDataCharacteristic, resistanceLevel:" + resistanceLevel);
        }
        // The five-byte energy block (2 + 2 + 1) matches the other parsers. Only total energy is
        // stored.
        if ((intFlags & 256) != 0) {
            int totalEnergy = getIntValue(characteristic, 18, index);
            deviceData.setTotalEnergy(totalEnergy);
            logInfo("ReadHelper", "parseRowerDataCharacteristic, totalEnergy:" + totalEnergy);
            index += 2;
            int energyPerHour = getIntValue(characteristic, 18, index);
            index += 2;
            logInfo("ReadHelper", "parseRowerDataCharacteristic, energyPerHour:" + energyPerHour);
            int energyPerMinute = getIntValue(characteristic, 17, index);
            index += 1;
            logInfo("ReadHelper", "parseRowerDataCharacteristic, energyPerMinute:" + energyPerMinute);

        }
        if ((intFlags & 512) != 0) {
            int heartRate = getIntValue(characteristic, 17, index);
            index += 1;
            deviceData.setHeartRate(heartRate);
            logInfo("ReadHelper", "parseRowerDataCharacteristic, heartRate:" + heartRate);
        }
        if ((intFlags & 1024) != 0) {
            int metabolicEquivalent = getIntValue(characteristic, 17, index);
            index += 1;
            logInfo("ReadHelper", "parseRowerDataCharacteristic, metabolicEquivalent:" + metabolicEquivalent);
        }
        if ((intFlags & 2048) != 0) {
            int elapsedTime = getIntValue(characteristic, 18, index);
            index += 2;
            deviceData.setTotalTime(elapsedTime);
            logInfo("ReadHelper", "parseRowerDataCharacteristic, elapsedTime:" + elapsedTime);
        }
        if ((intFlags & 4096) != 0) {
            // Remaining time is the last field this parser reads, so the cursor is not advanced.
            int remainingTime = getIntValue(characteristic, 18, index);
            logInfo("ReadHelper", "parseRowerDataCharacteristic, Remaining_Time:" + remainingTime);
        }

        return deviceData;
    }

    /**
     * The stepper payload uses the same three-byte flags field and the same bit layout for bits 0
     * to 14 as the cross trainer. It additionally stores movement direction and decodes a mode
     * field under bit 16.
     */
    public FitnessDeviceData parseStepperData(byte[] characteristic) {
        long updateTime = System.currentTimeMillis() - lastUpdateTime;
        lastUpdateTime = System.currentTimeMillis();
        logInfo("ReadHelper", "parseStepperDataCharacteristic Time :" + lastUpdateTime
                + "updateTime:" + updateTime);
        // The 24-bit flags are what make bit 16 (65536) reachable below.
        int intFlags = getUInt24(characteristic, 0);
        logInfo("ReadHelper", "parseStepperDataCharacteristic, intFlags:" + intFlags);

        int index = 3;

        if ((intFlags & 1) == 0) {
            int instantaneousSpeed = getIntValue(characteristic, 18, index);
            deviceData.setSpeed(instantaneousSpeed);
            logInfo("ReadHelper", "parseStepperDataCharacteristic, instantaneousSpeed:"
                    + instantaneousSpeed);
            index += 2;
        }
        if ((intFlags & 2) != 0) {
            int averageSpeed = getIntValue(characteristic, 18, index);
            index += 2;
            logInfo("ReadHelper", "parseStepperDataCharacteristic, averageSpeed:" + averageSpeed);
        }
        if ((intFlags & 4) != 0) {
            int totalDistance = getUInt24(characteristic, index);
            index += 3;
            deviceData.setTotalDistance(totalDistance);
            logInfo("ReadHelper", "parseStepperDataCharacteristic, totalDistance:" + totalDistance);
        }
        if ((intFlags & 8) != 0) {
            int stepsPerMinute = getIntValue(characteristic, 18, index);
            deviceData.setCadence(stepsPerMinute);
            logInfo("ReadHelper", "parseStepperDataCharacteristic, Step_Per_Minute:"
                    + stepsPerMinute);
            index += 2;
            int averageStepRate = getIntValue(characteristic, 18, index);
            deviceData.setAvgCadence(averageStepRate);
            index += 2;
            logInfo("ReadHelper", "parseStepperDataCharacteristic, Average_Step_Rate:"
                    + averageStepRate);
        }
        if ((intFlags & 16) != 0) {
            // Stride count goes through setCadenceCount, alongside the step rates stored as
            // cadence and average cadence.
            int strideCount = getIntValue(characteristic, 18, index);
            index += 2;
            deviceData.setCadenceCount(strideCount);
            logInfo("ReadHelper", "parseStepperDataCharacteristic, STRIDE_COUNT:" + strideCount);
        }
        if ((intFlags & 32) != 0) {
            int positiveElevationGain = getIntValue(characteristic, 18, index);
            logInfo("ReadHelper", "parseStepperDataCharacteristic, Positive_Elevation_Gain:"
                    + positiveElevationGain);
            index += 2;
            int negativeElevationGain = getIntValue(characteristic, 18, index);
            index += 2;
            logInfo("ReadHelper", "parseStepperDataCharacteristic, Negative_Elevation_Gain:"
                    + negativeElevationGain);
        }
        if ((intFlags & 64) != 0) {
            int inclination = getIntValue(characteristic, 18, index);
            deviceData.setInclination(inclination);
            logInfo("ReadHelper", "parseStepperDataCharacteristic, Inclination:" + inclination);
            index += 2;
            int rampAngleSetting = getIntValue(characteristic, 18, index);
            index += 2;
            logInfo("ReadHelper", "parseStepperDataCharacteristic, Ramp_Angle_Setting:"
                    + rampAngleSetting);
        }
        if ((intFlags & 128) != 0) {
            int resistanceLevel = getIntValue(characteristic, 18, index);
            index += 2;
            deviceData.setResistanceLevel(resistanceLevel);
            logInfo("ReadHelper", "parseStepperDataCharacteristic, resistanceLevel:"
                    + resistanceLevel);
        }
        // Power uses bit 256 here; the indoor bike stores power under bit 64, so bit numbers
        // cannot be shared between parsers.
        if ((intFlags & 256) != 0) {
            int power = getIntValue(characteristic, 18, index);
            index += 2;
            deviceData.setPower(power);
            logInfo("ReadHelper", "parseStepperDataCharacteristic, instantaneousPower:" + power);
        }
        if ((intFlags & 512) != 0) {
            int averagePower = getIntValue(characteristic, 18, index);
            index += 2;
            logInfo("ReadHelper", "parseStepperDataCharacteristic, Average_Power:" + averagePower);
        }
        if ((intFlags & 1024) != 0) {
            int totalEnergy = getIntValue(characteristic, 18, index);
            deviceData.setTotalEnergy(totalEnergy);
            logInfo("ReadHelper", "parseStepperDataCharacteristic, totalEnergy:" + totalEnergy);
            index += 2;
            int energyPerHour = getIntValue(characteristic, 18, index);
            index += 2;
            logInfo("ReadHelper", "parseStepperDataCharacteristic, energyPerHour:" + energyPerHour);
            int energyPerMinute = getIntValue(characteristic, 17, index);
            index += 1;
            logInfo("ReadHelper", "parseStepperDataCharacteristic, Energy_Per_Minute:"
                    + energyPerMinute);
        }
        if ((intFlags & 2048) != 0) {
            int heartRate = getIntValue(characteristic, 17, index);
            index += 1;
            deviceData.setHeartRate(heartRate);
            logInfo("ReadHelper", "parseStepperDataCharacteristic, heartRate:" + heartRate);
        }
        if ((intFlags & 4096) != 0) {
            int metabolicEquivalent = getIntValue(characteristic, 17, index);
            index += 1;
            logInfo("ReadHelper", "parseStepperDataCharacteristic, metabolicEquivalent:"
                    + metabolicEquivalent);
        }
        if ((intFlags & 8192) != 0) {
            int elapsedTime = getIntValue(characteristic, 18, index);
            index += 2;
            deviceData.setTotalTime(elapsedTime);
            logInfo("ReadHelper", "parseStepperDataCharacteristic, elapsedTime:" + elapsedTime);
        }

        if ((intFlags & 16384) != 0) {
            // The cursor advances after remaining time because the mode field may follow it.
            int remainingTime = getIntValue(characteristic, 18, index);
            index += 2;
            logInfo("ReadHelper", "parseStepperDataCharacteristic, Remaining_Time:" + remainingTime);
        }
        if ((intFlags & 32768) != 0) {
            // Movement is written on every call, so unlike most fields it never carries over from
            // an earlier packet.
            deviceData.setMovement(1); // 1: movement is backward
            logInfo("ReadHelper", "parseStepperDataCharacteristic, MovementDirection: Backward");
        } else {
            deviceData.setMovement(0); // 0: movement is forward
            logInfo("ReadHelper", "parseStepperDataCharacteristic, MovementDirection: Forward");
        }
        // Mode is one byte at the current cursor. A value of 0 maps to mode 0 and any other value
        // maps to mode 1, so out-of-range bytes collapse into mode 1.
        if ((intFlags & 65536) != 0) {
            int mode = getIntValue(characteristic, 17, index);
            if (mode == 0) {
                deviceData.setMode(0);
                logInfo("ReadHelper", "parseStepperDataCharacteristic, Mode: HR");
            } else {
                deviceData.setMode(1);
                logInfo("ReadHelper", "parseStepperDataCharacteristic, Mode: HF");
            }
        }

        return deviceData;
    }

    /**
     * The treadmill payload has two-byte flags. Instead of advancing after each read, it reads
     * multi-value blocks at index, index + 2 and index + 4 and then moves the cursor once. Worked
     * example: flags = 4 + 1024 = 1028 with bit 0 clear. Speed is read at 2, distance at 4 to 6
     * and elapsed time at 7, giving a 9-byte packet.
     */
    public FitnessDeviceData parseTreadmillData(byte[] characteristic) {
        long updateTime = System.currentTimeMillis() - lastUpdateTime;
        lastUpdateTime = System.currentTimeMillis();
        logInfo("ReadHelper", "parseTreadmillDataCharacteristic Time :" + lastUpdateTime
                + "updateTime:" + updateTime);
        int intFlags = getIntValue(characteristic, 18, 0);
        logInfo("ReadHelper", "ParseTreadmillDataCharacteristic, intFlags:" + intFlags);
        int index;

        // The starting cursor is picked by branch: offset 4 when a speed field occupies bytes 2
        // and 3, otherwise offset 2.
        if ((intFlags & 1) == 0) {
            int instantSpeed = getIntValue(characteristic, 18, 2);
            logInfo("ReadHelper", "ParseTreadmillDataCharacteristic, instantSpeed:" + instantSpeed);
            deviceData.setSpeed(instantSpeed);
            index = 4;
        } else {
            index = 2;
        }

        if ((intFlags & 2) != 0) {
            int averageSpeed = getIntValue(characteristic, 18, index);
            logInfo("ReadHelper", "ParseTreadmillDataCharacteristic, averageSpeed:" + averageSpeed);
            index += 2;
        }
        if ((intFlags & 4) != 0) {
            int totalDistance = getUInt24(characteristic, index);
            logInfo("ReadHelper", "ParseTreadmillDataCharacteristic, totalDistance:" + totalDistance);
            index += 3;
            deviceData.setTotalDistance(totalDistance);
        }
        if ((intFlags & 8) != 0) {
            // Inclination and ramp setting are read with format code 34, at index and index + 2.
            // The single index += 4 below must stay equal to the total width of both reads.
            int inclination = getIntValue(characteristic, 34, index);
            logInfo("ReadHelper", "ParseTreadmillDataCharacteristic, inclination:" + inclination);
            deviceData.setInclination(inclination);
            int rampSetting = getIntValue(characteristic, 34, index + 2);
            logInfo("ReadHelper", "ParseTreadmillDataCharacteristic, rampSetting:" + rampSetting);
            index += 4;
        }
        if ((intFlags & 16) != 0) {
            // Both elevation gains are only logged, but they still take four bytes, consumed by
            // the index += 4 below.
            int positiveGain = getIntValue(characteristic, 18, index);
            logInfo("ReadHelper", "ParseTreadmillDataCharacteristic, positiveGain:" + positiveGain);
            int negativeGain = getIntValue(characteristic, 18, index + 2);
            logInfo("ReadHelper", "ParseTreadmillDataCharacteristic, negativeGain:" + negativeGain);
            index += 4;
        }
        if ((intFlags & 32) != 0) {
            // Both pace fields are one byte wide here, unlike the two-byte pace fields in the
            // rower parser.
            int instantPace = getIntValue(characteristic, 17, index);
            logInfo("ReadHelper", "ParseTreadmillDataCharacteristic, instantPace:" + instantPace);
            index += 1;
        }
        if ((intFlags & 64) != 0) {
            int averagePace = getIntValue(characteristic, 17, index);
            logInfo("ReadHelper", "ParseTreadmillDataCharacteristic, averagePace:" + averagePace);
            index += 1;
        }
        if ((intFlags & 128) != 0) {

            // The energy values sit at offsets index, index + 2 and index + 4, which accounts for
            // the single index += 5 at the end of the block.
            int totalEnergy = getIntValue(characteristic, 18, index);
            logInfo("ReadHelper", "ParseTreadmillDataCharacteristic, totalEnergy:" + totalEnergy);
            deviceData.setTotalEnergy(totalEnergy);
            int energyPerHour = getIntValue(characteristic, 18, index + 2);
            logInfo("ReadHelper", "ParseTreadmillDataCharacteristic, energyPerHour:" + energyPerHour);
            int energyPerMinute = getIntValue(characteristic, 17, index + 4);
            logInfo("ReadHelper", "ParseTreadmillDataCharacteristic, energyPerMin:" + energyPerMinute);
            index += 5;
        }
        if ((intFlags & 256) != 0) {
            // Heart rate is one byte and is stored.
            int heartRate = getIntValue(characteristic, 17, index);
            logInfo("ReadHelper", "ParseTreadmillDataCharacteristic, heartRate:" + heartRate);
            index += 1;
            deviceData.setHeartRate(heartRate);
        }
        if ((intFlags & 512) != 0) {
            int metabolic = getIntValue(characteristic, 17, index);
            logInfo("ReadHelper", "ParseTreadmillDataCharacteristic, metabolic:" + metabolic);
            index += 1;
        }
        // Elapsed time is stored through setTotalTime, the same setter every parser uses for it.
        if ((intFlags & 1024) != 0) {
            int elapsedTime = getIntValue(characteristic, 18, index);
            logInfo("ReadHelper", "ParseTreadmillDataCharacteristic, elapsedTime:" + elapsedTime);
            index += 2;
            deviceData.setTotalTime(elapsedTime);
        }
        if ((intFlags & 2048) != 0) {
            int remainTime = getIntValue(characteristic, 18, index);
            logInfo("ReadHelper", "ParseTreadmillDataCharacteristic, remainTime:" + remainTime);
            index += 2;
        }
        if ((intFlags & 4096) != 0) {
            // Force on belt and power output are read with format code 34 at index and index + 2.
            // Only power output is stored. This is the last block, so the cursor is not advanced.
            int forceOnBelt = getIntValue(characteristic, 34, index);
            logInfo("ReadHelper", "ParseTreadmillDataCharacteristic, forceOnBelt:" + forceOnBelt);
            int powerOutput = getIntValue(characteristic, 34, index + 2);
            logInfo("ReadHelper", "ParseTreadmillDataCharacteristic, powerOutput:" + powerOutput);
            deviceData.setPower(powerOutput);
        }
        // Returns the shared accumulator, which holds this packet's fields merged over whatever
        // earlier packets left in it.
        return deviceData;
    }
}

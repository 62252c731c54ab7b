/*
 * Reads fixed-layout status frames from a treadmill whose scan type is given to the constructor.
 * Frames pass isValidData when they start with 0x11 and have more than 3 bytes. parseTreadmillData
 * then needs at least 15 bytes and decodes two-byte big-endian fields into a fresh
 * TreadmillDataInfo. It mirrors them into the shared countData that getCountData returns.
 * Connecting sets every speed and slope limit to 0, and buildCommand2 yields a payload only for
 * command 0.
 */
package treadmill.device;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import com.brinetor.SPAXDevice;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;

import java.util.UUID;

import app.util2.LogUtil;

public class TypedTreadmillDevice extends SPAXDevice {
    private static final String logTag = "";
    public static final UUID serviceUuid = UUID.fromString("");
    public static final UUID notifyUuid = UUID.fromString("");
    public static final UUID writeUuid = UUID.fromString("");
    private static ParcelUuid serviceParcelUuid = ParcelUuid.fromString(serviceUuid.toString());
    private static ParcelUuid notifyParcelUuid = ParcelUuid.fromString(notifyUuid.toString());
    private static ParcelUuid writeParcelUuid = ParcelUuid.fromString(writeUuid.toString());
    private int runningState = 0;
    /**
     * Set once by the constructor; returned as the scan type and stamped on each parsed dataInfo.
     */
    private int deviceType;
    private TreadmillCCountData countData = new TreadmillCCountData();

    @Override
    public ParcelUuid getNotifyUuid() {
        return notifyParcelUuid;
    }

    @Override
    public int getMode() {
        return runningState;
    }

    @Override
    public void setSpeed3(int speed) {
        // While the limits stay at the zeros set in connectDevice2, every request ends as 0, e.g.
        // increaseSpeed from 0 asks for 10 and is clamped back to 0.
        if (speed > maxSpeed) {
            speed = maxSpeed;
        }
        currentSpeed = speed < minSpeed ? minSpeed : speed;
        LogUtil.logInfo(logTag, "setSpeed() " + currentSpeed);
        sendCommand(4);
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return serviceParcelUuid;
    }

    @Override
    public int getScanType() {
        return deviceType;
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return writeParcelUuid;
    }

    public TypedTreadmillDevice(BluetoothDevice device, int type) {
        super(device, 31);
        deviceType = type;
    }

    @Override
    public byte[] buildCommand2(int param) {
        LogUtil.logInfo(logTag, "buildCommand() " + param);
        // Only command 0 yields an array; every other command returns null.
        switch (param) {
            default:
                return null;
            case 0:
                return new byte[]{};
        }
    }

    @Override
    public void increaseSpeed() {
        setSpeed3(currentSpeed + 10);
    }

    @Override
    protected boolean isValidData(byte[] data) {
        return data != null && data.length > 3 && data[0] == (byte) 0x11;
    }

    @Override
    public void decreaseSpeed() {
        setSpeed3(currentSpeed - 10);
    }

    @Override
    public void connectDevice2(String device, boolean auto) {
        // All limits and currentSpeed are zeroed before the base connect runs, and all four count
        // fields are marked valid.
        maxSlope = 0;
        minSlope = 0;
        maxSpeed = 0;
        minSpeed = 0;
        setSpeedSlopeLimits(maxSpeed, minSpeed, maxSlope, 0);
        currentSpeed = minSpeed;
        countData.speedValid = true;
        countData.energyValid = true;
        countData.cadenceValid = true;
        countData.timeValid = true;
        super.connectDevice2(device, auto);
    }

    @Override
    protected void onAfterServices() {
        super.onAfterServices();
    }

    @Override
    protected boolean isSpecialService() {
        return true;
    }

    @Override
    protected boolean needsPeriodicTask() {
        return true;
    }

    @Override
    public boolean supportsWrite() {
        return false;
    }

    @Override
    public TreadmillDataInfo parseTreadmillData(byte[] data) {
        // Fields are read up to index 14, so frames that pass isValidData but are shorter than 15
        // bytes return null here.
        if (data == null || data.length < 15) {
            return null;
        }
        TreadmillDataInfo dataInfo = new TreadmillDataInfo();
        dataInfo.setType(deviceType);
        dataInfo.setSupportRPM(true);
        dataInfo.setSupportCadence(true);
        dataInfo.setSupportOvalSpeed(true);
        dataInfo.setSupportCalories(true);
        dataInfo.setSupportWT(false);
        // The high byte comes from data[2] and the low byte from data[4], skipping data[3], which
        // holds heart rate; e.g. 0x00 and 0x50 give 80.
        int stepCount = (data[2] & 0xff) << 8 | data[4] & 0xff;
        dataInfo.setRpm(stepCount);
        dataInfo.setCadence(stepCount);
        // Bytes 6 and 7, e.g. 1200, give 12.0 × 10 = 120.
        int totalCount = (int) ((((data[6] & 0xff) << 8 | data[7] & 0xff) / 100.0) * 10);
        dataInfo.setOvalSpeed(totalCount);
        // Used only in the log line below.
        int pauseCount = (data[8] & 0xff) << 8 | data[9] & 0xff;
        // Signed byte, so readings of 128 and above turn negative.
        int heartRate = data[3];
        dataInfo.setHeartRate(heartRate);
        // Bytes 10 and 11, e.g. 250, give 2.5 × 1000 = 2500; the result is truncated to int before
        // it is stored as a float.
        float averageSpeed = (int) ((((data[10] & 0xff) << 8 | data[11] & 0xff) / 100.0) * 1000);
        dataInfo.setDistance(averageSpeed);
        // Bytes 13 and 14, e.g. 456, give 45.6, truncated to 45.
        int elapsedTime = (int) ((((data[13] & 0xff) << 8 | data[14] & 0xff) * 0.1));
        dataInfo.setEnergy(elapsedTime);
        // countData is overwritten on every accepted frame, and its fields take the values exactly
        // as assigned here.
        countData.totalCount = totalCount;
        countData.stepCount = stepCount;
        countData.averageSpeed = averageSpeed;
        countData.pauseCount = elapsedTime;
        countData.elapsedTime = stepCount;
        LogUtil.logInfo(logTag, String.format("parseDataChange() 速度:%d,距离:%d,踏频:%d,卡路里:%d,次数:%d,心率:%d", totalCount, (int) averageSpeed, stepCount, elapsedTime, pauseCount, heartRate));
        return dataInfo;
    }

    @Override
    public TreadmillCCountData getCountData() {
        return countData;
    }
}

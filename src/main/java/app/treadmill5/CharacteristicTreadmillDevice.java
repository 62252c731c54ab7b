/*
 * Drives a treadmill directly over GATT. Commands are framed by TreadmillCommandBuilder and
 * written to the FFF2 characteristic, and notification bytes are parsed into TreadmillDataInfo and
 * countData. Writes go through sendCommand and sendBytesWithRetry: each attempt is delayed 200 ms
 * on the main handler and retried while writeCharacteristic reports failure. After service
 * discovery an init frame is sent, a periodic tick resends a fixed frame, and start, stop and
 * speed changes each send one frame. 0xD1 frames update the speed limit, and 0xD3 frames supply
 * the metrics and the running or stopped mode.
 */
package app.treadmill5;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.ParcelUuid;
import android.text.TextUtils;

import app.util2.ByteUtils;
import app.util2.LogUtil;

import com.brinetor.SPAXDevice;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;

import java.util.UUID;

@SuppressLint("MissingPermission")
public class CharacteristicTreadmillDevice extends SPAXDevice {

    private static final String TAG = "j";
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static ParcelUuid SERVICE_PARCEL = ParcelUuid.fromString(SERVICE_UUID.toString());
    private static ParcelUuid NOTIFY_PARCEL = ParcelUuid.fromString(NOTIFY_UUID.toString());
    private static ParcelUuid WRITE_PARCEL = ParcelUuid.fromString(WRITE_UUID.toString());

    /**
     * Mode returned by getMode(). buildCommand2 and incoming 0xD3 frames set it to 8 or 2.
     */
    private int state = 0;
    private TreadmillCCountData countData = new TreadmillCCountData();

    public CharacteristicTreadmillDevice(BluetoothDevice device) {
        // Passes 28 to SPAXDevice, the same value getDeviceModel() returns.
        super(device, 28);
    }
    // 调发送指令到硬件的函数
    private void sendCommand(BluetoothGattCharacteristic characteristic, byte[] commandBytes) {
        //sendBytesWithRetry会对给定的蓝牙特征characteristic和指令byte[] commandBytes再给定的重试次数RetryCount下进行调用硬件层面的writeCharacteristic过程
        if (gatt != null && characteristic != null) {
            // A retry count of 6 allows up to seven writes, logged as attempts 1 to 7.
            sendBytesWithRetry(characteristic, commandBytes, 6);
        } else {
            LogUtil.logInfo("times", "---writeCharacteristicValueBytes == null");
        }
    }
    /**
     * Every attempt, the first included, runs 200 ms later on the main handler. Each failed write
     * schedules another with the count lowered by one, so counts 6 down to 0 are tried and −1
     * stops the chain. If connectState is 0 or gatt is null when an attempt runs, the chain ends
     * without a retry.
     */
    private void sendBytesWithRetry(final BluetoothGattCharacteristic characteristic, final byte[] bytes, final int commandRetryCount) {
        if (commandRetryCount < 0) {
            return;
        }

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connectState.get() == 0) {
                    return;
                }
                if (gatt != null) {
                    // The value is set right before each write because the cached characteristic
                    // object is shared by every queued command.
                    characteristic.setValue(bytes);
                    boolean success = gatt.writeCharacteristic(characteristic);
                    LogUtil.logInfo(TAG, "sendBytes " + (7 - commandRetryCount) + " suc = " + success + " " + ByteUtils.toHexString(bytes));
                    if (!success) {
                        sendBytesWithRetry(characteristic, bytes, commandRetryCount - 1);
                    }
                }
            }
        }, 200);
    }

    /**
     * Looks the write characteristic up once and caches it in currentCharacteristic. It stays null
     * while gatt or the service is absent, and sendCommand then drops the write. The write type is
     * forced to no-response on every call.
     */
    private BluetoothGattCharacteristic getWriteCharacteristic() {
        if (currentCharacteristic == null && gatt != null) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            if (service != null) {
                currentCharacteristic = service.getCharacteristic(WRITE_UUID);
            }
        }
        if (currentCharacteristic != null) {
            currentCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        }
        return currentCharacteristic;
    }


    @Override
    public int getCurrentSpeed() {
        return countData.getTotalCount();
    }

    @Override
    public ParcelUuid getNotifyUuid() {
        return NOTIFY_PARCEL;
    }

    @Override
    public int getMode() {
        return state;
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return SERVICE_PARCEL;
    }

    @Override
    public void setSpeed3(int speed) {
        // Clamps the speed to [minSpeed, maxSpeed] and sends the value divided by 10. Example: 250
        // with maxSpeed 230 becomes 230 and the frame carries 23, while 15 sends 1 because of
        // integer division.
        if (speed > maxSpeed) {
            speed = maxSpeed;
        }

        if (speed < minSpeed) {
            speed = minSpeed;
        }
        currentSpeed = speed;
        LogUtil.logInfo(TAG, "setSpeed() " + currentSpeed);
        byte[] cmd = TreadmillCommandBuilder.buildSetSpeedCommand(currentSpeed / 10);
        sendCommand(getWriteCharacteristic(), cmd);
    }

    @Override
    public int getScanType() {
        return 2;
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return WRITE_PARCEL;
    }

    @Override
    public void stopDevice() {
        // Operation 0 builds a stop frame and also sets mode 2, notifying code 8 if the mode
        // changed.
        LogUtil.logInfo(TAG, "start() !!!  mCurrentSpeed=" + currentSpeed);
        byte[] cmd2 = buildCommand2(0);
        sendCommand(getWriteCharacteristic(), cmd2);
    }

    @Override
    public void increaseSpeed() {
        // A step of 10 is one unit of the frame value after the division in setSpeed3. Clamping
        // keeps decreaseSpeed from going below minSpeed.
        setSpeed3(currentSpeed + 10);
    }

    @Override
    public void decreaseSpeed() {
        setSpeed3(currentSpeed - 10);
    }

    @Override
    protected boolean needsPeriodicTask() {
        return true;
    }

    @Override
    protected boolean needsWriteCallback() {
        return true;
    }

    @Override
    protected void onAfterServices() {
        // Pushes the current limits with a zero slope range, then sends the 9-byte init frame.
        setSpeedSlopeLimits(maxSpeed, minSpeed, 0, 0);
        byte[] command = TreadmillCommandBuilder.buildInitCommand();
        sendCommand(getWriteCharacteristic(), command);
    }
    @Override
    protected void onPeriodicTick() {
        // Skipped while disconnected. Otherwise every tick sends the type 0, value 0 frame from
        // operation 8.
        if (connectState.get() == 0) {
            return;
        }

        byte[] cmd2 = buildCommand2(8);
        sendCommand(getWriteCharacteristic(), cmd2);
    }

    @Override
    public void start() {
        LogUtil.logInfo(TAG, "start() !!!  mCurrentSpeed=" + currentSpeed);
        // Operation 1 builds a run frame at currentSpeed / 10 and marks mode 8.
        byte[] cmd2 = buildCommand2(1);
        sendCommand(getWriteCharacteristic(), cmd2);
    }

    @Override
    public void writeTaskBytes(byte[] bytes) {
        sendCommand(getWriteCharacteristic(), bytes);
    }


    @Override
    protected void onWriteFinished(boolean success, String error, boolean doNotify) {
        if (!success) {
            TextUtils.isEmpty(error);
        }
    }


    @Override
    public byte[] buildCommand2(int operation) {
        byte[] cmd = null;
        switch (operation) {
            case 1:
            case 3:
                cmd = TreadmillCommandBuilder.buildRunCommand(currentSpeed / 10);
                if (state != 8) {
                    state = 8;
                    notifyError(new StatusCode(4, "跑步机开始"));
                }
                break;
            case 0:
            case 2:
                cmd = TreadmillCommandBuilder.buildStopCommand(0);
                if (state != 2) {
                    state = 2;
                    notifyError(new StatusCode(8, "跑步机停止"));
                }
                break;
            case 8:
                cmd = TreadmillCommandBuilder.buildFrame(0x00, 0x00);
                break;
            default:
                return super.buildCommand2(operation);

        }

        return cmd;
    }

    @Override
    protected boolean isValidData(byte[] data) {
        // Two bytes is the minimum because parseTreadmillData reads the frame type at index 1.
        // Length checks for each frame type happen there.
        return data != null && data.length >= 2;
    }

    @Override
    protected TreadmillDataInfo parseTreadmillData(byte[] data) {
        // Short 0xD1 or 0xD3 frames return null, and any other frame type returns this empty
        // TreadmillDataInfo.
        TreadmillDataInfo dataInfo = new TreadmillDataInfo();
        int frameType = (data[1] & 0xff);
        if (frameType == 0xd1) { // 0xD1 包含最大档位和最大坡度
            if (data.length < 7) {
                return null;
            }
            // Max gear times 10 becomes maxSpeed, so gear 23 gives 230. The slope byte is only
            // logged, and the frame produces no data info.
            int maxGear = data[5] & 0xff;
            int maxSlope = data[6] & 0xff;
            maxSpeed = maxGear * 10;
            setSpeedSlopeLimits(maxSpeed, minSpeed, 0, 0);
            LogUtil.logInfo(TAG, "parseDataChange() max level:" + maxGear + " max slope: " + maxSlope);
            return null;
        }

        if (frameType == 0xd3) { // 0xD3包含所有数据
            if (data.length < 19) {
                return null;
            }
            // Computes byte 3 × 60 + byte 4, so bytes 2 and 30 give 150.
            int runTime = ((data[3] & 0xff) * 60 + (data[4] & 0xff));
            dataInfo.setDuration(runTime);
            int distance = data[5] & 0xff;
            // Two-byte fields are big-endian: the high byte shifted left by 8 plus the low byte,
            // so 0x01 0x2C gives 300.
            distance = (distance << 8) + (data[6] & 0xff);
            dataInfo.setDistance(distance);

            int kcal = data[7] & 0xff;
            kcal = (kcal << 8) + (data[8] & 0xff);
            dataInfo.setEnergy(kcal);

            int cal = data[9] & 0xff;
            cal = (cal << 8) + (data[10] & 0xff);
            dataInfo.setWt(cal);

            int hr = data[11] & 0xff;
            dataInfo.setHeartRate(hr);

            int ovally = data[12] & 0xff;
            ovally = (ovally << 8) + (data[13] & 0xff);
            dataInfo.setOvalSpeed(ovally * 10);
            int slope = data[14] & 0xff;
            dataInfo.setSlope(slope);


            int level = data[15] & 0xff; // 当前档位
            dataInfo.setLevel(level);
            // Speed is derived from the gear level, so level 12 gives 120.
            dataInfo.setSpeed(level * 10);

            int rpm = data[16] & 0xff;
            rpm = (rpm << 8) + (data[17] & 0xff);
            dataInfo.setRpm(rpm);

            // Only the low two bits of byte 18 count: 0 or 2 mean mode 2, and 1 or 3 mean mode 8.
            // No notification is sent for this change.
            int s = data[18] & 0b00000011;
            if (s == 0 || s == 2) {
                state = 2;
            } else {
                state = 8;
            }

            dataInfo.setSupportCalories(true);
            dataInfo.setSupportWT(true);
            dataInfo.setSupportRPM(true);

            dataInfo.setType(2);
            dataInfo.maxSpeed = this.maxSpeed;
            dataInfo.minSpeed = this.minSpeed;


            // countData reuses its fields for parsed values: rpm goes into elapsedTime, energy
            // into the pause count, speed into totalCount, oval speed into restartCount and wt
            // into calories.
            countData.elapsedTime = dataInfo.rpm;
            countData.setPauseCount(dataInfo.energy);
            countData.totalCount = dataInfo.getSpeed();
            countData.restartCount = dataInfo.getOvalSpeed();
            countData.calories = dataInfo.wt;

            countData.setCadenceValid(true);
            countData.setTimeValid(true);
            countData.setDistanceValid(true);
            countData.setEnergyValid(true);
        }
        return dataInfo;
    }

    @Override
    public void connectDevice2(String macAddress, boolean forceFixedSpeed) {
        // Defaults until a 0xD1 frame arrives: speed from 10 to 230, no slope, and a starting
        // speed at the minimum. They are set before super.connectDevice2 runs.
        retryDelayMs = 100;
        maxSpeed = 230;
        minSpeed = 10;
        maxSlope = 0;
        minSlope = 0;
        setSpeedSlopeLimits(maxSpeed, minSpeed, 0, 0);
        currentSpeed = minSpeed;
        countData.setEnergyValid(true);
        countData.setDistanceValid(true);
        super.connectDevice2(macAddress, forceFixedSpeed);
    }

    @Override
    public int getDeviceModel() {
        return 28;
    }

    @Override
    public TreadmillCCountData getCountData() {
        return countData;
    }

    public static final class TreadmillCommandBuilder {
        /**
         * Sums the first buf[2] + 3 bytes and keeps the low 8 bits, which signed bytes still give
         * correctly. For an 11-byte frame with length byte 7 that covers indexes 0 to 9, and the
         * result goes in index 10. buf[2] + 3 must not exceed buf.length.
         */
        public static byte computeChecksum(byte[] buf) {
            int sum = 0;
            int length = buf[2] + 3;
            for (int i = 0; i < length; i++) {
                sum += buf[i];
            }
            return (byte) (sum & 0xff);
        }

        public static byte[] buildInitCommand() {
            byte[] frame = new byte[9];
            frame[0] = (byte) 0xf2;
            frame[1] = (byte) 0xc1;
            // Length byte 5 makes the checksum cover indexes 0 to 7, with the result stored at
            // index 8.
            frame[2] = 0x05;
            frame[3] = 0x01;
            frame[4] = 0x00;
            frame[5] = 0x00;
            frame[6] = 0x00;
            frame[7] = 0x00;
            frame[8] = computeChecksum(frame);
            return frame;
        }

        public static byte[] buildSetSpeedCommand(int speed) {
            return buildFrame(0x04, speed);
        }

        /**
         * Fixed 11-byte frame with the type at index 3, a one-byte value at index 4, zero padding
         * and the checksum last. Values above 255 are truncated by the byte cast.
         */
        public static byte[] buildFrame(int type, int value) {
            byte[] bytes = new byte[11];
            bytes[0] = (byte) 0xf2;
            bytes[1] = (byte) 0xc3;
            bytes[2] = 0x07;
            bytes[3] = (byte) type;
            bytes[4] = (byte) value;
            bytes[5] = 0x00;
            bytes[6] = 0x00;
            bytes[7] = 0x00;
            bytes[8] = 0x00;
            bytes[9] = 0x00;
            bytes[10] = computeChecksum(bytes);
            return bytes;
        }


        public static byte[] buildRunCommand(int speed) {
            return buildFrame(0x01, speed);
        }

        public static byte[] buildStopCommand(int speed) {
            return buildFrame(0x02, speed);
        }
    }
}

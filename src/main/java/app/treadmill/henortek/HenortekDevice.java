/*
 * Drives a treadmill over BLE through service ffb0. Notifications come from ffb1 and are
 * classified by isValidData, commands are written to ffb2 without response, and ffb3 is read after
 * discovery and only logged. A periodic task posted to mainHandler first polls for the speed and
 * slope limits and then for target values, and it infers running or stopped from whether the
 * reported duration moves. isValidData tracks safety-key state, limits and target speed/slope, and
 * parseTreadmillData combines those stored targets with counters from the frame. Start, stop and
 * safety-key changes are reported through notifyError once per transition.
 */
package app.treadmill.henortek;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.ParcelUuid;
import android.os.SystemClock;

import com.brinetor.SPAXDevice;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;

import java.util.UUID;

import app.util2.ByteUtil;
import app.util2.LogUtil;

public class HenortekDevice extends SPAXDevice {
    /**
     * Kept from service discovery, where it is only used to start a read.
     */
    private BluetoothGattCharacteristic readCharacteristic;

    /**
     * Target slope and speed from the latest 0x91/0x92 frame. parseTreadmillData reports these
     * rather than values from its own frame, and a zero speed makes the tick treat the treadmill
     * as stopped.
     */
    private int currentResolveSlope;

    private int currentResolveSpeed;
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("0000ffb1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    public static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("0000ffb3-0000-1000-8000-00805f9b34fb");
    private int sequence = 0;
    private TreadmillCCountData countData = new TreadmillCCountData();

    // Set once the device has reported its speed and slope limits
    private volatile boolean rangeReceived = false;

    /**
     * Duration seen at the previous tick; it is compared with proDuration to tell whether the
     * duration is still advancing.
     */
    private volatile int loopProDuration = 0;

    /**
     * Duration from the latest parsed data frame.
     */
    private volatile int proDuration;

    /**
     * elapsedRealtime of the last parsed frame. It is 0 until a frame arrives, so early ticks see
     * a large gap. These volatile fields are written from the GATT callbacks and read in the
     * Runnable posted to mainHandler.
     */
    private volatile long lastDataTime = 0;

    /**
     * True while the last checked frame flagged the safety key as out. It starts false, so an
     * inserted key raises no notice until the key has first been removed.
     */
    private boolean safetyKeyOff = false;

    /**
     * Last state passed to onStarted or onStopped; it stays -1 until a tick sets it.
     */
    private int startState = -1;

    private int stopState = -1;

    /**
     * Transition flags: each notice is raised only when its flag flips, and the tick clears the
     * opposite flag first. isStop starts true, so no stop notice fires before a start.
     */
    private boolean isStart = false;

    private boolean isStop = true;

    /**
     * Raises code 307 only on a change from removed to inserted.
     */
    private void onSafetyKeyInserted() {
        if (this.safetyKeyOff) {
            this.safetyKeyOff = false;
            notifyError(new StatusCode(307, "安全锁插入"));
        }
    }

    private void onStarted(int state) {
        this.startState = state;
        if (!this.isStart) {
            notifyError(new StatusCode(2, "跑步正在运行"));
            this.isStart = true;
        }
    }

    /**
     * Raises code 1000 only on the first frame that reports the key removed; the flag is set
     * either way.
     */
    private void onSafetyKeyRemoved() {
        if (!this.safetyKeyOff) {
            notifyError(new StatusCode(1000, "安全锁脱落"));
        }
        this.safetyKeyOff = true;
    }

    private void onStopped(int state) {
        this.stopState = state;
        // A stop reported by the tick clears countData to a zero total and sequence.
        if (state != -1) {
            updateCountData(0, 0);
        }
        if (!this.isStop) {
            notifyError(new StatusCode(65, "跑步机停止"));
            this.isStop = true;
        }
    }

    private void updateCountData(int totalCount, int sequence) {
        this.countData.totalCount = totalCount;
        this.countData.sequence = sequence;
    }

    public HenortekDevice(BluetoothDevice bluetoothDevice, int deviceModel) {
        super(bluetoothDevice, deviceModel);
    }

    /**
     * Returns 32 regardless of the deviceModel the constructor received.
     */
    @Override
    public int getDeviceModel() {
        return 32;
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return ParcelUuid.fromString(SERVICE_UUID.toString());
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return ParcelUuid.fromString(WRITE_CHARACTERISTIC_UUID.toString());
    }

    @Override
    public ParcelUuid getNotifyUuid() {
        return ParcelUuid.fromString(NOTIFY_CHARACTERISTIC_UUID.toString());
    }

    @Override
    protected int getTimerPeriod() {
        return 1000;
    }

    @Override
    public boolean isControllable() {
        return true;
    }

    @Override
    protected boolean needsPeriodicTask() {
        return true;
    }

    /**
     * Starts the periodic task once services are ready, which begins polling from onPeriodicTick.
     */
    @Override
    protected void onAfterServices() {
        togglePeriodicTask(true);
    }

    /**
     * Maps command codes to frames: 1 and 3 give a reset frame, 0 a status frame, 2 a ping, and 4
     * to 7 a speed frame with the current speed and slope. Code 8 gives null, and any other code
     * falls through to the base class.
     */
    @Override
    public byte[] buildCommand2(int command) {
        byte[] frame;
        if (command != 1 && command != 3) {
            if (command == 0) {
                frame = HenortekCommands.buildStatusCommand();
            } else if (command == 2) {
                frame = HenortekCommands.buildPingCommand();
            } else if (command == 4 || command == 5 || command == 6 || command == 7) {
                frame = HenortekCommands.buildSetSpeedCommand(getCurrentSpeed(), (byte) getCurrentSlope());
            } else {
                if (command == 8) {
                    return null;
                }
                frame = super.buildCommand2(command);
            }
            return frame;
        }
        frame = HenortekCommands.buildResetCommand();
        return frame;
    }

    @Override
    protected boolean isValidData(byte[] data) {
        // Frames shorter than 9 bytes are rejected. The result is true for every other frame whose
        // command byte (index 2) is not 0x95.
        if (data != null && data.length >= 9) {
            byte commandByte = data[2];
            // In every frame except 0x95, the byte before the checksum carries the safety-key
            // flag: 0x40 means removed and any other value means inserted.
            if (commandByte != -107) {
                if ((data[data.length - 2] & 255) == 64) {
                    onSafetyKeyRemoved();
                } else {
                    onSafetyKeyInserted();
                }
            }
            // A 0x90 frame reports limits: byte 6 is max speed, byte 5 min speed and byte 4 max
            // slope, while min slope is fixed at 0. Setting rangeReceived switches the tick's poll
            // from 0x90 to 0x92.
            if (commandByte == -112) {
                this.rangeReceived = true;
                this.maxSpeed = data[6] & 255;
                this.minSpeed = data[5] & 255;
                this.maxSlope = data[4] & 255;
                this.minSlope = 0.0f;
                LogUtil.logInfo("HenortekDevice ", "DEFAULT_MAX_SPEED " + this.maxSpeed);
                LogUtil.logInfo("HenortekDevice ", "DEFAULT_MIN_SPEED " + this.minSpeed);
                LogUtil.logInfo("HenortekDevice ", "DEFAULT_MAX_SLOPE " + this.maxSlope);
                LogUtil.logInfo("HenortekDevice ", "DEFAULT_MIN_SLOPE " + this.minSlope);
                // Echo the limits back to the device with command byte 0x10
                byte[] echo = new byte[data.length];
                // Copies bytes 3 through length-2, so only the header, command byte and checksum
                // still need filling, and finalizePacket supplies the header and checksum.
                System.arraycopy(data, 3, echo, 3, data.length - 4);
                echo[2] = 16;
                HenortekCommands.finalizePacket(echo);
                sendBytes(echo);
            } else if (commandByte == -111 || commandByte == -110) {
                int targetSlope = data[4] & 255;
                int targetSpeed = ((data[5] & 255) << 8) + (data[6] & 255);
                LogUtil.logInfo("HenortekDevice ", "targetSlope " + targetSlope + " targetSpeed " + targetSpeed);
                this.currentResolveSlope = targetSlope;
                this.currentResolveSpeed = targetSpeed;
            }
            if (commandByte != -107) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected TreadmillDataInfo parseTreadmillData(byte[] data) {
        if (data == null) {
            return null;
        }
        if (data.length < 13) {
            return null;
        }
        TreadmillDataInfo treadmillDataInfo = new TreadmillDataInfo();
        int speed = this.currentResolveSpeed;
        treadmillDataInfo.setSpeed(speed);
        LogUtil.logInfo("HenortekDevice ", "mCurrentResolveSpeed " + speed);
        int slope = this.currentResolveSlope;
        treadmillDataInfo.setSlope(slope);
        LogUtil.logInfo("HenortekDevice ", "mCurrentResolveSlope " + slope);
        treadmillDataInfo.setDuration(((data[3] & 255) << 8) + (data[4] & 255));
        float distance = (((data[5] & 255) << 8) + (data[6] & 255)) * 10;
        treadmillDataInfo.setDistance(distance);
        LogUtil.logInfo("HenortekDevice ", "distance " + distance);
        int energy = ((data[7] & 255) << 8) + (data[8] & 255);
        treadmillDataInfo.setEnergy(energy);
        LogUtil.logInfo("HenortekDevice ", "energy " + energy);
        int heartRate = data[9] & 255;
        treadmillDataInfo.setHeartRate(heartRate);
        LogUtil.logInfo("HenortekDevice ", "heartRate " + heartRate);
        int cadenceCount = ((data[10] & 255) << 8) + (data[11] & 255);
        treadmillDataInfo.setCadenceCount(cadenceCount);
        LogUtil.logInfo("HenortekDevice ", "cadenceCount " + cadenceCount);
        // The timestamp and duration feed the tick's running check. countData takes the current
        // target speed as its total and the cadence as its sequence.
        this.lastDataTime = SystemClock.elapsedRealtime();
        this.proDuration = treadmillDataInfo.duration;
        updateCountData(speed, treadmillDataInfo.cadenceCount);
        handleDataInfo(treadmillDataInfo);
        return treadmillDataInfo;
    }

    @Override
    public TreadmillCCountData getCountData() {
        return this.countData;
    }

    /**
     * Returns 8 only while the key is in and the tick considers the treadmill started and not
     * stopped; otherwise it returns 1.
     */
    @Override
    public int getMode() {
        return !this.safetyKeyOff ? (this.isStart && !this.isStop) ? 8 : 1 : 1;
    }

    /**
     * Clamps the speed to minSpeed..maxSpeed, using the requested value for both checks, so
     * minSpeed wins if the limits cross. For example, max 120 with a request of 150 sends 120. The
     * frame is sent at once with the current slope.
     */
    @Override
    public void setSpeed3(int speed) {
        this.currentSpeed = speed;
        int max = this.maxSpeed;
        if (speed > max) {
            this.currentSpeed = max;
        }
        int min = this.minSpeed;
        if (speed < min) {
            this.currentSpeed = min;
        }
        sendBytes(HenortekCommands.buildSetSpeedCommand(this.currentSpeed, (byte) this.currentSlope));
    }

    /**
     * Runs under the object lock. It enables ffb1 notifications by setting the flag and writing
     * ENABLE_NOTIFICATION_VALUE to the client config descriptor. It keeps ffb2 as
     * currentCharacteristic with write-without-response, and it requests a read of ffb3, whose
     * result arrives in onCharacteristicReadResult. A missing service, characteristic or
     * descriptor skips only that step.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
        synchronized (this) {
            BluetoothGattService service = bluetoothGatt.getService(SERVICE_UUID);
            if (service != null) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(NOTIFY_CHARACTERISTIC_UUID);
                if (characteristic != null) {
                    bluetoothGatt.setCharacteristicNotification(characteristic, true);
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
                    if (descriptor != null) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        bluetoothGatt.writeDescriptor(descriptor);
                    }
                }
                BluetoothGattCharacteristic writeCharacteristic = service.getCharacteristic(WRITE_CHARACTERISTIC_UUID);
                this.currentCharacteristic = writeCharacteristic;
                if (writeCharacteristic != null) {
                    writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                }
                BluetoothGattCharacteristic readCharacteristic = service.getCharacteristic(READ_CHARACTERISTIC_UUID);
                this.readCharacteristic = readCharacteristic;
                if (readCharacteristic != null) {
                    bluetoothGatt.readCharacteristic(readCharacteristic);
                }
            }
        }
    }

    @Override
    public void closeAndReset() {
        super.closeAndReset();
    }

    @Override
    protected void onCharacteristicReadResult(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
        // Ignores reads of other characteristics and values shorter than 6 bytes; the rest are
        // only logged.
        if (bluetoothGattCharacteristic == null || !bluetoothGattCharacteristic.getUuid().equals(READ_CHARACTERISTIC_UUID)) {
            return;
        }
        byte[] value = bluetoothGattCharacteristic.getValue();
        if (value == null || value.length < 6) {
            return;
        }
        byte b = value[1];
        ByteUtil.logReadBytes("onFitnessCharacteristicRead", value, value.length);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        if (bluetoothGattCharacteristic.getUuid() == null) {
            return;
        }
        byte[] value = bluetoothGattCharacteristic.getValue();
        ByteUtil.logReadBytes("HenortekDevice  notify ", value, value.length);
        // Frames that isValidData rejects go on to parseTreadmillData, which still requires 13
        // bytes. Since every accepted frame returns true, only 0x95 frames of that length get
        // parsed.
        if (!isValidData(value)) {
            parseTreadmillData(value);
        }
    }

    @Override
    protected void onPeriodicTick() {
        if (getConnectState() != 2) {
            return;
        }
        // The check runs on mainHandler, so tick state is read on that handler's thread.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Before the limits arrive it polls with request code 0x90; afterwards it
                    // polls with 0x92, whose replies update the target speed and slope.
                    if (!HenortekDevice.this.rangeReceived) {
                        HenortekDevice.this.sendBytes(HenortekCommands.buildLoopRequest(-112));
                    } else {
                        HenortekDevice.this.sendBytes(HenortekCommands.buildLoopRequest(-110));
                    }
                    long sinceLastData = SystemClock.elapsedRealtime() - HenortekDevice.this.lastDataTime;
                    int duration = HenortekDevice.this.proDuration;
                    // A zero target speed forces duration to 0, so the tick reports stopped even
                    // if the counter is nonzero.
                    if (HenortekDevice.this.currentResolveSpeed == 0) {
                        duration = 0;
                    }
                    LogUtil.logInfo("HenortekDevice ", "invokeGetInfoValue mProDuration " + HenortekDevice.this.proDuration + " mLoopProDuration " + HenortekDevice.this.loopProDuration + " mIsDurationChange " + sinceLastData + " isStart " + HenortekDevice.this.isStart + " isStop " + HenortekDevice.this.isStop);
                    // Running while the duration keeps changing or data arrived within the last 3 seconds
                    if (duration != 0 && (duration - HenortekDevice.this.loopProDuration != 0 || sinceLastData <= 3000)) {
                        // Clearing isStop first lets a later stop notify again. For example, a
                        // duration of 120 followed by 121 lands here even when the data is older
                        // than 3 s.
                        HenortekDevice.this.isStop = false;
                        HenortekDevice.this.onStarted(2);
                    } else {
                        // Clearing isStart first lets a later start notify again. For example, a
                        // duration of 120 on two ticks with data 5 s old lands here.
                        HenortekDevice.this.isStart = false;
                        HenortekDevice.this.onStopped(2);
                    }
                    // Stores this tick's duration (0 when the speed is 0) for the next comparison.
                    HenortekDevice.this.loopProDuration = duration;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

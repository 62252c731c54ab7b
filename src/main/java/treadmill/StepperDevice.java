/*
 * Adapts a Bluetooth exercise device that takes speed, start, pause and finish frames from
 * CommandBuilder and reports readings in notification frames. isValidData checks the frame
 * markers, and parseFrame stores one reading per frame in fields. parseTreadmillData later copies
 * those fields into a fresh TreadmillDataInfo and into the shared count data. buildCommand2 drives
 * the state: command 1 starts a session with state 8, and commands 0 and 2 stop it with state 2.
 * While connected and started, each periodic tick resends the current speed, and failed tagged
 * speed writes are retried a limited number of times.
 */
package treadmill;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.brinetor.SPAXDevice;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;

import java.util.UUID;

import flags.FlagUtils;
import app.util2.ByteUtils;
import app.util2.LogUtil;

public class StepperDevice extends SPAXDevice {
    private static final String TAG = "a";

    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    private static ParcelUuid SERVICE_PARCEL_UUID;
    private static ParcelUuid NOTIFY_PARCEL_UUID;
    private static ParcelUuid WRITE_PARCEL_UUID;
    /**
     * This tag marks the speed writes that onWriteFinished is allowed to retry.
     */
    private static String COMMAND_CHANGE_ACTION = "mrk_command_change";
    private TreadmillCCountData countData;
    private boolean connected;
    private int heartRate;
    private boolean paused;
    private int state;
    private int distance;
    private int speed;
    private int rpm;

    /**
     * type mirrors the scan type, defaults to 2, and decides in getCountData whether speed or
     * cadence is flagged valid.
     */
    private int type;
    private int weight;
    /**
     * started gates the periodic speed resend; command 1 and any frame with code 60 set it, and
     * the stop commands clear it.
     */
    private boolean started;
    private boolean reported;

    public StepperDevice(BluetoothDevice bluetoothDevice) {
        super(bluetoothDevice, 22);
        this.state = 0;
        this.countData = new TreadmillCCountData();
        this.connected = false;
        this.paused = false;
        this.type = 2;
        this.reported = false;
    }

    static {
        SERVICE_PARCEL_UUID = ParcelUuid.fromString(SERVICE_UUID.toString());
        NOTIFY_PARCEL_UUID = ParcelUuid.fromString(NOTIFY_UUID.toString());
        WRITE_PARCEL_UUID = ParcelUuid.fromString(WRITE_UUID.toString());
    }

    static String getTag() {
        return COMMAND_CHANGE_ACTION;
    }

    /**
     * The arguments fill totalCount, calories, pauseCount and stepCount in that order.
     */
    private void updateCountData(int totalCount, int calories, int pauseCount, int stepCount) {
        this.countData.totalCount = totalCount;
        this.countData.calories = calories;
        this.countData.pauseCount = pauseCount;
        this.countData.stepCount = stepCount;
    }

    private boolean parseFrame(byte[] frame) {
        // The second byte selects the reading, and bytes 2 and 3 form a big-endian 16-bit value.
        // For code 30, bytes 01 2C give 300, which becomes a speed of 30 after division by 10.
        switch (ByteUtils.toUnsigned(frame[1])) {
            case 30:
                this.speed = ((((frame[2] & 0xff) << 8) + (frame[3] & 0xff)) / 10);
                LogUtil.logInfo(TAG, " ---speed--=" + this.speed);
                break;
            case 45:
                this.rpm = (((frame[2] & 0xff) << 8) + (frame[3] & 0xff));
                LogUtil.logInfo(TAG, "--rpm--=" + this.rpm);
                break;
            case 60:
                int unsigned = ByteUtils.toUnsigned(frame[2]);
                LogUtil.logInfo(TAG, "level--=" + unsigned);
                // Code 60 is the only case that returns true, which makes isValidData accept the
                // frame; it also marks the session started, so the periodic tick begins resending
                // speed.
                this.started = true;
                return true;
            case 75:
                this.distance = ((frame[2] & 0xff) << 8) + (frame[3] & 0xff);
                LogUtil.logInfo(TAG, "distance--=" + this.distance);
                break;
            case 105:
                // Weight is in tenths like speed: bytes 02 58 give 600 and so 60.
                this.weight = (((frame[2] & 0xff) << 8) + (frame[3] & 0xff)) / 10;
                LogUtil.logInfo(TAG, "wt--=" + this.weight);
                break;
            case 120:
                // Heart rate is only the single byte 2, from 0 to 255.
                this.heartRate = frame[2] & 0xff;
                LogUtil.logInfo(TAG, "heart--=" + this.heartRate);
                break;
            // Unknown codes change nothing and return false.
            default:
                break;
        }
        return false;
    }

    @Override
    public ParcelUuid getNotifyUuid() {
        return NOTIFY_PARCEL_UUID;
    }

    @Override
    protected int getTimerPeriod() {
        return 900;
    }

    @Override
    public void setScanType(int type) {
        // If updating the scan result throws, the exception is printed and type is still stored
        // below.
        try {
            this.scanType = type;
            getScanResult().setType(type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.type = type;
    }

    @Override
    public int getMode() {
        return this.state;
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return SERVICE_PARCEL_UUID;
    }

    @Override
    public void setSpeed3(int speed) {
        // The clamps test speed, not the clamped value. If maxSpeed were below minSpeed, minSpeed
        // would win. retryCount is reset to 3 on every change.
        this.targetSpeed = speed;
        if (speed > this.maxSpeed) {
            this.targetSpeed = this.maxSpeed;
        }
        if (speed < this.minSpeed) {
            this.targetSpeed = this.minSpeed;
        }
        this.currentSpeed = this.targetSpeed;

        this.retryCount = 3;
        // The frame carries the speed divided by 10 with integer division: 125 becomes 12, and an
        // increase from 120 by the step of 10 sends 13.
        writeProfileBytes(CommandBuilder.buildSpeedFrame(this.targetSpeed / 10));
    }

    private int retryCount;
    private int targetSpeed;

    @Override
    public int getSpeedStep() {
        return 10;
    }

    @Override
    public int getScanType() {
        // getScanType copies type into scanType before returning it, so any other value placed in
        // scanType is replaced.
        this.scanType = this.type;
        return this.scanType;
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return WRITE_PARCEL_UUID;
    }

    @Override
    public void increaseSpeed() {
        // buildCommand2 does the work and always returns null; the speed frame itself is written
        // inside setSpeed3.
        sendBytes(buildCommand2(4));
    }

    @Override
    protected void onPeriodicTick() {
        // This runs only while the profile is connected and started; each tick resends
        // currentSpeed divided by 10, and getTimerPeriod returns 900 for the timer.
        if (getConnectState() == BluetoothProfile.STATE_CONNECTED && this.started) {
            byte[] speedFrame = CommandBuilder.buildSpeedFrame(currentSpeed / 10);
            LogUtil.logWarn(TAG, "send btyes: " + ByteUtils.toHexString(speedFrame));
            writeProfileBytes(speedFrame);
        }
    }

    @Override
    protected void onWriteFinished(boolean success, String tag, boolean retryable) {
        // Only failed, retryable writes tagged with the command-change tag count here. With
        // retryCount at 3, two failures each post a rewrite 40 ms later; the third failure brings
        // the count to 0 and ends the chain.
        if (!success && !TextUtils.isEmpty(tag) && retryable && tag.equals(getTag())) {
            int retriesLeft = this.retryCount - 1;
            this.retryCount = retriesLeft;
            if (retriesLeft > 0) {
                this.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The rewrite carries the same tag, so its own failure can pass the tag
                        // check above.
                        writeTaskBytesWithTag(CommandBuilder.buildSpeedFrame(targetSpeed), getTag());
                    }
                }, 40);
            }
        }
    }

    @Override
    public byte[] buildCommand2(int command) {
        switch (command) {
            case 1:
                // Starting resets the speed to 120, which goes out as 12 in speed frames; the
                // status is notified only when state was not already 8.
                this.currentSpeed = 120;

                this.paused = false;
                this.started = true;
                writeProfileBytes(CommandBuilder.buildStartFrame());
                if (this.state != 8) {
                    this.state = 8;
                    notifyError(new StatusCode(2, "跑步机倒计时"));
                }
                LogUtil.logInfo("times", "---CMD_start");

                return null;
            case 0:
            case 2:
                // Stopping zeroes speed and counts and marks the session paused and not started,
                // so the periodic tick stops; it sends the pause frame now and the finish frame
                // 300 ms later.
                this.currentSpeed = 0;
                this.paused = true;
                this.started = false;
                // The status is notified only on a change into state 2, so repeated stops resend
                // the frames but raise no second status.
                if (this.state != 2) {
                    notifyError(new StatusCode(8, "跑步机停止"));
                    this.state = 2;
                }
                updateCountData(0, 0, 0, 0);

                writeProfileBytes(CommandBuilder.buildPauseFrame());
                LogUtil.logInfo("times", "---CMD_STOP");

                this.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        writeProfileBytes(CommandBuilder.buildFinishFrame());
                    }
                }, 300);

                return null;
            case 3:
            case 6:
            case 7:
            case 8:
            // These codes and any unknown code do nothing.
            default:
                return null;
            case 4:
                setSpeed3(currentSpeed + getSpeedStep());
                return null;
            case 5:
                setSpeed3(currentSpeed - getSpeedStep());
                return null;
            case 9:
                // statusCode is advanced by one through onStatusChanged.
                onStatusChanged(statusCode + 1);
                return null;
        }
    }

    @Override
    protected boolean isValidData(byte[] data) {
        if (data == null || data.length < 5) {
            return false;
        }
        String hexString = ByteUtils.toHexString(data);
        // A frame must start with FD and end with FE in hex.
        if (!hexString.startsWith("FD") || !hexString.endsWith("FE")) {
            return false;
        }
        // The first accepted frame sets the speed and slope limits once; connected is never reset
        // in this class.
        if (!this.connected) {
            this.connected = true;
            setSpeedSlopeLimits(320, 10, 0.0f, 0.0f);
        }

        // Only code 60 frames return true; other frames still update the fields as a side effect.
        return parseFrame(data);
    }

    @Override
    public void decreaseSpeed() {
        sendBytes(buildCommand2(5));
    }

    @Override
    protected boolean needsWriteCallback() {
        return true;
    }

    @Override
    protected void onAfterServices() {
        super.onAfterServices();
        // Once services are set up, the start frame goes out at 80 ms and a speed frame of 12 at
        // 380 ms, matching currentSpeed 120 under the divide-by-10 rule.
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.logWarn(StepperDevice.getTag4(), "deviceConnectFinish send btyes: " + ByteUtils.toHexString(CommandBuilder.buildStartFrame()));

                writeProfileBytes(CommandBuilder.buildStartFrame());
            }
        }, 80);

        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                byte[] speedFrame = CommandBuilder.buildSpeedFrame(12);

                StepperDevice.this.currentSpeed = 120;

                LogUtil.logWarn(StepperDevice.getTag4(), "deviceConnectFinish send btyes: " + ByteUtils.toHexString(speedFrame));

                writeProfileBytes(speedFrame);
            }
        }, 380);
    }

    static String getTag4() {
        return StepperDevice.TAG;
    }

    @Override
    protected boolean needsPeriodicTask() {
        return true;
    }

    @Override
    protected boolean isDirectNotify() {
        return true;
    }

    @Override
    protected TreadmillDataInfo parseTreadmillData(byte[] data) {
        TreadmillDataInfo treadmillDataInfo = new TreadmillDataInfo();
        // Unless the session is running (not paused and in state 8), weight, speed and
        // currentSpeed are zeroed in the fields themselves, so they stay zero until new frames or
        // commands set them.
        if (this.paused || this.state != 8) {
            this.weight = 0;
            currentSpeed = 0;
            this.speed = 0;
        }
        // The device's reported speed goes to oval speed, while the commanded currentSpeed is
        // reported as speed.
        treadmillDataInfo.setOvalSpeed(this.speed);
        treadmillDataInfo.setHeartRate(this.heartRate);
        treadmillDataInfo.setSpeed(currentSpeed);
        treadmillDataInfo.setDistance(this.distance);
        treadmillDataInfo.setWt(this.weight);
        treadmillDataInfo.setRpm(this.rpm);
        treadmillDataInfo.setType(this.type);

        // totalCount gets the speed, calories the weight, pauseCount 0 and stepCount the rpm.
        updateCountData(this.speed, this.weight, 0, this.rpm);
        return treadmillDataInfo;
    }

    @Override
    public TreadmillCCountData getCountData() {
        // This method only sets speedValid or cadenceValid and never clears them, so with the
        // default type 2 the result depends on how FlagUtils.hasFlag treats 2 and 4.
        if (FlagUtils.hasFlag(this.type, 4)) {
            countData.speedValid = true;
        } else {
            countData.cadenceValid = true;
        }
        this.countData.distanceValid = true;
        this.countData.timeValid = false;
        return this.countData;
    }
}

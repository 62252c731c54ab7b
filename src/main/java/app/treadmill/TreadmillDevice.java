/*
 * Drives a treadmill console over Bluetooth LE on top of SPAXDevice, writing packets from
 * CommandBuilder and reacting to notifications. After services are found, onAfterServices sends a
 * connect packet. isValidData then advances a handshake by the reply's second byte, posting the
 * next packet 80 ms later, until 0xB4 sets handshakeDone. From then on each timer tick sends an
 * info query. The 0xB2 frames, the only replies isValidData accepts, are decoded by
 * parseTreadmillData into TreadmillDataInfo and countData, while deviceState moves between 8 and
 * 2. Level and speed changes go out through onStatusChanged, setSpeed3 with tagged retries, and
 * buildCommand2.
 */
package app.treadmill;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.brinetor.SPAXDevice;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;

import java.util.UUID;

import app.util2.ByteUtils;
import app.util2.LogUtil;

public class TreadmillDevice extends SPAXDevice {
    private static final String tag = "b";

    public static final UUID primaryServiceUuid = UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455");
    public static final UUID secondaryServiceUuid = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID primaryCharUuid = UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616");
    public static final UUID secondaryCharUuid = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID primaryNotifyUuid = UUID.fromString("49535343-8841-43f4-a8d4-ecbe34729bb3");
    public static final UUID secondaryNotifyUuid = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * These parcels are static, so setMode2 switches the UUIDs for every instance at once. They
     * start on the primary set.
     */
    private static ParcelUuid serviceParcel = ParcelUuid.fromString(primaryServiceUuid.toString());
    private static ParcelUuid writeParcel = ParcelUuid.fromString(primaryCharUuid.toString());
    private static ParcelUuid notifyParcel = ParcelUuid.fromString(primaryNotifyUuid.toString());
    private static String commandChangeTag = "rz_command_change";
    /**
     * Starts at 2 and returns to 2 after a stop report. It becomes 8 on start or on a running
     * frame, and 3 after new ids arrive. getMode returns it.
     */
    private int deviceState = 2;
    private TreadmillCCountData countData = new TreadmillCCountData();
    /**
     * Holds the calories from the last frame with status 1, which are shown again while paused.
     */
    private int lastCalories;
    /**
     * Cleared by onAfterServices and set by the 0xB4 reply. onPeriodicTick polls only while it is
     * true.
     */
    private boolean handshakeDone = false;
    /**
     * The pause command sets it and start and stop clear it. parseTreadmillData zeroes the figures
     * while it holds.
     */
    private boolean pauseState = false;
    private int retryCount;
    /**
     * Holds the clamped speed. Each retry reads it when the retry runs, so a newer setSpeed3 value
     * wins.
     */
    private int targetSpeed;
    private int tick = 0;

    public TreadmillDevice(BluetoothDevice bluetoothDevice) {
        super(bluetoothDevice, 21);
    }

    static String getTag2() {
        return tag;
    }

    private void updateCountData(int totalCount, int calories, int pauseCount, int elapsedTime) {
        this.countData.totalCount = totalCount;
        this.countData.calories = calories;
        this.countData.pauseCount = pauseCount;
        this.countData.elapsedTime = elapsedTime;
    }

    @Override
    public ParcelUuid getNotifyUuid() {
        // Returns the write-characteristic parcel, primary or secondary as chosen by setMode2.
        return writeParcel;
    }

    @Override
    protected int getTimerPeriod() {
        return 1100;
    }

    @Override
    public int getMode() {
        return deviceState;
    }

    @Override
    public void onStatusChanged(int level) {
        // Clamps the level to the range 0 to the console's maximum level (the 0xB1 reply stores
        // it times 10 as maxSpeed) before storing and sending it.
        int maxLevel = maxSpeed / 10;
        if (level > maxLevel) {
            level = maxLevel;
        }
        if (level < 0) {
            level = 0;
        }
        // statusCode keeps the clamped level so commands 9 and 10 step from it. For example, a
        // maxSpeed of 240 caps the level at 24.
        statusCode = level;
        writeProfileBytes(CommandBuilder.buildSpeedCommand(level));
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return serviceParcel;
    }

    @Override
    public void setSpeed3(int speed) {
        this.targetSpeed = speed;
        if (speed > maxSpeed) {
            this.targetSpeed = maxSpeed;
        }
        // This check runs after the maximum, so if minSpeed exceeded maxSpeed the minimum would
        // win.
        if (speed < minSpeed) {
            this.targetSpeed = minSpeed;
        }
        // currentSpeed is set before the send so that commands 4 and 5 resend it. For example,
        // speed 125 sends level 12.
        currentSpeed = this.targetSpeed;
        // Allows up to two resends after failed tagged writes, and those resends are built the
        // same way through CommandBuilder.
        this.retryCount = 3;
        writeTaskBytesWithTag(CommandBuilder.buildSpeedCommand(this.targetSpeed / 10), commandChangeTag);
    }

    @Override
    public int getSpeedStep() {
        return 10;
    }

    @Override
    public int getScanType() {
        return 6;
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        // Returns the notify parcel chosen by setMode2.
        return notifyParcel;
    }

    @Override
    protected void onPeriodicTick() {
        // Polls only when connect state is 2 and the handshake has finished.
        if (getConnectState() == 2 && handshakeDone) {
            writeProfileBytes(CommandBuilder.buildInfoQuery());
        }
    }

    @Override
    protected void onWriteFinished(boolean success, String writeTag, boolean isLast) {
        // Only a failed write that is the last part and carries the speed tag is retried. With
        // retryCount at 3, the first two failures leave 2 and 1 and each resends; the third leaves
        // 0 and stops.
        if (!success && !TextUtils.isEmpty(writeTag) && isLast && writeTag.equals(commandChangeTag)) {
            int remaining = retryCount - 1;
            retryCount = remaining;
            if (remaining > 0) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        writeTaskBytesWithTag(CommandBuilder.buildSpeedCommand(targetSpeed / 10), commandChangeTag);
                    }
                }, 40);
            }
        }
    }

    @Override
    public byte[] buildCommand2(int command) {
        // Stop and pause write their mode packet here and return null, while start returns its
        // packet instead of writing it.
        if (command == 0) {
            pauseState = false;
            writeTaskBytes(CommandBuilder.buildModeCommand(3));
            LogUtil.logInfo("times", "--CMD_STOP=");
            return null;
        } else if (command == 1) {
            pauseState = false;
            byte[] startCommand = CommandBuilder.buildModeCommand(1);
            // Reports the countdown status only when the state is not already 8.
            if (deviceState != 8) {
                deviceState = 8;
                notifyError(new StatusCode(2, "跑步机倒计时"));
            }
            LogUtil.logInfo("times", "--CMD_START=");
            return startCommand;
        } else if (command == 2) {
            pauseState = true;
            writeTaskBytes(CommandBuilder.buildModeCommand(2));
            LogUtil.logInfo("times", "--CMD_PAUSE=");
            return null;
        } else if (command == 4 || command == 5) {
            // Resends currentSpeed with the same divide by 10 that setSpeed3 applies.
            return CommandBuilder.buildSpeedCommand(currentSpeed / 10);
        } else if (command == 9) {
            // Steps the level by one. onStatusChanged clamps the result, so stepping past either
            // end resends the limit.
            onStatusChanged(statusCode + 1);
            return null;
        } else if (command == 10) {
            onStatusChanged(statusCode - 1);
            return null;
        }
        return null;
    }

    @Override
    protected boolean isValidData(byte[] data) {
        // Needs at least three bytes starting with F0, and the unsigned second byte selects the
        // reply. Every reply except 0xB2 returns false, including 0xB7.
        if (data != null && data.length >= 3 && ByteUtils.toHexString(data).startsWith("F0")) {
            int unsigned = ByteUtils.toUnsigned(data[1]);
            if (unsigned != 183) {
                switch (unsigned) {
                    case 176:
                        // Each handshake step posts its follow-up 80 ms later on the main handler:
                        // 0xB0 sends a state query, 0xB1 sends load 0, 0xB3 sends the program
                        // packet and 0xB4 sends mode 3.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                writeProfileBytes(CommandBuilder.buildStateQuery());
                            }
                        }, 80);
                        break;
                    case 177:
                        if (data.length < 5) {
                            break;
                        }
                        // Masking with 254 gives an unsigned even value. For example, 0x19 (25)
                        // gives 24, so the speed limit becomes 240 with step 10.
                        int maxLevel = data[4] & 254;
                        setSpeedSlopeLimits(maxLevel * 10, 10, 0.0f, 0.0f);
                        Log.d("times", "--mxload =" + maxLevel);
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                writeProfileBytes(CommandBuilder.buildLoadCommand(0));
                            }
                        }, 80);
                        break;
                    case 178:
                        Log.d("times", "--0xB2 =");
                        return true;
                    case 179:
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                writeProfileBytes(CommandBuilder.buildProgramCommand());
                            }
                        }, 80);
                        break;
                    case 180:
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                writeProfileBytes(CommandBuilder.buildModeCommand(3));
                            }
                        }, 80);
                        handshakeDone = true;
                        break;
                    default:
                        break;
                }
                return false;
            }
            // 0xB7 needs four bytes to carry both ids.
            if (data.length < 4) {
                return false;
            }
            // The device hands out new client and meter ids.
            CommandBuilder.clientId = (byte) (data[2] - 1);
            CommandBuilder.meterId = (byte) (data[3] - 1);
            StringBuilder sb = new StringBuilder();
            sb.append("New ClientID = ");
            sb.append(CommandBuilder.clientId);
            sb.append(", MeterID = ");
            sb.append(CommandBuilder.meterId);
            LogUtil.logInfo(tag, sb.toString());
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    writeProfileBytes(CommandBuilder.buildConnectPacket());
                    LogUtil.logInfo(getTag2(), "makeConnectSucNotify() retry");
                }
            }, 80);
            // The status is reported once, on the switch into state 3.
            if (deviceState != 3) {
                this.deviceState = 3;
                notifyError(new StatusCode(0, "连接错误，请重试"));
            }
        }
        return false;
    }

    @Override
    protected boolean needsWriteCallback() {
        return true;
    }

    @Override
    protected void onAfterServices() {
        LogUtil.logInfo(tag, "deviceConnectFinish()");
        // The connect packet, the connection result and the periodic task all wait 1000 ms.
        // handshakeDone is cleared at once, so no info queries go out until 0xB4 returns.
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TreadmillDevice.this.writeProfileBytes(CommandBuilder.buildConnectPacket());
                Log.d(getTag2(), "makeConnectSucNotify()");
                onConnectResult(true);
                togglePeriodicTask(true);
            }
        }, 1000);
        this.handshakeDone = false;
    }

    @Override
    protected boolean isDirectNotify() {
        return true;
    }

    @Override
    protected TreadmillDataInfo parseTreadmillData(byte[] data) {
        TreadmillDataInfo treadmillDataInfo = new TreadmillDataInfo();
        // Frames shorter than 20 bytes or not marked 0xB2 yield an empty TreadmillDataInfo. Each
        // field reads its byte as unsigned minus one through toHexString and hexToIndex.
        if (data != null && data.length >= 20 && ByteUtils.toUnsigned(data[1]) == 178) {
            // The first byte times 60 plus the second, so 0x03 and 0x1F give 2*60+30 = 150.
            treadmillDataInfo.setDuration((CommandBuilder.hexToIndex(CommandBuilder.toHexString(data[4])) * 60) + CommandBuilder.hexToIndex(CommandBuilder.toHexString(data[5])));
            // 0x0D and 0x23 become 12 and 34, which decodes to 123.4 and is stored as 1234.
            int speed = (int) (CommandBuilder.decodeBcd(CommandBuilder.hexToIndex(CommandBuilder.toHexString(data[6])), CommandBuilder.hexToIndex(CommandBuilder.toHexString(data[7]))) * 10.0d);
            treadmillDataInfo.setOvalSpeed(speed);
            // Rpm subtracts the offset from the unsigned byte values.
            int rpm = (ByteUtils.toUnsigned(data[8]) - 1) * 100 + (ByteUtils.toUnsigned(data[9]) - 1);
            // For example, 0x02 and 0x33 give 100 + 50 = 150.
            treadmillDataInfo.setRpm(rpm);
            // Distance, calories and wt are truncated to int, so their tenths digit is dropped.
            treadmillDataInfo.setDistance((int) CommandBuilder.decodeBcd(CommandBuilder.hexToIndex(CommandBuilder.toHexString(data[10])), CommandBuilder.hexToIndex(CommandBuilder.toHexString(data[11]))));
            int calories = (int) CommandBuilder.decodeBcd(CommandBuilder.hexToIndex(CommandBuilder.toHexString(data[12])), CommandBuilder.hexToIndex(CommandBuilder.toHexString(data[13])));
            treadmillDataInfo.setEnergy(calories);
            // For example, 0x02 and 0x49 give 100 + 72 = 172.
            int heartRate = (CommandBuilder.hexToIndex(CommandBuilder.toHexString(data[14])) * 100) + CommandBuilder.hexToIndex(CommandBuilder.toHexString(data[15]));
            treadmillDataInfo.setHeartRate(heartRate);
            int wt = (int) CommandBuilder.decodeBcd(CommandBuilder.hexToIndex(CommandBuilder.toHexString(data[16])), CommandBuilder.hexToIndex(CommandBuilder.toHexString(data[17])));
            treadmillDataInfo.setWt(wt);
            int load = CommandBuilder.hexToIndex(CommandBuilder.toHexString(data[18]));
            int status = CommandBuilder.hexToIndex(CommandBuilder.toHexString(data[19]));
            // Status 1 records calories, and 0 or 2 report a stop. Any other status changes no
            // state.
            if (status != 0 && status != 2) {
                if (status == 1) {
                    if (deviceState != 8) {
                        this.deviceState = 8;
                    }
                    this.lastCalories = calories;
                }
            } else {
                if (deviceState != 2) {
                    notifyError(new StatusCode(8, "跑步机停止"));
                    this.deviceState = 2;
                    Log.d(tag, "---stop device");
                }
                // With load at zero, the setSpeed below gives 0.
                load = 0;
                // While paused, calories fall back to the last running value. The zeroed speed and
                // wt locals also feed countData.
                if (pauseState) {
                    treadmillDataInfo.setSpeed(0);
                    treadmillDataInfo.setWt(0);
                    calories = this.lastCalories;
                    treadmillDataInfo.setEnergy(calories);
                    speed = 0;
                    wt = 0;
                }
            }
            // For example, load byte 0x06 gives 5, which is set as 50.
            treadmillDataInfo.setSpeed(load * 10);
            treadmillDataInfo.setStatus(status);
            // Stores speed in totalCount, wt in calories, calories in pauseCount and rpm in
            // elapsedTime.
            updateCountData(speed, wt, calories, rpm);
            LogUtil.logInfo("times", "--- rpm " + rpm + " ---load=" + load + "--,speed=" + speed + "--,plus=" + heartRate + "--,calories=" + calories);
            LogUtil.logInfo("times", "--mPauseState=" + pauseState);
        }
        return treadmillDataInfo;
    }

    @Override
    public TreadmillCCountData getCountData() {
        // Returns the stored object itself after setting its flags, so callers see the updates
        // from later frames.
        TreadmillCCountData treadmillCCountData = this.countData;
        treadmillCCountData.cadenceValid = true;
        treadmillCCountData.distanceValid = true;
        treadmillCCountData.timeValid = true;
        return treadmillCCountData;
    }

    public void setMode2(int mode) {
        LogUtil.logInfo(tag, "setMode() = " + mode);
        // Mode 1 selects the secondary UUIDs, and any other value restores the primary ones, for
        // all instances.
        if (mode == 1) {
            serviceParcel = ParcelUuid.fromString(secondaryServiceUuid.toString());
            writeParcel = ParcelUuid.fromString(secondaryCharUuid.toString());
            notifyParcel = ParcelUuid.fromString(secondaryNotifyUuid.toString());
            return;
        }
        serviceParcel = ParcelUuid.fromString(primaryServiceUuid.toString());
        writeParcel = ParcelUuid.fromString(primaryCharUuid.toString());
        notifyParcel = ParcelUuid.fromString(primaryNotifyUuid.toString());
    }
}

/*
 * Adapts a Bluetooth LE treadmill to the SPAXDevice base class. It names the control service and
 * its characteristics, builds outgoing command frames and turns incoming status frames into a
 * small integer state. When services are ready, a background thread reads the software-version
 * characteristic, and the result sets protocolVersion. That value selects the "5"-prefixed or the
 * other frame layout in buildCommand2, isValidData and parseTreadmillData; a "6"-prefixed version
 * also turns on the periodic task that sends action 11. isValidData, parseTreadmillData and
 * buildCommand2 share state, previousState, the inherited enabled flag and countData, so whether a
 * command is allowed depends on what earlier frames reported.
 */
package device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.ParcelUuid;

import com.brinetor.SPAXDevice;
import com.brinetor.model.GfitCMDState;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;

import java.util.Locale;
import java.util.UUID;

import app.util2.CommandEncoder;
import app.util2.DataParseUtil;
import app.util2.LogUtil;
import app.util2.TreadmillDataParser;

public class TreadmillDevice extends SPAXDevice {

    /**
     * These are the Bluetooth SIG 16-bit UUIDs 0x180A (Device Information service) and 0x2A28
     * (Software Revision String) expanded onto the SIG base UUID; ServiceWaiter reads the second
     * one to learn protocolVersion.
     */
    public static final UUID DEVICE_INFO_SERVICE_UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID SOFTWARE_VERSION_UUID = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");


    /**
     * The control service and its three characteristics differ only in the last digit of the first
     * group; the write one is returned by getCharacteristicUuid, the read one by getNotifyUuid and
     * the notify one by getConnectUuid.
     */
    public static final UUID CONTROL_SERVICE_UUID = UUID.fromString("e54eaa50-371b-476c-99a3-74d267e3edae");
    public static final UUID CONTROL_NOTIFY_UUID = UUID.fromString("e54eaa55-371b-476c-99a3-74d267e3edae");
    public static final UUID CONTROL_WRITE_UUID = UUID.fromString("e54eaa57-371b-476c-99a3-74d267e3edae");
    private static final UUID CONTROL_READ_UUID = UUID.fromString("e54eaa56-371b-476c-99a3-74d267e3edae");

    public static byte KEY_BYTES[] = new byte[16];


    /**
     * ParcelUuid copies of the UUIDs above, returned as-is by the getters the base class calls.
     */
    public static ParcelUuid CONTROL_SERVICE_PARCEL_UUID = ParcelUuid.fromString(CONTROL_SERVICE_UUID.toString());

    public static ParcelUuid CONTROL_NOTIFY_PARCEL_UUID = ParcelUuid.fromString(CONTROL_NOTIFY_UUID.toString());
    public static ParcelUuid READ_PARCEL_UUID = ParcelUuid.fromString(CONTROL_READ_UUID.toString());
    public static ParcelUuid WRITE_PARCEL_UUID = ParcelUuid.fromString(CONTROL_WRITE_UUID.toString());


    public static String bytesToString(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append((char) b);
        }
        return s.toString();
    }

    /**
     * Set by every parseTreadmillData call and changed there in place (speed, duration) before it
     * is returned.
     */
    private TreadmillDataInfo lastInfo;
    /**
     * Stays "5.x" until the software-version read completes, so frames before that are handled
     * with the "5" layout.
     */
    private String protocolVersion = "5.x";
    /**
     * Values set in this class are 0, 1, 2, 3, 5, 6, 7, 8 and 306; getMode exposes the value and
     * canSendCommand gates commands on it.
     */
    private int state = 0;

    /**
     * Records the kind of the last pause or stop so that repeated status frames report it only
     * once; the 65 and 0 branches of isValidData read it.
     */
    private int previousState = 0;
    /**
     * Set while the status byte is 1 or 7; the first later frame with another status reports code
     * 307 once and clears it.
     */
    private boolean pendingLock;

    /**
     * The same instance is returned by getCountData and changed in place by storeCounts, so a
     * caller holding it sees later values.
     */
    private TreadmillCCountData countData = new TreadmillCCountData();

    public TreadmillDevice(BluetoothDevice device) {
        super(device, 0);

    }

    /**
     * Runs on the object parseTreadmillData just stored in lastInfo, so info and lastInfo are the
     * same here. Any exception is printed and swallowed, so parsing still returns its result.
     */
    private void handleIdleInfo(TreadmillDataInfo info) {
        try {
            if (info != null && info.getSpeed() == 0 && info.energy > 900000) {
                setSpeed3(0);
            }
            if (info != null && info.distance == 0) {
                if (state == 7 || state == 2 || state == 3) {
                    lastInfo.setDuration(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void storeCounts(int totalCount, int sequence) {
        countData.totalCount = totalCount;
        countData.sequence = sequence;
    }

    /**
     * Returns false in states 7, 3 and 306; for example, after handleFault sets 306, a gated
     * action in buildCommand2 returns null and nothing is sent.
     */
    private boolean canSendCommand() {
        return (state != 7 && state != 3 && state != 306);
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return WRITE_PARCEL_UUID;
    }

    @Override
    public ParcelUuid getNotifyUuid() {
        return READ_PARCEL_UUID;
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return CONTROL_SERVICE_PARCEL_UUID;
    }

    @Override
    protected void onServicesReady(BluetoothGatt gatt, int status) {
        // readSoftwareVersion sleeps 300 ms per attempt, so the retries run on their own thread
        // and not on the caller of this method.
        ServiceWaiter serviceWaiter = new ServiceWaiter(gatt);
        new Thread(serviceWaiter, "ReadThread").start();
    }

    @Override
    public int getMode() {
        return state;
    }

    @Override
    protected int getTimerPeriod() {
        return 600;
    }

    @Override
    protected void onPeriodicTick() {
        // Skips the tick when not connected; action 11 maps to Cmd_State in buildCommand2, and
        // this task is only turned on for a "6"-prefixed version.
        if (getConnectState() != BluetoothGatt.STATE_CONNECTED) {
            return;
        }
        sendCommand(11);
    }

    @Override
    protected byte[] getConnectPayload() {
        return new byte[]{-120};
    }

    @Override
    public byte[] buildCommand2(int action) {
        GfitCMDState cmd;
        if (action != 11) {
            if (action == 2) {
                if (canSendCommand()) {
                    if (protocolVersion.startsWith("5")) {
                        cmd = GfitCMDState.Cmd_Pause;
                    } else {
                        cmd = GfitCMDState.Cmd_Pause;
                    }
                    // Besides choosing the command, this branch moves the local state to 1, which
                    // the 65 branch of isValidData later checks to drop pause frames without
                    // reporting them.
                    currentSpeed = 10;
                    state = 1;
                } else {
                    return null;
                }
            } else if (action == 0) {
                if (!canSendCommand()) {
                    return null;
                }
                // State 2 here makes a later status-65 frame report code 8 rather than 65.
                state = 2;

                cmd = GfitCMDState.Cmd_Pause;

                // Two more pause frames follow after 400 and 600 ms through writeTaskBytes; they
                // skip buildCommand2 and so are neither gated nor logged.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        byte[] payload = CommandEncoder.buildCommand(protocolVersion, GfitCMDState.Cmd_Pause.getValue(), 0, 0);
                        writeTaskBytes(payload);
                    }
                }, 400L);

                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        byte[] payload = CommandEncoder.buildCommand(protocolVersion, GfitCMDState.Cmd_Pause.getValue(), 0, 0);
                        writeTaskBytes(payload);
                    }
                }, 600L);
            } else if (action != 1 && action != 3) {
                if (action == 4) {
                    if (canSendCommand()) {
                        cmd = GfitCMDState.Cmd_Setting;
                    } else {
                        return null;
                    }
                } else if (action != 5) {
                    if (action == 6) {
                        if (canSendCommand()) {
                            cmd = GfitCMDState.Cmd_Slope;
                        } else {
                            return null;
                        }
                    } else if (action != 7) {
                        if (action == 8) {
                            cmd = GfitCMDState.Cmd_Query;
                        } else {
                            LogUtil.logDebug("GfitDevice", "====>command error:" + action);

                            return super.buildCommand2(action);
                        }
                    } else if (canSendCommand()) {
                        cmd = GfitCMDState.Cmd_Slope;
                    } else {
                        return null;
                    }
                } else {
                    if (canSendCommand()) {
                        cmd = GfitCMDState.Cmd_Setting;
                    } else {
                        return null;
                    }
                }
            } else {
                cmd = GfitCMDState.Cmd_Start;
                currentSpeed = 10;
            }
        } else {
            cmd = GfitCMDState.Cmd_State;
        }
        int speed;
        // Pause and Stop always carry speed 0, whatever currentSpeed holds; other commands send
        // currentSpeed and the slope cast to int.
        if (cmd == GfitCMDState.Cmd_Pause || cmd == GfitCMDState.Cmd_Stop) {
            speed = 0;
        } else {
            speed = currentSpeed;
        }
        byte[] data = CommandEncoder.buildCommand(protocolVersion, cmd.getValue(), speed, (int) currentSlope);

        // With a Byte argument, %02X prints the unsigned two's-complement value, so a byte of -120
        // is logged as "0x88 ".
        String s = "";
        for (int i = 0; i < data.length; i++)
            s += String.format("0x%02X ", data[i]);
        LogUtil.logInfo("GfitDevice", "send cmd:" + s + "mCurrentSpeed=" + currentSpeed);

        return data;
    }

    /**
     * Takes the fault byte that isValidData passes when the status byte is 7. Codes 1 to 8 are
     * reported as StatusCode 101 to 108 (code plus 100), and any other value except 11 is ignored.
     * Code 11 reports 1000, sets enabled and moves to state 306, which blocks gated commands and
     * makes later status-7 frames return early.
     */
    protected void handleFault(byte safetyKey) {
        if (safetyKey != 11) {
            switch (safetyKey) {
                case 1:
                    notifyError(new StatusCode(101, "通信错误"));
                    break;
                case 2:
                    notifyError(new StatusCode(102, "过流保护"));
                    break;
                case 3:
                    notifyError(new StatusCode(103, "过载保护"));
                    break;
                case 4:
                    notifyError(new StatusCode(104, "大电流保护"));
                    break;
                case 5:
                    notifyError(new StatusCode(105, "暴冲保护"));
                    break;
                case 6:
                    notifyError(new StatusCode(106, "电机断线保护"));
                    break;
                case 7:
                    notifyError(new StatusCode(107, "扬升学习失败"));
                    break;
                case 8:
                    notifyError(new StatusCode(108, "HALL故障"));
                    break;
            }
        } else {
            LogUtil.logDebug("AAA", "安全锁脱落");
            notifyError(new StatusCode(1000, "安全锁脱落"));
            enabled = true;
            state = 306;
        }
    }

    @Override
    protected boolean isValidData(byte[] data) {
        if (data != null) {
            // The transform writes into a separate array of the same length, so data itself
            // reaches super.isValidData unchanged.
            byte[] input = new byte[data.length];
            // undo the byte scrambling of the incoming frame
            for (int i = 0; i < data.length; i++) {
                input[i] = (byte) (((byte) (data[i] - 37) ^ 2) - 38);
            }
            int loadedWatts;
            byte mainVoltage;
            // With the "5" layout, status is byte 0 and the fault code byte 1, and a reply with at
            // least 12 bytes whose byte 11 is 0x08 carries the speed and slope limits. In the
            // other layout, status is byte 2, the fault code byte 3, and frame type 2 in byte 0
            // marks the limits reply.
            if (protocolVersion.startsWith("5")) {
                loadedWatts = (input[0] & 0xFF);
                mainVoltage = input[1];
                if (input.length >= 12 && (input[11] & 0xFF) == 0x08) {
                    TreadmillDataInfo queryInfo = TreadmillDataParser.parseQueryParam(input);
                    if (queryInfo.responseState == 0x08) {
                        setSpeedSlopeLimits(queryInfo.getMaxSpeed(), queryInfo.getMinSpeed(),
                                queryInfo.getMaxSlope(), queryInfo.getMinSlope());
                    }
                }
            } else {
                loadedWatts = (input[2] & 0xFF);
                mainVoltage = input[3];
                int frameType = (input[0] & 0xFF);
                if (frameType == 2) {
                    TreadmillDataInfo queryInfo2 = TreadmillDataParser.parseQueryParamV2(input);
                    if (queryInfo2.responseState == 0x08) {
                        setSpeedSlopeLimits(queryInfo2.getMaxSpeed(), queryInfo2.getMinSpeed(),
                                queryInfo2.getMaxSlope(), queryInfo2.getMinSlope());
                    }
                }
            }
            if (loadedWatts == 1 || loadedWatts == 7) {
                pendingLock = true;
            } else {
                if (pendingLock) {
                    notifyError(new StatusCode(307, "安全锁插入"));
                    pendingLock = false;
                }
            }
            // Status 5 resets both states and clears enabled, then falls through to the final
            // check.
            if (loadedWatts == 5) {
                state = 0;
                previousState = 0;
                enabled = false;
            } else {
                // Each status-1 frame returns false with counts cleared, but code 1000 is reported
                // only on entry to state 306.
                if (loadedWatts == 1) {
                    if (state != 306) {
                        state = 306;
                        LogUtil.logDebug("AAA", "安全锁脱落");
                        notifyError(new StatusCode(1000, "安全锁脱落"));
                    }
                    storeCounts(0, 0);
                    return false;
                }
                if (loadedWatts == 2) {

                    // Code 2 is reported only on the transition into state 7; later frames return
                    // true without it.
                    if (state != 7) {
                        notifyError(new StatusCode(2, "跑步机倒计时"));
                        LogUtil.logDebug("AAA", "机器的状态倒计时");
                        state = 7;
                    }
                    enabled = false;
                    return true;
                }

                if (loadedWatts == 4) {
                    {
                        previousState = 8;
                        state = 8;
                        enabled = false;
                        return true;
                    }
                } else if (loadedWatts == 65) {
                    // Example: after action 2 sets state 1, pause frames are dropped silently.
                    // After action 0 sets state 2, the first pause frame reports code 8 and sets
                    // previousState to 2, so later ones are dropped.
                    if (state == 1 || previousState == 2) {
                        storeCounts(0, 0);
                        return false;
                    }
                    StatusCode sc = null;
                    if (state == 2) {
                        state = 2;
                        sc = new StatusCode(8, "跑步机停止");
                    } else {
                        state = 1;
                        sc = new StatusCode(65, "跑步机暂停");
                    }
                    previousState = state;

                    notifyError(sc);
                    LogUtil.logDebug("AAA", "机器的状态pause");
                    storeCounts(0, 0);
                    return false;
                } else if (loadedWatts != 0) {
                    if (loadedWatts == 6) {
                        previousState = 6;
                        state = 6;
                        enabled = false;
                        return true;
                    } else if (loadedWatts != 7) {
                        // The stop report happens once on entry to state 2, and enabled then makes
                        // the final check return false for later frames.
                        if (loadedWatts == 8) {
                            if (state != 2) {
                                notifyError(new StatusCode(8, "跑步机停止"));
                                LogUtil.logDebug("AAA", "机器的状态stop");
                                state = 2;
                                enabled = true;
                                previousState = 9;
                            }
                            storeCounts(0, 0);
                            return false;
                        } else {
                            // Any status not handled above resets like status 5 and falls through
                            // to the final check.
                            state = 0;

                            previousState = 0;
                            enabled = false;
                        }
                    } else {
                        // The first status-7 frame enters state 3 and reports the fault; repeats
                        // only clear counts, while state 306 returns before counts are cleared.
                        if (state == 3) {
                        } else if (state == 306) {
                            return false;
                        } else {
                            state = 3;


                            LogUtil.logDebug("AAA", "机器故障，错误码");
                            handleFault(mainVoltage);
                        }
                        storeCounts(0, 0);
                        return false;
                    }
                } else {
                    // Status 0 after a status-6 frame reports a stop once and clears
                    // previousState. Otherwise the state becomes 5 unless it is already 0.
                    if (state == 5) {
                    } else if (previousState == 6) {
                        notifyError(new StatusCode(8, "跑步机停止"));
                        LogUtil.logDebug("AAA", "机器的状态stop");

                        enabled = true;
                        previousState = 0;
                        return false;
                    } else {
                        if (state != 0) {
                            state = 5;
                        }
                    }
                    storeCounts(0, 0);
                }
            }
            if (enabled) return false;
        }
        return super.isValidData(data);
    }

    /**
     * Counts failed attempts in num and stops at the first success or after seven attempts (num
     * reaches 6, then the next failure returns), about 2.1 s of sleeping in all.
     */
    private class ServiceWaiter implements Runnable {
        private BluetoothGatt gatt;

        ServiceWaiter(BluetoothGatt gatt) {
            this.gatt = gatt;
        }

        @Override
        public void run() {
            int num = 0;
            while (true) {
                if (!readSoftwareVersion(gatt, gatt.getService(DEVICE_INFO_SERVICE_UUID))) {
                    if (num <= 5) {
                        num++;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Returns false when the service exists but has no software-version characteristic or the read
     * could not be started. A
     * null gatt or service counts as success, which stops the retry loop. The call blocks its
     * thread for 300 ms, so it runs on ServiceWaiter's thread.
     */
    public boolean readSoftwareVersion(BluetoothGatt bluetoothGatt, BluetoothGattService bluetoothGattService) {
        try {
            // An interrupt only cuts the wait short and is logged; the read is still attempted.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            LogUtil.logWarn("GfitDevice", "InterruptedException");
        }
        boolean success = true;
        if (bluetoothGatt != null && bluetoothGattService != null) {
            BluetoothGattCharacteristic matchCharacteristic = bluetoothGattService.getCharacteristic(SOFTWARE_VERSION_UUID);
            if (matchCharacteristic == null || !bluetoothGatt.readCharacteristic(matchCharacteristic)) {
                success = false;
            }
        }
        return success;
    }

    @Override
    protected void onCharacteristicReadResult(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Every read result is logged, but only the software-version characteristic changes
        // protocolVersion. Any value not starting with "5" selects the second frame layout from
        // then on.
        super.onCharacteristicReadResult(gatt, characteristic, status);
        if (characteristic != null) {
            UUID uuid = characteristic.getUuid();
            if (uuid != null) {
                byte[] value = characteristic.getValue();
                LogUtil.logInfo("GfitDevice", "onFitnessCharacteristicRead:" + bytesToString(value));
                boolean isSoftwareVersion = SOFTWARE_VERSION_UUID.toString().toUpperCase(Locale.ENGLISH).equals(uuid.toString().toUpperCase(Locale.ENGLISH));
                if (isSoftwareVersion) {
                    protocolVersion = bytesToString(value);
                    // Only a "6" prefix starts the periodic Cmd_State task; nothing here turns it
                    // off again.
                    if (protocolVersion.startsWith("6")) {
                        togglePeriodicTask(true);
                    }
                }
            }
        }
    }

    @Override
    protected void onAfterServices() {
        super.onAfterServices();
    }

    @Override
    protected TreadmillDataInfo parseTreadmillData(byte[] data) {
        if (protocolVersion.startsWith("5")) {
            lastInfo = DataParseUtil.parseDecryptedFrame(data);
        } else {
            lastInfo = DataParseUtil.parseFrameByType(data);
        }
        if (lastInfo.getStatus() == 0 || lastInfo.getStatus() == 8) {
            if (!(state == 5 || state == 0)) {
                state = 2;
            }
            storeCounts(0, 0);
            lastInfo.setSpeed(0);
        } else {
            storeCounts(lastInfo.getSpeed(), 0);
        }
        handleIdleInfo(lastInfo);
        return lastInfo;
    }

    @Override
    public int getDeviceModel() {
        return super.getDeviceModel();
    }

    @Override
    public ParcelUuid getConnectUuid() {
        return CONTROL_NOTIFY_PARCEL_UUID;
    }

    @Override
    public TreadmillCCountData getCountData() {
        return countData;
    }

    @Override
    public float getSpeedFactor() {
        return 1f;
    }

    @Override
    public void setSpeed3(int speed) {
        super.setSpeed3(speed);
    }
}

/*
 * Talks to a Bluetooth treadmill-type device over one service, with one write characteristic, one
 * notify characteristic and a framed byte protocol. Once services are found, onAfterServices
 * enables notifications, sends setup requests and turns on the periodic task. For devices with
 * flag 14, onPeriodicTick then asks for resistance info, then resistance mode, then alternates
 * data and status requests. isValidData checks each incoming frame, tracks running state, limits
 * and resistance capability, and returns true for data frames 67 and 66 and status sub-codes 3 and
 * 4. parseTreadmillData decodes those layouts into the shared dataInfo and countData, while the
 * setters clamp against the limits learned from frames.
 */
package app.treadmill7;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.brinetor.SPAXDevice;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;

import java.util.UUID;

import flags.FlagUtils;
import frames.ResistanceFrames;
import app.util2.ByteUtils;
import app.util2.LogUtil;

public class TreadmillDevice extends SPAXDevice {

    /**
     * Service, write and notify characteristic UUIDs; the ParcelUuid copies below are what the
     * getters return.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static ParcelUuid serviceParcelUuid = ParcelUuid.fromString(SERVICE_UUID.toString());
    private static ParcelUuid notifyParcelUuid = ParcelUuid.fromString(NOTIFY_UUID.toString());
    private static ParcelUuid writeParcelUuid = ParcelUuid.fromString(WRITE_UUID.toString());
    private static String commandChangeAction = "ydx_command_change";
    private static String resistanceChangeAction = "ydx_command_resistance_change";
    /**
     * Running state set by status frames in isValidData and returned by getMode; the values
     * written are 2, 7, 8 and 306, and the initial 0 makes a funId 0 stop frame ignored until some
     * other state has been seen.
     */
    private int state = 0;
    private TreadmillCCountData countData = new TreadmillCCountData();
    TreadmillDataInfo dataInfo = new TreadmillDataInfo();
    /**
     * Set when a safety-key frame reports removal; the next funId 0 frame emits status 307 once
     * and clears it.
     */
    private boolean safetyKeyPending = false;
    /**
     * Tick counter shared by two phases: it counts setup requests until 10 forces resistanceReady,
     * then drives the data/status alternation.
     */
    private int sendCount = 0;
    private int deviceType;
    /**
     * 0: can set
     * 1: can not set
     */
    private int resistanceMode = 0;
    /**
     * Set by a 65 frame of length 9; switches the setup request from resistance info to resistance
     * mode.
     */
    private boolean resistanceInfoReceived = false;
    /**
     * Set by a matching 68 frame or after 10 setup requests; ends the setup phase of
     * onPeriodicTick.
     */
    private boolean resistanceReady = false;
    private int pendingCommands;  // remaining retries of the speed change write
    /**
     * Last clamped target from setSpeed3; also the speed part of setSlope's command and the value
     * resent by the write retry.
     */
    private int resistance;
    private int cadenceCount;
    private int energy;
    private int distance;
    private int elapsedTime;

    /**
     * Used by the retry runnable in onWriteFinished so resends carry the same tag and can retry
     * again.
     */
    static String getCommandChangeAction(){
        return commandChangeAction;
    }

    public TreadmillDevice(BluetoothDevice device,int deviceType) {
        super(device,11);
        this.deviceType = deviceType;
        retryDelayMs = 100;
    }

    /**
     * Writes the first argument into totalCount and the second into sequence; callers here always
     * pass 0 as the second value.
     */
    private void setCount(int perSecond, int total) {
        countData.totalCount = perSecond;
        countData.sequence = total;
    }

    /**
     * States 3 and 306 block the start/stop commands in buildCommand2; 306 is set when the safety
     * key is reported removed.
     */
    private boolean isStateActive() {
        return state != 3 && state != 306;
    }

    @Override
    public ParcelUuid getNotifyUuid() {
        return notifyParcelUuid;
    }

    @Override
    public int getResistanceMode() {
        return resistanceMode;
    }

    @Override
    public void setSlope(float slope) {
        // Clamp into the range from an 80/3 frame, then truncate, e.g. with maxSlope 15 a slope of
        // 20.0 sends 15, and 3.7 sends 3.
        if (slope > maxSlope) {
            slope = maxSlope;
        }
        if (slope < minSlope) {
            slope = minSlope;
        }
        byte[] command = CommandBuilder.speedSlopeCommand(resistance, (int) slope);
        writeTaskBytes(command);
    }

    @Override
    public void setSpeed3(int speed) {
        // Flag 1 devices get a speed+slope command tagged for retry; others get a resistance+slope
        // command with the value divided by 10 (57 sends 5) and the slope last parsed into
        // dataInfo.
        if (FlagUtils.hasFlag(deviceType, 1)) {
            resistance = speed;
            if (speed > maxSpeed) {
                resistance = maxSpeed;
            }
            if (speed < minSpeed) {
                resistance = minSpeed;
            }
            currentSpeed = resistance;

            // Arms the retry counter: onWriteFinished decrements it on each failed tagged write
            // and resends while it is above zero, so at most two resends follow the first write.
            pendingCommands = 3;
            byte[] command = CommandBuilder.speedSlopeCommand(resistance, (int) currentSlope);
            writeTaskBytesWithTag(command, commandChangeAction);
        } else {
            resistance = speed;
            if (speed > maxSpeed) {
                resistance = maxSpeed;
            }
            if (speed < minSpeed) {
                resistance = minSpeed;
            }
            currentSpeed = resistance;

            pendingCommands = 3;
            // This tag is not matched in onWriteFinished, so a failed write here is not resent.
            byte[] command = CommandBuilder.resistanceSlopeCommand(resistance / 10,(int) dataInfo.getSlope());
            writeTaskBytesWithTag(command,resistanceChangeAction);
        }
    }

    @Override
    public boolean isSpeedSupported() {
        // maxSpeed stays zero until an 80/2 or 65 frame sets it.
        return maxSpeed > 0;
    }

    @Override
    public ParcelUuid getCharacteristicUuid() { return writeParcelUuid; }

    @Override
    protected boolean needsPeriodicTask() {
        return false;
    }

    @Override
    protected void onPeriodicTick() {
        // Nothing is written unless connected; getTimerPeriod returns 500 for the tick interval.
        if (getConnectState() == BluetoothProfile.STATE_CONNECTED){

            if (FlagUtils.hasFlag(deviceType, 14)) {

                // Setup phase: ask for resistance info until a 65 frame answers, then for
                // resistance mode until a 68 frame answers; after 10 sends resistanceReady is
                // forced so polling cannot stall here.
                if (!resistanceReady) {
                    if (!resistanceInfoReceived) {
                        // 先请求获取阻力信息
                        byte[] cmd = CommandFrames.resistanceInfoRequest;
                        CommandBuilder.sealFrame(cmd);
                        writeTaskBytes(cmd);
                    } else {
                        // 请求获取阻力模式
                        byte[] cmd = CommandFrames.resistanceModeRequest;
                        CommandBuilder.sealFrame(cmd);
                        writeTaskBytes(cmd);
                    }

                    sendCount++;
                    if (sendCount >= 10) {
                        resistanceReady = true;
                    }
                } else {
                    // From any start the cycle settles into one request per tick, e.g. sendCount
                    // 10 sends status and becomes 1, then data and 2, then status and 1 again.
                    if (sendCount == 1) {

                        writeProfileBytes(CommandBuilder.dataRequest());
                    }

                    if (sendCount >= 2) {
                        writeProfileBytes(CommandBuilder.statusRequest());
                        sendCount = 0;
                    }

                    sendCount++;
                }
            } else {

                // Devices without flag 14 only get the legacy status request on each tick.
                writeProfileBytes(CommandBuilder.legacyStatusRequest());
            }
        }
    }

    @Override
    public int getSpeedStep() {
        // Type 0 keeps the base step; others step by 10, matching the divide by 10 in setSpeed3.
        if (deviceType == 0){
            return super.getSpeedStep();
        }
        return 10;
    }

    @Override
    public boolean supportsWrite() {
        return deviceType == 0;
    }

    /**
     * success: write success
     * actionWriteTag: write tag name
     * needRetryOnFailed: re-send if needed
     */
    @Override
    protected void onWriteFinished(boolean success, String actionWriteTag, boolean needRetryOnFailed) {
        // Only failed writes tagged with commandChangeAction and flagged for retry count; after 40
        // ms a ResistanceFrames level command for the current resistance is written with the same
        // tag.
        if (!success && !TextUtils.isEmpty(actionWriteTag) && needRetryOnFailed && actionWriteTag.equals(commandChangeAction)) {
            pendingCommands--;
            if (pendingCommands > 0) {
                // some retry if failed
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        writeTaskBytesWithTag(ResistanceFrames.levelCommand(resistance), getCommandChangeAction());
                    }
                }, 40);
            }
        }
    }

    @Override
    public byte[] buildCommand2(int cmd) {
        // Codes 0/2 return a control command for the caller to write; codes 1/3 write the finish
        // sequence themselves (finish now, follow-up at 100 ms, control 9 at 200 ms) and return
        // null; both pairs return null while isStateActive is false.
        switch (cmd) {
            case 0:
            case 2:
                if (!isStateActive()) {
                    return null;
                }
                return CommandBuilder.controlCommand(3);
            case 1:
            case 3:
                if (!isStateActive()) {
                    return null;
                }
                if (FlagUtils.hasFlag(deviceType, 14)){
                    writeProfileBytes(CommandBuilder.finishCommand());
                } else {
                    writeProfileBytes(CommandBuilder.legacyFinishCommand());
                }
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       writeProfileBytes(CommandBuilder.finishFollowUpCommand());
                    }
                },100);

                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      writeProfileBytes(CommandBuilder.controlCommand(9));
                    }
                },200);
                return null;
            case 4:
            case 5:
            case 6:
            case 7:
                // Codes 4 to 7 rebuild the command from currentSpeed, which 66 frames also update.
                return CommandBuilder.speedSlopeCommand(currentSpeed, (int) currentSlope);
            default:
                return super.buildCommand2(cmd);
        }
    }

    @Override
    protected boolean isValidData(byte[] buf) {
        // A frame needs at least 4 bytes, first byte 2 and last byte 3; byte 1 picks the frame
        // type and anything else returns false.
        if (buf != null && buf.length >= 4 && buf[0] == 2 && buf[buf.length - 1] == 3) {
            switch (buf[1]) {
                // Status frames: byte 2 is the sub-code; most sub-codes update state, notify once
                // per change and reset counts.
                case 81:
                    int funId = ByteUtils.toUnsigned(buf[2]);
                    switch (funId) {
                        case 0://停止
                            if (state == 0) {
                                return false;
                            }
                            if (state != 2) {
                                notifyError(new StatusCode(8, "跑步机停止"));
                                state = 2;
                                Log.d("YDXDevice", "---stop device");
                            }
                            setCount(0, 0);
                            if (safetyKeyPending) {
                                notifyError(new StatusCode(307, "安全锁插入"));
                                safetyKeyPending = false;
                                Log.d("YDXDevice", "---save in 插入");
                            }
                            return false;
                        case 1:
                            if (state != 2) {
                                notifyError(new StatusCode(8, "跑步机停止"));
                                state = 2;
                                Log.d("YDXDevice", "---stop device");
                            }
                            setCount(0, 0);
                            return false;
                        case 2:
                            if (state != 7) {
                                state = 7;
                                notifyError(new StatusCode(2, "跑步机倒计时"));
                                Log.d("YDXDevice", "---start device");
                            }
                            return false;
                        case 3:
                            state = 8;
                            return true;
                        case 4:
                            return true;
                        case 5:
                            state = 2;
                            setCount(0, 0);
                            return false;

                        case 6://安全锁
                            // Byte 3 equal to 1 means the key was removed; repeat frames do not
                            // notify again because state is already 306.
                            if (ByteUtils.toUnsigned(buf[3]) == 1) {
                                if (state != 306) {
                                    notifyError(new StatusCode(1000, "安全锁脱落"));
                                    state = 306;
                                }
                                safetyKeyPending = true;
                                setCount(0, 0);
                            }
                            setCount(0, 0);
                            return false;
                        case 10:
                            if (state != 2) {
                                notifyError(new StatusCode(8, "跑步机停止"));
                                state = 2;
                            }
                            setCount(0, 0);
                            return false;
                        default:
                            return false;
                    }
                case 67://数据指令
                    // Data frames are accepted without further checks; the unsigned value read
                    // here is discarded.
                    ByteUtils.toUnsigned(buf[2]);
                    return true;
                case 66:
                    ByteUtils.toUnsigned(buf[2]);
                    return true;
                case 80://最大最小值
                    // Limit frames need 6 bytes: byte 2 picks speed (2) or slope (3), byte 3 is
                    // max and byte 4 min, read unsigned so 0xC8 gives 200.
                    if (buf.length < 6) {
                        break;
                    }
                    switch (buf[2]) {
                        case 2:
                            int maxSpeed = buf[3] & 0xff;
                            int minSpeed = buf[4] & 0xff;
                            LogUtil.logInfo("times", "maxSpeed=" + maxSpeed + ",---minSpeed=" + minSpeed);
                            this.maxSpeed = maxSpeed;
                            this.minSpeed = minSpeed;
                            break;
                        case 3:
                            int maxTitle = buf[3] & 0xff;
                            int minTitle = buf[4] & 0xff;
                            maxSlope = maxTitle;
                            minSlope = minTitle;
                            break;
                    }

                    break;

                case 65: {

                    // Max resistance is byte 3 times 10, e.g. 12 gives 120, with min 0; this moves
                    // setup polling on to the mode request.
                    if (buf.length == 9) {
                        maxSpeed = (buf[3] & 0xFF) * 10;
                        minSpeed = 0;
                        resistanceInfoReceived = true;
                        LogUtil.logInfo("YDXDevice", "Got resistance info max :" + maxSpeed);
                    }

                    break;
                }

                case 68: {

                    // Bit 0 of byte 3 clear means resistance cannot be set, giving mode 1; a set
                    // bit leaves the mode as it was.
                    if (buf.length == 6 && buf[2] == 0x0C) {
                        resistanceReady = true;
                        boolean isCanSet = ((buf[3] & 0x01) == 1);

                        if (!isCanSet) {
                            resistanceMode = 1;
                        }
                        LogUtil.logInfo("YDXDevice", "Got resistance is can set :" + isCanSet);
                    }
                    break;
                }

                default:
                    return false;
            }
        }
        return false;
    }

    @Override
    protected boolean needsWriteCallback() {
        return true;
    }

    /**
     * 连接并收到了服务表之后需要做的事情
     */
    @Override
    protected void onAfterServices() {
        // The 90 ms and 250 ms delays space the init and info requests after notifications are
        // enabled.
        enableCharacteristicNotify();
        togglePeriodicTask(true);

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                writeProfileBytes(CommandBuilder.initRequest());
            }
        }, 90);

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                writeProfileBytes(CommandBuilder.infoRequest());
            }
        }, 250);

        // 一连上就发送命令获取阻力信息
        if (FlagUtils.hasFlag(deviceType, 14)) {
            // Flag 14 devices ask for resistance info right away and call start 200 ms later.
            byte[] cmd = CommandFrames.resistanceInfoRequest;
            writeTaskBytes(cmd);

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            }, 200);
        }
    }

    @Override
    protected boolean isSpecialService() {
        return true;
    }


    @Override
    public int getMode() {
        return state;
    }

    @Override
    public TreadmillCCountData getCountData() {
        return countData;
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return serviceParcelUuid;
    }

    @Override
    protected boolean isDirectNotify() {
        return true;
    }

    @Override
    protected boolean usesCustomProtocol() {
        return true;
    }

    @Override
    protected int getTimerPeriod() {
        return 500;
    }

    @Override
    protected TreadmillDataInfo parseTreadmillData(byte[] message) {
        // The support flags are set on each call, even when the message is too short to parse.
        if (FlagUtils.hasFlag(deviceType, 14)) {
            dataInfo.setType(deviceType);
            dataInfo.setSupportWT(true);
            dataInfo.setSupportCadence(true);
            dataInfo.setSupportCalories(true);
            dataInfo.setSupportOvalSpeed(true);

            if (message == null || message.length < 2) {
                return dataInfo;
            }
            int command = ByteUtils.toUnsigned(message[1]);

            if (command == 67 && message.length >= 11) {
                // Two-byte little-endian fields, e.g. bytes 0x2C 0x01 give 300.
                elapsedTime = (message[3] & 0xFF) + ((message[4] & 0xFF) << 8);
                distance = (message[5] & 0xFF) + ((message[6] & 0xFF) << 8);

                // A set top bit scales the low 15 bits by 10, e.g. 0x8005 gives 50.
                int sign = distance >> 15;
                if (sign == 1) {// 最高位为1时，低15位乘以10
                    int rawDistance = distance;
                    distance = (rawDistance & 0x7fff) * 10;
                }

                int energyRaw = (message[7] & 0xFF) + ((message[8] & 0xFF) << 8);
                // Energy arrives in tenths, e.g. 1234 gives 123; countData then stores cadence in
                // sequence and energy in pauseCount.
                energy = energyRaw / 10;
                cadenceCount = (message[9] & 0xFF) + ((message[10] & 0xFF) << 8);


                dataInfo.setDistance(distance);
                dataInfo.setDuration(elapsedTime);
                dataInfo.setEnergy(energy);
                dataInfo.setCadenceCount(cadenceCount);

                countData.setSequence(cadenceCount);
                countData.setPauseCount(energy);
            } else if (command == 66 && message.length >= 12) {
                // Only sub-codes 2 and 3 carry values; byte 5 speed is scaled by 10 (6 gives 60)
                // and also becomes currentSpeed and the level.
                command = message[2];
                if (command == 2 || command == 3) {
                    int paceRaw = (message[3] & 0xFF) + ((message[4] & 0xFF) << 8);
                    int _pace = paceRaw / 10;
                    int _aveSpeed = message[5] & 0xFF;
                    int _cadence = (message[6] & 0xFF) + ((message[7] & 0xFF) << 8);  // 步频
                    // Kept as a signed byte, so raw values above 127 read as negative.
                    byte _heartRate = message[8];
                    int wtRaw = (message[9] & 0xFF) + ((message[10] & 0xFF) << 8);
                    int _wt = wtRaw / 10;
                    int _slope = message[11] & 0xFF;

                    _aveSpeed *= 10;  // 乘于10
                    currentSpeed = _aveSpeed;  // 给当前速度赋值

                    dataInfo.setSpeed(_aveSpeed);
                    dataInfo.setLevel(_aveSpeed);
                    dataInfo.setOvalSpeed(_pace);
                    dataInfo.setCadence(_cadence);
                    dataInfo.setHeartRate(_heartRate);
                    dataInfo.setWt(_wt);
                    dataInfo.setSlope(_slope);

                    countData.setSpeedValid(true);
                    countData.setTimeValid(true);
                    countData.setDistanceValid(true);
                    countData.setStepCount(_cadence);
                    countData.setTotalCount(_pace);
                    countData.setCalories(_wt);
                }
            }

        } else {
            // Legacy frames carry speed in byte 3, slope in byte 4 and heart rate fourth from the
            // end; speed also goes into countData.totalCount through setCount.
            if (message == null || message.length < 5) {
                return dataInfo;
            }
            int speed = message[3] & 0xff;
            int slope = message[4] & 0xff;
            byte heartRate = message[message.length - 4];
            dataInfo.setSpeed(speed);
            dataInfo.setSlope(slope);
            dataInfo.setHeartRate(heartRate);
            setCount(speed, 0);
        }

        return dataInfo;
    }
}

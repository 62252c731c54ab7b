/*
 * Drives a treadmill using a framed protocol in which byte 1 carries the message type and byte 2 a
 * sub-status. Connecting fixes speed limits of 10 to 320, changed in steps of 10, with no slope.
 * After service discovery three setup commands go out about a second apart, and a 600 ms periodic
 * task begins polling with commands 8 and 1003 in turn. parseTreadmillData dispatches on the
 * message type and updates runningState, the speed limits, the reused dataInfo and countData.
 * State changes raise StatusCode notifications through setRunningState2, and speed requests are
 * clamped and sent as command 4.
 */
package treadmill.device;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import com.brinetor.SPAXDevice;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;

import java.util.UUID;

import app.util2.ByteUtils;
import app.util2.LogUtil;

public class ProtocolTreadmillDevice extends SPAXDevice {
    private static final String logTag = "";
    public static final UUID serviceUuid = UUID.fromString("");
    public static final UUID notifyUuid = UUID.fromString("");
    public static final UUID writeUuid = UUID.fromString("");
    private static ParcelUuid serviceParcelUuid = ParcelUuid.fromString(serviceUuid.toString());
    private static ParcelUuid notifyParcelUuid = ParcelUuid.fromString(notifyUuid.toString());
    private static ParcelUuid writeParcelUuid = ParcelUuid.fromString(writeUuid.toString());
    /**
     * Starts at 0 and is changed only by setRunningState2, to 2, 3 or 8 from status frames;
     * getMode returns it.
     */
    private int runningState = 0;
    private TreadmillCCountData countData = new TreadmillCCountData();

    @Override
    public ParcelUuid getNotifyUuid() {
        return notifyParcelUuid;
    }

    @Override
    protected int getTimerPeriod() {
        // onPeriodicTick alternates two commands, so each one goes out every 1200 ms.
        return 600;
    }

    @Override
    public int getMode() {
        return runningState;
    }

    @Override
    public void setSpeed3(int speed) {
        // Clamps into [minSpeed, maxSpeed]; with the connect limits, 330 becomes 320 and 0 becomes
        // 10, so increaseSpeed at 320 stays at 320.
        if (speed > maxSpeed) {
            speed = maxSpeed;
        }
        currentSpeed = speed < minSpeed ? minSpeed : speed;
        LogUtil.logInfo(logTag, "setSpeed() " + currentSpeed);
        // Command 4 is the buildCommand2 case that carries currentSpeed and currentSlope.
        sendCommand(4);
    }

    @Override
    public int getSpeedStep() {
        return 10;
    }

    @Override
    public int getMaxSpeed2() {
        LogUtil.logInfo(logTag, ">>>>>>>>>>>getMaxSpeed " + maxSpeed);
        return maxSpeed;
    }

    @Override
    public boolean isSpeedLocked() {
        return true;
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return serviceParcelUuid;
    }

    @Override
    public int getScanType() {
        return 6;
    }

    @Override
    public int getMaxRetries() {
        // Returns 1 only while maxSpeed is 0 or less; connectDevice2 sets 320, so it is 0
        // afterwards unless a device-info frame reports 0.
        return maxSpeed > 0 ? 0 : 1;
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return writeParcelUuid;
    }

    public ProtocolTreadmillDevice(BluetoothDevice device) {
        super(device, 29);
    }

    @Override
    public boolean supportsWrite() {
        return false;
    }

    @Override
    public byte[] buildCommand2(int param) {
        byte[] data = null;
        switch (param) {
            case 0:
                data = new byte[]{};
                break;
            case 1:
                data = new byte[]{};
                break;
            case 2:
                data = new byte[]{};
                break;
            case 4:
            case 5:
            case 6:
            case 7: {
                data = new byte[]{};
                // Byte 3 takes currentSpeed divided by 10 (120 gives 12), byte 4 the slope, and
                // byte 5 ByteUtils.xorRange over the range 1 to 4.
                data[3] = (byte) (currentSpeed / 10);
                data[4] = (byte) (currentSlope);
                data[5] = ByteUtils.xorRange(data, 1, 4);
            }
            break;
            case 8:
                data = new byte[]{};
                break;
            case 1000:
                data = new byte[]{};
                break;
            case 1001:
                data = new byte[]{};
                break;
            case 1002:
                data = new byte[]{};
                break;
            case 1003:
                data = new byte[]{};
                break;
            default:
                // Any command number without a case yields null.
                return null;
        }
        return data;
    }

    public void setState(int state) {
        setRunningState2(state, "");
    }

    public void setRunningState2(int state, String desc) {
        // Notifies only on a real change, so repeated status frames with the same state raise
        // nothing. State 3 sends StatusCode 0 with desc, state 2 sends 8, and state 8 sends 4.
        if (this.runningState != state) {
            LogUtil.logWarn(logTag, "setRunningState() from " + this.runningState + "" + state);
            this.runningState = state;
            if (this.runningState == 3) {
                notifyError(new StatusCode(0, "" + desc));
            } else if (this.runningState == 2) {
                notifyError(new StatusCode(8, ""));
            } else if (this.runningState == 8) {
                notifyError(new StatusCode(4, ""));
            }
        }
    }

    @Override
    public void increaseSpeed() {
        setSpeed3(currentSpeed + 10);
    }

    @Override
    protected boolean isValidData(byte[] data) {
        return data != null && data.length > 3 && data[0] == 2 && data[data.length - 1] == 3;
    }

    @Override
    public void decreaseSpeed() {
        setSpeed3(currentSpeed - 10);
    }

    @Override
    public void connectDevice2(String device, boolean auto) {
        // The limits are set before super.connectDevice2 runs, and currentSpeed starts at the
        // minimum of 10.
        maxSlope = 0;
        minSlope = 0;
        maxSpeed = 320;
        minSpeed = 10;
        setSpeedSlopeLimits(maxSpeed, minSpeed, maxSlope, 0);
        currentSpeed = minSpeed;
        countData.speedValid = true;
        countData.energyValid = true;
        countData.cadenceValid = true;
        countData.timeValid = false;

        super.connectDevice2(device, auto);
    }

    @Override
    protected void onAfterServices() {
        super.onAfterServices();

        // The three setup commands are spaced at 1.1, 2.1 and 3.1 seconds in the order 1002, 1000,
        // 1001, and polling starts right after they are scheduled.
        sendCommandDelayed(1002, 1100);
        sendCommandDelayed(1000, 2100);
        sendCommandDelayed(1001, 3100);
        togglePeriodicTask(true);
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
    protected boolean isDirectNotify() {
        return true;
    }

    int loopCounter = 0;

    @Override
    protected void onPeriodicTick() {
        // 2 is the value of BluetoothProfile.STATE_CONNECTED; while disconnected nothing is sent
        // and loopCounter keeps its value.
        if (getConnectState() != 2) {
            return;
        }
        //轮询指定状态
        if (loopCounter >= 2) {
            loopCounter = 0;
        }
        if (loopCounter == 0) {
            sendCommand(8);
        }
        if (loopCounter == 1) {
            sendCommand(1003);
        }
        loopCounter++;
    }

    /**
     * Reused for every frame, so values from earlier frames remain and the caller receives the
     * same instance each time.
     */
    private TreadmillDataInfo dataInfo = new TreadmillDataInfo();

    @Override
    protected TreadmillDataInfo parseTreadmillData(byte[] data) {
        int count;
        int distance;
        // These flags are reset at the start of every call, so the setSupportCalories(true) set by
        // a type-67 frame lasts only until the next call.
        dataInfo.setType(4);
        dataInfo.setSupportRPM(true);
        dataInfo.setSupportCadence(true);
        dataInfo.setSupportWT(true);
        dataInfo.setSupportOvalSpeed(true);
        dataInfo.setSupportCalories(false);
        // Reads bytes 1 and 2 without a length check of its own; isValidData accepts only frames
        // longer than 3 bytes that start with 2 and end with 3.
        switch (data[1]) {
            case 65://设备信息
                if (data[2] != 0x02) {
                    return null;
                }
                if (data.length >= 8) {
                    // maxSpeed takes the unsigned byte, while the limits get the signed byte times
                    // 10; e.g. data[3] = 32 gives maxSpeed 32 and a limit of 320.
                    maxSpeed = data[3] & 0xFF;//最大速度
                    LogUtil.logWarn(logTag, String.format("0x41 parseDataChange() 设备信息 最大阻力: %02x 最大坡度: %02x 配置: %02x",
                            data[3],
                            data[4],
                            data[5]));
                    setSpeedSlopeLimits(data[3] * 10, 0, data[4], 0);
                } else {
                    LogUtil.logDebug(logTag, "获取设备参数，长度不符" + data.length);
                    return null;
                }
                break;
            case 68://设备就绪指令
                // A ready frame with sub-status 1 only logs its countdown; any other ready frame
                // returns the shared dataInfo at once.
                if (data[2] == 0x01 && data.length >= 5) {
                    LogUtil.logInfo(logTag, "parseDataChange() 设备就绪指令: 倒计时" + data[3]);
                } else {
                    LogUtil.logDebug(logTag, "设备就绪指令" + data.length);
                    return dataInfo;
                }
                break;
            case 66:
                // Sub-status 21 is an error whose code is passed as desc (state 3). Codes 20 and 0
                // set state 2, and 1 is only logged. Running (2) sets state 8 and paused (3) sets
                // state 2, and only those two go on to parse values.
                if (data[2] == 21) {
                    LogUtil.logDebug(logTag, String.format("parseDataChange() 错误码: %02x", data[3]));
                    setRunningState2(3, String.valueOf(data[3]));
                    return null;
                }
                if (data[2] == 20) {
                    LogUtil.logInfo(logTag, "parseDataChange() 睡眠");
                    setState(2);
                    return null;
                }
                if (data[2] == 0x01) {
                    LogUtil.logInfo(logTag, "parseDataChange() 启动中" + data[3]);
                    return null;
                }
                if (data[2] == 0x00) {
                    LogUtil.logInfo(logTag, "parseDataChange() 待机");
                    setState(2);
                    return null;
                }
                if (data[2] == 0x02 || data[2] == 0x03) {
                    // The fields below read up to index 11, so at least 12 bytes are required.
                    if (data.length < 12) {
                        return null;
                    }
                    LogUtil.logInfo(logTag, String.format("", data[2] == 2 ? "parseDataChange() 运行" : "parseDataChange() 暂停"));
                    if (data[2] == 0x02) {
                        setRunningState2(8, "");
                    } else {
                        setRunningState2(2, "");
                    }
                    //运动速度  速度等级  步频
                    int rawSpeed = ByteUtils.readShortLE(data, 3);
                    // Integer division drops the remainder: rawSpeed 350 gives speed 3, oval speed
                    // 30 and totalCount 35.
                    int speed = rawSpeed / 100;
                    dataInfo.setOvalSpeed(speed * 10);//速度值
                    // data[5] is a signed byte, so values of 128 and above turn negative; the
                    // result is used as both level and speed.
                    int level = data[5] * 10;
                    dataInfo.setLevel(level);//速度等级
                    dataInfo.setSpeed(level);
                    int rpm = ByteUtils.readShortLE(data, 6);
                    dataInfo.setRpm(rpm);
                    dataInfo.setCadence(rpm);
                    // Heart rate and slope are also read as signed bytes.
                    int heartRate = (int) data[8];
                    dataInfo.setHeartRate(heartRate);
                    int rawWt = ByteUtils.readShortLE(data, 9);
                    // Truncating division, e.g. rawWt 125 gives 12, while countData.calories keeps
                    // the raw 125.
                    int wt = rawWt / 10;
                    dataInfo.setWt(wt);
                    int slope = (int) data[11];//坡度
                    dataInfo.setSlope(slope);
                    dataInfo.maxSpeed = maxSpeed;
                    dataInfo.minSpeed = minSpeed;
                    countData.totalCount = rawSpeed / 10;
                    countData.stepCount = rpm;
                    countData.elapsedTime = rpm;
                    countData.calories = rawWt;
                    LogUtil.logInfo(logTag, String.format("", speed, (int) data[5], rpm, wt, slope, heartRate));
                }
                break;
            case 67:
                if (data[2] == 0x01 && data.length >= 13) {
                    count = ByteUtils.readShortLE(data, 3);//运动时间
                    dataInfo.duration = count;
                    // 第 6 字节最高位决定距离倍数
                    int scale = (data[6] & 0x80) == 0x80 ? 10 : 1;
                    data[6] &= 0x7F;
                    distance = ByteUtils.readShortLE(data, 5);
                    dataInfo.distance = scale * distance;

                    int rawEnergy = ByteUtils.readShortLE(data, 7);
                    // Truncated after scaling: rawEnergy 1234 gives 123, which also goes to
                    // countData.pauseCount.
                    int energy = (int) (0.1 * rawEnergy);//卡路里
                    countData.pauseCount = energy;
                    dataInfo.energy = energy;

                    dataInfo.setSupportCalories(true);
                    dataInfo.setSupportCadence(true);
                    countData.setTimeValid(true);
                    countData.setSpeedValid(true);

                    int total = ByteUtils.readShortLE(data, 9);
                    LogUtil.logInfo(logTag, String.format("0x43 parseDataChange() 时间:%d, 距离:%d 卡路里:%d 计数:%d",
                            count,
                            distance,
                            rawEnergy,
                            total));
                    // The values are still stored on the shared dataInfo, so they reach the caller
                    // with the next frame that returns it.
                    return null;
                } else {
                    LogUtil.logDebug(logTag, data.length + "");
                    return null;
                }
            case 80:
                // A type-80 frame is only logged and then returns the shared dataInfo; a wrong
                // sub-status or a frame shorter than 8 bytes returns null.
                if (data[2] != 0x00) {
                    return null;
                }

                if (data.length >= 8) {
                    LogUtil.logWarn(logTag, String.format("",
                            data[3],
                            data[4]));
                    LogUtil.logWarn(logTag, "" + ByteUtils.toHexString(new byte[]{data[5], data[6]}));
                } else {
                    LogUtil.logDebug(logTag, "parseDataChange() 获取设备信息错误，长度不符" + data.length);
                    return null;
                }
                break;
            default:
        }
        return dataInfo;
    }

    @Override
    public TreadmillCCountData getCountData() {
        return countData;
    }
}

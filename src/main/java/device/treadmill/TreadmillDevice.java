/*
 * Runs a Bluetooth fitness machine that exchanges hex frames beginning with "5B". Each
 * notification passes through isValidData, which hex-encodes it, drops a few frame prefixes and
 * hands the rest to handleReceived, keyed by the command byte at hex offset 4. handleReceived
 * acknowledges most frames after a delay. It also records the model, run mode, level and incline,
 * and turns 0x06 or 0x32 data frames into a TreadmillDataInfo kept in lastInfo, which
 * parseTreadmillData returns. Outgoing control comes from buildCommand2 and from delayed posts on
 * mainHandler, whose delays fix the order of writes; data frames are only acknowledged until an
 * 0xF0 frame has set the model.
 */
package device.treadmill;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.util.Log;

import com.brinetor.SPAXDevice;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.model.StatusCode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

import commands.TreadmillCommands;
import app.treadmill5.TreadmillDevice3;
import app.util2.ByteUtils;
import app.util2.LogUtil;

public class TreadmillDevice extends SPAXDevice {

    private final static String TAG = TreadmillDevice3.class.getSimpleName();

    public final static UUID SERVICE_UUID = UUID.fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455");
    public final static UUID CONTROL_UUID = UUID.fromString("49535343-8841-43F4-A8D4-ECBE34729BB3");
    public final static UUID DATA_UUID = UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616");

    public final static String[] SUPPORTED_MODELS = {
            "FE500NEW",
            "FE600",
            "FE666",
            "FE668",
            "E25L",
            "E25",
            "E35",
            "R92",
            "B94",
            "E25NEW",
            "E35NEW",
            "XE395",
            "XE895 ELLIPTICAL TRAINER",
            "XBU55",
            "XBR55",
            "JB950",
            "FS5.3E",
            "FS5.8E",
    };

    /**
     * Built once from the UUID constants; getServiceUuid, getNotifyUuid and getCharacteristicUuid
     * return these three.
     */
    private static ParcelUuid serviceParcel = ParcelUuid.fromString(SERVICE_UUID.toString());
    private static ParcelUuid dataParcel = ParcelUuid.fromString(DATA_UUID.toString());
    private static ParcelUuid controlParcel = ParcelUuid.fromString(CONTROL_UUID.toString());
    /**
     * Last parsed data frame, written by handleReceived and read by parseTreadmillData; null until
     * the first stored 0x06 or 0x32 frame.
     */
    private TreadmillDataInfo lastInfo;
    /**
     * State reported by getMode: 8 after a start or countdown signal, 2 after a stop; isStateReady
     * refuses a start while it is 3 or 306.
     */
    private int deviceState = 0;
    /**
     * Set from the model byte in an 0xF0 frame; only 0 lets an 0x32 frame be stored, and 1 or 2
     * makes the 0xF0 frame read speed and slope limits.
     */
    private int workoutType;
    private int levelGroup;
    private int targetValue;
    /**
     * One instance for the device's whole life: setCountData overwrites its fields and
     * getCountData hands out the same object.
     */
    private TreadmillCCountData countData = new TreadmillCCountData();
    private boolean sessionActive = false;
    private boolean initialized = true;
    /**
     * Holds the mode byte from the latest 0x03 frame; it picks the startSequence branch, blocks a
     * start while it is 4, and as 0x80 suppresses the state change in parseTreadmillData.
     */
    private int runMode = 1; //默認是0x01
    /**
     * Stays -1 until an 0xF0 frame arrives; while it is -1, 0x06 and 0x32 frames are acknowledged
     * but not parsed.
     */
    private int model = -1;
    /**
     * Set from 0x13 frames as the raw byte plus one; 0x06 frames derive speed from it as level *
     * 10.
     */
    private int level = 1;
    private int startLevel = 1;
    /**
     * Save byte from the previous 0x09 frame; starting at 1 means the first 0x09 frame cannot
     * trigger the stop sequence.
     */
    private int lastSaveState=1;

    public TreadmillDevice(BluetoothDevice device) {
        super(device, 0x17);
    }

    /**
     * Mode 6 gets only a restart. Modes 7 and 0x80 get a stop, then a start 80 ms later and a
     * model command posted 300 ms after that, which sendModelCmd delays a further 200 ms, so it is
     * written about 580 ms in. Any other mode writes the start at once and the model command about
     * 500 ms later.
     */
    private void startSequence() {
        if (runMode == 0x06) {
            writeProfileBytes(TreadmillCommands.buildRestart());
        } else if (runMode == 0x07 || runMode == 0x80) {
            writeProfileBytes(TreadmillCommands.buildStop());

            mainHandler.postDelayed(() -> {
                mainHandler.postDelayed(() -> sendModelCmd(0), 300);
                writeProfileBytes(TreadmillCommands.buildStart());
            }, 80);
        } else {
            mainHandler.postDelayed(() -> sendModelCmd(0), 300);
            writeProfileBytes(TreadmillCommands.buildStart());
        }
    }


    /**
     * Each acknowledgement is written 120 ms after the frame is handled, so anything the same case
     * writes at once reaches the device first.
     */
    private void sendCmdAck(final int cmd) {
        mainHandler.postDelayed(() -> {
            byte[] okBytes = TreadmillCommands.buildAck(cmd);
            Log.d("times", "---sendCmdOk=" + ByteUtils.toHexString(okBytes));
            writeProfileBytes(okBytes);
        }, 120);
    }

    /**
     * Fields are filled by position: spm goes to totalCount and totalDistance to pauseCount; the
     * 0x06 case passes its oval speed as spm.
     */
    private void setCountData(int spm, int totalDistance, int totalCal) {
        countData.totalCount = spm;
        countData.calories = totalCal;
        countData.pauseCount = totalDistance;
    }

    /**
     * msg is the whole frame as hex; anything not starting with "5B" is ignored.
     */
    private void handleReceived(int commandId, String msg) {
        if (!msg.startsWith("5B")) {
            return;
        }
        // Drops the first and last byte, so body offset n is msg offset n + 2: the command id read
        // at msg offset 4 sits at body offset 2, and the first parameter byte most cases read is
        // at body offset 4.
        String bodyHex = msg.substring(2, msg.length() - 2);
        Log.d(TAG, "handleReceived cmd = " + commandId);
        switch (commandId) {
            case 0x00:
                sendCmdAck(commandId);
                return;
            case 0x19:
            case 0x20:
            case 0x21:
            case 0x22:
            case 0x23: {
                // acknowledge the command id carried in the body, if there is one
                int newCommandId = Integer.parseInt(bodyHex.substring(4, 6), 16);
                // A parameter of 0x00 falls back to acknowledging the frame's own command id.
                if (newCommandId != 0x00) {
                    sendCmdAck(newCommandId);
                    return;
                }
                sendCmdAck(commandId);
                return;
            }
            case 0x32: {
                Log.d(TAG, "dataResult  0x32 = ");
                sendCmdAck(commandId);
                if (model == -1) {
                    return;
                }
                // Distance and energy are 16-bit big-endian fields. Distance is in hundredths of a
                // km and is kept in metres like the 0x06 frame's, so "04D2" = 1234 becomes 12340.
                float distance = Integer.parseInt(bodyHex.substring(8, 12), 16);
                float energy = Integer.parseInt(bodyHex.substring(12, 16), 16);
                TreadmillDataInfo info = new TreadmillDataInfo();
                // Duration is a single 16-bit value at body offset 4, taken as it stands, unlike
                // the minutes and seconds of the 0x06 frame.
                info.setDuration(Integer.parseInt(bodyHex.substring(4, 8), 16));
                RoundingMode mode = RoundingMode.HALF_UP;
                info.setDistance(distance * 10);
                // Only workout type 0 (models 0x80 to 0xBF) stores this frame; for other types the
                // parsed duration and distance are dropped.
                if (workoutType == 0) {
                    // Dividing by 1 at scale 2 and casting to int leaves the 16-bit value
                    // unchanged, e.g. 0x0190 = 400 stays 400.
                    info.setEnergy((int) new BigDecimal(energy).divide(new BigDecimal("1"), 2, mode).floatValue());
                    BigDecimal speed;
                    int heartRate;
                    int slope;
                    // Models 0x80-0x84 and 0x90-0x92 send a one-byte speed in tenths ("7B" = 123
                    // gives 12.3). Others send a two-byte speed in hundredths, which moves heart
                    // rate and slope two characters along. The speed is kept in tenths like the 0x06
                    // frame's, so 12.3 becomes 123.
                    if ((model >= 0x80 && model <= 0x84) || (model >= 0x90 && model <= 0x92)) {
                        speed = new BigDecimal(Integer.parseInt(bodyHex.substring(16, 18), 16))
                                .divide(new BigDecimal(10), 1, mode);
                        heartRate = Integer.parseInt(bodyHex.substring(18, 20), 16);
                        slope = Integer.parseInt(bodyHex.substring(20, 22), 16);
                    } else {
                        // Example: "04D7" = 1239 divided by 100 at scale 1 rounds half-up to 12.4,
                        // stored as 124.
                        speed = new BigDecimal(Integer.parseInt(bodyHex.substring(16, 20), 16))
                                .divide(new BigDecimal(100), 1, mode);
                        heartRate = Integer.parseInt(bodyHex.substring(20, 22), 16);
                        slope = Integer.parseInt(bodyHex.substring(22, 24), 16);
                    }
                    info.setSpeed(speed.movePointRight(1).intValue());
                    info.setHeartRate(heartRate);
                    info.setSlope(slope);
                    // The info built here is stored in lastInfo, so parseTreadmillData reports it.
                    lastInfo = info;
                }
                return;
            }
            case 0x40:
                Log.d(TAG, "dataResult  0x40 = ");
                sendCmdAck(commandId);
                return;
            case 0x02:
                sendCmdAck(commandId);
                Log.d(TAG, "dataResult  0x02  model= " + bodyHex.substring(4, 6));
                return;
            case 0x03:
                // Unlike the other cases this one answers at once with a mode reply instead of a
                // delayed acknowledgement.
                runMode = Integer.parseInt(bodyHex.substring(4, 6), 16);
                writeProfileBytes(TreadmillCommands.buildModeReply(runMode));
                // Mode 4 raises status 2 only on entry: the deviceState check keeps repeat frames
                // from notifying again while it stays 8.
                if (runMode == 4) {
                    if (deviceState != 8) {
                        deviceState = 8;
                        notifyError(new StatusCode(2, "跑步机倒计时"));
                        Log.d(TAG, "---start device");
                    }
                } else {
                    // Modes 6 and 1 raise status 8 once and set state 2; 01 is an octal literal
                    // equal to 1.
                    if (runMode == 6 || runMode == 01) {
                        if (deviceState != 2) {
                            notifyError(new StatusCode(8, "跑步机停止"));
                            deviceState = 2;
                            Log.d(TAG, "---stop device");
                        }
                    }
                    // Mode 7 gets two stops at 80 and 100 ms and a model command at 350 ms plus
                    // sendModelCmd's own 200 ms, about 550 ms in.
                    if (runMode==7) {
                        mainHandler.postDelayed(() -> {byte[] kk = TreadmillCommands.buildStop();
                            writeProfileBytes(kk);
                        }, 80);
                        mainHandler.postDelayed(() -> {byte[] kk = TreadmillCommands.buildStop();
                            writeProfileBytes(kk);
                        }, 100);
                        mainHandler.postDelayed(() -> sendModelCmd(0), 350);
                    } else if (runMode==0x80) {
                        mainHandler.postDelayed(() -> writeTaskBytes(ByteUtils.parseHexString("5b0504000000005d")), 100);
                        mainHandler.postDelayed(() -> sendModelCmd(0), 250);
                        mainHandler.postDelayed(() -> {byte[] kk = TreadmillCommands.buildStop();
                            writeProfileBytes(kk);
                            }, 340);
                        mainHandler.postDelayed(() -> {byte[] kk = TreadmillCommands.buildStop();
                            writeProfileBytes(kk);
                            }, 400);
                    }
                }
                LogUtil.logInfo("times", "---mRuingModle==" + runMode);
                return;
            case 0x04:
            case 0x25:
            case 0x26:
                sendCmdAck(commandId);
                return;
            case 0xF0: {
                Log.d(TAG, "dataResult  0xF0 = ");
                // The model byte decides workoutType and levelGroup. Example: 0x85 gives type 0
                // and group 1; 0x12 gives type 1 and group 0; 0x20 matches no listed range and
                // falls to type 1.
                model = Integer.parseInt(bodyHex.substring(4, 6), 16);
                int workoutType;
                if ((model >= 0x00 && model < 0x03) || (model >= 0x10 && model < 0x16) || (model >= 0x25 && model < 0x27)) {
                    workoutType = 1;
                } else if ((model >= 0x03 && model < 0x10) || (model >= 0x16 && model < 0x20) || (model >= 0x30 && model < 0x40)) {
                    workoutType = 2;
                } else if (model >= 0x80 && model < 0xC0) {
                    workoutType = 0;
                } else {
                    workoutType = 1;
                }
                this.workoutType = workoutType;

                int levelGroup;
                // The group follows the high nibble: 0x1_ or 0x9_ give 0, 0x0_ or 0x8_ give 1,
                // 0x3_ or 0xA_ give 2, 0x2_ or 0xB_ give 3, anything else 0.
                if ((model >= 0x10 && model < 0x20) || (model >= 0x90 && model < 0xA0)) {
                    levelGroup = 0;
                } else if ((model >= 0x00 && model < 0x10) || (model >= 0x80 && model < 0x90)) {
                    levelGroup = 1;
                } else if ((model >= 0x30 && model < 0x40) || (model >= 0xA0 && model < 0xB0)) {
                    levelGroup = 2;
                } else if ((model >= 0x20 && model < 0x30) || (model >= 0xB0 && model < 0xC0)) {
                    levelGroup = 3;
                } else {
                    levelGroup = 0;
                }
                this.levelGroup = levelGroup;

                Integer.parseInt(bodyHex.substring(6, 8), 16);
                Integer.parseInt(bodyHex.substring(8, 10), 16);
                // Types 1 and 2 read max incline at body offset 10 and max load at offset 12; the
                // load is scaled by 10 before use, so 0x0C = 12 passes 120.
                if (this.workoutType == 1 || this.workoutType == 2) {
                    int maxIncline = Integer.parseInt(bodyHex.substring(10, 12), 16);
                    int maxLoad = Integer.parseInt(bodyHex.substring(12, 14), 16);
                    setSpeedSlopeLimits(maxLoad * 10, 10, maxIncline, 1f);
                    Log.d(TAG, "dataResult  maxload = " + maxLoad);
                    Log.d(TAG, "dataResult  maxIncline = " + maxIncline);
                }
                sendCmdAck(commandId);
                return;
            }
            case 0xF1:
                Log.d(TAG, "dataResult  0xF1 = ");
                sendCmdAck(commandId);
                // Same once-only start notice as run mode 4 in the 0x03 case.
                if (deviceState != 8) {
                    deviceState = 8;
                    notifyError(new StatusCode(2, "跑步机倒计时"));
                    Log.d(TAG, "---start device");
                }
                return;
            case 0x06: {
                Log.d(TAG, "dataResult  0x06 = ");
                sendCmdAck(commandId);
                if (model == -1) {
                    return;
                }
                TreadmillDataInfo info = new TreadmillDataInfo();
                // Duration arrives as minutes then seconds: "02" and "1E" give 2 * 60 + 30 = 150.
                info.setDuration(Integer.parseInt(bodyHex.substring(4, 6), 16) * 60 + Integer.parseInt(bodyHex.substring(6, 8), 16));
                // Same scale as the 0x32 frame: "04D2" = 1234 becomes 12340.
                info.setDistance(Integer.parseInt(bodyHex.substring(8, 12), 16) * 10);
                // Integer division drops the remainder: 1239 gives 123.
                int energy = Integer.parseInt(bodyHex.substring(12, 16), 16) / 10;
                info.setEnergy(energy);
                int heartRate = Integer.parseInt(bodyHex.substring(16, 18), 16);
                info.setHeartRate(heartRate);
                // Slope and speed come from the last 0x12 and 0x13 frames, not from this frame;
                // currentSpeed is updated too, and setSpeed3 compares its target against it.
                info.setSlope(currentSlope);
                info.setSpeed(level * 10);
                currentSpeed = level * 10;
                int rpm = Integer.parseInt(bodyHex.substring(18, 20), 16);
                info.setRpm(rpm);
                // The 16-bit value at body offset 20 is divided by 10 with integer division, e.g.
                // 0x01F4 = 500 gives 50; it becomes the oval speed and the totalCount.
                int speed = Integer.parseInt(bodyHex.substring(20, 24), 16) / 10;
                info.setOvalSpeed(speed);
                // Four hex digits at body offset 24; stored as wt and as countData.pauseCount.
                int totalDistance = Integer.parseInt(bodyHex.substring(24, 28), 16);
                info.setWt(totalDistance);
                setCountData(speed, totalDistance, energy);
                lastInfo = info;
                Log.d("times", "---rpm=" + rpm + ",---speed=" + speed + ",---heart=" + heartRate);
                return;
            }
            case 0x07:
            case 0x08:
                sendCmdAck(commandId);
                return;
            case 0x09: {
                int saveout = Integer.parseInt(bodyHex.substring(4, 6), 16);
                Log.d("times", "---saveout==" + saveout);
                // The stop sequence runs when the previous 0x09 frame carried 2, whatever this
                // frame's byte is. It clears sessionActive, stops at 80 and 100 ms, writes the
                // task bytes at 300 ms and the model command about 550 ms in.
                if (lastSaveState == 2) {
                    sessionActive = false;
                    mainHandler.postDelayed(() -> writeTaskBytes(ByteUtils.parseHexString("5b0504000000005d")), 300);

                    mainHandler.postDelayed(() -> {
                        writeProfileBytes(TreadmillCommands.buildStop());
                    }, 80);

                    mainHandler.postDelayed(() -> {
                        writeProfileBytes(TreadmillCommands.buildStop());
                    }, 100);
                    mainHandler.postDelayed(() -> sendModelCmd(0), 350);
                }
                // Kept so the next 0x09 frame compares against this one's byte.
                lastSaveState = saveout;
                sendCmdAck(commandId);
                return;
            }
            case 0x10:
            case 0x11:
                sendCmdAck(commandId);
                return;
            case 0x12: {
                sendCmdAck(commandId);
                // Plus one makes a raw 0 read as incline 1; the value becomes currentSlope, which
                // setSlope compares against and the next 0x06 frame reports.
                int incline = Integer.parseInt(bodyHex.substring(4, 6), 16) + 1;
                currentSlope = incline;
                Log.d("times", "----getIncline=" + incline);
                return;
            }
            case 0x13:
                sendCmdAck(commandId);
                // Raw 0x05 gives level 6, which the next 0x06 frame reports as speed 60.
                level = Integer.parseInt(bodyHex.substring(4, 6), 16) + 1;
                Log.d("times", "----getLevel=" + level);
                return;
            case 0x14:
                sendCmdAck(commandId);
                Log.d("times", "----rpm=" + Integer.parseInt(bodyHex.substring(4, 6), 16));
                return;
            case 0x15:
                sendCmdAck(commandId);
                return;
            default:
                logReceiveError(bodyHex);
                return;
        }
    }

    private void logReceiveError(String bodyHex) {
        Log.d(TAG, "接收錯誤 receiveError = " + bodyHex);
    }

    /**
     * The command is written 200 ms after this call, on top of any delay the caller already used.
     */
    private void sendModelCmd(int cmd) {
        mainHandler.postDelayed(() -> {
            byte[] command = TreadmillCommands.buildModelCommand(cmd);
            Log.d("times", "---sendCmdModel=" + ByteUtils.toHexString(command));
            writeProfileBytes(command);
        }, 200);
    }

    /**
     * Only states 3 and 306 block a start.
     */
    private boolean isStateReady() {
        return (deviceState != 3) &&
                (deviceState != 306);
    }

    @Override
    public ParcelUuid getNotifyUuid() {
        return dataParcel;
    }

    @Override
    public int getMode() {
        return deviceState;
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return serviceParcel;
    }

    @Override
    public int getScanType() {
        return 2;
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return controlParcel;
    }

    @Override
    public int getSpeedStep() {

        return 10;
    }

    @Override
    public int getMaxRetries() {
        return 1;
    }

    /**
     * Maps an action code to bytes for the caller to send, with null meaning nothing to send. Code
     * 0 stops and repeats the stop 200 ms later; 1 runs its own start sequence and returns null; 2
     * stops; 4 to 7 step speed or slope up or down; 8 and unlisted codes give null.
     */
    @Override
    public byte[] buildCommand2(int message) {
        byte[] result = null;
        switch (message) {
            case 0:
                result = TreadmillCommands.buildStop();
                mainHandler.postDelayed(() -> {
                    writeProfileBytes(TreadmillCommands.buildStop());
                }, 200);
                break;
            // The start is skipped when the state blocks it or the run mode is already 4.
            case 1:
                if (!isStateReady()) {
                    return null;
                }
                if (runMode == 4) {
                    return null;
                }
                startSequence();
                return null;
            case 2:
                result = TreadmillCommands.buildStop();
                break;
            case 4:
                result = TreadmillCommands.buildSpeedUp();
                break;
            case 5:
                result = TreadmillCommands.buildSpeedDown();
                break;
            case 6:
                result = TreadmillCommands.buildSlopeUp();
                break;
            case 7:
                result = TreadmillCommands.buildSlopeDown();
                break;
            case 8:
                break;
            default:
                return null;
        }
        Log.d("times", "--- send message=" + ByteUtils.toHexString(result));
        return result;
    }

    /**
     * Frames with the listed prefixes, or exactly "5B0202", return false before any handling;
     * every other frame returns true, including ones not starting with "5B", which are not
     * dispatched.
     */
    @Override
    protected boolean isValidData(byte[] data) {
        String receiveMsg = ByteUtils.toHexString(data);
        Log.d("times", "--receive-message=" + receiveMsg);
        if (receiveMsg.startsWith("5B040006") || receiveMsg.startsWith("5B040032") || receiveMsg.equals("5B0202"))
            return false;
        // handleReceived strips the last two characters, so after this append the body of a
        // "5B1340" frame ends with "01".
        if (receiveMsg.startsWith("5B1340")) receiveMsg = receiveMsg + "015D";
        if (receiveMsg.startsWith("5B")) {
            Log.d("times", "---cmdmsg=" + receiveMsg.substring(4, 6));
            // The command id is the byte at hex offset 4, e.g. "5B1340..." gives 0x40.
            int revice = Integer.parseInt(receiveMsg.substring(4, 6), 16);
            Log.d("times", "---cmd=" + revice);
            handleReceived(revice, receiveMsg);
        }
        return true;
    }

    /**
     * Writes are staggered after services are found: connect at 200 ms, task bytes at 400 ms, and
     * the model command at 600 ms plus sendModelCmd's 200 ms.
     */
    @Override
    protected void onAfterServices() {

        initialized = true;
        mainHandler.postDelayed(() -> {

            writeProfileBytes(TreadmillCommands.buildConnect());

        }, 200);
        mainHandler.postDelayed(() -> {
            //設置初始化指令
            byte[] initData = ByteUtils.parseHexString("5b0504000000005d");
            writeTaskBytes(initData);
        }, 400);

        mainHandler.postDelayed(() -> {
            //設置model指令
            sendModelCmd(0);
        }, 600);
    }

    @Override
    protected boolean isSpecialService() {
        return true;
    }

    @Override
    public void setSlope(float slope) {
        if (slope > maxSlope) {
            currentSlope = maxSlope;
        }
        if (slope < minSlope) {
            currentSlope = minSlope;
        }
        // Sends one slope step, comparing with currentSlope from 0x12 frames; a value equal to the
        // current slope sends a step down.
        if (slope > currentSlope) {
            sendBytes(buildCommand2(6));
        } else {
            sendBytes(buildCommand2(7));
        }

    }

    /**
     * Clamps the target into minSpeed..maxSpeed before comparing it with currentSpeed, which 0x06
     * frames set to level * 10. Example: currentSpeed 60 and target 80 sends one speed-up.
     */
    @Override
    public void setSpeed3(int speed) {
        targetValue = speed;
        if (speed > maxSpeed) {
            targetValue = maxSpeed;
        }
        if (speed < minSpeed) {
            targetValue = minSpeed;
        }
        // Sends a single speed step up or down, not a jump to the target; a target equal to the
        // current speed sends nothing.
        if (targetValue > currentSpeed) {
            sendBytes(buildCommand2(4));
        } else if (targetValue < currentSpeed) {
            sendBytes(buildCommand2(5));
        }
    }

    /**
     * dataBytes is not read; the result is whatever handleReceived last stored, or null before any
     * data frame.
     */
    @Override
    protected TreadmillDataInfo parseTreadmillData(byte[] dataBytes) {
        if (lastInfo == null) return null;
        // A belt speed above 0, while the state is not 2, 8 or 306 and the run mode is not 0x80,
        // sets state 8 and raises status 2.
        if (deviceState != 2 && deviceState != 8 && runMode != 0x80 && deviceState != 306 && lastInfo.getSpeed() > 0) {
            deviceState = 8;
            notifyError(new StatusCode(2, "跑步机倒计时"));
            LogUtil.logInfo(TAG, "---parseDataChange");
        }
        return lastInfo;
    }


    /**
     * Marks cadence, distance and time valid on every call and returns the shared countData
     * instance.
     */
    @Override
    public TreadmillCCountData getCountData() {
        countData.cadenceValid = true;
        countData.distanceValid = true;
        countData.timeValid = true;
        return countData;
    }


}

/*
 * Drives a treadmill over Bluetooth LE using hex frames bracketed by 5B and 5D. Incoming bytes go
 * through isValidData, which hex-encodes them and routes each frame by its command byte to
 * handleReceived. That method acknowledges frames and tracks the running model, the safety-key
 * state and the device model code. It also stores decoded workout values in lastInfo, which
 * parseTreadmillData later returns. Outgoing start, stop, speed and incline requests come from
 * buildCommand2, setSpeed3 and setSlope. Multi-step sequences are spread out with delayed posts on
 * mainHandler, so their delays set the order in which bytes are written.
 */
package app.treadmill5;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import app.util2.ByteUtils;
import app.util2.LogUtil;
import com.brinetor.SPAXDevice;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;
import app.command.TreadmillCommands;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

public class TreadmillDevice3 extends SPAXDevice {
    private static final String TAG = "f";
    /**
     * Run state returned by getMode: 2 stopped, 8 running, 306 after the safety key changes to 2;
     * canSendCommand also blocks state 3.
     */
    private int state = 0;
    private TreadmillCCountData countData = new TreadmillCCountData();
    private boolean safetyUnlocked = false;
    private boolean ready = true;
    /**
     * Running model from the last 0x03 frame; 4 counts as already running, and 6, 7 and 128 choose
     * different start sequences in sendModeCommand.
     */
    private int model = 1;
    /**
     * Returned by getSpeedScale: 0.5 for devices named XT385 or XT285, otherwise 1.0.
     */
    private float speedScale = 1.0F;
    /**
     * Latest decoded workout values from a 0x06 or 0x32 frame; parseTreadmillData returns it, and
     * nothing here sets it back to null.
     */
    private TreadmillDataInfo lastInfo;
    /**
     * Device model code from the 0xF0 frame; while it is -1, 0x06 and 0x32 data frames are
     * acknowledged but not decoded.
     */
    private int modelCode = -1;
    /**
     * Chosen from modelCode in the 0xF0 handler; only value 0 (codes 128–191) lets data frames
     * fill lastInfo.
     */
    private int dataMode;
    private int modeGroup;
    private int targetSpeed;
    /**
     * Last safety-key byte from a 0x09 frame, starting at 1; a change from 1 to 2 is what moves
     * the state to 306.
     */
    private int safetyState = 1;
    public static final UUID MAIN_SERVICE_UUID = UUID.fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455");
    public static final UUID WRITE_CHAR_UUID = UUID.fromString("49535343-8841-43F4-A8D4-ECBE34729BB3");
    public static final UUID NOTIFY_CHAR_UUID = UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616");
    public static final String[] KNOWN_DEVICE_NAMES = new String[]{
            "XT285", "XT385", "SPIRIT BT", "TR3.0", "TR6.45", "TR6.65",
            "XTERRA BT", "CT900", "FUEL BT", "F80PLUS", "F950L-PRO", "F63 PLUS",
            "FT500", "T3", "FT520", "F80", "F80L", "TT8", "F65", "F63",
            "T3", "F85", "F65L", "F63L", "F63E", "F80E", "F85E", "TT8E",
            "SOLE BT"
    };
    private static ParcelUuid mainServiceParcel = ParcelUuid.fromString(MAIN_SERVICE_UUID.toString());
    private static ParcelUuid notifyParcel = ParcelUuid.fromString(NOTIFY_CHAR_UUID.toString());
    private static ParcelUuid writeParcel = ParcelUuid.fromString(WRITE_CHAR_UUID.toString());

    public TreadmillDevice3(BluetoothDevice device) {
        super(device, 6);
        // getName is inside the try, so any exception is printed and speedScale stays at 1.0.
        try {
            if (device != null && !TextUtils.isEmpty(device.getName()) && (device.getName().equals("XT385") || device.getName().equals("XT285"))) {
                this.speedScale = 0.5F;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendModeCommand() {
        // Start sequence chosen by model. Model 6 writes its own start frame at once. Models 7 and
        // 128 write stop now, start 80 ms later and the model command about 580 ms after the call
        // (80 + 300 + 200 inside sendModelCommand). All other models write start now and the model
        // command about 500 ms later.
        if (this.model == 6) {
            writeProfileBytes(TreadmillCommands.startForModel6());
        } else if (this.model == 7 || this.model == 128) {
            writeProfileBytes(TreadmillCommands.stop());
            mainHandler.postDelayed(new Runnable() {

                public void run() {

                    mainHandler.postDelayed(new Runnable() {
                        public void run() {
                            sendModelCommand(0);
                        }
                    }, 300L);

                    writeProfileBytes(TreadmillCommands.start());
                }
            }, 80L);
        } else {
            mainHandler.postDelayed(new Runnable() {

                public void run() {
                    sendModelCommand(0);
                }
            }, 300L);
            writeProfileBytes(TreadmillCommands.start());
        }
    }

    private void sendAckCommand(final int cmd) {
        // Acknowledgements are written 120 ms after the handler runs, echoing the given command
        // code.
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                byte[] bytes = TreadmillCommands.ack(cmd);
                Log.d("times", "---sendCmdOk=" + ByteUtils.toHexString(bytes));
                writeProfileBytes(bytes);
            }
        }, 120L);
    }

    private void handleReceived(int cmd, String msg) {
        // Frames without the 5B…5D brackets are dropped without an acknowledgement. body strips
        // the brackets, so body[0..2) is the length byte, body[2..4) the command byte, and data
        // starts at index 4.
        if (msg.startsWith("5B") && msg.endsWith("5D")) {
            int length = msg.length();
            String body = msg.substring(2, length - 2);
            Log.d(TAG, "handleReceived cmd = " + cmd);
            switch (cmd) {
                // These commands need no handling and fall to the acknowledgement after the
                // switch.
                case 0:
                case 4:
                case 7:
                case 8:
                case 37:
                case 38:
                    break;
                case 2:
                    sendAckCommand(cmd);
                    Log.d(TAG, "dataResult  0x02  model= " + body.substring(4, 6));
                    return;
                case 3:
                    // Case 3 stores the model, replies with it at once and sends no ack. Model 4
                    // marks the belt running and any other model marks it stopped, raising the
                    // matching status only on a change of state.
                    this.model = Integer.parseInt(body.substring(4, 6), 16);
                    writeProfileBytes(TreadmillCommands.modelReply(this.model));
                    if (this.model == 4) {
                        if (state != 8) {
                            state = 8;
                            notifyError(new StatusCode(2, "跑步机倒计时"));
                            Log.d(TAG, "---start device");
                        }
                    } else {
                        if (state != 2) {
                            notifyError(new StatusCode(8, "跑步机停止"));
                            state = 2;
                            Log.d(TAG, "---stop device");
                        }
                        // Model 7 gets stop at 80 and 100 ms and the model command at about 550 ms
                        // (350 + 200). Model 128 gets the fixed task frame at 100 ms, the model
                        // command at about 450 ms and stop at 340 and 400 ms.
                        if (this.model == 7) {
                            mainHandler.postDelayed(new Runnable() {
                                public void run() {
                                    writeProfileBytes(TreadmillCommands.stop());
                                }
                            }, 80L);
                            mainHandler.postDelayed(new Runnable() {
                                public void run() {
                                    writeProfileBytes(TreadmillCommands.stop());
                                }
                            }, 100L);
                            mainHandler.postDelayed(new Runnable() {
                                public void run() {
                                    sendModelCommand(0);
                                }
                            }, 350L);
                        } else if (this.model == 128) {
                            mainHandler.postDelayed(new Runnable() {
                                public void run() {
                                    writeTaskBytes(ByteUtils.parseHexString("5b0504000000005d"));
                                }
                            }, 100L);
                            mainHandler.postDelayed(new Runnable() {
                                public void run() {
                                    sendModelCommand(0);
                                }
                            }, 250L);
                            mainHandler.postDelayed(new Runnable() {
                                public void run() {
                                    writeProfileBytes(TreadmillCommands.stop());
                                }
                            }, 340L);
                            mainHandler.postDelayed(new Runnable() {
                                public void run() {
                                    writeProfileBytes(TreadmillCommands.stop());
                                }
                            }, 400L);
                        }
                    }
                    LogUtil.logInfo("times", "---mRuingModle==" + this.model);
                    return;
                case 6: {
                    Log.d(TAG, "dataResult  0x06 = ");
                    sendAckCommand(cmd);
                    // Data frames are ignored until an 0xF0 frame has set modelCode.
                    if (this.modelCode == -1) {
                        return;
                    }
                    TreadmillDataInfo info = new TreadmillDataInfo();

                    // Worked example: data bytes 05 1E 0064 0032 48 give duration 5*60+30 = 330 s,
                    // distance 100*10 = 1000, energy 50 and heart rate 72.
                    int minutes= Integer.parseInt(body.substring(4, 6), 16);
                    int seconds=Integer.parseInt(body.substring(6, 8), 16);
                    info.setDuration(minutes*60+seconds);
                    int distanceRaw = Integer.parseInt(body.substring(8, 12), 16);
                    int energyRaw = Integer.parseInt(body.substring(12, 16), 16);
                    info.setDistance(distanceRaw*10);
                    int hr= Integer.parseInt(body.substring(16, 18), 16);
                    info.setHeartRate(hr);

                    // Only dataMode 0 stores energy, speed and slope and replaces lastInfo; in
                    // other modes the decoded values are discarded.
                    if (this.dataMode == 0) {
                        // Dividing by one at scale 1 and casting to int leaves energy equal to
                        // energyRaw.
                        info.setEnergy((int) (new BigDecimal(energyRaw)).divide(new BigDecimal("1"), 1, RoundingMode.HALF_UP).floatValue());
                        int speedx=Integer.parseInt(body.substring(18, 20), 16);
                        int slope=Integer.parseInt(body.substring(20, 22), 16);
                        Integer.parseInt(body.substring(22, 24), 16);
                        info.setSpeed(speedx);
                        info.setSlope(slope);
                        setCountData(speedx, 0);
                        // A nonzero speed moves the state to running and raises status 2 once,
                        // except for model 128.
                        if (state != 8&&model!=128) {
                            if(speedx>0) {
                                state = 8;
                                notifyError(new StatusCode(2, "跑步机倒计时"));
                                LogUtil.logInfo(TAG, "---start device");
                            }
                        }

                        lastInfo = info;

                        Log.d("times", "---speed=" + speedx +",---incline="+slope+",---heart="+hr);
                    }
                    return;
                }
                case 9: {
                    // The first data byte is the key state; the branches compare it with the
                    // previous safetyState, which is overwritten only after them.
                    int lockState = Integer.parseInt(body.substring(4, 6), 16);
                    Log.d("times", "---saveout==" + lockState);
                    // A change from 1 to 2 raises status 1000, sets state 306 so canSendCommand
                    // refuses start, and resets the count. Any value other than 2 raises status
                    // 307 and marks the belt stopped. If the previous value was 2, a
                    // stop-and-reset sequence follows: stop at 80 and 100 ms, status 8 at 200 ms,
                    // the fixed task frame at 300 ms and the model command at about 550 ms. A 2
                    // following a value other than 1 only updates the stored state.
                    if (this.safetyState == 1 && lockState == 2) {
                        notifyError(new StatusCode(1000, "安全锁脱落"));
                        state = 306;
                        safetyUnlocked = true;
                        setCountData(0, 0);
                    } else if (lockState != 2) {
                        notifyError(new StatusCode(307, "安全锁插入"));
                        state = 2;
                        if (safetyState == 2) {
                            mainHandler.postDelayed(new Runnable() {
                                public void run() {
                                    notifyError(new StatusCode(8, "跑步机停止"));
                                }
                            }, 200L);
                            safetyUnlocked = false;
                            mainHandler.postDelayed(new Runnable() {
                                public void run() {
                                    writeTaskBytes(ByteUtils.parseHexString("5b0504000000005d"));
                                }
                            }, 300L);

                            mainHandler.postDelayed(new Runnable() {
                                public void run() {
                                    writeProfileBytes(TreadmillCommands.stop());
                                }
                            }, 80L);
                            mainHandler.postDelayed(new Runnable() {
                                public void run() {
                                    writeProfileBytes(TreadmillCommands.stop());
                                }
                            }, 100L);
                            mainHandler.postDelayed(new Runnable() {
                                public void run() {
                                    sendModelCommand(0);
                                }
                            }, 350L);
                        }
                    }

                    // Stored after the branches so the next 0x09 frame is compared against this
                    // one.
                    this.safetyState = lockState;
                    sendAckCommand(cmd);
                    return;
                }
                // Commands 16–21 (0x10–0x15) are only acknowledged.
                case 16:
                    sendAckCommand(cmd);
                    return;
                case 17:
                    sendAckCommand(cmd);
                    return;
                case 18:
                    sendAckCommand(cmd);
                    return;
                case 19:
                    sendAckCommand(cmd);
                    return;
                case 20:
                    sendAckCommand(cmd);
                    return;
                case 21:
                    sendAckCommand(cmd);
                    return;
                case 25:
                case 32:
                case 33:
                case 34:
                case 35: {
                    // a non-zero byte here names the command to acknowledge instead
                    int ackCmd = Integer.parseInt(body.substring(4, 6), 16);
                    if (ackCmd != 0) {
                        sendAckCommand(ackCmd);
                        return;
                    }
                    // A zero byte falls through to acknowledging the frame's own command.
                    break;
                }
                case 50: {
                    Log.d(TAG, "dataResult  0x32 = ");
                    sendAckCommand(cmd);
                    if (this.modelCode == -1) {
                        return;
                    }
                    // In the 0x32 layout, duration is a 2-byte value in seconds and distance is in
                    // hundredths of a km; it is kept in metres like the 0x06 frame's, so 0x04D2
                    // (1234) becomes 12340.
                    float distanceRaw = Integer.parseInt(body.substring(8, 12), 16);
                    float energyRaw = Integer.parseInt(body.substring(12, 16), 16);
                    TreadmillDataInfo info = new TreadmillDataInfo();
                    info.setDuration(Integer.parseInt(body.substring(4, 8), 16));
                    info.setDistance(distanceRaw * 10);
                    if (this.dataMode == 0) {
                        // Same divide-by-one rounding as the 0x06 frame, so energy ends up as the
                        // raw integer value.
                        info.setEnergy((int) new BigDecimal(energyRaw).divide(new BigDecimal("1"), 2, RoundingMode.HALF_UP).floatValue());
                        BigDecimal speed;
                        int heartRate;
                        int slope;
                        // Codes 128–132 and 144–146 send speed as one byte in tenths, for example
                        // 0x4B → 7.5. Other codes send two bytes in hundredths, for example 0x02EE
                        // → 7.5, which moves heart rate and slope one byte later. The speed is
                        // kept in tenths like the 0x06 frame's, so 7.5 becomes 75.
                        if (this.modelCode >= 128 && this.modelCode <= 132 || this.modelCode >= 144 && this.modelCode <= 146) {
                            speed = new BigDecimal(Integer.parseInt(body.substring(16, 18), 16)).divide(new BigDecimal(10), 1, RoundingMode.HALF_UP);
                            heartRate = Integer.parseInt(body.substring(18, 20), 16);
                            slope = Integer.parseInt(body.substring(20, 22), 16);
                        } else {
                            speed = new BigDecimal(Integer.parseInt(body.substring(16, 20), 16)).divide(new BigDecimal(100), 1, RoundingMode.HALF_UP);
                            heartRate = Integer.parseInt(body.substring(20, 22), 16);
                            slope = Integer.parseInt(body.substring(22, 24), 16);
                        }
                        info.setSpeed(speed.movePointRight(1).intValue());
                        info.setHeartRate(heartRate);
                        info.setSlope(slope);
                        lastInfo = info;
                    }
                    return;
                }
                case 64:
                    Log.d(TAG, "dataResult  0x40 = ");
                    sendAckCommand(cmd);
                    return;
                case 240: {
                    // command 0xF0
                    Log.d(TAG, "dataResult  0xF0 = ");
                    // The first data byte is the model code, which selects dataMode and modeGroup
                    // below. Code 133 (0x85) gives dataMode 0 and group 1, code 20 gives dataMode
                    // 1 and group 0, and code 40 falls to the default dataMode 1 with group 3.
                    int code = Integer.parseInt(body.substring(4, 6), 16);
                    this.modelCode = code;
                    if ((code >= 0 && code < 3) || (code >= 16 && code < 22) || (code >= 37 && code < 39)) {
                        this.dataMode = 1;
                    } else if ((code >= 3 && code < 16) || (code >= 22 && code < 32) || (code >= 48 && code < 64)) {
                        this.dataMode = 2;
                    } else if (code >= 128 && code < 192) {
                        this.dataMode = 0;
                    } else {
                        this.dataMode = 1;
                    }

                    int group;
                    if ((code >= 16 && code < 32) || (code >= 144 && code < 160)) {
                        group = 0;
                    } else if ((code >= 0 && code < 16) || (code >= 128 && code < 144)) {
                        group = 1;
                    } else if ( (code >= 48 && code < 64) || (code >= 160 && code < 176)) {
                        group = 2;
                    } else if ( (code >= 32 && code < 48) || (code >= 176 && code < 192)) {
                        group = 3;
                    } else {
                        group = 0;
                    }

                    this.modeGroup = group;
                    Integer.parseInt(body.substring(6, 8), 16);
                    Integer.parseInt(body.substring(8, 10), 16);
                    // Only dataMode 0 frames carry limits: max speed, min speed and max incline at
                    // body offsets 10, 12 and 14, passed to setSpeedSlopeLimits with a minimum
                    // slope of 0.
                    if (this.dataMode == 0) {
                        int speedHigh = Integer.parseInt(body.substring(10, 12), 16);
                        int speedLow = Integer.parseInt(body.substring(12, 14), 16);
                        int inclineMax = Integer.parseInt(body.substring(14, 16), 16);
                        int userSegment = Integer.parseInt(body.substring(16, 18), 16);
                        setSpeedSlopeLimits(speedHigh, speedLow, inclineMax, 0.0F);
                        Log.d(TAG, "dataResult  Speed最高速 = " + speedHigh);
                        Log.d(TAG, "dataResult  Speed最低速 = " + speedLow);
                        Log.d(TAG, "dataResult  Incline最大階 = " + inclineMax);
                        Log.d(TAG, "dataResult  userSegment = " + userSegment);
                    }
                    sendAckCommand(cmd);
                    return;
                }
                case 241:
                    // command 0xF1
                    Log.d(TAG, "dataResult  0xF1 = ");
                    sendAckCommand(cmd);
                    return;
                default:
                    // Unknown commands are logged and left unacknowledged.
                    this.reportReceiveError(body);
                    return;
            }

            // Reached only by cases that break: 0, 4, 7, 8, 37, 38, and 25 or 32–35 with a zero
            // first data byte.
            sendAckCommand(cmd);
        }

    }

    private void reportReceiveError(String data) {
        Log.d(TAG, "接收錯誤 receiveError = " + data);
    }

    private void sendModelCommand(final int modelIndex) {
        // This 200 ms delay adds to the caller's own post, so a call posted at 300 ms writes at
        // about 500 ms.
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                byte[] bytes = TreadmillCommands.modelCommand(modelIndex);
                Log.d("times", "---sendCmdModel=" + ByteUtils.toHexString(bytes));
                writeProfileBytes(bytes);
            }
        }, 200L);
    }

    private void setCountData(int count, int sequence) {
        this.countData.totalCount = count;
        this.countData.sequence = sequence;
    }

    private boolean canSendCommand() {
        // Start is refused in state 3 and in state 306, which the 0x09 handler sets when the
        // safety key changes to 2.
        return this.state != 3 && this.state != 306;
    }

    @Override
    public ParcelUuid getNotifyUuid() {
        return notifyParcel;
    }

    @Override
    public int getMode() {
        return this.state;
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return mainServiceParcel;
    }

    @Override
    public int getMaxRetries() {
        return 1;
    }

    @Override
    public void setSlope(float slope) {
        // Each call sends a single incline step: up (command 6) when the request exceeds
        // currentSlope after the bound checks, otherwise down (7).
        if (slope > maxSlope) {
            currentSlope = maxSlope;
        }

        if (slope < minSlope) {
            currentSlope = minSlope;
        }

        if (slope > currentSlope) {
            sendBytes(buildCommand2(6));
        } else {
            sendBytes(buildCommand2(7));
        }

    }

    @Override
    public float getSpeedScale() {
        return this.speedScale;
    }

    @Override
    public void setSpeed3(int speed) {
        // targetSpeed is the request clamped to the minSpeed–maxSpeed range. One step is sent per
        // call and nothing when it equals currentSpeed, so a target of 60 with currentSpeed 50
        // sends a single speedUp frame.
        this.targetSpeed = speed;
        if (speed > maxSpeed) {
            this.targetSpeed = maxSpeed;
        }

        if (speed < minSpeed) {
            this.targetSpeed = minSpeed;
        }
        if (this.targetSpeed > this.currentSpeed) {
            sendBytes(buildCommand2(4));
        } else if (this.targetSpeed < this.currentSpeed) {
            sendBytes(buildCommand2(5));
        }

    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return writeParcel;
    }

    @Override
    public byte[] buildCommand2(int command) {
        byte[] bytes = null;
        switch (command) {
            case 0:
                // Stop code 0 returns a stop frame for the caller and writes a second one 200 ms
                // later; code 2 sends only one.
                bytes = TreadmillCommands.stop();
                mainHandler.postDelayed(new Runnable() {
                    public void run() {
                        writeProfileBytes(TreadmillCommands.stop());
                    }
                }, 200L);
                break;
            case 1:
                // Start writes through sendModeCommand itself and returns null. It is skipped
                // while state blocks commands or when model 4 reports the belt already running.
                if (!this.canSendCommand())
                    return null;
                if (this.model == 4)
                    return null;
                this.sendModeCommand();
                return null;
            case 2:
                bytes = TreadmillCommands.stop();
                break;
            case 3:

                return null;
            case 4:
                bytes = TreadmillCommands.speedUp();
                break;
            case 5:
                bytes = TreadmillCommands.speedDown();
                break;
            case 6:
                bytes = TreadmillCommands.inclineUp();
                break;
            case 7:
                bytes = TreadmillCommands.inclineDown();
                break;
            case 8:
                break;
            default:
                return null;
        }

        Log.d("times", "--- send message=" + ByteUtils.toHexString(bytes));
        return bytes;
    }

    @Override
    protected boolean isValidData(byte[] data) {
        String hex = ByteUtils.toHexString(data);
        Log.d("times", "--receive-message=" + hex);
        // Frames starting 5B040006 or 5B040032 and the exact frame 5B0202 return false. Every
        // other input returns true, whether or not it is bracketed and handled.
        if (!hex.startsWith("5B040006") && !hex.startsWith("5B040032") && !hex.equals("5B0202")) {
            // A 5B1340 frame gets 01 and a closing 5D appended, so it passes the bracket check and
            // reaches the 0x40 case.
            if (hex.startsWith("5B1340")) {
                hex = hex + "015D";
            }

            if (hex.startsWith("5B") && hex.endsWith("5D")) {
                // Hex positions 4–5 hold the command byte, after the 5B marker and the length
                // byte.
                int cmd = Integer.parseInt(hex.substring(4, 6), 16);
                Log.d("times", "---cmd=" + cmd);
                this.handleReceived(cmd, hex);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onAfterServices() {
        // Startup sequence after service discovery: handshake at 250 ms, the fixed task frame at
        // 400 ms and the model command at about 800 ms (600 + 200).
        ready = true;
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                writeProfileBytes(TreadmillCommands.handshake());
            }
        }, 250L);
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                writeTaskBytes(ByteUtils.parseHexString("5b0504000000005d"));
            }
        }, 400L);
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                sendModelCommand(0);
            }
        }, 600L);
    }

    @Override
    protected TreadmillDataInfo parseTreadmillData(byte[] data) {
        // Returns null until a dataMode-0 data frame has filled lastInfo; after that the same
        // object is returned until a newer frame replaces it.
        if(lastInfo==null){
            return null;
        }
        // The stopped state zeroes the count. Otherwise a positive stored speed moves the state to
        // running once, except for model 128 or in state 306, and the count tracks the speed.
        if (this.state == 2) {
            this.setCountData(0, 0);
        } else {
            if (state != 8&&model!=128&&state!=306&&lastInfo.getSpeed()>0) {
                this.state = 8;
                notifyError(new StatusCode(2, "跑步机倒计时"));
                LogUtil.logInfo(TAG, "---parseDataChange");
            }
            setCountData(lastInfo.getSpeed(), 0);
        }
        return lastInfo;
    }

    @Override
    public TreadmillCCountData getCountData() {
        return countData;
    }
}

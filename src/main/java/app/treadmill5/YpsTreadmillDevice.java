/*
 * Drives a treadmill over the BLE GATT service FFF0: commands go to characteristic FFF2 and frames
 * arrive on FFF1, in either a legacy 4-byte format or a framed format that begins with 0xA9.
 * isValidData checks each incoming frame, sets legacyProtocol from its first byte, updates
 * runState, statusByte and secondaryStatusByte, and hands every non-0xA9 frame to
 * handleCommandFrame. parseTreadmillData builds a TreadmillDataInfo using the format that
 * legacyProtocol last recorded. The connect handshake is chained through write tags in
 * onWriteFinished, and onPeriodicTick polls with a query built from this state. Key start and key
 * stop share startToken, so a stop cancels a start that is still waiting.
 */
package app.treadmill5;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.brinetor.SPAXDevice;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;

import command.CommandFactory;
import app.util2.ByteUtils;
import app.util2.DataParseUtil;
import app.util2.LogUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.UUID;

public class YpsTreadmillDevice extends SPAXDevice {
    private static final String TAG = "h";

    /**
     * Write tag for speed changes; onWriteFinished retries failed writes that carry this tag.
     */
    private static String COMMAND_CHANGE_ACTION = "yps_command_change";

    /**
     * 服务（serviceUUID）
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
    /**
     * 特征值（read）
     */
    public static final UUID NOTIFY_CHAR_UUID = UUID.fromString("0000FFF1-0000-1000-8000-00805F9B34FB");
    private static ParcelUuid notifyParcelUuid;
    /**
     * 特征值（write）
     */
    public static final UUID WRITE_CHAR_UUID = UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB");
    private static ParcelUuid writeParcelUuid;

    private static ParcelUuid serviceParcelUuid;

    /**
     * Values the code uses: 0 initially, 2 stopped, 7 countdown, 8 running, 306 safety key
     * detached. getMode exposes it, and isStartable refuses 7, 3 and 306.
     */
    private int runState = 0;
    /**
     * Only its speed and calories fields are written, both through setCountData; getCountData
     * returns this same instance.
     */
    private TreadmillCCountData countData = new TreadmillCCountData();
    /**
     * Set when a safety-key error arrives; the next A9 02 0D status frame reports code 307 and
     * clears it.
     */
    private boolean safetyKeyPending = false;

    /**
     * A frame starting with 0xA9 switches this to false, and a frame starting 02 01 switches it
     * back to true, so the format can change at runtime.
     */
    private boolean legacyProtocol = true;  // 默认为原始协议
    /**
     * Returned by getTimerPeriod as the polling period; nothing else reads it.
     */
    private int speedLimit = 350;
    /**
     * Status byte from the last A9 02 0D frame, echoed back in each framed poll.
     */
    private byte statusByte;
    private byte secondaryStatusByte = 0x08;
    /**
     * Counts consecutive type-3 frames in handleCommandFrame; every other type except 225 resets
     * it to 0.
     */
    private int errorCount = 0;
    /**
     * Clamped speed from setSpeed3; retries resend this value, not currentSpeed.
     */
    private int targetSpeed;
    /**
     * setSpeed3 sets it to 4 and each failed async speed write decrements it before testing > 0,
     * so there are at most three retries after the first attempt.
     */
    private int retryCount;
    /**
     * Incremented by both startFromKey and stopFromKey; volatile because the delayed start reads
     * it later on mainHandler.
     */
    private volatile int startToken;

    public YpsTreadmillDevice(BluetoothDevice bluetoothDevice) {
        super(bluetoothDevice,5);
    }

    static {
        // Converts the UUIDs once, so the getters return shared ParcelUuid instances.
        serviceParcelUuid = ParcelUuid.fromString(SERVICE_UUID.toString());
        notifyParcelUuid = ParcelUuid.fromString(NOTIFY_CHAR_UUID.toString());
        writeParcelUuid = ParcelUuid.fromString(WRITE_CHAR_UUID.toString());
    }

    @Override
    public ParcelUuid getNotifyUuid() {
        return notifyParcelUuid;
    }


    @Override
    public ParcelUuid getServiceUuid() {
        return serviceParcelUuid;
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return writeParcelUuid;
    }

    @Override
    public void closeAndReset() {
        super.closeAndReset();
    }

    static String getCommandChangeAction() {
        return COMMAND_CHANGE_ACTION;
    }




    @Override
    protected void handleConnectProtected() {
        super.handleConnectProtected();
        // Waits 500 after the base connect handling, then sends the connect command under a tag
        // that onWriteFinished uses to continue the handshake.
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                writeTaskBytesWithTag(CommandFactory.makeConnectCommand(), "yps_make_connect_tag");
            }
        }, 500L);
    }

    @Override
    protected void onPeriodicTick() {
        Log.d("times", "----invokeGetInfoValue " + getConnectState());
        if (getConnectState() == 2) {
            if (legacyProtocol) {
                // Legacy poll is 01 01 speed 00. The speed is cast to a byte, so it wraps above
                // 255: a currentSpeed of 300 is sent as 44.
                ByteBuffer legacyCmdBuffer = ByteBuffer.allocate(4);
                legacyCmdBuffer.put((byte) 1);
                legacyCmdBuffer.put((byte) 1);
                legacyCmdBuffer.put((byte) currentSpeed);
                legacyCmdBuffer.put((byte) 0);

                writeTaskBytes(legacyCmdBuffer.array());
            } else {
                // Framed poll is A9 A0 03 status secondary 00 checksum; xorChecksum is given the
                // whole array while its last byte is still 0.
                ByteBuffer queryCmdBuffer = ByteBuffer.allocate(7);

                queryCmdBuffer.put((byte) 0xA9);
                queryCmdBuffer.put((byte) 0xA0);
                queryCmdBuffer.put((byte) 0x03);
                queryCmdBuffer.put(statusByte);
                queryCmdBuffer.put(secondaryStatusByte);
                queryCmdBuffer.put((byte) 0x00);
                queryCmdBuffer.put(ByteUtils.xorChecksum(queryCmdBuffer.array()));
                writeTaskBytes(queryCmdBuffer.array());
            }
        }
    }

    @Override
    protected void onWriteFinished(boolean writeSuccess, String tag, boolean async) {
        // Handshake order: connect command, then 500 later the connect-success command, then both
        // range queries.
        if ("yps_make_connect_tag".equals(tag)) {//初始化设备连接命令
            if (writeSuccess){
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        writeTaskBytesWithTag(CommandFactory.connectSuccessCommand(), "yps_connect_suc_tag");
                    }
                }, 500);
            }else {
                // A failed connect write is re-sent at once with the same tag, so every failure
                // triggers another attempt.
                writeTaskBytesWithTag(CommandFactory.makeConnectCommand(), "yps_make_connect_tag");
            }
        } else if ("yps_connect_suc_tag".equals(tag)) {
            // The resend carries no tag, so its result does not re-enter this branch.
            // onConnectResult(true) is reported whether or not the write succeeded.
            if (!writeSuccess) {
                writeTaskBytes(CommandFactory.connectSuccessCommand());
            }

            onConnectResult(true);

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    writeTaskBytesWithTag(CommandFactory.queryRangeCommand(), "yps_query_range_tag");
                }
            }, 1000L);

            // At 450 this query goes out before the 1000 one above, even though it is posted
            // second.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    writeTaskBytesWithTag(CommandFactory.yjQueryRangeCommand(), "yj_query_range_tag");
                }
            }, 450L);

        } else if ("yps_query_range_tag".equals(tag)) {
            // A failed range query is re-sent once without a tag, so it is not retried again.
            if (!writeSuccess) {
                writeTaskBytes(CommandFactory.queryRangeCommand());
            }
        } else if ("yj_query_range_tag".equals(tag)) {
            if (!writeSuccess) {
                writeTaskBytes(CommandFactory.yjQueryRangeCommand());
            }
        }

        // Short-circuit order means retryCount only drops on a failed async write tagged
        // COMMAND_CHANGE_ACTION; each retry goes out 40 later with the same tag.
        if (!writeSuccess && !TextUtils.isEmpty(tag) && async && tag.equals(COMMAND_CHANGE_ACTION)
                && --retryCount > 0) {  // 重试
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    byte[] setCommand = CommandFactory.setSpeedCommand(targetSpeed);
                    writeTaskBytesWithTag(setCommand, getCommandChangeAction());
                }
            }, 40);

        }
    }

    @Override
    public void connectDevice2(String address, boolean async) {
        // Resets speed and sets the minimum to 8 before the base connect, so start() begins at 8.
        currentSpeed = 0;
        minSpeed = 8;
        super.connectDevice2(address, async);
    }

    @Override
    public byte[] buildCommand2(int cmd) {
        // Command codes: 4 and 5 set the speed to currentSpeed, 0 and 2 stop, 1 starts, 6 to 8
        // yield null, and any other code returns null. In legacy mode, start and stop go through
        // the key handlers, which write directly, and null is returned.
        byte[] command = null;

        switch (cmd) {
            case 4:
            case 5:
                command = CommandFactory.setSpeedCommand(currentSpeed);
                break;

            case 0:
            case 2:
                // The isStartable guard also blocks stop during countdown (7), state 3 and a
                // detached safety key (306).
                if (!isStartable())
                    return null;
                if (legacyProtocol) {
                    stopFromKey();
                    return null;
                }
                command = CommandFactory.startStopCommand(false);
                // currentSpeed is zeroed only after the stop command is built.
                currentSpeed = 0;
                break;

            case 1:
                if (!isStartable())
                    return null;
                if (legacyProtocol) {
                    startFromKey();
                    return null;
                }
                command = CommandFactory.startStopCommand(true);
                break;

            case 6:
            case 7:
            case 8:
                break;

            default:
                return null;
        }
        return command;
    }

    @Override
    public void start() {
        // When minSpeed > 0 the start speed is always minSpeed: with minSpeed 8 and currentSpeed
        // 30 it starts at 8. The fallback below applies only when minSpeed <= 0.
        if (currentSpeed != minSpeed && minSpeed > 0) {
            currentSpeed = minSpeed;
        }
        // If current speed is zero, use a default starting speed
        if (currentSpeed == 0) {
            currentSpeed = 8;
        }
        LogUtil.logInfo(TAG, "start() !!!  mCurrentSpeed="+currentSpeed);
        // buildCommand2(1) returns null in legacy mode or when the device cannot start, so
        // sendBytes may receive null.
        sendBytes(buildCommand2(1));
    }

    @Override
    protected TreadmillDataInfo parseTreadmillData(byte[] recvData) {
        TreadmillDataInfo parsedFrame;
        if (legacyProtocol) {
            parsedFrame = new TreadmillDataInfo();
            // Only 02 01 frames carry data: byte 2 is the heart rate, and the speed comes from
            // currentSpeed because the frame has none. Other legacy frames give an empty
            // TreadmillDataInfo.
            if (recvData[0] == 2 && recvData[1] == 1) {
                parsedFrame.setHeartRate(ByteUtils.toUnsigned(recvData[2]));
                parsedFrame.setSpeed(this.currentSpeed);
                // While stopped (2) the counts are zeroed; in any other state a positive speed
                // moves runState to 8 before the counts are recorded.
                if (runState == 2) {
                    setCountData(0, 0);
                } else {
                    if (runState != 8 && parsedFrame.getSpeed() > 0) {
                        runState = 8;
                    }
                    setCountData(parsedFrame.getSpeed(), 0);
                }
            }
        } else {
            parsedFrame = DataParseUtil.parseConfigFrame(recvData);
            if (parsedFrame == null) {
                return null;
            }
            // A frame with maxSpeed > 0 only sets the limits and returns null, so it is never
            // reported as running data.
            if (parsedFrame.maxSpeed > 0) { // 速度范围设定帧
                this.setSpeedSlopeLimits(parsedFrame.maxSpeed, parsedFrame.minSpeed, parsedFrame.maxSlope, parsedFrame.minSlope);

                Log.d("times", "---maxSpeed=" + parsedFrame.maxSpeed);
                return null;
            }


            if (runState == 2) {
                setCountData(0, 0);
            } else {
                if (runState != 8 && parsedFrame.getSpeed() > 0) {
                    runState = 8;
                }
                setCountData(parsedFrame.getSpeed(), 0);
            }
        }

        return parsedFrame;
    }

    @Override
    protected int getTimerPeriod() {
        return speedLimit;
    }

    @Override
    protected boolean isValidData(byte[] bytes) {
        // Frames shorter than 2 bytes are rejected before any index is read.
        if (bytes == null || bytes.length < 2) {
            return false;
        }
        // The buffer's limit stops before the last byte, so the gets below never read it.
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes, 0, bytes.length - 1);
        byte magic = byteBuffer.get();
        int cmd;
        if (magic != (byte) 0xA9) {  // 读取到其他类型的数据
            // Every non-0xA9 frame reaches handleCommandFrame, but only 02 01 frames count as
            // valid and switch to legacy mode.
            handleCommandFrame(bytes);
            if (magic == 2 && bytes[1] == 1) {
                LogUtil.logWarn("times","checkParseValidData xintiao btyes: ");
                this.legacyProtocol = true;
                readStatusByte(bytes);
                return true;
            }

            return false;
        } else {
            this.legacyProtocol = false;//使用另一套数据解析
            cmd = byteBuffer.get();
            // The second get runs only when cmd is 0x02, so A9 02 0D is the status frame.
            if (cmd == (byte) 0x02 && byteBuffer.get() == 0x0D) {
                if (this.safetyKeyPending) {
                    notifyError(new StatusCode(307, "安全锁插入"));
                    this.safetyKeyPending = false;
                    Log.d(TAG, "---save in 插入");
                }
                ((Buffer) byteBuffer).position(bytes.length - 3);
                secondaryStatusByte = byteBuffer.get();
                ((Buffer) byteBuffer).position(bytes.length - 2);
                // 0x00 and 0x04 mean stopped (reported once per stop), 0x06 stops without a
                // report, 0x20 starts the countdown and 0x40 means running. Any other code leaves
                // runState unchanged.
                int statusCode = ByteUtils.toUnsigned(statusByte = byteBuffer.get());
                switch (statusCode) {
                    case (byte) 0x00:
                    case (byte) 0x04:
                        if (runState != 2) {
                            notifyError(new StatusCode(8, "跑步机停止"));
                            runState = 2;
                            Log.d(TAG, "---stop device");
                        }
                        setCountData(0, 0);
                        break;
                    case (byte) 0x06:
                        runState = 2;
                        break;
                    case (byte) 0x20:
                        if (runState != 7) {
                            runState = 7;
                            notifyError(new StatusCode(2, "跑步机倒计时"));
                            Log.d(TAG, "---start device");
                        }
                        break;
                    case (byte) 0x40:
                        runState = 8;
                        break;
                }
                Log.d("times", "------mRunningState=" + runState);
            } else if (cmd == (byte) 0x03) {//返回的错误代码
                Log.d("times", "------error");
                // Byte 4 equal to 7 marks the safety key as detached; code 1000 is reported only
                // when entering state 306. Error frames are always invalid.
                if (ByteUtils.toUnsigned(bytes[4]) == 7) {
                    if (runState != 306) {
                        notifyError(new StatusCode(1000, "安全锁脱落"));
                        runState = 306;
                    }
                    this.safetyKeyPending = true;
                    setCountData(0, 0);
                }
                return false;
            }
        }
        return true;
    }
    /**
     * 处理非 0xA9 开头的数据帧，首字节为命令类型
     */
    private void handleCommandFrame(byte[] rawData) {
        int cmdType = ByteUtils.toUnsigned(rawData[0]);
        int errCount;
        int minSpeedVal;
        int maxSpeedVal;
        int modeVal;

        switch (cmdType) {
            case 3:
                // The first type-3 frame does nothing. The second consecutive one stops the belt,
                // reports the error, fails the connection with 104 and closes 500 later. The
                // sequence 3, 5, 3 counts 1, 0, 1 and does nothing.
                errCount = this.errorCount + 1;
                this.errorCount = errCount;
                if (errCount > 1) {
                    currentSpeed = 0;
                    writeProfileBytes(CommandFactory.startStopCommand(false));
                    modeVal = ByteUtils.toUnsigned(rawData[2]);
                    if (modeVal == 7) {
                        if (runState != 306) {
                            notifyError(new StatusCode(8, "E07"));
                            // runState is set to 2 rather than 306 here, so the runState != 306
                            // guard still passes on later errors.
                            runState = 2;
                        }
                        safetyKeyPending = true;
                    } else if (modeVal == 5) {
                        if (runState != 306) {
                            notifyError(new StatusCode(8, "E05"));
                            runState = 2;
                        }
                    }
                    setCountData(0, 0);
                    LogUtil.logInfo("times", "---error--=" + modeVal);
                    failWithError("disconnected",104);// 通知页面连接断开，重置连接
                    connectState.set(0);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeAndReset();
                        }
                    },500);
                }
                break;
            case 5:
                this.errorCount = 0;
                // Key codes in byte 2: 1 start, 2 stop, 3 and 4 change speed; 5 and 6 (slope) are
                // only logged.
                switch (ByteUtils.toUnsigned(rawData[2])) {
                    case 1:
                        LogUtil.logInfo("times", "---keystart");
                        startFromKey();
                        break;
                    case 2:
                        LogUtil.logInfo("times", "---keystop");
                        stopFromKey();
                        break;
                    case 3:
                        LogUtil.logInfo("times", "---speed++");
                        increaseSpeed();
                        break;
                    case 4:
                        LogUtil.logInfo("times", "---speed--");
                        decreaseSpeed();
                        break;
                    case 5:
                        LogUtil.logInfo("times", "---slope++");
                        break;
                    case 6:
                        LogUtil.logInfo("times", "---slope--");
                        break;
                }
                break;
            case 9:
                this.errorCount = 0;
                if (ByteUtils.toUnsigned(rawData[1]) == 1) {
                    byte mode = rawData[2];
                } else if (ByteUtils.toUnsigned(rawData[1]) == 2) {
                    // Byte 2 is the minimum and byte 3 the maximum, both read unsigned. Slope
                    // limits are set to 0, and a stop command leaves the device paused.
                    minSpeedVal = rawData[2] & 0xff;
                    maxSpeedVal = rawData[3] & 0xff;
                    setSpeedSlopeLimits(maxSpeedVal,minSpeedVal,0f, 0f);
                    LogUtil.logInfo("times", "----minSpeed=" + minSpeedVal + "--,maxSpeed=" + maxSpeedVal);
                    currentSpeed = 0;
                    writeProfileBytes(CommandFactory.startStopCommand(false));// 处于暂停状态
                }
                break;
            case 224:
                this.errorCount = 0;
                // Type 224 (0xE0) echoes a speed that becomes currentSpeed; type 225 below sets
                // the slope and does not reset errorCount.
                modeVal = rawData[2] & 0xff;
                LogUtil.logInfo("times", "---setSpeed=" + modeVal);
                currentSpeed = modeVal;
                break;
            case 225:
                modeVal = rawData[2] & 0xff;
                LogUtil.logInfo("times", "---setSlope=" + modeVal);
                currentSlope = modeVal;
                break;
            default:
                this.errorCount = 0;
                break;
        }
    }

    /**
     * 从控制面板触发开始操作
     */
    private void startFromKey() {
        // Reports the countdown only on entry to state 8, so repeated key starts do not repeat it.
        if (runState != 8) {
            runState = 8;
            notifyError(new StatusCode(2, "跑步机倒计时"));
        }
        // The start command is sent 3000 ms after the countdown notice, with the speed set to 8
        // just before it; a stop within that window cancels it.
        final int token = ++startToken;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A later startFromKey also bumps startToken, so only the latest of several key
                // starts sends its command.
                if (token != startToken) {
                    return;
                }
                currentSpeed = 8;
                writeProfileBytes(CommandFactory.keyStartStopCommand(true));
            }
        }, 3000);
    }

    @Override
    protected boolean needsWriteCallback() {
        return true;
    }

    /**
     * 从控制面板触发停止操作
     */
    private void stopFromKey() {
        // Incremented before anything else, so a pending delayed start is cancelled even when the
        // device is already stopped; the key-stop command is always written.
        startToken++;
        if (runState != 2) {
            notifyError(new StatusCode(8, "跑步机停止"));
            runState = 2;
            LogUtil.logInfo(TAG, "---stop device");
        }
        currentSpeed = 0;
        setCountData(0, 0);
        writeProfileBytes(CommandFactory.keyStartStopCommand(false));
    }


    @Override
    public void setSpeed3(int speed) {
        // The maximum is checked before the minimum, so the minimum wins if they conflict. With
        // maxSpeed 120, a request of 150 becomes 120; with minSpeed 8, a request of 5 becomes 8.
        targetSpeed = speed;

        // Auto-trim if out of safe bounds
        if (speed > maxSpeed) {
            targetSpeed = maxSpeed;
        }
        if (speed < minSpeed) {
            targetSpeed = minSpeed;
        }

        currentSpeed = targetSpeed;//当前使用的速度
        retryCount = 4;
        writeTaskBytesWithTag(CommandFactory.setSpeedCommand(targetSpeed), COMMAND_CHANGE_ACTION);
    }

    private void readStatusByte(byte[] rawData) {
        ByteUtils.toUnsigned(rawData[2]);
    }

    /**
     * The second argument is stored in the calories field.
     */
    private void setCountData(int speed, int steps) {
        countData.speed = speed;
        countData.calories = steps;
    }

    @Override
    public TreadmillCCountData getCountData() {
        return countData;
    }


    @Override
    protected boolean isSpeedTrackingEnabled() {
        return false;
    }

    @Override
    public int getMode() {
        return runState;
    }


    private boolean isStartable() {
        int state = runState;
        // Only countdown (7), state 3 and a detached safety key (306) block start or stop; any
        // other value, including 0, is allowed.
        return state != 7 && state != 3 && state != 306;
    }


}

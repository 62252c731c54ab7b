/*
 * Drives a Bluetooth LE treadmill over one GATT service. It turns notification frames into speed,
 * slope, heart-rate and state updates, and it keeps sending periodic status frames to the belt.
 * Once services are ready, onAfterServices starts a 250 ms loop on mainHandler that calls
 * pollAndSendPacket; incoming frames pass through isValidData into handleFrame, and the inherited
 * pipeline calls parseTreadmillData. Start and stop, whether they come from buildCommand2 or from
 * key frames in handleFrame, meet in startExercise and stopDevice2, which set the running flags
 * and start or cancel a java.util.Timer. That timer's DistanceTask shares elapsedSeconds,
 * distance, distanceValue and timerActive with the poll loop, and these decide whether a countdown
 * frame or an alternating slope/speed frame is sent.
 */
package app.treadmill5;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import app.treadmill5.command.CommandFactory;
import app.util2.ByteUtils;
import app.util2.DataParseUtil;
import app.util2.LogUtil;

import com.brinetor.SPAXDevice;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class TreadmillDevice2 extends SPAXDevice {
    private static final String logTag = YpsTreadmillDevice.class.getSimpleName();

    //uuid address
    public static final UUID serviceUuid = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
    /**
     * Writes go to the FFF2 characteristic and notifications arrive on FFF1, both under service
     * FFF0; all three are 16-bit ids expanded with the Bluetooth base UUID, and the ParcelUuid
     * copies below are what the overridden getters return.
     */
    public static final UUID writeUuid = UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB");
    public static final UUID notifyUuid = UUID.fromString("0000FFF1-0000-1000-8000-00805F9B34FB");

    /**
     * Marks speed-change writes; onWriteFinished resends the speed command under this same tag
     * while retryCount allows.
     */
    private static String commandChangeTag = "yps_command_change";
    private static ParcelUuid serviceParcel = ParcelUuid.fromString(serviceUuid.toString());
    private static ParcelUuid notifyParcel = ParcelUuid.fromString(notifyUuid.toString());
    private static ParcelUuid writeParcel = ParcelUuid.fromString(writeUuid.toString());

    /**
     * Retry budget for speed-change writes, pre-decremented in onWriteFinished, so a value of 3
     * yields at most two resends (3 to 2 and 2 to 1 pass the > 0 test, 1 to 0 does not).
     */
    private int retryCount;
    /**
     * State code returned by getMode: the stop paths set 2, startExercise and a positive parsed
     * speed set 8, and isActive treats 7, 3 and 306 as inactive, so start and stop commands are
     * refused in those states.
     */
    private int state = 0;
    private TreadmillCCountData countData = new TreadmillCCountData();
    private boolean hasFatalError = false;
    /**
     * Selects the branch in pollAndSendPacket and parseTreadmillData; while false, the poll loop
     * sends the A9 A0 frame and data is parsed as a configuration frame. isValidData sets it on
     * each 02 01 frame.
     */
    private boolean heartbeatReceived = true;
    /**
     * Period handed to the base class through getTimerPeriod; the poll loop itself is paced by
     * tickMillis.
     */
    private int pollInterval = 250;
    /**
     * False until a 0x09 frame arrives; until then every non-A9 frame passing isValidData repeats
     * the connect result and the info, heartbeat and config writes.
     */
    private boolean speedRangeReceived = false;
    /**
     * Last requested speed after clamping in setSpeed3, reused by the speed-change retries in
     * onWriteFinished.
     */
    private int targetSpeed;
    /**
     * Sent as the fourth byte of the A9 A0 poll frame.
     */
    private byte deviceMode;
    /**
     * While true, the poll loop forces currentSpeed to 0 and parseTreadmillData reports speed 0;
     * set by stopDevice2 and cleared by startExercise.
     */
    private boolean speedPaused;

    /**
     * Timer whose thread runs DistanceTask once per periodMillis; startTimers and stopTimers
     * cancel any previous timer and task before replacing or clearing them.
     */
    private Timer timer2;
    private DistanceTask timerTask;
    /**
     * Seconds counted by DistanceTask while running. The poll loop reads this value as the
     * countdown step (1, 2, 3) while timerActive is set, and as minutes and seconds in status
     * frames afterwards.
     */
    private int elapsedSeconds;
    /**
     * Delay between poll loop runs, giving about four polls per DistanceTask second, which is why
     * lastPhase guards the countdown frames.
     */
    private final long tickMillis = 250;
    private final long periodMillis = 1 * 1000;
    private float prevDistance = 0.0f;
    /**
     * Running total advanced each second by DistanceTask; the poll loop sends distance / 100 and
     * distanceValue as two-byte fields.
     */
    private float distance = 0.0f;
    private int distanceValue = 0;
    private boolean running;
    /**
     * True from startTimers until the countdown's last step or stopTimers; while true, the poll
     * loop sends only countdown frames instead of status frames.
     */
    private boolean timerActive = false;
    /**
     * Counts poll runs once heartbeatReceived holds. It is never reset, so only the first four are
     * skipped, and its parity later alternates slope and speed frames.
     */
    private int tickCount;
    /**
     * Self-reposting loop: each run polls once and queues itself again tickMillis later, even
     * while disconnected (pollAndSendPacket then just returns), until closeAndReset removes it.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            pollAndSendPacket();
            mainHandler.postDelayed(this, tickMillis);
        }
    };
    /**
     * Last countdown step written, so each of steps 1 to 3 goes out once even though about four
     * polls fall within each second.
     */
    private int lastPhase = 0;

    /**
     * Fifth byte of the A9 A0 poll frame.
     */
    private byte protocolType = 8;
    private int lastCommand = 0;

    public TreadmillDevice2(BluetoothDevice device) {
        super(device, 12);
        currentSpeed = 0;
    }

    /**
     * Zeroes the distance counters so a new session starts from nothing, then schedules
     * DistanceTask with no initial delay every periodMillis. A new Timer is built because a
     * cancelled java.util.Timer cannot schedule again, and setting timerActive switches the poll
     * loop into countdown mode.
     */
    private void startTimers() {
        timerActive = true;
        elapsedSeconds = 0;
        prevDistance = 0.0f;
        distance = 0.0f;
        distanceValue = 0;
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        timer2 = new Timer();
        timerTask = new DistanceTask();

        timer2.schedule(timerTask, 0, periodMillis);
    }

    /**
     * Stop path shared by the 0x05/0x02 key frame and buildCommand2 commands 0 and 2. The state
     * check sends the stop notification once per stop, while the resets and the fixed stop frame
     * are written on every call; speedPaused keeps later status frames at speed 0.
     */
    private void stopDevice2() {
        if (state != 2) {
            notifyError(new StatusCode(8, "跑步机停止"));
            state = 2;
            LogUtil.logInfo(logTag, "---stop device");
        }
        currentSpeed = 0;
        running = false;
        setCountData(0, 0);
        speedPaused = true;
        writeProfileBytes(ByteUtils.parseHexString("01010000000000000000"));
        stopTimers();
    }

    /**
     * Cancels and drops the timer and its task, then zeroes counters, speed and slope; clearing
     * timerActive returns the poll loop to periodic status frames.
     */
    private void stopTimers() {
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        elapsedSeconds = 0;
        prevDistance = 0.0f;
        distance = 0.0f;
        distanceValue = 0;
        currentSpeed = 0;
        currentSlope = 0;
        timerActive = false;
    }

    static String getCommandChangeTag() {
        return commandChangeTag;
    }

    /**
     * Gives "00 XX" in uppercase hex only for 0 to 0xFF, so 5 gives "00 05" and 0x2A gives "00
     * 2A". Larger values return just two characters, for example 0x123 gives "23" and 0x1234 gives
     * "34", and the poll loop replaces any result shorter than four characters with "00 00".
     * Callers take the high byte from characters 0 to 1 and the low byte from 3 to 4.
     */
    public static String formatHexSpaced(int value) {
        StringBuilder sb = new StringBuilder();
        String hex = Integer.toHexString(value);
        if (value <= 0xf) {
            sb.append("00 0");
        } else if (value > 0xff || value <= 0xf) {
            if (value <= 0xff || value > 0xfff) {
                hex.substring(0, 2);
                sb.append(hex.substring(2, 4));
            } else {
                hex.substring(0, 1);
                sb.append(hex.substring(1, 3));
            }
            return sb.toString().toUpperCase();
        } else {
            sb.append("00 ");
        }
        sb.append(hex);
        return sb.toString().toUpperCase();
    }

    /**
     * Dispatches one notification frame on its first byte, reading sub-codes and values from bytes
     * 1 to 3; case order does not matter because each case ends in break or return.
     */
    private void handleFrame(byte[] dataBytes) {
        final int _command = ByteUtils.toUnsigned(dataBytes[0]);
        switch (_command) {
            // Error frame with the code in byte 2. Only codes 7 and 5 send a notification, and
            // only outside state 306, while code 7 sets hasFatalError even then. The connection is
            // then failed, connectState is set to 0, and closeAndReset runs 500 ms later on
            // mainHandler.
            case 0x03: {
                currentSpeed = 0;
                writeProfileBytes(CommandFactory.buildStatusCommand(false));
                final int error = ByteUtils.toUnsigned(dataBytes[2]);
                if (error == 7) {
                    if (state != 306) {
                        notifyError(new StatusCode(8, "E07"));
                        state = 2;
                    }
                    hasFatalError = true;

                } else if (error == 5 && state != 306) {
                    notifyError(new StatusCode(8, "E05"));
                    state = 2;
                }

                setCountData(0, 0);
                LogUtil.logInfo("times", "---error--="+error);
                failWithError("disconnected", 104);
                connectState.set(0);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeAndReset();
                    }
                }, 500);
                return;
            }

            default:
                lastCommand = 0;
                break;

            case 0x05: {
                lastCommand = 0;
                // Byte 2 holds the key code. Codes 1 and 2 take the same start and stop paths as
                // app commands, 3 and 4 call the inherited speed step methods, and 5 and 6 are
                // only logged.
                switch (ByteUtils.toUnsigned(dataBytes[2])) {
                    case 0x01:
                        LogUtil.logInfo("times", "---keystart");
                        startExercise();
                        break;
                    case 0x02:
                        LogUtil.logInfo("times", "---keystop");
                        stopDevice2();
                        break;
                    case 0x03:
                        LogUtil.logInfo("times", "---speed++");
                        increaseSpeed();
                        break;
                    case 0x04:
                        LogUtil.logInfo("times", "---speed--");
                        decreaseSpeed();//down
                        break;
                    case 0x05:
                        LogUtil.logInfo("times", "---slope++");
                        // this incline up key function up
                        break;
                    case 0x06:
                        LogUtil.logInfo("times", "---slope--");

                        // this incline down key function down
                        break;
                    default:
                        break;

                }
            }
            break;

            case 0xE1: {
                // Byte 2 is read unsigned, so 0xFF gives 255, and goes straight into currentSlope
                // for the next slope frame.
                int slope = dataBytes[2]&0xff;
                LogUtil.logInfo("times", "---setSlope="+slope);
                currentSlope = slope;

                }
                break;
            case 0xE0:
                lastCommand = 0;
                // Speed from byte 2, stored in currentSpeed, which the next odd-tick speed frame
                // echoes back.
                int speed = dataBytes[2]&0xff;
                LogUtil.logInfo("times", "---setSpeed="+speed);
                currentSpeed = speed;
                break;


            // Range frame: subtype 2 in byte 1 carries the minimum speed in byte 2 and the maximum
            // in byte 3, passed as (max, min) with slope limits of 0. Any 0x09 frame sets
            // speedRangeReceived, which ends the connect sequence in isValidData.
            case 0x09:
                lastCommand = 0;
                if (ByteUtils.toUnsigned(dataBytes[1]) == 1) {
                    byte slop2 = dataBytes[2];
                } else if (ByteUtils.toUnsigned(dataBytes[1]) == 2) {
                    int minSp = dataBytes[2]&0xff;
                    int maxSp = dataBytes[3]&0xff;
                    setSpeedSlopeLimits(maxSp, minSp, 0, 0);
                    LogUtil.logInfo("times", "----minSpeed="+minSp+"--,maxSpeed="+maxSp);
                    currentSpeed = 0;
                    minSpeed = minSp;
                }
                speedRangeReceived = true;
                break;

        }
    }

    private void parseStatusByte(byte[] dataBytes) {
        int statusMode = ByteUtils.toUnsigned(dataBytes[2]);


    }

    /**
     * Enters exercise at minSpeed. The state check sends the countdown notification once per
     * start, while startTimers always restarts the session counters and the countdown.
     */
    private void startExercise() {
        if (state != 8) {
            state = 8;
            notifyError(new StatusCode(2, "跑步机倒计时"));
        }
        currentSpeed = minSpeed;
        running = true;
        speedPaused = false;
        startTimers();
    }

    private void setCountData(int speed, int slope) {
        countData.speed = speed;
        countData.slope = slope;
    }

    private boolean isActive() {
        return state != 7 && state != 3 && state != 306;
    }

    @Override
    public ParcelUuid getNotifyUuid() {
        return notifyParcel;
    }

    @Override
    protected int getTimerPeriod() {
        return pollInterval;
    }

    @Override
    public int getMode() {
        return state;
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return serviceParcel;
    }

    /**
     * Clamps into minSpeed..maxSpeed with the minimum checked last, so it wins if the limits
     * cross; for example, limits 10..60 turn 80 into 60 and 5 into 10. Only currentSpeed changes
     * here, and the poll loop carries it in the next speed frame.
     */
    @Override
    public void setSpeed3(int speed) {
        targetSpeed = speed;
        if (speed > maxSpeed)
            targetSpeed = maxSpeed;
        if (speed < minSpeed)
            targetSpeed = minSpeed;
        currentSpeed = targetSpeed;
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return writeParcel;
    }

    @Override
    protected boolean shouldEnableNotify() {
        return true;
    }

    @Override
    public void stopDevice() {
        // The base class stops first, then speed and slope are zeroed so later status frames carry
        // zeros.
        super.stopDevice();
        currentSpeed = 0;
        currentSlope = 0;
    }

    @Override
    protected void onWriteFinished(boolean finished, String tag, boolean canRetry) {
        // Called with finished false when a tagged write fails. Each setup tag then resends its
        // own command or the next setup command, and the connect-success tag always schedules the
        // range query one second later, whether or not its write finished.
        if ("yps_make_connect_tag".equals(tag)) {
            if (!finished) {
                writeTaskBytesWithTag(CommandFactory.connectCommand(), "yps_make_connect_tag");
            }
        } else if ("yps_connect_suc_tag".equals(tag)) {
            if (!finished) {
                writeTaskBytes(CommandFactory.initCommand());
            }
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    writeTaskBytesWithTag(CommandFactory.rangeCommand(), "yps_query_range_tag");
                }
            }, 1000);
        } else if ("yps_query_range_tag".equals(tag)) {
            if (!finished) {
                writeTaskBytes(CommandFactory.rangeCommand());
            }
        } else if ("yj_query_range_tag".equals(tag)) {
            if (!finished) {
                writeTaskBytes(CommandFactory.infoCommand());
            }
        }
        // A speed retry needs a failed commandChangeTag write with canRetry set; the pre-decrement
        // spends the budget before the test, and the 40 ms delay spaces the resends.
        if (!finished && !TextUtils.isEmpty(tag) && canRetry && tag.equals(commandChangeTag) && (--retryCount) > 0) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    writeTaskBytesWithTag(CommandFactory.speedCommand(targetSpeed), commandChangeTag);
                }
            }, 40);
        }
    }

    @Override
    public byte[] buildCommand2(int command) {
        // Only command 1 can return bytes: the status command, when the device is active but
        // heartbeatReceived is false. Every other path acts on state directly and returns null.
        switch (command) {
            case 0: //stop
            case 2:
            {
                if (!isActive())
                    return null;

                stopDevice2();
                return null;

            }

            case 1: //start
                if(!isActive())
                    return null;
                // With a heartbeat seen, start is handled locally by startExercise instead of
                // sending a frame.
                if(heartbeatReceived) {
                    startExercise();
                    return null;
                }
                return CommandFactory.buildStatusCommand(true);
            case 6:
                break;
            case 7:
                break;
            case 8:
                break;
            default:
                return null;
        }
        return null;
    }

    @Override
    protected boolean isValidData(final byte[] value) {
        // Frames shorter than two bytes are rejected. Because the wrapped buffer starts at index
        // 0, firstByte is value[0]; A9 frames are accepted at once without parsing, and all others
        // go through handleFrame, with only 02 01 frames returning true.
        if (value == null || value.length < 2)
            return false;

        byte firstByte = ByteBuffer.wrap(value, 0, value.length - 1).get();

        if (firstByte == (byte) 0xA9) {
            return true;
        }

        // Runs for every non-A9 frame until speedRangeReceived is set, and again whenever the hex
        // text contains this pattern. Each run reports a connected result and queues info,
        // heartbeat and config writes at 200, 450 and 750 ms, so the three are spaced apart.
        if (ByteUtils.toHexString(value).contains("080400000000") || (!speedRangeReceived)) {
            onConnectResult(true);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    writeProfileBytes(CommandFactory.infoCommand());
                }
            }, 200);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    writeProfileBytes(CommandFactory.heartbeatCommand());
                }
            }, 450);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    writeProfileBytes(CommandFactory.configCommand());
                }
            }, 750);
        }
        handleFrame(value);

        // 02 01 frames mark the heartbeat as seen, which switches pollAndSendPacket from A9 A0
        // frames to status frames and parseTreadmillData to its heartbeat branch.
        if (firstByte == (byte) 0x02 && value[1] == (byte) 0x01) {

            LogUtil.logWarn("times", "checkParseValidData xintiao btyes: ");
            heartbeatReceived = true;
            parseStatusByte(value);
            return true;
        } else {
            return false;
        }

    }

    @Override
    protected boolean needsWriteCallback() {
        return true;
    }

    @Override
    protected void onAfterServices() {
        // Once services are ready, a fixed frame is written after 300 ms and the poll loop starts
        // at once; the loop keeps running until closeAndReset.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                writeProfileBytes(ByteUtils.parseHexString("0801010a25"));
            }
        }, 300);

        mainHandler.post(pollRunnable);
    }

    @Override
    protected boolean isSpecialService() {
        return true;
    }


    /**
     * Runs every tickMillis from pollRunnable and does nothing unless the connect state is 2.
     * Before a heartbeat, it sends a 7-byte A9 A0 frame whose last byte is the ByteUtils XOR
     * checksum, computed over all seven bytes while the last is still zero. After a heartbeat, it
     * waits out four polls, then sends countdown or status frames depending on timerActive.
     */
    protected void pollAndSendPacket() {
        if (getConnectState() != 2) {
            return;
        }
        if (!heartbeatReceived) {
            ByteBuffer buffer = ByteBuffer.allocate(7);
            buffer.put((byte) 0xA9);
            buffer.put((byte) 0xA0);
            buffer.put((byte) 3);
            buffer.put(deviceMode);
            buffer.put(protocolType);
            buffer.put((byte) 0);
            buffer.put(ByteUtils.xorChecksum(buffer.array()));
            writeTaskBytes(buffer.array());
        } else {
            if (++tickCount > 4) {
                // Minutes and seconds come from elapsedSeconds, so 75 s gives 1 and 15; the byte
                // cast keeps only the low 8 bits of minutes above 255.
                long seconds = elapsedSeconds % 60;
                long minutes = elapsedSeconds / 60;
                if (!timerActive) {
                    if (speedPaused) {
                        currentSpeed = 0;
                    }
                    // Status frames alternate: even ticks send type 04 with currentSlope and odd
                    // ticks type 01 with currentSpeed, so each kind goes out about every 500 ms.
                    // The layout is type, 01, value, distance high and low, distanceValue high and
                    // low, minutes, seconds, checksum.
                    if (tickCount % 2 == 0) {
                        ByteBuffer buffer = ByteBuffer.allocate(10);
                        buffer.put((byte) 0x04);
                        buffer.put((byte) 0x01);
                        buffer.put((byte) currentSlope);
                        // distance / 100 truncated. Since formatHexSpaced yields "00 XX" only up
                        // to 0xFF, this field goes out as 00 followed by the value, and larger
                        // values fall back to 00 00.
                        int dis = (int) (distance / 100.0f);
                        String disHex = formatHexSpaced(dis);
                        String disXHex = formatHexSpaced(distanceValue);
                        if (disHex.length() < 4) {
                            disHex = "00 00";
                        }
                        if (disXHex.length() < 4) {
                            disXHex = "00 00";
                        }
                        try {
                            buffer.put((byte) Integer.parseInt(disHex.substring(0, 2), 16));     //dis
                            buffer.put((byte) Integer.parseInt(disHex.substring(3, 5), 16));
                            buffer.put((byte) Integer.parseInt(disXHex.substring(0, 2), 16));    //distancx
                            buffer.put((byte) Integer.parseInt(disXHex.substring(3, 5), 16));
                        } catch (NumberFormatException e) {
                            buffer.put((byte) 0);
                            buffer.put((byte) 0);
                            buffer.put((byte) 0);
                            buffer.put((byte) 0);
                        }
                        int minuteByte = (int) minutes;
                        buffer.put((byte) minuteByte);
                        int secondByte = (int) seconds;
                        buffer.put((byte) secondByte);
                        // The checksum is the low byte of the sum of bytes 2 to 8. For example,
                        // slope 3, distance field 00 05, distanceValue 00 03 and 1 min 15 s sum to
                        // 3+0+5+0+3+1+15 = 27, written as 0x1B.
                        int check = 0;
                        try {
                            check = Integer.parseInt(disHex.substring(0, 2), 16) + Integer.parseInt(disHex.substring(3, 5), 16) +
                                    minuteByte + (secondByte % 256 + Integer.parseInt(disXHex.substring(0, 2), 16)) +
                                    Integer.parseInt(disXHex.substring(3, 5), 16) + (int) currentSlope;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        buffer.put((byte) (check & 0xff));
                        writeProfileBytes(buffer.array());
                    } else {
                        ByteBuffer buffer = ByteBuffer.allocate(10);
                        buffer.put((byte) 0x01);
                        buffer.put((byte) 0x01);
                        buffer.put((byte) currentSpeed);
                        int dis = (int) (distance / 100.0f);
                        String disHex = formatHexSpaced(dis);
                        String disXHex = formatHexSpaced(distanceValue);
                        if (disHex.length() < 4) {
                            disHex = "00 00";
                        }
                        if (disXHex.length() < 4) {
                            disXHex = "00 00";
                        }
                        try {
                            buffer.put((byte) Integer.parseInt(disHex.substring(0, 2), 16));     //dis
                            buffer.put((byte) Integer.parseInt(disHex.substring(3, 5), 16));
                            buffer.put((byte) Integer.parseInt(disXHex.substring(0, 2), 16));    //distancx
                            buffer.put((byte) Integer.parseInt(disXHex.substring(3, 5), 16));
                        } catch (NumberFormatException e) {
                            buffer.put((byte) 0);
                            buffer.put((byte) 0);
                            buffer.put((byte) 0);
                            buffer.put((byte) 0);
                        }
                        int minuteByte = (int) minutes;
                        buffer.put((byte) minuteByte);
                        int secondByte = (int) seconds;
                        buffer.put((byte) secondByte);
                        // Same checksum with currentSpeed instead of the slope: speed 30 with the
                        // same fields sums to 54, written as 0x36.
                        int check = 0;
                        try {
                            check = Integer.parseInt(disHex.substring(0, 2), 16) +
                                    Integer.parseInt(disHex.substring(3, 5), 16) +
                                    minuteByte +
                                    (secondByte % 256 + Integer.parseInt(disXHex.substring(0, 2), 16)) +
                                    Integer.parseInt(disXHex.substring(3, 5), 16) +
                                    currentSpeed;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        buffer.put((byte) (check & 0xff));
                        writeProfileBytes(buffer.array());
                    }
                } else {
                    // Countdown mode: elapsedSeconds steps 1, 2 and 3 each send one fixed frame,
                    // with lastPhase preventing repeats within the same second, and step 0 sends
                    // nothing.
                    switch (elapsedSeconds) {
                        case 1:
                            if (lastPhase != 1) {
                                writeProfileBytes(ByteUtils.parseHexString("04010000000000ff0303"));
                            }
                            lastPhase = 1;
                            break;
                        case 2:
                            if (lastPhase != 2) {
                                writeProfileBytes(ByteUtils.parseHexString("04010000000000ff0202"));
                            }
                            lastPhase = 2;
                            break;
                        case 3:
                            if (lastPhase != 3) {
                                writeProfileBytes(ByteUtils.parseHexString("04010000000000ff0101"));
                                // 230 ms after the step-3 frame, a final fixed frame is written
                                // and timerActive and elapsedSeconds are cleared. Status frames
                                // then resume with time counted from zero while DistanceTask keeps
                                // running, and distance gathered during the countdown is kept.
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        writeProfileBytes(ByteUtils.parseHexString("04010000000000000101"));
                                        timerActive = false;
                                        elapsedSeconds = 0;
                                    }
                                }, 230);
                            }
                            lastPhase = 3;
                            break;
                        default:
                            break;
                    }
                }
            }

        }
    }

    @Override
    public void closeAndReset() {
        // Removes the poll loop before the base teardown so no further run is queued after the
        // connection closes.
        try {
            if (pollRunnable != null) {
                mainHandler.removeCallbacks(pollRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.closeAndReset();
    }

    @Override
    public void start() {

        // currentSpeed becomes minSpeed whenever a positive minimum is known or the speed is 0.
        // sendBytes then receives buildCommand2(1), which is null whenever start was handled
        // locally.
        if(currentSpeed != minSpeed && minSpeed > 0) {
            currentSpeed = minSpeed;
        }

        if ( currentSpeed == 0 ) {

            currentSpeed = minSpeed;
        }

        LogUtil.logInfo(logTag, "start() !!!  mCurrentSpeed=" + currentSpeed);
        sendBytes(buildCommand2(1));
    }

    //本地实现计时，实时计算里程
    private class DistanceTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer thread rather than mainHandler, yet changes the same fields the
            // poll loop reads. Each second adds currentSpeed / 10 × 0.27777 to distance, so speed
            // 60 adds about 1.667. distanceValue then becomes distance / 1000 × 65 × 1.036
            // truncated, so distance 1000 gives 67.
            if (running) {
                elapsedSeconds++;

                prevDistance = distance;
                distance = (float) (currentSpeed / 10.0f * 0.27777 + prevDistance);
                distanceValue = (int) ((distance / 1000.0f) * 65 * 1.036f);
                Log.d("times", "---mCurDistance=" + distance);
            }
        }
    }

    @Override
    protected TreadmillDataInfo parseTreadmillData(byte[] scanRecord) {
        // Two parsers are chosen by heartbeatReceived. With a heartbeat, only 02 01 frames fill in
        // heart rate from byte 2 and the current speed (0 when paused), and other frames return an
        // empty info object. Without one, the frame goes to DataParseUtil.parseConfigFrame.
        if (heartbeatReceived) {
            TreadmillDataInfo deviceDataInfo = new TreadmillDataInfo();
            if (scanRecord[0] == (byte) 0x02 && scanRecord[1] == (byte) 0x01) {
                deviceDataInfo.setHeartRate(ByteUtils.toUnsigned(scanRecord[2]));
                deviceDataInfo.setSpeed(currentSpeed);
                if (speedPaused) {
                    deviceDataInfo.setSpeed(0);
                }
                    // State 2 keeps the counters at zero; otherwise any positive speed moves the
                    // state to 8, and the counters take the reported speed with slope 0.
                    if (state == 2) {
                        setCountData(0, 0);
                    } else {
                        if (state != 8) {
                            if (deviceDataInfo.getSpeed() > 0) {
                                state = 8;
                            }
                        }
                            setCountData(deviceDataInfo.getSpeed(), 0);
                }
            }
            return deviceDataInfo;
        } else {
            TreadmillDataInfo deviceDataInfo = DataParseUtil.parseConfigFrame(scanRecord);
            if (deviceDataInfo == null)
                return null;
            // A positive maxSpeed marks a limits frame rather than live data, so only the limits
            // are updated and null is returned.
            if (deviceDataInfo.maxSpeed > 0) {
                setSpeedSlopeLimits(deviceDataInfo.maxSpeed, deviceDataInfo.minSpeed, deviceDataInfo.maxSlope, deviceDataInfo.minSlope);
                Log.d("times", "---maxSpeed=" + deviceDataInfo.maxSpeed);
                return null;
            }
            if (state == 2) {
                setCountData(0, 0);
            } else {
                if (state != 8) {
                    if (deviceDataInfo.getSpeed() > 0) {
                        state = 8;
                    }
                }
                    setCountData(deviceDataInfo.getSpeed(), 0);
            }
            return deviceDataInfo;
        }
    }

    @Override
    public TreadmillCCountData getCountData() {
        // Returns the same counter object that setCountData updates in place.
        return countData;
    }
}

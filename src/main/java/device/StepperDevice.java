/*
 * Drives a stepper-type machine that speaks the Bluetooth Fitness Machine Service. After service
 * discovery, onServicesReady has the gatt helper read every characteristic. Read results set
 * ranges and feature flags, and the helper's discovery callbacks pick the control point and a
 * vendor characteristic, then queue a request-control command. Control calls (mode, target,
 * start/stop, level, slope) become short byte commands in a FIFO that a main-looper handler writes
 * one at a time with delayed retries. Notifications fill one shared TreadmillDataInfo and count
 * object and update machineState, which canControl checks before start, stop and level changes.
 */
package device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;

import androidx.annotation.NonNull;

import app.ble.gatt.CharacteristicKey;
import app.ble.gatt.CharacteristicRecord;
import app.ble.gatt.FitnessDataParser;
import app.ble.gatt.GattHandler;
import app.ble.gatt.HuaweiConfigHandler;

import com.brinetor.SPAXDevice;
import com.brinetor.model.StatusCode;
import com.brinetor.model.TreadmillCCountData;
import com.brinetor.model.TreadmillDataInfo;
import com.brinetor.scanner.BleScanSearcher;
import com.brinetor.scanner.SpaxScanRecord;
import com.brinetor.treadmill.huawei.v2port.ftms.MachineControlPointResponse;
import com.brinetor.treadmill.huawei.v2port.fitness.FitnessDeviceData;
import com.brinetor.util.iFIFO;
import com.brinetor.util.iFIFOImpl;

import app.ftms.FitnessFeatureParser;
import app.ftms.TargetFeatureParser;

import flags.FlagUtils;

import app.ftms.BitFieldReader;
import app.ftms.HuaweiCommands;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Locale;
import java.util.UUID;

import app.util2.ByteUtil;
import app.util2.ByteUtils;
import app.util2.LogUtil;

/**
 * The lint suppression covers every GATT read and write in the class, so the Bluetooth permissions
 * have to be granted before any of these methods touch the connection.
 */
@SuppressLint("MissingPermission")
public class StepperDevice extends SPAXDevice {

    /**
     * These three UUIDs are only what the getServiceUuid, getCharacteristicUuid and getNotifyUuid
     * overrides report; queued commands are written to the control point characteristic found at
     * discovery, not to writeUuid.
     */
    public final static UUID serviceUuid = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public final static UUID writeUuid = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public final static UUID notifyUuid = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static ParcelUuid serviceParcelUuid = ParcelUuid.fromString(serviceUuid.toString());;
    private static ParcelUuid notifyParcelUuid = ParcelUuid.fromString(notifyUuid.toString());
    private static ParcelUuid writeParcelUuid = ParcelUuid.fromString(writeUuid.toString());
    /**
     * isSupportedRecord lowercases the advertised name before an exact equals, so every entry here
     * must be lowercase.
     */
    private static String[] deviceNames = new String[]{
            "philips fit3202s"
    };
    /**
     * Control point characteristic, null until the gatt helper reports it; while null, queued
     * writes do nothing when they run.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Vendor characteristic used only by handleHuaweiExtension for opcode 165, written directly
     * rather than through the command queue.
     */
    private BluetoothGattCharacteristic huaweiCharacteristic;
    /**
     * Status value set to 1, 2, 7 or 8 by status notifications and start/stop requests, returned
     * by getMode and checked by canControl.
     */
    private int machineState = 0;
    private TreadmillCCountData countData ;
    private FitnessFeatureParser fitnessFeature;
    private TargetFeatureParser targetFeature;
    /**
     * Resistance step from the resistance range read, reported by getSpeedStep; stays 10 if the
     * range is never read or is shorter than six bytes.
     */
    private int levelStep = 10;
    /**
     * Holds pending command byte arrays, capacity 50; consumed one per ACTION_WRITE message.
     */
    private iFIFO<byte[]> commandQueue;
    private final static int ACTION_WRITE = 8192;
    /**
     * Runs on the main looper, so each dequeue happens on the main thread, in the order commands
     * were added.
     */
    private Handler commandHandler;
    private GattHandler gattHelper;
    private FitnessDataParser fitnessParser;
    /**
     * Slope step from the inclination range read; if the device reports 0, getSlopeStep falls back
     * to 10.
     */
    private int inclineStep;
    /**
     * Set from target feature bit 2 on the machine feature read and used by getMaxRetries to
     * choose 0 or 1.
     */
    private volatile boolean supportsTargetStop;
    /**
     * Set from fitness feature bit 7 on the same read and returned by isSpeedLocked.
     */
    private volatile boolean hasWattTarget;
    /**
     * Last mode requested or reported; parseStepperData reuses it when a packet has no mode field.
     */
    private int currentMode;
    private BitFieldReader bytesReader;
    /**
     * Set once the control point confirms opcode 7 with result 1; nothing in this class clears it,
     * so it stays true for the object's life.
     */
    private boolean startSignalSeen;
    /**
     * One object reused for every stepper data packet, so a field missing from a packet keeps the
     * value from an earlier packet.
     */
    private final TreadmillDataInfo dataInfo;
    /**
     * Holds the last slope sent, not a speed; setSlope, increaseSlope and decreaseSlope update it
     * and getCurrentSlope returns it.
     */
    private int speedValue;
    public StepperDevice(BluetoothDevice bluetoothDevice) {
        super(bluetoothDevice, 47);
        this.machineState = 0;
        this.countData = new TreadmillCCountData();
        this.fitnessFeature = new FitnessFeatureParser();
        this.targetFeature = new TargetFeatureParser();
        this.levelStep = 10;
        this.commandQueue = new iFIFOImpl(50);
        // Each ACTION_WRITE message dequeues at most one command; the next message is only
        // scheduled after that write succeeds or runs out of retries.
        this.commandHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message message) {
                super.handleMessage(message);
                if (message.what == ACTION_WRITE) {
                    // Returns null when the queue is empty, so a stale message just does nothing.
                    byte[] commandBytes = StepperDevice.this.commandQueue.pollSafe();
                    if (commandBytes != null){
                        writeQueuedBytes(commandBytes);
                    }
                }
            }
        };
        // The listener links discovery to control: it captures the two characteristics, then marks
        // the device connected and sends the first command.
        this.gattHelper = new HuaweiConfigHandler(new GattHandler.GattListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onTimeout() {
            }

            @Override
            public void onCharacteristicFound(CharacteristicRecord characteristicRecord) {
                if (characteristicRecord == null) {
                    return;
                }
                // Records are matched by their description string against the control point UUID
                // and the vendor UUID, and may arrive before onCharacteristicsReady.
                if ("00002ad9-0000-1000-8000-00805f9b34fb".equals(characteristicRecord.getDescription())) {
                    StepperDevice.this.writeCharacteristic = characteristicRecord.getCharacteristic();
                }
                if ("d18d2c10-c44c-11e8-a355-529269fb1459".equals(characteristicRecord.getDescription())) {
                    StepperDevice.this.huaweiCharacteristic = characteristicRecord.getCharacteristic();
                }
            }

            @Override
            public void onCharacteristicsReady(ConcurrentHashMap<CharacteristicKey, CharacteristicRecord> characteristicKeyCharacteristicRecordConcurrentHashMap) {
                // Looks up each UUID under key index 2 first and falls back to index 3 only if
                // nothing is set yet, so an index 2 record wins over one found earlier.
                CharacteristicRecord write2Record = characteristicKeyCharacteristicRecordConcurrentHashMap.get(StepperDevice.this.gattHelper.updateKey("00002ad9-0000-1000-8000-00805f9b34fb", 2));
                if (write2Record != null) {
                    StepperDevice.this.writeCharacteristic = write2Record.getCharacteristic();
                }
                CharacteristicRecord write3Record = characteristicKeyCharacteristicRecordConcurrentHashMap.get(StepperDevice.this.gattHelper.updateKey("00002ad9-0000-1000-8000-00805f9b34fb", 3));
                if (StepperDevice.this.writeCharacteristic == null && write3Record != null) {
                    StepperDevice.this.writeCharacteristic = write3Record.getCharacteristic();
                }

                CharacteristicRecord huawei2Record = characteristicKeyCharacteristicRecordConcurrentHashMap.get(StepperDevice.this.gattHelper.updateKey("d18d2c10-c44c-11e8-a355-529269fb1459", 2));
                if (huawei2Record != null) {
                    StepperDevice.this.huaweiCharacteristic = huawei2Record.getCharacteristic();
                }
                CharacteristicRecord huawei3Record = characteristicKeyCharacteristicRecordConcurrentHashMap.get(StepperDevice.this.gattHelper.updateKey("d18d2c10-c44c-11e8-a355-529269fb1459", 3));
                if (StepperDevice.this.huaweiCharacteristic == null && huawei3Record != null) {
                    StepperDevice.this.huaweiCharacteristic = huawei3Record.getCharacteristic();
                }
                // Both characteristics are assigned before the connected state is published, so
                // commands issued in response to the notification already have a write target.
                StepperDevice.this.connectState.set(2);
                StepperDevice.this.notifyConnectState(203, StepperDevice.this);
                // Opcode 0 is the standard request-control command; handleHuaweiExtension returns
                // false for 0, so it becomes the single byte 00 and goes through the queue.
                StepperDevice.this.sendControlOpcode(0x00, null);
            }
        });
        this.fitnessParser = new FitnessDataParser();
        this.inclineStep = 1;
        this.supportsTargetStop = false;
        this.hasWattTarget = false;
        this.currentMode = 1;
        this.bytesReader = new BitFieldReader();
        this.startSignalSeen = false;
        this.dataInfo = new TreadmillDataInfo();
        this.speedValue = 0;
    }

    // Splits a value into one byte (0..255) or two little-endian bytes.
    private int[] intToBytes(int x) {
        int[] b;
        if (x <= 255 && x >= 0) {
            b = new int[1];
        } else {
            b = new int[2];
        }

        if (x <= 255 && x >= 0) {
            b[0] = x & 0xff;
        } else {
            b[0] = x & 0xff;
            b[1] = (x >> 8) & 0xff;
        }
        return b;
    }

    /**
     * Sends command byte 22 followed by the mode cut to its low byte, through the queue so it is
     * written after anything queued before it.
     */
    private void sendMode(int mode) {
        byte[] bytes = new byte[]{22, (byte)mode};
        LogUtil.logInfo("StepperDevice", "setMode() " + ByteUtils.toSpacedHex(bytes));
        queueCommand(bytes);
    }

    /**
     * The parser returns a flag word; each set flag copies its field into dataInfo and countData
     * and leaves absent fields as they were. After every packet the result goes to handleDataInfo
     * with type 8192.
     */
    private void parseStepperData(byte[] bytes) {
        FitnessDeviceData fitnessDeviceData = fitnessParser.parseStepperData(bytes);
        // Without the mode flag the last known mode is written again, so dataInfo always carries a
        // mode.
        if ((fitnessDeviceData.getFlag() & FitnessDeviceData.modeFlag) != 0){
            this.currentMode = fitnessDeviceData.getMode();
            this.dataInfo.setMode(this.currentMode);
        } else {
            this.dataInfo.setMode(this.currentMode);
        }

        if ((fitnessDeviceData.flag & FitnessDeviceData.speedFlag) != 0) {
            // Integer division truncates, e.g. a reported 125 becomes 12, and that same value goes
            // into restartCount.
            this.dataInfo.setOvalSpeed(fitnessDeviceData.getSpeed()/10);
            this.countData.restartCount = this.dataInfo.getOvalSpeed();
            this.countData.setCadenceValid(true);
        }
        if ((fitnessDeviceData.flag & FitnessDeviceData.cadenceFlag) != 0) {
            this.dataInfo.setSupportCadence(true);
            this.dataInfo.setSupportRPM(true);
            this.dataInfo.setCadence(fitnessDeviceData.getCadence());
            this.dataInfo.setRpm(fitnessDeviceData.getCadence());
            this.countData.setSpeedValid(true);
            this.countData.setEnergyValid(true);
            this.countData.setStepCount(fitnessDeviceData.getCadence());
            this.countData.setElapsedTime(fitnessDeviceData.getCadence());
        }
        if ((fitnessDeviceData.flag & FitnessDeviceData.cadenceCountFlag) != 0) {
            this.dataInfo.setCadenceCount(fitnessDeviceData.getCadenceCount());
        }
        if ((fitnessDeviceData.flag & FitnessDeviceData.totalDistanceFlag) != 0) {
            this.dataInfo.setDistance(fitnessDeviceData.getTotalDistance());
        }
        if ((fitnessDeviceData.flag & FitnessDeviceData.resistanceLevelFlag) != 0) {
            // The resistance level is copied to level, speed and the inherited currentSpeed
            // together.
            this.dataInfo.setLevel(fitnessDeviceData.getResistanceLevel());
            this.dataInfo.setSpeed(fitnessDeviceData.getResistanceLevel());
            this.currentSpeed = fitnessDeviceData.getResistanceLevel();
        }

        if ((fitnessDeviceData.flag & FitnessDeviceData.powerFlag) != 0) {
            this.dataInfo.setSupportWT(true);
            this.dataInfo.setWt(fitnessDeviceData.getPower());
            this.countData.setCalories(fitnessDeviceData.getPower());
            this.countData.setDistanceValid(true);
        } else {
            this.dataInfo.setSupportWT(false);
            this.countData.setDistanceValid(false);
        }

        if ((fitnessDeviceData.flag & FitnessDeviceData.totalEnergyFlag) != 0) {
            this.dataInfo.setEnergy(fitnessDeviceData.getTotalEnergy());
            this.dataInfo.setSupportCalories(true);
            this.countData.setTimeValid(true);
            this.countData.setPauseCount(fitnessDeviceData.getTotalEnergy());
        }
        if ((fitnessDeviceData.flag & FitnessDeviceData.totalTimeFlag) != 0) {
            this.dataInfo.setDuration(fitnessDeviceData.getTotalTime());
        }
        if ((fitnessDeviceData.getFlag() & FitnessDeviceData.heartRateFlag) != 0) {
            this.dataInfo.setHeartRate(fitnessDeviceData.getHeartRate());
        }
        if ((fitnessDeviceData.getFlag() & FitnessDeviceData.movementFlag) != 0){
            this.dataInfo.setMovement(fitnessDeviceData.getMovement());
        }
        this.dataInfo.setType(8192);
        handleDataInfo(this.dataInfo);
    }

    /**
     * Layout is [response opcode, request opcode, result code, optional first parameter]. Example
     * 80 07 01 gives response 128, request 7, result 1 and no parameter. Null input returns an
     * object with default fields.
     */
    private MachineControlPointResponse parseControlPointResponse(byte[] bytes) {
        MachineControlPointResponse cp = new MachineControlPointResponse();
        if (bytes != null && bytes.length > 3) {
            cp.setResultParameter1(this.bytesReader.getIntValue(bytes, BluetoothGattCharacteristic.FORMAT_UINT8, 3));
        }
        if (bytes != null) {
            cp.setResponseOpCode(this.bytesReader.getIntValue(bytes, BluetoothGattCharacteristic.FORMAT_UINT8, 0));
            cp.setRequestOpCode(this.bytesReader.getIntValue(bytes, BluetoothGattCharacteristic.FORMAT_UINT8, 1));
            cp.setResultCode(this.bytesReader.getIntValue(bytes, BluetoothGattCharacteristic.FORMAT_UINT8, 2));
        }
        return cp;
    }

    /**
     * Sends command byte 21 followed by the movement value's low byte, queued like every other
     * command.
     */
    private void sendMovement(int movement) {
        byte[] bytes = new byte[]{21, (byte)movement};
        LogUtil.logInfo("StepperDevice", "setMovement() " + ByteUtils.toSpacedHex(bytes));
        queueCommand(bytes);
    }

    /**
     * Blocks start, stop and level commands only when machineState is 3 or 0x132; all other
     * states, including the initial 0, allow control.
     */
    private boolean canControl() {
        if (this.machineState == 3 || this.machineState == 0x132) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads three little-endian 16-bit values: minimum, maximum, step. The short cast makes values
     * of 0x8000 or more negative. Example 01 00 20 00 01 00 gives min 1, max 32, step 1. Fewer
     * than six bytes are ignored.
     */
    private void parseResistanceRange(byte[] bytes) {
        if (bytes == null || bytes.length < 6) {
            return;
        }
        short minLevel = (short) ((bytes[0] & 0xff) + ((bytes[1] & 0xff) << 8));
        short maxLevel = (short) ((bytes[2] & 0xff)+ ((bytes[3] & 0xff) << 8));
        short levelStep = (short) ((bytes[4] & 0xff)+ ((bytes[5] & 0xff) << 8));

        // The resistance limits go into the inherited speed bounds, so level commands are clamped
        // against them.
        StepperDevice.super.maxSpeed = (int)maxLevel;
        StepperDevice.super.minSpeed = (int)minLevel;
        // The local short shadows the field; this.levelStep gets the value widened to int.
        this.levelStep = levelStep;
        Log.d("StepperDevice","--parseSupportLevelRange-intvalue="+minLevel+",="+maxLevel+",="+levelStep);
        LogUtil.logInfo("StepperDevice", "maxLevel :" + StepperDevice.super.maxSpeed + " minLevel: " + StepperDevice.super.minSpeed + " levelStep:" + this.levelStep);
    }

    /**
     * Every command goes through here so writes are serialized; the actual write happens at least
     * 100 ms later from the handler.
     */
    private void queueCommand(byte[] bytes) {
        logBytes(bytes, "sendBytes", bytes.length);
        this.commandQueue.addLastSafe(bytes);
        scheduleNextWrite();
    }

    private void writeQueuedBytes(byte[] bytes) {
        // The command has already been taken from the queue, so with no connection it is dropped
        // and pending drain messages are cancelled.
        if (this.gatt == null) {
            this.commandHandler.removeMessages(ACTION_WRITE);
            LogUtil.logInfo("StepperDevice", "---writeCharacteristicValueBytes == null");
        } else {
            writeQueuedWithRetry(bytes, 6);
        }
    }

    /**
     * Removing the pending message first collapses a burst of queueCommand calls into one drain
     * 100 ms after the last call; an empty queue schedules nothing.
     */
    private void scheduleNextWrite() {
        if (!this.commandQueue.isEmpty()) {
            this.commandHandler.removeMessages(ACTION_WRITE);
            this.commandHandler.sendEmptyMessageDelayed(ACTION_WRITE, 100);
        }
    }

    /**
     * Called 300 ms after a stop or pause request to zero total count, calories and pause count.
     */
    private void resetCounters(int totalCount, int calories, int pauseCount) {
        TreadmillCCountData countData = this.countData;
        countData.totalCount = totalCount;
        countData.calories = calories;
        countData.pauseCount = pauseCount;
    }

    /**
     * Writes directly, bypassing the queue and its ordering; a null connection or characteristic
     * only logs.
     */
    private void writeCharacteristicBytes(BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] bytes) {
        if (this.gatt == null || bluetoothGattCharacteristic == null) {
            LogUtil.logInfo("times", "---writeCharacteristicValueBytes == null");
        } else {
            writeCharacteristicWithRetry(bluetoothGattCharacteristic, bytes, 6);
        }
    }

    /**
     * Each attempt runs 200 ms after it is scheduled, up to 7 attempts, logged as 1 to 7 via 7 -
     * retriesLeft. A failed write reschedules itself; if the connection is null when it runs,
     * retrying stops.
     */
    private void writeCharacteristicWithRetry(BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] bytes, int retriesLeft) {
        if (retriesLeft < 0) {
            return;
        }
        mainHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                if (StepperDevice.this.gatt != null) {
                    bluetoothGattCharacteristic.setValue(bytes);
                    boolean write = StepperDevice.this.gatt.writeCharacteristic(bluetoothGattCharacteristic);
                    LogUtil.logInfo("StepperDevice", "sendBytes " + (7 - retriesLeft) + " suc = " + write + " " + ByteUtils.toHexString(bytes));
                    if (!write) {
                        writeCharacteristicWithRetry(bluetoothGattCharacteristic, bytes, retriesLeft - 1);
                    }
                }
            }
        }, 200);
    }

    /**
     * Only logs: 128 is the response opcode, and result code 1 means success; nothing is retried
     * or reported on failure.
     */
    private void handleControlPointResponse(MachineControlPointResponse machineControlPointResponse) {
        if (machineControlPointResponse.getResponseOpCode() != 128) {
            Log.i("StepperDevice", "processMachineControlPointIndication error");
        } else {
            int requestOpCode = machineControlPointResponse.getRequestOpCode();
            if (machineControlPointResponse.getResultCode() == 1){
                Log.d("StepperDevice", "------processMachineControlPointIndication --sucess");
            } else {
                Log.d("StepperDevice", "------processMachineControlPointIndication --fail");
            }
        }
    }

    /**
     * A null value is skipped; the log level depends on LogUtil.traceEnabled.
     */
    private void logFeature(String label, String value) {
        if (value != null) {
            if (!LogUtil.traceEnabled) {
                Log.d("StepperDevice", label + value);
            } else {
                LogUtil.logWarn("StepperDevice", label + value);
            }
        }
    }

    /**
     * Status byte 2 reads a parameter: 1 sets state 2 with code 8, anything else sets state 1 with
     * code 65. Status 3 sets state 1 with code 65, and 4 sets state 7 with code 2; other status
     * bytes are ignored.
     */
    private void parseMachineStatus(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        byte status = data[0];
        if (status != 2) {
            if (status != 3) {
                if (status == 4) {
                    LogUtil.logInfo("StepperDevice", "parseFitnessMachineStatus() start");
                    // Status 3 and 4 notify only on a change of state, so repeated notifications
                    // do not repeat the callback; status 2 notifies every time.
                    if (this.machineState != 7) {
                        this.machineState = 7;
                        notifyError(new StatusCode(2, "跑步机倒计时"));
                        return;
                    }
                    return;
                }
                return;
            }
            LogUtil.logInfo("StepperDevice", "parseFitnessMachineStatus() stop for safe lock");
            if (this.machineState != 1) {
                notifyError(new StatusCode(65, "跑步机停止"));
                this.machineState = 1;
                return;
            }
            return;
        }
        int parameter = this.bytesReader.getIntValue(data, BluetoothGattCharacteristic.FORMAT_UINT8, 1);
        if (parameter == 1) {
            LogUtil.logInfo("StepperDevice", "parseFitnessMachineStatus() stop");
            notifyError(new StatusCode(8, "跑步机停止"));
            this.machineState = 2;
            return;
        }
        LogUtil.logInfo("StepperDevice", "parseFitnessMachineStatus() pause");
        notifyError(new StatusCode(65, "跑步机停止"));
        this.machineState = 1;
    }

    /**
     * Writes one queued command on the write characteristic, 300 ms after the call. The counter
     * starts at 6, so a command gets at most 7 attempts, and the log shows the attempt number as 7
     * - retriesLeft. Both success and running out of attempts schedule the next queued command, so one
     * failing command cannot block the queue. If the connection or the characteristic is null when
     * the task runs, nothing is rescheduled and the queue waits for the next queueCommand.
     */
    private void writeQueuedWithRetry(byte[] bytes, int retriesLeft) {
        if (retriesLeft < 0) {
            scheduleNextWrite();
            return;
        }
        mainHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                // writeCharacteristic is read when the task runs, so a characteristic assigned
                // after queueing is still used.
                if (StepperDevice.this.gatt != null && writeCharacteristic != null) {
                    writeCharacteristic.setValue(bytes);
                    boolean write = StepperDevice.this.gatt.writeCharacteristic(writeCharacteristic);
                    StepperDevice.this.logBytes(bytes, "sendBytes " + (7 - retriesLeft) + " suc = " + write + " ",bytes.length);
                    if (!write) {
                        writeQueuedWithRetry(bytes, retriesLeft - 1);
                    }else{
                        scheduleNextWrite();
                    }
                }
            }
        }, 300);
    }

    /**
     * length must not exceed bytes.length. Each byte is printed as two lowercase hex digits, with
     * negative bytes shown unsigned, e.g. -5 prints as "fb ".
     */
    private void logBytes(byte[] bytes, String prefix, int length) {
        if (bytes == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(String.format("%02x ", Byte.valueOf(bytes[i])));
        }
        if (!LogUtil.traceEnabled) {
            Log.d("StepperDevice", prefix + " " + sb.toString());
        } else {
            LogUtil.logWarn("StepperDevice", prefix + " " + sb.toString());
        }
    }

    /**
     * Returns true when the opcode is handled here and the caller must stop. Values below 0 or
     * above 65535 are rejected here, 165 goes to the vendor characteristic, and everything else
     * returns false for the standard path.
     */
    private boolean handleHuaweiExtension(int opcode, int[] params) {
        if (opcode > 65535 || opcode < 0) {
            Log.i("StepperDevice", "handleHuaweiExtensionMachineControl, para is invalid");
            return true;
        } else if (opcode != 165) {
            return false;
        } else {
            // Invalid parameters are dropped silently, but the method still returns true, so
            // nothing is sent on the standard path either.
            if (!HuaweiCommands.isInvalid(params)) {
                writeCharacteristicBytes(this.huaweiCharacteristic, HuaweiCommands.build(params, 1));
            }
            return true;
        }
    }

    /**
     * Matches the advertised name, lowercased, against deviceNames by exact equality; a missing
     * record or missing name gives false.
     */
    public static boolean isSupportedRecord(SpaxScanRecord record) {
        if (record == null) {
            return false;
        } else if (record.getOriginalName() == null) {
            return false;
        }
        int i;
        String name = record.getOriginalName().toLowerCase();
        i = 0;
        while (true) {
            if (i >= deviceNames.length) {
                i = -1;
                break;
            } else if (deviceNames[i].equals(name)) {
                break;
            } else {
                i++;
            }
        }
        if (i < 0) {
            return false;
        }
        return true;
    }

    @Override
    public float getCurrentSlope() {
        // Returns the last slope this object sent, not a value read from the machine.
        return this.speedValue;
    }

    /**
     * Builds standard control point commands. Opcode 0 or 1 gives one byte. Opcode 2 or 3 gives
     * three bytes. Opcode 4 gives two or three bytes, depending on params length. Opcode 7 gives
     * one byte and 8 gives two. Opcodes 2 to 4 need non-null params. Example: params [2] with
     * opcode 8 becomes 08 02.
     */
    public void sendControlOpcode(int type, int[] params) {
        if (!this.handleHuaweiExtension(type, params)) {
            byte[] values = null;
            // Opcodes 256 to 65535 pass handleHuaweiExtension with false and are rejected here.
            if (type > 255 || type < 0) {
                Log.i("StepperDevice", "setFitnessMachineControl, invalid opcode!");
                return;
            }

            if (type == 0 || type == 1) {
                values = new byte[]{(byte)(type & 0xFF)};
            } else if (type == 2 || type == 3) {
                byte[] command;
                // With one parameter the third byte is padded with 0, so setSlope(5) queues 03 05
                // 00 and setSlope(300) queues 03 2C 01.
                if (params.length == 1) {
                    command = new byte[3];
                    command[0] = (byte)(type & 255);
                    command[1] = (byte)(params[0] & 255);
                    command[2] = (byte)0;
                    values = command;
                } else if (params.length == 2) {
                    command = new byte[3];
                    command[0] = (byte)(type & 255);
                    command[1] = (byte)(params[0] & 255);
                    command[2] = (byte)(params[1] & 255);
                    values = command;
                }
            } else if (type == 4) {
                byte[] command;
                if (params.length == 1) {
                    command = new byte[2];
                    command[0] = (byte)(type & 255);
                    command[1] = (byte)(params[0] & 255);
                    values = command;
                } else if (params.length == 2) {
                    command = new byte[3];
                    command[0] = (byte)(type & 255);
                    command[1] = (byte)(params[0] & 255);
                    command[2] = (byte)(params[1] & 255);
                    values = command;
                }
            } else if (type != 7) {
                if (type == 8) {
                    if (params == null) {
                        Log.i("StepperDevice", "setFitnessMachineControl, para is null");
                        return;
                    }

                    // Opcode 8 takes one parameter from 0 to 255; 1 is sent for stop and 2 for
                    // pause by buildSpeedCommand.
                    if (params[0] <= 255 && params[0] >= 0) {
                        values = new byte[]{(byte)(type & 255), (byte)(params[0] & 255)};
                    } else {
                        Log.i("StepperDevice", "setFitnessMachineControl, para is invalid");
                        return;
                    }
                }
            } else {
                values = new byte[]{(byte)(type & 255)};
            }

            LogUtil.logInfo("StepperDevice", "setFitnessMachineControl() " + ByteUtils.toSpacedHex(values));
            this.queueCommand(values);
        }
    }

    @Override
    public ParcelUuid getNotifyUuid() {
        return notifyParcelUuid;
    }

    /**
     * Only logs the first three bytes as unsigned 8-bit values; nothing is stored.
     */
    public void parseHeartRateRange(byte[] bytes) {
        Log.d("StepperDevice","---parseSupportHeartRateRange="+this.bytesReader.getIntValue(bytes,BluetoothGattCharacteristic.FORMAT_UINT8,0)+",="+this.bytesReader.getIntValue(bytes,BluetoothGattCharacteristic.FORMAT_UINT8,1)+",="+this.bytesReader.getIntValue(bytes,BluetoothGattCharacteristic.FORMAT_UINT8,2));
    }

    @Override
    public int getMode() {
        // Returns machineState, the status value from notifications and start/stop requests, not
        // currentMode.
        return this.machineState;
    }

    /**
     * Reads a signed 16-bit minimum and maximum and an unsigned 16-bit step. Example 00 00 96 00
     * 05 00 gives min 0, max 150, step 5. These bound setSlope, increaseSlope and decreaseSlope.
     */
    public void parseInclinationRange(byte[] bytes) {
        int minInclination = this.bytesReader.getIntValue(bytes, BluetoothGattCharacteristic.FORMAT_SINT16, 0);
        int maxInclination = this.bytesReader.getIntValue(bytes, BluetoothGattCharacteristic.FORMAT_SINT16, 2);
        int step = this.bytesReader.getIntValue(bytes, BluetoothGattCharacteristic.FORMAT_UINT16, 4);

        super.maxSlope = maxInclination;
        super.minSlope = minInclination;
        this.inclineStep = step;
        StringBuilder message = new StringBuilder();
        message.append("---parseSupportInclinationRange=");
        message.append(minInclination);
        message.append(",=");
        message.append(maxInclination);
        message.append(",=");
        message.append(step);
        this.logBytes(bytes, message.toString(), bytes.length);
    }

    @Override
    public ParcelUuid getServiceUuid() {
        return serviceParcelUuid;
    }

    @Override
    public int getMaxRetries() {
        // Depends on the target feature read; before that read it returns 1.
        return this.supportsTargetStop ? 0 : 1;
    }

    @Override
    public void setSlope(float slope) {
        // The cast truncates toward zero (7.9 becomes 7), then the value is clamped. With max 150,
        // a request of 200 sends 150.
        int value = (int)slope;
        if ((float)value > super.maxSlope) {
            value = (int)super.maxSlope;
        } else if ((float)value < super.minSlope) {
            value = (int)super.minSlope;
        }
        this.speedValue = value;
        sendControlOpcode(3, this.intToBytes(value));
    }

    @Override
    public float getSlopeStep() {
        int step = this.inclineStep;
        // A zero step from the device is replaced by 10 so increase and decrease still move.
        return step == 0 ? 10.0F : step;
    }

    public void parseSpeedRange(byte[] bytes) {
        // Only logs three unsigned 16-bit values; no speed limits are stored from this read.
        Log.d("StepperDevice","--parseSupportSpeedRange-intvalue="+this.bytesReader.getIntValue(bytes,BluetoothGattCharacteristic.FORMAT_UINT16,0)+",="+this.bytesReader.getIntValue(bytes,BluetoothGattCharacteristic.FORMAT_UINT16,2)+",="+this.bytesReader.getIntValue(bytes,BluetoothGattCharacteristic.FORMAT_UINT16,4));
    }

    @Override
    public void setSpeed3(int speed) {
        // Clamped into the getMinSpeed2 to getMaxSpeed2 range, then sent as opcode 4. Example 300,
        // if within range, queues 04 2C 01.
        if (speed > this.getMaxSpeed2()) {
            speed = this.getMaxSpeed2();
        }
        if (speed < this.getMinSpeed2()) {
            speed = this.getMinSpeed2();
        }
        sendControlOpcode(4, this.intToBytes(speed));
    }

    @Override
    public int getSpeedStep() {
        return this.levelStep;
    }

    @Override
    public boolean isSpeedLocked() {
        return this.hasWattTarget;
    }

    @Override
    public void decreaseSlope() {
        // The float step is subtracted and the result truncated to int. Example: slope 10 with
        // step 5 gives 5, and slope 3 with min 0 clamps to 0.
        int slope = (int)((float)this.speedValue - this.getSlopeStep());
        this.speedValue = (float)slope < super.minSlope ? (int)super.minSlope : slope;
        sendControlOpcode(3, this.intToBytes(this.speedValue));
    }

    @Override
    public ParcelUuid getCharacteristicUuid() {
        return writeParcelUuid;
    }

    @Override
    public void increaseSlope() {
        // Same as decreaseSlope in the other direction, clamped to maxSlope; speedValue is updated
        // before the command is queued.
        int slope = (int)((float)this.speedValue + this.getSlopeStep());
        this.speedValue = (float)slope > super.maxSlope ? (int)super.maxSlope : slope;
        sendControlOpcode(3, this.intToBytes(this.speedValue));
    }

    @Override
    protected void onServicesReady(BluetoothGatt bluetoothGatt, int status) {
        // status is ignored; readAll starts the reads whose results come back through
        // onCharacteristicReadResult and then trigger the discovery callbacks.
        if (bluetoothGatt == null) {
            return;
        }
        this.gattHelper.readAll(bluetoothGatt);
    }

    @Override
    public void prepare(Bundle bundle) {
        // Without a bundle: mode 1, target type 13 with 7200, then start. Commands are queued in
        // that order, so the machine gets mode before target.
        if (bundle == null) {
            this.currentMode = 1;
            sendMode(this.currentMode);
            setTarget2(13, 3600*2);
            start();
        } else {
            // The default is true, so start is called only when the bundle sets not_start to false
            // explicitly.
            boolean isNoStart = bundle.getBoolean("not_start", true);
            int mode = bundle.getInt("action", -1);
            if (mode != -1) {
                this.currentMode = mode;
                sendMode(this.currentMode);
            }

            String ptype = bundle.getString("mode", "");
            // Target type codes come from this mapping: 11 for count, 13 for time, 9 for kcal.
            // "free" and any other value send no target.
            if ("count".equals(ptype)) {
                setTarget2(11, bundle.getInt("value", 0));
            } else if ("time".equals(ptype)) {
                setTarget2(13, bundle.getInt("value", 0));
            } else if ("kcal".equals(ptype)) {
                setTarget2(9, bundle.getInt("value", 0));
            } else {
                "free".equals(ptype);
            }

            if (!isNoStart) {
                start();
            }

            // The movement command is queued after start, so it reaches the machine after the
            // start request.
            int value = bundle.getInt("other_mode", -1);
            if (value != -1) {
                sendMovement(value);
            }
        }
    }

    @Override
    public boolean needsBonding() {
        // True if the scan result is marked as this app's device or carries a manufacturer record.
        // Any exception, including a missing scan result, leaves the answer false.
        boolean hasResult = false;
        boolean result = false;
        try{
            if (getScanResult() != null){
                result = getScanResult().isOurDevice();
            }
            if (BleScanSearcher.hasManufacturerRecord(
                    getScanResult().getSpaxScanRecord()
            ) || result) {
                hasResult = true;
            }

        }catch (Exception e){

        }
        return hasResult;
    }

    @Override
    public boolean shouldResendOnFailure() {
        return true;
    }

    @Override
    public boolean supportsWrite() {
        // True only when the scan type has flag 4 and BleScanSearcher's device check accepts this
        // device.
        int scanType = BleScanSearcher.getFtmsScanType(
                getScanResult().getSpaxScanRecord()
        );

        StepperDevice newSPAXDevice = null;
        if (FlagUtils.hasFlag(
                scanType,
                4
        )) {
            newSPAXDevice = this;
        }

        return newSPAXDevice != null && BleScanSearcher.isPhilipsDevice(
                this
        );
    }

    @Override
    public byte[] buildCommand2(int type) {
        // Passes the action code as the first argument of buildSpeedCommand with 0 as its value.
        return buildSpeedCommand(type, 0);
    }

    @Override
    public byte[] buildSpeedCommand(int speed, int type) {
        StepperDevice device = this;
        if (speed != 0) {
            if (speed == 1) {
                if (canControl()) {
                    device.sendControlOpcode(7, null);
                    // The state change and its status callback happen as soon as the request is
                    // queued, without waiting for the control point response.
                    if (device.machineState != 8) {
                        device.machineState = 8;
                        notifyError(new StatusCode(2, "跑步机倒计时"));
                    }
                }
            } else if (speed == 2) {
                if (canControl()) {
                    int[] stopParams = new int[1];
                    stopParams[0] = 2;
                    device.sendControlOpcode(8, stopParams);
                    if (device.machineState != 1) {
                        notifyError(new StatusCode(1, "跑步机停止"));
                        device.machineState = 1;
                    }
                    // Counters are zeroed 300 ms later on the main handler, after the stop or
                    // pause request has been queued.
                    Runnable resetTask = new Runnable() {
                        @Override
                        public void run() {
                            device.resetCounters(0, 0, 0);
                        }
                    };
                    try {
                        device.mainHandler.postDelayed(resetTask, 300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (speed == 3){
                if (canControl()) {
                    device.sendControlOpcode(7, null);
                    if (device.machineState != 8) {
                        device.machineState = 8;
                        notifyError(new StatusCode(2, "跑步机倒计时"));
                    }
                }
            } else if (speed == 4) {
                if (canControl()) {
                    device.sendControlOpcode(0x04, this.intToBytes(type));
                }
            } else if (speed == 5) {
                if (canControl()) {
                    device.sendControlOpcode(0x04, this.intToBytes(type));
                }
            } else if (speed == 6) {
                // Codes 6 and 7 skip canControl, so this slope command is queued even in a blocked
                // state.
                device.sendControlOpcode(0x03, this.intToBytes(30));
            } else if (speed == 7) {
                device.sendControlOpcode(0x03, this.intToBytes(30));
            } else {
                return super.buildCommand2(speed);
            }
        } else {
            if (canControl()) {
                int[] stopParams = new int[1];
                stopParams[0] = 1;
                device.sendControlOpcode(8, stopParams);
                if (device.machineState != 1) {
                    notifyError(new StatusCode(1, "跑步机停止"));
                    device.machineState = 1;
                }
                Runnable resetTask = new Runnable() {
                    @Override
                    public void run() {
                        device.resetCounters(0, 0, 0);
                    }
                };
                try {
                    device.mainHandler.postDelayed(resetTask, 300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected boolean isCustomProtocol() {
        return true;
    }

    public void setTarget2(int type, int value) {
        // The first byte is the target type, followed by bits 0 to 7 and bits 8 to 15 of value, as
        // passed to extractBits.
        byte[] bytes = new byte[]{(byte)type, ByteUtil.extractBits(value, 0, 7), ByteUtil.extractBits(value, 8, 15)};
        LogUtil.logInfo("StepperDevice", "setTarget() " + ByteUtils.toSpacedHex(bytes));
        queueCommand(bytes);
    }

    @Override
    protected boolean isValidData(byte[] bytes) {
        // Data shorter than four bytes is rejected.
        return bytes != null && bytes.length >= 4;
    }


    @Override
    protected void onCustomCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCustomCharacteristicChanged(gatt, characteristic);
        if(characteristic != null) {
            UUID uuid = characteristic.getUuid();
            if (uuid != null) {
                // Both sides are uppercased with a fixed locale, so the match does not depend on
                // the UUID's case or the device language.
                String uuidStr = uuid.toString().toUpperCase(Locale.ENGLISH);
                byte[] value = characteristic.getValue();
                if (value == null){
                    return;
                }

                // Only stepper data, machine status and control point packets change state; the
                // bike and rower branches only log.
                if("00002ACE-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuidStr)){
                    this.logBytes(value, "characteristic changed steppe data ", value.length);
                    this.parseStepperData(value);
                }
                else if ("00002AD2-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuidStr)) {
                    this.logBytes(value, "characteristic changed bike_data ", value.length);
                }
                else if ("00002AD1-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuidStr)) {
                    this.logBytes(value, "characteristic changed rower_data ", value.length);;
                }
                else if ("00002ADA-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuidStr)) {
                    this.logBytes(value, "characteristic changed machine_status ", value.length);
                    this.parseMachineStatus(characteristic.getValue());
                }
                else if ("00002AD9-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuidStr)) {
                    this.logBytes(value, "characteristic machine_control_point ", value.length);
                    MachineControlPointResponse cp = this.parseControlPointResponse(characteristic.getValue());
                    this.handleControlPointResponse(cp);
                    // A confirmed start (request 7, result 1) arms the flag; a later confirmed
                    // stop (request 8, result 1, parameter 1) is only logged.
                    if (cp.getRequestOpCode() == 7 && cp.getResultCode() == 1) {
                        Log.i("StepperDevice", "FTMP_TS onCharacteristicChanged, get a start signal!");
                        this.startSignalSeen = true;
                    }

                    if (this.startSignalSeen && cp.getRequestOpCode() == 8 && cp.getResultCode() == 1
                            && cp.getResultParameter1() == 1) {
                        Log.i("StepperDevice", "FTMP_TS onCharacteristicChanged, get a finish signal!");
                    }
                }
            }
        } else {
            Log.d("StepperDevice","bluetoothGattCharacteristic is null");
        }
    }

    @Override
    protected void onCharacteristicReadResult(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
        // Each read is parsed by UUID and then stored in the gatt helper, including unrecognised
        // UUIDs and a null UUID, so the helper sees every read.
        if (characteristic != null) {
            UUID uuid = characteristic.getUuid();
            if (uuid != null) {
                byte[] data = characteristic.getValue();
                String uuidText = uuid.toString().toUpperCase(Locale.ENGLISH);
                if ("00002A29-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuidText)){
                    logBytes(data, "characteristic read " + "manufacturer_name", data.length);
                    LogUtil.logInfo("StepperDevice", "Get manufacturer_name " + new String(data).trim());
                }

                else if ("00002AD4-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuidText)) {
                    logBytes(data, "characteristic read " + "support_speed_range", data.length);
                    this.parseSpeedRange(data);
                }

                else if ("00002AD5-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuidText)) {
                    logBytes(data, "characteristic read " + "support_inclination_range", data.length);
                    this.parseInclinationRange(data);
                }

                else if ("00002AD7-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuidText)) {
                    this.parseHeartRateRange(data);
                }

                else if ("00002ACC-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuidText)) {
                    logBytes(data, "characteristic read " + "machine_feature", data.length);
                    this.fitnessFeature.parse(data);
                    this.logFeature("fitness feature ", this.fitnessFeature.describe());
                    // Target setting features follow the 4 fitness machine feature bytes
                    if (data.length >= 8) {
                        byte[] temp = new byte[4];
                        System.arraycopy(data, 4, temp, 0, 4);
                        this.targetFeature.parse(temp);
                        this.logFeature("target feature ", this.targetFeature.describe());
                    }
                    // Target feature bit 2 drives getMaxRetries and fitness feature bit 7 drives
                    // isSpeedLocked.
                    this.supportsTargetStop = this.targetFeature.isSupported(2);
                    this.hasWattTarget = this.fitnessFeature.isSupported(7);
                }

                else if ("00002AD6-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuidText)) {
                    logBytes(data, "characteristic read " + "support_resistance_level_range", data.length);
                    this.parseResistanceRange(data);
                }

                else if ("00002A26-0000-1000-8000-00805f9b34fb".toUpperCase(Locale.ENGLISH).equals(uuidText)) {
                    try {
                        logBytes(data, "characteristic read " + "dis_firmware_revision", data.length);
                        LogUtil.logInfo("StepperDevice", "Get firmware version " + new String(data).trim());
                    } catch (Exception e){}
                }
            }
            this.gattHelper.storeValue(characteristic, characteristic.getValue());
        }
    }

    @Override
    protected boolean needsWriteCallback() {
        return false;
    }

    @Override
    protected boolean needsPeriodicTask() {
        return true;
    }

    @Override
    public TreadmillCCountData getCountData() {
        // Sets the three valid flags to true on every call, overriding the false distanceValid
        // that parseStepperData sets when power is missing.
        TreadmillCCountData treadmillCCountData = this.countData;
        treadmillCCountData.cadenceValid = true;
        treadmillCCountData.distanceValid = true;
        treadmillCCountData.timeValid = true;
        return treadmillCCountData;
    }
}
